/*
 * Gson maps this bank-account lookup response: owners plus bank code, bank name, branch code and
 * IBAN, each read from its annotated JSON key.
 */
package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

data class ResBraravelTracking(
    @SerializedName("accountOwners")
    val accountOwners: List<AccountOwner>,
    @SerializedName("bankCode")
    val bankCode: Int,
    @SerializedName("bankName")
    val bankName: String,
    @SerializedName("branchCode")
    val branchCode: String,
    @SerializedName("iban")
    val iban: String
)
{
    /**
     * One account owner; returnedChequeCount is typed Any, so Gson keeps it untyped and a JSON
     * number arrives as a Double.
     */
    data class AccountOwner(
        @SerializedName("fullName")
        val fullName: String,
        @SerializedName("LastUpdate")
        val lastUpdate: Long,
        @SerializedName("returnedChequeCount")
        val returnedChequeCount: Any,
        @SerializedName("Status")
        val status: String
    )
}
