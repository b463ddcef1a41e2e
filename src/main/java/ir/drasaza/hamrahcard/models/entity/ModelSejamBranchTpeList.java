/*
 * Describes one branch entry: its type id and name, both kept as strings, plus the address,
 * responsible person and telephone. Instances sit in the per-kind lists of
 * ModelSejamBranchCityList.
 */
package ir.drasaza.hamrahcard.models.entity;

import java.io.Serializable;

public class ModelSejamBranchTpeList implements Serializable {

    /**
     * _TypeId is a String rather than an int like the city and province ids, so comparing type ids
     * means comparing text with equals.
     */
    String _TypeId;
    String _TypeName;
    String _Address;
    String _ResponsibleName;
    String _Telephone;

    public String get_Address() {
        return _Address;
    }

    public String get_ResponsibleName() {
        return _ResponsibleName;
    }

    public String get_Telephone() {
        return _Telephone;
    }

    public String get_TypeId() {
        return _TypeId;
    }

    public String get_TypeName() {
        return _TypeName;
    }

    public void set_Address(String _Address) {
        this._Address = _Address;
    }

    public void set_ResponsibleName(String _ResponsibleName) {
        this._ResponsibleName = _ResponsibleName;
    }

    public void set_Telephone(String _Telephone) {
        this._Telephone = _Telephone;
    }

    public void set_TypeId(String _TypeId) {
        this._TypeId = _TypeId;
    }

    public void set_TypeName(String _TypeName) {
        this._TypeName = _TypeName;
    }
}
