/*
 * Static checks for biometric readiness: API level, fingerprint hardware, granted fingerprint
 * permission and enrolled fingerprints, each queried from the framework at call time.
 */
package app.biometric;

import android.content.Context;
import android.os.Build;

public abstract class BiometricUtils {
    /**
     * Returns true unconditionally, whatever the device.
     */
    public static boolean isSupported() {
        return true;
    }

    public static boolean isPieOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isHardwareDetected(Context context) {
        return androidx.core.hardware.fingerprint.FingerprintManagerCompat.from(context).isHardwareDetected();
    }

    public static boolean hasFingerprintPermission(Context context) {
        // A result of 0 is PackageManager.PERMISSION_GRANTED; any other value means the permission
        // is not granted.
        return androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.USE_FINGERPRINT") == 0;
    }

    public static boolean hasEnrolledFingerprints(Context context) {
        return androidx.core.hardware.fingerprint.FingerprintManagerCompat.from(context).hasEnrolledFingerprints();
    }
}
