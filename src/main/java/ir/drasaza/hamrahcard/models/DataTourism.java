/*
 * Holds a token code and a URL that Gson reads under the JSON keys TokenCode and Url. It
 * implements Parcelable so it can pass between Android components. writeToParcel and the Parcel
 * constructor handle the two strings in the same order, TokenCode then Url.
 */
package ir.drasaza.hamrahcard.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DataTourism implements Parcelable {
    @SerializedName(value="TokenCode")
    private String TokenCode;
    @SerializedName(value="Url")
    private String Url;

    public String getTokenCode() {
        return TokenCode;
    }

    public String getUrl() {
        return Url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.TokenCode);
        dest.writeString(this.Url);
    }

    /**
     * Gives Gson and other callers an empty instance; both fields stay null until filled, since
     * there are no setters.
     */
    public DataTourism() {
    }

    protected DataTourism(Parcel in) {
        this.TokenCode = in.readString();
        this.Url = in.readString();
    }

    public static final Parcelable.Creator<DataTourism> CREATOR = new Parcelable.Creator<DataTourism>() {
        @Override
        public DataTourism createFromParcel(Parcel source) {
            return new DataTourism(source);
        }

        @Override
        public DataTourism[] newArray(int size) {
            return new DataTourism[size];
        }
    };
}
