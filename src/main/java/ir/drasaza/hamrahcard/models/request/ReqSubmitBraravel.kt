/*
 * Describes the body of a cheque submission: amount, bank and branch codes, cheque and inquiry
 * ids, serial and series numbers, due date, source and target IBANs, and a list of receivers. Gson
 * writes each property under the key named in its @SerializedName.
 */
package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName

/**
 * Every field except toIban is non-null. Gson writes the Any? typed toIban using its runtime type.
 * Under Gson's default settings, a null toIban is left out of the JSON.
 */
data class ReqSubmitBraravel(
    @SerializedName("amount")
    val amount: Long,
    @SerializedName("bankCode")
    val bankCode: String,
    @SerializedName("branchCode")
    val branchCode: String,
    @SerializedName("chequeId")
    val chequeId: String,
    @SerializedName("chequeInquiryRequestId")
    val chequeInquiryRequestId: String,
    @SerializedName("chequeMedia")
    val chequeMedia: Int,
    @SerializedName("chequeReceivers")
    val chequeReceivers: List<ChequeReceiver>,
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
    @SerializedName("serialNo")
    val serialNo: String,
    @SerializedName("seriesNo")
    val seriesNo: String,
    @SerializedName("toIban")
    val toIban: Any?
) {
    /**
     * One entry of chequeReceivers. Only fullName, nationalId and personType are required.
     * shahabId and the four sign-grantor fields are Any? and are dropped when null under default
     * Gson settings.
     */
    data class ChequeReceiver(
        @SerializedName("fullName")
        val fullName: String,
        @SerializedName("nationalId")
        val nationalId: String,
        @SerializedName("personType")
        val personType: Int,
        @SerializedName("shahabId")
        val shahabId: Any?,
        @SerializedName("signGrantorFullName")
        val signGrantorFullName: Any?,
        @SerializedName("signGrantorNationalId")
        val signGrantorNationalId: Any?,
        @SerializedName("signGrantorPersonType")
        val signGrantorPersonType: Any?,
        @SerializedName("signGrantorShahabId")
        val signGrantorShahabId: Any?
    )
}
