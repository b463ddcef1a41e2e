/*
 * Holds a dynamic inquiry reply that Gson fills from JSON, binding each property to the key in its
 * SerializedName annotation. Each entry of the chequeReceivers list is read into the nested
 * ChequeReceiver type.
 */
package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

/**
 * amount is held as an Int while dueDate is a Long, so a dueDate number beyond the Int range still
 * fits.
 */
data class ResDynamicInfoInquiry(
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("bankCode")
    val bankCode: String,
    @SerializedName("blockStatus")
    val blockStatus: Int,
    @SerializedName("branchCode")
    val branchCode: String,
    @SerializedName("chequeId")
    val chequeId: String,
    @SerializedName("chequeMedia")
    val chequeMedia: Int,
    @SerializedName("chequeReceivers")
    val chequeReceivers: List<ChequeReceiver>,
    @SerializedName("chequeStatus")
    val chequeStatus: Int,
    @SerializedName("chequeType")
    val chequeType: Int,
    @SerializedName("currency")
    val currency: Int,
    @SerializedName("description")
    val description: String,
    @SerializedName("dueDate")
    val dueDate: Long,
    @SerializedName("fromIban")
    val fromIban: String,
    @SerializedName("guaranteeStatus")
    val guaranteeStatus: Int,
    @SerializedName("locked")
    val locked: Int,
    @SerializedName("serialNo")
    val serialNo: String
) {
    /**
     * Each element of chequeReceivers is read into one of these from the fullName, nationalId and
     * personType JSON keys.
     */
    data class ChequeReceiver(
        @SerializedName("fullName")
        val fullName: String,
        @SerializedName("nationalId")
        val nationalId: String,
        @SerializedName("personType")
        val personType: Int
    )
}
