/*
 * Binds the confirm layout with a Lottie animation: it looks up three child views by id, passes
 * them to ConfirmLottieBaseBinding, and tracks a single dirty flag. There are no variables or
 * observed fields, so a rebind only clears that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;

import ir.drasaza.hamrahcard.R;

public class ConfirmLottieBinding extends ConfirmLottieBaseBinding {

    /**
     * Maps each view id to its slot in the array from mapBindings; slot 0 is left for the root
     * FrameLayout.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lottieAnimation, 1);
        sViewsWithIds.put(R.id.txtDescription, 2);
        sViewsWithIds.put(R.id.btnConfirm, 3);
    }

    private final FrameLayout mboundView0;
    private long mDirtyFlags;

    public ConfirmLottieBinding(DataBindingComponent component, View root) {
        // The 4 is the array size: the root in slot 0 plus the three mapped views in slots 1 to 3.
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, sViewsWithIds));
    }

    private ConfirmLottieBinding(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (AppCompatButton) bindings[3], (LottieAnimationView) bindings[1], (AppCompatTextView) bindings[2]);
        // -1 marks every bit; invalidateAll then replaces it with 1.
        this.mDirtyFlags = -1;
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and ignores the value, so callers always get true.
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
