/*
 * Pairs a CSRF token id with a transaction id to request card information.
 */
package ir.drasaza.hamrahcard.models.request

data class GetCardInfoReq(
    val CsrfTokenId :String,
    val TransactionId :String)
