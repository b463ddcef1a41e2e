/*
 * Abstract, memberless raw Retrofit Callback; concrete subclasses implement both callback methods.
 */
package ir.drasaza.hamrahcard.services;

import retrofit2.Callback;

abstract class AbstractApiCallbackThree implements Callback {
}
