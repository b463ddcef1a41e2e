/*
 * Holds a flat set of fund-related values decoded from JSON by Gson through the @SerializedName
 * keys, plus a nested NavInfoResponse group, and passes the whole tree between Android components
 * as a Parcelable. Every field is final and reachable only through a getter. writeToParcel
 * flattens the outer values and then writes the nested object inline in the same parcel.
 * Creator.createFromParcel rebuilds both by reading the same primitives in the same order,
 * switching to NavInfoResponse.CREATOR at the matching slot. Because of this, the write list, the
 * read list and the constructor parameter order must always change together.
 */
package ir.drasaza.hamrahcard.models.fund;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ResNewFundInfo implements Parcelable {

    /**
     * annualProfit is the only double and is the first value written, so the reader must start
     * with readDouble; a wrong type here would shift every later read.
     */
    @SerializedName("AnnualProfit")
    private final double annualProfit;
    @SerializedName("AuditorId")
    private final int auditorId;
    @SerializedName("AuditorName")
    private final String auditorName;
    /**
     * charityFund and isCharityFund, like etf and isEtf, come from separate JSON keys and occupy
     * separate parcel slots; nothing in this class keeps each pair equal.
     */
    @SerializedName("CharityFund")
    private final boolean charityFund;
    @SerializedName("CheckConfirmedAdjustedPrice")
    private final boolean checkConfirmedAdjustedPrice;
    @SerializedName("Etf")
    private final boolean etf;
    @SerializedName("ExecutionManagerName")
    private final String executionManagerName;
    /**
     * fixCancelWage and fixIssueWage are ints stored as received, with no range or sign check.
     */
    @SerializedName("FixCancelWage")
    private final int fixCancelWage;
    @SerializedName("FixIssueWage")
    private final int fixIssueWage;
    @SerializedName("FundAbbreviation")
    private final String fundAbbreviation;
    @SerializedName("FundCategoryId")
    private final int fundCategoryId;
    @SerializedName("FundName")
    private final String fundName;

    /**
     * fundType (String) and fundTypeId (int) are filled from separate keys, and neither is derived
     * from the other here.
     */
    @SerializedName("FundType")
    private final String fundType;
    @SerializedName("FundTypeId")
    private final int fundTypeId;
    /**
     * isAutoBourseXml starts a run of seven booleans that are parceled consecutively and in this
     * declaration order.
     */
    @SerializedName("IsAutoBourseXml")
    private final boolean isAutoBourseXml;
    @SerializedName("IsCharityFund")
    private final boolean isCharityFund;
    @SerializedName("IsEtf")
    private final boolean isEtf;
    @SerializedName("IsInBourseXml")
    private final boolean isInBourseXml;
    @SerializedName("IsLockCheck")
    private final boolean isLockCheck;
    @SerializedName("IsTestMode")
    private final boolean isTestMode;
    @SerializedName("IsUserRegistered")
    private final boolean isUserRegistered;
    /**
     * lockTime, navTime and today are held as raw Strings; this class does no date parsing or
     * validation on them.
     */
    @SerializedName("LockTime")
    private final String lockTime;
    @SerializedName("MainAddress")
    private final String mainAddress;

    @SerializedName("ManagerName")
    private final String managerName;
    /**
     * fundUnite, gageUnit and customerAsset are the only longs, written and read as a block of
     * three between managerName and customerAssetFormat.
     */
    @SerializedName("FundUnite")
    private final long fundUnite;
    @SerializedName("GageUnit")
    private final long gageUnit;
    @SerializedName("CustomerAsset")
    private final long customerAsset;
    /**
     * customerAssetFormat is filled from its own key and is never computed from customerAsset, so
     * the two values can disagree if the JSON sends mismatched values.
     */
    @SerializedName("CustomerAssetFormat")
    private final String customerAssetFormat;
    /**
     * Nested group decoded from the NavInfoResponse JSON object; the constructor rejects null, and
     * the parcel carries no null marker for it.
     */
    @SerializedName("NavInfoResponse")
    private final NavInfoResponse navInfoResponse;
    @SerializedName("NavTime")
    private final String navTime;
    @SerializedName("Phone")
    private final String phone;
    @SerializedName("ProctorId")
    private final int proctorId;
    @SerializedName("ProctorName")
    private final String proctorName;
    @SerializedName("RegistrationManagerName")
    private final String registrationManagerName;
    @SerializedName("SocialNetworkAddress")
    private final String socialNetworkAddress;
    @SerializedName("Today")
    private final String today;
    @SerializedName("Trustee2Name")
    private final String trustee2Name;
    @SerializedName("Trustee2ProfitName")
    private final String trustee2ProfitName;
    @SerializedName("TrusteeDlId")
    private final int trusteeDlId;
    @SerializedName("TrusteeId")
    private final int trusteeId;
    @SerializedName("TrusteeName")
    private final String trusteeName;
    @SerializedName("TrusteeProfitName")
    private final String trusteeProfitName;
    @SerializedName("WebSiteUrl")
    private final String webSiteUrl;
    @SerializedName("Description")
    private final String description;
    /**
     * Android locates the unparceling factory through this public static field named CREATOR; one
     * shared, stateless Creator instance serves every read.
     */
    public static final Parcelable.Creator<ResNewFundInfo> CREATOR = new Creator();

    /**
     * Parameters follow field order, and Creator.createFromParcel passes its reads positionally,
     * so this order must match writeToParcel exactly. For example, swapping fixCancelWage and
     * fixIssueWage here without changing writeToParcel would silently exchange their values after
     * one round trip.
     */
    public ResNewFundInfo(double annualProfit, int auditorId, String auditorName, boolean charityFund, boolean checkConfirmedAdjustedPrice, boolean etf, String executionManagerName, int fixCancelWage, int fixIssueWage, String fundAbbreviation, int fundCategoryId, String fundName, String fundType, int fundTypeId, boolean isAutoBourseXml, boolean isCharityFund, boolean isEtf, boolean isInBourseXml, boolean isLockCheck, boolean isTestMode, boolean isUserRegistered, String lockTime, String mainAddress, String managerName, long fundUnite, long gageUnit, long customerAsset, String customerAssetFormat, NavInfoResponse navInfoResponse, String navTime, String phone, int proctorId, String proctorName, String registrationManagerName, String socialNetworkAddress, String today, String trustee2Name, String trustee2ProfitName, int trusteeDlId, int trusteeId, String trusteeName, String trusteeProfitName, String webSiteUrl, String description) {
        // All 21 String parameters and navInfoResponse are checked before any field is set, and a
        // null throws at once. readString gives back null for a null written by writeString, so
        // every String field must be non-null at write time or unparceling fails here.
        Intrinsics.checkNotNullParameter(auditorName, "auditorName");
        Intrinsics.checkNotNullParameter(executionManagerName, "executionManagerName");
        Intrinsics.checkNotNullParameter(fundAbbreviation, "fundAbbreviation");
        Intrinsics.checkNotNullParameter(fundName, "fundName");
        Intrinsics.checkNotNullParameter(fundType, "fundType");
        Intrinsics.checkNotNullParameter(lockTime, "lockTime");
        Intrinsics.checkNotNullParameter(mainAddress, "mainAddress");
        Intrinsics.checkNotNullParameter(managerName, "managerName");
        Intrinsics.checkNotNullParameter(customerAssetFormat, "customerAssetFormat");
        Intrinsics.checkNotNullParameter(navInfoResponse, "navInfoResponse");
        Intrinsics.checkNotNullParameter(navTime, "navTime");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(proctorName, "proctorName");
        Intrinsics.checkNotNullParameter(registrationManagerName, "registrationManagerName");
        Intrinsics.checkNotNullParameter(socialNetworkAddress, "socialNetworkAddress");
        Intrinsics.checkNotNullParameter(today, "today");
        Intrinsics.checkNotNullParameter(trustee2Name, "trustee2Name");
        Intrinsics.checkNotNullParameter(trustee2ProfitName, "trustee2ProfitName");
        Intrinsics.checkNotNullParameter(trusteeName, "trusteeName");
        Intrinsics.checkNotNullParameter(trusteeProfitName, "trusteeProfitName");
        Intrinsics.checkNotNullParameter(webSiteUrl, "webSiteUrl");
        Intrinsics.checkNotNullParameter(description, "description");
        // Each argument is stored by plain assignment; Strings and the nested object are kept by
        // reference, with no copying, trimming or defaulting.
        this.annualProfit = annualProfit;
        this.auditorId = auditorId;
        this.auditorName = auditorName;
        this.charityFund = charityFund;
        this.checkConfirmedAdjustedPrice = checkConfirmedAdjustedPrice;
        this.etf = etf;
        this.executionManagerName = executionManagerName;

        this.fixCancelWage = fixCancelWage;
        this.fixIssueWage = fixIssueWage;
        this.fundAbbreviation = fundAbbreviation;
        this.fundCategoryId = fundCategoryId;
        this.fundName = fundName;
        this.fundType = fundType;
        this.fundTypeId = fundTypeId;
        this.isAutoBourseXml = isAutoBourseXml;
        this.isCharityFund = isCharityFund;
        this.isEtf = isEtf;
        this.isInBourseXml = isInBourseXml;
        this.isLockCheck = isLockCheck;
        this.isTestMode = isTestMode;
        this.isUserRegistered = isUserRegistered;
        this.lockTime = lockTime;
        this.mainAddress = mainAddress;
        this.managerName = managerName;
        this.fundUnite = fundUnite;
        this.gageUnit = gageUnit;
        this.customerAsset = customerAsset;
        this.customerAssetFormat = customerAssetFormat;
        this.navInfoResponse = navInfoResponse;
        this.navTime = navTime;
        this.phone = phone;
        this.proctorId = proctorId;
        this.proctorName = proctorName;
        this.registrationManagerName = registrationManagerName;
        this.socialNetworkAddress = socialNetworkAddress;
        this.today = today;
        this.trustee2Name = trustee2Name;
        this.trustee2ProfitName = trustee2ProfitName;
        this.trusteeDlId = trusteeDlId;
        this.trusteeId = trusteeId;
        this.trusteeName = trusteeName;
        this.trusteeProfitName = trusteeProfitName;
        this.webSiteUrl = webSiteUrl;
        this.description = description;
    }

    /**
     * Getters return fields exactly as stored, with no formatting or fallback value.
     */
    public final double getAnnualProfit() {
        return this.annualProfit;
    }

    public final int getAuditorId() {
        return this.auditorId;
    }

    public final String getAuditorName() {
        return this.auditorName;
    }

    /**
     * getCharityFund and getEtf return the CharityFund and Etf values; the is-prefixed getters
     * below return the separate IsCharityFund and IsEtf values.
     */
    public final boolean getCharityFund() {
        return this.charityFund;
    }

    public final boolean getCheckConfirmedAdjustedPrice() {
        return this.checkConfirmedAdjustedPrice;
    }

    public final boolean getEtf() {
        return this.etf;
    }

    public final String getExecutionManagerName() {
        return this.executionManagerName;
    }

    public final int getFixCancelWage() {
        return this.fixCancelWage;
    }

    public final int getFixIssueWage() {
        return this.fixIssueWage;
    }

    public final String getFundAbbreviation() {
        return this.fundAbbreviation;
    }

    public final int getFundCategoryId() {
        return this.fundCategoryId;
    }

    public final String getFundName() {
        return this.fundName;
    }

    public final String getFundType() {
        return this.fundType;
    }

    public final int getFundTypeId() {
        return this.fundTypeId;
    }

    /**
     * Getters for the Is-prefixed keys reuse the field name as the method name, so isCharityFund()
     * and getCharityFund() read different fields.
     */
    public final boolean isAutoBourseXml() {
        return this.isAutoBourseXml;
    }

    public final boolean isCharityFund() {
        return this.isCharityFund;
    }

    public final boolean isEtf() {
        return this.isEtf;
    }

    public final boolean isInBourseXml() {
        return this.isInBourseXml;
    }

    public final boolean isLockCheck() {
        return this.isLockCheck;
    }

    public final boolean isTestMode() {
        return this.isTestMode;
    }

    public final boolean isUserRegistered() {
        return this.isUserRegistered;
    }

    public final String getLockTime() {
        return this.lockTime;
    }

    public final String getMainAddress() {
        return this.mainAddress;
    }

    public final String getManagerName() {
        return this.managerName;
    }

    /**
     * The three long getters return raw numbers; this class builds no formatted text from them.
     */
    public final long getFundUnite() {
        return this.fundUnite;
    }

    public final long getGageUnit() {
        return this.gageUnit;
    }

    public final long getCustomerAsset() {
        return this.customerAsset;
    }

    public final String getCustomerAssetFormat() {
        return this.customerAssetFormat;
    }

    /**
     * Returns the nested instance itself, not a copy; its fields are final too, so sharing it
     * cannot change this object.
     */
    public final NavInfoResponse getNavInfoResponse() {
        return this.navInfoResponse;
    }

    public final String getNavTime() {
        return this.navTime;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final int getProctorId() {
        return this.proctorId;
    }

    public final String getProctorName() {
        return this.proctorName;
    }

    public final String getRegistrationManagerName() {
        return this.registrationManagerName;
    }

    public final String getSocialNetworkAddress() {
        return this.socialNetworkAddress;
    }

    public final String getToday() {
        return this.today;
    }

    public final String getTrustee2Name() {
        return this.trustee2Name;
    }

    public final String getTrustee2ProfitName() {
        return this.trustee2ProfitName;
    }

    public final int getTrusteeDlId() {
        return this.trusteeDlId;
    }

    public final int getTrusteeId() {
        return this.trusteeId;
    }

    public final String getTrusteeName() {
        return this.trusteeName;
    }

    public final String getTrusteeProfitName() {
        return this.trusteeProfitName;
    }

    public final String getWebSiteUrl() {
        return this.webSiteUrl;
    }

    public final String getDescription() {
        return this.description;
    }

    /**
     * Returns 0 because neither this object nor NavInfoResponse writes file descriptors into the
     * parcel.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes fields in declaration order, and createFromParcel mirrors that order; flags is used
     * only when it is forwarded to the nested object.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeDouble(this.annualProfit);
        dest.writeInt(this.auditorId);
        dest.writeString(this.auditorName);
        // Booleans are written as ints, 1 for true and 0 for false, and the reader treats any
        // non-zero int as true. For example, checkConfirmedAdjustedPrice true writes 1, and
        // readInt() != 0 turns it back into true.
        dest.writeInt(this.charityFund ? 1 : 0);
        dest.writeInt(this.checkConfirmedAdjustedPrice ? 1 : 0);
        dest.writeInt(this.etf ? 1 : 0);
        dest.writeString(this.executionManagerName);
        dest.writeInt(this.fixCancelWage);
        dest.writeInt(this.fixIssueWage);
        dest.writeString(this.fundAbbreviation);
        dest.writeInt(this.fundCategoryId);
        dest.writeString(this.fundName);
        dest.writeString(this.fundType);
        dest.writeInt(this.fundTypeId);
        // These seven boolean slots must line up with the seven consecutive readInt() != 0 calls
        // in createFromParcel.
        dest.writeInt(this.isAutoBourseXml ? 1 : 0);
        dest.writeInt(this.isCharityFund ? 1 : 0);
        dest.writeInt(this.isEtf ? 1 : 0);
        dest.writeInt(this.isInBourseXml ? 1 : 0);
        dest.writeInt(this.isLockCheck ? 1 : 0);
        dest.writeInt(this.isTestMode ? 1 : 0);
        dest.writeInt(this.isUserRegistered ? 1 : 0);
        dest.writeString(this.lockTime);
        dest.writeString(this.mainAddress);
        dest.writeString(this.managerName);
        // This block of three longs must stay as longs on both sides, because readInt on a long
        // slot would misalign everything after it.
        dest.writeLong(this.fundUnite);
        dest.writeLong(this.gageUnit);
        dest.writeLong(this.customerAsset);
        dest.writeString(this.customerAssetFormat);
        // The nested object writes its fifteen values straight into this parcel, with no length or
        // null marker. The reader must therefore call NavInfoResponse.CREATOR at exactly this
        // position, and a null navInfoResponse throws here.
        this.navInfoResponse.writeToParcel(dest, flags);
        // On the read side, navTime is read only after the nested object's last string,
        // totalFundCapitalPureFormat, has been consumed.
        dest.writeString(this.navTime);
        dest.writeString(this.phone);
        dest.writeInt(this.proctorId);
        dest.writeString(this.proctorName);
        dest.writeString(this.registrationManagerName);
        dest.writeString(this.socialNetworkAddress);
        dest.writeString(this.today);
        dest.writeString(this.trustee2Name);
        dest.writeString(this.trustee2ProfitName);
        dest.writeInt(this.trusteeDlId);
        dest.writeInt(this.trusteeId);
        dest.writeString(this.trusteeName);
        dest.writeString(this.trusteeProfitName);
        dest.writeString(this.webSiteUrl);
        // description is the final value. Adding a field means appending a write here, a read at
        // the end of createFromParcel and a constructor parameter in the same place.
        dest.writeString(this.description);
    }

    /**
     * Parcelable group nested in ResNewFundInfo. Most numbers are paired with a String from their
     * own *Format key, and each pair is stored as received, with no conversion between the two.
     */
    public static final class NavInfoResponse implements Parcelable {

        /**
         * fundCapital is an int, unlike the outer class's long amounts, so it cannot hold a value
         * outside the int range.
         */
        @SerializedName("FundCapital")
        private final int fundCapital;
        @SerializedName("FundCapitalFormat")
        private final String fundCapitalFormat;
        @SerializedName("LastNavDate")
        private final String lastNavDate;
        /**
         * percentageCoefficient is the only float; it is written with writeFloat and read with
         * readFloat as the fourth value.
         */
        @SerializedName("PercentageCoefficient")
        private final float percentageCoefficient;
        @SerializedName("PurchaseNav")
        private final int purchaseNav;
        @SerializedName("PurchaseNavFormat")
        private final String purchaseNavFormat;
        @SerializedName("PurchaseUnit")
        private final int purchaseUnit;
        @SerializedName("PurchaseUnitFormat")
        private final String purchaseUnitFormat;
        @SerializedName("SaleNav")
        private final int saleNav;
        @SerializedName("SaleNavFormat")
        private final String saleNavFormat;
        @SerializedName("SaleUnit")
        private final int saleUnit;
        @SerializedName("SaleUnitFormat")
        private final String saleUnitFormat;
        @SerializedName("StatisticNav")
        private final int statisticNav;
        @SerializedName("StatisticNavFormat")
        private final String statisticNavFormat;
        @SerializedName("TotalFundCapitalPureFormat")
        private final String totalFundCapitalPureFormat;
        /**
         * Used by Android for a standalone NavInfoResponse, and also called directly by the outer
         * Creator to read the inline copy.
         */
        public static final Parcelable.Creator<NavInfoResponse> CREATOR = new Creator();

        /**
         * Parameter order matches the write order in writeToParcel below, which lets
         * createFromParcel pass its reads positionally.
         */
        public NavInfoResponse(int fundCapital, String fundCapitalFormat, String lastNavDate, float percentageCoefficient, int purchaseNav, String purchaseNavFormat, int purchaseUnit, String purchaseUnitFormat, int saleNav, String saleNavFormat, int saleUnit, String saleUnitFormat, int statisticNav, String statisticNavFormat, String totalFundCapitalPureFormat) {
            // The eight String parameters are null-checked; the six ints and the one float need no
            // check.
            Intrinsics.checkNotNullParameter(fundCapitalFormat, "fundCapitalFormat");
            Intrinsics.checkNotNullParameter(lastNavDate, "lastNavDate");
            Intrinsics.checkNotNullParameter(purchaseNavFormat, "purchaseNavFormat");
            Intrinsics.checkNotNullParameter(purchaseUnitFormat, "purchaseUnitFormat");
            Intrinsics.checkNotNullParameter(saleNavFormat, "saleNavFormat");
            Intrinsics.checkNotNullParameter(saleUnitFormat, "saleUnitFormat");
            Intrinsics.checkNotNullParameter(statisticNavFormat, "statisticNavFormat");
            Intrinsics.checkNotNullParameter(totalFundCapitalPureFormat, "totalFundCapitalPureFormat");
            this.fundCapital = fundCapital;
            this.fundCapitalFormat = fundCapitalFormat;
            this.lastNavDate = lastNavDate;
            this.percentageCoefficient = percentageCoefficient;
            this.purchaseNav = purchaseNav;
            this.purchaseNavFormat = purchaseNavFormat;
            this.purchaseUnit = purchaseUnit;
            this.purchaseUnitFormat = purchaseUnitFormat;
            this.saleNav = saleNav;
            this.saleNavFormat = saleNavFormat;
            this.saleUnit = saleUnit;
            this.saleUnitFormat = saleUnitFormat;
            this.statisticNav = statisticNav;
            this.statisticNavFormat = statisticNavFormat;
            this.totalFundCapitalPureFormat = totalFundCapitalPureFormat;
        }

        public final int getFundCapital() {
            return this.fundCapital;
        }

        public final String getFundCapitalFormat() {
            return this.fundCapitalFormat;
        }

        public final String getLastNavDate() {
            return this.lastNavDate;
        }

        public final float getPercentageCoefficient() {
            return this.percentageCoefficient;
        }

        public final int getPurchaseNav() {
            return this.purchaseNav;
        }

        public final String getPurchaseNavFormat() {
            return this.purchaseNavFormat;
        }

        public final int getPurchaseUnit() {
            return this.purchaseUnit;
        }

        public final String getPurchaseUnitFormat() {
            return this.purchaseUnitFormat;
        }

        public final int getSaleNav() {
            return this.saleNav;
        }

        public final String getSaleNavFormat() {
            return this.saleNavFormat;
        }

        public final int getSaleUnit() {
            return this.saleUnit;
        }

        public final String getSaleUnitFormat() {
            return this.saleUnitFormat;
        }

        public final int getStatisticNav() {
            return this.statisticNav;
        }

        public final String getStatisticNavFormat() {
            return this.statisticNavFormat;
        }

        public final String getTotalFundCapitalPureFormat() {
            return this.totalFundCapitalPureFormat;
        }

        /**
         * Returns 0 because only primitives and Strings are written, with no file descriptors.
         */
        @Override
        public final int describeContents() {
            return 0;
        }

        /**
         * Writes all fifteen values in declaration order; flags is unused because no member is
         * itself Parcelable.
         */
        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            Intrinsics.checkNotNullParameter(dest, "dest");
            dest.writeInt(this.fundCapital);
            dest.writeString(this.fundCapitalFormat);
            dest.writeString(this.lastNavDate);
            dest.writeFloat(this.percentageCoefficient);
            dest.writeInt(this.purchaseNav);
            dest.writeString(this.purchaseNavFormat);
            dest.writeInt(this.purchaseUnit);
            dest.writeString(this.purchaseUnitFormat);
            dest.writeInt(this.saleNav);
            dest.writeString(this.saleNavFormat);
            dest.writeInt(this.saleUnit);
            dest.writeString(this.saleUnitFormat);
            dest.writeInt(this.statisticNav);
            dest.writeString(this.statisticNavFormat);
            // This is the last nested value, and the outer reader continues with navTime right
            // after it.
            dest.writeString(this.totalFundCapitalPureFormat);
        }

        /**
         * Java evaluates constructor arguments left to right, so the single new expression below
         * consumes the parcel in write order.
         */
        public static final class Creator implements Parcelable.Creator<NavInfoResponse> {
            @Override
            public final NavInfoResponse createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The read types must match the writes one for one: int, String, String, float,
                // then int-String pairs, and a final String.
                return new NavInfoResponse(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readFloat(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString());
            }

            /**
             * Returns an array of size null slots, as Parcel needs when it reads a typed array of
             * this class.
             */
            @Override
            public final NavInfoResponse[] newArray(int size) {
                return new NavInfoResponse[size];
            }
        }
    }

    /**
     * Factory that rebuilds ResNewFundInfo from a parcel produced by writeToParcel; it holds no
     * state.
     */
    public static final class Creator implements Parcelable.Creator<ResNewFundInfo> {
        @Override
        public final ResNewFundInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads mirror writeToParcel value for value: booleans come back through readInt() !=
            // 0, and the nested object through its own CREATOR between customerAssetFormat and
            // navTime. For example, etf true and isEtf false are written as 1 and, later, 0, which
            // restore true and false to their own fields.
            return new ResNewFundInfo(parcel.readDouble(), parcel.readInt(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readString(), NavInfoResponse.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        /**
         * Returns an array of size null slots for Parcel's typed-array reads.
         */
        @Override
        public final ResNewFundInfo[] newArray(int size) {
            return new ResNewFundInfo[size];
        }

    }
}
