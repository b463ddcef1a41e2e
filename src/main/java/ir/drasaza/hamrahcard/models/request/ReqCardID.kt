/*
 * Three strings that Gson maps to CsrfTokenId, PhoneNumber and CardNumber keys through
 * @SerializedName.
 */
package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName

data class ReqCardID(
    @SerializedName("CsrfTokenId") val csrfTokenId: String,
    @SerializedName("PhoneNumber") val phoneNumber: String,
    @SerializedName("CardNumber") val cardNumber: String
)
