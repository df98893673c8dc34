package unnamed;

import java.io.IOException;

/** Thrown when the source of the input failed. */
public final class SourceException extends IOException {
}
