/*
 * Keeps the agreement views in step with two StateFlows from a SolveNoViewModel. A bit mask
 * records what changed, and only the affected views are redrawn. Setters and flow callbacks set
 * bits under the object lock and ask for a rebind. executeBindings later takes and clears the mask
 * in one locked step and applies it. Bits 0x1 and 0x2 mark the confirmed flow and the result-state
 * flow, 0x4 marks a new view model and 0x8 a full invalidation, which is the only path that
 * attaches the click and checkbox listeners.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import app.solveno.SolveNoViewModel;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansBold;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import ui.click.IndexedClickListener;
import ui.click.IndexedClickListener.IndexClickHandler;

/**
 * Binds the agreement screen. The checkbox and a confirmed-flag StateFlow in
 * SolveNoViewModel are kept in step both ways. The button is enabled and restyled only
 * while that flag is true, and a button click submits the registration.
 */
public class AgreementBindingImpl extends ChequeActionBinding implements IndexClickHandler {
  /**
   * Maps layout ids that carry no binding tag to array slots 4 and 5, so mapBindings can still
   * hand those views to the constructor.
   */
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Created once in the constructor and attached to the checkbox on each full invalidation (bit
   * 0x8).
   */
  private InverseBindingListener checkListener;

  /**
   * Built with this binding as its handler; onItemClick ignores the index it receives and acts on
   * whatever view model is current at click time.
   */
  private final View.OnClickListener clickListener;

  /**
   * Starts with every bit set, but the constructor's invalidateAll call narrows it to 0x8 before
   * any binding pass runs.
   */
  private long mDirtyFlags = -1L;

  static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView2, 4);
        sViewsWithIds.put(R.id.linPriceInput, 5);
  }

  public AgreementBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a six-slot array. Slots 0 to 3 come from binding tags in the layout
        // (root, title, checkbox and button, as the casts below read them), and slots 4 and 5 come
        // from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private AgreementBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
        // Local field count 2 reserves observer slot 0 for the confirmed flow and slot 1 for the
        // result state, matching the ids passed to updateStateFlowRegistration and checked in
        // onFieldChange.
        super(bindingComponent, root, 2, (AppCompatButton) bindings[3], (CardView) bindings[4], (AppCompatCheckBox) bindings[2], (LinearLayout) bindings[5], (TextIranSansBold) bindings[1]);
        // Two-way binding: pushes the checkbox state back into the view model
        this.checkListener = new InverseBindingListener() {
      @Override
      public void onChange() {
            boolean checkboxVal = checkBox.isChecked();
            SolveNoViewModel listenerGet = listener;
            // With no view model or no flow, the user's change is stored nowhere and triggers no
            // rebind.
            if (listenerGet != null) {
                MutableStateFlow<Boolean> listenerGetConfirmedFlow = listenerGet.getConfirmedFlow();
                if (listenerGetConfirmedFlow != null) {
                    listenerGetConfirmedFlow.setValue(checkboxVal);
                }
            }
      }
    };
        // Clears the binding tags that mapBindings needed to find these views; once mapped, the
        // tags serve no further purpose.
        this.button.setTag(null);
        this.checkBox.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        this.clickListener = new IndexedClickListener(this, 1);
        // Sets bit 0x8 and schedules the first pass, which attaches the listeners and reads both
        // flows.
        invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
        // Reads the mask under the same lock its writers use, so a bit set from another thread is
        // seen.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
  }

  public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x8 alone already selects every branch in
            // executeBindings: both masks 0xd and 0xe include it.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
        boolean handled = false;
        // Only variable id 9 is accepted; any other id returns false so the caller knows it was
        // not handled here.
        if (9 == variableId) {
            setListener((SolveNoViewModel) variable);
            handled = true;
        }
        return handled;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot ids match the updateStateFlowRegistration calls: 0 is the confirmed flow and 1
            // is the result state.
            case 0 : return this.onCheckedChanged((MutableStateFlow<Boolean>) object, fieldId);
            case 1 : return this.onResultStateChanged((StateFlow<?>) object, fieldId);
        }
        return false;
  }

  private boolean onCheckedChanged(MutableStateFlow<Boolean> confirmedFlow, int fieldId) {
    // Field id 0 is the whole-value change that a flow emission reports. Only then is bit 0x1 set
    // and true returned, which makes ViewDataBinding schedule a rebind.
    if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
  }

  private boolean onResultStateChanged(StateFlow<?> resultState, int fieldId) {
    // Same pattern as onCheckedChanged, but it sets bit 0x2 for the result-state flow.
    if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
  }

  @Override
  public void setListener(@Nullable SolveNoViewModel Listener) {
        // The field is written before bit 0x4 is set, so a pass that sees the bit also sees the
        // new view model. Bit 0x4 falls in both 0xd and 0xe, so executeBindings re-registers both
        // flows from the new model.
        this.listener = Listener;
        synchronized(this) {
            this.mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
  }

  @Override
  protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the mask together means a change that arrives during this pass
            // sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SolveNoViewModel listener = this.listener;
        boolean checkedValue = false;
        String contractText = null;
        Drawable buttonBackgroundDrawable;
        if ((dirtyFlags & 0xfL) != 0L) {
            // 0xd is 0x1|0x4|0x8, so the confirmed flow is reread when it emitted, when the view
            // model changed, or when everything was invalidated.
            long confirmedDirtyFlags = dirtyFlags & 0xdL;
            if (confirmedDirtyFlags != 0L) {
                MutableStateFlow<Boolean> listenerConfirmedFlow;
                if (listener != null) {
                    listenerConfirmedFlow = listener.getConfirmedFlow();
                } else {
                    listenerConfirmedFlow = null;
                }
                // Re-registering slot 0 replaces any earlier flow, so emissions from a previous
                // view model stop reaching this binding; a null flow just clears the slot.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, listenerConfirmedFlow);
                // safeUnbox turns a missing view model, flow or value into false, leaving the
                // checkbox unchecked and the button disabled and gray.
                checkedValue = ViewDataBinding.safeUnbox(listenerConfirmedFlow != null ? listenerConfirmedFlow.getValue() : null);
                if (confirmedDirtyFlags != 0L) {
                    if (checkedValue) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
                // Example: a value of true picks button_bg_dark, while false or a missing value
                // picks button_bg_gray.
                buttonBackgroundDrawable = AppCompatResources.getDrawable(this.button.getContext(), checkedValue ? R.drawable.button_bg_dark : R.drawable.button_bg_gray);
            } else {
                buttonBackgroundDrawable = null;
            }
            // 0xe is 0x2|0x4|0x8, the triggers for rereading the result state.
            if ((dirtyFlags & 0xeL) != 0L) {
                StateFlow<?> listenerResultState;
                if (listener != null) {
                    listenerResultState = listener.getResultState();
                } else {
                    listenerResultState = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, listenerResultState);
                // The cast below expects the flow to hold a String. With no view model or flow,
                // contractText stays null and the title is cleared.
                if (listenerResultState != null) {
                    // the contract's text as the Contracts call answers it
                    contractText = (String) listenerResultState.getValue();
                }
            }
        } else {
            buttonBackgroundDrawable = null;
        }
        // Background, enabled state and checked state are all written from one value, so the
        // button is active only while the checkbox shows checked.
        // CompoundButtonBindingAdapter.setChecked skips the call when the state already matches,
        // which stops the user's own tap from looping back through the inverse listener.
        if ((dirtyFlags & 0xdL) != 0L) {
            ViewBindingAdapter.setBackground(this.button, buttonBackgroundDrawable);
            this.button.setEnabled(checkedValue);
            CompoundButtonBindingAdapter.setChecked(this.checkBox, checkedValue);
        }
        if ((dirtyFlags & 8L) != 0L) {
            // Attached only on full invalidation, because neither listener depends on which view
            // model is bound: both read this.listener when the event fires.
            this.button.setOnClickListener(clickListener);
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkListener);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            // Uses the same 0xe triggers as the read above, so the title is rewritten whenever a
            // different view model is set.
            TextViewBindingAdapter.setText(this.titleText, contractText);
        }
  }

  @Override
  public final void onItemClick(int position, View v) {
            // The view model is read at click time; a click before setListener, or after it is set
            // to null, does nothing.
            SolveNoViewModel listener = this.listener;
            if (listener != null) {
                listener.submitRegistration();
            }
  }

}
