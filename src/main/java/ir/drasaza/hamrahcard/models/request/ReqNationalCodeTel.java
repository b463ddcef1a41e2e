/*
 * Pairs a national code with a mobile phone number, sent as "NationalCode" and "Phone". The CSRF
 * token is handed to ReqBasic.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqNationalCodeTel extends ReqBasic {
   @SerializedName("NationalCode") private String nationalCode;
   /**
    * The Java field is mobliePhoneNo, and its getter and setter use that same spelling, but the
    * JSON key is simply "Phone".
    */
   @SerializedName("Phone") private String mobliePhoneNo;

   public ReqNationalCodeTel(String csrfToken, String nationalCode, String mobliePhoneNo) {
      super(csrfToken);
      this.nationalCode = nationalCode;
      this.mobliePhoneNo = mobliePhoneNo;
   }

   public String getMobliePhoneNo() {
      return mobliePhoneNo;
   }

   public String getNationalCode() {
      return nationalCode;
   }

   public void setMobliePhoneNo(String mobliePhoneNo) {
      this.mobliePhoneNo = mobliePhoneNo;
   }

   public void setNationalCode(String nationalCode) {
      this.nationalCode = nationalCode;
   }
}
