/*
 * Pairs a country id with its name. toString returns only the name for display, while the id stays
 * available through getCountryId for lookups.
 */
package ir.drasaza.hamrahcard.models.entity;

import java.io.Serializable;

public class ModelSejamCountries implements Serializable {

    String CountryName;
    int CountryId;

    public int getCountryId() {
        return CountryId;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryId(int countryId) {
        CountryId = countryId;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    @Override
    public String toString() {
        return getCountryName();
    }
}
