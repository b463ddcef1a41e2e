/*
 * Login confirmation body; its properties are var, so they can be reassigned after construction,
 * and only csrfToken may be null.
 */
package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName

data class ReqLoginConfirm(
    @SerializedName("CsrfTokenId")
    var csrfToken: String?,
    @SerializedName("OperationId")
    var operationId: String,
    @SerializedName("UserName")
    var userName: String
)
