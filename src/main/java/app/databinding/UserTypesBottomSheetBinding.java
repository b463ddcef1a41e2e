/*
 * Binds the user-types bottom-sheet layout, a LinearLayout with three bold buttons for person
 * types 0, 1 and 2, to typed fields. inflate builds the tree unattached, optionally adds it to the
 * parent, and calls bind. bind finds the three buttons by id in order and throws a
 * NullPointerException naming the first one that is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.BtnBold;
import androidx.viewbinding.ViewBindings;

public final class UserTypesBottomSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BtnBold btnPersonType0;

  @NonNull
  public final BtnBold btnPersonType1;

  @NonNull
  public final BtnBold btnPersonType2;

  private UserTypesBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull BtnBold btnPersonType0, @NonNull BtnBold btnPersonType1,
      @NonNull BtnBold btnPersonType2) {
    this.rootView = rootView;
    this.btnPersonType0 = btnPersonType0;
    this.btnPersonType1 = btnPersonType1;
    this.btnPersonType2 = btnPersonType2;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserTypesBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so the binding's root is the layout
    // itself; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_usertypes_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserTypesBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break leaves it on the absent button. For example, id
    // is R.id.btn_person_type_2 when only the first two buttons exist.
    missingId: {
      id = R.id.btn_person_type_0;
      BtnBold btnPersonType0 = ViewBindings.findChildViewById(rootView, id);
      if (btnPersonType0 == null) {
        break missingId;
      }

      id = R.id.btn_person_type_1;
      BtnBold btnPersonType1 = ViewBindings.findChildViewById(rootView, id);
      if (btnPersonType1 == null) {
        break missingId;
      }

      id = R.id.btn_person_type_2;
      BtnBold btnPersonType2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPersonType2 == null) {
        break missingId;
      }

      return new UserTypesBottomSheetBinding((LinearLayout) rootView, btnPersonType0, btnPersonType1,
          btnPersonType2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
