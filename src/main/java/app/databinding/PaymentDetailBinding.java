/*
 * Binds a screen with three action buttons to a PaymentDetailViewModel. setPresenter stores the
 * model and marks it dirty. executeBindings then reads the model's two state flows and registers
 * them in local field slots 0 and 1, so their changes come back through onFieldChange; it also
 * clears the title, subtitle and two row labels. Three IndexedClickListener objects route button
 * clicks to onItemClick, which calls one of three model actions. Dirty bits: 1 for the header
 * flow, 2 for the detail flow, 4 for the model, 8 for a full invalidate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.click.IndexedClickListener;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import solveNo.viewmodel.PaymentDetailViewModel;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.BtnBold;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansMedium;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;

public class PaymentDetailBinding extends ResultScreenBinding implements IndexedClickListener.IndexClickHandler {

    /**
     * Maps ids to array slots 8 to 25; slots 0 to 7 hold the root and the views this class binds,
     * which are not in this table.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 8);
        sViewsWithIds.put(R.id.paymentResult_content, 9);
        sViewsWithIds.put(R.id.textTitle, 10);
        sViewsWithIds.put(R.id.company_logo, 11);
        sViewsWithIds.put(R.id.layout_paymentInfo, 12);
        sViewsWithIds.put(R.id.pr_ll_amount, 13);
        sViewsWithIds.put(R.id.textAmountTitle, 14);
        sViewsWithIds.put(R.id.pr_ll_destinationNumber, 15);
        sViewsWithIds.put(R.id.textDestNoTitle, 16);
        sViewsWithIds.put(R.id.pr_ll_destinationName, 17);
        sViewsWithIds.put(R.id.textDestNameTitle, 18);
        sViewsWithIds.put(R.id.pr_ll_date, 19);
        sViewsWithIds.put(R.id.textTimeAndDateLabel, 20);
        sViewsWithIds.put(R.id.appLogos, 21);
        sViewsWithIds.put(R.id.layout_favorite, 22);
        sViewsWithIds.put(R.id.btn_add_to_favorite, 23);
        sViewsWithIds.put(R.id.paymentResult_imgStar, 24);
        sViewsWithIds.put(R.id.ll_share_result, 25);
    }

    /**
     * Each listener forwards to onItemClick with its own index: first is 1, second 2, third 3.
     */
    private final View.OnClickListener firstClickListener;
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener thirdClickListener;
    /**
     * The change callbacks and setPresenter OR bits in, and executeBindings reads and clears them
     * together under the same lock.
     */
    private long mDirtyFlags;

    public PaymentDetailBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 26, null, sViewsWithIds));
    }

    private PaymentDetailBinding(DataBindingComponent component, View root, Object[] bindings) {
        // The 2 is the local field count: one slot each for the header and detail flows.
        super(component, root, 2, (LinearLayout) bindings[21], (BtnBold) bindings[23], (ImageView) bindings[11], (LinearLayout) bindings[8], (LinearLayout) bindings[22], (LinearLayout) bindings[12], (LinearLayout) bindings[25], (BtnBold) bindings[7], (AppCompatButton) bindings[6], (AppCompatButton) bindings[5], (LinearLayout) bindings[9], (ImageView) bindings[24], (LinearLayout) bindings[13], (LinearLayout) bindings[19], (LinearLayout) bindings[17], (ConstraintLayout) bindings[15], (TextIranSansMedium) bindings[1], (TextIranSansRegular) bindings[14], (TextIranSansMedium) bindings[3], (TextIranSansRegular) bindings[18], (TextIranSansMedium) bindings[2], (TextIranSansRegular) bindings[16], (TextIranSansMedium) bindings[4], (TextIranSansRegular) bindings[20], (CustomTextView) bindings[10], (LinearLayoutCompat) bindings[0]);
        this.mDirtyFlags = -1;
        this.confirmButton.setTag(null);
        this.cancelButton.setTag(null);
        this.retryButton.setTag(null);
        this.titleLabel.setTag(null);
        this.subtitleLabel.setTag(null);
        this.rowLabelOne.setTag(null);
        this.rowLabelTwo.setTag(null);
        this.toolbarLayout.setTag(null);
        setRootTag(root);
        this.secondClickListener = new IndexedClickListener(this, 2);
        this.firstClickListener = new IndexedClickListener(this, 1);
        this.thirdClickListener = new IndexedClickListener(this, 3);
        invalidateAll();
    }

    private boolean onHeaderChanged(MutableStateFlow object, int fieldId) {
        // Only fieldId 0 marks the header dirty; any other id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 1;
            }
            return true;
        }
        return false;
    }

    private boolean onDetailChanged(StateFlow object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 9 is handled; the value must be a PaymentDetailViewModel or null, or
        // the cast throws.
        if (9 != variableId) {
            return false;
        }
        setPresenter((PaymentDetailViewModel) variable);
        return true;
    }

    @Override
    public void setPresenter(PaymentDetailViewModel Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // Bit 4 makes the next executeBindings re-read both flows from the new model, but it
            // does not reattach the click listeners.
            this.mDirtyFlags = this.mDirtyFlags | 4;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 8 alone is enough, since masks 15, 13 and 14 all
            // include it. One rebind therefore re-registers both flows, attaches the listeners and
            // clears every bound text.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock means a change that arrives during binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PaymentDetailViewModel presenter = this.presenter;
        StateFlow liveData1Detail = null;
        // Mask 13 covers bits 1, 4 and 8; mask 14 covers 2, 4 and 8. A header change alone (flags
        // 1) passes 13 but not 14, so only the header slot is refreshed and only subtitleLabel is
        // cleared.
        if ((15 & dirtyFlags) != 0) {
            if ((dirtyFlags & 13) != 0) {
                MutableStateFlow livedataDetails = null;
                if (presenter != null) {
                    livedataDetails = presenter.getHeaderLiveData();
                }
                // Registering in slot 0 routes this flow's changes to onFieldChange with
                // localFieldId 0; with no presenter, the flow passed here is null.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, livedataDetails);
                // The values are read but not bound; the texts below are always cleared.
                if (livedataDetails != null) {
                    Object details = livedataDetails.getValue();
                }
            }
            if ((dirtyFlags & 14) != 0) {
                if (presenter != null) {
                    liveData1Detail = presenter.getDetailLiveData();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, liveData1Detail);
                if (liveData1Detail != null) {
                }
            }
        }
        if ((dirtyFlags & 8) != 0) {
            // The listeners are final fields, so attaching them once on a full invalidate is
            // enough.
            this.confirmButton.setOnClickListener(thirdClickListener);
            this.cancelButton.setOnClickListener(secondClickListener);
            this.retryButton.setOnClickListener(firstClickListener);
        }
        if ((dirtyFlags & 14) != 0) {
            TextViewBindingAdapter.setText(this.titleLabel, null);
            TextViewBindingAdapter.setText(this.rowLabelOne, null);
            TextViewBindingAdapter.setText(this.rowLabelTwo, null);
        }
        if ((dirtyFlags & 13) != 0) {
            TextViewBindingAdapter.setText(this.subtitleLabel, null);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used at registration: 0 for the header flow, 1 for the detail
        // flow. Returning true asks for a rebind.
        switch (localFieldId) {
            case 0:
                return onHeaderChanged((MutableStateFlow) object, fieldId);
            case 1:
                return onDetailChanged((StateFlow) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onItemClick(int index, View view) {
        PaymentDetailViewModel presenter = null;
        // Index 1 comes from retryButton, 2 from cancelButton and 3 from confirmButton; with no
        // model set, or with any other index, the click does nothing.
        switch (index) {
            case 1:
                presenter = this.presenter;
                if (presenter != null) {
                    presenter.onFirstAction();
                }
                break;
            case 2:
                presenter = this.presenter;
                if (presenter != null) {
                    presenter.onSecondAction();
                }
                break;
            case 3:
                presenter = this.presenter;
                if (presenter != null) {
                    presenter.onThirdAction();
                }
                break;
        }
    }
}
