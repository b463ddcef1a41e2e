/*
 * Holds nine string values of one bill payment result: bill and payment ids, amount, bill type,
 * reference and tracking numbers, transaction title, trace number and date, each with a plain
 * getter and setter. It is Serializable so the whole object can go through Java serialization.
 * Because every field is a String, nothing here parses or checks the values.
 */
package ir.drasaza.hamrahcard.models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the computed one changes whenever fields change, and older
 * serialized copies then fail to load.
 */
public class BillServicePaymentInfo implements Serializable {

    private String BillBillId;
    private String BillPaymentId;
    /**
     * The amount is text, so its formatting passes through unchanged and any arithmetic needs
     * parsing.
     */
    private String BillServiceBillAmount;
    private String BillServiceBillType;
    private String BillServiceReferenceNumber;
    private String BillSystemTrackingCode;
    private String BillTransactionTitle;
    private String TraceNumber;
    private String TransactionDate;

    public String getBillBillId() {
        return BillBillId;
    }

    public String getBillPaymentId() {
        return BillPaymentId;
    }

    public String getBillServiceBillAmount() {
        return BillServiceBillAmount;
    }

    public String getBillServiceBillType() {
        return BillServiceBillType;
    }

    public String getBillServiceReferenceNumber() {
        return BillServiceReferenceNumber;
    }

    public String getBillSystemTrackingCode() {
        return BillSystemTrackingCode;
    }

    public String getBillTransactionTitle() {
        return BillTransactionTitle;
    }

    public String getTraceNumber() {
        return TraceNumber;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setBillBillId(String billBillId) {
        BillBillId = billBillId;
    }

    public void setBillPaymentId(String billPaymentId) {
        BillPaymentId = billPaymentId;
    }

    public void setBillServiceBillAmount(String billServiceBillAmount) {
        BillServiceBillAmount = billServiceBillAmount;
    }

    public void setBillServiceBillType(String billServiceBillType) {
        BillServiceBillType = billServiceBillType;
    }

    public void setBillServiceReferenceNumber(String billServiceReferenceNumber) {
        BillServiceReferenceNumber = billServiceReferenceNumber;
    }

    public void setBillSystemTrackingCode(String billSystemTrackingCode) {
        BillSystemTrackingCode = billSystemTrackingCode;
    }

    public void setBillTransactionTitle(String billTransactionTitle) {
        BillTransactionTitle = billTransactionTitle;
    }

    public void setTraceNumber(String traceNumber) {
        TraceNumber = traceNumber;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }
}
