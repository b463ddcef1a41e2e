/*
 * Represents one city in a province, city and branch tree: the city id and name plus two separate
 * lists of ModelSejamBranchTpeList entries, one per branch kind. ModelSejamBranchProvienceList
 * collects these per province.
 */
package ir.drasaza.hamrahcard.models.entity;

import java.io.Serializable;
import java.util.List;

public class ModelSejamBranchCityList implements Serializable {

    /**
     * The two lists are independent references set by separate setters, stored without copying;
     * either one stays null if its setter is never called.
     */
    List<ModelSejamBranchTpeList> sejamBranchDaftarPishkhan;
    List<ModelSejamBranchTpeList> sejamBranchKargozari;

    int _CityID;

    String _CityName;

    public List<ModelSejamBranchTpeList> getSejamBranchDaftarPishkhan() {
        return sejamBranchDaftarPishkhan;
    }

    public List<ModelSejamBranchTpeList> getSejamBranchKargozari() {
        return sejamBranchKargozari;
    }

    public int get_CityID() {
        return _CityID;
    }

    public String get_CityName() {
        return _CityName;
    }

    public void setSejamBranchDaftarPishkhan(List<ModelSejamBranchTpeList> sejamBranchDaftarPishkhan) {
        this.sejamBranchDaftarPishkhan = sejamBranchDaftarPishkhan;
    }

    public void setSejamBranchKargozari(List<ModelSejamBranchTpeList> sejamBranchKargozari) {
        this.sejamBranchKargozari = sejamBranchKargozari;
    }

    public void set_CityID(int _CityID) {
        this._CityID = _CityID;
    }

    public void set_CityName(String _CityName) {
        this._CityName = _CityName;
    }
}
