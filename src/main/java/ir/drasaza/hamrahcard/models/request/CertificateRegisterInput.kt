/*
 * Carries the fields sent to register a certificate; Gson's @SerializedName maps each property to
 * a PascalCase JSON key, so renaming a property keeps the wire format, while editing an annotation
 * changes it.
 */
package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName

/**
 * Dates, codes and the phone number are plain strings with no format check here; isForeign and
 * isMan serialize as JSON booleans.
 */
data class CertificateRegisterInput(
    @SerializedName("BirthCertificateID")
    val birthCertificateID: String,
    @SerializedName("BirthDate")
    val birthDate: String,
    @SerializedName("City")
    val city: String,
    @SerializedName("Csr")
    val csr: String,
    @SerializedName("EnLastName")
    val enLastName: String,
    @SerializedName("EnName")
    val enName: String,
    @SerializedName("IsForeign")
    val isForeign: Boolean,
    @SerializedName("IsMan")
    val isMan: Boolean,
    @SerializedName("LastName")
    val lastName: String,
    @SerializedName("Name")
    val name: String,
    @SerializedName("NationalCode")
    val nationalCode: String,
    @SerializedName("PostalCode")
    val postalCode: String,
    @SerializedName("ProvinceName")
    val provinceName: String,
    @SerializedName("Telephone")
    val telephone: String,
    @SerializedName("OrderId")
    val orderId: String,
)
