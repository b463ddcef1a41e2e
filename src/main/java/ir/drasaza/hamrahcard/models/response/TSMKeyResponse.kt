/*
 * Holds a key response's data, spec number, status and transaction id.
 */
package ir.drasaza.hamrahcard.models.response

data class TSMKeyResponse(
    val errors: List<Any>,
    val keyData: String,
    val keySpec: Int,
    val status: Int,
    val transactionId: String
)
