/*
 * Holds one city entry with its state code, id, code and name, built either by the four-argument
 * constructor or empty and filled through setters. It is Serializable, so it can be passed or
 * stored whole.
 */
package ir.drasaza.hamrahcard.models.entity;

import java.io.Serializable;

public class ModelCity implements Serializable {

    int StateCode;
    int CityId;
    int CityCode;
    String CityName;

    /**
     * The three int parameters come first, in the order StateCode, CityId, CityCode, so swapping
     * two of them still compiles.
     */
    public ModelCity(int StateCode, int CityId, int CityCode, String CityName) {
        this.StateCode = StateCode;
        this.CityId = CityId;
        this.CityCode = CityCode;
        this.CityName = CityName;
    }

    public int getCityCode() {
        return CityCode;
    }

    public int getCityId() {
        return CityId;
    }

    public String getCityName() {
        return CityName;
    }

    public int getStateCode() {
        return StateCode;
    }

    public void setCityCode(int CityCode) {
        this.CityCode = CityCode;
    }

    public void setCityId(int CityId) {
        this.CityId = CityId;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public void setStateCode(int StateCode) {
        this.StateCode = StateCode;
    }

    /**
     * Leaves the three ints at 0 and CityName null.
     */
    public ModelCity(){

    }

}
