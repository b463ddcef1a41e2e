package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

/**
 * Cancels one fund order; the fund session's token goes in AuthToken.
 */
public class ReqCancelOrder extends ReqBasic {
    @SerializedName("FundOrderId")
    private long fundOrderId;
    @SerializedName("FundCode")
    private Integer fundId;
    @SerializedName("AuthToken")
    private String authToken;

    public ReqCancelOrder(String csrfToken, long fundOrderId, Integer fundId) {
        super(csrfToken);
        this.fundOrderId = fundOrderId;
        this.fundId = fundId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
