/*
 * Gives typed access to the views of the activity_add_cheque_pay_info layout, whose root must be a
 * ConstraintLayout. The inflate overloads inflate the layout and, if asked, add it to a parent.
 * Like bind, they return an instance only after every required child has been found by ID. The
 * first ID that is not found stops the lookups and is reported in a NullPointerException, so no
 * partly filled binding is ever returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;
import ir.drasaza.hamrahcard.ui.customview.RialCurrencyEditView;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansMedium;

public final class AddChequePayInfoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomButton btnNext;

  @NonNull
  public final CardView cardView;

  /**
   * An amount entry view of the custom rial currency type, found under edt_amount.
   */
  @NonNull
  public final RialCurrencyEditView edtAmount;

  /**
   * Typed as a text view even though its layout ID is edt_date, so it offers only text methods,
   * not those of an edit field.
   */
  @NonNull
  public final TextIranSansMedium txtDate;

  @NonNull
  public final CustomEditText edtDesc;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgDownArrow;

  @NonNull
  public final LinearLayout linPriceInput;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Looked up under textActivityTitle, not under an ID named after the field.
   */
  @NonNull
  public final TextIranSansMedium txtTitle;

  @NonNull
  public final TextView txtChequeId;

  /**
   * Private; instances come only from bind, after all twelve views have been resolved.
   */
  private AddChequePayInfoBinding(@NonNull ConstraintLayout rootView, @NonNull CustomButton btnNext,
      @NonNull CardView cardView, @NonNull RialCurrencyEditView edtAmount,
      @NonNull TextIranSansMedium txtDate, @NonNull CustomEditText edtDesc,
      @NonNull ImageView imgBack, @NonNull ImageView imgDownArrow,
      @NonNull LinearLayout linPriceInput, @NonNull RelativeLayout relativeLayout,
      @NonNull TextIranSansMedium txtTitle, @NonNull TextView txtChequeId) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cardView = cardView;
    this.edtAmount = edtAmount;
    this.txtDate = txtDate;
    this.edtDesc = edtDesc;
    this.imgBack = imgBack;
    this.imgDownArrow = imgDownArrow;
    this.linPriceInput = linPriceInput;
    this.relativeLayout = relativeLayout;
    this.txtTitle = txtTitle;
    this.txtChequeId = txtChequeId;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddChequePayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must place getRoot into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddChequePayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the result is the layout's own root. The parent, if given,
    // only supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_add_cheque_pay_info, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddChequePayInfoBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that view's ID. For example, a layout lacking
    // edt_desc stops at that step and is reported as edt_desc, even if later views are missing
    // too.
    missingId: {
      id = R.id.btn_next;
      CustomButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.edt_amount;
      RialCurrencyEditView edtAmount = ViewBindings.findChildViewById(rootView, id);
      if (edtAmount == null) {
        break missingId;
      }

      // The ID edt_date fills the txtDate field.
      id = R.id.edt_date;
      TextIranSansMedium txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.edt_desc;
      CustomEditText edtDesc = ViewBindings.findChildViewById(rootView, id);
      if (edtDesc == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_downArrow;
      ImageView imgDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgDownArrow == null) {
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
      TextIranSansMedium txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_cheque_id;
      TextView txtChequeId = ViewBindings.findChildViewById(rootView, id);
      if (txtChequeId == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException after all lookups have passed.
      return new AddChequePayInfoBinding((ConstraintLayout) rootView, btnNext, cardView, edtAmount,
          txtDate, edtDesc, imgBack, imgDownArrow, linPriceInput, relativeLayout, txtTitle,
          txtChequeId);
    }
    // Turns the numeric ID into its readable resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
