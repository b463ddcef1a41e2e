package f6;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public abstract class b_2 {
    /**
     * Any failure to resolve Context from the scope becomes d6.a_2, with advice to call
     * androidContext() during setup.
     */
    public static final Context a(r6.a_2 scope) {
        try {
            Intrinsics.checkNotNullParameter(scope, "<this>");
            try {
                return (Context) scope.c(Reflection.getOrCreateKotlinClass(Context.class), null, null);
            } catch (Exception e) {
                throw new d6.a_2("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.");
            }
        } catch (Throwable throwable) {
            // The outer catch rethrows everything unchanged, including d6.a_2. Its only effect is
            // letting checked throwables pass undeclared.
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
