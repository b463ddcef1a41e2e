/*
 * An immutable Parcelable record of a payment result that holds eight strings: two tracking codes,
 * a message, two reference codes, bill and payment ids, and a charge date. Gson fills it from
 * JSON, and writeToParcel together with the nested Creator carries it across an Android Parcel.
 * The constructor, the writes and the reads must keep one shared value order.
 */
package ir.drasaza.hamrahcard.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class ResLoanFundPaySaderatModel  implements Parcelable {
    /**
     * Android locates this through the field name CREATOR when it reads the Parcelable back.
     */
    public static final Parcelable.Creator<ResLoanFundPaySaderatModel> CREATOR = new Creator();
    @SerializedName("BillId")
    private final String BillId;
    /**
     * Gson reads each key exactly as it is written in the annotation, and the fields and getters
     * reuse that spelling.
     */
    @SerializedName("BuyChargeRefrenceCode")
    private final String BuyChargeRefrenceCode;
    @SerializedName("ChargeDate")
    private final String ChargeDate;
    @SerializedName("LoanMessage")
    private final String LoanMessage;
    @SerializedName("LoanTrackingCode")
    private final String LoanTrackingCode;
    @SerializedName("PayBillRefrenceCode")
    private final String PayBillRefrenceCode;
    @SerializedName("PaymentId")
    private final String PaymentId;
    @SerializedName("SystemTrackingCode")
    private final String SystemTrackingCode;

    /**
     * The parameter order, not the field declaration order, is the parcel layout. For example,
     * BillId is declared first but is the sixth value.
     */
    public ResLoanFundPaySaderatModel(String SystemTrackingCode, String LoanTrackingCode, String LoanMessage, String PayBillRefrenceCode, String BuyChargeRefrenceCode, String BillId, String PaymentId, String ChargeDate) {
        this.SystemTrackingCode = SystemTrackingCode;
        this.LoanTrackingCode = LoanTrackingCode;
        this.LoanMessage = LoanMessage;
        this.PayBillRefrenceCode = PayBillRefrenceCode;
        this.BuyChargeRefrenceCode = BuyChargeRefrenceCode;
        this.BillId = BillId;
        this.PaymentId = PaymentId;
        this.ChargeDate = ChargeDate;
    }

    public final String getBillId() {
        return this.BillId;
    }

    public final String getBuyChargeRefrenceCode() {
        return this.BuyChargeRefrenceCode;
    }

    public final String getChargeDate() {
        return this.ChargeDate;
    }

    public final String getLoanMessage() {
        return this.LoanMessage;
    }

    public final String getLoanTrackingCode() {
        return this.LoanTrackingCode;
    }

    public final String getPayBillRefrenceCode() {
        return this.PayBillRefrenceCode;
    }

    public final String getPaymentId() {
        return this.PaymentId;
    }

    public final String getSystemTrackingCode() {
        return this.SystemTrackingCode;
    }

    /**
     * Zero marks that the flattened form holds no file descriptors.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int i) {
        // Same order as the constructor. Since every value is a string, a drifted order would not
        // throw but would swap contents, for example between BillId and PaymentId.
        dest.writeString(this.SystemTrackingCode);
        dest.writeString(this.LoanTrackingCode);
        dest.writeString(this.LoanMessage);
        dest.writeString(this.PayBillRefrenceCode);
        dest.writeString(this.BuyChargeRefrenceCode);
        dest.writeString(this.BillId);
        dest.writeString(this.PaymentId);
        dest.writeString(this.ChargeDate);
    }

    public static final class Creator implements Parcelable.Creator<ResLoanFundPaySaderatModel> {
        @Override
        public final ResLoanFundPaySaderatModel createFromParcel(Parcel parcel) {
            // Reads go by position, so the sixth string becomes BillId and the eighth becomes
            // ChargeDate, matching the writes above.
            return new ResLoanFundPaySaderatModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        /**
         * Parcel calls this for typed arrays, whose slots start as null.
         */
        @Override
        public final ResLoanFundPaySaderatModel[] newArray(int i) {
            return new ResLoanFundPaySaderatModel[i];
        }
    }
}
