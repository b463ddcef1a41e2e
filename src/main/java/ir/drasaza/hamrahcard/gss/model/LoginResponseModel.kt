/*
 * Top-level login response: tokens and keys are non-null, while "userData" maps to the nullable
 * user property.
 */
package ir.drasaza.hamrahcard.gss.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class LoginResponseModel(@SerializedName("tokens") val tokens: TokenModel, @SerializedName("keys") val keys: KeysModelInLoginResponse, @SerializedName("userData") val user: User?= null)
{

}
