/*
 * Immutable single-field request that sends the given hash under the JSON key "hashCode". Unlike
 * its neighbours, it does not extend ReqBasic.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

public final class ReqCreditRenewToken {
    @SerializedName("hashCode")
    private final String hashCode;

    public ReqCreditRenewToken(String hashCode) {
        this.hashCode = hashCode;
    }

    public final String getHashCode() {
        return this.hashCode;
    }
}
