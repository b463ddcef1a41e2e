/*
 * Acts as the payment-and-banking hub screen: it reads an optional payment result from the
 * launching deep link, then wires each tile in the content layout to a method that starts another
 * screen, shows a sheet, or calls a service. Most tiles go through the same gate.
 * CardStateHelper.hasCardsOrReport must pass, then AppUtils.creditCardList must hold more than one
 * entry, or else a "register card" dialog offers a route to ManageCardsActivity. Feature flags in
 * AppUtils.appConfig switch several tiles between their screen and a "coming soon" message. Three
 * methods call Service asynchronously, with a progress dialog that every callback path dismisses.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.navigation.CardStateHelper;
import app.navigation.ServiceNavigator;

import app.bankcard.RamzbanSheet;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.creditrating.ValidationChooseMode;
import ir.drasaza.hamrahcard.activity.braravel.PichakMainActivity;
import ir.drasaza.hamrahcard.activity.facilities.RulesFacilitiesActivity;
import ir.drasaza.hamrahcard.loanFund.LoanFundListActivity;
import ir.drasaza.hamrahcard.models.request.ReqCertificatePaymentConfirm;
import ir.drasaza.hamrahcard.models.request.ReqLoanFundListModel;
import ir.drasaza.hamrahcard.models.response.ResCertificatePaymentConfirm;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.solveNo.view.solveNo.SolveNoActivity;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;

import data.AmountProvider;

import java.util.ArrayList;
import java.util.List;

public class PayAndBankingActivity extends BaseTitleActivity {

    /**
     * Created in onViewsReady, so it stays null until then; openFavorites dereferences it.
     */
    private AmountProvider favoritesHelper;


    Double balance = 0d;

    /**
     * Tri-state result. It stays null when the launch intent carries no usable query, so neither
     * the success path nor the failure dialog runs.
     */
    private Boolean paymentSucceeded = null;

    @Override
    protected int getBaseLayoutId() {
        return R.layout.select_internet_package_activity;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_pay_and_banking;
    }

    /**
     * The payment result is handled here, once per view setup, and not in onContentReady.
     */
    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);
        favoritesHelper = new AmountProvider(this);
        // The payment result comes back as the value of the deep link's query
        if (getIntent() != null && getIntent().getData() != null && getIntent().getData().getQuery() != null && getIntent().getData().getQuery().contains("=")) {
            // Takes the text after the first "=" and parses it. For example, "ok=true" or
            // "ok=TRUE" gives true, and "ok=1" gives false. With limit -1, "ok=" still yields an
            // empty second element, which parses as false, so index 1 always exists once
            // contains("=") has passed.
            paymentSucceeded = Boolean.parseBoolean(getIntent().getData().getQuery().split("=", -1)[1]);
        }
        // Any parsed value other than true, including a malformed one, ends in the failure dialog.
        if (paymentSucceeded != null) {
            if (paymentSucceeded) {
                handlePaymentSuccess();
            }else {
                showMessageDialog("","پرداخت شما موفقیت آمیز نبود",true);
            }
        }
    }

    private void handlePaymentSuccess() {
    }

    private void onConfirmComplete() {
    }

    /**
     * Each tile calls an on*Click handler that ignores the View and forwards to an open* method,
     * so the same logic can be reached without a click.
     */
    @Override
    protected void onContentReady(Bundle savedInstanceState) {
        super.onContentReady(savedInstanceState);
        findViewById(R.id.linPayGhabz).setOnClickListener(this::onPayGhabzClick);
        findViewById(R.id.linChargeOrInternet).setOnClickListener(this::onChargeClick);
        findViewById(R.id.linCardHistory).setOnClickListener(this::onCardHistoryClick);
        findViewById(R.id.cardtoCard).setOnClickListener(this::onCardToCardClick);
        findViewById(R.id.linFavorites).setOnClickListener(this::onFavoritesClick);
        findViewById(R.id.linSayadCheque).setOnClickListener(this::onSayadChequeClick);
        findViewById(R.id.linManageGhabzBargh).setOnClickListener(this::onManageGhabzClick);
        findViewById(R.id.linPayCardInstallments).setOnClickListener(this::onCardInstallmentsClick);
        findViewById(R.id.linDashboard).setOnClickListener(this::onDashboardClick);
        findViewById(R.id.linShebaNumber).setOnClickListener(this::onShebaClick);
        findViewById(R.id.linFacilities).setOnClickListener(this::onFacilitiesClick);
        findViewById(R.id.linOpenAccount).setOnClickListener(this::onOpenAccountClick);
        findViewById(R.id.linCreatePass).setOnClickListener(this::onCreatePassClick);
        findViewById(R.id.linCreditRating).setOnClickListener(this::onCreditRatingClick);
        findViewById(R.id.linLoanFund).setOnClickListener(this::onLoanFundClick);
    }

    private void onPayGhabzClick(View view) {
        openBillServices();
    }

    private void onChargeClick(View view) {
        openChargeOrInternet();
    }

    private void onFacilitiesClick(View view) {
        openFacilities();
    }

    private void onOpenAccountClick(View view) {
        openOpenAccount();
    }

    private void onCreatePassClick(View view) {
        showRamzBanDialog();
    }

    private void onCreditRatingClick(View view) {
        openCreditRating();
    }

    private void onLoanFundClick(View view) {
        openLoanFund();
    }

    private void onCardHistoryClick(View view) {
        openCardHistory();
    }

    private void onCardToCardClick(View view) {
        openCardToCard();
    }

    private void onFavoritesClick(View view) {
        openFavorites();
    }

    private void onSayadChequeClick(View view) {
        openPichak();
    }

    private void onManageGhabzClick(View view) {
        openTavanirBills();
    }

    private void onCardInstallmentsClick(View view) {
        openLoanPayment();
    }

    private void onDashboardClick(View view) {
        openShamsDashboard();
    }

    private void onShebaClick(View view) {
        openShebaCreate();
    }

    /**
     * Unlike most tiles, bill services skip the hasCardsOrReport check and test only the card list
     * size, inside checkBillServiceAccess.
     */
    void openBillServices() {
        checkBillServiceAccess();
    }

    void openCardHistory() {
        // When hasCardsOrReport returns false, this method shows nothing itself; any feedback is
        // left to that helper.
        if (CardStateHelper.hasCardsOrReport(this)) {
            // A list of exactly one entry counts as "no card" here, just like an empty one. At
            // least two entries are needed to open the statement screen.
            if (AppUtils.creditCardList.size() > 1) {
                ServiceNavigator.openStatement(this);
            } else {
                showMessageDialog(
                        "ثبت کارت",
                        "جهت استفاده از خدمات صاپ کارت بانکی خود را ثبت نمایید",
                        "افزودن کارت",
                        true,
                        this::openManageCardsFromCardHistory
                ).show();
            }
        }
    }

    void openCardToCard() {
        if (CardStateHelper.hasCardsOrReport(this)) {
            if (AppUtils.creditCardList.size() > 1) {
                ServiceNavigator.openMoneyTransfer(this);
            } else {
                showMessageDialog(
                        "ثبت کارت",
                        "جهت استفاده از خدمات صاپ کارت بانکی خود را ثبت نمایید",
                        "افزودن کارت",
                        true,
                        this::openManageCardsFromCardToCard
                ).show();
            }
        }
    }

    void openChargeOrInternet() {
        if (CardStateHelper.hasCardsOrReport(this)) {
            if (AppUtils.creditCardList.size() > 1) {
                // When no card is selected, nothing opens from this method. The call passes the
                // shared config loader and AppUtils.typeCardKey as read at click time.
                if (CardStateHelper.hasSelectedCard()) {
                    ServiceNavigator.openBuyCharge(this, App.instance.configLoader, false, AppUtils.typeCardKey);
                }
            } else {
                showMessageDialog(
                        "ثبت کارت",
                        "جهت استفاده از خدمات صاپ کارت بانکی خود را ثبت نمایید",
                        "افزودن کارت",
                        true,
                        this::openManageCardsFromChargeOrInternet
                ).show();
            }
        }
    }

    /**
     * The sheet is never opened in back mode here. Whether it uses a deep link follows the remote
     * config flag, and it is shown with an empty fragment tag.
     */
    void showRamzBanDialog() {
        boolean isBack = false;
        boolean useDeepLink = AppUtils.appConfig.isShowRamzBanAppInAndroid();
        RamzbanSheet.newInstance(isBack, useDeepLink).show(getSupportFragmentManager(), "");
    }

    void openCreditRating() {
        if (AppUtils.appConfig.isCreditRatingEnable()) {
            startActivity(new Intent(PayAndBankingActivity.this, ValidationChooseMode.class));
        } else {
            showMessageDialog("بزودی", "خدمات رتبه اعتباری به زودی ارائه خواهد شد", true);
        }
    }

    /**
     * Gate order is config flag, then card state, then card count, then selected card. Only when
     * all four pass does it reach the network call in loadLoanFunds.
     */
    void openLoanFund() {
        if (AppUtils.appConfig.getIsShowLoan()) {
            if (CardStateHelper.hasCardsOrReport(this)) {
                if (AppUtils.creditCardList.size() > 1) {
                    if (CardStateHelper.hasSelectedCard()) {
                        loadLoanFunds();
                    }
                } else {
                    showMessageDialog(
                            "ثبت کارت",
                            "جهت استفاده از خدمات صاپ کارت بانکی خود را ثبت نمایید",
                            "افزودن کارت",
                            true,
                            this::openManageCardsFromLoanFund
                    ).show();
                }
            }
        } else {
            showMessageDialog("بزودی", "خدمات صندوق قرض الحسنه به زودی ارائه خواهد شد", true);
        }
    }

    void openShebaCreate() {
        Intent intent = new Intent(PayAndBankingActivity.this, ShebaCreateActivity.class);
        startActivity(intent);
    }

    void openShamsDashboard() {
        // The dashboard URL is read from config on every click and handed to WebViewActivity
        // unchanged.
        WebViewActivity.start(PayAndBankingActivity.this, AppUtils.appConfig.getShamsDashboardUrl());
    }

    void openFacilities() {
        if (AppUtils.appConfig.isFacilitiesEnable()) {
            startActivity(new Intent(PayAndBankingActivity.this, RulesFacilitiesActivity.class));
        } else {
            showMessageDialog("بزودی", "خدمات تسهیلات به زودی ارائه خواهد شد", true);
        }

    }

    /**
     * Only request code 101 with RESULT_OK triggers certificate confirmation. Cancelled results
     * and every other request code pass straight to the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                confirmCertificatePayment();
            }
        }
    }

    /**
     * The analytics event and the originScreen update happen before the access check, so they are
     * recorded even when the add-card dialog ends up shown instead of FavoriteActivity.
     */
    void openFavorites() {
        sendToGoogleAnalytic("BT", "BT_Favorite");
        AppUtils.originScreen = "Favorite";
        // Refreshes the amount data before the favorites screen may open.
        favoritesHelper.refresh();
        checkFavoriteAccess();
    }

    private void checkFavoriteAccess() {
        if (CardStateHelper.hasCardsOrReport(this)) {
            if (AppUtils.creditCardList.size() > 1) {
                startActivity(new Intent(this, FavoriteActivity.class));
            } else {
                showMessageDialog(
                        "ثبت کارت",
                        "جهت استفاده از خدمات صاپ کارت بانکی خود را ثبت نمایید",
                        "افزودن کارت",
                        true,
                        this::openManageCardsFromFavorites
                ).show();
            }
        }
    }

    void openPichak() {
        startActivity(new Intent(this, PichakMainActivity.class));
    }

    /**
     * Card state is not checked through CardStateHelper here. Only the list size decides between
     * the network lookup and the add-card dialog.
     */
    void openTavanirBills() {
        if (AppUtils.creditCardList.size() > 1) {
            loadTavanirBills();
        } else {
            showMessageDialog(
                    "ثبت کارت",
                    "جهت استفاده از خدمات صاپ کارت بانکی خود را ثبت نمایید",
                    "افزودن کارت",
                    true,
                    this::openManageCardsFromTavanir
            ).show();
        }
    }

    void openOpenAccount() {
        if (AppUtils.appConfig.isShowSolveNo()) {
            startActivity(new Intent(PayAndBankingActivity.this, SolveNoActivity.class));
        } else {
            showMessageDialog("بزودی", "خدمات افتتاح حساب به زودی ارائه خواهد شد", true);
        }
    }

    void openLoanPayment() {
        if (CardStateHelper.hasCardsOrReport(this)) {
            if (AppUtils.creditCardList.size() > 1) {
                startActivity(new Intent(PayAndBankingActivity.this, LoanPaymentActivity.class));
            } else {
                showMessageDialog(
                        "ثبت کارت",
                        "جهت استفاده از خدمات صاپ کارت بانکی خود را ثبت نمایید",
                        "افزودن کارت",
                        true,
                        this::openManageCardsFromLoanPayment
                ).show();
            }
        }
    }

    private void checkBillServiceAccess() {
        if (AppUtils.creditCardList.size() > 1) {
            // The analytics event is sent only when the screen actually opens, unlike in
            // openFavorites.
            sendToGoogleAnalytic("BT", "BT_BillService");
            startActivity(new Intent(this, BillServicesActivity.class));
        } else {
            showMessageDialog(
                    "ثبت کارت",
                    "جهت استفاده از خدمات صاپ کارت بانکی خود را ثبت نمایید",
                    "افزودن کارت",
                    true,
                    this::openManageCardsFromBillServices
            ).show();
        }
    }

    /**
     * These openManageCardsFrom* methods are identical dialog-button callbacks. Each sets
     * originScreen to "ManageCards" before starting ManageCardsActivity with the extra "Card" =
     * "Source", so the target screen sees the same origin whichever tile led there.
     */
    private void openManageCardsFromCardHistory(View view) {
        AppUtils.originScreen = "ManageCards";
        Intent intent = new Intent(this, ManageCardsActivity.class);
        intent.putExtra("Card", "Source");
        startActivity(intent);
    }

    private void openManageCardsFromCardToCard(View view) {
        AppUtils.originScreen = "ManageCards";
        Intent intent = new Intent(this, ManageCardsActivity.class);
        intent.putExtra("Card", "Source");
        startActivity(intent);
    }

    private void openManageCardsFromChargeOrInternet(View view) {
        AppUtils.originScreen = "ManageCards";
        Intent intent = new Intent(this, ManageCardsActivity.class);
        intent.putExtra("Card", "Source");
        startActivity(intent);
    }

    private void openManageCardsFromLoanFund(View view) {
        AppUtils.originScreen = "ManageCards";
        Intent intent = new Intent(this, ManageCardsActivity.class);
        intent.putExtra("Card", "Source");
        startActivity(intent);
    }

    private void openManageCardsFromTavanir(View view) {
        AppUtils.originScreen = "ManageCards";
        Intent intent = new Intent(this, ManageCardsActivity.class);
        intent.putExtra("Card", "Source");
        startActivity(intent);
    }

    private void openManageCardsFromLoanPayment(View view) {
        AppUtils.originScreen = "ManageCards";
        Intent intent = new Intent(this, ManageCardsActivity.class);
        intent.putExtra("Card", "Source");
        startActivity(intent);
    }

    private void openManageCardsFromBillServices(View view) {
        AppUtils.originScreen = "ManageCards";
        Intent intent = new Intent(this, ManageCardsActivity.class);
        intent.putExtra("Card", "Source");
        startActivity(intent);
    }

    private void openManageCardsFromFavorites(View view) {
        AppUtils.originScreen = "ManageCards";
        Intent intent = new Intent(this, ManageCardsActivity.class);
        intent.putExtra("Card", "Source");
        startActivity(intent);
    }

    private void loadLoanFunds() {
        // The progress dialog goes up before the request, and each of the three callback paths
        // dismisses it before showing anything else.
        showProgressDialog();
        ReqLoanFundListModel reqLoanFundListModel = new ReqLoanFundListModel(0);
        Service.getInstance().getLoanFundList(this, reqLoanFundListModel, new ApiResultListener() {

            public void onLoanFundsLoaded(ArrayList list, RootResponse res) {
                dismissProgressDialog();
                // A null list shows a generic retry-later message instead of opening the fund
                // list. A non-null but empty list still opens LoanFundListActivity.
                if (list != null) {
                    LoanFundListActivity.start(PayAndBankingActivity.this, list);
                } else
                    showMessageDialog("", "در پردازش اطلاعات خطای رخ داد، لطفا دوباره تلاش کنید", true);
            }

            @Override
            public void onStatus(String message, Integer status, String statusCode, String userMessage) {
                dismissProgressDialog();
                showMessageDialog("خطا", message, true);
            }

            @Override
            public void onResponse(Object payload, RootResponse res) {
                // The untyped payload is cast to ArrayList and routed to the typed handler, which
                // keeps the success logic in one place.
                onLoanFundsLoaded((ArrayList) payload, res);
            }

            @Override
            public void onFailure(String call, Throwable t) {
                // The failure dialog shows the call string as its message, not the Throwable.
                dismissProgressDialog();
                showMessageDialog("خطا", call, true);
            }
        });
    }

    private void loadTavanirBills() {
        showProgressDialog();
        Service.getInstance().getTavanirBills(this, new ApiResultListener() {

            public void onBillsLoaded(List list, RootResponse res) {
                dismissProgressDialog();
                // A null or empty bill list sends the user to the first-page setup screen. For
                // example, zero saved bills opens TavanirFirstPageActivity, while one or more
                // opens TavanirBillsActivity.
                if (list != null && list.size() > 0) {
                    TavanirBillsActivity.start(PayAndBankingActivity.this);
                } else {
                    // The service title, originScreen and currentOperation are set before the
                    // first-page activity starts, so that screen can read them.
                    AppUtils.serviceTitle = getString(R.string.homeMenuTitlTavanir);
                    AppUtils.originScreen = "TavanirFirstPage";
                    currentOperation = "TavanirFirstPage";
                    Intent intent = new Intent(PayAndBankingActivity.this, TavanirFirstPageActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onStatus(String message, Integer status, String statusCode, String userMessage) {
                // Errors go through the shared handleWebServiceError instead of a local dialog.
                // Unlike in the other loaders, the progress dialog is not dismissed in this class
                // on these paths.
                handleWebServiceError(message, status, statusCode, userMessage, true);
            }

            @Override
            public void onResponse(Object payload, RootResponse res) {
                onBillsLoaded((List) payload, res);
            }

            @Override
            public void onFailure(String call, Throwable t) {
                handleWebServiceError(call, t, true);
            }
        });
    }

    private void confirmCertificatePayment() {
        showProgressDialog();
        // AppUtils.systemTrackingCode is read again on every call, so a retry sends whatever value
        // is current at that moment.
        Service.getInstance().confirmCertificate(this,
                new ReqCertificatePaymentConfirm("2", AppUtils.systemTrackingCode),
                new ApiResultListener() {

                    public void onConfirmResult(ResCertificatePaymentConfirm payload, RootResponse res) {
                        dismissProgressDialog();
                        onConfirmComplete();
                    }

                    @Override
                    public void onStatus(String message, Integer status, String statusCode, String userMessage) {
                        dismissProgressDialog();
                        // The retry button calls this method again, which shows a fresh progress
                        // dialog and sends a new request. Retries can repeat without limit, one
                        // per tap.
                        showMessageDialog("خطا", message, "تلاش مجدد", true, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmCertificatePayment();
                            }
                        }).show();
                    }

                    @Override
                    public void onResponse(Object payload, RootResponse res) {
                        onConfirmResult((ResCertificatePaymentConfirm) payload, res);
                    }

                    @Override
                    public void onFailure(String call, Throwable t) {
                        dismissProgressDialog();
                        showMessageDialog("خطا", call, "تلاش مجدد", true, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                confirmCertificatePayment();
                            }
                        }).show();
                    }
                });
    }

}
