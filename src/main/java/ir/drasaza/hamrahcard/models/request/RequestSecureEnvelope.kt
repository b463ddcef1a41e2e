/*
 * Ciphertext, encrypted key and IV as one request field; keyEncryptionCipherSet defaults to 0.
 */
package ir.drasaza.hamrahcard.models.request

data class RequestSecureEnvelope(
    val EncryptedData: String,
    val EncryptedKey: String,
    val Iv: String,
    val keyEncryptionCipherSet: Int = 0
)
