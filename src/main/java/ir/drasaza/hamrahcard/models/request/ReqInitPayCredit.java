/*
 * Starts a credit payment identified by a hash code. The request also carries mobile URLs for the
 * success and failure outcomes, sent as "SuccessMobileUrl", "FailedMobileUrl" and "HashCode".
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqInitPayCredit extends ReqBasic {
   @SerializedName("SuccessMobileUrl") private String successMobileUrl;
   @SerializedName("FailedMobileUrl") private String failedMobileUrl;
   /**
    * The key is "HashCode" with a capital H, unlike the lower-case "hashCode" used by
    * ReqCreditValidation and ReqCreditReport. Gson writes each key exactly as annotated, so the
    * two spellings produce different JSON keys.
    */
   @SerializedName("HashCode") private String hashCode;

   /**
    * No CSRF token is passed here, and ReqBasic's no-argument constructor runs implicitly.
    */
   public ReqInitPayCredit(String successMobileUrl, String failedMobileUrl, String hashCode) {
      this.successMobileUrl = successMobileUrl;
      this.failedMobileUrl = failedMobileUrl;
      this.hashCode = hashCode;
   }

   public String getFailedMobileUrl() {
      return failedMobileUrl;
   }

   public String getHashCode() {
      return hashCode;
   }

   public String getSuccessMobileUrl() {
      return successMobileUrl;
   }

   public void setFailedMobileUrl(String failedMobileUrl) {
      this.failedMobileUrl = failedMobileUrl;
   }

   public void setHashCode(String hashCode) {
      this.hashCode = hashCode;
   }

   public void setSuccessMobileUrl(String successMobileUrl) {
      this.successMobileUrl = successMobileUrl;
   }
}
