/*
 * Wraps one account number, sent as AccountNumber, in a request body that extends ReqBasic.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqSheba extends ReqBasic {
    /**
     * Calls ReqBasic's no-argument constructor implicitly, so no CSRF token is set; the
     * two-argument constructor below passes one up.
     */
    public ReqSheba(String accountNumber) {
        AccountNumber = accountNumber;
    }

    @SerializedName("AccountNumber")
    private String AccountNumber;

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public ReqSheba(String csrfToken, String accountNumber) {
        super(csrfToken);
        AccountNumber = accountNumber;
    }
}
