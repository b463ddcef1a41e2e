/*
 * Request body for ending a fund session, written by Gson under the keys in each @SerializedName,
 * so the JSON names rather than the Java names are what get sent. The constructor fills the token,
 * username and fund code. The CSRF token is not a constructor argument, so it stays null until
 * setCsrfToken is called.
 */
package ir.drasaza.hamrahcard.models.fund;

import com.google.gson.annotations.SerializedName;

public class ReqFundLogOut {
    @SerializedName("CsrfTokenId")
    private String csrfToken;

    @SerializedName("AuthToken")
    private String authToken;

    /**
     * Sent under FundUsername, unlike the Username key that the login request uses.
     */
    @SerializedName("FundUsername")
    private String username;

    @SerializedName("FundCode")
    private int fundCode;

    public ReqFundLogOut(String authToken, String username, int fundCode) {
        this.authToken = authToken;
        this.username = username;
        this.fundCode = fundCode;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getCsrfToken() {
        return csrfToken;
    }

    public int getFundCode() {
        return fundCode;
    }

    public String getUsername() {
        return username;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }

    public void setFundCode(int fundCode) {
        this.fundCode = fundCode;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
