/*
 * Static accessors that each return a string produced by a native function in native-lib, which
 * the static initializer loads on first use of the class. Each public method passes straight
 * through to a private native method with no caching or Java-side processing, so every call goes
 * into native code. The androidx Keep annotation stops code shrinkers from removing or renaming
 * the class, which the native methods need in order to stay bound.
 */
package ir.drasaza.hamrahcard.utilities;

@androidx.annotation.Keep
public class Keep
{
    static {
        // If loading fails, the first use of the class throws, and later uses fail with
        // NoClassDefFoundError.
        System.loadLibrary("native-lib");
    }

    /**
     * The public names do not follow the native numbering: prefKey uses get1Native while algorithm
     * uses get2Native, so check each mapping before adding one.
     */
    public static String algorithm() {
        return get2Native();
    }
    public static String desAlgo() {
        return get5Native();
    }
    public static String devicePassKey() { return get6Native(); }
    public static String pin1() {
        return get7Native();
    }
    public static String pin2() {
        return get8Native();
    }
    public static String pin3() {
        return get9Native();
    }
    public static String pin4() {
        return get10Native();
    }
    public static String pin5() {
        return get11Native();
    }
    public static String pin6() {
        return get12Native();
    }
    // fb id
    public static String fbId() {
        return fbIdFromJNI();
    }
    // fb key
    public static String fbKey() {
        return fbKeyFromJNI();
    }
    // password key
    public static String passwordKey() {
        return passwordFromJNI();
    }
    public static String prefKey() {
        return get1Native();
    }
    /**
     * pin7 and pin8 read get13Native and get14Native, not get7Native and get8Native.
     */
    public static String pin7() {
        return get13Native();
    }
    public static String pin8() {
        return get14Native();
    }
    /**
     * From pin19 through pin24 the public number matches the native index.
     */
    public static String pin19() {
        return get19Native();
    }
    public static String pin20() {
        return get20Native();
    }
    public static String pin21(){ return get21Native(); }
    public static String pin22(){ return get22Native(); }
    public static String pin23(){ return get23Native(); }
    public static String pin24(){ return get24Native(); }

    /**
     * Despite the framework-style names, these six only return native strings and query nothing
     * from the system.
     */
    public static String getPackageManager(){ return get15Native(); }
    public static String getPackageInfo(){ return get16Native(); }
    public static String toCharsString(){ return get17Native(); }
    public static String signatures(){ return get18Native(); }
    public static String tamper1(){ return get3Native(); }
    public static String tamper2(){ return get4Native(); }

    /**
     * Each declaration pairs with a function in native-lib, so its name, static modifier and
     * String return type must stay unchanged.
     */
    private static native String fbIdFromJNI();

    private static native String fbKeyFromJNI();

    private static native String passwordFromJNI();

    private static native String get1Native();

    private static native String get2Native();

    private static native String get3Native();

    private static native String get4Native();

    private static native String get5Native();

    private static native String get6Native();

    private static native String get7Native();

    private static native String get8Native();

    private static native String get9Native();

    private static native String get10Native();

    private static native String get11Native();

    private static native String get12Native();

    private static native String get13Native();

    private static native String get14Native();

    private static native String get15Native();

    private static native String get16Native();

    private static native String get17Native();

    private static native String get18Native();

    private static native String get19Native();

    private static native String get20Native();

    private static native String get21Native();

    private static native String get22Native();

    private static native String get23Native();

    private static native String get24Native();
}
