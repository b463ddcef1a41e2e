/*
 * Builds the second cash-out request from a CSRF token, an operation id and a confirm target code,
 * either field by field or copied from a ResCashoutStep1.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.response.ResCashoutStep1;

public class ReqCashoutStep2 {
    @SerializedName("CsrfTokenId")
    private String csrfToken;
    @SerializedName("OperationId")
    private String opId;
    @SerializedName("ConfirmTargetCode")
    private String confirmTargetCode;


    /**
     * Leaves all three fields null, for callers that fill them through the setters.
     */
    public ReqCashoutStep2(){

    }
    public String getConfirmTargetCode() {
        return confirmTargetCode;
    }

    public String getCsrfToken() {
        return csrfToken;
    }

    public String getOpId() {
        return opId;
    }

    public void setConfirmTargetCode(String confirmTargetCode) {
        this.confirmTargetCode = confirmTargetCode;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    public ReqCashoutStep2(String csrfToken, String opId, String confirmTargetCode){
        this.csrfToken = csrfToken;
        this.opId = opId;
        this.confirmTargetCode = confirmTargetCode;
    }

    /**
     * Copies step.getOpId() into opId and step.getStatusStr() into confirmTargetCode through the
     * setters; step must not be null or a NullPointerException is thrown.
     */
    public ReqCashoutStep2(String csrfToken, ResCashoutStep1 step){
        this.csrfToken = csrfToken;
        setOpId(step.getOpId());
        setConfirmTargetCode(step.getStatusStr());
    }
}
