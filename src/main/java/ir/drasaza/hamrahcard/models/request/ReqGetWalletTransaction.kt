/*
 * Names one wallet transaction by integer id under the JSON key TransactionId, along with any
 * fields ReqBasic adds.
 */
package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName

import ir.drasaza.hamrahcard.models.ReqBasic

data class ReqGetWalletTransaction(
    @SerializedName("TransactionId")
    val transactionId: Int
) : ReqBasic()
