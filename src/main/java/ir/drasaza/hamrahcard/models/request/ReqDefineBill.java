/*
 * Request describing a bill by title, description and bill id, sent as "Title", "Description" and
 * "BillId".
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqDefineBill extends ReqBasic {
   @SerializedName("Title") private String title;
   @SerializedName("Description") private String desc;
   @SerializedName("BillId") private String billId;

   public ReqDefineBill(String csrfToken, String title, String desc, String billId) {
      // The CSRF token is handed to ReqBasic's constructor first, because Java runs the super call
      // before this class's fields are assigned.
      super(csrfToken);
      this.title = title;
      this.desc = desc;
      this.billId = billId;
   }

   public String getBillId() {
      return billId;
   }

   public String getDesc() {
      return desc;
   }

   public String getTitle() {
      return title;
   }

   public void setBillId(String billId) {
      this.billId = billId;
   }

   public void setDesc(String desc) {
      this.desc = desc;
   }

   public void setTitle(String title) {
      this.title = title;
   }
}
