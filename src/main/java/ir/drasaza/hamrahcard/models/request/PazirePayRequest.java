/*
 * Builds a payment request that adds a national code, two mobile return URLs and an amount to the
 * ReqBasic fields, with the CSRF token handed to the ReqBasic constructor.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class PazirePayRequest extends ReqBasic {
    @SerializedName("NationalCode")
    private String nationalCode;
    @SerializedName("SuccessMobileUrl")
    private String successMobileUrl;
    @SerializedName("FailedMobileUrl")
    private String failedMobileUrl;

    /**
     * Boxed Long, so value can be null; Gson then omits the Value key under its default settings
     * instead of sending zero.
     */
    @SerializedName("Value")
    private Long value;

    /**
     * The token goes to super first, as Java requires, before the four local fields are assigned.
     */
    public PazirePayRequest(String csrfToken,String nationalCode, String successMobileUrl, String failedMobileUrl, Long value) {
        super(csrfToken);
        this.nationalCode = nationalCode;
        this.successMobileUrl = successMobileUrl;
        this.failedMobileUrl = failedMobileUrl;
        this.value = value;
    }

    public String getFailedMobileUrl() {
        return failedMobileUrl;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public String getSuccessMobileUrl() {
        return successMobileUrl;
    }

    public Long getValue() {
        return value;
    }

    public void setFailedMobileUrl(String failedMobileUrl) {
        this.failedMobileUrl = failedMobileUrl;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    public void setSuccessMobileUrl(String successMobileUrl) {
        this.successMobileUrl = successMobileUrl;
    }

    public void setValue(Long value) {
        this.value = value;
    }
}
