package ir.dorravo.sdk.factory;

import android.annotation.SuppressLint;
import android.content.Context;

import ir.dorravo.sdk.Permissions;
import ir.dorravo.sdk.model.event.AttributionEvent;
import ir.dorravo.sdk.model.event.ClientInfo;
import ir.dorravo.sdk.model.event.CustomEvent;
import ir.dorravo.sdk.model.event.SessionEvent;
import ir.dorravo.sdk.model.location.LocationCache;
import ir.dorravo.sdk.model.location.LocationInfo;
import ir.dorravo.sdk.model.app.AppInfo;
import ir.dorravo.sdk.model.app.DeviceRequest;
import ir.dorravo.sdk.model.device.DeviceInfo;
import ir.dorravo.sdk.model.device.DeviceReport;
import ir.dorravo.sdk.model.device.OperatorInfo;
import ir.dorravo.sdk.util.AppUtils;
import ir.dorravo.sdk.util.DeviceUtils;
import ir.dorravo.sdk.util.IdentityUtils;
import ir.dorravo.sdk.util.LocationUtils;
import ir.dorravo.sdk.util.StringUtils;
import ir.dorravo.sdk.util.TelephonyUtils;

import java.util.List;
import java.util.Map;

/**
 * Creates and caches model objects and calculates some parameters (device and app specific)
 */
public class ModelFactory {
    @SuppressLint("StaticFieldLeak")
    private static ModelFactory instance;
    private Context context;
    private boolean debug;
    private ClientInfo clientInfo;
    private AppInfo appInfo;
    private DeviceInfo deviceInfo;
    private LocationCache locationCache;
    private LocationInfo location;
    private OperatorInfo operatorInfo;

    /**
     * Only the first call builds the instance, so the context and debug flag passed then are kept
     * for the process lifetime and later arguments are ignored.
     */
    public static synchronized ModelFactory getInstance(Context context, boolean debug) {
        if (instance == null) {
            instance = new ModelFactory(context, debug);
        }
        return instance;
    }

    /**
     * A location is fetched here, so the first device request can carry a fix without waiting for
     * another fetch.
     */
    private ModelFactory(Context context, boolean debug) {
        this.context = context;
        this.debug = debug;
        initLocation();
    }

    public CustomEvent createEvent(long time, String eventName) {
        return createEventWithParams(time, eventName, null, null);
    }

    public CustomEvent createEventWithParams(long time, String eventName,
                                             Map<String, String> stringParams, Map<String, Double> numberParams) {

        // Event device reports always get a null location string; location is only sent through
        // createDeviceRequest.
        return new CustomEvent(String.valueOf(time),
                createDeviceReport(null),
                getClientInfo(),
                null,
                stringParams, numberParams,
                eventName);
    }

    /**
     * creates a session event with provided session time
     *
     * @param time session time
     * @return created session event
     */
    public SessionEvent createSessionEvent(Long time) {
        return new SessionEvent(String.valueOf(time),
                createDeviceReport(null),
                getClientInfo(),
                null);
    }

    /**
     * creates an attribution event
     *
     * @return created attribution event
     */
    public AttributionEvent createAttributionEvent(Long time,
                                                   List<String> sdkTouchPoints,
                                                   Long repeatTime,
                                                   Long trackingTimeout) {
        return new AttributionEvent(String.valueOf(time),
                createDeviceReport(null),
                getClientInfo(),
                null,
                sdkTouchPoints,
                repeatTime,
                trackingTimeout);
    }

    /**
     * Each call consumes the location fetched before it and triggers a new fetch for the next
     * request.
     */
    public DeviceRequest createDeviceRequest(String hash, Integer hashVersion, Boolean force) {
        return new DeviceRequest(hash, hashVersion, getLocationCache(), getAppInfo(), force);
    }

    private DeviceReport createDeviceReport(String location) {
        DeviceReport deviceReport = new DeviceReport(location, getDeviceInfo(), getOperatorInfo());
        return deviceReport;
    }

    /**
     * Built once and cached, so identifiers and granted permission state stay as first read until
     * the process restarts.
     */
    private ClientInfo getClientInfo() {
        if (clientInfo == null) {
            clientInfo = new ClientInfo(IdentityUtils.getAdvertisingId(context),
                    IdentityUtils.getDeviceIdentifier(context),
                    IdentityUtils.getInstallId(context),
                    "0.15.5",
                    IdentityUtils.getLimitAdTracking(context),
                    IdentityUtils.getAppSetId(context),
                    Permissions.getInstance().getGrantedState(),
                    "android");
        }
        return clientInfo;
    }

    /**
     * Built once and cached: battery level, free storage, memory and uptime keep their first
     * values for every later report.
     */
    private DeviceInfo getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo(
                    "android",
                    android.os.Build.VERSION.SDK_INT,
                    StringUtils.toLowerCase(android.os.Build.VERSION.RELEASE),
                    StringUtils.toLowerCase(java.util.Locale.getDefault().getDisplayLanguage()),
                    StringUtils.toLowerCase(DeviceUtils.getAndroidId(context)),
                    StringUtils.toLowerCase(DeviceUtils.getCarrierName(context)),
                    null,
                    null,
                    StringUtils.toLowerCase(DeviceUtils.getSimCountryCode(context)),
                    StringUtils.toLowerCase(DeviceUtils.getSimSerial(context)),
                    DeviceUtils.getTimeZoneOffset(context),
                    StringUtils.toLowerCase(android.os.Build.MODEL),
                    StringUtils.toLowerCase(android.os.Build.BRAND),
                    StringUtils.toLowerCase(android.os.Build.BOARD),
                    StringUtils.toLowerCase(android.os.Build.PRODUCT),
                    StringUtils.toLowerCase(android.os.Build.DEVICE),
                    StringUtils.toLowerCase(android.os.Build.DISPLAY),
                    StringUtils.toLowerCase(android.os.Build.MANUFACTURER),
                    StringUtils.toLowerCase(android.os.Build.BOOTLOADER),
                    StringUtils.toLowerCase(DeviceUtils.getKernelVersion()),
                    StringUtils.toLowerCase(DeviceUtils.getLanguage(context)),
                    DeviceUtils.getScreenWidth(context),
                    DeviceUtils.getScreenHeight(context),
                    DeviceUtils.getDeviceMemory(context),
                    DeviceUtils.getStorageFree(context),
                    DeviceUtils.getBatteryLevel(context),
                    DeviceUtils.isRooted(context),
                    DeviceUtils.getUptime());
        }
        return deviceInfo;
    }

    private AppInfo getAppInfo() {
        if (appInfo == null) {
            appInfo = new AppInfo(AppUtils.getPackageName(context),
                    StringUtils.toLowerCase(AppUtils.getAppName(context)),
                    AppUtils.getAppVersionCode(context),
                    AppUtils.getAppLabel(context),
                    AppUtils.getFirstInstallTime(context),
                    AppUtils.getLastUpdateTime(context),
                    AppUtils.getInstallerPackage(context),
                    AppUtils.getMinSdk(context),
                    AppUtils.getTargetSdk(context));
        }
        return appInfo;
    }

    /**
     * The cache receives the location from the previous fetch, then a new fetch replaces it for
     * the next call. The fix sent therefore lags one call behind.
     */
    private LocationCache getLocationCache() {
        if (locationCache == null) {
            locationCache = new LocationCache(location);
        } else {
            locationCache.update(location);
        }
        initLocation();
        return locationCache;
    }

    /**
     * Cached after the first read, like the other info objects, so a SIM change is not seen until
     * restart.
     */
    private OperatorInfo getOperatorInfo() {
        if (operatorInfo == null) {
            operatorInfo = new OperatorInfo(StringUtils.toLowerCase(TelephonyUtils.getImsi(context)),
                    StringUtils.toLowerCase(TelephonyUtils.getSubscriberId(context)),
                    TelephonyUtils.getActiveSubscriptionCountMax(context),
                    StringUtils.toLowerCase(TelephonyUtils.getNetworkOperatorName2(context)));
        }
        return operatorInfo;
    }

    /**
     * The debug flag gates location fetching; with it false, location stays null.
     */
    private void initLocation() {
        location = LocationUtils.fetchLocation(context, debug);
    }
}
