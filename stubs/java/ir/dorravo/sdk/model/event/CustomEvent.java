// Stand-in for the Metrix analytics SDK's custom event (not served): a named event with its attributes.
package ir.dorravo.sdk.model.event;

import ir.dorravo.sdk.model.device.DeviceReport;

import java.util.Map;

public class CustomEvent extends SessionEvent {
    private final Map<String, String> stringParams;
    private final Map<String, Double> numberParams;
    private final String name;

    public CustomEvent(String time, DeviceReport deviceReport, ClientInfo clientInfo, String location,
                       Map<String, String> stringParams, Map<String, Double> numberParams, String name) {
        super(time, deviceReport, clientInfo, location);
        this.stringParams = stringParams;
        this.numberParams = numberParams;
        this.name = name;
    }
}
