/*
 * Carries the second transfer step's response, which Gson reads from capitalized keys;
 * RegistrationDate must parse into a java.util.Date.
 */
package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

import java.util.Date

data class ResTransferSecondStep(
    @SerializedName("RegistrationDate")
    val registrationDate: Date,
    @SerializedName("RequestId")
    val requestId: String,
    @SerializedName("Status")
    val status: Int,
    @SerializedName("TrackingNumber")
    val trackingNumber: String
)
