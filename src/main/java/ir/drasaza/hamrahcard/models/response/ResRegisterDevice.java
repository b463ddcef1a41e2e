/*
 * Holds the reply to registering a device: a device pass key, a key, and the registration date and
 * time in several string forms. Gson fills the fields from the annotated JSON keys through the
 * empty constructor, and the setters allow building one by hand.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

public class ResRegisterDevice {
    @SerializedName("DevicePassKey")
    private String devicePassKey;
    /**
     * The field name starts with a capital letter, so setKey can assign it directly because its
     * lowercase parameter key does not shadow it.
     */
    @SerializedName("Key")
    private String Key;
    @SerializedName("Date")
    private String date;
    @SerializedName("PersianDate")
    private String persianDate;
    @SerializedName("RegisterDateTime")
    private String registerDateTime;
    @SerializedName("Time")
    private String time;

    public ResRegisterDevice() {
    }

    public String getDate() {
        return date;
    }

    public String getDevicePassKey() {
        return devicePassKey;
    }

    public String getKey() {
        return Key;
    }

    public String getPersianDate() {
        return persianDate;
    }

    public String getRegisterDateTime() {
        return registerDateTime;
    }

    public String getTime() {
        return time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDevicePassKey(String devicePassKey) {
        this.devicePassKey = devicePassKey;
    }

    public void setKey(String key) {
        Key = key;
    }

    public void setPersianDate(String persianDate) {
        this.persianDate = persianDate;
    }

    public void setRegisterDateTime(String registerDateTime) {
        this.registerDateTime = registerDateTime;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Prints the pass key and the four date and time fields but not Key, so a logged instance
     * shows every value except that one.
     */
    @Override
    public String toString() {
        return "ResRegisterDevice{" +
                "devicePassKey='" + devicePassKey + '\'' +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", persianDate='" + persianDate + '\'' +
                ", registerDateTime='" + registerDateTime + '\'' +
                '}';
    }
}
