/*
 * Carries one auto-charge setup, with its amounts, card and usage counters, between Android
 * components as a Parcelable. writeToParcel flattens the eleven fields in a fixed order, and
 * CREATOR rebuilds the object through the Parcel constructor, which reads them back in that same
 * order and with the same types. The public no-argument constructor leaves numbers at 0, the flag
 * false and strings null, ready to be filled through setters.
 */
package ir.drasaza.hamrahcard.models.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelAutoChargeInfo implements Parcelable {

    /**
     * The fields are package-private, so code in this package can set them without the setters.
     * Adding a field means adding it to both writeToParcel and the Parcel constructor, at the same
     * position in each.
     */
    String _MobileNo;
    String _Title;
    String _Description;
    int _CountMaxMonthlyCharge;
    int _ChargeAmount;
    String _Pin2;
    String _CardNumber;
    boolean _IsRegister;
    int _UsedCount;

    String _CardNumberFormat;
    String _ChargeAmountFormat;

    public ModelAutoChargeInfo() {
    }

    public String get_CardNumber() {
        return _CardNumber;
    }

    public String get_CardNumberFormat() {
        return _CardNumberFormat;
    }

    public int get_ChargeAmount() {
        return _ChargeAmount;
    }

    public String get_ChargeAmountFormat() {
        return _ChargeAmountFormat;
    }

    public int get_CountMaxMonthlyCharge() {
        return _CountMaxMonthlyCharge;
    }

    public String get_Description() {
        return _Description;
    }

    public boolean get_IsRegister() {
        return _IsRegister;
    }

    public String get_MobileNo() {
        return _MobileNo;
    }

    public String get_Pin2() {
        return _Pin2;
    }

    public String get_Title() {
        return _Title;
    }

    public int get_UsedCount() {
        return _UsedCount;
    }

    public void set_CardNumber(String _CardNumber) {
        this._CardNumber = _CardNumber;
    }

    public void set_CardNumberFormat(String _CardNumberFormat) {
        this._CardNumberFormat = _CardNumberFormat;
    }

    public void set_ChargeAmount(int _ChargeAmount) {
        this._ChargeAmount = _ChargeAmount;
    }

    public void set_ChargeAmountFormat(String _ChargeAmountFormat) {
        this._ChargeAmountFormat = _ChargeAmountFormat;
    }

    public void set_CountMaxMonthlyCharge(int _CountMaxMonthlyCharge) {
        this._CountMaxMonthlyCharge = _CountMaxMonthlyCharge;
    }

    public void set_Description(String _Description) {
        this._Description = _Description;
    }

    public void set_IsRegister(boolean _IsRegister) {
        this._IsRegister = _IsRegister;
    }

    public void set_MobileNo(String _MobileNo) {
        this._MobileNo = _MobileNo;
    }

    public void set_Pin2(String _Pin2) {
        this._Pin2 = _Pin2;
    }

    public void set_Title(String _Title) {
        this._Title = _Title;
    }

    public void set_UsedCount(int _UsedCount) {
        this._UsedCount = _UsedCount;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in this order: three strings, two ints, two strings, one byte for the flag, one
        // int, then two strings. Reading any item out of place shifts every later value.
        dest.writeString(this._MobileNo);
        dest.writeString(this._Title);
        dest.writeString(this._Description);
        dest.writeInt(this._CountMaxMonthlyCharge);
        dest.writeInt(this._ChargeAmount);
        dest.writeString(this._Pin2);
        dest.writeString(this._CardNumber);
        // The flag travels as one byte: 1 for true, 0 for false.
        dest.writeByte(this._IsRegister ? (byte) 1 : (byte) 0);
        dest.writeInt(this._UsedCount);
        dest.writeString(this._CardNumberFormat);
        dest.writeString(this._ChargeAmountFormat);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. For example, reading _Pin2 before
     * _ChargeAmount would read the int slot as a string and misalign every field after it.
     */
    protected ModelAutoChargeInfo(Parcel in) {
        this._MobileNo = in.readString();
        this._Title = in.readString();
        this._Description = in.readString();
        this._CountMaxMonthlyCharge = in.readInt();
        this._ChargeAmount = in.readInt();
        this._Pin2 = in.readString();
        this._CardNumber = in.readString();
        // Any nonzero byte reads as true, so the 1 or 0 written earlier maps back to the original
        // flag.
        this._IsRegister = in.readByte() != 0;
        this._UsedCount = in.readInt();
        this._CardNumberFormat = in.readString();
        this._ChargeAmountFormat = in.readString();
    }

    /**
     * Android looks up this public static final field named CREATOR to unparcel the class, so
     * renaming it breaks reading from a Parcel. newArray returns a typed array of the given size
     * with every slot null.
     */
    public static final Parcelable.Creator<ModelAutoChargeInfo> CREATOR = new Parcelable.Creator<ModelAutoChargeInfo>() {
        @Override
        public ModelAutoChargeInfo createFromParcel(Parcel source) {
            return new ModelAutoChargeInfo(source);
        }

        @Override
        public ModelAutoChargeInfo[] newArray(int size) {
            return new ModelAutoChargeInfo[size];
        }
    };
}
