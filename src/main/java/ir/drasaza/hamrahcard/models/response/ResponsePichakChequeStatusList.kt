/*
 * Gson maps each JSON key, such as ChequeStatusId or CodeColor, onto a String property of one
 * cheque status entry.
 */
package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

data class ResponsePichakChequeStatusList(
        @SerializedName("ChequeStatusId")
        val chequeStatusId: String,
        @SerializedName("Color")
        val color: String,
        @SerializedName("DescColor")
        val descColor: String,
        @SerializedName("CodeColor")
        val codeColor: String
)
