/*
 * Wraps the cheque user-info screen layout in typed view references. Both inflate overloads end in
 * bind, which looks up each required child by ID in a fixed order and fails on the first one that
 * is absent. When all are found, it builds an immutable holder whose getRoot returns the layout's
 * top view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansMedium;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;

public final class AddChequeCompleteUserInfoBinding {
  /**
   * Kept private and exposed only through getRoot; typed as ConstraintLayout because bind casts
   * the inflated root to that class.
   */
  private final ConstraintLayout rootView;

  public final CustomButton btnNext;

  public final CardView cardView;

  public final CustomEditText edtCodeMelli;

  public final ImageView imageBack;

  public final ImageView imageDownArrow;

  public final LinearLayout linPriceInput;

  public final RelativeLayout relativeLayout;

  public final TextIranSansMedium textActivityTitle;

  public final TextView txtChequeId;

  public final TextIranSansRegular txtUserType;

  private AddChequeCompleteUserInfoBinding(ConstraintLayout rootView,
      CustomButton btnNext, CardView cardView,
      CustomEditText edtCodeMelli, ImageView imageBack,
      ImageView imageDownArrow, LinearLayout linPriceInput,
      RelativeLayout relativeLayout, TextIranSansMedium textActivityTitle,
      TextView txtChequeId, TextIranSansRegular txtUserType) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cardView = cardView;
    this.edtCodeMelli = edtCodeMelli;
    this.imageBack = imageBack;
    this.imageDownArrow = imageDownArrow;
    this.linPriceInput = linPriceInput;
    this.relativeLayout = relativeLayout;
    this.textActivityTitle = textActivityTitle;
    this.txtChequeId = txtChequeId;
    this.txtUserType = txtUserType;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's layout params are not resolved
   * against any container.
   */
  public static AddChequeCompleteUserInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AddChequeCompleteUserInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then adding the view by hand means bind always
    // receives the layout's own root, not the parent. With attachToParent true and a null parent,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_cheque_complete_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddChequeCompleteUserInfoBinding bind(View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // The labeled block gives every failed lookup one exit: each null result breaks out to the
    // error code below it, and only a complete set of views reaches the return.
    missingId: {
      id = R.id.btn_next;
      // findChildViewById searches inside the root view. If a view with this ID has a different
      // class, the implicit cast throws ClassCastException instead of returning null.
      CustomButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.edt_code_melli;
      CustomEditText edtCodeMelli = ViewBindings.findChildViewById(rootView, id);
      if (edtCodeMelli == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.img_downArrow;
      ImageView imageDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageDownArrow == null) {
        break missingId;
      }

      id = R.id.linPriceInput;
      LinearLayout linPriceInput = ViewBindings.findChildViewById(rootView, id);
      if (linPriceInput == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.textActivityTitle;
      TextIranSansMedium textActivityTitle = ViewBindings.findChildViewById(rootView, id);
      if (textActivityTitle == null) {
        break missingId;
      }

      id = R.id.txt_cheque_id;
      TextView txtChequeId = ViewBindings.findChildViewById(rootView, id);
      if (txtChequeId == null) {
        break missingId;
      }

      id = R.id.txt_user_type;
      TextIranSansRegular txtUserType = ViewBindings.findChildViewById(rootView, id);
      if (txtUserType == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new AddChequeCompleteUserInfoBinding((ConstraintLayout) rootView, btnNext, cardView,
          edtCodeMelli, imageBack, imageDownArrow, linPriceInput, relativeLayout,
          textActivityTitle, txtChequeId, txtUserType);
    }
    // Example: if only txt_user_type is absent, the first nine lookups succeed and id still holds
    // R.id.txt_user_type, so the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
