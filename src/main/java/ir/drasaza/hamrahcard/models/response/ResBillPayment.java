/*
 * Holds a bill payment reply that Gson reads from JSON: amount, bill id, date and pay id as
 * strings, plus a free-form info value.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

public class ResBillPayment {

    /**
     * Amount is a String, so no arithmetic or rounding happens here. A JSON number is still
     * accepted, because Gson turns it into text.
     */
    @SerializedName("Amount")
    private String amount;
    @SerializedName("BillId")
    private String billId;
    @SerializedName("Date")
    private String date;
    /**
     * Typed Object, so its shape follows the JSON: a map, a list, a String, a Double or null.
     */
    @SerializedName("Info")
    private Object info;
    @SerializedName("PayId")
    private String payId;

    public String getAmount() {
        return amount;
    }

    public String getBillId() {
        return billId;
    }

    public String getDate() {
        return date;
    }

    public Object getInfo() {
        return info;
    }

    public String getPayId() {
        return payId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setInfo(Object info) {
        this.info = info;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }
}
