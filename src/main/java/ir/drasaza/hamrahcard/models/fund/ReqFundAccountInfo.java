/*
 * Request body carrying a CSRF token, a fund code and an auth token, which Gson writes under the
 * annotated keys. The constructor rejects null tokens at once, the auth token cannot change after
 * construction, and the CSRF token has no accessor.
 */
package ir.drasaza.hamrahcard.models.fund;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

final public class ReqFundAccountInfo {
    @SerializedName("CsrfTokenId")
    private String csrfToken;

    /**
     * Primitive int, so Gson always writes a number for "FundCode", even when it is 0.
     */
    @SerializedName("FundCode")
    private int fundCode;

    @SerializedName("AuthToken")
    private final String authToken;

    public ReqFundAccountInfo(String csrfToken, int fundCode, String authToken) {
        // Kotlin's check throws immediately on a null argument, so a null token never reaches the
        // serialized body.
        Intrinsics.checkNotNullParameter(csrfToken, "csrfToken");
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        this.csrfToken = csrfToken;
        this.fundCode = fundCode;
        this.authToken = authToken;
    }

    public final int getFundCode() {
        return this.fundCode;
    }

    public final void setFundCode(int fundCode) {
        this.fundCode = fundCode;
    }

    public final String getAuthToken() {
        return this.authToken;
    }
}
