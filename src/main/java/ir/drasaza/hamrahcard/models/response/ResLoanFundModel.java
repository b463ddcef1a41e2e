/*
 * An immutable Parcelable record of a numeric fund id, a name, a logo string and an operation id.
 * Gson builds it from JSON, or the Creator rebuilds it from a Parcel. The constructor,
 * writeToParcel and createFromParcel share one value order.
 */
package ir.drasaza.hamrahcard.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class ResLoanFundModel implements Parcelable {

    /**
     * Must stay a public static field named CREATOR for Android to unparcel this type.
     */
    public static final Parcelable.Creator<ResLoanFundModel> CREATOR = new Creator();
    @SerializedName("Logo")
    private final String logo;
    @SerializedName("OperationId")
    private final String operationId;
    @SerializedName("SandoghID")
    private final int sandoghID;
    @SerializedName("SandoghName")
    private final String sandoghName;

    /**
     * The constructor order, not the declaration order, defines the parcel layout: the id first,
     * then the name, logo and operation id.
     */
    public ResLoanFundModel(int sandoghID, String sandoghName, String logo, String operationId) {
        this.sandoghID = sandoghID;
        this.sandoghName = sandoghName;
        this.logo = logo;
        this.operationId = operationId;
    }

    public final String getLogo() {
        return logo;
    }

    public final String getOperationId() {
        return operationId;
    }

    public final int getSandoghID() {
        return sandoghID;
    }

    public final String getSandoghName() {
        return sandoghName;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int i) {
        // Written in the constructor's order so the Creator can feed the reads straight back. The
        // last three values are all strings, so reordering them would swap values silently rather
        // than fail.
        dest.writeInt(this.sandoghID);
        dest.writeString(this.sandoghName);
        dest.writeString(this.logo);
        dest.writeString(this.operationId);
    }

    public static final class Creator implements Parcelable.Creator<ResLoanFundModel> {
        @Override
        public final ResLoanFundModel createFromParcel(Parcel parcel) {
            // One readInt and then three readString calls mirror the writes above.
            return new ResLoanFundModel(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            );
        }

        @Override
        public final ResLoanFundModel[] newArray(int size) {
            return new ResLoanFundModel[size];
        }
    }
}
