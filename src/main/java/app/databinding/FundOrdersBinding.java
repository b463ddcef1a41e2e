/*
 * Binds the fund orders layout. The public constructor asks mapBindings to find thirteen views by
 * id and fill a fourteen-slot array. The private constructor casts each slot to its view type and
 * passes it to FundOrdersBaseBinding. There are no variables or observed fields, so the only state
 * is one dirty flag that invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;
import ir.drasaza.hamrahcard.ui.customview.PercentView;

public class FundOrdersBinding extends FundOrdersBaseBinding {

    /**
     * Keys are view ids and values are array slots 1 to 13; slot 0 is kept for the root
     * ConstraintLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(R.id.relativeLayout2, 2);
        sViewsWithIds.put(R.id.imgBack, 3);
        sViewsWithIds.put(R.id.textActivityTitle, 4);
        sViewsWithIds.put(R.id.llHeader, 5);
        sViewsWithIds.put(R.id.ivFundItem, 6);
        sViewsWithIds.put(R.id.textTitle, 7);
        sViewsWithIds.put(R.id.more_details, 8);
        sViewsWithIds.put(R.id.percentView, 9);
        sViewsWithIds.put(R.id.flipper, 10);
        sViewsWithIds.put(R.id.rv_fund_orders, 11);
        sViewsWithIds.put(R.id.btnFilter, 12);
        sViewsWithIds.put(R.id.textNoData, 13);
    }

    private final ConstraintLayout mboundView0;
    private long mDirtyFlags;

    public FundOrdersBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 14, null, sViewsWithIds));
    }

    private FundOrdersBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Slots are read out of order to match the base constructor: for example, btnFilter comes
        // from slot 12 and view from slot 1, as set in sViewsWithIds. If a slot holds a view of
        // another type, the cast throws ClassCastException.
        super(component, root, 0, (CustomButton) bindings[12], (ViewFlipper) bindings[10], (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[6], (LinearLayout) bindings[5], (LinearLayout) bindings[8], (PercentView) bindings[9], (RelativeLayout) bindings[2], (RecyclerView) bindings[11], (CustomTextView) bindings[4], (CustomTextView) bindings[13], (CustomTextView) bindings[7], (View) bindings[1]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is accepted and ignored, so setting any variable reports success.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing bound, a rebind only clears the flag, after which hasPendingBindings
            // returns false.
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
