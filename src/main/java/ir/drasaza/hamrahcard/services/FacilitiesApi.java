/*
 * Retrofit interface for a signing-request service keyed by a trace ID: one call PUTs a
 * FacilitiesSignPdfInput to the request's pdf path, the other fetches the request.
 */
package ir.drasaza.hamrahcard.services;

import ir.drasaza.hamrahcard.models.response.facilities.FacilitiesRootDto;
import ir.drasaza.hamrahcard.models.response.facilities.FacilitiesSignPdfInput;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface FacilitiesApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL.
     */
    @PUT("/falcon/v1/users/self/sign-requests/{trace_id}/pdf")
    @Headers({"Content-Type: application/json"})
    Call<FacilitiesRootDto> signPdf(@Header("Authorization") String token,
                                    @Path(value = "trace_id") String traceId, @Body FacilitiesSignPdfInput data);

    @GET("/falcon/v1/users/self/sign-requests/{trace_id}")
    @Headers({"Content-Type: application/json"})
    Call<FacilitiesRootDto> getSignRequest(@Path(value = "trace_id") String traceId);

}
