/*
 * Holds general feature settings returned by the server: titles and URL addresses for several
 * linked services, on/off switches for features, and paired Android and iOS settings for showing,
 * downloading and launching other apps. Gson fills each field directly from the JSON key in its
 * @SerializedName annotation. The getters and setters are plain pass-throughs with no checks or
 * defaults. Every switch is a nullable Boolean, so an absent key gives null rather than false, and
 * callers must decide how to treat that before unboxing.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-argument constructor, which Gson uses to create the instance before
 * assigning fields. Every field therefore starts as null until a matching key is read.
 */
public class ApplicationGeneralInfo {

    /**
     * URL fields are kept as raw strings. Nothing here checks that a value parses as a URL, so a
     * blank or malformed value is passed on unchanged to whatever opens it.
     */
    @SerializedName("UrlLinkHamyaran")
    @Expose
    private String urlLinkHamyaran;

    @SerializedName("HamyaranTitle")
    @Expose
    private String hamyaranTitle;

    /**
     * Stored verbatim as text. Any interpretation of this value happens outside this class.
     */
    @SerializedName("TimerBackGround")
    @Expose
    private String timerBackGround;

    @SerializedName("ChargeProviderName")
    @Expose
    private String chargeProviderName;

    /**
     * Display text held as sent. This class enforces none of the rules the text describes.
     */
    @SerializedName("PasswordRulesDescription")
    @Expose
    private String passwordRulesDescription;

    /**
     * Uses the Boolean wrapper rather than boolean, so a missing key leaves null. Writing if
     * (getIsHarimActive()) then throws NullPointerException on unboxing, whereas
     * Boolean.TRUE.equals(getIsHarimActive()) treats null as off.
     */
    @SerializedName("IsHarimActive")
    @Expose
    private Boolean isHarimActive;

    @SerializedName("IsSajamActive")
    @Expose
    private Boolean isSajamActive;

    /**
     * Title and URL address fields come in pairs for each linked service, but nothing ties the two
     * together. One can be present while the other is null.
     */
    @SerializedName("SaipaTitle")
    @Expose
    private String saipaTitle;

    @SerializedName("SaipaUrlAddress")
    @Expose
    private String saipaUrlAddress;

    @SerializedName("IranKhodroTitle")
    @Expose
    private String iranKhodroTitle;

    @SerializedName("IranKhodroUrlAddress")
    @Expose
    private String iranKhodroUrlAddress;

    /**
     * Free text stored as sent, with no trimming or length limit applied.
     */
    @SerializedName("TextInviteFriends")
    @Expose
    private String textInviteFriends;

    @SerializedName("SaipaEmdadTitle")
    @Expose
    private String saipaEmdadTitle;

    @SerializedName("SaipaEmdadUrlAddress")
    @Expose
    private String saipaEmdadUrlAddress;

    @SerializedName("TourismServicesTitle")
    @Expose
    private String tourismServicesTitle;

    @SerializedName("TourismServicesUrlAddress")
    @Expose
    private String tourismServicesUrlAddress;

    /**
     * Unlike the other switches, this JSON key has no Is prefix. Its field and accessors are
     * therefore named fetrOnlineActive and getFetrOnlineActive rather than isFetrOnlineActive, and
     * the key string must stay as written.
     */
    @SerializedName("FetrOnlineActive")
    @Expose
    private Boolean fetrOnlineActive;

    @SerializedName("FetrOnlineTitle")
    @Expose
    private String fetrOnlineTitle;

    @SerializedName("FetrOnlineUrlAddress")
    @Expose
    private String fetrOnlineUrlAddress;


    /**
     * The switches below share the same null rule as the ones above. An omitted key is null, not
     * false.
     */
    @SerializedName("IsAutoChargeActive")
    @Expose
    private Boolean isAutoChargeActive;

    @SerializedName("IsTavanirActive")
    @Expose
    private Boolean isTavanirActive;

    /**
     * The text, the switch and the count for this feature arrive as three independent keys. None
     * of them is derived from another here, so any of the three can be missing while the others
     * are set.
     */
    @SerializedName("TextDynamicSecondPassword")
    @Expose
    private String textDynamicSecondPassword;

    @SerializedName("IsDynamicSecondPasswordActive")
    @Expose
    private Boolean isDynamicSecondPasswordActive;

    /**
     * Typed as String, so the value is kept as text. Gson's String adapter also accepts a JSON
     * number and stores its text, so 3 arrives as "3". A caller needing a number must parse it and
     * handle null, and Integer.parseInt throws NumberFormatException on non-numeric text.
     */
    @SerializedName("CountDynamicSecondPassword")
    @Expose
    private String countDynamicSecondPassword;

    /**
     * Android and iOS flags are separate keys. The class does not pick the one for the running
     * platform, so callers must choose the matching getter.
     */
    @SerializedName("IsBankAndroid")
    @Expose
    private Boolean isBankAndroid;

    @SerializedName("IsBankIOS")
    @Expose
    private Boolean isBankIOS;

    /**
     * Each platform flag in this group pairs with a URL and a token-name string further down.
     * Setting a flag does not ensure that its URL or token name is present.
     */
    @SerializedName("IsAdtraceAndroid")
    @Expose
    private Boolean isAdtraceAndroid;

    @SerializedName("IsAdtraceIOS")
    @Expose
    private Boolean isAdtraceIOS;

    @SerializedName("IsMetrixAndroid")
    @Expose
    private Boolean isMetrixAndroid;

    @SerializedName("IsMetrixIOS")
    @Expose
    private Boolean isMetrixIOS;

    @SerializedName("AdtraceUrlAndroid")
    @Expose
    private String adtraceUrlAndroid;

    @SerializedName("AdtraceUrlIOS")
    @Expose
    private String adtraceUrlIOS;

    /**
     * Only the name string is stored. Any lookup made with it happens outside this class.
     */
    @SerializedName("AdtraceTokenNameAndroid")
    @Expose
    private String adtraceTokenNameAndroid;

    @SerializedName("AdtraceTokenNameIOS")
    @Expose
    private String adtraceTokenNameIOS;

    @SerializedName("MetrixUrlAndroid")
    @Expose
    private String metrixUrlAndroid;

    @SerializedName("MetrixUrlIOS")
    @Expose
    private String metrixUrlIOS;

    @SerializedName("MetrixTokenNameAndroid")
    @Expose
    private String metrixTokenNameAndroid;

    @SerializedName("MetrixTokenNameIOS")
    @Expose
    private String metrixTokenNameIOS;

    @SerializedName("IsShowMobileBankInAndroid")
    @Expose
    private Boolean isShowMobileBankInAndroid;

    @SerializedName("IsShowMobileBankIniOs")
    @Expose
    private Boolean isShowMobileBankIniOs;

    @SerializedName("IsShowRamzBanAppInAndroid")
    @Expose
    private Boolean isShowRamzBanAppInAndroid;

    @SerializedName("IsShowRamzBanAppIniOs")
    @Expose
    private Boolean isShowRamzBanAppIniOs;

    /**
     * Download URLs are held separately per platform. An Android value is never used as a fallback
     * for iOS, or the reverse, in this class.
     */
    @SerializedName("DownloadMobileBankUrlInAndroid")
    @Expose
    private String downloadMobileBankUrlInAndroid;

    @SerializedName("DownloadMobileBankUrlIniOs")
    @Expose
    private String downloadMobileBankUrlIniOs;

    @SerializedName("DownloadRamzBanAppUrlInAndroid")
    @Expose
    private String downloadRamzBanAppUrlInAndroid;

    @SerializedName("DownloadRamzBanAppUrlIniOs")
    @Expose
    private String downloadRamzBanAppUrlIniOs;

    /**
     * Package-name strings are taken verbatim. A null or mistyped value cannot be detected here.
     */
    @SerializedName("MobileBankAppPackNameInAndroid")
    @Expose
    private String mobileBankAppPackNameInAndroid;

    @SerializedName("MobileBankAppPackNameIniOs")
    @Expose
    private String mobileBankAppPackNameIniOs;

    /**
     * The JSON key repeats App (RamzBanAppAppPackName...). The annotation must match it exactly,
     * or Gson leaves the field null.
     */
    @SerializedName("RamzBanAppAppPackNameInAndroid")
    @Expose
    private String ramzBanAppAppPackNameInAndroid;

    @SerializedName("RamzBanAppAppPackNameIniOs")
    @Expose
    private String ramzBanAppAppPackNameIniOs;




    /**
     * Getters return the stored reference directly, including null for any key absent from the
     * parsed JSON.
     */
    public String getAdtraceTokenNameAndroid() {
        return adtraceTokenNameAndroid;
    }

    public String getAdtraceTokenNameIOS() {
        return adtraceTokenNameIOS;
    }

    public String getAdtraceUrlAndroid() {
        return adtraceUrlAndroid;
    }

    public String getAdtraceUrlIOS() {
        return adtraceUrlIOS;
    }

    public String getChargeProviderName() {
        return chargeProviderName;
    }

    /**
     * Returns the raw text, not a number. Parsing and null handling are left to the caller, as
     * noted on the field.
     */
    public String getCountDynamicSecondPassword() {
        return countDynamicSecondPassword;
    }

    public String getDownloadMobileBankUrlInAndroid() {
        return downloadMobileBankUrlInAndroid;
    }

    public String getDownloadMobileBankUrlIniOs() {
        return downloadMobileBankUrlIniOs;
    }

    public String getDownloadRamzBanAppUrlInAndroid() {
        return downloadRamzBanAppUrlInAndroid;
    }

    public String getDownloadRamzBanAppUrlIniOs() {
        return downloadRamzBanAppUrlIniOs;
    }

    /**
     * May return null when the key was absent, so check for null before unboxing.
     */
    public Boolean getFetrOnlineActive() {
        return fetrOnlineActive;
    }

    public String getFetrOnlineTitle() {
        return fetrOnlineTitle;
    }

    public String getFetrOnlineUrlAddress() {
        return fetrOnlineUrlAddress;
    }

    public String getHamyaranTitle() {
        return hamyaranTitle;
    }

    public String getIranKhodroTitle() {
        return iranKhodroTitle;
    }

    public String getIranKhodroUrlAddress() {
        return iranKhodroUrlAddress;
    }

    /**
     * The Boolean getters return the wrapper as stored, so a switch the server omitted comes back
     * null, not false.
     */
    public Boolean getIsAdtraceAndroid() {
        return isAdtraceAndroid;
    }

    public Boolean getIsAdtraceIOS() {
        return isAdtraceIOS;
    }

    public Boolean getIsAutoChargeActive() {
        return isAutoChargeActive;
    }

    public Boolean getIsBankAndroid() {
        return isBankAndroid;
    }

    public Boolean getIsBankIOS() {
        return isBankIOS;
    }

    /**
     * A true value here does not guarantee that the text or count for the same feature is set.
     * Each must be checked on its own.
     */
    public Boolean getIsDynamicSecondPasswordActive() {
        return isDynamicSecondPasswordActive;
    }

    public Boolean getIsHarimActive() {
        return isHarimActive;
    }

    public Boolean getIsMetrixAndroid() {
        return isMetrixAndroid;
    }

    public Boolean getIsMetrixIOS() {
        return isMetrixIOS;
    }

    public Boolean getIsSajamActive() {
        return isSajamActive;
    }

    /**
     * The four show getters are independent. A true value does not ensure that the matching
     * download URL or package name is non-null.
     */
    public Boolean getIsShowMobileBankInAndroid() {
        return isShowMobileBankInAndroid;
    }

    public Boolean getIsShowMobileBankIniOs() {
        return isShowMobileBankIniOs;
    }

    public Boolean getIsShowRamzBanAppInAndroid() {
        return isShowRamzBanAppInAndroid;
    }

    public Boolean getIsShowRamzBanAppIniOs() {
        return isShowRamzBanAppIniOs;
    }

    public Boolean getIsTavanirActive() {
        return isTavanirActive;
    }

    public String getMetrixTokenNameAndroid() {
        return metrixTokenNameAndroid;
    }

    public String getMetrixTokenNameIOS() {
        return metrixTokenNameIOS;
    }

    public String getMetrixUrlAndroid() {
        return metrixUrlAndroid;
    }

    public String getMetrixUrlIOS() {
        return metrixUrlIOS;
    }

    public String getMobileBankAppPackNameInAndroid() {
        return mobileBankAppPackNameInAndroid;
    }

    public String getMobileBankAppPackNameIniOs() {
        return mobileBankAppPackNameIniOs;
    }

    public String getPasswordRulesDescription() {
        return passwordRulesDescription;
    }

    public String getRamzBanAppAppPackNameInAndroid() {
        return ramzBanAppAppPackNameInAndroid;
    }

    public String getRamzBanAppAppPackNameIniOs() {
        return ramzBanAppAppPackNameIniOs;
    }

    public String getSaipaEmdadTitle() {
        return saipaEmdadTitle;
    }

    public String getSaipaEmdadUrlAddress() {
        return saipaEmdadUrlAddress;
    }

    public String getSaipaTitle() {
        return saipaTitle;
    }

    public String getSaipaUrlAddress() {
        return saipaUrlAddress;
    }

    public String getTextDynamicSecondPassword() {
        return textDynamicSecondPassword;
    }

    public String getTextInviteFriends() {
        return textInviteFriends;
    }

    public String getTimerBackGround() {
        return timerBackGround;
    }

    public String getTourismServicesTitle() {
        return tourismServicesTitle;
    }

    public String getTourismServicesUrlAddress() {
        return tourismServicesUrlAddress;
    }

    public String getUrlLinkHamyaran() {
        return urlLinkHamyaran;
    }

    /**
     * Setters store the argument unchanged, and Gson does not call them while parsing. Checks
     * added here would therefore not affect values read from JSON.
     */
    public void setAdtraceTokenNameAndroid(String adtraceTokenNameAndroid) {
        this.adtraceTokenNameAndroid = adtraceTokenNameAndroid;
    }

    public void setAdtraceTokenNameIOS(String adtraceTokenNameIOS) {
        this.adtraceTokenNameIOS = adtraceTokenNameIOS;
    }

    public void setAdtraceUrlAndroid(String adtraceUrlAndroid) {
        this.adtraceUrlAndroid = adtraceUrlAndroid;
    }

    public void setAdtraceUrlIOS(String adtraceUrlIOS) {
        this.adtraceUrlIOS = adtraceUrlIOS;
    }

    public void setChargeProviderName(String chargeProviderName) {
        this.chargeProviderName = chargeProviderName;
    }

    /**
     * Accepts any string, with no check that it holds digits.
     */
    public void setCountDynamicSecondPassword(String countDynamicSecondPassword) {
        this.countDynamicSecondPassword = countDynamicSecondPassword;
    }

    public void setDownloadMobileBankUrlInAndroid(String downloadMobileBankUrlInAndroid) {
        this.downloadMobileBankUrlInAndroid = downloadMobileBankUrlInAndroid;
    }

    public void setDownloadMobileBankUrlIniOs(String downloadMobileBankUrlIniOs) {
        this.downloadMobileBankUrlIniOs = downloadMobileBankUrlIniOs;
    }

    public void setDownloadRamzBanAppUrlInAndroid(String downloadRamzBanAppUrlInAndroid) {
        this.downloadRamzBanAppUrlInAndroid = downloadRamzBanAppUrlInAndroid;
    }

    public void setDownloadRamzBanAppUrlIniOs(String downloadRamzBanAppUrlIniOs) {
        this.downloadRamzBanAppUrlIniOs = downloadRamzBanAppUrlIniOs;
    }

    /**
     * Passing null returns the switch to the unset state that a missing JSON key would give.
     */
    public void setFetrOnlineActive(Boolean fetrOnlineActive) {
        this.fetrOnlineActive = fetrOnlineActive;
    }

    public void setFetrOnlineTitle(String fetrOnlineTitle) {
        this.fetrOnlineTitle = fetrOnlineTitle;
    }

    public void setFetrOnlineUrlAddress(String fetrOnlineUrlAddress) {
        this.fetrOnlineUrlAddress = fetrOnlineUrlAddress;
    }

    public void setHamyaranTitle(String hamyaranTitle) {
        this.hamyaranTitle = hamyaranTitle;
    }

    public void setIranKhodroTitle(String iranKhodroTitle) {
        this.iranKhodroTitle = iranKhodroTitle;
    }

    public void setIranKhodroUrlAddress(String iranKhodroUrlAddress) {
        this.iranKhodroUrlAddress = iranKhodroUrlAddress;
    }

    public void setIsAdtraceAndroid(Boolean isAdtraceAndroid) {
        this.isAdtraceAndroid = isAdtraceAndroid;
    }

    public void setIsAdtraceIOS(Boolean isAdtraceIOS) {
        this.isAdtraceIOS = isAdtraceIOS;
    }

    public void setIsAutoChargeActive(Boolean isAutoChargeActive) {
        this.isAutoChargeActive = isAutoChargeActive;
    }

    public void setIsBankAndroid(Boolean isBankAndroid) {
        this.isBankAndroid = isBankAndroid;
    }

    public void setIsBankIOS(Boolean isBankIOS) {
        this.isBankIOS = isBankIOS;
    }

    public void setIsDynamicSecondPasswordActive(Boolean isDynamicSecondPasswordActive) {
        this.isDynamicSecondPasswordActive = isDynamicSecondPasswordActive;
    }

    public void setIsHarimActive(Boolean isHarimActive) {
        this.isHarimActive = isHarimActive;
    }

    public void setIsMetrixAndroid(Boolean isMetrixAndroid) {
        this.isMetrixAndroid = isMetrixAndroid;
    }

    public void setIsMetrixIOS(Boolean isMetrixIOS) {
        this.isMetrixIOS = isMetrixIOS;
    }

    public void setIsSajamActive(Boolean isSajamActive) {
        this.isSajamActive = isSajamActive;
    }

    public void setIsShowMobileBankInAndroid(Boolean isShowMobileBankInAndroid) {
        this.isShowMobileBankInAndroid = isShowMobileBankInAndroid;
    }

    public void setIsShowMobileBankIniOs(Boolean isShowMobileBankIniOs) {
        this.isShowMobileBankIniOs = isShowMobileBankIniOs;
    }

    public void setIsShowRamzBanAppInAndroid(Boolean isShowRamzBanAppInAndroid) {
        this.isShowRamzBanAppInAndroid = isShowRamzBanAppInAndroid;
    }

    public void setIsShowRamzBanAppIniOs(Boolean isShowRamzBanAppIniOs) {
        this.isShowRamzBanAppIniOs = isShowRamzBanAppIniOs;
    }

    public void setIsTavanirActive(Boolean isTavanirActive) {
        this.isTavanirActive = isTavanirActive;
    }

    public void setMetrixTokenNameAndroid(String metrixTokenNameAndroid) {
        this.metrixTokenNameAndroid = metrixTokenNameAndroid;
    }

    public void setMetrixTokenNameIOS(String metrixTokenNameIOS) {
        this.metrixTokenNameIOS = metrixTokenNameIOS;
    }

    public void setMetrixUrlAndroid(String metrixUrlAndroid) {
        this.metrixUrlAndroid = metrixUrlAndroid;
    }

    public void setMetrixUrlIOS(String metrixUrlIOS) {
        this.metrixUrlIOS = metrixUrlIOS;
    }

    public void setMobileBankAppPackNameInAndroid(String mobileBankAppPackNameInAndroid) {
        this.mobileBankAppPackNameInAndroid = mobileBankAppPackNameInAndroid;
    }

    public void setMobileBankAppPackNameIniOs(String mobileBankAppPackNameIniOs) {
        this.mobileBankAppPackNameIniOs = mobileBankAppPackNameIniOs;
    }

    public void setPasswordRulesDescription(String passwordRulesDescription) {
        this.passwordRulesDescription = passwordRulesDescription;
    }

    public void setRamzBanAppAppPackNameInAndroid(String ramzBanAppAppPackNameInAndroid) {
        this.ramzBanAppAppPackNameInAndroid = ramzBanAppAppPackNameInAndroid;
    }

    public void setRamzBanAppAppPackNameIniOs(String ramzBanAppAppPackNameIniOs) {
        this.ramzBanAppAppPackNameIniOs = ramzBanAppAppPackNameIniOs;
    }

    public void setSaipaEmdadTitle(String saipaEmdadTitle) {
        this.saipaEmdadTitle = saipaEmdadTitle;
    }

    public void setSaipaEmdadUrlAddress(String saipaEmdadUrlAddress) {
        this.saipaEmdadUrlAddress = saipaEmdadUrlAddress;
    }

    public void setSaipaTitle(String saipaTitle) {
        this.saipaTitle = saipaTitle;
    }

    public void setSaipaUrlAddress(String saipaUrlAddress) {
        this.saipaUrlAddress = saipaUrlAddress;
    }

    public void setTextDynamicSecondPassword(String textDynamicSecondPassword) {
        this.textDynamicSecondPassword = textDynamicSecondPassword;
    }

    public void setTextInviteFriends(String textInviteFriends) {
        this.textInviteFriends = textInviteFriends;
    }

    public void setTimerBackGround(String timerBackGround) {
        this.timerBackGround = timerBackGround;
    }

    public void setTourismServicesTitle(String tourismServicesTitle) {
        this.tourismServicesTitle = tourismServicesTitle;
    }

    public void setTourismServicesUrlAddress(String tourismServicesUrlAddress) {
        this.tourismServicesUrlAddress = tourismServicesUrlAddress;
    }

    /**
     * A plain assignment like the others. When the object is serialized with Gson, the value is
     * written under UrlLinkHamyaran, and null fields are omitted unless serializeNulls is enabled.
     */
    public void setUrlLinkHamyaran(String urlLinkHamyaran) {
        this.urlLinkHamyaran = urlLinkHamyaran;
    }
}
