package unnamed;

import java.io.IOException;

/** Thrown when a stream's header is malformed. */
public final class FormatException extends IOException {

    /**
     * A checked IOException, so callers must handle or declare it.
     */
    public FormatException(String message) {
        super(message);
    }
}
