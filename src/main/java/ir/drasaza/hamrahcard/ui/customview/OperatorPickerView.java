/*
 * A three-way operator selector in which at most one IconCardButton is checked at a time and
 * selectedOperator mirrors the choice. Each tap handler unchecks the other two buttons, checks its
 * own, records the operator and notifies the listener. clearSelection does the same with no button
 * checked and UNKNOWN recorded. setByPhoneNo gets the operator for a number from
 * CommonUtils.getMobileOperator and replays the matching handler, so a listener set beforehand
 * also hears choices made in code.
 */
package ir.drasaza.hamrahcard.ui.customview;

import ir.drasaza.hamrahcard.R;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ir.drasaza.hamrahcard.ui.IconCardButton;
import enums.MobileOperator;
import app.util.CommonUtils;

public class OperatorPickerView extends LinearLayout {
  @BindView(R.id.cardIrancell)
  IconCardButton cardIrancell;

  @BindView(R.id.cardMCI)
  IconCardButton cardMCI;

  /**
   * Null until a tap, clearSelection, setByPhoneNo or setSelectedOperator sets it, so
   * getSelectedOperator can return null.
   */
  private MobileOperator selectedOperator;

  @BindView(R.id.cardRightel)
  IconCardButton cardRightel;

  private OperatorPickerView.OperatorPickerListener listener;

  void clearSelection() {
    cardRightel.setChecked(false);
    cardMCI.setChecked(false);
    cardIrancell.setChecked(false);
    selectedOperator = MobileOperator.UNKNOWN;
    if (listener != null)
      listener.onOperatorSelected(selectedOperator);
  }

  public MobileOperator getSelectedOperator() {
    return selectedOperator;
  }

  @OnClick(R.id.cardIrancell)
  void onIrancell() {
    cardRightel.setChecked(false);
    cardMCI.setChecked(false);
    cardIrancell.setChecked(true);
    selectedOperator = MobileOperator.IRANCELL;
    if (listener != null)
      listener.onOperatorSelected(selectedOperator);
  }

  @OnClick(R.id.cardMCI)
  void onMCI() {
    cardRightel.setChecked(false);
    cardMCI.setChecked(true);
    cardIrancell.setChecked(false);
    selectedOperator = MobileOperator.MCI;
    if (listener != null)
      listener.onOperatorSelected(selectedOperator);
  }

  @OnClick(R.id.cardRightel)
  void onRightel() {
    cardRightel.setChecked(true);
    cardMCI.setChecked(false);
    cardIrancell.setChecked(false);
    selectedOperator = MobileOperator.RIGHTEL;
    if (listener != null)
      listener.onOperatorSelected(selectedOperator);
  }

  public void setByPhoneNo(String phoneNo) {
    selectedOperator = CommonUtils.getMobileOperator(phoneNo);
    // The handler it calls reassigns the same value and fires the listener. Any result other than
    // the three operators, including UNKNOWN, goes to clearSelection.
    if (selectedOperator == MobileOperator.MCI) onMCI();
    else if (selectedOperator == MobileOperator.IRANCELL) onIrancell();
    else if (selectedOperator == MobileOperator.RIGHTEL) onRightel();
    else clearSelection();
  }

  public void setOperatorPickerListener(OperatorPickerView.OperatorPickerListener listener) {
    this.listener = listener;
  }

  /**
   * Stores the value only. The buttons' checked states and the listener are left unchanged, so the
   * display can differ from getSelectedOperator.
   */
  public void setSelectedOperator(MobileOperator selectedOperator) {
    this.selectedOperator = selectedOperator;
  }

  protected OperatorPickerView() {
    super(null);
  }

  /** Called by the layout of EWalletBuyChargeActivity. */
  public OperatorPickerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.merge_operator_picker_view, this);
    ButterKnife.bind(this);
  }

  public interface OperatorPickerListener {
    void onOperatorSelected(@Nullable MobileOperator operatorType);
  }
}
