/*
 * Phone-number input that reports the mobile operator detected from a number's first four digits
 * to an InputTelListener. The number comes from typing, from a contact chosen through
 * ContactPicker, or from SessionStorage via the imgMyNo button, and every path ends in
 * detectOperator. The host must call setUp and setInputTextListener first, and must forward
 * activity and permission results to the picker.
 */
package ir.drasaza.hamrahcard.ui.inputtel;

import listeners.InputTelListener;

import enums.MobileOperator;

import app.util.AppUtils;
import app.util.ContactPicker;
import app.util.DigitConverter;
import app.util.SessionStorage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ir.drasaza.hamrahcard.R;

public class InputTelView extends FrameLayout implements ContactPicker.PhoneSelectListener
{
    EditText editText;
    private ContactPicker contactPicker;
    private InputTelListener inputTextListener;

    public InputTelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View mainView = inflater.inflate(R.layout.input_tel_view, this);

        editText = (EditText) mainView.findViewById(R.id.editText);
        mainView.findViewById(R.id.pickContact).setOnClickListener(this::onPickContactClicked);
        mainView.findViewById(R.id.imgMyNo).setOnClickListener(this::onMyNumberClicked);
        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(final CharSequence s, int start, int before, int count) { }
            // Lengths fall into bands: under 3 characters sends a null operator with an empty
            // prefix, 3 to 7 or exactly 11 run detectOperator, and 8 to 10 or more than 11 send
            // nothing. For example, typing 091 reports prefix 091 with no operator, and 0912 looks
            // up 0912.
            @Override public void afterTextChanged(final Editable s) {
                if (s.toString().isEmpty() || s.toString().length() < 3) {
                    inputTextListener.onTelInputChanged(InputTelView.this, null, "");
                }
                else if (s.toString().length() <= 7) {
                    detectOperator(s.toString());
                }
                if (s.toString().length() == 11) {
                    detectOperator(s.toString());
                }
            }
        });
    }

    private void onPickContactClicked(View view) {
        pickContact();
    }

    private void onMyNumberClicked(View view) {
        fillMyNumber();
    }

    @Override
    public void onPhoneSelected(String phoneNumber) {
        // Every +98 becomes 0, so +989121234567 gives 09121234567. Because that text is 11
        // characters long, setText fires the watcher after the direct call, and the listener is
        // told twice.
        String normalizedPhoneNumber = phoneNumber.replace("+98", "0");
        detectOperator(normalizedPhoneNumber);
        editText.setText(normalizedPhoneNumber);
    }

    public void detectOperator(String normalizedPhoneNumber_) {
        String normalizedPhoneNumber = DigitConverter.INSTANCE.toEnglishDigits(normalizedPhoneNumber_);
        normalizedPhoneNumber_.replace("+","");
        Long.parseLong(normalizedPhoneNumber_);
        // This works on the digit-converted copy; when it starts with 98, every 98 is replaced by
        // 0, so 989121234567 becomes 09121234567.
        if( normalizedPhoneNumber.startsWith("+98") )
            normalizedPhoneNumber = normalizedPhoneNumber.replace("+98", "0");
        else if( normalizedPhoneNumber.startsWith("98") )
            normalizedPhoneNumber = normalizedPhoneNumber.replace("98", "0");
        if (normalizedPhoneNumber.length() >= 4) {
            // The first four characters, for example 0912 from 09121234567, are the key passed to
            // AppUtils.getMobileOperator.
            String prefix = normalizedPhoneNumber.substring(0, 4);
            final MobileOperator mobileOperator = AppUtils.getMobileOperator(prefix);
            // Only MCI, IRANCELL and RIGHTEL are forwarded; any other result reaches the listener
            // as null, and the four-character prefix is sent either way.
            if (mobileOperator == MobileOperator.MCI){
                inputTextListener.onTelInputChanged(this, MobileOperator.MCI, prefix);
            }
            else if (mobileOperator == MobileOperator.IRANCELL){
                inputTextListener.onTelInputChanged(this, MobileOperator.IRANCELL, prefix);
            }
            else if (mobileOperator == MobileOperator.RIGHTEL){
                inputTextListener.onTelInputChanged(this, MobileOperator.RIGHTEL, prefix);
            }
            else
                inputTextListener.onTelInputChanged(this, null, prefix);
        }
        // too short for an operator prefix
        else {
            // The listener gets the whole short string in place of a prefix, for example 091.
            inputTextListener.onTelInputChanged(this, null, normalizedPhoneNumber);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        contactPicker.onActivityResult(requestCode, resultCode, data);
    }

    void fillMyNumber() {
        // setText already fires the watcher, so a stored number of 3 to 7 or 11 characters
        // notifies the listener twice.
        editText.setText(SessionStorage.getMobileNoTsm());
        detectOperator(editText.getText().toString());
    }

    void pickContact() {
        contactPicker.pickContact();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        contactPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void setInputTextListener(InputTelListener inputTextListener) {
        this.inputTextListener = inputTextListener;
    }


    public void setUp(Activity activity) {
        contactPicker = new ContactPicker(activity, this);
    }

}
