/*
 * Response model for fund contact details, filled by Gson from JSON.
 */
package ir.drasaza.hamrahcard.models.fund

import com.google.gson.annotations.SerializedName

/**
 * Each property is read from the capitalized JSON key named in its annotation, such as Tell for
 * tell.
 */
data class ResFundContactUs (
    @SerializedName("Email") val email: String,
    @SerializedName("Fax") val fax: String,
    @SerializedName("LocationAddress") val locationAddress: String,
    @SerializedName("Tell") val tell: String,
    @SerializedName("UrlAddress") val urlAddress: String
)
