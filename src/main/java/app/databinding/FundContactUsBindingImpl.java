/*
 * Binds a contact view model's contact record to five text views of a layout. The constructor maps
 * eighteen view slots, hands them to the base binding and marks everything dirty. setContactUs
 * registers the model for change events and stores it, and onFieldChange turns those events into
 * dirty bits. executeBindings takes and clears the bits under a lock and, when any is set, copies
 * phone, fax, address, email and URL into the text views. Every access to mDirtyFlags is
 * synchronized on the instance, because setters and change callbacks write it and executeBindings
 * reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.fund2.FundContactViewModel;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.fund.ResFundContactUs;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;
import ir.drasaza.hamrahcard.ui.customview.PercentView;

public class FundContactUsBindingImpl extends FundDetailBaseBinding {

    /**
     * Maps view ids to their slot in the bindings array. Slots 0 to 5 have no entry here: slot 0
     * is the root ConstraintLayout and slots 1 to 5 are the TextViews written by executeBindings.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.main_container, 6);
        VIEW_IDS.put(R.id.view, 7);
        VIEW_IDS.put(R.id.relativeLayout2, 8);
        VIEW_IDS.put(R.id.imgBack, 9);
        VIEW_IDS.put(R.id.textActivityTitle, 10);
        VIEW_IDS.put(R.id.llHeader, 11);
        VIEW_IDS.put(R.id.ivFundItem, 12);
        VIEW_IDS.put(R.id.textTitle, 13);
        VIEW_IDS.put(R.id.more_details, 14);
        VIEW_IDS.put(R.id.percentView, 15);
        VIEW_IDS.put(R.id.ll_fund_phone, 16);
        VIEW_IDS.put(R.id.ll_fund_web, 17);
    }

    private final ConstraintLayout mboundView0;
    /**
     * Dirty bits: 0x1 is set when the model is replaced or reports field 0, 0x2 when it reports
     * field 2, and 0x4 by invalidateAll. The initial -1 is overwritten by invalidateAll in the
     * constructor.
     */
    private long mDirtyFlags = -1L;

    public FundContactUsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 18 is the slot count, one more than the highest index, 17, in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, VIEW_IDS));
    }

    private FundContactUsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 matches the single registration slot 0 used by setContactUs.
        super(bindingComponent, root, 1
                , (AppCompatImageView) bindings[9]
                , (AppCompatImageView) bindings[12]
                , (LinearLayoutCompat) bindings[16]
                , (LinearLayoutCompat) bindings[17]
                , (LinearLayout) bindings[11]
                , (NestedScrollView) bindings[6]
                , (LinearLayout) bindings[14]
                , (PercentView) bindings[15]
                , (RelativeLayout) bindings[8]
                , (CustomTextView) bindings[10]
                , (CustomTextView) bindings[13]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
                , (View) bindings[7]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvC.setTag(null);
        this.tvA.setTag(null);
        this.tvB.setTag(null);
        this.tvD.setTag(null);
        this.tvE.setTag(null);
        setRootTag(root);
        // Marks all bindings dirty, so the first executeBindings writes the texts, null if no
        // model has been set yet.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x4 alone is enough because executeBindings tests all three
            // bits together.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 9 is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (9 == variableId) {
            setContactUs((FundContactViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setContactUs(FundContactViewModel ContactUs) {
        // Registers the model in local slot 0, so its change callbacks reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, ContactUs);
        this.dataHolder = ContactUs;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return setFieldDirty((FundContactViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Field 0 sets 0x1 and field 2 sets 0x2. Any other field id returns false, so it leads to no
     * rebind.
     */
    private boolean setFieldDirty(FundContactViewModel ContactUs, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 2: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy-and-clear under the lock, so a change arriving during the rest of this method
            // sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FundContactViewModel contactUs = dataHolder;
        String fax = null;
        String tell = null;
        String location = null;
        String email = null;
        String website = null;

        // any of the three dirty flags triggers a rebind of the contact texts
        if ((dirtyFlags & 0x7L) != 0) {
            // A null model or a null contact record leaves all five strings null, so the views are
            // given null text.
            ResFundContactUs ContactUsMFundContactUs = null;
            if (contactUs != null) {
                ContactUsMFundContactUs = contactUs.getFundContactUs();
            }
            if (ContactUsMFundContactUs != null) {
                tell = ContactUsMFundContactUs.getTell();
                fax = ContactUsMFundContactUs.getFax();
                location = ContactUsMFundContactUs.getLocationAddress();
                email = ContactUsMFundContactUs.getEmail();
                website = ContactUsMFundContactUs.getUrlAddress();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Field-to-view mapping: tvA gets the address, tvB the email, tvC the fax, tvD the
            // phone (tell) and tvE the URL.
            TextViewBindingAdapter.setText(this.tvC, fax);
            TextViewBindingAdapter.setText(this.tvA, location);
            TextViewBindingAdapter.setText(this.tvB, email);
            TextViewBindingAdapter.setText(this.tvD, tell);
            TextViewBindingAdapter.setText(this.tvE, website);
        }
    }
}
