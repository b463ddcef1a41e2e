/*
 * Holds one fund license record that Gson reads from JSON. Each field is bound to its JSON key
 * through @SerializedName, so the Java names can differ from the keys. All fields are boxed types
 * or String, so they stay null when a key is missing from the JSON. Besides plain accessors, the
 * class derives one value, the units left to revoke, from three unit counts. It is Serializable,
 * and so is each field type (Long, Integer, Boolean, String).
 */
package ir.drasaza.hamrahcard.models.fund;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResFundLicenses implements Serializable {

    @SerializedName("FundLicensesId")
    private Long licenseId;

    @SerializedName("LicenseNumber")
    private Long licenseNo;

    @SerializedName("LicenseDate")
    private String licDate;

    @SerializedName("GageUnits")
    private Integer gageUnit;

    @SerializedName("CancelledUnit")
    private Integer canceledUnit;

    @SerializedName("FundUnit")
    private Integer fundUnit;

    @SerializedName("IsCancelled")
    private Boolean isCancelled;

    @SerializedName("MinCertificate")
    private Integer minCertificate;

    /**
     * The annotation string, not the field name, must match the incoming key exactly, so the field
     * can be renamed freely but the string must stay as it is.
     */
    @SerializedName("FundIssusTypeName")
    private String fundIssuesTypeName;

    //region Getters
    /**
     * (Units - CanceledUnits - GageUnit)
     */
    public int getAvailableForRevoke() {
        // Auto-unboxing throws NullPointerException if any of the three counts is null. The result
        // is not clamped: 100 units with 20 cancelled and 30 gaged gives 50, while 40 cancelled
        // and 70 gaged gives -10.
        return (getFundUnit() - getCanceledUnit() - getGageUnit());
    }

    public Integer getCanceledUnit() {
        return canceledUnit;
    }

    public Boolean getCancelled() {
        return isCancelled;
    }

    public String getFundIssuesTypeName() {
        return fundIssuesTypeName;
    }

    public Integer getFundUnit() {
        return fundUnit;
    }

    public Integer getGageUnit() {
        return gageUnit;
    }

    public String getLicDate() {
        return licDate;
    }

    public Long getLicenseId() {
        return licenseId;
    }

    public Long getLicenseNo() {
        return licenseNo;
    }

    public Integer getMinCertificate() {
        return minCertificate;
    }

    //endregion

    //region Setters


    public void setCanceledUnit(Integer canceledUnit) {
        this.canceledUnit = canceledUnit;
    }

    public void setCancelled(Boolean cancelled) {
        isCancelled = cancelled;
    }

    public void setFundIssuesTypeName(String fundIssuesTypeName) {
        this.fundIssuesTypeName = fundIssuesTypeName;
    }

    public void setFundUnit(Integer fundUnit) {
        this.fundUnit = fundUnit;
    }

    public void setGageUnit(Integer gageUnit) {
        this.gageUnit = gageUnit;
    }

    public void setLicDate(String licDate) {
        this.licDate = licDate;
    }

    public void setLicenseId(Long licenseId) {
        this.licenseId = licenseId;
    }

    public void setLicenseNo(Long licenseNo) {
        this.licenseNo = licenseNo;
    }

    public void setMinCertificate(Integer minCertificate) {
        this.minCertificate = minCertificate;
    }

//endregion
}
