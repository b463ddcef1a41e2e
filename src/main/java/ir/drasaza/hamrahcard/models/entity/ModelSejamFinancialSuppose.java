/*
 * Has the same shape as ModelSejamFinancialKnowledge: a Persian and an English title, an empty
 * constructor for setter-based filling, a two-argument constructor, and toString returning the
 * Persian title.
 */
package ir.drasaza.hamrahcard.models.entity;

import java.io.Serializable;

public class ModelSejamFinancialSuppose implements Serializable {

    String _PersianTitle;
    String _EnglishTitle;

    public ModelSejamFinancialSuppose() {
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

    @Override
    public String toString() {
        return get_PersianTitle();
    }

    /**
     * Takes the Persian title first and the English second; swapping the two arguments would make
     * toString display the English text.
     */
    public ModelSejamFinancialSuppose(String _PersianTitle, String _EnglishTitle) {
        this._PersianTitle = _PersianTitle;
        this._EnglishTitle = _EnglishTitle;
    }
}
