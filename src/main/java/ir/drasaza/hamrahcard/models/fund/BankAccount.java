/*
 * Maps one bank account from JSON onto private fields through Gson annotations. The class declares
 * no getters or setters, so its values can be reached only by reflection, such as Gson's own.
 */
package ir.drasaza.hamrahcard.models.fund;

import com.google.gson.annotations.SerializedName;

public class BankAccount {

   @SerializedName("AccountNumber")
   private String accountNumber;

   @SerializedName("BankAccountId")
   private Long bankAccountId;

   @SerializedName("BankBranch")
   private String bankBranch;

   @SerializedName("BankBranchCode")
   private Integer bankBranchCode;

   @SerializedName("BankId")

   private Integer bankId;

   @SerializedName("BankName")
   private String bankName;

   @SerializedName("BankTypeName")
   private String bankTypeName;

   /**
    * "IsDefault" is held as a nullable Integer rather than a boolean, so an absent key gives null.
    */
   @SerializedName("IsDefault")
   private Integer isDefault;

   @SerializedName("ShabaNumber")
   private String shebaNumber;

}
