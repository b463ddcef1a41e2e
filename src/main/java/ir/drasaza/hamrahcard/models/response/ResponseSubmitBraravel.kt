/*
 * Carries a submission response whose fields Gson fills by the SerializedName keys, while the
 * Kotlin properties use camelCase names.
 */
package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

data class ResponseSubmitBraravel(
    @SerializedName("Errors")
    val errors: Any,
    @SerializedName("PersianRegistrationDate")
    val persianRegistrationDate: String,
    @SerializedName("RegistrationDate")
    val registrationDate: String,
    @SerializedName("RequestId")
    val requestId: String,
    @SerializedName("ResponseSecureEnvelope")
    val responseSecureEnvelope: ResponseSecureEnvelope,
    @SerializedName("Status")
    val status: Int,
    @SerializedName("TrackingNumber")
    val trackingNumber: String
) {
    /**
     * Inside this class the name resolves to this nested envelope, not the top-level one; its
     * fields are typed Any, so Gson accepts whatever JSON value arrives.
     */
    data class ResponseSecureEnvelope(
        @SerializedName("EncryptedData")
        val encryptedData: Any,
        @SerializedName("Iv")
        val iv: Any
    )
}
