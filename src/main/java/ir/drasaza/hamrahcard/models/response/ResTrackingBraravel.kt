/*
 * Holds a cheque-tracking response that Gson fills from JSON, with each property tied to its JSON
 * key by @SerializedName, so a Kotlin property can be renamed without changing parsing. The outer
 * class carries the cheque's amount, codes, status values and due date, and nests a list of
 * ChequeReceiver records.
 */
package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

/**
 * Status, type, media and currency values stay raw Ints here, since nothing in this class maps
 * them to meanings.
 */
data class ResTrackingBraravel(
    @SerializedName("amount")
    val amount: Long,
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
     * Each entry of chequeReceivers is parsed into one of these, and personType also stays a raw
     * Int.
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
