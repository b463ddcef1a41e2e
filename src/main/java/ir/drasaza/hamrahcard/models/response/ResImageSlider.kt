/*
 * One image-slider entry read by Gson: image URL, navigation page number, browser URL and an
 * IsInBrowser flag.
 */
package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

data class ResImageSlider(
    @SerializedName("NavigationPage")
    val navigationPage: Int,
    @SerializedName("ImageUrl")
    val imgUrl: String,
    @SerializedName("BrowserUrl")
    val browserUrl: String,
    @SerializedName("IsInBrowser")
    val isInBrowser: Boolean
)
