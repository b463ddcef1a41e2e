/*
 * Locates the icon and title views of a step item and keeps only the dirty-flag bookkeeping; it
 * observes nothing and writes nothing into the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ir.drasaza.hamrahcard.R;

public class StepItemBindingImpl extends StepItemBinding {

  
  private static final SparseIntArray sViewsWithIds;
  static {
    // Both child views are found by id and placed in slots 1 and 2, with the root in slot 0,
    // matching the three slots passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put( R.id.iv_step_icon, 1);
    sViewsWithIds.put( R.id.tv_step_title, 2);
  }


  
  
  private final androidx.appcompat.widget.LinearLayoutCompat mRoot;

  private long mDirtyFlags = -1L;

  
  public StepItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }
  private StepItemBindingImpl(DataBindingComponent bindingComponent, View root,
         @NonNull Object[] bindings ) {
    // A local field count of 0 means no observable fields are registered, so onFieldChange never
    // receives a slot to report.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    this.mRoot = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
    this.mRoot.setTag(null);
    setRootTag(root);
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
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldID, Object object, int fieldID) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // Any variable id is reported as set without being stored.
    boolean variableSet = true;
    return variableSet;
  }


  @Override
  protected void executeBindings() {
    // With no expressions to evaluate, executing bindings only clears the pending flags, so
    // hasPendingBindings then returns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
