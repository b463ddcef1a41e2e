/*
 * Binds a confirm dialog layout, a FrameLayout root holding an animation view, a description text
 * and a confirm button, and passes those views to ConfirmBaseBinding. The layout has no binding
 * expressions, so executeBindings only clears the pending flag and touches no view. The
 * ConfirmModel given through setVariable or setPresenter is stored on the base class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import confirm.ConfirmModel;
import ir.drasaza.hamrahcard.R;

public class ConfirmDialogBinding extends ConfirmBaseBinding  {

    /**
     * Maps layout ids to slots in the array that mapBindings fills. Slot 0 is the root, so the ids
     * start at 1, and the casts in the private constructor read these same slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lottieAnimation, 1);
        sViewsWithIds.put(R.id.txtDescription, 2);
        sViewsWithIds.put(R.id.btnConfirm, 3);
    }

    private final FrameLayout rootFrame;

    /**
     * Starts at -1 so hasPendingBindings already reports a pending pass before the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long dirtyFlags = -1;
    public ConfirmDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ConfirmDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatButton) bindings[3]
                , (LottieAnimationView) bindings[1]
                , (AppCompatTextView) bindings[2]
        );
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // id of the bound presenter
            case 9 : {
                setPresenter((ConfirmModel) variable);
                return true;
            }
        }
        return false;
    }


    // the presenter is only stored; nothing in the layout reads it
    @Override
    public void setPresenter(ConfirmModel Presenter) {
        this.presenter = Presenter;
    }
}
