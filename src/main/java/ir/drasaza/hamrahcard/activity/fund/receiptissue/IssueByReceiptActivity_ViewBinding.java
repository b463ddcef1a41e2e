package ir.drasaza.hamrahcard.activity.fund.receiptissue;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.b.b_2;
import butterknife.b.c_2;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.UI.DatePickerHintText;
import ir.drasaza.hamrahcard.UI.ItemPickerHintText;
import ir.drasaza.hamrahcard.UI.customview.HintEditText;
import ir.drasaza.hamrahcard.UI.customview.ImagePickerHint;
import ir.drasaza.hamrahcard.UI.customview.RialCurrencyHintText;
import ir.drasaza.hamrahcard.activity.fund.FundInfoHeaderActivity_ViewBinding;

public class IssueByReceiptActivity_ViewBinding extends FundInfoHeaderActivity_ViewBinding {
  @UiThread
  public IssueByReceiptActivity_ViewBinding(IssueByReceiptActivity target, View source) {
    super(target, source);

    target.imagePickerHint = c_2.e(source, R.id.image_picker_hint, "field 'imagePickerHint'", ImagePickerHint.class);
    target.datePickerHintText = c_2.e(source, R.id.date_picker_hint, "field 'datePickerHintText'", DatePickerHintText.class);
    target.editNationalCode = c_2.e(source, R.id.edit_national_code, "field 'editNationalCode'", HintEditText.class);
    // edit_amount is bound here as a RialCurrencyHintText, while the IPG issue screen binds the
    // same id as a HintEditText. Each layout has to supply the type its own binding asks for.
    target.editAmount = c_2.e(source, R.id.edit_amount, "field 'editAmount'", RialCurrencyHintText.class);
    target.editDesc = c_2.e(source, R.id.edit_desc, "field 'editDesc'", HintEditText.class);
    target.itemPickerBankAccount = c_2.e(source, R.id.item_picker_bank_account, "field 'itemPickerBankAccount'", ItemPickerHintText.class);
    View view;
    // btnIssue is the same view that triggers onIssue, so the activity can toggle the very button
    // whose clicks it is handling.
    view = c_2.d(source, R.id.btn_issue, "field 'btnIssue' and method 'onIssue'");
    target.btnIssue = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onIssue();
      }
    });
  }
}
