/*
 * Error model for the registration calls. An abstract base has ApiErrorDetails as its only nested
 * subclass, which holds a message, an error code and a numeric response code as final fields.
 * ApiErrorDetails compares, hashes and prints by value over all three fields.
 * ApiResult.ErrorResult wraps one of these objects.
 */
package ir.drasaza.hamrahcard.solveNo.data;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ApiError {

    /**
     * The marker argument is ignored. ApiErrorDetails passes null through this constructor to
     * reach the private one.
     */
    public ApiError(DefaultConstructorMarker marker) {
        this();
    }

    private ApiError() {
    }

    public static final class ApiErrorDetails extends ApiError {
        private final String errorMessage;
        private final String errorCode;
        private final int responseCode;

        public ApiErrorDetails(String errorMessage, String errorCode, int responseCode) {
            super((DefaultConstructorMarker) null);
            this.errorMessage = errorMessage;
            this.errorCode = errorCode;
            this.responseCode = responseCode;
        }

        public final String getErrorCode() {
            return this.errorCode;
        }

        public final String getErrorMessage() {
            return this.errorMessage;
        }

        // Bit 1 of mask replaces the message with "", bit 2 the code
        public ApiErrorDetails(
                String errorMessage,
                String errorCode,
                int responseCode,
                int mask,
                DefaultConstructorMarker marker
        ) {
            // Example: mask 2 with ("Timeout", "E1", 500) builds message Timeout, an empty code
            // and 500. Mask 0 keeps both strings, and responseCode is passed through whatever the
            // mask is.
            this((mask & 1) != 0 ? "" : errorMessage, (mask & 2) != 0 ? "" : errorCode, responseCode);
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ApiErrorDetails)) return false;
            ApiErrorDetails that = (ApiErrorDetails) o;
            // Intrinsics.areEqual compares without throwing on null, so two instances whose
            // messages are both null count as equal.
            if (!Intrinsics.areEqual(errorMessage, that.errorMessage)) return false;
            if (!Intrinsics.areEqual(errorCode, that.errorCode)) return false;
            return responseCode == that.responseCode;
        }

        @Override
        public int hashCode() {
            // Uses the same three fields as equals, so equal objects hash alike. With both strings
            // null and responseCode 404, the result is 31*(31*0+0)+404 = 404.
            int result = errorMessage == null ? 0 : errorMessage.hashCode();
            result = 31 * result + (errorCode == null ? 0 : errorCode.hashCode());
            result = 31 * result + responseCode;
            return result;
        }

        @Override
        public String toString() {
            return "Error(errorMessage=" + errorMessage + ", errorCode=" + errorCode + ", responseCode=" + responseCode + ")";
        }
    }
}
