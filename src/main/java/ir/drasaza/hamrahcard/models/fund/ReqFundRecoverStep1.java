/*
 * First request of the account-recovery flow, carrying the national code and mobile number under
 * Gson keys. It implements Serializable without declaring a serialVersionUID, so adding or
 * removing a field changes the computed one, and copies serialized before the change will not read
 * back.
 */
package ir.drasaza.hamrahcard.models.fund;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReqFundRecoverStep1 implements Serializable
{
    @SerializedName("CsrfTokenId")
    private String csrfToken;

    @SerializedName("NationalCode")
    private String nationalCode;

    /**
     * The key is mobileNo with a lowercase m, whereas the second recovery request sends MobileNo.
     */
    @SerializedName("mobileNo")
    private String mobileNo;

    @SerializedName("FundCode")
    private int fundCode;

    /**
     * The constructor does not set it and it has no getter; it stays null unless setAuthToken is
     * called.
     */
    @SerializedName("AuthToken")
    private String authToken;

    public ReqFundRecoverStep1(String csrfToken, String nationalCode, String mobileNo, int fundCode) {
        this.csrfToken = csrfToken;
        this.nationalCode = nationalCode;
        this.mobileNo = mobileNo;
        this.fundCode = fundCode;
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

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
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
}
