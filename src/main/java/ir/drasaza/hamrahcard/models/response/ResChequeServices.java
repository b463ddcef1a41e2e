/*
 * Describes one cheque service entry that can travel between Android components as a Parcelable.
 * Gson fills the five final string fields from JSON, while the constructor and Creator build
 * instances directly. writeToParcel writes id, title, description, actionType and imageName in
 * that order, and createFromParcel reads them back in the same order, so both sides must change
 * together.
 */
package ir.drasaza.hamrahcard.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ResChequeServices implements Parcelable {
    @SerializedName("ActionType")
    private final String actionType;

    @SerializedName("Description")
    private final String description;

    @SerializedName("Id")
    private final String id;

    @SerializedName("ImageName")
    private final String imageName;

    @SerializedName("Title")
    private final String title;

    public static final Parcelable.Creator<ResChequeServices> CREATOR = new Creator();

    /**
     * Each argument is checked with Kotlin's Intrinsics, and a null one makes the constructor
     * throw before any field is set. This also applies to strings read back from a parcel.
     */
    public ResChequeServices(String id, String title, String description, String actionType, String imageName) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(imageName, "imageName");
        this.id = id;
        this.title = title;
        this.description = description;
        this.actionType = actionType;
        this.imageName = imageName;
    }

    public final String getActionType() {
        return this.actionType;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImageName() {
        return this.imageName;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.actionType);
        dest.writeString(this.imageName);
    }

    public static final class Creator implements Parcelable.Creator<ResChequeServices> {
        @Override
        public final ResChequeServices createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the five reads line up with the five
            // writes in writeToParcel.
            return new ResChequeServices(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString());
        }

        @Override
        public final ResChequeServices[] newArray(int size) {
            // The platform uses this to size arrays when unparcelling a list, and the slots start
            // null.
            return new ResChequeServices[size];
        }
    }
}
