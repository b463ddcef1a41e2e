package ir.drasaza.hamrahcard.activity.fund.internetissue;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.HintEditText;
import ir.drasaza.hamrahcard.ui.smalllist.GeneralSmallList;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

public class IssueByIPGActivity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public IssueByIPGActivity_ViewBinding(IssueByIPGActivity target, View source) {
    super(target, source);

    // The three inputs are assigned before the button listener is attached, so submitIssue can read
    // them from the first click.
    target.smallList = Utils.findRequiredViewAsType(source, R.id.smallList1, "field 'smallList'", GeneralSmallList.class);
    target.countInput = Utils.findRequiredViewAsType(source, R.id.editCount, "field 'countInput'", HintEditText.class);
    target.amountInput = Utils.findRequiredViewAsType(source, R.id.editAmount, "field 'amountInput'", HintEditText.class);
    View view;
    // The quoted string only names the member for messages. Renaming submitIssue means changing the
    // direct call below as well.
    view = Utils.findRequiredView(source, R.id.btnIssue, "method 'submitIssue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitIssue();
      }
    });
  }
}
