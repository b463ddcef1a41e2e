/*
 * Holds one bank entry that Android can pass as a Parcel; writeToParcel writes the fields and
 * CREATOR rebuilds them through the Parcel constructor.
 */
package ir.drasaza.hamrahcard.models.response

import android.os.Parcel
import android.os.Parcelable

data class ShaparakBankItem(
    val BankCode: String,
    val BankName: String,
    val Id: Int
):Parcelable {
    /**
     * Reads in the order writeToParcel wrote, string, string, int; a null string fails the !!
     * check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(BankCode)
        parcel.writeString(BankName)
        parcel.writeInt(Id)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShaparakBankItem> {
        override fun createFromParcel(parcel: Parcel): ShaparakBankItem {
            return ShaparakBankItem(parcel)
        }

        override fun newArray(size: Int): Array<ShaparakBankItem?> {
            return arrayOfNulls(size)
        }
    }
}
