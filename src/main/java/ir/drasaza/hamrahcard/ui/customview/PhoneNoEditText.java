/*
 * A phone number input with clear, contact-pick and own-number buttons around one EditText. Every
 * text change reaches the PhoneNoListener, whether it was typed or set by one of those buttons.
 * Contact picking works only after setUp has created the ContactPicker with an activity. The host
 * activity must forward its activity results and permission results here so the picker can finish.
 * Before setUp, those calls and the contact button do nothing.
 */
package ir.drasaza.hamrahcard.ui.customview;

import ir.drasaza.hamrahcard.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import ir.drasaza.hamrahcard.App;
import app.util.ContactPicker;

public class PhoneNoEditText extends LinearLayout {
  @BindView(R.id.btnClear)
  View btnClear;

  @BindView(R.id.editTel)
  EditText editTel;

  private ContactPicker contactPicker;

  private PhoneNoListener phoneNoListener;

  public String getText() {
    return editTel.getText().toString();
  }

  @OnClick(R.id.btnClear)
  void onClear() {
    editTel.setText("");
  }

  @OnClick(R.id.btnContact)
  void onContact() {
    if (contactPicker != null)
      contactPicker.pickContact();
  }

  @OnClick(R.id.btnMyNo)
  void onMyNo() {
    // Reads the stored number, which is empty when none is saved, and replaces the first "+98"
    // with "0", so "+98912..." becomes "0912...".
    String phone = App.instance.getPrefs().getString("phoneNumber", "").replaceFirst("\\+98", "0");
    editTel.setText(phone);
  }

  @OnTextChanged(R.id.editTel)
  void onTextChanged(CharSequence text) {
    if (phoneNoListener != null)
      phoneNoListener.onPhoneNoChanged(text.toString());
  }

  public void setPhoneNoListener(PhoneNoEditText.PhoneNoListener phoneNoListener) {
    this.phoneNoListener = phoneNoListener;
  }

  public void setText(String phoneNo) {
    editTel.setText(phoneNo);
  }

  public void setUp(Activity activity) {
    // The picked number goes through setText, so it also fires onTextChanged and the listener.
    contactPicker = new ContactPicker(activity, new ContactPicker.PhoneSelectListener() {
      @Override
      public void onPhoneSelected(String phoneNO) {
        setText(phoneNO);
      }
    });
  }

  protected PhoneNoEditText() {
    super(null);
  }

  /** Called by EWalletBuyChargeActivity and its layout. */
  public PhoneNoEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.merge_phone_no_edittext, this);
    ButterKnife.bind(this);
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (contactPicker != null)
      contactPicker.onActivityResult(requestCode, resultCode, data);
  }

  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (contactPicker != null)
      contactPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  public interface PhoneNoListener {
    void onPhoneNoChanged(String phoneNo);
  }
}
