/*
 * Wires btnDone to submitRegistration on whichever view model the field holds at click time.
 * Nothing is registered for change callbacks, so the view model is read only on a click.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ui.click.IndexedClickListener;
import ir.drasaza.hamrahcard.R;

/**
 * Binds an solveno.viewmodel2.SolveNoViewModel to the error list layout. The only bound behaviour is the done
 * button click.
 */
public class ErrorListBindingImpl extends ErrorListBinding implements IndexedClickListener.IndexClickHandler {

    /**
     * Only errorList is found by id, into slot 2, which feeds errorRecycler; slots 0 and 1 are the
     * views whose layout tags are cleared in the constructor.
     */
    private static final SparseIntArray idToResMap;
    static {
        idToResMap = new SparseIntArray();
        idToResMap.put(R.id.errorList, 2);
    }

    private final FrameLayout errorContainer;
    private final View.OnClickListener clickListener;
    public ErrorListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root FrameLayout, 1 the done button, 2 the recycler.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, idToResMap));
    }
    private ErrorListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable slots, which matches the empty switch in onFieldChange.
        super(bindingComponent, root, 0
            , (AppCompatButton) bindings[1]
            , (RecyclerView) bindings[2]
            );
        this.btnDone.setTag(null);
        this.errorContainer = (FrameLayout) bindings[0];
        this.errorContainer.setTag(null);
        setRootTag(root);
        this.clickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Each bit marks a binding that has to be evaluated again
    private long mDirtyFlags = -1L;
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings tests, so the first pass attaches the click
                // listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((solveno.viewmodel2.SolveNoViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable solveno.viewmodel2.SolveNoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Sets 0x1 and asks for a rebind, but executeBindings acts only on 0x2, so a new view
            // model writes nothing to the views; onItemClick reads it from the field.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is attached once per invalidateAll, and this class never detaches it.
        if ((dirtyFlags &  (0x2L)) != 0) {
            this.btnDone.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // A click while no view model is set is ignored; sourceId and the view are not used.
        solveno.viewmodel2.SolveNoViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.submitRegistration();
        }
    }
}
