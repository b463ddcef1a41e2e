package ir.drasaza.hamrahcard.models;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the request bodies: carries the CSRF token popped from the token stack as CsrfTokenId.
 */
public class ReqBasic {
    @SerializedName("CsrfTokenId")
    private String csrfToken;

    public ReqBasic() {
    }

    public ReqBasic(String csrfToken) {
        this.csrfToken = csrfToken;
    }

    public String getCsrfToken() {
        return csrfToken;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }
}
