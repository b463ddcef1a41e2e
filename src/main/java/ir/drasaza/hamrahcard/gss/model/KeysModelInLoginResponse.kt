/*
 * Holds the two key strings from a login response's "keys" object, mapped by Gson names.
 */
package ir.drasaza.hamrahcard.gss.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class KeysModelInLoginResponse(@SerializedName("serverPublicKey") val serverPublicKey: String, @SerializedName("symmetricKey") val symmetricKey: String) {

}
