package ir.drasaza.hamrahcard.services;

import ir.drasaza.hamrahcard.models.response.RootResponse;

/**
 * Callback interface for HTTP operations.
 */
public interface ApiResultListener<T> {
    /**
     * Some screens implement this under the name onServerError.
     */
    default void onStatus(String token, Integer status, String Tag, String Message) {
        onServerError(token, status, Tag, Message);
    }

    default void onServerError(String error, Integer errorCode, String traceId, String apiResultMessage) {
    }

    /**
     * The decoded reply; callers that name no type get it as Object. Some screens implement this
     * under the name onSuccess.
     */
    default void onResponse(T token, RootResponse result) {
        onSuccess(token, result);
    }

    default void onSuccess(T token, RootResponse result) {
    }

    void onFailure(String token, Throwable t);
}
