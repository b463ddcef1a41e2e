/*
 * Binds a fund details layout to a FundViewModel. It fills seven text views from the view model's
 * text getters and from the description and trustee name of the ResNewFundInfo held in the view
 * model's fund state. setFundInfo registers the view model as local field 1, and executeBindings
 * registers whatever StateFlow getFundState returns as local field 0. Changes from either reach
 * onFieldChange, which ORs bits into dirtyFlags. executeBindings then copies and clears those bits
 * and refreshes only the views whose mask meets them. The views come from mapBindings and are
 * passed to DetailBaseBinding in slot order.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.flow.StateFlow;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.fund.viewmodel.FundViewModel;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.fund.ResNewFundInfo;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;

public class FundInfoBinding extends DetailBaseBinding  {

    /**
     * The ids listed here have no binding expressions and take slots 8 to 42. The seven views that
     * executeBindings writes fill slots 1 to 7, and the root takes slot 0; mapBindings finds all
     * eight through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 8);
        sViewsWithIds.put(R.id.view, 9);
        sViewsWithIds.put(R.id.relativeLayout2, 10);
        sViewsWithIds.put(R.id.imgBack, 11);
        sViewsWithIds.put(R.id.textActivityTitle, 12);
        sViewsWithIds.put(R.id.rv_funds, 13);
        sViewsWithIds.put(R.id.internal_root_view, 14);
        sViewsWithIds.put(R.id.ll_fund_content_parent, 15);
        sViewsWithIds.put(R.id.fund_daily_value_title, 16);
        sViewsWithIds.put(R.id.fund_count_guarantee_title, 17);
        sViewsWithIds.put(R.id.fund_count_title, 18);
        sViewsWithIds.put(R.id.validation_btn_Accept_2, 19);
        sViewsWithIds.put(R.id.llInfo, 20);
        sViewsWithIds.put(R.id.ll1, 21);
        sViewsWithIds.put(R.id.tvDescription, 22);
        sViewsWithIds.put(R.id.tvTitle, 23);
        sViewsWithIds.put(R.id.iv, 24);
        sViewsWithIds.put(R.id.fund_guarantee_title, 25);
        sViewsWithIds.put(R.id.iv_fund_guarantee, 26);
        sViewsWithIds.put(R.id.rv_fund_info, 27);
        sViewsWithIds.put(R.id.more_container, 28);
        sViewsWithIds.put(R.id.ic_more, 29);
        sViewsWithIds.put(R.id.more_title, 30);
        sViewsWithIds.put(R.id.register_root_view, 31);
        sViewsWithIds.put(R.id.iv_fund_register, 32);
        sViewsWithIds.put(R.id.txt_fund_register, 33);
        sViewsWithIds.put(R.id.start_fund_register, 34);
        sViewsWithIds.put(R.id.must_open_in_browser_root_view, 35);
        sViewsWithIds.put(R.id.txt_must_open_in_browser_register, 36);
        sViewsWithIds.put(R.id.btn_must_open_in_browser, 37);
        sViewsWithIds.put(R.id.bottom_container, 38);
        sViewsWithIds.put(R.id.issue_price_title, 39);
        sViewsWithIds.put(R.id.revoke_price_title, 40);
        sViewsWithIds.put(R.id.tv_issue, 41);
        sViewsWithIds.put(R.id.tv_revoke, 42);
    }

    /**
     * Root view from slot 0. This class uses it only to clear its tag.
     */
    private final ConstraintLayout rootLayout2;

    // bit 0: fund state, bits 1-6: view model and its properties, bit 7: everything
    private long dirtyFlags = -1;
    /**
     * 43 is the slot count: the root, the seven bound views and the 35 id-only views in the table
     * (slots 8 through 42).
     */
    public FundInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 43, null, sViewsWithIds));
    }

    private FundInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 must match the two localFieldIds handled in onFieldChange(): 0 for the fund state and 1 for
        // the view model. Each cast depends on the slot numbers in sViewsWithIds, so changing the
        // table means changing this list too.
        super(bindingComponent, root, 2
                , (ConstraintLayout) bindings[38]
                , (AppCompatButton) bindings[37]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[17]
                , (AppCompatTextView) bindings[18]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[16]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[25]
                , (AppCompatImageView) bindings[29]
                , (AppCompatImageView) bindings[11]
                , (ConstraintLayout) bindings[14]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[39]
                , (AppCompatImageView) bindings[24]
                , (AppCompatImageView) bindings[26]
                , (AppCompatImageView) bindings[32]
                , (LinearLayoutCompat) bindings[21]
                , (LinearLayoutCompat) bindings[15]
                , (LinearLayoutCompat) bindings[20]
                , (ConstraintLayout) bindings[28]
                , (AppCompatTextView) bindings[30]
                , (ConstraintLayout) bindings[35]
                , (ConstraintLayout) bindings[31]
                , (RelativeLayout) bindings[10]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[40]
                , (RecyclerView) bindings[27]
                , (RecyclerView) bindings[13]
                , (NestedScrollView) bindings[8]
                , (AppCompatButton) bindings[34]
                , (CustomTextView) bindings[12]
                , (AppCompatTextView) bindings[22]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[41]
                , (AppCompatTextView) bindings[42]
                , (AppCompatTextView) bindings[23]
                , (AppCompatTextView) bindings[33]
                , (AppCompatTextView) bindings[36]
                , (LinearLayoutCompat) bindings[19]
                , (View) bindings[9]
        );
        // Clears the binding tags that mapBindings used to find the eight tagged views, slots 0 to
        // 7.
        this.dateText.setTag(null);
        this.subtitleText.setTag(null);
        this.destinationNameText.setTag(null);
        this.noteText.setTag(null);
        this.seventhDetailText.setTag(null);
        this.rootLayout2 = (ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        this.fourthDetailText.setTag(null);
        this.firstDetailText.setTag(null);
        // setRootTag links the root view back to this binding. invalidateAll comes last so every
        // field is assigned before a pass can be requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. 0x80 alone is enough because every mask in executeBindings()
            // includes it, so all seven views are refreshed.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1 before invalidateAll
            // runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the registration calls: 0 is the StateFlow passed to
        // updateStateFlowRegistration in executeBindings, and 1 is the view model from
        // setFundInfo. A true return tells the framework to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onInfoLiveDataChanged((StateFlow) object, fieldId);
            case 1 :
                return onFundInfoChanged((FundViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onInfoLiveDataChanged(StateFlow InfoLiveData, int fieldId) {
        // Only fieldId 0 marks the state dirty. Other ids return false. The view model's text
        // getters read the same state, so its bit (0x2) is set too.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L | 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onFundInfoChanged(FundViewModel FundInfoObj, int fieldId) {
        // Each property id sets its own bit, and executeBindings() tests it together with 0x2 and 0x80. For
        // example, id 3 sets 0x10, which only the mask 0x92 contains, so only dateText is
        // refreshed. Ids 2 and 4 are not mapped and return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 1: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            case 5: {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
            case 3: {
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
            case 6: {
                synchronized(this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
            case 7: {
                synchronized(this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // This local shadows the field, and every mask test below reads only this snapshot.
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a change flagged while executeBindings() runs
        // is kept for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Every value starts null, so when the view model, its state or the state's value is null,
        // the matching views get null text. For example, setFundInfo(null) sets 0x2, every mask
        // below contains 0x2, and all seven views are set to null.
        String nullFundInfoboundObjectInfoLiveDataInfogetValueDescription = null;
        java.lang.String nullFundInfoboundObjectFundUnitsText = null;
        ResNewFundInfo nullFundInfoboundObjectInfoLiveDataInfo = null;
        java.lang.String nullFundInfoboundObjectSaleNavText = null;
        java.lang.String nullFundInfoboundObjectCustomerAssetText = null;
        FundViewModel fundInfoViewModel = this.viewModel;
        StateFlow nullFundInfoboundObjectInfoLiveData = null;
        java.lang.String nullFundInfoboundObjectTrusteeName = null;
        java.lang.String nullFundInfoboundObjectGageUnitText = null;
        java.lang.String nullFundInfoboundObjectPurchaseNavText = null;

        // 0xff covers all eight bits. When none is set, nothing is read, and the setText blocks
        // further down are skipped too, because each mask is inside 0xff.
        if ((dirtyFlags & 0xffL) != 0) {


                if ((dirtyFlags & 0x92L) != 0) {

                        if (fundInfoViewModel != null) {
                            nullFundInfoboundObjectFundUnitsText = fundInfoViewModel.getFundUnitsText();
                        }
                }
                // 0x83 is everything, view model or state. The registration at id 0 is redone each
                // time, so onFieldChange() follows whichever state the current view model returns. A null
                // state is passed on as null.
                if ((dirtyFlags & 0x83L) != 0) {

                        if (fundInfoViewModel != null) {
                            nullFundInfoboundObjectInfoLiveData = fundInfoViewModel.getFundState();
                        }
                        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, nullFundInfoboundObjectInfoLiveData);


                        // The state's current value is cast to ResNewFundInfo. A null value leaves
                        // both the description and the trustee name null.
                        if (nullFundInfoboundObjectInfoLiveData != null) {
                            nullFundInfoboundObjectInfoLiveDataInfo = (ResNewFundInfo) nullFundInfoboundObjectInfoLiveData.getValue();
                        }


                        if (nullFundInfoboundObjectInfoLiveDataInfo != null) {
                            nullFundInfoboundObjectInfoLiveDataInfogetValueDescription = nullFundInfoboundObjectInfoLiveDataInfo.getDescription();
                        }


                        if (nullFundInfoboundObjectInfoLiveDataInfo != null) {
                            nullFundInfoboundObjectTrusteeName = nullFundInfoboundObjectInfoLiveDataInfo.getTrusteeName();
                        }
                }
                // A fund state change sets 0x1 and 0x2. Every mask here includes 0x2, so such a
                // change recomputes all seven values, not only the two read from the state.
                if ((dirtyFlags & 0xa2L) != 0) {

                        if (fundInfoViewModel != null) {
                            nullFundInfoboundObjectPurchaseNavText = fundInfoViewModel.getPurchaseNavText();
                        }
                }
                // Property id 7 sets 0x40. Of all the masks only 0xc2 contains 0x40, so only
                // getSaleNavText is called and only fourthDetailText is set.
                if ((dirtyFlags & 0xc2L) != 0) {

                        if (fundInfoViewModel != null) {
                            nullFundInfoboundObjectSaleNavText = fundInfoViewModel.getSaleNavText();
                        }
                }
                // Property id 1 sets 0x4, which only 0x86 contains, so it refreshes subtitleText
                // alone with the customer asset text.
                if ((dirtyFlags & 0x86L) != 0) {

                        if (fundInfoViewModel != null) {
                            nullFundInfoboundObjectCustomerAssetText = fundInfoViewModel.getCustomerAssetText();
                        }
                }
                // Property id 5 sets 0x8, matched only by 0x8a, which drives destinationNameText.
                if ((dirtyFlags & 0x8aL) != 0) {

                        if (fundInfoViewModel != null) {
                            nullFundInfoboundObjectGageUnitText = fundInfoViewModel.getGageUnitText();
                        }
                }
        }
        // The writes use the same masks as the reads above, so a view is set only in a pass that
        // recomputed its value. Views whose bits are clear keep their text.
        if ((dirtyFlags & 0x92L) != 0) {

            TextViewBindingAdapter.setText(this.dateText, nullFundInfoboundObjectFundUnitsText);
        }
        if ((dirtyFlags & 0x8aL) != 0) {

            TextViewBindingAdapter.setText(this.destinationNameText, nullFundInfoboundObjectGageUnitText);
        }
        if ((dirtyFlags & 0x86L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleText, nullFundInfoboundObjectCustomerAssetText);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            // noteText shows the trustee name and firstDetailText the description, both taken from
            // the state's value during this pass.
            TextViewBindingAdapter.setText(this.noteText, nullFundInfoboundObjectTrusteeName);
            TextViewBindingAdapter.setText(this.firstDetailText, nullFundInfoboundObjectInfoLiveDataInfogetValueDescription);
        }
        if ((dirtyFlags & 0xa2L) != 0) {

            TextViewBindingAdapter.setText(this.seventhDetailText, nullFundInfoboundObjectPurchaseNavText);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            TextViewBindingAdapter.setText(this.fourthDetailText, nullFundInfoboundObjectSaleNavText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // id of the bound fund view model
            case 9 : {
                setFundInfo((FundViewModel) variable);
                return true;
            }
        }
        return false;
    }


    public void setFundInfo(FundViewModel FundInfo) {
        // updateRegistration points local field 1 at the new object, so its property changes reach
        // onFundInfoChanged. It is done before the field is assigned, and null just drops the
        // registration.
        updateRegistration(1, FundInfo);
        this.viewModel = FundInfo;
        synchronized(this) {
            // 0x2 is in every mask, so the next pass rereads all getters and the fund state.
            dirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that variable 9 changed. requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
}
