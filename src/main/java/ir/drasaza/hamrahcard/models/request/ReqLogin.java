/*
 * Login request carrying a CSRF token, user name, password and captcha code under the keys
 * "CsrfTokenId", "UserName", "Password" and "CaptchaCode". It does not extend ReqBasic and holds
 * the token as its own field.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

public class ReqLogin {
   @SerializedName("CsrfTokenId") private String csrfToken;
   @SerializedName("UserName") private String userName;
   @SerializedName("Password") private String password;
   @SerializedName("CaptchaCode") private String captchaCode;

   /**
    * Creates an empty instance. captchaCode has no setter, so it can only be given through the
    * four-argument constructor.
    */
   public ReqLogin() {
   }

   public String getCaptchaCode() {
      return captchaCode;
   }

   public String getCsrfToken() {
      return csrfToken;
   }

   public String getPassword() {
      return password;
   }

   public String getUserName() {
      return userName;
   }

   public void setCsrfToken(String csrfToken) {
      this.csrfToken = csrfToken;
   }

   public void setPassword(String password) {
      this.password = password;
   }

   public void setUserName(String userName) {
      this.userName = userName;
   }


   /**
    * Stores the four values in declaration order.
    */
   public ReqLogin(String csrfToken, String username, String password, String captchaCode) {
      this.csrfToken = csrfToken;
      this.userName = username;
      this.password = password;
      this.captchaCode = captchaCode;
   }
}
