/*
 * Holds three strings that Gson reads from a JSON response: a description, a page URL to redirect
 * to and a system tracking code.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

public class PazireIpgRes {
    @SerializedName("Description")
    private String Description;
    @SerializedName("RedirectUrlPage")
    private String RedirectUrlPage;
    @SerializedName("SystemTrackingCode")
    private String SystemTrackingCode;

    public String getDescription() {
        return Description;
    }

    public String getRedirectUrlPage() {
        return RedirectUrlPage;
    }

    public String getSystemTrackingCode() {
        return SystemTrackingCode;
    }

    /**
     * The fields start with capitals, so these setters assign them without this; the lower-case
     * parameter never shadows the field.
     */
    public void setDescription(String description) {
        Description = description;
    }

    public void setRedirectUrlPage(String redirectUrlPage) {
        RedirectUrlPage = redirectUrlPage;
    }

    public void setSystemTrackingCode(String systemTrackingCode) {
        SystemTrackingCode = systemTrackingCode;
    }
}
