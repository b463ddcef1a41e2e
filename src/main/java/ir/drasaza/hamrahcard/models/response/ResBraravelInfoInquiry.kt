/*
 * Holds an inquiry reply; with no SerializedName annotations here, each property name must itself
 * match its incoming key.
 */
package ir.drasaza.hamrahcard.models.response

data class ResBraravelInfoInquiry(
    val accountOwners: List<AccountOwner>,
    val bankCode: String,
    val branchCode: String,
    val currency: Int,
    val fromIban: String,
    val serialNo: String,
    val seriesNo: String,
    val signers: List<Signer>
)
