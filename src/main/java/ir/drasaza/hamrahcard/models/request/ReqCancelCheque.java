/*
 * Requests a change of a cheque's state, identified by its reference code, with the CSRF token
 * passed on to ReqBasic.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqCancelCheque extends ReqBasic {
    /**
     * The field initializer runs after super(csrfToken), so every new instance sends chequeState
     * as Canceled unless setChequeStateEnum changes it.
     */
    @SerializedName("chequeState")
    private String chequeStateEnum = "Canceled";
    @SerializedName("RefCode")
    private String refCode;

    public ReqCancelCheque(String csrfToken, String refCode) {
        super(csrfToken);
        this.refCode = refCode;
    }

    public String getChequeStateEnum() {
        return chequeStateEnum;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setChequeStateEnum(String chequeStateEnum) {
        this.chequeStateEnum = chequeStateEnum;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }
}
