/*
 * Gson response for a cheque transfer step: acceptance flag, cheque and inquiry ids, description
 * and an optional list of receivers. Properties typed Any receive whatever JSON value arrives,
 * such as a String, a Double for numbers, or a map.
 */
package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields reflectively, so a non-null String here can still be null when its key is
 * missing.
 */
data class ReqTransferMainStep(
    @SerializedName("accepted") val accepted: Boolean,
    @SerializedName("chequeId") val chequeId: String,
    @SerializedName("chequeReceivers") val chequeReceivers: List<ChequeReceiver>?,
    @SerializedName("chequeInquiryRequestId") val chequeInquiryRequestId: String,
    @SerializedName("description") val description: String,
    @SerializedName("toIban") val toIban: Any?
) {
    /**
     * The signGrantor values are nullable, while shahabId is non-null Any but is still left null
     * if absent.
     */
    data class ChequeReceiver(
        @SerializedName("fullName") val fullName: String,
        @SerializedName("nationalId")  val nationalId: String,
        @SerializedName("personType")  val personType: Int,
        @SerializedName("shahabId")  val shahabId: Any,
        @SerializedName("signGrantorFullName") val signGrantorFullName: Any?,
        @SerializedName("signGrantorNationalId") val signGrantorNationalId: Any?,
        @SerializedName("signGrantorPersonType") val signGrantorPersonType: Any?,
        @SerializedName("signGrantorShahabId") val signGrantorShahabId: Any?
    )

}
