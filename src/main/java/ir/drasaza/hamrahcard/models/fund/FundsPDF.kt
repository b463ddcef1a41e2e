/*
 * Wraps a single PDF URL returned for funds.
 */
package ir.drasaza.hamrahcard.models.fund

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the JSON key PdfUrl into pdfUrl.
 */
data class FundsPDF(
    @SerializedName("PdfUrl")
    val pdfUrl: String
)
