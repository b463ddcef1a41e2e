/*
 * Gson request body naming an operation by id, with an optional CSRF token.
 */
package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName

data class ReqLoginConfirmationSending(
    @SerializedName("CsrfTokenId")
    var csrfToken: String?,
    @SerializedName("OperationId")
    var operationId: String
)
