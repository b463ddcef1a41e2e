/*
 * Request body for registering a fund user, built on ReqBasic.
 */
package ir.drasaza.hamrahcard.models.fund

import com.google.gson.annotations.SerializedName
import ir.drasaza.hamrahcard.models.ReqBasic

/**
 * Gson writes key under the JSON name KeyOfData, while the other three fields keep their property
 * names.
 */
data class ReqFundUserRegister(val DsCode: String,
                               @SerializedName("KeyOfData")val key: String,
                               val Password: String,
                               val ConfirmPassword: String
) : ReqBasic()
