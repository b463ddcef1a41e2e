/*
 * Holds app-wide state in public static fields that screens write and read directly, plus static
 * helpers that need no instance despite the AppCompatActivity superclass. Nothing here is
 * synchronized or reset, so a value stays until another caller overwrites it. Readers depend on
 * writers having run first: appConfig must be set before getMobileOperator, and creditCardList
 * before pageCard. The helpers cover operator lookup from the configured area-code strings,
 * recursive cache deletion, choosing an external directory path, showing and hiding the soft
 * keyboard, device environment checks and a connectivity query.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.EWalletCashInModel;
import ir.drasaza.hamrahcard.models.ServiceStatus;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.entity.ModelAboutUs;
import ir.drasaza.hamrahcard.models.entity.ModelAppConfig;
import ir.drasaza.hamrahcard.models.entity.ModelAutoChargeInfo;
import ir.drasaza.hamrahcard.models.entity.ModelInsuranceHavadesGroup;
import ir.drasaza.hamrahcard.models.entity.ModelInsuranceUserInfo;
import ir.drasaza.hamrahcard.models.entity.ModelTavanirBill;
import ir.drasaza.hamrahcard.utilities.Keep;

import network.ConnectivityChecker;
import enums.MobileOperator;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class AppUtils extends androidx.appcompat.app.AppCompatActivity {
    public static String amountText = "";

    public static String balanceText = "";

    public static String operatorName;

    public static String pinText = "";

    public static int cardCount = 0;

    public static String iosDownloadLink = "";

    public static String androidDownloadLink = "";

    public static String phoneNumber = "";
    public static String serverUrl = "";


    public static String emailAddress = "";

    public static String originScreen = "";

    public static String lastAnswerCode = "";

    public static String descriptionText = "";

    public static String dialogMessage = "";

    public static String dialogTitle = "";

    public static Long lastSyncTime = 0L;

    public static boolean isLocked = false;

    public static boolean isOnline = false;

    public static boolean isActive;

    public static String lastError = "";

    public static String newFeatures = "";

    public static int androidVersion = 0;

    public static boolean isUpdateForced = false;

    public static boolean isNotificationOn = false;

    public static boolean isSoundEnabled = true;

    public static List<ServiceStatus> contactList = new ArrayList<>();

    public static List cardList = new ArrayList();

    public static String billId;
    public static String billType;

    public static ModelAutoChargeInfo autoChargeInfo;

    public static List transactionList = new ArrayList<>();

    public static String typeKey = "type";
    public static String valueKey = "value";

    public static String typeCardKey = "type_card";
    public static String typeWalletKey = "type_wallet";

    public static String defaultTime = "00:00:00";
    public static String defaultCode = "0000000";
    public static String defaultAmount = "0";
    public static String defaultDate = "00/00/00";

    /**
     * Read by getMobileOperator without a null check, so it must be assigned before any operator
     * lookup.
     */
    public static ModelAppConfig appConfig;
    public static int fundCode;

    public static String lastPaymentId;
    public static String selectedCardExpireDate = "";
    public static String selectedCardOwnerName = "";
    public static String selectedCardBankName = "";
    public static boolean isRegistered = false;
    public static boolean isCaptchaNeeded = false;
    public static boolean isRefreshing = false;
    public static boolean isAutoRefresh = true;
    // Set after a wallet cash-in or cash-out, so the home page refreshes the wallet balance.
    public static boolean isGpsEnabled = false;

    /**
     * Tests whether each trimmed area-code string from appConfig contains the argument, checking
     * the three lists in a fixed order so the first match wins. The search runs inside the config
     * string, not inside the number: with a config string "0901,0902", the input "0902" matches,
     * but a full number matches only if the string holds it whole.
     */
    public static MobileOperator getMobileOperator(String phoneNumber) {
        MobileOperator mobileOperator;

        // A null argument throws here rather than yielding UNKNOWN, while an empty one returns
        // UNKNOWN without touching appConfig.
        if (phoneNumber.isEmpty()) {
            mobileOperator = MobileOperator.UNKNOWN;
        } else if (AppUtils.appConfig.getAreaCodeRightel().trim().contains(phoneNumber)) {
            mobileOperator = MobileOperator.RIGHTEL;

        } else if (AppUtils.appConfig.getAreaCodeMCI().trim().contains(phoneNumber)) {
            mobileOperator = MobileOperator.MCI;

        } else if (AppUtils.appConfig.getAreaCodeMTN().trim().contains(phoneNumber)) {
            mobileOperator = MobileOperator.IRANCELL;

        } else {
            mobileOperator = MobileOperator.UNKNOWN;
        }
        return mobileOperator;
    }

    /**
     * Deletes the cache directory itself as well as its contents, and a later getCacheDir call
     * recreates it. Any exception is printed and swallowed and the boolean result is ignored, so
     * callers never learn of a partial delete.
     */
    public static void clearCache(Context context) {
        try {
            final File cacheDir = context.getCacheDir();
            deleteRecursive(cacheDir);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first, children before their directory, because a non-empty directory cannot
     * be deleted. Returns false for null, for a path that is neither a file nor a directory (such
     * as one that does not exist), and at the first child that fails, which leaves the remaining
     * siblings and the parent in place. A null listing from an I/O error is treated as empty, so
     * the directory delete is still attempted and decides the result.
     */
    @SuppressWarnings("UnusedReturnValue")
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null) {
            if (fileOrDirectory.isDirectory()) {
                String[] children = fileOrDirectory.list();
                if (children != null) {
                    for (String child : children) {
                        boolean success = deleteRecursive(
                                new File(fileOrDirectory, child));
                        if (!success) {
                            return false;
                        }
                    }
                }
                return fileOrDirectory.delete();
            }
            if (fileOrDirectory.isFile()) {
                return fileOrDirectory.delete();
            }
        }
        return false;
    }

    /**
     * Returns a path ending in a slash, or null. From API level Q it uses the app-specific
     * external files directory, which is null when shared storage is unavailable. On older levels
     * it names a folder, taken from the app_name_english string, under the external storage root.
     * The directory is not created here, so callers must create it before writing.
     */
    public static String getExternalDirPath() {
        String path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = App.instance.getExternalFilesDir(null);
            if (file == null) {
                return null;
            }
            path = file.getAbsolutePath() + "/";
        } else {
            path = Environment.getExternalStorageDirectory() + "/" + App.instance.getString(R.string.app_name_english) + "/";
        }
        return path;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Flag 0 puts no condition on hiding, so the keyboard is hidden however it was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Does nothing when the input method service is unavailable. The token comes from the view's
     * application window, so the view must be attached.
     */
    public static void showKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Forced way to open the keyboard
            inputMethodManager.toggleSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        }
    }

    private static final char[] hexDigits = "0123456789ABCDEF".toCharArray();
    /**
     * Obtained once from Keep when the class is initialised and kept for the life of the process.
     */
    public static final String devicePassKey = Keep.devicePassKey();

    /**
     * Reports an emulator when any single build property matches one of these markers, such as a
     * generic fingerprint or goldfish or ranchu hardware.
     */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built,for x86")
                || Build.MODEL.contains("AndroidSDKbuilt,forx86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    /**
     * Returns true as soon as any listed path exists, whether it is a file or a directory. A path
     * that appears twice is simply checked twice.
     */
    public static boolean isRooted() {
        String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/data/local/su", "/data/local/busybox", "/data/local/magisk", "/data/local/bin/su",
                "/data/local/bin/busybox", "/data/local/bin/magisk", "/data/local/xbin/su", "/data/local/xbin/busybox", "/data/local/xbin/magisk", "/sbin/su", "/sbin/busybox",
                "/sbin/magisk", "/su/bin/su", "/su/bin/busybox", "/su/bin/magisk", "/system/bin/su", "/system/bin/magisk", "/system/bin/.ext/su",
                "/system/bin/.ext/busybox", "/system/bin/.ext/magisk", "/system/bin/failsafe/su", "/system/bin/failsafe/busybox", "/system/bin/failsafe/magisk",
                "/system/sd/xbin/su", "/system/sd/xbin/busybox", "/system/sd/xbin/magisk", "/system/usr/we-need-root/su", "/system/usr/we-need-root/busybox",
                "/system/usr/we-need-root/magisk", "/system/xbin/su", "/system/xbin/busybox", "/system/xbin/magisk", "/cache/su", "/cache/busybox", "/cache/magisk",
                "/data/su", "/data/busybox", "/data/magisk", "/dev/su", "/dev/busybox", "/dev/magisk", "/data/local/bin/", "/data/local/xbin/", "/su/bin/", "/system/bin/failsafe/",
                "/system/sd/xbin/", "/system/usr/we-need-root/"
        };
        for (int i = 0; i <= paths.length - 1; i++) {
            File file = new File(paths[i]);
            if (file.exists()) return true;

        }
        return false;
    }

    /**
     * True only when the build tags contain test-keys; null tags give false.
     */
    public static boolean isTestBuild() {
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

    public static boolean isFeatureDisabled() {
        return false;
    }

    /**
     * Builds a new ConnectivityChecker on every call and returns its answer directly; isOnline is
     * not updated here.
     */
    public static boolean isInternetConnected(final Context context) {
        final ConnectivityChecker connectivityChecker = new ConnectivityChecker(context);
        return connectivityChecker.isConnected();
    }

    public static ModelAboutUs aboutUs = new ModelAboutUs();

    public static boolean isCardEnabled = false;

    public static ModelInsuranceUserInfo insuranceUserInfo;

    public static String userMobile;

    public static String serviceIconName;
    public static String pendingPhone;
    public static String pendingOtp = "";
    public static String serviceTitle;

    public static EWalletCashInModel eWalletCashIn;

    public static UserBanksCard userBankCard;

    public static List<UserBanksCard> creditCardList;

    /** The card on the given page of a card pager that shows only the wallet cards, or only the others. */
    public static UserBanksCard pageCard(boolean walletPages, int position) {
        // Counts only the cards whose isEWallet equals walletPages, so position indexes that
        // filtered sequence. For cards [wallet, bank, wallet] with walletPages true, position 1
        // skips the bank card and returns the third card. A position past the last match returns
        // null, and creditCardList must be non-null.
        int i = 0;
        for (UserBanksCard card : creditCardList) {
            if (card.isEWallet() == walletPages) {
                if (i == position) return card;
                i++;
            }
        }
        return null;
    }
    public static List bankList;

    public static ModelInsuranceHavadesGroup insuranceHavadesGroup;
    public static ModelTavanirBill tavanirBill=new ModelTavanirBill();

    public static String traceNumber;
    public static String receiptNumber;

    public static String cardNumber = "";
    public static String systemTrackingCode = "";
    public static String sessionHashCode = "";

    public static int lastRequestCode;
    public static String walletBalance;
    public static String receivableBalance;

    public static int selectedIndex = 0;

    public static String selectedCardNumber = "";
    public static String selectedCardCvv2 = "";
    /**
     * Groups thousands and shows no fraction, so 1234567 formats as 1,234,567, and 1500.5 rounds
     * to 1,500 under the default half-even mode. The separator and digits follow the default
     * locale.
     */
    public static DecimalFormat amountFormat = new DecimalFormat("#,###");

}
