/*
 * Binds a result layout that has no variables. The public constructor asks mapBindings for eleven
 * views by id in a twelve-slot array, and the private constructor casts them and passes them to
 * ResultListBinding. The only state is a dirty flag, set by invalidateAll and cleared by
 * executeBindings, which binds nothing else.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.BtnBold;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;
import ir.drasaza.hamrahcard.ui.smalllist.ResultSmallList;

public class PaymentResultBinding extends ResultListBinding {

    /**
     * Ids map to slots 1 to 11; slot 0 is the root ConstraintLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linRoot, 1);
        sViewsWithIds.put(R.id.imgBack, 2);
        sViewsWithIds.put(R.id.lContainer, 3);
        sViewsWithIds.put(R.id.linResultBg, 4);
        sViewsWithIds.put(R.id.paymentResult_content, 5);
        sViewsWithIds.put(R.id.textTitle, 6);
        sViewsWithIds.put(R.id.smallListResult, 7);
        sViewsWithIds.put(R.id.appLogos, 8);
        sViewsWithIds.put(R.id.ll_share_result, 9);
        sViewsWithIds.put(R.id.btnShare, 10);
        sViewsWithIds.put(R.id.btnReturn, 11);
    }

    private final ConstraintLayout mboundView0;
    private long mDirtyFlags;

    public PaymentResultBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 12, null, sViewsWithIds));
    }

    private PaymentResultBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The 0 means no observed fields. Slots are passed out of order, as the base constructor
        // expects, for example slot 11 (btnReturn) before slot 10 (btnShare); a wrong type in a
        // slot throws ClassCastException.
        super(component, root, 0, (LinearLayout) bindings[8], (BtnBold) bindings[11], (BtnBold) bindings[10], (AppCompatImageView) bindings[2], (RelativeLayout) bindings[3], (LinearLayout) bindings[4], (LinearLayout) bindings[1], (LinearLayout) bindings[9], (LinearLayout) bindings[5], (ResultSmallList) bindings[7], (CustomTextView) bindings[6]);
        // -1 sets every bit, so hasPendingBindings() reports pending work from the start.
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is accepted and discarded, so a caller always sees true.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only zero versus nonzero matters here, so 1 is enough to schedule one rebind.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so clearing the flag is the whole rebind.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
