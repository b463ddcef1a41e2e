/*
 * Request body carrying a national code, built on ReqBasic.
 */
package ir.drasaza.hamrahcard.models.fund

import com.google.gson.annotations.SerializedName
import ir.drasaza.hamrahcard.models.ReqBasic

/**
 * nationalCode maps to the JSON name NationalCode and is mutable.
 */
data class ReqSejami(@SerializedName("NationalCode") var nationalCode: String) : ReqBasic()
