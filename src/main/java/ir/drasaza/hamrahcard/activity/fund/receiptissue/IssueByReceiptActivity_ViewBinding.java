package ir.drasaza.hamrahcard.activity.fund.receiptissue;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.crop.ImageCropView;
import ir.drasaza.hamrahcard.ui.DatePickerHintText;
import ir.drasaza.hamrahcard.ui.ItemPickerHintText;
import ir.drasaza.hamrahcard.ui.customview.HintEditText;
import ir.drasaza.hamrahcard.ui.customview.RialCurrencyHintText;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

public class IssueByReceiptActivity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public IssueByReceiptActivity_ViewBinding(IssueByReceiptActivity target, View source) {
    super(target, source);

    target.imagePicker = Utils.findRequiredViewAsType(source, R.id.imagePicker, "field 'imagePicker'", ImageCropView.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", DatePickerHintText.class);
    target.nationalCodeEdit = Utils.findRequiredViewAsType(source, R.id.editNationalCode, "field 'nationalCodeEdit'", HintEditText.class);
    // editAmount is bound here as a RialCurrencyHintText, while the IPG issue screen binds the
    // same id as a HintEditText. Each layout has to supply the type its own binding asks for.
    target.amountEdit = Utils.findRequiredViewAsType(source, R.id.editAmount, "field 'amountEdit'", RialCurrencyHintText.class);
    target.descEdit = Utils.findRequiredViewAsType(source, R.id.editDesc, "field 'descEdit'", HintEditText.class);
    target.bankAccountPicker = Utils.findRequiredViewAsType(source, R.id.itemPickerBankAccount, "field 'bankAccountPicker'", ItemPickerHintText.class);
    View view;
    // issueButton is the same view that triggers validateAndIssue, so the activity can toggle the very button
    // whose clicks it is handling.
    view = Utils.findRequiredView(source, R.id.btnIssue, "field 'issueButton' and method 'validateAndIssue'");
    target.issueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.validateAndIssue();
      }
    });
  }
}
