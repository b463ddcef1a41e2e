package ir.drasaza.hamrahcard.UI.customview;

import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import ir.drasaza.hamrahcard.UI.IconCardButton;
import ir.drasaza.hamrahcard.model.OperatorType;
import ir.drasaza.hamrahcard.utilities.AndroidUtils;

/**
 * At most one card is checked at a time. Card clicks and setByPhoneNo keep selectedOperator
 * matching the checked card and report each change to the listener.
 */
public class OperatorPickerView extends LinearLayout {
  @BindView(2131362149)
  IconCardButton cardIrancell;

  @BindView(2131362150)
  IconCardButton cardMCI;

  private OperatorType selectedOperator;

  @BindView(2131362152)
  IconCardButton cardRightel;

  private OperatorPickerView.OperatorPickerListener listener;

  /**
   * Unchecks all three cards and reports UNKNOWN to the listener, not null.
   */
  void clearSelection() {
    cardRightel.setChecked(false);
    cardMCI.setChecked(false);
    cardIrancell.setChecked(false);
    selectedOperator = OperatorType.UNKNOWN;
    if (listener != null)
      listener.onOperatorSelected(selectedOperator);
  }

  public OperatorType getSelectedOperator() {
    return selectedOperator;
  }

  @OnClick(2131362149)
  void onIrancell() {
    cardRightel.setChecked(false);
    cardMCI.setChecked(false);
    cardIrancell.setChecked(true);
    selectedOperator = OperatorType.IRANCELL;
    if (listener != null)
      listener.onOperatorSelected(selectedOperator);
  }

  @OnClick(2131362150)
  void onMCI() {
    cardRightel.setChecked(false);
    cardMCI.setChecked(true);
    cardIrancell.setChecked(false);
    selectedOperator = OperatorType.MCI;
    if (listener != null)
      listener.onOperatorSelected(selectedOperator);
  }

  @OnClick(2131362152)
  void onRightel() {
    cardRightel.setChecked(true);
    cardMCI.setChecked(false);
    cardIrancell.setChecked(false);
    selectedOperator = OperatorType.RIGHTEL;
    if (listener != null)
      listener.onOperatorSelected(selectedOperator);
  }

  /**
   * The looked-up value is set again by the matching on* method, which also checks the right card
   * and notifies the listener. Any other result, including UNKNOWN, clears the selection.
   */
  public void setByPhoneNo(String phoneNo) {
    selectedOperator = AndroidUtils.getOperatorByPhoneNo(phoneNo);
    if (selectedOperator == OperatorType.MCI) onMCI();
    else if (selectedOperator == OperatorType.IRANCELL) onIrancell();
    else if (selectedOperator == OperatorType.RIGHTEL) onRightel();
    else clearSelection();
  }

  public void setOperatorPickerListener(OperatorPickerView.OperatorPickerListener listener) {
    this.listener = listener;
  }

  public void setSelectedOperator(OperatorType selectedOperator) {
    this.selectedOperator = selectedOperator;
  }

  protected OperatorPickerView() {
    super(null);
  }

  /**
   * Called on every selection change, including clearSelection, which passes UNKNOWN.
   */
  public interface OperatorPickerListener {
    void onOperatorSelected(@Nullable OperatorType operatorType);
  }
}
