// Stand-in for the Metrix analytics SDK's logger (not served): writes the SDK's messages to logcat.
package ir.dorravo.sdk;

import android.util.Log;

public class Logger {

    /** Debug messages show when forced or when the Metrix tag is set loggable at debug level. */
    public static void log(boolean force, String tag, String message) {
        if (force || Log.isLoggable("Metrix", Log.DEBUG)) {
            Log.d(tag, message);
        }
    }

    public static void logError(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
