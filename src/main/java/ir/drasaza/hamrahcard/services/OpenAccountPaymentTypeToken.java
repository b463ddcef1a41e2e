/*
 * Named Gson TypeToken subclass that fixes the decoding type to ResOpenAccountPayment.
 */
package ir.drasaza.hamrahcard.services;

import com.google.gson.reflect.TypeToken;

import ir.drasaza.hamrahcard.models.response.ResOpenAccountPayment;

class OpenAccountPaymentTypeToken extends TypeToken<ResOpenAccountPayment> {
}
