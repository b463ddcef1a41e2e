/*
 * Describes one insurance sub-plan that Gson reads from JSON through the @SerializedName keys,
 * including a nested list of InsuranceDetails entries. It implements Serializable, and since
 * InsuranceDetails does too, the whole object graph can be written out. The numeric fields are
 * boxed Long, so a missing key gives null, and unboxing such a value into a long throws
 * NullPointerException.
 */
package ir.drasaza.hamrahcard.models.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CoronaSubplan implements Serializable {
    @SerializedName("Description")
    private String desc;
    /**
     * Read from "PriceFormatTitle", not "NetPriceFormatTitle", which feeds netPriceTitle;
     * "PriceFormat" feeds priceFormat, so three similar keys go to three different fields.
     */
    @SerializedName("PriceFormatTitle")
    private String formatTitle;
    /**
     * Null when the key is missing; when the key is present, Gson builds an ArrayList, which is
     * serializable. The getter returns the stored list itself, so changes made through it show in
     * this object.
     */
    @SerializedName("InsuranceDetails")
    private List<InsuranceDetails> insuranceDetails;
    @SerializedName("InsuranceName")
    private String insuranceName;
    @SerializedName("InsuranceTypeId")
    private Long insuranceTypeId;
    /**
     * Filled from "PersianInsuranceType", a text value, while insuranceTypeId holds the numeric id
     * from "InsuranceTypeId".
     */
    @SerializedName("PersianInsuranceType")
    private String insuranceTypeKind;
    /**
     * netPrice and price come from separate keys, and this class does not compute one from the
     * other; netPriceFormat and priceFormat hold their text forms alongside them.
     */
    @SerializedName("NetPrice")
    private Long netPrice;
    @SerializedName("NetPriceFormat")
    private String netPriceFormat;
    @SerializedName("NetPriceFormatTitle")
    private String netPriceTitle;
    @SerializedName("Price")
    private Long price;
    @SerializedName("PriceFormat")
    private String priceFormat;
    @SerializedName("TahodKind")
    private Long tahodKind;

    public String getDesc() {
        return desc;
    }

    public String getFormatTitle() {
        return formatTitle;
    }

    public List<InsuranceDetails> getInsuranceDetails() {
        return insuranceDetails;
    }

    public String getInsuranceName() {
        return insuranceName;
    }

    public Long getInsuranceTypeId() {
        return insuranceTypeId;
    }

    public String getInsuranceTypeKind() {
        return insuranceTypeKind;
    }

    public Long getNetPrice() {
        return netPrice;
    }

    public String getNetPriceFormat() {
        return netPriceFormat;
    }

    public String getNetPriceTitle() {
        return netPriceTitle;
    }

    public Long getPrice() {
        return price;
    }

    public String getPriceFormat() {
        return priceFormat;
    }

    public Long getTahodKind() {
        return tahodKind;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFormatTitle(String formatTitle) {
        this.formatTitle = formatTitle;
    }

    public void setInsuranceDetails(List<InsuranceDetails> insuranceDetails) {
        this.insuranceDetails = insuranceDetails;
    }

    public void setInsuranceName(String insuranceName) {
        this.insuranceName = insuranceName;
    }

    public void setInsuranceTypeId(Long insuranceTypeId) {
        this.insuranceTypeId = insuranceTypeId;
    }

    public void setInsuranceTypeKind(String insuranceTypeKind) {
        this.insuranceTypeKind = insuranceTypeKind;
    }

    public void setNetPrice(Long netPrice) {
        this.netPrice = netPrice;
    }

    public void setNetPriceFormat(String netPriceFormat) {
        this.netPriceFormat = netPriceFormat;
    }

    public void setNetPriceTitle(String netPriceTitle) {
        this.netPriceTitle = netPriceTitle;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public void setPriceFormat(String priceFormat) {
        this.priceFormat = priceFormat;
    }

    public void setTahodKind(Long tahodKind) {
        this.tahodKind = tahodKind;
    }
}
