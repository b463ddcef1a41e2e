/*
 * Binds a FundLicenseViewModel to the views held by RevokeDetailBinding. Inflation maps 23 views
 * into the base fields, and the view model is registered as observable slot 0. The only bound
 * behaviour is a click on ivFundItem, which calls requestRefresh on the view model present at
 * click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.click.IndexedClickListener;
import fund.viewmodel.FundLicenseViewModel;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;
import ir.drasaza.hamrahcard.ui.customview.PercentView;

public class RevokeDetailBindingImpl extends RevokeDetailBinding implements IndexedClickListener.IndexClickHandler {

    /**
     * Views found by id fill slots 2 to 22; slots 0 and 1, the root layout and the clickable
     * image, are the views whose layout tags are cleared in the constructor.
     */
    private static final SparseIntArray idToResMap;
    static {
        idToResMap = new SparseIntArray();
        idToResMap.put(R.id.scrollView, 2);
        idToResMap.put(R.id.view, 3);
        idToResMap.put(R.id.relativeLayout2, 4);
        idToResMap.put(R.id.textActivityTitle, 5);
        idToResMap.put(R.id.llHeader, 6);
        idToResMap.put(R.id.iv_fund_item, 7);
        idToResMap.put(R.id.textTitle, 8);
        idToResMap.put(R.id.more_details, 9);
        idToResMap.put(R.id.percentView, 10);
        idToResMap.put(R.id.llInfo, 11);
        idToResMap.put(R.id.tvPricesByDate, 12);
        idToResMap.put(R.id.tvRevokePricePerEach, 13);
        idToResMap.put(R.id.llInfo2, 14);
        idToResMap.put(R.id.tvLatestCertId, 15);
        idToResMap.put(R.id.tvTotalCount, 16);
        idToResMap.put(R.id.tvRevokeInProgress, 17);
        idToResMap.put(R.id.tvGuaranteeUnits, 18);
        idToResMap.put(R.id.tvAvailableForRevoke, 19);
        idToResMap.put(R.id.editCount, 20);
        idToResMap.put(R.id.bottomContainer, 21);
        idToResMap.put(R.id.btnRevoke, 22);
    }

    private final ConstraintLayout constraintTop;
    private final View.OnClickListener clickListener;
    public RevokeDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, idToResMap));
    }
    private RevokeDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Several ids land in fields of other names: iv_fund_item (slot 7) becomes ivInfo while
        // ivFundItem gets slot 1, llInfo (11) and llInfo2 (14) become cardInfo and cardInfo2,
        // more_details (9) becomes llInfo2, and view (3) becomes divider. The 1 is the single
        // observable slot used by setViewModel.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[21]
            , (CustomButton) bindings[22]
            , (EditText) bindings[20]
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[7]
            , (LinearLayout) bindings[6]
            , (CardView) bindings[11]
            , (CardView) bindings[14]
            , (LinearLayout) bindings[9]
            , (PercentView) bindings[10]
            , (RelativeLayout) bindings[4]
            , (NestedScrollView) bindings[2]
            , (CustomTextView) bindings[5]
            , (CustomTextView) bindings[8]
            , (AppCompatTextView) bindings[19]
            , (AppCompatTextView) bindings[18]
            , (AppCompatTextView) bindings[15]
            , (AppCompatTextView) bindings[12]
            , (AppCompatTextView) bindings[17]
            , (AppCompatTextView) bindings[13]
            , (AppCompatTextView) bindings[16]
            , (View) bindings[3]
            );
        // Only ivFundItem and the root carry layout tags here, and both are dropped once the
        // fields hold the views.
        this.ivFundItem.setTag(null);
        this.constraintTop = (ConstraintLayout) bindings[0];
        this.constraintTop.setTag(null);
        setRootTag(root);
        // Click id 1 is not read by onItemClick.
        this.clickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Each bit marks a binding that has to be evaluated again
    private long mDirtyFlags = -1L;
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the bit executeBindings tests, so the first pass attaches the click
                // listener; the assignment replaces any bits already set, the initial -1 included.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((FundLicenseViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable FundLicenseViewModel viewModel) {
        // Moves slot 0's change listener from the old view model to the new one; with null the old
        // listener is only removed.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // Sets 0x1, but executeBindings acts only on 0x2, so neither a new view model nor a
            // change reported by it updates any view; onItemClick reads the field at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiveData((FundLicenseViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLiveData(FundLicenseViewModel ViewModelLiveData, int fieldId) {
        // fieldId 0 sets bit 0x1 and requests a rebind; any other property id returns false and
        // triggers nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so bits set during this pass wait for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags &  (0x2L)) != 0) {
            this.ivFundItem.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // A click while no view model is set is ignored; sourceId and the view are not used.
        FundLicenseViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.requestRefresh();
        }
    }
}
