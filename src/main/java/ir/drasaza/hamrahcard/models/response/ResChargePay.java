/*
 * Holds the result of a charge purchase as six strings that Gson fills from the reply: a bill id,
 * a payment id, a system tracking code, two reference codes and the charge date. The getters and
 * setters read and replace each field with no checks or conversion.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

public class ResChargePay {
    @SerializedName("BillId")
    private String billId;

    @SerializedName("PaymentId")
    private String paymentId;

    @SerializedName("SystemTrackingCode")
    private String systemTrackingCode;

    /**
     * Gson matches this key character for character, so its spelling must stay exactly as the
     * server sends it. The same holds for "BuyChargeRefrenceCode" below.
     */
    @SerializedName("PayBillRefrenceCode")
    private String payBillRefCode;

    @SerializedName("BuyChargeRefrenceCode")
    private String buyChargeRefCode;

    @SerializedName("ChargeDate")
    private String chargeDate;

    public String getBillId() {
        return billId;
    }

    public String getBuyChargeRefCode() {
        return buyChargeRefCode;
    }

    public String getChargeDate() {
        return chargeDate;
    }

    public String getPayBillRefCode() {
        return payBillRefCode;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getSystemTrackingCode() {
        return systemTrackingCode;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setBuyChargeRefCode(String buyChargeRefCode) {
        this.buyChargeRefCode = buyChargeRefCode;
    }

    public void setChargeDate(String chargeDate) {
        this.chargeDate = chargeDate;
    }

    public void setPayBillRefCode(String payBillRefCode) {
        this.payBillRefCode = payBillRefCode;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setSystemTrackingCode(String systemTrackingCode) {
        this.systemTrackingCode = systemTrackingCode;
    }
}
