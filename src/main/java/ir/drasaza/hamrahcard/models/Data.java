/*
 * Holds one traceId string; the SerializedName annotation fixes its JSON key for Gson even if the
 * field is renamed.
 */
package ir.drasaza.hamrahcard.models;

import com.google.gson.annotations.SerializedName;

public final class Data {
    @SerializedName("traceId")
    private String traceId;

    public final String getTraceId() {
        return this.traceId;
    }

    public final void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
