// Stand-in for the Metrix analytics SDK's address model (not served): the address found for a location.
package ir.dorravo.sdk.model.location;

public class AddressInfo {
    private final String featureName;
    private final String adminArea;
    private final String subAdminArea;
    private final String locality;
    private final String subLocality;
    private final String thoroughfare;
    private final String subThoroughfare;
    private final String premises;
    private final String postalCode;
    private final String countryCode;
    private final String countryName;
    private final double latitude;
    private final double longitude;

    public AddressInfo(String featureName, String adminArea, String subAdminArea, String locality,
                       String subLocality, String thoroughfare, String subThoroughfare, String premises,
                       String postalCode, String countryCode, String countryName, double latitude,
                       double longitude) {
        this.featureName = featureName;
        this.adminArea = adminArea;
        this.subAdminArea = subAdminArea;
        this.locality = locality;
        this.subLocality = subLocality;
        this.thoroughfare = thoroughfare;
        this.subThoroughfare = subThoroughfare;
        this.premises = premises;
        this.postalCode = postalCode;
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
