// Stand-in for the Metrix analytics SDK's device request (not served): the app, its last location and the device hash.
package ir.dorravo.sdk.model.app;

import ir.dorravo.sdk.model.location.LocationCache;

public class DeviceRequest {
    private final String hash;
    private final Integer hashVersion;
    private final LocationCache location;
    private final AppInfo appInfo;
    private final Boolean force;

    public DeviceRequest(String hash, Integer hashVersion, LocationCache location, AppInfo appInfo, Boolean force) {
        this.hash = hash;
        this.hashVersion = hashVersion;
        this.location = location;
        this.appInfo = appInfo;
        this.force = force;
    }
}
