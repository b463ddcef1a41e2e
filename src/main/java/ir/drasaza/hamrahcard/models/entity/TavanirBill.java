/*
 * Receives bill data from JSON through Gson, where each @SerializedName maps a capitalized key
 * onto a field; for example, "Amount" maps to amount. ModelTavanirBill's constructor then copies
 * these values through the getters. The class has only plain accessor pairs and does no
 * validation.
 */
package ir.drasaza.hamrahcard.models.entity;

import com.google.gson.annotations.SerializedName;

public class TavanirBill {

    /**
     * Primitive long, so a missing "Amount" key, or one that is JSON null, leaves it at 0 rather
     * than null.
     */
    @SerializedName("Amount")
    private long amount;
    @SerializedName("AmountFormat")
    private String amountFormat;
    @SerializedName("BillId")
    private String billId;
    /**
     * Primitive int, so it also reads 0 when the "BillType" key is absent.
     */
    @SerializedName("BillType")
    private int billType;
    @SerializedName("BillTypeStr")
    private String billTypeStr;
    /**
     * The JSON key "Description" fills a field named desc, exposed as getDesc and setDesc;
     * ModelTavanirBill stores it as _BillDescription.
     */
    @SerializedName("Description")
    private String desc;
    @SerializedName("PaymentCode")
    private String paymentCode;
    @SerializedName("PersianBillType")
    private String persianBillType;
    @SerializedName("Title")
    private String title;

    public long getAmount() {
        return amount;
    }

    public String getAmountFormat() {
        return amountFormat;
    }

    public String getBillId() {
        return billId;
    }

    public int getBillType() {
        return billType;
    }

    public String getBillTypeStr() {
        return billTypeStr;
    }

    public String getDesc() {
        return desc;
    }

    public String getPaymentCode() {
        return paymentCode;
    }

    public String getPersianBillType() {
        return persianBillType;
    }

    public String getTitle() {
        return title;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setAmountFormat(String amountFormat) {
        this.amountFormat = amountFormat;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public void setBillType(int billType) {
        this.billType = billType;
    }

    public void setBillTypeStr(String billTypeStr) {
        this.billTypeStr = billTypeStr;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPaymentCode(String paymentCode) {
        this.paymentCode = paymentCode;
    }

    public void setPersianBillType(String persianBillType) {
        this.persianBillType = persianBillType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
