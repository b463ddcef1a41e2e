/*
 * Runs the first step of buying mobile internet. The user types, pastes, picks or fills in a
 * destination number, the operator is inferred from the number's prefix or chosen by tapping, and
 * a card is chosen in a swipeable pager. Continue then opens BuyInternetNextstepActivity. Most
 * state lives in static AppUtils fields (traceNumber, operatorName, receiptNumber, selectedIndex
 * and the selected card's details), which the text watcher, click handler and pager listener
 * write. onCreate must call initViews before setupViewPager, because the pager setup reads the
 * activity field and the operation type taken from the intent. Every edit of the number passes
 * through the TextWatcher into detectOperator, which either highlights one operator through a
 * select method or clears the selection.
 */
package ir.drasaza.hamrahcard.activity;

import enums.MobileOperator;

import app.adapters.BankCardPagerAdapter;
import app.bankcard.BankCardPageFragment;
import app.bankcard.WalletCardFragment;
import ir.drasaza.hamrahcard.util.ErrorLogger;
import app.util.AppUtils;
import app.util.ContactPicker;
import app.util.SessionStorage;
import app.util.DimensionUtils;
import app.util.OperatorNames;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.ui.ScalePageListener;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansMedium;

/**
 * Implements PhoneSelectListener so that a contact picked through ContactPicker arrives in
 * onPhoneSelected. Implements BankCardActionListener so that the card fragments can step the pager
 * forward or back.
 */
public class BuyInternetActivity extends BaseActivity implements ContactPicker.PhoneSelectListener, BankCardPagerAdapter.BankCardActionListener {
    private ViewPager viewPager;
    private BankCardPagerAdapter pagerAdapter;
    private ContactPicker contactPicker;
    /**
     * Used only to turn the codes "MCI", "MTN" and "RAY" passed by the select methods into the
     * value stored in AppUtils.operatorName.
     */
    private OperatorNames operatorDetector = new OperatorNames();
    private EditText numberInput;
    private ImageView hamrahavalImage, irancellImage, rightelImage;
    private LinearLayout hamrahavalLayout, irancellLayout, rightelLayout;
    /**
     * Color resource id of the highlighted operator, or 0 when no operator is known. It is sent to
     * the next step as "intSelectedOperatorColor".
     */
    private int operatorColor = 0;
    private Activity activity;
    /**
     * Starts as the card key and is overwritten in initViews from the intent. It decides the
     * title, which cards fill the pager, and which list AppUtils.pageCard reads when a page is
     * selected.
     */
    private String operationType = AppUtils.typeCardKey;
    private TextIranSansMedium titleText;
    /**
     * Builds the pager pages from AppUtils.creditCardList. Every card's Bundle carries the card
     * under "CardModel" and an "Init" flag that is true only while the loop is on the list's first
     * entry.
     */
    private void addCardFragments() {
        boolean isFirst = true;
        int position = 0;

        for (UserBanksCard card : AppUtils.creditCardList) {
            Bundle args = new Bundle();
            args.putParcelable("CardModel", card);
            args.putBoolean("Init", isFirst);

            // In wallet mode the method returns right after adding the first e-wallet card, so the
            // pager holds at most one wallet page. No bank cards are added in this mode.
            if (operationType.equals(AppUtils.typeWalletKey)) {
                if (card.isEWallet()) {
                    Fragment fragment;
                    fragment = new WalletCardFragment();
                    fragment.setArguments(args);
                    pagerAdapter.addCard(fragment);
                    return;
                }
            } else {
                if (!card.isEWallet()) {
                    // position counts only the bank cards actually added, while the size passed is
                    // the whole list, e-wallets included. For example, [bank, wallet, bank] gives
                    // positions 0 and 1 with a size of 3.
                    BankCardPageFragment fragment = new BankCardPageFragment(AppUtils.creditCardList.size(), position++,this);
                    fragment.setArguments(args);
                    pagerAdapter.addCard(fragment);
                }
            }
            // isFirst turns false after the first list entry whether or not that entry became a
            // page.
            isFirst = false;
        }
    }

    /**
     * Converts the 1-based AppUtils.selectedIndex written by storeCardPosition back to a pager
     * index. For example, 2 gives page 1.
     */
    private int getCardPosition() {
        return AppUtils.selectedIndex - 1;
    }

    private void initViews() {
        activity = this;
        // Both names tag the screen. currentOperation is also used in the analytics error text and
        // checked later in onPhoneSelected and detectOperator.
        AppUtils.originScreen = "BuyInternet";
        currentOperation = "BuyInternet";
        setScreenName(currentOperation);
        numberInput = findViewById(R.id.buyInternetFistStep_edt_number);
        Button continueButton = findViewById(R.id.buyInternetFistStep_btn_continueBuyInternet);
        ImageView myNumberButton = findViewById(R.id.buyInternetFistStep_btn_myNumber);
        ImageView contactsButton = findViewById(R.id.buyInternetFistStep_mg_contacts);
        hamrahavalImage = findViewById(R.id.buyInternetFistStep_img_operatorHamrahaval);
        irancellImage = findViewById(R.id.buyInternetFistStep_img_operatorIrancell);
        rightelImage = findViewById(R.id.buyInternetFistStep_img_operatorRightel);
        hamrahavalLayout = findViewById(R.id.buyInternetFistStep_ll_operatorHamrahaval);
        irancellLayout = findViewById(R.id.buyInternetFistStep_ll_operatorIrancell);
        rightelLayout = findViewById(R.id.buyInternetFistStep_ll_operatorRightel);
        titleText = findViewById(R.id.buy_internet_tv_title);
        // The operation type comes from the intent extra under AppUtils.typeKey. Only the wallet
        // value changes the title, and a missing extra falls back to the card type.
        if (getIntent().getStringExtra(AppUtils.typeKey) != null) {
            operationType = getIntent().getStringExtra(AppUtils.typeKey);
            if (operationType != null) {
                if (operationType.equals(AppUtils.typeWalletKey))
                    titleText.setText(R.string.str_buy_internet_by_wallet);
            } else
                operationType = AppUtils.typeCardKey;
        } else
            operationType = AppUtils.typeCardKey;
        // Every registered view sends its clicks to this activity's onClick, which tells them
        // apart by view id.
        myNumberButton.setOnClickListener(this);
        contactsButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        findViewById(R.id.buyInternetFistStep_img_removeNumber).setOnClickListener(this);
        findViewById(R.id.buyInternetFistStep_txt_operatorHamrahaval).setOnClickListener(this);
        findViewById(R.id.buyInternetFistStep_txt_operatorRightel).setOnClickListener(this);
        findViewById(R.id.buyInternetFistStep_txt_operatorIrancell).setOnClickListener(this);
        findViewById(R.id.buyInternetFistStep_img_operatorHamrahaval).setOnClickListener(this);
        findViewById(R.id.buyInternetFistStep_img_operatorRightel).setOnClickListener(this);
        findViewById(R.id.buyInternetFistStep_img_operatorIrancell).setOnClickListener(this);
        findViewById(R.id.image_back).setOnClickListener(this);
        // Clears these static values so that numbers or amounts left by an earlier screen do not
        // carry into this purchase.
        AppUtils.traceNumber = "";
        AppUtils.defaultAmount = "";
        // Runs before the watcher is attached, so the operators start greyed out and disabled
        // without triggering the watcher.
        resetForm();
        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typed digits are left-aligned, while the empty field is right-aligned.
                if (s.length() > 0) {
                    numberInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                } else {
                    numberInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                }
                // Under 4 characters the operator selection is cleared. At exactly 11 characters
                // the operator is detected and the icons are enabled. Any other length still
                // detects the operator but leaves the icons disabled. For example, typing "0912"
                // already highlights an operator through detectOperator.
                if (s.length() < 4) {
                    resetForm();
                } else if (s.length() == 11) {
                    // AppUtils.traceNumber follows the text only from 4 characters up; below that
                    // it keeps its last value.
                    String strTraceNumber = numberInput.getText().toString();
                    AppUtils.traceNumber = strTraceNumber;
                    detectOperator(strTraceNumber);
                    setOperatorsEnabled(true);
                } else {
                    AppUtils.defaultAmount = "";
                    String strTraceNumber = numberInput.getText().toString();
                    AppUtils.traceNumber = strTraceNumber;
                    detectOperator(strTraceNumber);
                    setOperatorsEnabled(false);
                }
                // A non-empty field swaps the "my number" and contacts buttons for the remove
                // button and enlarges the text from 15 to 18 dip. The remove click handler
                // restores them.
                if (s.length() > 0) {
                    numberInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    findViewById(R.id.buyInternetFistStep_img_removeNumber).setVisibility(View.VISIBLE);
                    findViewById(R.id.buyInternetFistStep_btn_myNumber).setVisibility(View.GONE);
                    findViewById(R.id.buyInternetFistStep_mg_contacts).setVisibility(View.GONE);
                } else {
                    numberInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    findViewById(R.id.buyInternetFistStep_img_removeNumber).setVisibility(View.GONE);
                    findViewById(R.id.buyInternetFistStep_btn_myNumber).setVisibility(View.VISIBLE);
                    findViewById(R.id.buyInternetFistStep_mg_contacts).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A long press pastes a phone number from the clipboard after stripping separators. For
        // example, "+98 912-123-4567" becomes "+989121234567" once spaces and dashes are removed,
        // and then "09121234567" once the "+98" is replaced.
        numberInput.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The length test uses the raw clipboard text before any stripping. An empty
                    // clip makes toString fail on null, and the catch below ends the handler
                    // without changing the field.
                    if (clipboard.getText().toString() != null && clipboard.getText().toString().length() >= 11) {
                        String strResult = clipboard.getText().toString().trim();
                        strResult = strResult.replace(" ", "").trim();
                        strResult = strResult.replace("-", "");
                        strResult = strResult.replace("_", "");
                        strResult = strResult.replace(".", "");
                        strResult = strResult.replace("*", "");
                        strResult = strResult.replace(",", "");
                        strResult = strResult.replace("،", "");
                        strResult = strResult.replace("#", "");
                        strResult = strResult.replace("+98", "0");
                        // Does the same replacement for the country code written in Persian
                        // digits.
                        strResult = strResult.replace("+۹۸", "۰");
                        if (strResult != null && strResult.length() > 0) {
                            // Parsing only checks that the stripped text is numeric and non-zero.
                            // Letters make parseLong throw into the empty catch, and an all-zero
                            // string leaves the field unchanged.
                            long number = Long.parseLong(strResult);
                            if (number != 0) {
                                numberInput.setText(strResult);
                            }
                        } else {
                            // Reached when the clip held only separator characters, so nothing
                            // remains and the field is cleared.
                            numberInput.setText("");
                        }
                    }
                } catch (Exception ex) {
                }
                // Returning false leaves the long click unconsumed, so the platform's own
                // long-press handling still runs after the paste.
                return false;
            }
        });
        numberInput.requestFocus();
    }

    // Shows operator text labels instead of icons while the soft keyboard is open
    private void setupKeyboardListener() {
        // Watches every global layout pass and compares the visible window height with the
        // previous pass to tell when the soft keyboard opens or closes.
        final View contentView = getWindow().getDecorView();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect r = new Rect();
            private int previousHeight;

            @Override
            public void onGlobalLayout() {
                contentView.getWindowVisibleDisplayFrame(r);
                int currentHeight = r.height();
                // The first pass only records the height, because there is nothing to compare it
                // with yet.
                if (previousHeight != 0) {
                    // A drop of more than 150 pixels is taken as the keyboard opening, and a rise
                    // of more than 150 as it closing. Smaller changes leave the labels and icons
                    // as they are.
                    if (previousHeight > currentHeight + 150) {
                        findViewById(R.id.buyInternetFistStep_img_operatorHamrahaval).setVisibility(View.GONE);
                        findViewById(R.id.buyInternetFistStep_img_operatorIrancell).setVisibility(View.GONE);
                        findViewById(R.id.buyInternetFistStep_img_operatorRightel).setVisibility(View.GONE);
                        findViewById(R.id.buyInternetFistStep_txt_operatorHamrahaval).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyInternetFistStep_txt_operatorIrancell).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyInternetFistStep_txt_operatorRightel).setVisibility(View.VISIBLE);
                    } else if (previousHeight + 150 < currentHeight) {
                        findViewById(R.id.buyInternetFistStep_img_operatorHamrahaval).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyInternetFistStep_img_operatorIrancell).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyInternetFistStep_img_operatorRightel).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyInternetFistStep_txt_operatorHamrahaval).setVisibility(View.GONE);
                        findViewById(R.id.buyInternetFistStep_txt_operatorIrancell).setVisibility(View.GONE);
                        findViewById(R.id.buyInternetFistStep_txt_operatorRightel).setVisibility(View.GONE);
                    }
                }
                previousHeight = currentHeight;
            }
        });
    }

    private void setupViewPager() {
        // The adapter is filled by addCardFragments before setAdapter, so the pager and the
        // TabLayout see the complete page list on first layout.
        pagerAdapter = new BankCardPagerAdapter(getSupportFragmentManager(), DimensionUtils.dpToPx(2, activity));
        addCardFragments();
        ScalePageListener scalePageListener = new ScalePageListener(viewPager, pagerAdapter);
        scalePageListener.setScaleEnabled(true);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(false, scalePageListener);
        // Keeps three pages on each side alive, so nearby card fragments are not rebuilt while the
        // user swipes.
        viewPager.setOffscreenPageLimit(3);
        // Opens on the card stored in AppUtils.selectedIndex, so a selection made earlier is shown
        // again.
        viewPager.setCurrentItem(getCardPosition());
        viewPager.setClipToPadding(false);
        // Padding of 50dp on each side with clipToPadding off lets the neighbouring cards show at
        // the edges of the current one.
        viewPager.setPadding((int) DimensionUtils.dpToPx(50, activity), 0, (int) DimensionUtils.dpToPx(50, activity), 0);
        viewPager.setPageMargin((int) DimensionUtils.dpToPx(12, this));
        TabLayout indicator = findViewById(R.id.indicator_tab_layout);
        // Passing true makes the tab indicator refresh whenever the adapter's data changes.
        indicator.setupWithViewPager(viewPager, true); // Connects the TabLayout to the ViewPager


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {

                // On each page change, the index is stored 1-based, the matching card is fetched
                // for the current mode, and its number, CVV2, expiry, owner and bank are copied
                // into AppUtils for later screens. The adapter is then told which page is
                // selected.
                storeCardPosition(position);
                AppUtils.userBankCard = AppUtils.pageCard(operationType.equals(AppUtils.typeWalletKey), position);
                AppUtils.selectedCardNumber = AppUtils.userBankCard.getStrCardNumber();
                AppUtils.selectedCardCvv2 = AppUtils.userBankCard.getStrCvv();
                AppUtils.selectedCardExpireDate = AppUtils.userBankCard.getStrExpireDate();
                AppUtils.selectedCardOwnerName = AppUtils.userBankCard.getStrOwnerName();
                AppUtils.selectedCardBankName = AppUtils.userBankCard.getStrBankName();
                pagerAdapter.selectCard(position);
            }
        });
    }

    // The selected card index is stored 1-based
    private void storeCardPosition(int position) {
        // Pairs with getCardPosition. For example, page 0 is stored as 1 and read back as 0.
        AppUtils.selectedIndex = position + 1;
    }

    @Override
    public void onCardSelected(BankCardPageFragment fragment, UserBanksCard card) {
        // Moves the pager one card forward when a card fragment reports a selection.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    public void onCardAction(BankCardPageFragment fragment, UserBanksCard card) {
        // Moves the pager one card back.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    @Override
    public void onPhoneSelected(String phoneNumber) {

        // The number is stored and set before detection. setText alone fires the watcher, and the
        // explicit detectOperator call then repeats the detection.
        AppUtils.traceNumber = phoneNumber;
        numberInput.setText(phoneNumber);
        detectOperator(AppUtils.traceNumber);
        // Both branches clear the amount and enable the operator icons, which overrides the
        // watcher's disabling for lengths other than 11. Only the value written back to
        // currentOperation differs.
        if (currentOperation.equalsIgnoreCase("BuyCharge"))
        {
            currentOperation = "BuyCharge";
            AppUtils.defaultAmount = "";
            // With true, resetOperatorColors changes nothing, so the highlight set by
            // detectOperator stays in place.
            resetOperatorColors(true);
            setOperatorsEnabled(true);
        }
        else
        {
            currentOperation = "BuyInternet";
            AppUtils.defaultAmount = "";
            resetOperatorColors(true);
            setOperatorsEnabled(true);
        }
    }

    /**
     * Marks MCI as the chosen operator: it stores its name and code "10", greys all three
     * operators, then colors this one and sets the operator color sent to the next step.
     */
    public void selectHamrahAval() {
        AppUtils.operatorName = operatorDetector.operatorNameOf("MCI");
        AppUtils.receiptNumber = "10";
        // Greying runs before the highlight, so that only one operator looks selected after each
        // call.
        resetOperatorColors(false);
        hamrahavalLayout.setAlpha(1.0f);
        operatorColor = R.color.colorHamrahaval;
        ((TextView) findViewById(R.id.buyInternetFistStep_txt_operatorHamrahaval)).setTextColor(getResources().getColor(R.color.colorWhite));
        findViewById(R.id.buyInternetFistStep_ll_operatorHamrahaval).setBackgroundColor(getResources().getColor(R.color.new_hamrah_aval));

    }

    /**
     * Same steps as selectHamrahAval for MTN, with code "20".
     */
    public void selectIrancell() {
        AppUtils.operatorName = operatorDetector.operatorNameOf("MTN");
        AppUtils.receiptNumber = "20";
        resetOperatorColors(false);
        irancellLayout.setAlpha(1.0f);
        operatorColor = R.color.colorIrancel;
        findViewById(R.id.buyInternetFistStep_ll_operatorIrancell).setBackgroundColor(getResources().getColor(R.color.new_irancell));
        ((TextView) findViewById(R.id.buyInternetFistStep_txt_operatorIrancell)).setTextColor(getResources().getColor(R.color.colorWhite));
    }

    /**
     * Same steps as selectHamrahAval for RAY, with code "30".
     */
    public void selectRightel() {
        AppUtils.operatorName = operatorDetector.operatorNameOf("RAY");
        AppUtils.receiptNumber = "30";
        resetOperatorColors(false);
        rightelLayout.setAlpha(1.0f);
        operatorColor = R.color.colorRightel;
        ((TextView) findViewById(R.id.buyInternetFistStep_txt_operatorRightel)).setTextColor(getResources().getColor(R.color.colorWhite));
        findViewById(R.id.buyInternetFistStep_ll_operatorRightel).setBackgroundColor(getResources().getColor(R.color.new_rightel));
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result of the contact picker to ContactPicker, which reports a chosen number
        // through onPhoneSelected.
        contactPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Every click first runs preventDoubleClick and hides the keyboard, then each branch also
        // requires 1000 ms since mLastClickTime. For example, taps at 0 ms and 600 ms run only the
        // first.
        preventDoubleClick();
        AppUtils.hideKeyboard(activity);
        if (v.getId() == R.id.buyInternetFistStep_txt_operatorRightel || v.getId() == R.id.buyInternetFistStep_img_operatorRightel || v.getId() == R.id.buyInternetFistStep_ll_operatorRightel) {
            if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                mLastClickTime = SystemClock.elapsedRealtime();
                selectRightel();
            }
        } else if (v.getId() == R.id.buyInternetFistStep_img_operatorHamrahaval || v.getId() == R.id.buyInternetFistStep_txt_operatorHamrahaval || v.getId() == R.id.buyInternetFistStep_ll_operatorHamrahaval) {
            if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                mLastClickTime = SystemClock.elapsedRealtime();
                selectHamrahAval();
            }
        } else if (v.getId() == R.id.buyInternetFistStep_txt_operatorIrancell || v.getId() == R.id.buyInternetFistStep_img_operatorIrancell || v.getId() == R.id.buyInternetFistStep_ll_operatorIrancell) {
            if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                mLastClickTime = SystemClock.elapsedRealtime();
                selectIrancell();
            }
        } else if (v.getId() == R.id.image_back) {
            if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                mLastClickTime = SystemClock.elapsedRealtime();
                activity.finish();
            }
        } else if (v.getId() == R.id.buyInternetFistStep_btn_myNumber) {
            if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                mLastClickTime = SystemClock.elapsedRealtime();
                // Fills in the user's own number from the session, with "+98" turned into "0".
                // Setting the text also runs the watcher.
                String value = SessionStorage.getMobileNoTsm().replace("+98", "0");
                AppUtils.traceNumber = value;
                numberInput.setText(value.replace("+98", "0"));
                detectOperator(AppUtils.traceNumber);
            }
        } else if (v.getId() == R.id.buyInternetFistStep_mg_contacts) {
            if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                mLastClickTime = SystemClock.elapsedRealtime();
                // Clearing first sends the watcher below 4 characters, which resets the operator
                // selection before the picker opens.
                numberInput.setText("");
                contactPicker.pickContact();
            }
        } else if (v.getId() == R.id.buyInternetFistStep_img_removeNumber) {
            if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                mLastClickTime = SystemClock.elapsedRealtime();
                // Clears the number and restores the helper buttons right away instead of waiting
                // for the watcher.
                numberInput.setText("");
                findViewById(R.id.buyInternetFistStep_img_removeNumber).setVisibility(View.GONE);
                findViewById(R.id.buyInternetFistStep_mg_contacts).setVisibility(View.VISIBLE);
                findViewById(R.id.buyInternetFistStep_btn_myNumber).setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.buyInternetFistStep_btn_continueBuyInternet) {
            if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                mLastClickTime = SystemClock.elapsedRealtime();
                strErrorMessage = "";
                AppUtils.dialogTitle = "";
                // The number must start with "09" in either Latin or Persian digits. On failure
                // the error is sent to analytics and a dialog is shown, and the screen is not
                // left.
                if (!numberInput.getText().toString().startsWith("09") && !numberInput.getText().toString().startsWith("۰۹")) {
                    AppUtils.dialogTitle = getResources().getString(R.string.titleError);
                    strErrorMessage = getString(R.string.phonNumberStartWithZero);
                    sendToGoogleAnalytic("ERR", "ERR_" + currentOperation + ":" + strErrorMessage);
                    AppUtils.dialogMessage = strErrorMessage;
                    showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage, true);
                    return;
                } else if (numberInput.getText().toString().length() < 11) {
                    AppUtils.dialogTitle = getResources().getString(R.string.titleError);
                    strErrorMessage = getString(R.string.phonNumberIsNotComplete);
                    sendToGoogleAnalytic("ERR", "ERR_" + currentOperation + ":" + strErrorMessage);
                    AppUtils.dialogMessage = strErrorMessage;
                    showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage, true);
                    return;
                }
                // The destination sent is AppUtils.traceNumber, which the watcher updates on each
                // edit from 4 characters up. The operator name and color may be empty or 0 when no
                // operator was recognised or chosen.
                Intent intent = new Intent(activity, BuyInternetNextstepActivity.class);
                intent.putExtra("OperatorName", AppUtils.operatorName);
                intent.putExtra("DestinationNumber", AppUtils.traceNumber);
                intent.putExtra("intSelectedOperatorColor", operatorColor);
                intent.putExtra(AppUtils.typeKey, operationType);
                currentOperation = "BuyInternet";
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Order matters here: the layout must exist before initViews looks up views, and
            // initViews sets the activity field and operation type that setupViewPager reads.
            // ContactPicker is created last.
            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_inside));
            setContentView(R.layout.buy_internet_fist_step);
            initViews();
            viewPager = findViewById(R.id.viewPager);
            setupViewPager();
            setupKeyboardListener();
            contactPicker = new ContactPicker(this, this);
        } catch (Exception ex) {
            // Any failure is only logged, so later callbacks can find fields such as viewPager,
            // pagerAdapter or contactPicker still null.
            ErrorLogger.logException(ex);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results so that ContactPicker can go on with a pick that waited for
        // contacts access.
        contactPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        try {
            // Re-applies the stored card index every time the screen returns. The try also covers
            // the case where onCreate failed before the pager was set up.
            viewPager.setCurrentItem(getCardPosition());
            pagerAdapter.selectCard(getCardPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }

    /**
     * Only false repaints anything: all three operator backgrounds and labels go back to the
     * neutral colors. True does nothing.
     */
    public void resetOperatorColors(boolean isCleanAlpha) {
        if (!isCleanAlpha) {
            findViewById(R.id.buyInternetFistStep_ll_operatorHamrahaval).setBackgroundColor(getResources().getColor(R.color.new_bill_mobile_amount));
            findViewById(R.id.buyInternetFistStep_ll_operatorIrancell).setBackgroundColor(getResources().getColor(R.color.new_bill_mobile_amount));
            findViewById(R.id.buyInternetFistStep_ll_operatorRightel).setBackgroundColor(getResources().getColor(R.color.new_bill_mobile_amount));
            ((TextView) findViewById(R.id.buyInternetFistStep_txt_operatorHamrahaval)).setTextColor(getResources().getColor(R.color.new_charge_text_color_gray));
            ((TextView) findViewById(R.id.buyInternetFistStep_txt_operatorIrancell)).setTextColor(getResources().getColor(R.color.new_charge_text_color_gray));
            ((TextView) findViewById(R.id.buyInternetFistStep_txt_operatorRightel)).setTextColor(getResources().getColor(R.color.new_charge_text_color_gray));
        }
    }

    /**
     * Same steps as resetForm: operators are greyed and disabled, and the amount, name and receipt
     * code are cleared. detectOperator calls it for unknown prefixes.
     */
    public void resetSelection() {
        resetOperatorColors(false);
        setOperatorsEnabled(false);
        AppUtils.defaultAmount = "";
        AppUtils.operatorName = "";
        AppUtils.receiptNumber = "";
    }

    public void resetForm() {

        resetOperatorColors(false);
        setOperatorsEnabled(false);
        AppUtils.defaultAmount = "";
        AppUtils.operatorName = "";
        AppUtils.receiptNumber = "";
    }

    /**
     * Only the three icon images are enabled or disabled. The text labels keep their click
     * listeners, so they stay tappable either way.
     */
    public void setOperatorsEnabled(boolean isEnabled) {
        if (isEnabled) {
            rightelImage.setEnabled(true);
            irancellImage.setEnabled(true);
            hamrahavalImage.setEnabled(true);

        } else {
            rightelImage.setEnabled(false);
            irancellImage.setEnabled(false);
            hamrahavalImage.setEnabled(false);
        }
    }

    /**
     * Reduces the number to a prefix and highlights the matching operator. A string that is not a
     * valid long, such as text with letters or more than 19 digits, makes Long.parseLong throw
     * here, and this method does not catch it.
     */
    public void detectOperator(String number) {
        // The result is not kept; Long.parseLong accepts a leading '+'
        number.replace("+", "");
        // Parsing drops leading zeros. "09121234567" becomes "9121234567", which takes the "9"
        // branch and gives prefix "912". "+989121234567" becomes "989121234567", which takes the
        // "98" branch and also gives "912".
        number = "" + Long.parseLong(number);
        String prefix = "";

        if (number.startsWith("09"))
            prefix = number.substring(1, 4);
        else if (number.startsWith("+98"))
            prefix = number.substring(3, 7);
        else if (number.startsWith("98"))
            prefix = number.substring(2, Math.min(5, number.length()));
        else if (number.startsWith("9"))
            prefix = number.substring(0, Math.min(3, number.length()));

        // If no branch matched, the prefix stays empty when it is looked up.
        MobileOperator operatorName = AppUtils.getMobileOperator(prefix);

        if (operatorName == MobileOperator.MCI)
            selectHamrahAval();
        else if (operatorName == MobileOperator.IRANCELL)
            selectIrancell();
        else if (operatorName == MobileOperator.RIGHTEL)
            selectRightel();
        else {
            // An unknown operator clears the stored color, name and amount and sets the receipt
            // code to "0". The full reset runs only outside the BuyInternet operation.
            operatorColor = 0;
            AppUtils.operatorName = "";
            AppUtils.receiptNumber = "0";
            AppUtils.defaultAmount = "";
            if (!currentOperation.equalsIgnoreCase("BuyInternet"))
                resetSelection();
            // A complete 11-character number whose operator is unknown still enables the icons, so
            // the user can choose the operator by hand.
            if (numberInput.length() == 11)
                setOperatorsEnabled(true);
        }

    }

}
