/*
 * Holds the fields of a payment request: an amount, a success and a failure mobile URL, and an
 * issuer OTP, each written by Gson under its SerializedName key.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqOpenAccountPayment extends ReqBasic {
    @SerializedName("Amount")
    private int amount;

    public int getAmount() {
        return amount;
    }

    @SerializedName("FailedMobileUrl")
    private String failedMobileUrl;

    public String getFailedMobileUrl() {
        return failedMobileUrl;
    }

    /**
     * Starts with a fixed default and keeps it unless setIssuerOtp replaces it; its key is lower
     * camel case, unlike the other keys in this class.
     */
    @SerializedName("issuerOtp")
    private String issuerOtp = "YOUR_ISSUER_OTP";

    public String getIssuerOtp() {
        return issuerOtp;
    }

    @SerializedName("SuccessMobileUrl")
    private String successMobileUrl;

    public String getSuccessMobileUrl() {
        return successMobileUrl;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setFailedMobileUrl(String failedMobileUrl) {
        this.failedMobileUrl = failedMobileUrl;
    }

    public void setIssuerOtp(String issuerOtp) {
        this.issuerOtp = issuerOtp;
    }

    public void setSuccessMobileUrl(String successMobileUrl) {
        this.successMobileUrl = successMobileUrl;
    }

    /**
     * Sets only the two URLs and calls ReqBasic's no-argument constructor, so no CSRF token is
     * passed in and the amount stays 0 until setAmount is called.
     */
    public ReqOpenAccountPayment(String successMobileUrl , String failedMobileUrl) {
        super();
        this.successMobileUrl = successMobileUrl;
        this.failedMobileUrl = failedMobileUrl;
    }
}
