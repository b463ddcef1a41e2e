/*
 * Binds a message layout whose confirm button calls submit on the bound LegacySolveNoViewModel.
 * The constructor wraps this binding in an IndexedClickListener, and the first executeBindings
 * pass after invalidateAll attaches it to the button. Clicks then arrive at onItemClick, which
 * reads mModel at click time, so no view has to be rebound when the model changes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.solveno.legacyviewmodel.LegacySolveNoViewModel;
import ui.click.IndexedClickListener;
import ir.drasaza.hamrahcard.R;

public class NahabMessageBinding extends NahabMessageBaseBinding implements IndexedClickListener.IndexClickHandler {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the image and text need id entries. The button (slot 1) and the root (slot 0) are
        // found through their binding tags.
        sViewsWithIds.put(R.id.imgNahabMessage, 2);
        sViewsWithIds.put(R.id.txtDescription, 3);
    }

    private final FrameLayout rootFrame;
    private final View.OnClickListener clickListener;

    private long dirtyFlags = -1;
    public NahabMessageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private NahabMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppCompatButton) bindings[1]
                , (ImageView) bindings[2]
                , (AppCompatTextView) bindings[3]
        );
        this.confirmButton.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Created after setRootTag and before invalidateAll, so the listener already exists when
        // the first pass attaches it.
        this.clickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // id of the bound model
            case 9 : {
                setModel((LegacySolveNoViewModel) variable);
                return true;
            }
        }
        return false;
    }

    @Override
    public void setModel(LegacySolveNoViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // No test in executeBindings checks 0x1, so a model change re-attaches nothing; the
            // click handler picks up the new model on its own.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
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
    public final void onItemClick(int position, android.view.View view) {
        // A click while no model is set does nothing. The position and view arguments are ignored.
        LegacySolveNoViewModel loadProperty = mModel;
        if (loadProperty != null) {
            loadProperty.submit();
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only invalidateAll sets 0x2, so the listener is attached on the first pass and on later
        // full invalidations.
        if ((dirtyFlags & 0x2L) != 0) {

            this.confirmButton.setOnClickListener(this.clickListener);
        }
    }
}
