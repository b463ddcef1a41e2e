/*
 * Declares the shared shape of a data-bound account screen. Subclasses pass seven views to the
 * constructor, which fixes them for the binding's lifetime. They also fill the three view-model
 * slots through the abstract setters and read those slots again when they rebind or handle a
 * click. The view models can be replaced at any time, and null is accepted.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import ir.drasaza.hamrahcard.ui.customview.CustomEditText;
import app.solveno.viewmodel.AccountToggleViewModel;
import app.solveno.viewmodel.SolveNoViewModel;
import app.solveno.viewmodel.SolveNoViewModel2;

public abstract class AbstractAccountBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AppCompatButton confirmButton;
    @NonNull
    public final CustomEditText firstInput;
    @NonNull
    public final AppCompatTextView valueText1;
    @NonNull
    public final AppCompatTextView valueText2;
    @NonNull
    public final AppCompatTextView valueText3;
    @NonNull
    public final AppCompatTextView valueText4;
    @NonNull
    public final CustomEditText secondInput;
    // variables
    protected AccountToggleViewModel accountViewModel;
    /**
     * Concrete subclasses read these three slots into locals at the start of each rebind and on
     * every click, so a replaced model takes effect from the next pass.
     */
    protected SolveNoViewModel transferViewModel;
    protected SolveNoViewModel2 cvvViewModel;

    /**
     * localFieldCount is the number of observable slots the subclass will register.
     * TransferAccountBinding passes 8, one for each StateFlow it watches.
     */
    protected AbstractAccountBinding(Object bindingComponent, View root, int localFieldCount, AppCompatButton confirmButton, CustomEditText firstInput, AppCompatTextView valueText1, AppCompatTextView valueText2, AppCompatTextView valueText3, AppCompatTextView valueText4, CustomEditText secondInput) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.firstInput = firstInput;
        this.valueText1 = valueText1;
        this.valueText2 = valueText2;
        this.valueText3 = valueText3;
        this.valueText4 = valueText4;
        this.secondInput = secondInput;
    }

    /**
     * Each implementation stores the model, marks its own dirty bit and requests a rebind, so
     * views change on the next binding pass rather than immediately.
     */
    public abstract void setAccountViewModel(@Nullable AccountToggleViewModel ViewModel);

    public abstract void setTransferViewModel(@Nullable SolveNoViewModel ViewModel);

    public abstract void setCvvViewModel(@Nullable SolveNoViewModel2 ViewModel);
}
