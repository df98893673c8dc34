/*
 * Exception whose message FileMessages.build assembles from a file, an optional second file and a
 * reason; the one-argument form passes no second file and a fixed reason.
 */
package unnamed;

import java.io.File;

public final class MissingSourceFileException extends FileAccessException {
    public MissingSourceFileException(File file) {
        super(FileMessages.build(file, null, "The source file doesn't exist."));
    }

    public MissingSourceFileException(File file, File other, String reason) {
        super(FileMessages.build(file, other, reason));
    }
}
