/*
 * Describes one purchasable package as a flat set of values: the cost as an int and as two
 * strings, the period length in days, daily and nightly capacities with their description texts,
 * type code and name, priority, and four flags. The class computes nothing; each getter returns
 * exactly what its setter or a deserializer stored. Nothing ties PackageCost to PackageCostStr or
 * PckageCostFormat, so whoever fills an instance has to keep them consistent. Instances are
 * gathered in the list held by ModelPackageInfo.
 */
package ir.drasaza.hamrahcard.models.entity;

import java.io.Serializable;

public class ModelPackageDataList implements Serializable {

    /**
     * The boolean accessors follow the JavaBeans is/set pattern. IsNew is read with isNew and
     * written with setNew, IsSpecial with isSpecial and setSpecial, and HasOtherOptions with
     * isHasOtherOptions. Tools that derive property names from accessors therefore see new,
     * special and hasOtherOptions rather than the field names.
     */
    boolean Bestseller;
    boolean HasOtherOptions;
    boolean IsNew;
    boolean IsSpecial;
    int DailyCapacity;
    int NightlyCapacity;
    /**
     * PackageCost holds the cost as an int, so it tops out at 2,147,483,647. The string forms can
     * carry text the int cannot, and nothing here parses one into the other.
     */
    int PackageCost;
    /**
     * Holds a day count as given; nothing checks it against PackagePeriodTypeTitle or against the
     * period type of the enclosing ModelPackageInfo.
     */
    int PackagePeriodLenBaseOnDay;
    /**
     * The class defines no comparison, so any ordering by Priority is up to whoever sorts the list
     * of packages.
     */
    int Priority;
    String DailyCapacityDescription;
    String NightlyCapacityDescription;
    /**
     * OtherOptions is a separate string from the HasOtherOptions flag and the two are not kept in
     * step, so the flag can be true while this string is null, or the reverse.
     */
    String OtherOptions;
    String PackageCode;
    String PackageCostStr;
    String PackageDescription;
    String PackagePeriodTypeTitle;
    String PackageTitle;
    String PackageTypeCode;
    String PackageTypeName;
    String PckageCostFormat;

    public int getDailyCapacity() {
        return DailyCapacity;
    }

    public String getDailyCapacityDescription() {
        return DailyCapacityDescription;
    }

    public int getNightlyCapacity() {
        return NightlyCapacity;
    }

    public String getNightlyCapacityDescription() {
        return NightlyCapacityDescription;
    }

    public String getOtherOptions() {
        return OtherOptions;
    }

    public String getPackageCode() {
        return PackageCode;
    }

    public int getPackageCost() {
        return PackageCost;
    }

    public String getPackageCostStr() {
        return PackageCostStr;
    }

    public String getPackageDescription() {
        return PackageDescription;
    }

    public int getPackagePeriodLenBaseOnDay() {
        return PackagePeriodLenBaseOnDay;
    }

    public String getPackagePeriodTypeTitle() {
        return PackagePeriodTypeTitle;
    }

    public String getPackageTitle() {
        return PackageTitle;
    }

    public String getPackageTypeCode() {
        return PackageTypeCode;
    }

    public String getPackageTypeName() {
        return PackageTypeName;
    }

    public String getPckageCostFormat() {
        return PckageCostFormat;
    }

    public int getPriority() {
        return Priority;
    }

    public boolean isBestseller() {
        return Bestseller;
    }

    public boolean isHasOtherOptions() {
        return HasOtherOptions;
    }

    public boolean isNew() {
        return IsNew;
    }

    public boolean isSpecial() {
        return IsSpecial;
    }

    public void setBestseller(boolean bestseller) {
        Bestseller = bestseller;
    }

    public void setDailyCapacity(int dailyCapacity) {
        DailyCapacity = dailyCapacity;
    }

    public void setDailyCapacityDescription(String dailyCapacityDescription) {
        DailyCapacityDescription = dailyCapacityDescription;
    }

    public void setHasOtherOptions(boolean hasOtherOptions) {
        HasOtherOptions = hasOtherOptions;
    }

    public void setNew(boolean aNew) {
        IsNew = aNew;
    }

    public void setNightlyCapacity(int nightlyCapacity) {
        NightlyCapacity = nightlyCapacity;
    }

    public void setNightlyCapacityDescription(String nightlyCapacityDescription) {
        NightlyCapacityDescription = nightlyCapacityDescription;
    }

    public void setOtherOptions(String otherOptions) {
        OtherOptions = otherOptions;
    }

    public void setPackageCode(String packageCode) {
        PackageCode = packageCode;
    }

    public void setPackageCost(int packageCost) {
        PackageCost = packageCost;
    }

    public void setPackageCostStr(String packageCostStr) {
        PackageCostStr = packageCostStr;
    }

    public void setPackageDescription(String packageDescription) {
        PackageDescription = packageDescription;
    }

    public void setPackagePeriodLenBaseOnDay(int packagePeriodLenBaseOnDay) {
        PackagePeriodLenBaseOnDay = packagePeriodLenBaseOnDay;
    }

    public void setPackagePeriodTypeTitle(String packagePeriodTypeTitle) {
        PackagePeriodTypeTitle = packagePeriodTypeTitle;
    }

    public void setPackageTitle(String packageTitle) {
        PackageTitle = packageTitle;
    }

    public void setPackageTypeCode(String packageTypeCode) {
        PackageTypeCode = packageTypeCode;
    }

    public void setPackageTypeName(String packageTypeName) {
        PackageTypeName = packageTypeName;
    }

    public void setPckageCostFormat(String pckageCostFormat) {
        PckageCostFormat = pckageCostFormat;
    }

    public void setPriority(int priority) {
        Priority = priority;
    }

    public void setSpecial(boolean special) {
        IsSpecial = special;
    }
}
