/*
 * Holds one branch's address, responsible person's name and telephone as strings that are read and
 * written directly. It has the same three fields as ModelSejamBranchTpeList but no type id or
 * name, and it does not implement Serializable.
 */
package ir.drasaza.hamrahcard.models.entity;

public class ModelSejamBranchDetaileList {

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

    public void set_Address(String _Address) {
        this._Address = _Address;
    }

    public void set_ResponsibleName(String _ResponsibleName) {
        this._ResponsibleName = _ResponsibleName;
    }

    public void set_Telephone(String _Telephone) {
        this._Telephone = _Telephone;
    }
}
