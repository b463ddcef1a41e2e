/*
 * Runs a card-to-card payment screen. The user swipes through saved source cards in a pager, then
 * enters, scans or picks a destination card number and an amount, and a tap on send calls
 * ServicesNew.initCardTransfer before opening PaymentInfoActivity. Most state is shared through
 * static fields of AppUtils, AppState and SessionStorage: the selected card index and number, the
 * amount and the destination are written here and read by later service calls. updateCardState
 * picks a ViewFlipper child for the selected card: the transfer form, a not-available notice or a
 * TSM registration panel. Registration starts in registerCardShaparak. When the activity opens
 * with a query in its data URI, onCreate fetches the TSM key, and verifyCardInfo then matches the
 * server's masked card against the selected card before showing the form.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.BankCardPagerAdapter;
import app.adapters.BankLogoAdapter;
import app.bankcard.BankCardPageFragment;
import app.callbacks.ServiceCallback;
import app.payment.PaymentInputHelper;
import data.AmountProvider;
import ir.drasaza.hamrahcard.util.AppState;
import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.DigitConverter;
import app.util.DimensionUtils;
import app.util.LogUtil;
import app.util.SessionStorage;
import app.util.StringPair;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.CardTransfer;
import ir.drasaza.hamrahcard.models.DestinationBanksCard;
import ir.drasaza.hamrahcard.models.TransferQrcode;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.request.GetCardInfoReqPardakhtsazi;
import ir.drasaza.hamrahcard.models.request.GetTSMKeyReq;
import ir.drasaza.hamrahcard.models.request.RegisterCardShaparakReq;
import ir.drasaza.hamrahcard.models.response.ResGetCardInfo;
import ir.drasaza.hamrahcard.models.response.ResRegisterCardShaparak;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.models.response.TSMKeyResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.ScalePageListener;
import ir.drasaza.hamrahcard.ui.customview.BtnBold;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;
import ir.drasaza.hamrahcard.widget.SAPanEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for its own views and as BankCardPagerAdapter's action listener,
 * whose two callbacks move the pager one page forward or back.
 */
public class LoanPaymentActivity extends BaseActivity implements View.OnClickListener, BankCardPagerAdapter.BankCardActionListener {

    /**
     * Set to this in initViews and read by the static accessors and the service callbacks, so it
     * is null until initViews has run.
     */
    private Activity hostActivity;

    /**
     * Written by the card-number helper's onCardNumberFound and cleared by the remove icon. When
     * it is not empty, onClick sends it instead of re-reading the edit text.
     */
    public String destinationNumber = "";
    private EditText amountEdit;

    public ImageView destinationBankIcon;
    private TextView destinationTitleLabel;
    private EditText descriptionEdit;

    private ViewFlipper flipper;
    private BankCardPagerAdapter cardPagerAdapter;
    /**
     * Read from the "intIsFavorite" extra and stays 0 when there are no extras. A value of 1 makes
     * initViews fill in the favorite destination number.
     */
    private int isFavorite = 0;
    private String favoriteDestinationNumber;
    private Button sendRequestButton;
    private RecyclerView.Adapter sourceBankAdapter;
    private SAPanEditText cardNumberEdit;
    /**
     * Raw list of DestinationBanksCard items, replaced on every load and passed whole to
     * DestinationCardListActivity.
     */
    private List destinationCards;
    private ImageView destinationCardListIcon;
    private TextIranSansRegular numberToTextView;
    private ImageView removeNumberIcon;
    private Editable pendingText = null;
    /**
     * Holds the part after '=' in the launch URI's query, and is sent with GetTSMKeyReq.
     */
    private String queryValue = "";
    private RecyclerView sourceBankRecyclerView;
    private BtnBold gotoTsmButton;
    /**
     * Created in onCreate before initViews, because loadBankDrawable needs it as soon as a bank
     * code is detected.
     */
    private AmountProvider bankIconResolver;
    private TextView destinationTitleText;
    private ViewPager cardPager;

    /**
     * AppUtils.selectedIndex is one ahead of the pager position. Pager page p shows
     * AppUtils.creditCardList.get(p + 1). For example, selectedCardIndex 3 opens page 2.
     */
    private int currentCardIndex() {
        // onCreate raises a selectedIndex of 0 to 1, so on first open this returns at least 0.
        return AppUtils.selectedIndex - 1;
    }


    /**
     * Fetches the saved destination cards, removes the currently selected source card from them,
     * and opens the picker only when at least one card remains. Every branch of the callback hops
     * to the UI thread and dismisses the progress dialog shown here.
     */
    private void loadDestinationCards() {
        showProgressDialog();
        ServicesNew.getInstance().getDestinationCardList(hostActivity, new ServiceCallback() {
            @Override
            public void onTimeout() {
                getHostActivity(LoanPaymentActivity.this).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("", getResources().getString(R.string.service_server_time_out), true);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] dataParam) {
                getHostActivity(LoanPaymentActivity.this).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        setDestinationCards(LoanPaymentActivity.this, new ArrayList<>());
                        // dataParam[0] is cast to a raw List, and the loop below casts each of its
                        // items to DestinationBanksCard.
                        setDestinationCards(LoanPaymentActivity.this, (List) dataParam[0]);

                        if (getDestinationCards(LoanPaymentActivity.this).size() == 0) {
                            showMessageDialog("", getString(R.string.destinationCardsListIsEmpty), true);
                        } else {
                            // Removes only the first card whose number equals the source card,
                            // ignoring case. The break right after remove stops the for-each from
                            // going on over a list it has just changed, which would otherwise
                            // throw ConcurrentModificationException.
                            for (DestinationBanksCard item : (List<DestinationBanksCard>) getDestinationCards(LoanPaymentActivity.this)) {
                                if (item.getCardNumber().equalsIgnoreCase(AppUtils.selectedCardNumber)) {
                                    getDestinationCards(LoanPaymentActivity.this).remove(item);
                                    break;
                                }
                            }
                            // Checked again after the removal. For example, a single saved
                            // destination equal to the source card leaves the list empty, so the
                            // empty message is shown instead of the picker.
                            if (getDestinationCards(LoanPaymentActivity.this).size() == 0)
                                showMessageDialog("", getString(R.string.destinationCardsListIsEmpty), true);
                            else {
                                Intent intent = new Intent(getHostActivity(LoanPaymentActivity.this), DestinationCardListActivity.class);
                                // The list travels as a Serializable extra, so the runtime list
                                // object has to be serializable.
                                intent.putExtra(getResources().getString(R.string.destinationBanksCardList), (Serializable) getDestinationCards(LoanPaymentActivity.this));
                                // Request code 2000 is handled in onActivityResult, which reads
                                // the chosen card from the "destination" bundle.
                                startActivityForResult(intent, 2000);
                            }
                        }
                    }
                });
            }

            @Override
            public void onError() {
                getHostActivity(LoanPaymentActivity.this).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                    }
                });
            }
        });
    }

    /**
     * Sends the transaction id stored by registerCardShaparak together with queryValue. On success
     * it stores the returned key data and continues with verifyCardInfo through onTsmKeyReady.
     */
    private void fetchTsmKey() {
        showProgressDialog();
        GetTSMKeyReq req = new GetTSMKeyReq(
                SessionStorage.getTsmTransactionIdMoneyTransfer(), queryValue);
        Service.getInstance().getTsmKey(this, req, new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                dismissProgressDialog();
                showServiceError(t.getMessage(), false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx status and an empty body are both treated as failures, and the HTTP
                // status message is shown.
                if (!response.isSuccessful() || response.body() == null) {
                    dismissProgressDialog();
                    showServiceError(response.message(), false);
                    return;
                }
                // On success the progress dialog opened above stays up here. verifyCardInfo's
                // listener is the one that dismisses it.
                SessionStorage.setTsmKeyData(((TSMKeyResponse) response.body()).getKeyData());
                onTsmKeyReady(LoanPaymentActivity.this);
            }
        });
    }

    /**
     * Accepts a scanned code only when its card number has exactly 16 characters. The amount is
     * filled in only when it is positive, and otherwise the field is cleared so an earlier amount
     * does not stay, for example an amount of 0 gives "".
     */
    private void applyQrcode(TransferQrcode qrcode) {
        if (qrcode.getCardNo() == null || qrcode.getCardNo().length() != 16) {
            showMessageDialog("", getString(R.string.noBarcodeFound), true);
            return;
        }
        applyCardNumber(qrcode.getCardNo());
        if (qrcode.getAmount() != null && qrcode.getAmount() > 0) {
            amountEdit.setText(String.valueOf(qrcode.getAmount()));
        } else {
            amountEdit.setText("");
        }
    }

    // Hides the source bank list while the soft keyboard shrinks the visible frame.
    private void watchKeyboardVisibility() {
        final View rootView = getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect r = new Rect();
            private int previousKeyboardHeight = 0;

            @Override
            public void onGlobalLayout() {
                rootView.getWindowVisibleDisplayFrame(r);
                int currentVisibleDisplayFrameHeight = r.height();
                // The first layout pass only records the height, because the stored value starts
                // at 0.
                if (previousKeyboardHeight != 0) {
                    // Reacts only to a change of more than 150 pixels in the visible frame height.
                    // For example, going from 1800 to 1000 hides the list and going back to 1800
                    // shows it again, while a change of 100 leaves it as it is.
                    if (previousKeyboardHeight > (currentVisibleDisplayFrameHeight + 150)) {
                        findViewById(R.id.monyTransfer_sourceBank_recyclerView).setVisibility(View.GONE);
                    } else if (previousKeyboardHeight + 150 < currentVisibleDisplayFrameHeight) {
                        findViewById(R.id.monyTransfer_sourceBank_recyclerView).setVisibility(View.VISIBLE);
                    }
                }
                previousKeyboardHeight = currentVisibleDisplayFrameHeight;
            }
        });
    }

    private void initViews() {
        // Must come first, because the callbacks set up below reach the activity through this
        // field.
        hostActivity = this;
        AppState.operationTitle = "انتقال وجه ";
        currentOperation = "MoneyTransfer";
        // operationName later becomes part of the error analytics label in onClick.
        AppState.operationName = "MoneyTransfer";
        AppState.operationFlag = false;
        if (getIntent().getExtras() != null)
            isFavorite = getIntent().getExtras().getInt("intIsFavorite");
        flipper = findViewById(R.id.flipper);
        numberToTextView = findViewById(R.id.tvNumberToText);
        sourceBankRecyclerView = findViewById(R.id.monyTransfer_sourceBank_recyclerView);
        sourceBankRecyclerView.setHasFixedSize(true);
        // Bank logos come from AppUtils.contactList, which buildBankItems filters to banks whose
        // card transfer service is active.
        sourceBankAdapter = new BankLogoAdapter(buildBankItems());
        sourceBankRecyclerView.setAdapter(sourceBankAdapter);
        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        sourceBankRecyclerView.setLayoutManager(llm);

        // Starts with an empty customer name. startMoneyTransfer replaces it only when the server
        // returns a non-empty name.
        cardTransfer = new CardTransfer();
        cardTransfer.setDestinationCustomerName("");
        sendRequestButton = findViewById(R.id.moneyTransfer_btn_sendRequest);
        amountEdit = findViewById(R.id.moneyTransfer_edt_amount);
        destinationTitleText = findViewById(R.id.txtDestinationTitle);
        destinationTitleLabel = findViewById(R.id.tvDestinationTitle);
        removeNumberIcon = findViewById(R.id.moneyTransfer_img_removeNumber);
        destinationBankIcon = findViewById(R.id.moneyTransfer_img_destinationBankIcon);
        destinationCardListIcon = findViewById(R.id.moneyTransfer_img_destinationCardList);
        cardNumberEdit = findViewById(R.id.et_moneyTransfer_cardNumber);
        descriptionEdit = findViewById(R.id.edt_des);
        gotoTsmButton = findViewById(R.id.btnGotoTSM);

        removeNumberIcon.setOnClickListener(this);
        destinationCardListIcon.setOnClickListener(this);
        findViewById(R.id.image_back).setOnClickListener(this);
        sendRequestButton.setOnClickListener(this);
        gotoTsmButton.setOnClickListener(this);

        Handler handler = new Handler();
        // Clears the card number field once more, 50 ms after setup. This is on top of the
        // immediate clear done further down.
        handler.postDelayed(new Runnable() {
            public void run() {
                getCardNumberEdit(LoanPaymentActivity.this).setText("");
            }
        }, 50);

        // Each UI callback hops to the UI thread. Typing shows the remove icon in place of the
        // title label, clearing reverses that, a detected bank code swaps the list icon for the
        // bank logo, and an incomplete number swaps them back.
        PaymentInputHelper.getInstance().observeCardNumber(cardNumberEdit, new PaymentInputHelper.CardListener() {
            @Override
            public void onInputStarted() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getRemoveNumberIcon(LoanPaymentActivity.this).setVisibility(View.VISIBLE);
                        getDestinationTitleLabel(LoanPaymentActivity.this).setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onInputCleared() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getRemoveNumberIcon(LoanPaymentActivity.this).setVisibility(View.INVISIBLE);
                        getDestinationTitleLabel(LoanPaymentActivity.this).setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onCodeFound(String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        destinationBankIcon.setVisibility(View.VISIBLE);
                        getDestinationCardListIcon(LoanPaymentActivity.this).setVisibility(View.GONE);
                        // loadBankDrawable returns null for an unknown code, which leaves the
                        // image empty.
                        destinationBankIcon.setImageDrawable(loadBankDrawable(s));
                    }
                });
            }

            @Override
            public void onIncomplete() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        destinationBankIcon.setVisibility(View.GONE);
                        getDestinationCardListIcon(LoanPaymentActivity.this).setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onCardNumberFound(String s) {
                destinationNumber = s;
            }
        });

        // The amount helper also receives numberToTextView, while both listener methods here do
        // nothing.
        PaymentInputHelper.getInstance().observeAmount(this, amountEdit, numberToTextView, new PaymentInputHelper.AmountListener() {
            @Override
            public void onValueChanged() {
            }

            @Override
            public void isEmpty() {
            }
        });

        // getExtras() is non-null inside this branch, because isFavorite can only be 1 when the
        // extras existed. The 100 ms delay is longer than the 50 ms clear above, so the favorite
        // number is written after that clear runs.
        if (isFavorite == 1) {
            cardNumberEdit.setText("");
            favoriteDestinationNumber = getIntent().getExtras().getString("strFavoriteTransactionDestinationNum");
            Handler handler2 = new Handler();
            handler2.postDelayed(new Runnable() {
                public void run() {
                    try {
                        applyCardNumber(getFavoriteNumber(LoanPaymentActivity.this));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, 100);
        } else
            cardNumberEdit.setText("");

        // Relies on flipper having been found above and on AppUtils.userBankCard having been set
        // in onCreate.
        updateCardState();
        noop();
        // cardPager must be assigned before setupCardPager, which uses it right away.
        cardPager = findViewById(R.id.viewPager);
        setupCardPager();
    }

    /**
     * Builds the adapter and adds every fragment before setAdapter, so the pager sees all pages at
     * once. A 50 dp padding on each side with clipToPadding false lets the neighbouring cards peek
     * in, and up to three pages on each side are kept alive.
     */
    private void setupCardPager() {
        cardPagerAdapter = new BankCardPagerAdapter(getSupportFragmentManager(), DimensionUtils.dpToPx(2, hostActivity));
        addCardFragments();
        ScalePageListener scAr = new ScalePageListener(cardPager, cardPagerAdapter);
        scAr.setScaleEnabled(true);
        cardPager.setAdapter(cardPagerAdapter);
        cardPager.setPageTransformer(false, scAr);
        cardPager.setOffscreenPageLimit(3);
        cardPager.setCurrentItem(currentCardIndex());
        cardPager.setClipToPadding(false);
        cardPager.setPadding((int) (DimensionUtils.dpToPx(50, hostActivity)), 0, (int) (DimensionUtils.dpToPx(50, hostActivity)), 0);
        cardPager.setPageMargin((int) DimensionUtils.dpToPx(12, this));
        TabLayout tabLayout = findViewById(R.id.indicator_tab_layout);
        tabLayout.setupWithViewPager(cardPager, true);
        cardPagerAdapter.selectCard(currentCardIndex());
        cardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps pager position p to list index p + 1. For example, page 0 selects
                // AppUtils.creditCardList.get(1). The chosen card's fields are copied into
                // AppUtils and AppState before updateCardState runs, because that method reads
                // AppUtils.userBankCard.
                setCurrentCardIndex(position);
                AppUtils.userBankCard = AppUtils.creditCardList.get(AppUtils.selectedIndex);
                AppUtils.selectedCardNumber = AppUtils.userBankCard.getStrCardNumber();
                AppState.cardCvv = AppUtils.userBankCard.getStrCvv();
                AppState.cardExpireDate = AppUtils.userBankCard.getStrExpireDate();
                AppState.cardOwnerName = AppUtils.userBankCard.getStrOwnerName();
                AppState.cardBankName = AppUtils.userBankCard.getStrBankName();
                updateCardState();
                // Tells the adapter which page is selected after the flipper state has been
                // refreshed.
                getCardPagerAdapter(LoanPaymentActivity.this).selectCard(position);
            }
        });
    }

    /**
     * Leads through startQrScan to openQrScanner, which asks for camera permission first when
     * needed.
     */
    private void onBarcodeClick(View v) {
        startQrScan();
    }

    private void showKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED with toggleSoftInput flips the keyboard's visibility rather than only
        // opening it.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private void noop() {
    }

    /**
     * Removes thousands separators from the stored amount first, for example "1,250,000" becomes
     * "1250000". The amount, destination, card number, card id, masked card number and description
     * are then sent. The progress dialog opened by prepareTransfer is dismissed in each of the
     * three callbacks.
     */
    private void startMoneyTransfer() {
        String description = descriptionEdit.getText().toString().trim();
        if (description.isEmpty()) description = "";
        if (AppUtils.defaultAmount.contains(",")) AppUtils.defaultAmount = AppUtils.defaultAmount.replace(",", "");
        ServicesNew.getInstance().initCardTransfer(hostActivity, AppUtils.defaultAmount, AppUtils.traceNumber, AppUtils.selectedCardNumber, AppUtils.userBankCard.getStrCardId(), AppUtils.userBankCard.getStrMaskPanCardNumber(), description, new ServiceCallback() {
            public void onTimeout() {
                getHostActivity(LoanPaymentActivity.this).runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("", getResources().getString(R.string.service_server_time_out), true);
                    }
                });
            }

            public void onSuccess(Object[] dataParam) {
                getHostActivity(LoanPaymentActivity.this).runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        // dataParam[0] is read as the destination customer's name. It may be null
                        // or empty, and it is still passed on as the extra.
                        String customerName = (String) dataParam[0];
                        if (customerName != null && !customerName.isEmpty())
                            cardTransfer.setDestinationCustomerName(customerName);
                        Intent intent = new Intent(getHostActivity(LoanPaymentActivity.this), PaymentInfoActivity.class);
                        intent.putExtra("currentOperation", "MoneyTransfer");
                        intent.putExtra("DestinationCustomerName", customerName);
                        intent.putExtra("TransactionAmount", AppUtils.defaultAmount);
                        intent.putExtra("DestinationNumber", AppUtils.traceNumber);
                        intent.putExtra("showSecondPassMessage", true);
                        currentOperation = "MoneyTransfer";
                        startActivity(intent);
                    }
                });
            }

            public void onError() {
                getHostActivity(LoanPaymentActivity.this).runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                    }
                });
            }
        });
    }

    private void setCurrentCardIndex(int i) {
        // Keeps the one-ahead offset, so pager page 2 stores selectedIndex 3.
        AppUtils.selectedIndex = i + 1;
    }

    /**
     * Turns a "+98" prefix into "0" in the stored mobile number, so "+98XXXXXXXXXX" becomes
     * "0XXXXXXXXXX". Each call pops one token from Service's CSRF token collection. The return
     * address passed here carries a single key=value query, the shape onCreate splits apart.
     */
    private void registerCardShaparak() {
        showProgressDialog();
        String mobileNo = SessionStorage.getMobileNoTsm();
        if (mobileNo.contains("+98")) mobileNo = mobileNo.replace("+98", "0");
        RegisterCardShaparakReq req = new RegisterCardShaparakReq(
                Service.getInstance().getCsrfTokens().pop(), mobileNo,
                "sapp://ir.drasaza.hamrahcard.tsm.submit.loanpayment?keyId={}");
        Service.getInstance().addCardShaparak(this, req, new ApiResultListener() {
            public void handleResponse(RootResponse res, RootResponse realRes) {
                dismissProgressDialog();
                // On success it stores the transaction id that fetchTsmKey and verifyCardInfo
                // later send, then opens the registration address.
                if (realRes.isOk()) {
                    ResRegisterCardShaparak response = new Gson().fromJson(realRes.getDataJson(), ResRegisterCardShaparak.class);
                    SessionStorage.setTsmTransactionIdMoneyTransfer(response.getTransactionId());
                    final String url = response.getRegistrationAddress();
                    CommonUtils.openUrl(LoanPaymentActivity.this, url);
                }
            }

            @Override
            public void onStatus(String message, Integer code, String RefId, String Status) {
                dismissProgressDialog();
                showMessageDialog("خطا", message, true);
            }

            @Override
            public void onResponse(Object o, RootResponse realRes) {
                // Forwards to handleResponse with the first argument cast to RootResponse.
                handleResponse((RootResponse) o, realRes);
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                dismissProgressDialog();
                showMessageDialog("خطا", s, true);
            }
        });
    }


    /**
     * These static accessors give the anonymous callbacks in this class a way to reach private
     * fields. Each one only returns or assigns a single field.
     */
    static Activity getHostActivity(LoanPaymentActivity loanPaymentActivity) {
        return loanPaymentActivity.hostActivity;
    }

    static List getDestinationCards(LoanPaymentActivity loanPaymentActivity) {
        return loanPaymentActivity.destinationCards;
    }

    static EditText getAmountEdit(LoanPaymentActivity loanPaymentActivity) {
        return loanPaymentActivity.amountEdit;
    }

    static SAPanEditText getCardNumberEdit(LoanPaymentActivity loanPaymentActivity) {
        return loanPaymentActivity.cardNumberEdit;
    }

    public void updateCardState() {
        // Flipper children are 1 when the selected card has no money transfer, 2 when TSM
        // registration is still needed (no stored key or no card id), and 0 for the transfer form.
        // Callers must update AppUtils.userBankCard before calling this, because the card id check
        // reads it.
        if (!AppUtils.creditCardList.get(AppUtils.selectedIndex).isMoneyTransferActivated()) {
            flipper.setDisplayedChild(1);
            int i = R.string.moneyTransferAvailableBanks;
            String string = getString(R.string.avalableLoanCard);
            String string2 = getString(R.string.changeSourceCard);
            // Fills the format string with the allowed-banks sentence, the value of
            // AppState.availableBanks and the change-card hint.
            String format = getResources().getString(i, new Object[]{string, AppState.availableBanks, string2});
            ((TextView) findViewById(R.id.noPermission_txtDescribtion)).setText(format);
            i = R.string.moneyTransferComingSoon;
            string = getString(R.string.loanPaymentSourceAvailable);
            string2 = getString(R.string.comingSoon);
            format = getResources().getString(i, new Object[]{string, AppState.cardBankName, string2});
            ((TextView) findViewById(R.id.txtTitlePermission)).setText(format);
            // The arrow is rotated 180 degrees on the notice page, and the form branch below
            // resets it to 360.
            findViewById(R.id.img_downArrow).setRotation(180);
            return;
        }
        String tsmKey = SessionStorage.getTsmKeyData();
        // A stored key with an empty card id still shows the registration panel. Only a key
        // together with a card id shows the form.
        if (!tsmKey.equals("")) {
            if (AppUtils.userBankCard.getStrCardId() == null || AppUtils.userBankCard.getStrCardId().equals("")) {
                flipper.setDisplayedChild(2);
            } else {
                flipper.setDisplayedChild(0);
                findViewById(R.id.img_downArrow).setRotation(360);
            }
        } else
            flipper.setDisplayedChild(2);
    }

    static ViewFlipper getFlipper(LoanPaymentActivity loanPaymentActivity) {
        return loanPaymentActivity.flipper;
    }


    static ImageView getDestinationCardListIcon(LoanPaymentActivity loanPaymentActivity) {
        return loanPaymentActivity.destinationCardListIcon;
    }

    static ImageView getRemoveNumberIcon(LoanPaymentActivity loanPaymentActivity) {
        return loanPaymentActivity.removeNumberIcon;
    }


    static BankCardPagerAdapter getCardPagerAdapter(LoanPaymentActivity loanPaymentActivity) {
        return loanPaymentActivity.cardPagerAdapter;
    }


    static String getFavoriteNumber(LoanPaymentActivity loanPaymentActivity) {
        return loanPaymentActivity.favoriteDestinationNumber;
    }


    static TextView getDestinationTitleLabel(LoanPaymentActivity loanPaymentActivity) {
        return loanPaymentActivity.destinationTitleLabel;
    }


    static ViewPager getCardPager(LoanPaymentActivity loanPaymentActivity) {
        return loanPaymentActivity.cardPager;
    }


    static void setDestinationCards(LoanPaymentActivity loanPaymentActivity, List list) {
        loanPaymentActivity.destinationCards = list;
    }


    /**
     * Links a successful fetchTsmKey to verifyCardInfo, which still has the progress dialog open.
     */
    static void onTsmKeyReady(LoanPaymentActivity loanPaymentActivity) {
        loanPaymentActivity.verifyCardInfo();
    }


    /**
     * Sets only the index, and leaves AppUtils.userBankCard and the flipper unchanged.
     */
    static void onPageSelected(LoanPaymentActivity loanPaymentActivity, int i) {
        loanPaymentActivity.setCurrentCardIndex(i);
    }

    /**
     * Walks creditCardList and adds a page for every card that is not an e-wallet. cardInterval
     * counts only the pages actually added, so it equals each page's position, while each fragment
     * receives the full list size, e-wallets included. "Init" is true only for the first card in
     * the list, even when that card is an e-wallet and gets no page.
     */
    private void addCardFragments() {
        boolean isStart = true;
        int cardInterval = 0;
        for (UserBanksCard card : AppUtils.creditCardList) {
            Bundle args = new Bundle();
            args.putParcelable("CardModel", card);
            args.putBoolean("Init", isStart);
            if (!card.isEWallet()) {
                Fragment frag = new BankCardPageFragment(AppUtils.creditCardList.size(), cardInterval, this);
                frag.setArguments(args);
                cardPagerAdapter.addCard(frag);
                cardInterval++;
            }
            isStart = false;
        }
    }

    /**
     * Shows the progress dialog before the transfer call, and the callbacks of startMoneyTransfer
     * close it.
     */
    private void prepareTransfer() {
        showProgressDialog();
        AppState.mobileNumber = SessionStorage.getMobileNoTsm();
        startMoneyTransfer();
    }

    private void openQrScanner() {
        // Request code 2 is the one handled in onRequestPermissionsResult, which starts the
        // scanner once permission is granted.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            TransferQrCodeScannerActivity.startScanner(this);
        }
    }

    /**
     * Keeps banks in contactList order. itemIndex always equals items.size(), so add(itemIndex,
     * item) appends. An item is skipped when an earlier item's getFirst() is the same object,
     * compared with ==.
     */
    private ArrayList buildBankItems() {
        ArrayList<StringPair> items = new ArrayList<>();
        int itemIndex = 0;
        for (int i = 0; i < AppUtils.contactList.size(); i++) {
            if (AppUtils.contactList.get(i).isCardTransferServiceActive()) {
                StringPair item = new StringPair(AppUtils.contactList.get(i).getPersianBankName(),
                        AppUtils.contactList.get(i).getBankCode());
                boolean itemExists = false;
                if (items.size() > 0)
                    for (StringPair existing : items)
                        if (existing.getFirst() == item.getFirst()) {
                            itemExists = true;
                            break;
                        }
                if (!itemExists) {
                    items.add(itemIndex, item);
                    itemIndex++;
                }
            }
        }
        return items;
    }

    /**
     * Pops a CSRF token and sends the stored transaction id. The returned card id is written into
     * the saved card whose masked number equals the server's masked number. The form is shown only
     * when that masked number also equals the mask built from the selected card and the card id is
     * not empty.
     */
    private void verifyCardInfo() {
        GetCardInfoReqPardakhtsazi req = new GetCardInfoReqPardakhtsazi(
                Service.getInstance().getCsrfTokens().pop(), SessionStorage.getTsmTransactionIdMoneyTransfer());
        Service.getInstance().getCardInfoPardakhtsazi(this, req, new ApiResultListener() {
            public void handleResponse(RootResponse res, RootResponse realRes) {
                dismissProgressDialog();
                if (realRes.isOk()) {
                    ResGetCardInfo response = new Gson().fromJson(realRes.getDataJson(), ResGetCardInfo.class);
                    // This builds the same mask format as the server's masked PAN: the first 6
                    // digits, six '*', then the rest. A 16-digit number "1234567890123456" becomes
                    // "123456******3456". AppUtils.selectedCardNumber needs at least 12 characters.
                    String maskCard = AppUtils.selectedCardNumber.substring(0, 6) +
                            "******" + AppUtils.selectedCardNumber.substring(12);
                    UserBanksCard sourceCard = null;
                    // Has no break, so when several cards share the masked number the last one
                    // wins.
                    for (int i = 0; i <= AppUtils.creditCardList.size() - 1; i++) {
                        UserBanksCard tempCard = AppUtils.creditCardList.get(i);
                        if (tempCard.getStrCardNumber() != null)
                            if (tempCard.getStrMaskPanCardNumber().equals(response.getMaskedPan()))
                                sourceCard = tempCard;
                    }
                    if (sourceCard != null) {
                        sourceCard.setStrCardId(response.getCardId());
                        // indexOf finds the same object that was just changed, so the list keeps
                        // its order and size.
                        AppUtils.creditCardList.set(AppUtils.creditCardList.indexOf(sourceCard), sourceCard);
                    }
                    String destinationMask = response.getMaskedPan();
                    // For example, a selected card "1234567890123456" passes only when
                    // getMaskedPan() returns "123456******3456".
                    if (maskCard.equals(destinationMask)) {
                        if (!response.getCardId().equals("")) {
                            androidx.viewpager.widget.PagerAdapter tempAdapter = getCardPager(LoanPaymentActivity.this).getAdapter();
                            Objects.requireNonNull(tempAdapter);
                            // Tells the pager its data changed after a card id was stored, then
                            // switches to the transfer form.
                            tempAdapter.notifyDataSetChanged();
                            getFlipper(LoanPaymentActivity.this).setDisplayedChild(0);
                        } else
                            showMessageDialog("خطا", "خطا در پردازش اطلاعات", "تایید", true);
                    } else
                        showMessageDialog("خطا", "کارت انتخاب شده با کارت ثبت شده در سامانه تطابق ندارد", "تایید", true);
                } else
                    showMessageDialog("خطا", "خطا در پردازش اطلاعات", "تایید", false);
            }

            @Override
            public void onStatus(String message, Integer code, String RefId, String Status) {
                dismissProgressDialog();
                showMessageDialog("خطا", message, true);
            }

            @Override
            public void onResponse(Object o, RootResponse realRes) {
                handleResponse((RootResponse) o, realRes);
            }

            @Override
            public void onFailure(String s, Throwable throwable) {
                dismissProgressDialog();
                showMessageDialog("خطا", s, true);
            }
        });
    }

    /**
     * Parses the code as a Long before looking it up, so leading zeros are dropped, for example
     * "0123" is looked up as "123". A non-numeric code throws, is logged and returns null, and so
     * does a name with no matching drawable.
     */
    Drawable loadBankDrawable(String bankCode) {
        try {
            Long code = Long.parseLong(bankCode);
            String bank = bankIconResolver.resolveBankIcon("" + code);
            int drawableId = getResources().getIdentifier(bank, "drawable", getPackageName());
            if (drawableId != 0)
                return getResources().getDrawable(drawableId);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return null;
    }

    void applyCardNumber(String strNum) {
        cardNumberEdit.setText(strNum);
    }

    void startQrScan() {
        openQrScanner();
    }

    @Override
    public void onCardSelected(BankCardPageFragment bankCardPageFragment, UserBanksCard card) {
        cardPager.setCurrentItem(cardPager.getCurrentItem() + 1);
    }

    @Override
    public void onCardAction(BankCardPageFragment bankCardPageFragment, UserBanksCard card) {
        cardPager.setCurrentItem(cardPager.getCurrentItem() - 1);
    }

    /**
     * Request 2000 returns from the destination picker with a "destination" bundle. That bundle
     * holds an "empty" flag and a "cardItem", and a missing bundle, an empty pick or an empty
     * number are all ignored. Request 1975 handles the QR scanner result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000) {
            Bundle picked = data != null && data.getExtras() != null ? data.getExtras().getBundle("destination") : null;
            String destinationNumber = picked != null && !picked.getBoolean("empty")
                    ? ((DestinationBanksCard) picked.getSerializable("cardItem")).getCardNumber() : null;
            if (destinationNumber != null && !destinationNumber.isEmpty()) {
                try {
                    // Keeps only the digits, then turns them into ASCII digits, so the length
                    // check and the 6-digit bank prefix work on a plain number.
                    destinationNumber = DigitConverter.INSTANCE.keepDigits(destinationNumber);
                    destinationNumber = DigitConverter.INSTANCE.toEnglishDigits(destinationNumber);
                    if (destinationNumber.length() >= 6) {
                        // The first six digits pick the bank logo, for example "1234567890123456"
                        // gives "123456".
                        String bankCode = destinationNumber.subSequence(0, 6).toString();
                        destinationCardListIcon.setVisibility(View.GONE);
                        destinationBankIcon.setVisibility(View.VISIBLE);
                        destinationBankIcon.setImageDrawable(loadBankDrawable(bankCode));
                    }
                    cardNumberEdit.setText(destinationNumber);
                    Handler handler = new Handler();
                    // Moves focus to the amount field 100 ms later, after the card number has been
                    // written.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            amountEdit.setFocusable(true);
                            amountEdit.requestFocus();
                        }
                    }, 100);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (requestCode == 1975) {
            // Any result other than RESULT_OK, including a cancelled scan, shows the no-barcode
            // message.
            if (resultCode == RESULT_OK) {
                TransferQrcode qrcode = TransferQrCodeScannerActivity.parseResult(requestCode, resultCode, data);
                if (qrcode == null) {
                    showMessageDialog("", getString(R.string.noBarcodeFound), true);
                    return;
                }
                applyQrcode(qrcode);
            } else showMessageDialog("", getString(R.string.noBarcodeFound), true);
        }
    }

    /**
     * Apart from preventDoubleClick, every case ignores a tap that comes less than 1000 ms after
     * the last accepted one. For example, taps 400 ms apart run only the first. An ignored tap
     * returns, while a handled one stores the time.
     */
    @Override
    public void onClick(View v) {
        preventDoubleClick();
        switch (v.getId()) {
            case R.id.moneyTransfer_img_destinationCardList:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                sendToGoogleAnalytic("BT", "BT_DestinationCardList");
                loadDestinationCards();
                break;
            case R.id.moneyTransfer_btn_sendRequest:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();

                // Prefers the number reported by the input helper. When that is empty it reads the
                // field and turns it into ASCII digits only.
                String destinationNum = "";
                if (destinationNumber.isEmpty()) {
                    destinationNum = cardNumberEdit.getText().toString().trim();
                    destinationNum = DigitConverter.INSTANCE.toEnglishDigits(destinationNum);
                    destinationNum = DigitConverter.INSTANCE.keepDigits(destinationNum);
                } else destinationNum = destinationNumber;

                strErrorMessage = "";
                // The destination needs exactly 16 digits, so a 15-digit entry gives the
                // incomplete-number error. The amount must be neither empty nor the text "0".
                if (destinationNum.length() != 16)
                    strErrorMessage = getString(R.string.destinationNumberIsNotComplete);
                else if (amountEdit.getText().toString().length() == 0 ||
                        amountEdit.getText().toString().equalsIgnoreCase("0")) {
                    amountEdit.setFocusable(true);
                    amountEdit.requestFocus();
                    strErrorMessage = getString(R.string.inputDestinationAmount);
                }
                if (strErrorMessage.length() != 0) {
                    sendToGoogleAnalytic("ERR", "ERR_" + AppState.operationName + ":" + strErrorMessage);
                    AppState.errorTitle = getResources().getString(R.string.titleError);
                    showMessageDialog(AppState.errorTitle, strErrorMessage, true);
                    break;
                }
                AppState.errorTitle = "";
                // These static values are what startMoneyTransfer reads to build its request.
                AppUtils.defaultAmount = amountEdit.getText().toString();
                AppUtils.traceNumber = destinationNum;
                prepareTransfer();
                break;
            case R.id.moneyTransfer_ll_cardNumber:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                showKeyboard();
                break;
            case R.id.moneyTransfer_edt_cardNumber1:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                break;
            case R.id.moneyTransfer_edt_cardNumber2:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                break;
            case R.id.moneyTransfer_edt_cardNumber3:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                break;
            case R.id.moneyTransfer_edt_cardNumber4:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                break;
            case R.id.moneyTransfer_img_removeNumber:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                // Clears both destinationNumber and the field, so the next send reads whatever is
                // typed next.
                destinationNumber = "";
                cardNumberEdit.setText("");
                removeNumberIcon.setVisibility(View.GONE);
                destinationTitleLabel.setVisibility(View.VISIBLE);
                showKeyboard();
                break;
            case R.id.image_back:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                hostActivity.finish();
                break;
            case R.id.btnGotoTSM:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                registerCardShaparak();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The resolver must exist before initViews, a selectedIndex of 0 is
        // raised to 1, and userBankCard must be set before initViews, because updateCardState
        // reads it.
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.loan_payment_content);
            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_inside));
            bankIconResolver = new AmountProvider(this);
            if (AppUtils.selectedIndex == 0) AppUtils.selectedIndex = 1;
            if (AppUtils.creditCardList != null) {
                AppUtils.userBankCard = AppUtils.creditCardList.get(AppUtils.selectedIndex);
                AppUtils.selectedCardNumber = AppUtils.userBankCard.getStrCardNumber();
                AppState.cardCvv = AppUtils.userBankCard.getStrCvv();
                AppState.cardExpireDate = AppUtils.userBankCard.getStrExpireDate();
                AppState.cardOwnerName = AppUtils.userBankCard.getStrOwnerName();
                AppState.cardBankName = AppUtils.userBankCard.getStrBankName();
            }
            initViews();
            checkMoneyTransferStatus();
            watchKeyboardVisibility();
            findViewById(R.id.btnBarcodeReader).setOnClickListener(v -> onBarcodeClick(v));
            if (getIntent() != null && getIntent().getData() != null && getIntent().getData().getQuery() != null &&
                    !getIntent().getData().getQuery().equals("")) {
                // Splits the launch URI's query on '=' and takes the second piece, for example
                // "keyId=abc" gives "abc". A query without '=' throws on query[1], and the outer
                // catch logs it. The literal text "null" counts as missing.
                String[] query = getIntent().getData().getQuery().split("=");
                queryValue = query[1];
                if (queryValue != null && !queryValue.equals("") && !queryValue.equals("null"))
                    fetchTsmKey();
                else
                    showMessageDialog("خطا", "در پردازش اطلاعات خطایی رخ داد لطفا دوباره تلاش کنید", true);
            }
        } catch (Exception ex) {
            LogUtil.logException(ex);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches request code 2 from openQrScanner. A denied or empty result does nothing.
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            TransferQrCodeScannerActivity.startScanner(this);
        }
    }
}
