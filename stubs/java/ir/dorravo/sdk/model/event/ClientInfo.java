// Stand-in for the Metrix analytics SDK's client model (not served): who sends an event.
package ir.dorravo.sdk.model.event;

import java.util.List;

public class ClientInfo {
    private final String advertisingId;
    private final String deviceId;
    private final String installId;
    private final String sdkVersion;
    private final Boolean limitAdTracking;
    private final String appSetId;
    private final List<String> grantedPermissions;
    private final String platform;

    public ClientInfo(String advertisingId, String deviceId, String installId, String sdkVersion,
                      Boolean limitAdTracking, String appSetId, List<String> grantedPermissions,
                      String platform) {
        this.advertisingId = advertisingId;
        this.deviceId = deviceId;
        this.installId = installId;
        this.sdkVersion = sdkVersion;
        this.limitAdTracking = limitAdTracking;
        this.appSetId = appSetId;
        this.grantedPermissions = grantedPermissions;
        this.platform = platform;
    }
}
