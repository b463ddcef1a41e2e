/*
 * Raw Retrofit Callback kept abstract; concrete subclasses implement onResponse and onFailure.
 */
package ir.drasaza.hamrahcard.services;

import retrofit2.Callback;

abstract class AbstractApiCallbackTwo implements Callback {
}
