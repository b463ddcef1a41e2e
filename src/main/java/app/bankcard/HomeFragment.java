package app.bankcard;

import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.LogUtil;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import app.navigation.CardStateHelper;
import app.navigation.ServiceNavigator;

import app.callbacks.ServiceCallback;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.CarsActivity;
import ir.drasaza.hamrahcard.activity.CitizenshipActivity;
import ir.drasaza.hamrahcard.activity.FavoriteActivity;
import ir.drasaza.hamrahcard.activity.FinanceAndInvesetmentActivity;
import ir.drasaza.hamrahcard.activity.LoanPaymentActivity;
import ir.drasaza.hamrahcard.activity.MainActivity;
import ir.drasaza.hamrahcard.activity.ManageCardsActivity;
import ir.drasaza.hamrahcard.activity.PayAndBankingActivity;
import ir.drasaza.hamrahcard.activity.SplashActivity;
import ir.drasaza.hamrahcard.activity.TavanirBillsActivity;
import ir.drasaza.hamrahcard.activity.TavanirFirstPageActivity;
import ir.drasaza.hamrahcard.activity.WalletActivity;
import ir.drasaza.hamrahcard.activity.WebViewActivity;
import ir.drasaza.hamrahcard.activity.creditrating.ValidationChooseMode;
import ir.drasaza.hamrahcard.activity.braravel.PichakMainActivity;
import ir.drasaza.hamrahcard.activity.facilities.RulesFacilitiesActivity;
import ir.drasaza.hamrahcard.bannerslider.Slider;
import ir.drasaza.hamrahcard.loanFund.LoanFundListActivity;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.entity.WalletInfo;
import ir.drasaza.hamrahcard.models.request.ReqLoanFundListModel;
import ir.drasaza.hamrahcard.models.response.ResImageSlider;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.solveNo.view.solveNo.SolveNoActivity;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ServicesNew;

import image.ImageLoader;
import adapters.SliderAdapter;
import data.AmountProvider;
import enums.ActionType;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    protected final String analyticsCategory = "BT";
    protected final String analyticsEventPrefix = "BT_";

    private ImageView notifBullet;
    private Slider banner_slider;
    private ViewFlipper bannerFlipper;

    private ActivityResultLauncher<Intent> speechLauncher;
    /**
     * registerForActivityResult has to run before the fragment is created, which a field
     * initializer satisfies. Speech starts only when permission is granted.
     */
    private ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            this::onSpeechPermissionResult
    );
    TextView balanceText;
    Double balance = 0.0;

    private Boolean walletNeedsRefresh = true;

    private View rootView;
    private AmountProvider favoritesManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_fragment, container, false);
        // The favorites provider is created again with each view and is reset before favorites
        // open.
        favoritesManager = new AmountProvider(getBaseActivity());
        return rootView;
    }

    private void onBalanceClick(View v) {
        openBalance();
    }

    private void onWalletClick(View v) {
        showWallet();
    }

    /**
     * ActivityNotFoundException is raised when no speech recognizer handles the intent. It is only
     * logged, so the tap does nothing visible.
     */
    private void startVoiceRecognition() {
        try {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fa-IR");
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getActivity().getString(R.string.des_recognize_speech));
            speechLauncher.launch(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void onChargeClick(View v) {
        openCharge();
    }

    /**
     * This opens the web view only when there are cards or a report, a card is selected, and the
     * tourism service is active. Otherwise it returns without opening anything.
     */
    private void openTourism() {
        if (CardStateHelper.hasCardsOrReport(getBaseActivity())) {
            if (!CardStateHelper.hasSelectedCard()) {
                return;
            }
            if (ServiceNavigator.getAppConfig().isTourismServiceActive()) {
                WebViewActivity.start(getActivity(), AppUtils.appConfig.getTourismServicesUrlAddress());
            }
        }
    }

    private void onBraravelClick(View v) {
        startActivity(new Intent(getBaseActivity(), PichakMainActivity.class));
    }

    private void showUrbanComingSoon() {
        getBaseActivity().showMessageDialog("بزودی", "خدمات شهری به زودی ارائه خواهد شد", true);
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        Slider.init(new ImageLoader(getActivity()));
        // The activity's registry is used with this fragment as lifecycle owner. register() with
        // an owner throws if the owner is already STARTED, so this call has to stay before
        // onStart. onViewCreated is early enough.
        registerSpeechLauncher(requireActivity().getActivityResultRegistry(), this, "RECORD_AUDIO");
        bindViews(rootView);
        // Without CSRF tokens no request here can be made. The app restarts at SplashActivity, and
        // CLEAR_TASK with NEW_TASK drops the current task so Back cannot return to this screen.
        // The rest of setup is skipped.
        if (Service.getInstance().getCsrfTokens() == null) {
            Intent intent = new Intent(getActivity(), SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            getActivity().startActivity(intent);
            getActivity().finish();
        } else {
            if (AppUtils.isAutoRefresh) {
                // The listener runs on success and also on failure, where it gets null. Either way
                // the flag is cleared, so this silent load is attempted once per flag set.
                loadWalletInfo((BaseActivity) getActivity(), userBanksCard -> AppUtils.isAutoRefresh = false);
            }
            if (!AppUtils.isGpsEnabled) {
            } else {
                // refreshWallet shows a progress dialog and reports errors, unlike loadWalletInfo.
                // Its listener clears this flag whatever the outcome.
                refreshWallet((BaseActivity) getActivity(), userBanksCard -> AppUtils.isGpsEnabled = false);
            }

            // This draws the wallet text from the cached list before any load above returns.
            // updateWalletValue overwrites it when a load succeeds.
            List<UserBanksCard> cardList = CardStateHelper.getCardList();
            if (cardList.size() > 0 && cardList.get(0).isWalletActivate()) {
                // -1 marks a wallet balance that could not be loaded
                if (cardList.get(0).getWalletValue() == -1) {
                    rootView.findViewById(R.id.tvWalletValueTitle).setVisibility(View.GONE);
                    balanceText.setText("تلاش مجدد");
                } else {
                    rootView.findViewById(R.id.tvWalletValueTitle).setVisibility(View.VISIBLE);
                    balanceText.setText(CommonUtils.formatRial(cardList.get(0).getWalletValue()));
                }
            }

            loadSliders();
        }
    }

    private void onCardHistoryClick(View v) {
        openCardHistory();
    }

    private void showWallet() {
        if (CardStateHelper.hasCardsOrReport(getBaseActivity())) {
            List<UserBanksCard> cardList = CardStateHelper.getCardList();
            // walletNeedsRefresh starts true, is cleared only by a successful load, and is set
            // again on any error. A refresh here only updates the balance text. WalletActivity
            // opens on a later tap once a value other than -1 is loaded.
            if (walletNeedsRefresh) {
                refreshWallet((BaseActivity) getActivity(), userBanksCard -> {
                });
            } else {
                if (cardList.size() > 0 && cardList.get(0).isWalletActivate()) {
                    if (cardList.get(0).getWalletValue() == -1) {
                        refreshWallet((BaseActivity) getActivity(), userBanksCard -> {
                        });
                    } else {
                        rootView.findViewById(R.id.tvWalletValueTitle).setVisibility(View.VISIBLE);
                        WalletActivity.start(getBaseActivity(), AppUtils.creditCardList.get(0));
                    }
                }
            }
        }
    }

    private void onTourismClick(View v) {
        openTourism();
    }

    private void onCardToCardClick(View v) {
        openCardToCard();
    }

    private void onCarClick(View v) {
        openCars();
    }

    private void onInsuranceClick(View v) {
        if (!CardStateHelper.hasCardsOrReport(getBaseActivity())) {
        } else {
            ServiceNavigator.openInsuranceFlow(getBaseActivity());
        }
    }

    private void onQuickInsuranceClick(View v) {
        openInsurance();
    }

    private void onMenuClick(View v) {
        ((MainActivity) requireActivity()).openDrawer();
    }

    private void onPayAndBankingClick(View v) {
        openPayAndBanking();
    }

    private void onLoanFundClick(View v) {
        openLoanFund();
    }

    private void onSayadChequeClick(View v) {
        openPichak();
    }

    private void onCitizenshipClick(View v) {
        openCitizenship();
    }

    private void onUrbanClick(View v) {
        showUrbanComingSoon();
    }

    private void onFinanceClick(View v) {
        startActivity(new Intent(getBaseActivity(), FinanceAndInvesetmentActivity.class));
    }

    private void onFinanceSecondaryClick(View v) {
        openInvestment();
    }

    private void onMoreServicesClick(View v) {
        getBaseActivity().showMessageDialog("بزودی", "خدمات بیشتر به زودی ارائه خواهد شد", true);
    }

    private void onPayQabzClick(View v) {
        openPayQabz();
    }

    /**
     * Entries flagged for the browser open their URL. All others are routed by their navigation
     * page through handleActionType.
     */
    private void onSliderClickBrowser(List<ResImageSlider> list, int i) {
        if (list.get(i).isInBrowser()) {
            CommonUtils.openUrl(getActivity(), list.get(i).getBrowserUrl());
        } else {
            handleActionType(list.get(i).getNavigationPage());
        }
    }

    private void onSliderClickNavigation(List<ResImageSlider> list, int i) {
        if (list.get(i).isInBrowser()) {
            CommonUtils.openUrl(getActivity(), list.get(i).getBrowserUrl());
        } else {
            handleActionType(list.get(i).getNavigationPage());
        }
    }

    /**
     * originScreen is set before ManageCardsActivity starts, with the extra Card=Source. The
     * other add-card handlers follow the same steps.
     */
    private void onAddCardForCardTurnover(View v) {
        AppUtils.originScreen = "ManageCards";
        Intent intent = new Intent(getBaseActivity(), ManageCardsActivity.class);
        intent.putExtra("Card", "Source");
        startActivity(intent);
    }

    private void onAddCardForLoanFund(View v) {
        AppUtils.originScreen = "ManageCards";
        Intent intent = new Intent(getActivity(), ManageCardsActivity.class);
        intent.putExtra("Card", "Source");
        startActivity(intent);
    }

    private void onAddCardForFavorites(View v) {
        AppUtils.originScreen = "ManageCards";
        Intent intent = new Intent(getBaseActivity(), ManageCardsActivity.class);
        intent.putExtra("Card", "Source");
        startActivity(intent);
    }

    void openCardTurnover() {
        if (!CardStateHelper.hasCardsOrReport(getBaseActivity())) {
        } else {
            if (AppUtils.creditCardList.size() > 1) {
                ServiceNavigator.openStatement(getBaseActivity());
            } else {
                getBaseActivity().showMessageDialog("ثبت کارت", "جهت استفاده از خدمات صاپ کارت بانکی خود را ثبت نمایید", "افزودن کارت", true, v -> onAddCardForCardTurnover(v)).show();
            }
        }
    }

    void openShams() {
        WebViewActivity.start(getBaseActivity(), AppUtils.appConfig.getShamsDashboardUrl());
    }

    void openFacilities() {
        if (AppUtils.appConfig.isFacilitiesEnable()) {
            Intent facilitiesActivity = new Intent(getBaseActivity(), RulesFacilitiesActivity.class);
            startActivity(facilitiesActivity);
        } else {
            getBaseActivity().showMessageDialog("بزودی", "خدمات تسهیلات به زودی ارائه خواهد شد", true);
        }
    }

    /**
     * This sends the analytics event "BT_Favorite", sets originScreen and resets the favorites
     * provider before opening favorites. openFavoriteFromMenu does the same steps.
     */
    void openStarOperation() {
        getBaseActivity().sendToGoogleAnalytic(analyticsCategory, analyticsEventPrefix + "Favorite");
        AppUtils.originScreen = "Favorite";
        favoritesManager.reset();
        openFavorites();
    }

    void openRegisterCard() {
        if (!(AppUtils.creditCardList.size() > 1)) {
            getBaseActivity().showMessageDialog("ثبت کارت", "جهت استفاده از خدمات صاپ کارت بانکی خود را ثبت نمایید", "افزودن کارت", true, v -> onAddCardForElectricityBill(v)).show();
        } else {
            openTavanir();
        }
    }

    private void onAddCardForBalance(View v) {
        AppUtils.originScreen = "ManageCards";
        Intent intent = new Intent(requireActivity(), ManageCardsActivity.class);
        intent.putExtra("Card", "Source");
        requireActivity().startActivity(intent);
    }

    private void onAddCardForInstallment(View v) {
        AppUtils.originScreen = "ManageCards";
        Intent intent = new Intent(getBaseActivity(), ManageCardsActivity.class);
        intent.putExtra("Card", "Source");
        startActivity(intent);
    }

    /**
     * The gates run in this order: config flag, cards or report, card count, selected card.
     * Failing the selected-card check returns without a dialog.
     */
    private void openLoanFund() {
        if (AppUtils.appConfig.getIsShowLoan()) {
            if (CardStateHelper.hasCardsOrReport(getBaseActivity())) {
                if (AppUtils.creditCardList.size() > 1) {
                    if (CardStateHelper.hasSelectedCard()) {
                        loadLoanFunds();
                    }
                } else {
                    getBaseActivity().showMessageDialog("ثبت کارت", "جهت استفاده از خدمات صاپ کارت بانکی خود را ثبت نمایید", "افزودن کارت", true, v -> onAddCardForLoanFund(v)).show();
                }
            }
        } else {
            getBaseActivity().showMessageDialog("بزودی", "خدمات صندوق قرض الحسنه به زودی ارائه خواهد شد", true);
        }
    }

    private void onAddCardForElectricityBill(View v) {
        AppUtils.originScreen = "ManageCards";
        Intent intent = new Intent(getActivity(), ManageCardsActivity.class);
        intent.putExtra("Card", "Source");
        startActivity(intent);
    }

    private void openCars() {
        if (CardStateHelper.hasSelectedCard()) {
            startActivity(new Intent(getBaseActivity(), CarsActivity.class));

        }
    }

    private void onAddCardForCardToCard(View v) {
        AppUtils.originScreen = "ManageCards";
        Intent intent = new Intent(requireActivity(), ManageCardsActivity.class);
        intent.putExtra("Card", "Source");
        requireActivity().startActivity(intent);
    }

    private void openCardHistory() {
        if (!CardStateHelper.hasCardsOrReport(getBaseActivity())) {
        } else {
            if (AppUtils.creditCardList.size() > 1) {
                ServiceNavigator.openStatement(getBaseActivity());
            } else {
                getBaseActivity().showMessageDialog("ثبت کارت", "جهت استفاده از خدمات صاپ کارت بانکی خود را ثبت نمایید", "افزودن کارت", true, v -> onAddCardForCardHistory(v)).show();
            }
        }
    }

    private void onAddCardForCardHistory(View v) {
        AppUtils.originScreen = "ManageCards";
        Intent intent = new Intent(requireActivity(), ManageCardsActivity.class);
        intent.putExtra("Card", "Source");
        requireActivity().startActivity(intent);
    }

    private void onSpeechPermissionResult(Boolean isGranted) {
        if (isGranted) {
            startVoiceRecognition();
        }
    }

    private void openCreditRating() {
        if (AppUtils.appConfig.isCreditRatingEnable()) {
            startActivity(new Intent(getActivity(), ValidationChooseMode.class));
        } else {
            getBaseActivity().showMessageDialog("بزودی", "خدمات رتبه اعتباری به زودی ارائه خواهد شد", true);
        }
    }

    private void loadSliders() {
        Service.getInstance().getImageSlider(requireActivity(), new ApiResultListener() {
            public void onSlidersLoaded(List<ResImageSlider> list, RootResponse res) {
                showSliders(list);
            }

            @Override
            public void onStatus(String message, Integer code, String error, String extra) {
            }

            @Override
            public void onResponse(Object result, RootResponse res) {
                onSlidersLoaded((List<ResImageSlider>) result, res);
            }

            @Override
            public void onFailure(String error, Throwable t) {
            }
        });
    }

    private void openCardToCard() {
        if (!(AppUtils.creditCardList.size() > 1)) {
            getBaseActivity().showMessageDialog("ثبت کارت", "جهت استفاده از خدمات صاپ کارت بانکی خود را ثبت نمایید", "افزودن کارت", true, v -> onAddCardForCardToCard(v)).show();
        } else {
            if (CardStateHelper.hasCardsOrReport(getBaseActivity())) {
                ServiceNavigator.openMoneyTransfer(getBaseActivity());
            }
        }
    }

    private void openTavanir() {
        getBaseActivity().showProgressDialog();
        Service.getInstance().getTavanirBills(getActivity(), new ApiResultListener() {
            public void onTavanirLoaded(List list, RootResponse res) {
                getBaseActivity().dismissProgressDialog();
                // A null or empty bill list leads to the first-page screen, after serviceTitle and
                // originScreen are set for it. Any bills lead straight to the bills list.
                if (list == null || list.size() <= 0) {
                    AppUtils.serviceTitle = getString(R.string.homeMenuTitlTavanir);
                    AppUtils.originScreen = "TavanirFirstPage";
                    Intent intent = new Intent(getActivity(), TavanirFirstPageActivity.class);
                    startActivity(intent);
                } else {
                    TavanirBillsActivity.start(getActivity());

                }
            }

            @Override
            public void onStatus(String message, Integer code, String error, String extra) {
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showMessageDialog("خطا", message, true);
            }

            @Override
            public void onResponse(Object result, RootResponse res) {
                onTavanirLoaded((List) result, res);
            }

            @Override
            public void onFailure(String error, Throwable t) {
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showMessageDialog("خطا", error, true);
            }
        });
    }

    private void openCitizenship() {
        startActivity(new Intent(getBaseActivity(), CitizenshipActivity.class));

    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    private void openPayAndBanking() {
        startActivity(new Intent(getBaseActivity(), PayAndBankingActivity.class));
    }

    private void openPichak() {
        startActivity(new Intent(getBaseActivity(), PichakMainActivity.class));
    }

    /**
     * Charge and Internet both lead to openCharge. Any type not listed is logged and ignored.
     */
    private void handleActionType(int type) {
        if (type == ActionType.Charge.getType()) openCharge();
        else if (type == ActionType.Internet.getType()) openCharge();
        else if (type == ActionType.CardTransfer.getType()) openCardToCard();
        else if (type == ActionType.Sayyadi.getType()) openPichak();
        else if (type == ActionType.Kyc.getType()) openFacilities();
        else if (type == ActionType.Accounting.getType()) openAccountOpening();
        else if (type == ActionType.Insurance.getType()) openInsurance();
        else if (type == ActionType.Charity.getType()) openCitizenship();
        else if (type == ActionType.Tourist.getType()) openTourism();
        else if (type == ActionType.Shams.getType()) openShams();
        else if (type == ActionType.Balance.getType()) openBalance();
        else if (type == ActionType.CardTurnover.getType()) openCardTurnover();
        else if (type == ActionType.Investment.getType()) openInvestment();
        else if (type == ActionType.InstallmentPayment.getType()) openInstallmentPayment();
        else if (type == ActionType.StarOperation.getType()) openStarOperation();
        else if (type == ActionType.Transaction.getType()) openAppSection("ir.drasaza.hamrahcard.transactions");
        else if (type == ActionType.Accounts.getType()) openAppSection("ir.drasaza.hamrahcard.accounts");
        else if (type == ActionType.Scan.getType()) openAppSection("ir.drasaza.hamrahcard.scan");
        else if (type == ActionType.Cards.getType()) openAppSection("ir.drasaza.hamrahcard.cards");
        else if (type == ActionType.LoanFund.getType()) openLoanFund();
        else LogUtil.logChunk("Unknown action type");
    }

    private void openBalance() {
        // Index 0 is the slot that loadWalletInfo and refreshWallet write the wallet entry to.
        // This check therefore needs more than one entry before it opens the service. With one
        // entry or none it offers the add-card dialog instead.
        if (AppUtils.creditCardList.size() > 1) {
            if (CardStateHelper.hasCardsOrReport(getBaseActivity())) {
                ServiceNavigator.openAccountBalance(getBaseActivity());
            }
        } else {
            getBaseActivity().showMessageDialog("ثبت کارت", "جهت استفاده از خدمات صاپ کارت بانکی خود را ثبت نمایید", "افزودن کارت", true, v -> onAddCardForBalance(v)).show();
        }
    }

    private void openPayQabz() {
        if (!(AppUtils.creditCardList.size() > 1)) {
            getBaseActivity().showMessageDialog("ثبت کارت", "جهت استفاده از خدمات صاپ کارت بانکی خود را ثبت نمایید", "افزودن کارت", true, v -> onAddCardForPayQabz(v)).show();
        } else {
            if (CardStateHelper.hasCardsOrReport(getBaseActivity())) {
                ServiceNavigator.openBillServices(getBaseActivity());
            }

        }
    }

    public void updateNotificationBadge() {
        // The default of -1 covers a count that was never stored, which hides the badge. onResume
        // stores the count.
        if (App.instance.getPrefs().getInt("UnreadMessagesCount", -1) > 0) {
            rootView.findViewById(R.id.notifBulletViewMenu).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.notifBulletViewMenu).setVisibility(View.GONE);
        }
    }

    private void openInvestment() {
        startActivity(new Intent(getBaseActivity(), FinanceAndInvesetmentActivity.class));
    }

    private void openFavoriteFromMenu() {
        getBaseActivity().sendToGoogleAnalytic(analyticsCategory, analyticsEventPrefix + "Favorite");
        AppUtils.originScreen = "Favorite";
        favoritesManager.reset();
        openFavorites();
    }

    private void openFavorites() {
        if (CardStateHelper.hasCardsOrReport(getBaseActivity())) {
            if (AppUtils.creditCardList.size() > 1) {
                startActivity(new Intent(getBaseActivity(), FavoriteActivity.class));
            } else {
                getBaseActivity().showMessageDialog("ثبت کارت", "جهت استفاده از خدمات صاپ کارت بانکی خود را ثبت نمایید", "افزودن کارت", true, v -> onAddCardForFavorites(v)).show();
            }
        }
    }

    private BaseActivity getBaseActivity() {
        return (BaseActivity) requireActivity();
    }

    void openAccountOpening() {
        if (AppUtils.appConfig.isShowSolveNo()) {
            Intent solveNoActivity = new Intent(getBaseActivity(), SolveNoActivity.class);
            startActivity(solveNoActivity);
        } else {
            getBaseActivity().showMessageDialog("بزودی", "خدمات افتتاح حساب به زودی ارائه خواهد شد", true);
        }
    }

    private void openInsurance() {
        if (!CardStateHelper.hasCardsOrReport(getBaseActivity())) {
        } else {
            ServiceNavigator.openInsuranceFlow(getBaseActivity());
        }
    }

    /**
     * Only RESULT_OK with data is handled. An empty first result is ignored, and text that matches
     * no branch opens nothing.
     */
    private void onSpeechResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            ArrayList<String> txt = result.getData().getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (!txt.get(0).equals("")) {
                String text = txt.get(0);
                // The first matching branch wins, so the order of these checks decides where a
                // phrase goes. A phrase that holds words from two branches goes to the earlier
                // one. For example, a phrase with the account-opening words reaches
                // openAccountOpening before the broader account branch further down. Moving a
                // branch changes the routing of every phrase it overlaps.
                if (text.contains("انتقال وجه") || text.contains("کارت به")) {
                    openCardToCard();
                } else if (text.contains("گردش کارت")) {
                    openCardHistory();
                } else if (text.contains("شارژ") || text.contains("اینترنت") || text.contains("شارژ و اینترنت")) {
                    openCharge();
                } else if (text.contains("موجودی")) {
                    openBalance();
                } else if (text.contains("چک") || text.contains("صیادی") || text.contains("چک صیادی")) {
                    openPichak();
                } else if (text.contains("سرمایه") || text.contains("سرمایه گذاری") || (text.contains("صندوق") && !text.contains("قرض الحسنه")) ||
                        text.contains("سجام") || text.contains("خدمات کارگزاری") || text.contains("توثیق")) {
                    openInvestment();
                } else if (text.contains("قبض") || text.contains("پرداخت قبض") ||
                        text.contains("قبوض") || text.contains("پرداخت قبوض") ||
                        text.contains("قبض آب") || text.contains("قبض تلفن") || text.contains("قبض سازمانی")) {
                    // Inside the bill branch, a phrase that also names this word goes to
                    // openRegisterCard, which leads to the Tavanir flow. All other bill phrases go
                    // to openPayQabz.
                    if (text.contains("برق") || text.contains("پرداخت قبض برق")) {
                        openRegisterCard();
                    } else {
                        openPayQabz();
                    }
                } else if (text.contains("رتبه اعتباری")) {
                    openCreditRating();
                } else if (text.contains("عملیات پرکاربرد")) {
                    openFavoriteFromMenu();
                } else if (text.contains("تسهیلات")) {
                    openFacilities();
                } else if (text.contains("افتتاح حساب")) {
                    openAccountOpening();
                } else if (text.contains("بیمه")) {
                    openInsurance();
                } else if (text.contains("بانکی") || text.contains("بانکی و پرداخت")) {
                    openPayAndBanking();
                } else if (text.contains("گردشگری")) {
                    openTourism();
                } else if (text.contains("شهروندی") || text.contains("خیریه") || text.contains("نیکوکاری")) {
                    openCitizenship();
                } else if (text.contains("خودرویی") || text.contains("خودرو")) {
                    openCars();
                } else if (text.contains("شهری")) {
                    showUrbanComingSoon();
                } else if (text.contains("کیف پول") || text.contains("افزایش کیف پول")) {
                    showWallet();
                } else if (text.contains("تراکنش ها") || text.contains("لیست تراکنش ها") || text.contains("تراکنش های من")) {
                    openAppSection("ir.drasaza.hamrahcard.transactions");
                } else if (text.contains("حساب ها") || text.contains("حساب")) {
                    openAppSection("ir.drasaza.hamrahcard.accounts");
                } else if (text.contains("اسکن")) {
                    openAppSection("ir.drasaza.hamrahcard.scan");
                } else if (text.contains("مدیریت کارت") || text.contains("کارت ها")) {
                    openAppSection("ir.drasaza.hamrahcard.cards");
                } else if (text.contains("صندوق قرض الحسنه") || text.contains("قرض الحسنه")) {
                    openLoanFund();
                }
            }
        }
    }

    private void openCharge() {
        if (CardStateHelper.hasCardsOrReport(getBaseActivity())) {
            if (!(AppUtils.creditCardList.size() > 1)) {
                getBaseActivity().showMessageDialog("ثبت کارت", "جهت استفاده از خدمات صاپ کارت بانکی خود را ثبت نمایید", "افزودن کارت", true, v -> onAddCardForCharge(v)).show();
            } else {
                if (CardStateHelper.hasSelectedCard()) {
                    ServiceNavigator.openBuyCharge(getBaseActivity(), App.instance.configLoader, false, AppUtils.typeCardKey);
                }
            }
        }
    }

    private void onAddCardForPayQabz(View v) {
        AppUtils.originScreen = "ManageCards";
        Intent intent = new Intent(requireActivity(), ManageCardsActivity.class);
        intent.putExtra("Card", "Source");
        requireActivity().startActivity(intent);
    }

    private void onAddCardForCharge(View v) {
        AppUtils.originScreen = "ManageCards";
        Intent intent = new Intent(requireActivity(), ManageCardsActivity.class);
        intent.putExtra("Card", "Source");
        requireActivity().startActivity(intent);
    }

    /**
     * Only a null list counts as an error. An empty list still opens LoanFundListActivity.
     */
    private void loadLoanFunds() {
        getBaseActivity().showProgressDialog();
        ReqLoanFundListModel model = new ReqLoanFundListModel(0);
        Service.getInstance().getLoanFundList(getBaseActivity(), model, new ApiResultListener() {
            public void onLoanFundsLoaded(ArrayList list, RootResponse res) {
                getBaseActivity().dismissProgressDialog();
                if (list != null) {
                    LoanFundListActivity.start(getBaseActivity(), list);
                } else {
                    getBaseActivity().showMessageDialog("", "در پردازش اطلاعات خطای رخ داد، لطفا دوباره تلاش کنید", true);
                }
            }

            @Override
            public void onStatus(String message, Integer code, String error, String extra) {
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showMessageDialog("خطا", message, true);
            }

            @Override
            public void onResponse(Object result, RootResponse res) {
                onLoanFundsLoaded((ArrayList) result, res);
            }

            @Override
            public void onFailure(String error, Throwable t) {
                getBaseActivity().dismissProgressDialog();
                getBaseActivity().showMessageDialog("خطا", error, true);
            }
        });
    }

    /**
     * This load shows no progress dialog and no error dialog. On failure it only switches the
     * wallet text to the retry label. The listener gets the new card on success and null on status
     * or failure, and it may be null itself.
     */
    public void loadWalletInfo(BaseActivity activity, WalletCardFragment.WalletCardListener listener) {
        Service.getInstance().getWalletInfo(activity, new ApiResultListener() {
            public void onWalletInfo(WalletInfo walletInfo, RootResponse rootResponse) {
                UserBanksCard userCard = new UserBanksCard(walletInfo);
                // A wallet entry is kept at index 0. If that slot already holds an e-wallet it is
                // replaced, so the size stays the same. Otherwise the wallet is inserted in front
                // and every card shifts up one place. For example, [cardA, cardB] becomes [wallet,
                // cardA, cardB], and a second load leaves three entries.
                if (AppUtils.creditCardList.size() != 0 && AppUtils.creditCardList.get(0).isEWallet()) {
                    AppUtils.creditCardList.set(0, userCard);
                } else {
                    AppUtils.creditCardList.add(0, userCard);
                }
                // The flag is cleared before the UI update and the listener call. A listener that
                // reads it sees the wallet as fresh.
                walletNeedsRefresh = false;
                updateWalletValue(userCard);
                if (listener != null) listener.onResult(userCard);
            }

            @Override
            public void onStatus(String message, Integer status, String fullJson, String errName) {
                if (listener != null) listener.onResult(null);
                walletNeedsRefresh = true;
                // UI changes are posted with runOnUiThread, while the listener above is called
                // directly on the callback's thread.
                if (isAdded()) getBaseActivity().runOnUiThread(() -> showWalletRetry());
            }

            @Override
            public void onResponse(Object result, RootResponse rootResponse) {
                onWalletInfo((WalletInfo) result, rootResponse);
            }

            @Override
            public void onFailure(String message, Throwable t) {
                if (listener != null) listener.onResult(null);
                walletNeedsRefresh = true;
                if (isAdded()) getBaseActivity().runOnUiThread(() -> resetWalletTitle());
            }

            private void resetWalletTitle() {
                rootView.findViewById(R.id.tvWalletValueTitle).setVisibility(View.GONE);
                balanceText.setText("تلاش مجدد");
            }

            private void showWalletRetry() {
                rootView.findViewById(R.id.tvWalletValueTitle).setVisibility(View.GONE);
                balanceText.setText("تلاش مجدد");
            }
        });
    }

    /**
     * This is the same as loadWalletInfo, but it shows a progress dialog and passes errors to
     * handleWebServiceError, so the user sees them.
     */
    public void refreshWallet(BaseActivity activity, WalletCardFragment.WalletCardListener listener) {
        activity.showProgressDialog();
        Service.getInstance().getWalletInfo(activity, new ApiResultListener() {
            public void onWalletInfo(WalletInfo walletInfo, RootResponse rootResponse) {
                activity.dismissProgressDialog();
                UserBanksCard userCard = new UserBanksCard(walletInfo);
                // Replace-or-insert at index 0 works as in loadWalletInfo and keeps a single
                // wallet entry at the front.
                if (AppUtils.creditCardList.size() != 0 && AppUtils.creditCardList.get(0).isEWallet()) {
                    AppUtils.creditCardList.set(0, userCard);
                } else {
                    AppUtils.creditCardList.add(0, userCard);
                }
                walletNeedsRefresh = false;
                updateWalletValue(userCard);
                if (listener != null) listener.onResult(userCard);
            }

            @Override
            public void onStatus(String message, Integer status, String fullJson, String errName) {
                activity.handleWebServiceError(message, status, fullJson, errName);
                if (listener != null) listener.onResult(null);
                walletNeedsRefresh = true;
                if (isAdded()) getBaseActivity().runOnUiThread(() -> showWalletRetry());
            }

            @Override
            public void onResponse(Object result, RootResponse rootResponse) {
                onWalletInfo((WalletInfo) result, rootResponse);
            }

            @Override
            public void onFailure(String message, Throwable t) {
                activity.handleWebServiceError(message, t);
                if (listener != null) listener.onResult(null);
                walletNeedsRefresh = true;
                if (isAdded()) getBaseActivity().runOnUiThread(() -> resetWalletTitle());
            }

            private void resetWalletTitle() {
                rootView.findViewById(R.id.tvWalletValueTitle).setVisibility(View.GONE);
                balanceText.setText("تلاش مجدد");
            }

            private void showWalletRetry() {
                rootView.findViewById(R.id.tvWalletValueTitle).setVisibility(View.GONE);
                balanceText.setText("تلاش مجدد");
            }
        });
    }

    /**
     * This runs on the UI thread and is reached through updateWalletValue.
     */
    private void showWalletValue(UserBanksCard cardItem) {
        rootView.findViewById(R.id.tvWalletValueTitle).setVisibility(View.VISIBLE);
        balanceText.setText(CommonUtils.formatRial(cardItem.getWalletValue()));
    }

    private void updateWalletValue(UserBanksCard cardItem) {
        // A home already gone from its screen when the reply comes is not updated.
        if (!isAdded()) return;
        // A value of -1 means the balance could not be loaded. The amount label is hidden and the
        // retry text is shown instead of a formatted -1.
        if (cardItem.getWalletValue() == -1) {
            getBaseActivity().runOnUiThread(this::showWalletRetry);
        } else {
            getBaseActivity().runOnUiThread(() -> showWalletValue(cardItem));
        }
    }

    private void showWalletRetry() {
        rootView.findViewById(R.id.tvWalletValueTitle).setVisibility(View.GONE);
        balanceText.setText("تلاش مجدد");
    }

    void openInstallmentPayment() {
        if (CardStateHelper.hasCardsOrReport(getBaseActivity())) {
            if (!(AppUtils.creditCardList.size() > 1)) {
                getBaseActivity().showMessageDialog("ثبت کارت", "جهت استفاده از خدمات صاپ کارت بانکی خود را ثبت نمایید", "افزودن کارت", true, v -> onAddCardForInstallment(v)).show();
            } else {
                Intent intent = new Intent(getBaseActivity(), LoanPaymentActivity.class);
                getBaseActivity().startActivity(intent);
            }
        }
    }

    /**
     * Nothing here opens a screen directly. The action string is sent as a broadcast, and only a
     * receiver registered for that action responds.
     */
    void openAppSection(String action) {
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
    }

    private void registerSpeechLauncher(@NonNull ActivityResultRegistry registry,
                                        @NonNull LifecycleOwner owner, @NonNull String key) {
        speechLauncher = registry.register(key, owner,
                new ActivityResultContracts.StartActivityForResult(),
                this::onSpeechResult);
    }

    private void onSpeechClick(@NonNull View view) {
        startVoiceRecognition();
    }

    private void bindViews(@NonNull View rootView) {
        bannerFlipper = rootView.findViewById(R.id.bannerFlipper);
        banner_slider = rootView.findViewById(R.id.banner_slider);
        balanceText = rootView.findViewById(R.id.textBalance);
        notifBullet = rootView.findViewById(R.id.notifBulletViewMenu);

        rootView.findViewById(R.id.imgRecognize).setOnClickListener(this::onSpeechClick);
        rootView.findViewById(R.id.linBalance).setOnClickListener(v -> onBalanceClick(v));
        rootView.findViewById(R.id.wallet).setOnClickListener(v -> onWalletClick(v));
        rootView.findViewById(R.id.linCharge).setOnClickListener(v -> onChargeClick(v));
        rootView.findViewById(R.id.braravel_item).setOnClickListener(v -> onBraravelClick(v));
        rootView.findViewById(R.id.linCardHistory).setOnClickListener(v -> onCardHistoryClick(v));
        rootView.findViewById(R.id.linTourism).setOnClickListener(v -> onTourismClick(v));
        rootView.findViewById(R.id.cardtoCard).setOnClickListener(v -> onCardToCardClick(v));
        rootView.findViewById(R.id.linCar).setOnClickListener(v -> onCarClick(v));
        rootView.findViewById(R.id.linInsurance).setOnClickListener(v -> onInsuranceClick(v));
        rootView.findViewById(R.id.linInsuranceQuick).setOnClickListener(v -> onQuickInsuranceClick(v));
        rootView.findViewById(R.id.imgMenu).setOnClickListener(v -> onMenuClick(v));
        rootView.findViewById(R.id.payAndBanking).setOnClickListener(v -> onPayAndBankingClick(v));
        rootView.findViewById(R.id.linLoanFund).setOnClickListener(v -> onLoanFundClick(v));
        rootView.findViewById(R.id.linSayadCheque).setOnClickListener(v -> onSayadChequeClick(v));
        rootView.findViewById(R.id.linCitizenship).setOnClickListener(v -> onCitizenshipClick(v));
        rootView.findViewById(R.id.linUrban).setOnClickListener(v -> onUrbanClick(v));
        rootView.findViewById(R.id.linFinanceAndInvesetment).setOnClickListener(v -> onFinanceClick(v));
        rootView.findViewById(R.id.linFinanceAndInvesetment2).setOnClickListener(v -> onFinanceSecondaryClick(v));
        rootView.findViewById(R.id.linMoreServices).setOnClickListener(v -> onMoreServicesClick(v));
        rootView.findViewById(R.id.linPayQabz).setOnClickListener(v -> onPayQabzClick(v));
    }

    /**
     * Flipper child 0 holds the slider and child 1 is shown when the list is null or empty.
     * Looping is turned on only when there is more than one slide.
     */
    private void showSliders(List<ResImageSlider> list) {
        if (list != null && !list.isEmpty()) {
            bannerFlipper.setDisplayedChild(0);
            if (list.size() > 1) {
                banner_slider.setAdapter(new SliderAdapter(list));
                banner_slider.setLoopSlides(true);
                banner_slider.setSelectedSlide(0);
                banner_slider.startAutoScroll();
                banner_slider.setOnSlideClickListener(i -> onSliderClickBrowser(list, i));
            } else {
                banner_slider.setAdapter(new SliderAdapter(list));
                banner_slider.setLoopSlides(false);
                banner_slider.setSelectedSlide(0);
                banner_slider.startAutoScroll();
                banner_slider.setOnSlideClickListener(i -> onSliderClickNavigation(list, i));
            }
        } else {
            bannerFlipper.setDisplayedChild(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread count is written to prefs first, then the badge is redrawn from prefs on the
        // UI thread. Reordering these would show the old count. Errors and timeouts leave the
        // stored count unchanged.
        ServicesNew.getInstance().fetchUnreadCount(getActivity(), new ServiceCallback() {
            @Override
            public void onSuccess(Object[] params) {
                App.instance.getPrefs()
                        .edit()
                        .putInt(
                                "UnreadMessagesCount",
                                (Integer) params[0]
                        )
                        .apply();

                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateNotificationBadge();
                        ((MainActivity) activity).createDrawer();
                    }
                });
            }

            @Override
            public void onError() {

            }

            @Override
            public void onTimeout() {

            }
        });

    }
}
