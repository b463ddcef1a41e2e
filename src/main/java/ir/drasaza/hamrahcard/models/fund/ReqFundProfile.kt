/*
 * Request extending ReqBasic with an Int fund code that Gson serializes under the key FundCode.
 */
package ir.drasaza.hamrahcard.models.fund

import com.google.gson.annotations.SerializedName

import ir.drasaza.hamrahcard.models.ReqBasic

data class ReqFundProfile(
    @SerializedName("FundCode") val fundCode: Int,
) : ReqBasic()
