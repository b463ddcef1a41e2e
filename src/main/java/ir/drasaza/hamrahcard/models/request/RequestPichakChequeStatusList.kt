/*
 * Holds one optional field, sent under the capitalized key CsrfTokenId and defaulting to null.
 */
package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName

data class RequestPichakChequeStatusList(

	@SerializedName("CsrfTokenId")
	val csrfToken: String? = null,

)
