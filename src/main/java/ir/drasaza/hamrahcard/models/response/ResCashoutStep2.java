/*
 * Holds the reply to the second step of a cashout. Gson fills the private fields from JSON keys
 * such as "ReferenceId" and "Amount", and the getters and setters read and replace them one at a
 * time. The class implements Serializable but declares no serialVersionUID, so the runtime derives
 * one from the class shape, and adding or removing fields changes it.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResCashoutStep2 implements Serializable {

    @SerializedName("ReferenceId")
    private String refId;

    @SerializedName("PersianTransactionDate")
    private String persianDate;

    @SerializedName("PersianTransactionTime")
    private String persianTime;

    @SerializedName("TargetFullName")
    private String fullName;

    /**
     * This is a primitive long, so a reply without "Amount" leaves it at 0 rather than null. The
     * preformatted text is kept separately in amountString.
     */
    @SerializedName("Amount")
    private long amount;

    @SerializedName("AmountStr")
    private String amountString;

    public long getAmount() {
        return amount;
    }

    public String getAmountString() {
        return amountString;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPersianDate() {
        return persianDate;
    }

    public String getPersianTime() {
        return persianTime;
    }

    public String getRefId() {
        return refId;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setAmountString(String amountString) {
        this.amountString = amountString;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setPersianDate(String persianDate) {
        this.persianDate = persianDate;
    }

    public void setPersianTime(String persianTime) {
        this.persianTime = persianTime;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }
}
