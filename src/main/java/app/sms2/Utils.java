/*
 * Two helpers for the SMS parser: the current wall-clock time in milliseconds, and the UTF-8 text
 * of an app asset. Failures are printed and replaced by a fallback value, 0 or null.
 */
package app.sms2;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;

public abstract class Utils {
    public static long currentTimestamp() {
        try {
            // The Timestamp round trip yields the same millisecond value that
            // System.currentTimeMillis returned.
            return (new Timestamp(System.currentTimeMillis())).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    static String readAsset(Context context, String fileName) {
        try {
            InputStream stream = context.getAssets().open(fileName);
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            stream.close();
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // Callers get null for a missing or unreadable asset and must handle it.
            return null;
        }
    }

}
