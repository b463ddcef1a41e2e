/*
 * Response holding a boolean isEnable flag and a message string.
 */
package ir.drasaza.hamrahcard.models

import com.google.gson.annotations.SerializedName

data class ResIsRate(
    @SerializedName("IsEnable")
    val isEnable: Boolean,
    @SerializedName("Message")
    val message: String
)
