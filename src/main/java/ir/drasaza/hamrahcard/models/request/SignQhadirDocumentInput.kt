/*
 * Gson writes these camelCase properties under the PascalCase JSON keys DocumentTrackingCode and
 * SignHash.
 */
package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName

data class SignQhadirDocumentInput(
    @SerializedName("DocumentTrackingCode")
    val documentTrackingCode: String,

    @SerializedName("SignHash")
    val signHash: String
)
