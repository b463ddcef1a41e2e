/*
 * Starts a certificate payment by sending an issuer OTP id and two mobile return URLs, serialized
 * under the annotated keys.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqCertificatePayment extends ReqBasic {
    /**
     * Initialized with a fixed string that is sent as issuerOtp unless setIssuerOtp replaces it
     * before serialization.
     */
    @SerializedName("issuerOtp")
    private String issuerOtp = "YOUR_ISSUER_OTP_ID";

    @SerializedName("SuccessMobileUrl")
    private String successMobileUrl;
    @SerializedName("FailedMobileUrl")
    private String failedMobileUrl;


    /**
     * No CSRF token is taken here; the implicit super() runs ReqBasic's no-argument constructor
     * before the field initializer sets issuerOtp.
     */
    public ReqCertificatePayment(String successMobileUrl, String failedMobileUrl) {
        this.successMobileUrl = successMobileUrl;
        this.failedMobileUrl = failedMobileUrl;
    }

    public String getFailedMobileUrl() {
        return failedMobileUrl;
    }

    public String getIssuerOtp() {
        return issuerOtp;
    }

    public String getSuccessMobileUrl() {
        return successMobileUrl;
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
}
