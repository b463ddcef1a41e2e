/*
 * Drives a card-to-card transfer screen. The user picks a source card in a swipeable pager and
 * types a 16-digit destination into four 4-digit fields, or pastes one, or picks one from a
 * fetched list, then enters an amount and submits. Most state is shared through static AppState
 * fields: the pager listener copies the selected card there, and the send button stores the amount
 * and destination there before the network calls read them. Submission chains a card inquiry into
 * a transfer request, and each callback returns to the UI thread to hide progress and show a
 * message, PaymentInfo or a result dialog.
 */
package ir.drasaza.hamrahcard.general;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.analytic.App;
import ir.drasaza.hamrahcard.ui.CardPageTransformer;
import app.callbacks.ServiceCallback;
import ir.drasaza.hamrahcard.adapter.CardPagerAdapter;
import ir.drasaza.hamrahcard.adapter.BankListAdapter;
import ir.drasaza.hamrahcard.fragment.CardFragment;
import ir.drasaza.hamrahcard.fragment.ResultDialogFragment;
import ir.drasaza.hamrahcard.model.CardModel;
import ir.drasaza.hamrahcard.model.CardTransferInfo;
import ir.drasaza.hamrahcard.model.DestinationCard;
import ir.drasaza.hamrahcard.network.ApiService;
import ir.drasaza.hamrahcard.util.BankItem;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.util.DisplayUtils;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.ErrorLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class implements Card to card transfer operation
 */
public class MoneyTransfer extends BaseActivity
        implements View.OnClickListener {

    /**
     * Set to this activity at the start of initViews. The service callbacks and intents use it, so
     * it must be assigned before any of them can run.
     */
    private Activity activity;
    /**
     * Read from the launching intent's "intIsFavorite" extra. The value 1 makes initViews prefill
     * the destination from the intent.
     */
    private int isFavorite = 0;
    private TextView cardNumber1Label, cardNumber2Label, cardNumber3Label, cardNumber4Label, destinationTitle;
    private ImageView destinationCardListIcon, removeNumberIcon;
    private EditText cardNumber1Input, cardNumber2Input, cardNumber3Input, cardNumber4Input;
    private Button sendRequestButton;
    private EditText amountInput;
    //bank list on top
    private RecyclerView bankRecyclerView;
    /**
     * Adapter over the active banks from buildBankList. The list is hidden while the soft keyboard
     * takes up space.
     */
    private RecyclerView.Adapter bankAdapter;
    public ImageView bankIcon;
    /**
     * Concatenation of the four trimmed card fields, rebuilt on every text change in
     * afterTextChanged. The send button requires it to be exactly 16 characters.
     */
    public String cardNumber;
    private ViewPager cardPager;
    private CardPagerAdapter cardPagerAdapter;
    private String favoriteDestinationNumber;
    /**
     * Holds the destination list from the service. The source card's own number is removed before
     * the list is handed to DestinationCardList.
     */
    private List<DestinationCard> destinationCards;
    /**
     * The Editable last reported to onEditableChanged. getNextCardInput uses it to decide which
     * field comes after the one being typed in.
     */
    private Editable currentEditable = null;

    /**
     * Builds the top bank strip from AppState.banks, keeping only banks whose isActive() is true,
     * in their original order. Each BankItem takes the bank's name and icon.
     */
    private ArrayList<BankItem> buildBankList() {
        ArrayList<BankItem> Banks = new ArrayList<BankItem>();

        BankItem bankItem;
        int position = 0;
        String bankName = "";
        String bankLogo = "";
        for (int counter = 0; counter < AppState.banks.size(); counter++) {

            if (AppState.banks.get(counter).isActive() == true) {

                bankName = AppState.banks.get(counter).getName();
                bankLogo = AppState.banks.get(counter).getLogo();
                bankItem = new BankItem(AppState.banks.get(counter).getName(), AppState.banks.get(counter).getIcon());
                // position always equals the list's current size here, so this appends. For banks
                // active, inactive, active, items land at 0 and 1.
                Banks.add(position, bankItem);
                position++;
            }
        }
        return Banks;
    }

    /**
     * Hides the source bank list when the visible window shrinks by more than 150 px and shows it
     * when it grows by more than 150 px, which is how a soft keyboard opening or closing shows up
     * in the layout.
     */
    private void toggleBankListOnKeyboard() {
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // Reused on every layout pass instead of allocating a new Rect each time.
            private final Rect windowVisibleDisplayFrame = new Rect();
            private int lastVisibleDecorViewHeight;

            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);

                final int visibleDecorViewHeight = windowVisibleDisplayFrame.height();

                // The first pass only records a height, since the field starts at 0. Nothing is
                // toggled until there is a previous height to compare with.
                if (lastVisibleDecorViewHeight != 0) {


                    // Example: 1800 px visible before and 1000 after gives 1800 > 1150, so the
                    // list is hidden. Going back from 1000 to 1800 gives 1150 < 1800, and it
                    // reappears. Changes of 150 px or less are ignored.
                    if (lastVisibleDecorViewHeight > visibleDecorViewHeight + 150) {
                        findViewById(R.id.monyTransfer_sourceBank_recyclerView).setVisibility(View.GONE);

                    } else if (lastVisibleDecorViewHeight + 150 < visibleDecorViewHeight) {
                        findViewById(R.id.monyTransfer_sourceBank_recyclerView).setVisibility(View.VISIBLE);
                    }
                }

                // Stored on every pass so each comparison is against the immediately previous
                // layout.
                lastVisibleDecorViewHeight = visibleDecorViewHeight;
            }
        });
    }

    private void showSoftKeyboard() {

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses SHOW_FORCED through toggleSoftInput, so the keyboard is requested even when no
        // field was focused by the tap itself.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Second step of submission, called with the first element of the inquiry response. It sends
     * the transfer request for the amount, destination and source card already stored in AppState.
     */
    private void requestDestinationOwner(final String destinationOwner) {
        // Every branch hides the progress shown by submitTransfer. All UI work is posted with
        // runOnUiThread so it runs on the main thread whatever thread the service calls back on.
        final ServiceCallback callback = new ServiceCallback() {
            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        hideProgress();
                        AppState.showMessage(activity, ApiService.getInstance().errorMessage);
                        sendRequestButton.setText(getString(R.string.Estelam));


                    }
                });
            }

            @Override
            public void onSuccess(Object[] responseObject) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        // The owner is stored only when non-empty, so an empty name leaves the
                        // value set earlier in place.
                        if ((destinationOwner != null) && (!destinationOwner.isEmpty())) {
                            transferInfo.setDestinationOwner(destinationOwner);
                        }

                        // When AppState.verified is true, the flow goes straight to PaymentInfo
                        // with the owner, amount and destination. Otherwise the response text is
                        // shown in a ResultDialogFragment together with the owner.
                        if (AppState.verified) {
                            Intent intent = new Intent(activity, PaymentInfo.class);
                            intent.putExtra("currentOperation", "MoneyTransfer");
                            intent.putExtra("DestinationCustomerName", destinationOwner);
                            intent.putExtra("TransactionAmount", AppState.transactionAmount);
                            intent.putExtra("DestinationNumber", AppState.destinationNumber);
                            operationName = "MoneyTransfer";

                            startActivity(intent);
                        } else {
                            // Requires the first response element to be a String.
                            String responseData = (String) responseObject[0];
                            ResultDialogFragment merchantResults = ResultDialogFragment.newInstance();
                            Bundle merchantResultBundle = new Bundle();
                            merchantResultBundle.putString("MessageSabta", responseData);
                            merchantResultBundle.putString("name", destinationOwner);
                            merchantResults.setArguments(merchantResultBundle);
                            // The fragment tag is a string resource followed by sourceCardLabel.
                            merchantResults.show(getSupportFragmentManager(), getResources().getString(R.string.avalable_card) + sourceCardLabel);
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
                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));

                    }
                });
            }

        };

        // The send button handler wrote the amount and destination to AppState before this call,
        // and the pager listener wrote sourceCardNumber.
        ApiService.getInstance().requestTransfer(activity, AppState.transactionAmount, AppState.destinationNumber, AppState.sourceCardNumber, "", callback);

    }

    /**
     * Builds one CardFragment per saved card and wires the pager to the tab indicator. It starts
     * on AppState.selectedCardIndex, then keeps AppState's source-card fields in step with the
     * page on screen.
     */
    private void setupCardPager() {
        cardPagerAdapter = new CardPagerAdapter(getSupportFragmentManager(), DisplayUtils.dpToPx(2, activity));
        addCardFragments();
        final CardPageTransformer cardPageTransformer =
                new CardPageTransformer(cardPager, cardPagerAdapter);
        cardPageTransformer.setScalingEnabled(true);


        // The adapter gets its fragments from addCardFragments before it is attached, so the pager
        // sees the full card count from the start.
        cardPager.setAdapter(cardPagerAdapter);

        cardPager.setPageTransformer(false, cardPageTransformer);
        // Keeps up to three pages on each side of the current one alive, so nearby card fragments
        // are not rebuilt while swiping.
        cardPager.setOffscreenPageLimit(3);
        cardPager.setCurrentItem(AppState.selectedCardIndex);
        cardPager.setClipToPadding(false);
        // With clipToPadding false, the 50 dp padding on both sides leaves room for the
        // neighbouring cards to show at the edges of the current one.
        cardPager.setPadding((int) DisplayUtils.dpToPx(50, activity), 0, (int) DisplayUtils.dpToPx(50, activity), 0);
        cardPager.setPageMargin((int) DisplayUtils.dpToPx(12, this));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.indicator_tab_layout);
        tabLayout.setupWithViewPager(cardPager, true);

        // Tells the adapter which card is current. It is updated again in onPageSelected and in
        // the delayed runnable.
        cardPagerAdapter.setCurrentPosition(AppState.selectedCardIndex);
        final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {


            }

            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            // Runs for each newly selected page. The delayed runnable below also calls it directly
            // for the initial card.
            @Override
            public void onPageSelected(int position) {
                // Copies the selected card's number, holder, expiry, id and bank name into
                // AppState. The inquiry and transfer requests read sourceCardNumber from there.
                AppState.selectedCardIndex = position;
                AppState.selectedCard = AppState.cards.get(AppState.selectedCardIndex);
                AppState.sourceCardNumber = AppState.selectedCard.getCardNumber();
                AppState.sourceCardHolder = AppState.selectedCard.getHolderName();
                AppState.sourceCardExpiry = AppState.selectedCard.getExpiry();
                AppState.sourceCardId = AppState.selectedCard.getCardId();
                AppState.sourceBankName = AppState.selectedCard.getBankName();
                // Cards allowed to transfer show the input form. Other cards hide it and show a
                // panel naming AppState.availableBanks and the current card's bank, with the OK
                // button hidden and the arrow turned to 180 degrees.
                if (AppState.cards.get(AppState.selectedCardIndex).isTransferAllowed()) {


                    findViewById(R.id.img_downArrow).setRotation(360);
                    findViewById(R.id.layout_MoneyTransferInput).setVisibility(View.VISIBLE);
                    findViewById(R.id.MoneyTransfer_ll_noPermission).setVisibility(View.GONE);

                } else {
                    findViewById(R.id.layout_MoneyTransferInput).setVisibility(View.GONE);
                    findViewById(R.id.MoneyTransfer_ll_noPermission).setVisibility(View.VISIBLE);
                    findViewById(R.id.noPermission_btnOk).setVisibility(View.GONE);
                    Resources resources = getResources();
                    // Fills R.string.moneyTransferAvailableBanks with two other string resources
                    // placed around AppState.availableBanks.
                    String notSupportedBankNames = getString(R.string.moneyTransferAvailableBanks,getString(R.string.avalable_card) ,AppState.availableBanks, getString(R.string.changeSourceCard));
                    TextView txtDescribe = (TextView) findViewById(R.id.noPermission_txtDescribtion);
                    txtDescribe.setText(notSupportedBankNames);
                    String moneyTransferTitle = resources.getString(R.string.moneyTransferComingSoon, getString(R.string.moneyTransferSourceAvailable), AppState.sourceBankName, getString(R.string.comingSoon));
                    TextView tv = (TextView) findViewById(R.id.txtTitlePermission);
                    tv.setText(moneyTransferTitle);
                    findViewById(R.id.img_downArrow).setRotation(180);
                }
                cardPagerAdapter.setCurrentPosition(position);

            }
        };
        cardPager.addOnPageChangeListener(pageChangeListener);
        // The listener was registered after the first setCurrentItem, so it may never report the
        // initial card. After 100 ms this copies that card's fields into AppState and switches the
        // allowed or not-allowed views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                cardPagerAdapter.setCurrentPosition(AppState.selectedCardIndex);

                cardPager.setCurrentItem(AppState.selectedCardIndex);
                AppState.selectedCard = AppState.cards.get(AppState.selectedCardIndex);
                AppState.sourceCardNumber = AppState.selectedCard.getCardNumber();
                AppState.sourceCardHolder = AppState.selectedCard.getHolderName();
                AppState.sourceCardExpiry = AppState.selectedCard.getExpiry();
                AppState.sourceCardId = AppState.selectedCard.getCardId();
                AppState.sourceBankName = AppState.selectedCard.getBankName();
                pageChangeListener.onPageSelected(AppState.selectedCardIndex);
            }
        }, 100);

    }

    /**
     * Wraps each card of AppState.cards in a CardFragment, in list order. Pager position n is
     * therefore card n, which is what AppState.cards.get(position) in onPageSelected relies on.
     */
    private void addCardFragments() {
        boolean isFirstCard = true;
        for (CardModel card : AppState.cards) {
            Bundle CardBundle = new Bundle();
            CardBundle.putParcelable("CardModel", card);
            // Only the first card's fragment receives Init = true; every later one gets false.
            CardBundle.putBoolean("Init", isFirstCard);
            isFirstCard = false;
            CardFragment cardFragment = new CardFragment();
            cardFragment.setArguments(CardBundle);
            cardPagerAdapter.addFragment(cardFragment);
        }
    }

    /**
     * Sets the transfer defaults in AppState and binds every view and listener. It then prepares
     * the destination fields, either empty or holding a favourite number from the intent, and
     * finally sets up the card pager.
     */
    private void initViews() {
        activity = this;
        //Set the default Transaction type
        AppState.transactionTitle = "انتقال وجه ";
        operationName = "MoneyTransfer";
        AppState.currentOperation = "MoneyTransfer";
        // Cleared so a verification left over from earlier does not send requestDestinationOwner
        // straight to PaymentInfo.
        AppState.verified = false;
        // Without extras, isFavorite stays 0 and the empty-destination path is taken.
        if (getIntent().getExtras() != null) {
            isFavorite = getIntent().getExtras().getInt("intIsFavorite");
        }
        bankRecyclerView = (RecyclerView) findViewById(R.id.monyTransfer_sourceBank_recyclerView);
        bankRecyclerView.setHasFixedSize(true);

        bankAdapter = new BankListAdapter(buildBankList());

        bankRecyclerView.setAdapter(bankAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        bankRecyclerView.setLayoutManager(layoutManager);
        // Starts with an empty owner so the amount watcher's non-empty check has a defined value
        // to test.
        transferInfo = new CardTransferInfo();
        transferInfo.setDestinationOwner("");

        sendRequestButton = (Button) findViewById(R.id.moneyTransfer_btn_sendRequest);
        amountInput = (EditText) findViewById(R.id.moneyTransfer_edt_amount);
        destinationTitle = (TextView) findViewById(R.id.txtDestinationTitle);
        removeNumberIcon = (ImageView) findViewById(R.id.moneyTransfer_img_removeNumber);
        bankIcon = (ImageView) findViewById(R.id.moneyTransfer_img_destinationBankIcon);
        destinationCardListIcon = (ImageView) findViewById(R.id.moneyTransfer_img_destinationCardList);
        cardNumber1Input = (EditText) findViewById(R.id.moneyTransfer_edt_cardNumber1);
        cardNumber2Input = (EditText) findViewById(R.id.moneyTransfer_edt_cardNumber2);
        cardNumber3Input = (EditText) findViewById(R.id.moneyTransfer_edt_cardNumber3);
        cardNumber4Input = (EditText) findViewById(R.id.moneyTransfer_edt_cardNumber4);
        cardNumber1Label = (TextView) findViewById(R.id.moneyTransfer_tv_cardNumber1);
        cardNumber2Label = (TextView) findViewById(R.id.moneyTransfer_tv_cardNumber2);
        cardNumber3Label = (TextView) findViewById(R.id.moneyTransfer_tv_cardNumber3);
        cardNumber4Label = (TextView) findViewById(R.id.moneyTransfer_tv_cardNumber4);

        // The activity itself is the watcher for all four card fields. Its afterTextChanged
        // rebuilds cardNumber and forwards to onEditableChanged.
        cardNumber1Input.addTextChangedListener(this);
        cardNumber2Input.addTextChangedListener(this);
        cardNumber3Input.addTextChangedListener(this);
        cardNumber4Input.addTextChangedListener(this);

        cardNumber1Input.setOnClickListener(this);
        cardNumber2Input.setOnClickListener(this);
        cardNumber3Input.setOnClickListener(this);
        cardNumber4Input.setOnClickListener(this);
        removeNumberIcon.setOnClickListener(this);
        destinationCardListIcon.setOnClickListener(this);
        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.moneyTransfer_ll_cardNumber).setOnClickListener(this);
        sendRequestButton.setOnClickListener(this);

        // Clears the destination again 50 ms later. The favourite prefill below is posted at 100
        // ms on the same main-thread queue, so it lands after this clear.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                clearCardNumber();
            }
        }, 50);


        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The amount placeholder label is shown only while the field is empty.
                if (charSequence.length() != 0) {
                    findViewById(R.id.moneyTransfer_txt_mablagh).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.moneyTransfer_txt_mablagh).setVisibility(View.VISIBLE);
                }
                /*
                 *Reset Request Button Callback
                 */
                if ((transferInfo.getDestinationOwner() != null) && (!transferInfo.getDestinationOwner().isEmpty())) {
                    // Any amount change discards the owner from an earlier inquiry and restores
                    // the button's original caption, so the owner found for an older amount is not
                    // kept.
                    transferInfo.setDestinationOwner("");
                    sendRequestButton.setText(getString(R.string.Estelam));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Returning true on ACTION_UP consumes the event. A tap on the first field then only opens
        // the keyboard and does not reach its click listener.
        cardNumber1Input.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    showSoftKeyboard();
                    return true;
                }
                return false;
            }
        });
        // Favourite path: the number comes from the "strFavoriteTransactionDestinationNum" extra
        // and is filled after 100 ms. The amount field takes focus after 500 ms, later than the
        // fill.
        if (isFavorite == 1) {
            clearCardNumber();
            favoriteDestinationNumber = getIntent().getExtras().getString("strFavoriteTransactionDestinationNum");
            Handler handler1 = new Handler();
            handler1.postDelayed(new Runnable() {
                public void run() {
                    try {
                        // The fill is attempted only on API level 16 or above; on older devices
                        // the favourite fields stay empty. An exception from fillCardNumber is
                        // printed, and the fields stay as cleared.
                        if (Build.VERSION.SDK_INT >= 16) {
                            fillCardNumber(favoriteDestinationNumber);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 100);

            Handler handler2 = new Handler();
            handler2.postDelayed(new Runnable() {
                public void run() {
                    amountInput.setFocusable(true);
                    amountInput.requestFocus();
                }
            }, 500);

        } else {

            clearCardNumber();
        }

        // Long-pressing any card field pastes a card number from the clipboard.
        setCardLongClickListeners();

        /**
         * setup viewPager with adapter
         */
        cardPager = (ViewPager) findViewById(R.id.viewPager);
        // cardPager is looked up just above because setupCardPager uses it straight away.
        setupCardPager();

    }

    /**
     * The four listeners are identical. Each returns false, so the long press is not consumed and
     * the field's own long-press handling still runs after the paste.
     */
    private void setCardLongClickListeners() {

        cardNumber1Input.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                pasteCardNumberFromClipboard();
                return false;
            }
        });
        cardNumber2Input.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                pasteCardNumberFromClipboard();
                return false;
            }
        });
        cardNumber3Input.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                pasteCardNumberFromClipboard();
                return false;
            }
        });
        cardNumber4Input.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                pasteCardNumberFromClipboard();
                return false;
            }
        });
    }

    /**
     * Splits a clipboard card number across the four 4-digit fields, then moves focus to the
     * amount after 100 ms. Any failure, such as a missing clip or text that is not a number, is
     * caught and printed.
     */
    private void pasteCardNumberFromClipboard() {
        try {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
            // The length test runs on the raw text before separators are stripped. So
            // "1234-5678-9012-3456" (19 characters) passes and becomes 1234567890123456 below.
            if (clipboard.getText().toString().length() >= 16) {
                // Removes spaces and the separators - _ . , ، * + #. Any other non-digit character
                // remains, and Long.parseLong below then throws before any field is filled.
                String destinationCardNumber = clipboard.getText().toString().trim()
                        .replace(" ", "")
                        .trim().replace("-", "")
                        .replace("_", "")
                        .replace(".", "")
                        .replace(",", "")
                        .replace("،", "")
                        .replace("*", "")
                        .replace("+", "")
                        .replace("#", "");

                if (destinationCardNumber.length() > 0) {
                    // A number made only of zeros clears all four fields instead of filling them.
                    // Only the first 16 digits go into the fields, and a digit string too large
                    // for a long throws here.
                    if (Long.parseLong(destinationCardNumber) != 0) {
                        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber1)).setText(destinationCardNumber.substring(0, 4));
                        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber2)).setText(destinationCardNumber.substring(4, 8));
                        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber3)).setText(destinationCardNumber.substring(8, 12));
                        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber4)).setText(destinationCardNumber.substring(12, 16));
                    } else {
                        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber1)).setText("");
                        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber2)).setText("");
                        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber3)).setText("");
                        ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber4)).setText("");
                    }
                }

                // Reached after either branch when nothing threw, so focus moves to the amount
                // even when the fields were cleared.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        amountInput.setFocusable(true);
                        amountInput.requestFocus();
                    }
                }, 100);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Ranks the four card fields 1 to 4 and the amount 5. It returns the first card field with
     * fewer than 4 characters whose rank is above that of currentEditable, or the amount field if
     * none qualifies. After "1234" in field 1 with field 2 empty, field 2 is returned; with fields
     * 2 and 3 full and field 4 empty, field 4 is returned.
     */
    private EditText getNextCardInput() {

        final HashMap<Editable, Integer> editableCount = new HashMap<>();

        editableCount.put(cardNumber1Input.getEditableText(), 1);
        editableCount.put(cardNumber2Input.getEditableText(), 2);
        editableCount.put(cardNumber3Input.getEditableText(), 3);
        editableCount.put(cardNumber4Input.getEditableText(), 4);
        editableCount.put(amountInput.getEditableText(), 5);

        EditText NextEditText = null;
        try {
            if ((cardNumber1Input.getText().toString().trim().length() < 4) && (editableCount.get(currentEditable) < editableCount.get(cardNumber1Input))) {
                NextEditText = cardNumber1Input;
            } else if ((cardNumber2Input.getText().length() < 4) && (editableCount.get(currentEditable) < editableCount.get(cardNumber2Input.getEditableText()))) {
                NextEditText = cardNumber2Input;
            } else if ((cardNumber3Input.getText().length() < 4) && (editableCount.get(currentEditable) < editableCount.get(cardNumber3Input.getEditableText()))) {
                NextEditText = cardNumber3Input;
            } else if ((cardNumber4Input.getText().length() < 4) && (editableCount.get(currentEditable) < editableCount.get(cardNumber4Input.getEditableText()))) {
                NextEditText = cardNumber4Input;
            } else {
                NextEditText = amountInput;
            }
        } catch (Exception ex) {
            // If a lookup throws, focus goes back to the first card field. This happens, for
            // instance, when currentEditable is null or not one of the five mapped editables and
            // its null rank cannot be unboxed.
            NextEditText = cardNumber1Input;
        }

        return NextEditText;
    }

    /**
     * Entry point of the submission chain. Progress stays visible until the last callback of the
     * chain hides it.
     */
    private void submitTransfer() {
        showProgress();
        // Copies the stored phone number into AppState before any request is sent, or an empty
        // string if none is stored.
        AppState.phoneNumber = App.preferences.getString("phoneNumber", "");
        checkDestinationCard();
    }

    /**
     * First network step: asks the service about the destination card. On success, the first
     * response element, cast to String, becomes requestDestinationOwner's argument, and that
     * method makes the transfer request.
     */
    private void checkDestinationCard() {

        final ServiceCallback callback = new ServiceCallback() {
            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, ApiService.getInstance().errorMessage);
                    }
                });
            }

            // Progress is not hidden here. It stays up through requestDestinationOwner, whose
            // callbacks hide it.
            @Override
            public void onSuccess(Object[] responseObject) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestDestinationOwner((String) responseObject[0]);
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        hideProgress();
                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));

                    }
                });
            }
        };

        ApiService.getInstance().inquireCard(activity, AppState.transactionAmount, AppState.destinationNumber, AppState.sourceCardNumber, callback);
    }

    /**
     * Loads the user's saved destination cards. If any remain after dropping the current source
     * card, it opens DestinationCardList for a result with request code 2000; otherwise it shows
     * the empty-list message.
     */
    private void fetchDestinationCardList() {
        showProgress();
        final ServiceCallback callback = new ServiceCallback() {
            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        hideProgress();

                        AppState.showMessage(activity, ApiService.getInstance().errorMessage);

                    }
                });
            }

            @Override
            public void onSuccess(Object[] responseObject) {

                activity.runOnUiThread(new Runnable() {
                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public void run() {
                        hideProgress();

                        destinationCards = new ArrayList<>();
                        destinationCards = (List<DestinationCard>) responseObject[0];

                        if (destinationCards.size() != 0) {
                            // Only the first card whose number matches the source card, ignoring
                            // case, is removed.
                            for (DestinationCard destinationCard : destinationCards) {
                                if (destinationCard.getCardNumber().equalsIgnoreCase(AppState.sourceCardNumber)) {
                                    destinationCards.remove(destinationCard);

                                    // Leaving the loop right after remove stops the for-each from
                                    // continuing over a list it has just changed, which lists
                                    // commonly reject with ConcurrentModificationException.
                                    break;
                                }
                            }

                            if (destinationCards.size() != 0) {
                                Intent intent = new Intent(activity, DestinationCardList.class);

                                intent.putExtra(getResources().getString(R.string.destinationBanksCardList)
                                        , (Serializable) destinationCards);
                                // onActivityResult handles code 2000 by filling in the chosen
                                // number.
                                startActivityForResult(intent, 2000);

                                return;
                            }
                        }
                        // Reached both when the service returned no cards and when the only card
                        // was the source card itself.
                        AppState.showMessage(activity, getString(R.string.destinationCardsListIsEmpty));

                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        hideProgress();

                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));

                    }
                });
            }
        };

        ApiService.getInstance().getDestinationCards(activity, callback);
    }


    /**
     * Runs after every card-field edit, via afterTextChanged. It records the edited field, moves
     * focus forward when a field reaches 4 characters, and shows the destination bank's logo once
     * six digits are known.
     */
    @Override
    protected void onEditableChanged(Editable editable) {
        this.currentEditable = editable;
        // Fields are matched by Editable identity because one watcher serves all four inputs.
        if (editable == cardNumber1Input.getEditableText()) {
            // A first field shorter than 4 keeps focus there and returns early. The icon and title
            // updates at the end are skipped, but afterTextChanged has already made the same ones.
            if (cardNumber1Input.getText().toString().trim().length() == 4) {
                cardNumber2Input.setFocusableInTouchMode(true);
                getNextCardInput().requestFocus();
            } else {
                cardNumber1Input.requestFocus();
                cardNumber1Label.setVisibility(View.INVISIBLE);

                return;
            }
        }
        if (editable == cardNumber2Input.getEditableText()) {
            if (cardNumber2Input.getText().length() == 4) {
                cardNumber3Input.setFocusableInTouchMode(true);
                getNextCardInput().requestFocus();
            }

            // With two or fewer characters in field 2, the icon shows the blank background.
            if (cardNumber2Input.getText().toString().trim().length() <= 2) {
                bankIcon.setImageDrawable(getResources().getDrawable(R.drawable.bg_transaction_white));
            }

            // The first six digits, all of field 1 plus the first two of field 2, select the logo:
            // "1234" and "5678" give "123456", which is passed to getBankLogo.
            if ((cardNumber2Input.getText().length() >= 2 && (cardNumber1Input.getText().toString().trim().length() == 4))) {
                String fullCardNumber = cardNumber1Input.getText().toString().trim() + cardNumber2Input.getText().toString().trim().substring(0, 2);
                if (fullCardNumber.length() >= 6) {
                    bankIcon.setVisibility(View.VISIBLE);
                    destinationCardListIcon.setVisibility(View.GONE);
                }
                bankIcon.setImageDrawable(getBankLogo(fullCardNumber));

            } else {
                bankIcon.setImageDrawable(getResources().getDrawable(R.drawable.bg_transaction_white));

            }
        }

        // Fields 3 and 4 only advance focus when full. Each setFocusableInTouchMode call enables
        // the next field before focus moves.
        if (editable == cardNumber3Input.getEditableText()) {
            if (cardNumber3Input.getText().length() == 4) {
                cardNumber4Input.setFocusableInTouchMode(true);
                getNextCardInput().requestFocus();
            }
        }
        if (editable == cardNumber4Input.getEditableText()) {
            if (cardNumber4Input.getText().length() == 4) {
                getNextCardInput().requestFocus();
            }
        }
        if (cardNumber1Input.getText().length() == 0) {
        }
        // Each of the four labels ends up invisible after any edit, whatever its field contains.
        cardNumber1Label.setVisibility(View.INVISIBLE);
        if (cardNumber2Input.getText().length() == 0) {
        }
        cardNumber2Label.setVisibility(View.INVISIBLE);
        if (cardNumber3Input.getText().length() == 0) {
        }
        cardNumber3Label.setVisibility(View.INVISIBLE);
        if (cardNumber4Input.getText().length() == 0) {
        }
        cardNumber4Label.setVisibility(View.INVISIBLE);
        // The same empty/non-empty icon switch as in afterTextChanged, applied again after the
        // focus moves.
        if (cardNumber.length() == 0) {
            destinationCardListIcon.setVisibility(View.VISIBLE);
            bankIcon.setVisibility(View.GONE);
            removeNumberIcon.setVisibility(View.GONE);
            destinationTitle.setVisibility(View.VISIBLE);

        } else {
            destinationCardListIcon.setVisibility(View.GONE);
            removeNumberIcon.setVisibility(View.VISIBLE);
            destinationTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds cardNumber from the four trimmed fields before anything reads it and updates the
     * icons for empty or non-empty input. It then forwards the edit to onEditableChanged.
     */
    @Override
    public void afterTextChanged(Editable editable) {

        cardNumber = ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber1)).getText().toString().trim()
                + ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber2)).getText().toString().trim()
                + ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber3)).getText().toString().trim()
                + ((EditText) findViewById(R.id.moneyTransfer_edt_cardNumber4)).getText().toString().trim();

        if (cardNumber.length() == 0) {
            destinationCardListIcon.setVisibility(View.VISIBLE);
            bankIcon.setVisibility(View.GONE);
            removeNumberIcon.setVisibility(View.GONE);
            destinationTitle.setVisibility(View.VISIBLE);
        } else {
            destinationCardListIcon.setVisibility(View.GONE);
            removeNumberIcon.setVisibility(View.VISIBLE);
            destinationTitle.setVisibility(View.GONE);
        }
        // Must come last, because onEditableChanged reads cardNumber at its end.
        onEditableChanged(editable);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Called after a verification step. If AppState.currentOperation is
     * "MoneyTransferVerification" and AppState.verified is set, it opens PaymentInfo with the
     * owner kept in transferInfo; any other operation gets a fresh CardTransferInfo.
     */
    public void onReturnFromVerification() {
        onResume();
        try {
            if (AppState.currentOperation.equalsIgnoreCase("MoneyTransferVerification")) {
                if (AppState.verified) {

                    AppState.currentOperation = "MoneyTransfer";
                    Intent intent = new Intent(activity, PaymentInfo.class);
                    intent.putExtra("currentOperation", "MoneyTransfer");
                    intent.putExtra("DestinationCustomerName", transferInfo.getDestinationOwner());
                    intent.putExtra("TransactionAmount", AppState.transactionAmount);
                    intent.putExtra("DestinationNumber", AppState.destinationNumber);
                    operationName = "MoneyTransfer";

                    startActivity(intent);
                }
            } else {

                transferInfo = new CardTransferInfo();
            }
            // After either branch the operation is reset to "MoneyTransfer", unless an exception
            // was thrown above.
            AppState.currentOperation = "MoneyTransfer";
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles only request code 2000 from fetchDestinationCardList. The result code is not
     * checked, so any returned "destination" extra is used.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2000:
                // A result without an intent or extras leaves the fields as they are.
                if (data == null || data.getExtras() == null) {
                    break;
                }
                String destinationNumber = data.getExtras().getString("destination");
                if ((destinationNumber != null) && (!destinationNumber.isEmpty())) {
                    try {
                        // Fills the four fields and moves focus to the amount after 100 ms. A
                        // failure is printed and leaves the focus where it was.
                        fillCardNumber(destinationNumber);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                amountInput.setFocusable(true);
                                amountInput.requestFocus();
                            }
                        }, 100);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                break;
        }
    }

    /**
     * Routes clicks: send validates and starts submission, the list icon fetches saved
     * destinations, the card fields steer focus to the first incomplete field, and remove clears
     * the number. Cases that break instead of returning reach the check after the switch.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.moneyTransfer_btn_sendRequest: {
                String destinationCardNumber = cardNumber;
                errorMessage = "";
                // Checks run in order and only the first failure is reported: a destination that
                // is not exactly 16 characters, then an empty amount or the literal "0".
                if (destinationCardNumber.length() != 16) {
                    errorMessage = getString(R.string.destinationNumberIsNotComplete);
                } else if ((amountInput.getText().toString().length() == 0) || (amountInput.getText().toString().equalsIgnoreCase("0"))) {
                    amountInput.setFocusable(true);
                    amountInput.requestFocus();
                    errorMessage = getString(R.string.inputDestinationAmount);

                }
                // A failure is logged as an "ERR" event and shown under the error title, and the
                // method stops before any request.
                if (errorMessage.length() != 0) {
                    logEvent("ERR", "ERR_" + AppState.currentOperation + ":" + errorMessage);
                    AppState.messageTitle = getResources().getString(R.string.titleError);
                    AppState.showMessage(activity, errorMessage);
                    return;
                }

                // Clears the error title and stores the amount and destination in AppState, where
                // checkDestinationCard and requestDestinationOwner read them.
                AppState.messageTitle = "";
                AppState.transactionAmount = amountInput.getText().toString();
                AppState.destinationNumber = destinationCardNumber;
                submitTransfer();
                return;
            }
            case R.id.moneyTransfer_img_destinationCardList: {
                final String eventName = "BT_DestinationCardList";
                logEvent("BT", eventName);
                fetchDestinationCardList();


                return;
            }
            case R.id.image_back:
                activity.finish();
                return;
            // No break: this case falls into the first field's case and then into the second
            // field's break, so it also reaches the check after the switch.
            case R.id.moneyTransfer_ll_cardNumber:
                showSoftKeyboard();
            // Also falls through, into the next case's break.
            case R.id.moneyTransfer_edt_cardNumber1:
                if (cardNumber1Input.getText().toString().trim().isEmpty()
                        || (cardNumber1Input.getText().toString().trim().length() < 4)) {
                    showSoftKeyboard();
                    cardNumber1Input.setFocusable(true);
                    cardNumber1Input.requestFocus();
                }
            // Only breaks, so a click on field 2 leads to the check below, which refocuses field 1
            // if it is incomplete.
            case R.id.moneyTransfer_edt_cardNumber2: {
                break;
            }
            // Redirects to the earliest incomplete field: field 1 if it has fewer than 4
            // characters, otherwise field 2.
            case R.id.moneyTransfer_edt_cardNumber3: {
                if (!(cardNumber1Input.getText().toString().trim().isEmpty()
                        || (cardNumber1Input.getText().toString().trim().length() < 4))) {
                    if ((cardNumber2Input.getText().toString().trim().isEmpty())
                            || (cardNumber2Input.getText().toString().trim().length() < 4)) {
                        showSoftKeyboard();
                        cardNumber2Input.requestFocus();
                        cardNumber2Input.setFocusable(true);
                        break;
                    }

                    // Fields 1 and 2 are both full, so the tapped field keeps focus.
                    return;
                }
                showSoftKeyboard();
                cardNumber1Input.setFocusable(true);
                cardNumber1Input.requestFocus();
                return;
            }
            // Works like the field 3 case, with field 3 checked after fields 1 and 2.
            case R.id.moneyTransfer_edt_cardNumber4: {
                if (!(cardNumber1Input.getText().toString().trim().isEmpty()
                        || (cardNumber1Input.getText().toString().trim().length() < 4))) {
                    if ((cardNumber2Input.getText().toString().trim().isEmpty()) || (cardNumber2Input.getText().toString().trim().length() < 4)) {
                        showSoftKeyboard();
                        cardNumber2Input.requestFocus();
                        cardNumber2Input.setFocusable(true);
                        break;

                    }
                    if ((cardNumber3Input.getText().toString().trim().isEmpty())
                            || (cardNumber3Input.getText().toString().trim().length() < 4)) {
                        showSoftKeyboard();
                        cardNumber3Input.requestFocus();
                        cardNumber3Input.setFocusable(true);
                        break;
                    }

                    return;
                }
                showSoftKeyboard();
                cardNumber1Input.requestFocus();
                cardNumber1Input.setFocusable(true);
                return;
            }
            // Clears all four fields, then restores the empty-number icons when cardNumber is
            // empty.
            case R.id.moneyTransfer_img_removeNumber: {
                clearCardNumber();
                if (cardNumber.length() == 0) {
                    destinationCardListIcon.setVisibility(View.VISIBLE);
                    bankIcon.setVisibility(View.GONE);
                    removeNumberIcon.setVisibility(View.GONE);
                    destinationTitle.setVisibility(View.VISIBLE);
                }
                return;
            }
            default:
                return;

        }
        // Reached only through break. It reopens the keyboard on field 1 whenever that field has
        // fewer than 4 characters.
        if (cardNumber1Input.getText().toString().trim().isEmpty()
                || (cardNumber1Input.getText().toString().trim().length() < 4)) {

            showSoftKeyboard();
            cardNumber1Input.setFocusable(true);
            cardNumber1Input.requestFocus();
            return;
        }
    }

    /**
     * Inflates the layout before initViews, because initViews finds its views with findViewById,
     * and adds the keyboard listener last. An exception during setup goes to ErrorLogger instead
     * of propagating.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.money_transfer_content);
            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_inside));

            initViews();
            initBaseViews();
            toggleBankListOnKeyboard();

        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }


}
