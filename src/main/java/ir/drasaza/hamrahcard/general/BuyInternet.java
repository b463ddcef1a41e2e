/*
 * Collects a mobile number for buying internet: the user types it, pastes it with a long press,
 * fills in their own saved number or picks a contact, and the operator is chosen from the number's
 * prefix or by tapping an operator tile. A card pager above the form lets the user choose a
 * payment card, and each page change copies that card's fields into the shared static AppState.
 * The number, operator name and code live in AppState too; the text watcher, the prefix switch and
 * the select methods all write them. onCreate must bind views before building the pager, and the
 * continue button passes the number, operator and tile color to BuyInternetNextstep.
 */
package ir.drasaza.hamrahcard.general;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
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
import ir.drasaza.hamrahcard.ui.CardPageTransformer;
import ir.drasaza.hamrahcard.adapter.CardPagerAdapter;
import ir.drasaza.hamrahcard.analytic.App;
import ir.drasaza.hamrahcard.fragment.CardFragment;
import ir.drasaza.hamrahcard.fragment.DialogManager;
import ir.drasaza.hamrahcard.model.CardModel;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.DisplayUtils;
import ir.drasaza.hamrahcard.util.ErrorLogger;
import ir.drasaza.hamrahcard.util.OperatorResolver;

public class BuyInternet extends BaseActivity {
    /**
     * Shown from onClick after either validation error on the continue button, once the error
     * title and text are set.
     */
    DialogManager sessionManager = DialogManager.newInstance();
    private Activity activity;
    private EditText phoneEdit;
    private ImageView irancellImage;
    private ImageView rightelImage;
    private ImageView hamrahavalImage;
    private LinearLayout irancellLayout;
    private LinearLayout rightelLayout;
    private LinearLayout hamrahavalLayout;
    /**
     * One code serves both the contacts permission request and the contact picker result. It must
     * stay a constant for the case label in onRequestPermissionsResult to compile.
     */
    private final int contactRequestCode = 200;
    private OperatorResolver operatorResolver = new OperatorResolver();
    /**
     * Holds a color resource id, not a color value, and is passed as an extra to the next step. 0
     * means no operator is chosen.
     */
    private int selectedColor = 0;

    private ViewPager cardPager;
    private CardPagerAdapter pagerAdapter;
    /**
     * Card pages come from AppState.cardList, so position i in the pager is index i in that list.
     * The list must hold an entry at AppState.selectedCardIndex, or get() throws.
     */
    private void setupPager() {
        pagerAdapter = new CardPagerAdapter(getSupportFragmentManager(), DisplayUtils.dpToPx(2, activity));
        // Fragments are added before setAdapter so the adapter already has every page when the
        // pager first asks for a count.
        addCards();
        CardPageTransformer pageTransformer = new CardPageTransformer(cardPager, pagerAdapter);
        pageTransformer.setAnimationEnabled(true);
        cardPager.setAdapter(pagerAdapter);
        cardPager.setPageTransformer(false, pageTransformer);
        // Keeps up to three pages on each side of the current one alive, so nearby cards are not
        // rebuilt while swiping.
        cardPager.setOffscreenPageLimit(3);
        int horizontalSpace = 50;
        int interMargin = 12;

        // Called before the listener below is added, so onPageSelected does not fire for this
        // first position. The delayed block fills AppState for it instead.
        cardPager.setCurrentItem(AppState.selectedCardIndex);
        cardPager.setClipToPadding(false);
        // 50dp padding on each side, together with clipToPadding(false), leaves the neighbouring
        // cards partly visible beside the centred one.
        cardPager.setPadding((int) DisplayUtils.dpToPx(horizontalSpace, activity), 0, (int) DisplayUtils.dpToPx(horizontalSpace, activity), 0);
        cardPager.setPageMargin((int) DisplayUtils.dpToPx(interMargin, this));
        TabLayout indicator = (TabLayout) findViewById(R.id.indicator_tab_layout);
        indicator.setupWithViewPager(cardPager, true);
        cardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each swipe copies the chosen card's number, expiry, bank, owner and id into
                // AppState, so later screens read the chosen card without holding the pager.
                AppState.selectedCardIndex = position;
                AppState.selectedCard = AppState.cardList.get(AppState.selectedCardIndex);
                AppState.selectedCardNumber = AppState.selectedCard.getCardNumber();
                AppState.selectedCardExpireDate = AppState.selectedCard.getExpireDate();
                AppState.selectedCardBankName = AppState.selectedCard.getBankName();
                AppState.selectedCardOwnerName = AppState.selectedCard.getOwnerName();
                AppState.selectedCardId = AppState.selectedCard.getCardId();
                pagerAdapter.setSelectedPosition(position);
            }
        });
        // Runs on the main thread 100 ms later. It marks the restored card in the adapter and
        // fills the AppState card fields for the starting position, which the listener above never
        // saw.
        new Handler().postDelayed(() -> {

            pagerAdapter.setSelectedPosition(AppState.selectedCardIndex);
            AppState.selectedCard = AppState.cardList.get(AppState.selectedCardIndex);
            AppState.selectedCardNumber = AppState.selectedCard.getCardNumber();
            AppState.selectedCardExpireDate = AppState.selectedCard.getExpireDate();
            AppState.selectedCardBankName = AppState.selectedCard.getBankName();
            AppState.selectedCardOwnerName = AppState.selectedCard.getOwnerName();
            AppState.selectedCardId = AppState.selectedCard.getCardId();

        }, 100);
    }

    /**
     * Only the first fragment gets "Init" true; every later card gets false.
     */
    private void addCards() {
        boolean first = true;
        for (CardModel cardModel : AppState.cardList) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("CardModel", cardModel);
            bundle.putBoolean("Init", first);
            first = false;
            CardFragment fragment = new CardFragment();
            fragment.setArguments(bundle);
            pagerAdapter.addFragment(fragment);
        }
    }

    private void bindViews() {
        // Must be set first, since setupPager and onClick use this field.
        activity = this;
        AppState.currentPage = "BuyInternet";
        pageName = "BuyInternet";
        trackScreen(pageName);
        phoneEdit = (EditText) findViewById(R.id.buyInternetFistStep_edt_number);
        Button continueEdt = (Button) findViewById(R.id.buyInternetFistStep_btn_continueBuyInternet);
        ImageView myNumberEdt = (ImageView) findViewById(R.id.buyInternetFistStep_btn_myNumber);
        ImageView contactsBtn = (ImageView) findViewById(R.id.buyInternetFistStep_mg_contacts);
        hamrahavalImage = (ImageView) findViewById(R.id.buyInternetFistStep_img_operatorHamrahaval);
        irancellImage = (ImageView) findViewById(R.id.buyInternetFistStep_img_operatorIrancell);
        rightelImage = (ImageView) findViewById(R.id.buyInternetFistStep_img_operatorRightel);
        hamrahavalLayout = (LinearLayout) findViewById(R.id.buyInternetFistStep_ll_operatorHamrahaval);
        irancellLayout = (LinearLayout) findViewById(R.id.buyInternetFistStep_ll_operatorIrancell);
        rightelLayout = (LinearLayout) findViewById(R.id.buyInternetFistStep_ll_operatorRightel);
        myNumberEdt.setOnClickListener(this);
        contactsBtn.setOnClickListener(this);
        continueEdt.setOnClickListener(this);
        findViewById(R.id.buyInternetFistStep_img_removeNumber).setOnClickListener(this);
        findViewById(R.id.buyInternetFistStep_txt_operatorHamrahaval).setOnClickListener(this);
        findViewById(R.id.buyInternetFistStep_txt_operatorRightel).setOnClickListener(this);
        findViewById(R.id.buyInternetFistStep_txt_operatorIrancell).setOnClickListener(this);
        findViewById(R.id.buyInternetFistStep_img_operatorHamrahaval).setOnClickListener(this);
        findViewById(R.id.buyInternetFistStep_img_operatorRightel).setOnClickListener(this);
        findViewById(R.id.buyInternetFistStep_img_operatorIrancell).setOnClickListener(this);
        findViewById(R.id.image_back).setOnClickListener(this);

        // Clears numbers left in the shared AppState by earlier screens, so the operator state
        // starts empty.
        AppState.destinationNumber = "";
        AppState.subscriberNumber = "";
        resetSelection();
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // With text present the field is left-aligned; when empty it is right-aligned.
                if (charSequence.length() > 0) {
                    phoneEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    phoneEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                }
                // Fewer than 4 characters is too short for a prefix, so the operator choice is
                // cleared. At exactly 11 the operator is read and the tiles are enabled. Any other
                // length, 4 to 10 or above 11, still reads the operator but keeps the tiles
                // disabled. Example: "0912" gives prefix 912 and highlights that operator's tile,
                // but it cannot be tapped until all 11 digits are in.
                if (charSequence.length() < 4) {
                    resetSelection();
                } else if (charSequence.length() == 11) {
                    AppState.destinationNumber = phoneEdit.getText().toString();
                    detectOperator(AppState.destinationNumber);
                    setOperatorsEnabled(true);
                } else {
                    AppState.subscriberNumber = "";
                    AppState.destinationNumber = phoneEdit.getText().toString();
                    detectOperator(AppState.destinationNumber);
                    setOperatorsEnabled(false);
                }
                // Clear button versus "my number" and contacts buttons: only one group shows,
                // depending on whether the field holds text.
                if (charSequence.length() > 0) {
                    phoneEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    findViewById(R.id.buyInternetFistStep_img_removeNumber).setVisibility(View.VISIBLE);
                    findViewById(R.id.buyInternetFistStep_btn_myNumber).setVisibility(View.GONE);
                    findViewById(R.id.buyInternetFistStep_mg_contacts).setVisibility(View.GONE);
                } else {
                    phoneEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

                    findViewById(R.id.buyInternetFistStep_img_removeNumber).setVisibility(View.GONE);
                    findViewById(R.id.buyInternetFistStep_btn_myNumber).setVisibility(View.VISIBLE);
                    findViewById(R.id.buyInternetFistStep_mg_contacts).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Long press pastes a cleaned-up phone number from the clipboard
        phoneEdit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) BuyInternet.this.getSystemService(BuyInternet.this.getApplicationContext().CLIPBOARD_SERVICE);
                    // Only clipboard text of at least 11 characters, counted before cleaning, is
                    // used. Shorter text leaves the field as it was.
                    if (clipboardManager.getText().toString() != null && clipboardManager.getText().toString().length() >= 11) {
                        // Removes spaces and the separators - _ . * , ، and #, then turns "+98"
                        // into "0" and the Persian-digit "+۹۸" into "۰". Example: "+98
                        // 912-123-4567" becomes "09121234567".
                        String number = clipboardManager.getText().toString().trim().replace(" ", "").trim().replace("-", "").replace("_", "").replace(".", "").replace("*", "").replace(",", "").replace("،", "").replace("#", "").replace("+98", "0").replace("+۹۸", "۰");
                        if (number != null && number.length() > 0) {
                            // Long.parseLong also accepts Persian digits, so such numbers pass.
                            // Text that is not a number throws and ends in the empty catch,
                            // leaving the field unchanged. A number that parses to zero is not
                            // pasted.
                            if (Long.parseLong(number) != 0) {
                                phoneEdit.setText(number);
                            }
                        } else {
                            phoneEdit.setText("");
                        }
                    }
                } catch (Exception e) {
                }
                // Returning false lets the EditText still run its own long-press handling after
                // the paste.
                return false;
            }
        });

        phoneEdit.requestFocus();
    }

    // While the soft keyboard is shown, operator icons are replaced by their labels
    private void watchKeyboard() {
        // Each layout pass compares the window's visible height with the last one. A shrink of
        // more than 150 px is taken as the keyboard opening and a growth of more than 150 px as it
        // closing; smaller changes are ignored. Example: 1800 to 1100 is a drop of 700, so the
        // labels replace the icons.
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int previousHeight;
            private final Rect visibleFrame = new Rect();

            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(visibleFrame);
                int height = visibleFrame.height();
                // The first pass only records a height, since there is nothing yet to compare
                // with.
                if (previousHeight != 0) {
                    if (previousHeight > (height + 150)) {
                        findViewById(R.id.buyInternetFistStep_img_operatorHamrahaval).setVisibility(View.GONE);
                        findViewById(R.id.buyInternetFistStep_img_operatorIrancell).setVisibility(View.GONE);
                        findViewById(R.id.buyInternetFistStep_img_operatorRightel).setVisibility(View.GONE);
                        findViewById(R.id.buyInternetFistStep_txt_operatorHamrahaval).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyInternetFistStep_txt_operatorIrancell).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyInternetFistStep_txt_operatorRightel).setVisibility(View.VISIBLE);
                    } else if ((previousHeight + 150) < height) {
                        findViewById(R.id.buyInternetFistStep_img_operatorHamrahaval).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyInternetFistStep_img_operatorIrancell).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyInternetFistStep_img_operatorRightel).setVisibility(View.VISIBLE);
                        findViewById(R.id.buyInternetFistStep_txt_operatorHamrahaval).setVisibility(View.GONE);
                        findViewById(R.id.buyInternetFistStep_txt_operatorIrancell).setVisibility(View.GONE);
                        findViewById(R.id.buyInternetFistStep_txt_operatorRightel).setVisibility(View.GONE);
                    }
                }
                previousHeight = height;
            }
        });
    }

    /**
     * The number must parse as a long, or Long.parseLong throws NumberFormatException out of this
     * method. Parsing also removes leading zeros, so "09121234567" becomes "9121234567" and takes
     * the "9" branch, giving "912". "+989121234567" parses to 989121234567 and takes the "98"
     * branch, also giving "912".
     */
    public void detectOperator(String number) {
        number.replace("+", "");
        number = Long.parseLong(number) + "";
        String targetOperator = "";
        if (number.startsWith("09")) {
            targetOperator = number.substring(1, 4);
        } else if (number.startsWith("+98")) {
            targetOperator = number.substring(3, 7);
        } else if (number.startsWith("98")) {
            targetOperator = number.substring(2, 5);
        } else if (number.startsWith("9")) {
            targetOperator = number.substring(0, 3);
        }

        // Select the operator by the number's prefix
        switch (targetOperator) {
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
            case "910":
            case "911":
            case "913":
            case "914":
            case "915":
            case "916":
            case "917":
            case "918":
            case "919":
            case "912":
            case "990":
            case "991":
                selectHamrahaval();
                break;
            default:
                selectedColor = 0;
                AppState.operatorName = "";
                AppState.operatorCode = "0";
                AppState.subscriberNumber = "";
                // pageName is set to "BuyInternet" in bindViews, so on this screen the tile colors
                // are left as they were.
                if (!pageName.equalsIgnoreCase("BuyInternet")) {

                    clearSelection(); // reset icon operator.

                }
                // For a complete 11-character number with an unknown prefix the tiles are enabled,
                // so the user can pick the operator by hand.
                if (phoneEdit.getText().length() == 11) {
                    setOperatorsEnabled(true);
                }
                break;
        }
    }

    /**
     * Only the three icons are enabled or disabled. The text labels and the tile layouts keep
     * their state, and onClick treats them the same as the icons.
     */
    public void setOperatorsEnabled(boolean enable) {
        rightelImage.setEnabled(enable ? true : false);
        irancellImage.setEnabled(enable ? true : false);
        hamrahavalImage.setEnabled(enable ? true : false);

    }

    /**
     * Passing false paints all three tiles with the neutral background and gray label text.
     * Passing true changes nothing.
     */
    public void resetOperatorColors(boolean needReset) {
        if (!needReset) {
            findViewById(R.id.buyInternetFistStep_ll_operatorHamrahaval).setBackgroundColor(BuyInternet.this.getResources().getColor(R.color.new_bill_mobile_amount));
            findViewById(R.id.buyInternetFistStep_ll_operatorIrancell).setBackgroundColor(BuyInternet.this.getResources().getColor(R.color.new_bill_mobile_amount));
            findViewById(R.id.buyInternetFistStep_ll_operatorRightel).setBackgroundColor(BuyInternet.this.getResources().getColor(R.color.new_bill_mobile_amount));
            ((TextView) findViewById(R.id.buyInternetFistStep_txt_operatorHamrahaval)).setTextColor(BuyInternet.this.getResources().getColor(R.color.new_charge_text_color_gray));
            ((TextView) findViewById(R.id.buyInternetFistStep_txt_operatorIrancell)).setTextColor(BuyInternet.this.getResources().getColor(R.color.new_charge_text_color_gray));
            ((TextView) findViewById(R.id.buyInternetFistStep_txt_operatorRightel)).setTextColor(BuyInternet.this.getResources().getColor(R.color.new_charge_text_color_gray));
        }


    }

    /**
     * Puts the operator tiles back to neutral and disabled and clears the operator fields in
     * AppState.
     */
    public void resetSelection() {
        resetOperatorColors(false);
        setOperatorsEnabled(false);
        AppState.subscriberNumber = "";
        AppState.operatorName = "";
        AppState.operatorCode = "";

    }

    @Override
    public void onClick(View v) {
        AppState.onViewClicked(activity);
        switch (v.getId()) {
            // Number checks run in order: it must start with "09" in Latin or Persian digits, then
            // be at least 11 characters long. Only the first failing check sets the error.
            // Example: "0912123" passes the first check and fails the second. Longer numbers pass.
            case R.id.buyInternetFistStep_btn_continueBuyInternet:
                AppState.errorTitle = "";
                errorText = "";
                if (!phoneEdit.getText().toString().startsWith("09") && !phoneEdit.getText().toString().startsWith("۰۹")) {
                    AppState.errorTitle = getResources().getString(R.string.titleError);
                    errorText = getString(R.string.phonNumberStartWithZero);
                    logEvent("ERR", "ERR_"+pageName+":"+errorText);
                    AppState.errorMessage = errorText;

                } else if (phoneEdit.getText().toString().length() < 11) {
                    AppState.errorTitle = getResources().getString(R.string.titleError);
                    errorText = getString(R.string.phonNumberIsNotComplete);
                    logEvent("ERR", "ERR_"+pageName+":"+errorText);
                    AppState.errorMessage = errorText;

                    // Only the incomplete-number error expands the bottom sheet of the button's
                    // parent.
                    BottomSheetBehavior.from((View) v.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    Intent goToBuyIntrentNextStep = new Intent(BuyInternet.this, BuyInternetNextstep.class);
                    goToBuyIntrentNextStep.putExtra("OperatorName", AppState.operatorName);
                    goToBuyIntrentNextStep.putExtra("DestinationNumber", AppState.destinationNumber);
                    goToBuyIntrentNextStep.putExtra("intSelectedOperatorColor", selectedColor);
                    pageName = "BuyInternet";
                    startActivity(goToBuyIntrentNextStep);
                    // This break skips the dialog below. Both error branches fall through to it.
                    break;
                }
                sessionManager.show(getSupportFragmentManager(), "");
                break;

            case R.id.buyInternetFistStep_btn_myNumber:
                // The saved number has "+98" turned into "0". Setting the text also runs the
                // watcher, which reads the operator as well, and it is read again below when the
                // number is not empty.
                AppState.destinationNumber = App.preferences.getString("phoneNumber", "");
                AppState.destinationNumber = AppState.destinationNumber.replace("+98", "0");
                phoneEdit.setText(AppState.destinationNumber.replace("+98", "0"));
                if (AppState.destinationNumber.length() > 0) {
                    detectOperator(AppState.destinationNumber);
                }
                break;

            // A tap on a label, an icon or a tile's layout selects the same operator, whatever the
            // current number is.
            case R.id.buyInternetFistStep_txt_operatorHamrahaval:
            case R.id.buyInternetFistStep_img_operatorHamrahaval:
            case R.id.buyInternetFistStep_ll_operatorHamrahaval:
                selectHamrahaval();
                break;

            case R.id.buyInternetFistStep_txt_operatorIrancell:
            case R.id.buyInternetFistStep_img_operatorIrancell:
            case R.id.buyInternetFistStep_ll_operatorIrancell:
                selectIrancell();
                break;

            case R.id.buyInternetFistStep_txt_operatorRightel:
            case R.id.buyInternetFistStep_img_operatorRightel:
            case R.id.buyInternetFistStep_ll_operatorRightel:
                selectRightel();
                break;

            case R.id.buyInternetFistStep_img_removeNumber:
                // Clearing the text already runs the watcher, which sets these same three
                // visibilities.
                phoneEdit.setText("");
                findViewById(R.id.buyInternetFistStep_img_removeNumber).setVisibility(View.GONE);
                findViewById(R.id.buyInternetFistStep_mg_contacts).setVisibility(View.VISIBLE);
                findViewById(R.id.buyInternetFistStep_btn_myNumber).setVisibility(View.VISIBLE);
                break;
            case R.id.buyInternetFistStep_mg_contacts:
                phoneEdit.setText("");
                Intent intent;
                // From Android M on, READ_CONTACTS is granted at runtime. Without it, only a
                // request is made here and the picker opens from onRequestPermissionsResult once
                // access is granted. Older versions open the picker at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, contactRequestCode);
                    } else {
                        intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, contactRequestCode);
                    }
                } else {
                    intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, contactRequestCode);
                }
                break;

            case R.id.image_back:
                // Ends the screen; the previous one is shown again.
                activity.finish();
                break;


            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The layout must be set before bindViews and the pager setup look up their views.
            setContentView(R.layout.buy_internet_fist_step);

            Drawable drawable = getResources().getDrawable(R.drawable.bg_inside);
            getWindow().setBackgroundDrawable(drawable);

            // bindViews sets the activity field, which setupPager needs for its dp conversions, so
            // this order must stay.
            bindViews();


            cardPager = (ViewPager) findViewById(R.id.viewPager);
            setupPager();
            watchKeyboard();
        } catch (Exception ex) {
            // Any failure here is logged and the activity is left as far as it got, so later
            // callbacks may find fields still null.
            ErrorLogger.log(ex);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case contactRequestCode:
                // The picker opens only when the first result is a grant. A denial, or an empty
                // result when the request was cancelled, does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, contactRequestCode);
                }
                break;
        }
    }

    /**
     * The picked contact's numbers are written in turn, without spaces and dashes and with "+98"
     * as 0, so the last one stays in the field, whose watcher then reads its operator.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == contactRequestCode && resultCode == Activity.RESULT_OK) {
            // The picked URI names a contact row. Its numbers are in the separate phone table,
            // found by the contact's _ID.
            Cursor contact = getContentResolver().query(data.getData(), null, null, null, null);
            // Contacts without a phone number are skipped, and the field stays empty because it
            // was cleared before picking.
            if (contact.moveToFirst() && contact.getInt(contact.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) == 1) {
                String id = contact.getString(contact.getColumnIndex(ContactsContract.Contacts._ID));
                Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                while (phones.moveToNext()) {
                    String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    phoneEdit.setText(number.replace(" ", "").replace("-", "").replace("+98", "0"));
                }
                // Each cursor is closed once read; the phone cursor is opened only inside this
                // branch.
                phones.close();
            }
            contact.close();
        }
    }

    @Override
    protected void onResume() {
        try {
            // selectedCardIndex is shared static state, so the pager and adapter are moved back to
            // it on every return to this screen. The catch covers fields left null when onCreate
            // failed.
            cardPager.setCurrentItem(AppState.selectedCardIndex);
            pagerAdapter.setSelectedPosition(AppState.selectedCardIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * The operator name comes from the resolver using the key "MCI", and the code is "10". Colors
     * are reset first so only this tile stays highlighted; in the reverse order the reset would
     * paint over it.
     */
    public void selectHamrahaval() {
        AppState.operatorName = operatorResolver.resolve("MCI");
        AppState.operatorCode = "10";
        resetOperatorColors(false);
        hamrahavalLayout.setAlpha(1f);
        selectedColor = R.color.colorHamrahaval;
        ((TextView) findViewById(R.id.buyInternetFistStep_txt_operatorHamrahaval)).setTextColor(BuyInternet.this.getResources().getColor(R.color.colorWhite));
        findViewById(R.id.buyInternetFistStep_ll_operatorHamrahaval).setBackgroundColor(BuyInternet.this.getResources().getColor(R.color.new_hamrah_aval));
    }

    /**
     * Same steps as selectHamrahaval, with the key "MTN", code "20" and the Irancell colors.
     */
    public void selectIrancell() {
        AppState.operatorName = operatorResolver.resolve("MTN");
        AppState.operatorCode = "20";
        resetOperatorColors(false);
        irancellLayout.setAlpha(1f);
        selectedColor = R.color.colorIrancel;
        findViewById(R.id.buyInternetFistStep_ll_operatorIrancell).setBackgroundColor(BuyInternet.this.getResources().getColor(R.color.new_irancell));
        ((TextView) findViewById(R.id.buyInternetFistStep_txt_operatorIrancell)).setTextColor(BuyInternet.this.getResources().getColor(R.color.colorWhite));
    }

    /**
     * Same steps with the key "RAY", code "30" and the Rightel colors.
     */
    public void selectRightel() {
        AppState.operatorName = operatorResolver.resolve("RAY");
        AppState.operatorCode = "30";
        resetOperatorColors(false);
        rightelLayout.setAlpha(1f);
        selectedColor = R.color.colorRightel;
        ((TextView) findViewById(R.id.buyInternetFistStep_txt_operatorRightel)).setTextColor(BuyInternet.this.getResources().getColor(R.color.colorWhite));
        findViewById(R.id.buyInternetFistStep_ll_operatorRightel).setBackgroundColor(BuyInternet.this.getResources().getColor(R.color.new_rightel));
    }

    /**
     * Does the same as resetSelection: neutral tiles, disabled icons and empty operator fields in
     * AppState. Within this code only the default branch of detectOperator calls it.
     */
    public void clearSelection() {
        resetOperatorColors(false);
        setOperatorsEnabled(false);
        AppState.subscriberNumber = "";
        AppState.operatorName = "";
        AppState.operatorCode = "";
    }
}
