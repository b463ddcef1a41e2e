package ir.drasaza.hamrahcard;

import data.AmountProvider;

import base.BaseApplication;

import app.api.ApiHolder;
import app.util.Analytics;
import app.util.CryptoUtil;
import app.util.FontUtils;
import app.util.LogUtil;
import util.PersianCalendar;

import init.Initializer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.StrictMode;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import ir.drasaza.hamrahcard.utilities.Keep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class App extends BaseApplication implements Application.ActivityLifecycleCallbacks {


    public String
            screenName = "";
    public static App instance;
    public List fonts = new ArrayList();
    public static ApiHolder apiManager;
    public AmountProvider configLoader;

    public String defaultUrl;

    private static Tracker tracker;
    private static GoogleAnalytics googleAnalytics;
    private HashMap<String, String> memoryCache;
    private SharedPreferences prefs;

    /**
     * Depends on instance for the version name, so it must not be called before onCreate.
     */
    public static String getPersianDate() {

        PersianCalendar pc = new PersianCalendar(1754995980659L);


        int dating = pc.get(6);
        int hora = pc.get(11);

        int season = (pc.getMonth() - 1) / 3 + 1;


        return String.format(Locale.US, "%02d-%02d_%s-%03d%02d", pc.getYear(), season, instance.getVersionName(), dating, hora);

    }


    /**
     * Null keys or values are dropped silently.
     */
    public static void logCustomKey(String key, String value) {
        if (key != null && value != null)
            Analytics.initMetrix(key, value);
    }

    public List getFonts() {
        return fonts;
    }

    public Integer getVersionCode() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public String getVersionName() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "0.00.00";
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Initializer.init(this);
        apiManager = new ApiHolder();
        // The VM policy is built with no checks enabled, and the thread policy permits all
        // operations.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        StrictMode.ThreadPolicy.Builder permitDiskReads = new StrictMode.ThreadPolicy.Builder().permitAll();
        StrictMode.setThreadPolicy(permitDiskReads.build());
        App.instance = this;
        // Needs instance assigned just above; moving it earlier passes null.
        configLoader = new AmountProvider(instance);
        memoryCache = new HashMap<>();


        prefs = App.this.getApplicationContext().getSharedPreferences("ModelUserInfo", Context.MODE_PRIVATE);

        FontUtils.overrideTypefaceField(getApplicationContext(), "SERIF", "fonts/isans.ttf");

        // Must run before getTracker, which dereferences googleAnalytics.
        googleAnalytics = GoogleAnalytics.getInstance(this);
        // List order follows these add calls, so inserting a font shifts the position of every
        // later one.
        fonts.add(Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile(FaNum).ttf"));
        fonts.add(Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile(FaNum)_Black.ttf"));
        fonts.add(Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile(FaNum)_Bold.ttf"));
        fonts.add(Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile(FaNum)_Light.ttf"));
        fonts.add(Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile(FaNum)_Medium.ttf"));

        fonts.add(Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile(FaNum)_UltraLight.ttf"));

        registerActivityLifecycleCallbacks(this);


    }

    /**
     * Dropping the map forces later reads back to the encrypted preferences.
     */
    public void initCache() {
        memoryCache = new HashMap<>();

    }

    public void logScreenEvent(String screenName) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent(screenName, null);
    }

    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = googleAnalytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

        logScreenEvent(activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {


    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Unlike getString, this never fills the memory cache, so uncached reads decrypt on every
     * call.
     */
    public Long getLong(String key, Long def) {
        if (memoryCache != null && memoryCache.containsKey(key)) {
            return Long.parseLong(Objects.requireNonNull(memoryCache.get(key)));
        }


        String res;
        try {
            res = Objects.requireNonNull(prefs.getString(key, def.toString()));
            // A stored value equal to def's text is returned as def without decrypting. Any parse
            // or decrypt failure also yields def.
            if (res.equals(def.toString()))
                return def;
            else
                res = CryptoUtil.decrypt(res, Keep.prefKey());
            return Long.parseLong(Objects.requireNonNull(res));
        } catch (Exception ignored) {
            LogUtil.logException(ignored);
            return def;
        }
    }


    public String getString(String key, String def) {
        if (memoryCache != null && memoryCache.containsKey(key)) {
            return memoryCache.get(key);
        }


        String res;
        try {
            res = prefs.getString(key, def);
            // A missing entry or one equal to def returns def and is not cached.
            if (res == null || res.equals(def))
                return def;

            else
                res = CryptoUtil.decrypt(res, Keep.prefKey());
            // A null decrypt result falls back to def, and that def is then cached for the key.
            if (res == null) {
                res = def;
            }
            memoryCache.put(key, res);
            return res;
        } catch (Exception ignored) {
            LogUtil.logException(ignored);
            return def;
        }
    }
    public SharedPreferences getPrefs() {
        return prefs;
    }


    /**
     * The memory cache is updated before encryption, so reads see the new value even when
     * persisting fails.
     */
    public void putLong(String key, Long value) {
        String str = value.toString();
        memoryCache.put(key, str);
        try {
            String res;
            res = CryptoUtil.encrypt(str, Keep.prefKey());
            prefs.edit().putString(key, res).apply();
        } catch (Exception ignored) {
            LogUtil.logException(ignored);
        }
    }

    /**
     * Same order as putLong: the cached plaintext wins over storage if encryption or saving fails.
     */
    public void putString2(String key, String value) {
        memoryCache.put(key, value);
        try {
            String res;
            res = CryptoUtil.encrypt(value, Keep.prefKey());
            prefs.edit().putString(key, res).apply();
        } catch (Exception ignored) {
            LogUtil.logException(ignored);
        }
    }

}
