/*
 * Connects a list item layout to a view model that exposes two boolean StateFlows and two actions.
 * Setting the model, or an emission from either flow, sets bits in dirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits under the lock and re-registers the
 * flows it needs. It updates only the views tied to the bits that were set. The two buttons pass
 * clicks through indexed listeners to onItemClick, which calls the current model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import app.solveno.viewmodel2.SolveNoViewModel;
import ui.click.IndexedClickListener;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.BtnRegular;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Binds a layout with two buttons, a title and a list to a SolveNoViewModel. Dirty bits: 0x1
 * is the isLoading flow (local field 0), 0x2 is the isBusy flow (local field 1), 0x4 is the
 * view model and 0x8 means everything.
 */
public class RemainAccountItemBinding extends ListBottomSheetBinding implements IndexedClickListener.IndexClickHandler {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have no binding tag are found by id and stored at these slots of the bindings
        // array, after the tagged slots 0 to 4. Slots 5 and 6 then go to the superclass as its two
        // LinearLayouts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.inner_layout, 5);
        sViewsWithIds.put(R.id.layout_expandable_account, 6);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final AppCompatTextView titleText;
    // listeners
    private final View.OnClickListener callback1;
    private final View.OnClickListener callback2;

    /**
     * Starts at -1, with every bit set; the constructor narrows it to exactly 0x8 through
     * invalidateAll.
     */
    private long dirtyFlags = -1;

    public RemainAccountItemBinding(DataBindingComponent bindingComponent, View root) {
        // 7 is the size of the bindings array: indices 0 to 6 cover the five tagged views and the
        // two id-mapped ones.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private RemainAccountItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable local fields. It matches the two flows that
        // executeBindings registers as fields 0 and 1.
        super(bindingComponent, root, 2, (BtnRegular) bindings[1], (BtnRegular) bindings[2],
                (LinearLayout) bindings[5], (LinearLayout) bindings[6], (RecyclerView) bindings[3]);
        // The tags only served mapBindings to locate the views; clearing them leaves each view's
        // tag free for other use.
        this.btnFirst.setTag(null);
        this.btnSecond.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        titleText = (AppCompatTextView) bindings[4];
        this.titleText.setTag(null);
        this.rvItems.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        // listeners
        callback1 = new IndexedClickListener(this, 1);
        callback2 = new IndexedClickListener(this, 2);
        // Marks everything dirty and schedules the first executeBindings, which attaches both
        // click listeners and subscribes to both flows.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // dirtyFlags is read under the same lock that the setters and change handlers use, so a
        // bit set on another thread is seen here.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 9 is the only variable id this binding accepts. Any other id returns false, so the
        // caller can tell that the variable was not taken.
        if (9 == variableId) {
            setItemViewModel((SolveNoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable SolveNoViewModel ViewModel) {
        // Assigning the field does not touch the views. Bit 0x4 makes the next executeBindings
        // read both flows again from the new model, and notifyPropertyChanged(9) informs anyone
        // observing this binding.
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR is enough here, because every test in
            // executeBindings includes bit 0x8.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    private boolean onChangeAccountState(StateFlow AccountState, int fieldId) {
        // Only fieldId 0, the flow's value, counts as a change; returning true tells the base
        // class that a rebind is needed.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    /**
     * Handles local field 1, the flow taken from isBusy; its bit 0x2 is part of mask 0xe, which
     * controls the list's visibility.
     */
    private boolean onChangeExpandState(StateFlow ExpandState, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by local field: 0 is the flow registered from isLoading and 1 the flow from
        // isBusy, matching the updateStateFlowRegistration calls in executeBindings.
        switch (localFieldId) {
            case 0:
                return onChangeAccountState((StateFlow) object, fieldId);
            case 1:
                return onChangeExpandState((StateFlow) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceViewId, View view ) {
        switch(sourceViewId) {
            case 1: {
                // The model is copied into a local before the null check; with no model set, the
                // tap does nothing.
                SolveNoViewModel ViewModel = mViewModel;
                if (ViewModel != null)
                    ViewModel.loadItems();
            }

            break;
            case 2: {
                SolveNoViewModel ViewModel = mViewModel;
                if (ViewModel != null)
                    ViewModel.submitForm();
            }

            break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means a change that arrives during this
            // pass sets fresh bits and causes another rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StateFlow AccountState = null;
        int AccountStateIsLoadingViewVISIBLEViewGONE = 0;
        StateFlow ExpandState = null;
        boolean accountStateIsLoading = false;
        int expandStateIsExpandedViewGONEViewVISIBLE = 0;
        boolean expandStateIsExpanded = false;
        SolveNoViewModel ViewModel = mViewModel;

        // 0xf is any bit. 0xd = 0x8 | 0x4 | 0x1 (all, model, isLoading). 0xe = 0x8 | 0x4 | 0x2
        // (all, model, isBusy).
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                if (ViewModel != null) {
                    // read viewModel.isLoading
                    AccountState = ViewModel.isLoading();
                }
                // Points local field 0 at the current flow; when the model is null this passes
                // null and drops the earlier subscription.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, AccountState);

                if (AccountState != null) {
                    // safeUnbox turns a null value into false. For example, a flow holding null
                    // gives false, so the title below becomes GONE.
                    accountStateIsLoading = ViewDataBinding.safeUnbox((Boolean) AccountState.getValue());
                }
                if((dirtyFlags & 0xdL) != 0) {
                    if(accountStateIsLoading) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                // read viewModel.isLoading ? View.VISIBLE : View.GONE
                AccountStateIsLoadingViewVISIBLEViewGONE = ((accountStateIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (ViewModel != null) {
                    // read viewModel.isBusy
                    ExpandState = ViewModel.isBusy();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, ExpandState);

                if (ExpandState != null) {
                    expandStateIsExpanded = ViewDataBinding.safeUnbox((Boolean) ExpandState.getValue());
                }
                if((dirtyFlags & 0xeL) != 0) {
                    if(expandStateIsExpanded) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read viewModel.isBusy ? View.GONE : View.VISIBLE
                expandStateIsExpandedViewGONEViewVISIBLE = ((expandStateIsExpanded) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnFirst.setOnClickListener(callback1);
            this.btnSecond.setOnClickListener(callback2);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs only for bits 0xd, so a change that touches only isBusy leaves the title
            // untouched.
            this.titleText.setVisibility(AccountStateIsLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Inverted mapping: isBusy true makes the list GONE, and false makes it VISIBLE.
            this.rvItems.setVisibility(expandStateIsExpandedViewGONEViewVISIBLE);
        }
    }
}
