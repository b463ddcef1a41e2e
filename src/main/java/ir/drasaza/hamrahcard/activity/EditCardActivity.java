/*
 * Edit screen for one stored bank card. It reads the entry at the intent's "position" index from
 * AppUtils.creditCardList, puts its 16 digits into four locked 4-digit fields and its 4-character
 * expiry into year and month fields, and leaves only the name editable. One instance is the click,
 * text and key listener for every input: afterTextChanged moves focus, shows or hides placeholder
 * masks, looks up the bank icon through AmountProvider and resets the owner name, and
 * findFirstIncompleteField can start an owner-name lookup through ServicesNew. On accept,
 * validateInputs gates saveCard, which sends the card to the server and, on success, overwrites
 * the list entry and navigates back according to the "from" extra.
 */
package ir.drasaza.hamrahcard.activity;

import app.callbacks.ServiceCallback;
import androidx.core.content.ContextCompat;
import data.AmountProvider;
import app.util.AppUtils;
import app.util.LogUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.services.ServicesNew;

import java.util.HashMap;

/**
 * Implements the three listener interfaces itself, so every input routes to the same onClick,
 * afterTextChanged and onKey, which tell the fields apart by identity.
 */
public class EditCardActivity extends BaseActivity implements View.OnClickListener, TextWatcher, View.OnKeyListener {
    private TextView txtBankName;
    private RelativeLayout rl_card_input;
    private TextView tVCardNumber1;
    private EditText edtCardNumber1;
    private TextView tVCardNumber2;
    private EditText edtCardNumber2;
    private TextView tVCardNumber3;
    private EditText edtCardNumber3;
    private TextView tVCardNumber4;
    private EditText edtCardNumber4;
    private EditText edtExpDateMonth;
    private EditText edtExpDateYear;
    /**
     * Set to this in initViews; the service callbacks and delayed runnables use it to finish the
     * screen and post work to the UI thread.
     */
    private Activity activity;
    private TextView tvEdtExpDateMonth;
    private TextView tvEdtExpDateYear;
    private EditText edtCardName;
    private ProgressBar pBar;
    private Button btnCardIcon;
    private Button btn_add;
    /**
     * Holds the 16 concatenated digits that the delayed owner-name request reads when it runs.
     */
    private String cardNumber;
    /**
     * Set true when the owner-name request starts and false in each of its callbacks;
     * fetchOwnerName posts no new request while it is true.
     */
    private boolean waitingForData = false;
    /**
     * The Editable passed to the latest afterTextChanged; findFirstIncompleteField uses it to know
     * which field was just edited.
     */
    private Editable editable = null;
    /**
     * Rebuilt on every findFirstIncompleteField call, mapping each input's Editable to its order 1
     * to 6 (four number groups, month, year).
     */
    private HashMap positionMap;
    private TextView txtAddNewCardName;
    /**
     * Index of the edited card in AppUtils.creditCardList, read from the intent; saveCard replaces
     * the entry at this index.
     */
    private int position;

    /**
     * Created in initViews, so it must exist before loadBankIcon is first called.
     */
    private AmountProvider bankInfoHelper;

    /**
     * Loads the icon of the card's bank and shows the bank name.
     *
     * @return the bank icon, or null on failure
     */
    public Drawable loadBankIcon(Context context, String cardNumber) {

        // Looks up the icon name and bank name from the given digits, writes the bank name to
        // txtBankName as a side effect, then turns the icon name into a drawable resource.
        try {
            String iconId = bankInfoHelper.getBankIconName(cardNumber);
            String bankName = bankInfoHelper.getBankName(cardNumber);
            txtBankName.setText(bankName);
                // getIdentifier resolves the drawable by name at runtime and returns 0 when no
                // drawable has that name, which selects the empty-circle fallback.
                int rid = context.getResources().getIdentifier(iconId, "drawable", context.getPackageName());
                if (rid != 0) {
                    return context.getResources().getDrawable(rid);
                } else{

                    return context.getResources().getDrawable(R.drawable.ic_empty_circle);}

        } catch (Exception e) {
            // Any failure, such as a lookup that throws, is logged and null is returned, so
            // callers set a null background.
            LogUtil.logException(e);
        }

        return null;
    }

    private void initViews() {

        // Assigned first because the listeners and callbacks wired up below refer to activity.
        activity = this;
        // validateInputs also includes this screen name in its error reports.
        AppUtils.originScreen = "EditCard";
        // Must come before the loadBankIcon call further down, which dereferences bankInfoHelper.
        bankInfoHelper = new AmountProvider(activity);
        setScreenName(AppUtils.originScreen);
        findViewById(R.id.image_back).setOnClickListener(this);

        edtCardNumber1 = (EditText) findViewById(R.id.moneyTransfer_edt_cardNumber1);
        edtCardNumber2 = (EditText) findViewById(R.id.moneyTransfer_edt_cardNumber2);
        edtCardNumber3 = (EditText) findViewById(R.id.moneyTransfer_edt_cardNumber3);
        edtCardNumber4 = (EditText) findViewById(R.id.moneyTransfer_edt_cardNumber4);
        edtExpDateMonth = (EditText) findViewById(R.id.ac_managecards_expiredatemonth_et);
        edtExpDateYear = (EditText) findViewById(R.id.ac_managecards_expiredateyear_et);
        tVCardNumber1 = (TextView) findViewById(R.id.moneyTransfer_tv_cardNumber1);
        tVCardNumber2 = (TextView) findViewById(R.id.moneyTransfer_tv_cardNumber2);
        tVCardNumber3 = (TextView) findViewById(R.id.moneyTransfer_tv_cardNumber3);
        tVCardNumber4 = (TextView) findViewById(R.id.moneyTransfer_tv_cardNumber4);
        tvEdtExpDateMonth = (TextView) findViewById(R.id.ac_managecards_expiredatemonthmask_et);
        tvEdtExpDateYear = (TextView) findViewById(R.id.ac_managecards_expiredateyearmask_et);
        edtCardName = (EditText) findViewById(R.id.ac_managecard_name_et);
        pBar = (ProgressBar) findViewById(R.id.pBar3);
        btnCardIcon = (Button) findViewById(R.id.ac_managecards_cardicon_iv);
        txtBankName = (TextView) findViewById(R.id.txtBankName);
        txtAddNewCardName = (TextView) findViewById(R.id.txt_addNewCardNameline);
        txtAddNewCardName.setVisibility(View.INVISIBLE);
        rl_card_input = (RelativeLayout) findViewById(R.id.ac_managecards_input_rl);
        btn_add = (Button) findViewById(R.id.ac_managecard_add_iv);
        // Hidden until fetchOwnerName starts a lookup.
        pBar.setVisibility(View.GONE);

        // All six inputs share this TextWatcher; afterTextChanged compares the Editable it
        // receives with each field's Editable.
        edtCardNumber1.addTextChangedListener(this);
        edtCardNumber2.addTextChangedListener(this);
        edtCardNumber3.addTextChangedListener(this);
        edtCardNumber4.addTextChangedListener(this);
        edtExpDateYear.addTextChangedListener(this);
        edtExpDateMonth.addTextChangedListener(this);
        // The key listener implements moving back on delete across the number groups and from year
        // to month.
        edtCardNumber1.setOnKeyListener(this);
        edtCardNumber2.setOnKeyListener(this);
        edtCardNumber3.setOnKeyListener(this);
        edtCardNumber4.setOnKeyListener(this);
        edtExpDateMonth.setOnKeyListener(this);
        edtExpDateYear.setOnKeyListener(this);
        // Any click on an input or mask goes to onClick, which makes the input block and the
        // accept button visible again.
        edtCardNumber1.setOnClickListener(this);
        edtCardNumber2.setOnClickListener(this);
        edtCardNumber3.setOnClickListener(this);
        edtCardNumber4.setOnClickListener(this);
        edtExpDateYear.setOnClickListener(this);
        edtExpDateMonth.setOnClickListener(this);
        tvEdtExpDateYear.setOnClickListener(this);
        tvEdtExpDateMonth.setOnClickListener(this);
        tVCardNumber1.setOnClickListener(this);
        tVCardNumber2.setOnClickListener(this);
        tVCardNumber3.setOnClickListener(this);
        tVCardNumber4.setOnClickListener(this);
        rl_card_input.setOnClickListener(this);
        btn_add.setOnClickListener(this);

        // getWidth on the mask views is 0 until layout has run, so the first width adjustment is
        // posted 10 ms later instead of run here.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adjustInputWidths();
            }
        }, 10);

        // Every setText in resetForm and below also fires afterTextChanged, so filling the fields
        // runs the focus, bank-icon and name-reset logic.
        resetForm();

        // Throws when the intent has no extras; the exception reaches the catch in onCreate.
        position = getIntent().getExtras().getInt("position");

        // The number groups are locked so only the name can change, but their setText calls below
        // still reach the TextWatcher.
        edtCardNumber1.setEnabled(false);

        edtCardNumber2.setEnabled(false);

        edtCardNumber3.setEnabled(false);

        edtCardNumber4.setEnabled(false);
        // Assumes the stored number has at least 16 characters; a shorter one makes substring
        // throw, caught in onCreate. Setting the fourth group completes 16 digits while the name
        // and hint are still empty, which starts fetchOwnerName.
        edtCardNumber1.setText(AppUtils.creditCardList.get(position).getStrCardNumber().substring(0, 4));
        edtCardNumber2.setText(AppUtils.creditCardList.get(position).getStrCardNumber().substring(4, 8));
        edtCardNumber3.setText(AppUtils.creditCardList.get(position).getStrCardNumber().substring(8, 12));
        edtCardNumber4.setText(AppUtils.creditCardList.get(position).getStrCardNumber().substring(12, 16));
        // The stored expiry is year first, then month, e.g. "0412" gives year "04" and month "12";
        // onClick rebuilds it in the same year-then-month order.
        edtExpDateYear.setText(AppUtils.creditCardList.get(position).getStrExpireDate().substring(0, 2));
        edtExpDateMonth.setText(AppUtils.creditCardList.get(position).getStrExpireDate().substring(2, 4));
        // Set after the number groups because the second group's handler clears the name text and
        // hint when its length is not 2.
        edtCardName.setText(AppUtils.creditCardList.get(position).getStrOwnerName());
        // resetForm and the text handlers made this label visible; it is hidden again now that a
        // name is present.
        txtAddNewCardName.setVisibility(View.INVISIBLE);

        edtCardName.setTextColor(getResources().getColor(R.color.colorBlue_dark));
        // The bank icon and name are looked up from the first six digits of the stored number.
        btnCardIcon.setBackground(loadBankIcon(this, AppUtils.creditCardList.get(position).getStrCardNumber().substring(0, 6)));
        // Re-enabled because the text handlers and fetchOwnerName disabled the name field while
        // the numbers were filled.
        edtCardName.setEnabled(true);

        // After 500 ms the widths are measured again and focus goes to the name with the cursor at
        // its end.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adjustInputWidths();
                edtCardName.requestFocus();
                edtCardName.setSelection(edtCardName.length());
            }
        }, 500);

        ((TextView) findViewById(R.id.txt_addNewCardTitle)).setText(getString(R.string.editCardInfo));
        // The add-card layout is reused: its title and accept button are relabelled and the
        // card-management and title sections are hidden.
        findViewById(R.id.managecard).setVisibility(View.GONE);
        findViewById(R.id.title).setVisibility(View.INVISIBLE);
        ((Button) findViewById(R.id.ac_managecard_add_iv)).setText(getString(R.string.accept));
    }

    /**
     * Sizes each number field to the first mask's width plus 40 px and both expiry fields to the
     * month mask's width plus 20 px, e.g. a 100 px mask gives 140 px number fields.
     */
    private void adjustInputWidths() {
        edtCardNumber1.getLayoutParams().width = tVCardNumber1.getWidth() + 40;
        edtCardNumber2.getLayoutParams().width = tVCardNumber1.getWidth() + 40;
        edtCardNumber3.getLayoutParams().width = tVCardNumber1.getWidth() + 40;
        edtCardNumber4.getLayoutParams().width = tVCardNumber1.getWidth() + 40;
        edtCardNumber1.setMinWidth(tVCardNumber1.getWidth() + 40);
        edtCardNumber2.setMinWidth(tVCardNumber1.getWidth() + 40);
        edtCardNumber3.setMinWidth(tVCardNumber1.getWidth() + 40);
        edtCardNumber4.setMinWidth(tVCardNumber1.getWidth() + 40);
        edtExpDateMonth.getLayoutParams().width = tvEdtExpDateMonth.getWidth() + 20;
        edtExpDateYear.getLayoutParams().width = tvEdtExpDateMonth.getWidth() + 20;
        edtExpDateMonth.setMinWidth(tvEdtExpDateMonth.getWidth() + 20);
        edtExpDateYear.setMinWidth(tvEdtExpDateMonth.getWidth() + 20);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exceptions from inflating or initViews, such as missing extras or a short card number,
        // are printed and the screen stays in whatever state was reached.
        try {
            setContentView(R.layout.activity_add_new_card);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Clears the error text inherited from BaseActivity on each click.
        strErrorMessage = "";
        // Any click shows the input block and the accept button.
        rl_card_input.setVisibility(View.VISIBLE);
        btn_add.setVisibility(View.VISIBLE);
        if (v.getId() == R.id.image_back) {
            activity.finish();
            // With a non-empty "from" extra, the back button opens ManageCardsActivity when it is
            // "ManageCard" and otherwise restarts MainActivity in a cleared task. Without it,
            // finishing alone returns to the previous screen.
            if (getIntent().getExtras().getString("from") != null && !getIntent().getExtras().getString("from").isEmpty()) {
                Intent intent = null;
                if (getIntent().getExtras().getString("from").equalsIgnoreCase("ManageCard")) {
                    intent = new Intent(activity, ManageCardsActivity.class);
                    intent.putExtra("Card", "Source");
                } else {
                    intent = new Intent(activity, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                startActivity(intent);
            }
        }

        // Saving only starts when every check in validateInputs passes.
        if (v == btn_add) {
            if (validateInputs()) {
                // A blank name takes the hint, which holds the owner name returned by the lookup.
                if (edtCardName.getText().toString().isEmpty()) {
                    txtAddNewCardName.setVisibility(View.INVISIBLE);
                    edtCardName.setText(edtCardName.getHint());
                }
                edtCardName.setTextColor(getResources().getColor(R.color.colorBlue_dark));
                // Builds the card from the fields. Bank name and icon come from group 1 plus the
                // first two digits of group 2, e.g. "603799". The full number is the four groups
                // joined, and the masked form keeps the first six and last four digits, e.g.
                // "603799******3456". The expiry is year followed by month. nCard is null, so this
                // card is the one sent.
                saveCard(new UserBanksCard(bankInfoHelper.getBankName(edtCardNumber1.getText() + ("" + edtCardNumber2.getText()).substring(0, 2)),
                        "" + edtCardNumber1.getText() + edtCardNumber2.getText() +
                                edtCardNumber3.getText() + edtCardNumber4.getText(),
                        edtCardNumber1.getText().toString() + edtCardNumber2.getText().subSequence(0, 2) + "******" + edtCardNumber4.getText(),
                        "",
                        "" + edtExpDateYear.getText() + edtExpDateMonth.getText(),
                        "****",
                        bankInfoHelper.getBankIconName(edtCardNumber1.getText() + ("" + edtCardNumber2.getText()).substring(0,2)), "" + edtCardName.getText()), null);
            }
        }
    }

    /**
     * Returns true when the form can be saved; otherwise it shows the message, reports it and
     * returns false.
     */
    private boolean validateInputs() {
        String strMessage = "";

        // The checks form one else-if chain, so only the first failing rule adds a message: any
        // group under 4 digits, month or year not exactly 2 characters, month 00 or above 12 (e.g.
        // "13"), then both name and hint empty.
        if ((edtCardNumber1.getText().length() < 4)
                ||
                (edtCardNumber2.getText().length() < 4)
                ||
                (edtCardNumber3.getText().length() < 4)
                ||
                (edtCardNumber4.getText().length() < 4)
                )
            strMessage = getString(R.string.cardNumberLength);
        else if (edtExpDateMonth.getText().length() != 2 || edtExpDateYear.length() != 2)
            strMessage += "\n" + getString(R.string.expireDateLength);
        else if (edtExpDateMonth.getText().length() > 0 && (Integer.parseInt("" + edtExpDateMonth.getText()) > 12 || Integer.parseInt("" + edtExpDateMonth.getText()) == 0))
            strMessage += "\n" + getString(R.string.monthIsWrong);
        else if ((edtCardName.getText().length() == 0 && edtCardName.getHint().length() == 0))
            strMessage += "\n" + getString(R.string.cardNameIsRequired);

        // اگر نام صاحب کارت در حال دریافت بود (کارت تایید نشده)
        else if (((edtCardName.getHint().length() != 0) &&
                        edtCardName.getHint().toString().trim().
                                equalsIgnoreCase(getString(R.string.fetchingData)) ||
                        edtCardName.getHint().toString().trim().contains(getString(R.string.fetchingData)))
                        && (edtCardName.getText().toString().equalsIgnoreCase("")))
            strMessage += "\n" +
                    getString(R.string.strPlzWait) +
                    "\n" +
                    getString(R.string.fetchingData);

        //اگر پیغام خطا گرفته باشیم و نام صاحب کارد نداشته باشیم
        else if ((edtCardName.getHint().length() == 0) ||
                (edtCardName.getHint().toString()).equalsIgnoreCase(ServicesNew.getInstance().errorMessage) ||
                (edtCardName.getText().toString().equalsIgnoreCase(ServicesNew.getInstance().errorMessage)) ||
                (edtCardName.getHint().toString().contains(getString(R.string.invalid)))) {
            // Reached when the name field has no hint, when its hint or text equals the service's
            // last error message, or when the hint contains the invalid string. Any of these
            // blocks the save.
            strMessage += "\n" +
                    ServicesNew.getInstance().errorMessage
            ;
        }

        // A message that is only "\n", as produced when the service error message is empty, counts
        // as no error.
        if ((!strMessage.equalsIgnoreCase("\n")) && (strMessage.length() != 0)) {
            showMessageDialog("", strMessage, true);
            // The report joins the screen name and the message.
            sendToGoogleAnalytic("ERR", "ERR_" + AppUtils.originScreen + ":" + strMessage);
            return false;
        }
        return true;
    }

    /**
     * Saves the inserted data of user. This method perform the below actions:-
     * <br>1. Sends data to the server via service for save.
     * <br>2. Replaces the card at the edited position of AppUtils.creditCardList(List which contains user credit cards), if data saved successfully in the server.
     *
     * @param selectedBankcard selectedBankCard
     * @param nCard card used instead of selectedBankcard when not null
     */
    private void saveCard(final UserBanksCard selectedBankcard, final UserBanksCard nCard) {
        // nCard takes precedence when not null; the only caller in this file passes null.
        final UserBanksCard theCard;
        theCard = (nCard != null) ? nCard : selectedBankcard;
        // Each of the three callbacks below dismisses this dialog.
        showProgressDialog();
        // Sends owner name, number and the two halves of the stored expiry in stored order: the
        // first two characters, then the next two.
        ServicesNew.getInstance().defineNewCard(EditCardActivity.this, theCard.getStrOwnerName(), theCard.getStrCardNumber(),
                theCard.getStrExpireDate().substring(0, 2), theCard.getStrExpireDate().substring(2, 4), new ServiceCallback() {
                    @Override
                    public void onSuccess(final Object[] result) {
                        // The result may arrive off the main thread, so the UI work is posted to
                        // it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                dismissProgressDialog();

                                /**
                                 * If this postion of user cards list is selected and his card is defined successfully, we have to replace with it.
                                 */
                                AppUtils.creditCardList.set(position, theCard);
                                activity.finish();

                                // Navigation after a successful save follows the same "from" rules
                                // as the back button.
                                if (getIntent().getExtras().getString("from") != null && !getIntent().getExtras().getString("from").isEmpty()) {
                                    Intent intent = null;
                                    if (getIntent().getExtras().getString("from").equalsIgnoreCase("ManageCard")) {
                                        intent = new Intent(activity, ManageCardsActivity.class);
                                        intent.putExtra("Card", "Source");
                                    } else {
                                        intent = new Intent(activity, MainActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    }
                                    startActivity(intent);
                                }

                            }
                        });
                    }

                    @Override
                    public void onError() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                // Shows the service's last error message and keeps the screen open
                                // so the user can retry.
                                showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                            }
                        });

                    }

                    @Override
                    public void onTimeout() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                // On timeout a fixed timeout message is shown and the screen stays
                                // open.
                                showMessageDialog("", getResources().getString(R.string.service_server_time_out), true);
                            }
                        });

                    }
                });


    }

    /**
     * Clears every input and resets the icon and bank label to placeholders. Each setText fires
     * afterTextChanged; clearing group 1 last makes its handler clear the name, show the label and
     * disable the name field.
     */
    private void resetForm() {
        edtCardNumber2.setText("");
        edtCardNumber3.setText("");
        edtCardNumber4.setText("");
        // The transparent colour is immediately replaced by the empty-circle drawable on the next
        // line.
        btnCardIcon.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        btnCardIcon.setBackground(getApplication().getResources().getDrawable(R.drawable.ic_empty_circle));
        txtBankName.setText("- - - -");
        edtExpDateMonth.setText("");
        edtExpDateYear.setText("");
        edtCardName.setText("");
        txtAddNewCardName.setVisibility(View.VISIBLE);
        edtCardNumber1.setText("");
    }

    // Returns the field that should get focus after the last edited one.
    private EditText findFirstIncompleteField() {
        // The numbers 1 to 6 give the field order that the comparisons below use.
        positionMap = new HashMap();
        positionMap.put(edtCardNumber1.getEditableText(), 1);
        positionMap.put(edtCardNumber2.getEditableText(), 2);
        positionMap.put(edtCardNumber3.getEditableText(), 3);
        positionMap.put(edtCardNumber4.getEditableText(), 4);
        positionMap.put(edtExpDateMonth.getEditableText(), 5);
        positionMap.put(edtExpDateYear.getEditableText(), 6);


        // if card name is not input by user
        if (edtCardName.getText().toString().trim().isEmpty() && edtCardName.getHint().toString().trim().isEmpty())
            fetchOwnerName();


        // Returns the first field in order that is still short and comes after the one just
        // edited. For example, after editing group 2 with group 3 holding 2 digits, 2 < 3 selects
        // group 3. When no field qualifies, year is returned.
        try {
            if (edtCardNumber1.getText().length() < 4 && (((Integer) positionMap.get(editable)) < ((Integer) positionMap.get(edtCardNumber1))))
                return edtCardNumber1;
            else if (edtCardNumber2.getText().length() < 4 && (((Integer) positionMap.get(editable)) < ((Integer) positionMap.get(edtCardNumber2.getEditableText()))))
                return edtCardNumber2;
            else if (edtCardNumber3.getText().length() < 4 && (((Integer) positionMap.get(editable)) < ((Integer) positionMap.get(edtCardNumber3.getEditableText()))))
                return edtCardNumber3;
            else if (edtCardNumber4.getText().length() < 4 && (((Integer) positionMap.get(editable)) < ((Integer) positionMap.get(edtCardNumber4.getEditableText()))))
                return edtCardNumber4;
            else if (edtExpDateMonth.getText().length() < 2 && (((Integer) positionMap.get(editable)) < ((Integer) positionMap.get(edtExpDateMonth.getEditableText()))))
                return edtExpDateMonth;
            else
                return edtExpDateYear;

        } catch (Exception e) {
            // Any exception, such as an unboxed null when editable is not in the map, sends focus
            // to group 1.
            return edtCardNumber1;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Widths are recalculated on every edit in case the masks have been laid out since.
        adjustInputWidths();
        // Must be recorded before findFirstIncompleteField, which reads it.
        editable = s;
        // Each branch compares the Editable with the field's current one to find which input
        // changed.
        if (s == edtCardNumber1.getEditableText()) {
            // A full group advances focus. Any other length means the number changed, so the
            // fetched name, its hint and the name field are reset.
            if (edtCardNumber1.getText().length() == 4) {
                findFirstIncompleteField().requestFocus();
            } else {
                edtCardName.setText("");
                txtAddNewCardName.setVisibility(View.VISIBLE);
                edtCardName.setHint("");
                edtCardName.setEnabled(false);
            }
        }
        if (s == edtCardNumber2.getEditableText()) {
            if (edtCardNumber2.getText().length() == 4) {
                findFirstIncompleteField().requestFocus();
            }
            // The icon lookup uses group 1 plus at most two digits of group 2, e.g. "6037"+"9"
            // gives "60379" and "6037"+"9912" gives "603799".
            if (edtCardNumber2.getText().length() <= 2) {
                btnCardIcon.setBackgroundDrawable(loadBankIcon(this, "" + edtCardNumber1.getText() + edtCardNumber2.getText()));
            } else {
                btnCardIcon.setBackgroundDrawable(loadBankIcon(this, ("" + edtCardNumber1.getText() + edtCardNumber2.getText().subSequence(0, 2))));
            }

            // The name resets for any group-2 length except exactly 2, so typing the third and
            // fourth digits clears it again.
            if (edtCardNumber2.getText().length() != 2) {
                edtCardName.setText("");
                edtCardName.setHint("");
                txtAddNewCardName.setVisibility(View.VISIBLE);
                edtCardName.setEnabled(false);
            }
        }
        if (s == edtCardNumber3.getEditableText()) {
            if (edtCardNumber3.getText().length() == 4) {
                findFirstIncompleteField().requestFocus();
            } else {
                edtCardName.setText("");
                txtAddNewCardName.setVisibility(View.VISIBLE);
                edtCardName.setHint("");
                edtCardName.setEnabled(false);
            }

        }
        if (s == edtCardNumber4.getEditableText()) {
            if (edtCardNumber4.getText().length() == 4) {
                findFirstIncompleteField().requestFocus();
            } else {
                edtCardName.setText("");
                txtAddNewCardName.setVisibility(View.VISIBLE);
                edtCardName.setHint("");
                edtCardName.setEnabled(false);
            }
        }
        // A two-digit month advances focus, normally to the year.
        if (s == edtExpDateMonth.getEditableText())
            if (edtExpDateMonth.getText().length() == 2)
                findFirstIncompleteField().requestFocus();

        // A two-digit year sends focus to the name field instead of another input.
        if (s == edtExpDateYear.getEditableText()) {
            if (edtExpDateYear.getText().length() == 2)
                edtCardName.requestFocus();

        }

        // Each mask below is visible only while its field is empty, so the mask acts as a
        // placeholder.
        if (edtCardNumber1.getText().length() == 0) {
            tVCardNumber1.setVisibility(View.VISIBLE);
        } else
            tVCardNumber1.setVisibility(View.INVISIBLE);

        if (edtCardNumber2.getText().length() == 0)
            tVCardNumber2.setVisibility(View.VISIBLE);
        else
            tVCardNumber2.setVisibility(View.INVISIBLE);

        if (edtCardNumber3.getText().length() == 0)
            tVCardNumber3.setVisibility(View.VISIBLE);
        else
            tVCardNumber3.setVisibility(View.INVISIBLE);

        if (edtCardNumber4.getText().length() == 0)
            tVCardNumber4.setVisibility(View.VISIBLE);
        else
            tVCardNumber4.setVisibility(View.INVISIBLE);

        if (edtExpDateYear.getText().length() == 0)
            tvEdtExpDateYear.setVisibility(View.VISIBLE);
        else
            tvEdtExpDateYear.setVisibility(View.INVISIBLE);

        if (edtExpDateMonth.getText().length() == 0)
            tvEdtExpDateMonth.setVisibility(View.VISIBLE);
        else
            tvEdtExpDateMonth.setVisibility(View.INVISIBLE);

    }

    /**
     * Starts the owner-name lookup only when all 16 digits are present and the name text is empty.
     * The result arrives as the name field's hint.
     */
    public void fetchOwnerName() {
        // The name field stays disabled until a result or an error arrives.
        edtCardName.setEnabled(false);
        cardNumber = ("" + edtCardNumber1.getText() + edtCardNumber2.getText() +
                edtCardNumber3.getText() + edtCardNumber4.getText()).replaceAll(" ", "").trim();
        if (cardNumber.length() == 16 && edtCardName.getText().length() == 0) {
            pBar.setVisibility(View.VISIBLE);
            // validateInputs blocks saving while the hint shows this fetching message and the name
            // text is empty.
            edtCardName.setHint(getString(R.string.fetchingData));
            edtCardName.setHintTextColor(getResources().getColor(R.color.red));
            final float sp = 12;
            // Name text is shrunk to 12 sp while the lookup runs.
            edtCardName.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            final Handler handler = new Handler();
            // Skips posting when the flag shows a request has already started.
            if (!waitingForData)
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        waitingForData = true;
                        ServicesNew.getInstance().initCardDefine(activity, cardNumber, new ServiceCallback() {
                            @Override
                            public void onSuccess(final Object[] result) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // result[0] is used as the owner name and set as the hint,
                                        // not the text, so onClick copies it into a blank name on
                                        // save.
                                        String strOwnerName = (String) result[0];
                                        pBar.setVisibility(View.GONE);
                                        waitingForData = false;
                                        edtCardName.setEnabled(true);
                                        edtCardName.setHint(strOwnerName);
                                        edtCardName.setHintTextColor(getResources().getColor(R.color.colorBlue_dark));
                                    }
                                });
                            }

                            @Override
                            public void onError() {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // On error the service's message becomes the name text in
                                        // red and the field stays disabled; validateInputs rejects
                                        // a name equal to that message.
                                        edtCardName.setHint("");
                                        edtCardName.setEnabled(false);
                                        pBar.setVisibility(View.GONE);
                                        edtCardName.setText(ServicesNew.getInstance().errorMessage);
                                        txtAddNewCardName.setVisibility(View.INVISIBLE);
                                        edtCardName.setTextColor(getResources().getColor(R.color.red));
                                        waitingForData = false;
                                    }
                                });

                            }

                            @Override
                            public void onTimeout() {
                                // A timeout clears the flag and calls fetchOwnerName again, which
                                // re-checks the digits and name. This repeats for as long as
                                // timeouts continue and those conditions hold.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        waitingForData = false;
                                        fetchOwnerName();
                                    }
                                });

                            }
                        });
                    }
                }, 0);
        }
    }

    /**
     * Empty because all text handling happens in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Empty for the same reason; only afterTextChanged acts on edits.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are acted on. Every other action is passed on unhandled.
        if (event.getAction() != KeyEvent.ACTION_DOWN)
            return false;

        // delete in an empty field moves back to the previous field and drops its last digit
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Example: group 2 empty and group 1 "1234" gives focus to group 1, whose text becomes
            // "123" with the cursor at its end. When group 1 is not full, only focus moves.
            if (v == edtCardNumber2 && edtCardNumber2.getText().length() == 0) {
                edtCardNumber1.requestFocus();
                if (edtCardNumber1.getText().length() == 4) {
                    edtCardNumber1.setText(edtCardNumber1.getText().subSequence(0, edtCardNumber1.getText().length() - 1));
                    edtCardNumber1.setSelection(edtCardNumber1.length());

                }
            }

            // Same back-step from group 3 to group 2.
            if (v == edtCardNumber3 && edtCardNumber3.getText().length() == 0) {
                edtCardNumber2.requestFocus();
                if (edtCardNumber2.getText().length() == 4) {
                    edtCardNumber2.setText(edtCardNumber2.getText().subSequence(0, edtCardNumber2.getText().length() - 1));
                    edtCardNumber2.setSelection(edtCardNumber2.length());

                }
            }

            // Same back-step from group 4 to group 3.
            if (v == edtCardNumber4 && edtCardNumber4.getText().length() == 0) {
                edtCardNumber3.requestFocus();
                if (edtCardNumber3.getText().length() == 4) {
                    edtCardNumber3.setText(edtCardNumber3.getText().subSequence(0, edtCardNumber3.getText().length() - 1));
                    edtCardNumber3.setSelection(edtCardNumber3.length());
                }
            }


            // The year field steps back to the month field, matching the month-then-year focus
            // order.
            if (v == edtExpDateYear && edtExpDateYear.getText().length() == 0) {
                edtExpDateMonth.requestFocus();
                if (edtExpDateMonth.getText().length() == 2) {
                    edtExpDateMonth.setText(edtExpDateMonth.getText().subSequence(0, edtExpDateMonth.getText().length() - 1));
                    edtExpDateMonth.setSelection(edtExpDateMonth.length());
                }
            }
        }
        // Always false, so the key still reaches the field's own handling and delete also acts on
        // the newly focused field.
        return false;
    }
}
