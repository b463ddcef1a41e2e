package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * The short form of a fund that a fund list row shows (see
 * models.fund.Fund and ui.viewholder.FundHolder): its abbreviation, its code and its website.
 */
public class ResFundMini {
    @SerializedName("FundAbbreviation")
    private String fundAbbr;

    @SerializedName("FundCode")
    private Long fundCode;

    @SerializedName("WebSiteUrl")
    private String webSiteUrl;

    public String getFundAbbr() {
        return fundAbbr;
    }

    public Long getFundCode() {
        return fundCode;
    }

    public String getWebSiteUrl() {
        return webSiteUrl;
    }
}
