/*
 * Describes one fund brokerage entry: a title, a description and a URL address, each read from a
 * PascalCase JSON key.
 */
package ir.drasaza.hamrahcard.models

import com.google.gson.annotations.SerializedName

data class ResFundBrokerageItem(
    @SerializedName("Description")
    val description: String,
    @SerializedName("Title")
    val title: String,
    @SerializedName("UrlAddress")
    val urlAddress: String
)
