package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.solveno.viewmodel3.SolveNoViewModel;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;

/**
 * Base for an online register content layout. It holds the input and list views and the
 * SolveNoViewModel.
 */
public abstract class ContentBaseBinding extends ViewDataBinding {
    public final CustomButton submitButton;
    public final CustomEditText inputEdit;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final LinearLayout contentLayout;
    public final RecyclerView itemsRecyclerView;

    protected SolveNoViewModel model;

    protected ContentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomButton submitButton
        , CustomEditText inputEdit
        , AppCompatTextView titleText
        , AppCompatTextView subtitleText
        , LinearLayout contentLayout
        , RecyclerView itemsRecyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.inputEdit = inputEdit;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentLayout = contentLayout;
        this.itemsRecyclerView = itemsRecyclerView;
    }

    /**
     * model is the field any binding code reads, so the subclass is expected to store the model
     * there.
     */
    public abstract void setModel(SolveNoViewModel model);
}
