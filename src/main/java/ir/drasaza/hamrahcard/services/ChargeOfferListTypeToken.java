/*
 * Named Gson TypeToken that keeps List<ResChargeOffer> at runtime; getChargeOffers decodes with
 * it.
 */
package ir.drasaza.hamrahcard.services;

import com.google.gson.reflect.TypeToken;

import ir.drasaza.hamrahcard.models.response.ResChargeOffer;

import java.util.List;

class ChargeOfferListTypeToken extends TypeToken<List<ResChargeOffer>> {
}
