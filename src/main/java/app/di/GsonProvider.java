package app.di;

import com.google.gson.Gson;

import v5.k_2;

import u5.a_2;

// Function reference to AppModule.getGson()
final class GsonProvider extends k_2 implements a_2 {

    public static final GsonProvider INSTANCE = new GsonProvider();

    GsonProvider() {
        // The name and descriptor strings must stay in step with AppModule.getGson.
        super(0, AppModule.class, "getGson", "getGson()Lcom/google/gson/Gson;", 1);
    }

    @Override
    public final Gson c() {
        return AppModule.getGson();
    }
}
