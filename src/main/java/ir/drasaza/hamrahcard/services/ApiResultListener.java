package ir.drasaza.hamrahcard.services;

import ir.drasaza.hamrahcard.models.response.RootResponse;

/**
 * Callback interface for HTTP operations.
 */
public interface ApiResultListener {
    void onStatus(String token, Integer status, String Tag, String Message);

    /**
     * Here token is typed Object, unlike the String in siblings.
     */
    void onResponse(Object token, RootResponse result);

    void onFailure(String token, Throwable t);
}
