/*
 * Retrofit Callback that passes onFailure and onResponse unchanged to the wrapped callback;
 * FacilitiesClient wraps its signPdf callback in it.
 */
package ir.drasaza.hamrahcard.services;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SignPdfCallback implements Callback {
    /**
     * Receives both outcomes exactly as Retrofit delivers them.
     */
    final Callback $callback;
    SignPdfCallback(Callback callback) {
        this.$callback = callback;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        this.$callback.onFailure(call, t);
    }

    @Override
    public void onResponse(Call call, Response response) {
        this.$callback.onResponse(call, response);
    }
}
