/*
 * An immutable record of eight values that Gson fills from JSON or that the nested Creator
 * rebuilds from an Android Parcel. The fields are final and set once, either by the constructor or
 * by Gson through reflection. writeToParcel and the Creator must agree on one fixed order of
 * strings and ints so that an instance survives being flattened and restored.
 */
package ir.drasaza.hamrahcard.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class ResLoanFundGetInfoModel implements Parcelable {

    /**
     * Android finds the Creator through this public static field named CREATOR, so renaming it
     * breaks unparceling.
     */
    public static final Parcelable.Creator<ResLoanFundGetInfoModel> CREATOR = new Creator();
    @SerializedName("TypeName")
    private final String typeName;
    /**
     * The number fields are primitive ints, so keys missing from the JSON yield 0, and a number
     * outside int range makes the Gson parse fail.
     */
    @SerializedName("FacilitiesAccountNumber")
    private final int facilitiesAccountNumber;
    @SerializedName("Name")
    private final String name;
    @SerializedName("ShenaseGhabz")
    private final String shenaseGhabz;
    @SerializedName("ShenasePardakht")
    private final String shenasePardakht;
    @SerializedName("Price")
    private final int price;
    @SerializedName("SandoghId")
    private final int sandoghID;
    @SerializedName("Message")
    private final String message;

    /**
     * The parameter order matches the parcel order, which lets the Creator pass each read straight
     * into its slot.
     */
    public ResLoanFundGetInfoModel(String typeName, int facilitiesAccountNumber, String name, String shenaseGhabz, String shenasePardakht, int price, int sandoghID, String message) {
        this.typeName = typeName;
        this.facilitiesAccountNumber = facilitiesAccountNumber;
        this.name = name;
        this.shenaseGhabz = shenaseGhabz;
        this.shenasePardakht = shenasePardakht;
        this.price = price;
        this.sandoghID = sandoghID;
        this.message = message;
    }

    public final int getFacilitiesAccountNumber() {
        return facilitiesAccountNumber;
    }

    public final String getMessage() {
        return message;
    }

    public final String getName() {
        return name;
    }

    public final int getPrice() {
        return price;
    }

    public final int getSandoghID() {
        return sandoghID;
    }

    public final String getShenaseGhabz() {
        return shenaseGhabz;
    }

    public final String getShenasePardakht() {
        return shenasePardakht;
    }

    public final String getTypeName() {
        return typeName;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format: String, int, String, String, String, int, int, String. The
     * flags argument is not used.
     */
    @Override
    public final void writeToParcel(Parcel dest, int i) {
        dest.writeString(this.typeName);
        dest.writeInt(this.facilitiesAccountNumber);
        dest.writeString(this.name);
        dest.writeString(this.shenaseGhabz);
        dest.writeString(this.shenasePardakht);
        dest.writeInt(this.price);
        dest.writeInt(this.sandoghID);
        dest.writeString(this.message);
    }

    public static final class Creator implements Parcelable.Creator<ResLoanFundGetInfoModel> {
        @Override
        public final ResLoanFundGetInfoModel createFromParcel(Parcel parcel) {
            // Reads must follow the write order exactly. Swapping price and sandoghID here would
            // not throw, since both are ints, but each value would land in the other field.
            return new ResLoanFundGetInfoModel(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()
            );
        }

        /**
         * Parcel calls this to allocate a typed array, whose elements start as null.
         */
        @Override
        public final ResLoanFundGetInfoModel[] newArray(int size) {
            return new ResLoanFundGetInfoModel[size];
        }
    }
}
