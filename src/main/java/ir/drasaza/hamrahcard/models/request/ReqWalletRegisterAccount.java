/*
 * Holds a card number, its second PIN and a CSRF token id as the body of a wallet account
 * registration request. It keeps the token itself instead of extending ReqBasic.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

public class ReqWalletRegisterAccount {
    @SerializedName("CsrfTokenId")
    private String csrfToken ;

    @SerializedName("CardNumber")
    private String cardNo ;

    @SerializedName("Pin2")
    private String pin2 ;

    public String getCardNo() {
        return cardNo;
    }

    public String getCsrfToken() {
        return csrfToken;
    }

    public String getPin2() {
        return pin2;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }

    public void setPin2(String pin2) {
        this.pin2 = pin2;
    }

    /**
     * Token first, then card number, then PIN; all three are Strings, so the compiler cannot check
     * their order.
     */
    public ReqWalletRegisterAccount(String csrfToken, String cardNo, String pin2) {
        this.csrfToken = csrfToken;
        this.cardNo = cardNo;
        this.pin2 = pin2;
    }
}
