/*
 * Carries CsrfTokenId, Mobile and AppUrlPatern as three non-null strings.
 */
package ir.drasaza.hamrahcard.models.request

data class RegisterCardShaparakReq(
    val CsrfTokenId: String,
    val Mobile: String,
    val AppUrlPatern:String
)
