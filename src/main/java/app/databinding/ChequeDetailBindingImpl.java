/*
 * Fills the title and subtitle from the product state flow of RegisterViewModel and forwards
 * action-button clicks to SolveNoViewModel. Setters and flow emissions set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the lock and redoes
 * only the work they select. Click handling goes through an IndexedClickListener that calls back
 * into onItemClick.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import androidx.databinding.adapters.TextViewBindingAdapter;
import kotlinx.coroutines.flow.MutableStateFlow;
import ui.click.IndexedClickListener;
import model.request.RegisterResult;
import register.RegisterViewModel;
import ui.solveno.SolveNoViewModel;

public class ChequeDetailBindingImpl extends ChequeDetailBinding 
    implements IndexedClickListener.IndexClickHandler{

  
  /**
   * No views are looked up by id, so all four binding slots are filled from tagged views.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = null;
  }


  
  
  private final androidx.constraintlayout.widget.ConstraintLayout mRoot;


  private final View.OnClickListener mCallback;

  /**
   * Dirty bits: 1 means the product flow emitted, 2 the reason view model changed, 4 the register
   * view model changed, and 8 a full rebind. The constructor's invalidateAll replaces the initial
   * all-ones value with 8.
   */
  private long mDirtyFlags = -1L;

  
  public ChequeDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private ChequeDetailBindingImpl(DataBindingComponent bindingComponent, View root,
         @NonNull Object[] bindings ) {
    // A local field count of 1 gives one observed slot, number 0, which holds the product state
    // flow.
    super(bindingComponent, root, 1
        , (ir.drasaza.hamrahcard.ui.customview.CustomButton) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    this.btnAction.setTag(null);
    this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mRoot.setTag(null);
    this.tvTitle.setTag(null);
    this.tvSubtitle.setTag(null);
    setRootTag(root);
    // listeners
    mCallback = new ui.click.IndexedClickListener(this, 1);
    // Scheduling a full rebind here makes the first executeBindings install the click listener and
    // fill both texts.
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

  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldID, Object object, int fieldID) {
    switch (localFieldID) {
      case 0 :
        // Slot 0 is the only observed slot, registered in executeBindings for the product flow;
        // any other slot id returns false.
        return onChangeViewModelValue((MutableStateFlow<RegisterResult.Details>) object, fieldID);
    }
    return false;
  }
  private boolean onChangeViewModelValue(MutableStateFlow<RegisterResult.Details> ViewModelValue, int fieldID) {
    // Field id 0 means the flow's value itself changed; only that marks the texts dirty.
    if (fieldID == 0) {
      synchronized(this) {
        mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Variable ids 9 and 8 map to the two view models; any other id returns false.
    if (9 == variableId) {
      setReasonViewModel((SolveNoViewModel) variable);
    }
    else if (8 == variableId) {
      setViewModel((RegisterViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable RegisterViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 4L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }
  @Override
  public void setReasonViewModel(@Nullable SolveNoViewModel ReasonViewModel) {
    this.reasonViewModel = ReasonViewModel;
    synchronized(this) {
      mDirtyFlags |= 2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }


  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String tvTitleInputValue = null;
    String tvSubtitleInputValue = null;
    MutableStateFlow<RegisterResult.Details> productItem = null;
    RegisterViewModel viewModel = this.viewModel;
    RegisterResult.Details viewModelValue = null;

    // Mask 0xd covers bits 1, 4 and 8, so the texts are refreshed when the flow emits, when the
    // register view model is replaced, or on a full rebind. Replacing only the reason view model
    // (bit 2) skips this block, because that model is read only at click time. Example:
    // setViewModel on a clean binding gives flags 4, and 4 & 0xd is 4.
    if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                // read viewModel.productState
                productItem = viewModel.getProductState();
            }
            // The registration runs even when productItem is null, so slot 0 always follows the
            // current view model's flow.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, productItem);

            if (productItem != null) {
                // read viewModel.productState.value
                viewModelValue = productItem.getValue();
            }
            // With no view model or no value, both strings stay null and the text views are given
            // null text.
            if (viewModelValue != null) {
                // the product's title and its description
                tvTitleInputValue = viewModelValue.getTitle();
                tvSubtitleInputValue = viewModelValue.getDescription();
            }
    }
    // batch finished
    if ((dirtyFlags & 0x8L) != 0) {
        // The listener is set only on a full rebind, because it never changes.
        this.btnAction.setOnClickListener(mCallback);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        TextViewBindingAdapter.setText(this.tvTitle, tvTitleInputValue);
        TextViewBindingAdapter.setText(this.tvSubtitle, tvSubtitleInputValue);
    }
  }
  // Listener Stub Implementations

  @Override
  public final void onItemClick(int index, View obj) {
    // reasonViewModel != null
    SolveNoViewModel reasonViewModel = this.reasonViewModel;
    // The index is ignored because only one listener, index 1, exists; with no reason view model
    // the click does nothing.
    if (reasonViewModel != null) {
      reasonViewModel.startVerification();
    }
  }
}
