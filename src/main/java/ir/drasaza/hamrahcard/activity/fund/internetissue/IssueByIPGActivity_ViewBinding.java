package ir.drasaza.hamrahcard.activity.fund.internetissue;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.HintEditText;
import ir.drasaza.hamrahcard.ui.smalllist.GeneralSmallList;
import ir.drasaza.hamrahcard.activity.fund.FundInfoHeaderActivity_ViewBinding;

public class IssueByIPGActivity_ViewBinding extends FundInfoHeaderActivity_ViewBinding {
  @UiThread
  public IssueByIPGActivity_ViewBinding(IssueByIPGActivity target, View source) {
    super(target, source);

    // The three inputs are assigned before the button listener is attached, so onIssue can read
    // them from the first click.
    target.smallList1 = Utils.findRequiredViewAsType(source, R.id.small_list_1, "field 'smallList1'", GeneralSmallList.class);
    target.editCount = Utils.findRequiredViewAsType(source, R.id.edit_count, "field 'editCount'", HintEditText.class);
    target.editAmount = Utils.findRequiredViewAsType(source, R.id.edit_amount, "field 'editAmount'", HintEditText.class);
    View view;
    // The quoted string only names the member for messages. Renaming onIssue means changing the
    // direct call below as well.
    view = Utils.findRequiredView(source, R.id.btn_issue, "method 'onIssue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIssue();
      }
    });
  }
}
