// Stand-in for the Metrix analytics SDK's app model (not served): the app a device request is for.
package ir.dorravo.sdk.model.app;

public class AppInfo {
    private final String packageName;
    private final String appName;
    private final Long versionCode;
    private final String label;
    private final Long firstInstallTime;
    private final Long lastUpdateTime;
    private final String installer;
    private final Integer minSdk;
    private final Integer targetSdk;

    public AppInfo(String packageName, String appName, Long versionCode, String label, Long firstInstallTime,
                   Long lastUpdateTime, String installer, Integer minSdk, Integer targetSdk) {
        this.packageName = packageName;
        this.appName = appName;
        this.versionCode = versionCode;
        this.label = label;
        this.firstInstallTime = firstInstallTime;
        this.lastUpdateTime = lastUpdateTime;
        this.installer = installer;
        this.minSdk = minSdk;
        this.targetSdk = targetSdk;
    }
}
