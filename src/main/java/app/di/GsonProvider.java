/*
 * Zero-argument function object for AppModule.getGson; the "gson" entry returns INSTANCE, and
 * every invoke creates a new Gson rather than a cached one.
 */
package app.di;

import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

// Function reference to AppModule.getGson()
final class GsonProvider extends FunctionReferenceImpl implements Function0 {

    public static final GsonProvider INSTANCE = new GsonProvider();

    GsonProvider() {
        super(0, AppModule.class, "getGson", "getGson()Lcom/google/gson/Gson;", 1);
    }

    @Override
    public final Gson invoke() {
        return AppModule.getGson();
    }
}
