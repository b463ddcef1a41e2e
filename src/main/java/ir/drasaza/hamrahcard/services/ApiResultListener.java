package ir.drasaza.hamrahcard.services;

import ir.drasaza.hamrahcard.models.response.RootResponse;

/**
 * Callback interface for HTTP operations.
 */
public interface ApiResultListener<T> {
    void onStatus(String token, Integer status, String Tag, String Message);

    /**
     * The decoded reply; callers that name no type get it as Object.
     */
    void onResponse(T token, RootResponse result);

    void onFailure(String token, Throwable t);
}
