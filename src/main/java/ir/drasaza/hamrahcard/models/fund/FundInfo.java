/*
 * Request body that adds a fund code and an auth token to the fields inherited from ReqBasic. Gson
 * writes the two added fields under the keys "FundCode" and "AuthToken".
 */
package ir.drasaza.hamrahcard.models.fund;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class FundInfo extends ReqBasic{
    @SerializedName("FundCode")
    private Long FundCode;

    @SerializedName("AuthToken")
    private String AuthToken;

    public String getAuthToken() {
        return AuthToken;
    }

    public Long getFundCode() {
        return FundCode;
    }

    public void setAuthToken(String authToken) {
        AuthToken = authToken;
    }

    public void setFundCode(Long fundCode) {
        FundCode = fundCode;
    }

    @Override
    public String toString() {
        // Prints only the two fields declared in this class, not any from ReqBasic; a null
        // FundCode prints as the text null.
        return "FundInfo{" +
                "FundCode='" + FundCode + '\'' +
                ", AuthToken='" + AuthToken + '\'' +
                '}';
    }
}
