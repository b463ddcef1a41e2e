/*
 * Holds one cheque record that Gson fills from the JSON keys named in the @SerializedName
 * annotations. The getters and setters are plain field access with no checks. Keys absent from the
 * JSON leave the defaults: 0 for amount and statusCode, false for the cancel flag, and null for
 * the strings.
 */
package ir.drasaza.hamrahcard.models.entity;

import com.google.gson.annotations.SerializedName;

public class Cheque {
    /**
     * amount is a primitive long, so a missing or null amount reads as 0 rather than null, and
     * callers cannot tell an absent amount from a zero one.
     */
    @SerializedName("Amount")
    private long amount;
    @SerializedName("CustomerBeneficiaryNationalCode")
    private String beneficiaryNationalCode;
    @SerializedName("ChequeNumber")
    private String chequeNo;
    @SerializedName("CreationTime")
    private String createTime;
    @SerializedName("Date")
    private String date;
    /**
     * Gson matches keys exactly, so this field is filled only from a key spelled "IsCancelabale".
     * The getter is isCancelable and the setter is setCancelable, without the "Is" prefix.
     */
    @SerializedName("IsCancelabale")
    private boolean isCancelable;
    @SerializedName("CustomerOwnerNationalCode")
    private String ownerNationalCode;
    @SerializedName("Refcode")
    private String refCode;
    @SerializedName("StatusCheque")
    private String statusCheque;
    /**
     * statusCode and statusCheque come from separate keys, and this class does not keep them in
     * step; setting one leaves the other unchanged.
     */
    @SerializedName("StatusCode")
    private int statusCode;

    public long getAmount() {
        return amount;
    }

    public String getBeneficiaryNationalCode() {
        return beneficiaryNationalCode;
    }

    public String getChequeNo() {
        return chequeNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDate() {
        return date;
    }

    public String getOwnerNationalCode() {
        return ownerNationalCode;
    }

    public String getRefCode() {
        return refCode;
    }

    public String getStatusCheque() {
        return statusCheque;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isCancelable() {
        return isCancelable;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setBeneficiaryNationalCode(String beneficiaryNationalCode) {
        this.beneficiaryNationalCode = beneficiaryNationalCode;
    }

    public void setCancelable(boolean cancelable) {
        isCancelable = cancelable;
    }

    public void setChequeNo(String chequeNo) {
        this.chequeNo = chequeNo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setOwnerNationalCode(String ownerNationalCode) {
        this.ownerNationalCode = ownerNationalCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public void setStatusCheque(String statusCheque) {
        this.statusCheque = statusCheque;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
