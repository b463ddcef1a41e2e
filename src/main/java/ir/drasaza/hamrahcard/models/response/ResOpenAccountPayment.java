/*
 * Holds the result of an open-account payment request. Gson fills it from JSON using the keys
 * named in each SerializedName annotation, and callers read the values through the getters.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

public class ResOpenAccountPayment {
    @SerializedName("SystemTrackingCode")
    private String systemTrackingCode;
    @SerializedName("RedirectUrlPage")
    private String redirectUrlPage;
    @SerializedName("Description")
    private String description;
    /**
     * Read as a double, so a fractional JSON number keeps its fraction; a missing key leaves 0.0.
     */
    @SerializedName("Amount")
    private double amount;

    /**
     * Gson builds the object with this empty constructor, then sets the fields by reflection.
     */
    public ResOpenAccountPayment() {
    }

    public double getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getRedirectUrlPage() {
        return redirectUrlPage;
    }

    public String getSystemTrackingCode() {
        return systemTrackingCode;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRedirectUrlPage(String redirectUrlPage) {
        this.redirectUrlPage = redirectUrlPage;
    }

    public void setSystemTrackingCode(String systemTrackingCode) {
        this.systemTrackingCode = systemTrackingCode;
    }
}
