/*
 * Holds a cash-out amount and a CSRF token in one flat object; it does not extend ReqBasic, so the
 * token is stored and serialized here under CsrfTokenId.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

public class ReqCashoutStep1 {
    @SerializedName("CsrfTokenId")
    private String csrfToken;
    @SerializedName("Amount")
    private long amount;

    public ReqCashoutStep1(String csrfToken, long amount) {
        this.csrfToken = csrfToken;
        this.amount = amount;
    }

    public long getAmount() {
        return amount;
    }

    public String getCsrfToken() {
        return csrfToken;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }
}
