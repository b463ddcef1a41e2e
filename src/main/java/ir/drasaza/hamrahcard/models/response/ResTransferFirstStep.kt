/*
 * Carries the first transfer step's response as a Gson-mapped data class. The JSON keys match the
 * property names, and the account owners and signers are nested types.
 */
package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

data class ResTransferFirstStep(
    @SerializedName("accountOwners")
    val accountOwners: List<AccountOwner>,
    @SerializedName("bankCode")
    val bankCode: String,
    @SerializedName("branchCode")
    val branchCode: String,
    @SerializedName("currency")
    val currency: Int,
    @SerializedName("fromIban")
    val fromIban: String,
    @SerializedName("serialNo")
    val serialNo: String,
    @SerializedName("seriesNo")
    val seriesNo: String,
    @SerializedName("signers")
    val signers: List<Signer>
) {
    data class AccountOwner(
        @SerializedName("fullName")
        val fullName: String,
        @SerializedName("personType")
        val personType: Int
    )

    /**
     * Signer has the same fields as AccountOwner but is a separate type, so one list's items can't
     * be passed where the other's are expected.
     */
    data class Signer(
        @SerializedName("fullName")
        val fullName: String,
        @SerializedName("personType")
        val personType: Int
    )
}
