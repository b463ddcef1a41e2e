/*
 * Binds a view model's four selection flows to five text fields and a button. executeBindings
 * re-registers each flow under its local id and shows the name of the ProductItem it holds.
 * onFieldChange turns later emissions into dirty bits, and setViewModel marks all four flows for
 * refresh. The dirty bits live in one long, and every access to it synchronizes on the binding.
 * Each tap goes through IndexedClickListener to onItemClick, which calls a picker method on the
 * model while one is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.click.IndexedClickListener;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.solveNo.data.ProductItem;

/**
 * Binds a belbera.SolveNoViewModel. Four flows are observed; each field shows the name of its pick (the
 * province, city, branch and applicant). Six click targets are routed through onItemClick by index.
 */
public class StepListBinding extends StepListBaseBinding implements IndexedClickListener.IndexClickHandler {
    /**
     * Only slots 7 and 8 come from view ids; slots 0 to 6 are the root and the bound views, found
     * through their tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.lin_data, 7);
        sViewsWithIds.put(R.id.stepList, 8);
    }

    // views
    private final androidx.appcompat.widget.LinearLayoutCompat linearLayoutData2;

    /**
     * 0x1 is branch selection, 0x2 residents flow, 0x4 applicant selection, 0x8 states flow, 0x10
     * a new view model and 0x20 everything. The -1 holds until invalidateAll in the constructor
     * sets 0x20.
     */
    private long dirtyFlags = -1;

    // listeners
    private final View.OnClickListener onClickListenerE;
    private final View.OnClickListener onClickListenerC;
    private final View.OnClickListener onClickListenerD;
    private final View.OnClickListener onClickListenerF;
    private final View.OnClickListener onClickListenerB;
    private final View.OnClickListener onClickListenerA;

    public StepListBinding(DataBindingComponent bindingComponent, View view) {
        // 9 slots, for indices 0 to 8.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, null, sViewsWithIds));
    }

    private StepListBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // 4 observed fields, one for each flow at local ids 0 to 3.
        super(bindingComponent, view, 4
                , (ir.drasaza.hamrahcard.ui.customview.CustomButton) bindings[6]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        );
        // Clears the tags mapBindings used to find the bound views.
        this.btnAction.setTag(null);
        this.tvFieldOne.setTag(null);
        this.tvFieldTwo.setTag(null);
        this.tvFieldThree.setTag(null);
        this.tvFieldFour.setTag(null);
        this.tvFieldFive.setTag(null);
        this.linearLayoutData2 = ((androidx.appcompat.widget.LinearLayoutCompat) bindings[0]);
        this.linearLayoutData2.setTag(null);

        this.setRootTag(view);
        // Each index is the sourceId that onItemClick gets: 1 tvFieldFour, 2 tvFieldThree, 3
        // tvFieldTwo, 4 tvFieldOne, 5 tvFieldFive, 6 btnAction.
        this.onClickListenerE = new IndexedClickListener(this, 5);
        this.onClickListenerC = new IndexedClickListener(this, 3);
        this.onClickListenerD = new IndexedClickListener(this, 2);
        this.onClickListenerF = new IndexedClickListener(this, 6);
        this.onClickListenerB = new IndexedClickListener(this, 4);
        this.onClickListenerA = new IndexedClickListener(this, 1);
        // Runs after the listeners exist, since the first pass, run with 0x20, attaches them.
        invalidateAll();

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow executeBindings: 0 branch selection, 1 residents, 2 applicant
        // selection, 3 states. The handler names do not match this order.
        switch (localFieldId) {
            case 0:
                return onChangeValueA((MutableStateFlow) object, fieldId);
            case 1:
                return onChangeFlagB((StateFlow) object, fieldId);
            case 2:
                return onChangeValueB((MutableStateFlow) object, fieldId);
            case 3:
                return onChangeFlagA((StateFlow) object, fieldId);
        }
        return false;
    }

    private boolean onChangeValueA(MutableStateFlow valueA, int fieldId) {
        // Branch selection, bit 0x1. Only fieldId 0 sets a bit; other values return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagA(StateFlow flagA, int fieldId) {
        // States flow, bit 0x8.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagB(StateFlow flagB, int fieldId) {
        // Residents flow, bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeValueB(MutableStateFlow valueB, int fieldId) {
        // Applicant selection, bit 0x4.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 9 is accepted; any other id returns false and changes nothing.
        if (9 == variableId) {
            setViewModel(
                    (belbera.SolveNoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and zeroed under the lock, so bits set by an emission during this
        // pass survive for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        belbera.SolveNoViewModel viewModel = this.viewModel;
        java.lang.String observableValueName = null;
        java.lang.String branchName = null;
        java.lang.String provinceName = null;
        java.lang.String cityName = null;

        // 0x3f matches any bit. Each block below needs its own flow bit, 0x10 or 0x20. Example:
        // the states flow emits, onChangeFlagA sets 0x8, and only the 0x38 block runs, refreshing
        // tvFieldThree alone.
        if ((dirtyFlags & (0x3fL)) != 0) {
            if ((dirtyFlags & (0x31L)) != 0) {
                MutableStateFlow bankBranchSelection = null;
                if (viewModel != null) {
                    bankBranchSelection = viewModel.getBankBranchSelection();
                }
                // Points local id 0 at the current flow, or clears it when null, so emissions from
                // a new view model's flow reach onFieldChange.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, bankBranchSelection);

                // A missing flow or a null value leaves the name null, which clears the field. A
                // non-null value must be a ProductItem, or the cast throws.
                if (bankBranchSelection != null && bankBranchSelection.getValue() != null) {
                    branchName = ((ProductItem) bankBranchSelection.getValue()).getName();
                }
            }

            if ((dirtyFlags & (0x32L)) != 0) {
                StateFlow residentsFlow = null;
                if (viewModel != null) {
                    residentsFlow = viewModel.getResidentsFlow();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, residentsFlow);

                if (residentsFlow != null && residentsFlow.getValue() != null) {
                    provinceName = ((ProductItem) residentsFlow.getValue()).getName();
                }
            }

            if ((dirtyFlags & (0x34L)) != 0) {
                MutableStateFlow applicantSelection = null;
                if (viewModel != null) {
                    applicantSelection = viewModel.getApplicantSelection();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, applicantSelection);

                // Same result as the other blocks in two steps: a null selection leaves the name
                // null.
                ProductItem appObservableValue = null;
                if (applicantSelection != null) {
                    appObservableValue = ((ProductItem) applicantSelection.getValue());
                }


                if (appObservableValue != null) {
                    observableValueName = appObservableValue.getName();
                }
            }

            if ((dirtyFlags & (0x38L)) != 0) {
                StateFlow statesFlow = null;
                if (viewModel != null) {
                    statesFlow = viewModel.getStatesFlow();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, statesFlow);

                if (statesFlow != null && statesFlow.getValue() != null) {
                    cityName = ((ProductItem) statesFlow.getValue()).getName();
                }
            }
        }
        // Listeners are attached only on a full invalidate. They read viewModel when tapped, so a
        // new view model needs no reattachment.
        if ((dirtyFlags & (0x20L)) != 0) {
            this.btnAction.setOnClickListener(this.onClickListenerF);
            this.tvFieldOne.setOnClickListener(this.onClickListenerB);
            this.tvFieldTwo.setOnClickListener(this.onClickListenerC);
            this.tvFieldThree.setOnClickListener(this.onClickListenerD);
            this.tvFieldFour.setOnClickListener(this.onClickListenerA);
            this.tvFieldFive.setOnClickListener(this.onClickListenerE);
        }
        // Each field shows what its picker picks: tvFieldOne and tvFieldTwo the province,
        // tvFieldThree the city, tvFieldFour the branch.
        if ((dirtyFlags & (0x31L)) != 0) {
            TextViewBindingAdapter.setText(this.tvFieldFour, branchName);
        }
        if ((dirtyFlags & (0x38L)) != 0) {
            TextViewBindingAdapter.setText(this.tvFieldThree, cityName);
        }
        // Both fields show the same residents name, and both call onStatePickerOpened when tapped.
        if ((dirtyFlags & (0x32L)) != 0) {
            TextViewBindingAdapter.setText(this.tvFieldOne, provinceName);
            TextViewBindingAdapter.setText(this.tvFieldTwo, provinceName);
        }
        if ((dirtyFlags & (0x34L)) != 0) {
            TextViewBindingAdapter.setText(this.tvFieldFive, observableValueName);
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

    /**
     * Overwrites the bits rather than OR-ing them. Pending flow bits are still covered, because
     * every mask includes 0x20.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(
            belbera.SolveNoViewModel viewModel) {
        // Stores the model without registering it, since only its flows are observed. 0x10 makes
        // the next pass re-register all four flows and refresh every field.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        boolean viewModelJavaLangObjectNull = false;
        belbera.SolveNoViewModel viewModel = this.viewModel;


        // Every branch skips the call while no view model is set. Sources 3 and 4 both call
        // onStatePickerOpened.
        switch (sourceId) {
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCityPickerOpened();
                }
            }
            break;
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onStatePickerOpened();
                }
            }
            break;
            case 4: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onStatePickerOpened();
                }
            }
            break;
            case 5: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onResidentPickerOpened();
                }
            }
            break;
            // Source 6 comes from btnAction.
            case 6: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSelfSelectionInvalid();
                }
            }
            break;
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onBankSelected();
                }
            }
            break;
        }
    }
}
