package ir.drasaza.hamrahcard.services;

import app.util.AppUtils;
import app.util.LogUtil;
import app.callbacks.ServiceCallback;
import database.AmountProvider;
import database.BankCardFormat;
import payment.PaymentMethod;

import android.app.Activity;
import com.google.android.gms.analytics.Tracker;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.ServiceStatus;
import ir.drasaza.hamrahcard.models.entity.ModelAboutUs;
import ir.drasaza.hamrahcard.models.entity.ModelAppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServicesNew extends androidx.appcompat.app.d_2 {

    Stack stack;
    private Activity activity;
    public String errorMessage = "";
    private Tracker tracker;
    public Stack csrfTokens = new Stack<>();
    public String message = "";
    public String code = "";
    public String data = "";
    boolean active = true;
    private String requestUrl = "";
    private String jsonPayload = "";

    /**
     * Posts the app-config request and, on an Ok answer, parses the config into a ModelAppConfig.
     * The result goes into AppUtils.appConfig, AppUtils.aboutUs and AppUtils.contactList, and the
     * stored card formats are refreshed. Nothing is sent when checkRequestPreconditions returns
     * false. The ServiceCallback gets onSuccess with a one-element array holding the config,
     * onTimeout on transport failure, onError on parse failure, or is handed to the message
     * handlers when the answer is not Ok.
     */
    public void loadAppConfig(Activity activity, final ServiceCallback callback) {
        this.activity = activity;
        if (checkRequestPreconditions(callback)) {
            String[] headerNames = getHeaderNames();
            String[] headerValues = getHeaderValues();
            Callback callback1 = null;
            // The request body carries only the CSRF token.
            JSONObject jsonP = new JSONObject();
            try {
                // Popping consumes the token, so each token is sent with one request only. The
                // stack must hold a token before this method runs.
                jsonP.put("CsrfTokenId", csrfTokens.pop());

                callback1 = new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.logDebug(e.getMessage());
                        e.printStackTrace();
                        callback.onTimeout();
                    }

                    @Override
                    public void onResponse(Call call, final Response response) {
                        try {
                            // The response body can be read only once, so it is stored on this
                            // instance and every later parse reads the stored copy.
                            ServicesNew.setResponseBody(ServicesNew.this, response.body().string());
                            JSONObject object = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                            // The answer code is saved before the Answer check because the non-Ok
                            // branch below reads it to choose between the two message handlers.
                            AppUtils.destinationAccount = object.get("AnswerCode").toString();
                            if (object.get("Answer").toString().equalsIgnoreCase("Ok")) {
                                JSONObject data = object.getJSONObject("Data");
                                JSONObject config = data.getJSONObject("ApplicationGeneralInfo");
                                ModelAppConfig item = new ModelAppConfig();
                                // There is no has() guard or try here. A missing or non-boolean
                                // IsShowMobileBankInAndroid throws and the whole load reports
                                // onError, so this key is required.
                                item.setShowMobileBankInAndroid(config.getBoolean("IsShowMobileBankInAndroid"));
                                item.setDownloadMobileBankUrlInAndroid(config.optString("DownloadMobileBankUrlInAndroid"));
                                item.setMobileBankAppPackNameInAndroid(config.optString("MobileBankAppPackNameInAndroid"));

                                // Like the flag above, this key is required, and its absence fails
                                // the whole load.
                                item.setShowRamzBanAppInAndroid(config.getBoolean("IsShowRamzBanAppInAndroid"));
                                item.setDownloadRamzBanAppUrlInAndroid(config.optString("DownloadRamzBanAppUrlInAndroid"));
                                item.setRamzBanAppAppPackNameInAndroid(config.optString("RamzBanAppAppPackNameInAndroid"));
                                // An absent key stores null, so readers of this field must check
                                // for null.
                                if (config.has("FundContactUrlAddress"))
                                    item.setFundContactUrlAddress(config.optString("FundContactUrlAddress"));
                                else item.setFundContactUrlAddress(null);
                                // The has() guard covers only a missing key. A key that is present
                                // with a non-boolean value still throws out of getBoolean, and
                                // since it is not wrapped locally it aborts the whole parse into
                                // onError. The try-wrapped reads further down fall back to false
                                // in both cases.
                                if (config.has("IsFundActive"))
                                    item.setIsIpgFundActive(config.getBoolean("IsFundActive"));
                                else
                                    item.setIsIpgFundActive(false);
                                if (config.has("IsChequeActive"))
                                    item.setChequeActive(config.getBoolean("IsChequeActive"));
                                else item.setChequeActive(false);
                                if (config.has("IsBookFairOffActive"))
                                    item.setBookFairOffActive(config.getBoolean("IsBookFairOffActive"));
                                else item.setBookFairOffActive(false);
                                if (config.has("IsHarimNonCardActive"))
                                    item.setIsHarimNonCardActive(config.getBoolean("IsHarimNonCardActive"));
                                else item.setIsHarimNonCardActive(false);
                                if (config.has("IsCreditRatingEnable"))
                                    item.setCreditRatingEnable(config.getBoolean("IsCreditRatingEnable"));
                                else item.setCreditRatingEnable(false);
                                if (config.has("IsShowLoan"))
                                    item.setIsShowLoan(config.getBoolean("IsShowLoan"));
                                else item.setIsShowLoan(false);
                                if (config.has("TosighUrlAddress"))
                                    item.setTosighUrlAddress(config.getString("TosighUrlAddress"));
                                else item.setTosighUrlAddress("");
                                if (config.has("IsShowTosighLink"))
                                    item.setIsShowTosighLink(config.getBoolean("IsShowTosighLink"));
                                else item.setIsShowTosighLink(false);
                                if (config.has("IsShowPaySaderatLoan"))
                                    item.setIsShowPaySaderatLoan(config.getBoolean("IsShowPaySaderatLoan"));
                                else item.setIsShowPaySaderatLoan(false);
                                if (config.has("IsShowPayNonSaderatLoan"))
                                    item.setIsShowPayNonSaderatLoan(config.getBoolean("IsShowPayNonSaderatLoan"));
                                else item.setIsShowPayNonSaderatLoan(false);
                                if (config.has("IsPostalDeliveryActive"))
                                    item.setPostalDeliveryActive(config.getBoolean("IsPostalDeliveryActive"));
                                else item.setPostalDeliveryActive(false);
                                if (config.has("IsSajamAuthenticateActive"))
                                    item.setSejamAuthActive(config.getBoolean("IsSajamAuthenticateActive"));
                                else item.setSejamAuthActive(false);
                                if (config.has("VersionAndroidUrlAddress"))
                                    item.setAndroidApkUrl(config.optString("VersionAndroidUrlAddress"));
                                else
                                    item.setAndroidApkUrl(null);
                                if (config.has("BimeIranUrl"))
                                    item.setBimeIranUrl(config.optString("BimeIranUrl"));
                                else
                                    item.setBimeIranUrl("");
                                // The same key feeds a second field further down. This one falls
                                // back to an empty string, while the other falls back to null.
                                if (config.has("FundRegisterWebViewUrlAddress")) {
                                    item.setFundRegisterWebViewUrlAddress(config.optString("FundRegisterWebViewUrlAddress"));
                                } else
                                    item.setFundRegisterWebViewUrlAddress("");


                                // A missing key gives 0. A value that is present but not numeric
                                // throws and fails the whole load, because this read is not
                                // wrapped.
                                if (config.has("WalletCashoutCommission"))
                                    item.setWalletCashoutCommission(config.getLong("WalletCashoutCommission"));
                                else item.setWalletCashoutCommission(0L);

                                if (config.has("SajamAuthenticateUrlAddress"))
                                    item.setSejamAuthUrl(config.optString("SajamAuthenticateUrlAddress"));
                                else
                                    item.setSejamAuthUrl(null);
                                // This reads the same key as the earlier block but falls back to
                                // null instead of the empty string.
                                if (config.has("FundRegisterWebViewUrlAddress"))
                                    item.setFundRegisterUrl(config.optString("FundRegisterWebViewUrlAddress"));
                                else
                                    item.setFundRegisterUrl(null);
                                // These five fields share one catch. If any read fails, all five
                                // are reset, including any that were already read successfully.
                                // For example, a present TextInviteFriends with a missing
                                // IsHarimSaderatActive still ends up as an empty string.
                                try {
                                    item.set_TextInviteFriends(config.optString("TextInviteFriends"));
                                    item.set_IsHarimSaderatActive(config.getBoolean("IsHarimSaderatActive"));
                                    item.set_IsHarimNonSaderatActive(config.getBoolean("IsHarimNonSaderatActive"));
                                    item.set_IsTavanirActive(config.getBoolean("IsTavanirActive"));
                                    item.set_IsAutoChargeActive(config.getBoolean("IsAutoChargeActive"));
                                } catch (Exception e) {
                                    item.set_TextInviteFriends("");
                                    item.set_IsHarimSaderatActive(false);
                                    item.set_IsHarimNonSaderatActive(false);
                                    item.set_IsTavanirActive(false);
                                    item.set_IsAutoChargeActive(false);
                                }
                                try {
                                    item.set_IsDynamicSecondPassTopActive(config.getBoolean("IsDynamicSecondPassTopActive"));
                                } catch (Exception e) {
                                    item.set_IsDynamicSecondPassTopActive(false);
                                }
                                if (config.has("ETFAgreement"))
                                    item.setEtfAgreement(config.optString("ETFAgreement"));
                                else
                                    item.setEtfAgreement("");
                                if (config.has("CashoutTimeMessage"))
                                    item.setCashoutTimeMessage(config.optString("CashoutTimeMessage"));
                                else
                                    item.setCashoutTimeMessage("");

                                if (config.has("HotelsUrl"))
                                    item.setHotelsUrl(config.optString("HotelsUrl"));
                                else
                                    item.setHotelsUrl("");
                                if (config.has("AirfareUrl"))
                                    item.setAirfareUrl(config.optString("AirfareUrl"));
                                else
                                    item.setAirfareUrl("");
                                if (config.has("TrainTicketUrl"))
                                    item.setTrainTicketUrl(config.optString("TrainTicketUrl"));
                                else
                                    item.setTrainTicketUrl("");
                                if (config.has("BusTicketUrl"))
                                    item.setBusTicketUrl(config.optString("BusTicketUrl"));
                                else
                                    item.setBusTicketUrl("");
                                if (config.has("InsuranceUrl"))
                                    item.setInsuranceUrl(config.optString("InsuranceUrl"));
                                else
                                    item.setInsuranceUrl("");


                                if (config.has("IsHotelsActive"))
                                    item.setHotelsActive(config.getBoolean("IsHotelsActive"));
                                else
                                    item.setHotelsActive(false);
                                if (config.has("IsAirfareActive"))
                                    item.setAirfareActive(config.getBoolean("IsAirfareActive"));
                                else
                                    item.setAirfareActive(false);
                                if (config.has("IsTrainTicketActive"))
                                    item.setTrainTicketActive(config.getBoolean("IsTrainTicketActive"));
                                else
                                    item.setTrainTicketActive(false);
                                if (config.has("IsBusTicketActive"))
                                    item.setBusTicketActive(config.getBoolean("IsBusTicketActive"));
                                else
                                    item.setBusTicketActive(false);
                                if (config.has("IsInsuranceActive"))
                                    item.setInsuranceActive(config.getBoolean("IsInsuranceActive"));
                                else
                                    item.setInsuranceActive(false);
                                try {
                                    item.set_IsDynamicSecondPassBottomActive(config.getBoolean("IsDynamicSecondPassBottomActive"));
                                } catch (Exception e) {
                                    item.set_IsDynamicSecondPassBottomActive(false);
                                }
                                try {
                                    item.setTimerBackGround(config.optString("TimerBackGround"));
                                } catch (Exception e) {
                                    item.setTimerBackGround("900000");
                                }
                                // These three fields are reset together. A missing
                                // IsHamyaranActive also clears the URL and title that were already
                                // read.
                                try {
                                    item.setHamyaranUrlAddress(config.optString("UrlLinkHamyaran"));
                                    item.setHamyaranTitle(config.optString("HamyaranTitle"));
                                    item.setHamyaranServiceActive(config.getBoolean("IsHamyaranActive"));
                                } catch (Exception e) {
                                    item.setHamyaranUrlAddress("");
                                    item.setHamyaranTitle("");
                                    item.setHamyaranServiceActive(false);
                                }

                                if (config.has("IsSepehrAtiActive"))
                                    item.setSepehrAtiActive(config.getBoolean("IsSepehrAtiActive"));
                                else
                                    item.setSepehrAtiActive(false);
                                // A missing key falls back to a fixed address rather than an empty
                                // string, so this field is never empty from a missing key.
                                if (config.has("SepehrAtiUrlInApp"))
                                    item.setSepehrAtiUrl(config.optString("SepehrAtiUrlInApp"));
                                else
                                    item.setSepehrAtiUrl("http://fund-a.example");
                                // The fallback title comes from string resources through
                                // App.instance, which must already be initialised when this
                                // callback runs.
                                if (config.has("SepehrAtiTitle"))
                                    item.setSepehrAtiTitle(config.optString("SepehrAtiTitle"));
                                else
                                    item.setSepehrAtiTitle(App.instance.getString(R.string.sepehrAti));
                                if (config.has("IsHamyanSepehrActive"))
                                    item.setHamyanSepehrActive(config.getBoolean("IsHamyanSepehrActive"));
                                else
                                    item.setHamyanSepehrActive(false);
                                if (config.has("HamyanSepehrUrlInApp"))
                                    item.setHamyanSepehrUrl(config.optString("HamyanSepehrUrlInApp"));
                                else
                                    item.setHamyanSepehrUrl("http://fund-b.example");
                                if (config.has("HamyanSepehrTitle"))
                                    item.setHamyanSepehrTitle(config.optString("HamyanSepehrTitle"));
                                else
                                    item.setHamyanSepehrTitle(App.instance.getString(R.string.hamyanSepehr));


                                if (config.has("PazireNevisiUrlAddress"))
                                    item.setPazireNevisiUrlAddress(config.optString("PazireNevisiUrlAddress"));
                                else
                                    item.setPazireNevisiUrlAddress("https://bank.example");


                                if (config.has("IsLoanPaymentActive"))
                                    item.setLoanPaymentActive(config.getBoolean("IsLoanPaymentActive"));
                                else
                                    item.setLoanPaymentActive(false);
                                if (config.has("LoanPaymentTitle"))
                                    item.setLoanPaymentTitle(config.optString("LoanPaymentTitle"));
                                else
                                    item.setLoanPaymentTitle(App.instance.getString(R.string.loanCardPayment));
                                if (config.has("IsInnerPazireNevisiActive"))
                                    item.setIsPazireNevisiActive(config.getBoolean("IsInnerPazireNevisiActive"));
                                else
                                    item.setIsPazireNevisiActive(false);
                                if (config.has("IsPazireNevisiWebActive"))
                                    item.setPazireNevisiWebActive(config.getBoolean("IsPazireNevisiWebActive"));
                                else
                                    item.setPazireNevisiWebActive(false);
                                if (config.has("IsShamsDashboardActive"))
                                    item.setShamsDashboardActive(config.getBoolean("IsShamsDashboardActive"));
                                else
                                    item.setShamsDashboardActive(false);


                                // optBoolean never throws; a missing or unconvertible value gives
                                // false.
                                item.setChargeInWalletActive(config.optBoolean("IsChargeInWalletActive", false));
                                item.setInternetPackageInWalletActive(config.optBoolean("IsInternetPackageInWalletActive", false));

                                item.setLotteryActive(config.optBoolean("IsLotteryActive", false));
                                item.setReceiveGiftActive(config.optBoolean("IsReceiveGiftActive", false));



                                item.setIsshowurlupdateandroid(config.optBoolean("isshowurlupdateandroid",false));
                                // With an explicit null fallback, an absent key stores null rather
                                // than an empty string.
                                item.setVersionnameupdateandroid(config.optString("versionnameupdateandroid",null));
                                item.setUrlupdateandroid(config.optString("urlupdateandroid",null));

                                item.setShowCreateSheba(config.optBoolean("IsShowCreateSheba",false));


                                if (config.has("ShamsDashboardURL"))
                                    item.setShamsDashboardUrl(config.optString("ShamsDashboardURL"));
                                else
                                    item.setShamsDashboardUrl("https://portal.bank.example");


                                if (config.has("ShamsDashboardTitle"))
                                    item.setShamsDashboardTitle(config.optString("ShamsDashboardTitle"));
                                else
                                    item.setShamsDashboardTitle(App.instance.getString(R.string.shamsVirtualDashboard));

                                // An absent key falls back to CHANNEL. A present value is passed
                                // to PaymentMethod.parse as a string. The same pattern applies to
                                // the three methods below.
                                if (config.has("SaderatChargeInternetPaymentMethod"))
                                    item.setSaderatChargeInternetPaymentMethod(PaymentMethod.parse(config.optString("SaderatChargeInternetPaymentMethod")));
                                else
                                    item.setSaderatChargeInternetPaymentMethod(PaymentMethod.CHANNEL);

                                if (config.has("SaderatChargePaymentMethod"))
                                    item.setSaderatChargePaymentMethod(PaymentMethod.parse(config.optString("SaderatChargePaymentMethod")));
                                else
                                    item.setSaderatChargePaymentMethod(PaymentMethod.CHANNEL);

                                if (config.has("NonSaderatChargeInternetPaymentMethod"))
                                    item.setNonSaderatChargeInternetPaymentMethod(PaymentMethod.parse(config.optString("NonSaderatChargeInternetPaymentMethod")));
                                else
                                    item.setNonSaderatChargeInternetPaymentMethod(PaymentMethod.CHANNEL);

                                if (config.has("NonSaderatChargePaymentMethod"))
                                    item.setNonSaderatChargePaymentMethod(PaymentMethod.parse(config.optString("NonSaderatChargePaymentMethod")));
                                else
                                    item.setNonSaderatChargePaymentMethod(PaymentMethod.CHANNEL);

                                if (config.has("PazireNevisiTitle"))
                                    item.setPazireNevisiTitle(config.optString("PazireNevisiTitle"));
                                else
                                    item.setPazireNevisiTitle(App.instance.getString(R.string.pazireNevisi));


                                if (config.has("FundGuidePath"))
                                    item.setFundGuidePath(config.optString("FundGuidePath"));
                                else
                                    item.setFundGuidePath(null);


                                // A missing key and a non-boolean value both fall back to false
                                // here, so this flag can never fail the load.
                                try {
                                    item.setFetrOnlineActive(config.getBoolean("FetrOnlineActive"));
                                } catch (Exception e) {
                                    item.setFetrOnlineActive(false);
                                }

                                try {
                                    item.setIsCharityNonSaderatActive(config.getBoolean("IsCharityNonSaderatActive"));
                                } catch (Exception e) {
                                    item.setIsCharityNonSaderatActive(false);
                                }

                                try {
                                    item.setShowChargeBuilding(config.getBoolean("IsShowChargeBuilding"));
                                } catch (Exception e) {
                                    item.setShowChargeBuilding(false);
                                }

                                try {
                                    item.setChargeBuildingUrl(config.getString("ChargeBuildingUrl"));
                                } catch (Exception e) {
                                    item.setChargeBuildingUrl("");
                                }

                                // Only the active flag is reset on failure. If IsShowDigiPay reads
                                // true but RulesDigiPay is missing, the flag stays true and the
                                // rules and URL are not set.
                                try {
                                    item.setDigiPayActive(config.getBoolean("IsShowDigiPay"));
                                    item.setRulesDigiPay(config.getString("RulesDigiPay"));
                                    item.setDigiPayUrl(config.getString("DigiPayUrl"));
                                } catch (Exception e) {
                                    item.setDigiPayActive(false);
                                }
                                try {
                                    item.setChequeRegistrationEnable(config.getBoolean("IsChequeRegistrationEnable"));
                                } catch (Exception e) {
                                    item.setChequeRegistrationEnable(false);
                                }
                                try {
                                    item.setIsChequeTransferReversalEnable(config.getBoolean("IsChequetransferReversalEnable"));
                                } catch (Exception e) {
                                    item.setIsChequeTransferReversalEnable(false);
                                }
                                try {
                                    item.setIsHaghighiChequeActiveEnable(config.getBoolean("IsHaghighiChequeActive"));
                                } catch (Exception e) {
                                    item.setIsHaghighiChequeActiveEnable(false);
                                }

                                try {
                                    item.setIsHoghooghiChequeActiveEnable(config.getBoolean("IsHoghooghiChequeActive"));
                                } catch (Exception e) {
                                    item.setIsHoghooghiChequeActiveEnable(false);
                                }

                                try {
                                    item.setIsForeignersChequeActiveEnable(config.getBoolean("IsForeignersChequeActive"));
                                } catch (Exception e) {
                                    item.setIsForeignersChequeActiveEnable(false);
                                }
                                try {
                                    item.setFacilitiesEnable(config.getBoolean("IsShowFacilities"));
                                } catch (Exception e) {
                                    item.setFacilitiesEnable(false);
                                }
                                try {
                                    item.setSaipaAgency(config.getString("SaipaAgencyNo"));
                                } catch (Exception e) {
                                    item.setSaipaAgency("");
                                }
                                try {
                                    item.setIsShowBimeIran(config.getBoolean("IsShowBimeIran"));
                                } catch (Exception e) {
                                    item.setIsShowBimeIran(false);
                                }
                                try {
                                    item.setResponseStatueCheque(config.getString("ResponseStatueCheque"));
                                } catch (Exception e) {
                                    item.setResponseStatueCheque("");
                                }

                                try {
                                    item.setIsGhabzSaderatActive(config.getBoolean("IsGhabzSaderatActive"));
                                } catch (Exception e) {
                                    item.setIsGhabzSaderatActive(false);
                                }

                                try {
                                    item.setIsGhabzNonSaderatActive(config.getBoolean("IsGhabzNonSaderatActive"));
                                } catch (Exception e) {
                                    item.setIsGhabzNonSaderatActive(false);
                                }
                                try {
                                    item.setShowOpenAnAccount(config.getBoolean("IsShowOpenAnAccount"));
                                } catch (Exception e) {
                                    item.setShowOpenAnAccount(false);
                                }
                                try {
                                    item.setShowSolveNo(config.getBoolean("IsShowSolveNo"));
                                } catch (Exception e) {
                                    item.setShowSolveNo(false);
                                }
                                try {
                                    item.setChargNonSaderatActiveEnable(config.getBoolean("IsChargNonSaderatActive"));
                                } catch (Exception e) {
                                    item.setChargNonSaderatActiveEnable(false);
                                }

                                try {
                                    item.setShowOnlineTransactions(config.getBoolean("IsShowOnlineTransactions"));
                                } catch (Exception e) {
                                    item.setShowOnlineTransactions(false);
                                }
                                if (config.has("RulesFacilities"))
                                    item.setRulesFacilitiesData(config.getString("RulesFacilities"));
                                else item.setRulesFacilitiesData("");

                                // An absent key stores the key name itself as the value, not an
                                // empty string.
                                if (config.has("ShowTypeFacilities"))
                                    item.setShowTypeFacilitiesData(config.getString("ShowTypeFacilities"));
                                else item.setShowTypeFacilitiesData("ShowTypeFacilities");

                                if (config.has("FacilitiesAfterAuthenUrl"))
                                    item.setFacilitiesAfterAuthenUrl(config.getString("FacilitiesAfterAuthenUrl"));
                                else item.setFacilitiesAfterAuthenUrl("");

                                if (config.has("AreaCodeRightel"))
                                    item.setAreaCodeRightel(config.getString("AreaCodeRightel"));
                                else item.setAreaCodeRightel("");

                                if (config.has("AreaCodeMCI"))
                                    item.setAreaCodeMCI(config.getString("AreaCodeMCI"));
                                else item.setAreaCodeMCI("");

                                if (config.has("AreaCodeMTN"))
                                    item.setAreaCodeMTN(config.getString("AreaCodeMTN"));
                                else item.setAreaCodeMTN("");

                                if (config.has("FacilitiesAfterSighnUrl"))
                                    item.setFacilitiesAfterSignInUrl(config.getString("FacilitiesAfterSighnUrl"));
                                else
                                    item.setFacilitiesAfterSignInUrl("");


                                if (config.has("CreditRatingAgreement"))
                                    item.setCreditRatingAgreement(config.getString("CreditRatingAgreement"));
                                else item.setCreditRatingAgreement("");

                                if (config.has("OnlineTransactionsUrl"))
                                    item.setOnlineTransactionsUrl(config.getString("OnlineTransactionsUrl"));
                                else item.setOnlineTransactionsUrl("");

                                try {
                                    item.setChequeTransferEnable(config.getBoolean("IsChequeTransferEnable"));
                                } catch (Exception e) {
                                    item.setChequeTransferEnable(false);
                                }
                                try {
                                    item.setChequeConfirmationEnable(config.getBoolean("IsChequeConfirmationEnable"));
                                } catch (Exception e) {
                                    item.setChequeConfirmationEnable(false);
                                }
                                try {
                                    item.setIsSejamAuthenticationNotInPersonActive(config.getBoolean("IsSejamAuthenticationNotInPersonActive"));
                                } catch (Exception e) {
                                    item.setIsSejamAuthenticationNotInPersonActive(false);
                                }
                                try {
                                    item.setIsSejamGetBourseCodeOnlineActive(config.getBoolean("IsSejamGetBourseCodeOnlineActive"));
                                } catch (Exception e) {
                                    item.setIsSejamGetBourseCodeOnlineActive(false);
                                }
                                try {
                                    item.setIsSejamTradesOnlineActive(config.getBoolean("IsSejamTradesOnlineActive"));
                                } catch (Exception e) {
                                    item.setIsSejamTradesOnlineActive(false);
                                }
                                try {
                                    item.setIsSejamOrderBayAndSellStockActive(config.getBoolean("IsSejamOrderBayAndSellStockActive"));
                                } catch (Exception e) {
                                    item.setIsSejamOrderBayAndSellStockActive(false);
                                }
                                try {
                                    item.setSejamAuthenticationNotInPersonLink(config.getString("SejamAuthenticationNotInPersonLink"));
                                } catch (Exception e) {
                                    item.setSejamAuthenticationNotInPersonLink("");
                                }
                                try {
                                    item.setSejamGetBourseCodeOnlineLink(config.getString("SejamGetBourseCodeOnlineLink"));
                                } catch (Exception e) {
                                    item.setSejamGetBourseCodeOnlineLink("");
                                }
                                try {
                                    item.setSejamTradesOnlineLink(config.getString("SejamTradesOnlineLink"));
                                } catch (Exception e) {
                                    item.setSejamTradesOnlineLink("");
                                }
                                try {
                                    item.setSejamOrderBayAndSellStockLink(config.getString("SejamOrderBayAndSellStockLink"));
                                } catch (Exception e) {
                                    item.setSejamOrderBayAndSellStockLink("");
                                }
                                try {
                                    item.setChequeStatusEnable(config.getBoolean("IsChequeStatusEnable"));
                                } catch (Exception e) {
                                    item.setChequeStatusEnable(false);
                                }
                                try {
                                    item.setChequeStatusInquiryEnable(config.getBoolean("IsChequeStatusInquiryEnable"));
                                } catch (Exception e) {
                                    item.setChequeStatusInquiryEnable(false);
                                }
                                try {
                                    item.setActiveShaparakLogo(config.getBoolean("IsActiveShaparakLogo"));
                                } catch (Exception e) {
                                    item.setActiveShaparakLogo(false);
                                }
                                try {
                                    item.setFetrOnlineUrlAddress(config.optString("FetrOnlineUrlAddress"));
                                } catch (Exception e) {
                                    item.setFetrOnlineUrlAddress("");
                                }
                                try {
                                    item.setFetrOnlineTitle(config.optString("FetrOnlineTitle"));
                                } catch (Exception e) {
                                    item.setFetrOnlineTitle("");
                                }
                                try {
                                    item.setPasswordRulesDescription(config.optString("PasswordRulesDescription"));
                                } catch (Exception e) {
                                    item.setPasswordRulesDescription("");
                                }
                                try {
                                    item.setChargeProviderName(config.optString("ChargeProviderName"));
                                } catch (Exception e) {
                                    item.setChargeProviderName("");
                                }
                                try {
                                    item.setSaipaServiceActive(config.getBoolean("IsSaipaServiceActive"));
                                } catch (Exception e) {
                                    item.setSaipaServiceActive(false);
                                }
                                try {
                                    item.setSaipaEmdadServiceActive(config.getBoolean("IsSaipaEmdadServiceActive"));
                                } catch (Exception e) {
                                    item.setSaipaEmdadServiceActive(false);
                                }
                                try {
                                    item.setTourismServiceActive(config.getBoolean("IsTourismServiceActive"));
                                } catch (Exception e) {
                                    item.setTourismServiceActive(false);
                                }
                                try {
                                    item.setIranKhodroServiceActive(config.getBoolean("IsIranKhodroServiceActive"));
                                } catch (Exception e) {
                                    item.setIranKhodroServiceActive(false);
                                }
                                try {
                                    item.setSarmadInsurancePayServiceActive(config.getBoolean("IsSarmadInsurancePayServiceActive"));
                                } catch (Exception e) {
                                    item.setSarmadInsurancePayServiceActive(false);
                                }

                                try {
                                    item.setIsHamyaranActive(config.getBoolean("IsHamyaranActive"));
                                } catch (Exception e) {
                                    item.setIsHamyaranActive(false);
                                }
                                // This overwrites the CashoutTimeMessage set earlier. With the key
                                // absent the field ends up null here, not the empty string set
                                // above, so readers must handle null.
                                item.setCashoutTimeMessage(config.optString("CashoutTimeMessage", null));

                                item.setTourismServicesTitle(config.optString("TourismServicesTitle"));
                                item.setTourismServicesUrlAddress(config.optString("TourismServicesUrlAddress"));
                                item.setSaipaUrlAddress(config.optString("SaipaUrlAddress"));
                                item.setSaipaTitle(config.optString("SaipaTitle"));
                                item.setIranKhodroUrlAddress(config.optString("IranKhodroUrlAddress"));
                                item.setIranKhodroTitle(config.optString("IranKhodroTitle"));
                                item.setSaipaEmdadUrlAddress(config.optString("SaipaEmdadUrlAddress"));
                                item.setSaipaEmdadTitle(config.optString("SaipaEmdadTitle"));
                                try {
                                    item.setAdtraceAndroid(config.getBoolean("IsAdtraceAndroid"));
                                } catch (Exception e) {
                                    LogUtil.logChunk("TrakerFields not found");
                                    e.printStackTrace();
                                }

                                // The catch only logs. Fields assigned before the failing read
                                // keep their values, and those after it are not assigned in this
                                // call at all.
                                try {
                                    item.setSajamActive(config.getBoolean("IsSajamActive"));
                                    item.setMetrixTokenNameAndroid(config.optString("MetrixTokenNameAndroid"));

                                    if (config.has("AdtraceTokenNameAndroid")) {
                                        item.setAdtraceTokenNameAndroid(config.optString("AdtraceTokenNameAndroid"));
                                    } else item.setAdtraceTokenNameAndroid("");
                                    item.setAdtraceUrlAndroid(config.optString("AdtraceUrlAndroid"));
                                    item.setMetrixUrlAndroid(config.optString("MetrixUrlAndroid"));
                                } catch (Exception e) {
                                    LogUtil.logChunk("TrakerTokenName and sejam activation not found");
                                    e.printStackTrace();
                                }
                                // IsAdtraceAndroid was already read above without a fallback. This
                                // second read makes the flag false when the key is missing or not
                                // a boolean.
                                try {
                                    item.setAdtraceAndroid(config.getBoolean("IsAdtraceAndroid"));

                                } catch (Exception e) {
                                    item.setAdtraceAndroid(false);

                                }
                                try {
                                    item.setMetrixAndroid(config.getBoolean("IsMetrixAndroid"));
                                } catch (Exception e) {
                                    item.setMetrixAndroid(false);

                                }
                                try {
                                    item.setBankAndroid(config.getBoolean("IsBankAndroid"));
                                } catch (Exception e) {
                                    item.setBankAndroid(false);

                                }
                                try {
                                    item.setIsSandoghPaydarSepehrActive(config.getBoolean("IsSandoghPaydarSepehrActive"));
                                } catch (Exception e) {
                                    item.setIsSandoghPaydarSepehrActive(false);
                                }
                                try {
                                    item.setIsSandoghHamyanSepehrActive(config.getBoolean("IsSandoghHamyanSepehrActive"));
                                } catch (Exception e) {
                                    item.setIsSandoghHamyanSepehrActive(false);
                                }
                                try {
                                    item.setIsSandoghMoshtarakSepehrAtiActive(config.getBoolean("IsSandoghMoshtarakSepehrAtiActive"));
                                } catch (Exception e) {
                                    item.setIsSandoghMoshtarakSepehrAtiActive(false);
                                }
                                try {
                                    item.setIsSandoghSarmayeSepehrActive(config.getBoolean("IsSandoghSepehrAvvalActive"));
                                } catch (Exception e) {
                                    item.setIsSandoghSarmayeSepehrActive(false);
                                }
                                try {
                                    item.setAndroidOtpInfo(config.getString("AndroidOtpInfo"));
                                } catch (Exception e) {
                                    item.setAndroidOtpInfo("");
                                }
                                try {
                                    item.setHamyanFundRegisterWebViewUrlAddress(config.getString("HamyanFundRegisterWebViewUrlAddress"));
                                } catch (Exception e) {
                                    item.setHamyanFundRegisterWebViewUrlAddress("");
                                }
                                try {
                                    item.setSepehrAtiFundRegisterWebViewUrlAddress(config.getString("SepehrAtiFundRegisterWebViewUrlAddress"));
                                } catch (Exception e) {
                                    item.setSepehrAtiFundRegisterWebViewUrlAddress("");
                                }
                                try {
                                    item.setSepehrAvvalFundRegisterWebViewUrlAddress(config.getString("SepehrAvvalFundRegisterWebViewUrlAddress"));
                                } catch (Exception e) {
                                    item.setSepehrAvvalFundRegisterWebViewUrlAddress("");
                                }
                                try {
                                    item.setAndukhteSepehrFundRegisterWebViewUrlAddress(config.getString("AndukhteSepehrFundRegisterWebViewUrlAddress"));
                                } catch (Exception e) {
                                    item.setAndukhteSepehrFundRegisterWebViewUrlAddress("");
                                }
                                // This must run after ChargeProviderName is assigned above. The
                                // flag is true when the name is null, empty, or equal to the one
                                // name compared here, ignoring case; any other name sets it false.
                                AppUtils.isOnline = item.getChargeProviderName() == null || item.getChargeProviderName().isEmpty() ||
                                        item.getChargeProviderName().equalsIgnoreCase("MabnaIPG") ? true : false;
                                // All three dynamic-password fields are reset together if any one
                                // is missing. A missing count therefore also turns the feature off
                                // and clears its text.
                                try {
                                    item.setDynamicSecondPasswordActive(config.getBoolean("IsDynamicSecondPasswordActive"));
                                    String tmp = config.optString("TextDynamicSecondPassword");
                                    item.setTextDynamicSecondPassword(tmp);
                                    item.setCountDynamicSecondPassword(config.getInt("CountDynamicSecondPassword"));

                                } catch (Exception e) {
                                    LogUtil.logChunk("Dynamic Password field dose not exist ");
                                    item.setDynamicSecondPasswordActive(false);
                                    item.setTextDynamicSecondPassword("");
                                    item.setCountDynamicSecondPassword(0);
                                }
                                // The config is published here, before the about-us block and the
                                // bank list are parsed. If either of those throws, the catch below
                                // reports onError, but AppUtils.appConfig already holds the new
                                // model while aboutUs and contactList keep their previous values.
                                AppUtils.appConfig = item;

                                // ApplicationAboutUsInfo is required; without it getJSONObject
                                // throws after the config has already been published.
                                JSONObject aboutUs = data.getJSONObject("ApplicationAboutUsInfo");
                                ModelAboutUs modelAboutUs = new ModelAboutUs();
                                modelAboutUs.setBankPhoneSupporter(aboutUs.optString("BankPhoneSupporter"));
                                modelAboutUs.setSarmadPhoneSupporter(aboutUs.optString("SarmadPhoneSupporter"));
                                modelAboutUs.setMoenShopPasargadPhoneSupporter(aboutUs.optString("MoenShopPasargadPhoneSupporter"));
                                modelAboutUs.setCreditRatingPhoneSupporter(aboutUs.optString("CreditRatingPhoneSupporter"));
                                modelAboutUs.setMabnaCardPhoneSupporter(aboutUs.optString("MabnaCardPhoneSupporter"));
                                modelAboutUs.setAboutYoozInfo(aboutUs.optString("AboutYoozInfo"));
                                modelAboutUs.setEniakTourismPhoneSupporter(aboutUs.optString("EniakTourismPhoneSupporter"));
                                modelAboutUs.setEniakInsurancePhoneSupporter(aboutUs.optString("EniakInsurancePhoneSupporter"));
                                modelAboutUs.setSajamPhoneSupporter(aboutUs.optString("SajamPhoneSupporter"));
                                modelAboutUs.setWalletPhoneSupporter(aboutUs.optString("WalletPhoneSupporter"));
                                modelAboutUs.setSepehrPhoneSupporter(aboutUs.optString("SepehrPhoneSupporter"));
                                try {
                                    modelAboutUs.setBimeIranPhone(aboutUs.optString("BimeIranPhoneSupporter"));
                                } catch (Exception e) {
                                    modelAboutUs.setBimeIranPhone("");
                                }
                                AppUtils.aboutUs = modelAboutUs;


                                // AppServiceSettings and its Banks array are required. An empty
                                // array is allowed and leaves stored formats untouched.
                                JSONObject ApplicationServiceSettings = data.getJSONObject("AppServiceSettings");
                                JSONArray serviseStatus = ApplicationServiceSettings.getJSONArray("Banks");
                                List<ServiceStatus> serviceStatusList = new ArrayList<>();

                                AmountProvider amountProvider = new AmountProvider(ServicesNew.getActivity(ServicesNew.this));
                                // stored card formats are replaced only when the server sent new ones
                                if (serviseStatus.length() > 0 && amountProvider.getCount() > 0) {
                                    // Rows are deleted before any new row is inserted. If a later
                                    // bank entry lacks a required flag and throws, the rows
                                    // inserted before it stay and the rest are missing until the
                                    // next successful load.
                                    amountProvider.deleteAll();
                                }

                                for (int i = 0; i < serviseStatus.length(); i++) {
                                    JSONObject s = serviseStatus.getJSONObject(i);

                                    String items = s.optString("Bank");
                                    String persianName = s.optString("PersianBank");
                                    // All six per-bank flags are required. A single bank entry
                                    // missing one of them aborts the loop and the load reports
                                    // onError.
                                    boolean isCartBalanceServiceActive = s.getBoolean("IsCartBalanceServiceActive");
                                    boolean isCardStatementServiceActive = s.getBoolean("IsCardStatementServiceActive");
                                    boolean isCardInitServiceActive = s.getBoolean("IsCardInitServiceActive");
                                    boolean isCardTransferServiceActive = s.getBoolean("IsCardTransferServiceActive");
                                    boolean isChargePayServiceActive = s.getBoolean("IsChargePayServiceActive");
                                    boolean isSarmadInsurancePayServiceActive = s.getBoolean("IsSarmadInsurancePayServiceActive");

                                    // This field sits on the shared config model, not on a
                                    // ServiceStatus, so each bank overwrites it and the last bank
                                    // in the array decides the value. With an empty Banks array it
                                    // is never set here.
                                    try {
                                        item.setCharityServiceActive(s.getBoolean("IsCharityServiceActive"));
                                    } catch (Exception e) {
                                        item.setCharityServiceActive(false);
                                    }
                                    JSONArray bankCodeList = s.getJSONArray("CartFormat");
                                    // Each card-format prefix becomes its own ServiceStatus and
                                    // its own stored row, and all of them share the bank's flags.
                                    // A bank listing two prefixes adds two entries, and a bank
                                    // with an empty CartFormat adds none.
                                    for (int j = 0; j < bankCodeList.length(); j++) {
                                        ServiceStatus serviceStatus = new ServiceStatus();
                                        serviceStatus.setBankCode(bankCodeList.optString(j));

                                        serviceStatus.setBankName(items);
                                        serviceStatus.setPersianBankName(persianName);
                                        serviceStatus.setCartBalanceServiceActive(isCartBalanceServiceActive);
                                        serviceStatus.setCardStatementServiceActive(isCardStatementServiceActive);
                                        serviceStatus.setCardInitServiceActive(isCardInitServiceActive);
                                        serviceStatus.setCardTransferServiceActive(isCardTransferServiceActive);
                                        serviceStatus.setChargePayServiceActive(isChargePayServiceActive);
                                        serviceStatusList.add(serviceStatus);

                                        // The stored bank key is lower-cased, while the in-memory
                                        // ServiceStatus keeps the name as received.
                                        amountProvider.insert(new BankCardFormat(persianName, bankCodeList.optString(j), items.toLowerCase()));
                                        LogUtil.logChunk(bankCodeList.optString(j) + "-" + items.toLowerCase() + "-" + persianName);
                                    }
                                }
                                // The list is replaced only after every bank has parsed. On
                                // failure the previous list stays in place.
                                AppUtils.contactList = serviceStatusList;

                                // The config is passed back inside a one-element array.
                                callback.onSuccess(new Object[]{item});
                            } else {

                                // Answer code 20 takes the URL-answer path, which needs both a
                                // Data object and a MessageList. Any other code needs only
                                // MessageList. A missing array or object throws into the catch
                                // below and becomes onError.
                                if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                                    ServicesNew.handleUrlAnswer(ServicesNew.this, object.getJSONObject("Data"), object.getJSONArray("MessageList"), callback);

                                } else {
                                    ServicesNew.handleMessageList(ServicesNew.this, object.getJSONArray("MessageList"), callback);
                                }
                            }


                        } catch (Exception e) {
                            LogUtil.logException(e);
                            callback.onError();
                        }
                    }
                };
            } catch (JSONException e) {
                LogUtil.logException(e);
            } catch (Exception e) {
                LogUtil.logException(e);
                e.printStackTrace();
            }

            // The body is built from jsonP even if handler setup threw, so the token field is
            // present only when the pop succeeded.
            String json = jsonP.toString();
            ApiClient apiClient = ApiClient.getInstance();
            // The handler built above receives the response for this request.
            apiClient.post(activity, "/api/v1/config/appconfig", headerNames, headerValues, json, callback1);
        }
    }

}
