/*
 * Drives a step form from the viewmodel3 SolveNoViewModel. The input field shows and edits the
 * birth place flow, the title shows the education level name, and the subtitle shows the marital
 * status name. Clicks on the subtitle, title and submit button call the model's step and submit
 * methods. Three state flows are observed in slots 0 to 2; their emissions, setModel and
 * invalidateAll set bits that executeBindings takes, clears and uses to refresh only the selected
 * views. Text typed into the input flows back through mStepTextListener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.solveno.viewmodel3.SolveNoViewModel;
import kotlinx.coroutines.flow.MutableStateFlow;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.solveNo.data.ProductItem;
import ui.click.IndexedClickListener;

public class PichakStepBindingImpl extends ContentBaseBinding 
    implements IndexedClickListener.IndexClickHandler{

  
  /**
   * Views with no binding expression are found by id: lin_data goes to binding slot 5 and stepList
   * to slot 6. The root takes slot 0 and the four tagged views take slots 1 to 4.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put( R.id.lin_data, 5);
    sViewsWithIds.put( R.id.stepList, 6);
  }


  
  
  private final androidx.appcompat.widget.LinearLayoutCompat mRoot;


  /**
   * The listener indices match the onItemClick cases: 3 for the submit button, 2 for the title and
   * 1 for the subtitle.
   */
  private final View.OnClickListener mCallback3;


  private final View.OnClickListener mCallback1;


  private final View.OnClickListener mCallback2;


  /**
   * This is the reverse half of the two-way binding: each text change in inputEdit is written into
   * the birth place flow. That emission sets dirty bit 2 and schedules a rebind that writes the
   * same text back into inputEdit.
   */
  private InverseBindingListener mStepTextListener = new InverseBindingListener(){

        @Override
        public void onChange() {
            // TextView.inputEdit
            String _inputValue = TextViewBindingAdapter.getTextString(inputEdit);
            // viewModel != null
            SolveNoViewModel viewModel = model;
            // With no model or no birth place flow, the typed text is dropped.
            if (viewModel != null) {
                // Value of BirthPlace (TextValue)
                MutableStateFlow<String> textValue  = viewModel.getBirthPlace();
                if (textValue != null) {
                    textValue.setValue(_inputValue);
                }
            }
        }
    };
  /**
   * Dirty bits: 1 means marital status emitted, 2 birth place emitted, 4 education level emitted,
   * 8 the model was replaced, and 16 a full rebind.
   */
  private long mDirtyFlags = -1L;

  
  public PichakStepBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  private PichakStepBindingImpl(DataBindingComponent bindingComponent, View root,
         @NonNull Object[] bindings ) {
    // A local field count of 3 gives observed slots 0, 1 and 2, one for each of the three flows.
    super(bindingComponent, root, 3
        , (ir.drasaza.hamrahcard.ui.customview.CustomButton) bindings[4]
        , (ir.drasaza.hamrahcard.ui.customview.CustomEditText) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        );
    this.submitButton.setTag(null);
    this.inputEdit.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.mRoot = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    this.mRoot.setTag(null);
    setRootTag(root);
    // listeners
    mCallback3 = new ui.click.IndexedClickListener(this, 3);
    mCallback1 = new ui.click.IndexedClickListener(this, 1);
    mCallback2 = new ui.click.IndexedClickListener(this, 2);
    // The initial full rebind (bit 16) installs all listeners and the text watcher and fills every
    // view.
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
      mDirtyFlags = 16L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldID, Object object, int fieldID) {
    // The slots match the registrations in executeBindings: 0 is marital status, 1 birth place and
    // 2 education level.
    switch (localFieldID) {
      case 0 :
        return onChangeItemValue((MutableStateFlow<ProductItem>) object, fieldID);
      case 1 :
        return onChangeTextValue((MutableStateFlow<String>) object, fieldID);
      case 2 :
        return onChangeStepValue((MutableStateFlow<ProductItem>) object, fieldID);
    }
    return false;
  }
  private boolean onChangeItemValue(MutableStateFlow<ProductItem> ItemValue, int fieldID) {
    if (fieldID == 0) {
      synchronized(this) {
        mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTextValue(MutableStateFlow<String> TextValue, int fieldID) {
    if (fieldID == 0) {
      synchronized(this) {
        mDirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeStepValue(MutableStateFlow<ProductItem> StepValue, int fieldID) {
    if (fieldID == 0) {
      synchronized(this) {
        mDirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only variable id 9 is accepted, as the model; every other id returns false.
    if (9 == variableId) {
      setModel((SolveNoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable SolveNoViewModel Model) {
    this.model = Model;
    synchronized(this) {
      mDirtyFlags |= 8L;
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
    String itemName = null;
    String inputEditInputValue = null;
    String stepName = null;
    MutableStateFlow<ProductItem> step = null;
    ProductItem stepValue = null;
    SolveNoViewModel model = this.model;
    MutableStateFlow<ProductItem> item = null;
    ProductItem itemValue = null;
    MutableStateFlow<String> textText = null;

    // 0x1f is the union of all five bits, so any pending change enters this block; each inner mask
    // pairs one flow bit with bits 8 and 16.
    if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is bits 1, 8 and 16: marital status emitted, model replaced, or full rebind.
            // Example: a birth place edit leaves only bit 2, and 2 & 0x19 is 0, so this flow is
            // not re-read.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (model != null) {
                        // read model.maritalStatus
                        item = model.getMaritalStatus();
                    }
                // The registration runs even when item is null, so slot 0 follows whichever model
                // is current.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, item);

                if (item != null) {
                    // read model.maritalStatus.value
                    itemValue = item.getValue();
                }
                if (itemValue != null) {
                    // read model.maritalStatus.value.name
                    itemName = itemValue.getName();
                }
            }
            // 0x1a is bits 2, 8 and 16, which covers the birth place flow.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (model != null) {
                        // read model.birthPlace
                        textText = model.getBirthPlace();
                    }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, textText);

                if (textText != null) {
                    // read model.birthPlace.value
                    inputEditInputValue = textText.getValue();
                }
            }
            // 0x1c is bits 4, 8 and 16, which covers the education level flow.
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (model != null) {
                        // read model.educationLevel
                        step = model.getEducationLevel();
                    }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, step);

                if (step != null) {
                    // read model.educationLevel.value
                    stepValue = step.getValue();
                }
                if (stepValue != null) {
                    // read model.educationLevel.value.name
                    stepName = stepValue.getName();
                }
            }
    }
    // batch finished
    if ((dirtyFlags & 0x10L) != 0) {
        // Listeners and the text watcher are attached only on a full rebind. They read this.model
        // when an event fires, so replacing the model does not require rebinding them.
        this.submitButton.setOnClickListener(mCallback3);
        TextViewBindingAdapter.setTextWatcher(this.inputEdit, null, null, null, mStepTextListener);
        this.titleText.setOnClickListener(mCallback2);
        this.subtitleText.setOnClickListener(mCallback1);
    }
    // Each view is written under the same mask that read its value, so a null model gives null
    // text rather than a stale value.
    if ((dirtyFlags & 0x1aL) != 0) {
        TextViewBindingAdapter.setText(this.inputEdit, inputEditInputValue);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
        TextViewBindingAdapter.setText(this.titleText, stepName);
    }
    if ((dirtyFlags & 0x19L) != 0) {
        TextViewBindingAdapter.setText(this.subtitleText, itemName);
    }
  }
  // Listener Stub Implementations

  @Override
  public final void onItemClick(int index, View obj) {
    // An unknown index takes no action; each case reads this.model at click time and does nothing
    // if it is null.
    switch(index) {
      case 1: {
              // model != null
              SolveNoViewModel model = this.model;
              if (model != null) {
                model.goToMaritalStep();
              }
          break;
      }
      case 2: {
              // model != null
              SolveNoViewModel model = this.model;
              if (model != null) {
                model.goToEducationStep();
              }
          break;
      }
      case 3: {
              // model != null
              SolveNoViewModel model = this.model;
              if (model != null) {
                model.submit();
              }
          break;
      }
    }
  }
}
