/*
 * Holds fifteen values of one payment result: bill and payment ids, a bill amount, reference and
 * tracking codes, a loan message and tracking code, receiver and fund names, and the transaction
 * date. Most fields are Strings, but FacilitiesAccountNumber, HesabType and Price are boxed
 * Integers. Every member is a plain getter or setter, and Serializable lets the whole object be
 * written with Java serialization.
 */
package ir.drasaza.hamrahcard.models;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the id is computed from the class's members, so changing any
 * field makes earlier serialized copies unreadable.
 */
public class BillServiceLoanFundPaymentInfo implements Serializable {
    private String BillBillId;
    private String BillPaymentId;
    /**
     * The bill amount is a String while Price is an Integer, so the two cannot be compared or
     * added without parsing the string first.
     */
    private String BillServiceBillAmount;
    private String BillServiceReferenceNumber;
    private String BillSystemTrackingCode;
    private String BuyChargeRefrenceCode;
    /**
     * Boxed Integer fields start as null and stay null until set. Assigning a getter's result to
     * an int unboxes it and throws NullPointerException when the field was never set.
     */
    private Integer FacilitiesAccountNumber;
    private Integer HesabType;
    private String LoanMessage;
    private String LoanTrackingCode;
    private String PayBillRefrenceCode;
    /**
     * As an Integer, the price can hold at most 2,147,483,647; a larger amount cannot be stored
     * here.
     */
    private Integer Price;
    private String ReceiverName;
    private String SandoghName;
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

    public String getBillServiceReferenceNumber() {
        return BillServiceReferenceNumber;
    }

    public String getBillSystemTrackingCode() {
        return BillSystemTrackingCode;
    }

    public String getBuyChargeRefrenceCode() {
        return BuyChargeRefrenceCode;
    }

    public Integer getFacilitiesAccountNumber() {
        return FacilitiesAccountNumber;
    }

    public Integer getHesabType() {
        return HesabType;
    }

    public String getLoanMessage() {
        return LoanMessage;
    }

    public String getLoanTrackingCode() {
        return LoanTrackingCode;
    }

    public String getPayBillRefrenceCode() {
        return PayBillRefrenceCode;
    }

    public Integer getPrice() {
        return Price;
    }

    public String getReceiverName() {
        return ReceiverName;
    }

    public String getSandoghName() {
        return SandoghName;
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

    public void setBillServiceReferenceNumber(String billServiceReferenceNumber) {
        BillServiceReferenceNumber = billServiceReferenceNumber;
    }

    public void setBillSystemTrackingCode(String billSystemTrackingCode) {
        BillSystemTrackingCode = billSystemTrackingCode;
    }

    public void setBuyChargeRefrenceCode(String buyChargeRefrenceCode) {
        BuyChargeRefrenceCode = buyChargeRefrenceCode;
    }

    public void setFacilitiesAccountNumber(Integer facilitiesAccountNumber) {
        FacilitiesAccountNumber = facilitiesAccountNumber;
    }

    public void setHesabType(Integer hesabType) {
        HesabType = hesabType;
    }

    public void setLoanMessage(String loanMessage) {
        LoanMessage = loanMessage;
    }

    public void setLoanTrackingCode(String loanTrackingCode) {
        LoanTrackingCode = loanTrackingCode;
    }

    public void setPayBillRefrenceCode(String payBillRefrenceCode) {
        PayBillRefrenceCode = payBillRefrenceCode;
    }

    public void setPrice(Integer price) {
        Price = price;
    }

    public void setReceiverName(String receiverName) {
        ReceiverName = receiverName;
    }

    public void setSandoghName(String sandoghName) {
        SandoghName = sandoghName;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }

}
