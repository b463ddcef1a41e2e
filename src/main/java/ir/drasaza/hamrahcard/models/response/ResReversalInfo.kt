/*
 * Gson-mapped response that describes one cheque: its amount, bank and branch codes, source IBAN,
 * serial and id, due date, and the people who receive it. The outer class holds the cheque's own
 * fields, and each element of chequeReceivers becomes one nested receiver record. Status, type,
 * media, currency, block, guarantee and lock values stay raw integers, and nothing here maps them
 * to meanings.
 */
package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

data class ResReversalInfo(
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
     * One receiver of the cheque, built from each object in the chequeReceivers JSON array.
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
