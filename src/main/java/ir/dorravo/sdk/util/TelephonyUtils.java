package ir.dorravo.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TelephonyUtils {

    /**
     * Not wrapped in a try, so any failure here propagates to the caller unlike the other getters.
     */
    public static Integer getActiveSubscriptionCountMax(Context context) {
        return SubscriptionManager.from(context).getActiveSubscriptionInfoCountMax();
    }

    public static String getNetworkOperatorName2(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Reads a hidden system property through reflection. Any missing class, field or method yields
     * null.
     */
    public static String getImsi(Context context) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class<?> systemPropertiesClass = classLoader.loadClass("android.os.SystemProperties");
            Class<?> telephonyPropertiesClass = classLoader.loadClass("android.telephony.TelephonyProperties");

            Method getMethod = systemPropertiesClass.getMethod("get", String.class);
            Field simImsiField = telephonyPropertiesClass.getDeclaredField("PROPERTY_IMSI");

            String IMSI = (String) getMethod.invoke(systemPropertiesClass, (String) simImsiField.get(null));
            return IMSI;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Stays null without the phone state permission or when the call throws.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSubscriberId(Context context) {
        String subscriberId = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (PermissionUtils.hasPhoneState(context)) {
                subscriberId = telephonyManager.getSubscriberId();
            }
        } catch (Throwable ignore) {
        }
        return subscriberId;
    }
}
