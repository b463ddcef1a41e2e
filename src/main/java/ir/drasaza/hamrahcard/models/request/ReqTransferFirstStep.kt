package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName

/**
 * Uses the same chequeId, chequeMedia and chequeType keys as ReqSubmitBraravel.
 */
data class ReqTransferFirstStep(
    @SerializedName("chequeId")
    val chequeId: String,
    @SerializedName("chequeMedia")
    val chequeMedia: Int,
    @SerializedName("chequeType")
    val chequeType: Int
)
