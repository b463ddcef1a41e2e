/*
 * Binds the add-cheque layout to typed fields: a LinearLayout holding barcode and next buttons, a
 * cheque id input and a price input container. inflate builds the view tree unattached, optionally
 * adds it to the parent, and passes it to bind. bind looks each view up by id in a fixed order and
 * stops at the first one that is absent, throwing a NullPointerException that names that id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;
import androidx.viewbinding.ViewBindings;

public final class PichakAddChequeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomButton btnBarcode;

  @NonNull
  public final CustomButton btnNext;

  @NonNull
  public final CustomEditText edtChequeId;

  @NonNull
  public final LinearLayout linPriceInput;

  private PichakAddChequeBinding(@NonNull LinearLayout rootView, @NonNull CustomButton btnBarcode,
      @NonNull CustomButton btnNext, @NonNull CustomEditText edtChequeId,
      @NonNull LinearLayout linPriceInput) {
    this.rootView = rootView;
    this.btnBarcode = btnBarcode;
    this.btnNext = btnNext;
    this.edtChequeId = edtChequeId;
    this.linPriceInput = linPriceInput;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PichakAddChequeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root rather than the parent; when
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_pichak_add_cheque, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PichakAddChequeBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the id that was not found. For
    // example, if the two buttons exist and the input does not, id is R.id.edt_cheque_id.
    missingId: {
      id = R.id.btn_barcode;
      CustomButton btnBarcode = ViewBindings.findChildViewById(rootView, id);
      if (btnBarcode == null) {
        break missingId;
      }

      id = R.id.btn_next;
      CustomButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.edt_cheque_id;
      CustomEditText edtChequeId = ViewBindings.findChildViewById(rootView, id);
      if (edtChequeId == null) {
        break missingId;
      }

      id = R.id.linPriceInput;
      LinearLayout linPriceInput = ViewBindings.findChildViewById(rootView, id);
      if (linPriceInput == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout, and the four views are passed in the
      // order the constructor expects.
      return new PichakAddChequeBinding((LinearLayout) rootView, btnBarcode, btnNext, edtChequeId,
          linPriceInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
