/*
 * Records the outcome of a cheque payment as eight strings that Gson copies from the reply: ids,
 * reference codes, a tracking code, and the operation date and time in two forms. The class
 * implements Serializable without a serialVersionUID, so the runtime computes one from the fields,
 * and an instance written with a different class shape fails to deserialize. The accessors read
 * and replace fields with no validation.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResChequePay implements Serializable {
    /**
     * The capitalised field name has no effect on parsing because the annotation supplies the key.
     * setBillId assigns it without "this." because the parameter name differs from it in case.
     */
    @SerializedName("BillId")
    private String BillId;

    @SerializedName("OperationDate")
    private String operationDate;

    @SerializedName("OperationTime")
    private String operationTime;

    @SerializedName("PayChequeRefrenceCode")
    private String payChequeRefCode;

    /**
     * The JSON key and the field use different spellings, and only the annotation string matters
     * to Gson.
     */
    @SerializedName("PayBillRefrenceCode")
    private String paybillRefCode;

    @SerializedName("PaymentId")
    private String paymentId;

    @SerializedName("PersianOperationDate")
    private String persianOperationDate;

    @SerializedName("SystemTrackingCode")
    private String systemTrackCode;

    public String getBillId() {
        return BillId;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public String getPayChequeRefCode() {
        return payChequeRefCode;
    }

    public String getPaybillRefCode() {
        return paybillRefCode;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPersianOperationDate() {
        return persianOperationDate;
    }

    public String getSystemTrackCode() {
        return systemTrackCode;
    }

    public void setBillId(String billId) {
        BillId = billId;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public void setPayChequeRefCode(String payChequeRefCode) {
        this.payChequeRefCode = payChequeRefCode;
    }

    public void setPaybillRefCode(String paybillRefCode) {
        this.paybillRefCode = paybillRefCode;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPersianOperationDate(String persianOperationDate) {
        this.persianOperationDate = persianOperationDate;
    }

    public void setSystemTrackCode(String systemTrackCode) {
        this.systemTrackCode = systemTrackCode;
    }
}
