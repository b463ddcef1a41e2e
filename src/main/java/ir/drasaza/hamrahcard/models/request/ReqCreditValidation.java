/*
 * Pairs a hash with an SMS code and sends them as "hashCode" and "SmsCode". The constructor relies
 * implicitly on ReqBasic's no-argument constructor, so no CSRF token is passed in here.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqCreditValidation extends ReqBasic {
   @SerializedName("hashCode") private String hashCode;
   @SerializedName("SmsCode") private String smsCode;

   public ReqCreditValidation(String hashCode, String smsCode) {
      this.hashCode = hashCode;
      this.smsCode = smsCode;
   }

   public String getHashCode() {
      return hashCode;
   }

   public String getSmsCode() {
      return smsCode;
   }

   public void setHashCode(String hashCode) {
      this.hashCode = hashCode;
   }

   public void setSmsCode(String smsCode) {
      this.smsCode = smsCode;
   }
}
