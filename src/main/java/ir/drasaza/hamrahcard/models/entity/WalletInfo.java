/*
 * Holds a snapshot of a wallet and its linked account that Gson reads from JSON, and it is
 * Serializable so Java serialization can write it. The five status flags are primitive booleans,
 * so any absent key reads as false. The balance is kept twice, as a raw long and as a preformatted
 * string, and neither value is derived from the other.
 */
package ir.drasaza.hamrahcard.models.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WalletInfo implements Serializable {

    @SerializedName("AccountName")
    private String accountName;
    @SerializedName("AccountNo")
    private String accountNo;
    @SerializedName("CardNumber")
    private String cardNo;
    @SerializedName("CreateDateAccount")
    private String createDateAccount;
    /**
     * This and the next four flags are primitive, so a key missing from the JSON reads as false;
     * callers cannot tell "false" apart from "not sent".
     */
    @SerializedName("IsBasicInformationComplete")
    private boolean isBasicInfoComplete;
    @SerializedName("IsExternalBankAccountDefine")
    private boolean isExternalBankAccountDefined;
    @SerializedName("IsFetchWalletInfoSuccess")
    private boolean isFetchWalletInfoSuccess;
    @SerializedName("IsNationalCodeDefine")
    private boolean isNationalCodeDefine;
    @SerializedName("IsWalletActivate")
    private boolean isWalletActivated;
    /**
     * The QR address is stored as a plain String and is not parsed or checked here.
     */
    @SerializedName("WalletQrCodeUrl")
    private String walletQrUrl;
    /**
     * Primitive long, so it reads 0 when absent. walletValueString is filled separately from
     * "WalletValueStr", so setting one does not update the other.
     */
    @SerializedName("WalletValue")
    private long walletValue;
    @SerializedName("WalletValueStr")
    private String walletValueString;

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCreateDateAccount() {
        return createDateAccount;
    }

    public String getWalletQrUrl() {
        return walletQrUrl;
    }

    public long getWalletValue() {
        return walletValue;
    }

    public String getWalletValueString() {
        return walletValueString;
    }

    /**
     * The field name already starts with "is", so the getter keeps that name while the matching
     * setter drops the prefix (setBasicInfoComplete).
     */
    public boolean isBasicInfoComplete() {
        return isBasicInfoComplete;
    }

    public boolean isExternalBankAccountDefined() {
        return isExternalBankAccountDefined;
    }

    public boolean isFetchWalletInfoSuccess() {
        return isFetchWalletInfoSuccess;
    }

    public boolean isNationalCodeDefine() {
        return isNationalCodeDefine;
    }

    public boolean isWalletActivated() {
        return isWalletActivated;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    /**
     * The parameter name differs from the field, so a bare assignment reaches the field without
     * needing this.
     */
    public void setBasicInfoComplete(boolean basicInfoComplete) {
        isBasicInfoComplete = basicInfoComplete;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCreateDateAccount(String createDateAccount) {
        this.createDateAccount = createDateAccount;
    }

    public void setExternalBankAccountDefined(boolean externalBankAccountDefined) {
        isExternalBankAccountDefined = externalBankAccountDefined;
    }

    public void setFetchWalletInfoSuccess(boolean fetchWalletInfoSuccess) {
        isFetchWalletInfoSuccess = fetchWalletInfoSuccess;
    }

    public void setNationalCodeDefine(boolean nationalCodeDefine) {
        isNationalCodeDefine = nationalCodeDefine;
    }

    public void setWalletActivated(boolean walletActivated) {
        isWalletActivated = walletActivated;
    }

    public void setWalletQrUrl(String walletQrUrl) {
        this.walletQrUrl = walletQrUrl;
    }

    public void setWalletValue(long walletValue) {
        this.walletValue = walletValue;
    }

    public void setWalletValueString(String walletValueString) {
        this.walletValueString = walletValueString;
    }
}
