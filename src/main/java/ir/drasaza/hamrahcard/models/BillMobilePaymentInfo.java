/*
 * Holds eleven string details of one payment: amount, bill id and type, payment id, period, phone
 * number, reference, tracking and trace numbers, and transaction date and title, each with a plain
 * getter and setter. It implements Serializable so a whole instance can go through Java
 * serialization. Every field is a String, so nothing here parses or checks the values.
 */
package ir.drasaza.hamrahcard.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's members; adding, removing
 * or retyping a field makes earlier serialized copies fail to load.
 */
public class BillMobilePaymentInfo implements Serializable {
    /**
     * The amount stays text, so digits and any formatting pass through unchanged, and sums need
     * parsing first.
     */
    private String Amount;
    private String BillId;
    private String BillType;
    private String PaymentId;
    private String PeriodTime;
    private String PhoneNumber;
    private String ReferenceNumber;
    private String SystemTrackingCode;
    private String TraceNumber;
    private String TransactionDate;
    private String TransactionTitle;

    public String getAmount() {
        return Amount;
    }

    public String getBillId() {
        return BillId;
    }

    public String getBillType() {
        return BillType;
    }

    public String getPaymentId() {
        return PaymentId;
    }

    public String getPeriodTime() {
        return PeriodTime;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getReferenceNumber() {
        return ReferenceNumber;
    }

    public String getSystemTrackingCode() {
        return SystemTrackingCode;
    }

    public String getTraceNumber() {
        return TraceNumber;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public String getTransactionTitle() {
        return TransactionTitle;
    }

    /**
     * Setter parameters start lower case and the fields upper case, so the bare assignment reaches
     * the field without this.
     */
    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setBillId(String billId) {
        BillId = billId;
    }

    public void setBillType(String billType) {
        BillType = billType;
    }

    public void setPaymentId(String paymentId) {
        PaymentId = paymentId;
    }

    public void setPeriodTime(String periodTime) {
        PeriodTime = periodTime;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        ReferenceNumber = referenceNumber;
    }

    public void setSystemTrackingCode(String systemTrackingCode) {
        SystemTrackingCode = systemTrackingCode;
    }

    public void setTraceNumber(String traceNumber) {
        TraceNumber = traceNumber;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }

    public void setTransactionTitle(String transactionTitle) {
        TransactionTitle = transactionTitle;
    }
}
