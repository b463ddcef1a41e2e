/*
 * Credit payment start response: a description, a redirect page URL and a system tracking code.
 */
package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

data class ResInitPayCredit(
    @SerializedName("Description")
    val description: String,
    @SerializedName("RedirectUrlPage")
    val redirectUrlPage: String,
    @SerializedName("SystemTrackingCode")
    val systemTrackingCode: String
)
