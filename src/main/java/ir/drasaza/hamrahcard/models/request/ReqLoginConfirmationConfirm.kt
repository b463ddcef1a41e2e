/*
 * Gson request body pairing an operation id with a confirmation code; only the CSRF token may be
 * null.
 */
package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName

data class ReqLoginConfirmationConfirm(
    @SerializedName("CsrfTokenId")
    var csrfToken: String?,
    @SerializedName("OperationId")
    var operationId: String,
    @SerializedName("ConfirmCode")
    var confirmCode: String
)
