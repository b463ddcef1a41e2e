/*
 * Splits long log text into pieces of at most 4000 characters and hands each piece to logChunk,
 * recursing on the rest.
 */
package app.util;

/**
 * Logging helpers; the output methods are empty.
 */
public abstract class LogUtil {

    public static void logChunk(String text) {
        // no-op
    }

    public static void logLong(String tag, String text) {
        int MAX_CHUNK = 4 * 1000;
        int i = 0;

        if (text.length() > MAX_CHUNK) {
            String subString = text.substring(0, MAX_CHUNK);
            int pos = subString.lastIndexOf('\n');

            // Breaks at the last newline only if it sits at index 3000 or later; that newline then
            // starts the next piece. Otherwise the first 4000 characters go out whole. Either way
            // each step consumes at least 3000 characters, so the recursion ends.
            if (pos >= MAX_CHUNK - 1000) {
                subString = subString.substring(0, pos);
                i = pos;

            } else {
                pos = (MAX_CHUNK - 1);
                i = pos + 1;
            }

            logChunk(subString);

            logLong(tag, text.substring(i));

        } else {
            logChunk(text);
        }
    }

    public static void logDebug(String text) {
        // no-op
    }

    public static void logException(Exception e) {
        // no-op
    }

    public static void logError(Throwable t, String text) {
        // no-op
    }
}
