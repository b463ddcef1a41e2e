/*
 * Binds a fund revoke view model to its screen. setViewModel stores the model and marks it dirty,
 * executeBindings copies its code text into edtDesc, an inverse listener copies edits back, and
 * three indexed click listeners forward taps to the model. A single long of dirty bits records
 * what needs refreshing before the next executeBindings, and every access to it synchronizes on
 * the binding. invalidateAll in the constructor marks everything dirty, so the first pass attaches
 * the listeners and the watcher.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.click.IndexedClickListener;
import app.fund.confirm.FundRevokeViewModel;
import ir.drasaza.hamrahcard.R;

/**
 * Binds a FundRevokeViewModel held in payInfo. The code field is bound both ways, and there are
 * three click targets.
 */
public class FundDetailBinding2 extends ChequeActivityBinding implements IndexedClickListener.IndexClickHandler {
    /**
     * Maps the ids of views with no binding expression to their slots in the bindings array. Slots
     * 0 to 4 hold the root and the four views with expressions, which mapBindings finds through
     * their tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view, 5);
        sViewsWithIds.put(R.id.relativeLayout2, 6);
        sViewsWithIds.put(R.id.textActivityTitle, 7);
        sViewsWithIds.put(R.id.llHeader, 8);
        sViewsWithIds.put(R.id.iv_fund_item, 9);
        sViewsWithIds.put(R.id.textTitle, 10);
        sViewsWithIds.put(R.id.more_details, 11);
        sViewsWithIds.put(R.id.percentView, 12);
        sViewsWithIds.put(R.id.scrollView, 13);
        sViewsWithIds.put(R.id.llInfo, 14);
        sViewsWithIds.put(R.id.tvPricesByDate, 15);
        sViewsWithIds.put(R.id.tvRevokePricePerEach, 16);
        sViewsWithIds.put(R.id.tvRevokeCount, 17);
        sViewsWithIds.put(R.id.tvDescription, 18);
        sViewsWithIds.put(R.id.tvCountDownTime, 19);
        sViewsWithIds.put(R.id.bottomContainer, 20);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout3;

    /**
     * 0x1 means the view model was replaced or reported a change, and 0x2 means everything. The -1
     * lasts only until invalidateAll in the constructor sets 0x2.
     */
    private long dirtyFlags = -1;

    // listeners
    private final View.OnClickListener onClickListenerB;
    private final View.OnClickListener onClickListenerC;
    private final View.OnClickListener onClickListenerA;

    // writes the edited code text back into the view model
    private InverseBindingListener inputCallbackC;

    /**
     * Allocates 21 slots, one for each index from 0 to 20 used by the constructor below.
     */
    public FundDetailBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 21, null, sViewsWithIds));
    }

    private FundDetailBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 is the observed-field count, because only the view model is registered, at local
        // id 0.
        super(bindingComponent, view, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
                , (ir.drasaza.hamrahcard.ui.customview.CustomButton) bindings[4]
                , (ir.drasaza.hamrahcard.ui.customview.CustomEditText) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
                , (android.widget.LinearLayout) bindings[8]
                , (androidx.cardview.widget.CardView) bindings[14]
                , (android.widget.LinearLayout) bindings[11]
                , (ir.drasaza.hamrahcard.ui.customview.PercentView) bindings[12]
                , (android.widget.RelativeLayout) bindings[6]
                , (androidx.appcompat.widget.AppCompatButton) bindings[3]
                , (androidx.core.widget.NestedScrollView) bindings[13]
                , (ir.drasaza.hamrahcard.ui.customview.CustomTextView) bindings[7]
                , (ir.drasaza.hamrahcard.ui.customview.CustomTextView) bindings[10]
                , (ir.drasaza.hamrahcard.ui.customview.CustomTextView) bindings[19]
                , (ir.drasaza.hamrahcard.ui.customview.CustomTextView) bindings[18]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
                , (android.view.View) bindings[5]
        );
        // Stores each edit of edtDesc through setCodeText. The edit is dropped while no view model
        // is set.
        this.inputCallbackC = new InverseBindingListener() {
            @Override
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(edtDesc);
                FundRevokeViewModel payInfo = FundDetailBinding2.this.payInfo;
                boolean payInfoJavaLangObjectNull = false;


                payInfoJavaLangObjectNull = (payInfo) != (null);
                if (payInfoJavaLangObjectNull) {


                    payInfo.setCodeText(((java.lang.String) (callbackArg_0)));
                }
            }
        };
        // Clears the tags mapBindings used to find the bound views.
        this.btnNext.setTag(null);
        this.edtDesc.setTag(null);
        this.imgBack.setTag(null);
        this.rootLayout3 = ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
        this.rootLayout3.setTag(null);
        this.btnOk.setTag(null);

        this.setRootTag(view);
        // The index given to each listener is the sourceId that onItemClick receives: 1 for
        // imgBack, 2 for btnOk and 3 for btnNext, as wired in executeBindings.
        this.onClickListenerB = new IndexedClickListener(this, 2);
        this.onClickListenerC = new IndexedClickListener(this, 3);
        this.onClickListenerA = new IndexedClickListener(this, 1);
        // Must come after the listeners are built, because the first executeBindings, run with
        // 0x2, attaches them.
        invalidateAll();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 (the view model) is registered, so any other id returns false and
        // triggers no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((FundRevokeViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(FundRevokeViewModel viewModel, int fieldId) {
        // fieldId 0 is the whole-object change notice. A notice for a single property returns
        // false and leaves the views as they are, so the code text is refreshed only through this
        // path or setViewModel.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 9 is the only variable id this binding accepts; any other id leaves the binding
        // unchanged and returns false, so the caller can tell.
        if (9 == variableId) {
            setViewModel(
                    (FundRevokeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the pending bits under the lock, so changes flagged while this pass
        // runs are kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        FundRevokeViewModel payInfo = this.payInfo;
        String payInfoCodeTextGet = null;

        // 0x3 matches either bit. Example: after setViewModel only 0x1 is set, so the text is read
        // and written, but the listeners below are not attached again.
        if ((dirtyFlags & (0x3L)) != 0) {
            if (payInfo != null) {
                payInfoCodeTextGet = payInfo.getCodeText();
            }
        }
        // Listeners and the text watcher are attached only on a full invalidate (0x2). They read
        // payInfo when they fire, so a new model needs no reattachment.
        if ((dirtyFlags & (0x2L)) != 0) {
            this.btnNext.setOnClickListener(this.onClickListenerC);
            TextViewBindingAdapter.setTextWatcher(this.edtDesc,
                    null,
                    null,
                    null,
                    inputCallbackC);
            this.imgBack.setOnClickListener(this.onClickListenerA);
            this.btnOk.setOnClickListener(this.onClickListenerB);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With no view model the text is null, which clears edtDesc.
            TextViewBindingAdapter.setText(this.edtDesc, payInfoCodeTextGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the bits rather than OR-ing them. A pending 0x1 is dropped, but every
            // branch that 0x1 reaches is also reached by 0x2.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setViewModel(
            FundRevokeViewModel viewModel) {
        // Moves the change observer from the old model to the new one before payInfo is updated;
        // passing null only removes it.
        updateRegistration(0, viewModel);
        payInfo = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 9 changed, then schedules the rebind for
        // the new model.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        FundRevokeViewModel payInfo = this.payInfo;
        boolean payInfoJavaLangObjectNull = false;


        // Every branch skips the call while payInfo is null, so taps before setViewModel are
        // dropped.
        switch (sourceId) {
            case 1: {
                payInfoJavaLangObjectNull = (payInfo) != (null);
                if (payInfoJavaLangObjectNull) {
                    payInfo.notifyInfoReady();
                }
            }
            break;
            case 2: {
                payInfoJavaLangObjectNull = (payInfo) != (null);
                if (payInfoJavaLangObjectNull) {
                    payInfo.refreshFundInfo();
                }
            }
            break;
            case 3: {
                payInfoJavaLangObjectNull = (payInfo) != (null);
                if (payInfoJavaLangObjectNull) {
                    payInfo.onConfirm();
                }
            }
            break;
        }
    }
}
