/*
 * Holds a set of fund figures that Gson reads from JSON: the LastNavDate, fund capital, purchase,
 * sale and statistic values, and a percentage coefficient. Most figures come in pairs, a raw
 * number and a matching Format string. The class keeps both exactly as given and never converts
 * one into the other. Every field is a boxed type or String, so missing keys leave nulls. The
 * class is Serializable.
 */
package ir.drasaza.hamrahcard.models.fund;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResNavInfo implements Serializable {

    /**
     * The date is kept as the raw JSON string; no parsing or format check happens here.
     */
    @SerializedName("LastNavDate")
    private String lastNavDate;

    @SerializedName("FundCapital")
    private Long fundCapital;

    @SerializedName("PurchaseUnit")
    private Long purchaseUnit;

    @SerializedName("PurchaseUnitFormat")
    private String purchaseUnitFormat;

    @SerializedName("PurchaseNav")
    private Long purchaseNav;

    @SerializedName("PurchaseNavFormat")
    private String purchaseNavFormat;

    /**
     * Being an Integer, this holds values only up to 2147483647, unlike the Long purchaseUnit.
     */
    @SerializedName("SaleUnit")
    private Integer saleUnit;

    @SerializedName("SaleUnitFormat")
    private String saleUnitFormat;

    @SerializedName("TotalFundCapitalPureFormat")
    private String totalFundCapitalPureFormat;

    /**
     * Held as a String, unlike the Long purchaseNav and statisticNav, so any arithmetic on it
     * needs parsing first.
     */
    @SerializedName("SaleNav")
    private String saleNav;

    @SerializedName("SaleNavFormat")
    private String saleNavFormat;

    @SerializedName("FundCapitalFormat")
    private String fundCapitalFormat;

    @SerializedName("StatisticNav")
    private Long statisticNav;

    @SerializedName("StatisticNavFormat")
    private String statisticNavFormat;

    // Field name is the JSON key
    private Float PercentageCoefficient;

    public Long getFundCapital() {
        return fundCapital;
    }

    public String getFundCapitalFormat() {
        return fundCapitalFormat;
    }

    public String getLastNavDate() {
        return lastNavDate;
    }

    /**
     * Unboxes the Float field to a primitive float, so it throws NullPointerException when the
     * PercentageCoefficient key was absent and the setter was never called.
     */
    public float getPercentageCoefficient() {
        return PercentageCoefficient;
    }

    public Long getPurchaseNav() {
        return purchaseNav;
    }

    public String getPurchaseNavFormat() {
        return purchaseNavFormat;
    }

    public Long getPurchaseUnit() {
        return purchaseUnit;
    }

    public String getPurchaseUnitFormat() {
        return purchaseUnitFormat;
    }

    public String getSaleNav() {
        return saleNav;
    }

    public String getSaleNavFormat() {
        return saleNavFormat;
    }

    public Integer getSaleUnit() {
        return saleUnit;
    }

    public String getSaleUnitFormat() {
        return saleUnitFormat;
    }

    public Long getStatisticNav() {
        return statisticNav;
    }

    public String getStatisticNavFormat() {
        return statisticNavFormat;
    }

    public String getTotalFundCapitalPureFormat() {
        return totalFundCapitalPureFormat;
    }

    public void setFundCapital(Long fundCapital) {
        this.fundCapital = fundCapital;
    }

    public void setFundCapitalFormat(String fundCapitalFormat) {
        this.fundCapitalFormat = fundCapitalFormat;
    }

    public void setLastNavDate(String lastNavDate) {
        this.lastNavDate = lastNavDate;
    }

    /**
     * Takes a primitive float and boxes it, so once a value is set through here the getter can no
     * longer hit a null.
     */
    public void setPercentageCoefficient(float percentageCoefficient) {
        this.PercentageCoefficient = percentageCoefficient;
    }

    public void setPurchaseNav(Long purchaseNav) {
        this.purchaseNav = purchaseNav;
    }

    public void setPurchaseNavFormat(String purchaseNavFormat) {
        this.purchaseNavFormat = purchaseNavFormat;
    }

    public void setPurchaseUnit(Long purchaseUnit) {
        this.purchaseUnit = purchaseUnit;
    }

    public void setPurchaseUnitFormat(String purchaseUnitFormat) {
        this.purchaseUnitFormat = purchaseUnitFormat;
    }

    public void setSaleNav(String saleNav) {
        this.saleNav = saleNav;
    }

    public void setSaleNavFormat(String saleNavFormat) {
        this.saleNavFormat = saleNavFormat;
    }

    public void setSaleUnit(Integer saleUnit) {
        this.saleUnit = saleUnit;
    }

    public void setSaleUnitFormat(String saleUnitFormat) {
        this.saleUnitFormat = saleUnitFormat;
    }

    public void setStatisticNav(Long statisticNav) {
        this.statisticNav = statisticNav;
    }

    public void setStatisticNavFormat(String statisticNavFormat) {
        this.statisticNavFormat = statisticNavFormat;
    }

    public void setTotalFundCapitalPureFormat(String totalFundCapitalPureFormat) {
        this.totalFundCapitalPureFormat = totalFundCapitalPureFormat;
    }
}
