/*
 * Stores one option as a Persian and an English title, filled either through the two-argument
 * constructor or through the setters. toString returns the Persian title, so that is the text
 * shown when the object is rendered through toString; get_EnglishTitle gives the other form.
 */
package ir.drasaza.hamrahcard.models.entity;

import java.io.Serializable;

public class ModelSejamFinancialKnowledge implements Serializable {

    String _PersianTitle;
    String _EnglishTitle;

    /**
     * Takes the Persian title first and the English second, the reverse of the order in which the
     * getters and setters are declared.
     */
    public ModelSejamFinancialKnowledge(String _PersianTitle, String _EnglishTitle) {
        this._PersianTitle = _PersianTitle;
        this._EnglishTitle = _EnglishTitle;
    }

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

    public ModelSejamFinancialKnowledge() {
    }

    @Override
    public String toString() {
        return get_PersianTitle();
    }
}
