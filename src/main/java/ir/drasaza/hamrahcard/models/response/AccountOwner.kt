/*
 * Owner name with numeric person type; without annotations, Gson matches JSON keys to property
 * names.
 */
package ir.drasaza.hamrahcard.models.response

data class AccountOwner(
    val fullName: String,
    val personType: Int
)
