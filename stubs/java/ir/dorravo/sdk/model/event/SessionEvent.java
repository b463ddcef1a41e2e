// Stand-in for the Metrix analytics SDK's session event (not served): a session at a time, with the device and client.
package ir.dorravo.sdk.model.event;

import ir.dorravo.sdk.model.device.DeviceReport;

public class SessionEvent {
    protected final String time;
    protected final DeviceReport deviceReport;
    protected final ClientInfo clientInfo;
    protected final String location;

    public SessionEvent(String time, DeviceReport deviceReport, ClientInfo clientInfo, String location) {
        this.time = time;
        this.deviceReport = deviceReport;
        this.clientInfo = clientInfo;
        this.location = location;
    }
}
