/*
 * Holds a title and a description string as one immutable value.
 */
package ir.drasaza.hamrahcard.models.newFunds

data class FundData(
    val title: String,
    val desc: String,
)
