/*
 * Binds two edit fields and a submit button to a SolveNoViewModel presenter using two-way data
 * binding. Text typed in either field flows back through two inverse listeners into the
 * presenter's MutableStateFlows. Changes to those flows set dirty bits, which executeBindings
 * later uses to push values back into the views. setPresenter, invalidateAll and the flow
 * callbacks only set bits in mDirtyFlags and request a rebind; executeBindings takes and clears
 * the bits under the lock, then applies only the parts those bits select. A click on the button
 * passes through an IndexedClickListener to onItemClick, which calls the presenter's
 * onSubmitClicked.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import ui.click.IndexedClickListener;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;
import kotlinx.coroutines.flow.MutableStateFlow;
import solveno.viewmodel.SolveNoViewModel;

public class ChequeInfoBindingImpl extends AbstractFormBinding implements IndexedClickListener.IndexClickHandler {

    /**
     * Maps views with no binding expressions to their slots in the bindings array (lin_data to 4,
     * stepList to 5) so that mapBindings can find them by ID.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayoutCompat linearRoot;
    @NonNull
    private final android.view.View.OnClickListener submitClickListener;
    @NonNull
    private InverseBindingListener firstWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(firstEdit);
            SolveNoViewModel name = mPresenter;
            if (name != null) {
                MutableStateFlow<String> val = name.getFirstField();
                if (val != null) {
                    val.setValue(value);
                }
            }
        }
    };
    @NonNull
    private InverseBindingListener secondWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(secondEdit);
            SolveNoViewModel name = mPresenter;
            if (name != null) {
                MutableStateFlow<String> val = name.getSecondField();
                if (val != null) {
                    val.setValue(value);
                }
            }
        }
    };

    // runtime flags: 0x1 second field, 0x2 first field, 0x4 presenter, 0x8 rebind all
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lin_data, 4);
        sViewsWithIds.put(R.id.stepList, 5);
    }

    public ChequeInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of view slots (0 to 5) that mapBindings fills.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ChequeInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots: the two state flows registered at 0 and 1 in
        // executeBindings.
        super(bindingComponent, root, 2
                , (CustomButton) bindings[3]
                , (CustomEditText) bindings[1]
                , (CustomEditText) bindings[2]
                , (LinearLayout) bindings[4]
                , (RecyclerView) bindings[5]
        );

        ((CustomButton) bindings[3]).setTag(null);
        ((CustomEditText) bindings[1]).setTag(null);
        ((CustomEditText) bindings[2]).setTag(null);
        // Slot 0 is the root LinearLayoutCompat; its tag is cleared like the others once it has
        // been resolved.
        this.linearRoot = (LinearLayoutCompat) bindings[0];
        this.linearRoot.setTag(null);

        // Links the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        this.submitClickListener = new IndexedClickListener(this, 1);
        // Sets the full-rebind bit so the first executeBindings installs the listeners and reads
        // both fields.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        boolean result = true;
        // 9 is the presenter's variable ID; any other ID returns false so the caller knows the
        // variable was not handled.
        if (9 == variableId) {
            setPresenter((SolveNoViewModel) object);
        }
        else {
            result = false;
        }
        return result;
    }

    @Override
    public void setPresenter(@Nullable SolveNoViewModel Presenter) {
        // The presenter is stored before the bit is set. Bit 0x4 matches both field masks, so a
        // new presenter makes both flows re-read and re-registered to the new model.
        mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x8 alone already matches the 0xd and 0xe masks, so any
            // other bits pending add nothing.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the second-field flow and slot 1 the first-field flow, as registered in
        // executeBindings. Slot 0 therefore sets 0x1 and slot 1 sets 0x2; any other slot returns
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeFirstValue((MutableStateFlow) object, fieldId);
            case 1:
                return onChangeSecondValue((MutableStateFlow) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFirstValue(MutableStateFlow flow, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other ID returns false and triggers no
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSecondValue(MutableStateFlow flow, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onItemClick(int index, @Nullable View v) {
        // The index is ignored because only one listener, with index 1, routes here; a null
        // presenter makes the click do nothing.
        SolveNoViewModel name = mPresenter;
        if (name != null) {
            name.onSubmitClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long onlyFieldChanged = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change that arrives while
            // bindings run sets new bits and causes another pass instead of being lost.
            onlyFieldChanged = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SolveNoViewModel presenter = mPresenter;
        String presenterFirstValueGet = null;
        MutableStateFlow<String> presenterFirstValue = null;
        String presenterSecondValueGet = null;
        MutableStateFlow<String> presenterSecondValue = null;
        if ((onlyFieldChanged & 0xfL) != 0) {
            // 0xd is 0x1, 0x4 and 0x8 together. With flags of 0x2 only, 0x2 & 0xd is 0, so the
            // second field is skipped and only the first is read.
            if ((onlyFieldChanged & 0xdL) != 0) {
                if (presenter != null) {
                    // read presenter.getSecondField()
                    presenterSecondValue = presenter.getSecondField();
                }
                // Runs even when the flow is null, so switching to a null presenter drops the
                // earlier registration on slot 0.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, presenterSecondValue);

                if (presenterSecondValue != null) {
                    // read presenter.getSecondField().getValue()
                    presenterSecondValueGet = presenterSecondValue.getValue();
                }
            }
            // 0xe is 0x2, 0x4 and 0x8 together: the first field is re-read when its own flow, the
            // presenter or everything changed.
            if ((onlyFieldChanged & 0xeL) != 0) {
                if (presenter != null) {
                    // read presenter.getFirstField()
                    presenterFirstValue = presenter.getFirstField();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, presenterFirstValue);

                if (presenterFirstValue != null) {
                    // read presenter.getFirstField().getValue()
                    presenterFirstValueGet = presenterFirstValue.getValue();
                }
            }
        }
        // The listeners are installed only on a full rebind because they read mPresenter when
        // invoked rather than capturing it.
        if ((onlyFieldChanged & 0x8L) != 0) {
            this.button.setOnClickListener(this.submitClickListener);
            TextViewBindingAdapter.setTextWatcher(this.firstEdit, null, null, null, firstWatcher);
            TextViewBindingAdapter.setTextWatcher(this.secondEdit, null, null, null, secondWatcher);
        }
        if ((onlyFieldChanged & 0xeL) != 0) {
            // Pushes the first field's value into the view, which is null when the presenter or
            // flow is null. TextViewBindingAdapter.setText skips text that is already equal, which
            // keeps the watcher from feeding the same value back.
            TextViewBindingAdapter.setText(this.firstEdit, presenterFirstValueGet);
        }
        if ((onlyFieldChanged & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.secondEdit, presenterSecondValueGet);
        }
    }

}
