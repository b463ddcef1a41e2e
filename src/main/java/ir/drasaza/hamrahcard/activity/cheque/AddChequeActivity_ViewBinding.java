package ir.drasaza.hamrahcard.activity.cheque;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.DatePickerHintText;
import ir.drasaza.hamrahcard.ui.customview.HintEditText;
import ir.drasaza.hamrahcard.ui.customview.ImagePickerHint;
import ir.drasaza.hamrahcard.ui.customview.RialCurrencyHintText;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

/**
 * Binds the add-cheque layout to AddChequeActivity. Every lookup is required, so a layout missing
 * any of these ids throws here, naming the field or method.
 */
public class AddChequeActivity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public AddChequeActivity_ViewBinding(AddChequeActivity target, View source) {
    // The base binding runs first, so the views it binds are set before these.
    super(target, source);

    target.textHint = Utils.findRequiredViewAsType(source, R.id.textHint, "field 'textHint'", TextView.class);
    target.imageFront = Utils.findRequiredViewAsType(source, R.id.imageFront, "field 'imageFront'", ImagePickerHint.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.imageBack, "field 'imageBack'", ImagePickerHint.class);
    target.editChequeNo = Utils.findRequiredViewAsType(source, R.id.editChequeNo, "field 'editChequeNo'", HintEditText.class);
    target.editSayadi = Utils.findRequiredViewAsType(source, R.id.editSayadi, "field 'editSayadi'", HintEditText.class);
    target.editChequeAmount = Utils.findRequiredViewAsType(source, R.id.editChequeAmount, "field 'editChequeAmount'", RialCurrencyHintText.class);
    target.datePickerHint = Utils.findRequiredViewAsType(source, R.id.datePickerHint, "field 'datePickerHint'", DatePickerHintText.class);
    target.editAccountNo = Utils.findRequiredViewAsType(source, R.id.editAccountNo, "field 'editAccountNo'", HintEditText.class);
    target.editOwnerId = Utils.findRequiredViewAsType(source, R.id.editOwnerId, "field 'editOwnerId'", HintEditText.class);
    target.editBranchCode = Utils.findRequiredViewAsType(source, R.id.editBranchCode, "field 'editBranchCode'", HintEditText.class);
    target.editChequeIban = Utils.findRequiredViewAsType(source, R.id.editChequeIban, "field 'editChequeIban'", HintEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnScan, "method 'onScan'");
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // double tap starts one scan.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onScan();
      }
    });
    // Also debounced, so a fast double tap calls onAddCheque once.
    view = Utils.findRequiredView(source, R.id.btnAddCheque, "method 'onAddCheque'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onAddCheque();
      }
    });
  }
}
