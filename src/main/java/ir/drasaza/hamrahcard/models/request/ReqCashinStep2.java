/*
 * Holds the second cash-in request, which pairs an operation id with a Pin2 value and passes the
 * CSRF token to ReqBasic.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqCashinStep2 extends ReqBasic {
    @SerializedName("OperationId")
    private String operationId;
    @SerializedName("Pin2")
    private String pin2;

    /**
     * No checks are made; a null operationId or pin2 is simply left out of the Gson output under
     * default settings.
     */
    public ReqCashinStep2(String csrfToken, String operationId, String pin2) {
        super(csrfToken);
        this.operationId = operationId;
        this.pin2 = pin2;
    }

    public String getOperationId() {
        return operationId;
    }

    public String getPin2() {
        return pin2;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public void setPin2(String pin2) {
        this.pin2 = pin2;
    }
}
