/*
 * Holds the one RefCode string Gson reads from the response; it is null if the key is absent.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

public class ResInsertCheque {
    @SerializedName("RefCode")
    private String refCode;

    public String getRefCode() {
        return refCode;
    }
}
