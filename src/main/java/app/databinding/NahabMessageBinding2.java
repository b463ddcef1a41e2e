/*
 * Connects the message screen to its view model so that tapping the action button calls submit on
 * the current model. The constructor maps the layout's views, builds one IndexedClickListener and
 * calls invalidateAll, whose full-rebind bit makes the next executeBindings attach that listener
 * to the button. setPresenter only stores the model and requests a rebind. The click handler reads
 * mPresenter at tap time, so a later model swap takes effect without re-attaching the listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.drasaza.hamrahcard.R;
import ui.click.IndexedClickListener;

public class NahabMessageBinding2 extends NahabBaseBinding implements IndexedClickListener.IndexClickHandler {
    /**
     * Maps view ids that carry no binding expression to their slots in the bindings array. Slots 0
     * and 1, the root and the button, are not listed here and are found through the layout's
     * binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    @Nullable
    private final View.OnClickListener mOnClickListener;

    @NonNull
    private final FrameLayout mRootLayout;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.imgNahabMessage, 2);
        sViewsWithIds.put(R.id.txtDescription, 3);
    }

    public NahabMessageBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // Requests four slots, indices 0 to 3, which matches the highest index, 3, used in the
        // private constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Only variable id 9 is handled, the same id that setPresenter reports through
        // notifyPropertyChanged. Any other id returns false.
        if (9 == i) {
            setPresenter((app.solveno.viewmodel4.SolveNoViewModel) obj);
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable app.solveno.viewmodel4.SolveNoViewModel nahabMessageViewModel) {
        this.mPresenter = nahabMessageViewModel;
        synchronized (this) {
            // Bit 1 marks a new model. executeBindings reads only bit 2, so the model itself
            // drives no view here, and clicks read mPresenter directly.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-rebind flag that attaches the click listener. Plain assignment,
            // not OR, drops any other pending bits.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        app.solveno.viewmodel4.SolveNoViewModel nahabMessageViewModel = this.mPresenter;
        if (nahabMessageViewModel != null) {
            nahabMessageViewModel.submit();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Only a full rebind re-attaches the listener, because the listener object never changes
        // after construction.
        if ((dirtyFlags & 2) != 0) {
            this.actionButton.setOnClickListener(this.mOnClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int mLocalFieldId, Object mObject, int nLocalFieldId) {
        return false;
    }

    private NahabMessageBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        super(bindingComponent, view, 0, (AppCompatButton) bindings[1], (ImageView) bindings[2], (AppCompatTextView) bindings[3]);
        // Marks everything dirty while the views are wired. invalidateAll below replaces this with
        // bit 2.
        this.mDirtyFlags = -1L;
        this.actionButton.setTag(null);
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.mRootLayout = frameLayout;
        frameLayout.setTag(null);
        setRootTag(view);
        // Built before invalidateAll so that the first executeBindings has a listener to attach.
        // This binding acts as its onItemClick handler.
        this.mOnClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }
}
