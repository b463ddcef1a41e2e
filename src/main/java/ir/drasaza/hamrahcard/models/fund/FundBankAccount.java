/*
 * Holds a bank account linked to a fund. Gson reads it from JSON, and it is Parcelable so Android
 * components can pass it between them. Every field carries @Expose, so Gson setups that include
 * only exposed fields still read it. writeToParcel and the Parcel constructor handle the same five
 * fields in the same order: id, bank name, account type, account number, branch name. toString
 * builds a localized label from app resources, so it needs App.instance to be set.
 */
package ir.drasaza.hamrahcard.models.fund;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;

public class FundBankAccount implements Parcelable {

    @Expose
    @SerializedName("AccountNumber")
    private String accountNumber;
    @Expose
    @SerializedName("AccountType")
    private String accountType;
    @Expose
    @SerializedName("BankAccountId")
    private Long bankAccountId;
    @Expose
    @SerializedName("BankName")
    private String bankName;
    @Expose
    @SerializedName("BranchName")
    private String branchName;
    /**
     * Without this constructor the class would have only the protected Parcel constructor; Gson
     * calls a no-arg constructor when one exists.
     */
    public FundBankAccount() {
    }

    /**
     * @return The accountNumber
     */
    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * @return The accountType
     */
    public String getAccountType() {
        return accountType;
    }

    /**
     * @return The bankAccountId
     */
    public Long getBankAccountId() {
        return bankAccountId;
    }

    /**
     * @return The bankName
     */
    public String getBankName() {
        return bankName;
    }

    /**
     * @return The branchName
     */
    public String getBranchName() {
        return branchName;
    }

    /**
     * @param accountNumber The accountNumber
     */
    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    /**
     * @param accountType The accountType
     */
    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /**
     * @param bankAccountId The bankAccountId
     */
    public void setBankAccountId(Long bankAccountId) {
        this.bankAccountId = bankAccountId;
    }

    /**
     * @param bankName The bankName
     */
    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * @param branchName The branchName
     */
    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    @Override
    public String toString() {
        // Fills the bankAccLabel format string with the account number, bank name and branch name,
        // in that order, so the placeholders in the string resource must follow that order.
        // accountType is not shown, and a null App.instance throws NullPointerException.
        return App.instance.getString(R.string.bankAccLabel, getAccountNumber(),getBankName(),getBranchName());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the value, so a null bankAccountId survives the
        // round trip; readValue in the Parcel constructor reads it back.
        dest.writeValue(this.bankAccountId);
        // Reads must follow this exact write order; swapping two writeString calls here or there
        // would silently exchange those fields, for example bank name and account type.
        dest.writeString(this.bankName);
        dest.writeString(this.accountType);
        dest.writeString(this.accountNumber);
        dest.writeString(this.branchName);
    }

    protected FundBankAccount(Parcel in) {
        // readValue returns Object, so the cast restores the Long, and it is null when null was
        // written.
        this.bankAccountId = (Long) in.readValue(Long.class.getClassLoader());
        this.bankName = in.readString();
        this.accountType = in.readString();
        this.accountNumber = in.readString();
        this.branchName = in.readString();
    }

    /**
     * Android finds the creator through a public static final field named CREATOR, so that name
     * must not change; newArray gives typed arrays for parceled lists and arrays.
     */
    public static final Parcelable.Creator<FundBankAccount> CREATOR = new Parcelable.Creator<FundBankAccount>() {
        @Override
        public FundBankAccount createFromParcel(Parcel source) {
            return new FundBankAccount(source);
        }

        @Override
        public FundBankAccount[] newArray(int size) {
            return new FundBankAccount[size];
        }
    };
}
