package unnamed;

import java.io.IOException;

/** Thrown when a stream's header names a format that cannot be played. */
public final class UnsupportedFormatException extends IOException {

    /**
     * An IOException, so callers that catch read failures catch this too.
     */
    public UnsupportedFormatException(String message) {
        super(message);
    }
}
