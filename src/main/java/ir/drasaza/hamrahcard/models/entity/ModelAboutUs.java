/*
 * Holds an about text and a set of support phone numbers, each filled by Gson from the key in its
 * @SerializedName annotation and read back through a matching getter. Every field is a String with
 * no parsing, so a key missing from the JSON makes its getter return null. One extra field,
 * BimeIranPhone, lies outside the JSON mapping and is filled only by calling its setter or by
 * assigning it from within the package.
 */
package ir.drasaza.hamrahcard.models.entity;

import com.google.gson.annotations.SerializedName;

public class ModelAboutUs {
    @SerializedName("AboutYoozInfo")
    private String aboutYoozInfo;
    @SerializedName("BankPhoneSupporter")
    private String bankPhoneSupporter;
    /**
     * Mapped from "BimeIranPhoneSupporter"; this is the value Gson fills. It is separate from
     * BimeIranPhone, and the two can hold different values because neither setter touches the
     * other field.
     */
    @SerializedName("BimeIranPhoneSupporter")
    private String bimeIranPhoneSupporter;
    @SerializedName("CreditRatingPhoneSupporter")
    private String creditRatingPhoneSupporter;
    @SerializedName("EniakInsurancePhoneSupporter")
    private String eniakInsurancePhoneSupporter;
    @SerializedName("EniakTourismPhoneSupporter")
    private String eniakTourismPhoneSupporter;
    @SerializedName("FundPhoneSupporter")
    private String fundPhoneSupporter;
    @SerializedName("MabnaCardPhoneSupporter")
    private String mabnaCardPhoneSupporter;
    @SerializedName("MoenShopPasargadPhoneSupporter")
    private String moenShopPasargadPhoneSupporter;
    @SerializedName("SajamPhoneSupporter")
    private String sajamPhoneSupporter;
    @SerializedName("SarmadPhoneSupporter")
    private String sarmadPhoneSupporter;
    @SerializedName("SepehrPhoneSupporter")
    private String sepehrPhoneSupporter;
    @SerializedName("WalletPhoneSupporter")
    private String walletPhoneSupporter;
    /**
     * This field is package-private and has its own getter and setter, apart from
     * bimeIranPhoneSupporter. The app config fills both; Gson fills only bimeIranPhoneSupporter.
     */
    transient String BimeIranPhone;

    public String getAboutYoozInfo() {
        return aboutYoozInfo;
    }

    public String getBankPhoneSupporter() {
        return bankPhoneSupporter;
    }

    /**
     * Returns the transient field, not bimeIranPhoneSupporter. Gson skips transient fields on both
     * read and write, so after parsing this is null unless set later, and it is left out when the
     * object is turned back into JSON.
     */
    public String getBimeIranPhone() {
        return BimeIranPhone;
    }

    /**
     * Returns the value Gson read from "BimeIranPhoneSupporter"; getBimeIranPhone reads a
     * different field.
     */
    public String getBimeIranPhoneSupporter() {
        return bimeIranPhoneSupporter;
    }

    public String getCreditRatingPhoneSupporter() {
        return creditRatingPhoneSupporter;
    }

    public String getEniakInsurancePhoneSupporter() {
        return eniakInsurancePhoneSupporter;
    }

    public String getEniakTourismPhoneSupporter() {
        return eniakTourismPhoneSupporter;
    }

    public String getFundPhoneSupporter() {
        return fundPhoneSupporter;
    }

    public String getMabnaCardPhoneSupporter() {
        return mabnaCardPhoneSupporter;
    }

    public String getMoenShopPasargadPhoneSupporter() {
        return moenShopPasargadPhoneSupporter;
    }

    public String getSajamPhoneSupporter() {
        return sajamPhoneSupporter;
    }

    public String getSarmadPhoneSupporter() {
        return sarmadPhoneSupporter;
    }

    public String getSepehrPhoneSupporter() {
        return sepehrPhoneSupporter;
    }

    public String getWalletPhoneSupporter() {
        return walletPhoneSupporter;
    }

    public void setAboutYoozInfo(String aboutYoozInfo) {
        this.aboutYoozInfo = aboutYoozInfo;
    }

    public void setBankPhoneSupporter(String bankPhoneSupporter) {
        this.bankPhoneSupporter = bankPhoneSupporter;
    }

    /**
     * Writes only the transient field; bimeIranPhoneSupporter keeps its Gson value, so the two
     * getters can disagree.
     */
    public void setBimeIranPhone(String bimeIranPhone) {
        BimeIranPhone = bimeIranPhone;
    }

    public void setBimeIranPhoneSupporter(String bimeIranPhoneSupporter) {
        this.bimeIranPhoneSupporter = bimeIranPhoneSupporter;
    }

    public void setCreditRatingPhoneSupporter(String creditRatingPhoneSupporter) {
        this.creditRatingPhoneSupporter = creditRatingPhoneSupporter;
    }

    public void setEniakInsurancePhoneSupporter(String eniakInsurancePhoneSupporter) {
        this.eniakInsurancePhoneSupporter = eniakInsurancePhoneSupporter;
    }

    public void setEniakTourismPhoneSupporter(String eniakTourismPhoneSupporter) {
        this.eniakTourismPhoneSupporter = eniakTourismPhoneSupporter;
    }

    public void setFundPhoneSupporter(String fundPhoneSupporter) {
        this.fundPhoneSupporter = fundPhoneSupporter;
    }

    public void setMabnaCardPhoneSupporter(String mabnaCardPhoneSupporter) {
        this.mabnaCardPhoneSupporter = mabnaCardPhoneSupporter;
    }

    public void setMoenShopPasargadPhoneSupporter(String moenShopPasargadPhoneSupporter) {
        this.moenShopPasargadPhoneSupporter = moenShopPasargadPhoneSupporter;
    }

    public void setSajamPhoneSupporter(String sajamPhoneSupporter) {
        this.sajamPhoneSupporter = sajamPhoneSupporter;
    }

    public void setSarmadPhoneSupporter(String sarmadPhoneSupporter) {
        this.sarmadPhoneSupporter = sarmadPhoneSupporter;
    }

    public void setSepehrPhoneSupporter(String sepehrPhoneSupporter) {
        this.sepehrPhoneSupporter = sepehrPhoneSupporter;
    }

    public void setWalletPhoneSupporter(String walletPhoneSupporter) {
        this.walletPhoneSupporter = walletPhoneSupporter;
    }
}
