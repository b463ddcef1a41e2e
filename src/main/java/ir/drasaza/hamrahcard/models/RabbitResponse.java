/*
 * Gson-mapped response envelope of a data payload, a message and a status, each bound to its
 * @SerializedName key.
 */
package ir.drasaza.hamrahcard.models;

import com.google.gson.annotations.SerializedName;

public final class RabbitResponse {
    /**
     * Fields stay null when their JSON key is absent, so check getData and getStatus before using
     * them.
     */
    @SerializedName("data")
    private Data data;
    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private Status status;

    public final Data getData() {
        return this.data;
    }

    public final String getMessage() {
        return this.message;
    }

    public final Status getStatus() {
        return this.status;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setStatus(Status status) {
        this.status = status;
    }
}
