/*
 * Runs the screen for buying mobile top-up: the user gives a phone number, an operator, an amount
 * and a card, then continues to PaymentInfo. The number can be typed, pasted with a long press,
 * filled from the saved own number, picked from contacts, or prefilled from intent extras. The
 * operator is found from the number's prefix or chosen by tapping a tile. The amount comes from a
 * bottom sheet listing the amounts for that operator, and the card comes from a swipeable pager.
 * Every choice goes into static AppState fields shared with other screens, and onClick checks
 * those fields before starting the payment screen.
 */
package ir.drasaza.hamrahcard.general;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.analytic.App;
import ir.drasaza.hamrahcard.adapter.AmountListAdapter;
import ir.drasaza.hamrahcard.adapter.CardPagerAdapter;
import ir.drasaza.hamrahcard.data.SessionManager;
import ir.drasaza.hamrahcard.fragment.CardFragment;
import ir.drasaza.hamrahcard.fragment.DialogManager;
import ir.drasaza.hamrahcard.model.CardModel;
import ir.drasaza.hamrahcard.ui.CardPageTransformer;
import ir.drasaza.hamrahcard.ui.RecyclerItemClickListener;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.DisplayUtils;
import ir.drasaza.hamrahcard.util.ErrorLogger;
import ir.drasaza.hamrahcard.util.OperatorResolver;

import java.util.List;

public class BuyCharge extends BaseActivity {

    private LinearLayout hamrahAvalLayout, rightelLayout, irancellLayout, amountLayout;
    private ViewPager viewPager;
    private ImageView myNumberIcon, contactsIcon;
    private EditText phoneNumberEdit;
    /**
     * Filled only from the launching intent's extras; used together with isFavorite to prefill the
     * number and amount.
     */
    public String favoriteNumber;
    public String favoriteAmount;
    public String favoriteName;
    private TextView amountText;
    /**
     * Colour resource id of the highlighted operator; 0 means none, and the unknown-prefix path
     * resets it to 0.
     */
    public int selectedColor = 0;
    private Button continueButton;
    private List<String> amountOptions;
    private Activity activity;
    /**
     * One request code, 200, serves both the READ_CONTACTS permission request and the contact
     * picker result, so each callback checks it.
     */
    private final int contactRequestCode = 200;
    /**
     * Set from the "intIsFavorite" extra; only the value 1 triggers the prefill path in initViews.
     */
    public int isFavorite = 0;
    /**
     * Gives the list of charge amounts for a resolved operator name when the amount field is
     * tapped.
     */
    private SessionManager amountProvider;
    private CardPagerAdapter cardAdapter;
    /**
     * Shared error dialog; every caller sets AppState.dialogTitle and AppState.dialogMessage
     * before calling show.
     */
    DialogManager dialogManager = DialogManager.getInstance();
    private OperatorResolver operatorResolver = new OperatorResolver();

    /**
     * On each return to the screen, re-applies the shared card index to the pager and its adapter.
     * The try block keeps a null viewPager or cardAdapter, left by a failed setup in onCreate,
     * from stopping super.onResume.
     */
    @Override
    protected void onResume() {
        try {
            viewPager.setCurrentItem(AppState.selectedCardIndex);
            cardAdapter.selectCard(AppState.selectedCardIndex);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Binds the views, routes their clicks to onClick, applies any favourite prefill and installs
     * the text and long-click handlers. It must run before setupViewPager, which reads the
     * activity field set here.
     */
    private void initViews() {
        activity = this;
        // screenName is checked in several places below to tell this screen from "BuyInternet",
        // which skips some resets and colouring.
        AppState.currentScreen = "BuyCharge";
        screenName = "BuyCharge";
        trackScreen(screenName);

        amountProvider = new SessionManager(this);

        phoneNumberEdit = (EditText) findViewById(R.id.buyCharge_edt_contactNumber);
        amountText = (TextView) findViewById(R.id.buyCharge_edt_amount);
        continueButton = (Button) findViewById(R.id.btn_continue_buy_charge);
        myNumberIcon = (ImageView) findViewById(R.id.buyCharge_img_myNumber);
        contactsIcon = (ImageView) findViewById(R.id.buyCharge_img_contacts);
        hamrahAvalLayout = (LinearLayout) findViewById(R.id.buyCharge_ll_operatorHamrahaval);
        irancellLayout = (LinearLayout) findViewById(R.id.buyCharge_ll_operatorIrancell);
        rightelLayout = (LinearLayout) findViewById(R.id.buyCharge_ll_operatorRightel);
        amountLayout = (LinearLayout) findViewById(R.id.buyCharge_llAmount);

        // All these listeners are this activity, so every tap lands in onClick, which branches on
        // the view id.
        amountLayout.setOnClickListener(this);
        amountText.setOnClickListener(this);
        myNumberIcon.setOnClickListener(this);
        contactsIcon.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        irancellLayout.setOnClickListener(this);
        rightelLayout.setOnClickListener(this);
        hamrahAvalLayout.setOnClickListener(this);
        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.buyCharge_txt_operatorHamrahaval).setOnClickListener(this);
        findViewById(R.id.buyCharge_txt_operatorRightel).setOnClickListener(this);
        findViewById(R.id.buyCharge_txt_operatorIrancell).setOnClickListener(this);
        findViewById(R.id.buyCharge_img_operatorHamrahaval).setOnClickListener(this);
        findViewById(R.id.buyCharge_img_operatorRightel).setOnClickListener(this);
        findViewById(R.id.buyCharge_img_operatorIrancell).setOnClickListener(this);
        findViewById(R.id.buyCharge_img_removeNumber).setOnClickListener(this);

        // Starts from an empty shared selection before the extras are read; it needs amountText,
        // so it must stay after the views are bound.
        clearSelection();

        if (getIntent().getExtras() != null) {
            isFavorite = getIntent().getExtras().getInt("intIsFavorite");
            favoriteNumber = getIntent().getExtras().getString("strFavoriteTransactionDestinationNum");
            favoriteAmount = getIntent().getExtras().getString("strFavoriteTransactionDestinationAmount");
            favoriteName = getIntent().getExtras().getString("strFavoriteTransactionDestinationName");
        }

        // Prefill happens only when the number is present and isFavorite is 1. favoriteAmount is
        // expected to arrive with it, because replaceAll is called on it directly.
        if (favoriteNumber != null && isFavorite == 1) {
            AppState.phoneNumber = favoriteNumber;
            // A stored number like "+989121234567" becomes "09121234567", the 11-character local
            // form the rest of the screen checks for.
            AppState.phoneNumber = AppState.phoneNumber.replace("+98", "0");
            // Thousands separators are dropped, so "10,000" is kept as "10000".
            AppState.amount = favoriteAmount.replaceAll(",", "");
            // The text watcher is not attached yet, so this setText causes no reset; the operator
            // is picked explicitly just below instead.
            phoneNumberEdit.setText(AppState.phoneNumber);
            amountText.setText(AppState.amount);
            amountText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            phoneNumberEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            phoneNumberEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            // Gets the raw favourite number. "+98…" still resolves, because parsing gives
            // "98912…", which takes the "98" branch.
            selectOperatorByNumber(favoriteNumber);
            setOperatorsEnabled(true);
        } else {
            AppState.phoneNumber = "";
            AppState.amount = "";
            clearSelection();
        }

        // Drives the operator selection from the number's length on every edit.
        phoneNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // خط زیر نحوه نمایش شماره تلفن و نحوه قرارگیری آن را در محل تعیین شده بر حسب طول آن مشخص میکند
                if (s.length() > 0)
                    phoneNumberEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                else
                    phoneNumberEdit.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);


                // Fewer than 4 characters is too short for a prefix, so the whole selection is
                // cleared. The BuyInternet screen keeps its state.
                if (s.length() < 4) {
                    if (!screenName.equalsIgnoreCase("BuyInternet"))
                        clearSelection();
                } else if (s.length() == 11) {
                    // A full 11-character number is stored, its operator is resolved, and the
                    // tiles are enabled so the user can override the choice by hand.
                    AppState.phoneNumber = phoneNumberEdit.getText().toString();
                    selectOperatorByNumber(AppState.phoneNumber);
                    setOperatorsEnabled(true);
                } else {

                    // For lengths 4–10, and anything over 11, the amount is cleared because the
                    // operator may change. The tiles stay disabled until the number is complete.
                    AppState.amount = "";
                    amountText.setText("");
                    AppState.phoneNumber = phoneNumberEdit.getText().toString();
                    selectOperatorByNumber(AppState.phoneNumber);
                    setOperatorsEnabled(false);
                }

                // With text present, the clear icon replaces the contacts and own-number icons,
                // and the font grows from 13 to 18 dip.
                if (s.length() > 0) {
                    phoneNumberEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    findViewById(R.id.buyCharge_img_removeNumber).setVisibility(View.VISIBLE);
                    findViewById(R.id.buyCharge_img_contacts).setVisibility(View.GONE);
                    findViewById(R.id.buyCharge_img_myNumber).setVisibility(View.GONE);
                } else {
                    phoneNumberEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    findViewById(R.id.buyCharge_img_removeNumber).setVisibility(View.GONE);
                    findViewById(R.id.buyCharge_img_contacts).setVisibility(View.VISIBLE);
                    findViewById(R.id.buyCharge_img_myNumber).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Pastes a cleaned clipboard number on a long press. Returning false leaves the long click
        // unconsumed, so the platform's default handling can still run.
        phoneNumberEdit.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                try {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Clipboard text shorter than 11 characters is ignored entirely.
                    if (clipboard.getText().toString() != null && clipboard.getText().toString().length() >= 11) {
                        // Strips separators and maps the country prefix to a leading zero, in
                        // Latin and Persian digits. For example, "+98 912-123 4567" becomes
                        // "09121234567".
                        String clipNumber = clipboard.getText().toString().trim().replace(" ", "").trim()
                                .replace("-", "").replace("_", "").replace(".", "").replace("*", "").replace(",", "").replace("،", "").replace("#", "").replace("+98", "0").replace("+۹۸", "۰");

                        if (clipNumber != null && clipNumber.length() > 0) {
                            // Only numeric, non-zero text is pasted; a parse failure or an empty
                            // clipboard falls into the empty catch and changes nothing.
                            if (Long.parseLong(clipNumber) != 0) {
                                phoneNumberEdit.setText(clipNumber);
                            }
                        } else {
                            phoneNumberEdit.setText("");
                        }
                    }
                } catch (Exception e) {
                }
                return false;
            }
        });
        // Focuses the number field so typing can start at once.
        phoneNumberEdit.requestFocus();
    }

    private void refreshAmounts() {
    }

    /**
     * Builds the card pager from AppState.cardList and keeps the AppState card fields in step with
     * the visible page.
     */
    private void setupViewPager() {
        cardAdapter = new CardPagerAdapter(getSupportFragmentManager(), DisplayUtils.dpToPx(2, activity));
        // Fragments are added before setAdapter so the pager gets the full card list on first
        // layout.
        addCardFragments();
        CardPageTransformer transformer = new CardPageTransformer(viewPager, cardAdapter);
        transformer.setEnabled(true);
        viewPager.setAdapter(cardAdapter);
        viewPager.setPageTransformer(false, transformer);
        // Keeps up to three pages on each side alive, so swiping between nearby cards does not
        // recreate their fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(AppState.selectedCardIndex);
        viewPager.setClipToPadding(false);
        // 50 dp of side padding, with clipping to padding turned off, lets the neighbouring cards
        // show at the edges of the current one.
        viewPager.setPadding(((int) DisplayUtils.dpToPx(50, activity)), 0, ((int) DisplayUtils.dpToPx(50, activity)), 0);
        //set space between pages
        viewPager.setPageMargin((int) DisplayUtils.dpToPx(12, this));
        TabLayout indicatorTabs = (TabLayout) findViewById(R.id.indicator_tab_layout);
        // Ties the tab indicator to the pager, one tab per card fragment.
        indicatorTabs.setupWithViewPager(viewPager, true);

        viewPager.a(new ViewPager.f() {
            @Override
            public void a(int position) {

            }

            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void b(int position) {
                // When b is called with a position, the card at that index becomes the shared
                // selection. Its number, expiry, CVV2, second password and balance are copied into
                // AppState, and the adapter is told which card to highlight.
                AppState.selectedCardIndex = position;
                // Assumes the position is a valid index into AppState.cardList; an empty list
                // would throw here.
                AppState.selectedCard = AppState.cardList.get(AppState.selectedCardIndex);
                AppState.cardNumber = AppState.selectedCard.getCardNumber();
                AppState.cardExpireDate = AppState.selectedCard.getCardExpireDate();
                AppState.cardCvv2 = AppState.selectedCard.getCardCvv2();
                AppState.cardSecondPass = AppState.selectedCard.getCardSecondPass();
                AppState.cardBalance = AppState.selectedCard.getCardBalance();
                cardAdapter.selectCard(position);
            }
        });

        // Performs the same copy once, 100 ms later, for the index set before the listener was
        // attached, so AppState holds the card details even if the user never swipes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cardAdapter.selectCard(AppState.selectedCardIndex);
                AppState.selectedCard = AppState.cardList.get(AppState.selectedCardIndex);
                AppState.cardNumber = AppState.selectedCard.getCardNumber();
                AppState.cardExpireDate = AppState.selectedCard.getCardExpireDate();
                AppState.cardCvv2 = AppState.selectedCard.getCardCvv2();
                AppState.cardSecondPass = AppState.selectedCard.getCardSecondPass();
                AppState.cardBalance = AppState.selectedCard.getCardBalance();
            }
        }, 100);
    }

    /**
     * Wraps each card in a CardFragment. Only the first card's bundle has "Init" true; with three
     * cards the flags are true, false, false.
     */
    private void addCardFragments() {
        boolean initFlag = true;
        for (CardModel card : AppState.cardList
                ) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("CardModel", card);
            bundle.putBoolean("Init", initFlag);
            initFlag = false;
            CardFragment fragment = new CardFragment();
            fragment.g(bundle);
            cardAdapter.addFragment(fragment);
        }
    }

    /**
     * Lists amountOptions in a bottom sheet and stores the tapped one. amountOptions must already
     * have been filled by onClick, which does so just before calling this.
     */
    private void showAmountDialog() {


        final View sheetView = getLayoutInflater().inflate(R.layout.buy_charge_amount, null);
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(activity);
        mBottomSheetDialog.setContentView(sheetView);
        final RecyclerView amountRecyclerView = (RecyclerView) sheetView.findViewById(R.id.chargeAmount_rv);
        amountRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        amountRecyclerView.setAdapter(new AmountListAdapter(activity, amountOptions));

        amountRecyclerView.a(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The sheet is dismissed first, so a tap that resolves to no item (-1) simply
                // closes it.
                mBottomSheetDialog.dismiss();
                if (position != -1) {
                    amountOptions.get(position);
                    amountText.setText(amountOptions.get(position));
                    amountText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    // The amount is stored exactly as listed, and the continue check later
                    // requires it to be non-empty.
                    AppState.amount = amountOptions.get(position);
                }
            }
        }));

        mBottomSheetDialog.show();
    }

    /**
     * Guesses whether the soft keyboard is shown from changes in the window's visible height, and
     * swaps the operator icons for text labels to save space.
     */
    private void setupKeyboardListener() {

        final View decorView = getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect visibleFrame = new Rect();
            private int previousHeight;

            @Override
            public void onGlobalLayout() {

                decorView.getWindowVisibleDisplayFrame(visibleFrame);
                final int newHeight = visibleFrame.height();

                // The first layout pass only records a height to compare against.
                if (previousHeight != 0) {
                    // Only changes of more than 150 px count. For example, going from 1800 to 1100
                    // means the keyboard opened, so the icons are hidden and the labels shown;
                    // going back to 1800 reverses this.
                    if (previousHeight > (newHeight + 150)) {
                        // Height decreased: keyboard was shown
                        findViewById(R.id.buyCharge_img_operatorHamrahaval).setVisibility(View.GONE);
                        findViewById(R.id.buyCharge_img_operatorIrancell).setVisibility(View.GONE);
                        findViewById(R.id.buyCharge_img_operatorRightel).setVisibility(View.GONE);
                        findViewById(R.id.buyCharge_txt_operatorHamrahaval).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyCharge_txt_operatorIrancell).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyCharge_txt_operatorRightel).setVisibility(View.VISIBLE);
                    } else if ((previousHeight + 150) < newHeight) {
                        // Height increased: keyboard was hidden
                        findViewById(R.id.buyCharge_img_operatorHamrahaval).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyCharge_img_operatorIrancell).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyCharge_img_operatorRightel).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyCharge_txt_operatorHamrahaval).setVisibility(View.GONE);
                        findViewById(R.id.buyCharge_txt_operatorIrancell).setVisibility(View.GONE);
                        findViewById(R.id.buyCharge_txt_operatorRightel).setVisibility(View.GONE);
                    }
                }
                // Always updated, so each layout compares against the one before it.
                previousHeight = newHeight;
            }
        });
    }

    /**
     * Takes the three-digit operator prefix from a number and highlights the matching tile.
     * Non-numeric input makes Long.parseLong throw, and callers do not catch that.
     */
    public void selectOperatorByNumber(String phoneNumber) {
        String filteredNumber = "";

        phoneNumber.replace("+", "");
        // Parsing drops leading zeros, so "09121234567" becomes "9121234567", which takes the "9"
        // branch and yields "912".
        phoneNumber = "" + Long.parseLong(phoneNumber);

        if (phoneNumber.startsWith("09"))
            filteredNumber = phoneNumber.substring(1, 4);
        else if (phoneNumber.startsWith("+98"))
            filteredNumber = phoneNumber.substring(3, 7);
        else if (phoneNumber.startsWith("98"))
            filteredNumber = phoneNumber.substring(2, 5);
        else if (phoneNumber.startsWith("9"))
            filteredNumber = phoneNumber.substring(0, 3);

        // An empty prefix, from numbers that match no branch, falls to the default case.
        switch (filteredNumber) {
            case "910":
            case "911":
            case "913":
            case "914":
            case "915":
            case "916":
            case "917":
            case "918":
            case "919":
            case "990":
            case "991":
            case "912":
                selectHamrahAval();
                break;
            case "901":
            case "902":
            case "903":
            case "905":
            case "930":
            case "933":
            case "935":
            case "936":
            case "937":
            case "938":
            case "939":
                selectIrancell();
                break;
            case "920":
            case "921":
            case "922":
                selectRightel();
                break;
            default:
                // An unknown prefix sets operatorCode to "0" rather than the "" that
                // clearSelection uses, and only resets the tiles, so the typed number stays.
                // Manual operator tiles are enabled only once all 11 characters are typed, so the
                // user can still pick one by hand.
                selectedColor = 0;
                AppState.operatorName = "";
                AppState.operatorCode = "0";
                AppState.amount = "";
                amountText.setText("");
                if (!screenName.equalsIgnoreCase("BuyInternet"))
                    setOperatorsDimmed(false);
                if (phoneNumberEdit.length() == 11)
                    setOperatorsEnabled(true);
                break;
        }

    }

    /**
     * Only the false argument does anything: it paints all three tiles with the neutral background
     * and grey labels. The select methods call it first to clear the previous highlight.
     */
    public void setOperatorsDimmed(boolean dimmed) {
        if (!dimmed) {
            findViewById(R.id.buyCharge_ll_operatorHamrahaval).setBackgroundColor(getResources().getColor(R.color.new_bill_mobile_amount));
            findViewById(R.id.buyCharge_ll_operatorIrancell).setBackgroundColor(getResources().getColor(R.color.new_bill_mobile_amount));
            findViewById(R.id.buyCharge_ll_operatorRightel).setBackgroundColor(getResources().getColor(R.color.new_bill_mobile_amount));
            ((TextView) findViewById(R.id.buyCharge_txt_operatorHamrahaval)).setTextColor(getResources().getColor(R.color.new_charge_text_color_gray));
            ((TextView) findViewById(R.id.buyCharge_txt_operatorIrancell)).setTextColor(getResources().getColor(R.color.new_charge_text_color_gray));
            ((TextView) findViewById(R.id.buyCharge_txt_operatorRightel)).setTextColor(getResources().getColor(R.color.new_charge_text_color_gray));
        }
    }

    /**
     * Enables or disables tapping on all three operator tiles together.
     */
    public void setOperatorsEnabled(boolean enabled) {
        rightelLayout.setEnabled(enabled);
        irancellLayout.setEnabled(enabled);
        hamrahAvalLayout.setEnabled(enabled);
    }

    /**
     * A colour of 0 maps to the default charge button colour, so selectedColor is never left at 0
     * through this path.
     */
    public void setSelectedColor(int color) {
        selectedColor = color == 0 ? R.color.colorDefaultButtonCharge : color;
    }

    /**
     * Resets the operator tiles, the shown amount and the shared number, amount and operator
     * fields in AppState, so a later screen never sees a stale selection.
     */
    public void clearSelection() {
        setOperatorsDimmed(false);
        setOperatorsEnabled(false);
        AppState.phoneNumber = "";
        AppState.amount = "";
        // amountText must already be bound, so this can only run once initViews has found the
        // views.
        amountText.setText("");
        AppState.operatorName = "";
        AppState.operatorCode = "";
    }

    /**
     * Handles the contact picker result: it reads the contact's phone rows and puts a cleaned
     * number into the field.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent dataContact) {
        if (reqCode == contactRequestCode && resultCode == Activity.RESULT_OK) {
            Uri contactData = dataContact.getData();
            Cursor c2 = null;
            // The contact is queried only when the result carries a data URI.
            if (contactData != null) {
                c2 = getContentResolver().query(contactData, null, null, null, null);
            }
            if (c2.moveToFirst()) {
                String id = c2.getString(c2.getColumnIndex(ContactsContract.Contacts._ID));
                String hasPhone = c2.getString(c2.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                // HAS_PHONE_NUMBER comes back as a string; "1" means the contact has at least one
                // phone row to look up.
                if (Integer.valueOf(hasPhone) == 1) {

                    // Selects every phone row of the picked contact by its id; each row overwrites
                    // the previous one, so the last number wins.
                    Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                    while (phones.moveToNext()) {
                        String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Spaces and dashes are removed, and "+98" is turned into "0" below. For
                        // example, "+98 912-123-4567" ends as "09121234567".
                        AppState.phoneNumber = number.trim().replaceAll(" ", "");
                        AppState.phoneNumber = AppState.phoneNumber.trim().replaceAll("-", "");

                        if (number != null) {
                            // Setting the text also fires the text watcher, which applies its
                            // length rules before the explicit operator selection below.
                            phoneNumberEdit.setText(AppState.phoneNumber.replace("+98", "0"));
                            AppState.phoneNumber = AppState.phoneNumber.replace("+98", "0");
                            selectOperatorByNumber(AppState.phoneNumber);
                            // Leaves "BuyCharge" unchanged and turns any other screen name into
                            // "BuyInternet".
                            if (screenName.equalsIgnoreCase("BuyCharge"))
                                screenName = "BuyCharge";
                            else
                                screenName = "BuyInternet";
                            AppState.amount = "";
                            setOperatorsDimmed(true);
                            // The tiles are enabled whatever the number's length, so the user can
                            // correct the operator by hand.
                            setOperatorsEnabled(true);
                        } else {

                            if (screenName.equalsIgnoreCase(""))
                                phoneNumberEdit.setText("");
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches every tap on this screen by view id. The activity is first registered in AppState
     * so shared code can reach it.
     */
    @Override
    public void onClick(View v) {
        AppState.setActivity(activity);
        switch (v.getId()) {
            case R.id.buyCharge_llAmount:
            case R.id.buyCharge_edt_amount:
                final String errorMessage;
                // Tapping the amount first checks that the number has at least 11 characters and
                // starts with "09", in Latin or Persian digits. The resolved operator name must
                // also differ from the literal tested here; only then does the amount list open.
                if (phoneNumberEdit.getText().toString().trim().length() < 11) {
                    AppState.dialogTitle = getResources().getString(R.string.titleError);
                    errorMessage = getString(R.string.phonNumberIsForced);
                } else if (!phoneNumberEdit.getText().toString().startsWith("09") && !phoneNumberEdit.getText().toString().startsWith("۰۹")) {
                    AppState.dialogTitle = getResources().getString(R.string.titleError);
                    errorMessage = getString(R.string.phonNumberStartWithZero);
                } else if (!operatorResolver.resolve(AppState.operatorName).equalsIgnoreCase("متفرقه")) {
                    AppState.dialogTitle = "";
                    // Amounts are fetched for the resolved operator name. The early return skips
                    // the error dialog below.
                    amountOptions = amountProvider.getAmounts(operatorResolver.resolve(AppState.operatorName));
                    showAmountDialog();
                    return;
                } else {
                    AppState.dialogTitle = getResources().getString(R.string.titleError);
                    errorMessage = getString(R.string.selectOperator);
                }
                // Reached only when one of the checks failed; the dialog shows that check's
                // message.
                AppState.dialogMessage = errorMessage;
                dialogManager.show(this.getSupportFragmentManager(), "");
                break;

            case R.id.image_back:
                activity.finish();
                break;
            case R.id.buyCharge_ll_operatorHamrahaval:
            case R.id.buyCharge_txt_operatorHamrahaval:
            case R.id.buyCharge_img_operatorHamrahaval:
                selectHamrahAval();
                break;
            case R.id.buyCharge_ll_operatorIrancell:
            case R.id.buyCharge_txt_operatorIrancell:
            case R.id.buyCharge_img_operatorIrancell:
                selectIrancell();
                break;
            case R.id.buyCharge_ll_operatorRightel:
            case R.id.buyCharge_txt_operatorRightel:
            case R.id.buyCharge_img_operatorRightel:
                selectRightel();
                break;
            // Checks the inputs in order and stops at the first failure, keeping its message in
            // lastError.
            case R.id.btn_continue_buy_charge:
                lastError = "";
                if (!phoneNumberEdit.getText().toString().startsWith("09") && !phoneNumberEdit.getText().toString().startsWith("۰۹")) {
                    lastError = getString(R.string.phonNumberStartWithZero);
                    AppState.dialogMessage = lastError;
                } else if (phoneNumberEdit.getText().toString().length() == 0)
                    lastError = getString(R.string.phonNumberIsForced);
                else if (AppState.phoneNumber.length() < 11)
                    lastError = getString(R.string.phonNumberIsNotComplete);
                else if (amountText.getText().toString().length() == 0)
                    lastError = getString(R.string.selectChargeAmountIs);
                else if (AppState.operatorName.isEmpty())
                    lastError = getString(R.string.selectOperator);

                // Even with no message, a payment already in progress or any empty shared field
                // stops the flow silently, without a dialog.
                if (lastError.isEmpty()) {
                    AppState.dialogTitle = "";
                    if (AppState.isPaying || AppState.operatorName.isEmpty() || AppState.phoneNumber.isEmpty() || AppState.amount.isEmpty())
                        return;
                    Intent intent;
                    // PaymentInfo receives the operation name, amount, operator and destination
                    // number as string extras.
                    intent = new Intent(activity, PaymentInfo.class);
                    intent.putExtra("currentOperation", "BuyCharge");
                    intent.putExtra("TransactionAmount", AppState.amount);
                    intent.putExtra("OperatorName", AppState.operatorName);
                    intent.putExtra("DestinationNumber", AppState.phoneNumber);
                    screenName = "BuyCharge";
                    startActivity(intent);
                } else {
                    AppState.dialogTitle = getResources().getString(R.string.titleError);
                    AppState.dialogMessage = lastError;
                    dialogManager.show(getSupportFragmentManager(), "");
                    // Logs the failure as "ERR_" plus the screen name, a colon and the message,
                    // for example "ERR_BuyCharge:" followed by the message text.
                    trackEvent("ERR", "ERR_" + screenName + ":" + lastError);
                }
                break;
            case R.id.buyCharge_img_myNumber:
                // Loads the saved own number from settings; a missing key gives an empty string.
                AppState.phoneNumber = App.settings.getString("phoneNumber", "");
                AppState.phoneNumber = AppState.phoneNumber.replace("+98", "0");
                phoneNumberEdit.setText(AppState.phoneNumber.replace("+98", "0"));
                // An empty number skips operator lookup, since parsing an empty string would
                // throw.
                if (AppState.phoneNumber.length() > 0)
                    selectOperatorByNumber(AppState.phoneNumber);
                break;
            // Clears the field, then opens the contact picker. On API 23 and later, READ_CONTACTS
            // is requested first when it is not yet granted; older versions grant it at install.
            case R.id.buyCharge_img_contacts:

                Intent intent;
                phoneNumberEdit.setText("");
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, contactRequestCode);
                    } else {
                        intent = new Intent(Intent.ACTION_PICK,
                                ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, contactRequestCode);
                    }
                } else {
                    intent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, contactRequestCode);
                }
                break;
            // Clearing the text also fires the watcher, which resets the selection; the icon swap
            // is repeated here directly.
            case R.id.buyCharge_img_removeNumber:
                phoneNumberEdit.setText("");
                findViewById(R.id.buyCharge_img_removeNumber).setVisibility(View.GONE);
                findViewById(R.id.buyCharge_img_contacts).setVisibility(View.VISIBLE);
                findViewById(R.id.buyCharge_img_myNumber).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Setup order matters: initViews sets the activity field and binds the views, and viewPager is
     * found before setupViewPager uses it. Any exception is logged and leaves the screen partly
     * built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.buy_charge);
            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_inside));
            initViews();
            viewPager = (ViewPager) findViewById(R.id.viewPager);
            setupViewPager();
            setupKeyboardListener();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Only the first grant result is checked; when it is granted, the contact picker opens with
     * the same request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == contactRequestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, contactRequestCode);
        }
    }

    /**
     * Sets the shared operator to the resolved "MCI" name with code "10". It clears every tile and
     * then highlights this one; the selected colour is recorded everywhere except on BuyInternet.
     */
    public void selectHamrahAval() {
        AppState.operatorName = operatorResolver.resolve("MCI");
        AppState.operatorCode = "10";
        setOperatorsDimmed(false);
        hamrahAvalLayout.setAlpha(1);
        selectedColor = R.color.new_hamrah_aval;
        if (!screenName.equalsIgnoreCase("BuyInternet")) {
            setSelectedColor(selectedColor);
            refreshAmounts();
        }
        ((TextView) findViewById(R.id.buyCharge_txt_operatorHamrahaval)).setTextColor(getResources().getColor(R.color.colorWhite));
        findViewById(R.id.buyCharge_ll_operatorHamrahaval).setBackgroundColor(getResources().getColor(R.color.new_hamrah_aval));
    }

    /**
     * Works the same way for the resolved "MTN" name with code "20" and the Irancell tile.
     */
    public void selectIrancell() {
        AppState.operatorName = operatorResolver.resolve("MTN");
        AppState.operatorCode = "20";
        setOperatorsDimmed(false);
        irancellLayout.setAlpha(1);
        selectedColor = R.color.colorIrancel;
        if (!screenName.equalsIgnoreCase("BuyInternet")) {
            setSelectedColor(selectedColor);
            refreshAmounts();
        }
        findViewById(R.id.buyCharge_ll_operatorIrancell).setBackgroundColor(getResources().getColor(R.color.new_irancell));
        ((TextView) findViewById(R.id.buyCharge_txt_operatorIrancell)).setTextColor(getResources().getColor(R.color.colorWhite));
    }

    /**
     * Works the same way for the resolved "RAY" name with code "30" and the Rightel tile.
     */
    public void selectRightel() {
        AppState.operatorName = operatorResolver.resolve("RAY");
        AppState.operatorCode = "30";
        setOperatorsDimmed(false);
        rightelLayout.setAlpha(1);
        selectedColor = R.color.colorRightel;
        if (!screenName.equalsIgnoreCase("BuyInternet")) {
            setSelectedColor(selectedColor);
            refreshAmounts();
        }
        ((TextView) findViewById(R.id.buyCharge_txt_operatorRightel)).setTextColor(getResources().getColor(R.color.colorWhite));
        findViewById(R.id.buyCharge_ll_operatorRightel).setBackgroundColor(getResources().getColor(R.color.new_rightel));
    }


}
