/*
 * Card payment request for a loan fund, carrying amount, card number, Pin2, Cvv2, expiry and
 * operation id as JSON.
 */
package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName

import ir.drasaza.hamrahcard.models.ReqBasic

/**
 * Unlike ReqLoanFundPaySaderatModel it also carries Cvv2 and expiry; every field is nullable, so
 * nothing here makes sure they are filled in.
 */
data class ReqLoanFundPayNonSaderatModel(
    @SerializedName("Value") val Value: Int?,
    @SerializedName("CardNumber") val CardNumber: String?,
    @SerializedName("Pin2") val Pin2: String?,
    @SerializedName("Cvv2") val Cvv2: String?,
    @SerializedName("ExpireYear") val ExpireYear: String?,
    @SerializedName("ExpireMonth") val ExpireMonth: String?,
    @SerializedName("OperationId") val OperationId: String?
) : ReqBasic()
