/*
 * Pairs an integer id with a name for a branch city.
 */
package ir.drasaza.hamrahcard.models.fund

data class BranchCity(
    val id: Int,
    val name: String
)
