package unnamed;

import java.io.File;

/** Builds the messages of the file exceptions. */
public final class FileMessages {
    private FileMessages() {
    }

    /** "file", then " -> other" and ": reason" where they are given. */
    public static String build(File file, File other, String reason) {
        // For example, a.apk, b.apk and "denied" give "a.apk -> b.apk: denied". With other and
        // reason null, the message is just "a.apk".
        StringBuilder message = new StringBuilder(file.toString());
        if (other != null) {
            message.append(" -> ").append(other);
        }
        if (reason != null) {
            message.append(": ").append(reason);
        }
        return message.toString();
    }
}
