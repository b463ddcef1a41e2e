/*
 * Concrete binding for a layout whose root is a ConstraintLayout and whose eleven other views are
 * found through VIEW_IDS and handed to the base class. It declares no variables and observes
 * nothing. setVariable reports success for any id without storing the value, onFieldChange always
 * returns false, and executeBindings only clears the dirty flags. The constructor still calls
 * invalidateAll, so one empty rebind pass is scheduled for each new instance.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.BtnBold;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;
import ir.drasaza.hamrahcard.ui.smalllist.ResultSmallList;

public class PaymentResultBindingImpl extends PaymentResultBinding2 {

    /**
     * Ids map to slots 1 to 11, and slot 0 is the root container, so mapBindings is asked for 12
     * slots.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.linRoot, 1);
        VIEW_IDS.put(R.id.imgBack, 2);
        VIEW_IDS.put(R.id.lContainer, 3);
        VIEW_IDS.put(R.id.linResultBg, 4);
        VIEW_IDS.put(R.id.paymentResult_content, 5);
        VIEW_IDS.put(R.id.textTitle, 6);
        VIEW_IDS.put(R.id.smallListResult, 7);
        VIEW_IDS.put(R.id.appLogos, 8);
        VIEW_IDS.put(R.id.ll_btn, 9);
        VIEW_IDS.put(R.id.btnReturn, 10);
        VIEW_IDS.put(R.id.btnRetry, 11);
    }

    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public PaymentResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, VIEW_IDS));
    }

    private PaymentResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is registered for change events, which matches
        // onFieldChange never asking for a rebind.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[8]
                , (BtnBold) bindings[11]
                , (BtnBold) bindings[10]
                , (AppCompatImageView) bindings[2]
                , (RelativeLayout) bindings[3]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[5]
                , (ResultSmallList) bindings[7]
                , (CustomTextView) bindings[6]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single bit, 0x1. hasPendingBindings stays true until executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id and ignores the value, so callers never see a rejection from
        // this binding.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound in this layout; only the dirty state is cleared
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
