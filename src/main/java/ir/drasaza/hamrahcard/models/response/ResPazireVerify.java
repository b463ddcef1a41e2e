package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * The verified person of the ETF purchase and the limits of what they may buy.
 */
public class ResPazireVerify {
    @SerializedName("ETFPersonInfo")
    private ETFPersonInfo etfPersonInfo;
    @SerializedName("MaxValue")
    private Long maxValue;
    @SerializedName("PaidValue")
    private Long paidValue;

    public ETFPersonInfo getETFPersonInfo() {
        return etfPersonInfo;
    }

    public Long getMaxValue() {
        return maxValue;
    }

    public Long getPaidValue() {
        return paidValue;
    }
}
