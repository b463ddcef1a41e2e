/*
 * Starts the service screens from a BaseActivity, sending analytics and setting shared AppUtils
 * fields such as originScreen before each launch. Some flows make network calls first. The charge
 * flow may load support info and then charge offers, insurance may load support info, and wallet
 * activation registers a wallet. The service callbacks post their UI work with runOnUiThread and
 * dismiss the progress dialog shown before the call, then open the next screen or show an error
 * dialog.
 */
package app.navigation;

import app.callbacks.ServiceCallback;
import app.util.AppUtils;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.ActivateAutoChargeActivity;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.BillServicesActivity;
import ir.drasaza.hamrahcard.activity.ChargeOrInternetActivity;
import ir.drasaza.hamrahcard.activity.InsuranceActivity;
import ir.drasaza.hamrahcard.activity.MoneyTransferActivity;
import ir.drasaza.hamrahcard.activity.PaymentInfoActivity;
import ir.drasaza.hamrahcard.activity.StatementActivity;
import ir.drasaza.hamrahcard.activity.UserProfileActivity;
import ir.drasaza.hamrahcard.models.entity.ModelAboutUs;
import ir.drasaza.hamrahcard.models.entity.ModelAppConfig;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ServicesNew;

import data.AmountProvider;

import java.util.Map;

public abstract class ServiceNavigator {

    public static boolean ensureWalletActive(BaseActivity activity) {
        // Reads only the first card's wallet flag, so creditCardList needs at least one card. When
        // the wallet is inactive, the dialog shown here is dismissed later by
        // promptWalletActivation's callback, and the caller gets false.
        if (AppUtils.creditCardList.get(0).isWalletActivate()) {
            return true;
        }
        activity.showProgressDialog();
        promptWalletActivation(activity);
        return false;
    }

    public static void openAccountBalance(BaseActivity activity) {
        activity.sendToGoogleAnalytic("BT", "BT" + "AccountBalance");
        AppUtils.originScreen = "AccountBalance";
        activity.setScreenName("AccountBalance");
        Intent intent = new Intent(activity, PaymentInfoActivity.class);
        // These extras give PaymentInfoActivity the caller and the operation; the same operation
        // name is also stored on the activity.
        intent.putExtra("IsFromMainActivity", true);
        intent.putExtra("showSecondPassMessage", true);
        intent.putExtra("currentOperation", "AccountBalance");
        activity.setCurrentOperation("AccountBalance");
        activity.startActivity(intent);
    }

    public static void openMoneyTransfer(BaseActivity activity) {
        // Unlike the other methods, this sends the event through the application's Tracker, which
        // needs the Application to be an App.
        Tracker mTracker = ((App) activity.getApplication()).getTracker();
        sendAnalyticsEvent("BT", "BT_" + "MoneyTransfer", mTracker);
        Intent intent = new Intent(activity, MoneyTransferActivity.class);
        activity.startActivity(intent);
    }

    public static void openStatement(BaseActivity activity) {
        activity.sendToGoogleAnalytic("BT", "BT_" + "Statement");
        activity.setCurrentOperation("Statement");
        AppUtils.originScreen = "Statement";
        activity.setScreenName("Statement");
        Intent intent = new Intent(activity, StatementActivity.class);
        intent.putExtra("currentOperation", "Statement");
        activity.startActivity(intent);
    }

    public static void openBuyCharge(BaseActivity activity, AmountProvider amountProvider, boolean navigateToAutoCharge, String appConfigName) {
        activity.sendToGoogleAnalytic("BT", "BT_" + "BuyCharge");
        AppUtils.originScreen = "BuyCharge";
        // An amount of 0 goes through the network loading path. Any other amount opens the target
        // directly: 5000 with navigateToAutoCharge true starts auto-charge with no request.
        if (amountProvider.getAmount() == 0) {
            loadSupportInfoThenRequestCharge(activity, navigateToAutoCharge, appConfigName);
        } else {
            if (navigateToAutoCharge) {
                startAutoCharge(activity);
            } else {
                ChargeOrInternetActivity.launch(activity, CardStateHelper.getCardList());
            }
        }
    }

    // Loads the "about us" data first when the bank support phone is still unknown.
    private static void loadSupportInfoThenRequestCharge(BaseActivity activity, boolean navigateToAutoCharge, String appConfigName) {
        // A null or empty phone triggers the about-us request, and its result replaces
        // AppUtils.aboutUs before the charge request runs.
        if (AppUtils.aboutUs.getBankPhoneSupporter() == null || AppUtils.aboutUs.getBankPhoneSupporter().isEmpty()) {
            // On success the dialog stays up through both requests until ChargeStatusCallback
            // dismisses it.
            activity.showProgressDialog();
            Service.getInstance().getAboutUs(activity, new ApiResultListener() {
                // Helper called from onResponse below.
                public void handleAboutUs(ModelAboutUs modelAboutUs, RootResponse rootResponse) {
                    AppUtils.aboutUs = modelAboutUs;
                    requestChargeStatus(activity, navigateToAutoCharge, appConfigName);
                }

                @Override
                public void onStatus(String status, Integer errorNumber, String errorMessage, String errorDetail) {
                    activity.handleWebServiceError(status, errorNumber, errorMessage, errorDetail);
                }

                @Override
                public void onResponse(Object result, RootResponse rootResponse) {
                    // The service hands over an untyped result; the cast to ModelAboutUs throws
                    // for any other type.
                    handleAboutUs((ModelAboutUs) result, rootResponse);
                }

                @Override
                public void onFailure(String errorNumber, Throwable t) {
                    activity.handleWebServiceError(errorNumber, t);
                }
            });
        } else {
            // Shown here as well, so requestChargeStatus is entered with the dialog visible on
            // both branches.
            activity.showProgressDialog();
            requestChargeStatus(activity, navigateToAutoCharge, appConfigName);
        }
    }

    public static void openBillServices(BaseActivity activity) {
        Tracker mTracker = ((App) activity.getApplication()).getTracker();
        sendAnalyticsEvent("BT", "BT_", mTracker);
        Intent intent = new Intent(activity, BillServicesActivity.class);
        activity.startActivity(intent);
    }

    public static void openInsuranceFlow(BaseActivity activity) {
        // Same support-info check as the charge flow. Here the dialog is dismissed as soon as
        // about-us arrives, because the insurance screen needs no further request.
        if (AppUtils.aboutUs.getBankPhoneSupporter() == null || AppUtils.aboutUs.getBankPhoneSupporter().isEmpty()) {
            activity.showProgressDialog();
            Service.getInstance().getAboutUs(activity, new ApiResultListener() {
                public void handleAboutUs(ModelAboutUs modelAboutUs, RootResponse rootResponse) {
                    activity.dismissProgressDialog();
                    AppUtils.aboutUs = modelAboutUs;
                    startInsuranceActivity(activity);
                }

                @Override
                public void onStatus(String status, Integer errorNumber, String errorMessage, String errorDetail) {
                    activity.handleWebServiceError(status, errorNumber, errorMessage, errorDetail);
                }

                @Override
                public void onResponse(Object result, RootResponse rootResponse) {
                    handleAboutUs((ModelAboutUs) result, rootResponse);
                }

                @Override
                public void onFailure(String errorNumber, Throwable t) {
                    activity.handleWebServiceError(errorNumber, t);
                }
            });
        } else {
            startInsuranceActivity(activity);

        }

    }

    public static void selectMainCard(BaseActivity activity) {
        AppUtils.originScreen = "MainActivity";
        activity.setScreenName("MainActivity");
        // selectedIndex must be a valid index into creditCardList. The copied card is what
        // getSelectedCard and hasSelectedCard read.
        AppUtils.userBankCard = AppUtils.creditCardList.get(AppUtils.selectedIndex);
    }

    public static void resetSessionData() {
        // Clears the selected card and each cached selected-card field; strings become empty, not
        // null.
        AppUtils.userBankCard = null;
        AppUtils.selectedCardBankName = "";
        AppUtils.selectedCardCvv2 = "";
        AppUtils.selectedCardExpireDate = "";
        AppUtils.selectedCardNumber = "";
        AppUtils.selectedCardOwnerName = "";
        AppUtils.lastAnswerCode = "";
    }

    public static ModelAppConfig getAppConfig() {
        return AppUtils.appConfig;
    }

    private static void promptWalletActivation(BaseActivity activity) {
        // Each of the three outcomes dismisses the dialog that ensureWalletActive showed; success
        // does nothing more.
        ServicesNew.getInstance().registerWallet(activity, new ServiceCallback() {
            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissProgressDialog();
                        // Timeout shows the generic server time-out text from resources, with an
                        // empty title.
                        activity.showMessageDialog("", activity.getResources().getString(R.string.service_server_time_out), true);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] objects) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissProgressDialog();
                        // On error, the button of this dialog opens the profile screen with
                        // IsFromEWallet set.
                        activity.showMessageDialog("پیام", "برای فعال سازی کیف پول می\u200cبایستی نام، نام خانوادگی و کد ملی خود را تکمیل کنید", "تکمیل مشخصات", true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, UserProfileActivity.class);
                                intent.putExtra("IsFromEWallet", true);
                                activity.startActivity(intent);
                            }
                        });
                    }
                });
            }
        });
    }

    private static void sendAnalyticsEvent(String category, String action, Tracker tracker) {
        // Building or sending the event may throw; the exception is printed and swallowed so that
        // navigation goes on.
        try {
            Map<String, String> params = new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .build();
            tracker.send(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void requestChargeStatus(BaseActivity activity, boolean navigateToAutoCharge, String appConfigName) {
        // navigateToAutoCharge is carried in the callback, which picks the next screen once the
        // offers arrive.
        ServicesNew.getInstance().getChargeOffers(activity, new ChargeStatusCallback(activity,
                navigateToAutoCharge));
    }

    private static void startAutoCharge(BaseActivity activity) {
        // Analytics and originScreen are set here, so the direct path and the callback path record
        // the same values.
        activity.sendToGoogleAnalytic("BT", "BT_" + "AutoCharge");
        AppUtils.originScreen = "AutoCharge";
        ActivateAutoChargeActivity.start(activity, Boolean.TRUE);
    }

    /**
     * Keeps the activity and the target choice across the asynchronous offers request.
     */
    static class ChargeStatusCallback extends ServiceCallback {
        final BaseActivity activity;
        final boolean autoCharge;

        ChargeStatusCallback(BaseActivity activity, boolean autoCharge) {
            this.activity = activity;
            this.autoCharge = autoCharge;
        }

        @Override
        public void onTimeout() {
            // Each outcome switches to the UI thread before it touches the dialogs.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.dismissProgressDialog();
                    activity.showMessageDialog("", App.instance.getString(R.string
                            .service_server_time_out), true);
                }
            });
        }

        @Override
        public void onSuccess(Object[] resultObj) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.dismissProgressDialog();
                    // Same choice as the non-zero branch of openBuyCharge, made once the offers
                    // have loaded.
                    if (autoCharge) {
                        startAutoCharge(activity);
                    } else {
                        ChargeOrInternetActivity.launch(activity, CardStateHelper.getCardList());
                    }
                }
            });
        }

        @Override
        public void onError() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.dismissProgressDialog();
                    // The text is read from the shared ServicesNew instance, so it must be set
                    // before onError is called.
                    activity.showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                }
            });
        }
    }

    /**
     * insuranceUserInfo is reset to null and serviceTitle is set to a fixed label before the
     * insurance screen starts.
     */
    private static void startInsuranceActivity(BaseActivity activity) {
        AppUtils.serviceTitle = " بیمه ";
        // originScreen and the current operation are both set to Insurance, as the other open
        // methods do for their own screens.
        AppUtils.originScreen = "Insurance";
        activity.setCurrentOperation("Insurance");
        AppUtils.insuranceUserInfo = null;
        Intent intent = new Intent(activity, InsuranceActivity.class);
        activity.startActivity(intent);
    }

}
