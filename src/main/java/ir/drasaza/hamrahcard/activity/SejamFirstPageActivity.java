/*
 * Collects a mobile number and a national code, checks them, and asks ServicesNew.confirmSejamCode
 * to start registration; on success both values go into a static Sejam object and
 * SejamRecieveCodeActivity opens. onCreate inflates the layout, calls initViews to wire the click
 * listeners and text watchers, then builds the ContactPicker, whose permission and activity
 * results this activity forwards to it. The phone field can be filled by typing, by long-press
 * paste from the clipboard, from the session's own number, or from a picked contact. The static
 * Sejam exists from a successful request until onDestroy clears it, and other code reaches it
 * through getCurrentSejam.
 */
package ir.drasaza.hamrahcard.activity;

import app.callbacks.ServiceCallback;
import app.util.AppUtils;
import app.util.ContactPicker;
import app.util.LogUtil;
import app.util.SessionStorage;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.Sejam;
import ir.drasaza.hamrahcard.services.ServicesNew;

public class SejamFirstPageActivity extends BaseActivity implements ContactPicker.PhoneSelectListener {

    private EditText nationalCodeEditText;
    private EditText phoneEditText;
    private Activity hostActivity;
    private ContactPicker contactHelper;
    /**
     * Static so getCurrentSejam can return it without an instance; it is null until a registration
     * request succeeds and again after onDestroy.
     */
    private static Sejam sejam;

    /**
     * Returns null before the first successful request and after this activity has been destroyed.
     */
    public static Sejam getCurrentSejam() {
        return sejam;
    }

    /**
     * Called by the ContactPicker listener; setText also fires the phone TextWatcher, which
     * updates the icons and writes traceNumber again for four or more characters.
     */
    @Override
    public void onPhoneSelected(String phone) {
        // traceNumber is set here as well as in the field.
        AppUtils.traceNumber = phone;
        phoneEditText.setText(phone);
    }

    /**
     * Called from onCreate right after setContentView, because every findViewById here needs the
     * sejam_register layout; every clickable view is routed to onClick in this class.
     */
    public void initViews() {
        AppUtils.originScreen = "SejamFirstPage";
        this.hostActivity = SejamFirstPageActivity.this;

        setScreenName("SejamFirstPage");
        phoneEditText =  findViewById(R.id.sejamRegistration_edt_contactNumber);
        nationalCodeEditText =  findViewById(R.id.sejamRegistrationـedt_userNationalCode);

        findViewById(R.id.sejamRegistration_img_contacts).setOnClickListener(this);
        findViewById(R.id.sejamRegistration_img_myNumber).setOnClickListener(this);
        findViewById(R.id.sejamRegistration_img_removeNumber).setOnClickListener(this);
        findViewById(R.id.sejamRegistration_btn_getCode).setOnClickListener(this);
        findViewById(R.id.sejamRegistration_btn_authenticationBranches).setOnClickListener(this);
        findViewById(R.id.sejamRegistration_btn_guid).setOnClickListener(this);
        findViewById(R.id.image_back).setOnClickListener(this);

        nationalCodeEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // An empty field is right-aligned at 13dp, and the first character switches it to
            // left-aligned 18dp; deleting the last character switches it back.
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() > 0) {
                    nationalCodeEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    nationalCodeEditText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }

                if (s.length() > 0) {
                    nationalCodeEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                } else {
                    nationalCodeEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                }

            }

        });

        phoneEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    phoneEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    phoneEditText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }
                // Under four characters traceNumber keeps its last value; from four up it follows
                // the field, and every length except exactly 11 also clears defaultAmount, so 0912
                // clears it, 09121234567 keeps it, and a twelfth digit clears it again.
                if (s.length() >= 4) {
                    if (s.length() == 11) {
                        AppUtils.traceNumber = phoneEditText.getText().toString();
                    } else {
                        AppUtils.defaultAmount = "";
                        AppUtils.traceNumber = phoneEditText.getText().toString();
                    }
                }

                // A non-empty field swaps the contact and own-number icons for the clear icon;
                // emptying it by any route swaps them back.
                if (s.length() > 0) {
                    phoneEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    findViewById(R.id.sejamRegistration_img_removeNumber).setVisibility(View.VISIBLE);
                    findViewById(R.id.sejamRegistration_img_contacts).setVisibility(View.GONE);
                    findViewById(R.id.sejamRegistration_img_myNumber).setVisibility(View.GONE);
                } else {
                    phoneEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    findViewById(R.id.sejamRegistration_img_removeNumber).setVisibility(View.GONE);
                    findViewById(R.id.sejamRegistration_img_contacts).setVisibility(View.VISIBLE);
                    findViewById(R.id.sejamRegistration_img_myNumber).setVisibility(View.VISIBLE);
                }
            }

        });


        phoneEditText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Any exception, such as a clipboard with no text or cleaned text that is not a
                // number, is caught and the field is left as it was.
                try {
                    ClipboardManager clipboardM = (ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
                    // Only clipboard text of at least 11 characters before cleaning is considered;
                    // shorter text leaves the field untouched.
                    if ((clipboardM.getText().toString() != null) && (clipboardM.getText().toString().length() >= 11)) {
                        // Strip separators from the pasted number and turn the +98 prefix (Latin or Persian digits) into a leading zero
                        String temp = clipboardM.getText().toString().trim().replace(" ", "").trim().replace("-", "").replace("_", "").replace(".", "").replace("*", "").replace(",", "").replace("،", "").replace("#", "").replace("+98", "0").replace("+۹۸", "۰");
                        if (temp != null) {
                            if (temp.length() > 0) {
                                // parseLong throws for leftover non-digits or values beyond the
                                // range of long, and a value of zero is not pasted; e.g. "+98
                                // 912-123-4567" loses the space and dashes, becomes "09121234567",
                                // parses and is set.
                                long myTemp = Long.parseLong(temp);
                                if (myTemp != 0) {
                                    phoneEditText.setText(temp);
                                }
                            } else {
                                // Reached when eleven or more characters were all stripped as
                                // separators, e.g. eleven dashes; the field is then cleared.
                                phoneEditText.setText("");
                            }
                        }
                    }
                } catch (Exception ex) {

                }
                // Returning false leaves the long press unconsumed, so the EditText's own
                // long-press handling still runs after the paste.
                return false;
            }
        });

        phoneEditText.requestFocus();
    }

    /**
     * Forwards the result so ContactPicker can handle the selection started by pickContact.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        contactHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * preventDoubleClick runs first, and every branch except the authentication-branches button
     * adds its own one-second gate on mLastClickTime; strErrorMessage is cleared so an earlier
     * error does not leak into this click.
     */
    @Override
    public void onClick(View view) {
        preventDoubleClick();
        strErrorMessage = "";
        int id = view.getId();
        if (id == R.id.image_back) {
            // mLastClickTime is shared by all buttons, so any gated tap within 1000 ms of the last
            // accepted one is ignored; e.g. taps at 5000 and 5600 ms elapsed act only on the
            // first, even on different buttons.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            finish();

        } else if (id == R.id.sejamRegistration_img_removeNumber) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            phoneEditText.setText("");
            findViewById(R.id.sejamRegistration_img_removeNumber).setVisibility(View.GONE);
            findViewById(R.id.sejamRegistration_img_contacts).setVisibility(View.VISIBLE);
            findViewById(R.id.sejamRegistration_img_myNumber).setVisibility(View.VISIBLE);

        } else if (id == R.id.sejamRegistration_img_myNumber) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            AppUtils.traceNumber = SessionStorage.getMobileNoTsm();
            // Turns an international form into the local one, e.g. +989121234567 becomes
            // 09121234567, before it reaches the field.
            AppUtils.traceNumber = AppUtils.traceNumber.replace("+98", "0");
            phoneEditText.setText(AppUtils.traceNumber.replace("+98", "0"));

        } else if (id == R.id.sejamRegistration_img_contacts) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // Clearing first makes the watcher restore the contact and own-number icons before
            // ContactPicker starts the selection.
            phoneEditText.setText("");
            contactHelper.pickContact();

        } else if (id == R.id.sejamRegistration_btn_getCode) {
            strErrorMessage = "";
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // Checks run in order and only the first failure sets the message: the 09 prefix in
            // Latin or Persian digits, then at least 11 phone characters after trimming, then a
            // national code of at least 10 characters after trimming; longer values pass.
            if (!phoneEditText.getText().toString().startsWith("09") && !phoneEditText.getText().toString().startsWith("۰۹")) {
                strErrorMessage = getString(R.string.phonNumberStartWithZero);
                AppUtils.dialogMessage = strErrorMessage;
            } else if (phoneEditText.getText().toString().length() == 0) {
                strErrorMessage = getString(R.string.phonNumberIsForced);
            } else if (phoneEditText.getText().toString().trim().length() < 11) {
                strErrorMessage = getString(R.string.phonNumberIsNotComplete);
            } else if (nationalCodeEditText.getText().toString().length() == 0) {
                strErrorMessage = getString(R.string.sejamCompleteNationalCode);
            } else if (nationalCodeEditText.getText().toString().trim().length() < 10) {
                strErrorMessage = getString(R.string.codeMeliMustBe10CharsLong);
            }

            // Any message stops here: the error dialog is shown and the failure is sent to
            // analytics with currentOperation before returning without a request.
            if (!strErrorMessage.isEmpty()) {
                // AppUtils.dialogTitle and dialogMessage carry the dialog title and message here;
                // the title is cleared once validation passes.
                AppUtils.dialogTitle = getResources().getString(R.string.titleError);
                AppUtils.dialogMessage = strErrorMessage;

                showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage,true);
                sendToGoogleAnalytic("ERR", "ERR_" + currentOperation + ":" + strErrorMessage);
                return;
            }
            AppUtils.dialogTitle = "";


            // Each of the three callbacks in sendRegistrationRequest dismisses this progress
            // dialog.
            showProgressDialog();
            sendRegistrationRequest();

        } else if (id == R.id.sejamRegistration_btn_authenticationBranches) {
            SejamAuthenticationBranchListActivity.start(this);

        } else if (id == R.id.sejamRegistration_btn_guid) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            try {
                // The help address is stored in a shared AppUtils field before WebViewActivity is
                // started.
                AppUtils.lastError = "https://www.sejam.ir/fa/Help";
                Intent p24tabsV = new Intent(hostActivity, WebViewActivity.class);
                startActivity(p24tabsV);
            } catch (Exception e) {
                LogUtil.logException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * ContactPicker is built after initViews with this activity as both host and
     * PhoneSelectListener; any exception during setup is printed and the activity stays open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.sejam_register);

            initViews();

            contactHelper = new ContactPicker(this, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the static ties the Sejam object's lifetime to this activity, so
        // getCurrentSejam returns null from here on.
        sejam = null;
        LogUtil.logChunk("sejam obj nullified");
        super.onDestroy();
    }

    /**
     * Forwards permission results so ContactPicker can continue a pick that needed contacts
     * access.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        contactHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sends the trimmed phone and national code; onTimeout and onError post their dialog work to
     * the UI thread through hostActivity.
     */
    private void sendRegistrationRequest() {

        ServicesNew.getInstance().confirmSejamCode(hostActivity, phoneEditText.getText().toString().trim(), nationalCodeEditText.getText().toString().trim(), new ServiceCallback() {

            @Override
            public void onTimeout() {
                hostActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("",getResources().getString(R.string.service_server_time_out2),true);
                    }
                });
            }

            @Override
            public void onError() {
                hostActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        dismissProgressDialog();
                            // The message comes from the errorMessage field of the shared
                            // ServicesNew instance rather than from the callback.
                            showMessageDialog("", ServicesNew.getInstance().errorMessage,true);

                    }
                });
            }

            @Override
            public void onSuccess(Object[] response) {
                dismissProgressDialog();

                // The Sejam is filled from the fields as they read when the callback runs, not
                // from the values captured when the request was sent.
                sejam = new Sejam();
                sejam.set_CodeMelli(nationalCodeEditText.getText().toString().trim());
                sejam.set_MobileNumberRegistered(phoneEditText.getText().toString().trim());

                SejamRecieveCodeActivity.launch(hostActivity);
            }
        });
    }
}
