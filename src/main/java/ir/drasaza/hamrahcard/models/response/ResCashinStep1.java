/*
 * Holds a first-step reply that Gson reads from JSON: a message, a confirmation flag, an operation
 * id, a status as an int with two string forms, and a success flag.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

public class ResCashinStep1 {

    @SerializedName("Message")
    private String message;
    /**
     * Both booleans are primitives, so a reply without IsNeedConfirmation or IsStepSuccess reads
     * as false, the same as an explicit false.
     */
    @SerializedName("IsNeedConfirmation")
    private boolean isNeedConfirmation;
    @SerializedName("OperationId")
    private String operationId;
    @SerializedName("PersianStatus")
    private String persianStatus;
    /**
     * Status, StatusStr and PersianStatus each come from their own key, and nothing here keeps
     * them consistent. A missing Status reads as 0.
     */
    @SerializedName("Status")
    private int status;
    @SerializedName("StatusStr")
    private String statusStr;
    @SerializedName("IsStepSuccess")
    private boolean isStepSuccess;

    public String getMessage() {
        return message;
    }

    /**
     * The accessor names drop the field's is prefix. Gson works on the fields directly, so these
     * names matter only to callers.
     */
    public boolean isNeedConfirmation() {
        return isNeedConfirmation;
    }

    public String getOperationId() {
        return operationId;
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

    public boolean isStepSuccess() {
        return isStepSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNeedConfirmation(boolean needConfirmation) {
        isNeedConfirmation = needConfirmation;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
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
}
