/*
 * Retrofit call that fetches a new access token; with no leading slash, its path is resolved
 * against the base URL's path rather than the host root.
 */
package ir.drasaza.hamrahcard.services;

import ir.drasaza.hamrahcard.models.response.facilities.ResGSSRefreshToken;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

public interface GssTokenApi {
    @GET("falcon/v1/users/self/new-access-token")
    @Headers({"Content-Type: application/json"})
    Call<ResGSSRefreshToken> getNewAccessToken(@Header("Authorization") String auth);
}
