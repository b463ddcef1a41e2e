/*
 * Keeps views in step with flows on mPresenter, using the long mDirtyFlags as a bitmask of pending
 * work. Bits 0x1 to 0x40 are set by onFieldChange when the flow in the matching registration slot
 * emits. Bit 0x80 is set by setPresenter and 0x100 by invalidateAll. requestRebind leads to
 * executeBindings, which takes and clears the mask under the lock, re-reads and re-registers each
 * flow whose bit, 0x80 or 0x100 is set, and writes only the views tied to those bits. Text typed
 * into editText goes back the other way through editTextListener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.airbnb.lottie.LottieAnimationView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.click.IndexedClickListener;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import solveno.SolveNoViewModel;

/**
 * Binds the SolveNoViewModel held in mPresenter to this layout. Seven observable values on
 * the presenter drive text, visibility and enabled state. A click on buttonAuth calls back into
 * the presenter through onItemClick.
 */
public class CardAuthenticationBindingImpl extends LottieStatusBaseBinding implements IndexedClickListener.IndexClickHandler {

    /**
     * Maps the ids of views that carry no binding expression to slots 16 to 22 of the array built
     * by mapBindings; slots 0 to 15 are the views whose layout tags are cleared in the
     * constructor.
     */
    private static final SparseIntArray idToResMap;
    static {
        idToResMap = new SparseIntArray();
        idToResMap.put(R.id.lottieAnimation, 16);
        idToResMap.put(R.id.txtDescription, 17);
        idToResMap.put(R.id.cardView2, 18);
        idToResMap.put(R.id.linPriceInput, 19);
        idToResMap.put(R.id.tv_birthDate, 20);
        idToResMap.put(R.id.tv_title, 21);
        idToResMap.put(R.id.btn_authentication, 22);
    }

    /**
     * These seven views are bound only in this class; btnSubmit, titleText, editText and the
     * textLabel views are inherited fields filled through the super call.
     */
    @NonNull
    private final FrameLayout frameContainer;
    @NonNull
    private final FrameLayout frameDetails;
    @NonNull
    private final ConstraintLayout constraintStatus;
    @NonNull
    private final ConstraintLayout constraintInput;
    @NonNull
    private final CustomButton buttonAuth;
    @NonNull
    private final FrameLayout frameInput;
    @NonNull
    private final ConstraintLayout constraintLoader;
    /**
     * Created once in the constructor and attached to buttonAuth only on a pass where 0x100 is
     * set.
     */
    private final View.OnClickListener clickListener;
    // Writes the edited text back into the presenter's card number value
    private InverseBindingListener editTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the current text into getCardNumber, the same flow that slot 1 reads back
            // into editText; while mPresenter or that flow is null, the typed text is not stored
            // anywhere.
            String textString = TextViewBindingAdapter.getTextString(editText);
            SolveNoViewModel presenter = mPresenter;
            if (presenter != null) {
                MutableStateFlow authTextLiveData = presenter.getCardNumber();
                if (authTextLiveData != null) {
                    authTextLiveData.setValue(textString);
                }
            }
        }
    };
    /**
     * The array has 23 slots, one for each index 0 to 22 used by the private constructor.
     */
    public CardAuthenticationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, null, idToResMap));
    }
    private CardAuthenticationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of local observable slots, one for each flow registered in
        // executeBindings (slots 0 to 6). Arguments must follow the base constructor's parameter
        // order, and each cast fixes which array slot feeds which inherited field.
        super(bindingComponent, root, 7
            , (CustomTextView) bindings[22]
            , (CustomButton) bindings[12]
            , (CardView) bindings[18]
            , (AppCompatTextView) bindings[14]
            , (CustomEditText) bindings[15]
            , (LinearLayout) bindings[19]
            , (LottieAnimationView) bindings[16]
            , (CustomTextView) bindings[20]
            , (CustomTextView) bindings[21]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[11]
            , (AppCompatTextView) bindings[17]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[7]
            );
        // Drops the layout tags that mapBindings used to locate these views; the fields hold the
        // views from here on.
        this.btnSubmit.setTag(null);
        this.titleText.setTag(null);
        this.editText.setTag(null);
        this.frameContainer = (FrameLayout) bindings[0];
        this.frameContainer.setTag(null);
        this.frameDetails = (FrameLayout) bindings[1];
        this.frameDetails.setTag(null);
        this.constraintStatus = (ConstraintLayout) bindings[13];
        this.constraintStatus.setTag(null);
        this.constraintInput = (ConstraintLayout) bindings[2];
        this.constraintInput.setTag(null);
        this.buttonAuth = (CustomButton) bindings[3];
        this.buttonAuth.setTag(null);
        this.frameInput = (FrameLayout) bindings[4];
        this.frameInput.setTag(null);
        this.constraintLoader = (ConstraintLayout) bindings[5];
        this.constraintLoader.setTag(null);
        this.textLabel1.setTag(null);
        this.textLabel2.setTag(null);
        this.textLabel3.setTag(null);
        this.textLabel5.setTag(null);
        this.textLabel6.setTag(null);
        this.textLabel7.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // The click id 1 is not read by onItemClick, which treats every click the same way.
        this.clickListener = new IndexedClickListener(this, 1);
        // Leaves only 0x100 set and schedules a pass; every mask tested in executeBindings
        // includes 0x100, so the first pass reads all seven flows and attaches both listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the 0x100 left by the constructor until the
        // first pass runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Each bit marks a binding that has to be evaluated again
    private long mDirtyFlags = -1L;
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are replaced; nothing is lost because
                // 0x100 is in every mask executeBindings tests.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 9 is accepted and cast to SolveNoViewModel, so an object of another
        // type under that id throws ClassCastException; any other id returns false.
        if (9 == variableId) {
            setPresenter((SolveNoViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(SolveNoViewModel presenter) {
        this.mPresenter = presenter;
        synchronized(this) {
            // Bit 0x80 is in every mask of executeBindings except the listener one, so a new
            // presenter, or null, makes every flow be fetched again and re-registered in its slot;
            // with null, null is registered and the old flows' listeners are dropped.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number matches the updateStateFlowRegistration call in executeBindings. 0 is
        // getDialog, 1 getCardNumber, 2 getOtpSent, 3 getLoading2, 4 getVerified, 5 getBirthDate, 6
        // getSuccess. Handler names do not follow the getters.
        switch (localFieldId) {
            case 0 :
                return onChangeAmountLiveData((StateFlow) object, fieldId);
            case 1 :
                return onChangeTitleLiveData((MutableStateFlow) object, fieldId);
            case 2 :
                return onChangeProgressLiveData((StateFlow) object, fieldId);
            case 3 :
                return onChangeVisibleLiveData((StateFlow) object, fieldId);
            case 4 :
                return onChangeLoadingLiveData((StateFlow) object, fieldId);
            case 5 :
                return onChangeAuthTextLiveData((MutableStateFlow) object, fieldId);
            case 6 :
                return onChangeEnabledLiveData((StateFlow) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets the bit 1 shifted left by its slot number, e.g. slot 3 gives 0x8 and slot
     * 6 gives 0x40. It returns true only for fieldId 0, the id the flow listeners report; any
     * other fieldId leaves the mask alone and asks for no rebind.
     */
    private boolean onChangeAmountLiveData(StateFlow AmountLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleLiveData(MutableStateFlow TitleLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressLiveData(StateFlow ProgressLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibleLiveData(StateFlow VisibleLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingLiveData(StateFlow LoadingLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAuthTextLiveData(MutableStateFlow AuthTextLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabledLiveData(StateFlow EnabledLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking the mask and zeroing it under the lock means an emission during this pass sets a
        // fresh bit and is handled on the next pass instead of being wiped here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SolveNoViewModel presenter = mPresenter;
        int frameDetailsVisibility;
        String textAuthValue;
        int constraintLoaderVisibility;
        String editTextValue;
        boolean btnSubmitEnabled;
        int frameInputVisibility;
        int constraintInputVisibility;
        int constraintStatusVisibility;
        // 0x1ff covers the seven flow bits plus 0x80 and 0x100; with none of them set, every value
        // takes its default and no view is touched.
        if ((dirtyFlags &  (0x1ffL)) != 0) {
            // Each section mask is its own flow bit plus 0x180, so it runs when that flow emitted,
            // the presenter changed or everything was invalidated; 0x181 is getDialog's 0x1 with
            // 0x80 and 0x100.
            if ((dirtyFlags &  (0x181L)) != 0) {
                StateFlow amountLiveData;
                if (presenter != null) {
                    amountLiveData = presenter.getDialog();
                } else {
                    amountLiveData = null;
                }
                // Keeps slot 0 listening to getDialog; the flow's value is never read, and a
                // change only resets the six labels at the end of the pass.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, amountLiveData);
                if (amountLiveData != null) {
                }
            }
            if ((dirtyFlags &  (0x182L)) != 0) {
                MutableStateFlow titleLiveData;
                if (presenter != null) {
                    titleLiveData = presenter.getCardNumber();
                } else {
                    titleLiveData = null;
                }
                // Slot 1 reads getCardNumber for editText, the same flow editTextListener writes
                // to.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, titleLiveData);
                if (titleLiveData != null) {
                    editTextValue = (String) titleLiveData.getValue();
                } else {
                    editTextValue = null;
                }
            } else {
                editTextValue = null;
            }
            long progressDirtyFlags = dirtyFlags & 0x184L;
            if (progressDirtyFlags != 0) {
                StateFlow progressLiveData;
                if (presenter != null) {
                    progressLiveData = presenter.getOtpSent();
                } else {
                    progressLiveData = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 2, progressLiveData);
                // safeUnbox turns a null flow or a null value into false, so without a presenter
                // frameInput is shown and constraintInput is hidden.
                boolean otpSent = ViewDataBinding.safeUnbox(progressLiveData != null ? (Boolean) progressLiveData.getValue() : null);
                if (progressDirtyFlags != 0) {
                    dirtyFlags |= otpSent ? 0x5000L : 0x2800L;
                }
                // With getOtpSent true, constraintInput becomes VISIBLE and frameInput GONE; with
                // false the two swap, so exactly one of them is shown.
                if (otpSent) {
                    constraintInputVisibility = View.VISIBLE;
                } else {
                    constraintInputVisibility = View.GONE;
                }
                if (otpSent) {
                    frameInputVisibility = View.GONE;
                } else {
                    frameInputVisibility = View.VISIBLE;
                }
            } else {
                // These zeros are never applied, because the matching setVisibility calls test the
                // same 0x184 mask that skipped this section.
                constraintInputVisibility = 0;
                frameInputVisibility = 0;
            }
            long visibleDirtyFlags = dirtyFlags & 0x188L;
            if (visibleDirtyFlags != 0) {
                StateFlow visibleLiveData;
                if (presenter != null) {
                    visibleLiveData = presenter.getLoading2();
                } else {
                    visibleLiveData = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 3, visibleLiveData);
                boolean loading = ViewDataBinding.safeUnbox(visibleLiveData != null ? (Boolean) visibleLiveData.getValue() : null);
                if (visibleDirtyFlags != 0) {
                    dirtyFlags |= loading ? 0x400L : 0x200L;
                }
                // frameDetails is hidden while getLoading2 holds true and shown otherwise,
                // including when the presenter or the value is null.
                if (loading) {
                    frameDetailsVisibility = View.GONE;
                } else {
                    frameDetailsVisibility = View.VISIBLE;
                }
            } else {
                frameDetailsVisibility = 0;
            }
            if ((dirtyFlags &  (0x190L)) != 0) {
                StateFlow loadingLiveData;
                if (presenter != null) {
                    loadingLiveData = presenter.getVerified();
                } else {
                    loadingLiveData = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 4, loadingLiveData);
                // btnSubmit is enabled only while getVerified holds true; a null flow or value
                // gives false.
                btnSubmitEnabled = ViewDataBinding.safeUnbox(loadingLiveData != null ? (Boolean) loadingLiveData.getValue() : null);
            } else {
                btnSubmitEnabled = false;
            }
            if ((dirtyFlags &  (0x1a0L)) != 0) {
                MutableStateFlow authTextLiveData;
                if (presenter != null) {
                    authTextLiveData = presenter.getBirthDate();
                } else {
                    authTextLiveData = null;
                }
                // Slot 5 reads getBirthDate, and its string goes to titleText unchanged, null
                // included.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 5, authTextLiveData);
                if (authTextLiveData != null) {
                    textAuthValue = (String) authTextLiveData.getValue();
                } else {
                    textAuthValue = null;
                }
            } else {
                textAuthValue = null;
            }
            long enabledDirtyFlags = dirtyFlags & 0x1c0L;
            if (enabledDirtyFlags != 0) {
                StateFlow enabledLiveData;
                if (presenter != null) {
                    enabledLiveData = presenter.getSuccess();
                } else {
                    enabledLiveData = null;
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 6, enabledLiveData);
                boolean success = ViewDataBinding.safeUnbox(enabledLiveData != null ? (Boolean) enabledLiveData.getValue() : null);
                if (enabledDirtyFlags != 0) {
                    dirtyFlags |= success ? 0x50000L : 0x28000L;
                }
                // getSuccess true shows constraintLoader and hides constraintStatus; false or null
                // does the opposite.
                constraintLoaderVisibility = success ? View.VISIBLE : View.GONE;
                constraintStatusVisibility = success ? View.GONE : View.VISIBLE;
            } else {
                constraintLoaderVisibility = 0;
                constraintStatusVisibility = 0;
            }
        } else {
            // No bit in 0x1ff was set, so nothing below is applied; these values only satisfy
            // Java's definite assignment.
            editTextValue = null;
            textAuthValue = null;
            btnSubmitEnabled = false;
            constraintStatusVisibility = 0;
            constraintInputVisibility = 0;
            frameDetailsVisibility = 0;
            frameInputVisibility = 0;
            constraintLoaderVisibility = 0;
        }
        // Each view write tests the same mask as the section that computed its value, so a value
        // is applied only on a pass that computed it.
        if ((dirtyFlags &  (0x190L)) != 0) {
            btnSubmit.setEnabled(btnSubmitEnabled);
        }
        if ((dirtyFlags &  (0x1a0L)) != 0) {
            TextViewBindingAdapter.setText(titleText, textAuthValue);
        }
        if ((dirtyFlags &  (0x182L)) != 0) {
            // When the flow echoes text that editTextListener just wrote,
            // TextViewBindingAdapter.setText skips an unchanged text, which keeps the cursor and
            // stops the two-way update from looping.
            TextViewBindingAdapter.setText(editText, editTextValue);
        }
        if ((dirtyFlags &  (0x100L)) != 0) {
            // Runs only on full invalidation, not on setPresenter, so the watcher and the click
            // listener are attached once per invalidateAll; the watcher reads mPresenter at each
            // edit and so follows later presenter changes.
            TextViewBindingAdapter.setTextWatcher(editText, null, null, null, editTextListener);
            this.buttonAuth.setOnClickListener(clickListener);
        }
        if ((dirtyFlags &  (0x188L)) != 0) {
            this.frameDetails.setVisibility(frameDetailsVisibility);
        }
        if ((dirtyFlags &  (0x1c0L)) != 0) {
            this.constraintStatus.setVisibility(constraintStatusVisibility);
            this.constraintLoader.setVisibility(constraintLoaderVisibility);
        }
        if ((dirtyFlags &  (0x184L)) != 0) {
            this.constraintInput.setVisibility(constraintInputVisibility);
            this.frameInput.setVisibility(frameInputVisibility);
        }
        // A change on getDialog, a new presenter or a full invalidation resets all six labels to
        // null; no flow value is written here.
        if ((dirtyFlags &  (0x181L)) != 0) {
            TextViewBindingAdapter.setText(textLabel1, null);
            TextViewBindingAdapter.setText(textLabel2, null);
            TextViewBindingAdapter.setText(textLabel3, null);
            TextViewBindingAdapter.setText(textLabel5, null);
            TextViewBindingAdapter.setText(textLabel6, null);
            TextViewBindingAdapter.setText(textLabel7, null);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // Reads mPresenter at click time, so a click with no presenter set does nothing; sourceId
        // and the clicked view are not used.
        SolveNoViewModel viewModel = mPresenter;
        if (viewModel != null) {
            viewModel.retrySubmit();
        }
    }
}
