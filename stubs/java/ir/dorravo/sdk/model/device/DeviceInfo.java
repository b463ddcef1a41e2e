// Stand-in for the Metrix analytics SDK's device model (not served): the device, its system and its state.
package ir.dorravo.sdk.model.device;

public class DeviceInfo {
    private final String os;
    private final int sdkInt;
    private final String osVersion;
    private final String displayLanguage;
    private final String androidId;
    private final String carrier;
    private final String imei;
    private final String meid;
    private final String simCountryCode;
    private final String simSerial;
    private final Integer timeZoneOffset;
    private final String model;
    private final String brand;
    private final String board;
    private final String product;
    private final String device;
    private final String display;
    private final String manufacturer;
    private final String bootloader;
    private final String kernelVersion;
    private final String language;
    private final Integer screenWidth;
    private final Integer screenHeight;
    private final Long memory;
    private final Long storageFree;
    private final Integer batteryLevel;
    private final Boolean rooted;
    private final Long uptime;

    public DeviceInfo(String os,
                      int sdkInt,
                      String osVersion,
                      String displayLanguage,
                      String androidId,
                      String carrier,
                      String imei,
                      String meid,
                      String simCountryCode,
                      String simSerial,
                      Integer timeZoneOffset,
                      String model,
                      String brand,
                      String board,
                      String product,
                      String device,
                      String display,
                      String manufacturer,
                      String bootloader,
                      String kernelVersion,
                      String language,
                      Integer screenWidth,
                      Integer screenHeight,
                      Long memory,
                      Long storageFree,
                      Integer batteryLevel,
                      Boolean rooted,
                      Long uptime) {
        this.os = os;
        this.sdkInt = sdkInt;
        this.osVersion = osVersion;
        this.displayLanguage = displayLanguage;
        this.androidId = androidId;
        this.carrier = carrier;
        this.imei = imei;
        this.meid = meid;
        this.simCountryCode = simCountryCode;
        this.simSerial = simSerial;
        this.timeZoneOffset = timeZoneOffset;
        this.model = model;
        this.brand = brand;
        this.board = board;
        this.product = product;
        this.device = device;
        this.display = display;
        this.manufacturer = manufacturer;
        this.bootloader = bootloader;
        this.kernelVersion = kernelVersion;
        this.language = language;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.memory = memory;
        this.storageFree = storageFree;
        this.batteryLevel = batteryLevel;
        this.rooted = rooted;
        this.uptime = uptime;
    }
}
