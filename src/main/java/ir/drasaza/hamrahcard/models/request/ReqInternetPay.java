/*
 * Request to buy an internet package paid by card. It sends package code and cost, phone number,
 * card number, PIN2 and operator type, plus CVV2 and expiry fields that the constructor does not
 * set. Those three stay null until their setters are called, and Gson then omits them by default.
 * getOperatorType and setOperatorType work on the field serialized as "OperatorTypeRequest".
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqInternetPay extends ReqBasic {
   @SerializedName("PackageCode") private String packageCode;
   @SerializedName("PackageCost") private long packageCost;
   @SerializedName("PhoneNumber") private String phoneNo;

   @SerializedName("CardNumber") private String cardNo;
   /**
    * Boxed Integer, so an unset CVV2 is null and omitted. A number cannot keep leading zeros, so a
    * value like 012 is held and sent as 12.
    */
   @SerializedName("Cvv2") private Integer cvv2;
   @SerializedName("ExpireMonth") private String expireMonth;
   @SerializedName("ExpireYear") private String expireYear;
   @SerializedName("Pin2") private String pin2;
   @SerializedName("OperatorTypeRequest") private String operatorTypeRequest;

   /**
    * The operatorType argument is stored in operatorTypeRequest, while cvv2, expireMonth and
    * expireYear are left for the setters.
    */
   public ReqInternetPay(String packageCode, long packageCost, String phoneNo, String cardNo, String pin2, String operatorType) {
      this.packageCode = packageCode;
      this.packageCost = packageCost;
      this.phoneNo = phoneNo;

      this.cardNo = cardNo;
      this.pin2 = pin2;
      this.operatorTypeRequest = operatorType;
   }

   public String getCardNo() {
      return cardNo;
   }

   public Integer getCvv2() {
      return cvv2;
   }

   public String getExpireMonth() {
      return expireMonth;
   }

   public String getExpireYear() {
      return expireYear;
   }

   public String getOperatorType() {
      return operatorTypeRequest;
   }

   public String getPackageCode() {
      return packageCode;
   }

   public long getPackageCost() {
      return packageCost;
   }

   public String getPhoneNo() {
      return phoneNo;
   }

   public String getPin2() {
      return pin2;
   }

   public void setCardNo(String cardNo) {
      this.cardNo = cardNo;
   }

   public void setCvv2(Integer cvv2) {
      this.cvv2 = cvv2;
   }

   public void setExpireMonth(String expireMonth) {
      this.expireMonth = expireMonth;
   }

   public void setExpireYear(String expireYear) {
      this.expireYear = expireYear;
   }

   public void setOperatorType(String operatorType) {
      this.operatorTypeRequest = operatorType;
   }

   public void setPackageCode(String packageCode) {
      this.packageCode = packageCode;
   }

   public void setPackageCost(long packageCost) {
      this.packageCost = packageCost;
   }

   public void setPhoneNo(String phoneNo) {
      this.phoneNo = phoneNo;
   }

   public void setPin2(String pin2) {
      this.pin2 = pin2;
   }
}
