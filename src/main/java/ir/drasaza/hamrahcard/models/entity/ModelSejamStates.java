/*
 * Pairs a state id with its name; an instance is built with both values, or built empty and filled
 * through setters. toString returns the name, so a list of states displays as names, while the id
 * stays available through getStateId.
 */
package ir.drasaza.hamrahcard.models.entity;

import java.io.Serializable;

public class ModelSejamStates implements Serializable {

    String StateName;
    int StateId;

    public ModelSejamStates(int stateId, String stateName) {
        StateId = stateId;
        StateName = stateName;
    }

    public int getStateId() {
        return StateId;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateId(int stateId) {
        StateId = stateId;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    @Override
    public String toString() {
        return getStateName();
    }

    public ModelSejamStates() {
    }
}
