/*
 * Gson-mapped holder for one string sent or read under the JSON key cms.
 */
package ir.drasaza.hamrahcard.models.response.facilities;

import com.google.gson.annotations.SerializedName;

public class FacilitiesRejectPdfInput {
    @SerializedName("cms")
    private String cms;

    public String getCms() {
        return cms;
    }

    public void setCms(String cms) {
        this.cms = cms;
    }
}
