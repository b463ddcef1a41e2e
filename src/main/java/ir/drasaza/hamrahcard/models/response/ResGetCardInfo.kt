/*
 * Card lookup result with masked card number, reference expiry, bank numbers and OTP length.
 */
package ir.drasaza.hamrahcard.models.response

data class ResGetCardInfo(
    val TransactionId: String,
    val CardId: String,
    val MaskedPan: String,
    val ReferenceExpiryDate: String,
    val BankNumbers: ArrayList<String>,
    val OtpLength: Int
)
