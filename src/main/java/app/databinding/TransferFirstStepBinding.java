/*
 * Wraps the first transfer step's scrollable layout in typed references to two buttons, a back
 * image, a card, layouts and text views. inflate builds the tree and passes its root to bind. bind
 * looks up all eighteen children by ID in the order the fields are declared, then either
 * constructs the holder or throws for the first one not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansMedium;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;

public final class TransferFirstStepBinding {
  /**
   * Private and read through getRoot; typed as ScrollView because bind casts the layout's top view
   * to that class.
   */
  private final ScrollView rootView;

  public final CustomButton btnNext;

  public final CustomButton btnPrev;

  public final CardView cardView;

  public final ImageView imageBack;

  public final LinearLayout linPriceInput;

  public final TextIranSansRegular receiverName;

  public final TextIranSansRegular receiverNewName;

  public final RelativeLayout relativeLayout;

  public final TextIranSansMedium textActivityTitle;

  public final TextIranSansRegular txtBankBranch;

  public final TextIranSansRegular txtChequeId;

  public final TextIranSansRegular txtCodeMelli;

  public final TextIranSansRegular txtDate;

  public final TextIranSansRegular txtDesc;

  public final TextIranSansRegular txtNewCodeMelli;

  public final TextIranSansRegular txtPrice;

  public final TextIranSansRegular txtSerial;

  public final TextIranSansRegular txtSheba;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private TransferFirstStepBinding(ScrollView rootView, CustomButton btnNext,
      CustomButton btnPrev, CardView cardView, ImageView imageBack,
      LinearLayout linPriceInput, TextIranSansRegular receiverName,
      TextIranSansRegular receiverNewName, RelativeLayout relativeLayout,
      TextIranSansMedium textActivityTitle, TextIranSansRegular txtBankBranch,
      TextIranSansRegular txtChequeId, TextIranSansRegular txtCodeMelli,
      TextIranSansRegular txtDate, TextIranSansRegular txtDesc,
      TextIranSansRegular txtNewCodeMelli, TextIranSansRegular txtPrice,
      TextIranSansRegular txtSerial, TextIranSansRegular txtSheba) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.cardView = cardView;
    this.imageBack = imageBack;
    this.linPriceInput = linPriceInput;
    this.receiverName = receiverName;
    this.receiverNewName = receiverNewName;
    this.relativeLayout = relativeLayout;
    this.textActivityTitle = textActivityTitle;
    this.txtBankBranch = txtBankBranch;
    this.txtChequeId = txtChequeId;
    this.txtCodeMelli = txtCodeMelli;
    this.txtDate = txtDate;
    this.txtDesc = txtDesc;
    this.txtNewCodeMelli = txtNewCodeMelli;
    this.txtPrice = txtPrice;
    this.txtSerial = txtSerial;
    this.txtSheba = txtSheba;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static TransferFirstStepBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the view stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static TransferFirstStepBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding by hand makes the returned root always the layout's own
    // view, which bind needs. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_transfer_first_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TransferFirstStepBinding bind(View rootView) {
    // Updated before each lookup so that, after a break, it names the view that was missing.
    int id;
    // The labeled block replaces eighteen separate throw sites: any null lookup breaks to the
    // shared error code after it.
    missingId: {
      id = R.id.btn_next;
      CustomButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_prev;
      CustomButton btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      // The view with ID cardView2 is stored in the field cardView.
      id = R.id.cardView2;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.linPriceInput;
      LinearLayout linPriceInput = ViewBindings.findChildViewById(rootView, id);
      if (linPriceInput == null) {
        break missingId;
      }

      id = R.id.reciever_name;
      // If a view with this ID has another class, the implicit cast throws ClassCastException
      // instead of breaking out.
      TextIranSansRegular receiverName = ViewBindings.findChildViewById(rootView, id);
      if (receiverName == null) {
        break missingId;
      }

      id = R.id.reciever_new_name;
      TextIranSansRegular receiverNewName = ViewBindings.findChildViewById(rootView, id);
      if (receiverNewName == null) {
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

      id = R.id.txt_bank_branch;
      TextIranSansRegular txtBankBranch = ViewBindings.findChildViewById(rootView, id);
      if (txtBankBranch == null) {
        break missingId;
      }

      id = R.id.txt_cheque_id;
      TextIranSansRegular txtChequeId = ViewBindings.findChildViewById(rootView, id);
      if (txtChequeId == null) {
        break missingId;
      }

      id = R.id.txt_code_melli;
      TextIranSansRegular txtCodeMelli = ViewBindings.findChildViewById(rootView, id);
      if (txtCodeMelli == null) {
        break missingId;
      }

      id = R.id.txt_date;
      TextIranSansRegular txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txt_desc;
      TextIranSansRegular txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txt_new_code_melli;
      TextIranSansRegular txtNewCodeMelli = ViewBindings.findChildViewById(rootView, id);
      if (txtNewCodeMelli == null) {
        break missingId;
      }

      id = R.id.txt_price;
      TextIranSansRegular txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_serial;
      TextIranSansRegular txtSerial = ViewBindings.findChildViewById(rootView, id);
      if (txtSerial == null) {
        break missingId;
      }

      id = R.id.txt_sheba;
      TextIranSansRegular txtSheba = ViewBindings.findChildViewById(rootView, id);
      if (txtSheba == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException if the inflated root is any other view type.
      return new TransferFirstStepBinding((ScrollView) rootView, btnNext, btnPrev, cardView,
          imageBack, linPriceInput, receiverName, receiverNewName, relativeLayout,
          textActivityTitle, txtBankBranch, txtChequeId, txtCodeMelli, txtDate, txtDesc,
          txtNewCodeMelli, txtPrice, txtSerial, txtSheba);
    }
    // Example: with every view present except txt_sheba, all seventeen earlier checks pass and the
    // message ends with the full resource name of txt_sheba.
    String missingId = rootView.getResources().getResourceName(id);
    // The resolved resource name is appended to the message, so a mismatch between the layout and
    // this class points to one specific view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
