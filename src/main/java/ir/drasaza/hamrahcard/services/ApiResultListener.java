package ir.drasaza.hamrahcard.services;

import ir.drasaza.hamrahcard.models.response.RootResponse;

/**
 * Callback interface for HTTP operations.
 */
public interface ApiResultListener<T> {
    /**
     * Some screens implement this under the name onServerError.
     */
    default void onStatus(String message, Integer answerCode, String urlTitle, String urlAddress) {
        onServerError(message, answerCode, urlTitle, urlAddress);
    }

    default void onServerError(String message, Integer answerCode, String urlTitle, String urlAddress) {
    }

    /**
     * The decoded reply; callers that name no type get it as Object. Some screens implement this
     * under the name onSuccess.
     */
    default void onResponse(T data, RootResponse result) {
        onSuccess(data, result);
    }

    default void onSuccess(T data, RootResponse result) {
    }

    void onFailure(String message, Throwable t);
}
