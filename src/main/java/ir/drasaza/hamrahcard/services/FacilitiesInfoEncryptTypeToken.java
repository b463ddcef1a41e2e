/*
 * Named Gson TypeToken subclass that captures ResFacilitiesInfoEncrypt for Gson deserialization.
 */
package ir.drasaza.hamrahcard.services;

import com.google.gson.reflect.TypeToken;

import ir.drasaza.hamrahcard.models.response.ResFacilitiesInfoEncrypt;

class FacilitiesInfoEncryptTypeToken extends TypeToken<ResFacilitiesInfoEncrypt> {
}
