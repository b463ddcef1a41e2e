/*
 * Gson reads a certificate registration record whose JSON keys are capitalized.
 */
package ir.drasaza.hamrahcard.models.response.facilities.kycQadir

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName maps a capitalized key such as CN or ValidTo onto its lowercase property,
 * and ValidFrom and ValidTo stay unparsed strings.
 */
data class CertificateRegisterDto(
    @SerializedName("CN")
    val cN: String,
    @SerializedName("Certificate")
    val certificate: String,
    @SerializedName("IsActive")
    val isActive: Boolean,
    @SerializedName("IssuerName")
    val issuerName: String,
    @SerializedName("TrackingCode")
    val trackingCode: String,
    @SerializedName("ValidFrom")
    val validFrom: String,
    @SerializedName("ValidTo")
    val validTo: String
)
