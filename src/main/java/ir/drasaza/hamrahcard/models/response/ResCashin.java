/*
 * Holds an operation id and a redirect URL that Gson reads from a JSON response, both as plain
 * strings that are null when their key is missing.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

public class ResCashin {

    @SerializedName("OperationId")
    private String operationId;
    @SerializedName("RedirectUrl")
    private String redirectUrl;

    public String getOperationId() {
        return operationId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

}
