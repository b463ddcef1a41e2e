/*
 * Request whose only own field is sent as "hashCode". The constructor and the captcha-named
 * accessors all read and write that same field.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqCreditReport extends ReqBasic {
   @SerializedName("hashCode") private String hashCode;

   public String getCaptchaCode() {
      return hashCode;
   }

   public void setCaptchaCode(String captchaCode) {
      this.hashCode = captchaCode;
   }

   public ReqCreditReport(String captchaCode) {
      this.hashCode = captchaCode;
   }
}
