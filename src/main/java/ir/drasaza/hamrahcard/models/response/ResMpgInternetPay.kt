/*
 * Internet payment response with a nullable tracking code and MPIN, neither given a default.
 */
package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

data class ResMpgInternetPay(
    @SerializedName("SystemTrackingCode")
    var systemTrackingCode: String?,
    @SerializedName("MPIN")
    var mPin: String?
)
