/*
 * Wraps a single cheque id as the JSON body of a dynamic info inquiry.
 */
package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName

data class ReqDynamicInfoInquiry(
        @SerializedName("chequeId") val chequeId: String
)
