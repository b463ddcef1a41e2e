/*
 * Holds three strings that Gson reads from JSON: a system tracking code, a description and a
 * redirect page URL. Two of the Java names differ from their keys.
 */
package ir.drasaza.hamrahcard.models.fund;

import com.google.gson.annotations.SerializedName;

public class ResIssueIpg {

    @SerializedName("SystemTrackingCode")
    private String systemTrackingCode;

    /**
     * Bound to the key Description, so renaming desc does not change the JSON mapping.
     */
    @SerializedName("Description")
    private String desc;

    @SerializedName("RedirectUrlPage")
    private String redirectUrl;

    public String getDesc() {
        return desc;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getSystemTrackingCode() {
        return systemTrackingCode;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setSystemTrackingCode(String systemTrackingCode) {
        this.systemTrackingCode = systemTrackingCode;
    }
}
