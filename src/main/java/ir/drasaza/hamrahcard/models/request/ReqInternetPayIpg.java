/*
 * Gateway variant of the internet package purchase. Instead of card data it sends package code and
 * cost, phone number, operator type, and the success and failure mobile URLs. The single
 * constructor sets every field. For the shared package fields the JSON keys match those of
 * ReqInternetPay.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqInternetPayIpg extends ReqBasic {
   @SerializedName("PackageCode") private String packageCode;
   @SerializedName("PackageCost") private long packageCost;
   @SerializedName("PhoneNumber") private String phoneNo;
   @SerializedName("OperatorTypeRequest") private String operatorTypeReq;
   @SerializedName("SuccessMobileUrl") private String successMobileUrl;
   /**
    * The field is named failMobileUrl, but the key is "FailedMobileUrl", the same key that
    * ReqInitPayCredit and ReqCoronaOrder use.
    */
   @SerializedName("FailedMobileUrl") private String failMobileUrl;

   /**
    * Every argument is stored as given. packageCost is a primitive long, so it always appears in
    * the JSON.
    */
   public ReqInternetPayIpg(String packageCode, long packageCost, String phoneNo, String operatorTypeReq, String successMobileUrl, String failMobileUrl) {
      this.packageCode = packageCode;
      this.packageCost = packageCost;
      this.phoneNo = phoneNo;
      this.operatorTypeReq = operatorTypeReq;
      this.successMobileUrl = successMobileUrl;
      this.failMobileUrl = failMobileUrl;
   }

   public String getFailMobileUrl() {
      return failMobileUrl;
   }

   public String getOperatorTypeReq() {
      return operatorTypeReq;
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

   public String getSuccessMobileUrl() {
      return successMobileUrl;
   }

   public void setFailMobileUrl(String failMobileUrl) {
      this.failMobileUrl = failMobileUrl;
   }

   public void setOperatorTypeReq(String operatorTypeReq) {
      this.operatorTypeReq = operatorTypeReq;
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

   public void setSuccessMobileUrl(String successMobileUrl) {
      this.successMobileUrl = successMobileUrl;
   }
}
