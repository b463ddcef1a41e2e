/*
 * Describes one charge offer parsed by Gson, in which every value, including the charge amount,
 * arrives as a string. Several field names differ from their JSON keys, such as chargeVal for
 * "ChargeValue" and persianOperatorName for "PersianOperatorType", so the annotations decide the
 * mapping, not the names.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

public class ResChargeOffer {
    @SerializedName("ChargeValueFormat")
    private String chargeValueFormat;

    /**
     * Renaming this field keeps parsing intact because the annotation fixes the key, but changing
     * the annotation string breaks it.
     */
    @SerializedName("ChargeValue")
    private String chargeVal;

    @SerializedName("OperatorType")
    private String operatorType;

    @SerializedName("OperatorTypeName")
    private String operatorTypeName;

    @SerializedName("PersianOperatorType")
    private String persianOperatorName;

    public String getChargeVal() {
        return chargeVal;
    }

    public String getChargeValueFormat() {
        return chargeValueFormat;
    }

    public String getOperatorType() {
        return operatorType;
    }

    public String getOperatorTypeName() {
        return operatorTypeName;
    }

    public String getPersianOperatorName() {
        return persianOperatorName;
    }

    public void setChargeVal(String chargeVal) {
        this.chargeVal = chargeVal;
    }

    public void setChargeValueFormat(String chargeValueFormat) {
        this.chargeValueFormat = chargeValueFormat;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public void setOperatorTypeName(String operatorTypeName) {
        this.operatorTypeName = operatorTypeName;
    }

    public void setPersianOperatorName(String persianOperatorName) {
        this.persianOperatorName = persianOperatorName;
    }
}
