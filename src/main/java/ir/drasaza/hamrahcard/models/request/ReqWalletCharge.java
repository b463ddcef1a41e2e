/*
 * Describes a phone charge request: operator type, phone number, amount and a charge type, with
 * the CSRF token handed to ReqBasic. Gson writes each field under its capitalized key.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqWalletCharge extends ReqBasic {

    /**
     * Starts as Normal and the constructor never changes it, so only setChargeTypeStr can send a
     * different type.
     */
    @SerializedName("ChargeTypeStr")
    private String ChargeTypeStr = "Normal";

    public String getChargeTypeStr() {
        return ChargeTypeStr;
    }

    public String getOperatorTypeStr() {
        return OperatorTypeStr;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public Long getValue() {
        return Value;
    }

    public void setChargeTypeStr(String chargeTypeStr) {
        ChargeTypeStr = chargeTypeStr;
    }

    public void setOperatorTypeStr(String operatorTypeStr) {
        OperatorTypeStr = operatorTypeStr;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setValue(Long value) {
        Value = value;
    }

    @SerializedName("OperatorTypeStr")
    private String OperatorTypeStr;

    @SerializedName("PhoneNumber")
    private String PhoneNumber;

    /**
     * A boxed Long, so it may be null; with Gson's default settings, Value is then left out of the
     * JSON.
     */
    @SerializedName("Value")
    private Long Value;

    public ReqWalletCharge(String csrfToken, String operatorTypeStr, String phoneNumber ,Long value) {
        super(csrfToken);
        OperatorTypeStr = operatorTypeStr;
        PhoneNumber = phoneNumber;
        Value = value;
    }

    /**
     * Shows only this class's four fields; the token held by ReqBasic is not printed.
     */
    @Override
    public String toString() {
        return "ReqWalletCharge{" +
                "ChargeTypeStr='" + ChargeTypeStr + '\'' +
                ", OperatorTypeStr='" + OperatorTypeStr + '\'' +
                ", PhoneNumber='" + PhoneNumber + '\'' +
                ", Value=" + Value +
                '}';
    }
}
