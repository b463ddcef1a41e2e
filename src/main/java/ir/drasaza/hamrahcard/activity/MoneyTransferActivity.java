package ir.drasaza.hamrahcard.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.adapters.BankCardPagerAdapter;
import app.adapters.BankLogoAdapter;
import app.bankcard.BankCardPageFragment;
import app.callbacks.ServiceCallback;
import app.util.AppUtils;
import app.util.DimensionUtils;
import app.util.LogUtil;
import app.util.StringPair;
import data.AmountProvider;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.DestinationBanksCard;
import ir.drasaza.hamrahcard.models.ServiceStatus;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.ScalePageListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class implements Card to card transfer operation. The destination card and amount are
 * checked with initcardtransfer; the second password, cvv2 and expiry are then asked for by
 * PaymentInfoActivity, which sends the transfer itself.
 */
public class MoneyTransferActivity extends BaseActivity
        implements View.OnClickListener, TextWatcher, BankCardPagerAdapter.BankCardActionListener {

    /**
     * Set to this activity in initViews; the network callbacks use it to get back onto the UI
     * thread.
     */
    private Activity activity;
    /**
     * Read from the "intIsFavorite" extra; 1 means the destination number comes from the
     * "strFavoriteTransactionDestinationNum" extra.
     */
    private int isFavorite = 0;
    private TextView cardNumber1Label, cardNumber2Label, cardNumber3Label, cardNumber4Label, destinationTitle;
    private ImageView destinationCardListIcon, removeNumberIcon;
    private EditText cardNumber1Input, cardNumber2Input, cardNumber3Input, cardNumber4Input;
    private Button sendRequestButton;
    private EditText amountInput;
    //bank list on top
    private RecyclerView bankRecyclerView;
    private RecyclerView.Adapter bankAdapter;
    public ImageView bankIcon;
    /**
     * The four card fields joined together, rebuilt on every text change. It stays null until the
     * first afterTextChanged call.
     */
    public String cardNumber;
    private ViewPager cardPager;
    private BankCardPagerAdapter cardPagerAdapter;
    private String favoriteDestinationNumber;
    private List<DestinationBanksCard> destinationCards;
    private AmountProvider bankIconResolver;
    private String errorMessage = "";
    /**
     * The Editable that changed last, kept so getNextCardInput knows which field focus is moving
     * away from.
     */
    private Editable currentEditable = null;

    /**
     * Builds the bank strip from the service statuses and skips banks whose card transfer is
     * inactive. Because position always equals the list size, add(position, ...) appends in order.
     */
    private ArrayList<StringPair> buildBankList() {
        ArrayList<StringPair> Banks = new ArrayList<StringPair>();
        int position = 0;
        for (int counter = 0; AppUtils.contactList != null && counter < AppUtils.contactList.size(); counter++) {
            ServiceStatus status = AppUtils.contactList.get(counter);
            if (status.isCardTransferServiceActive()) {
                Banks.add(position, new StringPair(status.getPersianBankName(), status.getBankCode()));
                position++;
            }
        }
        return Banks;
    }

    /**
     * Hides the bank strip while the soft keyboard is up and shows it again when the keyboard goes
     * away. This is judged from changes in the visible window height, in pixels.
     */
    private void toggleBankListOnKeyboard() {
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private final Rect windowVisibleDisplayFrame = new Rect();
            private int lastVisibleDecorViewHeight;

            @Override
            public void onGlobalLayout() {
                decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
                final int visibleDecorViewHeight = windowVisibleDisplayFrame.height();
                // The first layout has no earlier height to compare with, so it only records the
                // height. The height must change by more than 150 px, so small layout shifts do
                // nothing.
                if (lastVisibleDecorViewHeight != 0) {
                    if (lastVisibleDecorViewHeight > visibleDecorViewHeight + 150) {
                        findViewById(R.id.monyTransfer_sourceBank_recyclerView).setVisibility(View.GONE);
                    } else if (lastVisibleDecorViewHeight + 150 < visibleDecorViewHeight) {
                        findViewById(R.id.monyTransfer_sourceBank_recyclerView).setVisibility(View.VISIBLE);
                    }
                }
                lastVisibleDecorViewHeight = visibleDecorViewHeight;
            }
        });
    }

    /**
     * This toggles the keyboard, so calling it while the keyboard is already open can close it.
     */
    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Second step of a transfer, called with the owner name returned by the card inquiry. It opens
     * the payment screen, which asks for the second password.
     */
    private void requestDestinationOwner(final String destinationOwner) {
        // An empty or null owner leaves the stored owner unchanged.
        if ((destinationOwner != null) && (!destinationOwner.isEmpty())) {
            cardTransfer.setDestinationCustomerName(destinationOwner);
        }
        Intent intent = new Intent(activity, PaymentInfoActivity.class);
        intent.putExtra("currentOperation", "MoneyTransfer");
        intent.putExtra("DestinationCustomerName", destinationOwner);
        intent.putExtra("TransactionAmount", AppUtils.defaultAmount);
        intent.putExtra("DestinationNumber", AppUtils.traceNumber);
        intent.putExtra("showSecondPassMessage", true);
        currentOperation = "MoneyTransfer";
        startActivity(intent);
    }

    /**
     * Requires AppUtils.creditCardList to be non-empty and AppUtils.selectedIndex to be a valid
     * index, or the get calls below throw.
     */
    private void setupCardPager() {
        cardPagerAdapter = new BankCardPagerAdapter(getSupportFragmentManager(), DimensionUtils.dpToPx(2, activity));
        // Fragments are added before setAdapter, so the pager sees all cards when it is first laid
        // out.
        addCardFragments();
        final ScalePageListener cardPageTransformer = new ScalePageListener(cardPager, cardPagerAdapter);
        cardPageTransformer.setScaleEnabled(true);
        cardPager.setAdapter(cardPagerAdapter);
        cardPager.setPageTransformer(false, cardPageTransformer);
        // Keeps up to 3 pages on each side alive, so neighbouring cards stay drawn while swiping.
        cardPager.setOffscreenPageLimit(3);
        cardPager.setCurrentItem(AppUtils.selectedIndex);
        // With clipping off, the 50 dp side padding lets the edges of the neighbouring cards show
        // beside the current one.
        cardPager.setClipToPadding(false);
        cardPager.setPadding((int) DimensionUtils.dpToPx(50, activity), 0, (int) DimensionUtils.dpToPx(50, activity), 0);
        cardPager.setPageMargin((int) DimensionUtils.dpToPx(12, this));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.indicator_tab_layout);
        tabLayout.setupWithViewPager(cardPager, true);

        cardPagerAdapter.selectCard(AppUtils.selectedIndex);
        // Pager position and index into the card list are the same number, because
        // addCardFragments adds one fragment per card in list order.
        cardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every shared source field follows the selected card, and the transfer request
                // reads them from there.
                selectSourceCard(position);
                // A card that does not allow transfers hides the input form and shows an
                // explanation. The explanation names the available banks and the selected card's
                // bank.
                if (AppUtils.userBankCard.isMoneyTransferActivated()) {
                    findViewById(R.id.img_downArrow).setRotation(360);
                    findViewById(R.id.layout_MoneyTransferInput).setVisibility(View.VISIBLE);
                    findViewById(R.id.MoneyTransfer_ll_noPermission).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.layout_MoneyTransferInput).setVisibility(View.GONE);
                    findViewById(R.id.MoneyTransfer_ll_noPermission).setVisibility(View.VISIBLE);
                    findViewById(R.id.noPermission_btnOk).setVisibility(View.GONE);
                    checkMoneyTransferStatus();
                    String notSupportedBankNames = getString(R.string.moneyTransferAvailableBanks, getString(R.string.avalable_card), AppUtils.balanceText, getString(R.string.changeSourceCard));
                    TextView txtDescribe = (TextView) findViewById(R.id.noPermission_txtDescribtion);
                    txtDescribe.setText(notSupportedBankNames);
                    String moneyTransferTitle = getString(R.string.moneyTransferComingSoon, getString(R.string.moneyTransferSourceAvailable), AppUtils.userBankCard.getStrBankName(), getString(R.string.comingSoon));
                    TextView tv = (TextView) findViewById(R.id.txtTitlePermission);
                    tv.setText(moneyTransferTitle);
                    findViewById(R.id.img_downArrow).setRotation(180);
                }
                cardPagerAdapter.selectCard(position);
            }
        });
        // The listener was registered after the first setCurrentItem, so it may never report the
        // initial card. After 100 ms this copies that card's fields. It does not switch the
        // allowed or not-allowed views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                cardPagerAdapter.selectCard(AppUtils.selectedIndex);
                cardPager.setCurrentItem(AppUtils.selectedIndex);
                selectSourceCard(AppUtils.selectedIndex);
            }
        }, 100);
    }

    private void selectSourceCard(int position) {
        AppUtils.selectedIndex = position;
        AppUtils.userBankCard = AppUtils.creditCardList.get(position);
        AppUtils.selectedCardNumber = AppUtils.userBankCard.getStrCardNumber();
    }

    /**
     * Only the first fragment gets "Init" set to true; every later card gets false.
     */
    private void addCardFragments() {
        boolean isFirstCard = true;
        int position = 0;
        for (Object card : AppUtils.creditCardList) {
            Bundle CardBundle = new Bundle();
            CardBundle.putParcelable("CardModel", (UserBanksCard) card);
            CardBundle.putBoolean("Init", isFirstCard);
            isFirstCard = false;
            Fragment cardFragment = new BankCardPageFragment(AppUtils.creditCardList.size(), position++, this);
            cardFragment.setArguments(CardBundle);
            cardPagerAdapter.addCard(cardFragment);
        }
    }

    /**
     * Must run after setContentView, because every view here is looked up by id.
     */
    private void initViews() {
        activity = this;
        //Set the default Transaction type
        AppUtils.serviceTitle = "انتقال وجه ";
        currentOperation = "MoneyTransfer";
        bankIconResolver = new AmountProvider(this);
        if (getIntent().getExtras() != null) {
            isFavorite = getIntent().getExtras().getInt("intIsFavorite");
        }
        bankRecyclerView = (RecyclerView) findViewById(R.id.monyTransfer_sourceBank_recyclerView);
        // Fixed size tells the list that item changes never alter its own size.
        bankRecyclerView.setHasFixedSize(true);
        bankAdapter = new BankLogoAdapter(buildBankList());
        bankRecyclerView.setAdapter(bankAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        bankRecyclerView.setLayoutManager(layoutManager);
        cardTransfer.setDestinationCustomerName("");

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
        // rebuilds cardNumber and then moves focus.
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

        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the amount hint label only while the amount field is empty.
                if (charSequence.length() != 0) {
                    findViewById(R.id.moneyTransfer_txt_mablagh).setVisibility(View.INVISIBLE);
                } else {
                    findViewById(R.id.moneyTransfer_txt_mablagh).setVisibility(View.VISIBLE);
                }
                /*
                 *Reset Request Button Callback
                 */
                if ((cardTransfer.getDestinationCustomerName() != null) && (!cardTransfer.getDestinationCustomerName().isEmpty())) {
                    cardTransfer.setDestinationCustomerName("");
                    sendRequestButton.setText(getString(R.string.Estelam));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Returning true on ACTION_UP consumes the touch. The field's own touch handling then does
        // not run for that release, and the keyboard is opened here instead.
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
        clearCardNumber();
        // For a favourite destination the number is filled at 100 ms and the amount focused at
        // 500 ms.
        if (isFavorite == 1) {
            favoriteDestinationNumber = getIntent().getExtras().getString("strFavoriteTransactionDestinationNum");
            Handler handler1 = new Handler();
            handler1.postDelayed(new Runnable() {
                public void run() {
                    try {
                        fillCardNumber(favoriteDestinationNumber);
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
        }

        setCardLongClickListeners();

        /**
         * setup viewPager with adapter
         */
        cardPager = (ViewPager) findViewById(R.id.viewPager);
        setupCardPager();
    }

    /**
     * Puts a 16-digit number into the four fields, four digits each.
     */
    private void fillCardNumber(String number) {
        number = number.trim().replace("-", "").replace(" ", "");
        cardNumber1Input.setText(number.substring(0, 4));
        cardNumber2Input.setText(number.substring(4, 8));
        cardNumber3Input.setText(number.substring(8, 12));
        cardNumber4Input.setText(number.substring(12, 16));
    }

    private void clearCardNumber() {
        cardNumber4Input.setText("");
        cardNumber3Input.setText("");
        cardNumber2Input.setText("");
        cardNumber1Input.setText("");
        cardNumber1Input.requestFocus();
    }

    /**
     * A long press on any of the four fields tries a clipboard paste of the whole card number.
     * Returning false leaves the long click unconsumed.
     */
    private void setCardLongClickListeners() {
        View.OnLongClickListener paste = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                pasteCardNumberFromClipboard();
                return false;
            }
        };
        cardNumber1Input.setOnLongClickListener(paste);
        cardNumber2Input.setOnLongClickListener(paste);
        cardNumber3Input.setOnLongClickListener(paste);
        cardNumber4Input.setOnLongClickListener(paste);
    }

    /**
     * Splits a pasted card number across the four fields, four digits each. Any exception is
     * caught and printed, so a bad clipboard value never crashes the screen.
     */
    private void pasteCardNumberFromClipboard() {
        try {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard.getText().toString().length() >= 16) {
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
                    if (Long.parseLong(destinationCardNumber) != 0) {
                        fillCardNumber(destinationCardNumber);
                    } else {
                        clearCardNumber();
                    }
                }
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
     * Order is field 1 to 4, then amount as 5. This picks the first card field, after the current
     * one, that has fewer than 4 characters. If all are full it picks the amount field.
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
            if ((cardNumber1Input.getText().toString().trim().length() < 4) && (editableCount.get(currentEditable) < editableCount.get(cardNumber1Input.getEditableText()))) {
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
            NextEditText = cardNumber1Input;
        }
        return NextEditText;
    }

    /**
     * Shows progress and asks the server for the destination owner; the payment screen follows in
     * requestDestinationOwner.
     */
    private void submitTransfer() {
        showProgressDialog();
        checkDestinationCard();
    }

    private void checkDestinationCard() {
        final ServiceCallback callback = new ServiceCallback() {
            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("", ServicesNew.getInstance().errorMessage, false);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] responseObject) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        requestDestinationOwner((String) responseObject[0]);
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("", getResources().getString(R.string.service_server_time_out), false);
                    }
                });
            }
        };
        UserBanksCard source = AppUtils.userBankCard;
        ServicesNew.getInstance().initCardTransfer(activity, AppUtils.defaultAmount, AppUtils.traceNumber, source.getStrCardNumber(),
                source.getStrCardId(), source.getStrMaskPanCardNumber(), "", callback);
    }

    /**
     * Fetches saved destination cards and opens DestinationCardListActivity with request code
     * 2000, which onActivityResult handles.
     */
    private void fetchDestinationCardList() {
        showProgressDialog();
        final ServiceCallback callback = new ServiceCallback() {
            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("", ServicesNew.getInstance().errorMessage, false);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] responseObject) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        destinationCards = new ArrayList<>((List<DestinationBanksCard>) responseObject[0]);
                        // The source card cannot be its own destination; only the first match is
                        // removed.
                        for (DestinationBanksCard destinationCard : destinationCards) {
                            if (destinationCard.getCardNumber().equalsIgnoreCase(AppUtils.selectedCardNumber)) {
                                destinationCards.remove(destinationCard);
                                break;
                            }
                        }
                        if (destinationCards.size() != 0) {
                            Intent intent = new Intent(activity, DestinationCardListActivity.class);
                            intent.putExtra(getResources().getString(R.string.destinationBanksCardList), (Serializable) destinationCards);
                            startActivityForResult(intent, 2000);
                            return;
                        }
                        showMessageDialog("", getString(R.string.destinationCardsListIsEmpty), false);
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("", getResources().getString(R.string.service_server_time_out), false);
                    }
                });
            }
        };
        ServicesNew.getInstance().getDestinationCardList(activity, callback);
    }

    private Drawable getBankLogo(String cardPrefix) {
        try {
            String bank = bankIconResolver.resolveBankIcon("" + Long.parseLong(cardPrefix));
            int drawableId = getResources().getIdentifier(bank, "drawable", getPackageName());
            if (drawableId != 0)
                return getResources().getDrawable(drawableId);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return getResources().getDrawable(R.drawable.bg_transaction_white);
    }

    /**
     * Called from afterTextChanged after cardNumber has been rebuilt. The visibility block at the
     * end reads cardNumber.
     */
    protected void onEditableChanged(Editable editable) {
        this.currentEditable = editable;
        if (editable == cardNumber1Input.getEditableText()) {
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
            if ((cardNumber2Input.getText().length() >= 2 && (cardNumber1Input.getText().toString().trim().length() == 4))) {
                String fullCardNumber = cardNumber1Input.getText().toString().trim() + cardNumber2Input.getText().toString().trim().substring(0, 2);
                bankIcon.setVisibility(View.VISIBLE);
                destinationCardListIcon.setVisibility(View.GONE);
                bankIcon.setImageDrawable(getBankLogo(fullCardNumber));
            } else {
                bankIcon.setImageDrawable(getResources().getDrawable(R.drawable.bg_transaction_white));
            }
        }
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
        cardNumber1Label.setVisibility(View.INVISIBLE);
        cardNumber2Label.setVisibility(View.INVISIBLE);
        cardNumber3Label.setVisibility(View.INVISIBLE);
        cardNumber4Label.setVisibility(View.INVISIBLE);
        updateDestinationIcons();
    }

    private void updateDestinationIcons() {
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
     * Joins the four trimmed fields into cardNumber before onEditableChanged. For example, "1234",
     * "5678", "9012" and "3456" give a 16-character number.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        cardNumber = cardNumber1Input.getText().toString().trim()
                + cardNumber2Input.getText().toString().trim()
                + cardNumber3Input.getText().toString().trim()
                + cardNumber4Input.getText().toString().trim();
        updateDestinationIcons();
        onEditableChanged(editable);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onCardSelected(BankCardPageFragment cardFragment, UserBanksCard card) {
        // ViewPager clamps the requested item, so moving past the last page keeps the current one.
        cardPager.setCurrentItem(cardPager.getCurrentItem() + 1);
    }

    @Override
    public void onCardAction(BankCardPageFragment cardFragment, UserBanksCard card) {
        cardPager.setCurrentItem(cardPager.getCurrentItem() - 1);
    }

    /**
     * Bound by MoneyTransferActivity_ViewBinding to the barcode button: the destination card list
     * is the way this screen fills the destination from a stored source.
     */
    void onBarcodeReader() {
        fetchDestinationCardList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2000:
                // The list hands the picked card back in the "destination" bundle, under "cardItem".
                Bundle picked = data != null && data.getExtras() != null ? data.getExtras().getBundle("destination") : null;
                String destinationNumber = picked != null && !picked.getBoolean("empty") ? ((DestinationBanksCard) picked.getSerializable("cardItem")).getCardNumber() : null;
                if ((destinationNumber != null) && (!destinationNumber.isEmpty())) {
                    try {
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

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.moneyTransfer_btn_sendRequest) {
            String destinationCardNumber = cardNumber == null ? "" : cardNumber;
            errorMessage = "";
            String amount = amountInput.getText().toString().replace(",", "").trim();
            if (destinationCardNumber.length() != 16) {
                errorMessage = getString(R.string.destinationNumberIsNotComplete);
            } else if ((amount.length() == 0) || (amount.equalsIgnoreCase("0"))) {
                amountInput.setFocusable(true);
                amountInput.requestFocus();
                errorMessage = getString(R.string.inputDestinationAmount);
            }
            if (errorMessage.length() != 0) {
                sendToGoogleAnalytic("ERR", "ERR_" + currentOperation + ":" + errorMessage);
                showMessageDialog(getResources().getString(R.string.titleError), errorMessage, false);
                return;
            }
            AppUtils.defaultAmount = amount;
            AppUtils.traceNumber = destinationCardNumber;
            submitTransfer();
        } else if (id == R.id.moneyTransfer_img_destinationCardList) {
            sendToGoogleAnalytic("BT", "BT_DestinationCardList");
            fetchDestinationCardList();
        } else if (id == R.id.image_back) {
            activity.finish();
        } else if (id == R.id.moneyTransfer_img_removeNumber) {
            clearCardNumber();
            updateDestinationIcons();
        } else if (id == R.id.moneyTransfer_ll_cardNumber || id == R.id.moneyTransfer_edt_cardNumber1
                || id == R.id.moneyTransfer_edt_cardNumber3 || id == R.id.moneyTransfer_edt_cardNumber4) {
            // Focus goes to the first card field that is not yet full.
            EditText[] inputs = {cardNumber1Input, cardNumber2Input, cardNumber3Input, cardNumber4Input};
            for (EditText input : inputs) {
                if (input.getText().toString().trim().length() < 4) {
                    showSoftKeyboard();
                    input.setFocusable(true);
                    input.requestFocus();
                    return;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.money_transfer_content);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_inside));
        initViews();
        toggleBankListOnKeyboard();
    }
}
