/*
 * Two-way binds the search field to the MutableStateFlow returned by the PickerViewModel's
 * getSourceState. executeBindings registers that flow as local field 0 and copies its value into
 * the field. Typing runs textWatcher, which writes the text back into the flow. A flow change
 * reaches onFieldChange, sets 0x1 and causes another pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import picker.PickerViewModel;
import kotlinx.coroutines.flow.MutableStateFlow;
import androidx.databinding.adapters.TextViewBindingAdapter;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;

public class SearchBinding extends SearchBaseBinding  {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    private final LinearLayout rootLayout;
    // writes text typed into the search field back to the model's source state
    private InverseBindingListener textWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {

            CustomEditText searchEdit1 = searchEdit;
            java.lang.String modelSourceState = TextViewBindingAdapter.getTextString(searchEdit1);
            PickerViewModel modelJavaLangObjectNull = mModel;
            // When either the model or its flow is null, the typed text is not stored anywhere.
            if (modelJavaLangObjectNull != null) {

                MutableStateFlow modelSource = modelJavaLangObjectNull.getSourceState();


                if (modelSource != null) {
                    modelSource.setValue(modelSourceState);
                }
            }
        }
    };

    /**
     * Bits: 0x1 means the flow value changed, 0x2 a new model and 0x4 a full invalidation. The
     * initial -1 makes a pass pending before invalidateAll runs.
     */
    private long dirtyFlags = -1;
    public SearchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private SearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 is the single flow slot that executeBindings registers at id
        // 0.
        super(bindingComponent, root, 1
                , (CustomEditText) bindings[1]
                , (RecyclerView) bindings[2]
        );
        this.searchEdit.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // id of the bound model
            case 9 : {
                setModel((PickerViewModel) variable);
                return true;
            }
        }
        return false;
    }

    @Override
    public void setModel(PickerViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x2 makes the next pass call getSourceState again, re-register the flow and reset
            // the text. It does not re-attach the watcher, which reads mModel each time it fires.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTextLiveDataChanged((MutableStateFlow) object, fieldId);
        }
        return false;
    }
    private boolean onTextLiveDataChanged(MutableStateFlow TextLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PickerViewModel loadProperty = this.mModel;
        MutableStateFlow TextLiveData = null;
        java.lang.String sourceStateState = null;

        // 0x7 matches any of the three bits, so a flow change, a new model and a full pass all
        // reread the flow. The registration is redone each time so onFieldChange follows the
        // current model's flow, and a null flow is passed through as null.
        if ((dirtyFlags & 0x7L) != 0) {


                if (loadProperty != null) {
                    TextLiveData = loadProperty.getSourceState();
                }

                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, TextLiveData);


                if (TextLiveData != null) {
                    sourceStateState = (String) TextLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged. So
            // text that the watcher has just written into the flow comes back equal and does not
            // reset the field.
            TextViewBindingAdapter.setText(this.searchEdit, sourceStateState);
        }
        // Only the full-invalidation bit attaches the watcher. The before, on and after callbacks
        // are null, and textWatcher receives every change.
        if ((dirtyFlags & 0x4L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.searchEdit, null, null, null, textWatcher);
        }
    }
}
