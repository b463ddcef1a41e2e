/*
 * Holds a charge payment reply in which Gson copies "Description", "RedirectUrlPage" and
 * "SystemTrackingCode" into desc, redirectUrl and sysTrackingCode, and the accessors return them
 * unchanged.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

public class ResChargePayIpg {
    @SerializedName("Description")
    private String desc;

    /**
     * Stays null whenever the reply omits the key, since nothing here supplies a default.
     */
    @SerializedName("RedirectUrlPage")
    private String redirectUrl;

    @SerializedName("SystemTrackingCode")
    private String sysTrackingCode;

    public String getDesc() {
        return desc;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getSysTrackingCode() {
        return sysTrackingCode;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setSysTrackingCode(String sysTrackingCode) {
        this.sysTrackingCode = sysTrackingCode;
    }
}
