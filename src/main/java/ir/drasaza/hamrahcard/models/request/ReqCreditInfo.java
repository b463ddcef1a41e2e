/*
 * Builds a credit-info request that routes one national code to either the legal-person or the
 * real-person JSON key, depending on isLegal. The other key is left as an empty string.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqCreditInfo extends ReqBasic {
   /**
    * Both codes start as "" rather than null, so Gson still serializes the unused one as an empty
    * string instead of dropping it.
    */
   @SerializedName("RealPersonNationalCode") private String realNationalCode = "";
   @SerializedName("LegalPersonNationalCode") private String legalNationalCode = "";
   @SerializedName("MobileNumber") private String mobileNo;
   @SerializedName("IsLegal") private Boolean isLegal;

   public ReqCreditInfo(String mobileNo, boolean isLegal, String nationalCode) {
      this.mobileNo = mobileNo;
      this.isLegal = isLegal;
      // Example: isLegal true with code "123" gives LegalPersonNationalCode "123" and
      // RealPersonNationalCode "".
      if (isLegal) {
         this.legalNationalCode = nationalCode;
      } else {
         this.realNationalCode = nationalCode;
      }
   }

   public Boolean getLegal() {
      return isLegal;
   }

   public String getLegalNationalCode() {
      return legalNationalCode;
   }

   public String getMobileNo() {
      return mobileNo;
   }

   public String getRealNationalCode() {
      return realNationalCode;
   }

   /**
    * Changing the flag here does not move an already stored code to the other key.
    */
   public void setLegal(Boolean legal) {
      isLegal = legal;
   }

   public void setLegalNationalCode(String legalNationalCode) {
      this.legalNationalCode = legalNationalCode;
   }

   public void setMobileNo(String mobileNo) {
      this.mobileNo = mobileNo;
   }

   public void setRealNationalCode(String realNationalCode) {
      this.realNationalCode = realNationalCode;
   }
}
