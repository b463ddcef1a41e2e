/*
 * Holds a signer's full name and an integer person type code.
 */
package ir.drasaza.hamrahcard.models.response

data class Signer(
    val fullName: String,
    val personType: Int
)
