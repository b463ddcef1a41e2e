/*
 * Lottery request with phone and gift title, sent as "Phone" and "GiftTitle". It has three
 * constructors: no arguments, token only, or token with both values. The first two leave phone and
 * gift title null until they are set.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqLottery extends ReqBasic {
   @SerializedName("Phone") private String phone;
   @SerializedName("GiftTitle") private String giftTitle;

   public ReqLottery() {
   }

   public String getGiftTitle() {
      return giftTitle;
   }

   public String getPhone() {
      return phone;
   }

   public void setGiftTitle(String giftTitle) {
      this.giftTitle = giftTitle;
   }

   public void setPhone(String phone) {
      this.phone = phone;
   }


   /**
    * Passes only the token to ReqBasic. With phone and giftTitle null, Gson by default sends
    * neither key.
    */
   public ReqLottery(String csrfToken) {
      super(csrfToken);
   }

   public ReqLottery(String csrfToken, String phone, String giftTitle) {
      super(csrfToken);
      this.phone = phone;
      this.giftTitle = giftTitle;
   }
}
