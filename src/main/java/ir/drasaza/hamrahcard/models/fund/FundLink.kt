/*
 * Request model sending a fund code together with an auth token.
 */
package ir.drasaza.hamrahcard.models.fund

import com.google.gson.annotations.SerializedName
import ir.drasaza.hamrahcard.models.ReqBasic

/**
 * The SerializedName keys match the property names exactly; the class extends ReqBasic.
 */
data class FundLink(
    @SerializedName("FundCode")
    val FundCode: Int,
    @SerializedName("AuthToken")
    val AuthToken: String
) : ReqBasic()
