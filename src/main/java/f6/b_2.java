package f6;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public abstract class b_2 {
    /**
     * Any failure to resolve Context from the scope becomes MissingAndroidContextException, with advice to call
     * androidContext() during setup.
     */
    public static final Context a(org.koin.core.scope.Scope scope) {
        try {
            Intrinsics.checkNotNullParameter(scope, "<this>");
            try {
                return (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
            } catch (Exception e) {
                throw new org.koin.android.error.MissingAndroidContextException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.");
            }
        } catch (Throwable throwable) {
            // The outer catch rethrows everything unchanged, including MissingAndroidContextException. Its only effect is
            // letting checked throwables pass undeclared.
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
