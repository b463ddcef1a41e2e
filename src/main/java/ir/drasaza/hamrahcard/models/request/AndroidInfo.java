/*
 * Holds a device description as a Gson request model: each field is written under the JSON key in
 * its @SerializedName annotation, so renaming a Java field keeps the wire format but changing an
 * annotation changes it. The constructor fills twelve fields and leaves appVersion and
 * firebasePushAppId null, so callers that need them must call their setters before the object is
 * serialized. Getters and setters are plain field access with no checks, and toString prints all
 * fourteen fields.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

public class AndroidInfo {
    /**
     * Each annotation below fixes the exact JSON key, including its case and underscores; Gson
     * matches on this string, not on the Java field name.
     */
    @SerializedName("Serial")
    private String serial;
    @SerializedName("Device")
    private String device;
    @SerializedName("Product")
    private String product;
    @SerializedName("Brand")
    private String brand;
    @SerializedName("Display")
    private String display;
    @SerializedName("OsVersion")
    private String osVersion;
    @SerializedName("DeviceModel")
    private String deviceModel;
    @SerializedName("Manufacturer")
    private String manufacturer;
    /**
     * This key and the next differ only in the interface suffix, so the two MAC values must be
     * passed to the constructor in the right order, wlan0 first.
     */
    @SerializedName("MACAddress_wlan0")
    private String macAddressWlan0;
    @SerializedName("MACAddress_eth0")
    private String macAddressEth0;
    @SerializedName("IPv4")
    private String ipv4;
    @SerializedName("IPv6")
    private String ipv6;
    /**
     * Not set by the constructor; it stays null until setAppVersion is called, and Gson leaves
     * null fields out of its output under its default settings.
     */
    @SerializedName("ApplicationVersion")
    private String appVersion;
    /**
     * The only key here in lower camel case; like appVersion it is filled only through its setter.
     */
    @SerializedName("firebasePushAppId")
    private String firebasePushAppId;

    /**
     * Arguments are stored in declaration order with no null or format checks; all twelve are
     * positional Strings, so the compiler cannot catch a misordered call such as passing ipv6
     * before ipv4.
     */
    public AndroidInfo(String serial, String device, String product, String brand, String display, String osVersion,
                       String deviceModel, String manufacturer, String macAddressWlan0, String macAddressEth0,
                       String ipv4, String ipv6){
        this.serial = serial;
        this.device = device;
        this.product = product;
        this.brand = brand;
        this.display = display;
        this.osVersion = osVersion;
        this.deviceModel = deviceModel;
        this.manufacturer = manufacturer;
        this.macAddressWlan0 = macAddressWlan0;
        this.macAddressEth0 = macAddressEth0;
        this.ipv4 = ipv4;
        this.ipv6 = ipv6;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getBrand() {
        return brand;
    }

    public String getDevice() {
        return device;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDisplay() {
        return display;
    }

    public String getFirebasePushAppId() {
        return firebasePushAppId;
    }

    public String getIpv4() {
        return ipv4;
    }

    public String getIpv6() {
        return ipv6;
    }

    public String getMacAddressEth0() {
        return macAddressEth0;
    }

    public String getMacAddressWlan0() {
        return macAddressWlan0;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getProduct() {
        return product;
    }

    public String getSerial() {
        return serial;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setFirebasePushAppId(String firebasePushAppId) {
        this.firebasePushAppId = firebasePushAppId;
    }

    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    public void setIpv6(String ipv6) {
        this.ipv6 = ipv6;
    }

    public void setMacAddressEth0(String macAddressEth0) {
        this.macAddressEth0 = macAddressEth0;
    }

    public void setMacAddressWlan0(String macAddressWlan0) {
        this.macAddressWlan0 = macAddressWlan0;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    @Override
    public String toString() {
        // Lists all fourteen fields, with a null field printed as the text null, so the output
        // includes the serial and network addresses exactly as stored.
        return "AndroidInfo{" +
                "serial='" + serial + '\'' +
                ", device='" + device + '\'' +
                ", product='" + product + '\'' +
                ", brand='" + brand + '\'' +
                ", display='" + display + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", macAddressWlan0='" + macAddressWlan0 + '\'' +
                ", macAddressEth0='" + macAddressEth0 + '\'' +
                ", ipv4='" + ipv4 + '\'' +
                ", ipv6='" + ipv6 + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", firebasePushAppId='" + firebasePushAppId + '\'' +
                '}';
    }
}
