/*
 * Describes a charge purchase paid from a card: charge and operator type strings, a phone number,
 * an amount, and card details. The constructor sets six fields; expireMonth, expireYear and cvv2
 * stay null until their setters are called, and Gson leaves null fields out by default, so those
 * three keys appear only when set.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqChargePay extends ReqBasic {
    @SerializedName("ChargeTypeStr")
    private String chargeTypeStr;
    @SerializedName("OperatorTypeStr")
    private String operatorTypeStr;
    @SerializedName("PhoneNumber")
    private String phoneNo;
    /**
     * Primitive long, so Value is always written, as 0 when unset.
     */
    @SerializedName("Value")
    private long value;
    @SerializedName("CardNumber")
    private String cardNo;
    @SerializedName("Pin2")
    private String pin2;
    @SerializedName("ExpireMonth")
    private String expireMonth;
    @SerializedName("ExpireYear")
    private String expireYear;
    /**
     * Boxed Integer so it can be absent; as a number it drops any leading zero, for example
     * Integer.valueOf("012") gives 12, which is what would be sent.
     */
    @SerializedName("Cvv2")
    private Integer cvv2;

    /**
     * Stores arguments without checks and calls no super constructor explicitly, so ReqBasic's
     * no-argument constructor runs.
     */
    public ReqChargePay(String chargeTypeStr, String operatorTypeStr, String phoneNo, long value, String cardNo, String pin2) {
        this.chargeTypeStr = chargeTypeStr;
        this.operatorTypeStr = operatorTypeStr;
        this.phoneNo = phoneNo;
        this.value = value;
        this.cardNo = cardNo;
        this.pin2 = pin2;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getChargeTypeStr() {
        return chargeTypeStr;
    }

    public Integer getCvv2() {
        return cvv2;
    }

    public String getExpireMonth() {
        return expireMonth;
    }

    public String getExpireYear() {
        return expireYear;
    }

    public String getOperatorTypeStr() {
        return operatorTypeStr;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getPin2() {
        return pin2;
    }

    public long getValue() {
        return value;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setChargeTypeStr(String chargeTypeStr) {
        this.chargeTypeStr = chargeTypeStr;
    }

    public void setCvv2(Integer cvv2) {
        this.cvv2 = cvv2;
    }

    public void setExpireMonth(String expireMonth) {
        this.expireMonth = expireMonth;
    }

    public void setExpireYear(String expireYear) {
        this.expireYear = expireYear;
    }

    public void setOperatorTypeStr(String operatorTypeStr) {
        this.operatorTypeStr = operatorTypeStr;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public void setPin2(String pin2) {
        this.pin2 = pin2;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
