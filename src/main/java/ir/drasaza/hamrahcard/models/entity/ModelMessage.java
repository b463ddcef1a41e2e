package ir.drasaza.hamrahcard.models.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One notification of the message list; Type tells whether the user has read it.
 */
public class ModelMessage {
    public enum Type { RECEIVED, SEEN }

    @SerializedName("TargetId")
    private long targetId;
    @SerializedName("Title")
    private String title;
    @SerializedName("ShortDescription")
    private String shortDesc;
    @SerializedName("Description")
    private String desc;
    @SerializedName("Url")
    private String url;
    @SerializedName("PersianDate")
    private String date;
    @SerializedName("Time")
    private String time;
    @SerializedName("Type")
    private Type type;

    public long getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
