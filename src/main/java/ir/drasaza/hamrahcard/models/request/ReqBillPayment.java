/*
 * Describes a bill payment by a type string and one or two parameters, serialized by Gson under
 * the annotated keys.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqBillPayment extends ReqBasic {
    @SerializedName("BillTypeStr")
    private String billTypeStr;
    @SerializedName("Parameter")
    private String parameter;
    /**
     * Starts as an empty string rather than null, so this key and Info are still written by Gson
     * when no setter is called.
     */
    @SerializedName("SecondParameter")
    private String secondParameter = "";
    @SerializedName("Info")
    private String info = "";

    /**
     * Calls no super constructor explicitly, so ReqBasic's no-argument constructor runs and no
     * CSRF token is passed in here.
     */
    public ReqBillPayment(String billTypeStr, String parameter) {
        this.billTypeStr = billTypeStr;
        this.parameter = parameter;
    }

    public String getBillTypeStr() {
        return billTypeStr;
    }

    public String getInfo() {
        return info;
    }

    public String getParameter() {
        return parameter;
    }

    public String getSecondParameter() {
        return secondParameter;
    }

    public void setBillTypeStr(String billTypeStr) {
        this.billTypeStr = billTypeStr;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public void setSecondParameter(String secondParameter) {
        this.secondParameter = secondParameter;
    }
}
