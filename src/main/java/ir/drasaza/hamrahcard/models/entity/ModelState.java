/*
 * Holds a state's code and name together with its list of ModelCity entries; an instance is built
 * from all three values, or built empty and filled through setters. The constructor and setCities
 * keep the caller's list reference, so later edits to that list show up through getCities.
 */
package ir.drasaza.hamrahcard.models.entity;

import java.io.Serializable;
import java.util.List;

public class ModelState implements Serializable{

    List<ModelCity> Cities;
    int StateCode;
    String StateName;

    public ModelState(int stateCode, String stateName, List<ModelCity> cities) {
        StateCode = stateCode;
        StateName = stateName;
        Cities = cities;
    }
    public List<ModelCity> getCities() {
        return Cities;
    }


    public int getStateCode() {
        return StateCode;
    }

    public String getStateName() {
        return StateName;
    }

    public void setCities(List<ModelCity> cities) {
        Cities = cities;
    }

    public void setStateCode(int stateCode) {
        StateCode = stateCode;
    }


    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public ModelState() {
    }
}
