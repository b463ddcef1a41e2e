// Stand-in for the Metrix analytics SDK's permission checks (not served).
package ir.dorravo.sdk.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    private static boolean has(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasFineLocation(Context context) {
        return has(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean hasCoarseLocation(Context context) {
        return has(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static boolean hasPhoneState(Context context) {
        return has(context, Manifest.permission.READ_PHONE_STATE);
    }
}
