/*
 * Runs the mobile-charge purchase screen: the user enters, pastes or picks a phone number, the
 * operator is found from the number's prefix, an amount is chosen from a bottom sheet and a card
 * or wallet page is picked in a ViewPager. Most of the form's state is held in static AppUtils
 * fields (traceNumber, defaultAmount, operatorName, receiptNumber, selectedIndex and the
 * selected-card fields), which the handlers here and later screens read.
 * BaseActivity.currentOperation also steers behaviour: several resets are skipped when it equals
 * "BuyInternet". onCreate must set the layout and run initViews before setupCardPager. On
 * continue, card mode opens ChargePaymentInfoActivity, and wallet mode calls Service.chargeWallet
 * and then opens PaymentResultActivity.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.BankCardPagerAdapter;
import app.adapters.BuyChargeAmountAdapter;
import app.bankcard.BankCardPageFragment;
import app.bankcard.WalletCardFragment;
import app.navigation.CardStateHelper;
import app.util.AppUtils;
import app.util.ContactPicker;
import app.util.DimensionUtils;
import app.util.LogUtil;
import app.util.OperatorNames;
import app.util.SessionStorage;

import data.AmountProvider;

import enums.MobileOperator;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.paymentinfo.ChargePaymentInfoActivity;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.response.ResWalletCharge;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.RecyclerTapListener;
import ir.drasaza.hamrahcard.ui.ScalePageListener;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansMedium;

import java.util.ArrayList;
import java.util.List;

/**
 * Every view registers this activity as its click listener, so all taps are routed through the
 * single onClick below. The two interfaces let ContactPicker hand back a chosen number and let
 * card fragments move the pager.
 */
public class BuyChargeActivity extends BaseActivity implements ContactPicker.PhoneSelectListener,
        BankCardPagerAdapter.BankCardActionListener {
    //region field
    public int isFavorite = 0;
    /**
     * Holds a color resource id for the chosen operator, with 0 meaning none; the select methods
     * set it and detectOperator clears it.
     */
    public int operatorColor = 0;
    public String favoriteNumber;
    public String favoriteAmount;
    public String favoriteName;
    private Activity activity;
    private BankCardPagerAdapter cardAdapter;
    /**
     * Raw list filled by amountProvider just before the amount sheet opens; its items are cast to
     * String when one is picked.
     */
    private List amounts;
    private LinearLayout amountLayout;
    private EditText numberEdit;
    private Button continueButton;
    private ImageView contactsImage;
    private ImageView myNumberImage;
    private AmountProvider amountProvider;
    private LinearLayout operatorHamrahAvalLayout;
    private LinearLayout operatorRightelLayout;
    private LinearLayout operatorIrancellLayout;
    private ViewPager cardPager;
    private TextView amountText;
    private ContactPicker contactPicker;
    private TextIranSansMedium titleText;
    /**
     * Either the card key or the wallet key. It decides which pages addCardPages builds and which
     * path continue takes.
     */
    private String chargeMode = AppUtils.typeCardKey;
    /**
     * Turns an operator key such as "MCI" into the name stored in AppUtils.operatorName, and also
     * turns a stored name back into the resolved form.
     */
    private OperatorNames operatorResolver = new OperatorNames();
    //endregion

    //region private method
    private void addCardPages() {
        // first becomes the "Init" argument, so only the first entry of AppUtils.creditCardList
        // can get true, and only if that entry is actually added.
        boolean first = true;
        int i = 0;
        for (UserBanksCard card : AppUtils.creditCardList) {
            Bundle args = new Bundle();
            args.putParcelable("CardModel", card);
            args.putBoolean("Init", first);
            // Wallet mode shows e-wallet cards only, and card mode shows the other cards only.
            if (chargeMode.equals(AppUtils.typeWalletKey)) {
                if (card.isEWallet()) {
                    WalletCardFragment walletCard = new WalletCardFragment();
                    walletCard.setArguments(args);
                    cardAdapter.addCard(walletCard);
                    // Stops after the first e-wallet card, so wallet mode has at most one page.
                    break;
                }
            } else if (!card.isEWallet()) {
                // The fragment gets the full list size, which includes wallet cards, and i, which
                // counts only the pages added so far. Arguments are attached right after the page
                // is added to the adapter.
                BankCardPageFragment intermediateCard = new BankCardPageFragment(AppUtils.creditCardList.size(), i, this);
                cardAdapter.addCard(intermediateCard);
                intermediateCard.setArguments(args);
                i++;
            }
            // This runs for skipped cards as well. If the first list entry is a wallet card in
            // card mode, no page gets Init true.
            first = false;
        }
    }

    /**
     * AppUtils.selectedIndex is 1-based (see setCardPosition), so selectedIndex 1 maps to page 0.
     */
    private int getCurrentCardIndex() {
        return AppUtils.selectedIndex - 1;
    }

    /**
     * Builds a new bottom sheet on each call from the current amounts list, so amounts must be
     * loaded first, as the amount click branch of onClick does.
     */
    private void showAmountSheet() {
        View sheet = getLayoutInflater().inflate(R.layout.buy_charge_amount, null);
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(sheet);
        RecyclerView amountList = sheet.findViewById(R.id.chargeAmount_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        amountList.setLayoutManager(layoutManager);
        BuyChargeAmountAdapter amountAdapter = new BuyChargeAmountAdapter(activity, amounts);
        amountList.setAdapter(amountAdapter);
        // Each tap passes the dialog along, so onAmountSelected can close the same sheet that
        // showed the list.
        amountList.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(),
                (view, index) -> onAmountSelected(dialog, view, index)));
        dialog.show();
    }

    private void initViews() {
        // activity must be set here, before setupCardPager runs, because the pager setup passes it
        // to DimensionUtils.
        this.activity = this;

        // Marks the screen as a charge purchase. The text watcher, detectOperator, the select
        // methods and onPhoneSelected all compare BaseActivity.currentOperation with
        // "BuyInternet".
        AppUtils.originScreen = "BuyCharge";
        BaseActivity.currentOperation = "BuyCharge";
        setScreenName("BuyCharge");

        amountProvider = new AmountProvider(this);
        numberEdit = (EditText) findViewById(R.id.buyCharge_edt_contactNumber);
        amountText = findViewById(R.id.buyCharge_edt_amount);
        continueButton = (Button) findViewById(R.id.btn_continue_buy_charge);
        myNumberImage = (ImageView) findViewById(R.id.buyCharge_img_myNumber);
        contactsImage = (ImageView) findViewById(R.id.buyCharge_img_contacts);
        operatorHamrahAvalLayout = (LinearLayout) findViewById(R.id.buyCharge_ll_operatorHamrahaval);
        operatorIrancellLayout = (LinearLayout) findViewById(R.id.buyCharge_ll_operatorIrancell);
        operatorRightelLayout = (LinearLayout) findViewById(R.id.buyCharge_ll_operatorRightel);
        amountLayout = (LinearLayout) findViewById(R.id.buyCharge_llAmount);
        titleText = (TextIranSansMedium) findViewById(R.id.buy_charge_tv_title);

        // Any non-null type extra replaces chargeMode as given. The title changes only for the
        // wallet key, and a missing extra leaves card mode.
        if (this.getIntent().getStringExtra(AppUtils.typeKey) != null) {
            chargeMode = getIntent().getStringExtra(AppUtils.typeKey);
            if (chargeMode != null) {
                if (chargeMode.equals(AppUtils.typeWalletKey)) {
                    titleText.setText(R.string.str_buy_charge_by_wallet);
                }
            } else {
                chargeMode = AppUtils.typeCardKey;
            }
        } else {
            chargeMode = AppUtils.typeCardKey;
        }

        // These and the operator text and image views below all go to onClick, which tells them
        // apart by view id.
        amountLayout.setOnClickListener(this);
        amountText.setOnClickListener(this);
        myNumberImage.setOnClickListener(this);
        contactsImage.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        operatorIrancellLayout.setOnClickListener(this);
        operatorRightelLayout.setOnClickListener(this);
        operatorHamrahAvalLayout.setOnClickListener(this);
        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.buyCharge_txt_operatorHamrahaval).setOnClickListener(this);
        findViewById(R.id.buyCharge_txt_operatorRightel).setOnClickListener(this);
        findViewById(R.id.buyCharge_txt_operatorIrancell).setOnClickListener(this);
        findViewById(R.id.buyCharge_img_operatorHamrahaval).setOnClickListener(this);
        findViewById(R.id.buyCharge_img_operatorRightel).setOnClickListener(this);
        findViewById(R.id.buyCharge_img_operatorIrancell).setOnClickListener(this);
        findViewById(R.id.buyCharge_img_removeNumber).setOnClickListener(this);

        // Clears any static values left from an earlier screen before the favorite extras are
        // read.
        resetForm();

        // A missing "intIsFavorite" reads as 0 and missing strings read as null, so the favorite
        // prefill below is skipped.
        if (getIntent().getExtras() != null) {
            isFavorite = getIntent().getExtras().getInt("intIsFavorite");
            favoriteNumber = getIntent().getExtras().getString("strFavoriteTransactionDestinationNum");
            favoriteAmount = getIntent().getExtras().getString("strFavoriteTransactionDestinationAmount");
            favoriteName = getIntent().getExtras().getString("strFavoriteTransactionDestinationName");
        }

        // Prefill from a saved favorite. These setText calls run before the TextWatcher is
        // attached, so they do not trigger its reset or detection logic.
        if (favoriteNumber != null && isFavorite == 1) {
            AppUtils.traceNumber = favoriteNumber;
            // Converts an international number to local form, for example "+989121234567" becomes
            // "09121234567".
            AppUtils.traceNumber = favoriteNumber.replace("+98", "0");
            // Removes grouping commas, so "10,000" is stored as "10000". This matters because the
            // wallet path later passes defaultAmount to Long.parseLong.
            AppUtils.defaultAmount = favoriteAmount.replaceAll(",", "");

            numberEdit.setText(AppUtils.traceNumber);
            amountText.setText(AppUtils.defaultAmount);
            amountText.setGravity(Gravity.LEFT | Gravity.CENTER);
            numberEdit.setGravity(Gravity.LEFT | Gravity.CENTER);
            numberEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

            // Gets the raw favorite number. Long.parseLong accepts a leading plus, so
            // "+989121234567" parses to 989121234567, takes the "98" branch and gives prefix
            // "912".
            detectOperator(favoriteNumber);
            setOperatorsEnabled(true);

        } else {
            // Not a favorite: start with an empty number and amount, and a cleared operator.
            AppUtils.traceNumber = "";
            AppUtils.defaultAmount = "";
            amountText.setText("");

            resetForm();
        }
        // Runs on every edit, including programmatic setText calls from the paste, contact,
        // own-number and clear actions.
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text is aligned left while there is input and right while the field is empty.
                if (charSequence.length() > 0) {
                    numberEdit.setGravity(Gravity.LEFT | Gravity.CENTER);
                } else {
                    numberEdit.setGravity(Gravity.RIGHT | Gravity.CENTER);
                }

                // With fewer than 4 characters there is no usable prefix, so operator, amount and
                // stored number are cleared. In the "BuyInternet" operation this reset is skipped.
                if (charSequence.length() < 4) {
                    if (!BaseActivity.currentOperation.equalsIgnoreCase("BuyInternet")) {
                        resetForm();
                    }
                } else if (charSequence.length() == 11) {
                    AppUtils.traceNumber = numberEdit.getText().toString();
                    detectOperator(AppUtils.traceNumber);
                    setOperatorsEnabled(true);
                } else {
                    AppUtils.defaultAmount = "";
                    amountText.setText("");
                    AppUtils.traceNumber = numberEdit.getText().toString();
                    detectOperator(AppUtils.traceNumber);
                    setOperatorsEnabled(false);
                }

                // A non-empty field gets the larger font and a clear button. An empty field shows
                // the contacts and own-number shortcuts instead.
                if (charSequence.length() > 0) {
                    numberEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

                    findViewById(R.id.buyCharge_img_removeNumber).setVisibility(View.VISIBLE);
                    findViewById(R.id.buyCharge_img_contacts).setVisibility(View.GONE);
                    findViewById(R.id.buyCharge_img_myNumber).setVisibility(View.GONE);
                } else {

                    numberEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

                    findViewById(R.id.buyCharge_img_removeNumber).setVisibility(View.GONE);
                    findViewById(R.id.buyCharge_img_contacts).setVisibility(View.VISIBLE);
                    findViewById(R.id.buyCharge_img_myNumber).setVisibility(View.VISIBLE);
                }
            }
        });

        // A long press pastes a phone number from the clipboard once it is cleaned up. Any
        // failure, such as an empty clipboard or non-numeric text making Long.parseLong throw, is
        // caught and ignored.
        numberEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    Context mContext = BuyChargeActivity.this;
                    ClipboardManager clipBoard = (ClipboardManager) mContext.getSystemService(mContext.getApplicationContext().CLIPBOARD_SERVICE);
                    // Only clipboard text of at least 11 characters is considered, measured before
                    // separators are removed.
                    if (clipBoard.getText().toString() != null && clipBoard.getText().toString().length() >= 11) {
                        String data = clipBoard.getText().toString();
                        // Removes separators step by step. For example, "+98 912-123-4567" becomes
                        // "+989121234567" and then "09121234567".
                        data = data.trim().replace(" ", "");
                        data = data.trim().replace("-", "");
                        data = data.replace("_", "");
                        data = data.replace(".", "");
                        data = data.replace("*", "");
                        data = data.replace(",", "");
                        data = data.replace("،", "");
                        data = data.replace("#", "");
                        // Rewrites the country code to a leading zero, in both Latin and Persian
                        // digits.
                        data = data.replace("+98", "0");
                        data = data.replace("+۹۸", "۰");

                        if (data != null && data.length() > 0) {
                            // Rejects an all-zero value. The cleaned string, with its leading
                            // zero, is what gets written to the field, and that write fires the
                            // TextWatcher.
                            if (Long.parseLong(data) != 0) {
                                numberEdit.setText(data);
                            }
                        } else {
                            numberEdit.setText("");
                        }
                    }
                } catch (Exception ex) {
                }

                // Returning false leaves the long click unconsumed, so the view's default
                // long-press handling still runs.
                return false;
            }
        });

        // Puts the cursor in the number field as the screen opens.
        numberEdit.requestFocus();
    }

    // Swaps operator icons for text labels while the soft keyboard shrinks the visible frame.
    private void setupKeyboardListener() {
        // The decor view's visible frame shrinks when the soft keyboard covers part of the window.
        final View rootView = getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect visibleFrame = new Rect();
            // Starts at 0, so the first layout pass only records a height and changes nothing.
            private int lastHeight;

            @Override
            public void onGlobalLayout() {

                rootView.getWindowVisibleDisplayFrame(visibleFrame);

                final int frameHeight = visibleFrame.height();
                if (lastHeight != 0) {
                    // Heights are in pixels. A drop of more than 150 is treated as the keyboard
                    // opening; for example, going from 1800 to 1000 hides the icons.
                    if (lastHeight > frameHeight + 150) {
                        findViewById(R.id.buyCharge_img_operatorHamrahaval).setVisibility(View.GONE);
                        findViewById(R.id.buyCharge_img_operatorIrancell).setVisibility(View.GONE);
                        findViewById(R.id.buyCharge_img_operatorRightel).setVisibility(View.GONE);

                        findViewById(R.id.buyCharge_txt_operatorHamrahaval).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyCharge_txt_operatorIrancell).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyCharge_txt_operatorRightel).setVisibility(View.VISIBLE);
                    } else {
                        // A rise of more than 150, for example from 1000 to 1800, is treated as
                        // the keyboard closing. Changes of 150 or less leave the views as they
                        // are.
                        if (lastHeight + 150 < frameHeight) {
                            findViewById(R.id.buyCharge_img_operatorHamrahaval).setVisibility(View.VISIBLE);
                            findViewById(R.id.buyCharge_img_operatorIrancell).setVisibility(View.VISIBLE);
                            findViewById(R.id.buyCharge_img_operatorRightel).setVisibility(View.VISIBLE);

                            findViewById(R.id.buyCharge_txt_operatorHamrahaval).setVisibility(View.GONE);
                            findViewById(R.id.buyCharge_txt_operatorIrancell).setVisibility(View.GONE);
                            findViewById(R.id.buyCharge_txt_operatorRightel).setVisibility(View.GONE);
                        }
                    }
                }
                // Stores the height so the next layout pass compares against the latest frame.
                lastHeight = frameHeight;
            }
        });
    }

    private void resetAmountHint() {
    }

    private void setupCardPager() {
        // Adds 2dp between pages, converted to pixels with the activity field set in initViews.
        cardAdapter = new BankCardPagerAdapter(getSupportFragmentManager(),
                DimensionUtils.dpToPx(2, activity));

        // Pages must be added before setAdapter so the pager sees the full set when it first lays
        // out.
        addCardPages();
        ScalePageListener listener = new ScalePageListener(cardPager, cardAdapter);
        listener.setScaleEnabled(true);

        cardPager.setAdapter(cardAdapter);
        cardPager.setPageTransformer(false, listener);
        // Keeps up to three pages on each side alive, so neighbouring cards stay built while the
        // user swipes.
        cardPager.setOffscreenPageLimit(3);
        cardPager.setCurrentItem(getCurrentCardIndex());
        // Together with the 50dp side padding, turning off clipping lets parts of the neighbouring
        // cards show on each side of the current one.
        cardPager.setClipToPadding(false);
        cardPager.setPadding((int) DimensionUtils.dpToPx(50, activity), 0,
                (int) DimensionUtils.dpToPx(50, activity), 0);
        // Sets a 12dp gap between pages, separate from the adapter's 2dp spacing.
        cardPager.setPageMargin((int) DimensionUtils.dpToPx(12, this));

        TabLayout tabLayout = findViewById(R.id.indicator_tab_layout);
        // The tab dots follow the pager, one per page.
        tabLayout.setupWithViewPager(cardPager, true);
        cardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                // setCardPosition runs first. The lookup below finds the card shown on page i,
                // skipping cards that the pager does not show.
                setCardPosition(i);
                // Reports the chosen page to whichever screen started this one for a result.
                Intent intent = new Intent();
                intent.putExtra("CARD_ADAPTER_POSITION", i);
                setResult(RESULT_OK, intent);

                // Copies the chosen card's details into AppUtils so later payment screens can read
                // the selected card.
                AppUtils.userBankCard = AppUtils.pageCard(chargeMode.equals(AppUtils.typeWalletKey), i);
                AppUtils.selectedCardNumber = AppUtils.userBankCard.getStrCardNumber();
                AppUtils.selectedCardCvv2 = AppUtils.userBankCard.getStrCvv();
                AppUtils.selectedCardExpireDate = AppUtils.userBankCard.getStrExpireDate();
                AppUtils.selectedCardOwnerName = AppUtils.userBankCard.getStrOwnerName();
                AppUtils.selectedCardBankName = AppUtils.userBankCard.getStrBankName();

                // Tells the adapter which page is now the selected card.
                cardAdapter.selectCard(i);
            }
        });
    }

    private void onAmountSelected(BottomSheetDialog dialog, View view, int index) {
        // Closes the sheet on every tap, including one that maps to no item.
        dialog.dismiss();
        // An index of -1 is ignored, so the amount stays as it was.
        if (index != -1) {
            String amount = (String) amounts.get(index);
            amountText.setText((String) amounts.get(index));
            amountText.setGravity(Gravity.LEFT | Gravity.CENTER);
            // Continue and the wallet call read this stored amount, not the text field.
            AppUtils.defaultAmount = (String) amounts.get(index);
        }
    }

    private void setCardPosition(int index) {
        // Stores page 0 as 1, and getCurrentCardIndex reverses this.
        AppUtils.selectedIndex = index + 1;
    }
    //endregion

    //region public method
    public void detectOperator(String strMobileNo) {
        // Finds the three-digit prefix after the country code or trunk zero, looks up its operator
        // and highlights it, or clears the operator state if no operator matches.
        String typedNumber = "";
        String balance = "";

        strMobileNo.replace("+", "");
        // Long.parseLong drops a leading plus and leading zeros, so "09121234567" becomes
        // "9121234567" and takes the branch for numbers starting with "9". Input that is not a
        // number makes this throw.
        typedNumber = "" + Long.parseLong(strMobileNo);

        if (typedNumber.startsWith("09")) {
            balance = typedNumber.substring(1, 4);
        } else if (typedNumber.startsWith("+98")) {
            balance = typedNumber.substring(3, 7);
        } else if (typedNumber.startsWith("98")) {
            // Math.min keeps short inputs in range: "98" gives an empty prefix, and "989121234567"
            // gives "912".
            balance = typedNumber.substring(2, Math.min(5, typedNumber.length()));
        } else if (typedNumber.startsWith("9")) {
            // For example, "9121234567" gives "912" and "91" gives "91".
            balance = typedNumber.substring(0, Math.min(3, typedNumber.length()));
        } else {
            balance = "";
        }

        // The prefix string is the only input used to pick the operator.
        MobileOperator operator = AppUtils.getMobileOperator(balance);
        if (operator == MobileOperator.MCI) {
            selectHamrahAval();
        } else if (operator == MobileOperator.IRANCELL) {
            selectIrancell();
        } else if (operator == MobileOperator.RIGHTEL) {
            selectRightel();
        } else {
            // No operator matched, so the stored operator, receipt code and amount are cleared.
            // When resetForm runs next, it sets receiptNumber to an empty string.
            operatorColor = 0;
            AppUtils.operatorName = "";
            AppUtils.receiptNumber = "0";
            AppUtils.defaultAmount = "";
            amountText.setText("");
            if (!BaseActivity.currentOperation.equalsIgnoreCase("BuyInternet")) {
                this.resetForm();
            }

            // A full 11-character number whose prefix matched nothing still enables the operator
            // buttons, so the user can choose one by hand.
            if (numberEdit.length() == 11) {
                setOperatorsEnabled(true);
            }
        }

    }

    @Override
    public void onPhoneSelected(String p) {
        AppUtils.traceNumber = p;
        // setText fires the TextWatcher, which may store or reset values before the lines below
        // run.
        numberEdit.setText(p.replace("+98", "0"));
        // Rebuilds traceNumber from the picked value, replacing whatever the watcher stored.
        AppUtils.traceNumber = AppUtils.traceNumber.replace("+98", "0");
        detectOperator(AppUtils.traceNumber);
        // Both branches clear the amount the same way. Only the value kept in currentOperation
        // differs: "BuyCharge" stays, and any other value becomes "BuyInternet".
        if (BaseActivity.currentOperation.equalsIgnoreCase("BuyCharge")) {
            BaseActivity.currentOperation = "BuyCharge";
            AppUtils.defaultAmount = "";
            amountText.setText("");
            // With true, resetOperatorColors changes nothing, so the highlight from detectOperator
            // stays.
            resetOperatorColors(true);
            setOperatorsEnabled(true);
        } else {
            BaseActivity.currentOperation = "BuyInternet";
            AppUtils.defaultAmount = "";
            amountText.setText("");
            resetOperatorColors(true);
            setOperatorsEnabled(true);
        }

        if (BaseActivity.currentOperation.equalsIgnoreCase("")) {
            numberEdit.setText("");
        }
    }
    //endregion

    @Override
    public void onCardSelected(BankCardPageFragment card, UserBanksCard cardModel) {
        // Moves the pager one page forward.
        cardPager.setCurrentItem(cardPager.getCurrentItem() + 1);
    }

    @Override
    public void onCardAction(BankCardPageFragment card, UserBanksCard cardModel) {
        // Moves the pager one page back.
        cardPager.setCurrentItem(cardPager.getCurrentItem() - 1);
    }

    /**
     * operatorName holds the resolved operator name, and receiptNumber holds this operator's code ("10",
     * "20" and "30" for the three operators).
     */
    public void selectHamrahAval() {
        AppUtils.operatorName = operatorResolver.operatorNameOf("MCI");
        AppUtils.receiptNumber = "10";
        // Clears all three highlights first, so only this operator ends up highlighted.
        resetOperatorColors(false);
        operatorHamrahAvalLayout.setAlpha(1);
        operatorColor = R.color.new_hamrah_aval;

        // Outside "BuyInternet" the chosen color is stored through setOperatorColor. The highlight
        // below is applied in every operation.
        if (!BaseActivity.currentOperation.equalsIgnoreCase("BuyInternet")) {
            setOperatorColor(operatorColor);
            resetAmountHint();
        }

        ((TextView) findViewById(R.id.buyCharge_txt_operatorHamrahaval)).setTextColor(getResources().getColor(R.color.colorWhite));
        // Shows this operator as selected with its background color and white label text.
        findViewById(R.id.buyCharge_ll_operatorHamrahaval).setBackgroundColor(getResources().getColor(R.color.new_hamrah_aval));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so ContactPicker can finish a pick it started with pickContact.
        contactPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Runs for every click before the id checks, so any tap hides the keyboard.
        preventDoubleClick();
        AppUtils.hideKeyboard(activity);
        int id = view.getId();
        if (id == R.id.buyCharge_txt_operatorRightel ||
                id == R.id.buyCharge_img_operatorRightel ||
                id == R.id.buyCharge_ll_operatorRightel) {
            // Each branch ignores a click within 1000 ms of the last accepted one. For example,
            // taps at 5000 and 5600 ms accept only the first.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            } else {
                mLastClickTime = SystemClock.elapsedRealtime();
                selectRightel();
            }
        } else if (id == R.id.buyCharge_txt_operatorHamrahaval ||
                id == R.id.buyCharge_img_operatorHamrahaval ||
                id == R.id.buyCharge_ll_operatorHamrahaval) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            } else {
                mLastClickTime = SystemClock.elapsedRealtime();
                selectHamrahAval();
            }
        } else if (id == R.id.buyCharge_txt_operatorIrancell ||
                id == R.id.buyCharge_img_operatorIrancell ||
                id == R.id.buyCharge_ll_operatorIrancell) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            } else {
                mLastClickTime = SystemClock.elapsedRealtime();
                selectIrancell();
            }
        } else if (id == R.id.image_back) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            } else {
                mLastClickTime = SystemClock.elapsedRealtime();
                activity.finish();
            }
        } else if (id == R.id.btn_continue_buy_charge) {
            strErrorMessage = "";
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            } else {
                mLastClickTime = SystemClock.elapsedRealtime();

                // Checks run in order and the first failure sets the message. The "09" prefix is
                // accepted in Latin or Persian digits.
                if (!(numberEdit.getText().toString().startsWith("09") || numberEdit.getText().toString().startsWith("۰۹"))) {
                    strErrorMessage = getString(R.string.phonNumberStartWithZero);
                    AppUtils.dialogMessage = strErrorMessage;
                } else if (numberEdit.getText().toString().length() == 0) {
                    strErrorMessage = getString(R.string.phonNumberIsForced);
                } else if (AppUtils.traceNumber.length() < 11) {
                    strErrorMessage = getString(R.string.phonNumberIsNotComplete);
                } else if (amountText.getText().toString().length() == 0) {
                    strErrorMessage = getString(R.string.selectChargeAmountIs);
                } else if (AppUtils.operatorName.isEmpty()) {
                    strErrorMessage = getString(R.string.selectOperator);
                }
                // Any message shows an error dialog, logs the operation and message to analytics,
                // and stops continue.
                if (!strErrorMessage.isEmpty()) {
                    AppUtils.dialogTitle = getResources().getString(R.string.titleError);
                    AppUtils.dialogMessage = strErrorMessage;
                    showMessageDialog(AppUtils.dialogTitle,
                            AppUtils.dialogMessage, true);
                    // The analytics label is built as "ERR_" plus the operation, a colon and the
                    // message.
                    sendToGoogleAnalytic("ERR", "ERR_" +
                            BaseActivity.currentOperation + ":" + strErrorMessage);
                    return;
                }
                AppUtils.dialogTitle = "";
                if (AppUtils.isOnline) {

                } else {
                    // Continues only when operator, number and amount are all stored.
                    if (AppUtils.operatorName.isEmpty() || AppUtils.traceNumber.isEmpty() || AppUtils.defaultAmount.isEmpty()) {
                    } else {
                        // The operator name resolved from operatorName is mapped back to the enum by
                        // substring: MCI, MTN or RAY. Anything else stays UNKNOWN.
                        MobileOperator operator = MobileOperator.UNKNOWN;
                        String operatorName = operatorResolver.operatorNameOf(AppUtils.operatorName);
                        if (operatorName.contains("MCI")) {
                            operator = MobileOperator.MCI;
                        } else if (operatorName.contains("MTN")) {
                            operator = MobileOperator.IRANCELL;
                        } else if (operatorName.contains("RAY")) {
                            operator = MobileOperator.RIGHTEL;
                        }
                        // Card mode hands the card list, amount, operator enum and trimmed number
                        // to the payment info screen.
                        if (chargeMode.equals(AppUtils.typeCardKey)) {
                            Intent intent = new Intent(activity, ChargePaymentInfoActivity.class);
                            intent.putParcelableArrayListExtra("cards",
                                    (ArrayList<? extends Parcelable>) CardStateHelper.getCardList());
                            intent.putExtra("TransactionAmount", AppUtils.defaultAmount);
                            intent.putExtra("OperatorName", operator);
                            intent.putExtra("DestinationNumber", numberEdit.getText().toString().trim());
                            startActivity(intent);
                        } else {
                            // The progress dialog stays up until the success handler closes it or
                            // a BaseActivity error handler takes over.
                            showProgressDialog();
                            String _operatorName = operatorResolver.operatorNameOf(AppUtils.operatorName);
                            String mciType = _operatorName;
                            if (_operatorName.contains("MCI")) {
                                mciType = "Mci";
                            } else if (_operatorName.contains("MTN")) {
                                mciType = "Mtn";
                            } else if (_operatorName.contains("RAY")) {
                                mciType = "Ray";
                            }

                            // defaultAmount must hold digits only, because Long.parseLong throws
                            // on anything else. Favorite amounts have their commas removed in
                            // initViews.
                            Service.getInstance().chargeWallet(this, mciType,
                                    AppUtils.traceNumber, Long.parseLong(AppUtils.defaultAmount),
                                    new ApiResultListener() {
                                        @Override
                                        public void onResponse(Object dataObject, RootResponse rawResponse) {
                                            ResWalletCharge data = (ResWalletCharge) dataObject;
                                            handleChargeSuccess(data, rawResponse);
                                        }

                                        @Override
                                        public void onFailure(String message, Throwable t) {
                                            handleWebServiceError(message, t);
                                        }

                                        @Override
                                        public void onStatus(String message, Integer status,
                                                             String statusStr, String TrackID) {
                                            handleWebServiceError(message, status, statusStr, TrackID, true);
                                        }

                                        // Closes the progress dialog, passes both reference codes
                                        // to the result screen, and finishes so Back does not
                                        // return to this form.
                                        private void handleChargeSuccess(ResWalletCharge data, RootResponse rawResponse) {
                                            dismissProgressDialog();
                                            String strreferenceCodeTransfer = data.getBuyChargeRefrenceCode();
                                            String strReference = String.valueOf(data.getPayBillRefId());

                                            BaseActivity.currentOperation = "BuyCharge";
                                            Intent intent = new Intent(activity, PaymentResultActivity.class);
                                            intent.putExtra(activity.getResources().getString(R.string.currentOperation), BaseActivity.currentOperation);
                                            intent.putExtra("BuyPackageRefrenceCode", strreferenceCodeTransfer);
                                            intent.putExtra("PayBillRefrenceCode", strReference);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                        }

                    }
                }
            }
        } else if (id == R.id.buyCharge_llAmount ||
                id == R.id.buyCharge_edt_amount) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            } else {
                mLastClickTime = SystemClock.elapsedRealtime();

                // Amounts are offered only for a number of at least 11 trimmed characters that
                // starts with "09".
                if (numberEdit.getText().toString().trim().length() < 11) {
                    AppUtils.dialogTitle = getResources().getString(R.string.titleError);
                    AppUtils.dialogMessage = getString(R.string.phonNumberIsForced);
                    showMessageDialog(AppUtils.dialogTitle,
                            AppUtils.dialogMessage, true);
                    return;
                }

                if (!(numberEdit.getText().toString().startsWith("09") || numberEdit.getText().toString().startsWith("۰۹"))) {
                    AppUtils.dialogTitle = getResources().getString(R.string.titleError);
                    AppUtils.dialogMessage = getString(R.string.phonNumberStartWithZero);
                    showMessageDialog(AppUtils.dialogTitle,
                            AppUtils.dialogMessage, true);
                    return;
                }
                // Blocks the sheet when the resolved operator name equals this fixed string
                // constant, and asks the user to choose an operator.
                if (operatorResolver.operatorNameOf(AppUtils.operatorName).equalsIgnoreCase("\u0645\u062a\u0641\u0631\u0642\u0647")) {
                    AppUtils.dialogTitle = getResources().getString(R.string.titleError);
                    AppUtils.dialogMessage = getString(R.string.selectOperator);
                    showMessageDialog(AppUtils.dialogTitle,
                            AppUtils.dialogMessage, true);
                    return;
                }
                AppUtils.dialogTitle = "";
                // The amount list depends on the resolved operator name, so it is reloaded on
                // every open.
                amounts = amountProvider.getChargeAmounts(operatorResolver.operatorNameOf(AppUtils.operatorName));
                showAmountSheet();
            }
        } else if (id == R.id.buyCharge_img_removeNumber) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            } else {
                mLastClickTime = SystemClock.elapsedRealtime();
                // Clearing the text fires the TextWatcher, which resets the form unless the
                // operation is "BuyInternet".
                numberEdit.setText("");
                findViewById(R.id.buyCharge_img_removeNumber).setVisibility(View.GONE);
                findViewById(R.id.buyCharge_img_contacts).setVisibility(View.VISIBLE);
                findViewById(R.id.buyCharge_img_myNumber).setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.buyCharge_img_myNumber) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            } else {
                mLastClickTime = SystemClock.elapsedRealtime();
                // Loads the user's own number from the session and rewrites "+98" to "0", for
                // example "+989121234567" becomes "09121234567".
                AppUtils.traceNumber = SessionStorage.getMobileNoTsm();
                AppUtils.traceNumber = AppUtils.traceNumber.replace("+98", "0");
                numberEdit.setText(AppUtils.traceNumber.replace("+98", "0"));
                detectOperator(AppUtils.traceNumber);
            }
        } else if (id == R.id.buyCharge_img_contacts) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            } else {
                mLastClickTime = SystemClock.elapsedRealtime();
                // Clears the field, which fires the reset in the watcher, before the picker opens.
                // The chosen number comes back later through onPhoneSelected.
                numberEdit.setText("");
                contactPicker.pickContact();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The layout must be set before any findViewById call below.
            setContentView(R.layout.buy_charge);

            // Created before initViews so the contacts button has a picker, and so the result
            // callbacks can forward to it.
            contactPicker = new ContactPicker(this, this);
            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_inside));
            // initViews must come before setupCardPager, which needs the activity field, and
            // cardPager must be found before the pager is set up.
            initViews();
            cardPager = findViewById(R.id.viewPager);
            setupCardPager();
            setupKeyboardListener();
        } catch (Exception e) {
            // Any setup failure is logged and the screen stays partly built; fields set after the
            // failure stay null.
            LogUtil.logException(e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets ContactPicker carry on with a contact pick once the user answers a permission
        // request.
        contactPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        try {
            // Re-applies the page stored in AppUtils.selectedIndex and highlights it. Exceptions,
            // such as cardAdapter being null after a failed onCreate, are printed and ignored.
            cardPager.setCurrentItem(getCurrentCardIndex());
            cardAdapter.selectCard(getCurrentCardIndex());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onResume();
    }

    public void selectIrancell() {
        AppUtils.operatorName = operatorResolver.operatorNameOf("MTN");
        AppUtils.receiptNumber = "20";
        // Same steps as selectHamrahAval, using this operator's key, code and color resources.
        resetOperatorColors(false);

        operatorIrancellLayout.setAlpha(1);
        operatorColor = R.color.colorIrancel;

        if (!BaseActivity.currentOperation.equalsIgnoreCase("BuyInternet")) {
            setOperatorColor(operatorColor);
            resetAmountHint();
        }

        // The background uses new_irancell, while operatorColor above holds a different resource,
        // colorIrancel.
        findViewById(R.id.buyCharge_ll_operatorIrancell).setBackgroundColor(getResources().getColor(R.color.new_irancell));
        ((TextView) findViewById(R.id.buyCharge_txt_operatorIrancell)).setTextColor(getResources().getColor(R.color.colorWhite));
    }

    public void selectRightel() {
        // Same steps as selectHamrahAval, using this operator's key, code and color resources.
        AppUtils.operatorName = operatorResolver.operatorNameOf("RAY");
        AppUtils.receiptNumber = "30";
        resetOperatorColors(false);
        operatorRightelLayout.setAlpha(1);
        operatorColor = R.color.colorRightel;

        if (!BaseActivity.currentOperation.equalsIgnoreCase("BuyInternet")) {
            setOperatorColor(operatorColor);
            resetAmountHint();
        }

        ((TextView) findViewById(R.id.buyCharge_txt_operatorRightel)).setTextColor(getResources().getColor(R.color.colorWhite));
        findViewById(R.id.buyCharge_ll_operatorRightel).setBackgroundColor(getResources().getColor(R.color.new_rightel));
    }

    public void resetOperatorColors(boolean resetSelected) {

        // Only false repaints: all three operator tiles go back to the neutral background and gray
        // text. Passing true does nothing, and alpha is not changed either way.
        if (resetSelected == false) {
            findViewById(R.id.buyCharge_ll_operatorHamrahaval).setBackgroundColor(getResources().getColor(R.color.new_bill_mobile_amount));
            findViewById(R.id.buyCharge_ll_operatorIrancell).setBackgroundColor(getResources().getColor(R.color.new_bill_mobile_amount));
            findViewById(R.id.buyCharge_ll_operatorRightel).setBackgroundColor(getResources().getColor(R.color.new_bill_mobile_amount));
            ((TextView) findViewById(R.id.buyCharge_txt_operatorHamrahaval)).setTextColor(getResources().getColor(R.color.new_charge_text_color_gray));
            ((TextView) findViewById(R.id.buyCharge_txt_operatorIrancell)).setTextColor(getResources().getColor(R.color.new_charge_text_color_gray));
            ((TextView) findViewById(R.id.buyCharge_txt_operatorRightel)).setTextColor(getResources().getColor(R.color.new_charge_text_color_gray));

        }
    }

    public void setOperatorColor(int _operatorColor) {
        // Only stores the value, with 0 replaced by the default charge button color. Nothing is
        // repainted here.
        if (_operatorColor == 0) operatorColor = R.color.colorDefaultButtonCharge;
        else operatorColor = _operatorColor;

    }

    public void resetForm() {
        // Returns the form to its starting state: no highlight, operator tiles disabled, and
        // number, amount, operator name and receipt code cleared in AppUtils.
        resetOperatorColors(false);
        setOperatorsEnabled(false);

        AppUtils.traceNumber = "";
        AppUtils.defaultAmount = "";
        amountText.setText("");
        AppUtils.operatorName = "";
        AppUtils.receiptNumber = "";
    }

    public void setOperatorsEnabled(boolean isEnable) {
        // Only the three layout tiles change. The operator text and image views have their own
        // click listeners and are left as they are.
        if (isEnable) {
            operatorRightelLayout.setEnabled(true);
            operatorIrancellLayout.setEnabled(true);
            operatorHamrahAvalLayout.setEnabled(true);
        } else {
            operatorRightelLayout.setEnabled(false);
            operatorIrancellLayout.setEnabled(false);
            operatorHamrahAvalLayout.setEnabled(false);
        }
    }
}
