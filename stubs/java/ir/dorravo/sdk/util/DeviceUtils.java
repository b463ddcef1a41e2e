// Stand-in for the Metrix analytics SDK's device readers (not served): read from the system; null when unavailable.
package ir.dorravo.sdk.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.TimeZone;

public class DeviceUtils {

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getCarrierName(Context context) {
        try {
            return telephony(context).getSimOperatorName();
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getSimCountryCode(Context context) {
        try {
            return telephony(context).getSimCountryIso();
        } catch (Throwable e) {
            return null;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSimSerial(Context context) {
        try {
            return PermissionUtils.hasPhoneState(context) ? telephony(context).getSimSerialNumber() : null;
        } catch (Throwable e) {
            return null;
        }
    }

    /** Offset of the default time zone from UTC now, in minutes. */
    public static Integer getTimeZoneOffset(Context context) {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    }

    public static String getKernelVersion() {
        return System.getProperty("os.version");
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    public static Integer getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static Integer getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Total memory in bytes. */
    public static Long getDeviceMemory(Context context) {
        try {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
            return info.totalMem;
        } catch (Throwable e) {
            return null;
        }
    }

    /** Free bytes of the internal storage. */
    public static Long getStorageFree(Context context) {
        try {
            return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
        } catch (Throwable e) {
            return null;
        }
    }

    /** Battery charge in percent, from the last battery broadcast. */
    public static Integer getBatteryLevel(Context context) {
        try {
            Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            return level < 0 || scale <= 0 ? null : level * 100 / scale;
        } catch (Throwable e) {
            return null;
        }
    }

    /** True when an su binary is found in one of the usual places. */
    public static Boolean isRooted(Context context) {
        for (String path : new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"}) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    /** Time since boot in milliseconds. */
    public static Long getUptime() {
        return SystemClock.elapsedRealtime();
    }
}
