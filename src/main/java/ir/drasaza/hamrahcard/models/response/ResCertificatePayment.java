/*
 * Carries a certificate payment reply that Gson builds by matching the JSON keys "Description",
 * "RedirectUrlPage" and "SystemTrackingCode" to three string fields, with plain getters and
 * setters around them.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

public class ResCertificatePayment {
    @SerializedName("Description")
    private String description;

    /**
     * A key missing from the JSON leaves its field null, so callers reading this URL must handle
     * null.
     */
    @SerializedName("RedirectUrlPage")
    private String redirectUrlPage;

    @SerializedName("SystemTrackingCode")
    private String systemTrackingCode;

    public String getDescription() {
        return description;
    }

    public String getRedirectUrlPage() {
        return redirectUrlPage;
    }

    public String getSystemTrackingCode() {
        return systemTrackingCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRedirectUrlPage(String redirectUrlPage) {
        this.redirectUrlPage = redirectUrlPage;
    }

    public void setSystemTrackingCode(String systemTrackingCode) {
        this.systemTrackingCode = systemTrackingCode;
    }
}
