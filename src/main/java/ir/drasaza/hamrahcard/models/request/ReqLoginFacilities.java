/*
 * Wraps one string sent under the lower-case key "cms". It does not extend ReqBasic and has no
 * token field.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

public class ReqLoginFacilities {
   @SerializedName("cms") private String cms;

   public ReqLoginFacilities(String cms) {
      this.cms = cms;
   }

   public String getCms() {
      return cms;
   }

   public void setCms(String cms) {
      this.cms = cms;
   }
}
