/*
 * Holds a confirmation reply that Gson fills from JSON, matching each property to the key named in
 * its SerializedName annotation.
 */
package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

/**
 * Status is the only numeric field, and both registration dates arrive as strings.
 */
data class ResBraravelConfirm(
    @SerializedName("RegistrationDate")
    val RegistrationDate: String,
    @SerializedName("RequestId")
    val RequestId: String,
    @SerializedName("Status")
    val Status: Int,
    @SerializedName("TrackingNumber")
    val TrackingNumber: String,
    @SerializedName("PersianRegistrationDate")
    val PersianRegistrationDate: String
)
