// Stand-in for the Metrix analytics SDK's device report (not served): the device and operator an event comes from.
package ir.dorravo.sdk.model.device;

public class DeviceReport {
    private final String location;
    private final DeviceInfo deviceInfo;
    private final OperatorInfo operatorInfo;

    public DeviceReport(String location, DeviceInfo deviceInfo, OperatorInfo operatorInfo) {
        this.location = location;
        this.deviceInfo = deviceInfo;
        this.operatorInfo = operatorInfo;
    }
}
