/*
 * Starts a bill action for a bill id and a mobile number, sent as "BillId" and "MobileNumber". The
 * CSRF token is handed to ReqBasic.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqInitBill extends ReqBasic {
   @SerializedName("BillId") private String billId;
   @SerializedName("MobileNumber") private String mobileNo;

   /**
    * This is the only constructor. Each argument is stored unchanged, with no null or format
    * check.
    */
   public ReqInitBill(String csrfToken, String billId, String mobileNo) {
      super(csrfToken);
      this.billId = billId;
      this.mobileNo = mobileNo;
   }

   public String getBillId() {
      return billId;
   }

   public String getMobileNo() {
      return mobileNo;
   }

   public void setBillId(String billId) {
      this.billId = billId;
   }

   public void setMobileNo(String mobileNo) {
      this.mobileNo = mobileNo;
   }
}
