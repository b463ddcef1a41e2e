/*
 * Carries a cash-in amount and the two URLs named for success and failure, with the CSRF token
 * passed to ReqBasic.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqCashin extends ReqBasic {
    /**
     * Primitive long, so Amount is always serialized; an unset or zero amount is sent as 0 rather
     * than omitted.
     */
    @SerializedName("Amount")
    private long amount;
    /**
     * Java names differ from the JSON keys: successUrl maps to SuccessUrlAddress and failedUrl to
     * FailedUrlAddress.
     */
    @SerializedName("SuccessUrlAddress")
    private String successUrl;
    @SerializedName("FailedUrlAddress")
    private String failedUrl;

    public ReqCashin(String csrfToken, long amount, String successUrl, String failedUrl) {
        super(csrfToken);
        this.amount = amount;
        this.successUrl = successUrl;
        this.failedUrl = failedUrl;
    }

    public long getAmount() {
        return amount;
    }

    public String getFailedUrl() {
        return failedUrl;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setFailedUrl(String failedUrl) {
        this.failedUrl = failedUrl;
    }

    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }
}
