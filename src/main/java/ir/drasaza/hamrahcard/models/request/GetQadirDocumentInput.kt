/*
 * Gson reads and writes these fields under the PascalCase keys DocumentType and TrackingCode.
 */
package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName

data class GetQadirDocumentInput(
    @SerializedName("DocumentType")
    val documentType: Int,
    @SerializedName("TrackingCode")
    val trackingCode: String
)
