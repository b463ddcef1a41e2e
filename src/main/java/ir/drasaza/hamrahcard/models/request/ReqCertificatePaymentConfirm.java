/*
 * Carries the confirmation of a certificate payment: a result flag and a system tracking code,
 * both as Strings.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqCertificatePaymentConfirm extends ReqBasic {
    /**
     * IsResult is a String, not a boolean, so whatever text the caller passes is sent unchanged.
     */
    @SerializedName("IsResult")
    private String isResult;
    @SerializedName("SystemTrackingCode")
    private String systemTrackingCode;

    /**
     * Uses ReqBasic's no-argument constructor, as no token is passed.
     */
    public ReqCertificatePaymentConfirm(String isResult, String systemTrackingCode) {
        this.isResult = isResult;
        this.systemTrackingCode = systemTrackingCode;
    }

    public String getIsResult() {
        return isResult;
    }

    public String getSystemTrackingCode() {
        return systemTrackingCode;
    }

    public void setIsResult(String isResult) {
        this.isResult = isResult;
    }

    public void setSystemTrackingCode(String systemTrackingCode) {
        this.systemTrackingCode = systemTrackingCode;
    }
}
