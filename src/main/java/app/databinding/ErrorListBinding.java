/*
 * Holds the done button and recycler view of a layout plus a view model slot; a subclass supplies
 * the views through the constructor and implements setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;


public abstract class ErrorListBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton btnDone;
    @NonNull
    public final RecyclerView errorRecycler;

    /**
     * Assigned by ErrorListBindingImpl.setViewModel and read there when the done button is
     * clicked.
     */
    protected solveno.viewmodel2.SolveNoViewModel viewModel;

    protected ErrorListBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatButton btnDone, RecyclerView errorRecycler
        ) {
        super(bindingComponent, root, localFieldCount);
        this.btnDone = btnDone;
        this.errorRecycler = errorRecycler;
    }

    public abstract void setViewModel(@Nullable solveno.viewmodel2.SolveNoViewModel viewModel);
}
