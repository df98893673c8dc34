package unnamed;

import java.io.IOException;

/** Thrown when a buffer could not take the data. */
public final class BufferException extends IOException {
}
