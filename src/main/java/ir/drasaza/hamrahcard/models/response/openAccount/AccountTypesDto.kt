/*
 * Describes the JSON shape of an account-types response. It is a list whose items Gson fills field
 * by field, using the keys named in each SerializedName annotation.
 */
package ir.drasaza.hamrahcard.models.response.openAccount

import com.google.gson.annotations.SerializedName

/**
 * Because this type extends ArrayList, Gson can deserialize a top-level JSON array straight into
 * it, with one item per element.
 */
class AccountTypesDto : ArrayList<AccountTypesDto.AccountTypesDTOItem>() {
    data class AccountTypesDTOItem(
        @SerializedName("annualProfit")
        val annualProfit: Int,
        @SerializedName("assurance")
        val assurance: Any,
        @SerializedName("description")
        val description: String,
        @SerializedName("guarantee")
        val guarantee: Any,
        @SerializedName("id")
        val id: Int,
        @SerializedName("latencyPenalty")
        val latencyPenalty: Int,
        @SerializedName("maxCredit")
        val maxCredit: Int,
        @SerializedName("productProgressStatus")
        val productProgressStatus: String,
        @SerializedName("profileType")
        val profileType: Int,
        @SerializedName("serviceType")
        val serviceType: String,
        @SerializedName("status")
        val status: String,
        @SerializedName("title")
        val title: String
    )
}
