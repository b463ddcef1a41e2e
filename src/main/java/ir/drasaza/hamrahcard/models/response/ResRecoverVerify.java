/*
 * Holds the reply of a recovery verification step: the national code and the customer name, both
 * read as strings from the JSON keys in the annotations.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

public class ResRecoverVerify {
    @SerializedName("NationalCode")
    private String nationalCode;
    @SerializedName("CustomerName")
    private String customerName;

    public String getCustomerName() {
        return customerName;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }
}
