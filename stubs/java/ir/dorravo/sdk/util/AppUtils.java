// Stand-in for the Metrix analytics SDK's app info readers (not served): read from the package manager; null when it fails.
package ir.dorravo.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    private static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppName(Context context) {
        try {
            return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
        } catch (Throwable e) {
            return null;
        }
    }

    public static Long getAppVersionCode(Context context) {
        try {
            return packageInfo(context).getLongVersionCode();
        } catch (Throwable e) {
            return null;
        }
    }

    /** The version name the user sees. */
    public static String getAppLabel(Context context) {
        try {
            return packageInfo(context).versionName;
        } catch (Throwable e) {
            return null;
        }
    }

    public static Long getFirstInstallTime(Context context) {
        try {
            return packageInfo(context).firstInstallTime;
        } catch (Throwable e) {
            return null;
        }
    }

    public static Long getLastUpdateTime(Context context) {
        try {
            return packageInfo(context).lastUpdateTime;
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getInstallerPackage(Context context) {
        try {
            return context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Throwable e) {
            return null;
        }
    }

    public static Integer getMinSdk(Context context) {
        try {
            return context.getApplicationInfo().minSdkVersion;
        } catch (Throwable e) {
            return null;
        }
    }

    public static Integer getTargetSdk(Context context) {
        try {
            return context.getApplicationInfo().targetSdkVersion;
        } catch (Throwable e) {
            return null;
        }
    }
}
