/*
 * Wraps a national code and a telephone under the same JSON keys that CertificateRegisterInput
 * uses.
 */
package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName

data class CheckCertificateInput(
    @SerializedName("NationalCode")
    val nationalCode: String,
    @SerializedName("Telephone")
    val telephone: String,
)
