/*
 * Zero-argument function object for AppModule.getOkHttpClient, handed out by the "okHttpClient"
 * entry; each invoke builds a new pinned client and reassigns AppUtils.serverUrl.
 */
package app.di;

import okhttp3.OkHttpClient;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

// Function reference to AppModule.getOkHttpClient()
final class OkHttpClientProvider extends FunctionReferenceImpl implements Function0 {

    public static final OkHttpClientProvider INSTANCE = new OkHttpClientProvider();

    OkHttpClientProvider() {
        super(0, AppModule.class, "getOkHttpClient", "getOkHttpClient()Lokhttp3/OkHttpClient;", 1);
    }

    @Override
    public final OkHttpClient invoke() {
        return AppModule.getOkHttpClient();
    }
}
