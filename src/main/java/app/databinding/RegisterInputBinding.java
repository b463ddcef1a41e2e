/*
 * Two-way binds the edit text to RegisterInputViewModel's input text and routes the next button to
 * onNextClick. Dirty bit 1 means the model or one of its properties changed, and bit 2 means a
 * full rebind. executeBindings pushes getInputText into the field on either bit, but installs the
 * click listener and the text watcher only on bit 2. Typing flows back through editTextCallback
 * into setInputText. The model, registered as observer slot 0, reports its changes through
 * onFieldChange so the text is read again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;
import registerinput.RegisterInputViewModel;
import ui.click.IndexedClickListener;

public class RegisterInputBinding extends RegisterInputBaseBinding implements IndexedClickListener.IndexClickHandler {
    private static final SparseIntArray sViewsWithIds;

    @Nullable
    private final View.OnClickListener mOnClickListener;
    @NonNull
    private final ConstraintLayout mRootLayout;

    @NonNull
    private InverseBindingListener editTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String txt = TextViewBindingAdapter.getTextString(editText);

            if (mPresenter != null) {
                mPresenter.setInputText(txt);
            }
        }
    };

    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Views without binding expressions get fixed slots 3 to 9. Slots 0 to 2, the root, the
        // edit text and the button, come from the layout's binding tags.
        sparseIntArray.put(R.id.main_container, 3);
        sViewsWithIds.put(R.id.view, 4);
        sViewsWithIds.put(R.id.relativeLayout2, 5);
        sViewsWithIds.put(R.id.imgBack, 6);
        sViewsWithIds.put(R.id.textActivityTitle, 7);
        sViewsWithIds.put(R.id.iv_bg_fund_register, 8);
        sViewsWithIds.put(R.id.bottom_container, 9);
    }

    public RegisterInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, sViewsWithIds));
    }

    /**
     * Only property id 0 marks bit 1 and asks for a rebind. Any other property id of the model is
     * ignored and returns false.
     */
    private boolean onChangeInputText(RegisterInputViewModel presenter, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        if (9 == i) {
            setPresenter((RegisterInputViewModel) obj);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setPresenter(@Nullable RegisterInputViewModel presenter) {
        // Moves observer slot 0 from the old model to this one, so change notifications from the
        // previous model stop reaching this binding.
        updateRegistration(0, presenter);
        this.mPresenter = presenter;
        synchronized (this) {
            // Bit 1 alone reads the input text again without reinstalling listeners.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        RegisterInputViewModel presenter = this.mPresenter;
        if (presenter != null) {
            presenter.onNextClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String inputText;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        RegisterInputViewModel presenter = this.mPresenter;
        // Mask 3 covers both bits. Example: right after construction the flags are 2, so the
        // listener and watcher are installed and the text is read; after setPresenter the flags
        // are 1, so only the text is read and written. With no model, the field is set from null.
        if ((dirtyFlags & 3) != 0 && presenter != null) {
            inputText = presenter.getInputText();
        } else {
            inputText = null;
        }
        if ((dirtyFlags & 2) != 0) {
            // The listener and callback objects are fixed for this binding's life, so installing
            // them once on the full rebind is enough.
            this.btnNext.setOnClickListener(this.mOnClickListener);
            TextViewBindingAdapter.setTextWatcher(editText, null, null, null, this.editTextCallback);
        }
        if ((dirtyFlags & 3) != 0) {
            // Runs after the watcher is installed. The adapter skips the write when the field
            // already shows the same contents, so text the user just typed and copied to the model
            // is not written back over itself.
            TextViewBindingAdapter.setText(editText, inputText);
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
        // Only slot 0, the model, is ever registered, so other slot ids are ignored.
        if (mLocalFieldId != 0) {
            return false;
        }
        return onChangeInputText((RegisterInputViewModel) mObject, nLocalFieldId);
    }

    private RegisterInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        // Passes 1 as the observer-slot count for the model registered in setPresenter. The array
        // positions used here must match those in sViewsWithIds and in the layout's tags.
        super(bindingComponent, view, 1, (ConstraintLayout) bindings[9], (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[8], (NestedScrollView) bindings[3], (AppCompatButton) bindings[2], (RelativeLayout) bindings[5], (CustomTextView) bindings[7], (CustomEditText) bindings[1], (View) bindings[4]);
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.btnNext.setTag(null);
        this.editText.setTag(null);
        setRootTag(view);
        this.mOnClickListener = new IndexedClickListener(this, 1);
        // Sets only bit 2, replacing the -1 above, so the first executeBindings installs the
        // listener and watcher.
        invalidateAll();
    }
}
