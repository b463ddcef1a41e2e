/*
 * Defines the application's error kinds as IOException subclasses nested in one abstract base.
 * Kinds that carry no data (no connection, unauthorized, unknown) are shared singletons, while the
 * parse, not-found and timeout kinds store a message. ErrorMapperKt creates them from raw
 * throwables. NotFoundError and TimeoutError compare and hash by their message.
 */
package app.error;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public abstract class AppError extends IOException {
    /**
     * The private constructor means only the nested classes can extend AppError, which keeps the
     * set of kinds closed.
     */
    private AppError() {
    }

    public static final class JsonParseError extends AppError {
        /**
         * The message lives in its own field and is returned by the getMessage override, because
         * the IOException super-constructor is never given one.
         */
        private String message;

        public JsonParseError(String message) {
            this.message = message;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }

    public static final class NoConnectionError extends AppError {
        /**
         * The constructor is private and this is the only instance, so callers can test for this
         * kind with ==.
         */
        public static final NoConnectionError instance = new NoConnectionError();

        private NoConnectionError() {}
    }

    public static final class UnauthorizedError extends AppError {
        public static final UnauthorizedError instance = new UnauthorizedError();

        private UnauthorizedError() {
        }
    }

    public static final class UnknownError extends AppError {
        public static final UnknownError instance = new UnknownError();

        private UnknownError() {
        }
    }

    public static final class NotFoundError extends AppError {
        private String message;

        public NotFoundError(String message) {
            this.message = message;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "NotFoundException(message=" + message + ")";
        }

        @Override
        public int hashCode() {
            // The hash uses the same message that equals compares, so equal errors hash alike.
            return message.hashCode();
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof NotFoundError)) {
                return false;
            }

            NotFoundError that = (NotFoundError) other;

            // Intrinsics.areEqual compares the messages safely even when either one is null.
            if (!Intrinsics.areEqual(message, that.message)) {
                return false;
            }
            return true;
        }
    }

    public static final class TimeoutError extends AppError {
        private String message;

        public TimeoutError(String message) {
            this.message = message;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "SocketTimeoutError(message=" + message + ")";
        }

        @Override
        public int hashCode() {
            // As in NotFoundError, the hash follows the message that equals compares.
            return message.hashCode();
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof TimeoutError)) {
                return false;
            }

            TimeoutError that = (TimeoutError) other;

            if (!Intrinsics.areEqual(message, that.message)) {
                return false;
            }
            return true;
        }
    }
}
