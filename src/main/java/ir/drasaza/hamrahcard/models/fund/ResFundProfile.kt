/*
 * Holds a fund member's profile as read from JSON by Gson, with each field bound to the
 * capitalized key named in its SerializedName annotation; dates, codes and phone numbers all stay
 * as plain text.
 */
package ir.drasaza.hamrahcard.models.fund

import com.google.gson.annotations.SerializedName

/**
 * All fields are non-null Strings, but Gson fills them by reflection, so a key absent from the
 * JSON can still leave a field null.
 */
data class ResFundProfile(
    @SerializedName("Address")
    val address: String,
    @SerializedName("BirthCertNumber")
    val birthCertNumber: String,
    @SerializedName("BirthDate")
    val birthDate: String,
    @SerializedName("Email")
    val email: String,
    @SerializedName("FatherName")
    val fatherName: String,
    @SerializedName("FirstName")
    val firstName: String,
    @SerializedName("LastName")
    val lastName: String,
    @SerializedName("MobileNumber")
    val mobileNumber: String,
    @SerializedName("NationalCode")
    val nationalCode: String,
    @SerializedName("Phone")
    val phone: String,
    @SerializedName("PostalCode")
    val postalCode: String,
    @SerializedName("ShebaNumber")
    val shebaNumber: String
)
