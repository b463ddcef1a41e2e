/*
 * Pairs a city id with its name. toString returns just the name, or null if none was set, so any
 * display built on toString shows only the city name.
 */
package ir.drasaza.hamrahcard.models.entity;

import java.io.Serializable;

public class ModelSejamCities implements Serializable{

    String CityName;
    int CitiyId;

    public int getCitiyId() {
        return CitiyId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCitiyId(int citiyId) {
        CitiyId = citiyId;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    @Override
    public String toString() {
        return getCityName();
    }
}
