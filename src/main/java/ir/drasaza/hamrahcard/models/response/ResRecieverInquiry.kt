/*
 * Holds a receiver lookup result; shahabId is typed Any, so callers must check its runtime type.
 */
package ir.drasaza.hamrahcard.models.response

data class ResRecieverInquiry(
    val fullName: String,
    val nationalId: String,
    val personType: Int,
    val shahabId: Any
)
