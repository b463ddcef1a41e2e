/*
 * Immutable bank account record tying a bank and branch city to branch details, a default flag,
 * sheba and type.
 */
package ir.drasaza.hamrahcard.models.fund

data class Account(
    val accountNumber: String,
    val bank: Bank,
    val branchCity: BranchCity,
    val branchCode: String,
    val branchName: String,
    val isDefault: Boolean,
    val sheba: String,
    val type: String
)
