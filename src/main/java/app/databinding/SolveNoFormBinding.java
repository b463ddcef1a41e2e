/*
 * Two-way binds three edit texts and a title view to SolveNoViewModel's state flows, and routes
 * two clicks to the model. executeBindings reads each flow, registers it in its observer slot with
 * updateStateFlowRegistration, and writes its current value into a view. Later emissions come back
 * through onFieldChange, set that field's bit, and trigger another pass that touches only the
 * matching view. Typing in the three edit texts writes back into the same flows through the three
 * InverseBindingListener objects. A tap on the title calls publishItems, and a tap on the action
 * button calls validateInputs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.solveNo.data.ProductItem;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;
import kotlinx.coroutines.flow.MutableStateFlow;
import solveno.ui2.SolveNoViewModel;
import ui.click.IndexedClickListener;

/**
 * Binds the online-register form to SolveNoViewModel. Dirty bits 1, 2, 4 and 8 follow
 * observer slots 0 to 3 (national code, mobile number, selected item, item ids). Bit 16 marks a
 * new view model and bit 32 a full rebind. Each field's mask is its own bit plus 16 and 32; for
 * example, the national code uses 49 = 32 + 16 + 1.
 */
public class SolveNoFormBinding extends RecyclerListBinding implements IndexedClickListener.IndexClickHandler {
    /**
     * Slots 6 and 7 go to the two views that have ids but no expressions. Slots 0 to 5 are found
     * through the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayoutCompat mLinData;

    @NonNull
    private final View.OnClickListener mOnClickListener1;

    @NonNull
    private final View.OnClickListener mOnClickListener2;

    @NonNull
    private InverseBindingListener nationalCodeCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String txt = TextViewBindingAdapter.getTextString(etFirst);
            if (viewModel != null) {
                MutableStateFlow inputTxt = viewModel.getNationalCode();
                if (inputTxt != null) {
                    inputTxt.setValue(txt);
                }
            }
        }
    };
    @NonNull
    private InverseBindingListener mobileNumberCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String txt = TextViewBindingAdapter.getTextString(etSecond);
            if (viewModel != null) {
                MutableStateFlow inputTxt = viewModel.getMobileNumber();
                if (inputTxt != null) {
                    inputTxt.setValue(txt);
                }
            }
        }
    };
    @NonNull
    private InverseBindingListener itemIdsCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            String txt = TextViewBindingAdapter.getTextString(etThird);
            if (viewModel != null) {
                MutableStateFlow inputTxt = viewModel.getItemIds();
                if (inputTxt != null) {
                    inputTxt.setValue(txt);
                }
            }
        }
    };
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.lin_data, 6);
        sViewsWithIds.put(R.id.stepList, 7);
    }

    /**
     * Eight slots cover indices 0 to 7.
     */
    public SolveNoFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, sViewsWithIds));
    }

    /**
     * Reached for slot 2, the selected-item flow. Property id 0 sets bit 4, so the title is
     * redrawn on the next pass.
     */
    private boolean onChangeDataLiveData(@Nullable MutableStateFlow observableValue, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached for slot 3, the item-ids flow. Sets bit 8, which refreshes etThird.
     */
    private boolean onChangeStateLiveData(@Nullable MutableStateFlow observableValue, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached for slot 0, the national-code flow. Sets bit 1, which refreshes etFirst.
     */
    private boolean onChangeTitleLiveData(@Nullable MutableStateFlow observableValue, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reached for slot 1, the mobile-number flow. Sets bit 2, which refreshes etSecond.
     */
    private boolean onChangeMessageLiveData(@Nullable MutableStateFlow observableValue, int i) {
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        if (9 == i) {
            setViewModel((SolveNoViewModel) obj);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SolveNoViewModel solveNoViewModel) {
        this.viewModel = solveNoViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 installs both click listeners and the three text watchers. Because every
            // field mask includes 32, it also refreshes all four views.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        if (i != 1) {
            if (i == 2 && viewModel != null) {
                viewModel.validateInputs();
                return;
            }
            return;
        }
        SolveNoViewModel solveNoViewModel = viewModel;
        if (solveNoViewModel != null) {
            solveNoViewModel.publishItems();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        ProductItem productItem;
        String mobileNumber;
        String nationalCode;
        String itemName;
        String itemIds;
        MutableStateFlow itemIdsValue;
        MutableStateFlow selectedItemValue;
        MutableStateFlow mobileNumberValue;
        MutableStateFlow nationalCodeValue;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SolveNoViewModel solveNoViewModel = viewModel;
        // 63 is the union of all six bits. With none set, every value stays null and the mask
        // checks below write nothing.
        if ((63 & dirtyFlags) != 0) {
            // Example: a new national-code emission leaves the flags at 1. 1 & 49 = 1, so only
            // this branch reads its flow; 1 & 50, 1 & 52 and 1 & 56 are all 0, so the other three
            // flows are neither read again nor re-registered.
            if ((dirtyFlags & 49) != 0) {
                if (solveNoViewModel != null) {
                    nationalCodeValue = solveNoViewModel.getNationalCode();
                } else {
                    nationalCodeValue = null;
                }
                // Registering again on every pass that touches slot 0 moves the observer onto
                // whatever flow the current model returns, or clears it when the model or the flow
                // is null.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, nationalCodeValue);
                // The cast expects the flow to hold a String. A null flow gives null text.
                nationalCode = nationalCodeValue != null ? (String) nationalCodeValue.getValue() : null;
            } else {
                nationalCode = null;
            }
            if ((dirtyFlags & 50) != 0) {
                if (solveNoViewModel != null) {
                    mobileNumberValue = solveNoViewModel.getMobileNumber();
                } else {
                    mobileNumberValue = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, mobileNumberValue);
                if (mobileNumberValue != null) {
                    mobileNumber = (String) mobileNumberValue.getValue();
                } else {
                    mobileNumber = null;
                }
            } else {
                mobileNumber = null;
            }
            if ((dirtyFlags & 52) != 0) {
                if (solveNoViewModel != null) {
                    selectedItemValue = solveNoViewModel.getSelectedItem();
                } else {
                    selectedItemValue = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, selectedItemValue);
                if (selectedItemValue != null) {
                    productItem = (ProductItem) selectedItemValue.getValue();
                } else {
                    productItem = null;
                }
                // The title shows the selected item's name. An empty selection, a null flow or no
                // model all give null.
                if (productItem != null) {
                    itemName = productItem.getName();
                } else {
                    itemName = null;
                }
            } else {
                itemName = null;
            }
            if ((dirtyFlags & 56) != 0) {
                if (solveNoViewModel != null) {
                    itemIdsValue = solveNoViewModel.getItemIds();
                } else {
                    itemIdsValue = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, itemIdsValue);
                if (itemIdsValue != null) {
                    itemIds = (String) itemIdsValue.getValue();
                } else {
                    itemIds = null;
                }
            } else {
                itemIds = null;
            }
        } else {
            itemIds = null;
            nationalCode = null;
            mobileNumber = null;
            itemName = null;
        }
        // Installed only on the full rebind, after all values are read and before the texts below
        // are written.
        if ((dirtyFlags & 32) != 0) {
            btnAction.setOnClickListener(this.mOnClickListener2);
            tvTitle.setOnClickListener(this.mOnClickListener1);
            TextViewBindingAdapter.setTextWatcher(etFirst, null, null, null, this.nationalCodeCallback);
            TextViewBindingAdapter.setTextWatcher(etSecond, null, null, null, this.mobileNumberCallback);
            TextViewBindingAdapter.setTextWatcher(etThird, null, null, null, this.itemIdsCallback);
        }
        if ((dirtyFlags & 52) != 0) {
            // Mask 52 ties the title to slot 2, so its text changes whenever the selected item
            // changes, the model changes or everything is rebound.
            TextViewBindingAdapter.setText(tvTitle, itemName);
        }
        if ((dirtyFlags & 49) != 0) {
            TextViewBindingAdapter.setText(etFirst, nationalCode);
        }
        if ((dirtyFlags & 50) != 0) {
            TextViewBindingAdapter.setText(etSecond, mobileNumber);
        }
        if ((dirtyFlags & 56) != 0) {
            // Mask 56 ties etThird to slot 3 in the same way.
            TextViewBindingAdapter.setText(etThird, itemIds);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int mLocalFieldId, Object mObject, int nLocalFieldId) {
        // Dispatches on observer slots 0 to 3, matching the slots used in executeBindings. Any
        // other slot returns false and causes no rebind.
        if (mLocalFieldId != 0) {
            if (mLocalFieldId != 1) {
                if (mLocalFieldId != 2) {
                    if (mLocalFieldId != 3) {
                        return false;
                    }
                    return onChangeStateLiveData((MutableStateFlow) mObject, nLocalFieldId);
                }
                return onChangeDataLiveData((MutableStateFlow) mObject, nLocalFieldId);
            }
            return onChangeMessageLiveData((MutableStateFlow) mObject, nLocalFieldId);
        }
        return onChangeTitleLiveData((MutableStateFlow) mObject, nLocalFieldId);
    }

    private SolveNoFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view, @NonNull Object[] bindings) {
        // 4 reserves one observer slot per flow. The views are cast from their array positions,
        // with the button at 5, the text view at 1, and the three edit texts at 2 to 4.
        super(bindingComponent, view, 4, (CustomButton) bindings[5], (AppCompatTextView) bindings[1], (CustomEditText) bindings[3], (CustomEditText) bindings[4], (CustomEditText) bindings[2], (LinearLayoutCompat) bindings[6], (RecyclerView) bindings[7]);
        // invalidateAll below replaces this with 32, so the first pass takes every branch.
        this.mDirtyFlags = -1L;
        this.btnAction.setTag(null);
        this.tvTitle.setTag(null);
        this.etFirst.setTag(null);
        this.etSecond.setTag(null);
        this.etThird.setTag(null);
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) bindings[0];
        this.mLinData = linearLayoutCompat;
        linearLayoutCompat.setTag(null);
        setRootTag(view);
        this.mOnClickListener1 = new IndexedClickListener(this, 1);
        // Indices 1 and 2 are the values that onItemClick branches on.
        this.mOnClickListener2 = new IndexedClickListener(this, 2);
        invalidateAll();
    }
}
