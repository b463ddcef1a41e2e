/*
 * Carries a CSRF token id and a mobile number as two required strings.
 */
package ir.drasaza.hamrahcard.models.request

data class ReqTSMCardList(
    val csrfTokenId: String,
    val mobile: String
)
