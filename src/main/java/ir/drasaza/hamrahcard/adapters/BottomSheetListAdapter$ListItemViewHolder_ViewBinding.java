/*
 * Binds a bottom-sheet row's TextView onto its holder. unbind does nothing, so the holder keeps
 * that reference for as long as it lives.
 */
package ir.drasaza.hamrahcard.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class BottomSheetListAdapter$ListItemViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public BottomSheetListAdapter$ListItemViewHolder_ViewBinding(BottomSheetListAdapter.ListItemViewHolder target,
      View source) {

    // A row layout without R.id.textView throws here, when the holder is created.
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
