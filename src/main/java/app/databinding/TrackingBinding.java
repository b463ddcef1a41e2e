/*
 * Maps the activity_tracking layout, rooted in a ScrollView, to seventeen typed, non-null view
 * fields: a next CustomButton, a card, a back image, two containers, a title and eleven
 * TextIranSansRegular text views. inflate turns the layout resource into a view tree and passes
 * its root to bind. bind finds each child by id in a fixed order and hands them to the private
 * constructor only once all seventeen are present. A single absent child makes bind throw, so no
 * instance is ever half bound.
 */
package app.databinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansMedium;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;

public final class TrackingBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CustomButton btnNext;

  /**
   * Read from R.id.cardView2.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout linPriceInput;

  /**
   * Looked up at R.id.reciever_name, with that exact spelling.
   */
  @NonNull
  public final TextIranSansRegular recieverName;

  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Read from R.id.textActivityTitle.
   */
  @NonNull
  public final TextIranSansMedium titleText;

  @NonNull
  public final TextIranSansRegular txtBankBranch;

  @NonNull
  public final TextIranSansRegular txtBlocked;

  @NonNull
  public final TextIranSansRegular txtChequeId;

  @NonNull
  public final TextIranSansRegular txtCodeMelli;

  @NonNull
  public final TextIranSansRegular txtDate;

  @NonNull
  public final TextIranSansRegular txtDesc;

  @NonNull
  public final TextIranSansRegular txtPrice;

  @NonNull
  public final TextIranSansRegular txtSerial;

  @NonNull
  public final TextIranSansRegular txtSheba;

  @NonNull
  public final TextIranSansRegular txtStatus;

  /**
   * Eleven of these parameters are TextIranSansRegular, so the compiler cannot catch two swapped
   * arguments in bind's call; bind passes them in the same order as they are declared here.
   */
  private TrackingBinding(@NonNull ScrollView rootView, @NonNull CustomButton btnNext,
      @NonNull CardView cardView, @NonNull ImageView imgBack, @NonNull LinearLayout linPriceInput,
      @NonNull TextIranSansRegular recieverName, @NonNull RelativeLayout relativeLayout,
      @NonNull TextIranSansMedium titleText, @NonNull TextIranSansRegular txtBankBranch,
      @NonNull TextIranSansRegular txtBlocked, @NonNull TextIranSansRegular txtChequeId,
      @NonNull TextIranSansRegular txtCodeMelli, @NonNull TextIranSansRegular txtDate,
      @NonNull TextIranSansRegular txtDesc, @NonNull TextIranSansRegular txtPrice,
      @NonNull TextIranSansRegular txtSerial, @NonNull TextIranSansRegular txtSheba,
      @NonNull TextIranSansRegular txtStatus) {
    // The constructor only assigns and does no checking, because bind has already rejected null
    // views.
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.cardView = cardView;
    this.imgBack = imgBack;
    this.linPriceInput = linPriceInput;
    this.recieverName = recieverName;
    this.relativeLayout = relativeLayout;
    this.titleText = titleText;
    this.txtBankBranch = txtBankBranch;
    this.txtBlocked = txtBlocked;
    this.txtChequeId = txtChequeId;
    this.txtCodeMelli = txtCodeMelli;
    this.txtDate = txtDate;
    this.txtDesc = txtDesc;
    this.txtPrice = txtPrice;
    this.txtSerial = txtSerial;
    this.txtSheba = txtSheba;
    this.txtStatus = txtStatus;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching; the root then carries no LayoutParams
   * from the XML.
   */
  @NonNull
  public static TrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides LayoutParams here; attachToRoot stays false so the
    // returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_tracking, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if a child is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static TrackingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Every lookup shares one exit: a break leaves id equal to the id tried last, and the code
    // after the block turns it into the error. With seventeen checks, a layout lacking only
    // txt_status passes sixteen of them and then fails on the final one.
    missingId: {
      id = R.id.btn_next;
      CustomButton btnNext = (CustomButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.linPriceInput;
      LinearLayout linPriceInput = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linPriceInput == null) {
        break missingId;
      }

      id = R.id.reciever_name;
      // As with every lookup here, the cast runs before the null check, so a wrong view class
      // surfaces as ClassCastException.
      TextIranSansRegular recieverName = (TextIranSansRegular) ViewBindings.findChildViewById(rootView, id);
      if (recieverName == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.textActivityTitle;
      TextIranSansMedium titleText = (TextIranSansMedium) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.txt_bank_branch;
      TextIranSansRegular txtBankBranch = (TextIranSansRegular) ViewBindings.findChildViewById(rootView, id);
      if (txtBankBranch == null) {
        break missingId;
      }

      id = R.id.txt_blocked;
      TextIranSansRegular txtBlocked = (TextIranSansRegular) ViewBindings.findChildViewById(rootView, id);
      if (txtBlocked == null) {
        break missingId;
      }

      id = R.id.txt_cheque_id;
      TextIranSansRegular txtChequeId = (TextIranSansRegular) ViewBindings.findChildViewById(rootView, id);
      if (txtChequeId == null) {
        break missingId;
      }

      id = R.id.txt_code_melli;
      TextIranSansRegular txtCodeMelli = (TextIranSansRegular) ViewBindings.findChildViewById(rootView, id);
      if (txtCodeMelli == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextIranSansRegular txtDate = (TextIranSansRegular) ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_desc;
      TextIranSansRegular txtDesc = (TextIranSansRegular) ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txt_price;
      TextIranSansRegular txtPrice = (TextIranSansRegular) ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_serial;
      TextIranSansRegular txtSerial = (TextIranSansRegular) ViewBindings.findChildViewById(rootView, id);
      if (txtSerial == null) {
        break missingId;
      }

      id = R.id.txt_sheba;
      TextIranSansRegular txtSheba = (TextIranSansRegular) ViewBindings.findChildViewById(rootView, id);
      if (txtSheba == null) {
        break missingId;
      }

      id = R.id.txt_status;
      TextIranSansRegular txtStatus = (TextIranSansRegular) ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // The ScrollView cast requires bind to receive the layout's own root; a root of a different
      // class throws here.
      return new TrackingBinding((ScrollView) rootView, btnNext, cardView, imgBack, linPriceInput,
          recieverName, relativeLayout, titleText, txtBankBranch, txtBlocked, txtChequeId,
          txtCodeMelli, txtDate, txtDesc, txtPrice, txtSerial, txtSheba, txtStatus);
    }
    // Reached only through a break; the thrown NullPointerException carries the missing view's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
