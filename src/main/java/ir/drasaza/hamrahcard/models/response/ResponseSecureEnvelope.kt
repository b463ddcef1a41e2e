package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

/**
 * This top-level envelope has String fields. ResponseSubmitBraravel declares its own nested
 * variant.
 */
data class ResponseSecureEnvelope(
        @SerializedName("EncryptedData")
        val EncryptedData: String,
        @SerializedName("Iv")
        val Iv: String
)
