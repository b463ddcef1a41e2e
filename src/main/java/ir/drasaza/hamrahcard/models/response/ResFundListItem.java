/*
 * Describes one fund list entry that Gson fills from JSON and that crosses Android components as a
 * Parcelable. Nullable wrapper types let a missing key stay null rather than default to 0 or
 * false. writeToParcel preserves that null by writing a presence flag before each Integer or
 * Boolean, and createFromParcel reads the same sequence back, so the write order and read order
 * form one format that both methods must share. Only FundType and isUserRegistered can change
 * after construction.
 */
package ir.drasaza.hamrahcard.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ResFundListItem implements Parcelable {
    @SerializedName("IsActive")
    private final Boolean isActive;

    @SerializedName("MustOpenInBrowser")
    private final Boolean mustOpenInBrowser;

    @SerializedName("Date")
    private final String date;

    @SerializedName("FundType")
    private String FundType;

    @SerializedName("FundCode")
    private final Integer fundCode;

    @SerializedName("Id")
    private final String id;

    @SerializedName("Title")
    private final String title;

    @SerializedName("IsUserRegistered")
    private Boolean isUserRegistered;

    @SerializedName("WebUrl")
    private final String webUrl;

    /**
     * The platform finds this static field by name when it unparcels an instance, so it must stay
     * public and be named CREATOR.
     */
    public static final Parcelable.Creator<ResFundListItem> CREATOR = new Creator();

    /**
     * The parameter order differs from the field declaration order and matches the read order in
     * createFromParcel. No argument is checked for null.
     */
    public ResFundListItem(Integer fundCode, String id, Boolean isActive, Boolean mustOpenInBrowser, String title, String webUrl, String date, Boolean isUserRegistered, String fundType) {
        this.fundCode = fundCode;
        this.id = id;
        this.isActive = isActive;
        this.mustOpenInBrowser = mustOpenInBrowser;
        this.title = title;
        this.webUrl = webUrl;
        this.date = date;
        this.isUserRegistered = isUserRegistered;
        FundType = fundType;
    }

    public final String getDate() {
        return this.date;
    }

    public final Integer getFundCode() {
        return this.fundCode;
    }

    public final String getFundType() {
        return this.FundType;
    }

    public final String getId() {
        return this.id;
    }

    public final Boolean getMustOpenInBrowser() {
        return this.mustOpenInBrowser;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getWebUrl() {
        return this.webUrl;
    }

    public final Boolean isActive() {
        return this.isActive;
    }

    public final Boolean isUserRegistered() {
        return this.isUserRegistered;
    }

    public final void setFundType(String fundType) {
        this.FundType = fundType;
    }

    public final void setUserRegistered(Boolean isUserRegistered) {
        this.isUserRegistered = isUserRegistered;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // A flag of 0 means null and nothing else is written, while 1 is followed by the value.
        // For example, fundCode 7 writes 1 then 7, and a null fundCode writes only 0.
        if (this.fundCode == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(this.fundCode);
        }
        dest.writeString(this.id);
        if (this.isActive == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            // Booleans are written as ints after the presence flag, with true as 1 and false as 0.
            dest.writeInt(this.isActive ? 1 : 0);
        }
        if (this.mustOpenInBrowser == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(this.mustOpenInBrowser ? 1 : 0);
        }
        dest.writeString(this.title);
        dest.writeString(this.webUrl);
        dest.writeString(this.date);
        if (this.isUserRegistered == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(this.isUserRegistered ? 1 : 0);
        }
        // This is written last, so it must also be read last.
        dest.writeString(this.FundType);
    }

    public static final class Creator implements Parcelable.Creator<ResFundListItem> {
        @Override
        public final ResFundListItem createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments evaluate left to right, so each flag read decides between null and a
            // second read. For isActive, a 1 followed by a 0 gives Boolean false, while a single 0
            // gives null without consuming another int.
            return new ResFundListItem(
                    parcel.readInt() == 0 ? null : parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt() == 0 ? null : parcel.readInt() != 0,
                    parcel.readInt() == 0 ? null : parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() == 0 ? null : parcel.readInt() != 0,
                    parcel.readString()
            );
        }

        @Override
        public final ResFundListItem[] newArray(int size) {
            // The slots start null, and the platform fills them when unparcelling arrays.
            return new ResFundListItem[size];
        }
    }
}
