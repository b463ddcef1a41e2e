/*
 * Pairs a transactionId with a keyId, both non-null strings.
 */
package ir.drasaza.hamrahcard.models.request

data class GetTSMKeyReq(
    val transactionId: String,
    val keyId: String
)
