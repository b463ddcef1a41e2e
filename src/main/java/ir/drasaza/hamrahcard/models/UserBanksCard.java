/*
 * Holds one card or wallet entry as a mutable model of strings, flags and counters, and lets
 * Android pass it between components as a Parcelable. Callers fill it through one of the public
 * constructors, each of which sets a different subset of fields and leaves the rest at Java
 * defaults, or through the setters one field at a time. writeToParcel and the protected Parcel
 * constructor work as a pair: the constructor reads values back in the exact sequence the method
 * writes them, and CREATOR is how the framework reaches that constructor. getShowingWalletValue
 * turns the stored balance into display text.
 */
package ir.drasaza.hamrahcard.models;

import android.os.Parcel;
import android.os.Parcelable;

import ir.drasaza.hamrahcard.models.entity.WalletInfo;

import java.util.ArrayList;

/**
 * Setters store their arguments as given, with no checks, so null strings, negative numbers and an
 * empty or null bankNumbers list pass unchanged to the getters and into a parcel.
 */
public class UserBanksCard implements Parcelable {
    /**
     * Set by every constructor except the no-argument one.
     */
    private String strBankName;
    private String strCardNumber;
    private String strCardId;
    private int otpLength;
    /**
     * Stored by reference: setBankNumbers keeps the caller's list object and getBankNumbers hands
     * that same object back, so changes made through either reference show up in this card.
     */
    private ArrayList<String> bankNumbers;
    private String strMaskPanCardNumber;
    private String strCvv;
    private String strExpireDate;
    private String strMaskExpireDate;
    private String strImagePath;
    private String strOwnerName;
    private String CashoutTimeMessage;
    /**
     * All service flags below start false, so a card built by any constructor other than the
     * Parcel one has no service activated or shown until a setter turns it on.
     */
    private boolean isEWallet = false;
    private boolean isMoneyTransferActivated = false;
    private boolean isAccountBalanceActivated = false;
    private boolean isStatementActivated = false;
    private boolean isBillActivated = false;
    private boolean isChargeActivated = false;
    private boolean isInternetActivated = false;
    private boolean isCharityActivated = false;
    private boolean isInsuranceActivated = false;
    private boolean isTourismActivated = false;
    private boolean isCarsActivated = false;
    private boolean isFavoriteActivated = false;
    private boolean isPassCreatorActivated = false;
    private boolean isFetrOnlineActivated = false;

    /**
     * Each service has a Shown flag next to its Activated flag; the two are stored and set
     * independently, and nothing here derives one from the other.
     */
    private boolean isMoneyTransferShown = false;
    private boolean isAccountBalanceShown = false;
    private boolean isStatementShown = false;
    private boolean isBillShown = false;
    private boolean isChargeShown = false;
    private boolean isInternetShown = false;
    private boolean isCharityShown = false;
    private boolean isInsuranceShown = false;
    private boolean isTourismShown = false;
    private boolean isCarsShown = false;
    private boolean isFavoriteShown = false;
    private boolean isPassCreatorShown = false;
    private boolean isFetrOnlineShown = false;
    /**
     * Set to 1 by the WalletInfo constructor, otherwise 0 unless a constructor argument or setId
     * supplies another value.
     */
    private int id;
    private boolean isBasicInformationComplete;
    private boolean isExternalBankAccountDefine;
    private boolean isNationalCodeDefine;
    private boolean isWalletActivate;
    private String walletQrCodeUrl;
    /**
     * A negative value makes getShowingWalletValue display a placeholder instead of a number.
     */
    private long walletValue;
    private boolean isFetchWalletInfoSuccess;

    public UserBanksCard() {
    }

    public ArrayList<String> getBankNumbers() {
        return bankNumbers;
    }

    public String getCashoutTimeMessage() {
        return CashoutTimeMessage;
    }

    public int getId() {
        return id;
    }

    /**
     * Boxes the primitive field, so the result is never null; a card whose length was never set
     * returns 0.
     */
    public Integer getOtpLength() {
        return otpLength;
    }

    /**
     * Returns the balance as plain decimal digits with no grouping, so 12500 gives "12500" and 0
     * gives "0"; any negative value, such as -1, gives the fixed text "---" instead, which keeps
     * zero displayed as a real number.
     */
    public String getShowingWalletValue() {
        if (walletValue >= 0) {
            return String.valueOf(walletValue);
        } else
            return "---";
    }

    public String getStrBankName() {
        return strBankName;
    }

    public String getStrCardId() {
        return strCardId;
    }

    public String getStrCardNumber() {
        return strCardNumber;
    }

    public String getStrCvv() {
        return strCvv;
    }

    public String getStrExpireDate() {
        return strExpireDate;
    }

    public String getStrImagePath() {
        return strImagePath;
    }

    public String getStrMaskExpireDate() {
        return strMaskExpireDate;
    }

    public String getStrMaskPanCardNumber() {
        return strMaskPanCardNumber;
    }

    public String getStrOwnerName() {
        return strOwnerName;
    }


    public String getWalletQrCodeUrl() {
        return walletQrCodeUrl;
    }

    public long getWalletValue() {
        return walletValue;
    }

    public boolean isAccountBalanceActivated() {
        return isAccountBalanceActivated;
    }

    public boolean isAccountBalanceShown() {
        return isAccountBalanceShown;
    }

    public boolean isBasicInformationComplete() {
        return isBasicInformationComplete;
    }

    public boolean isBillActivated() {
        return isBillActivated;
    }

    public boolean isBillShown() {
        return isBillShown;
    }

    public boolean isCarsActivated() {
        return isCarsActivated;
    }

    public boolean isCarsShown() {
        return isCarsShown;
    }

    public boolean isChargeActivated() {
        return isChargeActivated;
    }

    public boolean isChargeShown() {
        return isChargeShown;
    }

    public boolean isCharityActivated() {
        return isCharityActivated;
    }

    public boolean isCharityShown() {
        return isCharityShown;
    }

    public boolean isEWallet() {
        return isEWallet;
    }

    public boolean isExternalBankAccountDefine() {
        return isExternalBankAccountDefine;
    }

    public boolean isFavoriteActivated() {
        return isFavoriteActivated;
    }

    public boolean isFavoriteShown() {
        return isFavoriteShown;
    }

    public boolean isFetchWalletInfoSuccess() {
        return isFetchWalletInfoSuccess;
    }

    public boolean isFetrOnlineActivated() {
        return isFetrOnlineActivated;
    }

    public boolean isFetrOnlineShown() {
        return isFetrOnlineShown;
    }

    public boolean isInsuranceActivated() {
        return isInsuranceActivated;
    }

    public boolean isInsuranceShown() {
        return isInsuranceShown;
    }

    public boolean isInternetActivated() {
        return isInternetActivated;
    }

    public boolean isInternetShown() {
        return isInternetShown;
    }

    public boolean isMoneyTransferActivated() {
        return isMoneyTransferActivated;
    }

    public boolean isMoneyTransferShown() {
        return isMoneyTransferShown;
    }

    /**
     * This getter and isNationalCodeDefine read the same field, so both always return the same
     * value.
     */
    public boolean isNationalCodeDefile() {
        return isNationalCodeDefine;
    }

    public boolean isNationalCodeDefine() {
        return isNationalCodeDefine;
    }

    public boolean isPassCreatorActivated() {
        return isPassCreatorActivated;
    }

    public boolean isPassCreatorShown() {
        return isPassCreatorShown;
    }

    public boolean isStatementActivated() {
        return isStatementActivated;
    }

    public boolean isStatementShown() {
        return isStatementShown;
    }

    public boolean isTourismActivated() {
        return isTourismActivated;
    }

    public boolean isTourismShown() {
        return isTourismShown;
    }

    public boolean isWalletActivate() {
        return isWalletActivate;
    }

    public void setAccountBalanceActivated(boolean accountBalanceActivated) {
        isAccountBalanceActivated = accountBalanceActivated;
    }

    public void setAccountBalanceShown(boolean accountBalanceShown) {
        isAccountBalanceShown = accountBalanceShown;
    }

    public void setBankNumbers(ArrayList<String> bankNumbers) {
        this.bankNumbers = bankNumbers;
    }

    public void setBasicInformationComplete(boolean basicInformationComplete) {
        isBasicInformationComplete = basicInformationComplete;
    }

    public void setBillActivated(boolean billActivated) {
        isBillActivated = billActivated;
    }

    public void setBillShown(boolean billShown) {
        isBillShown = billShown;
    }

    public void setCarsActivated(boolean carsActivated) {
        isCarsActivated = carsActivated;
    }

    public void setCarsShown(boolean carsShown) {
        isCarsShown = carsShown;
    }

    public void setCashoutTimeMessage(String cashoutTimeMessage) {
        CashoutTimeMessage = cashoutTimeMessage;
    }

    public void setChargeActivated(boolean chargeActivated) {
        isChargeActivated = chargeActivated;
    }

    public void setChargeShown(boolean chargeShown) {
        isChargeShown = chargeShown;
    }

    public void setCharityActivated(boolean charityActivated) {
        isCharityActivated = charityActivated;
    }

    public void setCharityShown(boolean charityShown) {
        isCharityShown = charityShown;
    }

    public void setEWallet(boolean EWallet) {
        isEWallet = EWallet;
    }

    public void setExternalBankAccountDefine(boolean externalBankAccountDefine) {
        isExternalBankAccountDefine = externalBankAccountDefine;
    }

    public void setFavoriteActivated(boolean favoriteActivated) {
        isFavoriteActivated = favoriteActivated;
    }

    public void setFavoriteShown(boolean favoriteShown) {
        isFavoriteShown = favoriteShown;
    }

    public void setFetchWalletInfoSuccess(boolean fetchWalletInfoSuccess) {
        isFetchWalletInfoSuccess = fetchWalletInfoSuccess;
    }

    public void setFetrOnlineActivated(boolean fetrOnlineActivated) {
        isFetrOnlineActivated = fetrOnlineActivated;
    }

    public void setFetrOnlineShown(boolean fetrOnlineShown) {
        isFetrOnlineShown = fetrOnlineShown;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInsuranceActivated(boolean insuranceActivated) {
        isInsuranceActivated = insuranceActivated;
    }

    public void setInsuranceShown(boolean insuranceShown) {
        isInsuranceShown = insuranceShown;
    }

    public void setInternetActivated(boolean internetActivated) {
        isInternetActivated = internetActivated;
    }

    public void setInternetShown(boolean internetShown) {
        isInternetShown = internetShown;
    }

    public void setMoneyTransferActivated(boolean moneyTransferActivated) {
        isMoneyTransferActivated = moneyTransferActivated;
    }

    public void setMoneyTransferShown(boolean moneyTransferShown) {
        isMoneyTransferShown = moneyTransferShown;
    }

    /**
     * Writes the same field as setNationalCodeDefine; calling either one changes what both getters
     * return.
     */
    public void setNationalCodeDefile(boolean nationalCodeDefine) {
        isNationalCodeDefine = nationalCodeDefine;
    }

    public void setNationalCodeDefine(boolean nationalCodeDefine) {
        isNationalCodeDefine = nationalCodeDefine;
    }

    public void setOtpLength(int otpLength) {
        this.otpLength = otpLength;
    }

    public void setPassCreatorActivated(boolean passCreatorActivated) {
        isPassCreatorActivated = passCreatorActivated;
    }

    public void setPassCreatorShown(boolean passCreatorShown) {
        isPassCreatorShown = passCreatorShown;
    }

    public void setStatementActivated(boolean statementActivated) {
        isStatementActivated = statementActivated;
    }

    public void setStatementShown(boolean statementShown) {
        isStatementShown = statementShown;
    }

    public void setStrBankName(String strBankName) {
        this.strBankName = strBankName;
    }

    public void setStrCardId(String strCardId) {
        this.strCardId = strCardId;
    }

    public void setStrCardNumber(String strCardNumber) {
        this.strCardNumber = strCardNumber;
    }

    public void setStrCvv(String strCvv) {
        this.strCvv = strCvv;
    }

    public void setStrExpireDate(String strExpireDate) {
        this.strExpireDate = strExpireDate;
    }

    public void setStrImagePath(String strImagePath) {
        this.strImagePath = strImagePath;
    }

    public void setStrMaskExpireDate(String strMaskExpireDate) {
        this.strMaskExpireDate = strMaskExpireDate;
    }

    public void setStrMaskPanCardNumber(String strMaskPanCardNumber) {
        this.strMaskPanCardNumber = strMaskPanCardNumber;
    }

    public void setStrOwnerName(String strOwnerName) {
        this.strOwnerName = strOwnerName;
    }

    public void setTourismActivated(boolean tourismActivated) {
        isTourismActivated = tourismActivated;
    }

    public void setTourismShown(boolean tourismShown) {
        isTourismShown = tourismShown;
    }

    public void setWalletActivate(boolean walletActivate) {
        isWalletActivate = walletActivate;
    }

    public void setWalletQrCodeUrl(String walletQrCodeUrl) {
        this.walletQrCodeUrl = walletQrCodeUrl;
    }

    /**
     * Negative values are accepted here and later displayed as "---" by getShowingWalletValue.
     */
    public void setWalletValue(long walletValue) {
        this.walletValue = walletValue;
    }

    /**
     * Writes fields in a fixed sequence that the Parcel constructor reads back by position; a
     * parcel stores no field names, so adding, removing or reordering a write here without the
     * matching change there shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString returns null for it on the other side, so unset
        // text fields survive the round trip as null.
        dest.writeString(this.strBankName);
        dest.writeString(this.strCardNumber);
        dest.writeString(this.strCardId);
        dest.writeInt(this.otpLength);
        // writeList records each element together with its type; a null list is written as a
        // marker that readArrayList turns back into null.
        dest.writeList(this.bankNumbers);
        dest.writeString(this.strMaskPanCardNumber);
        dest.writeString(this.strCvv);
        dest.writeString(this.strExpireDate);
        dest.writeString(this.strMaskExpireDate);
        dest.writeString(this.strImagePath);
        dest.writeString(this.strOwnerName);
        // Booleans travel as one byte each, 1 for true and 0 for false.
        dest.writeByte(this.isMoneyTransferActivated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAccountBalanceActivated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isStatementActivated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBillActivated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isChargeActivated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInternetActivated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCharityActivated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInsuranceActivated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTourismActivated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCarsActivated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFavoriteActivated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPassCreatorActivated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFetrOnlineActivated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMoneyTransferShown ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAccountBalanceShown ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isStatementShown ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBillShown ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isChargeShown ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInternetShown ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCharityShown ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isInsuranceShown ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTourismShown ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCarsShown ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFavoriteShown ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPassCreatorShown ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFetrOnlineShown ? (byte) 1 : (byte) 0);
        // isEWallet comes after all the service flags and before id; the reader uses the same
        // placement.
        dest.writeByte(this.isEWallet ? (byte) 1 : (byte) 0);
        // The int id sits between flag bytes and is read with readInt at the same position in the
        // Parcel constructor.
        dest.writeInt(this.id);
        dest.writeByte(this.isBasicInformationComplete ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isExternalBankAccountDefine ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNationalCodeDefine ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isWalletActivate ? (byte) 1 : (byte) 0);
        dest.writeString(this.walletQrCodeUrl);
        // The balance is written last as a long, so the reader must read it last with readLong.
        dest.writeLong(this.walletValue);
    }

    /**
     * Sets only the eight card display fields; card id, OTP length, bank numbers, id and all flags
     * stay at their defaults, and walletValue stays 0, which getShowingWalletValue shows as "0".
     */
    public UserBanksCard(String strBankName, String strCardNumber, String strMaskPanCardNumber, String strCvv, String strExpireDate, String strMaskExpireDate, String strImagePath, String strOwnerName) {
        this.strBankName = strBankName;
        this.strCardNumber = strCardNumber;
        this.strMaskPanCardNumber = strMaskPanCardNumber;
        this.strCvv = strCvv;
        this.strExpireDate = strExpireDate;
        this.strMaskExpireDate = strMaskExpireDate;
        this.strImagePath = strImagePath;
        this.strOwnerName = strOwnerName;
    }

    /**
     * Copies only the same eight string fields as the card constructor, taking the references from
     * the source's getters; id, flags, bank numbers, OTP length and wallet data are not copied and
     * stay at their defaults. A null argument throws NullPointerException on the first getter
     * call.
     */
    public UserBanksCard(UserBanksCard userBanksCard){
        this.strBankName = userBanksCard.getStrBankName();
        this.strCardNumber = userBanksCard.getStrCardNumber();
        this.strMaskPanCardNumber = userBanksCard.getStrMaskPanCardNumber();
        this.strCvv = userBanksCard.getStrCvv();
        this.strExpireDate = userBanksCard.getStrExpireDate();
        this.strMaskExpireDate = userBanksCard.getStrMaskExpireDate();
        this.strImagePath = userBanksCard.getStrImagePath();
        this.strOwnerName = userBanksCard.getStrOwnerName();
    }

    /**
     * Sets the bank name and the wallet fields only; card number, CVV, dates, image path, owner
     * name and bank numbers stay null, and every service flag stays false.
     */
    public UserBanksCard(String strBankName, boolean isEWallet, int id, boolean isBasicInformationComplete, boolean isExternalBankAccountDefine, boolean isNationalCodeDefine, boolean isWalletActivate, String walletQrCodeUrl, long walletValue, boolean isFetchWalletInfoSuccess) {
        this.strBankName = strBankName;
        this.isEWallet = isEWallet;
        this.id = id;
        this.isBasicInformationComplete = isBasicInformationComplete;
        this.isExternalBankAccountDefine = isExternalBankAccountDefine;
        this.isNationalCodeDefine = isNationalCodeDefine;
        this.isWalletActivate = isWalletActivate;
        this.walletQrCodeUrl = walletQrCodeUrl;
        this.walletValue = walletValue;
        this.isFetchWalletInfoSuccess = isFetchWalletInfoSuccess;
    }

    /**
     * Builds a wallet entry: the bank name, the wallet marker and the id are fixed here, and the
     * remaining wallet fields are copied from walletInfo's getters. walletInfo must not be null,
     * since the first getter call would throw.
     */
    public UserBanksCard(WalletInfo walletInfo) {
        // A fixed literal serves as the display name for this entry, independent of walletInfo.
        this.strBankName = "کیف پول صاپ";
        this.isEWallet = true;
        // Every card built here gets id 1, so two entries built from different WalletInfo objects
        // carry the same id.
        this.id = 1;

        // These values come straight from walletInfo with no fallback, so whatever it reports,
        // including false or null, is what this card holds.
        this.isBasicInformationComplete = walletInfo.isBasicInfoComplete();
        this.isExternalBankAccountDefine = walletInfo.isExternalBankAccountDefined();
        this.isNationalCodeDefine = walletInfo.isNationalCodeDefine();
        this.isWalletActivate = walletInfo.isWalletActivated();
        this.walletQrCodeUrl = walletInfo.getWalletQrUrl();
        this.walletValue = walletInfo.getWalletValue();
        this.isFetchWalletInfoSuccess = walletInfo.isFetchWalletInfoSuccess();

    }

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; each read consumes the next
     * slot, so the sequence here must mirror that method line for line.
     */
    protected UserBanksCard(Parcel in) {
        this.strBankName = in.readString();
        this.strCardNumber = in.readString();
        this.strCardId = in.readString();
        this.otpLength = in.readInt();
        // A null class loader makes Parcel use its default loader, which is enough because the
        // list holds only String elements; the unchecked cast relies on writeToParcel having
        // written a list of strings at this position.
        this.bankNumbers = (ArrayList<String>) in.readArrayList(null);
        this.strMaskPanCardNumber = in.readString();
        this.strCvv = in.readString();
        this.strExpireDate = in.readString();
        this.strMaskExpireDate = in.readString();
        this.strImagePath = in.readString();
        this.strOwnerName = in.readString();
        // Each flag byte is compared with zero, so any nonzero byte reads as true and only 0 gives
        // false.
        this.isMoneyTransferActivated = in.readByte() != 0;
        this.isAccountBalanceActivated = in.readByte() != 0;
        this.isStatementActivated = in.readByte() != 0;
        this.isBillActivated = in.readByte() != 0;
        this.isChargeActivated = in.readByte() != 0;
        this.isInternetActivated = in.readByte() != 0;
        this.isCharityActivated = in.readByte() != 0;
        this.isInsuranceActivated = in.readByte() != 0;
        this.isTourismActivated = in.readByte() != 0;
        this.isCarsActivated = in.readByte() != 0;
        this.isFavoriteActivated = in.readByte() != 0;
        this.isPassCreatorActivated = in.readByte() != 0;
        this.isFetrOnlineActivated = in.readByte() != 0;
        this.isMoneyTransferShown = in.readByte() != 0;
        this.isAccountBalanceShown = in.readByte() != 0;
        this.isStatementShown = in.readByte() != 0;
        this.isBillShown = in.readByte() != 0;
        this.isChargeShown = in.readByte() != 0;
        this.isInternetShown = in.readByte() != 0;
        this.isCharityShown = in.readByte() != 0;
        this.isInsuranceShown = in.readByte() != 0;
        this.isTourismShown = in.readByte() != 0;
        this.isCarsShown = in.readByte() != 0;
        this.isFavoriteShown = in.readByte() != 0;
        this.isPassCreatorShown = in.readByte() != 0;
        this.isFetrOnlineShown = in.readByte() != 0;
        // Read after the thirteen Shown flags to match the write order, where isEWallet follows
        // them directly.
        this.isEWallet = in.readByte() != 0;
        this.id = in.readInt();
        this.isBasicInformationComplete = in.readByte() != 0;
        this.isExternalBankAccountDefine = in.readByte() != 0;
        this.isNationalCodeDefine = in.readByte() != 0;
        this.isWalletActivate = in.readByte() != 0;
        this.walletQrCodeUrl = in.readString();
        // Must stay the final read to match the final writeLong.
        this.walletValue = in.readLong();
    }

    /**
     * The Parcelable contract requires this public static field named CREATOR; parcel-reading code
     * looks it up by that name to rebuild instances.
     */
    public static final Parcelable.Creator<UserBanksCard> CREATOR = new Parcelable.Creator<UserBanksCard>() {
        @Override
        public UserBanksCard createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which is why that constructor does not need
            // to be public.
            return new UserBanksCard(source);
        }

        @Override
        public UserBanksCard[] newArray(int size) {
            // Returns an array of nulls of the requested size; the caller fills it when
            // unparceling arrays of cards.
            return new UserBanksCard[size];
        }
    };
}
