// Stand-in for the Metrix analytics SDK's location model (not served): a location fix and its address.
package ir.dorravo.sdk.model.location;

public class LocationInfo {
    private float accuracy;
    private double altitude;
    private float bearing;
    private long elapsedRealtimeNanos;
    private double latitude;
    private double longitude;
    private String provider;
    private float speed;
    private long time;
    private AddressInfo address;

    public void setAccuracy(float accuracy) { this.accuracy = accuracy; }

    public void setAltitude(double altitude) { this.altitude = altitude; }

    public void setBearing(float bearing) { this.bearing = bearing; }

    public void setElapsedRealtimeNanos(long elapsedRealtimeNanos) { this.elapsedRealtimeNanos = elapsedRealtimeNanos; }

    public void setLatitude(double latitude) { this.latitude = latitude; }

    public void setLongitude(double longitude) { this.longitude = longitude; }

    public void setProvider(String provider) { this.provider = provider; }

    public void setSpeed(float speed) { this.speed = speed; }

    public void setTime(long time) { this.time = time; }

    public void setAddress(AddressInfo address) { this.address = address; }
}
