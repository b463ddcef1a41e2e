/*
 * Request to cancel fund units, built on ReqBasic, which receives the auth token through
 * super(authToken). Every field is a wrapper type, so a null argument stays null instead of
 * becoming 0.
 */
package ir.drasaza.hamrahcard.models.fund;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqFundRevoke extends ReqBasic {

    /**
     * This field is separate from what the constructor passes to ReqBasic and is never assigned
     * there, so getAuthToken returns null until setAuthToken is called.
     */
    @SerializedName("AuthToken")
    private String authToken;

    /**
     * The key is spelled AmoutRevokeUnit; editing this string changes the JSON key that is sent.
     */
    @SerializedName("AmoutRevokeUnit")
    private Integer revokeUnitCount;

    @SerializedName("LicenseNumber")
    private Long licenseNo;

    /**
     * An Integer, so a code with leading zeros loses them once it is stored here.
     */
    @SerializedName("VerificationCode")
    private Integer verifyCode;

    @SerializedName("FundCode")
    private Integer fundCode;

    public ReqFundRevoke(String authToken, Integer revokeUnitCount, Long licenseNo, Integer verifyCode, Integer fundCode) {
        super(authToken);
        this.revokeUnitCount = revokeUnitCount;
        this.licenseNo = licenseNo;
        this.verifyCode = verifyCode;
        this.fundCode = fundCode;
    }

    public String getAuthToken() {
        return authToken;
    }

    public Integer getFundCode() {
        return fundCode;
    }

    public Long getLicenseNo() {
        return licenseNo;
    }

    public Integer getRevokeUnitCount() {
        return revokeUnitCount;
    }

    public Integer getVerifyCode() {
        return verifyCode;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setFundCode(Integer fundCode) {
        this.fundCode = fundCode;
    }

    public void setLicenseNo(Long licenseNo) {
        this.licenseNo = licenseNo;
    }

    public void setRevokeUnitCount(Integer revokeUnitCount) {
        this.revokeUnitCount = revokeUnitCount;
    }

    public void setVerifyCode(Integer verifyCode) {
        this.verifyCode = verifyCode;
    }
}
