/*
 * Carries the reply of a charge payment: bill and payment ids, two reference codes, the charge
 * date and a tracking code, all kept as strings. Gson fills them from the JSON keys in the
 * annotations. The class and its accessors are final, so neither can be subclassed or overridden.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

public final class ResPassChargePay {

    @SerializedName("BillId")
    private String billId;

    /**
     * The Java field name is shorter than the JSON key, and Gson matches on the annotation value
     * only, so the key must stay spelled exactly as written here.
     */
    @SerializedName("BuyChargeRefrenceCode")
    private String buyChargeRefCode;

    /**
     * Kept as the raw string from the server; no date parsing happens in this class.
     */
    @SerializedName("ChargeDate")
    private String chargeDate;

    @SerializedName("PayBillRefrenceCode")
    private String payBillRefCode;

    @SerializedName("PaymentId")
    private String paymentId;

    @SerializedName("SystemTrackingCode")
    private String systemTrackingCode;

    public final String getBillId() {
        return billId;
    }

    public final String getBuyChargeRefCode() {
        return buyChargeRefCode;
    }

    public final String getChargeDate() {
        return chargeDate;
    }

    public final String getPayBillRefCode() {
        return payBillRefCode;
    }

    public final String getPaymentId() {
        return paymentId;
    }

    public final String getSystemTrackingCode() {
        return systemTrackingCode;
    }

    public final void setBillId(final String str) {
        this.billId = str;
    }

    public final void setBuyChargeRefCode(final String str) {
        this.buyChargeRefCode = str;
    }

    public final void setChargeDate(final String str) {
        this.chargeDate = str;
    }

    public final void setPayBillRefCode(final String str) {
        this.payBillRefCode = str;
    }

    public final void setPaymentId(final String str) {
        this.paymentId = str;
    }

    public final void setSystemTrackingCode(final String str) {
        this.systemTrackingCode = str;
    }
}
