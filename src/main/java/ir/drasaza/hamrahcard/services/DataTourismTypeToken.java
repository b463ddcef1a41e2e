/*
 * Named Gson TypeToken subclass that captures the DataTourism type for deserialization.
 */
package ir.drasaza.hamrahcard.services;

import com.google.gson.reflect.TypeToken;

import ir.drasaza.hamrahcard.models.DataTourism;

class DataTourismTypeToken extends TypeToken<DataTourism> {
}
