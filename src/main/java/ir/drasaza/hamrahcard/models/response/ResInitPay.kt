/*
 * Gson fills the three String properties below from the JSON keys Description, RedirectUrlPage and
 * SystemTrackingCode.
 */
package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields by reflection, so a missing key can leave a non-null property null.
 */
data class ResInitPay(
    @SerializedName("Description") val description: String,
    @SerializedName("RedirectUrlPage") val redirectUrlPage: String,
    @SerializedName("SystemTrackingCode") val systemTrackingCode: String
)
