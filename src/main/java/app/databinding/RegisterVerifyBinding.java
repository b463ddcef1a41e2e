/*
 * Two-way binds the edit text to the verify code of a FundRegisterStep2ViewModel and routes the
 * next button to onNextClick. It uses the same two dirty bits as the input-screen binding: bit 1
 * for a new model or a property change from it, and bit 2 for a full rebind that installs the
 * click listener and the text watcher. Each rebind with either bit reads getVerifyCode into the
 * field, and each edit writes back through setVerifyCode. The countdown and resend views are only
 * exposed as fields; nothing in this class sets their text or listeners.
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
import registerverify.FundRegisterStep2ViewModel;
import ui.click.IndexedClickListener;

public class RegisterVerifyBinding extends RegisterVerifyBaseBinding implements IndexedClickListener.IndexClickHandler {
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
                mPresenter.setVerifyCode(txt);
            }
        }
    };

    private long mDirtyFlags;

    static {
        // Views without expressions take slots 3 to 11, which the private constructor reads back.
        // These include 9 for the countdown and 11 for the resend button.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.main_container, 3);
        sViewsWithIds.put(R.id.view, 4);
        sViewsWithIds.put(R.id.relativeLayout2, 5);
        sViewsWithIds.put(R.id.imgBack, 6);
        sViewsWithIds.put(R.id.textActivityTitle, 7);
        sViewsWithIds.put(R.id.iv_bg_fund_register, 8);
        sViewsWithIds.put(R.id.tvCountDownTime, 9);
        sViewsWithIds.put(R.id.bottom_container, 10);
        sViewsWithIds.put(R.id.resend_code, 11);
    }

    public RegisterVerifyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12, null, sViewsWithIds));
    }

    /**
     * Called for changes on observer slot 0. Property id 0 sets bit 1 so the next executeBindings
     * reads the code again; other ids return false.
     */
    private boolean onChangeInputText(FundRegisterStep2ViewModel fundRegisterStep2ViewModel, int i) {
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
        // Only id 9 sets the model. A non-null value of another type would fail the cast here.
        if (9 == i) {
            setPresenter((FundRegisterStep2ViewModel) obj);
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

    public void setPresenter(@Nullable FundRegisterStep2ViewModel fundRegisterStep2ViewModel) {
        // Unregisters the previous model from slot 0 and registers this one, so only the current
        // model's notifications reach onFieldChange. Passing null just clears the slot.
        updateRegistration(0, fundRegisterStep2ViewModel);
        this.mPresenter = fundRegisterStep2ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Reports id 9 to this binding's own property listeners, then schedules executeBindings.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        // Read once into a local so that the null check and the call use the same model.
        FundRegisterStep2ViewModel fundRegisterStep2ViewModel = this.mPresenter;
        if (fundRegisterStep2ViewModel != null) {
            fundRegisterStep2ViewModel.onNextClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String verifyCode;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        FundRegisterStep2ViewModel fundRegisterStep2ViewModel = this.mPresenter;
        // Example: flags of 1 after setPresenter give 1 & 3 = 1, so the code is read and set, but
        // 1 & 2 = 0 leaves the listeners alone.
        if ((dirtyFlags & 3) != 0 && fundRegisterStep2ViewModel != null) {
            verifyCode = fundRegisterStep2ViewModel.getVerifyCode();
        } else {
            verifyCode = null;
        }
        if ((dirtyFlags & 2) != 0) {
            this.btnNext.setOnClickListener(this.mOnClickListener);
            // Bit 2 is set only by invalidateAll, so these are installed once per full rebind.
            TextViewBindingAdapter.setTextWatcher(editText, null, null, null, this.editTextCallback);
        }
        if ((dirtyFlags & 3) != 0) {
            // With no model the value is null, which leaves an empty field empty and clears any
            // other text.
            TextViewBindingAdapter.setText(editText, verifyCode);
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
        // Slot 0 is the only registered observer, matching the count of 1 passed to the
        // superclass.
        if (mLocalFieldId != 0) {
            return false;
        }
        return onChangeInputText((FundRegisterStep2ViewModel) mObject, nLocalFieldId);
    }

    private RegisterVerifyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        // Following sViewsWithIds, bindings[10] is the bottom container and bindings[11] the
        // resend button. bindings[1] and bindings[2], the edit text and the next button, come from
        // the layout tags.
        super(bindingComponent, view, 1, (ConstraintLayout) bindings[10], (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[8], (NestedScrollView) bindings[3], (AppCompatButton) bindings[2], (RelativeLayout) bindings[5], (AppCompatButton) bindings[11], (CustomTextView) bindings[7], (CustomTextView) bindings[9], (CustomEditText) bindings[1], (View) bindings[4]);
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.btnNext.setTag(null);
        // Clears the layout tags that marked the root, the button and the field for binding.
        this.editText.setTag(null);
        setRootTag(view);
        this.mOnClickListener = new IndexedClickListener(this, 1);
        // Replaces the -1 above with bit 2, so the first pass installs the listeners and sets the
        // text.
        invalidateAll();
    }
}
