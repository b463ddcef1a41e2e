/*
 * Carries a document by Id together with its hash string.
 */
package ir.drasaza.hamrahcard.models.response.facilities.kycQadir

import com.google.gson.annotations.SerializedName

/**
 * Gson fills orginalDocument only from a key spelled exactly OrginalDocument.
 */
data class GetQadirDocumentDto(
    @SerializedName("HashDocument")
    val hashDocument: String,
    @SerializedName("Id")
    val id: String,
    @SerializedName("OrginalDocument")
    val orginalDocument: String
)
