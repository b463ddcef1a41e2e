/*
 * Gson-mapped holder for one string under the JSON key signedPDF; the field, getter and setter
 * keep that capitalization.
 */
package ir.drasaza.hamrahcard.models.response.facilities;

import com.google.gson.annotations.SerializedName;

public class FacilitiesSignPdfInput {
    @SerializedName("signedPDF")
    private String signedPDF;

    public String getSignedPDF() {
        return signedPDF;
    }

    public void setSignedPDF(String signedPDF) {
        this.signedPDF = signedPDF;
    }
}
