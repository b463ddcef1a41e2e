/*
 * Holds the same three values as InsuranceDetails, but with an int Price that defaults to 0
 * instead of a nullable Long, and with no @SerializedName annotations; the field names are spelled
 * like those JSON keys.
 */
package ir.drasaza.hamrahcard.models.entity;

import java.io.Serializable;

public class ModelInsuranceDetails implements Serializable {

    int Price;
    String PriceFormat;
    String Title;

    public int getPrice() {
        return Price;
    }

    public String getPriceFormat() {
        return PriceFormat;
    }

    public String getTitle() {
        return Title;
    }

    public void setPrice(int Price) {
        this.Price = Price;
    }

    public void setPriceFormat(String PriceFormat) {
        this.PriceFormat = PriceFormat;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

}
