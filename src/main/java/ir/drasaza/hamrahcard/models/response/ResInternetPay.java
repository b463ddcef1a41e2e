/*
 * Gson fills this holder with two reference codes, a date and a tracking code, all plain strings.
 * The getters and setters pass the values through unchanged.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

public class ResInternetPay {
    /**
     * Only the annotation ties the JSON key, spelled Refrence, to the field named RefCode, and the
     * same holds for the bill code below.
     */
    @SerializedName("BuyPackageRefrenceCode")
    private String buyPackageRefCode;
    /**
     * Maps InternetChargeDate to the shorter name date. The value stays a string and is never
     * parsed.
     */
    @SerializedName("InternetChargeDate")
    private String date;
    @SerializedName("PayBillRefrenceCode")
    private String payBillRefCode;
    @SerializedName("SystemTrackingCode")
    private String systemTrackingCode;

    public String getBuyPackageRefCode() {
        return buyPackageRefCode;
    }

    public String getDate() {
        return date;
    }

    public String getPayBillRefCode() {
        return payBillRefCode;
    }

    public String getSystemTrackingCode() {
        return systemTrackingCode;
    }

    public void setBuyPackageRefCode(String buyPackageRefCode) {
        this.buyPackageRefCode = buyPackageRefCode;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPayBillRefCode(String payBillRefCode) {
        this.payBillRefCode = payBillRefCode;
    }

    public void setSystemTrackingCode(String systemTrackingCode) {
        this.systemTrackingCode = systemTrackingCode;
    }
}
