/*
 * Holds one priced line item in a CoronaSubplan's insuranceDetails list, filled by Gson from the
 * "Price", "PriceFormat" and "Title" keys. It is Serializable so the parent plan can be serialized
 * together with its list, and price is a boxed Long that is null when the key is missing.
 */
package ir.drasaza.hamrahcard.models.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InsuranceDetails implements Serializable {

    @SerializedName("Price")
    private Long price;
    @SerializedName("PriceFormat")
    private String priceFormat;
    @SerializedName("Title")
    private String title;

    public Long getPrice() {
        return price;
    }

    public String getPriceFormat() {
        return priceFormat;
    }

    public String getTitle() {
        return title;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public void setPriceFormat(String priceFormat) {
        this.priceFormat = priceFormat;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
