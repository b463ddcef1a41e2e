/*
 * Carries the fields of an insurance order as a Gson-serializable bean. Each field's annotation
 * fixes its JSON key, which can differ from the Java name: taahodKind goes out as "Tahodkind" and
 * price as "InsurancePrice". An instance can be built empty and filled through setters, or built
 * with the ten-argument constructor. That constructor leaves the CSRF token unset, so setCsrfToken
 * has to be called separately when that key is needed. The class stands alone rather than
 * extending ReqBasic, and it implements Serializable so an instance can go through Java
 * serialization.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReqCoronaOrder implements Serializable {
   @SerializedName("Tahodkind") private String taahodKind;
   /**
    * Boxed Long, so it stays null until set. Gson by default leaves null fields out of the JSON,
    * so an unset price sends no "InsurancePrice" key at all.
    */
   @SerializedName("InsurancePrice") private Long price;
   @SerializedName("NationalCode") private String nationalCode;
   @SerializedName("PersianBirthDate") private String persianBirthDate;
   @SerializedName("MobileNumber") private String mobileNo;
   @SerializedName("PostalCode") private String postalCode;
   @SerializedName("CityCode") private Long cityCode;
   @SerializedName("Address") private String address;
   /**
    * Both mobile URLs are plain strings passed through unchanged, and nothing in this class checks
    * their format.
    */
   @SerializedName("SuccessMobileUrl") private String successMobileUrl;
   @SerializedName("FailedMobileUrl") private String failedMobileUrl;
   /**
    * Sent under "CsrfTokenId" and filled only by setCsrfToken, because neither constructor touches
    * it.
    */
   @SerializedName("CsrfTokenId") private String csrfToken;

   /**
    * Leaves every field null, for Gson or for filling through the setters.
    */
   public ReqCoronaOrder() {
   }

   public String getAddress() {
      return address;
   }

   public Long getCityCode() {
      return cityCode;
   }

   public String getCsrfToken() {
      return csrfToken;
   }

   public String getFailedMobileUrl() {
      return failedMobileUrl;
   }

   public String getMobileNo() {
      return mobileNo;
   }

   public String getNationalCode() {
      return nationalCode;
   }

   public String getPersianBirthDate() {
      return persianBirthDate;
   }

   public String getPostalCode() {
      return postalCode;
   }

   public Long getPrice() {
      return price;
   }

   public String getSuccessMobileUrl() {
      return successMobileUrl;
   }

   public String getTaahodKind() {
      return taahodKind;
   }

   public void setAddress(String address) {
      this.address = address;
   }

   public void setCityCode(Long cityCode) {
      this.cityCode = cityCode;
   }

   public void setCsrfToken(String csrfToken) {
      this.csrfToken = csrfToken;
   }

   public void setFailedMobileUrl(String failedMobileUrl) {
      this.failedMobileUrl = failedMobileUrl;
   }

   public void setMobileNo(String mobileNo) {
      this.mobileNo = mobileNo;
   }

   public void setNationalCode(String nationalCode) {
      this.nationalCode = nationalCode;
   }

   public void setPersianBirthDate(String persianBirthDate) {
      this.persianBirthDate = persianBirthDate;
   }

   public void setPostalCode(String postalCode) {
      this.postalCode = postalCode;
   }

   public void setPrice(Long price) {
      this.price = price;
   }

   public void setSuccessMobileUrl(String successMobileUrl) {
      this.successMobileUrl = successMobileUrl;
   }

   public void setTaahodKind(String taahodKind) {
      this.taahodKind = taahodKind;
   }

   /**
    * Sets every field except csrfToken, in the same order as the field declarations.
    */
   public ReqCoronaOrder(String taahodKind, Long price, String nationalCode, String persianBirthDate,
                         String mobileNo, String postalCode, Long cityCode, String address, String successMobileUrl,
                         String failedMobileUrl) {
      this.taahodKind = taahodKind;
      this.price = price;
      this.nationalCode = nationalCode;
      this.persianBirthDate = persianBirthDate;
      this.mobileNo = mobileNo;
      this.postalCode = postalCode;
      this.cityCode = cityCode;
      this.address = address;
      this.successMobileUrl = successMobileUrl;
      this.failedMobileUrl = failedMobileUrl;
   }
}
