/*
 * Gift request with phone, gift title and gift code, sent under "Phone", "GiftTitle" and
 * "GiftCode".
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqGetGif extends ReqBasic {
   @SerializedName("Phone") private String phone;
   /**
    * The JSON key here is "GiftTitle", the same key ReqLottery uses for its giftTitle, while the
    * Java name says amount.
    */
   @SerializedName("GiftTitle") private String giftAmount;
   @SerializedName("GiftCode") private String giftCode;

   /**
    * Leaves all three fields null and relies on ReqBasic's no-argument constructor. Gson omits the
    * null fields by default.
    */
   public ReqGetGif() {
   }

   public String getGiftAmount() {
      return giftAmount;
   }

   public String getGiftCode() {
      return giftCode;
   }

   public String getPhone() {
      return phone;
   }

   public void setGiftAmount(String giftAmount) {
      this.giftAmount = giftAmount;
   }

   public void setGiftCode(String giftCode) {
      this.giftCode = giftCode;
   }

   public void setPhone(String phone) {
      this.phone = phone;
   }

   /**
    * Passes the token up to ReqBasic before storing the gift details.
    */
   public ReqGetGif(String csrfToken, String phone, String giftAmount, String giftCode) {
      super(csrfToken);
      this.phone = phone;
      this.giftAmount = giftAmount;
      this.giftCode = giftCode;
   }
}
