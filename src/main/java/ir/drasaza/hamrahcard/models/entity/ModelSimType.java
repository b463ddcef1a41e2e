/*
 * Describes a SIM type by a numeric code, a Persian name and a second name; an instance is built
 * empty or from all three values.
 */
package ir.drasaza.hamrahcard.models.entity;

import java.io.Serializable;

public class ModelSimType implements Serializable {

    private int SimCode;
    /**
     * The two names are declared on one line with different capitalisation. The getters and
     * setters map SimPersianNAme and simName one to one, and the three-argument constructor takes
     * the code, then the Persian name, then the other name.
     */
    private String SimPersianNAme, simName;


    public ModelSimType() {
    }

    public int getSimCode() {
        return SimCode;
    }

    public String getSimName() {
        return simName;
    }

    public String getSimPersianNAme() {
        return SimPersianNAme;
    }

    public void setSimCode(int simCode) {
        SimCode = simCode;
    }

    public void setSimName(String simName) {
        this.simName = simName;
    }

    public void setSimPersianNAme(String simPersianNAme) {
        SimPersianNAme = simPersianNAme;
    }

    public ModelSimType(int simCode, String simPersianNAme, String simName) {
        SimCode = simCode;
        SimPersianNAme = simPersianNAme;
        this.simName = simName;
    }
}
