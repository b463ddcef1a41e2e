/*
 * Holds a second-step result that Gson reads from JSON: reference id, track number, operation date
 * and time in two date forms, and two long amounts. Every field is a String or a long, so Java
 * serialization has no further conditions.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResCashinStep2 implements Serializable {


    @SerializedName("ReferenceId")
    private String referenceId;
    /**
     * The field is named trackNo but the JSON key is TrackNumber. Renaming the field is harmless;
     * changing the annotation breaks the mapping.
     */
    @SerializedName("TrackNumber")
    private String trackNo;
    @SerializedName("PersianOperationDate")
    private String persianOperationDate;
    @SerializedName("OperationTime")
    private String operationTime;
    @SerializedName("OperationDate")
    private String operationDate;
    /**
     * Amounts are long, so a missing key reads as 0. A value with a fraction, such as 12.5, makes
     * Gson fail the whole parse with JsonSyntaxException.
     */
    @SerializedName("WalletAmount")
    private long walletAmount;
    @SerializedName("Amount")
    private long amount;

    /**
     * The first two parameters are walletAmount then amount, both long, so swapping them still
     * compiles. With no no-argument constructor, Gson creates instances without running this one
     * and sets the fields directly.
     */
    public ResCashinStep2(long walletAmount, long amount, String referenceId, String trackNo, String persianOperationDate, String operationTime, String operationDate) {
        this.walletAmount = walletAmount;
        this.referenceId = referenceId;
        this.trackNo = trackNo;
        this.persianOperationDate = persianOperationDate;
        this.operationTime = operationTime;
        this.operationDate = operationDate;
        this.amount = amount;
    }

    public long getAmount() {
        return amount;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public String getPersianOperationDate() {
        return persianOperationDate;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getTrackNo() {
        return trackNo;
    }

    public long getWalletAmount() {
        return walletAmount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public void setPersianOperationDate(String persianOperationDate) {
        this.persianOperationDate = persianOperationDate;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setTrackNo(String trackNo) {
        this.trackNo = trackNo;
    }

    public void setWalletAmount(long walletAmount) {
        this.walletAmount = walletAmount;
    }
}
