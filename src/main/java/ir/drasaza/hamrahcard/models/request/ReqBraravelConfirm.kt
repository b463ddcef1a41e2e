/*
 * Holds a cheque confirmation answer, which Gson serializes under the JSON names given in the
 * annotations.
 */
package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * rejectionReasons defaults to null, so a request can be built without passing any reasons.
 */
data class ReqBraravelConfirm(
        @SerializedName("accepted") val accepted: Boolean,
        @SerializedName("chequeId") val chequeId: String,
        @SerializedName("chequeInquiryRequestId") val chequeInquiryRequestId: String,
        @SerializedName("rejectionReasons") val rejectionReasons: ArrayList<Int>? = null
)
