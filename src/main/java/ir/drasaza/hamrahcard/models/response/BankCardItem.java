/*
 * Carries one saved card as Gson reads it from a JSON response: bank, card number and its display
 * format, holder name, expiry, an ordering value, verification state and error text. It implements
 * Serializable, so a whole item can be written with Java serialization, provided the list and the
 * Object-typed field also hold serializable values.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BankCardItem implements Serializable {
    @SerializedName("Bank")
    private String bank;
    @SerializedName("BankCode")
    private int bankCode;
    /**
     * Declared as ArrayList, so Gson builds an ArrayList for it. It is null when the key is
     * absent.
     */
    @SerializedName("BankNumbers")
    private ArrayList<String> bankNumbers;
    @SerializedName("CardId")
    private String cardId;
    @SerializedName("CardNumber")
    private String cardNumber;
    @SerializedName("CardNumberFormat")
    private String cardNumberFormat;
    @SerializedName("CustomerName")
    private String customerName;
    /**
     * This is a primitive, so a missing DataOrder reads as 0, the same as an explicit 0. The same
     * holds for bankCode (0) and the two boolean flags (false).
     */
    @SerializedName("DataOrder")
    private int dataOrder;
    @SerializedName("Description")
    private String description;
    @SerializedName("ErrorMessage")
    private String errorMessage;
    /**
     * Expiry month and year are strings, so they keep whatever form the server sends, including
     * leading zeros. They are not range-checked here.
     */
    @SerializedName("ExpireMonth")
    private String expireMonth;
    @SerializedName("ExpireYear")
    private String expireYear;
    @SerializedName("IsCorrect")
    private boolean isCorrect;
    @SerializedName("IsManaVerified")
    private boolean isManaVerified;
    /**
     * Typed Object, so Gson picks the Java type from the JSON: a string becomes String, a number
     * Double, an object LinkedTreeMap, and null stays null. Check the type before casting.
     */
    @SerializedName("ManaVerifiedDate")
    private Object manaVerifiedDate;
    /**
     * This is boxed, so a missing OtpLength is null, unlike the primitive fields above that fall
     * back to 0.
     */
    @SerializedName("OtpLength")
    private Integer otpLength;
    @SerializedName("PersianBank")
    private String persianBank;
    @SerializedName("Title")
    private String title;

    public String getBank() {
        return bank;
    }

    public int getBankCode() {
        return bankCode;
    }

    public ArrayList<String> getBankNumbers() {
        return bankNumbers;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardNumberFormat() {
        return cardNumberFormat;
    }

    public String getCustomerName() {
        return customerName;
    }

    public int getDataOrder() {
        return dataOrder;
    }

    public String getDescription() {
        return description;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getExpireMonth() {
        return expireMonth;
    }

    public String getExpireYear() {
        return expireYear;
    }

    public Object getManaVerifiedDate() {
        return manaVerifiedDate;
    }

    public Integer getOtpLength() {
        return otpLength;
    }

    public String getPersianBank() {
        return persianBank;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The getter and setter names (isIsCorrect, setCorrect) don't follow the field name. Gson maps
     * the IsCorrect key straight onto the field, so only callers depend on these names.
     */
    public boolean isIsCorrect() {
        return isCorrect;
    }

    public boolean isIsManaVerified() {
        return isManaVerified;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBankCode(int bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankNumbers(ArrayList<String> bankNumbers) {
        this.bankNumbers = bankNumbers;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardNumberFormat(String cardNumberFormat) {
        this.cardNumberFormat = cardNumberFormat;
    }

    public void setCorrect(boolean Correct) {
        isCorrect = Correct;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setDataOrder(int dataOrder) {
        this.dataOrder = dataOrder;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setExpireMonth(String expireMonth) {
        this.expireMonth = expireMonth;
    }

    public void setExpireYear(String expireYear) {
        this.expireYear = expireYear;
    }

    public void setManaVerified(boolean manaVerified) {
        isManaVerified = manaVerified;
    }

    public void setManaVerifiedDate(Object manaVerifiedDate) {
        this.manaVerifiedDate = manaVerifiedDate;
    }

    public void setOtpLength(Integer otpLength) {
        this.otpLength = otpLength;
    }

    public void setPersianBank(String persianBank) {
        this.persianBank = persianBank;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
