/*
 * Binds a two-tab account form to three view models. The account model decides which tab looks
 * selected and which section is shown. The transfer model supplies two editable texts and two
 * selected-item labels, and the cvv model supplies three more labels. Eight StateFlows are local
 * fields, and each emission sets one low bit. A new model sets 0x100, 0x200 or 0x400, and 0x800
 * means everything. executeBindings reads again only the flows whose bits changed and writes their
 * views. Two text watchers push typed text back into the transfer flows.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.click.IndexedClickListener;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.solveNo.data.ProductItem;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import app.solveno.viewmodel.AccountToggleViewModel;
import app.solveno.viewmodel.SolveNoViewModel;
import app.solveno.viewmodel.SolveNoViewModel2;
import androidx.appcompat.content.res.AppCompatResources;

public class TransferAccountBinding extends AbstractAccountBinding implements IndexedClickListener.IndexClickHandler {

    /**
     * Null because every view in this layout carries a binding tag, so mapBindings places all of
     * them by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * firstTitleText and secondTitleText work as a pair of tabs. executeBindings swaps their
     * background and text colour from isExpanded, and tapping them sets expanded to false or true.
     */
    @NonNull
    private final AppCompatTextView firstTitleText;
    @NonNull
    private final AppCompatTextView secondTitleText;
    /**
     * Visible only while isExpanded is true; secondaryLayout below always gets the opposite
     * visibility.
     */
    @NonNull
    private final LinearLayoutCompat expandableLayout;
    /**
     * detailText1 and detailText2 show the names of the transfer model's selected state and
     * selected city; tapping them goes to the previous or the next step.
     */
    @NonNull
    private final AppCompatTextView detailText1;
    @NonNull
    private final AppCompatTextView detailText2;
    /**
     * This pay button is separate from confirmButton; its listener index 5 calls showError on the
     * transfer model.
     */
    @NonNull
    private final AppCompatButton payButton;
    /**
     * Visible exactly when expandableLayout is hidden, that is while isExpanded is false.
     */
    @NonNull
    private final LinearLayoutCompat secondaryLayout;
    // listeners
    private final View.OnClickListener callback9;
    /**
     * Each listener carries the index that onItemClick switches on. The order of declaration here
     * differs from index order, but only the index decides the action.
     */
    private final View.OnClickListener callback5;
    private final View.OnClickListener callback6;
    private final View.OnClickListener callback2;
    private final View.OnClickListener callback1;
    private final View.OnClickListener callback7;
    private final View.OnClickListener callback3;
    private final View.OnClickListener callback8;
    private final View.OnClickListener callback4;
    /**
     * Installed on firstInput during the first full pass. After each edit it writes the text into
     * the transfer model's loading flow, but only when both the model and the flow are non-null.
     * Otherwise the typed text stays only in the view.
     */
    private InverseBindingListener firstInputWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of firstInput.setText: the typed text goes back to transferViewModel.getLoadingFlow()
            String labelValue = TextViewBindingAdapter.getTextString(firstInput);
            MutableStateFlow firstInputValue = null;
            boolean viewModelJavaLangObjectNull = false;
            boolean androidDatabindingViewDataBindingVariableTransferViewModelBooleanTrue = false;
            SolveNoViewModel transferViewModel = TransferAccountBinding.this.transferViewModel;


            androidDatabindingViewDataBindingVariableTransferViewModelBooleanTrue = (transferViewModel) != (null);
            if (androidDatabindingViewDataBindingVariableTransferViewModelBooleanTrue) {

                // Writing this flow fires local field 7, so the next rebind sets the same text
                // back into firstInput. TextViewBindingAdapter.setText skips the write when the
                // text is unchanged, which stops a loop.
                firstInputValue = transferViewModel.getLoadingFlow();

                viewModelJavaLangObjectNull = (firstInputValue) != (null);
                if (viewModelJavaLangObjectNull) {
                    firstInputValue.setValue(labelValue);
                }
            }
        }
    };
    /**
     * Same pattern for secondInput, feeding getErrorFlow. executeBindings reads that flow back
     * under bit 0x1 to set secondInput's text.
     */
    private InverseBindingListener secondInputWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of secondInput.setText: the typed text goes back to transferViewModel.getErrorFlow()
            String labelValue = TextViewBindingAdapter.getTextString(secondInput);
            MutableStateFlow secondInputValue = null;
            boolean viewModelJavaLangObjectNull = false;
            boolean androidDatabindingViewDataBindingVariableTransferViewModelBooleanTrue = false;
            SolveNoViewModel transferViewModel = TransferAccountBinding.this.transferViewModel;


            androidDatabindingViewDataBindingVariableTransferViewModelBooleanTrue = (transferViewModel) != (null);
            if (androidDatabindingViewDataBindingVariableTransferViewModelBooleanTrue) {

                // Null at either step drops the edit silently; there is no buffering until a model
                // arrives.
                secondInputValue = transferViewModel.getErrorFlow();

                viewModelJavaLangObjectNull = (secondInputValue) != (null);
                if (viewModelJavaLangObjectNull) {
                    secondInputValue.setValue(labelValue);
                }
            }
        }
    };

    /**
     * Bits 0x1 to 0x80 are local fields 0 to 7, 0x100 is the transfer model, 0x200 the cvv model,
     * 0x400 the account model and 0x800 everything. The value starts at -1 until the constructor
     * sets exactly 0x800.
     */
    private long dirtyFlags = -1;

    public TransferAccountBinding(DataBindingComponent bindingComponent, View root) {
        // 15 slots: the root at 0 and fourteen tagged views at 1 to 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private TransferAccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 local fields, one for each observed StateFlow. Slots 6, 7 and 10 to 14 go to the
        // superclass views; the others are kept in this class.
        super(bindingComponent, root, 8, (AppCompatButton) bindings[14], (CustomEditText) bindings[6],
                (AppCompatTextView) bindings[13], (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[11],
                (AppCompatTextView) bindings[10], (CustomEditText) bindings[7]);
        // Tags were only markers for mapBindings; clearing them leaves each view's tag free.
        this.confirmButton.setTag(null);
        this.firstInput.setTag(null);
        this.valueText1.setTag(null);
        this.valueText2.setTag(null);
        this.valueText3.setTag(null);
        this.valueText4.setTag(null);
        this.secondInput.setTag(null);
        rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        firstTitleText = (AppCompatTextView) bindings[1];
        this.firstTitleText.setTag(null);
        secondTitleText = (AppCompatTextView) bindings[2];
        this.secondTitleText.setTag(null);
        expandableLayout = (LinearLayoutCompat) bindings[3];
        this.expandableLayout.setTag(null);
        detailText1 = (AppCompatTextView) bindings[4];
        this.detailText1.setTag(null);
        detailText2 = (AppCompatTextView) bindings[5];
        this.detailText2.setTag(null);
        payButton = (AppCompatButton) bindings[8];
        this.payButton.setTag(null);
        secondaryLayout = (LinearLayoutCompat) bindings[9];
        this.secondaryLayout.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view.
        setRootTag(root);
        // listeners
        callback9 = new IndexedClickListener(this, 9);
        callback5 = new IndexedClickListener(this, 5);
        callback6 = new IndexedClickListener(this, 6);
        callback2 = new IndexedClickListener(this, 2);
        callback1 = new IndexedClickListener(this, 1);
        callback7 = new IndexedClickListener(this, 7);
        callback3 = new IndexedClickListener(this, 3);
        callback8 = new IndexedClickListener(this, 8);
        callback4 = new IndexedClickListener(this, 4);
        // Schedules the first full pass, which installs every listener and watcher and subscribes
        // to all eight flows.
        invalidateAll();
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable ids 10, 11 and 9 map to the transfer, cvv and account models. Any other id is
        // refused with false.
        if (10 == variableId) {
            setTransferViewModel((SolveNoViewModel) variable);
        } else if (11 == variableId) {
            setCvvViewModel((SolveNoViewModel2) variable);
        } else if (9 == variableId) {
            setAccountViewModel((AccountToggleViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAccountViewModel(@Nullable AccountToggleViewModel ViewModel) {
        this.accountViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x400 appears only in mask 0xc02, so a new account model refreshes the tab
            // styling and section visibility but no text.
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setTransferViewModel(@Nullable SolveNoViewModel ViewModel) {
        this.transferViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x100 is in masks 0x901, 0x908, 0x920 and 0x980, so all four transfer-model
            // flows are read and registered again.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setCvvViewModel(@Nullable SolveNoViewModel2 ViewModel) {
        this.cvvViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x200 is in masks 0xa04, 0xa10 and 0xa40, which cover the three cvv-model flows.
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x800 is part of every mask in executeBindings, so it alone forces a full pass,
            // including the listener setup.
            dirtyFlags = 0x800L;
        }
        requestRebind();
    }

    private boolean onChangeLabelValue(MutableStateFlow labelValue, int fieldId) {
        // Local field 0, registered from transferViewModel.getErrorFlow(), maps to bit 0x1. Like
        // every handler below, it treats only fieldId 0, the flow value, as a change.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x01L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeSelectedCityFlow(StateFlow selectedCityFlow, int fieldId) {
        // Local field 1, registered from accountViewModel.getIsExpanded(), maps to bit 0x2, which
        // is part of mask 0xc02.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x02L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeSelectedStateFlow(StateFlow selectedStateFlow, int fieldId) {
        // Local field 2, registered from cvvViewModel.getSelectedCity(), maps to bit 0x4, which is
        // part of mask 0xa04.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeIsExpanded(StateFlow isExpanded, int fieldId) {
        // Local field 3, registered from transferViewModel.getSelectedStateFlow(), maps to bit
        // 0x8, which is part of mask 0x908.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeLoadingFlow(StateFlow loadingFlow, int fieldId) {
        // Local field 4, registered from cvvViewModel.getStateQueryFlow(), maps to bit 0x10, which
        // is part of mask 0xa10.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeCityQueryFlow(StateFlow cityQueryFlow, int fieldId) {
        // Local field 6, registered from cvvViewModel.getSelectedState(), maps to bit 0x40, which
        // is part of mask 0xa40.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeSelectedCity(StateFlow selectedCity, int fieldId) {
        // Local field 5, registered from transferViewModel.getSelectedCityFlow(), maps to bit
        // 0x20, which is part of mask 0x920.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeStateQueryFlow(MutableStateFlow stateQueryFlow, int fieldId) {
        // Local field 7, registered from transferViewModel.getLoadingFlow(), maps to bit 0x80,
        // which is part of mask 0x980.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id must lead to the bit that the matching registration block in
        // executeBindings tests. Keeping index, bit and mask in step is what makes an emission
        // refresh the right view.
        switch (localFieldId) {
            case 0:
                return onChangeLabelValue((MutableStateFlow) object, fieldId);
            case 1:
                return onChangeSelectedCityFlow((StateFlow) object, fieldId);
            case 2:
                return onChangeSelectedStateFlow((StateFlow) object, fieldId);
            case 3:
                return onChangeIsExpanded((StateFlow) object, fieldId);
            case 4:
                return onChangeLoadingFlow((StateFlow) object, fieldId);
            case 5:
                return onChangeSelectedCity((StateFlow) object, fieldId);
            case 6:
                return onChangeCityQueryFlow((StateFlow) object, fieldId);
            case 7:
                return onChangeStateQueryFlow((MutableStateFlow) object, fieldId);
        }
        return false;
    }

    @Override
    public final void onItemClick(int sourceViewId, View view ) {
        // Indices 1 and 2 are the two title tabs. Indices 3 to 5 are detailText1, detailText2 and
        // payButton, all handled by the transfer model. Indices 6 to 8 are valueText4, valueText3
        // and valueText2, and 9 is confirmButton, all handled by the cvv model. A null model turns
        // the tap into a no-op.
        switch(sourceViewId) {
            case 1: {
                AccountToggleViewModel ViewModel = accountViewModel;
                if (ViewModel != null)
                    ViewModel.setExpanded(false);
            }

            break;
            case 2: {
                AccountToggleViewModel ViewModel = accountViewModel;
                if (ViewModel != null)
                    ViewModel.setExpanded(true);
            }

            break;
            case 3: {
                SolveNoViewModel ViewModel = transferViewModel;
                if (ViewModel != null)
                    ViewModel.goToPreviousStep();
            }

            break;
            case 4: {
                SolveNoViewModel ViewModel = transferViewModel;
                if (ViewModel != null)
                    ViewModel.goToNextStep();
            }

            break;
            case 5: {
                SolveNoViewModel ViewModel = transferViewModel;
                if (ViewModel != null)
                    ViewModel.showError();
            }

            break;
            case 6: {
                SolveNoViewModel2 ViewModel = cvvViewModel;
                if (ViewModel != null)
                    ViewModel.proceedToState();
            }

            break;
            case 7: {
                SolveNoViewModel2 ViewModel = cvvViewModel;
                if (ViewModel != null)
                    ViewModel.proceedToCity();
            }

            break;
            case 8: {
                SolveNoViewModel2 ViewModel = cvvViewModel;
                if (ViewModel != null)
                    ViewModel.proceedToBankBranch();
            }

            break;
            case 9: {
                SolveNoViewModel2 ViewModel = cvvViewModel;
                if (ViewModel != null)
                    ViewModel.submitResult();
            }

            break;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock lets changes made during this pass set new bits
            // and trigger another rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SolveNoViewModel transferViewModel = this.transferViewModel;
        SolveNoViewModel2 cvvViewModel = this.cvvViewModel;
        AccountToggleViewModel accountViewModel = this.accountViewModel;
        String labelValueGetValue = null;
        String labelValueGetValue1 = null;
        String provinceName = null;
        String cityName = null;
        String branchName = null;
        String stateName = null;
        String selectedCityName = null;
        MutableStateFlow labelValue = null;
        MutableStateFlow loadingFlow = null;
        StateFlow selectedStateFlow = null;
        StateFlow selectedCityFlow = null;
        StateFlow cvvViewModelSelectedCity = null;
        StateFlow cvvViewModelStateQueryFlow = null;
        StateFlow cvvViewModelSelectedState = null;
        StateFlow isExpanded = null;
        boolean isExpandedGetValue = false;
        Drawable firstTitleBackground = null;
        Drawable secondTitleBackground = null;
        int firstTitleColor = 0;
        int secondTitleColor = 0;
        int expandableLayoutVisibility = 0;
        int secondaryLayoutVisibility = 0;

        // 0x9a9 = 0x800 | 0x100 | 0x80 | 0x20 | 0x8 | 0x1, that is every input of the
        // transfer-model block.
        if ((dirtyFlags & 0x9a9L) != 0) {
            // 0x901 matches everything, the transfer model or local field 0. For example, a new
            // transfer model (0x100) matches all four sub-masks, so every transfer flow is read
            // again.
            if ((dirtyFlags & 0x901L) != 0) {
                if (transferViewModel != null) {
                    // read transferViewModel.getErrorFlow()
                    labelValue = transferViewModel.getErrorFlow();
                }
                // With a null model this registers null, which ends the earlier subscription for
                // field 0.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, labelValue);


                if (labelValue != null) {
                    labelValueGetValue = (String) labelValue.getValue();
                }
            }
            if ((dirtyFlags & 0x908L) != 0) {
                if (transferViewModel != null) {
                    // read transferViewModel.getSelectedStateFlow()
                    selectedStateFlow = transferViewModel.getSelectedStateFlow();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, selectedStateFlow);


                // A null flow or a null selected item leaves stateName null, so detailText1 is
                // cleared.
                if (selectedStateFlow != null && selectedStateFlow.getValue() != null) {
                    stateName = ((ProductItem) selectedStateFlow.getValue()).getName();
                }
            }
            if ((dirtyFlags & 0x920L) != 0) {
                if (transferViewModel != null) {
                    // read transferViewModel.getSelectedCityFlow()
                    selectedCityFlow = transferViewModel.getSelectedCityFlow();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, selectedCityFlow);


                if (selectedCityFlow != null && selectedCityFlow.getValue() != null) {
                    selectedCityName = ((ProductItem) selectedCityFlow.getValue()).getName();
                }
            }
            if ((dirtyFlags & 0x980L) != 0) {
                if (transferViewModel != null) {
                    // read transferViewModel.getLoadingFlow()
                    loadingFlow = transferViewModel.getLoadingFlow();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 7, loadingFlow);


                if (loadingFlow != null) {
                    labelValueGetValue1 = (String) loadingFlow.getValue();
                }
            }
        }
        // 0xa54 = 0x800 | 0x200 | 0x40 | 0x10 | 0x4, the inputs of the cvv-model block.
        if ((dirtyFlags & 0xa54L) != 0) {
            if ((dirtyFlags & 0xa04L) != 0) {
                if (cvvViewModel != null) {
                    // read cvvViewModel.getSelectedCity()
                    cvvViewModelSelectedCity = cvvViewModel.getSelectedCity();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, cvvViewModelSelectedCity);


                if (cvvViewModelSelectedCity != null && cvvViewModelSelectedCity.getValue() != null) {
                    cityName = ((ProductItem) cvvViewModelSelectedCity.getValue()).getName();
                }
            }
            if ((dirtyFlags & 0xa10L) != 0) {
                if (cvvViewModel != null) {
                    // read cvvViewModel.getStateQueryFlow()
                    cvvViewModelStateQueryFlow = cvvViewModel.getStateQueryFlow();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, cvvViewModelStateQueryFlow);


                // branchName is shown in both valueText1 and valueText2 below.
                if (cvvViewModelStateQueryFlow != null && cvvViewModelStateQueryFlow.getValue() != null) {
                    branchName = ((ProductItem) cvvViewModelStateQueryFlow.getValue()).getName();
                }
            }
            if ((dirtyFlags & 0xa40L) != 0) {
                if (cvvViewModel != null) {
                    // read cvvViewModel.getSelectedState()
                    cvvViewModelSelectedState = cvvViewModel.getSelectedState();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, cvvViewModelSelectedState);


                if (cvvViewModelSelectedState != null && cvvViewModelSelectedState.getValue() != null) {
                    provinceName = ((ProductItem) cvvViewModelSelectedState.getValue()).getName();
                }
            }
        }
        // 0xc02 matches everything, the account model or local field 1 (isExpanded).
        if ((dirtyFlags & 0xc02L) != 0) {
            if (accountViewModel != null) {
                // read accountViewModel.getIsExpanded()
                isExpanded = accountViewModel.getIsExpanded();
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, isExpanded);


            if (isExpanded != null) {
                // A null model, flow or value unboxes to false, which gives the collapsed look.
                // The first tab gets the dark background and white text, the second tab no
                // background and black text, and only secondaryLayout is visible.
                isExpandedGetValue = ViewDataBinding.safeUnbox((Boolean) isExpanded.getValue());
            }

            if((dirtyFlags & 0xc02L) != 0) {
                if(isExpandedGetValue) {
                        dirtyFlags |= 0xaaa000L;
                }
                else {
                        dirtyFlags |= 0x555000L;
                }
            }


                // isExpanded ? null : @drawable/button_bg_dark
                firstTitleBackground = ((isExpandedGetValue) ? (null) : (AppCompatResources.getDrawable(firstTitleText.getContext(), R.drawable.button_bg_dark)));
                // isExpanded ? @color/white : @color/colorBlack
                secondTitleColor = getColorFromResource(secondTitleText, isExpandedGetValue ? R.color.white : R.color.colorBlack);
                // isExpanded ? View.VISIBLE : View.GONE
                expandableLayoutVisibility = ((isExpandedGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // isExpanded ? @color/colorBlack : @color/white
                firstTitleColor = getColorFromResource(firstTitleText, isExpandedGetValue ? R.color.colorBlack : R.color.white);
                // isExpanded ? View.GONE : View.VISIBLE
                secondaryLayoutVisibility = ((isExpandedGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // isExpanded ? @drawable/button_bg_dark : null
                secondTitleBackground = ((isExpandedGetValue) ? (AppCompatResources.getDrawable(secondTitleText.getContext(), R.drawable.button_bg_dark)) : (null));
        }
        // Listeners and watchers are set only on a full pass; later passes leave them in place.
        if ((dirtyFlags & 0x800L) != 0) {

            this.confirmButton.setOnClickListener(callback9);
            // The watcher's onChange runs after each text change; the three null arguments mean no
            // before, on or after callbacks.
            TextViewBindingAdapter.setTextWatcher(this.firstInput, null, null, null, firstInputWatcher);
            this.valueText2.setOnClickListener(callback8);
            this.valueText3.setOnClickListener(callback7);
            this.valueText4.setOnClickListener(callback6);
            TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, secondInputWatcher);
            this.firstTitleText.setOnClickListener(callback1);
            this.secondTitleText.setOnClickListener(callback2);
            this.detailText1.setOnClickListener(callback3);
            this.detailText2.setOnClickListener(callback4);
            this.payButton.setOnClickListener(callback5);
        }
        // firstInput shows the loading flow's text, the same flow its watcher writes to.
        if ((dirtyFlags & 0x980L) != 0) {

            TextViewBindingAdapter.setText(this.firstInput, labelValueGetValue1);
        }
        if ((dirtyFlags & 0xa10L) != 0) {

            // valueText1 has no click listener, while valueText2 shares the text and forwards taps
            // as index 8.
            TextViewBindingAdapter.setText(this.valueText1, branchName);
            TextViewBindingAdapter.setText(this.valueText2, branchName);
        }
        if ((dirtyFlags & 0xa04L) != 0) {

            TextViewBindingAdapter.setText(this.valueText3, cityName);
        }
        if ((dirtyFlags & 0xa40L) != 0) {

            TextViewBindingAdapter.setText(this.valueText4, provinceName);
        }
        // secondInput shows the error flow, the same flow its watcher writes to.
        if ((dirtyFlags & 0x901L) != 0) {

            TextViewBindingAdapter.setText(this.secondInput, labelValueGetValue);
        }
        // All six tab and section properties are applied together from one isExpanded value, so
        // the two tabs never both look selected.
        if ((dirtyFlags & 0xc02L) != 0) {

            ViewBindingAdapter.setBackground(this.firstTitleText, firstTitleBackground);
            this.firstTitleText.setTextColor(firstTitleColor);
            ViewBindingAdapter.setBackground(this.secondTitleText, secondTitleBackground);
            this.secondTitleText.setTextColor(secondTitleColor);
            this.expandableLayout.setVisibility(expandableLayoutVisibility);
            this.secondaryLayout.setVisibility(secondaryLayoutVisibility);
        }
        // Runs on bits 0x908, so a new transfer model or an emission from local field 3 refreshes
        // detailText1.
        if ((dirtyFlags & 0x908L) != 0) {

            TextViewBindingAdapter.setText(this.detailText1, stateName);
        }
        if ((dirtyFlags & 0x920L) != 0) {

            TextViewBindingAdapter.setText(this.detailText2, selectedCityName);
        }
    }
}
