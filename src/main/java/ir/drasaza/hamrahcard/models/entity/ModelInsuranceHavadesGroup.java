/*
 * Holds one insurance group as plain mutable data: text fields, a numeric price with two
 * price-format strings, group and type codes, and a nested list of ModelInsuranceDetails. Every
 * accessor reads or writes its field directly, with no checks, copying or defaults, so unset
 * strings and the list stay null and the ints stay 0. Implementing Serializable lets instances
 * travel as serialized objects, but that works only if ModelInsuranceDetails and the list
 * implementation are serializable too.
 */
package ir.drasaza.hamrahcard.models.entity;

import java.io.Serializable;
import java.util.List;

public class ModelInsuranceHavadesGroup implements Serializable {

    String Description;
    String GroupTitle;
    String PriceFormat;
    String PriceFormatTitle;
    String Title;
    int InsuranceGroupCode;
    int InsuranceTypeId;
    int Price;
    /**
     * The setter stores the caller's list reference itself, so a change made through either
     * reference is seen through the other.
     */
    List<ModelInsuranceDetails> insuranceDetailslist;

    public String getDescription() {
        return Description;
    }

    public String getGroupTitle() {
        return GroupTitle;
    }

    public List<ModelInsuranceDetails> getInsuranceDetailslist() {
        return insuranceDetailslist;
    }

    public int getInsuranceGroupCode() {
        return InsuranceGroupCode;
    }

    public int getInsuranceTypeId() {
        return InsuranceTypeId;
    }

    public int getPrice() {
        return Price;
    }

    public String getPriceFormat() {
        return PriceFormat;
    }

    public String getPriceFormatTitle() {
        return PriceFormatTitle;
    }

    public String getTitle() {
        return Title;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setGroupTitle(String groupTitle) {
        GroupTitle = groupTitle;
    }

    public void setInsuranceDetailslist(List<ModelInsuranceDetails> insuranceDetailslist) {
        this.insuranceDetailslist = insuranceDetailslist;
    }

    public void setInsuranceGroupCode(int insuranceGroupCode) {
        InsuranceGroupCode = insuranceGroupCode;
    }

    public void setInsuranceTypeId(int insuranceTypeId) {
        InsuranceTypeId = insuranceTypeId;
    }

    public void setPrice(int price) {
        Price = price;
    }

    public void setPriceFormat(String priceFormat) {
        PriceFormat = priceFormat;
    }

    public void setPriceFormatTitle(String priceFormatTitle) {
        PriceFormatTitle = priceFormatTitle;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
