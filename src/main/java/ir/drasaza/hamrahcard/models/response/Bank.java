/*
 * Holds one bank's entry as Gson reads it from a JSON response: its names, a numeric code, two
 * lists of format strings and a set of on/off flags, one for each service. @SerializedName binds
 * each field to its JSON key, so the Java field and getter names can change freely, but the keys
 * cannot. No value is checked or tied to another, and each accessor reads or writes a single
 * field.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Bank {

    @SerializedName("Bank")
    @Expose
    private String bank;
    /**
     * This is a boxed Integer, so a response without BankCode leaves it null rather than 0.
     * Unboxing that null into an int throws NullPointerException.
     */
    @SerializedName("BankCode")
    @Expose
    private Integer bankCode;
    /**
     * When the key is absent or JSON null, the list stays null, so callers must test for null
     * before iterating. An empty JSON array gives an empty list instead.
     */
    @SerializedName("CartFormat")
    @Expose
    private List<String> cartFormat = null;
    /**
     * This is bound to FetrOnlineActive, a different key from IsFetrOnlineActive below. The two
     * fields are filled independently and can disagree, so getFetrOnlineActive and
     * getIsFetrOnlineActive may return different values.
     */
    @SerializedName("FetrOnlineActive")
    @Expose
    private Boolean fetrOnlineActive;
    /**
     * The service flags are Boolean, not boolean, so a missing key leaves null, which is distinct
     * from false. An if on the getter result auto-unboxes and throws on null, while
     * Boolean.TRUE.equals(...) treats null as off.
     */
    @SerializedName("IsBillPayServiceActive")
    @Expose
    private Boolean isBillPayServiceActive;
    @SerializedName("IsCardInitServiceActive")
    @Expose
    private Boolean isCardInitServiceActive;
    @SerializedName("IsCardStatementServiceActive")
    @Expose
    private Boolean isCardStatementServiceActive;
    @SerializedName("IsCardTransferServiceActive")
    @Expose
    private Boolean isCardTransferServiceActive;
    @SerializedName("IsCartBalanceServiceActive")
    @Expose
    private Boolean isCartBalanceServiceActive;
    @SerializedName("IsChargePayServiceActive")
    @Expose
    private Boolean isChargePayServiceActive;
    @SerializedName("IsCharityServiceActive")
    @Expose
    private Boolean isCharityServiceActive;
    @SerializedName("IsFetrOnlineActive")
    @Expose
    private Boolean isFetrOnlineActive;
    @SerializedName("IsHamyaranMoharamActive")
    @Expose
    private Boolean isHamyaranMoharamActive;
    @SerializedName("IsInternetChargePayServiceActive")
    @Expose
    private Boolean isInternetChargePayServiceActive;
    @SerializedName("IsIranKhodroServiceActive")
    @Expose
    private Boolean isIranKhodroServiceActive;
    @SerializedName("IsSaipaEmdadServiceActive")
    @Expose
    private Boolean isSaipaEmdadServiceActive;
    @SerializedName("IsSaipaServiceActive")
    @Expose
    private Boolean isSaipaServiceActive;
    @SerializedName("PersianBank")
    @Expose
    private String persianBank;
    /**
     * The same null rules apply as for cartFormat: null when absent, an empty list for an empty
     * JSON array.
     */
    @SerializedName("ShebaFormat")
    @Expose
    private List<String> shebaFormat = null;

    public String getBank() {
        return bank;
    }

    public Integer getBankCode() {
        return bankCode;
    }

    public List<String> getCartFormat() {
        return cartFormat;
    }

    public Boolean getFetrOnlineActive() {
        return fetrOnlineActive;
    }

    /**
     * The getter names keep the Is prefix of the keys. Gson reads and writes the fields directly,
     * so these names matter only to callers.
     */
    public Boolean getIsBillPayServiceActive() {
        return isBillPayServiceActive;
    }

    public Boolean getIsCardInitServiceActive() {
        return isCardInitServiceActive;
    }

    public Boolean getIsCardStatementServiceActive() {
        return isCardStatementServiceActive;
    }

    public Boolean getIsCardTransferServiceActive() {
        return isCardTransferServiceActive;
    }

    public Boolean getIsCartBalanceServiceActive() {
        return isCartBalanceServiceActive;
    }

    public Boolean getIsChargePayServiceActive() {
        return isChargePayServiceActive;
    }

    public Boolean getIsCharityServiceActive() {
        return isCharityServiceActive;
    }

    public Boolean getIsFetrOnlineActive() {
        return isFetrOnlineActive;
    }

    public Boolean getIsHamyaranMoharamActive() {
        return isHamyaranMoharamActive;
    }

    public Boolean getIsInternetChargePayServiceActive() {
        return isInternetChargePayServiceActive;
    }

    public Boolean getIsIranKhodroServiceActive() {
        return isIranKhodroServiceActive;
    }

    public Boolean getIsSaipaEmdadServiceActive() {
        return isSaipaEmdadServiceActive;
    }

    public Boolean getIsSaipaServiceActive() {
        return isSaipaServiceActive;
    }

    public String getPersianBank() {
        return persianBank;
    }

    public List<String> getShebaFormat() {
        return shebaFormat;
    }

    /**
     * Gson does not call the setters while parsing; they only change this object after it is
     * built.
     */
    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBankCode(Integer bankCode) {
        this.bankCode = bankCode;
    }

    public void setCartFormat(List<String> cartFormat) {
        this.cartFormat = cartFormat;
    }

    public void setFetrOnlineActive(Boolean fetrOnlineActive) {
        this.fetrOnlineActive = fetrOnlineActive;
    }

    public void setIsBillPayServiceActive(Boolean isBillPayServiceActive) {
        this.isBillPayServiceActive = isBillPayServiceActive;
    }

    public void setIsCardInitServiceActive(Boolean isCardInitServiceActive) {
        this.isCardInitServiceActive = isCardInitServiceActive;
    }

    public void setIsCardStatementServiceActive(Boolean isCardStatementServiceActive) {
        this.isCardStatementServiceActive = isCardStatementServiceActive;
    }

    public void setIsCardTransferServiceActive(Boolean isCardTransferServiceActive) {
        this.isCardTransferServiceActive = isCardTransferServiceActive;
    }

    public void setIsCartBalanceServiceActive(Boolean isCartBalanceServiceActive) {
        this.isCartBalanceServiceActive = isCartBalanceServiceActive;
    }

    public void setIsChargePayServiceActive(Boolean isChargePayServiceActive) {
        this.isChargePayServiceActive = isChargePayServiceActive;
    }

    public void setIsCharityServiceActive(Boolean isCharityServiceActive) {
        this.isCharityServiceActive = isCharityServiceActive;
    }

    public void setIsFetrOnlineActive(Boolean isFetrOnlineActive) {
        this.isFetrOnlineActive = isFetrOnlineActive;
    }

    public void setIsHamyaranMoharamActive(Boolean isHamyaranMoharamActive) {
        this.isHamyaranMoharamActive = isHamyaranMoharamActive;
    }

    public void setIsInternetChargePayServiceActive(Boolean isInternetChargePayServiceActive) {
        this.isInternetChargePayServiceActive = isInternetChargePayServiceActive;
    }

    public void setIsIranKhodroServiceActive(Boolean isIranKhodroServiceActive) {
        this.isIranKhodroServiceActive = isIranKhodroServiceActive;
    }

    public void setIsSaipaEmdadServiceActive(Boolean isSaipaEmdadServiceActive) {
        this.isSaipaEmdadServiceActive = isSaipaEmdadServiceActive;
    }

    public void setIsSaipaServiceActive(Boolean isSaipaServiceActive) {
        this.isSaipaServiceActive = isSaipaServiceActive;
    }

    public void setPersianBank(String persianBank) {
        this.persianBank = persianBank;
    }

    public void setShebaFormat(List<String> shebaFormat) {
        this.shebaFormat = shebaFormat;
    }

}
