/*
 * Describes the device and app to the server in one body. It carries identifiers, the app name and
 * version, the OS name and version, the model, the manufacturer, a device code, a parent pass key
 * and a nested AndroidInfo object. It does not extend ReqBasic, so the body carries no CSRF token.
 * Gson turns each field into the key named in its annotation and serializes androidInfo as a
 * nested object.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

public class ReqRegisterDevice {
    @SerializedName("ImeiCode")
    private String imeiCode;
    /**
     * The Java name differs from the key: Gson writes this field as DeviceTypeStr.
     */
    @SerializedName("DeviceTypeStr")
    private String deviceType;
    @SerializedName("ApplicationName")
    private String appName;
    @SerializedName("ApplicationVersion")
    private String appVersion;
    @SerializedName("OsName")
    private String osName;
    @SerializedName("OsVersion")
    private String osVersion;
    @SerializedName("DeviceModel")
    private String deviceModel;
    @SerializedName("Manufacturer")
    private String manufacturer;
    @SerializedName("DeviceCode")
    private String deviceCode;
    @SerializedName("ParentPassKey")
    private String parentPassKey;

    /**
     * Serialized as a nested JSON object under AndroidInfo, built from AndroidInfo's own fields.
     */
    @SerializedName("AndroidInfo")
    private AndroidInfo androidInfo;

    /**
     * AndroidInfo comes first, then ten Strings in a fixed order. Because they share a type, a
     * swapped pair compiles and sends values under the wrong keys.
     */
    public ReqRegisterDevice(
            AndroidInfo androidInfo ,
            String imeiCode,
                              String deviceType,
                              String appName,
                              String appVersion,
                              String osName,
                              String osVersion,
                              String deviceModel,
                              String manufacturer,
                              String deviceCode,
                              String parentPassKey) {

        this.imeiCode = imeiCode;
        this.deviceType = deviceType;
        this.appName = appName;
        this.appVersion = appVersion;
        this.osName = osName;
        this.osVersion = osVersion;
        this.deviceModel = deviceModel;
        this.manufacturer = manufacturer;
        this.deviceCode = deviceCode;
        this.parentPassKey = parentPassKey;
        this.androidInfo = androidInfo;
    }

    public AndroidInfo getAndroidInfo() {
        return androidInfo;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getImeiCode() {
        return imeiCode;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getOsName() {
        return osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getParentPassKey() {
        return parentPassKey;
    }

    public void setAndroidInfo(AndroidInfo androidInfo) {
        this.androidInfo = androidInfo;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setImeiCode(String imeiCode) {
        this.imeiCode = imeiCode;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setParentPassKey(String parentPassKey) {
        this.parentPassKey = parentPassKey;
    }
    /**
     * Reports only the AndroidInfo part, not the other fields. It calls androidInfo.toString()
     * directly, so androidInfo must be set; a null one raises NullPointerException here.
     */
    @Override
    public String toString() {
        return "Android info" + androidInfo.toString();
    }
}
