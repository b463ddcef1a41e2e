/*
 * Card entry model; every property is a val, but BankNumbers is an ArrayList whose contents can
 * still change.
 */
package ir.drasaza.hamrahcard.models.request

data class GetTSMCardsItem(
    val CardId: String,
    val MaskedPan: String,
    val ReferenceExpiryDate: String,
    val TransactionId: String,
    val BankNumbers: ArrayList<String>,
    val OtpLength: Int
)
