/*
 * Request payload pairing card and expiry fields with string-typed method and service codes, plus
 * a nested secure envelope.
 */
package ir.drasaza.hamrahcard.models.request

data class RequestPichakService (
    val AuthenticationMethodStr: String,
    val CardId: String,
    val CsrfTokenId: String,
    val ExpiryDate: String,
    val PichakServiceTypeStr: String,
    val RequestSecureEnvelope: RequestSecureEnvelope
)
