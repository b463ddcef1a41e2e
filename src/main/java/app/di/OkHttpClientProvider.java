package app.di;

import okhttp3.OkHttpClient;

import v5.k_2;

import u5.a_2;

// Function reference to AppModule.getOkHttpClient()
final class OkHttpClientProvider extends k_2 implements a_2 {

    public static final OkHttpClientProvider INSTANCE = new OkHttpClientProvider();

    OkHttpClientProvider() {
        // The name and descriptor strings must match AppModule.getOkHttpClient.
        super(0, AppModule.class, "getOkHttpClient", "getOkHttpClient()Lokhttp3/OkHttpClient;", 1);
    }

    @Override
    public final OkHttpClient c() {
        // Each call builds a new client.
        return AppModule.getOkHttpClient();
    }
}
