/*
 * Builds the request body that sends a fund code, written by Gson under FundCode, together with
 * the CSRF token handed to ReqBasic.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqNavInfo extends ReqBasic{
    @SerializedName("FundCode")
    private Integer fundCode;

    /**
     * fundCode is a boxed Integer, so a null argument is accepted and kept as null.
     */
    public ReqNavInfo(String csrfToken , Integer fundCode) {
        super(csrfToken);
        this.fundCode = fundCode;
    }

    public Integer getFundCode() {
        return fundCode;
    }

    public void setFundCode(Integer fundCode) {
        this.fundCode = fundCode;
    }
}
