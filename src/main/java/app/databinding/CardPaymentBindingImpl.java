package app.databinding;

import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ui.click.IndexedClickListener;
import ir.drasaza.hamrahcard.R;

/**
 * Binds the card payment form to RegisterViewModel in both directions: ten observed values fill
 * inputs and labels, edits in five inputs flow back, and two buttons call into the model. Dirty
 * bits 0x1 to 0x200 follow local fields 0 to 9, 0x400 is the view model and 0x800 the first pass.
 */
public class CardPaymentBindingImpl extends CardPaymentBinding implements IndexedClickListener.IndexClickHandler {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views found only by id (slots 11 to 14) carry no expressions. Slot 0 is the root and
        // slots 1 to 10 are the bound views.
        sViewsWithIds.put(R.id.layoutInfo, 11);
        sViewsWithIds.put(R.id.txtOrBaseAmountTitle, 12);
        sViewsWithIds.put(R.id.txtOrWageAmountTitle, 13);
        sViewsWithIds.put(R.id.txtPayableAmountTitle, 14);
    }
    // bit set of bindings that still have to be evaluated
    private long dirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Both click listeners are fixed at construction. The index each one carries selects the
     * branch in onItemClick.
     */
    private final android.view.View.OnClickListener mCallback5;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener inputField1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getCvv2State()
            //         is viewModel.getCvv2State().setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(inputField1);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            solveNo.viewmodel.RegisterViewModel viewModel = CardPaymentBindingImpl.this.viewModel;
            // viewModel.getCvv2State()
            MutableStateFlow viewModelGetCvv2State = null;
            // viewModel.getCvv2State() != null
            boolean viewModelGetCvv2StateJavaLangObjectNull = false;



            // The model is read once into a local, so a concurrent setViewModel cannot swap it
            // between the check and the write. With no model or no state object the edit is
            // dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelGetCvv2State = viewModel.getCvv2State();

                viewModelGetCvv2StateJavaLangObjectNull = (viewModelGetCvv2State) != (null);
                if (viewModelGetCvv2StateJavaLangObjectNull) {




                    viewModelGetCvv2State.setValue((java.lang.String)((java.lang.Object) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern as the CVV2 listener, writing inputField2's text to the national code state.
     */
    private androidx.databinding.InverseBindingListener inputField2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getNationalCodeState()
            //         is viewModel.getNationalCodeState().setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(inputField2);
            // localize variables for thread safety
            // viewModel.getNationalCodeState() != null
            boolean viewModelGetNationalCodeStateJavaLangObjectNull = false;
            // viewModel.getNationalCodeState()
            MutableStateFlow viewModelGetNationalCodeState = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            solveNo.viewmodel.RegisterViewModel viewModel = CardPaymentBindingImpl.this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelGetNationalCodeState = viewModel.getNationalCodeState();

                viewModelGetNationalCodeStateJavaLangObjectNull = (viewModelGetNationalCodeState) != (null);
                if (viewModelGetNationalCodeStateJavaLangObjectNull) {




                    viewModelGetNationalCodeState.setValue((java.lang.String)((java.lang.Object) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern, writing inputField3's text to the birth month state.
     */
    private androidx.databinding.InverseBindingListener inputField3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getBirthMonthState()
            //         is viewModel.getBirthMonthState().setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(inputField3);
            // localize variables for thread safety
            // viewModel.getBirthMonthState() != null
            boolean viewModelGetBirthMonthStateJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getBirthMonthState()
            MutableStateFlow viewModelGetBirthMonthState = null;
            // viewModel
            solveNo.viewmodel.RegisterViewModel viewModel = CardPaymentBindingImpl.this.viewModel;




            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelGetBirthMonthState = viewModel.getBirthMonthState();

                viewModelGetBirthMonthStateJavaLangObjectNull = (viewModelGetBirthMonthState) != (null);
                if (viewModelGetBirthMonthStateJavaLangObjectNull) {




                    viewModelGetBirthMonthState.setValue((java.lang.String)((java.lang.Object) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern, writing inputField4's text to the birth day state.
     */
    private androidx.databinding.InverseBindingListener inputField4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getBirthDayState()
            //         is viewModel.getBirthDayState().setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(inputField4);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            solveNo.viewmodel.RegisterViewModel viewModel = CardPaymentBindingImpl.this.viewModel;
            // viewModel.getBirthDayState() != null
            boolean viewModelGetBirthDayStateJavaLangObjectNull = false;
            // viewModel.getBirthDayState()
            MutableStateFlow viewModelGetBirthDayState = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelGetBirthDayState = viewModel.getBirthDayState();

                viewModelGetBirthDayStateJavaLangObjectNull = (viewModelGetBirthDayState) != (null);
                if (viewModelGetBirthDayStateJavaLangObjectNull) {




                    viewModelGetBirthDayState.setValue((java.lang.String)((java.lang.Object) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern, writing inputField5's text to the password state.
     */
    private androidx.databinding.InverseBindingListener inputField5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getPasswordState()
            //         is viewModel.getPasswordState().setValue((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(inputField5);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getPasswordState()
            MutableStateFlow viewModelGetPasswordState = null;
            // viewModel
            solveNo.viewmodel.RegisterViewModel viewModel = CardPaymentBindingImpl.this.viewModel;
            // viewModel.getPasswordState() != null
            boolean viewModelGetPasswordStateJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelGetPasswordState = viewModel.getPasswordState();

                viewModelGetPasswordStateJavaLangObjectNull = (viewModelGetPasswordState) != (null);
                if (viewModelGetPasswordStateJavaLangObjectNull) {




                    viewModelGetPasswordState.setValue((java.lang.String)((java.lang.Object) (callbackArg_0)));
                }
            }
        }
    };

    public CardPaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: the root at 0, the tagged views at 1 to 10, and the id-only views at 11 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private CardPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 local fields, one per observed state, numbered 0 to 9 as in onFieldChange.
        super(bindingComponent, root, 10
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (ir.drasaza.hamrahcard.widget.SAPanEditText) bindings[4]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            );
        // Tags are cleared only on views mapped by tag. labelTwo, labelFour, labelSix and
        // cardContainer are found by id and keep their tags.
        this.backButton.setTag(null);
        this.confirmButton.setTag(null);
        this.inputField1.setTag(null);
        this.inputField2.setTag(null);
        this.inputField3.setTag(null);
        this.inputField4.setTag(null);
        this.inputField5.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        this.labelOne.setTag(null);
        this.labelThree.setTag(null);
        this.labelFive.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new IndexedClickListener(this, 2);
        // Index 1 is attached to confirmButton and leads to validateAndSubmit. Index 2 is attached
        // to backButton and leads to submitRequest.
        mCallback5 = new IndexedClickListener(this, 1);
        // Must come last, because the first pass attaches the listeners created just above.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Only 0x800 is set, yet every expression mask includes it (0xc01 = 0x800 | 0x400 |
            // 0x1). So the first pass evaluates every value and also attaches listeners and
            // watchers. This replaces the all-ones initial value.
            dirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the id for viewModel, and the same id is passed to notifyPropertyChanged. Any other
        // id returns false, so the caller knows the variable was not taken.
        if (9 == variableId) {
            setViewModel((solveNo.viewmodel.RegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable solveNo.viewmodel.RegisterViewModel ViewModel) {
        // Assigned before the flag is raised, so a pass that sees 0x400 also sees the new model.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x400 is in every expression mask, so all ten values are re-read and re-registered
            // against the new model.
            dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Each case must match the id given to updateStateFlowRegistration for that value in
        // executeBindings. Each handler owns the dirty bit 0x1 << localFieldId; for example,
        // password is field 5 and bit 0x20.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCvv2State((MutableStateFlow) object, fieldId);
            case 1 :
                return onChangeViewModelErrorState((MutableStateFlow) object, fieldId);
            case 2 :
                return onChangeViewModelBirthDayState((MutableStateFlow) object, fieldId);
            case 3 :
                return onChangeViewModelBirthMonthState((MutableStateFlow) object, fieldId);
            case 4 :
                return onChangeViewModelLabelState((MutableStateFlow) object, fieldId);
            case 5 :
                return onChangeViewModelPasswordState((MutableStateFlow) object, fieldId);
            case 6 :
                return onChangeViewModelMessageState((MutableStateFlow) object, fieldId);
            case 7 :
                return onChangeViewModelLoadingState((MutableStateFlow) object, fieldId);
            case 8 :
                return onChangeViewModelNationalCodeState((MutableStateFlow) object, fieldId);
            case 9 :
                return onChangeViewModelIsSubmittingState((MutableStateFlow) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCvv2State(MutableStateFlow ViewModelCvv2State, int fieldId) {
        // Only fieldId 0, meaning the whole value changed, marks the field dirty. Returning true
        // makes the base class schedule a rebind; false leaves the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorState(MutableStateFlow ViewModelErrorState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBirthDayState(MutableStateFlow ViewModelBirthDayState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBirthMonthState(MutableStateFlow ViewModelBirthMonthState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLabelState(MutableStateFlow ViewModelLabelState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPasswordState(MutableStateFlow ViewModelPasswordState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessageState(MutableStateFlow ViewModelMessageState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoadingState(MutableStateFlow ViewModelLoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNationalCodeState(MutableStateFlow ViewModelNationalCodeState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsSubmittingState(MutableStateFlow ViewModelIsSubmittingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A change that arrives during this pass
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelCvv2StateValue = null;
        MutableStateFlow viewModelCvv2State = null;
        MutableStateFlow viewModelErrorState = null;
        java.lang.String viewModelErrorStateValue = null;
        java.lang.String viewModelNationalCodeStateValue = null;
        MutableStateFlow viewModelNationalCodeState = null;
        java.lang.String viewModelBirthMonthStateValue = null;
        MutableStateFlow viewModelBirthMonthState = null;
        java.lang.String viewModelLabelStateValue = null;
        MutableStateFlow viewModelLabelState = null;
        java.lang.String viewModelBirthDayStateValue = null;
        MutableStateFlow viewModelBirthDayState = null;
        java.lang.String viewModelPasswordStateValue = null;
        MutableStateFlow viewModelPasswordState = null;
        boolean viewModelIsSubmittingStateJavaLangObjectNullableValueBooleanUnboxed = false;
        java.lang.Boolean viewModelIsSubmittingStateJavaLangObjectNullableValue = null;
        java.lang.String viewModelLoadingStateValue = null;
        solveNo.viewmodel.RegisterViewModel viewModel = this.viewModel;
        MutableStateFlow viewModelLoadingState = null;
        java.lang.String viewModelMessageStateValue = null;
        MutableStateFlow viewModelMessageState = null;
        MutableStateFlow viewModelIsSubmittingState = null;

        // 0xfff covers all twelve bits in use, so any pending work enters the read phase.
        if ((dirtyFlags & 0xfffL) != 0) {


            // The mask combines the value's own bit 0x1, the view model 0x400 and the first pass
            // 0x800. The same mask guards the matching write below, so a value is written only in
            // a pass that read it.
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getCvv2State()
                        viewModelCvv2State = viewModel.getCvv2State();
                    }
                    // Registering again on each pass moves observation to the current state
                    // object. With no model, null is passed and local field 0 stops observing.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelCvv2State);


                    // The value is cast to String, so a state holding another type throws here.
                    // The same holds for the other text states below.
                    if (viewModelCvv2State != null) {
                        // read viewModel.getCvv2State().getValue()
                        viewModelCvv2StateValue = (java.lang.String) viewModelCvv2State.getValue();
                    }
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getErrorState()
                        viewModelErrorState = viewModel.getErrorState();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelErrorState);


                    if (viewModelErrorState != null) {
                        // read viewModel.getErrorState().getValue()
                        viewModelErrorStateValue = (java.lang.String) viewModelErrorState.getValue();
                    }
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getBirthDayState()
                        viewModelBirthDayState = viewModel.getBirthDayState();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelBirthDayState);


                    if (viewModelBirthDayState != null) {
                        // read viewModel.getBirthDayState().getValue()
                        viewModelBirthDayStateValue = (java.lang.String) viewModelBirthDayState.getValue();
                    }
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getBirthMonthState()
                        viewModelBirthMonthState = viewModel.getBirthMonthState();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 3, viewModelBirthMonthState);


                    if (viewModelBirthMonthState != null) {
                        // read viewModel.getBirthMonthState().getValue()
                        viewModelBirthMonthStateValue = (java.lang.String) viewModelBirthMonthState.getValue();
                    }
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLabelState()
                        viewModelLabelState = viewModel.getLabelState();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 4, viewModelLabelState);


                    if (viewModelLabelState != null) {
                        // read viewModel.getLabelState().getValue()
                        viewModelLabelStateValue = (java.lang.String) viewModelLabelState.getValue();
                    }
            }
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPasswordState()
                        viewModelPasswordState = viewModel.getPasswordState();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 5, viewModelPasswordState);


                    if (viewModelPasswordState != null) {
                        // read viewModel.getPasswordState().getValue()
                        viewModelPasswordStateValue = (java.lang.String) viewModelPasswordState.getValue();
                    }
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getMessageState()
                        viewModelMessageState = viewModel.getMessageState();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 6, viewModelMessageState);


                    if (viewModelMessageState != null) {
                        // read viewModel.getMessageState().getValue()
                        viewModelMessageStateValue = (java.lang.String) viewModelMessageState.getValue();
                    }
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLoadingState()
                        viewModelLoadingState = viewModel.getLoadingState();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 7, viewModelLoadingState);


                    if (viewModelLoadingState != null) {
                        // read viewModel.getLoadingState().getValue()
                        viewModelLoadingStateValue = (java.lang.String) viewModelLoadingState.getValue();
                    }
            }
            // National code is field 8, bit 0x100: 0xd00 = 0x800 | 0x400 | 0x100.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getNationalCodeState()
                        viewModelNationalCodeState = viewModel.getNationalCodeState();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 8, viewModelNationalCodeState);


                    if (viewModelNationalCodeState != null) {
                        // read viewModel.getNationalCodeState().getValue()
                        viewModelNationalCodeStateValue = (java.lang.String) viewModelNationalCodeState.getValue();
                    }
            }
            // The submitting flag is field 9: 0xe00 = 0x800 | 0x400 | 0x200.
            if ((dirtyFlags & 0xe00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSubmittingState()
                        viewModelIsSubmittingState = viewModel.isSubmittingState();
                    }
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 9, viewModelIsSubmittingState);


                    if (viewModelIsSubmittingState != null) {
                        // read viewModel.isSubmittingState().getValue()
                        viewModelIsSubmittingStateJavaLangObjectNullableValue = (java.lang.Boolean) viewModelIsSubmittingState.getValue();
                    }


                    // safeUnbox maps null to false. With no model, no state or no value, the
                    // one-time password button ends up disabled.
                    viewModelIsSubmittingStateJavaLangObjectNullableValueBooleanUnboxed = ViewDataBinding.safeUnbox(viewModelIsSubmittingStateJavaLangObjectNullableValue);
            }
        }
        // Listeners and text watchers are attached only on the first pass. They read
        // this.viewModel at event time, so a later setViewModel needs no reattachment.
        if ((dirtyFlags & 0x800L) != 0) {

            this.backButton.setOnClickListener(mCallback6);
            this.confirmButton.setOnClickListener(mCallback5);
            // Edits in each input are forwarded to its inverse listener, which writes them back to
            // the matching state.
            TextViewBindingAdapter.setTextWatcher(this.inputField1, null, null, null, inputField1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.inputField2, null, null, null, inputField2androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.inputField3, null, null, null, inputField3androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.inputField4, null, null, null, inputField4androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.inputField5, null, null, null, inputField5androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            // The one-time password button is enabled exactly when the submitting value is true
            // (false while its countdown runs).
            this.backButton.setEnabled(viewModelIsSubmittingStateJavaLangObjectNullableValueBooleanUnboxed);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            // The one-time password button shows its label or the countdown.
            TextViewBindingAdapter.setText(this.backButton, viewModelLabelStateValue);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            TextViewBindingAdapter.setText(this.inputField1, viewModelCvv2StateValue);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            TextViewBindingAdapter.setText(this.inputField2, viewModelNationalCodeStateValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            TextViewBindingAdapter.setText(this.inputField3, viewModelBirthMonthStateValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            TextViewBindingAdapter.setText(this.inputField4, viewModelBirthDayStateValue);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            TextViewBindingAdapter.setText(this.inputField5, viewModelPasswordStateValue);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            // labelOne shows the loading state text, labelThree the error and labelFive the
            // message.
            TextViewBindingAdapter.setText(this.labelOne, viewModelLoadingStateValue);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            TextViewBindingAdapter.setText(this.labelThree, viewModelErrorStateValue);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            TextViewBindingAdapter.setText(this.labelFive, viewModelMessageStateValue);
        }
    }
    @Override
    public final void onItemClick(int callbackId, android.view.View callbackArg_0) {
        // callbackId is the index given to IndexedClickListener in the constructor. An unknown id
        // does nothing.
        switch(callbackId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                solveNo.viewmodel.RegisterViewModel viewModel = this.viewModel;



                // Without a model the click is ignored. The same holds for case 2.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.validateAndSubmit();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                solveNo.viewmodel.RegisterViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Clicks on backButton land here.
                    viewModel.submitRequest();
                }
                break;
            }
        }
    }

}
