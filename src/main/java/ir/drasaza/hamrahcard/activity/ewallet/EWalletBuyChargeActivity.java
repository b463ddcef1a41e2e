/*
 * Lets the user buy mobile top-up from the e-wallet using three views: a phone number field, an
 * operator picker and an amount picker. Typing a number selects the operator, and each operator
 * selection refills the amount list from charge offers that are fetched from the server into
 * offerAdapter. EWalletBuyChargeActivity_ViewBinding fills the three view fields, and they must be
 * set before onSetup runs, because onSetup wires listeners on them. Only the phone number is
 * checked before OK passes the selected card on to EWalletChargeVerifyActivity.
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.ItemPickerHintText;
import ir.drasaza.hamrahcard.ui.customview.OperatorPickerView;
import ir.drasaza.hamrahcard.ui.customview.PhoneNoEditText;
import ir.drasaza.hamrahcard.ui.picker.ItemFormatter;
import ir.drasaza.hamrahcard.activity.CardContentActivity;
import data.AmountProvider;
import enums.MobileOperator;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.response.ResChargeOffer;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import app.util.CommonUtils;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ApiResultListener;

import java.util.List;

public class EWalletBuyChargeActivity extends CardContentActivity
    implements OperatorPickerView.OperatorPickerListener,
    ItemPickerHintText.ItemPickerListener,
    PhoneNoEditText.PhoneNoListener
{
  OperatorPickerView operatorPickerView;
  ItemPickerHintText<String> editItemPicker;
  PhoneNoEditText phoneNoPicker;

  /**
   * Holds the fetched charge offers per operator; onSetup starts a fetch only while its
   * getAmount() returns zero.
   */
  private AmountProvider offerAdapter = new AmountProvider(this);

  @Override
  public View createPickerView(ViewGroup parent) {
    return LayoutInflater.from(this).inflate(R.layout.item_operator_picker_view, parent, false);
  }

  @Override
  protected void onSetup(Bundle savedInstanceState) {
    super.onSetup(savedInstanceState);
    operatorPickerView.setOperatorPickerListener(this);
    editItemPicker.setActivity(this);
    editItemPicker.setItemPickListener(this);
    // Picker items are raw numeric strings, and this formatter shows them as rial amounts. For
    // example, "50000" is parsed, grouped by formatAmount and inserted into valueRial, while a
    // value parseLong cannot read is shown as a formatted 0.
    editItemPicker.setFormatter(new ItemFormatter<String>() {
      @Override
      public String format(String value) {
        Long amount = CommonUtils.parseLong(value);
        return getString(R.string.valueRial, CommonUtils.formatAmount(amount != null ? amount : 0));
      }
    });

    phoneNoPicker.setUp(this);
    phoneNoPicker.setPhoneNoListener(this);

    if (offerAdapter.getAmount() == 0) {
      loadChargeOffers();
    }
  }

  /**
   * The progress dialog is dismissed here only on success; the status and failure paths hand over
   * to handleWebServiceError. On success, offers are appended to offerAdapter one at a time.
   */
  private void loadChargeOffers() {
    showProgressDialog();
    Service.getInstance().getChargeOffers(this, new ApiResultListener<List<ResChargeOffer>>() {
      @Override
      public void onStatus(String status, Integer errorCode, String message, String extras) {
        handleWebServiceError(status, errorCode, message, extras, true);
      }

      @Override
      public void onFailure(String status, Throwable throwable) {
        handleWebServiceError(status, throwable, true);
      }

      @Override
      public void onSuccess(List<ResChargeOffer> resChargeOffers, RootResponse rootResponse) {
        for (ResChargeOffer offer: resChargeOffers) {
          offerAdapter.addOffer(offer);
        }
        dismissProgressDialog();
      }
    });
  }


  @Override
  public void onOperatorSelected(MobileOperator operator) {
    if (operator != null) {
      // Replaces the whole amount list with the amounts offerAdapter holds for this operator's
      // value; a null operator leaves the previous list in place.
      List<String> offers = offerAdapter.getChargeAmounts(operator.getValue());
      editItemPicker.setItems(offers);
    }
  }

  @Override
  public void onPhoneNoChanged(String phoneNo) {
    // Operator detection runs at exactly two lengths: 4 characters, such as a prefix like "0935",
    // and the full 11. Any other length, for example 7, leaves the current operator as it is.
    if (phoneNo.length() == 4 || phoneNo.length() == 11) {
      operatorPickerView.setByPhoneNo(phoneNo);
    }
  }

  @Override
  public boolean isInputValid() {
    if (!validatePhoneNo()) {
      return false;
    }

    return true;
  }

  /**
   * The checks run in order and the first failure picks the message: empty, then prefix, then
   * length. The "09" prefix is accepted in ASCII or Persian digits. Only a minimum of 11
   * characters is enforced, so "0912345" fails on length while a 12-character number passes.
   */
  private boolean validatePhoneNo() {
    int resValidation = 0;

    if (phoneNoPicker.getText().isEmpty()) {
      resValidation = R.string.enterPhone;
    } else if (!phoneNoPicker.getText().startsWith("09") &&
            !phoneNoPicker.getText().startsWith("۰۹")) {
      resValidation = R.string.phoneStartsFrom09;
    } else if (phoneNoPicker.getText().length() < 11) {
      resValidation = R.string.phoneLength11;
    }

    if (resValidation != 0) {
      showMessageDialog(R.string.error, resValidation, true);
      return false;
    }

    return true;
  }

  @Override
  protected UserBanksCard getSourceCard() {
    // Reads the card stored under the "wallet" extra, the same key that
    // EWalletChargeVerifyActivity.start writes.
    return getIntent().getExtras().getParcelable("wallet");
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwarded after the base class has handled it, so that phoneNoPicker also receives activity
    // results.
    phoneNoPicker.onActivityResult(requestCode, resultCode, data);
  }

  void onOk() {
    // getSelectedCard() becomes the "wallet" extra of the verify screen.
    EWalletChargeVerifyActivity.start(this, getSelectedCard());
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Permission results are also passed on to phoneNoPicker after the base class has handled
    // them.
    phoneNoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
}
