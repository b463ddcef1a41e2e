/*
 * Second recovery request. It repeats the identity fields from step one and adds the verification
 * code and the new password pair. The constructor fills all eight fields, including the CSRF
 * token, so the object is complete as soon as it is built. Nothing here compares password with
 * confirmPass; both are sent exactly as given.
 */
package ir.drasaza.hamrahcard.models.fund;

import com.google.gson.annotations.SerializedName;

public class ReqFundRecoverStep2 {
    @SerializedName("CsrfTokenId")
    private String csrfToken;

    /**
     * The key is UserName with a capital N, unlike the Username key of the login request.
     */
    @SerializedName("UserName")
    private String username;

    @SerializedName("NationalCode")
    private String nationalCode;

    @SerializedName("MobileNo")
    private String mobileNo;

    /**
     * Held as a String here, whereas the revoke request sends VerificationCode as an Integer, so
     * leading zeros survive only in this request.
     */
    @SerializedName("VerificationCode")
    private String verifyCode;

    @SerializedName("Password")
    private String password;

    @SerializedName("ConfirmPassword")
    private String confirmPass;

    @SerializedName("FundCode")
    private int fundCode;

    public ReqFundRecoverStep2(String csrfToken, String username, String nationalCode, String mobileNo, String verifyCode, String password, String confirmPass, int fundCode) {
        this.csrfToken = csrfToken;
        this.username = username;
        this.nationalCode = nationalCode;
        this.mobileNo = mobileNo;
        this.verifyCode = verifyCode;
        this.password = password;
        this.confirmPass = confirmPass;
        this.fundCode = fundCode;
    }

    public String getConfirmPass() {
        return confirmPass;
    }

    public String getCsrfToken() {
        return csrfToken;
    }

    public int getFundCode() {
        return fundCode;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setConfirmPass(String confirmPass) {
        this.confirmPass = confirmPass;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }

    public void setFundCode(int fundCode) {
        this.fundCode = fundCode;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
