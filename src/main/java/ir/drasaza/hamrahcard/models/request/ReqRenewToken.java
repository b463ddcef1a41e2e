/*
 * Pairs a renew CSRF token with the device pass key to form the body of a token renewal request.
 * It does not extend ReqBasic and sends its own token under ReNewCsrfToken.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

public class ReqRenewToken {
    @SerializedName("ReNewCsrfToken")
    private String renewCsrfToken;
    @SerializedName("DevicePassKey")
    private String devicePasskey;

    /**
     * Both arguments are Strings; the renew token must come first and the pass key second.
     */
    public ReqRenewToken(String renewCsrfToken, String devicePasskey) {
        this.renewCsrfToken = renewCsrfToken;
        this.devicePasskey = devicePasskey;
    }

    public String getDevicePasskey() {
        return devicePasskey;
    }

    public String getRenewCsrfToken() {
        return renewCsrfToken;
    }

    public void setDevicePasskey(String devicePasskey) {
        this.devicePasskey = devicePasskey;
    }

    public void setRenewCsrfToken(String renewCsrfToken) {
        this.renewCsrfToken = renewCsrfToken;
    }
}
