package app.io;

import java.io.Closeable;

import kotlin.ExceptionsKt;

public abstract class Closeables {

    // Closes the closeable; a failure while closing is added as suppressed to the given cause, if any.
    public static final void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable != null) {
            try {
                // With no cause, a close failure propagates itself; with a cause, it is attached
                // instead so the original is not masked.
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeException) {
                        ExceptionsKt.addSuppressed(cause, closeException);
                    }
                }
            } catch (Throwable thrown) {
                // Rethrows the close failure unchanged, checked exceptions included.
                throwUnknownThrowable(thrown);
                return;
            }
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException throwUnknownThrowable(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
