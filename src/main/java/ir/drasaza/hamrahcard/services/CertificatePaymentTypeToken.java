/*
 * Named Gson TypeToken subclass that fixes the decoding type to ResCertificatePayment.
 */
package ir.drasaza.hamrahcard.services;

import com.google.gson.reflect.TypeToken;

import ir.drasaza.hamrahcard.models.response.ResCertificatePayment;

class CertificatePaymentTypeToken extends TypeToken<ResCertificatePayment> {
}
