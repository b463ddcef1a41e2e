/*
 * Holds app release information that Gson reads from the JSON keys named in the @SerializedName
 * annotations. Every field is boxed or a String, so any key that is absent stays null. Some field
 * names differ from their keys: "VersionCode" fills versionName and "VersionNumber" fills
 * versionNo.
 */
package ir.drasaza.hamrahcard.models.entity;

import com.google.gson.annotations.SerializedName;

public class Version {

    @SerializedName("BuildVersion")
    private Integer buildVersion;

    @SerializedName("ChangeLog")
    private String changeLog;

    @SerializedName("Description")
    private String desc;

    /**
     * The annotation text must match the JSON key exactly as the server sends it, "IsForseUpdate";
     * if it differs, Gson never fills isForce and it stays null.
     */
    @SerializedName("IsForseUpdate")
    private Boolean isForce;

    @SerializedName("Improvement")
    private String improvements;

    @SerializedName("PersianReleaseDate")
    private String persianReleaseDate;

    @SerializedName("ReleaseTime")
    private String releaseTime;

    /**
     * The JSON key "VersionCode" is stored here as versionName, a String.
     */
    @SerializedName("VersionCode")
    private String versionName;

    /**
     * The JSON key "VersionNumber" is stored here as versionNo, an Integer.
     */
    @SerializedName("VersionNumber")
    private Integer versionNo;

    public Integer getBuildVersion() {
        return buildVersion;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns a Boolean that is null when the key was absent, so using it directly in an if
     * statement would throw NullPointerException on unboxing.
     */
    public Boolean getForce() {
        return isForce;
    }

    public String getImprovements() {
        return improvements;
    }

    public String getPersianReleaseDate() {
        return persianReleaseDate;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getVersionName() {
        return versionName;
    }

    public Integer getVersionNo() {
        return versionNo;
    }

    public void setBuildVersion(Integer buildVersion) {
        this.buildVersion = buildVersion;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setForce(Boolean force) {
        isForce = force;
    }

    public void setImprovements(String improvements) {
        this.improvements = improvements;
    }

    public void setPersianReleaseDate(String persianReleaseDate) {
        this.persianReleaseDate = persianReleaseDate;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionNo(Integer versionNo) {
        this.versionNo = versionNo;
    }
}
