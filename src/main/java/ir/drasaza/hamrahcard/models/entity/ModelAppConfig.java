/*
 * Holds a mutable, serializable set of app settings: on/off booleans, title, URL and text strings,
 * an int, a long and four PaymentMethod values, each behind its own accessor pair. Nearly every
 * accessor copies one field in or out unchanged. getAdtraceTokenNameAndroid and
 * getMetrixTokenNameAndroid store a default into a null or empty field, getTimerBackGround and
 * getFetrOnlineTitle return a fallback without storing it, and getIsShowTosighLink turns a null
 * Boolean into false. No field has an initializer, so primitives start false or 0 and references
 * start null until a setter runs. A defaulting getter only sees values set before it.
 */
package ir.drasaza.hamrahcard.models.entity;

import payment.PaymentMethod;

import java.io.Serializable;

/**
 * Uses default Java serialization, so every field goes into the stream, including the
 * PaymentMethod references and any default a getter has already written back. A non-null
 * PaymentMethod must itself be serializable, or writing the object throws
 * NotSerializableException. The default form depends on field names and types, so renaming or
 * retyping a field stops instances written earlier from being read back.
 */
public class ModelAppConfig implements Serializable {

    /**
     * Four PaymentMethod slots, one for each pairing of Saderat or NonSaderat with charge or
     * charge internet. Their accessors (the first pair near the top, the other three near the end)
     * store and return the same reference with no copy. Each slot stays null until it is set.
     */
    private PaymentMethod SaderatChargePaymentMethod;
    private PaymentMethod SaderatChargeInternetPaymentMethod;
    private PaymentMethod NonSaderatChargePaymentMethod;
    private PaymentMethod NonSaderatChargeInternetPaymentMethod;

    /**
     * Fields with no access modifier, like this one, are package-private. Code in
     * ir.drasaza.hamrahcard.models.entity can read or assign them directly and skip the accessors,
     * while private fields can only change through their setters.
     */
    String AndroidOtpInfo;

    /**
     * Its accessors keep the leading underscore, get_TextInviteFriends and set_TextInviteFriends,
     * as do the other underscore-prefixed fields below.
     */
    String _TextInviteFriends;

    /**
     * Read by isChargeInWalletActive, which drops the Is prefix of the field name. Most boolean
     * fields here follow that pattern, but a few getters are named getIs... or get_Is... instead.
     */
    private boolean IsChargeInWalletActive;

    boolean _IsTavanirActive;

    /**
     * IranKhodro, Hamyaran, Saipa, SaipaEmdad and TourismServices each get a title, a URL and a
     * boolean that are set independently. Nothing here keeps them consistent, so a true flag can
     * sit next to a null URL, and callers must check both.
     */
    String IranKhodroTitle;

    String IranKhodroUrlAddress;

    boolean IsIranKhodroServiceActive;

    String HamyaranTitle;

    String HamyaranUrlAddress;

    /**
     * Separate from the boxed isHamyaranActive further down. The two have different accessors and
     * never affect each other.
     */
    boolean IsHamyaranServiceActive;

    String SaipaTitle;

    String SaipaUrlAddress;

    boolean IsSaipaServiceActive;

    String SaipaEmdadTitle;

    String SaipaEmdadUrlAddress;

    boolean IsSaipaEmdadServiceActive;

    String TourismServicesTitle;

    String TourismServicesUrlAddress;

    boolean IsTourismServiceActive;

    /**
     * BimeIranUrl and IsShowBimeIran are read by getBimeIranUrl and isShowBimeIran, but the flag's
     * setter is named setIsShowBimeIran.
     */
    String BimeIranUrl;

    boolean IsShowBimeIran;

    /**
     * Adtrace and Metrix each have a flag, a token name and a URL. Only the token-name getters
     * substitute a default; the flags and URLs come back exactly as set.
     */
    boolean IsAdtraceAndroid;

    /**
     * Package-private, so same-package code that reads this field directly sees null or empty
     * where getAdtraceTokenNameAndroid would supply and store its default.
     */
    String AdtraceTokenNameAndroid;

    String AdtraceUrlAndroid;

    /**
     * The Metrix token name below is package-private too, so a direct read bypasses the metrix
     * fallback that getMetrixTokenNameAndroid writes in.
     */
    boolean IsMetrixAndroid;

    String MetrixTokenNameAndroid;

    String MetrixUrlAndroid;

    /**
     * The three Harim flags use three getter styles: get_IsHarimNonSaderatActive,
     * getIsHarimNonCardActive and get_IsHarimSaderatActive.
     */
    boolean _IsHarimNonSaderatActive;

    boolean IsHarimNonCardActive;

    boolean _IsHarimSaderatActive;

    /**
     * _IsAutoChargeActive and the two dynamic-second-pass flags after it are read through get_
     * getters and written through set_ setters, both keeping the underscore.
     */
    boolean _IsAutoChargeActive;

    boolean _IsDynamicSecondPassTopActive;

    boolean _IsDynamicSecondPassBottomActive;

    /**
     * Starts at 0, and its setter stores any int, negatives included, with no range check.
     */
    int CountDynamicSecondPassword;

    String PasswordRulesDescription;

    String TextDynamicSecondPassword;

    /**
     * Distinct from the Top and Bottom dynamic-second-pass flags above; each of the three has its
     * own accessors and is set on its own.
     */
    boolean IsDynamicSecondPasswordActive;

    /**
     * The RamzBan app settings are a show flag, a download URL and a package-name string, and
     * nothing here requires the URL or name to be present when the flag is true.
     */
    boolean IsShowRamzBanAppInAndroid;

    String DownloadRamzBanAppUrlInAndroid;

    String RamzBanAppAppPackNameInAndroid;

    String ChargeProviderName;

    /**
     * These four fields start with Is yet hold strings, and their accessors drop the prefix. For
     * example, getAndukhteSepehrFundRegisterWebViewUrlAddress returns
     * IsAndukhteSepehrFundRegisterWebViewUrlAddress.
     */
    String IsAndukhteSepehrFundRegisterWebViewUrlAddress;

    String IsSepehrAtiFundRegisterWebViewUrlAddress;

    String IsSepehrAvvalFundRegisterWebViewUrlAddress;

    String IsHamyanFundRegisterWebViewUrlAddress;

    /**
     * Stored as a String, not a number. getTimerBackGround substitutes a fixed string when this is
     * null or empty, but the field itself keeps whatever was set.
     */
    String TimerBackGround;

    /**
     * Separate from fundRegisterUrl declared further down; each has its own accessor pair, and
     * setting one leaves the other unchanged.
     */
    String FundRegisterWebViewUrlAddress;

    /**
     * getFetrOnlineTitle turns a null title into an empty string; FetrOnlineUrlAddress and
     * FetrOnlineActive have no such fallback.
     */
    String FetrOnlineTitle;

    String FetrOnlineUrlAddress;

    boolean FetrOnlineActive;

    /**
     * Lower-case field name, read by isIpgFundActive and written by setIsIpgFundActive.
     */
    boolean isIpgFundActive;

    boolean IsBankAndroid;

    /**
     * The three area codes are kept as Strings, so leading zeros are preserved; nothing here
     * checks their format or length.
     */
    private String AreaCodeMCI;

    private String AreaCodeMTN;

    private String AreaCodeRightel;

    private String ChargeBuildingUrl;

    /**
     * The loan visibility flags IsShowLoan, IsShowPaySaderatLoan and IsShowPayNonSaderatLoan are
     * read with getIs... getters rather than is... ones.
     */
    private boolean IsShowPaySaderatLoan;

    private boolean IsShowLoan;

    private boolean IsShowPayNonSaderatLoan;

    private boolean IsShowChargeBuilding;

    private boolean IsShowSolveNo;

    private boolean IsShowOpenAnAccount;

    private boolean IsShowCreateSheba;

    private String OnlineTransactionsUrl;

    private boolean IsShowOnlineTransactions;

    /**
     * The mobile bank app fields follow the same trio as RamzBan: a package name, a download URL
     * and a show flag, all set independently.
     */
    String MobileBankAppPackNameInAndroid;

    String DownloadMobileBankUrlInAndroid;

    boolean IsShowMobileBankInAndroid;

    private boolean IsActiveShaparakLogo;

    boolean IsSajamActive;

    private boolean IsReceiveGiftActive;

    private boolean IsBookFairOffActive;

    /**
     * Exposed as isFacilitiesEnable and setFacilitiesEnable, names that differ from the field.
     */
    private boolean IsShowFacilities;

    /**
     * Exposed as getRulesFacilitiesData and setRulesFacilitiesData.
     */
    private String RulesFacilities;

    private String ShowTypeFacilitiesData;

    private String FacilitiesAfterAuthenUrl;

    /**
     * Spelled Sighn here but exposed as getFacilitiesAfterSignInUrl and
     * setFacilitiesAfterSignInUrl.
     */
    private String FacilitiesAfterSighnUrl;

    private boolean IsPostalDeliveryActive;

    private boolean IsLotteryActive;

    /**
     * Each Sejam link has a matching boolean whose setter is named setIs... and whose getter is
     * named is.... Link and flag are set independently, so a true flag does not guarantee a
     * non-null link.
     */
    private String SejamGetBourseCodeOnlineLink;

    private boolean IsSejamGetBourseCodeOnlineActive;

    private String SejamAuthenticationNotInPersonLink;

    private boolean IsSejamAuthenticationNotInPersonActive;

    private String SejamTradesOnlineLink;

    private boolean IsSejamTradesOnlineActive;

    private String SejamOrderBayAndSellStockLink;

    private String CreditRatingAgreement;

    private boolean IsChequeStatusEnable;

    private boolean IsSejamOrderBayAndSellStockActive;

    private boolean IsCreditRatingEnable;

    private boolean IsChequeTransferReversalEnable;

    private boolean IsChequeConfirmationEnable;

    private boolean IsChequeTransferEnable;

    /**
     * Written by setIsSandoghSarmayeSepehrActive and read by isSandoghSepehrAvvalActive; no setter
     * carries the SepehrAvval name.
     */
    boolean IsSandoghSepehrAvvalActive;

    boolean isPazireNevisiWebActive;

    boolean IsSandoghMoshtarakSepehrAtiActive;

    boolean IsSandoghPaydarSepehrActive;

    boolean IsSandoghHamyanSepehrActive;

    private String TosighUrlAddress;

    /**
     * Boxed Boolean, so it starts null rather than false. getIsShowTosighLink reads null as false,
     * and since the setter takes a primitive, the field is never null again once set.
     */
    private Boolean IsShowTosighLink;

    /**
     * Read by isChargNonSaderatActiveEnable and written by setChargNonSaderatActiveEnable.
     */
    private boolean IsChargNonSaderatActive;

    private boolean IsGhabzSaderatActive;

    private boolean IsGhabzNonSaderatActive;

    private boolean IsCharityNonSaderatActive;

    /**
     * Read by geIsSarmadInsurancePayServiceActive, spelled as it stands, and written by
     * setSarmadInsurancePayServiceActive.
     */
    private boolean IsSarmadInsurancePayServiceActive;

    private boolean IsChequeRegistrationEnable;

    private boolean IsChequeStatusInquiryEnable;

    /**
     * The Foreigners, Haghighi and Hoghooghi cheque flags are exposed through is...ActiveEnable
     * getters and setIs...ActiveEnable setters.
     */
    private boolean IsForeignersChequeActive;

    private boolean IsHaghighiChequeActive;

    private boolean IsHoghooghiChequeActive;

    private boolean IsInternetPackageInWalletActive;

    /**
     * DigiPay has rules text, an on/off flag and a URL (digiPayUrl further down), each set on its
     * own with no link between them.
     */
    private String rulesDigiPay;

    private boolean isDigiPayActive;

    /**
     * The Shams dashboard settings are a title, a URL and a flag, each with a plain accessor pair.
     */
    private String shamsDashboardTitle;

    private String shamsDashboardUrl;

    private boolean isShamsDashboardActive;

    private String digiPayUrl;

    private boolean isHamyanSepehrActive;

    boolean isPazireNevisiActive;

    private String hamyanSepehrTitle;

    private String hamyanSepehrUrl;

    String pazireNevisiTitle;

    String pazireNevisiUrlAddress;

    /**
     * Boxed like IsShowTosighLink, but with no null handling. getIsHamyaranActive returns the
     * Boolean as is, so it is null until set, and its setter accepts null.
     */
    private Boolean isHamyaranActive;

    /**
     * The update settings are versionnameupdateandroid, urlupdateandroid and
     * isshowurlupdateandroid. androidApkUrl is a separate field with its own accessors.
     */
    String versionnameupdateandroid;

    private String androidApkUrl;

    String urlupdateandroid;

    boolean isshowurlupdateandroid;

    private boolean isLoanPaymentActive;

    private String loanPaymentTitle;

    String fundGuidePath;

    String fundContactUrlAddress;

    private String cashoutTimeMessage;

    private String insuranceUrl;

    private boolean isInsuranceActive;

    private boolean isHotelsActive;

    private String hotelsUrl;

    private boolean isAirfareActive;

    private String airfareUrl;

    private boolean isTrainTicketActive;

    private String trainTicketUrl;

    private boolean isSepehrAtiActive;

    private String etfAgreement;

    /**
     * A whole-number long, 0 until set. The setter stores any value, negatives included, and this
     * class does not fix its unit.
     */
    private long walletCashoutCommission;

    private String sepehrAtiTitle;

    private String sepehrAtiUrl;

    private boolean isBusTicketActive;

    private String busTicketUrl;

    /**
     * Written by setCharityServiceActive, whose parameter is named saipaEmdadServiceActive1. That
     * setter only touches this field, not IsSaipaEmdadServiceActive.
     */
    boolean IsCharityServiceActive;

    private String fundRegisterUrl;

    private String saipaAgency;

    private boolean isSejamAuthActive;

    private String sejamAuthUrl;

    /**
     * Package-private string whose accessors sit near the end, beside the saipaAgency pair.
     */
    String responseStatueCheque;

    /**
     * Returns the stored reference itself. If PaymentMethod is mutable, a caller that changes the
     * returned object changes this config too.
     */
    public PaymentMethod getSaderatChargePaymentMethod() {
        return SaderatChargePaymentMethod;
    }

    public void setSaderatChargePaymentMethod(PaymentMethod saderatChargePaymentMethod) {
        SaderatChargePaymentMethod = saderatChargePaymentMethod;
    }

    public long getWalletCashoutCommission() {
        return walletCashoutCommission;
    }

    public void setWalletCashoutCommission(long walletCashoutCommission) {
        this.walletCashoutCommission = walletCashoutCommission;
    }

    public boolean isAirfareActive() {
        return isAirfareActive;
    }

    public void setAirfareActive(boolean airfareActive) {
        isAirfareActive = airfareActive;
    }

    /**
     * Reads isChequeActive, which is declared after these methods. Java fields are in scope
     * throughout the class body, so the position of the declaration does not matter.
     */
    public boolean isChequeActive() {
        return isChequeActive;
    }

    public void setChequeActive(boolean chequeActive) {
        isChequeActive = chequeActive;
    }

    public boolean isDigiPayActive() {
        return isDigiPayActive;
    }

    public void setDigiPayActive(boolean digiPayActive) {
        isDigiPayActive = digiPayActive;
    }

    /**
     * Plain boolean, false until setChequeActive runs. It is independent of the more specific
     * cheque flags such as IsChequeStatusEnable and IsChequeTransferEnable.
     */
    private boolean isChequeActive;

    /**
     * This setter sits apart from its getter getAndroidApkUrl near the end; both touch only
     * androidApkUrl.
     */
    public void setAndroidApkUrl(String androidApkUrl) {
        this.androidApkUrl = androidApkUrl;
    }

    /**
     * Drops the Is prefix of its String field and returns it unchanged, null included.
     */
    public String getAndukhteSepehrFundRegisterWebViewUrlAddress() {
        return IsAndukhteSepehrFundRegisterWebViewUrlAddress;
    }

    public void setAndukhteSepehrFundRegisterWebViewUrlAddress(String isAndukhteSepehrFundRegisterWebViewUrlAddress) {
        IsAndukhteSepehrFundRegisterWebViewUrlAddress = isAndukhteSepehrFundRegisterWebViewUrlAddress;
    }

    public String getSepehrAtiFundRegisterWebViewUrlAddress() {
        return IsSepehrAtiFundRegisterWebViewUrlAddress;
    }

    public void setSepehrAtiFundRegisterWebViewUrlAddress(String isSepehrAtiFundRegisterWebViewUrlAddress) {
        IsSepehrAtiFundRegisterWebViewUrlAddress = isSepehrAtiFundRegisterWebViewUrlAddress;
    }

    public String getSepehrAvvalFundRegisterWebViewUrlAddress() {
        return IsSepehrAvvalFundRegisterWebViewUrlAddress;
    }

    public void setSepehrAvvalFundRegisterWebViewUrlAddress(String isSepehrAvvalFundRegisterWebViewUrlAddress) {
        IsSepehrAvvalFundRegisterWebViewUrlAddress = isSepehrAvvalFundRegisterWebViewUrlAddress;
    }

    public String getHamyanFundRegisterWebViewUrlAddress() {
        return IsHamyanFundRegisterWebViewUrlAddress;
    }

    public void setHamyanFundRegisterWebViewUrlAddress(String isHamyanFundRegisterWebViewUrlAddress) {
        IsHamyanFundRegisterWebViewUrlAddress = isHamyanFundRegisterWebViewUrlAddress;
    }

    public void setHamyanSepehrTitle(String hamyanSepehrTitle) {
        this.hamyanSepehrTitle = hamyanSepehrTitle;
    }

    public String getHamyanSepehrTitle() {
        return hamyanSepehrTitle;
    }

    public void setHamyanSepehrUrl(String hamyanSepehrUrl) {
        this.hamyanSepehrUrl = hamyanSepehrUrl;
    }

    public String getHamyanSepehrUrl() {
        return hamyanSepehrUrl;
    }

    public boolean isHamyanSepehrActive() {
        return isHamyanSepehrActive;
    }

    public void setHamyanSepehrActive(boolean hamyanSepehrActive) {
        isHamyanSepehrActive = hamyanSepehrActive;
    }

    public boolean isSepehrAtiActive() {
        return isSepehrAtiActive;
    }

    public void setSepehrAtiActive(boolean sepehrAtiActive) {
        isSepehrAtiActive = sepehrAtiActive;
    }

    public String getSepehrAtiUrl() {
        return sepehrAtiUrl;
    }

    public void setSepehrAtiUrl(String sepehrAtiUrl) {
        this.sepehrAtiUrl = sepehrAtiUrl;
    }

    public String getSepehrAtiTitle() {
        return sepehrAtiTitle;
    }

    public void setSepehrAtiTitle(String sepehrAtiTitle) {
        this.sepehrAtiTitle = sepehrAtiTitle;
    }

    public boolean isBusTicketActive() {
        return isBusTicketActive;
    }

    public void setBusTicketActive(boolean busTicketActive) {
        isBusTicketActive = busTicketActive;
    }

    public String getBusTicketUrl() {
        return busTicketUrl;
    }

    public void setBusTicketUrl(String busTicketUrl) {
        this.busTicketUrl = busTicketUrl;
    }

    public boolean isTrainTicketActive() {
        return isTrainTicketActive;
    }

    public void setTrainTicketActive(boolean trainTicketActive) {
        isTrainTicketActive = trainTicketActive;
    }

    public String getTrainTicketUrl() {
        return trainTicketUrl;
    }

    public void setTrainTicketUrl(String trainTicketUrl) {
        this.trainTicketUrl = trainTicketUrl;
    }

    public String getAirfareUrl() {
        return airfareUrl;
    }

    public void setAirfareUrl(String airfareUrl) {
        this.airfareUrl = airfareUrl;
    }

    public boolean isHotelsActive() {
        return isHotelsActive;
    }

    public void setHotelsActive(boolean hotelsActive) {
        isHotelsActive = hotelsActive;
    }

    public String getHotelsUrl() {
        return hotelsUrl;
    }

    public void setHotelsUrl(String hotelsUrl) {
        this.hotelsUrl = hotelsUrl;
    }

    public boolean isInsuranceActive() {
        return isInsuranceActive;
    }

    public void setInsuranceActive(boolean insuranceActive) {
        isInsuranceActive = insuranceActive;
    }

    public String getInsuranceUrl() {
        return insuranceUrl;
    }

    public void setInsuranceUrl(String insuranceUrl) {
        this.insuranceUrl = insuranceUrl;
    }


    public String getAndroidOtpInfo() {
        return AndroidOtpInfo;
    }

    public void setAndroidOtpInfo(String androidOtpInfo) {
        AndroidOtpInfo = androidOtpInfo;
    }

    /**
     * getIsShowLoan and setIsShowLoan use the getIs and setIs forms instead of is and set.
     */
    public boolean getIsShowLoan() {
        return IsShowLoan;
    }

    public void setIsShowLoan(boolean loan) {
        IsShowLoan = loan;
    }

    public String get_TextInviteFriends() {
        return _TextInviteFriends;
    }

    public void set_TextInviteFriends(String textInviteFriends) {
        this._TextInviteFriends = textInviteFriends;
    }

    public boolean isChargeInWalletActive() {
        return IsChargeInWalletActive;
    }

    public void setChargeInWalletActive(boolean chargeInWalletActive) {
        IsChargeInWalletActive = chargeInWalletActive;
    }

    /**
     * Uses the get_ and set_ forms, keeping the underscore of _IsTavanirActive.
     */
    public boolean get_IsTavanirActive() {
        return _IsTavanirActive;
    }

    public void set_IsTavanirActive(boolean tavanirActive) {
        _IsTavanirActive = tavanirActive;
    }

    public String getIranKhodroTitle() {
        return IranKhodroTitle;
    }

    public void setIranKhodroTitle(String iranKhodroTitle) {
        IranKhodroTitle = iranKhodroTitle;
    }

    public String getIranKhodroUrlAddress() {
        return IranKhodroUrlAddress;
    }

    public void setIranKhodroUrlAddress(String iranKhodroUrlAddress) {
        IranKhodroUrlAddress = iranKhodroUrlAddress;
    }

    public boolean isIranKhodroServiceActive() {
        return IsIranKhodroServiceActive;
    }

    public void setIranKhodroServiceActive(boolean iranKhodroServiceActive) {
        IsIranKhodroServiceActive = iranKhodroServiceActive;
    }

    public String getHamyaranTitle() {
        return HamyaranTitle;
    }

    public void setHamyaranTitle(String hamyaranTitle) {
        HamyaranTitle = hamyaranTitle;
    }

    public String getHamyaranUrlAddress() {
        return HamyaranUrlAddress;
    }

    public void setHamyaranUrlAddress(String hamyaranUrlAddress) {
        HamyaranUrlAddress = hamyaranUrlAddress;
    }

    public boolean isHamyaranServiceActive() {
        return IsHamyaranServiceActive;
    }

    public void setHamyaranServiceActive(boolean hamyaranServiceActive) {
        IsHamyaranServiceActive = hamyaranServiceActive;
    }

    public String getSaipaTitle() {
        return SaipaTitle;
    }

    public void setSaipaTitle(String saipaTitle) {
        SaipaTitle = saipaTitle;
    }

    public String getSaipaUrlAddress() {
        return SaipaUrlAddress;
    }

    public void setSaipaUrlAddress(String saipaUrlAddress) {
        SaipaUrlAddress = saipaUrlAddress;
    }

    public boolean isSaipaServiceActive() {
        return IsSaipaServiceActive;
    }

    public void setSaipaServiceActive(boolean saipaServiceActive) {
        IsSaipaServiceActive = saipaServiceActive;
    }

    public String getSaipaEmdadTitle() {
        return SaipaEmdadTitle;
    }

    public void setSaipaEmdadTitle(String saipaEmdadTitle) {
        SaipaEmdadTitle = saipaEmdadTitle;
    }

    public String getSaipaEmdadUrlAddress() {
        return SaipaEmdadUrlAddress;
    }

    public void setSaipaEmdadUrlAddress(String saipaEmdadUrlAddress) {
        SaipaEmdadUrlAddress = saipaEmdadUrlAddress;
    }

    public boolean isSaipaEmdadServiceActive() {
        return IsSaipaEmdadServiceActive;
    }

    public void setSaipaEmdadServiceActive(boolean saipaEmdadServiceActive) {
        IsSaipaEmdadServiceActive = saipaEmdadServiceActive;
    }

    public String getTourismServicesTitle() {
        return TourismServicesTitle;
    }

    public void setTourismServicesTitle(String tourismServicesTitle) {
        TourismServicesTitle = tourismServicesTitle;
    }

    public String getTourismServicesUrlAddress() {
        return TourismServicesUrlAddress;
    }

    public void setTourismServicesUrlAddress(String tourismServicesUrlAddress) {
        TourismServicesUrlAddress = tourismServicesUrlAddress;
    }

    public boolean isTourismServiceActive() {
        return IsTourismServiceActive;
    }

    public void setTourismServiceActive(boolean tourismServiceActive) {
        IsTourismServiceActive = tourismServiceActive;
    }

    public String getBimeIranUrl() {
        return BimeIranUrl;
    }

    public void setBimeIranUrl(String bimeIranUrl) {
        BimeIranUrl = bimeIranUrl;
    }

    public boolean isShowBimeIran() {
        return IsShowBimeIran;
    }

    /**
     * Setter named setIsShowBimeIran, while the getter is isShowBimeIran.
     */
    public void setIsShowBimeIran(boolean showBimeIran) {
        IsShowBimeIran = showBimeIran;
    }

    public boolean isAdtraceAndroid() {
        return IsAdtraceAndroid;
    }

    public void setAdtraceAndroid(boolean adtraceAndroid) {
        IsAdtraceAndroid = adtraceAndroid;
    }

    /**
     * Fills in a default on read. If the field is null or empty, it assigns the string addtrace to
     * the field and returns it, so after one call the field keeps that value and is serialized
     * with it. Example: after setAdtraceTokenNameAndroid with an empty string, this returns
     * addtrace. A single space is not empty, so it is returned as is.
     */
    public String getAdtraceTokenNameAndroid() {
        if (AdtraceTokenNameAndroid == null || AdtraceTokenNameAndroid.isEmpty()) {
            AdtraceTokenNameAndroid = "addtrace";
        }
        return AdtraceTokenNameAndroid;
    }

    /**
     * Setting null or empty here does not last: the next getAdtraceTokenNameAndroid call replaces
     * it with the default again.
     */
    public void setAdtraceTokenNameAndroid(String adtraceTokenNameAndroid) {
        AdtraceTokenNameAndroid = adtraceTokenNameAndroid;
    }

    public String getAdtraceUrlAndroid() {
        return AdtraceUrlAndroid;
    }

    public void setAdtraceUrlAndroid(String adtraceUrlAndroid) {
        AdtraceUrlAndroid = adtraceUrlAndroid;
    }

    public boolean isMetrixAndroid() {
        return IsMetrixAndroid;
    }

    public void setMetrixAndroid(boolean metrixAndroid) {
        IsMetrixAndroid = metrixAndroid;
    }

    /**
     * Same default-on-read as the Adtrace token getter, with metrix as the fallback. A null or
     * empty value is overwritten in the field on the first read; a whitespace-only value is kept.
     */
    public String getMetrixTokenNameAndroid() {
        if (MetrixTokenNameAndroid == null || MetrixTokenNameAndroid.isEmpty()) {
            MetrixTokenNameAndroid = "metrix";
        }
        return MetrixTokenNameAndroid;
    }

    public void setMetrixTokenNameAndroid(String metrixTokenNameAndroid) {
        MetrixTokenNameAndroid = metrixTokenNameAndroid;
    }

    public String getMetrixUrlAndroid() {
        return MetrixUrlAndroid;
    }

    public void setMetrixUrlAndroid(String metrixUrlAndroid) {
        MetrixUrlAndroid = metrixUrlAndroid;
    }

    public boolean getIsHarimNonCardActive() {
        return IsHarimNonCardActive;
    }

    public void setIsHarimNonCardActive(boolean isHarimNonCardActive) {
        IsHarimNonCardActive = isHarimNonCardActive;
    }

    public boolean get_IsHarimNonSaderatActive() {
        return _IsHarimNonSaderatActive;
    }

    public void set_IsHarimNonSaderatActive(boolean isHarimNonSaderatActive) {
        _IsHarimNonSaderatActive = isHarimNonSaderatActive;
    }

    public boolean get_IsHarimSaderatActive() {
        return _IsHarimSaderatActive;
    }

    public void set_IsHarimSaderatActive(boolean harimSaderatActive) {
        _IsHarimSaderatActive = harimSaderatActive;
    }

    public boolean get_IsAutoChargeActive() {
        return _IsAutoChargeActive;
    }

    public void set_IsAutoChargeActive(boolean isAutoChargeActive) {
        _IsAutoChargeActive = isAutoChargeActive;
    }

    public boolean get_IsDynamicSecondPassTopActive() {
        return _IsDynamicSecondPassTopActive;
    }

    public void set_IsDynamicSecondPassTopActive(boolean isDynamicSecondPassTopActive) {
        _IsDynamicSecondPassTopActive = isDynamicSecondPassTopActive;
    }

    public boolean get_IsDynamicSecondPassBottomActive() {
        return _IsDynamicSecondPassBottomActive;
    }

    public void set_IsDynamicSecondPassBottomActive(boolean isDynamicSecondPassBottomActive) {
        _IsDynamicSecondPassBottomActive = isDynamicSecondPassBottomActive;
    }

    public int getCountDynamicSecondPassword() {
        return CountDynamicSecondPassword;
    }

    /**
     * Any int is stored without validation, and 0 is also what a config whose count was never set
     * reports.
     */
    public void setCountDynamicSecondPassword(int countDynamicSecondPassword) {
        CountDynamicSecondPassword = countDynamicSecondPassword;
    }


    public String getPasswordRulesDescription() {
        return PasswordRulesDescription;
    }

    public void setPasswordRulesDescription(String passwordRulesDescription) {
        PasswordRulesDescription = passwordRulesDescription;
    }

    public String getTextDynamicSecondPassword() {
        return TextDynamicSecondPassword;
    }

    public void setTextDynamicSecondPassword(String textDynamicSecondPassword) {
        TextDynamicSecondPassword = textDynamicSecondPassword;
    }


    public boolean isDynamicSecondPasswordActive() {
        return IsDynamicSecondPasswordActive;
    }

    public void setDynamicSecondPasswordActive(boolean dynamicSecondPasswordActive) {
        IsDynamicSecondPasswordActive = dynamicSecondPasswordActive;
    }


    public boolean isShowRamzBanAppInAndroid() {
        return IsShowRamzBanAppInAndroid;
    }

    public void setShowRamzBanAppInAndroid(boolean showRamzBanAppInAndroid) {
        IsShowRamzBanAppInAndroid = showRamzBanAppInAndroid;
    }

    public String getDownloadRamzBanAppUrlInAndroid() {
        return DownloadRamzBanAppUrlInAndroid;
    }

    public void setDownloadRamzBanAppUrlInAndroid(String downloadRamzBanAppUrlInAndroid) {
        DownloadRamzBanAppUrlInAndroid = downloadRamzBanAppUrlInAndroid;
    }

    public String getRamzBanAppAppPackNameInAndroid() {
        return RamzBanAppAppPackNameInAndroid;
    }

    public void setRamzBanAppAppPackNameInAndroid(String ramzBanAppAppPackNameInAndroid) {
        RamzBanAppAppPackNameInAndroid = ramzBanAppAppPackNameInAndroid;
    }


    public String getChargeProviderName() {
        return ChargeProviderName;
    }

    public void setChargeProviderName(String chargeProviderName) {
        ChargeProviderName = chargeProviderName;
    }

    public String getFundRegisterWebViewUrlAddress() {
        return FundRegisterWebViewUrlAddress;
    }

    public void setFundRegisterWebViewUrlAddress(String fundRegisterWebViewUrlAddress) {
        FundRegisterWebViewUrlAddress = fundRegisterWebViewUrlAddress;
    }

    /**
     * Returns the literal string 900000 when the field is null or empty. Unlike the token-name
     * getters, it does not store it, so the field stays null or empty. A non-empty value, even one
     * that is not a number, is returned unchanged, and any parsing is left to the caller.
     */
    public String getTimerBackGround() {
        if (TimerBackGround == null || TimerBackGround.isEmpty()) {
            return "900000";
        } else {
            return TimerBackGround;
        }
    }

    /**
     * Storing null or an empty string brings back the fallback on the next getTimerBackGround
     * call.
     */
    public void setTimerBackGround(String timerBackGround) {
        TimerBackGround = timerBackGround;
    }

    /**
     * Maps only null to an empty string, without storing it. An empty or whitespace-only title
     * comes back as is, so callers never get null from here but may get a blank title.
     */
    public String getFetrOnlineTitle() {
        if (FetrOnlineTitle == null)
            return "";
        else
            return FetrOnlineTitle;
    }

    public void setFetrOnlineTitle(String fetrOnlineTitle) {
        FetrOnlineTitle = fetrOnlineTitle;
    }

    public String getFetrOnlineUrlAddress() {
        return FetrOnlineUrlAddress;
    }

    public void setFetrOnlineUrlAddress(String fetrOnlineUrlAddress) {
        FetrOnlineUrlAddress = fetrOnlineUrlAddress;
    }

    public boolean isFetrOnlineActive() {
        return FetrOnlineActive;
    }

    public void setFetrOnlineActive(boolean fetrOnlineActive) {
        FetrOnlineActive = fetrOnlineActive;
    }

    public boolean isIpgFundActive() {
        return isIpgFundActive;
    }

    /**
     * Named setIsIpgFundActive, while the getter is isIpgFundActive.
     */
    public void setIsIpgFundActive(boolean ipgFundActive) {
        isIpgFundActive = ipgFundActive;
    }

    public boolean isBankAndroid() {
        return IsBankAndroid;
    }

    public void setBankAndroid(boolean bankAndroid) {
        IsBankAndroid = bankAndroid;
    }

    /**
     * The area-code getters and setters are ordered differently (MCI, Rightel, MTN, then MCI, MTN,
     * Rightel), but each touches only its own field.
     */
    public String getAreaCodeMCI() {
        return AreaCodeMCI;
    }

    public String getAreaCodeRightel() {
        return AreaCodeRightel;
    }

    public String getAreaCodeMTN() {
        return AreaCodeMTN;
    }

    public void setAreaCodeMCI(String areaCodeMCI) {
        AreaCodeMCI = areaCodeMCI;
    }

    public void setAreaCodeMTN(String areaCodeMTN) {
        AreaCodeMTN = areaCodeMTN;
    }

    public void setAreaCodeRightel(String areaCodeRightel) {
        AreaCodeRightel = areaCodeRightel;
    }

    public String getChargeBuildingUrl() {
        return ChargeBuildingUrl;
    }

    public void setChargeBuildingUrl(String chargeBuildingUrl) {
        ChargeBuildingUrl = chargeBuildingUrl;
    }

    public boolean getIsShowPaySaderatLoan() {
        return IsShowPaySaderatLoan;
    }

    public void setIsShowPaySaderatLoan(boolean showPaySaderatLoan) {
        IsShowPaySaderatLoan = showPaySaderatLoan;
    }

    public boolean getIsShowPayNonSaderatLoan() {
        return IsShowPayNonSaderatLoan;
    }

    public void setIsShowPayNonSaderatLoan(boolean isShowPayNonSaderatLoan) {
        IsShowPayNonSaderatLoan = isShowPayNonSaderatLoan;
    }

    public boolean isShowChargeBuilding() {
        return IsShowChargeBuilding;
    }

    public void setShowChargeBuilding(boolean showChargeBuilding) {
        IsShowChargeBuilding = showChargeBuilding;
    }

    public boolean isShowSolveNo() {
        return IsShowSolveNo;
    }

    public void setShowSolveNo(boolean showSolveNo) {
        IsShowSolveNo = showSolveNo;
    }

    public boolean isShowOpenAnAccount() {
        return IsShowOpenAnAccount;
    }

    public void setShowOpenAnAccount(boolean showOpenAnAccount) {
        IsShowOpenAnAccount = showOpenAnAccount;
    }

    public boolean isShowCreateSheba() {
        return IsShowCreateSheba;
    }

    public void setShowCreateSheba(boolean showCreateSheba) {
        IsShowCreateSheba = showCreateSheba;
    }

    public String getOnlineTransactionsUrl() {
        return OnlineTransactionsUrl;
    }

    public void setOnlineTransactionsUrl(String onlineTransactionsUrl) {
        OnlineTransactionsUrl = onlineTransactionsUrl;
    }

    public boolean isShowOnlineTransactions() {
        return IsShowOnlineTransactions;
    }

    public void setShowOnlineTransactions(boolean showOnlineTransactions) {
        IsShowOnlineTransactions = showOnlineTransactions;
    }

    public String getMobileBankAppPackNameInAndroid() {
        return MobileBankAppPackNameInAndroid;
    }

    public void setMobileBankAppPackNameInAndroid(String mobileBankAppPackNameInAndroid) {
        MobileBankAppPackNameInAndroid = mobileBankAppPackNameInAndroid;
    }

    public String getDownloadMobileBankUrlInAndroid() {
        return DownloadMobileBankUrlInAndroid;
    }

    public void setDownloadMobileBankUrlInAndroid(String downloadMobileBankUrlInAndroid) {
        DownloadMobileBankUrlInAndroid = downloadMobileBankUrlInAndroid;
    }

    public boolean isShowMobileBankInAndroid() {
        return IsShowMobileBankInAndroid;
    }

    public void setShowMobileBankInAndroid(boolean showMobileBankInAndroid) {
        IsShowMobileBankInAndroid = showMobileBankInAndroid;
    }

    public boolean isActiveShaparakLogo() {
        return IsActiveShaparakLogo;
    }

    public void setActiveShaparakLogo(boolean activeShaparakLogo) {
        IsActiveShaparakLogo = activeShaparakLogo;
    }

    public boolean isSajamActive() {
        return IsSajamActive;
    }

    public void setSajamActive(boolean sajamActive) {
        IsSajamActive = sajamActive;
    }

    public boolean isReceiveGiftActive() {
        return IsReceiveGiftActive;
    }

    public void setReceiveGiftActive(boolean receiveGiftActive) {
        IsReceiveGiftActive = receiveGiftActive;
    }

    public boolean isBookFairOffActive() {
        return IsBookFairOffActive;
    }

    public void setBookFairOffActive(boolean bookFairOffActive) {
        IsBookFairOffActive = bookFairOffActive;
    }

    /**
     * Reads IsShowFacilities; the getter name does not match the field name.
     */
    public boolean isFacilitiesEnable() {
        return IsShowFacilities;
    }

    public void setFacilitiesEnable(boolean facilitiesEnable) {
        IsShowFacilities = facilitiesEnable;
    }

    /**
     * Returns RulesFacilities, the field name without the Data suffix.
     */
    public String getRulesFacilitiesData() {
        return RulesFacilities;
    }

    public void setRulesFacilitiesData(String rulesFacilitiesData) {
        RulesFacilities = rulesFacilitiesData;
    }

    public String getShowTypeFacilitiesData() {
        return ShowTypeFacilitiesData;
    }

    public void setShowTypeFacilitiesData(String showTypeFacilitiesData) {
        ShowTypeFacilitiesData = showTypeFacilitiesData;
    }

    public String getFacilitiesAfterAuthenUrl() {
        return FacilitiesAfterAuthenUrl;
    }

    public void setFacilitiesAfterAuthenUrl(String facilitiesAfterAuthenUrl) {
        FacilitiesAfterAuthenUrl = facilitiesAfterAuthenUrl;
    }

    /**
     * Returns FacilitiesAfterSighnUrl.
     */
    public String getFacilitiesAfterSignInUrl() {
        return FacilitiesAfterSighnUrl;
    }

    public void setFacilitiesAfterSignInUrl(String facilitiesAfterSignInUrl) {
        FacilitiesAfterSighnUrl = facilitiesAfterSignInUrl;
    }

    public boolean isPostalDeliveryActive() {
        return IsPostalDeliveryActive;
    }

    public void setPostalDeliveryActive(boolean postalDeliveryActive) {
        IsPostalDeliveryActive = postalDeliveryActive;
    }

    public boolean isLotteryActive() {
        return IsLotteryActive;
    }

    public void setLotteryActive(boolean lotteryActive) {
        IsLotteryActive = lotteryActive;
    }

    public String getSejamGetBourseCodeOnlineLink() {
        return SejamGetBourseCodeOnlineLink;
    }

    public void setSejamGetBourseCodeOnlineLink(String sejamGetBourseCodeOnlineLink) {
        SejamGetBourseCodeOnlineLink = sejamGetBourseCodeOnlineLink;
    }

    public boolean isSejamGetBourseCodeOnlineActive() {
        return IsSejamGetBourseCodeOnlineActive;
    }

    /**
     * Like the other Sejam flags, this uses the setIs... setter form; it only assigns its own
     * field and leaves the matching link untouched.
     */
    public void setIsSejamGetBourseCodeOnlineActive(boolean sejamGetBourseCodeOnlineActive) {
        IsSejamGetBourseCodeOnlineActive = sejamGetBourseCodeOnlineActive;
    }

    public String getSejamAuthenticationNotInPersonLink() {
        return SejamAuthenticationNotInPersonLink;
    }

    public void setSejamAuthenticationNotInPersonLink(String sejamAuthenticationNotInPersonLink) {
        SejamAuthenticationNotInPersonLink = sejamAuthenticationNotInPersonLink;
    }

    public boolean isSejamAuthenticationNotInPersonActive() {
        return IsSejamAuthenticationNotInPersonActive;
    }

    public void setIsSejamAuthenticationNotInPersonActive(boolean sejamAuthenticationNotInPersonActive) {
        IsSejamAuthenticationNotInPersonActive = sejamAuthenticationNotInPersonActive;
    }

    public String getSejamTradesOnlineLink() {
        return SejamTradesOnlineLink;
    }

    public void setSejamTradesOnlineLink(String sejamTradesOnlineLink) {
        SejamTradesOnlineLink = sejamTradesOnlineLink;
    }

    public boolean isSejamTradesOnlineActive() {
        return IsSejamTradesOnlineActive;
    }

    public void setIsSejamTradesOnlineActive(boolean sejamTradesOnlineActive) {
        IsSejamTradesOnlineActive = sejamTradesOnlineActive;
    }

    public String getSejamOrderBayAndSellStockLink() {
        return SejamOrderBayAndSellStockLink;
    }

    public void setSejamOrderBayAndSellStockLink(String sejamOrderBayAndSellStockLink) {
        SejamOrderBayAndSellStockLink = sejamOrderBayAndSellStockLink;
    }

    public boolean isChequeStatusEnable() {
        return IsChequeStatusEnable;
    }

    public void setChequeStatusEnable(boolean chequeStatusEnable) {
        IsChequeStatusEnable = chequeStatusEnable;
    }

    public boolean isSejamOrderBayAndSellStockActive() {
        return IsSejamOrderBayAndSellStockActive;
    }

    public void setIsSejamOrderBayAndSellStockActive(boolean sejamOrderBayAndSellStockActive) {
        IsSejamOrderBayAndSellStockActive = sejamOrderBayAndSellStockActive;
    }

    public String getCreditRatingAgreement() {
        return CreditRatingAgreement;
    }

    public void setCreditRatingAgreement(String creditRatingAgreement) {
        CreditRatingAgreement = creditRatingAgreement;
    }

    public boolean isCreditRatingEnable() {
        return IsCreditRatingEnable;
    }

    public void setCreditRatingEnable(boolean creditRatingEnable) {
        IsCreditRatingEnable = creditRatingEnable;
    }

    public boolean isChequeTransferReversalEnable() {
        return IsChequeTransferReversalEnable;
    }

    public void setIsChequeTransferReversalEnable(boolean chequeTransferReversalEnable) {
        IsChequeTransferReversalEnable = chequeTransferReversalEnable;
    }

    public boolean isChequeConfirmationEnable() {
        return IsChequeConfirmationEnable;
    }

    public void setChequeConfirmationEnable(boolean chequeConfirmationEnable) {
        IsChequeConfirmationEnable = chequeConfirmationEnable;
    }

    public boolean isChequeTransferEnable() {
        return IsChequeTransferEnable;
    }

    public void setChequeTransferEnable(boolean chequeTransferEnable) {
        IsChequeTransferEnable = chequeTransferEnable;
    }

    public boolean isSandoghSepehrAvvalActive() {
        return IsSandoghSepehrAvvalActive;
    }

    /**
     * Assigns IsSandoghSepehrAvvalActive despite the SarmayeSepehr name. Apart from direct package
     * access, it is the only way to change what isSandoghSepehrAvvalActive returns.
     */
    public void setIsSandoghSarmayeSepehrActive(boolean sandoghSepehrAvvalActive) {
        IsSandoghSepehrAvvalActive = sandoghSepehrAvvalActive;
    }

    public boolean isPazireNevisiWebActive() {
        return isPazireNevisiWebActive;
    }

    public void setPazireNevisiWebActive(boolean pazireNevisiWebActive) {
        isPazireNevisiWebActive = pazireNevisiWebActive;
    }

    public boolean isSandoghMoshtarakSepehrAtiActive() {
        return IsSandoghMoshtarakSepehrAtiActive;
    }

    public void setIsSandoghMoshtarakSepehrAtiActive(boolean sandoghMoshtarakSepehrAtiActive) {
        IsSandoghMoshtarakSepehrAtiActive = sandoghMoshtarakSepehrAtiActive;
    }

    public boolean isSandoghPaydarSepehrActive() {
        return IsSandoghPaydarSepehrActive;
    }

    public void setIsSandoghPaydarSepehrActive(boolean sandoghPaydarSepehrActive) {
        IsSandoghPaydarSepehrActive = sandoghPaydarSepehrActive;
    }

    public boolean isSandoghHamyanSepehrActive() {
        return IsSandoghHamyanSepehrActive;
    }

    public void setIsSandoghHamyanSepehrActive(boolean sandoghHamyanSepehrActive) {
        IsSandoghHamyanSepehrActive = sandoghHamyanSepehrActive;
    }

    public String getTosighUrlAddress() {
        return TosighUrlAddress;
    }

    public void setTosighUrlAddress(String tosighUrlAddress) {
        TosighUrlAddress = tosighUrlAddress;
    }
    /**
     * Boolean.TRUE.equals returns false for both null and FALSE, so an unset field reads as false
     * and never throws. Example: before any setIsShowTosighLink call, the field is null and this
     * returns false; after setIsShowTosighLink(true), it returns true.
     */
    public boolean getIsShowTosighLink() {
        return Boolean.TRUE.equals(IsShowTosighLink);
    }

    /**
     * Takes a primitive that is autoboxed on assignment, so this setter can never put null back
     * into the field.
     */
    public void setIsShowTosighLink(boolean isShowTosighLink) {
        IsShowTosighLink = isShowTosighLink;
    }

    public boolean isChargNonSaderatActiveEnable() {
        return IsChargNonSaderatActive;
    }

    public void setChargNonSaderatActiveEnable(boolean chargNonSaderatActiveEnable) {
        IsChargNonSaderatActive = chargNonSaderatActiveEnable;
    }

    public boolean isGhabzSaderatActive() {
        return IsGhabzSaderatActive;
    }

    public void setIsGhabzSaderatActive(boolean isGhabzSaderatActive) {
        IsGhabzSaderatActive = isGhabzSaderatActive;
    }

    public boolean isGhabzNonSaderatActive() {
        return IsGhabzNonSaderatActive;
    }

    public void setIsGhabzNonSaderatActive(boolean isGhabzNonSaderatActive) {
        IsGhabzNonSaderatActive = isGhabzNonSaderatActive;
    }

    /**
     * Getter for IsSarmadInsurancePayServiceActive, named geIs... as it stands; its setter is
     * setSarmadInsurancePayServiceActive.
     */
    public boolean geIsSarmadInsurancePayServiceActive() {
        return IsSarmadInsurancePayServiceActive;
    }

    public void setSarmadInsurancePayServiceActive(boolean sarmadInsurancePayServiceActive) {
        IsSarmadInsurancePayServiceActive = sarmadInsurancePayServiceActive;
    }

    /**
     * Reads IsHoghooghiChequeActive; the ActiveEnable suffix exists only in the accessor names.
     */
    public boolean isHoghooghiChequeActiveEnable() {
        return IsHoghooghiChequeActive;
    }

    public void setIsHoghooghiChequeActiveEnable(boolean hoghooghiChequeActiveEnable) {
        IsHoghooghiChequeActive = hoghooghiChequeActiveEnable;
    }

    public String getRulesDigiPay() {
        return rulesDigiPay;
    }

    public void setRulesDigiPay(String rulesDigiPay) {
        this.rulesDigiPay = rulesDigiPay;
    }

    public boolean isInternetPackageInWalletActive() {
        return IsInternetPackageInWalletActive;
    }

    public void setInternetPackageInWalletActive(boolean internetPackageInWalletActive) {
        IsInternetPackageInWalletActive = internetPackageInWalletActive;
    }

    public boolean isForeignersChequeActiveEnable() {
        return IsForeignersChequeActive;
    }

    public void setIsForeignersChequeActiveEnable(boolean foreignersChequeActiveEnable) {
        IsForeignersChequeActive = foreignersChequeActiveEnable;
    }

    public boolean isHaghighiChequeActiveEnable() {
        return IsHaghighiChequeActive;
    }

    public void setIsHaghighiChequeActiveEnable(boolean haghighiChequeActiveEnable) {
        IsHaghighiChequeActive = haghighiChequeActiveEnable;
    }

    public boolean isChequeStatusInquiryEnable() {
        return IsChequeStatusInquiryEnable;
    }

    public void setChequeStatusInquiryEnable(boolean chequeStatusInquiryEnable) {
        IsChequeStatusInquiryEnable = chequeStatusInquiryEnable;
    }
    public boolean isChequeRegistrationEnable() {
        return IsChequeRegistrationEnable;
    }

    public void setChequeRegistrationEnable(boolean chequeRegistrationEnable) {
        IsChequeRegistrationEnable = chequeRegistrationEnable;
    }


    public boolean isCharityServiceActive() {
        return IsCharityServiceActive;
    }

    /**
     * Despite the parameter name saipaEmdadServiceActive1, only IsCharityServiceActive is written.
     */
    public void setCharityServiceActive(boolean saipaEmdadServiceActive1) {
        IsCharityServiceActive = saipaEmdadServiceActive1;
    }
    public boolean isCharityNonSaderatActive() {
        return IsCharityNonSaderatActive;
    }

    public void setIsCharityNonSaderatActive(boolean isCharityNonSaderatActive) {
        IsCharityNonSaderatActive = isCharityNonSaderatActive;
    }

    public boolean isShamsDashboardActive() {
        return isShamsDashboardActive;
    }

    public void setShamsDashboardActive(boolean shamsDashboardActive) {
        isShamsDashboardActive = shamsDashboardActive;
    }

    public String getDigiPayUrl() {
        return digiPayUrl;
    }

    public void setDigiPayUrl(String digiPayUrl) {
        this.digiPayUrl = digiPayUrl;
    }

    public String getShamsDashboardTitle() {
        return shamsDashboardTitle;
    }

    public void setShamsDashboardTitle(String shamsDashboardTitle) {
        this.shamsDashboardTitle = shamsDashboardTitle;
    }

    public String getShamsDashboardUrl() {
        return shamsDashboardUrl;
    }

    public void setShamsDashboardUrl(String shamsDashboardUrl) {
        this.shamsDashboardUrl = shamsDashboardUrl;
    }

    public String getPazireNevisiUrlAddress() {
        return pazireNevisiUrlAddress;
    }

    public String getPazireNevisiTitle() {
        return pazireNevisiTitle;
    }

    public void setPazireNevisiUrlAddress(String pazireNevisiUrlAddress) {
        this.pazireNevisiUrlAddress = pazireNevisiUrlAddress;
    }

    public void setPazireNevisiTitle(String pazireNevisiTitle) {
        this.pazireNevisiTitle = pazireNevisiTitle;
    }

    public boolean isPazireNevisiActive() {
        return isPazireNevisiActive;
    }

    public void setIsPazireNevisiActive(boolean isPazireNevisiActive) {
        this.isPazireNevisiActive = isPazireNevisiActive;
    }

    /**
     * Returns the boxed value unchanged, null included. Assigning the result to a boolean or using
     * it in a condition unboxes it, which throws NullPointerException if it was never set.
     * getIsShowTosighLink, by contrast, maps null to false.
     */
    public Boolean getIsHamyaranActive() {
        return isHamyaranActive;
    }

    /**
     * Accepts null, which puts the field back into its unset state.
     */
    public void setIsHamyaranActive(Boolean IsHamyaranActive) {
        this.isHamyaranActive = IsHamyaranActive;
    }

    public String getVersionnameupdateandroid() {
        return versionnameupdateandroid;
    }

    public void setVersionnameupdateandroid(String versionnameupdateandroid) {
        this.versionnameupdateandroid = versionnameupdateandroid;
    }

    public String getUrlupdateandroid() {
        return urlupdateandroid;
    }

    public void setUrlupdateandroid(String urlupdateandroid) {
        this.urlupdateandroid = urlupdateandroid;
    }

    /**
     * An is... getter, while the setter is named setIsshowurlupdateandroid.
     */
    public boolean isShowurlupdateandroid() {
        return isshowurlupdateandroid;
    }

    public void setIsshowurlupdateandroid(boolean isshowurlupdateandroid) {
        this.isshowurlupdateandroid = isshowurlupdateandroid;
    }

    /**
     * Returns androidApkUrl, a field separate from urlupdateandroid; setting one does not change
     * the other.
     */
    public String getAndroidApkUrl() {
        return androidApkUrl;
    }

    public boolean isLoanPaymentActive() {
        return isLoanPaymentActive;
    }

    public void setLoanPaymentActive(boolean loanPaymentActive) {
        isLoanPaymentActive = loanPaymentActive;
    }

    public String getLoanPaymentTitle() {
        return loanPaymentTitle;
    }

    public void setLoanPaymentTitle(String loanPaymentTitle) {
        this.loanPaymentTitle = loanPaymentTitle;
    }

    public String getFundGuidePath() {
        return fundGuidePath;
    }

    public void setFundGuidePath(String fundGuidePath) {
        this.fundGuidePath = fundGuidePath;
    }


    public String getFundContactUrlAddress() {
        return fundContactUrlAddress;
    }

    public void setFundContactUrlAddress(String fundContactUrlAddress) {
        this.fundContactUrlAddress = fundContactUrlAddress;
    }

    public String getCashoutTimeMessage() {
        return cashoutTimeMessage;
    }

    public void setCashoutTimeMessage(String cashoutTimeMessage) {
        this.cashoutTimeMessage = cashoutTimeMessage;
    }

    public String getEtfAgreement() {
        return etfAgreement;
    }

    public void setEtfAgreement(String etfAgreement) {
        this.etfAgreement = etfAgreement;
    }

    /**
     * The remaining PaymentMethod accessors work like getSaderatChargePaymentMethod, storing and
     * returning references directly, with null when never set.
     */
    public PaymentMethod getNonSaderatChargePaymentMethod() {
        return NonSaderatChargePaymentMethod;
    }

    public void setNonSaderatChargePaymentMethod(PaymentMethod nonSaderatChargePaymentMethod) {
        NonSaderatChargePaymentMethod = nonSaderatChargePaymentMethod;
    }

    public PaymentMethod getSaderatChargeInternetPaymentMethod() {
        return SaderatChargeInternetPaymentMethod;
    }

    public void setSaderatChargeInternetPaymentMethod(PaymentMethod saderatChargeInternetPaymentMethod) {
        SaderatChargeInternetPaymentMethod = saderatChargeInternetPaymentMethod;
    }

    public PaymentMethod getNonSaderatChargeInternetPaymentMethod() {
        return NonSaderatChargeInternetPaymentMethod;
    }

    public void setNonSaderatChargeInternetPaymentMethod(PaymentMethod nonSaderatChargeInternetPaymentMethod) {
        NonSaderatChargeInternetPaymentMethod = nonSaderatChargeInternetPaymentMethod;
    }

    public String getFundRegisterUrl() {
        return fundRegisterUrl;
    }

    public void setFundRegisterUrl(String fundRegisterUrl) {
        this.fundRegisterUrl = fundRegisterUrl;
    }

    public String getSaipaAgency() {
        return saipaAgency;
    }

    public String getResponseStatueCheque() {
        return responseStatueCheque;
    }

    public void setSaipaAgency(String saipaAgency) {
        this.saipaAgency = saipaAgency;
    }
    public void setResponseStatueCheque(String responseStatueCheque) {
        this.responseStatueCheque = responseStatueCheque;
    }

    /**
     * The sejamAuth flag and URL are separate from IsSajamActive and the other Sejam link flags;
     * each is set on its own.
     */
    public boolean isSejamAuthActive() {
        return isSejamAuthActive;
    }

    public void setSejamAuthActive(boolean sejamAuthActive) {
        isSejamAuthActive = sejamAuthActive;
    }

    public String getSejamAuthUrl() {
        return sejamAuthUrl;
    }

    public void setSejamAuthUrl(String sejamAuthUrl) {
        this.sejamAuthUrl = sejamAuthUrl;
    }

}
