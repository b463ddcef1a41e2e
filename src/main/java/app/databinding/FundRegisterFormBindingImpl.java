/*
 * Links the register form's two password fields and submit button to a RegisterViewModel in both
 * directions. setViewModel registers the model, marks it dirty and requests a rebind;
 * executeBindings then copies the password and the repeated password into the fields. The two
 * inverse listeners copy each field's text back through the model's setters whenever it changes,
 * and submit clicks come back through onItemClick to call validateInputs. Bit 0x1 marks a new or
 * changed view model and bit 0x2 marks invalidateAll.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.register.RegisterViewModel;
import ir.drasaza.hamrahcard.R;
import ui.click.IndexedClickListener;

public class FundRegisterFormBindingImpl extends FundRegisterFormBinding implements IndexedClickListener.IndexClickHandler {

    /**
     * Maps layout ids to slots in the bindings array; slots 0 to 3 are absent because they hold
     * the root and the three expression-bound views, whose tags are cleared below.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_container, 4);
        sViewsWithIds.put(R.id.view, 5);
        sViewsWithIds.put(R.id.relativeLayout2, 6);
        sViewsWithIds.put(R.id.imgBack, 7);
        sViewsWithIds.put(R.id.textActivityTitle, 8);
        sViewsWithIds.put(R.id.iv_bg_fund_register, 9);
        sViewsWithIds.put(R.id.et_national_code, 10);
        sViewsWithIds.put(R.id.bottom_container, 11);
    }
    // writes the first field's text back into the view model
    private androidx.databinding.InverseBindingListener firstPasswordPasswordAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String text = TextViewBindingAdapter.getTextString(etFirst);
            RegisterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setPassword(text);
            }
        }
    };
    // writes the second field's text back into the view model
    private androidx.databinding.InverseBindingListener secondPasswordRepeatPasswordRepeatPasswordAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String text = TextViewBindingAdapter.getTextString(etSecond);
            RegisterViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setRepeatPassword(text);
            }
        }
    };
    private long mDirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.view.View.OnClickListener mCallback1;

    public FundRegisterFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    /**
     * Passes one local field, the view model at local id 0, followed by each view cast from its
     * slot; for example etFirst comes from slot 1 and btnSubmit from slot 3.
     */
    private FundRegisterFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (ir.drasaza.hamrahcard.ui.customview.CustomEditText) bindings[10]
            , (ir.drasaza.hamrahcard.ui.customview.CustomEditText) bindings[1]
            , (ir.drasaza.hamrahcard.ui.customview.CustomEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (android.widget.RelativeLayout) bindings[6]
            , (ir.drasaza.hamrahcard.ui.customview.CustomTextView) bindings[8]
            , (android.view.View) bindings[5]
            );
        this.etFirst.setTag(null);
        this.etSecond.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.btnSubmit.setTag(null);
        setRootTag(root);
        // Source id 1 comes back through onItemClick. The listener is created
        // before invalidateAll, so it exists at the first executeBindings.
        mCallback1 = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped; this loses nothing because
                // 0x2 also falls inside the 0x3 mask that refreshes the text.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 9 is the view model's variable id
         if (9 == variableId) {
            setViewModel((RegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration runs before the field is set, so the new model becomes observed local
     * field 0; the 0x1 bit then makes the next executeBindings refresh both fields' text without
     * reattaching listeners.
     */
    public void setViewModel(RegisterViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((RegisterViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a report with field id 0 marks the view model dirty and causes a rebind; any other
     * field id returns false and leaves the flags alone.
     */
    private boolean onChangeViewModel(RegisterViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while the
        // views are being updated sets new bits for the next pass instead of being erased.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelRepeatPassword = null;
        RegisterViewModel viewModel = mViewModel;
        java.lang.String viewModelPassword = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With no view model both strings stay null, so the fields are set to null text
                // rather than left as they were.
                if (viewModel != null) {
                    viewModelRepeatPassword = viewModel.getRepeatPassword();
                    viewModelPassword = viewModel.getPassword();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.etFirst, viewModelPassword);
            TextViewBindingAdapter.setText(this.etSecond, viewModelRepeatPassword);
        }
        // Only invalidateAll sets 0x2, so the watchers and the click listener are installed on the
        // first bind and after later invalidations; flags of 0x1 from setViewModel alone pass the
        // 0x3 check above but not this one.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etFirst, null, null, null, firstPasswordPasswordAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etSecond, null, null, null, secondPasswordRepeatPasswordRepeatPasswordAttrChanged);
            this.btnSubmit.setOnClickListener(mCallback1);
        }
    }

    /**
     * sourceId is not checked, because mCallback1 with id 1 is the only listener routed here; a
     * click with no view model set does nothing.
     */
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        RegisterViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.validateInputs();
        }
    }
}
