/*
 * Binds the reasons bottom-sheet layout to typed fields: a ConstraintLayout with a RecyclerView of
 * reasons plus close, header title and save text views. inflate builds the tree unattached,
 * optionally adds it to the given parent, and passes it to bind. bind resolves the four views by
 * id in a fixed order and throws a NullPointerException naming the first id that is not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import androidx.viewbinding.ViewBindings;

public final class ReasonsBottomSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvReasons;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvSave;

  private ReasonsBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvReasons, @NonNull TextView tvClose, @NonNull TextView tvHeaderTitle,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.rvReasons = rvReasons;
    this.tvClose = tvClose;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvSave = tvSave;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReasonsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root; when attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_reasons_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReasonsBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it on the missing view. For example, if
    // rv_reasons is found but tv_close is not, the message names tv_close.
    missingId: {
      id = R.id.rv_reasons;
      RecyclerView rvReasons = ViewBindings.findChildViewById(rootView, id);
      if (rvReasons == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ReasonsBottomSheetBinding((ConstraintLayout) rootView, rvReasons, tvClose,
          tvHeaderTitle, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
