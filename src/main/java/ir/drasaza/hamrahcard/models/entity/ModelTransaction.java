package ir.drasaza.hamrahcard.models.entity;

import java.io.Serializable;

/**
 * A transaction as the history list shows it: the server row plus the contact name found on the
 * phone for charge destinations.
 */
public class ModelTransaction implements Serializable {
    private String id;
    private String title;
    private String amount;
    private String dest;
    private String type;
    private String sourcePan;
    private String date;
    private String time;
    private String ref;
    private String transactionStatusStr;
    private String result;
    private String transactionDes;
    private String contactName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSourcePan() {
        return sourcePan;
    }

    public void setSourcePan(String sourcePan) {
        this.sourcePan = sourcePan;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getTransactionStatusStr() {
        return transactionStatusStr;
    }

    public void setTransactionStatusStr(String transactionStatusStr) {
        this.transactionStatusStr = transactionStatusStr;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTransactionDes() {
        return transactionDes;
    }

    public void setTransactionDes(String transactionDes) {
        this.transactionDes = transactionDes;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
}
