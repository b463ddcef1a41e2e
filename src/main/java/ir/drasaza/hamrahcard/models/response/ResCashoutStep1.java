/*
 * Holds a first-step reply that Gson reads from JSON. It has the same message, confirmation,
 * operation id, status and success keys as ResCashinStep1, plus a full name, a target string, and
 * an amount held both as a long and as a string. Every field is a String or a primitive, so Java
 * serialization has no further conditions.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResCashoutStep1 implements Serializable {

    @SerializedName("Message")
    private String message;
    /**
     * Two field names differ from their keys: isConfirmNeeded is read from IsNeedConfirmation and
     * opId from OperationId. A search for the key name finds only the annotation.
     */
    @SerializedName("IsNeedConfirmation")
    private boolean isConfirmNeeded;
    @SerializedName("OperationId")
    private String opId;
    @SerializedName("PersianStatus")
    private String persianStatus;
    /**
     * Status reads as 0, and the two booleans as false, when their keys are missing.
     */
    @SerializedName("Status")
    private int status;
    @SerializedName("StatusStr")
    private String statusStr;
    @SerializedName("IsStepSuccess")
    private boolean isStepSuccess;
    @SerializedName("FullName")
    private String fullName;
    @SerializedName("Target")
    private String target;
    /**
     * Amount and AmountStr are separate keys and nothing ties them together, so the string need
     * not match the long. A missing Amount reads as 0.
     */
    @SerializedName("Amount")
    private long amount;
    @SerializedName("AmountStr")
    private String amountStr;

    public long getAmount() {
        return amount;
    }

    public String getAmountStr() {
        return amountStr;
    }

    public String getFullName() {
        return fullName;
    }

    public String getMessage() {
        return message;
    }

    public String getOpId() {
        return opId;
    }

    public String getPersianStatus() {
        return persianStatus;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public String getTarget() {
        return target;
    }

    public boolean isConfirmNeeded() {
        return isConfirmNeeded;
    }

    public boolean isStepSuccess() {
        return isStepSuccess;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setAmountStr(String amountStr) {
        this.amountStr = amountStr;
    }

    /**
     * These accessors follow the field name, not the JSON key, and Gson never calls them.
     */
    public void setConfirmNeeded(boolean confirmNeeded) {
        isConfirmNeeded = confirmNeeded;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public void setPersianStatus(String persianStatus) {
        this.persianStatus = persianStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public void setStepSuccess(boolean stepSuccess) {
        isStepSuccess = stepSuccess;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
