/*
 * Binds the cheque-entry screen's views onto AddChequeActivity's fields and routes two taps to its
 * methods. The superclass binding runs first. Each view is then looked up by id inside source and
 * cast to the widget type the field expects; a missing or mistyped view throws at once, naming the
 * quoted field. Fields are all assigned before any listener is attached, and since the constructor
 * runs on the UI thread, no click can reach a handler while fields are still unset.
 */
package ir.drasaza.hamrahcard.activity.cheque;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.DatePickerHintText;
import ir.drasaza.hamrahcard.ui.customview.HintEditText;
import ir.drasaza.hamrahcard.ui.customview.RialCurrencyHintText;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;
import ir.drasaza.hamrahcard.activity.crop.ImageCropView;

public class AddChequeActivity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public AddChequeActivity_ViewBinding(AddChequeActivity target, View source) {
    // Runs first so the inherited bindings are in place before this screen's own fields are set.
    super(target, source);

    // The quoted string only feeds the exception message when the id is absent from source, so
    // keep it in step with the field name when renaming.
    target.hintText = Utils.findRequiredViewAsType(source, R.id.textHint, "field 'hintText'", TextView.class);
    target.frontImageView = Utils.findRequiredViewAsType(source, R.id.imageFront, "field 'frontImageView'", ImageCropView.class);
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.imageBack, "field 'backImageView'", ImageCropView.class);
    target.chequeNoEdit = Utils.findRequiredViewAsType(source, R.id.editChequeNo, "field 'chequeNoEdit'", HintEditText.class);
    target.sayadiEdit = Utils.findRequiredViewAsType(source, R.id.editSayadi, "field 'sayadiEdit'", HintEditText.class);
    // The amount uses its own rial-formatting widget type, so a layout holding a plain
    // HintEditText under this id fails the cast here.
    target.amountEdit = Utils.findRequiredViewAsType(source, R.id.editChequeAmount, "field 'amountEdit'", RialCurrencyHintText.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePickerHint, "field 'datePicker'", DatePickerHintText.class);
    target.destAccountEdit = Utils.findRequiredViewAsType(source, R.id.editAccountNo, "field 'destAccountEdit'", HintEditText.class);
    target.ownerIdEdit = Utils.findRequiredViewAsType(source, R.id.editOwnerId, "field 'ownerIdEdit'", HintEditText.class);
    target.branchCodeEdit = Utils.findRequiredViewAsType(source, R.id.editBranchCode, "field 'branchCodeEdit'", HintEditText.class);
    target.ibanEdit = Utils.findRequiredViewAsType(source, R.id.editChequeIban, "field 'ibanEdit'", HintEditText.class);
    // One local is reused for each listener lookup; after binding, only the listener keeps a
    // reference to these views.
    View view;
    view = Utils.findRequiredView(source, R.id.imgScan, "method 'openQrScanner'");
    // Debounced like the submit button below, so repeated taps on the scan icon open the scanner
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // target is the constructor parameter, captured by the anonymous listener for the life of
        // the view.
        target.openQrScanner();
      }
    });
    // Also debounced, so a fast double tap calls submitCheque once.
    view = Utils.findRequiredView(source, R.id.btnAddCheque, "method 'submitCheque'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submitCheque();
      }
    });
  }
}
