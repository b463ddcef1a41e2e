/*
 * Outcome type for the registration calls. SuccessResult holds an untyped payload and a response
 * code, and ErrorResult holds an ApiError.ApiErrorDetails. A caller tells the two apart by
 * subclass. Both compare, hash and print by value.
 */
package ir.drasaza.hamrahcard.solveNo.data;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ApiResult {

    public ApiResult(DefaultConstructorMarker marker) {
        this();
    }

    private ApiResult() {
    }

    public static final class SuccessResult extends ApiResult {
        private final Object data;
        private final int responseCode;
        /**
         * data is typed as Object, so a caller must cast it to the type the call returned. null is
         * accepted and equals another null payload.
         */
        public SuccessResult(Object data, int responseCode) {
            super((DefaultConstructorMarker) null);

            this.data = data;
            this.responseCode = responseCode;
        }

        public final Object getData() {
            return this.data;
        }

        public boolean equals(Object o) {
            // An identical reference skips every check and returns true. Otherwise the other
            // object must be a SuccessResult whose data (compared null-safely) and responseCode
            // both match.
            if (this != o) {
                if (!(o instanceof ApiResult.SuccessResult)) {
                    return false;
                }

                ApiResult.SuccessResult other = (ApiResult.SuccessResult) o;
                if (!Intrinsics.areEqual(this.data, ((ApiResult.SuccessResult) o).data)) {
                    return false;
                }

                if (this.responseCode != other.responseCode) {
                    return false;
                }
            }

            return true;
        }

        public int hashCode() {
            Object data = this.data;
            int result = data == null ? 0 : data.hashCode();
            // Example: with data null and responseCode 200, the result is 0*31+200 = 200.
            result = result * 31 + this.responseCode;
            return result;
        }

        public String toString() {
            Object data = this.data;
            int responseCode = this.responseCode;
            return "Success(data=" + data + ", responseCode=" + responseCode + ")";
        }
    }

    /**
     * Has no response code of its own; any such code lives inside the wrapped error.
     */
    public static final class ErrorResult extends ApiResult {
        private final ApiError.ApiErrorDetails error;

        public ErrorResult(ApiError.ApiErrorDetails error) {
            super((DefaultConstructorMarker) null);

            this.error = error;
        }

        public final ApiError.ApiErrorDetails getError() {
            return this.error;
        }

        public boolean equals(Object o) {
            if (this != o) {
                if (!(o instanceof ApiResult.ErrorResult)) {
                    return false;
                }

                ApiResult.ErrorResult other = (ApiResult.ErrorResult) o;
                if (!Intrinsics.areEqual(this.error, ((ApiResult.ErrorResult) o).error)) {
                    return false;
                }
            }

            return true;
        }

        public int hashCode() {
            // Reuses the error's own hash, or 0 when the error is null. This agrees with equals,
            // which compares only the error.
            return this.error == null ? 0 : this.error.hashCode();
        }

        public String toString() {
            ApiError.ApiErrorDetails error = this.error;
            return "Error(error=" + error + ")";
        }
    }
}
