/*
 * One entry in a login and logout history, filled by Gson from the keys "Date", "Description" and
 * "Status". It is Parcelable so such entries can move between Android components. The nullable
 * Integer status is written with a presence byte, and reading it back depends on that same field
 * order.
 */
package ir.drasaza.hamrahcard.models.fund;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoginDateHistories implements Parcelable {
    @SerializedName("Date")
    private String loginDate ;

    @SerializedName("Description")
    private String description ;

    @SerializedName("Status")
    private Integer status ;

    /**
     * Stores the three values as given; none is checked, so any may be null.
     */
    public LoginDateHistories(String loginDate, String description, Integer status) {
        this.loginDate = loginDate;
        this.description = description;
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public String getLoginDate() {
        return loginDate;
    }

    public Integer getStatus() {
        return status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLoginDate(String loginDate) {
        this.loginDate = loginDate;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "LoginDateHistories{" +
                "loginDate='" + loginDate + '\'' +
                ", description='" + description + '\'' +
                ", status=" + status +
                '}';
    }

    /**
     * 0 means no file descriptors are included.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.loginDate);
        dest.writeString(this.description);
        // Parcel has no nullable int, so a marker byte comes first: status 3 is written as byte 1
        // followed by int 3, while null is written as byte 0 alone.
        if (this.status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.status);
        }
    }

    /**
     * Reads in the write order, both strings first and then the marker; reading the marker before
     * a string would desynchronize every later field.
     */
    protected LoginDateHistories(Parcel in) {
        this.loginDate = in.readString();
        this.description = in.readString();
        // A marker of 0 means null was written and no int follows, so none may be read.
        if (in.readByte() == 0) {
            this.status = null;
        } else {
            this.status = in.readInt();
        }
    }

    /**
     * Android locates this public static final CREATOR by name to rebuild entries and arrays of
     * them.
     */
    public static final Parcelable.Creator<LoginDateHistories> CREATOR = new Parcelable.Creator<LoginDateHistories>() {
        @Override
        public LoginDateHistories createFromParcel(Parcel source) {
            return new LoginDateHistories(source);
        }

        @Override
        public LoginDateHistories[] newArray(int size) {
            return new LoginDateHistories[size];
        }
    };
}
