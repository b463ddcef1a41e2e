/*
 * Connects the fund issue layout to FundIssueBaseBinding. mapBindings finds the root by its
 * binding tag and eighteen more views by id, and the constructor casts each array slot to the type
 * its base field expects. It keeps the dirty-flag protocol of data bindings, but executeBindings
 * writes no view, so a binding pass only clears the flags. The PaymentViewModel is accepted
 * through setVariable or setViewModel and stored; nothing on screen is derived from it in this
 * class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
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

import app.fund.issue.PaymentViewModel;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;
import ir.drasaza.hamrahcard.ui.customview.HintEditText;
import ir.drasaza.hamrahcard.ui.customview.PercentView;

public class FundIssueBindingImpl extends FundIssueBaseBinding {
  /**
   * Slots 1 to 18 are filled by id, while slot 0 is the root, which mapBindings finds from its
   * binding tag.
   */
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Starts with every bit set; the constructor replaces it with 2 through invalidateAll.
   */
  private long mDirtyFlags = -1L;

  static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_container, 1);
        sViewsWithIds.put(R.id.view, 2);
        sViewsWithIds.put(R.id.relativeLayout2, 3);
        sViewsWithIds.put(R.id.imgBack, 4);
        sViewsWithIds.put(R.id.textActivityTitle, 5);
        sViewsWithIds.put(R.id.llHeader, 6);
        sViewsWithIds.put(R.id.iv_fund_item, 7);
        sViewsWithIds.put(R.id.textTitle, 8);
        sViewsWithIds.put(R.id.more_details, 9);
        sViewsWithIds.put(R.id.percentView, 10);
        sViewsWithIds.put(R.id.llInfo, 11);
        sViewsWithIds.put(R.id.tvPricesByDate, 12);
        sViewsWithIds.put(R.id.tvIssuePricePerEach, 13);
        sViewsWithIds.put(R.id.tvDescription, 14);
        sViewsWithIds.put(R.id.editCount, 15);
        sViewsWithIds.put(R.id.editAmount, 16);
        sViewsWithIds.put(R.id.bottomContainer, 17);
        sViewsWithIds.put(R.id.btnIssue, 18);
  }

  public FundIssueBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 19 slots: the root at 0 plus the 18 ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
  }

  private FundIssueBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
        // Arguments follow the order of the base constructor, not the slot numbers; for example,
        // bottomContainer is passed first but lives in slot 17.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[17], (CustomButton) bindings[18], (HintEditText) bindings[16], (HintEditText) bindings[15], (AppCompatImageView) bindings[4], (AppCompatImageView) bindings[7], (LinearLayout) bindings[6], (CardView) bindings[11], (NestedScrollView) bindings[1], (LinearLayout) bindings[9], (PercentView) bindings[10], (RelativeLayout) bindings[3], (CustomTextView) bindings[5], (CustomTextView) bindings[8], (CustomTextView) bindings[14], (AppCompatTextView) bindings[13], (AppCompatTextView) bindings[12], (View) bindings[2]);
    this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
  }

  public void invalidateAll() {
        synchronized(this) {
            // Bit 2 marks a full rebind; here it only makes hasPendingBindings return true until
            // executeBindings clears it.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
        boolean handled = false;
        // Only variable id 9 is handled; the method returns false for any other id.
        if (9 == variableId) {
            setViewModel((PaymentViewModel) variable);
            handled = true;
        }
        return handled;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 : return this.onViewModelChanged((PaymentViewModel) object, fieldId);
        }
        return false;
  }

  private boolean onViewModelChanged(PaymentViewModel viewModel, int fieldId) {
    // Bit 0x1 is set when an observable registered in slot 0 reports field 0. setViewModel in this
    // class makes no registration, so the view model is not observed here.
    if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
  }

  public void setViewModel(@Nullable PaymentViewModel viewModel) {
        // Only stores the reference: it sets no dirty bit and requests no rebind.
        this.viewModel = viewModel;
  }

  @Override
  protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, so hasPendingBindings returns false again
            // without any view being touched.
            this.mDirtyFlags = 0L;
        }
  }

}
