/*
 * Holds the views of a step list layout for a binding subclass, which must implement setViewModel.
 * The constructor passes the binding component, the root view and the observed-field count to
 * ViewDataBinding. It keeps each view in a public final field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;


public abstract class StepListBaseBinding extends ViewDataBinding {

    // views
    public final androidx.appcompat.widget.LinearLayoutCompat linearLayoutData;
    public final androidx.appcompat.widget.AppCompatTextView tvFieldOne;
    public final androidx.appcompat.widget.AppCompatTextView tvFieldTwo;
    public final androidx.appcompat.widget.AppCompatTextView tvFieldThree;
    public final androidx.appcompat.widget.AppCompatTextView tvFieldFour;
    public final androidx.appcompat.widget.AppCompatTextView tvFieldFive;
    public final androidx.recyclerview.widget.RecyclerView rvSteps;
    public final ir.drasaza.hamrahcard.ui.customview.CustomButton btnAction;

    // data holder
    protected belbera.SolveNoViewModel viewModel;

    /**
     * btnAction comes first here but last among the fields, so a subclass must pass the views in
     * this parameter order.
     */
    protected StepListBaseBinding(Object bindingComponent, View view, int localFieldCount,
                                  ir.drasaza.hamrahcard.ui.customview.CustomButton btnAction,
                                  androidx.appcompat.widget.AppCompatTextView tvFieldOne,
                                  androidx.appcompat.widget.AppCompatTextView tvFieldTwo,
                                  androidx.appcompat.widget.AppCompatTextView tvFieldThree,
                                  androidx.appcompat.widget.AppCompatTextView tvFieldFour,
                                  androidx.appcompat.widget.AppCompatTextView tvFieldFive,
                                  androidx.appcompat.widget.LinearLayoutCompat linearLayoutData,
                                  androidx.recyclerview.widget.RecyclerView rvSteps
    ) {
        // localFieldCount must be greater than the highest local id the subclass registers.
        super(bindingComponent, view, localFieldCount);
        this.btnAction = btnAction;
        this.tvFieldOne = tvFieldOne;
        this.tvFieldTwo = tvFieldTwo;
        this.tvFieldThree = tvFieldThree;
        this.tvFieldFour = tvFieldFour;
        this.tvFieldFive = tvFieldFive;
        this.linearLayoutData = linearLayoutData;
        this.rvSteps = rvSteps;

    }

    /**
     * Declared here so that callers holding only this base type can hand over the view model. The
     * subclass decides what is observed and which bits are dirtied.
     */
    public abstract void setViewModel(
            belbera.SolveNoViewModel viewModel);
}
