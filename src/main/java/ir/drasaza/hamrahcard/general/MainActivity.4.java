package ir.drasaza.hamrahcard.general;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.callback.ServiceCallback;
import ir.drasaza.hamrahcard.common.AppLogger;
import ir.drasaza.hamrahcard.common.AppState;
import ir.drasaza.hamrahcard.common.BaseActivity;
import ir.drasaza.hamrahcard.api.ApiManager;
import ir.drasaza.hamrahcard.model.AccountInfo;
import ir.drasaza.hamrahcard.model.BankCard;
import ir.drasaza.hamrahcard.model.CardDetails;
import ir.drasaza.hamrahcard.model.CharityItem;
import ir.drasaza.hamrahcard.model.DataPackage;
import ir.drasaza.hamrahcard.model.PeriodPackage;
import ir.drasaza.hamrahcard.model.SimTypePackage;
import ir.drasaza.hamrahcard.provider.ChargeAmountProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every request method follows the same shape: show progress, call ApiManager, and in each
 * callback switch to the UI thread with runOnUiThread before hideProgress, dialogs or starting
 * another screen.
 */
public class MainActivity extends BaseActivity implements
        View.OnClickListener,
        RadioGroup.OnCheckedChangeListener,
        DatePickerDialog.OnDateSetListener {
    /**
     * Event name logged when the user has no cards.
     */
    private static final String DLG_NO_CARD = "DLG_NoCard";

    public String cardNumber;
    public String destinationNumber;
    private List<BankCard> destinationCards;
    private ChargeAmountProvider notificationStore;
    public String amount;
    public ScrollView scrollView;
    List<SimTypePackage> cardList;
    SimTypePackage selectedCard;
    List<PeriodPackage> accountList;
    LinearLayout bottomMenuLayout;
    TextView statementText;
    TextView balanceText;
    EditText amountInput;
    Button actionButton;
    List<CharityItem> charityList;
    private int feleshButtonId;
    private LinearLayout contentContainer;
    private LinearLayout previousLayout;
    private Activity activity;
    private final int ownerRequestCode;
    private final int maxCardCount;
    boolean busyFlag;
    String bankNames;
    PeriodPackage accountInfo;
    DataPackage accountDetails;
    private String accountSecret;
    private String accountNumber;

    /**
     * Unlike the other requests, this one does not call showProgress itself, yet every outcome
     * still calls hideProgress.
     */
    private void openTransferVerification() {
        ApiManager.getInstance().requestTransferVerification(activity, new ServiceCallback() {
            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, ApiManager.getInstance().errorMessage);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] objects) {
                activity.runOnUiThread(new Runnable() {
                    @TargetApi(23)
                    public void run() {
                        hideProgress();
                        // Cleared before the verification screen opens, so a true value left from
                        // an earlier run does not carry over.
                        AppState.verificationDone = false;
                        Intent intent = new Intent(activity, MoneyTransferVerification.class);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, getResources()
                                .getString(R.string.service_server_time_out));
                    }
                });
            }
        });
    }


    private void fetchBalanceInfo() {
        showProgress();
        // The credentials come from accountData, not from the accountNumber and accountSecret
        // fields, so accountData must be set before this runs.
        ApiManager.getInstance().getBalanceInfo(activity, accountData.getAccountNumber(), accountData.getAccountSecret(), new ServiceCallback() {
            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, ApiManager.getInstance().errorMessage);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] objects) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        // The response replaces accountData before showServiceBillInfo runs, so
                        // that call sees the new value.
                        accountData = (AccountInfo) objects[0];
                        accountData.setState(((AccountInfo) objects[0]).getState());
                        accountData.setData(((AccountInfo) objects[0]).getData());
                        showServiceBillInfo();
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, getResources()
                                .getString(R.string.service_server_time_out));
                    }
                });
            }
        });
    }

    private void fetchTransferInfo() {
        showProgress();
        ApiManager.getInstance().getTransferInfo(activity, accountData.getAccountNumber(), accountData.getAccountSecret(), new ServiceCallback() {
            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, ApiManager.getInstance().errorMessage);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] objects) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        accountData = (AccountInfo) objects[0];
                        accountData.setState(((AccountInfo) objects[0]).getState());
                        accountData.setData(((AccountInfo) objects[0]).getData());
                        showCompanyBillInfo();
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, getResources()
                                .getString(R.string.service_server_time_out));
                    }
                });
            }
        });
    }

    private void fetchCardDetails() {
        showProgress();
        ApiManager.getInstance().getCardDetails(activity, accountNumber, accountSecret, new ServiceCallback() {
            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, ApiManager.getInstance().errorMessage);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] objects) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        // cardDetails is set before submitMobileBill runs, so that call sees the
                        // fetched details.
                        cardDetails = (CardDetails) objects[0];
                        submitMobileBill();
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, getResources()
                                .getString(R.string.service_server_time_out));
                    }
                });
            }
        });
    }

    private void showTransactionList() {
        showProgress();
        ApiManager.getInstance().getTransactions(activity, new ServiceCallback() {
            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, ApiManager.getInstance().errorMessage);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] objects) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        List list = (List) objects[0];
                        // A null or empty list shows a fixed message instead of opening
                        // TransactionList.
                        if (list == null || list.isEmpty() || list.size() == 0)
                            AppState.showMessage(activity,
                                    "تراکنش جهت نمایش وجود ندارد");
                        else {
                            Intent intent = new Intent(activity, TransactionList.class);
                            // TransactionList must read the same plain-string key, and the list
                            // must be Serializable to travel in the Intent.
                            intent.putExtra(
                                    "transactionLists",
                                    (Serializable) list);
                            startActivity(intent);
                        }

                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, getResources()
                                .getString(R.string.service_server_time_out));
                    }
                });
            }
        });
    }


    private void showDestinationCards() {
        showProgress();
        ApiManager.getInstance().getDestinationCards(activity, new ServiceCallback() {
            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, ApiManager.getInstance().errorMessage);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] objects) {
                activity.runOnUiThread(new Runnable() {
                    @TargetApi(23)
                    public void run() {
                        hideProgress();
                        destinationCards = new ArrayList<>();
                        destinationCards = (List<BankCard>) objects[0];
                        if (destinationCards.size() == 0) {
                            AppState.showMessage(activity, "لیست کارت های شماخالی میباشد, لطفا شماره کارت مقصد را در کادر مربوطه وارد نمایید.");
                        } else {
                            Intent intent = new Intent(activity, DestinationCardList.class);
                            intent.putExtra(getResources()
                                            .getString(R.string.destinationBanksCardList),
                                    (Serializable) destinationCards);
                            // Request code 2000 identifies the chosen destination card when the
                            // result comes back.
                            startActivityForResult(intent, 2000);
                        }
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, getResources()
                                .getString(R.string.service_server_time_out));
                    }
                });
            }
        });
    }



    private void scrollToBottom() {
        // The 100 ms delay lets views added just before this call be laid out, so fullScroll
        // reaches the new bottom. new Handler() binds to the calling thread's looper, so this must
        // be called on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, 100);
    }

    private boolean updateInsuranceVisibility() {
        boolean show = false;
        bankNames = "";
        // Only the first card entry with this BIN decides
        for (int i = 0; i < AppState.availableCards.size(); i++) {
            if (AppState.availableCards.get(i).getBin().toString().equalsIgnoreCase("603769")) {
                if (AppState.availableCards.get(i).isStatementEnabled()) {
                    show = true;
                }
                break;
            }
        }
        // Both insurance layouts always change together, and the return value matches their
        // visibility.
        if (show) {
            findViewById(R.id.layout_insurance).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_insurance_view).setVisibility(View.VISIBLE);
            return true;
        }
        findViewById(R.id.layout_insurance).setVisibility(View.GONE);
        findViewById(R.id.layout_insurance_view).setVisibility(View.GONE);
        return false;
    }

    private boolean checkSaderatCard() {
        // A null, empty or short card number returns false with no message and no log.
        if (AppState.selectedCardNumber == null || AppState.selectedCardNumber.isEmpty()
                || AppState.selectedCardNumber.length() < 6)
            return false;
        bankNames = "";
        boolean result = false;
        // The BIN is the first six characters, so "1234561111222233" gives "123456". The length
        // check above guarantees substring cannot throw here.
        String bin = AppState.selectedCardNumber.substring(0, 6);
        for (int i = 0; i < AppState.availableCards.size(); i++) {
            // This collects the distinct bank names of statement-enabled cards, joined by an
            // Arabic comma and a space. A name is skipped when the text built so far already
            // contains it.
            if (AppState.availableCards.get(i).isStatementEnabled() && !bankNames.contains(AppState.availableCards.get(i).getBankName()))
                bankNames += AppState.availableCards.get(i).getBankName() + "، ";
        }
        // Drops the trailing two-character separator, so "A، B، " becomes "A، B".
        if (bankNames.endsWith("، "))
            bankNames = bankNames.substring(0, bankNames.length() - 2);

        // Any entry with the same BIN and statements enabled makes the card valid. The loop has no
        // early exit, so the last entries cannot turn result back off.
        for (int i = 0; i < AppState.availableCards.size(); i++) {
            if (AppState.availableCards.get(i).getBin().toString().equalsIgnoreCase(bin)
                    && AppState.availableCards.get(i).isStatementEnabled()) {
                result = true;
            }
        }
        if (result)
            return true;
        // The failure is logged with the looked-up BIN appended before the message is shown. The
        // message does not include bankNames.
        logEvent("DLG", "DLG_Statement-" + notificationStore.lookup(bin));
        AppState.showMessage(activity, getResources()
                .getString(R.string.avalable_card_saderat));
        return false;
    }

    private boolean checkMoneyTransferCard() {
        if (AppState.selectedCardNumber == null || AppState.selectedCardNumber.isEmpty()
                || AppState.selectedCardNumber.length() < 6)
            return false;
        bankNames = "";
        String bin = AppState.selectedCardNumber.substring(0, 6);
        for (int i = 0; i < AppState.availableCards.size(); i++) {
            if (AppState.availableCards.get(i).isTransferEnabled() && !bankNames.contains(AppState.availableCards.get(i).getBankName()))
                bankNames += AppState.availableCards.get(i).getBankName() + "، ";
        }
        if (bankNames.endsWith("، "))
            bankNames = bankNames.substring(0, bankNames.length() - 2);

        // Returns on the first entry that matches the BIN and allows transfers.
        for (int i = 0; i < AppState.availableCards.size(); i++) {
            if (AppState.availableCards.get(i).getBin().toString().equalsIgnoreCase(bin)
                    && AppState.availableCards.get(i).isTransferEnabled()) {
                return true;
            }
        }
        logEvent("DLG", "DLG_MoneyTransfer-" + notificationStore.lookup(bin));
        // Unlike the statement and balance checks, this message lists the banks that allow
        // transfers.
        AppState.showMessage(activity, getResources()
                .getString(R.string.avalable_card) + bankNames);
        return false;
    }

    private boolean checkAccountBalanceCard() {
        if (AppState.selectedCardNumber == null || AppState.selectedCardNumber.isEmpty()
                || AppState.selectedCardNumber.length() < 6)
            return false;
        bankNames = "";
        boolean result = false;
        String bin = AppState.selectedCardNumber.substring(0, 6);
        for (int i = 0; i < AppState.availableCards.size(); i++) {
            if (AppState.availableCards.get(i).isBalanceEnabled() && !bankNames.contains(AppState.availableCards.get(i).getBankName()))
                bankNames += AppState.availableCards.get(i).getBankName() + "، ";
        }
        if (bankNames.endsWith("، "))
            bankNames = bankNames.substring(0, bankNames.length() - 2);

        for (int i = 0; i < AppState.availableCards.size(); i++) {
            if (AppState.availableCards.get(i).getBin().toString().equalsIgnoreCase(bin)
                    && AppState.availableCards.get(i).isBalanceEnabled()) {
                result = true;
            }
        }

        if (result)
            return true;

        logEvent("DLG", "DLG_AccountBalance-" + notificationStore.lookup(bin));
        AppState.showMessage(activity, getResources()
                .getString(R.string.avalable_card_saderat));

        return false;
    }


    /**
     * On success, the fetched list is stored in AppState.availableCards and hasCardsAvailable runs
     * again.
     */
    private boolean loadEligibleCards() {
        showProgress();
        ApiManager.getInstance().getEligibleCards(activity, new ServiceCallback() {
            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, "خطا در دریافت کارت های مجاز");
                        // busyFlag is false after an error or timeout and true only after a
                        // successful fetch.
                        busyFlag = false;
                    }
                });
            }

            @Override
            public void onSuccess(Object[] objects) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // The list is stored before hasCardsAvailable runs again, so that second
                        // check sees the fetched cards and does not take the fetch branch while
                        // the list is non-empty.
                        AppState.availableCards = (List) objects[0];
                        hideProgress();
                        busyFlag = true;
                        hasCardsAvailable();
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        busyFlag = false;
                        AppState.showMessage(activity, "خطا در دریافت کارت های مجاز");
                        hideProgress();
                    }
                });
            }
        });

        // Returns the flag as it stands now; the request completes asynchronously
        return busyFlag;
    }


    /**
     * The card panel is hidden first on every path. With no user cards, this shows an alert, logs
     * DLG_NO_CARD and returns false.
     */
    private boolean hasCardsAvailable() {
        hideCardPanel();
        if (AppState.userCards == null || AppState.userCards.isEmpty() || AppState.userCards.size() == 0) {
            AppState.showAlert(this, getResources().getString(R.string.insert_card));
            logEvent("DLG", DLG_NO_CARD);
            return false;
        }
        // With an empty eligible list, the result is whatever busyFlag holds when the fetch is
        // started, not the fetch outcome.
        if (AppState.availableCards.size() == 0) {
            return loadEligibleCards();
        }
        return true;
    }

    /**
     * A view can have only one parent, and addView on a view that still has one throws
     * IllegalStateException, so contentView is detached from its current parent first.
     */
    private void attachContentTo(LinearLayout viewGroup) {
        if (contentView.getParent() != null)
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        viewGroup.addView(contentView);
    }

    /**
     * A null group is ignored. Otherwise all children are removed, the felesh icon is reset,
     * previousLayout is hidden and currentScreen returns to "MainActivity".
     */
    private void resetLayout(LinearLayout viewGroup) {
        if (viewGroup != null) {
            String message;
            if (findViewById(R.id.gap) != null) {
                findViewById(R.id.gap).setVisibility(View.GONE);
                message = "GAp IS NOT NUL";
            } else
                message = "GAp Is NULL";
            AppLogger.log(message);
            viewGroup.removeAllViewsInLayout();
            removeFromLayout(viewGroup);
            viewGroup.removeAllViews();
            // feleshButtonId must hold the id of a view in this layout, or findViewById returns
            // null here.
            findViewById(feleshButtonId)
                    .setBackgroundResource(R.drawable.feleshicon);
            previousLayout.setVisibility(View.GONE);
            AppState.currentScreen = "MainActivity";
            hideCardPanel();
            // Only contentContainer shrinks back to wrap_content in both directions, so it does
            // not keep the size of the removed content.
            if (viewGroup == contentContainer) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentContainer
                        .getLayoutParams();
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                contentContainer.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Unlike resetLayout, this only hides the group and keeps its children, so showing it again
     * restores the same content.
     */
    private void hideLayout(LinearLayout viewGroup) {
        if (viewGroup != null) {
            viewGroup.setVisibility(View.GONE);
            findViewById(feleshButtonId).setBackgroundResource(R.drawable.feleshicon);
            AppState.currentScreen = "MainActivity";
            hideCardPanel();
        }
    }

    private void scrollToY(final int y) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int offset = 100;
                // Aims 100 px above y, capped at the view's bottom edge. For example, y = 450 with
                // bottom 2000 scrolls to 350, and y = 2500 with bottom 2000 scrolls to min(2400,
                // 2000) = 2000.
                scrollView.smoothScrollTo(0, (Math.min(y - offset, scrollView.getBottom())));
            }
        }, 100);
    }

}
