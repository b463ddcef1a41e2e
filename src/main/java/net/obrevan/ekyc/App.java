/*
 * Holds one Retrofit client shared across the process and declares the TokenBase endpoints it
 * serves. getRetrofitInstance builds the OkHttpClient and Retrofit on the first call and returns
 * the same instance afterwards. Each TokenBase call takes its own URL, so the base address matters
 * only for relative ones. The activity callbacks only pass through to the superclass.
 */
package net.obrevan.ekyc;

import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public class App extends AppCompatActivity {
    /**
     * Static, so it is shared by every App instance and kept until the process ends.
     */
    private static Retrofit retrofit;
    private static OkHttpClient okHttpClient;

    public static Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            if (okHttpClient == null) {
                okHttpClient = new OkHttpClient();
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(ir.drasaza.hamrahcard.services.ServerAddress.of("http://127.0.0.1:1000/"))
                    .client(okHttpClient)
                    .build();
        }
        return retrofit;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    public interface TokenBase {
        @Multipart
        @POST
        Call<ResponseBody> SendProbVideoByToken(@Url String url, @Part MultipartBody.Part file);
        @Multipart
        @POST
        Call<ResponseBody> SendProbImageByToken(@Url String url, @Part MultipartBody.Part file);
        @Multipart
        @POST
        Call<ResponseBody> SaveSignature(@Url String url, @Part MultipartBody.Part file);

        @GET
        Call<ResponseBody> getText(@Url String url);

        @GET
        Call<ResponseBody> VerifyToken(@Url String url);

        @GET
        Call<ResponseBody> getTokenProviderProperties(@Url String url);

        @GET
        Call<ResponseBody> GenerateTempToken(@Url String url);

        @GET
        Call<ResponseBody> setToken(@Url String url);
    }
}
