/*
 * Wraps a single boolean that Gson reads from the "IsState" key; a missing key leaves it false.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

public class ResCertificatePaymentConfirm {
    @SerializedName("IsState")
    private boolean isState;

    public boolean isIsState() {
        return isState;
    }

    public void setIsState(boolean isState) {
        this.isState = isState;
    }
}
