/*
 * Lets the user edit one card stored in AppState.cards, chosen by the "position" intent extra,
 * using the add-card layout with a new title and new button text. The four number groups and the
 * expiry are filled from the stored card, and the number groups are disabled, so the name is the
 * main editable value. The same watcher, key and click handlers used for card entry still drive
 * focus moves, placeholder masks and the bank icon. When focus logic runs with an empty name and
 * an empty hint, lookupCardName asks ApiService for the card's name and puts the reply in the
 * hint. The confirm button runs validateInputs, copies the hint into an empty name and sends the
 * card through submitCard, which replaces the list entry on success; the intent must carry extras,
 * since several methods read them without a null check.
 */
package ir.drasaza.hamrahcard.general;
import androidx.core.content.ContextCompat;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.bank.SessionManager;
import ir.drasaza.hamrahcard.model.CardModel;
import ir.drasaza.hamrahcard.network.ApiService;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.ErrorLogger;
import app.callbacks.ServiceCallback;

import java.util.HashMap;

/**
 * Acts as its own TextWatcher, OnClickListener and OnKeyListener, so every field goes through the
 * three shared handlers below, which tell fields apart by comparing the view or its Editable.
 */
public class EditCard extends BaseActivity implements TextWatcher, View.OnClickListener, View.OnKeyListener {

    /**
     * Index into AppState.cards, read from the "position" extra in initViews; it picks the card
     * shown and the entry replaced after a successful update.
     */
    int position;
    private Activity activity;
    private EditText cardNumber1, cardNumber2, cardNumber3, cardNumber4;
    private EditText expiryMonth, expiryYear;
    private EditText cardName;
    private Button addButton, cardIcon;
    private RelativeLayout inputLayout;
    private ProgressBar progressBar;
    private TextView bankName;
    private SessionManager bankInfo;
    private TextView cardNumber1Mask, cardNumber2Mask, cardNumber3Mask, cardNumber4Mask;
    private TextView expiryMonthMask, expiryYearMask;
    private TextView cardNameLine;
    private String cardNumber;
    /**
     * Set when a name fetch is sent and cleared on every reply path, so lookupCardName does not
     * send a second fetch while one is pending.
     */
    private boolean lookupInProgress = false;
    /**
     * Maps the Editable of each number group and expiry field to its place in input order, 1 to 6;
     * rebuilt on each findFirstIncompleteField call.
     */
    private HashMap<Editable,Integer> fieldOrder;
    /**
     * Editable of the field changed last, set by afterTextChanged; findFirstIncompleteField
     * compares against it so focus only jumps forward.
     */
    private Editable lastEditedText = null;
    /**
     * A non-null donorCard is sent in place of card. The sent model's expiry must hold at least
     * four characters, because its first two and next two are passed as separate values: "0509" is
     * sent as "05" and "09".
     */
    private void submitCard(final CardModel card, CardModel donorCard)
    {
        CardModel addCard = card;
        if(donorCard != null)
            addCard = donorCard;
        showProgress();

        // addCard is reassigned above, so this final copy is what the anonymous callback can
        // capture and later store in the list.
        final CardModel updated = addCard;
        // Each callback below hands its view work to runOnUiThread before touching the progress
        // bar, toasts or navigation.
        ApiService.getInstance().updateCard(EditCard.this, addCard.getName(), addCard.getCardNumber(),
                addCard.getExpiry().substring(0,2), addCard.getExpiry().substring(2,4),
                new ServiceCallback() {
            @Override
            public void onError() {
                // Both failure paths hide the progress bar and show a toast, and leave
                // AppState.cards unchanged.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showToast(activity, ApiService.getInstance().errorMessage);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] input) {
                runOnUiThread(new Runnable() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    public void run() {
                        hideProgress();
                        // Replaces the entry at position rather than adding one, so the list keeps
                        // its size and order.
                        AppState.cards.set(position,updated);
                        AppState.showToast(getApplicationContext(),"ویرایش کارت با موفقیت انجام شد.",Toast.LENGTH_LONG);
                        // The "from" extra picks the next screen: "ManageCard" in any case opens
                        // ManageCards with Card=Source, any other non-empty value opens
                        // MainActivityNew, and a missing or empty value opens nothing.
                        if(getIntent().getExtras().getString("from")!= null && !getIntent().getExtras().getString("from").isEmpty()) {
                            Intent i;
                            if (getIntent().getExtras().getString("from").equalsIgnoreCase("ManageCard")) {
                                i = new Intent(activity, ManageCards.class);
                                i.putExtra("Card","Source");
                            }
                            else{
                                i = new Intent(activity, MainActivityNew.class);
                            }
                            startActivity(i);
                        }
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showToast(activity, getResources().getString(R.string.service_server_time_out));
                    }
                });
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // FLAG_SECURE is set before the content view exists, so the window is secure from the
        // start and its contents stay out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE ,
                WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);
        activity = this;
        // The same screen name also tags the error events logged by validateInputs.
        AppState.currentScreen = "EditCard";
        setContentView(R.layout.activity_add_new_card);
        bankInfo = new SessionManager(activity);
        trackScreen(AppState.currentScreen);

        // initViews looks up the bank icon for the stored card, so bankInfo must be created before
        // it runs.
        initViews();

    }

    private void initViews() {
        findViewById(R.id.image_back).setOnClickListener(this);
        cardNumber1 = findViewById(R.id.moneyTransfer_edt_cardNumber1);
        cardNumber2 = findViewById(R.id.moneyTransfer_edt_cardNumber2);
        cardNumber3 = findViewById(R.id.moneyTransfer_edt_cardNumber3);
        cardNumber4 = findViewById(R.id.moneyTransfer_edt_cardNumber4);
        expiryMonth = findViewById(R.id.ac_managecards_expiredatemonth_et);
        expiryYear = findViewById(R.id.ac_managecards_expiredateyear_et);
        cardNumber1Mask = findViewById(R.id.moneyTransfer_tv_cardNumber1);
        cardNumber2Mask = findViewById(R.id.moneyTransfer_tv_cardNumber2);
        cardNumber3Mask = findViewById(R.id.moneyTransfer_tv_cardNumber3);
        cardNumber4Mask = findViewById(R.id.moneyTransfer_tv_cardNumber4);
        expiryMonthMask = findViewById(R.id.ac_managecards_expiredatemonthmask_et);
        expiryYearMask = findViewById(R.id.ac_managecards_expiredateyearmask_et);
        cardName = findViewById(R.id.ac_managecard_name_et);
        progressBar = findViewById(R.id.pBar3);
        cardIcon = findViewById(R.id.ac_managecards_cardicon_iv);
        bankName = findViewById(R.id.txtBankName);
        cardNameLine = findViewById(R.id.txt_addNewCardNameline);
        cardNameLine.setVisibility(View.INVISIBLE);
        inputLayout = findViewById(R.id.ac_managecards_input_rl);
        addButton = findViewById(R.id.ac_managecard_add_iv);
        progressBar.setVisibility(View.GONE);
        // Watchers are attached before any setText below, so each clear in resetInputs and each
        // fill from the stored card goes through afterTextChanged.
        cardNumber1.addTextChangedListener(this);
        cardNumber2.addTextChangedListener(this);
        cardNumber3.addTextChangedListener(this);
        cardNumber4.addTextChangedListener(this);
        expiryYear.addTextChangedListener(this);
        expiryMonth.addTextChangedListener(this);
        cardNumber1.setOnKeyListener(this);
        cardNumber2.setOnKeyListener(this);
        cardNumber3.setOnKeyListener(this);
        cardNumber4.setOnKeyListener(this);
        expiryMonth.setOnKeyListener(this);
        expiryYear.setOnKeyListener(this);
        cardNumber1.setOnClickListener(this);
        cardNumber2.setOnClickListener(this);
        cardNumber3.setOnClickListener(this);
        cardNumber4.setOnClickListener(this);
        expiryYear.setOnClickListener(this);
        expiryMonth.setOnClickListener(this);
        expiryYearMask.setOnClickListener(this);
        expiryMonthMask.setOnClickListener(this);
        cardNumber1Mask.setOnClickListener(this);
        cardNumber2Mask.setOnClickListener(this);
        cardNumber3Mask.setOnClickListener(this);
        cardNumber4Mask.setOnClickListener(this);
        // Taps on the input area and on the masks also reach onClick, which shows the input area
        // and the confirm button.
        inputLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);


        // Mask widths read as 0 before the first layout pass, so the width sync is posted instead
        // of being run directly here.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                adjustFieldWidths();
            }
        }, 10);
        // Clearing comes first so leftover bank text and icon are reset before the stored card is
        // filled in.
        resetInputs();


        // getExtras must be non-null and position must be a valid index into AppState.cards, or
        // the reads below throw.
        position = getIntent().getExtras().getInt("position");





        // Disabled before filling so the number cannot be changed on this screen; the filled text
        // still passes through afterTextChanged.
        cardNumber1.setEnabled(false);
        cardNumber2.setEnabled(false);
        cardNumber3.setEnabled(false);
        cardNumber4.setEnabled(false);
        // The stored number is split into four groups of four, so it must hold at least 16
        // characters; "1111222233334444" fills "1111", "2222", "3333" and "4444".
        cardNumber1.setText(AppState.cards.get(position).getCardNumber().substring(0,4));

        cardNumber2.setText(AppState.cards.get(position).getCardNumber().substring(4,8));
        cardNumber3.setText(AppState.cards.get(position).getCardNumber().substring(8,12));
        cardNumber4.setText(AppState.cards.get(position).getCardNumber().substring(12,16));
        // The stored expiry is read as year then month, the same order onClick uses to rebuild it:
        // "0509" puts "05" in the year field and "09" in the month field.
        expiryYear.setText(AppState.cards.get(position).getExpiry().substring(0,2));
        expiryMonth.setText(AppState.cards.get(position).getExpiry().substring(2,4));
        // The name is filled after the number groups because the second group's watcher clears and
        // disables the name whenever that group does not hold exactly 2 digits, and a full group
        // of 4 triggers that.
        cardName.setText(AppState.cards.get(position).getName());
        cardNameLine.setVisibility(View.INVISIBLE);
        cardName.setTextColor(getResources().getColor(R.color.colorBlue_dark));

        // The first six digits pick the icon; getCardDrawable also writes the bank name as a side
        // effect.
        cardIcon.setBackgroundDrawable(getCardDrawable(this, AppState.cards.get(position).getCardNumber().substring(0, 6)));

        // Re-enables the name field that the number-group watcher disabled during the fill.
        cardName.setEnabled(true);
        // The longer delay lets the layout settle before the widths are synced and the cursor is
        // placed at the end of the name.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                adjustFieldWidths();
                cardName.requestFocus();
                cardName.setSelection(cardName.length());
            }
        }, 500);

        ((TextView) findViewById(R.id.txt_addNewCardTitle)).setText("ویرایش اطلاعات کارت");
        ((LinearLayout) findViewById(R.id.managecard)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.title)).setVisibility(View.INVISIBLE);
        ((Button) findViewById(R.id.ac_managecard_add_iv)).setText("تایید");
    }

    /**
     * Empties every input and restores the empty-circle icon and the dashed bank name; each
     * setText here fires afterTextChanged.
     */
    private void resetInputs()
    {

        cardNumber2.setText("");
        cardNumber3.setText("");
        cardNumber4.setText("");

        cardIcon.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent));
        cardIcon.setBackgroundDrawable(getApplication().getResources().getDrawable(R.drawable.ic_empty_circle));
        bankName.setText("- - - -");
        expiryMonth.setText("");
        expiryYear.setText("");
        cardName.setText("");
        cardNameLine.setVisibility(View.VISIBLE);

        // Clearing the first group last runs the watcher's first-group branch, which also clears
        // the name and its hint and leaves the name field disabled.
        cardNumber1.setText("");
        new Handler().postDelayed(new Runnable() {
            public void run() {
            }
        }, 50);

    }

    /**
     * Gives all four number fields the first mask's width plus 40 pixels, and both expiry fields
     * the month mask's width plus 20, so each field is at least as wide as its placeholder; a
     * 100-pixel mask gives 140-pixel number fields.
     */
    private void adjustFieldWidths()
    {
        cardNumber1.getLayoutParams().width=cardNumber1Mask.getWidth()+40;
        cardNumber2.getLayoutParams().width=cardNumber1Mask.getWidth()+40;
        cardNumber3.getLayoutParams().width=cardNumber1Mask.getWidth()+40;
        cardNumber4.getLayoutParams().width=cardNumber1Mask.getWidth()+40;
        cardNumber1.setMinWidth(cardNumber1Mask.getWidth()+40);
        cardNumber2.setMinWidth(cardNumber1Mask.getWidth()+40);
        cardNumber3.setMinWidth(cardNumber1Mask.getWidth()+40);
        cardNumber4.setMinWidth(cardNumber1Mask.getWidth()+40);
        expiryMonth.getLayoutParams().width=expiryMonthMask.getWidth()+20;
        expiryYear.getLayoutParams().width=expiryMonthMask.getWidth()+20;

        expiryMonth.setMinWidth(expiryMonthMask.getWidth()+20);
        expiryYear.setMinWidth(expiryMonthMask.getWidth()+20);
    }

    /**
     * Runs its checks in order and reports only the first that fails, as a toast and a logged
     * "ERR" event; it returns true when no message has been built.
     */
    private boolean validateInputs()
    {
        String errorMessage="";
        // Each group needs at least 4 characters. The later branches require exactly 2 characters
        // in each expiry field, a month from 1 to 12 (so "00" and "13" fail), and a name or a
        // hint. A hint equal to the loading text set in lookupCardName falls to the last branch,
        // which asks the user to wait.
        if (!((cardNumber1.getText().length() >= 4)
                &&
                (cardNumber2.getText().length() >= 4)
                &&
                (cardNumber3.getText().length() >= 4)
                &&
                (cardNumber4.getText().length() >= 4)
        ))
            errorMessage = "شماره کارت باید 16 رقم باشد.";
        else if(((expiryMonth.getText().length() != 2)||(expiryYear.length() != 2)) )
            errorMessage += "\nتاریخ انقضاء را کامل وارد نمایید";
        else if( ((expiryMonth.getText().length()>0) && (Integer.parseInt( expiryMonth.getText() + "" )>12 || Integer.parseInt( expiryMonth.getText() + "" )==0)))
            errorMessage += "\nماه را اشتباه وارد کرده اید";
        else if((cardName.getText().length() == 0 ) && (cardName.getHint().length() == 0))
            errorMessage += "\nنام کارت را وارد نمایید.";
        else if( ((cardName.getHint().length() != 0 ) && (!cardName.getHint().toString().trim().equalsIgnoreCase("در حال دریافت اطلاعات")) && !cardName.getHint().toString().trim().contains("در حال دریافت اطلاعات")) || !cardName.getText().toString().equalsIgnoreCase(""))
        {
            // Reached when a name is typed or a non-loading hint is shown. It still fails when the
            // hint is empty, when the hint or the name equals the service's last error message (as
            // onError in lookupCardName leaves it), or when the hint contains the fixed phrase
            // checked here.
            if( (cardName.getHint().length() == 0)  || (cardName.getHint().toString().equalsIgnoreCase(ApiService.getInstance().errorMessage)) || (cardName.getText().toString().equalsIgnoreCase(ApiService.getInstance().errorMessage)) || (cardName.getHint().toString().contains("نا معتبر")))
            {
                // Assigned rather than appended; if the service message is empty, the result is
                // just "\n", which the check below accepts.
                errorMessage = "\n"+ApiService.getInstance().errorMessage;
            }
        }
        else
        {
            // The card name lookup is still running
            errorMessage += "\nدر حال دریافت اطلاعات کارت\nلطفا منتظر بمانید.";
        }

        // A bare "\n" counts as no error, so the service-message branch above can pass when that
        // message is empty.
        if(errorMessage.equalsIgnoreCase("\n") || errorMessage.length() == 0)
            return true;
        else
        {
            AppState.showToast(activity, errorMessage);
            logEvent("ERR", "ERR_" + AppState.currentScreen +":" +errorMessage);
            return false;
        }
    }

    /**
     * Returns the field that focus should move to: the first incomplete field that comes after the
     * last edited one in fieldOrder, or expiryYear when none qualifies. For example, if the first
     * group was just filled and the second holds 2 digits, 1 < 2, so the second group is returned.
     */
    private EditText findFirstIncompleteField()
    {
        fieldOrder = new HashMap<>();
        fieldOrder.put(cardNumber1.getEditableText(),1);
        fieldOrder.put(cardNumber2.getEditableText(),2);
        fieldOrder.put(cardNumber3.getEditableText(),3);
        fieldOrder.put(cardNumber4.getEditableText(),4);
        fieldOrder.put(expiryMonth.getEditableText(),5);
        fieldOrder.put(expiryYear.getEditableText(),6);

        // lookupCardName disables the name field on entry, even when it sends no request because
        // fewer than 16 digits are present.
        if(cardName.getText().toString().trim().isEmpty() && cardName.getHint().toString().trim().isEmpty())
            lookupCardName();

        // A key that misses the map gives null, and unboxing it throws; the catch sends any such
        // failure to cardNumber1.
        try {
            if (!(cardNumber1.getText().length() >= 4)) {
                if (fieldOrder.get(lastEditedText) < fieldOrder.get(cardNumber1)) {
                    return cardNumber1;
                }
            }
            if (!(cardNumber2.getText().length() >= 4)) {
                if (fieldOrder.get(lastEditedText) < fieldOrder.get(cardNumber2.getEditableText())) {
                    return cardNumber2;
                }
            }
            if (!(cardNumber3.getText().length() >= 4)) {
                if (fieldOrder.get(lastEditedText) < fieldOrder.get(cardNumber3.getEditableText())) {
                    return cardNumber3;
                }
            }
            if (!(cardNumber4.getText().length() >= 4)) {
                if (fieldOrder.get(lastEditedText) < fieldOrder.get(cardNumber4.getEditableText())) {
                    return cardNumber4;
                }
            }
            if (!(expiryMonth.getText().length() >= 2)) {
                if (fieldOrder.get(lastEditedText) < fieldOrder.get(expiryMonth.getEditableText())) {
                    return expiryMonth;
                }
            }
        }
        catch (Exception ex)
        {
            return cardNumber1;
        }

        // Fallback when every earlier field is either complete or comes before the last edit.
        return expiryYear;
    }

    /**
     * Uses bankInfo to map a card prefix to an icon name and a bank name, shows the bank name, and
     * looks up the icon by name among the app's drawables.
     */
    public android.graphics.drawable.Drawable  getCardDrawable(Context context,String cardPrefix){
        try {
            String logo = bankInfo.getIconName(cardPrefix);
            String bankNameTxt = bankInfo.getBankName(cardPrefix);
            bankName.setText(bankNameTxt);

            final Resources resources = context.getResources();
            final int resourceId = resources.getIdentifier(logo, "drawable", context.getPackageName());
            // getIdentifier returns 0 when no drawable has that name, so an unknown prefix gets
            // the empty circle.
            if (resourceId != 0) {
                return resources.getDrawable(resourceId);
            } else {
                return resources.getDrawable(R.drawable.ic_empty_circle);
            }
        }
        catch (Exception ex)
        {
            ErrorLogger.log(ex);
            // A null result passed to setBackgroundDrawable removes the icon background.
            return null;
        }
    }

    @Override
    public void afterTextChanged(final Editable text) {

        Log.d("METHODCALLED", "aftertextchanged" + (text == cardNumber1.getEditableText()));
        adjustFieldWidths();
        // Stored before any findFirstIncompleteField call below, which reads it so focus keeps
        // moving forward.
        lastEditedText = text;

        String entryNumber = cardNumber1.getText().toString().trim();
        entryNumber += cardNumber2.getText().toString().trim();

        if (text == cardNumber1.getEditableText()) {
            if (cardNumber1.getText().length() == 4) {
                // A full group hands focus to the next incomplete field; any other length clears
                // the name and its hint and disables the name field.
                findFirstIncompleteField().requestFocus();
            }else{
                cardName.setText("");
                cardNameLine.setVisibility(View.VISIBLE);
                cardName.setHint("");
                cardName.setEnabled(false);
            }
        }

        if (text == cardNumber2.getEditableText()) {
            if(cardNumber2.getText().length() == 4)
            {
                findFirstIncompleteField().requestFocus();
            }
            // The icon prefix is the first group plus at most the first two digits of the second:
            // "1111" and "2" give "11112", while "1111" and "2222" give "111122".
            if(cardNumber2.getText().length()<=2)
                cardIcon.setBackgroundDrawable(getCardDrawable(this,cardNumber1.getText() + "" + (cardNumber2.getText()).subSequence(0, cardNumber2.getText().length())));
            else
                cardIcon.setBackgroundDrawable(getCardDrawable(this, cardNumber1.getText() + "" + cardNumber2.getText().subSequence(0, 2)));
            // Exactly 2 digits keep the name; any other length, including a full 4, clears it.
            if((cardNumber2.getText().length() != 2))
            {

                cardName.setText("");
                cardName.setHint("");
                cardNameLine.setVisibility(View.VISIBLE);
                cardName.setEnabled(false);
            }

        }

        if (text == cardNumber3.getEditableText()) {
            if(cardNumber3.getText().length() == 4)
            {
                findFirstIncompleteField().requestFocus();
            }else{
                cardName.setText("");
                cardNameLine.setVisibility(View.VISIBLE);
                cardName.setHint("");
                cardName.setEnabled(false);
            }
        }

        if (text == cardNumber4.getEditableText()) {
            if(cardNumber4.getText().length() == 4)
            {
                findFirstIncompleteField().requestFocus();
            }else{
                cardName.setText("");
                cardNameLine.setVisibility(View.VISIBLE);
                cardName.setHint("");
                cardName.setEnabled(false);
            }
        }

        // A full month moves focus forward, while a full year moves it straight to the name field.
        if (text == expiryMonth.getEditableText()) {
            if(expiryMonth.getText().length() == 2)
            {
                findFirstIncompleteField().requestFocus();
            }
        }

        if (text == expiryYear.getEditableText()) {
            if(expiryYear.getText().length() == 2)
            {
                cardName.requestFocus();
            }
        }

        // Each mask is a placeholder label that stays visible only while its field is empty.
        if (cardNumber1.getText().length() == 0) {
            cardNumber1Mask.setVisibility(View.VISIBLE);
        } else {
            cardNumber1Mask.setVisibility(View.INVISIBLE);
        }

        if (cardNumber2.getText().length() == 0) {
            cardNumber2Mask.setVisibility(View.VISIBLE);
        } else {
            cardNumber2Mask.setVisibility(View.INVISIBLE);
        }

        if (cardNumber3.getText().length() == 0) {
            cardNumber3Mask.setVisibility(View.VISIBLE);
        } else {
            cardNumber3Mask.setVisibility(View.INVISIBLE);
        }

        if (cardNumber4.getText().length() == 0) {
            cardNumber4Mask.setVisibility(View.VISIBLE);
        } else {
            cardNumber4Mask.setVisibility(View.INVISIBLE);
        }

        if (expiryYear.getText().length() == 0) {
            expiryYearMask.setVisibility(View.VISIBLE);
        } else {
            expiryYearMask.setVisibility(View.INVISIBLE);
        }

        if (expiryMonth.getText().length() == 0) {
            expiryMonthMask.setVisibility(View.VISIBLE);
        } else {
            expiryMonthMask.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Used when a lookup fails or times out after the user has typed a name: the typed text
     * becomes the hint in blue, the field is re-enabled and the pending flag is cleared.
     */
    private void keepExistingName()
    {
        progressBar.setVisibility(View.GONE);
        cardName.setHint(cardName.getText());
        cardName.setHintTextColor(getResources().getColor(R.color.colorBlue_dark));
        cardName.setEnabled(true);
        lookupInProgress = false;
    }

    /**
     * Builds the number from the four groups and, when it is complete and no name is typed, shows
     * the loading hint and the progress bar and asks ApiService for the card's name. A success
     * puts the reply in the hint, an error puts the service message in the name in red, and a
     * timeout calls this method again.
     */
    public void lookupCardName()
    {
        // Disabled first and left disabled when no request is sent; within this method and its
        // callbacks, only keepExistingName or a successful reply enables it again.
        cardName.setEnabled(false);
        cardNumber = cardNumber1.getText() + "";
        cardNumber += cardNumber2.getText() + "";
        cardNumber += cardNumber3.getText() + "";
        cardNumber += cardNumber4.getText() + "";
        // Spaces are removed before the length check, so a group holding "12 3" adds three digits.
        cardNumber = cardNumber.replaceAll(" ","");
        cardNumber = cardNumber.trim();
        if((cardNumber.length()==16 ) && (cardName.getText().length() == 0))
        {
            progressBar.setVisibility(View.VISIBLE);
            // validateInputs treats this exact hint text as a lookup still in progress.
            cardName.setHint("در حال دریافت اطلاعات");
            cardName.setHintTextColor(getResources().getColor(R.color.red));
            cardName.setTextSize(12);
            final Handler handler = new Handler();
            // Only one fetch is sent at a time; while one is pending, the loading hint is shown
            // but nothing new is sent.
            if(!lookupInProgress) {
                handler.postDelayed(new Runnable() {

                    public void run() {
                        // The flag is set when the posted runnable runs, not when it is posted.
                        lookupInProgress = true;
                        // cardNumber is read when the runnable runs, so it holds the most recently
                        // assembled number.
                        ApiService.getInstance().fetchCardName(activity, cardNumber,
                                new ServiceCallback() {
                                    @Override
                                    public void onError() {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // A name the user typed during the lookup is kept
                                                // instead of being replaced by the error.
                                                if (cardName.getText().length() != 0) {
                                                    keepExistingName();
                                                    return;
                                                }
                                                cardName.setHint("");
                                                cardName.setEnabled(false);
                                                progressBar.setVisibility(View.GONE);
                                                // On error with an empty name the service message becomes the name
                                                // text, shown in red, and the field stays disabled.
                                                // validateInputs recognises this state by comparing
                                                // with the same message.
                                                cardName.setText(ApiService.getInstance().errorMessage);
                                                cardNameLine.setVisibility(View.INVISIBLE);
                                                cardName.setTextColor(getResources().getColor(R.color.red));
                                                lookupInProgress = false;
                                            }
                                        });
                                    }

                                    @Override
                                    public void onSuccess(Object[] input) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The first reply element is cast to String and
                                                // becomes the hint, so the user can accept it by
                                                // leaving the name blank; onClick then copies the
                                                // hint into the name.
                                                String result = (String) input[0];
                                                progressBar.setVisibility(View.GONE);
                                                lookupInProgress = false;
                                                cardName.setEnabled(true);
                                                cardName.setHint(result);
                                                cardName.setHintTextColor(getResources().getColor(R.color.colorBlue_dark));
                                            }
                                        });
                                    }

                                    @Override
                                    public void onTimeout() {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Cleared before the retry so lookupCardName can
                                                    // send again. There is no retry count, so timeouts
                                                    // repeat the request until another reply arrives or
                                                    // a name is typed.
                                                    lookupInProgress = false;
                                                    if (cardName.getText().length() != 0) {
                                                        keepExistingName();
                                                        return;
                                                    }
                                                    lookupCardName();
                                                }
                                            });

                                    }
                                });

                    }
                }, 0);
            }
        }
    }

    /**
     * Handles taps on every registered view. Each tap first resets smsText from the base activity
     * and shows the input area and the confirm button, then acts only on the back image and the
     * confirm button.
     */
    @Override
    public void onClick(View v) {

        String mysms = "";
        smsText = mysms;

        inputLayout.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.VISIBLE);


        // Finishes this screen, then opens the screen named by the "from" extra, using the same
        // rule submitCard applies after a successful update.
        if (v.getId() == R.id.image_back) {
            activity.finish();
            if(getIntent().getExtras().getString("from")!= null && !getIntent().getExtras().getString("from").isEmpty()) {
                Intent i;

                if (getIntent().getExtras().getString("from").equalsIgnoreCase("ManageCard")) {
                    i = new Intent(activity, ManageCards.class);
                    i.putExtra("Card","Source");
                }
                else{
                    i = new Intent(activity, MainActivityNew.class);
                }
                startActivity(i);

            }

        }

        // The view is compared by reference with the confirm button.
        if(v == addButton)
        {
            if(validateInputs())
            {
                // An empty name takes the hint, which holds either the looked-up name or a name
                // kept by keepExistingName.
                if(cardName.getText().toString().isEmpty())
                {
                    cardNameLine.setVisibility(View.INVISIBLE);
                    cardName.setText(cardName.getHint());
                }
                cardName.setTextColor(getResources().getColor(R.color.colorBlue_dark));
                // The bank name and icon name come from the six-digit prefix: the first group plus
                // the first two digits of the second. The number is the four groups joined, and
                // the expiry is year then month, matching how initViews split it.
                submitCard(new CardModel(bankInfo.getBankName(cardNumber1.getText() + ""
                                + (cardNumber2.getText() + "").substring(0, 2)),
                        cardNumber1.getText() + "" + cardNumber2.getText() + "" + cardNumber3.getText() + "" + cardNumber4.getText(), "",
                        expiryYear.getText() +"" + expiryMonth.getText(),
                        bankInfo.getIconName(cardNumber1.getText() + ""
                                + (cardNumber2.getText() + "").substring(0, 2)), cardName.getText() + ""),null);
            }
        }

    }

    /**
     * Only key-down events are handled, and they return false so the EditText still applies the
     * key; every other action returns true and is consumed here.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {

                // Backspace in an empty field moves back to the previous field
                case KeyEvent.KEYCODE_DEL:
                    // If the previous group is full, its last digit is dropped and the cursor is
                    // put at the end, so "1111" becomes "111". The first group and the month field
                    // have no step back here.
                    if (v == cardNumber2) {
                        if (cardNumber2.getText().length() == 0) {
                            cardNumber1.requestFocus();
                            if (cardNumber1.getText().length() == 4) {
                                cardNumber1.setText(cardNumber1.getText().subSequence(0, 3));
                                cardNumber1.setSelection(cardNumber1.length());
                            }
                        }
                    }

                    if (v == cardNumber3) {
                        if (cardNumber3.getText().length() == 0) {
                            cardNumber2.requestFocus();
                            if (cardNumber2.getText().length() == 4) {
                                cardNumber2.setText(cardNumber2.getText().subSequence(0, 3));
                                cardNumber2.setSelection(cardNumber2.length());
                            }
                        }
                    }

                    if (v == cardNumber4) {
                        if (cardNumber4.getText().length() == 0) {
                            cardNumber3.requestFocus();
                            if (cardNumber3.getText().length() == 4) {
                                cardNumber3.setText(cardNumber3.getText().subSequence(0, 3));
                                cardNumber3.setSelection(cardNumber3.length());
                            }
                        }
                    }

                    // An empty year field steps back to the month field and trims a full month
                    // such as "09" to "0".
                    if (v == expiryYear) {
                        if (expiryYear.getText().length() == 0) {
                            expiryMonth.requestFocus();
                            if (expiryMonth.getText().length() == 2) {
                                expiryMonth.setText(expiryMonth.getText().subSequence(0, 1));
                                expiryMonth.setSelection(expiryMonth.length());
                            }
                        }
                    }

                    break;

                default:
                    break;
            }

        }
        else
        {
            // Consumes key-up and any other non-down action, so the EditText never sees them.
            return true;
        }
        return false;
    }
}
