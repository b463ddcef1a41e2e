/*
 * Request carrying one boolean, sent as "MustBePublicKey", which is false until the setter is
 * called. toString prints only that flag and none of the inherited ReqBasic state.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqGetCardList extends ReqBasic {
   @SerializedName("MustBePublicKey")
   private boolean mustBePublicKey;

   public boolean isMustBePublicKey() {
      return mustBePublicKey;
   }

   public void setMustBePublicKey(boolean mustBePublicKey) {
      this.mustBePublicKey = mustBePublicKey;
   }

   @Override
   public String toString() {
      return "ReqGetCardList{" +
              "mustBePublicKey=" + mustBePublicKey +
              '}';
   }
}
