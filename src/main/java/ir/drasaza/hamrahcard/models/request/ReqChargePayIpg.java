/*
 * Describes a charge purchase with the same type, operator, phone and amount fields as
 * ReqChargePay but with success and failure mobile URLs instead of card data. Every field is set
 * by the constructor, and the implicit super() runs ReqBasic's no-argument constructor, so no CSRF
 * token is supplied here.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqChargePayIpg extends ReqBasic {
    @SerializedName("ChargeTypeStr")
    private String chargeTypeStr;
    @SerializedName("OperatorTypeStr")
    private String operatorTypeStr;
    @SerializedName("PhoneNumber")
    private String phoneNo;
    @SerializedName("Value")
    private long value;
    /**
     * successUrl and failUrl map to SuccessMobileUrl and FailedMobileUrl; the Java names do not
     * match the keys.
     */
    @SerializedName("SuccessMobileUrl")
    private String successUrl;
    @SerializedName("FailedMobileUrl")
    private String failUrl;

    /**
     * Argument order is chargeTypeStr, operatorTypeStr, phoneNo, value, successUrl, failUrl; the
     * three Strings before value, or the two after it, can be swapped without a compile error.
     */
    public ReqChargePayIpg(String chargeTypeStr, String operatorTypeStr, String phoneNo, long value, String successUrl, String failUrl) {
        this.chargeTypeStr = chargeTypeStr;
        this.operatorTypeStr = operatorTypeStr;
        this.phoneNo = phoneNo;
        this.value = value;
        this.successUrl = successUrl;
        this.failUrl = failUrl;
    }

    public String getChargeTypeStr() {
        return chargeTypeStr;
    }

    public String getFailUrl() {
        return failUrl;
    }

    public String getOperatorTypeStr() {
        return operatorTypeStr;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public long getValue() {
        return value;
    }

    public void setChargeTypeStr(String chargeTypeStr) {
        this.chargeTypeStr = chargeTypeStr;
    }

    public void setFailUrl(String failUrl) {
        this.failUrl = failUrl;
    }

    public void setOperatorTypeStr(String operatorTypeStr) {
        this.operatorTypeStr = operatorTypeStr;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
