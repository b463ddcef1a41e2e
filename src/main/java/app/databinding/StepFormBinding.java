/*
 * Binds a view model's five flows to a form. Three edit fields are written both ways: the national
 * code in edtAmount, the phone in edtSecond and the postal code in edtThird. The selected state
 * and city are shown one way in txtSubtitle and txtTitle. executeBindings re-registers each flow
 * under its own local id and copies its value to a view, onFieldChange turns each later emission
 * into a dirty bit, and setChequeData marks every flow dirty at once. Taps go through
 * IndexedClickListener to onItemClick, which calls the model's pick and validate methods.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBindingKtx;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.click.IndexedClickListener;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import ir.drasaza.hamrahcard.R;
import solveno.ui.SolveNoViewModel;

/**
 * Binds the form to an SolveNoViewModel. Three edit fields are bound both ways through
 * their flows, two selection flows one way, and five click targets are routed through onItemClick
 * by index.
 */
public class StepFormBinding extends ChequeFormBinding implements IndexedClickListener.IndexClickHandler {

    // views
    private final androidx.appcompat.widget.LinearLayoutCompat linearLayoutData;
    private final android.widget.TextView tvTitleValue;
    private final android.widget.TextView tvSubtitleValue;

    /**
     * Only two views lack binding expressions, slots 9 and 10; slots 0 to 8 are the root and the
     * bound views, found through their tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * Bits 0x1 to 0x10 each mark one flow: phone, selected state, postal code, selected city and
     * national code, in that order. 0x20 marks a new view model and 0x40 everything.
     */
    private long dirtyFlags;

    // write the edited text back into the view model
    private InverseBindingListener inputCallbackB;
    private InverseBindingListener inputCallbackE;
    private InverseBindingListener inputCallbackF;
    // listeners
    private final android.view.View.OnClickListener onClickListenerA;
    private final android.view.View.OnClickListener onClickListenerL;
    private final android.view.View.OnClickListener onClickListenerK;
    private final android.view.View.OnClickListener onClickListenerC;
    private final android.view.View.OnClickListener onClickListenerD;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lin_data, 9);
        sViewsWithIds.put(R.id.stepList, 10);
    }

    public StepFormBinding(DataBindingComponent bindingComponent, View view) {
        // The 11 slots cover indices 0 to 10, which the constructor below uses.
        this(bindingComponent, view, mapBindings(bindingComponent,
                view,
                11,
                null,
                sViewsWithIds));
    }

    private StepFormBinding(DataBindingComponent bindingComponent,
                            View view, Object[] bindings) {
        // 5 is the observed-field count, one for each flow at local ids 0 to 4.
        super(bindingComponent,
                view,
                5,
                (ir.drasaza.hamrahcard.ui.customview.CustomButton) bindings[8],
                (ir.drasaza.hamrahcard.ui.customview.CustomEditText) bindings[5],
                (androidx.appcompat.widget.AppCompatTextView) bindings[4],
                (androidx.appcompat.widget.AppCompatTextView) bindings[2],
                (ir.drasaza.hamrahcard.ui.customview.CustomEditText) bindings[6],
                (ir.drasaza.hamrahcard.ui.customview.CustomEditText) bindings[7],
                (androidx.appcompat.widget.LinearLayoutCompat) bindings[9],
                (androidx.recyclerview.widget.RecyclerView) bindings[10]);
        // Runs on each text change of edtAmount. With no view model or no national-code flow
        // the edit is not stored anywhere.
        this.inputCallbackB = new InverseBindingListener() {
            @Override
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(edtAmount);
                SolveNoViewModel chequeData = StepFormBinding.this.chequeData;
                boolean chequeDataJavaLangObjectNull = false;
                MutableStateFlow chequeDataNationalCode = null;

                chequeDataJavaLangObjectNull = (chequeData) != (null);
                if (chequeDataJavaLangObjectNull) {


                    // The flow is looked up on every change rather than kept, so a view model
                    // swapped in later receives the next edit.
                    chequeDataNationalCode = chequeData.getNationalCodeFlow();

                    if (chequeDataNationalCode != null) {
                        chequeDataNationalCode.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        };
        // Same rule as the national-code callback, for edtSecond and the phone flow.
        this.inputCallbackE = new InverseBindingListener() {
            @Override
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(edtSecond);
                MutableStateFlow chequeDataPhone = null;
                boolean chequeDataJavaLangObjectNull = false;
                SolveNoViewModel chequeData = StepFormBinding.this.chequeData;

                chequeDataJavaLangObjectNull = (chequeData) != (null);
                if (chequeDataJavaLangObjectNull) {


                    chequeDataPhone = chequeData.getPhoneFlow();

                    if (chequeDataPhone != null) {
                        chequeDataPhone.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        };
        // Same rule again, for edtThird and the postal-code flow.
        this.inputCallbackF = new InverseBindingListener() {
            @Override
            public void onChange() {
                String callbackArg_0 = TextViewBindingAdapter.getTextString(edtThird);
                MutableStateFlow chequeDataPostalCode = null;
                boolean chequeDataJavaLangObjectNull = false;
                SolveNoViewModel chequeData = StepFormBinding.this.chequeData;

                chequeDataJavaLangObjectNull = (chequeData) != (null);
                if (chequeDataJavaLangObjectNull) {


                    chequeDataPostalCode = chequeData.getPostalCodeFlow();

                    if (chequeDataPostalCode != null) {
                        chequeDataPostalCode.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        };
        // Makes hasPendingBindings report true until invalidateAll below narrows the bits to 0x40.
        this.dirtyFlags = -1L;
        this.btnNext.setTag(null);
        this.edtAmount.setTag(null);
        this.txtTitle.setTag(null);
        this.txtSubtitle.setTag(null);
        this.edtSecond.setTag(null);
        this.edtThird.setTag(null);
        this.linearLayoutData = ((androidx.appcompat.widget.LinearLayoutCompat) bindings[0]);
        this.linearLayoutData.setTag(null);
        this.tvTitleValue = ((android.widget.TextView) bindings[1]);
        this.tvTitleValue.setTag(null);
        this.tvSubtitleValue = ((android.widget.TextView) bindings[3]);
        this.tvSubtitleValue.setTag(null);

        this.setRootTag(view);
        // Source ids map to views as wired in executeBindings: 5 btnNext, 4 txtTitle, 2
        // txtSubtitle, 1 tvTitleValue, 3 tvSubtitleValue.
        this.onClickListenerA = new IndexedClickListener(this, 5);
        this.onClickListenerL = new IndexedClickListener(this, 3);
        this.onClickListenerK = new IndexedClickListener(this, 1);
        this.onClickListenerC = new IndexedClickListener(this, 4);
        this.onClickListenerD = new IndexedClickListener(this, 2);
        // Must follow the listener setup, since the first pass, run with 0x40, attaches them.
        invalidateAll();

    }

    @Override
    protected boolean onFieldChange(int localFieldId,
                                    Object object,
                                    int fieldId) {
        // Local ids follow the registrations in executeBindings: 0 phone, 1 selected state, 2
        // postal code, 3 selected city, 4 national code. The handler names do not follow this
        // order, so go by the bit each handler sets.
        if (localFieldId == 0) {
            return onChangeValueC(
                    (MutableStateFlow) object,
                    fieldId);
        } else if (localFieldId == 1) {
            return onChangeFlagB(
                    (StateFlow) object,
                    fieldId);
        } else if (localFieldId == 2) {
            return onChangeValueB(
                    (MutableStateFlow) object,
                    fieldId);
        } else if (localFieldId == 3) {
            return onChangeFlagA(
                    (StateFlow) object,
                    fieldId);
        } else if (localFieldId == 4) {
            return onChangeValueA(
                    (MutableStateFlow) object,
                    fieldId);
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 9 is accepted; any other id returns false without touching the binding.
        if (9 == variableId) {
            setChequeData(
                    (SolveNoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The bits are copied and zeroed under the lock, so an emission arriving during this pass
        // sets bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SolveNoViewModel chequeData = this.chequeData;
        String chequeDataPhoneValue = null;
        String chequeDataPostalCodeValue = null;
        String chequeDataNationalCodeValue = null;
        String chequeDataSelectedStateValue = null;
        String chequeDataSelectedCityValue = null;

        // 0x7f matches any bit at all. Each inner block then needs its own flow bit, 0x20 or 0x40.
        if ((dirtyFlags & (0x7fL)) != 0) {
            // 0x61 is phone (0x1), new view model (0x20) and everything (0x40). Example: a phone
            // emission sets only 0x1, so only this block runs and only edtSecond is rewritten.
            if ((dirtyFlags & (0x61L)) != 0) {
                MutableStateFlow chequeDataPhone = null;
                if (chequeData != null) {
                    chequeDataPhone = chequeData.getPhoneFlow();
                }
                // Points local id 0 at the current phone flow, or clears it when there is none, so
                // the next emission reaches onFieldChange as id 0. This is what moves observation
                // to a new view model's flows.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, chequeDataPhone);

                if (chequeDataPhone != null) {
                    chequeDataPhoneValue = ((java.lang.String) chequeDataPhone.getValue());
                }
            }

            // 0x62 means selected state, new view model or everything. The same pattern follows
            // for 0x64, 0x68 and 0x70.
            if ((dirtyFlags & (0x62L)) != 0) {
                StateFlow chequeDataSelectedState = null;
                if (chequeData != null) {
                    chequeDataSelectedState = chequeData.getSelectedStateFlow();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, chequeDataSelectedState);

                // The cast requires the flow to hold a String or null; any other type throws
                // ClassCastException here.
                if (chequeDataSelectedState != null) {
                    chequeDataSelectedStateValue = ((java.lang.String) chequeDataSelectedState.getValue());
                }
            }

            if ((dirtyFlags & (0x64L)) != 0) {
                MutableStateFlow chequeDataPostalCode = null;
                if (chequeData != null) {
                    chequeDataPostalCode = chequeData.getPostalCodeFlow();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, chequeDataPostalCode);

                if (chequeDataPostalCode != null) {
                    chequeDataPostalCodeValue = ((java.lang.String) chequeDataPostalCode.getValue());
                }
            }

            if ((dirtyFlags & (0x68L)) != 0) {
                StateFlow chequeDataSelectedCity = null;
                if (chequeData != null) {
                    chequeDataSelectedCity = chequeData.getSelectedCityFlow();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, chequeDataSelectedCity);

                if (chequeDataSelectedCity != null) {
                    chequeDataSelectedCityValue = ((java.lang.String) chequeDataSelectedCity.getValue());
                }
            }

            if ((dirtyFlags & (0x70L)) != 0) {
                MutableStateFlow chequeDataNationalCode = null;
                if (chequeData != null) {
                    chequeDataNationalCode = chequeData.getNationalCodeFlow();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, chequeDataNationalCode);

                if (chequeDataNationalCode != null) {
                    chequeDataNationalCodeValue = ((java.lang.String) chequeDataNationalCode.getValue());
                }
            }
        }
        // Listeners and watchers are attached only on a full invalidate. They read chequeData when
        // they fire, so setChequeData alone does not reattach them.
        if ((dirtyFlags & (0x40L)) != 0) {
            this.btnNext.setOnClickListener(this.onClickListenerA);
            // Only the last argument is set. The plain before, on and after hooks are null, and
            // the inverse listener runs on each text change.
            TextViewBindingAdapter.setTextWatcher(this.edtAmount,
                    null,
                    null,
                    null,
                    inputCallbackB);
            this.txtTitle.setOnClickListener(this.onClickListenerC);
            this.txtSubtitle.setOnClickListener(this.onClickListenerD);
            TextViewBindingAdapter.setTextWatcher(this.edtSecond,
                    null,
                    null,
                    null,
                    inputCallbackE);
            TextViewBindingAdapter.setTextWatcher(this.edtThird,
                    null,
                    null,
                    null,
                    inputCallbackF);
            this.tvTitleValue.setOnClickListener(this.onClickListenerK);
            this.tvSubtitleValue.setOnClickListener(this.onClickListenerL);
        }
        if ((dirtyFlags & (0x70L)) != 0) {
            // A null value, from a missing view model or flow, clears the field. The adapter
            // leaves the text alone when its content already matches, so a typed value echoed back
            // by its flow is not written into the field a second time.
            TextViewBindingAdapter.setText(this.edtAmount, chequeDataNationalCodeValue);
        }
        if ((dirtyFlags & (0x68L)) != 0) {
            // txtTitle shows the selected city and txtSubtitle the selected state. Both are one
            // way, with no watcher feeding edits back.
            TextViewBindingAdapter.setText(this.txtTitle, chequeDataSelectedCityValue);
        }
        if ((dirtyFlags & (0x62L)) != 0) {
            TextViewBindingAdapter.setText(this.txtSubtitle, chequeDataSelectedStateValue);
        }
        if ((dirtyFlags & (0x61L)) != 0) {
            TextViewBindingAdapter.setText(this.edtSecond, chequeDataPhoneValue);
        }
        if ((dirtyFlags & (0x64L)) != 0) {
            TextViewBindingAdapter.setText(this.edtThird, chequeDataPostalCodeValue);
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

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the bits rather than OR-ing them. Dropped flow bits are still covered,
            // because every mask in executeBindings includes 0x40.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    private boolean onChangeValueA(MutableStateFlow valueA, int fieldId) {
        // National code, local id 4, bit 0x10. Only fieldId 0 sets the bit; any other value
        // returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagA(StateFlow flagA, int fieldId) {
        // Selected city, local id 3, bit 0x8.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeValueB(MutableStateFlow valueB, int fieldId) {
        // Postal code, local id 2, bit 0x4.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFlagB(StateFlow flagB, int fieldId) {
        // Selected state, local id 1, bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeValueC(MutableStateFlow valueC, int fieldId) {
        // Phone, local id 0, bit 0x1.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public void setChequeData(
            SolveNoViewModel ChequeData) {
        // Only the flows are observed, not the view model object itself, so a new model reaches
        // the views only through this setter. Its 0x20 re-registers every flow and refreshes every
        // text on the next pass.
        chequeData = ChequeData;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        // Notifies observers of this binding that variable 9 changed, then schedules the rebind.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Clicks do nothing while no view model is set. Sources 1 and 2 both call pickState, and 3 and
     * 4 both call pickCity.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        SolveNoViewModel chequeData = this.chequeData;
        boolean chequeDataJavaLangObjectNull = false;


        switch (sourceId) {
            // Source 1 comes from tvTitleValue and source 2 from txtSubtitle, the view that shows
            // the selected state.
            case 1: {
                chequeDataJavaLangObjectNull = (chequeData) != (null);
                if (chequeDataJavaLangObjectNull) {
                    chequeData.pickState();
                }
            }
            break;
            case 2: {
                chequeDataJavaLangObjectNull = (chequeData) != (null);
                if (chequeDataJavaLangObjectNull) {
                    chequeData.pickState();
                }
            }
            break;
            // Source 3 comes from tvSubtitleValue and source 4 from txtTitle, the view that shows
            // the selected city.
            case 3: {
                chequeDataJavaLangObjectNull = (chequeData) != (null);
                if (chequeDataJavaLangObjectNull) {
                    chequeData.pickCity();
                }
            }
            break;
            case 4: {
                chequeDataJavaLangObjectNull = (chequeData) != (null);
                if (chequeDataJavaLangObjectNull) {
                    chequeData.pickCity();
                }
            }
            break;
            // Source 5 comes from btnNext.
            case 5: {
                chequeDataJavaLangObjectNull = (chequeData) != (null);
                if (chequeDataJavaLangObjectNull) {
                    chequeData.validateSelections();

                }
            }
            break;
        }
    }
}
