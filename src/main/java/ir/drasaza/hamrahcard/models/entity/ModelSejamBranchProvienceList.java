/*
 * Forms the top of the branch tree: one province's id and name with its list of
 * ModelSejamBranchCityList entries, each of which holds the branch lists for its city. The setters
 * store the given list reference without copying, and fields default to null or 0.
 */
package ir.drasaza.hamrahcard.models.entity;

import java.io.Serializable;
import java.util.List;

public class ModelSejamBranchProvienceList implements Serializable {

    List<ModelSejamBranchCityList> cityLists;
    int _ProvinceID;
    String _ProvinceName;

    public List<ModelSejamBranchCityList> getCityLists() {
        return cityLists;
    }

    public int get_ProvinceID() {
        return _ProvinceID;
    }

    public String get_ProvinceName() {
        return _ProvinceName;
    }

    public void setCityLists(List<ModelSejamBranchCityList> cityLists) {
        this.cityLists = cityLists;
    }

    public void set_ProvinceID(int _ProvinceID) {
        this._ProvinceID = _ProvinceID;
    }

    public void set_ProvinceName(String _ProvinceName) {
        this._ProvinceName = _ProvinceName;
    }
}
