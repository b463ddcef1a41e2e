/*
 * Converts any Throwable into an AppError by checking cases in a fixed order, where the first
 * match wins. Network, authorization, timeout and JSON cases map to their specific kinds. Any
 * other throwable with a message becomes NotFoundError, and only throwables without a message fall
 * back to UnknownError.
 */
package app.error;

import com.google.gson.JsonSyntaxException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

import kotlin.jvm.internal.Intrinsics;

public abstract class ErrorMapperKt {

    public static final AppError toAppError(Throwable throwable) {
        // Fails fast on a null throwable; "<this>" is the name reported for the extension-style
        // receiver.
        Intrinsics.checkNotNullParameter(throwable, "<this>");
        if (throwable instanceof UnknownHostException) {
            return AppError.NoConnectionError.instance;
        }
        // An HttpException with any other status code falls through and usually ends up as
        // NotFoundError via its message.
        if (throwable instanceof HttpException && ((HttpException) throwable).code() == ServerErrorCode.Unauthorized.getCode()) {
            return AppError.UnauthorizedError.instance;
        }
        if (throwable instanceof SocketTimeoutException) {
            String message = throwable.getMessage();
            // A timeout with no message throws here instead of producing a TimeoutError.
            Intrinsics.checkNotNull(message);
            return new AppError.TimeoutError(message);
        }
        if(throwable instanceof JsonSyntaxException){
            // The parser's own text is discarded and replaced by this fixed user-facing message.
            return new AppError.JsonParseError("\u062e\u0637\u0627 \u062f\u0631 \u067e\u0631\u062f\u0627\u0632\u0634 \u0627\u0637\u0644\u0627\u0639\u0627\u062a .");
        }
        // Reached by every unmatched type, so the error kind depends only on whether a message is
        // present.
        if (throwable.getMessage() != null) {
            String message = throwable.getMessage();
            Intrinsics.checkNotNull(message);
            return new AppError.NotFoundError(message);
        }
        return AppError.UnknownError.instance;
    }

}
