/*
 * Gson fills this holder with a description, a redirect page URL and a tracking code, all strings
 * stored as received.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

public class ResInternetPayIpg {
    @SerializedName("Description")
    private String desc;
    /**
     * Kept as a raw string; nothing here checks that it forms a valid URL before a caller opens
     * it.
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
