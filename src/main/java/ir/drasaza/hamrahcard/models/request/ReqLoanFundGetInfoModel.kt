/*
 * Request body for loan fund information; Gson maps each property to the capitalized JSON key in
 * its annotation.
 */
package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName

import ir.drasaza.hamrahcard.models.ReqBasic

/**
 * Only hesabType and operationId are required; price, facilitiesAccountNumber and sandoghId may be
 * null, and price is a Long rather than an Int.
 */
data class ReqLoanFundGetInfoModel(
        @SerializedName("HesabType")
        val hesabType: Int,
        @SerializedName("OperationId")
        val operationId: String,
        @SerializedName("Price")
        val price: Long?,
        @SerializedName("FacilitiesAccountNumber")
        val facilitiesAccountNumber: String?,
        @SerializedName("SandoghId")
        val sandoghId: Int?
) : ReqBasic()
