package ir.drasaza.hamrahcard.activity.fund.receiptissue;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.DatePickerHintText;
import ir.drasaza.hamrahcard.ui.ItemPickerHintText;
import ir.drasaza.hamrahcard.ui.customview.HintEditText;
import ir.drasaza.hamrahcard.ui.customview.ImagePickerHint;
import ir.drasaza.hamrahcard.ui.customview.RialCurrencyHintText;
import ir.drasaza.hamrahcard.activity.fund.FundInfoHeaderActivity_ViewBinding;

public class IssueByReceiptActivity_ViewBinding extends FundInfoHeaderActivity_ViewBinding {
  @UiThread
  public IssueByReceiptActivity_ViewBinding(IssueByReceiptActivity target, View source) {
    super(target, source);

    target.imagePickerHint = Utils.findRequiredViewAsType(source, R.id.image_picker_hint, "field 'imagePickerHint'", ImagePickerHint.class);
    target.datePickerHintText = Utils.findRequiredViewAsType(source, R.id.date_picker_hint, "field 'datePickerHintText'", DatePickerHintText.class);
    target.editNationalCode = Utils.findRequiredViewAsType(source, R.id.edit_national_code, "field 'editNationalCode'", HintEditText.class);
    // edit_amount is bound here as a RialCurrencyHintText, while the IPG issue screen binds the
    // same id as a HintEditText. Each layout has to supply the type its own binding asks for.
    target.editAmount = Utils.findRequiredViewAsType(source, R.id.edit_amount, "field 'editAmount'", RialCurrencyHintText.class);
    target.editDesc = Utils.findRequiredViewAsType(source, R.id.edit_desc, "field 'editDesc'", HintEditText.class);
    target.itemPickerBankAccount = Utils.findRequiredViewAsType(source, R.id.item_picker_bank_account, "field 'itemPickerBankAccount'", ItemPickerHintText.class);
    View view;
    // btnIssue is the same view that triggers onIssue, so the activity can toggle the very button
    // whose clicks it is handling.
    view = Utils.findRequiredView(source, R.id.btn_issue, "field 'btnIssue' and method 'onIssue'");
    target.btnIssue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIssue();
      }
    });
  }
}
