/*
 * Groups package offerings under one period type: an int code, its string form and a Persian title
 * describe the period, and PackageDataList holds the ModelPackageDataList entries for it. The
 * accessors store and return references directly, so getPackageDataList returns the same list
 * object the setter received, or null if it was never set.
 */
package ir.drasaza.hamrahcard.models.entity;

import java.io.Serializable;
import java.util.List;

public class ModelPackageInfo implements Serializable {

    int PackagePeriodTypeCode;
    List<ModelPackageDataList> PackageDataList;
    String PackagePeriodTypeCodeStr;
    String PersianPackagePeriodType;


    public List<ModelPackageDataList> getPackageDataList() {
        return PackageDataList;
    }

    public int getPackagePeriodTypeCode() {
        return PackagePeriodTypeCode;
    }

    public String getPackagePeriodTypeCodeStr() {
        return PackagePeriodTypeCodeStr;
    }

    public String getPersianPackagePeriodType() {
        return PersianPackagePeriodType;
    }

    public void setPackageDataList(List<ModelPackageDataList> packageDataList) {
        PackageDataList = packageDataList;
    }

    public void setPackagePeriodTypeCode(int packagePeriodTypeCode) {
        PackagePeriodTypeCode = packagePeriodTypeCode;
    }

    public void setPackagePeriodTypeCodeStr(String packagePeriodTypeCodeStr) {
        PackagePeriodTypeCodeStr = packagePeriodTypeCodeStr;
    }

    public void setPersianPackagePeriodType(String persianPackagePeriodType) {
        PersianPackagePeriodType = persianPackagePeriodType;
    }
}
