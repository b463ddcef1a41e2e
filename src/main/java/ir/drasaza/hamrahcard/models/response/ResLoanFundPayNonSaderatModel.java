/*
 * An immutable record of eight string values, including the amount and the date, that Gson fills
 * from JSON. It can be flattened into an Android Parcel and rebuilt from one. The constructor's
 * parameter order, the writes in writeToParcel and the Creator's reads form one sequence that must
 * stay aligned. Everything is kept as text, so nothing is parsed, converted or range-checked on
 * the way in or out.
 */
package ir.drasaza.hamrahcard.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class ResLoanFundPayNonSaderatModel  implements  Parcelable {
    /**
     * Android looks up this public static CREATOR field by name when it restores the object.
     */
    public static final Parcelable.Creator<ResLoanFundPayNonSaderatModel> CREATOR = new Creator();
    /**
     * Each field is named the same as its JSON key and is final, so a built instance cannot
     * change.
     */
    @SerializedName("LoanTrackingCode")
    private final String LoanTrackingCode;
    @SerializedName("SystemTrackingCode")
    private final String SystemTrackingCode;
    /**
     * The amount is a string, so no numeric parsing or range check happens, and a missing key
     * leaves it null.
     */
    @SerializedName("BillAmount")
    private final String BillAmount;
    @SerializedName("Id")
    private final String Id;
    @SerializedName("LoanMessage")
    private final String LoanMessage;
    @SerializedName("PaymentDate")
    private final String PaymentDate;
    @SerializedName("ReferenceCode")
    private final String ReferenceCode;
    @SerializedName("ReferenceNumber")
    private final String ReferenceNumber;

    /**
     * The parameter order differs from the field declaration order, and this parameter order is
     * the one the parcel uses.
     */
    public ResLoanFundPayNonSaderatModel(String SystemTrackingCode, String LoanTrackingCode, String LoanMessage, String ReferenceCode, String BillAmount, String PaymentDate, String Id, String ReferenceNumber) {
        this.SystemTrackingCode = SystemTrackingCode;
        this.LoanTrackingCode = LoanTrackingCode;
        this.LoanMessage = LoanMessage;
        this.ReferenceCode = ReferenceCode;
        this.BillAmount = BillAmount;
        this.PaymentDate = PaymentDate;
        this.Id = Id;
        this.ReferenceNumber = ReferenceNumber;
    }

    public final String getBillAmount() {
        return this.BillAmount;
    }

    public final String getId() {
        return this.Id;
    }

    public final String getLoanMessage() {
        return this.LoanMessage;
    }

    public final String getLoanTrackingCode() {
        return this.LoanTrackingCode;
    }

    public final String getPaymentDate() {
        return this.PaymentDate;
    }

    public final String getReferenceCode() {
        return this.ReferenceCode;
    }

    public final String getReferenceNumber() {
        return this.ReferenceNumber;
    }

    public final String getSystemTrackingCode() {
        return this.SystemTrackingCode;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * All eight values are strings, so a write order that drifts from the constructor's would not
     * throw; the values would simply end up in the wrong fields. A null string is written and read
     * back as null.
     */
    @Override
    public final void writeToParcel(Parcel dest, int i) {
        dest.writeString(this.SystemTrackingCode);
        dest.writeString(this.LoanTrackingCode);
        dest.writeString(this.LoanMessage);
        dest.writeString(this.ReferenceCode);
        dest.writeString(this.BillAmount);
        dest.writeString(this.PaymentDate);
        dest.writeString(this.Id);
        dest.writeString(this.ReferenceNumber);
    }

    public static final class Creator implements Parcelable.Creator<ResLoanFundPayNonSaderatModel> {
        @Override
        public final ResLoanFundPayNonSaderatModel createFromParcel(Parcel parcel) {
            // The eight reads map by position to the constructor: tracking code, loan tracking
            // code, loan message, reference code, amount, date, id and reference number.
            return new ResLoanFundPayNonSaderatModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        /**
         * Parcel calls this for typed arrays, whose slots start as null.
         */
        @Override
        public final ResLoanFundPayNonSaderatModel[] newArray(int i) {
            return new ResLoanFundPayNonSaderatModel[i];
        }
    }
}
