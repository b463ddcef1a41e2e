/*
 * Carries an optional push token under the key FCMToken; it defaults to null, so the class can be
 * built with no arguments.
 */
package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName

data class ReqSendFCMToken(
    @SerializedName("FCMToken")
    var FCMToken: String? = null
)
