/*
 * Holds one bank's pattern data as Gson reads it from JSON with capitalized keys: a name, number
 * strings, and regex-template pairs.
 */
package ir.drasaza.hamrahcard.models.bankPattern

import com.google.gson.annotations.SerializedName

data class BankPatterns(

    @SerializedName("Name")
    var name: String,

    @SerializedName("Numbers")
    var numbers: List<String>,

    @SerializedName("TransactionTypes")
    var transactionTypes: List<TransactionTypes>
) {
    data class TransactionTypes(

        @SerializedName("Regex")
        val regex: String,

        @SerializedName("Template")
        val template: String
    )
}
