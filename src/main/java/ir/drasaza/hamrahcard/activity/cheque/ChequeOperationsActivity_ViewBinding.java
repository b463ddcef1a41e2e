/*
 * Wires the four option rows of the cheque operations screen to the activity's methods, binding no
 * fields. Each row is looked up by id, throwing if absent, and gets a debounced listener that
 * calls a single target method. The first row starts an eligibility check, while the other three
 * open processing, processed and transferred history lists.
 */
package ir.drasaza.hamrahcard.activity.cheque;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.SappActivity_ViewBinding;

public class ChequeOperationsActivity_ViewBinding extends SappActivity_ViewBinding {
  @UiThread
  public ChequeOperationsActivity_ViewBinding(ChequeOperationsActivity target, View source) {
    super(target, source);

    // Reused for each lookup; the activity holds none of these rows, so they are reachable only
    // through their listeners.
    View view;
    // The cheque-to-cash row does not open a screen directly; it hands control to the activity's
    // national-code eligibility check.
    view = Utils.findRequiredView(source, R.id.linChequeToCash, "method 'checkNationalCodeEligibility'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.checkNationalCodeEligibility();
      }
    });
    view = Utils.findRequiredView(source, R.id.linProcessingHistory, "method 'openProcessingList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openProcessingList();
      }
    });
    view = Utils.findRequiredView(source, R.id.linProcessedHistory, "method 'openProcessedList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openProcessedList();
      }
    });
    // The last row; any new option row needs its own lookup and listener here, or taps on it do
    // nothing.
    view = Utils.findRequiredView(source, R.id.linTransferredHistory, "method 'openTransferredList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openTransferredList();
      }
    });
  }
}
