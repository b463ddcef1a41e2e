package ir.drasaza.hamrahcard.util;

import android.util.Log;

/**
 * The app's log helper, also called AppLogger by some callers.
 * Messages and exceptions go to the Android log under one tag.
 */
public final class ErrorLogger {
    private static final String TAG = "HamrahCard";

    private ErrorLogger() {
    }

    public static void log(Object message) {
        if (message instanceof Throwable)
            logException((Throwable) message);
        else
            Log.i(TAG, String.valueOf(message));
    }

    public static void logMessage(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void logEvent(String event) {
        Log.i(TAG, "event: " + event);
    }

    public static void logError(Object error) {
        if (error instanceof Throwable)
            Log.e(TAG, String.valueOf(((Throwable) error).getMessage()), (Throwable) error);
        else
            Log.e(TAG, String.valueOf(error));
    }

    public static void logException(Throwable exception) {
        Log.e(TAG, String.valueOf(exception), exception);
    }
}
