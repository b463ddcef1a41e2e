/*
 * Carries one postal tracking code as the TrackingCode field of a ReqBasic request.
 */
package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName
import ir.drasaza.hamrahcard.models.ReqBasic

data class ReqPostalTracking (
    @SerializedName("TrackingCode")
    val trackingCode: String
)
    : ReqBasic()
