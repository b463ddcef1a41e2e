/*
 * Request that starts a payment-gateway issue order, carrying the amount, a success URL, a failure
 * URL and the fund code. It extends ReqBasic, which receives the auth token through
 * super(authToken).
 */
package ir.drasaza.hamrahcard.models.fund;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqIssueIpg extends ReqBasic
{
    /**
     * The constructor does not assign this field and it has no getter, so it stays null unless
     * setAuthToken is called.
     */
    @SerializedName("AuthToken")
    private String authToken;

    /**
     * The amount is held as text, so the caller decides its formatting; ReqIssue sends the same
     * OrderAmount key as a Long.
     */
    @SerializedName("OrderAmount")
    private String amount;

    @SerializedName("SuccessMobileUrl")
    private String successUrl;

    @SerializedName("FailedMobileUrl")
    private String failedMobileUrl;

    @SerializedName("FundCode")
    private Integer fundCode;

    public ReqIssueIpg(String authToken, String amount, String successUrl, String failedMobileUrl, Integer fundCode) {
        super(authToken);
        this.amount = amount;
        this.successUrl = successUrl;
        this.failedMobileUrl = failedMobileUrl;
        this.fundCode = fundCode;
    }

    public String getAmount() {
        return amount;
    }

    public String getFailedMobileUrl() {
        return failedMobileUrl;
    }

    public Integer getFundCode() {
        return fundCode;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setFailedMobileUrl(String failedMobileUrl) {
        this.failedMobileUrl = failedMobileUrl;
    }

    public void setFundCode(Integer fundCode) {
        this.fundCode = fundCode;
    }

    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }
}
