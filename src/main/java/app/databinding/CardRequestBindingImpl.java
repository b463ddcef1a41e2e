/*
 * Binds a register view model to a card-request layout. Each property or flow change sets a bit in
 * mDirtyFlags under the object's lock. executeBindings later takes and clears those bits and
 * refreshes only the views tied to them. Two StateFlows are observed through local slots 0 and 1,
 * which onFieldChange maps back to their bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.register2.RegisterViewModel;
import ir.drasaza.hamrahcard.R;
import model.request.RegisterResult;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import ui.click.IndexedClickListener;

public class CardRequestBindingImpl extends ViewModelBinding implements IndexedClickListener.IndexClickHandler {

    /**
     * Maps the layout IDs of views that have no binding expressions to their slots 5 through 9 in
     * the bindings array. Slots 0 to 4 are filled from the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds; 
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtDescription, 5);
        sViewsWithIds.put(R.id.txtProductTypeTitle, 6);
        sViewsWithIds.put(R.id.txtCreateDateTitle, 7);
        sViewsWithIds.put(R.id.txtAccountNumberTitle, 8);
        sViewsWithIds.put(R.id.btnRequestForCard, 9);
    }
    private final android.widget.FrameLayout frameLayout;
    private final android.view.View.OnClickListener mCallback;

    public CardRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 10 is the size of the bindings array, covering the indices 0 through 9 that the
        // constructor below reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private CardRequestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, matching slots 0 and 1 passed to
        // updateStateFlowRegistration.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.firstButton.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.textOne.setTag(null);
        this.textThree.setTag(null);
        this.textSix.setTag(null);
        super.setRootTag(root);
        // listeners
        mCallback = new IndexedClickListener(this, 1);
        // Sets only the full-rebind bit 0x8, replacing the all-ones initial value, so the first
        // executeBindings pass runs every block, including listener setup.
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

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the second argument of updateStateFlowRegistration: 0 is the loading
        // flow and 1 is the register-state flow. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeStatus((StateFlow) object, fieldId);
            case 1 :
                return onChangeDetails((MutableStateFlow) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatus(StateFlow Status, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetails(MutableStateFlow Details, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 9 is the same variable ID that setViewModel reports through notifyPropertyChanged. Any
        // other ID returns false and leaves all state untouched.
        if (9 == variableId) {
            setViewModel((RegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(RegisterViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies inside both masks, 0xd and 0xe, so a new view model re-registers both
            // flows and refreshes all three texts.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int id ,android.view.View callbackArg_0) {
        // Reads the field once into a local, so the null check and the call use the same object.
        // With no view model set, a click does nothing.
        RegisterViewModel vm = viewModel;
        // viewModel != null
        if (vm != null) {
            vm.submitRegistration();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and resetting the flags inside the lock means a change that arrives during the
        // rest of this pass sets a fresh bit instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MutableStateFlow detailsValue = null;
        RegisterViewModel vm = viewModel;
        StateFlow vmLoadingStateFlowValue = null;
        RegisterResult.Details detailsValueGetValue = null;
        String accountNumber = null;
        String createDate = null;

        // Mask 0xd covers bits 0x1, 0x4 and 0x8. Example: a loading-flow change sets 0x1; 0x1 &
        // 0xd is 1, so this block runs, while 0x1 & 0xe is 0, so the register-state block is
        // skipped.
        if ((dirtyFlags & 0xdL) != 0) {

                // viewModel != null
                if (vm != null) {
                    // read viewModel.getLoadingStateFlow()
                    vmLoadingStateFlowValue = vm.getLoadingStateFlow();
                }

                // Registration is redone on every pass, so slot 0 follows the current view model's
                // flow; with no view model, null is passed.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, vmLoadingStateFlowValue);


                // read viewModel.getLoadingStateFlow().getValue(): the opened account, as the inquiry answers it
                if (vmLoadingStateFlowValue != null && vmLoadingStateFlowValue.getValue() != null) {
                    // The value is cast to a Map and read by the keys accountNumber and
                    // createDate. A missing key yields null, which clears the matching text view.
                    java.util.Map<?, ?> account = (java.util.Map<?, ?>) vmLoadingStateFlowValue.getValue();
                    accountNumber = (String) account.get("accountNumber");
                    createDate = (String) account.get("createDate");
                }
        }
        // Mask 0xe covers bits 0x2, 0x4 and 0x8, so a register-state change, a new view model or a
        // full rebind refreshes textSix.
        if ((dirtyFlags & 0xeL) != 0) {

                // viewModel != null
                if (vm != null) {
                    // read viewModel.getRegisterState()
                    detailsValue = vm.getRegisterState();
                }

                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, detailsValue);


                // read viewModel.getRegisterState().getValue()
                if (detailsValue != null) {
                    detailsValueGetValue = (RegisterResult.Details) detailsValue.getValue();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on a full rebind, because mCallback is created once in the constructor
            // and never replaced.
            this.firstButton.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xdL) != 0) {

                TextViewBindingAdapter.setText(this.textOne, accountNumber);
                TextViewBindingAdapter.setText(this.textThree, createDate);
        }
        if ((dirtyFlags & 0xeL) != 0) {

                TextViewBindingAdapter.setText(this.textSix, detailsValueGetValue != null ? detailsValueGetValue.getTitle() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loadingStateFlow
        flag 1 (0x2L): viewModel.registerState
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): full rebind (click listener)
    flag mapping end*/
}
