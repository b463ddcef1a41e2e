/*
 * Bank card record in which every field is nullable, so any value missing from the JSON stays
 * null.
 */
package ir.drasaza.hamrahcard.models

data class SMSBanksCard(
    val bankName: String?,
    val cardNumber: String?,
    val maskPanCardNumber: String?,
    val accountNumber: String?,
    val isActive: Boolean?
)
