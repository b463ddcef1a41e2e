/*
 * Response model holding a fund's descriptive data as Gson reads it from the JSON keys named in
 * the @SerializedName annotations. There is no constructor, so fields start null and are filled by
 * deserialization or by setters. Every field is a String or a wrapper type, so a key missing from
 * the response leaves null, and unboxing a null Boolean, Integer or Long in a condition or in
 * arithmetic throws NullPointerException. It implements Serializable without a serialVersionUID,
 * so any field change alters the computed one, and copies serialized earlier no longer read back.
 */
package ir.drasaza.hamrahcard.models.fund;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResFundInfo implements Serializable
{
    /**
     * An Integer, so if the response sends a fractional number for this key, Gson cannot read it
     * into the field and reports a parse error.
     */
    @SerializedName("AnnualProfit")
    private Integer annualProfit;

    /**
     * The field and its accessors are spelled autditorId while the JSON key is AuditorId; only the
     * key string decides what is read.
     */
    @SerializedName("AuditorId")
    private Long autditorId;

    @SerializedName("FundName")
    private String fundName;

    /**
     * FundType arrives as text and FundTypeId is a separate Long; nothing here keeps the two
     * consistent.
     */
    @SerializedName("FundType")
    private String fundType;

    /**
     * The trustee data comes in two sets, Trustee and Trustee2, each with a name and a profit
     * name; any of them may be null.
     */
    @SerializedName("TrusteeId")
    private Long trusteeId;

    @SerializedName("TrusteeProfitName")
    private String trusteeProfitName;

    @SerializedName("TrusteeName")
    private String trusteeName;

    @SerializedName("Trustee2ProfitName")
    private String trustee2ProfitName;

    @SerializedName("Trustee2Name")
    private String trustee2Name;

    /**
     * The key is TrusteeDlId with a letter l, while the field and its accessors use trusteeD1Id
     * with a digit 1.
     */
    @SerializedName("TrusteeDlId")
    private Long trusteeD1Id;

    @SerializedName("ProctorId")
    private Long proctorId;

    @SerializedName("ProctorName")
    private String proctorName;

    @SerializedName("FundTypeId")
    private Long fundTypeId;

    @SerializedName("ManagerName")
    private String managerName;

    @SerializedName("RegistrationManagerName")
    private String registrationManagerName;

    @SerializedName("FundCategoryId")
    private Long fundCategoryId;

    @SerializedName("AuditorName")
    private String auditorName;

    @SerializedName("FundAbbreviation")
    private String fundAbbreviation;

    /**
     * Both wage values are Integers and are null when their keys are missing, so guard them before
     * unboxing.
     */
    @SerializedName("FixIssueWage")
    private Integer fixIssueWage;

    @SerializedName("FixCancelWage")
    private Integer fixCancelWage;

    /**
     * The Boolean flags are wrappers, so a missing key gives null rather than false;
     * Boolean.TRUE.equals lets code branch on them without risking an unboxing exception.
     */
    @SerializedName("CheckConfirmedAdjustedPrice")
    private Boolean checkConfirmedAdjustedPrice;

    /**
     * Flags with an is prefix get accessors without it: getTestMode returns isTestMode and
     * setTestMode writes it.
     */
    @SerializedName("IsTestMode")
    private Boolean isTestMode;

    @SerializedName("IsInBourseXml")
    private Boolean isInBourseXml;

    @SerializedName("IsAutoBourseXml")
    private Boolean isAutoBourseXml;

    /**
     * getCharityFund and setCharityFund act on this field, which is read from IsCharityFund, and
     * not on charityFund further down.
     */
    @SerializedName("IsCharityFund")
    private Boolean isCharityFund;

    /**
     * Likewise, getEtf and setEtf use this field, read from IsEtf, and not etf.
     */
    @SerializedName("IsEtf")
    private Boolean isEtf;

    /**
     * LockTime and NavTime are kept as raw Strings; nothing in this class parses them, so any time
     * comparison needs parsing first.
     */
    @SerializedName("LockTime")
    private String lockTime;

    @SerializedName("NavTime")
    private String navTime;

    @SerializedName("IsLockCheck")
    private Boolean isLockCheck;

    @SerializedName("ExecutionManagerName")
    private String executionManagerName;

    @SerializedName("FundActivityPersianDate")
    private String fundActivityPersianDate;

    @SerializedName("MainAddress")
    private String mainAddress;

    /**
     * Today is also plain text, so any date arithmetic on it needs parsing by the caller.
     */
    @SerializedName("Today")
    private String today;

    /**
     * Filled from the CharityFund key, but no accessor reads or writes it.
     */
    @SerializedName("CharityFund")
    private Boolean charityFund;

    /**
     * Filled from the Etf key, and, like charityFund, no accessor touches it.
     */
    @SerializedName("Etf")
    private Boolean etf;

    @SerializedName("Phone")
    private String phone;

    /**
     * WebSiteUrl and SocialNetworkAddress are stored as Strings with no URL validation.
     */
    @SerializedName("WebSiteUrl")
    private String websiteUrl;

    @SerializedName("SocialNetworkAddress")
    private String socialNetworkAddress;

    public Integer getAnnualProfit() {
        return annualProfit;
    }

    public String getAuditorName() {
        return auditorName;
    }

    public Long getAutditorId() {
        return autditorId;
    }

    public Boolean getAutoBourseXml() {
        return isAutoBourseXml;
    }

    public Boolean getCharityFund() {
        return isCharityFund;
    }

    public Boolean getCheckConfirmedAdjustedPrice() {
        return checkConfirmedAdjustedPrice;
    }

    public Boolean getEtf() {
        return isEtf;
    }

    public String getExecutionManagerName() {
        return executionManagerName;
    }

    public Integer getFixCancelWage() {
        return fixCancelWage;
    }

    public Integer getFixIssueWage() {
        return fixIssueWage;
    }

    public String getFundAbbreviation() {
        return fundAbbreviation;
    }

    public String getFundActivityPersianDate() {
        return fundActivityPersianDate;
    }

    public Long getFundCategoryId() {
        return fundCategoryId;
    }

    public String getFundName() {
        return fundName;
    }

    public String getFundType() {
        return fundType;
    }

    public Long getFundTypeId() {
        return fundTypeId;
    }

    public Boolean getInBourseXml() {
        return isInBourseXml;
    }

    public Boolean getLockCheck() {
        return isLockCheck;
    }

    public String getLockTime() {
        return lockTime;
    }

    public String getMainAddress() {
        return mainAddress;
    }

    public String getManagerName() {
        return managerName;
    }

    public String getRegistrationManagerName() {
        return registrationManagerName;
    }

    public String getNavTime() {
        return navTime;
    }

    public String getPhone() {
        return phone;
    }

    public Long getProctorId() {
        return proctorId;
    }

    public String getProctorName() {
        return proctorName;
    }

    public String getSocialNetworkAddress() {
        return socialNetworkAddress;
    }

    public Boolean getTestMode() {
        return isTestMode;
    }

    public String getToday() {
        return today;
    }

    public String getTrustee2Name() {
        return trustee2Name;
    }

    public String getTrustee2ProfitName() {
        return trustee2ProfitName;
    }

    public Long getTrusteeD1Id() {
        return trusteeD1Id;
    }

    public Long getTrusteeId() {
        return trusteeId;
    }

    public String getTrusteeName() {
        return trusteeName;
    }

    public String getTrusteeProfitName() {
        return trusteeProfitName;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setAnnualProfit(Integer annualProfit) {
        this.annualProfit = annualProfit;
    }

    public void setAuditorName(String auditorName) {
        this.auditorName = auditorName;
    }

    public void setAutditorId(Long autditorId) {
        this.autditorId = autditorId;
    }

    /**
     * Writes isAutoBourseXml. The prefixed-field setters can assign without this. because their
     * parameter names lack the prefix and so do not shadow the field.
     */
    public void setAutoBourseXml(Boolean autoBourseXml) {
        isAutoBourseXml = autoBourseXml;
    }

    /**
     * Writes isCharityFund and leaves charityFund unchanged.
     */
    public void setCharityFund(Boolean charityFund) {
        isCharityFund = charityFund;
    }

    public void setCheckConfirmedAdjustedPrice(Boolean checkConfirmedAdjustedPrice) {
        this.checkConfirmedAdjustedPrice = checkConfirmedAdjustedPrice;
    }

    /**
     * Writes isEtf; the separate etf field is unaffected.
     */
    public void setEtf(Boolean etf) {
        isEtf = etf;
    }

    public void setExecutionManagerName(String executionManagerName) {
        this.executionManagerName = executionManagerName;
    }

    public void setFixCancelWage(Integer fixCancelWage) {
        this.fixCancelWage = fixCancelWage;
    }

    public void setFixIssueWage(Integer fixIssueWage) {
        this.fixIssueWage = fixIssueWage;
    }

    public void setFundAbbreviation(String fundAbbreviation) {
        this.fundAbbreviation = fundAbbreviation;
    }

    public void setFundActivityPersianDate(String fundActivityPersianDate) {
        this.fundActivityPersianDate = fundActivityPersianDate;
    }

    public void setFundCategoryId(Long fundCategoryId) {
        this.fundCategoryId = fundCategoryId;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public void setFundTypeId(Long fundTypeId) {
        this.fundTypeId = fundTypeId;
    }

    public void setInBourseXml(Boolean inBourseXml) {
        isInBourseXml = inBourseXml;
    }

    public void setLockCheck(Boolean lockCheck) {
        isLockCheck = lockCheck;
    }

    public void setLockTime(String lockTime) {
        this.lockTime = lockTime;
    }

    public void setMainAddress(String mainAddress) {
        this.mainAddress = mainAddress;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public void setNavTime(String navTime) {
        this.navTime = navTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProctorId(Long proctorId) {
        this.proctorId = proctorId;
    }

    public void setProctorName(String proctorName) {
        this.proctorName = proctorName;
    }

    public void setSocialNetworkAddress(String socialNetworkAddress) {
        this.socialNetworkAddress = socialNetworkAddress;
    }

    public void setTestMode(Boolean testMode) {
        isTestMode = testMode;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public void setTrustee2Name(String trustee2Name) {
        this.trustee2Name = trustee2Name;
    }

    public void setTrustee2ProfitName(String trustee2ProfitName) {
        this.trustee2ProfitName = trustee2ProfitName;
    }

    public void setTrusteeD1Id(Long trusteeD1Id) {
        this.trusteeD1Id = trusteeD1Id;
    }

    public void setTrusteeId(Long trusteeId) {
        this.trusteeId = trusteeId;
    }

    public void setTrusteeName(String trusteeName) {
        this.trusteeName = trusteeName;
    }

    public void setTrusteeProfitName(String trusteeProfitName) {
        this.trusteeProfitName = trusteeProfitName;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }
}
