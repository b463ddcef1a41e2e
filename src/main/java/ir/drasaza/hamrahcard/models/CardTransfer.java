/*
 * Holds seven string details of a card transfer result: destination account number and customer
 * name, trace number, transaction date, time, description and system tracking code, each with a
 * plain getter and setter. Date and time are kept as separate unparsed strings. Serializable lets
 * the whole object be written with Java serialization.
 */
package ir.drasaza.hamrahcard.models;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, adding or removing a field changes the computed id and breaks
 * reading older serialized copies.
 */
public class CardTransfer implements Serializable {

    private String DestinationAccountNumber;
    private String DestinationCustomerName;
    private String TraceNumber;
    private String TransactionDate;
    private String TransactionDescription;
    private String TransactionSystemTrackingCode;
    private String TransactionTime;

    public String getDestinationAccountNumber() {
        return DestinationAccountNumber;
    }

    public String getDestinationCustomerName() {
        return DestinationCustomerName;
    }

    public String getTraceNumber() {
        return TraceNumber;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public String getTransactionDescription() {
        return TransactionDescription;
    }

    public String getTransactionSystemTrackingCode() {
        return TransactionSystemTrackingCode;
    }

    public String getTransactionTime() {
        return TransactionTime;
    }

    public void setDestinationAccountNumber(String destinationAccountNumber) {
        DestinationAccountNumber = destinationAccountNumber;
    }

    public void setDestinationCustomerName(String destinationCustomerName) {
        DestinationCustomerName = destinationCustomerName;
    }

    public void setTraceNumber(String traceNumber) {
        TraceNumber = traceNumber;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }

    public void setTransactionDescription(String transactionDescription) {
        TransactionDescription = transactionDescription;
    }

    public void setTransactionSystemTrackingCode(String transactionSystemTrackingCode) {
        TransactionSystemTrackingCode = transactionSystemTrackingCode;
    }

    public void setTransactionTime(String transactionTime) {
        TransactionTime = transactionTime;
    }
}
