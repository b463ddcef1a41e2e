/*
 * Charge payment response; both fields are nullable, and mPin defaults to null when constructed in
 * code.
 */
package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

data class ResMpgChargePay(
    @SerializedName("SystemTrackingCode")
    var systemTrackingCode: String?,
    @SerializedName("MPIN")
    var mPin: String? = null
)
