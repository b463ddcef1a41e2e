/*
 * Holds one Boolean read from the JSON key IsSejami.
 */
package ir.drasaza.hamrahcard.models.fund

import com.google.gson.annotations.SerializedName

/**
 * Declared var, so the flag can be changed after parsing.
 */
data class IsSejami(
    @SerializedName("IsSejami")
    var IsSejami:Boolean
)
