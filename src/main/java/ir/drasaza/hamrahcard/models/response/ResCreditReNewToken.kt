/*
 * Wraps the single Result string that Gson reads from the response.
 */
package ir.drasaza.hamrahcard.models.response

import com.google.gson.annotations.SerializedName

data class ResCreditReNewToken(
    @SerializedName("Result")
    val result: String
)
