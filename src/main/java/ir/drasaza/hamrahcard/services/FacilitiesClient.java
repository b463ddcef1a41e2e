/*
 * Runs the two FacilitiesApi calls asynchronously on an injected Retrofit instance, wrapping the
 * caller's Retrofit Callback in SignPdfCallback or SignRequestCallback, which forward both
 * outcomes unchanged.
 */
package ir.drasaza.hamrahcard.services;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.models.response.facilities.FacilitiesRootDto;
import ir.drasaza.hamrahcard.models.response.facilities.FacilitiesSignPdfInput;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public final class FacilitiesClient {
    private final Retrofit retrofit;

    public FacilitiesClient(Retrofit retrofit) {
        this.retrofit = retrofit;
    }


    public final void signPdf(String traceId, FacilitiesSignPdfInput data, final Callback callback) {
        // Read on every call, so a token stored after construction is used; it is passed on with
        // no prefix added.
        String token = App.instance.getString("GSS_ACCESS_TOKEN", "");

        Call<FacilitiesRootDto> call = this.retrofit.create(FacilitiesApi.class).signPdf(token, traceId, data);
        call.enqueue(new SignPdfCallback(callback));
    }

    public final void getSignRequest(String traceId, final Callback callback) {
        Call<FacilitiesRootDto> call = this.retrofit.create(FacilitiesApi.class).getSignRequest(traceId);
        call.enqueue(new SignRequestCallback(callback));
    }
}
