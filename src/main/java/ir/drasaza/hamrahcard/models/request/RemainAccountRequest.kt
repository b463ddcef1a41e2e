/*
 * Eleven string fields, amount and expiry included, that Gson maps to capitalised JSON keys
 * through @SerializedName, e.g. amount to "Amount".
 */
package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName

/**
 * The generated toString lists every property, cvv2 and pin2 included, so logging an instance
 * prints them.
 */
data class RemainAccountRequest(
    @SerializedName("Amount")
    val amount: String,
    @SerializedName("CardNumber")
    val cardNumber: String,
    @SerializedName("CsrfTokenId")
    val csrfTokenId: String,
    @SerializedName("Cvv2")
    val cvv2: String,
    @SerializedName("ExpireMonth")
    val expireMonth: String,
    @SerializedName("ExpireYear")
    val expireYear: String,
    @SerializedName("NationalCode")
    val nationalCode: String,
    @SerializedName("PhoneNumber")
    val phoneNumber: String,
    @SerializedName("Pin2")
    val pin2: String,
    @SerializedName("Platform")
    val platform: String,
    @SerializedName("CardType")
    val cardType: String
)
