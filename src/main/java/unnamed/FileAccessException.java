package unnamed;

import java.io.IOException;

/** An I/O failure on a file, with a message that names the file. */
public class FileAccessException extends IOException {
    /**
     * The message should name the file, as FileMessages.build writes it.
     */
    public FileAccessException(String message) {
        super(message);
    }
}
