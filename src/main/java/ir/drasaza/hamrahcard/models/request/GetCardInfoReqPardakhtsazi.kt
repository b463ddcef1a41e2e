/*
 * Same two fields as GetCardInfoReq, kept as a separate type.
 */
package ir.drasaza.hamrahcard.models.request

data class GetCardInfoReqPardakhtsazi(
    val CsrfTokenId: String,
    val TransactionId: String
)
