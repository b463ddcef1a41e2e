/*
 * Raw Retrofit Callback with no members; concrete subclasses implement onResponse, onFailure.
 */
package ir.drasaza.hamrahcard.services;

import retrofit2.Callback;

abstract class AbstractApiCallbackFour implements Callback {
}
