/*
 * Login request body whose five fields Gson writes under the keys given in their @SerializedName
 * annotations. Unlike the logout request, the constructor takes the CSRF token and the captcha
 * answer up front, so a freshly built object needs no setter calls before it is serialized.
 */
package ir.drasaza.hamrahcard.models.fund;

import com.google.gson.annotations.SerializedName;

public class ReqFundLogin
{
    @SerializedName("CsrfTokenId")
    private String csrfToken;

    @SerializedName("Username")
    private String username;

    /**
     * The password is held and serialized as a plain String; nothing in this class masks or
     * transforms it.
     */
    @SerializedName("Password")
    private String password;

    @SerializedName("CaptchaCode")
    private String captchaCode;

    /**
     * A primitive int, so a fund code is always written and can never be null.
     */
    @SerializedName("FundCode")
    private int fundCode;


    public ReqFundLogin(String csrfToken, String username, String password, String captchaCode, int fundCode) {
        this.csrfToken = csrfToken;
        this.username = username;
        this.password = password;
        this.captchaCode = captchaCode;
        this.fundCode = fundCode;
    }

    public String getCaptchaCode() {
        return captchaCode;
    }

    public String getCsrfToken() {
        return csrfToken;
    }

    public int getFundCode() {
        return fundCode;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }

    public void setFundCode(int fundCode) {
        this.fundCode = fundCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
