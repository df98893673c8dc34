package unnamed;

import java.io.IOException;

/** Thrown when reading the input failed. */
public final class ReadException extends IOException {
}
