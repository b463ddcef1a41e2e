/*
 * Collects a card number typed into four 4-digit fields, a two-digit expiry month and year and an
 * owner name, then registers the card through ServicesNew. Typing drives most of the flow through
 * afterTextChanged. It records the last edited field, moves focus with find_first_invalid_field,
 * shows the bank icon and name from the first six digits, and clears the name whenever the number
 * changes. Once all 16 digits are present, fetchOwnerName asks the service for the holder name and
 * puts it in the name field's hint, which validateForm later reads. The add button validates the
 * form, builds a UserBanksCard and hands it to saveCard, and back navigation reopens the screen
 * named by the "from" launch extra.
 */
package ir.drasaza.hamrahcard.activity;

import app.callbacks.ServiceCallback;
import data.AmountProvider;
import app.util.AppUtils;
import app.util.LogUtil;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.cardscanner.CardScannerHelper;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.customview.BtnBold;

import java.util.HashMap;

/**
 * One object serves as click, text-change and key listener for all of the input fields, so each
 * callback tells the fields apart by comparing the View or Editable it receives against the stored
 * fields.
 */
public class AddNewCardActivity extends BaseActivity implements View.OnClickListener, TextWatcher, View.OnKeyListener {

    /**
     * Set to this activity in initViews, so it is null until onCreate has inflated the layout and
     * run initViews.
     */
    private Activity activity;

    private EditText mCardNumber1_et;
    private EditText mCardNumber2_et;
    private EditText mCardNumber3_et;
    private EditText mCardNumber4_et;

    private EditText mExpiryDateMonth_et;
    private EditText mExpiryDateYear_et;

    /**
     * Mask views drawn over the matching inputs; afterTextChanged shows each one only while its
     * input is empty and hides it otherwise.
     */
    private TextView mCardNumber1_tv;
    private TextView mCardNumber2_tv;
    private TextView mCardNumber3_tv;
    private TextView mCardNumber4_tv;

    private TextView mExpiryMonth_tv;
    private TextView mExpiryYear_tv;

    private EditText name_et;
    private TextView name_line;
    private ProgressBar pBar3;

    private Button mCardIcon_iv;
    private TextView txtBankName;

    /**
     * Rebuilt on every call to find_first_invalid_field. It maps each numeric input's Editable to
     * its position, 1 to 4 for the card parts and 5 and 6 for month and year.
     */
    private HashMap fieldOrder;

    private RelativeLayout rl_inputs;
    private Button add_iv;

    /**
     * Maps a card-number prefix (up to six digits here) to a bank name and a drawable resource
     * name. It is used both for the live icon and for the saved card.
     */
    private AmountProvider bankHelper;
    /**
     * The 16-digit number most recently assembled by fetchOwnerName. The posted request copies it
     * into a final local, so a later edit cannot change the number already sent.
     */
    private String cardNumber;

    /**
     * Set when an owner-name request starts and cleared when its callback runs, so fetchOwnerName
     * does not post a second request while one is outstanding.
     */
    private boolean busy=false;

    /**
     * Editable of the field that last fired afterTextChanged. find_first_invalid_field compares
     * its position against the other fields.
     */
    private Editable lastEditedEditable = null;
    private BtnBold btnScanCard = null;

    /**
     * The "from" extra is read back on both back paths: "ManageCard" (any case) returns to
     * ManageCardsActivity, and any other non-empty value restarts MainActivity in a cleared task.
     */
    public static void launch(Activity source, String message) {
        Intent intent = new Intent(source, AddNewCardActivity.class);
        intent.putExtra("from", message);
        source.startActivity(intent);
    }

    /**
     * Passes the exact marker that the back handlers compare case-insensitively.
     */
    public static void launchFromManageCard(Activity source) {
        AddNewCardActivity.launch(source, "ManageCard");
    }

    /**
     * The duplicate check runs before any network call. Only a card that is not yet in
     * AppUtils.creditCardList shows the progress dialog and reaches defineNewCard.
     */
    private void saveCard(UserBanksCard userBanksCard, UserBanksCard transferedCard) {

        // A non-null second argument replaces the card built from the form. The onClick caller
        // passes null, so it keeps its own card.
        if (transferedCard != null) userBanksCard = transferedCard;


        // Duplicates are found by exact card-number equality through isCardAlreadyAdded. When the
        // global list is null, the check is skipped and the card is always sent.
        if (AppUtils.creditCardList != null && this.isCardAlreadyAdded(userBanksCard.getStrCardNumber())) {
            // The shared dialog message is set only while the activity is still alive, but the
            // dialog call below runs in either case.
            if (!activity.isFinishing()) {
                AppUtils.dialogMessage = "اطلاعات کارت وارد شده تکراری میباشد.";
            }

            showMessageDialog("", AppUtils.dialogMessage, true);
            dismissProgressDialog();
            return;
        }

        // The progress dialog stays up until one of the three callbacks below dismisses it on the
        // UI thread.
        showProgressDialog();

        // The stored expiry is year digits followed by month digits, as built in onClick. For an
        // expiry of year 05 and month 11, the string is "0511", so substring(0, 2) gives "05" and
        // substring(2, 4) gives "11". A string shorter than four characters would throw here.
        ServicesNew.getInstance().defineNewCard(this, userBanksCard.getStrOwnerName(), userBanksCard.getStrCardNumber(),
                userBanksCard.getStrExpireDate().substring(0, 2),
                userBanksCard.getStrExpireDate().substring(2, 4), new ServiceCallback() {

                    // Each callback hops to the UI thread before touching dialogs, because the
                    // service may call back from another thread.
                    @Override
                    public void onTimeout() {
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                dismissProgressDialog();
                                AppUtils.dialogMessage = getResources().getString(R.string.service_server_time_out);
                                showMessageDialog("", AppUtils.dialogMessage, true);
                            }
                        });
                    }

                    // On success, the activity stays open with the form as it was; only a dialog
                    // with a fixed message is shown.
                    @Override
                    public void onSuccess(Object[] args) {
                        AddNewCardActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                AppUtils.dialogMessage = "ثبت کارت با موفقیت انجام شد";
                                showMessageDialog("", "ثبت کارت با موفقیت انجام شد", true);
                            }
                        });
                    }

                    // The error text comes from the shared errorMessage field of the ServicesNew
                    // singleton, which the service is expected to fill before calling onError.
                    @Override
                    public void onError() {
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                dismissProgressDialog();
                                AppUtils.dialogMessage = ServicesNew.getInstance().errorMessage;
                                showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                            }
                        });
                    }
                });
    }


    /**
     * Checks run in a fixed order and only the first failure is reported. Card length comes first,
     * then expiry length, then month range, then three checks on the owner name's text and hint.
     * It returns true only when no message was produced.
     */
    private boolean validateForm() {

        // Reset errors.
        String errorMessage = "";

        // When the service's last error contains a fixed word, that error is cleared and the form
        // is rejected without a dialog or analytics event.
        if (ServicesNew.getInstance().errorMessage.contains("اینترنت")) {
            ServicesNew.getInstance().errorMessage = "";
            return false;
        }
        // Check for errors
        if (mCardNumber1_et.getText().length() < 4 || mCardNumber2_et.getText().length() < 4 ||
                mCardNumber3_et.getText().length() < 4 || mCardNumber4_et.getText().length() < 4) {
            // Each part must hold at least four characters. Together with the field widths, this
            // means a full 16-digit number.
            errorMessage = "شماره کارت باید 16 رقم باشد." + errorMessage;
        } else if (mExpiryDateMonth_et.getText().length() != 2 || mExpiryDateYear_et.length() != 2) {
            errorMessage = "\nتاریخ انقضاء را کامل وارد نمایید" + errorMessage;

        } else if (mExpiryDateMonth_et.getText().length() > 0 && (Integer.parseInt(mExpiryDateMonth_et.getText() + "") > 12 || Integer.parseInt(mExpiryDateMonth_et.getText() + "") == 0)) {
            // Reached when the month parses to 0 or to more than 12. For example, "00" and "13"
            // both land here, while "01" through "12" pass.
            errorMessage = "\nماه را اشتباه وارد کرده اید" + errorMessage;

        } else if (name_et.getText().length() == 0 && name_et.getHint().length() == 0) {
            errorMessage = "\n" + ServicesNew.getInstance().errorMessage;
        } else if ((name_et.getHint().length() == 0 || name_et.getHint().toString().trim().equalsIgnoreCase("در حال دریافت اطلاعات") || name_et.getHint().toString().trim().contains("در حال دریافت اطلاعات"))
                && name_et.getText().toString().equalsIgnoreCase("")) {
            // The name is still empty while the hint holds the same literal that fetchOwnerName
            // sets as its loading hint, so the user is asked to wait for the lookup.
            errorMessage = "\nدر حال دریافت اطلاعات کارت\nلطفاً منتظر بمانید";
        } else if (name_et.getHint().length() == 0 || name_et.getHint().toString().equalsIgnoreCase(ServicesNew.getInstance().errorMessage)
                || name_et.getText().toString().equalsIgnoreCase(ServicesNew.getInstance().errorMessage)
                || name_et.getHint().toString().contains("نا معتبر"))
            errorMessage = "\n" + ServicesNew.getInstance().errorMessage;

        // A message consisting of only "\n" counts as no error. This happens when one of the name
        // checks prepends "\n" to an empty service error: "\n" + "" = "\n", and the form passes.
        if (!errorMessage.equalsIgnoreCase("\n") && errorMessage.length() != 0) {
            if (!activity.isFinishing()) {
                AppUtils.dialogMessage = errorMessage;
                showMessageDialog("", errorMessage, true);
            }
            // Every rejection that produced a message is also sent to analytics, tagged with the
            // current origin screen.
            sendToGoogleAnalytic("ERR", "ERR_" + AppUtils.originScreen + ":" + errorMessage);
            return false;
        }

        return true;
    }

    /**
     * The number parts, expiry, name and bank display are all cleared. The text watchers are
     * already registered when initViews calls this, so clearing the number fields also runs
     * afterTextChanged on them.
     */
    private void resetForm() {


        mCardNumber2_et.setText("");
        mCardNumber3_et.setText("");
        mCardNumber4_et.setText("");
        mCardIcon_iv.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.transparent));
        mCardIcon_iv.setBackgroundDrawable(getApplication().getResources().getDrawable(R.drawable.ic_empty_circle));
        txtBankName.setText("- - - -");
        mExpiryDateMonth_et.setText("");
        mExpiryDateYear_et.setText("");
        name_et.setText("");
        name_line.setVisibility(View.VISIBLE);
        // Clearing the first part runs its afterTextChanged branch for a length other than 4,
        // which empties and disables the name field.
        mCardNumber1_et.setText("");

        // Focus moves to the first part after a short delay instead of at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCardNumber1_et.requestFocus();
            }
        }, 50);
    }


    /**
     * Linear scan of the global card list, comparing card numbers exactly. The caller must ensure
     * the list is non-null.
     */
    private boolean isCardAlreadyAdded(String cardNumber) {
        for (int index = 0; index < AppUtils.creditCardList.size(); index++) {
            if (cardNumber.equals(AppUtils.creditCardList.get(index).getStrCardNumber())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Returns the field that should take focus next. The four card parts are tried in order, then
     * the month, and the year field is the final fallback. A part is chosen only if it is
     * incomplete and sits after the last edited field.
     */
    private EditText find_first_invalid_field() {

        // The map is keyed by Editable instances. A lookup with any other object returns null, and
        // unboxing that null throws inside the try below.
        fieldOrder = new HashMap();
        fieldOrder.put(mCardNumber1_et.getEditableText(), 1);
        fieldOrder.put(mCardNumber2_et.getEditableText(), 2);
        fieldOrder.put(mCardNumber3_et.getEditableText(), 3);
        fieldOrder.put(mCardNumber4_et.getEditableText(), 4);
        fieldOrder.put(mExpiryDateMonth_et.getEditableText(), 5);
        fieldOrder.put(mExpiryDateYear_et.getEditableText(), 6);

        // This method runs whenever a field completes, so it also triggers the owner-name lookup
        // as soon as neither a typed name nor a fetched hint exists. fetchOwnerName itself
        // requires all 16 digits.
        if (name_et.getText().toString().trim().isEmpty() && name_et.getHint().toString().trim().isEmpty())
            fetchOwnerName();

        // Example: the last edit was part 2 (position 2) and part 3 is empty. Part 3's position 3
        // is greater than 2, so part 3 is returned.
        try {
            if (mCardNumber1_et.getText().length() < 4
                    && (Integer) fieldOrder.get(lastEditedEditable) < (Integer) fieldOrder.get(mCardNumber1_et)) {
                return mCardNumber1_et;
            } else if (mCardNumber2_et.getText().length() < 4 && (Integer) fieldOrder.get(lastEditedEditable) < (Integer) fieldOrder.get(mCardNumber2_et.getEditableText())) {
                return mCardNumber2_et;
            } else if (mCardNumber3_et.getText().length() < 4 && (Integer) fieldOrder.get(lastEditedEditable) < (Integer) fieldOrder.get(mCardNumber3_et.getEditableText())) {
                return mCardNumber3_et;
            } else if (mCardNumber4_et.getText().length() < 4 && (Integer) fieldOrder.get(lastEditedEditable) < (Integer) fieldOrder.get(mCardNumber4_et.getEditableText())) {
                return mCardNumber4_et;
            } else if (mExpiryDateMonth_et.getText().length() < 2 && (Integer) fieldOrder.get(lastEditedEditable) < (Integer) fieldOrder.get(mExpiryDateMonth_et.getEditableText())) {
                return mExpiryDateMonth_et;
            } else {
                return mExpiryDateYear_et;
            }
        } catch (Exception e) {
            // Any exception, including the unboxing of a missing map entry such as a null
            // lastEditedEditable, falls back to the first card part.
            return mCardNumber1_et;
        }
    }


    /**
     * Must run after setContentView, since every lookup below reads the inflated layout. It also
     * sets the global origin screen used in analytics error tags.
     */
    private void initViews() {
        activity = AddNewCardActivity.this;

        AppUtils.originScreen = "AddNewCard";
        AddNewCardActivity.this.setScreenName(AppUtils.originScreen);
        bankHelper = new AmountProvider(activity);
        findViewById(R.id.image_back).setOnClickListener(this);
        mCardNumber1_et = (EditText) findViewById(R.id.moneyTransfer_edt_cardNumber1);
        mCardNumber2_et = (EditText) findViewById(R.id.moneyTransfer_edt_cardNumber2);
        mCardNumber3_et = (EditText) findViewById(R.id.moneyTransfer_edt_cardNumber3);
        mCardNumber4_et = (EditText) findViewById(R.id.moneyTransfer_edt_cardNumber4);
        mExpiryDateMonth_et = (EditText) findViewById(R.id.ac_managecards_expiredatemonth_et);
        mExpiryDateYear_et = (EditText) findViewById(R.id.ac_managecards_expiredateyear_et);

        mCardNumber1_tv = (TextView) findViewById(R.id.moneyTransfer_tv_cardNumber1);
        mCardNumber2_tv = (TextView) findViewById(R.id.moneyTransfer_tv_cardNumber2);
        mCardNumber3_tv = (TextView) findViewById(R.id.moneyTransfer_tv_cardNumber3);
        mCardNumber4_tv = (TextView) findViewById(R.id.moneyTransfer_tv_cardNumber4);

        mExpiryMonth_tv = (TextView) findViewById(R.id.ac_managecards_expiredatemonthmask_et);
        mExpiryYear_tv = (TextView) findViewById(R.id.ac_managecards_expiredateyearmask_et);

        name_et = (EditText) findViewById(R.id.ac_managecard_name_et);
        name_line = (TextView) findViewById(R.id.txt_addNewCardNameline);
        pBar3 = (ProgressBar) findViewById(R.id.pBar3);

        mCardIcon_iv = (Button) findViewById(R.id.ac_managecards_cardicon_iv);
        txtBankName = (TextView) findViewById(R.id.txtBankName);

        rl_inputs = (RelativeLayout) findViewById(R.id.ac_managecards_input_rl);
        add_iv = (Button) findViewById(R.id.ac_managecard_add_iv);

        btnScanCard = (BtnBold) findViewById(R.id.btnScanCard);

        // From here on, any text change in these six inputs, including the clearing done by
        // resetForm, goes through afterTextChanged.
        mCardNumber1_et.addTextChangedListener(this);
        mCardNumber2_et.addTextChangedListener(this);
        mCardNumber3_et.addTextChangedListener(this);
        mCardNumber4_et.addTextChangedListener(this);
        mExpiryDateYear_et.addTextChangedListener(this);
        mExpiryDateMonth_et.addTextChangedListener(this);

        // Key listeners are installed only on the numeric inputs. onKey uses them to step back to
        // the previous field on Backspace.
        mCardNumber1_et.setOnKeyListener(this);
        mCardNumber2_et.setOnKeyListener(this);
        mCardNumber3_et.setOnKeyListener(this);
        mCardNumber4_et.setOnKeyListener(this);
        mExpiryDateMonth_et.setOnKeyListener(this);
        mExpiryDateYear_et.setOnKeyListener(this);

        // Taps on the inputs and on their masks both go through onClick, which steers focus to the
        // earliest incomplete card part.
        mCardNumber1_et.setOnClickListener(this);
        mCardNumber2_et.setOnClickListener(this);
        mCardNumber3_et.setOnClickListener(this);
        mCardNumber4_et.setOnClickListener(this);
        mExpiryDateYear_et.setOnClickListener(this);
        mExpiryDateMonth_et.setOnClickListener(this);

        mExpiryYear_tv.setOnClickListener(this);
        mExpiryMonth_tv.setOnClickListener(this);

        mCardNumber1_tv.setOnClickListener(this);
        mCardNumber2_tv.setOnClickListener(this);
        mCardNumber3_tv.setOnClickListener(this);
        mCardNumber4_tv.setOnClickListener(this);
        rl_inputs.setOnClickListener(this);
        add_iv.setOnClickListener(this);
        btnScanCard.setOnClickListener(this);

        pBar3.setVisibility(View.GONE);
        ((Button) findViewById(R.id.addNewCard_manageCard)).setOnClickListener(this);

        // Widths are copied from the mask views after a delay. Before the first layout pass,
        // getWidth returns 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adjustFieldWidths();
            }
        }, 100);

        // Clears the form after all listeners are attached, so the first part ends up focused with
        // an empty, disabled name.
        resetForm();

        mCardNumber1_et.setEnabled(true);
        mCardNumber2_et.setEnabled(true);
        mCardNumber3_et.setEnabled(true);
        mCardNumber4_et.setEnabled(true);


        // Tapping the card-number container toggles the keyboard through onClick.
        AddNewCardActivity.this.findViewById(R.id.ll_cardNumber)
                .setOnClickListener(AddNewCardActivity.this);

        // Adds the paste-on-long-press behaviour and turns off the selection menu on the four card
        // parts.
        setupCardFieldListeners();
                // Consuming ACTION_UP here means the field's own touch handling does not see that
                // gesture. The release toggles the keyboard instead of being processed as a normal
                // tap.
                mCardNumber1_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event is consumed. Down and move events return false and keep
                // their default handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // code to display the softkeyboard
                    toggleKeyboard();
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * toggleSoftInput flips the keyboard's current state, so calling it while the keyboard is open
     * hides it.
     */
    private void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    // Splits a card number from the clipboard into the four fields, then clears the clipboard.
    private void pasteCardNumber() {
        // Any exception, such as a null clipboard text, a non-digit character or too few digits
        // after stripping, is swallowed. In that case the clipboard-clearing step below is
        // skipped.
        try {
            getApplicationContext();
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The length test runs before separators are stripped. "1234-5678-9012-3456" has 19
            // characters, passes, and becomes "1234567890123456".
            if (clipboard.getText().toString() != null && clipboard.getText().toString().length() >= 16) {
                // Spaces, dashes, underscores, dots, both comma forms, and the characters *, + and
                // # are removed, leaving only the digits for the fields.
                String number = clipboard.getText().toString().trim()
                        .replace(" ", "").trim().replace("-", "").replace("_", "").replace(".", "")
                        .replace(",", "").replace("،", "").replace("*", "").replace("+", "").replace("#", "");
                if (null != number && number.length() > 0) {
                    // Sixteen digits fit in a long, so parseLong only fails on leftover
                    // non-digits. An all-zero number blanks the four fields instead of filling
                    // them.
                    if (Long.parseLong(number) != 0) {
                        ((EditText) this.findViewById(R.id.moneyTransfer_edt_cardNumber1))
                                .setText(number.substring(0, 4));
                        ((EditText) this.findViewById(R.id.moneyTransfer_edt_cardNumber2))
                                .setText(number.substring(4, 8));
                        ((EditText) this.findViewById(R.id.moneyTransfer_edt_cardNumber3))
                                .setText(number.substring(8, 12));
                        ((EditText) this.findViewById(R.id.moneyTransfer_edt_cardNumber4))
                                .setText(number.substring(12, 16));
                    } else {
                        ((EditText) this.findViewById(R.id.moneyTransfer_edt_cardNumber1))
                                .setText("");
                        ((EditText) this.findViewById(R.id.moneyTransfer_edt_cardNumber2))
                                .setText("");
                        ((EditText) this.findViewById(R.id.moneyTransfer_edt_cardNumber3))
                                .setText("");
                        ((EditText) this.findViewById(R.id.moneyTransfer_edt_cardNumber4))
                                .setText("");
                    }
                }
            }
            // After a successful read, the clipboard is overwritten with empty plain text.
            ClipData clip = ClipData.newPlainText("", "");
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
        }
    }


    /**
     * Gives the four card parts two behaviours: the selection toolbar is suppressed, and a long
     * press pastes from the clipboard.
     */
    private void setupCardFieldListeners() {


        ((EditText) this.findViewById(R.id.moneyTransfer_edt_cardNumber1))
                .setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        return false;
                    }

                    // Returning false from onCreateActionMode cancels the selection action mode,
                    // so the system cut/copy/paste bar never appears on this field.
                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }
                });
        ((EditText) this.findViewById(R.id.moneyTransfer_edt_cardNumber2))
                .setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        return false;
                    }

                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }
                });
        ((EditText) this.findViewById(R.id.moneyTransfer_edt_cardNumber3))
                .setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        return false;
                    }

                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }
                });
        ((EditText) this.findViewById(R.id.moneyTransfer_edt_cardNumber4))
                .setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        return false;
                    }

                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        return false;
                    }
                });

        ((EditText) this.findViewById(R.id.moneyTransfer_edt_cardNumber1)).addTextChangedListener(this);
        ((EditText) this.findViewById(R.id.moneyTransfer_edt_cardNumber2)).addTextChangedListener(this);
        ((EditText) this.findViewById(R.id.moneyTransfer_edt_cardNumber3)).addTextChangedListener(this);
        ((EditText) this.findViewById(R.id.moneyTransfer_edt_cardNumber4)).addTextChangedListener(this);
        //set a listener on cardnumber part1
        this.findViewById(R.id.moneyTransfer_edt_cardNumber1).setOnLongClickListener(new
                                                                                             View.OnLongClickListener() {
                                                                                                 @Override
                                                                                                 public boolean onLongClick(View v) {
                                                                                                     // Returning true consumes the long press, so the
                                                                                                     // clipboard is read by pasteCardNumber instead of
                                                                                                     // the default text-selection handling.
                                                                                                     pasteCardNumber();
                                                                                                     return true;
                                                                                                 }
                                                                                             });

        //set a listener on cardnumber part2
        this.findViewById(R.id.moneyTransfer_edt_cardNumber2).setOnLongClickListener(new
                                                                                             View.OnLongClickListener() {
                                                                                                 @Override
                                                                                                 public boolean onLongClick(View v) {
                                                                                                     pasteCardNumber();
                                                                                                     return true;
                                                                                                 }
                                                                                             });

        //set a listener on cardnumber part3
        this.findViewById(R.id.moneyTransfer_edt_cardNumber3).setOnLongClickListener(new
                                                                                             View.OnLongClickListener() {
                                                                                                 @Override
                                                                                                 public boolean onLongClick(View v) {
                                                                                                     pasteCardNumber();
                                                                                                     return true;
                                                                                                 }
                                                                                             });


        //set a listener on cardnumber part4
        this.findViewById(R.id.moneyTransfer_edt_cardNumber4).setOnLongClickListener(new
                                                                                             View.OnLongClickListener() {
                                                                                                 @Override
                                                                                                 public boolean onLongClick(View v) {
                                                                                                     pasteCardNumber();
                                                                                                     return true;
                                                                                                 }
                                                                                             });

    }


    /**
     * Sizes are in pixels. Each card part is set to the first card mask's width plus 40, and month
     * and year to the month mask's width plus 20. For example, a 120-pixel mask gives 160-pixel
     * card inputs.
     */
    private void adjustFieldWidths() {
        mCardNumber1_et.getLayoutParams().width = mCardNumber1_tv.getWidth() + 40;
        mCardNumber2_et.getLayoutParams().width = mCardNumber1_tv.getWidth() + 40;
        mCardNumber3_et.getLayoutParams().width = mCardNumber1_tv.getWidth() + 40;
        mCardNumber4_et.getLayoutParams().width = mCardNumber1_tv.getWidth() + 40;

        mCardNumber1_et.setMinWidth(mCardNumber1_tv.getWidth() + 40);
        mCardNumber2_et.setMinWidth(mCardNumber1_tv.getWidth() + 40);
        mCardNumber3_et.setMinWidth(mCardNumber1_tv.getWidth() + 40);
        mCardNumber4_et.setMinWidth(mCardNumber1_tv.getWidth() + 40);

        mExpiryDateMonth_et.getLayoutParams().width = mExpiryMonth_tv.getWidth() + 20;
        mExpiryDateYear_et.getLayoutParams().width = mExpiryMonth_tv.getWidth() + 20;

        mExpiryDateMonth_et.setMinWidth(mExpiryMonth_tv.getWidth() + 20);
        mExpiryDateYear_et.setMinWidth(mExpiryMonth_tv.getWidth() + 20);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after every change in any of the six numeric inputs. It updates focus, the bank icon,
     * the owner-name state and the mask visibility, in that order.
     */
    @Override
    public void afterTextChanged(Editable enteredEditable) {

        // Widths are reapplied on each change so the inputs keep matching their masks.
        adjustFieldWidths();
        // Recorded before any focus logic, because find_first_invalid_field reads it to decide
        // which later field to jump to.
        lastEditedEditable = enteredEditable;
        String part1 = mCardNumber1_et.getText().toString().trim();
        String part2 = mCardNumber2_et.getText().toString().trim();

        // A complete part hands focus onward. An incomplete first, third or fourth part means the
        // number changed, so any fetched name is cleared and the name field is disabled.
        if (enteredEditable == mCardNumber1_et.getEditableText()) {
            // find_first_invalid_field is called twice, so the owner-name check inside it can run
            // twice for one edit.
            if (mCardNumber1_et.getText().length() == 4) {
                find_first_invalid_field().requestFocus();
                find_first_invalid_field().setFocusableInTouchMode(true);
            } else {
                name_et.setText("");
                name_et.setHint("");
                name_et.setEnabled(false);
                name_line.setVisibility(View.VISIBLE);
            }

        }
        if (enteredEditable == mCardNumber2_et.getEditableText()) {
            if (mCardNumber2_et.getText().length() == 4) {
                find_first_invalid_field().requestFocus();
                find_first_invalid_field().setFocusableInTouchMode(true);
            }
            // The icon prefix uses the first part plus up to two digits of the second. "6037" with
            // "9" gives "60379", and "6037" with "991" gives "603799".
            if (mCardNumber2_et.getText().length() <= 2) {
                mCardIcon_iv.setBackgroundDrawable(loadBankIcon(this, mCardNumber1_et.getText() + "" + mCardNumber2_et.getText()));
            } else {
                mCardIcon_iv.setBackgroundDrawable(loadBankIcon(this, mCardNumber1_et.getText() + "" + mCardNumber2_et.getText().subSequence(0, 2)));
            }

            // For the second part, the name is reset at every length except 2.
            if (mCardNumber2_et.getText().length() != 2) {
                name_et.setText("");
                name_et.setHint("");
                name_et.setEnabled(false);
                name_line.setVisibility(View.VISIBLE);
            }
        }
        if (enteredEditable == mCardNumber3_et.getEditableText()) {
            if (mCardNumber3_et.getText().length() == 4) {
                find_first_invalid_field().requestFocus();
                find_first_invalid_field().setFocusableInTouchMode(true);
            } else {
                name_et.setText("");
                name_et.setHint("");
                name_et.setEnabled(false);
                name_line.setVisibility(View.VISIBLE);
            }
        }
        if (enteredEditable == mCardNumber4_et.getEditableText()) {
            if (mCardNumber4_et.getText().length() == 4) {
                find_first_invalid_field().requestFocus();
                find_first_invalid_field().setFocusableInTouchMode(true);
            } else {
                name_et.setText("");
                name_et.setHint("");
                name_et.setEnabled(false);
                name_line.setVisibility(View.VISIBLE);
            }
        }

        if (enteredEditable == name_et.getEditableText()) {
            name_line.setVisibility(View.VISIBLE);
        }
        // A two-digit month sends focus to the next field by the usual rule, and a two-digit year
        // sends focus straight to the name field.
        if (enteredEditable == mExpiryDateMonth_et.getEditableText() && mExpiryDateMonth_et.getText().length() == 2) {
            find_first_invalid_field().requestFocus();

        }
        if (enteredEditable == mExpiryDateYear_et.getEditableText() && mExpiryDateYear_et.getText().length() == 2) {
            name_et.requestFocus();

        }

        // Each mask is visible only while its input is empty. INVISIBLE keeps the mask's size,
        // which adjustFieldWidths reads.
        if (mCardNumber1_et.getText().length() == 0) {
            mCardNumber1_tv.setVisibility(View.VISIBLE);
        } else {
            mCardNumber1_tv.setVisibility(View.INVISIBLE);
        }

        if (mCardNumber2_et.getText().length() == 0) {
            mCardNumber2_tv.setVisibility(View.VISIBLE);
        } else {
            mCardNumber2_tv.setVisibility(View.INVISIBLE);
        }

        if (mCardNumber3_et.getText().length() == 0) {
            mCardNumber3_tv.setVisibility(View.VISIBLE);
        } else {
            mCardNumber3_tv.setVisibility(View.INVISIBLE);
        }

        if (mCardNumber4_et.getText().length() == 0) {
            mCardNumber4_tv.setVisibility(View.VISIBLE);
        } else {
            mCardNumber4_tv.setVisibility(View.INVISIBLE);
        }

        if (mExpiryDateYear_et.getText().length() == 0) {
            mExpiryYear_tv.setVisibility(View.VISIBLE);
        } else {
            mExpiryYear_tv.setVisibility(View.INVISIBLE);
        }

        if (mExpiryDateMonth_et.getText().length() == 0) {
            mExpiryMonth_tv.setVisibility(View.VISIBLE);
        } else {
            mExpiryMonth_tv.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result from the card scanner with data is handled. Other request codes
        // and results are left to the superclass.
        if (CardScannerHelper.isScanRequest(requestCode) && resultCode == RESULT_OK
                && data != null) {

            String cardNo = CardScannerHelper.getScanResult(data).cardNumber;
            cardNo = cardNo.trim();

            // The scanned number is split 4/4/4/rest. Field 4 receives everything from index 12
            // onward, and a result shorter than 12 characters makes substring throw.
            String part1 = cardNo.substring(0, 4);
            String part2 = cardNo.substring(4, 8);
            String part3 = cardNo.substring(8, 12);
            String part4 = cardNo.substring(12);

            // Setting these texts runs afterTextChanged for each part in turn, so focus advances
            // and the owner-name lookup can start just as when typing.
            mCardNumber1_et.setText(part1);
            mCardNumber2_et.setText(part2);
            mCardNumber3_et.setText(part3);
            mCardNumber4_et.setText(part4);
        }
    }

    /**
     * Every click first re-enables the card parts and clears the inherited error text. After the
     * switch, the input area and add button are always made visible, and the add button then runs
     * validation and save.
     */
    @Override
    public void onClick(View v) {
        mCardNumber1_et.setEnabled(true);
        mCardNumber2_et.setEnabled(true);
        mCardNumber3_et.setEnabled(true);
        mCardNumber4_et.setEnabled(true);
        strErrorMessage = "";
        switch (v.getId()) {
            case R.id.image_back:
                activity.finish();
                // This path finishes without updating the selected-card globals, unlike the
                // hardware back key in onKeyDown.
                String val = getIntent().getExtras().getString("from");
                if (val != null && !val.isEmpty()) {
                    Intent resetIntent;
                    // The marker is compared case-insensitively. Any other non-empty value
                    // restarts MainActivity in a fresh task, and a null or empty value just
                    // finishes.
                    if (getIntent().getExtras().getString("from").equalsIgnoreCase("ManageCard")) {
                        resetIntent = new Intent(activity, ManageCardsActivity.class);
                        resetIntent.putExtra("Card", "Source");
                    } else {
                        resetIntent = new Intent(activity, MainActivity.class);
                        resetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    startActivity(resetIntent);
                }
                break;
            case R.id.btnScanCard:
                // The result comes back through onActivityResult, which fills the four parts.
                CardScannerHelper.startScan(AddNewCardActivity.this);
                break;
            case R.id.ll_cardNumber:
                toggleKeyboard();
                break;
            case R.id.moneyTransfer_edt_cardNumber1:
                // Taps on the parts redirect to the earliest incomplete part before them. The
                // first part only opens the keyboard while it has fewer than four characters.
                if (mCardNumber1_et.getText().toString().trim().isEmpty() || mCardNumber1_et.getText().toString().trim().length() < 4) {
                    toggleKeyboard();
                    mCardNumber1_et.setFocusable(true);
                    mCardNumber1_et.requestFocus();
                }
                break;
            case R.id.moneyTransfer_edt_cardNumber2:
                // A tap on the second part goes back to the first part only when the first part is
                // incomplete; otherwise the tap is left alone.
                if (mCardNumber1_et.getText().toString().trim().isEmpty() || mCardNumber1_et.getText().toString().trim().length() < 4) {
                    toggleKeyboard();
                    mCardNumber1_et.setFocusable(true);
                    mCardNumber1_et.requestFocus();
                }
                break;
            case R.id.moneyTransfer_edt_cardNumber3:
                // For the third part, the first part is checked before the second. The inner break
                // stops at the first incomplete part.
                if (mCardNumber1_et.getText().toString().trim().isEmpty() || mCardNumber1_et.getText().toString().trim().length() < 4) {
                    toggleKeyboard();
                    mCardNumber1_et.setFocusable(true);
                    mCardNumber1_et.requestFocus();
                    break;
                }
                if (mCardNumber2_et.getText().toString().trim().isEmpty() || mCardNumber2_et.getText().toString().trim().length() < 4) {
                    toggleKeyboard();
                    mCardNumber2_et.requestFocus();
                    mCardNumber2_et.setFocusable(true);
                }
                break;
            case R.id.moneyTransfer_edt_cardNumber4:
                if (mCardNumber1_et.getText().toString().trim().isEmpty() || mCardNumber1_et.getText().toString().trim().length() < 4) {
                    toggleKeyboard();
                    mCardNumber1_et.requestFocus();
                    mCardNumber1_et.setFocusable(true);
                    break;
                }
                if (mCardNumber2_et.getText().toString().trim().isEmpty() || mCardNumber2_et.getText().toString().trim().length() < 4) {
                    toggleKeyboard();
                    mCardNumber2_et.requestFocus();
                    mCardNumber2_et.setFocusable(true);
                    break;
                }
                if (mCardNumber3_et.getText().toString().trim().isEmpty() || mCardNumber3_et.getText().toString().trim().length() < 4) {
                    toggleKeyboard();
                    mCardNumber3_et.requestFocus();
                    mCardNumber3_et.setFocusable(true);
                }
                break;
            // Leaves this screen for the card list with the same extra that the "ManageCard" back
            // path sends.
            case R.id.addNewCard_manageCard:
                if (v.getId() == R.id.addNewCard_manageCard) {
                    activity.finish();
                    Intent mainIntent = new Intent(activity, ManageCardsActivity.class);
                    mainIntent.putExtra("Card", "Source");
                    startActivity(mainIntent);
                }
                break;
        }

        // These run for every click, including the navigation cases that have already finished the
        // activity.
        rl_inputs.setVisibility(View.VISIBLE);
        add_iv.setVisibility(View.VISIBLE);

        // The keyboard is hidden before validation, so any error dialog is not covered.
        if (v == add_iv) {
            AppUtils.hideKeyboard(activity);
            LogUtil.logChunk("close keyboard");

            if (validateForm()) {
                // When the user has typed nothing, the fetched owner name shown as the hint
                // becomes the actual text that is saved.
                if (name_et.getText().toString().isEmpty()) {
                    name_line.setVisibility(View.INVISIBLE);
                    name_et.setText(name_et.getHint());
                }
                name_et.setTextColor(getResources().getColor(R.color.colorBlue_dark));

                // The bank name and icon come from the same six-digit prefix as the live icon. The
                // masked form is part1 plus two digits of part2, six asterisks and part4, which is
                // 16 characters. The expiry is year followed by month.
                UserBanksCard creditCard = new UserBanksCard(
                        bankHelper.getBankName(mCardNumber1_et.getText() + ("" + mCardNumber2_et.getText()).substring(0, 2)),
                        "" + mCardNumber1_et.getText() + mCardNumber2_et.getText() + mCardNumber3_et.getText() + mCardNumber4_et.getText(),
                        mCardNumber1_et.getText().toString() + mCardNumber2_et.getText().subSequence(0, 2) + "******" + mCardNumber4_et.getText(),
                        "",
                        "" + mExpiryDateYear_et.getText() + mExpiryDateMonth_et.getText(),
                        "****",
                        bankHelper.getBankIconName(mCardNumber1_et.getText() + ("" + mCardNumber2_et.getText()).substring(0, 2)), "" + name_et.getText());
                saveCard(creditCard, null);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Failures while inflating the layout or wiring views are printed and not rethrown, so the
        // activity stays open.
        try {
            setContentView(R.layout.activity_add_new_card);


            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implements reverse auto-advance: a Backspace in an empty field moves focus to the previous
     * field and deletes that field's last character if it is full. It never consumes the key.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Every non-DOWN key event is passed on unhandled. Only ACTION_DOWN reaches the Backspace
        // handling below.
        if (event.getAction() != KeyEvent.ACTION_DOWN)
            return false;
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Example: part 1 holds "1234", part 2 is empty, and Backspace is pressed in part 2.
            // Focus moves to part 1, its text becomes "123", and the cursor is placed at the end.
            if (v == mCardNumber2_et && mCardNumber2_et.getText().length() == 0) {
                mCardNumber1_et.requestFocus();
                if (mCardNumber1_et.getText().length() == 4) {
                    mCardNumber1_et.setText(mCardNumber1_et.getText().subSequence(0, 3));
                    mCardNumber1_et.setSelection(mCardNumber1_et.length());

                }

            }
            if (v == mCardNumber3_et && mCardNumber3_et.getText().length() == 0) {
                mCardNumber2_et.requestFocus();
                if (mCardNumber2_et.getText().length() == 4) {
                    mCardNumber2_et.setText(mCardNumber2_et.getText().subSequence(0, 3));
                    mCardNumber2_et.setSelection(mCardNumber2_et.length());

                }
            }
            if (v == mCardNumber4_et && mCardNumber4_et.getText().length() == 0) {
                mCardNumber3_et.requestFocus();
                if (mCardNumber3_et.getText().length() == 4) {
                    mCardNumber3_et.setText(mCardNumber3_et.getText().subSequence(0, 3));
                    mCardNumber3_et.setSelection(mCardNumber3_et.length());

                }
            }

            // The year field steps back into the month field the same way, trimming a
            // two-character month to its first character.
            if (v == mExpiryDateYear_et && mExpiryDateYear_et.getText().length() == 0) {
                mExpiryDateMonth_et.requestFocus();
                if (mExpiryDateMonth_et.getText().length() == 2) {
                    mExpiryDateMonth_et.setText(mExpiryDateMonth_et.getText().subSequence(0, 1));
                    mExpiryDateMonth_et.setSelection(mExpiryDateMonth_et.length());
                }
            }
        }
        // Returning false lets the key event continue through the normal handling.
        return false;
    }


    /**
     * The hardware back key first syncs the global selected-card fields with
     * AppUtils.creditCardList, then finishes and routes by the "from" extra like the back image.
     * Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // When the list is null, the selected-card globals are left untouched.
                if (AppUtils.creditCardList != null) {
                    // A single card is always selected, and an empty list blanks every selected
                    // field.
                    if (AppUtils.creditCardList.size() == 1) {
                        AppUtils.selectedCardNumber = AppUtils.creditCardList.get(0).getStrCardNumber();
                        AppUtils.selectedCardCvv2 = AppUtils.creditCardList.get(0).getStrCvv();
                        AppUtils.selectedCardExpireDate = AppUtils.creditCardList.get(0).getStrExpireDate();
                        AppUtils.selectedCardOwnerName = AppUtils.creditCardList.get(0).getStrOwnerName();
                        AppUtils.selectedCardBankName = AppUtils.creditCardList.get(0).getStrBankName();
                    } else if (AppUtils.creditCardList.size() == 0) {
                        AppUtils.selectedCardNumber = "";
                        AppUtils.selectedCardCvv2 = "";
                        AppUtils.selectedCardExpireDate = "";
                        AppUtils.selectedCardOwnerName = "";
                        AppUtils.selectedCardBankName = "";
                    } else {
                        // With several cards, the stored index is clamped to the last card. For
                        // example, three cards and index 5 give index 2.
                        if (AppUtils.selectedIndex >= AppUtils.creditCardList.size()) {
                            AppUtils.selectedIndex = AppUtils.creditCardList.size() - 1;
                        }
                        AppUtils.selectedCardNumber = AppUtils.creditCardList.get(AppUtils.selectedIndex).getStrCardNumber();
                        AppUtils.selectedCardCvv2 = AppUtils.creditCardList.get(AppUtils.selectedIndex).getStrCvv();
                        AppUtils.selectedCardExpireDate = AppUtils.creditCardList.get(AppUtils.selectedIndex).getStrExpireDate();
                        AppUtils.selectedCardOwnerName = AppUtils.creditCardList.get(AppUtils.selectedIndex).getStrOwnerName();
                        AppUtils.selectedCardBankName = AppUtils.creditCardList.get(AppUtils.selectedIndex).getStrBankName();
                    }
                }
                // Both the finish and the follow-up launch need the "from" extra. Launching
                // through launch() always supplies it.
                activity.finish();
                String val = getIntent().getExtras().getString("from");
                if (val != null && !val.isEmpty()) {
                    Intent resetIntent;
                    if (getIntent().getExtras().getString("from").equalsIgnoreCase("ManageCard")) {
                        resetIntent = new Intent(activity, ManageCardsActivity.class);
                        resetIntent.putExtra("Card", "Source");
                    } else {
                        resetIntent = new Intent(activity, MainActivity.class);
                        resetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    startActivity(resetIntent);
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Looks up the holder's name for the full 16-digit number and shows it as the name field's
     * hint. The result is dropped and fetched again whenever the typed number changed while the
     * request was running.
     */
    public void fetchOwnerName() {

        // The name stays disabled from here until a lookup succeeds for the number still on
        // screen.
        name_et.setEnabled(false);
        // The four parts are joined and spaces are removed. Only exactly 16 characters start a
        // lookup.
        cardNumber = "" + mCardNumber1_et.getText() + mCardNumber2_et.getText() + mCardNumber3_et.getText() + mCardNumber4_et.getText();
        cardNumber = cardNumber.replaceAll(" ", "");
        cardNumber = cardNumber.trim();

        if (cardNumber.length() == 16 && name_et.getText().length() == 0) {
            pBar3.setVisibility(View.VISIBLE);
            // validateForm recognises this literal hint and tells the user to wait instead of
            // saving.
            name_et.setHint("در حال دریافت اطلاعات");
            name_et.setHintTextColor(getResources().getColor(R.color.red));
            name_et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            name_line.setVisibility(View.INVISIBLE);
            // The Handler binds to the calling thread's looper, so the delayed runnable posts the
            // request from the UI thread here.
            Handler ha = new Handler();
            // Only the posting is guarded by busy. The loading hint and progress bar above are
            // still updated on a repeat call.
            if (!busy)
                ha.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Marked busy only once the posted runnable runs. The flag is cleared in
                        // each callback, and fetchOwnerName can run again after that.
                        busy=true;
                        // The number is copied so each callback can tell whether the fields still
                        // hold the number that was looked up.
                        final String requested = cardNumber;
                        ServicesNew.getInstance().initCardDefine(activity, requested, new ServiceCallback() {

                            // A timeout starts the whole lookup again for whatever number the
                            // fields now hold, and leaves the progress bar showing.
                            @Override
                            public void onTimeout() {
                                activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // busy must be cleared before the retry, or the new
                                        // request would never be posted.
                                        busy=false;
                                        fetchOwnerName();
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(final Object[] obj) {
                                activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // The holder name is expected as a String in the first
                                        // slot of the result array.
                                        String result = (String) obj[0];
                                        pBar3.setVisibility(View.GONE);
                                        busy=false;
                                        // A result for a number that was edited meanwhile is
                                        // discarded, and a lookup is started for the current
                                        // number. It does nothing if that number is no longer 16
                                        // digits.
                                        if (!requested.equals(enteredCardNumber())) {
                                            fetchOwnerName();
                                            return;
                                        }
                                        // The fetched name goes into the hint, not the text, so
                                        // the user can still type a different name. onClick copies
                                        // the hint into the text when the field is left empty.
                                        name_et.setEnabled(true);
                                        name_et.setHint(result);
                                        name_et.setHintTextColor(getResources().getColor(R.color.colorBlue_dark));
                                        name_line.setVisibility(View.INVISIBLE);
                                    }
                                });
                            }

                            @Override
                            public void onError() {
                                activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Errors for an outdated number are dropped silently in
                                        // favour of a fresh lookup, so the user only sees errors
                                        // that apply to the number on screen.
                                        if (!requested.equals(enteredCardNumber())) {
                                            pBar3.setVisibility(View.GONE);
                                            busy=false;
                                            fetchOwnerName();
                                            return;
                                        }
                                        // An error on the current number leaves the name empty and
                                        // disabled and shows the service's last error.
                                        name_et.setHint("");
                                        name_et.setEnabled(false);
                                        pBar3.setVisibility(View.GONE);
                                        name_et.setText("");
                                        showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                                        name_line.setVisibility(View.INVISIBLE);
                                        busy=false;
                                    }
                                });
                            }
                        });
                    }
                }, 0);
        }
    }

    /**
     * Builds the number the same way fetchOwnerName does, so it can be compared directly with the
     * number captured for a request.
     */
    private String enteredCardNumber() {
        return ("" + mCardNumber1_et.getText() + mCardNumber2_et.getText() + mCardNumber3_et.getText() + mCardNumber4_et.getText()).replaceAll(" ", "").trim();
    }

    /**
     * Also writes the bank name into txtBankName as a side effect. Returns the bank's drawable,
     * the empty-circle drawable when no resource matches, or null if anything throws.
     */
    @SuppressWarnings("deprecation")
    public Drawable loadBankIcon(Context context, String cardPrefix) {
        try {
            String bankIcon = bankHelper.getBankIconName(cardPrefix);
            String bankName = bankHelper.getBankName(cardPrefix);
            txtBankName.setText(bankName);

            // getIdentifier returns 0 when the drawable name has no matching resource in this
            // package.
            int id = context.getResources().getIdentifier(bankIcon, "drawable", context.getPackageName());

            if (id != 0)
                return context.getResources().getDrawable(id);
            else
                return context.getResources().getDrawable(R.drawable.ic_empty_circle);
        } catch (Exception e) {
            LogUtil.logException(e);
            // A null return makes setBackgroundDrawable clear the icon's background.
            return null;
        }
    }

}
