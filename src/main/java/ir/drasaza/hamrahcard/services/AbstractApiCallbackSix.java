/*
 * Raw Retrofit Callback, abstract, so concrete subclasses provide onResponse and onFailure.
 */
package ir.drasaza.hamrahcard.services;

import retrofit2.Callback;

abstract class AbstractApiCallbackSix implements Callback {
}
