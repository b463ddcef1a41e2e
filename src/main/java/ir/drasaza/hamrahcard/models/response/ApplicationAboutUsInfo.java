/*
 * Carries an about text and several support phone numbers as plain strings, read by Gson from the
 * matching PascalCase JSON keys.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplicationAboutUsInfo {

    /**
     * Gson sets these fields by reflection rather than through the setters, so logic added to a
     * setter will not run while a response is parsed.
     */
    @SerializedName("AboutYoozInfo")
    @Expose
    private String aboutYoozInfo;

    /**
     * Phone values are kept as strings, so leading zeros and any separators arrive exactly as the
     * server sent them. A missing key leaves the field null.
     */
    @SerializedName("BankPhoneSupporter")
    @Expose
    private String bankPhoneSupporter;

    @SerializedName("MabnaCardPhoneSupporter")
    @Expose
    private String mabnaCardPhoneSupporter;

    @SerializedName("SarmadPhoneSupporter")
    @Expose
    private String sarmadPhoneSupporter;

    @SerializedName("MoenShopPasargadPhoneSupporter")
    @Expose
    private String moenShopPasargadPhoneSupporter;

    public String getAboutYoozInfo() {
        return aboutYoozInfo;
    }

    public String getBankPhoneSupporter() {
        return bankPhoneSupporter;
    }

    public String getMabnaCardPhoneSupporter() {
        return mabnaCardPhoneSupporter;
    }

    public String getMoenShopPasargadPhoneSupporter() {
        return moenShopPasargadPhoneSupporter;
    }

    public String getSarmadPhoneSupporter() {
        return sarmadPhoneSupporter;
    }

    /**
     * Setters only replace the stored reference. Nothing is validated, trimmed or formatted.
     */
    public void setAboutYoozInfo(String aboutYoozInfo) {
        this.aboutYoozInfo = aboutYoozInfo;
    }

    public void setBankPhoneSupporter(String bankPhoneSupporter) {
        this.bankPhoneSupporter = bankPhoneSupporter;
    }

    public void setMabnaCardPhoneSupporter(String mabnaCardPhoneSupporter) {
        this.mabnaCardPhoneSupporter = mabnaCardPhoneSupporter;
    }

    public void setMoenShopPasargadPhoneSupporter(String moenShopPasargadPhoneSupporter) {
        this.moenShopPasargadPhoneSupporter = moenShopPasargadPhoneSupporter;
    }

    public void setSarmadPhoneSupporter(String sarmadPhoneSupporter) {
        this.sarmadPhoneSupporter = sarmadPhoneSupporter;
    }
}
