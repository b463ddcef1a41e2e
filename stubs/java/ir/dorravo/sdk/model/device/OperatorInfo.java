// Stand-in for the Metrix analytics SDK's operator model (not served): the SIM and network operator.
package ir.dorravo.sdk.model.device;

public class OperatorInfo {
    private final String imsi;
    private final String subscriberId;
    private final Integer activeSubscriptionCountMax;
    private final String networkOperatorName;

    public OperatorInfo(String imsi, String subscriberId, Integer activeSubscriptionCountMax, String networkOperatorName) {
        this.imsi = imsi;
        this.subscriberId = subscriberId;
        this.activeSubscriptionCountMax = activeSubscriptionCountMax;
        this.networkOperatorName = networkOperatorName;
    }
}
