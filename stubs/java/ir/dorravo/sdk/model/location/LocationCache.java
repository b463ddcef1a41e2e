// Stand-in for the Metrix analytics SDK's location cache (not served): the last location fetched.
package ir.dorravo.sdk.model.location;

public class LocationCache {
    private LocationInfo location;

    public LocationCache(LocationInfo location) {
        this.location = location;
    }

    public void update(LocationInfo location) {
        this.location = location;
    }
}
