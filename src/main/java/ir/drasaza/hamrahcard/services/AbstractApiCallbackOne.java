/*
 * Abstract raw Retrofit Callback; concrete subclasses must define onResponse and onFailure.
 */
package ir.drasaza.hamrahcard.services;

import retrofit2.Callback;

abstract class AbstractApiCallbackOne implements Callback {
}
