/*
 * Holds an amount, its tax and their total as Gson-mapped doubles, plus a hashCode string.
 */
package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

data class ResCreditInfo(
    @SerializedName("Amount")
    val amount: Double,
    @SerializedName("Tax")
    val tax: Double,
    @SerializedName("Total")
    val total: Double,
    @SerializedName("hashCode")
    val hashCode: String
)
