package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName

import ir.drasaza.hamrahcard.models.ReqBasic

/**
 * Card payment body with only amount, card number, Pin2 and operation id, all nullable; value is
 * lower-case while the others keep capitalized names.
 */
data class ReqLoanFundPaySaderatModel(
    @SerializedName("Value") val value: Int?,
    @SerializedName("CardNumber") val CardNumber: String?,
    @SerializedName("Pin2") val Pin2: String?,
    @SerializedName("OperationId") val OperationId: String?
) : ReqBasic()
