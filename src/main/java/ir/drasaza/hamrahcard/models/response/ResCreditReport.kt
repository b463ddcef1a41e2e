/*
 * Gson maps a report request's state here: status codes paired with display titles, a try count,
 * and a report link typed Any, so its runtime type varies.
 */
package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

data class ResCreditReport(
    @SerializedName("otpMessageStatus")
    val otpMessageStatus: Int,
    @SerializedName("otpMessageStatusTitle")
    val otpMessageStatusTitle: String,
    @SerializedName("reportLink")
    val reportLink: Any,
    @SerializedName("reportTryCount")
    val reportTryCount: Int,
    @SerializedName("status")
    val status: String,
    @SerializedName("statusTitle")
    val statusTitle: String
)
