/*
 * Raw Retrofit Callback left abstract; concrete subclasses supply onResponse and onFailure.
 */
package ir.drasaza.hamrahcard.services;

import retrofit2.Callback;

abstract class AbstractApiCallbackFive implements Callback {
}
