/*
 * Gives typed access to the views of a bottom-sheet layout whose root is a CoordinatorLayout.
 * Unlike the other view bindings it has only bind, which takes an already inflated view. bind
 * resolves four required children by ID and throws a NullPointerException that names the first one
 * it cannot find.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.BtnBold;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansBold;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansLight;

public final class PermissionBottomSheetBinding {
  /**
   * Private and has no getter, so the root is reachable only through the view that was passed to
   * bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView bottomSheet;

  @NonNull
  public final BtnBold btnOk;

  @NonNull
  public final TextIranSansLight txtDescription;

  @NonNull
  public final TextIranSansBold txtTitle;

  /**
   * Private; bind is the only caller and it passes only views it has found.
   */
  private PermissionBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView bottomSheet, @NonNull BtnBold btnOk,
      @NonNull TextIranSansLight txtDescription, @NonNull TextIranSansBold txtTitle) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.btnOk = btnOk;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @NonNull
  public static PermissionBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id still naming that view. For example, if bottom_sheet is
    // absent, the error names bottom_sheet and no further lookups run.
    missingId: {
      id = R.id.bottom_sheet;
      NestedScrollView bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.noPermission_btnOk;
      BtnBold btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.noPermission_txtDescribtion;
      TextIranSansLight txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtTitlePermission;
      TextIranSansBold txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws after all lookups have passed.
      return new PermissionBottomSheetBinding((CoordinatorLayout) rootView, bottomSheet, btnOk,
          txtDescription, txtTitle);
    }
    // Converts the numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
