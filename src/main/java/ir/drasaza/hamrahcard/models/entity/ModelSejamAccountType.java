/*
 * Holds an account type as an English and a Persian title. toString returns the Persian one, so
 * any display that renders items through toString shows that title, or null if it was never set.
 */
package ir.drasaza.hamrahcard.models.entity;

import java.io.Serializable;

public class ModelSejamAccountType implements Serializable {

    String _EnglishTitle;

    String _PersianTitle;

    public String get_EnglishTitle() {
        return _EnglishTitle;
    }

    public String get_PersianTitle() {
        return _PersianTitle;
    }

    public void set_EnglishTitle(String _EnglishTitle) {
        this._EnglishTitle = _EnglishTitle;
    }

    public void set_PersianTitle(String _PersianTitle) {
        this._PersianTitle = _PersianTitle;
    }

    @Override
    public String toString() {
        return get_PersianTitle();
    }
}
