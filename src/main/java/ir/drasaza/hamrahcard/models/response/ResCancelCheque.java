/*
 * Wraps one boolean Response flag that only Gson fills; a missing key reads as false.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

public class ResCancelCheque {

    @SerializedName("Response")
    private boolean response;

    public boolean isResponse() {
        return response;
    }
}
