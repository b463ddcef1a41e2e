// Stand-in for the Metrix analytics SDK's attribution event (not served): the touch points an install is attributed by.
package ir.dorravo.sdk.model.event;

import ir.dorravo.sdk.model.device.DeviceReport;

import java.util.List;

public class AttributionEvent extends SessionEvent {
    private final List<String> sdkTouchPoints;
    private final Long repeatTime;
    private final Long trackingTimeout;

    public AttributionEvent(String time, DeviceReport deviceReport, ClientInfo clientInfo, String location,
                            List<String> sdkTouchPoints, Long repeatTime, Long trackingTimeout) {
        super(time, deviceReport, clientInfo, location);
        this.sdkTouchPoints = sdkTouchPoints;
        this.repeatTime = repeatTime;
        this.trackingTimeout = trackingTimeout;
    }
}
