/*
 * Carries a document Id and its PdfBase64 string.
 */
package ir.drasaza.hamrahcard.models.response.facilities.kycQadir

import com.google.gson.annotations.SerializedName

/**
 * Gson leaves a property unset when its capitalized key is absent.
 */
data class SignQadirDocumentDto(
    @SerializedName("Id")
    val id: String,

    @SerializedName("PdfBase64")
    val pdfBase64: String
)
