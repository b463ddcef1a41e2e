/*
 * Gson maps a JSON response for a cheque transfer-reversal step onto this immutable data class,
 * with the cheque's receivers nested as a list of ChequeReceiver objects; chequeReceivers and
 * toIban are declared nullable, so a response may omit them.
 */
package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

data class ReqTransferReversalMainStep(
    @SerializedName("chequeId")
    val chequeId: String,
    @SerializedName("chequeInquiryRequestId")
    val chequeInquiryRequestId: String,
    @SerializedName("chequeReceivers")
    val chequeReceivers: List<ChequeReceiver>?,
    @SerializedName("accepted")
    val accepted: Boolean,
    @SerializedName("description")
    val description: String,
    @SerializedName("toIban")
    val toIban: Any?,
    @SerializedName("transferReversal")
    val transferReversal: Boolean
) {
    /**
     * Each receiver mirrors one JSON object; fields typed Any or Any? keep whatever value Gson
     * parses, such as a string, number or map, so readers must check the runtime type before using
     * them.
     */
    data class ChequeReceiver(
        @SerializedName("fullName")
        val fullName: String,
        @SerializedName("nationalId")
        val nationalId: String,
        @SerializedName("personType")
        val personType: Int,
        @SerializedName("shahabId")
        val shahabId: Any,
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
