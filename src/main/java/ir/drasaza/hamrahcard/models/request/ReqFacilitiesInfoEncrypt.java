/*
 * Holds a national code for a facilities request. With no annotation, Gson uses the field name
 * itself, so the key is "NationalId".
 */
package ir.drasaza.hamrahcard.models.request;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqFacilitiesInfoEncrypt extends ReqBasic {
   private String NationalId;

   public ReqFacilitiesInfoEncrypt(String nationalCode) {
      this.NationalId = nationalCode;
   }

   public String getNationalId() {
      return NationalId;
   }
}
