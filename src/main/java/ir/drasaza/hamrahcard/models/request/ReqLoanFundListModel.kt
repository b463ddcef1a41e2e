/*
 * Request body for the loan fund list, with ReqBasic's fields inherited.
 */
package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName

import ir.drasaza.hamrahcard.models.ReqBasic

/**
 * isRefresh is sent as a nullable Int, not a Boolean.
 */
data class ReqLoanFundListModel(
    @SerializedName("IsRefresh")
    val isRefresh: Int?
) : ReqBasic()
