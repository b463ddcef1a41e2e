/*
 * Declares a picker search layout's search field and results list as public final fields set once
 * in the constructor. It keeps the PickerViewModel in mModel, which subclasses fill through
 * setModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import picker.PickerViewModel;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;

public abstract class SearchBaseBinding extends ViewDataBinding {
    public final CustomEditText searchEdit;
    public final RecyclerView resultsList;

    protected PickerViewModel mModel;

    protected SearchBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomEditText searchEdit
        , RecyclerView resultsList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchEdit = searchEdit;
        this.resultsList = resultsList;
    }

    public abstract void setModel(PickerViewModel model);
}
