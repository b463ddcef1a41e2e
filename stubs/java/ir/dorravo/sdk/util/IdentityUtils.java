// Stand-in for the Metrix analytics SDK's identifiers (not served). The advertising and app-set ids come from
// Google Play services, which this build does not carry, so they stay null.
package ir.dorravo.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class IdentityUtils {

    public static String getAdvertisingId(Context context) {
        return null;
    }

    public static Boolean getLimitAdTracking(Context context) {
        return null;
    }

    public static String getAppSetId(Context context) {
        return null;
    }

    public static String getDeviceIdentifier(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            return null;
        }
    }

    /** Made on the first call after install and kept in the app's preferences. */
    public static synchronized String getInstallId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("metrix_identity", Context.MODE_PRIVATE);
        String id = prefs.getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("install_id", id).apply();
        }
        return id;
    }
}
