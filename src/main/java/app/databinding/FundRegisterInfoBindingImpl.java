/*
 * Binds the fund registration info layout without any data expressions. The constructor locates
 * all 23 id-bearing views plus the root through mapBindings and hands them to the base class,
 * after which the binding only tracks dirty flags. setViewModel stores the view model but
 * registers no observer and requests no rebind, and executeBindings writes nothing to the views,
 * so the binding never changes their content.
 */
package app.databinding;

import android.view.View;

import app.fund.FundRegisterInfoViewModel;
import ir.drasaza.hamrahcard.R;

public class FundRegisterInfoBindingImpl extends FundRegisterInfoBinding  {

    /**
     * Assigns slots 1 to 23, from the scroll view in slot 1 to the inquiry button in slot 23; slot
     * 0 is the root, which mapBindings fills without an id entry.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root_view, 1);
        sViewsWithIds.put(R.id.view, 2);
        sViewsWithIds.put(R.id.relativeLayout2, 3);
        sViewsWithIds.put(R.id.imgBack, 4);
        sViewsWithIds.put(R.id.textActivityTitle, 5);
        sViewsWithIds.put(R.id.register_root_view, 6);
        sViewsWithIds.put(R.id.ll_info, 7);
        sViewsWithIds.put(R.id.tv_fund_otp_name, 8);
        sViewsWithIds.put(R.id.tv_fund_otp_last_name, 9);
        sViewsWithIds.put(R.id.tv_fund_otp_father_name, 10);
        sViewsWithIds.put(R.id.tv_fund_otp_national_code, 11);
        sViewsWithIds.put(R.id.tv_fund_otp_birth_date, 12);
        sViewsWithIds.put(R.id.tv_fund_otp_phone_number, 13);
        sViewsWithIds.put(R.id.tv_fund_otp_postal_code, 14);
        sViewsWithIds.put(R.id.tv_fund_otp_address, 15);
        sViewsWithIds.put(R.id.tv_fund_otp_bank_name, 16);
        sViewsWithIds.put(R.id.tv_fund_otp_branch_code_name, 17);
        sViewsWithIds.put(R.id.tv_fund_otp_branch_province, 18);
        sViewsWithIds.put(R.id.tv_fund_otp_account_number, 19);
        sViewsWithIds.put(R.id.tv_fund_otp_sheba_number, 20);
        sViewsWithIds.put(R.id.txt_fund_info, 21);
        sViewsWithIds.put(R.id.bottom_container, 22);
        sViewsWithIds.put(R.id.btn_register_inquiry, 23);
    }
    private long mDirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FundRegisterInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size of 24 covers slot 0 plus the 23 ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, null, sViewsWithIds));
    }
    private FundRegisterInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, which differs from slot
        // order; for example slot 22, the bottom container, comes first, and tvFundOtpName, slot
        // 8, comes seventeenth.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.appcompat.widget.AppCompatButton) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[1]
            , (ir.drasaza.hamrahcard.ui.customview.CustomTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root's tag is cleared, because every child slot was located by id rather than
        // by tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 makes hasPendingBindings report true until the next executeBindings
                // clears it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 9 is the view model's variable id
         if (9 == variableId) {
            setViewModel((FundRegisterInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(FundRegisterInfoViewModel ViewModel) {
        // Only stores the reference; it sets no dirty bit and requests no rebind, so
        // hasPendingBindings is not affected.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((FundRegisterInfoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(FundRegisterInfoViewModel ViewModel, int fieldId) {
        // Only field id 0 sets bit 0x1; any other id returns false and leaves the flags unchanged.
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
        // Clearing the flags is the whole bind step, because no values are pushed into views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
