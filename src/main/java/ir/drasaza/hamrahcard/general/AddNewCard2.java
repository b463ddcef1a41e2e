/*
 * Activity screen for entering a new card: four four-digit number fields, two-digit month and year
 * fields and a name field, whose values are checked and sent to ApiService.registerCard. Every
 * edit to a number or expiry field goes through afterTextChanged, which moves focus with
 * findInvalidField, refreshes the bank icon and name from the number prefix, and resets the name
 * field when the number changes. findInvalidField also starts lookupCardOwner once all 16 digits
 * exist and the name field has neither text nor hint; the looked-up owner name lands in the name
 * field's hint, and the add button copies that hint into the text before building a CardModel for
 * addCard. Shared AppState holds the card list used for duplicate checks and the selection
 * restored when the back key is pressed. ApiService callbacks are moved onto the UI thread before
 * they touch any view.
 */
package ir.drasaza.hamrahcard.general;
import androidx.core.content.ContextCompat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.bank.SessionManager;
import app.callbacks.ServiceCallback;
import ir.drasaza.hamrahcard.model.CardModel;
import ir.drasaza.hamrahcard.network.ApiService;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.ErrorLogger;

import java.util.HashMap;

/**
 * Serves as its own TextWatcher, click listener and key listener for many fields, so each callback
 * tells fields apart by comparing the passed view or Editable with the stored field references.
 */
public class AddNewCard2 extends BaseActivity implements TextWatcher, View.OnClickListener, View.OnKeyListener {
    private Activity activity;
    private SessionManager bankHelper;
    private EditText cardNumber1Field;
    private EditText cardNumber2Field;
    private EditText cardNumber3Field;
    private EditText cardNumber4Field;
    private EditText cardNameField;
    private EditText expiryMonthField;
    private EditText expiryYearField;

    private Button addButton;
    private TextView bankNameView;
    private TextView cardNameLineView;
    private TextView cardNumber1Label;
    private TextView cardNumber2Label;
    private TextView cardNumber3Label;
    private TextView cardNumber4Label;
    private TextView expiryMonthLabel;
    private TextView expiryYearLabel;

    /**
     * Maps the Editables of the six numeric fields to their positions 1 to 6. It is rebuilt on
     * every findInvalidField call, so it holds the Editable objects the fields have at that
     * moment.
     */
    private HashMap<Editable, Integer> fieldOrder;
    /**
     * The 16-character number built by lookupCardOwner; kept in a field because the posted
     * runnable reads it after lookupCardOwner has returned.
     */
    private String cardNumberText;
    private Button cardIconButton;

    private ProgressBar progressBar;
    private RelativeLayout inputLayout;
    /**
     * True while an owner request is open; the error, success and timeout paths all set it back to
     * false, and lookupCardOwner posts a new request only while it is false.
     */
    private boolean lookupInProgress = false;
    /**
     * The Editable from the latest afterTextChanged call, or null before any edit;
     * findInvalidField compares its position with each field's position, so a short field is
     * chosen only if it lies after the edited one.
     */
    private Editable lastEditedText = null;

    // Register the card with the service
    private void addCard(CardModel card, CardModel alternativeCard) {
        if (alternativeCard != null) {
            card = alternativeCard;
        }

        // The duplicate check runs only when AppState.cardList is non-null; with a null list the
        // card is always sent to the service.
        if (AppState.cardList != null && isCardDuplicate(card.getCardNumber())) {
            // The isFinishing check keeps messages from being shown on an activity that is already
            // closing; every message path in this class uses the same check.
            if (!activity.isFinishing()) {
                AppState.showMessage(activity, "اطلاعات کارت وارد شده تکراری میباشد.");
            }
            hideLoading();
        } else {
            // The loading state started here is ended by whichever of the three callbacks runs,
            // and each of them posts to the UI thread before hiding it or showing a message.
            showLoading();

            ApiService.getInstance().registerCard(this, card.getCardName(),
                    card.getCardNumber(),
                    card.getExpireDate().substring(0, 2),
                    card.getExpireDate().substring(2, 4), new ServiceCallback() {
                        @Override
                        public void onError() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    if (!activity.isFinishing()) {
                                        AppState.showMessage(activity, ApiService.getInstance().lastErrorMessage);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onSuccess(final Object[] params) {
                            // On success only a message is shown; the entered values stay in the
                            // fields and the screen stays open. runOnUiThread on this instance is
                            // the same as on activity, which is set to this in onCreate.
                            runOnUiThread(new Runnable() {
                                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                                @Override
                                public void run() {
                                    hideLoading();
                                    if (!activity.isFinishing()) {
                                        AppState.showMessage(activity, "ثبت کارت با موفقیت انجام شد");
                                    }
                                }
                            });
                        }

                        @Override
                        public void onTimeout() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    if (!activity.isFinishing()) {
                                        // A timeout shows the service_server_time_out string
                                        // resource instead of the service's last error text.
                                        AppState.showMessage(activity,getResources().getString(R.string.service_server_time_out));
                                    }
                                }
                            });
                        }
                    });
        }
    }

    // Method to check for duplicate card entry
    private boolean isCardDuplicate(String cardNumber) {
        // Linear scan with exact string equality, so a stored number that differs in spacing or
        // formatting is not counted as a duplicate. The caller must make sure cardList is
        // non-null.
        for (int i = 0; i < AppState.cardList.size(); i++) {
            if (AppState.cardList.get(i).getCardNumber().equals(cardNumber)) {
                return true;
            }
        }
        return false;
    }

    // Method to initialize views
    private void initViews() {
        // Must run after setContentView, since every findViewById here reads the inflated layout.
        findViewById(R.id.image_back).setOnClickListener(this);

        cardNumber1Field = (EditText) findViewById(R.id.moneyTransfer_edt_cardNumber1);
        cardNumber2Field = (EditText) findViewById(R.id.moneyTransfer_edt_cardNumber2);
        cardNumber3Field = (EditText) findViewById(R.id.moneyTransfer_edt_cardNumber3);
        cardNumber4Field = (EditText) findViewById(R.id.moneyTransfer_edt_cardNumber4);
        expiryMonthField = (EditText) findViewById(R.id.ac_managecards_expiredatemonth_et);
        expiryYearField = (EditText) findViewById(R.id.ac_managecards_expiredateyear_et);

        cardNumber1Label = (TextView) findViewById(R.id.moneyTransfer_tv_cardNumber1);
        cardNumber2Label = (TextView) findViewById(R.id.moneyTransfer_tv_cardNumber2);
        cardNumber3Label = (TextView) findViewById(R.id.moneyTransfer_tv_cardNumber3);
        cardNumber4Label = (TextView) findViewById(R.id.moneyTransfer_tv_cardNumber4);
        expiryMonthLabel = (TextView) findViewById(R.id.ac_managecards_expiredatemonthmask_et);
        expiryYearLabel = (TextView) findViewById(R.id.ac_managecards_expiredateyearmask_et);
        cardNameField = (EditText) findViewById(R.id.ac_managecard_name_et);
        cardNameLineView = (TextView) findViewById(R.id.txt_addNewCardNameline);

        progressBar = (ProgressBar) findViewById(R.id.pBar3);
        cardIconButton = (Button) findViewById(R.id.ac_managecards_cardicon_iv);
        bankNameView = (TextView) findViewById(R.id.txtBankName);
        inputLayout = (RelativeLayout) findViewById(R.id.ac_managecards_input_rl);

        addButton = (Button) findViewById(R.id.ac_managecard_add_iv);

        // The progress bar starts hidden; lookupCardOwner shows it, and the lookup's error and
        // success paths hide it again.
        progressBar.setVisibility(View.GONE);

        // Add listeners to fields
        cardNumber1Field.addTextChangedListener(this);
        // These four card number fields receive this watcher a second time in setupFieldListeners,
        // so each edit to them reaches afterTextChanged twice.
        cardNumber2Field.addTextChangedListener(this);
        cardNumber3Field.addTextChangedListener(this);
        cardNumber4Field.addTextChangedListener(this);
        expiryYearField.addTextChangedListener(this);
        expiryMonthField.addTextChangedListener(this);

        // Delete presses on an empty field step back to the previous one; see onKey.
        cardNumber1Field.setOnKeyListener(this);
        cardNumber2Field.setOnKeyListener(this);
        cardNumber3Field.setOnKeyListener(this);
        cardNumber4Field.setOnKeyListener(this);
        expiryMonthField.setOnKeyListener(this);
        expiryYearField.setOnKeyListener(this);

        cardNumber1Field.setOnClickListener(this);
        cardNumber2Field.setOnClickListener(this);
        cardNumber3Field.setOnClickListener(this);
        cardNumber4Field.setOnClickListener(this);
        expiryYearField.setOnClickListener(this);
        expiryMonthField.setOnClickListener(this);

        expiryYearLabel.setOnClickListener(this);
        expiryMonthLabel.setOnClickListener(this);

        cardNumber1Label.setOnClickListener(this);
        cardNumber2Label.setOnClickListener(this);
        cardNumber3Label.setOnClickListener(this);
        cardNumber4Label.setOnClickListener(this);

        // Clicks on the layout, labels and fields all go to onClick, which re-enables the number
        // fields and shows the input layout and add button again.
        inputLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
        (findViewById(R.id.addNewCard_manageCard)).setOnClickListener(this);

        // Delay for width adjustment
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adjustFieldWidths();
            }
        }, 100);

        // Clears every field and queues a focus request on field 1 after 50 ms; the number fields
        // are then enabled explicitly.
        resetFields();
        cardNumber1Field.setEnabled(true);
        cardNumber2Field.setEnabled(true);
        cardNumber3Field.setEnabled(true);
        cardNumber4Field.setEnabled(true);

        (findViewById(R.id.ll_cardNumber)).setOnClickListener(this);
        setupFieldListeners();

        // Toggle the soft keyboard when the first card number field is touched
        cardNumber1Field.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_UP consumes the release, so the view's own tap handling
                // and onClick do not run for a touch on field 1; this listener toggles the
                // keyboard instead, and other touch actions fall through to the view.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showSoftKeyboard();
                    return true;
                }
                return false;
            }
        });
    }

    // Reset all input fields
    private void resetFields() {
        // Fields 2-4 are cleared before field 1, so field 1's watcher call comes last: it sets
        // lastEditedText to field 1 and, with length 0, clears and disables the name field until a
        // lookup enables it.
        cardNumber2Field.setText("");
        cardNumber3Field.setText("");
        cardNumber4Field.setText("");
        // The background colour is set and then replaced by the empty-circle drawable, the same
        // image getCardIcon falls back to when no bank icon is found.
        cardIconButton.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        cardIconButton.setBackgroundDrawable(getApplication().getResources().getDrawable(R.drawable.ic_empty_circle));
        // The bank name shows a dash placeholder until getCardIcon writes a name.
        bankNameView.setText("- - - -");
        expiryMonthField.setText("");
        expiryYearField.setText("");
        cardNameField.setText("");
        cardNameLineView.setVisibility(View.VISIBLE);
        cardNumber1Field.setText("");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cardNumber1Field.requestFocus();
            }
        }, 50);
    }

    // Adjust field widths to match their labels
    private void adjustFieldWidths() {
        // All four number fields take the first label's width plus 40 px, and both expiry fields
        // take the month label's width plus 20 px; a 120 px label gives 160 px number fields.
        // Called on every text change as well, so widths follow the labels once they are measured.
        cardNumber1Field.getLayoutParams().width = cardNumber1Label.getWidth() + 40;
        cardNumber2Field.getLayoutParams().width = cardNumber1Label.getWidth() + 40;
        cardNumber3Field.getLayoutParams().width = cardNumber1Label.getWidth() + 40;
        cardNumber4Field.getLayoutParams().width = cardNumber1Label.getWidth() + 40;

        cardNumber1Field.setMinWidth(cardNumber1Label.getWidth() + 40);
        cardNumber2Field.setMinWidth(cardNumber1Label.getWidth() + 40);
        cardNumber3Field.setMinWidth(cardNumber1Label.getWidth() + 40);
        cardNumber4Field.setMinWidth(cardNumber1Label.getWidth() + 40);

        expiryMonthField.getLayoutParams().width = expiryMonthLabel.getWidth() + 20;
        expiryYearField.getLayoutParams().width = expiryMonthLabel.getWidth() + 20;

        expiryMonthField.setMinWidth(expiryMonthLabel.getWidth() + 20);
        expiryYearField.setMinWidth(expiryMonthLabel.getWidth() + 20);
    }

    // Validate user input before submitting
    private boolean validateInput() {
        // Checks run in a fixed order and only the first failure is reported; an empty
        // errorMessage at the end means the input is accepted.
        String errorMessage = "";

        // Validate card number
        if (cardNumber1Field.getText().length() < 4 ||
                cardNumber2Field.getText().length() < 4 ||
                cardNumber3Field.getText().length() < 4 ||
                cardNumber4Field.getText().length() < 4) {
            errorMessage = "شماره کارت باید 16 رقم باشد.";
        } else if (expiryMonthField.getText().length() != 2 || expiryYearField.length() != 2) {
            errorMessage = "\nتاریخ انقضاء را کامل وارد نمایید";
        } else if ((expiryMonthField.getText().length() > 0) &&
                (Integer.parseInt("" + expiryMonthField.getText()) > 12 ||
                        Integer.parseInt("" + expiryMonthField.getText()) == 0)) {
            // The length test above always holds after the previous branch; "00" and any value
            // above 12, such as "13", are rejected, while "01" to "12" pass.
            errorMessage = "\nماه را اشتباه وارد کرده اید";
        } else if (cardNameField.getText().length() == 0 && cardNameField.getHint().length() == 0) {
            // Empty text and empty hint means no name was typed and no lookup result has arrived.
            errorMessage = "\nنام کارت را وارد نمایید.";
        } else if ((cardNameField.getHint().length() != 0 &&
                (cardNameField.getHint().toString().trim().equalsIgnoreCase("در حال دریافت اطلاعات") ||
                        cardNameField.getHint().toString().trim().contains("در حال دریافت اطلاعات"))) &&
                cardNameField.getText().toString().equalsIgnoreCase("")) {
            // Matches the waiting hint that lookupCardOwner sets while its request is open, which
            // holds back the add until the lookup ends.
            errorMessage = "\nدر حال دریافت اطلاعات کارت\nلطفاً منتظر بمانید";
        } else if (cardNameField.getHint().length() == 0 ||
                cardNameField.getHint().toString().equalsIgnoreCase(ApiService.getInstance().lastErrorMessage) ||
                cardNameField.getText().toString().equalsIgnoreCase(ApiService.getInstance().lastErrorMessage) ||
                cardNameField.getHint().toString().contains("نا معتبر")) {
            // Reached only with a non-empty name text when the hint is empty: an empty hint means
            // no lookup result, and text equal to lastErrorMessage is what the lookup's error path
            // writes; both report the service's last error.
            errorMessage = "\n" + ApiService.getInstance().lastErrorMessage;
        }

        // A bare newline counts as no error, so when lastErrorMessage is empty the final branch
        // lets the input through. Failures are logged with the page name from AppState, e.g.
        // "ERR_AddNewCard:" followed by the message.
        if (!errorMessage.equalsIgnoreCase("\n") && errorMessage.length() != 0) {
            if (!activity.isFinishing()) {
                AppState.showMessage(activity, errorMessage);
            }
            logEvent("ERR", "ERR_" + AppState.currentPage + ":" + errorMessage);
            return false;
        }
        return true;
    }

    // Find the first invalid input field
    private EditText findInvalidField() {
        // Returns the first number or month field after the last edited one that is still short,
        // otherwise the year field; editing field 2 to four digits while field 3 is empty returns
        // field 3, since its position 3 is greater than 2.
        fieldOrder = new HashMap<>();
        fieldOrder.put(cardNumber1Field.getEditableText(), 1);
        fieldOrder.put(cardNumber2Field.getEditableText(), 2);
        fieldOrder.put(cardNumber3Field.getEditableText(), 3);
        fieldOrder.put(cardNumber4Field.getEditableText(), 4);
        fieldOrder.put(expiryMonthField.getEditableText(), 5);
        fieldOrder.put(expiryYearField.getEditableText(), 6);

        // Attempt lookup if card name field is empty
        if (cardNameField.getText().toString().trim().isEmpty() &&
                cardNameField.getHint().toString().trim().isEmpty()) {
            lookupCardOwner();
        }

        // Any exception, such as unboxing a null when lastEditedText is not one of the six mapped
        // Editables, makes field 1 the answer.
        try {
            if (cardNumber1Field.getText().length() < 4 &&
                    fieldOrder.get(lastEditedText) < fieldOrder.get(cardNumber1Field)) {
                return cardNumber1Field;
            } else if (cardNumber2Field.getText().length() < 4 &&
                    fieldOrder.get(lastEditedText) < fieldOrder.get(cardNumber2Field.getEditableText())) {
                return cardNumber2Field;
            } else if (cardNumber3Field.getText().length() < 4 &&
                    fieldOrder.get(lastEditedText) < fieldOrder.get(cardNumber3Field.getEditableText())) {
                return cardNumber3Field;
            } else if (cardNumber4Field.getText().length() < 4 &&
                    fieldOrder.get(lastEditedText) < fieldOrder.get(cardNumber4Field.getEditableText())) {
                return cardNumber4Field;
            } else if (expiryMonthField.getText().length() < 2 &&
                    fieldOrder.get(lastEditedText) < fieldOrder.get(expiryMonthField.getEditableText())) {
                return expiryMonthField;
            } else {
                return expiryYearField;
            }
        } catch (Exception e) {
            return cardNumber1Field;
        }
    }

    // Set up field listeners for copy-paste and text watching
    private void setupFieldListeners() {
        // Disable copy-paste actions on card number fields
        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber1)).setCustomSelectionActionModeCallback(
                new ActionMode.Callback() {
                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        return false;
                    }

                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        // Returning false from onCreateActionMode cancels the selection action
                        // mode, so no cut, copy or paste bar appears for these fields; the same
                        // callback is set on all four number fields.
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

        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber2)).setCustomSelectionActionModeCallback(
                new ActionMode.Callback() {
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

        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber3)).setCustomSelectionActionModeCallback(
                new ActionMode.Callback() {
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

        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber4)).setCustomSelectionActionModeCallback(
                new ActionMode.Callback() {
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

        // Add text watchers
        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber1)).addTextChangedListener(this);
        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber2)).addTextChangedListener(this);
        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber3)).addTextChangedListener(this);
        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber4)).addTextChangedListener(this);

        // Add long click listeners for paste functionality
        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber1)).setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // A long press fills the number fields from the clipboard; returning false
                        // lets the view continue with its own long-click handling afterwards.
                        pasteCardNumberFromClipboard();
                        return false;
                    }
                });

        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber2)).setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        pasteCardNumberFromClipboard();
                        return false;
                    }
                });

        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber3)).setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        pasteCardNumberFromClipboard();
                        return false;
                    }
                });

        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber4)).setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        pasteCardNumberFromClipboard();
                        return false;
                    }
                });
    }

    // Paste card number from clipboard
    private void pasteCardNumberFromClipboard() {
        // The raw clipboard text must have at least 16 characters; spaces, dashes, underscores,
        // dots, both comma forms and the symbols shown are then removed and the digits split
        // 4-4-4-4, so "1234 5678 9012 3456" fills "1234", "5678", "9012", "3456". No text,
        // non-digits, fewer than 16 digits or a value too large for a long all end in the catch,
        // and fields already filled keep their text.
        try {
            getApplicationContext();
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

            if (clipboardManager.getText().toString() != null &&
                    clipboardManager.getText().toString().length() >= 16) {
                String cleanedNumber = clipboardManager.getText().toString().trim()
                        .replace(" ", "").trim()
                        .replace("-", "")
                        .replace("_", "")
                        .replace(".", "")
                        .replace(",", "")
                        .replace("،", "")
                        .replace("*", "")
                        .replace("+", "")
                        .replace("#", "");

                if (cleanedNumber != null && cleanedNumber.length() > 0) {
                    // A number that parses to zero clears the four fields instead of filling them;
                    // each setText here also triggers afterTextChanged, so focus and lookup logic
                    // run as for typed digits.
                    if (Long.valueOf(Long.parseLong(cleanedNumber)) != 0L) {
                        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber1))
                                .setText(cleanedNumber.substring(0, 4));
                        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber2))
                                .setText(cleanedNumber.substring(4, 8));
                        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber3))
                                .setText(cleanedNumber.substring(8, 12));
                        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber4))
                                .setText(cleanedNumber.substring(12, 16));
                    } else {
                        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber1)).setText("");
                        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber2)).setText("");
                        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber3)).setText("");
                        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber4)).setText("");
                    }
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    // Toggle the soft keyboard
    private void showSoftKeyboard() {
        ((InputMethodManager) getSystemService("input_method"))
                .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    // Get card icon based on bank
    public Drawable getCardIcon(Context context, String cardNumberPrefix) {
        // Also writes the bank name into bankNameView as a side effect. getIdentifier returns 0
        // when no drawable has that name, which falls back to the empty circle; an exception is
        // logged and null returned, and setBackgroundDrawable(null) then removes the icon.
        try {
            String iconResourceName = bankHelper.getBankIconName(cardNumberPrefix);
            String bankName = bankHelper.getBankName(cardNumberPrefix);

            bankNameView.setText(bankName);
            int iconId = context.getResources().getIdentifier(iconResourceName, "drawable", context.getPackageName());

            if (iconId != 0) {
                return context.getResources().getDrawable(iconId);
            } else {
                return context.getResources().getDrawable(R.drawable.ic_empty_circle);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return null;
        }
    }

    @Override
    public void afterTextChanged(Editable editableText) {
        Log.d("METHODCALLED", "aftertextchanged" + (editableText == cardNumber1Field.getEditableText()));
        adjustFieldWidths();
        // Recorded before any focus change, so findInvalidField below measures positions from this
        // field.
        lastEditedText = editableText;
        String cardNumberPart = cardNumber1Field.getText().toString().trim() + cardNumber2Field.getText().toString().trim();

        // A full first group moves focus onward; any other length clears and disables the name
        // field, so a name from an earlier number is not kept.
        if (editableText == cardNumber1Field.getEditableText()) {
            if (cardNumber1Field.getText().length() == 4) {
                findInvalidField().requestFocus();
                findInvalidField().setFocusableInTouchMode(true);
            } else {
                cardNameField.setText("");
                cardNameField.setHint("");
                cardNameField.setEnabled(false);
                cardNameLineView.setVisibility(View.VISIBLE);
            }
        }

        if (editableText == cardNumber2Field.getEditableText()) {
            if (cardNumber2Field.getText().length() == 4) {
                findInvalidField().requestFocus();
                findInvalidField().setFocusableInTouchMode(true);
            }

            // The bank prefix is field 1 plus at most the first two digits of field 2, so "1234"
            // and "5678" give "123456"; with field 2 holding one digit the prefix has five
            // characters.
            if (cardNumber2Field.getText().length() <= 2) {
                cardIconButton.setBackgroundDrawable(getCardIcon(this, cardNumber1Field.getText() + "" + cardNumber2Field.getText()));
            } else {
                cardIconButton.setBackgroundDrawable(getCardIcon(this, cardNumber1Field.getText() + ""
                        + cardNumber2Field.getText().subSequence(0, 2)));
            }

            // Any length other than two, including a full four, clears and disables the name
            // field; this runs after the focus move above, so a lookup started there still reports
            // into the name field later.
            if (cardNumber2Field.getText().length() != 2) {
                cardNameField.setText("");
                cardNameField.setHint("");
                cardNameField.setEnabled(false);
                cardNameLineView.setVisibility(View.VISIBLE);
            }
        }

        if (editableText == cardNumber3Field.getEditableText()) {
            // Fields 3 and 4 follow the same rule as field 1: a full group moves focus forward,
            // any other length resets the name field.
            if (cardNumber3Field.getText().length() == 4) {
                findInvalidField().requestFocus();
                findInvalidField().setFocusableInTouchMode(true);
            } else {
                cardNameField.setText("");
                cardNameField.setHint("");
                cardNameField.setEnabled(false);
                cardNameLineView.setVisibility(View.VISIBLE);
            }
        }

        if (editableText == cardNumber4Field.getEditableText()) {
            if (cardNumber4Field.getText().length() == 4) {
                findInvalidField().requestFocus();
                findInvalidField().setFocusableInTouchMode(true);
            } else {
                cardNameField.setText("");
                cardNameField.setHint("");
                cardNameField.setEnabled(false);
                cardNameLineView.setVisibility(View.VISIBLE);
            }
        }

        if (editableText == cardNameField.getEditableText()) {
            cardNameLineView.setVisibility(View.VISIBLE);
        }

        // A complete month moves focus to the next short field, normally the year; a complete year
        // moves focus to the name field.
        if (editableText == expiryMonthField.getEditableText() && expiryMonthField.getText().length() == 2) {
            findInvalidField().requestFocus();
        }

        if (editableText == expiryYearField.getEditableText() && expiryYearField.getText().length() == 2) {
            cardNameField.requestFocus();
        }

        // Update label visibility
        if (cardNumber1Field.getText().length() == 0) {
            cardNumber1Label.setVisibility(View.VISIBLE);
        } else {
            cardNumber1Label.setVisibility(View.INVISIBLE);
        }

        if (cardNumber2Field.getText().length() == 0) {
            cardNumber2Label.setVisibility(View.VISIBLE);
        } else {
            cardNumber2Label.setVisibility(View.INVISIBLE);
        }

        if (cardNumber3Field.getText().length() == 0) {
            cardNumber3Label.setVisibility(View.VISIBLE);
        } else {
            cardNumber3Label.setVisibility(View.INVISIBLE);
        }

        if (cardNumber4Field.getText().length() == 0) {
            cardNumber4Label.setVisibility(View.VISIBLE);
        } else {
            cardNumber4Label.setVisibility(View.INVISIBLE);
        }

        if (expiryYearField.getText().length() == 0) {
            expiryYearLabel.setVisibility(View.VISIBLE);
        } else {
            expiryYearLabel.setVisibility(View.INVISIBLE);
        }

        if (expiryMonthField.getText().length() == 0) {
            expiryMonthLabel.setVisibility(View.VISIBLE);
        } else {
            expiryMonthLabel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // No implementation needed
    }

    // Look up card owner information
    public void lookupCardOwner() {
        // The name field stays disabled until a successful lookup enables it. Spaces are removed
        // before the length test, so a request starts only for exactly 16 characters while the
        // name text is empty.
        cardNameField.setEnabled(false);
        cardNumberText = "" + cardNumber1Field.getText() + cardNumber2Field.getText() +
                cardNumber3Field.getText() + cardNumber4Field.getText();
        cardNumberText = cardNumberText.replaceAll(" ", "");
        cardNumberText = cardNumberText.trim();

        if (cardNumberText.length() == 16 && cardNameField.getText().length() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            // validateInput matches this exact hint text to block adding while the request is
            // open.
            cardNameField.setHint("در حال دریافت اطلاعات");
            cardNameField.setHintTextColor(getResources().getColor(R.color.red));
            cardNameField.setTextSize(12.0F);
            cardNameLineView.setVisibility(View.INVISIBLE);

            Handler handler = new Handler();
            // A request is posted only while the flag is clear; the zero delay runs it on a later
            // pass of the UI thread's message loop.
            if (!lookupInProgress) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        lookupInProgress = true;
                        ApiService.getInstance().getCardOwner(activity, cardNumberText, new ServiceCallback() {
                            @Override
                            public void onError() {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        // On failure the error text goes into the field's text, in
                                        // red, with the field disabled; validateInput later
                                        // rejects name text equal to lastErrorMessage.
                                        cardNameField.setHint("");
                                        cardNameField.setEnabled(false);
                                        progressBar.setVisibility(View.GONE);
                                        cardNameField.setText(ApiService.getInstance().lastErrorMessage);
                                        cardNameField.setTextColor(getResources().getColor(R.color.red));

                                        cardNameLineView.setVisibility(View.INVISIBLE);

                                        lookupInProgress = false;
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(final Object[] objects) {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        // The first callback value is taken as the owner name and
                                        // set as the hint, not the text; onClick copies the hint
                                        // into the text when the user leaves the name empty.
                                        String cardOwnerName = (String) objects[0];

                                        progressBar.setVisibility(View.GONE);
                                        lookupInProgress = false;
                                        cardNameField.setEnabled(true);
                                        cardNameField.setHint(cardOwnerName);
                                        cardNameField.setHintTextColor(
                                                getResources().getColor(R.color.colorBlue_dark));

                                        cardNameLineView.setVisibility(View.INVISIBLE);
                                    }
                                });
                            }

                            @Override
                            public void onTimeout() {
                                activity.runOnUiThread(new Runnable() {
                                    public void run() {
                                        // A timeout clears the flag and calls lookupCardOwner
                                        // again, which repeats the request with no count for as
                                        // long as 16 digits remain and the name text stays empty.
                                        lookupInProgress = false;
                                        lookupCardOwner();
                                    }
                                });
                            }
                        });
                    }
                }, 0L);
            }
        }
    }

    // Handle click events
    @Override
    public void onClick(View clickedView) {
        // Every click re-enables the four number fields and clears lastAction before dispatching
        // on the view id.
        cardNumber1Field.setEnabled(true);
        cardNumber2Field.setEnabled(true);
        cardNumber3Field.setEnabled(true);
        cardNumber4Field.setEnabled(true);
        lastAction = "";

        // Handle special views first
        if (clickedView.getId() == R.id.addNewCard_manageCard) {
            if (clickedView.getId() == R.id.addNewCard_manageCard) {
                activity.finish();
                Intent intent = new Intent(activity, ManageCards.class);
                intent.putExtra("Card", "Source");
                startActivity(intent);
            }
        } else if (clickedView.getId() == R.id.image_back) {
            // Closes the screen; a "from" extra equal to ManageCard in any case reopens
            // ManageCards, any other non-empty value opens MainActivityNew, and no value only
            // closes. The return skips the rest of onClick.
            activity.finish();
            if (getIntent().getExtras().getString("from") != null &&
                    !getIntent().getExtras().getString("from").isEmpty()) {
                Intent intent;
                if (getIntent().getExtras().getString("from").equalsIgnoreCase("ManageCard")) {
                    intent = new Intent(activity, ManageCards.class);
                    intent.putExtra("Card", "Source");
                } else {
                    intent = new Intent(activity, MainActivityNew.class);
                }
                startActivity(intent);
            }
            return;
        } else if (clickedView.getId() != R.id.ll_cardNumber) {
            // Tapping a later number field while an earlier group is short sends focus and the
            // keyboard to the first short group; tapping field 4 while field 2 holds "12" focuses
            // field 2.
            if (clickedView.getId() == R.id.moneyTransfer_edt_cardNumber1) {
                if (cardNumber1Field.getText().toString().trim().isEmpty() ||
                        cardNumber1Field.getText().toString().trim().length() < 4) {
                    showSoftKeyboard();
                    cardNumber1Field.setFocusable(true);
                    cardNumber1Field.requestFocus();
                }
            } else if (clickedView.getId() == R.id.moneyTransfer_edt_cardNumber2) {
                if (cardNumber1Field.getText().toString().trim().isEmpty() ||
                        cardNumber1Field.getText().toString().trim().length() < 4) {
                    showSoftKeyboard();
                    cardNumber1Field.setFocusable(true);
                    cardNumber1Field.requestFocus();
                }
            } else if (clickedView.getId() == R.id.moneyTransfer_edt_cardNumber3) {
                if (cardNumber1Field.getText().toString().trim().isEmpty() ||
                        cardNumber1Field.getText().toString().trim().length() < 4) {
                    showSoftKeyboard();
                    cardNumber1Field.setFocusable(true);
                    cardNumber1Field.requestFocus();
                } else if (cardNumber2Field.getText().toString().trim().isEmpty() ||
                        cardNumber2Field.getText().toString().trim().length() < 4) {
                    showSoftKeyboard();
                    cardNumber2Field.requestFocus();
                    cardNumber2Field.setFocusable(true);
                }
            } else if (clickedView.getId() == R.id.moneyTransfer_edt_cardNumber4) {
                if (cardNumber1Field.getText().toString().trim().isEmpty() ||
                        cardNumber1Field.getText().toString().trim().length() < 4) {
                    showSoftKeyboard();
                    cardNumber1Field.requestFocus();
                    cardNumber1Field.setFocusable(true);
                } else if (cardNumber2Field.getText().toString().trim().isEmpty() ||
                        cardNumber2Field.getText().toString().trim().length() < 4) {
                    showSoftKeyboard();
                    cardNumber2Field.requestFocus();
                    cardNumber2Field.setFocusable(true);
                } else if (cardNumber3Field.getText().toString().trim().isEmpty() ||
                        cardNumber3Field.getText().toString().trim().length() < 4) {
                    showSoftKeyboard();
                    cardNumber3Field.requestFocus();
                    cardNumber3Field.setFocusable(true);
                }
            }
        } else {
            // A tap on the number row itself only toggles the keyboard.
            showSoftKeyboard();
        }

        // Handle back button
        if (clickedView.getId() == R.id.image_back) {
            activity.finish();
            if (getIntent().getExtras().getString("from") != null &&
                    !getIntent().getExtras().getString("from").isEmpty()) {
                Intent intent;
                if (getIntent().getExtras().getString("from").equalsIgnoreCase("ManageCard")) {
                    intent = new Intent(activity, ManageCards.class);
                    intent.putExtra("Card", "Source");
                } else {
                    intent = new Intent(activity, MainActivityNew.class);
                }
                startActivity(intent);
            }
        }

        // Reached by every click except the back image.
        inputLayout.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.VISIBLE);

        // Handle add button click
        if (clickedView == addButton && validateInput()) {
            // An empty name takes the looked-up owner name from the hint.
            if (cardNameField.getText().toString().isEmpty()) {
                cardNameLineView.setVisibility(View.INVISIBLE);
                cardNameField.setText(cardNameField.getHint());
            }
            cardNameField.setTextColor(getResources().getColor(R.color.colorBlue_dark));

            // Bank name and icon name come from the six-digit prefix, the number joins all four
            // groups, and the expiry is year followed by month, which addCard splits back into
            // two-character parts. substring(0, 2) relies on validateInput having required four
            // digits in field 2.
            CardModel newCard = new CardModel(
                    bankHelper.getBankName(cardNumber1Field.getText() + ("" + cardNumber2Field.getText()).substring(0, 2)),
                    "" + cardNumber1Field.getText() + cardNumber2Field.getText() +
                            cardNumber3Field.getText() + cardNumber4Field.getText(), "",
                    "" + expiryYearField.getText() + expiryMonthField.getText(),
                    bankHelper.getBankIconName(cardNumber1Field.getText() + ("" + cardNumber2Field.getText()).substring(0, 2)),
                    "" + cardNameField.getText());

            addCard(newCard, null);
        }
    }

    /**
     * FLAG_SECURE is set before super and setContentView, keeping the window out of screenshots
     * and non-secure displays. The page name stored in AppState is later used in validateInput's
     * log tag, and initViews must follow setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Prevent screen capture
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);
        activity = this;

        AppState.currentPage = "AddNewCard";
        setContentView(R.layout.activity_add_new_card);

        bankHelper = new SessionManager(activity);
        setPageName(AppState.currentPage);
        initViews();
    }

    /**
     * Every non-down event, including key-up, is consumed by returning true. On delete in an empty
     * field, focus moves back one field and a full previous field loses its last digit: field 3
     * empty and field 2 "5678" gives field 2 "567" with the cursor at the end. The year steps back
     * to the month the same way, trimming "12" to "1".
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (view == cardNumber2Field && cardNumber2Field.getText().length() == 0) {
                    cardNumber1Field.requestFocus();
                    if (cardNumber1Field.getText().length() == 4) {
                        cardNumber1Field.setText(cardNumber1Field.getText().subSequence(0, 3));
                        cardNumber1Field.setSelection(cardNumber1Field.length());
                    }
                }

                if (view == cardNumber3Field && cardNumber3Field.getText().length() == 0) {
                    cardNumber2Field.requestFocus();
                    if (cardNumber2Field.getText().length() == 4) {
                        cardNumber2Field.setText(cardNumber2Field.getText().subSequence(0, 3));
                        cardNumber2Field.setSelection(cardNumber2Field.length());
                    }
                }

                if (view == cardNumber4Field && cardNumber4Field.getText().length() == 0) {
                    cardNumber3Field.requestFocus();
                    if (cardNumber3Field.getText().length() == 4) {
                        cardNumber3Field.setText(cardNumber3Field.getText().subSequence(0, 3));
                        cardNumber3Field.setSelection(cardNumber3Field.length());
                    }
                }

                if (view == expiryYearField && expiryYearField.getText().length() == 0) {
                    expiryMonthField.requestFocus();
                    if (expiryMonthField.getText().length() == 2) {
                        expiryMonthField.setText(expiryMonthField.getText().subSequence(0, 1));
                        expiryMonthField.setSelection(expiryMonthField.length());
                    }
                }
            }
            return false;
        }
    }

    /**
     * Other keys go to the superclass. The back key first refreshes AppState's selected card from
     * cardList: one card selects it, no cards gives empty strings, and more cards use
     * selectedCardIndex; it then closes and navigates as the back image does.
     */
    @Override
    @TargetApi(21)
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent intent;
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            String selectedCardId = "";

            if (AppState.cardList != null) {
                if (AppState.cardList.size() == 1) {
                    AppState.selectedCardNumber = AppState.cardList.get(0).getCardNumber();
                    AppState.selectedCardExtraInfo = AppState.cardList.get(0).getExtraInfo();
                    AppState.selectedCardExpireDate = AppState.cardList.get(0).getExpireDate();
                    AppState.selectedCardName = AppState.cardList.get(0).getCardName();
                    selectedCardId = AppState.cardList.get(0).getCardId();
                } else if (AppState.cardList.size() == 0) {
                    selectedCardId = "";
                    AppState.selectedCardNumber = "";
                    AppState.selectedCardExtraInfo = "";
                    AppState.selectedCardExpireDate = "";
                    AppState.selectedCardName = "";
                } else {
                    // An index past the end is clamped to the last card, so index 5 with 3 cards
                    // becomes 2.
                    if (AppState.selectedCardIndex >= AppState.cardList.size()) {
                        AppState.selectedCardIndex = AppState.cardList.size() - 1;
                    }

                    AppState.selectedCardNumber = AppState.cardList.get(AppState.selectedCardIndex).getCardNumber();
                    AppState.selectedCardExtraInfo = AppState.cardList.get(AppState.selectedCardIndex).getExtraInfo();
                    AppState.selectedCardExpireDate = AppState.cardList.get(AppState.selectedCardIndex).getExpireDate();
                    AppState.selectedCardName = AppState.cardList.get(AppState.selectedCardIndex).getCardName();
                    selectedCardId = AppState.cardList.get(AppState.selectedCardIndex).getCardId();
                }

                // selectedCardId is written only when cardList is non-null; a null list leaves
                // every selection value as it was.
                AppState.selectedCardId = selectedCardId;
            }

            activity.finish();
            if (getIntent().getExtras().getString("from") != null &&
                    !getIntent().getExtras().getString("from").isEmpty()) {
                if (getIntent().getExtras().getString("from").equalsIgnoreCase("ManageCard")) {
                    intent = new Intent(activity, ManageCards.class);
                    intent.putExtra("Card", "Source");
                } else {
                    intent = new Intent(activity, MainActivityNew.class);
                }
                startActivity(intent);
            }
            return true;
        }
    }

    @Override
    protected void onResume() {
        ErrorLogger.logMessage("onResume");
        super.onResume();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }
}
