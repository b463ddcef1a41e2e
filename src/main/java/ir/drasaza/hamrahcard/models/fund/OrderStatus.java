/*
 * Maps order status strings in JSON onto constants for Gson. Each annotation text must match the
 * server's spelling exactly; for example, "AwaitCancled" reads as AWAIT_CANCELED. Gson maps a
 * string that matches no annotation to null.
 */
package ir.drasaza.hamrahcard.models.fund;

import com.google.gson.annotations.SerializedName;

public enum OrderStatus {
    @SerializedName("Draft") DRAFT,
    @SerializedName("AwaitConfirm") AWAIT_CONFIRM,
    @SerializedName("Confirm") CONFIRM,
    @SerializedName("SystemRejection") SYSTEM_REJECTION,
    @SerializedName("AwaitCancled") AWAIT_CANCELED,
    @SerializedName("Cancled") CANCELED,
    @SerializedName("CanceledManager") CANCELED_MANAGER,
}
