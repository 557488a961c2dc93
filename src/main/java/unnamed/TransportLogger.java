/*
 * Android log helpers that shorten the tag and skip the work when the level is disabled.
 */
package unnamed;

import android.util.Log;

public final class TransportLogger {

    /**
     * The log tag for the name, cut to Android's 23-character limit.
     */
    public static String createTag(String name) {
        // A 30-character name, for example, keeps only its first 23 characters.
        return name.length() > 23 ? name.substring(0, 23) : name;
    }

    public static void logError(String name, String message, Throwable error) {
        String tag = createTag(name);
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, error);
        }
    }

    public static void logInfo(String name, String format, Object arg) {
        String tag = createTag(name);
        if (Log.isLoggable(tag, Log.INFO)) {
            // String.format runs only when INFO is loggable for this tag.
            Log.i(tag, String.format(format, arg));
        }
    }
}
