/*
 * Refresh and access token strings read from a login response's "tokens" object.
 */
package ir.drasaza.hamrahcard.gss.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class TokenModel(@SerializedName("refreshToken") val refreshToken: String, @SerializedName("accessToken") val accessToken: String)
{

}
