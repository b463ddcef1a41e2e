/*
 * Collects the details of a cheque for Gson serialization: amount, date, page and serial numbers,
 * owner and beneficiary national codes, QR code, account, branch and IBAN, plus front and back
 * images. The constructor fills every data field except the two images, which are set afterwards
 * through setFrontImage and setBackImage. Until then the images are null, and Gson by default
 * leaves them out. The class also implements Serializable on top of ReqBasic.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.models.ReqBasic;

public class ReqInsertCheque extends ReqBasic implements java.io.Serializable {
   @SerializedName("FrontImage") private String frontImage;
   /**
    * Sent under the key "BackeImage", exactly as written in the annotation, so renaming the Java
    * field does not change the JSON key.
    */
   @SerializedName("BackeImage") private String backImage;
   /**
    * A primitive long cannot be null, so it is always serialized, as 0 if never set.
    */
   @SerializedName("Amount") private long amount;
   @SerializedName("Date") private String date;
   /**
    * chequeNo is sent as "ChequePageNumber" and sayadiNo as "ChequeNumber", so the Java names and
    * the JSON keys do not line up one to one.
    */
   @SerializedName("ChequePageNumber") private String chequeNo;
   @SerializedName("ChequeNumber") private String sayadiNo;
   @SerializedName("CustomerOwnerNationalCode") private String ownerNationalCode;
   /**
    * Gson writes this key exactly as given in the annotation, "CustomerBeneficiaryrNationalCode".
    */
   @SerializedName("CustomerBeneficiaryrNationalCode") private String beneficiaryNationalCode;
   @SerializedName("QrCode") private String qrCode;
   @SerializedName("AccountNumber") private String accNo;
   @SerializedName("BranchCode") private String branchCode;
   @SerializedName("IBAN") private String iban;

   /**
    * Takes ten values in a fixed positional order, and most of them are Strings. Swapping two
    * adjacent arguments such as chequeNo and sayadiNo still compiles, and each value is then sent
    * under the other's key.
    */
   public ReqInsertCheque(long amount, String date, String chequeNo, String sayadiNo, String ownerNationalCode, String beneficiaryNationalCode, String qrCode, String accNo, String branchCode, String iban) {
      this.amount = amount;
      this.date = date;
      this.chequeNo = chequeNo;
      this.sayadiNo = sayadiNo;
      this.ownerNationalCode = ownerNationalCode;
      this.beneficiaryNationalCode = beneficiaryNationalCode;
      this.qrCode = qrCode;
      this.accNo = accNo;
      this.branchCode = branchCode;
      this.iban = iban;
   }

   public String getAccNo() {
      return accNo;
   }

   public long getAmount() {
      return amount;
   }

   public String getBackImage() {
      return backImage;
   }

   public String getBeneficiaryNationalCode() {
      return beneficiaryNationalCode;
   }

   public String getBranchCode() {
      return branchCode;
   }

   public String getChequeNo() {
      return chequeNo;
   }

   public String getDate() {
      return date;
   }

   public String getFrontImage() {
      return frontImage;
   }

   public String getIban() {
      return iban;
   }

   public String getOwnerNationalCode() {
      return ownerNationalCode;
   }

   public String getQrCode() {
      return qrCode;
   }

   public String getSayadiNo() {
      return sayadiNo;
   }

   public void setAccNo(String accNo) {
      this.accNo = accNo;
   }

   public void setAmount(long amount) {
      this.amount = amount;
   }

   public void setBackImage(String backImage) {
      this.backImage = backImage;
   }

   public void setBeneficiaryNationalCode(String beneficiaryNationalCode) {
      this.beneficiaryNationalCode = beneficiaryNationalCode;
   }

   public void setBranchCode(String branchCode) {
      this.branchCode = branchCode;
   }

   public void setChequeNo(String chequeNo) {
      this.chequeNo = chequeNo;
   }

   public void setDate(String date) {
      this.date = date;
   }

   public void setFrontImage(String frontImage) {
      this.frontImage = frontImage;
   }

   public void setIban(String iban) {
      this.iban = iban;
   }

   public void setOwnerNationalCode(String ownerNationalCode) {
      this.ownerNationalCode = ownerNationalCode;
   }

   public void setQrCode(String qrCode) {
      this.qrCode = qrCode;
   }

   public void setSayadiNo(String sayadiNo) {
      this.sayadiNo = sayadiNo;
   }
}
