/*
 * Sends a nullable token under the JSON key CsrfTokenId, which differs from the property name.
 */
package ir.drasaza.hamrahcard.models.request

import com.google.gson.annotations.SerializedName

data class ReqRemoveUserAccount(@SerializedName("CsrfTokenId") var csrfToken: String?)
