/*
 * Cheque id and Int type; @SerializedName keeps the JSON keys fixed even if the properties are
 * renamed.
 */
package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName

data class ReqChequeOwnerStatus(
    @SerializedName("chequeId") val chequeId: String,
    @SerializedName("chequeType") val chequeType: Int
)
