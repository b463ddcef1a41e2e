package ir.dorravo.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import ir.dorravo.sdk.Logger;
import ir.dorravo.sdk.model.location.AddressInfo;
import ir.dorravo.sdk.model.location.LocationInfo;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Collection of location related functionality
 */

public class LocationUtils {
    private static String TAG = "GEO_UTILS";

    /**
     * Returns null when listening is off, no location manager exists, neither location permission
     * is held, no provider has a last fix, or anything throws.
     */
    @SuppressLint("MissingPermission")
    public static LocationInfo fetchLocation(Context context, boolean locationListening) {
        try {

            if (!locationListening) {
                Logger.log(false, TAG, "Not loc listening");
                return null;
            }

            Logger.log(false, TAG, "get loc manager");
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null
                    && (PermissionUtils.hasFineLocation(context) || PermissionUtils.hasCoarseLocation(context))) {
                Location location = getBestLastLocation(locationManager);
                if (location != null) {
                    // A failed address lookup leaves the address unset but keeps the
                    // location itself.
                    LocationInfo locationInfo = buildLocationInfo(location, context);
                    Logger.log(false, TAG, "location set");
                    return locationInfo;
                }

            }

            Logger.log(false, TAG, "finish fetch location");
        } catch (Throwable e) {
            Logger.logError(TAG, e);
        }

        return null;
    }

    private static LocationInfo buildLocationInfo(Location location, Context context) throws IOException {
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setAccuracy(location.getAccuracy());
        locationInfo.setAltitude(location.getAltitude());
        locationInfo.setBearing(location.getBearing());
        locationInfo.setElapsedRealtimeNanos(location.getElapsedRealtimeNanos());
        locationInfo.setLatitude(location.getLatitude());
        locationInfo.setLongitude(location.getLongitude());
        locationInfo.setProvider(StringUtils.toLowerCase(location.getProvider()));
        locationInfo.setSpeed(location.getSpeed());
        locationInfo.setTime(location.getTime());
        // Only the first of at most one result is kept as the address.
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && addresses.size() > 0) {
                locationInfo.setAddress(toAddressInfo(addresses.get(0)));
            }
        } catch (IOException e) {
            Logger.logError(TAG, e);
        }
        return locationInfo;
    }

    /**
     * Picks the most recent last-known fix among enabled providers. A tie keeps the earlier
     * provider, and null means no provider had a fix.
     */
    private static Location getBestLastLocation(LocationManager locationManager) {
        Location bestLocation = null;
        List<String> matchingProviders = locationManager.getProviders(true);
        for (String provider : matchingProviders) {
            Location location = locationManager.getLastKnownLocation(provider);
            Logger.log(false, TAG, String.format("last known location, provider: %s, location: %s", provider, location));

            if (location != null && (bestLocation == null || location.getTime() > bestLocation.getTime())) {
                bestLocation = location;
            }
        }
        return bestLocation;
    }

    /**
     * Returns null for a null address instead of throwing.
     */
    private static AddressInfo toAddressInfo(Address address) {
        if (address != null) {
            return new AddressInfo(address.getFeatureName(),
                    address.getAdminArea(),
                    address.getSubAdminArea(),
                    address.getLocality(),
                    address.getSubLocality(),
                    address.getThoroughfare(),
                    address.getSubThoroughfare(),
                    address.getPremises(),
                    address.getPostalCode(),
                    address.getCountryCode(),
                    address.getCountryName(),
                    address.getLatitude(),
                    address.getLongitude()
            );
        }
        return null;
    }
}
