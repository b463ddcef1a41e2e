package ir.drasaza.hamrahcard.activity.fund.internetissue;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.b.b_2;
import butterknife.b.c_2;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.UI.customview.HintEditText;
import ir.drasaza.hamrahcard.UI.smalllist.GeneralSmallList;
import ir.drasaza.hamrahcard.activity.fund.FundInfoHeaderActivity_ViewBinding;

public class IssueByIPGActivity_ViewBinding extends FundInfoHeaderActivity_ViewBinding {
  @UiThread
  public IssueByIPGActivity_ViewBinding(IssueByIPGActivity target, View source) {
    super(target, source);

    // The three inputs are assigned before the button listener is attached, so onIssue can read
    // them from the first click.
    target.smallList1 = c_2.e(source, R.id.small_list_1, "field 'smallList1'", GeneralSmallList.class);
    target.editCount = c_2.e(source, R.id.edit_count, "field 'editCount'", HintEditText.class);
    target.editAmount = c_2.e(source, R.id.edit_amount, "field 'editAmount'", HintEditText.class);
    View view;
    // The quoted string only names the member for messages. Renaming onIssue means changing the
    // direct call below as well.
    view = c_2.d(source, R.id.btn_issue, "method 'onIssue'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onIssue();
      }
    });
  }
}
