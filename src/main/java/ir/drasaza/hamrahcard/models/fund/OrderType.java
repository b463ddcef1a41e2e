/*
 * Gson maps the JSON text "Revoke" to REVOKE and "Issuance" to ISSUE, so the constant names differ
 * from the wire values.
 */
package ir.drasaza.hamrahcard.models.fund;

import com.google.gson.annotations.SerializedName;

public enum OrderType {
    @SerializedName("Revoke") REVOKE,
    @SerializedName("Issuance") ISSUE,
}
