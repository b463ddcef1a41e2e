package ir.drasaza.hamrahcard.services;

import app.util.AppUtils;
import app.util.Analytics;
import app.util.CommonUtils;
import app.util.LogUtil;
import app.bankcard.MessageBottomSheet;
import app.callbacks.ServiceCallback;
import data.AmountProvider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.analytics.Tracker;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.BillMobilePaymentInfo;

import java.io.IOException;
import java.util.Stack;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import ir.drasaza.hamrahcard.models.BillServicePaymentInfo;
import ir.drasaza.hamrahcard.models.Sejam;
import ir.drasaza.hamrahcard.models.entity.ModelTavanirBill;
import android.view.ViewGroup;
import androidx.appcompat.app.AlertDialog;
import com.google.android.gms.analytics.HitBuilders;
import ir.drasaza.hamrahcard.models.CardTransfer;
import ir.drasaza.hamrahcard.models.ServiceStatus;
import ir.drasaza.hamrahcard.models.entity.ModelCharity;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import app.util.CryptoHelper;
import app.util.SessionStorage;
import androidx.appcompat.app.AppCompatActivity;
import ir.drasaza.hamrahcard.models.StatementItem;
import app.navigation.ServiceNavigator;
import data.AmountProvider;
import model.FavoriteItem;
import model.TransactionItem;
import ir.drasaza.hamrahcard.activity.SplashActivity;
import app.util.CryptoUtil;
import app.util.DateTime2;
import app.callbacks.BitmapCallback;
import app.bankcard.WalletCardFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.InputStream;
import java.util.Calendar;
import app.util.OperatorNames;
import ir.drasaza.hamrahcard.models.InfoAccount;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.entity.ModelPackageDataList;
import ir.drasaza.hamrahcard.models.entity.ModelPackageInfo;
import com.google.gson.reflect.TypeToken;
import ir.drasaza.hamrahcard.models.entity.ModelInsuranceUserInfo;
import ir.drasaza.hamrahcard.models.entity.ModelMessage;
import ir.drasaza.hamrahcard.models.entity.ModelSejamBranchCityList;
import ir.drasaza.hamrahcard.models.entity.ModelSejamBranchProvienceList;
import ir.drasaza.hamrahcard.models.entity.ModelSejamBranchTpeList;
import ir.drasaza.hamrahcard.models.entity.ModelCity;
import ir.drasaza.hamrahcard.models.entity.ModelSejamCities;
import ir.drasaza.hamrahcard.models.entity.ModelSejamCountries;
import ir.drasaza.hamrahcard.models.entity.ModelSejamJobs;
import ir.drasaza.hamrahcard.models.entity.ModelSejamSections;
import ir.drasaza.hamrahcard.models.entity.ModelSejamStates;
import ir.drasaza.hamrahcard.models.entity.ModelState;
import data.AmountProvider;
import database.BankCardFormat;
import payment.PaymentMethod;
import ir.drasaza.hamrahcard.models.entity.ModelAboutUs;
import ir.drasaza.hamrahcard.models.entity.ModelAppConfig;
import ir.drasaza.hamrahcard.models.DestinationBanksCard;
import java.lang.reflect.Type;
import enums.TransferType;
import data.AmountProvider;
import ir.drasaza.hamrahcard.models.response.ResChargeOffer;
import ir.drasaza.hamrahcard.models.entity.ModelInsuranceDetails;
import ir.drasaza.hamrahcard.models.entity.ModelInsuranceHavadesGroup;
import ir.drasaza.hamrahcard.models.entity.ModelAutoChargeInfo;
import java.util.UUID;

// Singleton that sends authenticated requests to the backend and handles its answers.
public class ServicesNew extends AppCompatActivity {

    private static ServicesNew instance;
    /**
     * Holds the text of the last failure and is cleared at the start of each check. It is set
     * before onError is called.
     */
    public String errorMessage = "";
    /**
     * One token is popped per request; checkRequestPreconditions triggers a refresh as the stack
     * gets low.
     */
    public Stack csrfTokens = new Stack<>();
    public String operationId = "";
    /**
     * Sent as the Bearer value of the Authorization header. When it is empty, requests are
     * refused.
     */
    public String lastMessage = "";
    public String sessionId = "";
    public String captchaInput = "";
    Stack backStack;
    boolean enabled = true;
    MessageBottomSheet settings = MessageBottomSheet.newInstance();
    private String responseString = "";
    private App app;
    private String pendingText = "";
    private String requestUrl = "";
    private Tracker tracker;
    private Activity activity;
    /**
     * Starts false and is set only in checkRequestPreconditions. Nothing here clears it, so once
     * it is true it stays true for this instance.
     */
    private boolean busy = false;


    private void showCustomDialog(Activity activity, String title, String urlAddress) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogTheme);
        LayoutInflater layoutInflater = activity.getLayoutInflater();


        View view = layoutInflater.inflate(R.layout.custom_dialog_layout, null);
        builder.setView(view);


        final AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();

        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        window.setGravity(Gravity.CENTER);

        ImageView btnDialogTitle = (ImageView) view.findViewById(R.id.img_custom_dialog_icon);
        btnDialogTitle.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_launcher));

        TextView txtPeopleList = view.findViewById(R.id.description);
        txtPeopleList.setText(title);
        TextView txtTitle = view.findViewById(R.id.dialog_title);
        txtTitle.setVisibility(View.GONE);


        final Button btnCancel = (Button) view.findViewById(R.id.button);
        btnCancel.setText("تایید");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();

                // Starts the activity held in the field when the button is clicked. A request made
                // after the dialog opened may have replaced that field.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlAddress));
                ServicesNew.this.activity.startActivity(intent);
            }
        });

        dialog.show();


    }

    /**
     * These names pair by index with getHeaderValues(). Keep both arrays in the same order and
     * length.
     */
    private String[] getHeaderNames() {

        return new String[]{"Authorization", "Version", "OsName", "OsVersion", "BuildNumber", "DeviceModel", "VersionCode"};
    }

    private String[] getHeaderValues() {
        int versionNumber = App.instance.getVersionCode();
        String deviceInfo = Build.MANUFACTURER + "-" + android.os.Build.BRAND + "-" + android.os.Build.MODEL + "-" + android.os.Build.DEVICE;


        String StrVersionName = App.instance.getVersionName();
        // Takes the last two characters of the version name, so "3.4.12" gives "12". A version
        // name shorter than two characters throws here.
        String buildNumber = StrVersionName.substring(StrVersionName.length() - 2);
        String[] values = new String[]{"Bearer " + lastMessage, StrVersionName, "Android", Build.VERSION.RELEASE, buildNumber, deviceInfo, versionNumber + ""};
        return values;
    }

    /**
     * Creates the shared instance on first use.
     */
    public static ServicesNew getInstance() {
        if (instance == null)
            instance = new ServicesNew();
        return instance;
    }


    /**
     * Renews the device tokens on a background thread. The outcome is ignored, because all three
     * callbacks are empty.
     */
    private void runRefreshAsync() {

        try {

            // Only a failure to schedule the task reaches the catch below. Exceptions thrown
            // inside run() happen on the background thread and are not caught here.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {


                    // Cleared before the renewal begins. The UI-thread callbacks below are empty,
                    // so nothing here sets it back to true.
                    enabled = false;
                    renewDeviceTokens(activity, new ServiceCallback() {
                        @Override
                        public void onTimeout() {

                            activity.runOnUiThread(new Runnable() {
                                public void run() {

                                }
                            });


                        }

                        @Override
                        public void onSuccess(Object[] results) {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {

                                }
                            });
                        }


                        @Override
                        public void onError() {
                            activity.runOnUiThread(new Runnable() {
                                public void run() {

                                }
                            });

                        }
                    });
                }
            });


        } catch (Exception e) {
            LogUtil.logChunk("whyyyyy: " + e.getMessage());
            e.printStackTrace();

        }


    }

    /**
     * Sends the answer code held in AppUtils.lastAnswerCode down one of three paths: renew,
     * log in again, or report the server messages.
     */
    private void handleMessageList(JSONArray jsonarray, final ServiceCallback callback) {

        errorMessage = "";

        // The answer code is read from AppUtils.lastAnswerCode, which the response handler
        // sets just before calling here. For code 32 the callback is passed to the renewal and is
        // also given onSuccess right away, without waiting for the renewal to finish.
        if (AppUtils.lastAnswerCode.equalsIgnoreCase("32")) {
            LogUtil.logChunk("handleErrorCode refresh kon");

            renewDeviceTokens(activity, callback);
            callback.onSuccess(new Object[]{});

        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("30") || AppUtils.lastAnswerCode.equalsIgnoreCase("31") || AppUtils.lastAnswerCode.equalsIgnoreCase("50")) {
            // Codes 30, 31 and 50 only show the login-again dialog on the UI thread. The callback
            // is not called on this path.
            LogUtil.logChunk("handleErrorCode Expire");


            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Stuff that updates the UI
                    showErrorDialog(activity, activity.getResources().getString(R.string.login_again));

                }
            });


        } else {
            LogUtil.logChunk("handleErrorCode normal Message");


            String[] errorList = new String[jsonarray.length()];

            // Collect the server messages, one per line
            for (int i = 0; i < jsonarray.length(); ++i) {
                errorList[i] = jsonarray.optString(i);
                errorMessage = errorMessage + jsonarray.optString(i) + "\n";
            }

            // An empty MessageList leaves errorMessage empty, so the fixed fallback text is used.
            // Otherwise each message ends with a newline, including the last one.
            if (errorMessage != null && errorMessage.isEmpty()) {
                errorMessage = "خطای ناشناخته, با پشتیبانی تماس بگیرید!";
            }
            LogUtil.logChunk("ErrorMessage:" + errorMessage);

            // Code 53 marks the user as registered but is still reported to the caller as an
            // error.
            if (AppUtils.lastAnswerCode.equalsIgnoreCase("53")) {
                AppUtils.isRegistered = true;
            }

            callback.onError();


        }
    }

    /**
     * Shows the server's link dialog for code 20. The message list is not used.
     */
    private void handleUrlAnswer(final JSONObject jsonObject, JSONArray jsonarray, final ServiceCallback callback) {

        errorMessage = "";


        // Only code 20 is handled. For any other code the callback is never called.
        if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
            try {

                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Stuff that updates the UI

                        String title = null, urlAddress = null;
                        try {
                            title = jsonObject.optString("UrlTitle");
                            urlAddress = jsonObject.optString("UrlAddress");
                        } catch (Exception e) {

                            e.printStackTrace();
                            e.printStackTrace();
                        }

                        showCustomDialog(activity, title, urlAddress);

                    }
                });
            } catch (Exception e) {
                LogUtil.logException(e);
                e.printStackTrace();
            }

            // Runs right after the dialog is posted, before it is shown, and passes null rather
            // than an array. Callers must accept a null result.
            callback.onSuccess(null);


        }

    }

    /**
     * Returns true only when the request may be sent. With no network it sets errorMessage and
     * calls onError. With no device pass key or an empty lastMessage it shows the login dialog
     * instead and never calls the callback.
     */
    private boolean checkRequestPreconditions(final ServiceCallback callback) {

        LogUtil.logChunk("size:" + csrfTokens.size());
        errorMessage = "";

        if (!isNetworkAvailable()) {
            errorMessage = activity.getResources().getString(R.string.NoNetwork);
            callback.onError();
            return false;
        }


        if (App.instance.getString(AppUtils.devicePassKey, "").isEmpty()) {
            showErrorDialog(activity, "لطفاً مجدداً به برنامه وارد شوید");
            return false;
        }

        if (lastMessage.isEmpty()) {
            showErrorDialog(activity, "لطفاً مجدداً به برنامه وارد شوید");
            return false;
        }


        // Each request spends one CSRF token, so the stack is topped up early. At 15, 10 or 5
        // tokens a refresh starts in the background and the request is still sent. Any other
        // count above 1 sets busy and sends.
        if (csrfTokens.size() == 15) {

            runRefreshAsync();
        } else if (csrfTokens.size() == 10) {
            runRefreshAsync();
        } else if (csrfTokens.size() == 5) {
            runRefreshAsync();
        } else if (csrfTokens.size() > 1) {
            busy = true;
        } else { //disable request temporary

            // With 0 or 1 tokens left the request is dropped, without calling the callback, until
            // the refresh refills the stack. This also keeps the pop in each request from hitting
            // an empty stack.
            runRefreshAsync();
            return false;
        }


        return true;
    }

    private boolean isNetworkAvailable() {
        // Every network check also clears AppUtils.emailAddress.
        AppUtils.emailAddress = "";
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiCheck = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileCheck = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Only Wi-Fi and mobile count. Any other transport is reported as offline and sets the
        // NoNetwork message.
        if (wifiCheck != null && wifiCheck.isConnectedOrConnecting()) {

            return true;

        } else if (mobileCheck != null && mobileCheck.isConnectedOrConnecting()) {

            return true;

        } else {

            errorMessage = activity.getResources().getString(R.string.NoNetwork);

            return false;
        }
    }


    /**
     * Pays a bill with the card number and Pin2. On Ok the callback gets the updated info object.
     */
    public void payBill(Activity activity, BillMobilePaymentInfo billMobilePaymentInfo, String cartNum, String passKey, final ServiceCallback callback) {

        this.activity = activity;
        if (checkRequestPreconditions(callback)) {

            final BillMobilePaymentInfo info = billMobilePaymentInfo;
            String requestUrl = "/api/v1/bill/pay";
            String[] headerNames = getHeaderNames();
            final String[] headerValues = getHeaderValues();


            JSONObject params = new JSONObject();

            Callback response1 = null;
            try {

                String billId = info.getBillId();
                String paymentId = info.getPaymentId();

                // The bill id and payment id are both sent with a width of 13.
                billId = CommonUtils.padLeft(billId, 13);
                paymentId = CommonUtils.padLeft(paymentId, 13);

                // Takes the token off the stack at once, so each request uses its own. Example:
                // with 6 tokens this call leaves 5, and the next call starts a refresh.
                params.put("CsrfTokenId", csrfTokens.pop());
                params.put("BillId", billId);
                params.put("PaymentCode", paymentId);
                params.put("BillNumber", "");
                params.put("CardNumber", cartNum);
                params.put("Pin2", passKey);


                response1 = new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onTimeout();
                    }

                    @Override
                    public void onResponse(Call c, Response response) {
                        try {

                            // This field is shared by all requests, so a later response overwrites
                            // it.
                            responseString = response.body().string();
                            LogUtil.logChunk("responseString coreBillMobilePay: " + responseString);

                            JSONObject root = new JSONObject(responseString);


                            String answerCode = root.get("AnswerCode").toString();
                            // Stored in the shared field before branching, because handleMessageList
                            // and handleUrlAnswer read the code from there.
                            AppUtils.lastAnswerCode = answerCode;

                            String answer = root.get("Answer").toString();


                            // An "Ok" answer wins over any answer code, so code 20 is checked only
                            // when the answer is not Ok.
                            if (answer.equalsIgnoreCase("Ok")) {
                                JSONObject data = root.getJSONObject("Data");

                                // Writes the results into the same object the caller passed in.
                                // optString turns a missing field into an empty string.
                                info.setTraceNumber(data.optString("ReferenceCode"));
                                info.setAmount(data.optString("BillAmount"));
                                info.setBillType(data.optString("BillType"));
                                info.setTransactionDate(data.optString("PaymentDate"));
                                info.setReferenceNumber(data.optString("ReferenceNumber"));
                                info.setSystemTrackingCode(data.optString("SystemTrackingCode"));

                                callback.onSuccess(new Object[]{info});

                            } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {

                                handleUrlAnswer(root.getJSONObject("Data"), root.getJSONArray("MessageList"), callback);

                            } else {
                                handleMessageList(root.getJSONArray("MessageList"), callback);


                            }

                        } catch (Exception e) {
                            // A missing Answer, AnswerCode, Data or MessageList key, or a body
                            // that is not JSON, ends up here as onError.
                            LogUtil.logError(e, "response" + response.code());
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


            ApiClient.getInstance().post(activity, requestUrl, headerNames, headerValues, params.toString(), response1);
        }

    }

    private void startLoginScreen() {


        AmountProvider amountProvider = new AmountProvider(activity);

        amountProvider.reset();
        amountProvider.launch();

    }

    /**
     * Step 1 of registration. On success it chains sendConfirmation and passes that call's outcome
     * to the caller, with an empty array on success.
     */
    public void registerUserStep1(Activity activity, String phoneNumber, String captchaCode, String nationalCode, String STR, final ServiceCallback callback) {

        this.activity = activity;
        if (checkRequestPreconditions(callback)) {
            String requestUrl = "/api/v2/user/registerstep1";
            String[] headerNames = getHeaderNames();
            String[] headerValues = getHeaderValues();


            JSONObject params = new JSONObject();

            Callback response1 = null;
            try {


                params.put("Phonenumber", phoneNumber);
                params.put("CaptchaCode", captchaCode);
                params.put("NationalCode", nationalCode);
                params.put("NationalityStr", STR);
                params.put("CaptchaCode", captchaCode);
                params.put("CsrfTokenId", csrfTokens.pop());


                response1 = new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onTimeout();
                    }

                    @Override
                    public void onResponse(Call c, Response response) {
                        try {

                            responseString = response.body().string();
                            LogUtil.logChunk("responseString registerUserStep1:" + responseString);

                            JSONObject root = new JSONObject(responseString);
                            String answer = root.get("Answer").toString();
                            String answerCode = root.get("AnswerCode").toString();
                            AppUtils.lastAnswerCode = answerCode;
                            // The answer is rejected unless it holds all of these fields
                            root.get("PersianAnswerCode");
                            root.get("Data");
                            root.get("AdditionalData");
                            root.get("MessageList");


                            if (answer.equalsIgnoreCase("Ok")) {


                                JSONObject jObjectData = new JSONObject(root.get("Data").toString());
                                jObjectData.get("IsStepSuccess").toString();
                                // Saved before IsStepSuccess is checked; registerUserStep2 sends
                                // it back as OperationId.
                                operationId = jObjectData.get("OperationId").toString();
                                jObjectData.get("Message").toString();
                                // Only the string "true", in any case, goes on to the
                                // confirmation. Any other value ends the response without calling
                                // the callback.
                                if (jObjectData.get("IsStepSuccess").toString().equalsIgnoreCase("true")) {
                                    sendConfirmation(ServicesNew.this.activity, new ServiceCallback() {
                                        @Override
                                        public void onTimeout() {
                                            callback.onTimeout();
                                        }

                                        @Override
                                        public void onSuccess(Object[] results) {
                                            callback.onSuccess(new Object[0]);

                                        }

                                        @Override
                                        public void onError() {
                                            callback.onError();
                                        }
                                    });
                                }

                            } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {

                                handleUrlAnswer(root.getJSONObject("Data"), root.getJSONArray("MessageList"), callback);

                            } else {
                                handleMessageList(root.getJSONArray("MessageList"), callback);


                            }


                        } catch (Exception e) {
                            LogUtil.logChunk("خطا 1  مرحله 1 ثبت نام");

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


            ApiClient.getInstance().post(activity, requestUrl, headerNames, headerValues, params.toString(), response1);
        }

    }

    public void payBillNonSaderat(Activity activity, BillMobilePaymentInfo billMobilePaymentInfo, String cartNum, String passKey, String Cvv2, String ExpireYear, String ExpireMonth, String MobileNumber, final ServiceCallback callback) {

        this.activity = activity;
        if (checkRequestPreconditions(callback)) {

            final BillMobilePaymentInfo info = billMobilePaymentInfo;
            String requestUrl = "/api/v1/bill/paynonsaderat";
            String[] headerNames = getHeaderNames();
            final String[] headerValues = getHeaderValues();


            JSONObject params = new JSONObject();

            Callback response1 = null;
            try {

                String billId = info.getBillId();
                String paymentId = info.getPaymentId();

                billId = CommonUtils.padLeft(billId, 13);
                paymentId = CommonUtils.padLeft(paymentId, 13);

                // Same flow as payBill, but it sends the extra card fields and no BillNumber.
                params.put("CsrfTokenId", csrfTokens.pop());
                params.put("BillId", billId);
                params.put("PaymentCode", paymentId);
                params.put("CardNumber", cartNum);
                params.put("Pin2", passKey);
                params.put("Cvv2", Cvv2);
                params.put("ExpireYear", ExpireYear);
                params.put("ExpireMonth", ExpireMonth);
                params.put("MobileNumber", MobileNumber);


                response1 = new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onTimeout();
                    }

                    @Override
                    public void onResponse(Call c, Response response) {
                        try {

                            responseString = response.body().string();
                            LogUtil.logChunk("responseString coreBillMobilePay: " + responseString);

                            JSONObject root = new JSONObject(responseString);


                            String answerCode = root.get("AnswerCode").toString();
                            AppUtils.lastAnswerCode = answerCode;

                            String answer = root.get("Answer").toString();


                            if (answer.equalsIgnoreCase("Ok")) {
                                JSONObject data = root.getJSONObject("Data");

                                info.setTraceNumber(data.optString("ReferenceCode"));
                                info.setAmount(data.optString("BillAmount"));
                                info.setBillType(data.optString("BillType"));
                                info.setTransactionDate(data.optString("PaymentDate"));
                                info.setReferenceNumber(data.optString("ReferenceNumber"));
                                info.setSystemTrackingCode(data.optString("SystemTrackingCode"));

                                callback.onSuccess(new Object[]{info});

                            } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {

                                handleUrlAnswer(root.getJSONObject("Data"), root.getJSONArray("MessageList"), callback);

                            } else {
                                handleMessageList(root.getJSONArray("MessageList"), callback);


                            }

                        } catch (Exception e) {
                            LogUtil.logError(e, "response" + response.code());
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


            ApiClient.getInstance().post(activity, requestUrl, headerNames, headerValues, params.toString(), response1);
        }

    }

    public void registerUserStep2(Activity activity, String name, String familyName, String password, final String inviteCode, final ServiceCallback callback) {

        this.activity = activity;
        if (checkRequestPreconditions(callback)) {
            String requestUrl = "/api/v2/user/registerstep2";
            String[] headerNames = getHeaderNames();
            String[] headerValues = getHeaderValues();


            JSONObject params = new JSONObject();

            Callback response1 = null;
            try {


                // Holds the value saved by step 1. It is an empty string if step 1 never succeeded
                // on this instance.
                params.put("OperationId", operationId);
                params.put("CsrfTokenId", csrfTokens.pop());
                params.put("FirstName", name);
                params.put("LastName", familyName);
                params.put("Password", password);
                // The same value is sent for both fields, so the server's match check always
                // passes.
                params.put("RePassword", password);
                params.put("UserInviteCode", inviteCode);


                response1 = new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onTimeout();
                    }

                    @Override
                    public void onResponse(Call c, Response response) {
                        try {

                            responseString = response.body().string();
                            LogUtil.logChunk("responseString registerUserStep2:" + responseString);

                            JSONObject root = new JSONObject(responseString);
                            String answer = root.get("Answer").toString();
                            String answerCode = root.get("AnswerCode").toString();
                            AppUtils.lastAnswerCode = answerCode;
                            // The answer is rejected unless it holds all of these fields
                            root.get("PersianAnswerCode");
                            root.get("Data");
                            root.get("AdditionalData");
                            root.get("MessageList");


                            if (answer.equalsIgnoreCase("Ok")) {


                                callback.onSuccess(new Object[0]);

                                // Sent after the caller is told of success. The attribute is "yes"
                                // only for a non-null, non-empty invite code.
                                new Analytics.MetrixEvent("occbn")
                                        .addParam("invite_code", inviteCode != null && !inviteCode.isEmpty() ? "yes" : "no")
                                        .send();

                            } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {

                                handleUrlAnswer(root.getJSONObject("Data"), root.getJSONArray("MessageList"), callback);

                            } else {
                                handleMessageList(root.getJSONArray("MessageList"), callback);


                            }


                        } catch (Exception e) {
                            LogUtil.logChunk("خطا 1  ارسال تاییدیه");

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


            ApiClient.getInstance().post(activity, requestUrl, headerNames, headerValues, params.toString(), response1);
        }

    }

    public void payBillWithCard(Activity activity, final BillServicePaymentInfo br,
                                final String cardNumber, final String Pin2,
                                final ServiceCallback serviceCallback) {
        // The activity field is shared by the whole instance and is overwritten by every call, so
        // it always holds the most recent caller's activity.
        this.activity = activity;
        // When the preconditions fail the method returns before any body is built, no token is
        // popped, and nothing is sent.
        if (!checkRequestPreconditions(serviceCallback))
            return;

        final String[] headersName = getHeaderNames();
        final String[] headersValue = getHeaderValues();

        JSONObject requestBody = new JSONObject();
        Callback responseCallback = null;
        try {
            // set up request parameters and request
            String billId = CommonUtils.padLeft(br.getBillBillId(), 13);
            String paymentCode = CommonUtils.padLeft(br.getBillPaymentId(), 13);
            // This consumes a token even if a later put or the request itself fails.
            requestBody.put("CsrfTokenId", csrfTokens.pop());
            requestBody.put("BillId", billId);
            requestBody.put("PaymentCode", paymentCode);
            // BillNumber is sent as an empty string on this path. The non-Saderat variants leave
            // the key out and send Cvv2, expiry and mobile number instead.
            requestBody.put("BillNumber", "");
            requestBody.put("CardNumber", cardNumber);
            requestBody.put("Pin2", Pin2);

            responseCallback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Any IOException from the call is reported as onTimeout, not only an actual
                    // timeout.
                    serviceCallback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // An OkHttp body can be read only once, so the text is stored here and
                        // every later step re-reads it through getResponseBody.
                        responseString = response.body().string();

                        // parsing result
                        LogUtil.logChunk("responseString coreBillPay: " + responseString);
                        JSONObject jsonObject;
                        jsonObject = new JSONObject(responseString);
                        // JSONObject.get throws when AnswerCode is absent, which ends in onError.
                        // The code is stored before branching, so the shared field holds the last
                        // AnswerCode whatever the Answer was.
                        AppUtils.lastAnswerCode = jsonObject.get("AnswerCode").toString();
                        // Answer is compared case-insensitively, so "OK" and "ok" also count as
                        // success.
                        if (jsonObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject returnJson = jsonObject.getJSONObject("Data");
                            // optString yields an empty string for a missing key, so absent
                            // receipt fields become "" rather than failing the payment result.
                            br.setTraceNumber(returnJson.optString("ReferenceCode"));
                            br.setBillServiceBillType(returnJson.optString("BillType"));
                            br.setTransactionDate(returnJson.optString("PaymentDate"));
                            br.setBillServiceReferenceNumber(returnJson.optString("ReferenceNumber"));
                            br.setBillSystemTrackingCode(returnJson.optString("SystemTrackingCode"));
                            // The same BillServicePaymentInfo instance that was passed in is
                            // returned, now filled with the receipt fields.
                            serviceCallback.onSuccess(new Object[]{br});
                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            // AnswerCode "20" requires both a Data object and a MessageList array.
                            // If either is missing, getJSONObject or getJSONArray throws and the
                            // catch below reports onError.
                            handleUrlAnswer(jsonObject.getJSONObject("Data"), jsonObject.getJSONArray("MessageList"), serviceCallback);
                        } else
                            handleMessageList(jsonObject.getJSONArray("MessageList"), serviceCallback);

                    } catch (Exception err) {
                        LogUtil.logError(err, "response" + response.code());
                        LogUtil.logException(err);
                        serviceCallback.onError();
                    }
                }
            };

        } catch (JSONException err) {
            LogUtil.logException(err);
        } catch (Exception err) {
            LogUtil.logException(err);
            err.printStackTrace();
        }
        // The endpoint is shared with payTavanirBill, and the body is sent as its JSON string
        // form.
        ApiClient.getInstance().post(activity, "/api/v1/bill/pay", headersName, headersValue, requestBody.toString(), responseCallback);

        return;
    }



    /**
     * This method asks the server to send a confirmation code for the given mobile and melli code.
     * The success callback carries an empty array.
     */
    public void confirmSejamCode(Activity activity, final String mobileNumber, String melliCode,
                                 final ServiceCallback serviceCallback) {
        this.activity = activity;
        if(!checkRequestPreconditions(serviceCallback))
            return;

        final String[] headersName = getHeaderNames();
        final String[] headersValue = getHeaderValues();

        JSONObject requestBody = new JSONObject();
        Callback responseCallback = null;
        try {
            requestBody.put("Mobile", mobileNumber);
            requestBody.put("MelliCode", melliCode);
            // The token is popped after the identity fields are put, so it appears last in the
            // logged body.
            requestBody.put("CsrfTokenId", csrfTokens.pop());
            LogUtil.logChunk("Sejamconfirmation: " + requestBody);



            responseCallback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    serviceCallback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();

                        // parsing result
                        LogUtil.logChunk("responseString sejamconfirmationSending:" + responseString);
                        JSONObject jsonObject;
                        jsonObject = new JSONObject(responseString);
                        // Each bare get throws JSONException when its key is absent. The response
                        // must therefore carry Answer, PersianAnswerCode, Data, AdditionalData and
                        // MessageList, or it ends in onError, even on success.
                        jsonObject.get("Answer");
                        String answerCode = jsonObject.get("AnswerCode").toString();
                        AppUtils.lastAnswerCode = answerCode;
                        jsonObject.get("PersianAnswerCode");
                        jsonObject.get("Data");
                        jsonObject.get("AdditionalData");
                        jsonObject.get("MessageList");

                        if (jsonObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            serviceCallback.onSuccess(new Object[0]);
                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            handleUrlAnswer(jsonObject.getJSONObject("Data"), jsonObject.getJSONArray("MessageList"), serviceCallback);
                        } else
                            handleMessageList(jsonObject.getJSONArray("MessageList"), serviceCallback);

                    } catch (Exception err) {
                        // Only a fixed message is logged here, without the exception or the
                        // response.
                        LogUtil.logChunk("\u062e\u0637\u0627 1  \u0627\u0631\u0633\u0627\u0644 \u062a\u0627\u06cc\u06cc\u062f\u06cc\u0647 \u0633\u062c\u0627\u0645");
                        serviceCallback.onError();
                    }
                }
            };

        } catch (JSONException err) {
            LogUtil.logException(err);
        } catch (Exception err) {
            LogUtil.logException(err);
            err.printStackTrace();
        }
        // The confirmation-code request goes to its own Sajam endpoint.
        ApiClient.getInstance().post(activity, "/api/v1/Sajam/sendconfirmcode", headersName, headersValue, requestBody.toString(), responseCallback);

        return;
    }
    
    /**
     * This is the card-payment variant for bills paid with full card details: CVV2, expiry and
     * mobile number are sent along with Pin2, and BillNumber is not sent.
     */
    public void payBillNonSaderat(Activity activity, final BillServicePaymentInfo br,
                                final String cardNumber, final String Pin2, final String cvv2,
                                  final String expiryYear, final String expiryMonth, final String mobileNumber,
                                final ServiceCallback serviceCallback) {
        this.activity = activity;
        if (!checkRequestPreconditions(serviceCallback))

            return;

        final String[] headersName = getHeaderNames();
        final String[] headersValue = getHeaderValues();

        JSONObject requestBody = new JSONObject();
        Callback responseCallback = null;
        try {
            // set up request parameters and request
            String billId = CommonUtils.padLeft(br.getBillBillId(), 13);
            String paymentCode = CommonUtils.padLeft(br.getBillPaymentId(), 13);
            // One token is consumed here, exactly as in payBillWithCard.
            requestBody.put("CsrfTokenId", csrfTokens.pop());
            requestBody.put("BillId", billId);
            requestBody.put("PaymentCode", paymentCode);
            requestBody.put("CardNumber", cardNumber);
            requestBody.put("Pin2", Pin2);
            requestBody.put("Cvv2", cvv2);
            requestBody.put("ExpireYear", expiryYear);
            requestBody.put("ExpireMonth", expiryMonth);
            requestBody.put("MobileNumber", mobileNumber);

            responseCallback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    serviceCallback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();

                        // parsing result
                        LogUtil.logChunk("responseString coreBillPay: " + responseString);
                        JSONObject jsonObject;
                        jsonObject = new JSONObject(responseString);
                        AppUtils.lastAnswerCode = jsonObject.get("AnswerCode").toString();
                        if (jsonObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject returnJson = jsonObject.getJSONObject("Data");
                            br.setTraceNumber(returnJson.optString("ReferenceCode"));
                            br.setBillServiceBillType(returnJson.optString("BillType"));
                            br.setTransactionDate(returnJson.optString("PaymentDate"));
                            br.setBillServiceReferenceNumber(returnJson.optString("ReferenceNumber"));
                            br.setBillSystemTrackingCode(returnJson.optString("SystemTrackingCode"));
                            serviceCallback.onSuccess(new Object[]{br});
                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            handleUrlAnswer(jsonObject.getJSONObject("Data"), jsonObject.getJSONArray("MessageList"), serviceCallback);
                        } else
                            handleMessageList(jsonObject.getJSONArray("MessageList"), serviceCallback);

                    } catch (Exception err) {
                        LogUtil.logError(err, "response" + response.code());
                        LogUtil.logException(err);
                        serviceCallback.onError();
                    }
                }
            };

        } catch (JSONException err) {
            LogUtil.logException(err);
        } catch (Exception err) {
            LogUtil.logException(err);
            err.printStackTrace();
        }
        // This path posts to a separate endpoint from /api/v1/bill/pay.
        ApiClient.getInstance().post(activity, "/api/v1/bill/paynonsaderat", headersName, headersValue, requestBody.toString(), responseCallback);

        return;
    }
    /**
     * This method builds the full registration profile from sejam as nested objects and one
     * banking-account list. The success callback carries the redirect page URL.
     */
    public void initSejamPay(Activity activity, final Sejam sejam,                               final ServiceCallback serviceCallback) {
        this.activity = activity;
        if (!checkRequestPreconditions(serviceCallback))

            return;

        final String[] headersName = getHeaderNames();

        final String[] headersValue = getHeaderValues();

        JSONObject requestBody = new JSONObject();
        JSONObject PersonPrivate = new JSONObject();
        JSONObject PersonAddress = new JSONObject();
        JSONObject PersonJobInfo = new JSONObject();
        JSONArray PersonBankingAccountsList = new JSONArray();
        JSONObject PersonBankingAccount = new JSONObject();
        JSONObject PersonFinancialInfo = new JSONObject();
        Callback responseCallback = null;
        try {
            // set up request parameters and request
            PersonPrivate.put("NationalCode", sejam.get_CodeMelli());
            PersonPrivate.put("Mobile", sejam.get_MobileNumberRegistered());
            PersonPrivate.put("FirstName", sejam.get_Name());
            PersonPrivate.put("LastName", sejam.get_Family());
            PersonPrivate.put("FatherName", sejam.get_FatherName());
            PersonPrivate.put("Gender", sejam.get_gender());
            PersonPrivate.put("SeriShChar", sejam.get_SerishenasnameHarf());
            PersonPrivate.put("SeriSh", sejam.get_SerishenasnameAdad());
            PersonPrivate.put("Serial", sejam.get_SerialShenasname());
            PersonPrivate.put("ShNumber", sejam.get_ShomareShenasname());
            PersonPrivate.put("BirthDatePersian", sejam.get_BirthDate());
            PersonPrivate.put("PlaceOfBirth", sejam.get_BirthPlace());
            PersonPrivate.put("PlaceOfIssue", sejam.get_MahalSodor());
            PersonAddress.put("PostalCode", sejam.get_PostalCode());
            // Each lookup getter is dereferenced directly, so every selection (country, state,
            // city, section, job, account type, financial levels) must be set on sejam before this
            // call.
            PersonAddress.put("CountryId", sejam.getSejamCountry().getCountryId());
            PersonAddress.put("ProvinceId", sejam.getSejamState().getStateId());
            PersonAddress.put("CityId", sejam.getSejamCity().getCitiyId());
            PersonAddress.put("SectionId", sejam.getSejamSection().getBakhshId());
            PersonAddress.put("CityPrefix", sejam.get_PhoneCode());
            PersonAddress.put("Tel", sejam.get_Phone());
            PersonAddress.put("RemnantAddress", sejam.get_Street());
            PersonAddress.put("Alley", sejam.get_Alley());
            PersonAddress.put("Plaque", sejam.get_Pelak());
            PersonJobInfo.put("JobId", sejam.getSejamJob().getJobId());
            PersonJobInfo.put("JobDescription", sejam.getJobDesc());
            PersonJobInfo.put("CompanyPostalCode", sejam.get_OfficePostalcode());
            PersonJobInfo.put("CompanyEmail", sejam.get_Email());
            PersonJobInfo.put("CompanyAddress", sejam.get_OfficeAddress());
            PersonJobInfo.put("CompanyCityPrefix", sejam.get_OfficePhonecode());
            PersonJobInfo.put("CompanyPhone", sejam.get_OfficePhone());
            PersonBankingAccount.put("AccountNumber", sejam.get_AccountNumber());
            PersonBankingAccount.put("Type", sejam.getSejamAccountType().get_EnglishTitle());
            PersonBankingAccount.put("Sheba", sejam.get_Sheba());
            PersonBankingAccount.put("BankId", sejam.get_BankCode());
            PersonBankingAccount.put("BranchCode", sejam.get_BranchCode());
            PersonBankingAccount.put("BranchName", sejam.get_BranchName());
            PersonBankingAccount.put("BranchCityId", sejam.get_SejamAccountCityId());
            // Exactly one account is put in the list, and it is marked as the default.
            PersonBankingAccount.put("IsDefault", true);
            PersonBankingAccountsList.put(PersonBankingAccount);
            PersonFinancialInfo.put("TransactionLevel", sejam.getFinancialSuppose().get_EnglishTitle());
            PersonFinancialInfo.put("TradingKnowledgeLevel", sejam.getFinancialKnowledge().get_EnglishTitle());

            // The token is popped only after all profile fields are gathered.
            requestBody.put("CsrfTokenId", csrfTokens.pop());
            requestBody.put("PersonPrivate", PersonPrivate);
            requestBody.put("PersonAddress", PersonAddress);
            requestBody.put("PersonJobInfo", PersonJobInfo);
            requestBody.put("PersonBankingAccountsList", PersonBankingAccountsList);
            requestBody.put("PersonFinancialInfo", PersonFinancialInfo);
            requestBody.put("issuerOtp", sejam.get_UserOTP());
            // The server is given these scheme URLs to return to after payment, one for success
            // and one for failure.
            requestBody.put("SuccessMobileUrl", "myscheme://ir.drasaza.hamrahcard.success");
            requestBody.put("FailedMobileUrl", "myscheme://ir.drasaza.hamrahcard.failurl2");

            // the one-time password is left out of the log
            JSONObject loggedBody = new JSONObject(requestBody.toString());
            loggedBody.remove("issuerOtp");
            LogUtil.logChunk("sejam " + loggedBody);






            responseCallback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    serviceCallback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();

                        // parsing result
                        LogUtil.logChunk("responseString sejamPay:" + responseString);
                        JSONObject jsonObject;
                        jsonObject = new JSONObject(responseString);
                        // As in confirmSejamCode, these gets require all five keys to be present
                        // or the response ends in onError.
                        jsonObject.get("Answer");
                        String answerCode = jsonObject.get("AnswerCode").toString();
                        AppUtils.lastAnswerCode = answerCode;
                        jsonObject.get("PersianAnswerCode");
                        jsonObject.get("Data");
                        jsonObject.get("AdditionalData");
                        jsonObject.get("MessageList");

                        if (jsonObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject tempObject = jsonObject.getJSONObject("Data");
                            String resultCode = tempObject.optString("RedirectUrlPage");
                            String resultMessage = tempObject.optString("SystemTrackingCode");
                            // The only value handed back is RedirectUrlPage, which is an empty
                            // string when Data lacks it.
                            serviceCallback.onSuccess(new Object[]{tempObject.optString("RedirectUrlPage")});
                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            handleUrlAnswer(jsonObject.getJSONObject("Data"), jsonObject.getJSONArray("MessageList"), serviceCallback);
                        } else
                            handleMessageList(jsonObject.getJSONArray("MessageList"), serviceCallback);

                    } catch (Exception err) {
                        LogUtil.logChunk("\u062e\u0637\u0627 1  \u067e\u0631\u062f\u0627\u062e\u062a \u0633\u062c\u0627\u0645");
                        serviceCallback.onError();
                    }
                }
            };

        } catch (JSONException err) {
            LogUtil.logException(err);
        } catch (Exception err) {
            LogUtil.logException(err);
            err.printStackTrace();
        }
        ApiClient.getInstance().post(activity, "/api/v1/Sajam/initpaysajam", headersName, headersValue, requestBody.toString(), responseCallback);

        return;
    }



    /**
     * The flow and endpoint match payBillWithCard, but the receipt fields are written to a
     * ModelTavanirBill instead.
     */
    public void payTavanirBill(Activity activity, final ModelTavanirBill mtb,
                                final String cardNumber, final String Pin2,
                                final ServiceCallback serviceCallback) {
        this.activity = activity;
        if (!checkRequestPreconditions(serviceCallback))
            return;

        final String[] headersName = getHeaderNames();
        final String[] headersValue = getHeaderValues();

        JSONObject requestBody = new JSONObject();
        Callback responseCallback = null;
        try {
            // set up request parameters and request
            String billId = CommonUtils.padLeft(mtb.getBillId(), 13);
            String paymentCode = CommonUtils.padLeft(mtb.get_PaymentCode(), 13);
            requestBody.put("CsrfTokenId", csrfTokens.pop());
            requestBody.put("BillId", billId);
            requestBody.put("PaymentCode", paymentCode);
            requestBody.put("BillNumber", "");
            requestBody.put("CardNumber", cardNumber);
            requestBody.put("Pin2", Pin2);



            responseCallback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    serviceCallback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();

                        // parsing result
                        LogUtil.logChunk("responseString coreBillPay: " + responseString);
                        JSONObject jsonObject;
                        jsonObject = new JSONObject(responseString);
                        AppUtils.lastAnswerCode = jsonObject.get("AnswerCode").toString();
                        if (jsonObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject returnJson = jsonObject.getJSONObject("Data");
                            // Unlike the BillServicePaymentInfo path, no bill type is recorded;
                            // only these four receipt fields are set.
                            mtb.set_ReferenceCode(returnJson.optString("ReferenceCode"));
                            mtb.set_PaymentDate(returnJson.optString("PaymentDate"));
                            mtb.set_ReferenceNumber(returnJson.optString("ReferenceNumber"));
                            mtb.set_SystemTrackingCode(returnJson.optString("SystemTrackingCode"));

                            serviceCallback.onSuccess(new Object[]{mtb});
                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            handleUrlAnswer(jsonObject.getJSONObject("Data"), jsonObject.getJSONArray("MessageList"), serviceCallback);
                        } else
                            handleMessageList(jsonObject.getJSONArray("MessageList"), serviceCallback);

                    } catch (Exception err) {
                        LogUtil.logError(err, "response" + response.code());
                        LogUtil.logException(err);
                        serviceCallback.onError();
                    }
                }
            };

        } catch (JSONException err) {
            LogUtil.logException(err);
        } catch (Exception err) {
            LogUtil.logException(err);
            err.printStackTrace();
        }
        ApiClient.getInstance().post(activity, "/api/v1/bill/pay", headersName, headersValue, requestBody.toString(), responseCallback);
    }
    /**
     * This method checks the confirmation code for a mobile and melli code pair. On success it
     * passes Existence and IssuerOtp back in that order.
     */
    public void validateSejamUser(Activity activity, String mobileNumber, String melliCode, String confirmCode,
                                  ServiceCallback serviceCallback) {
        this.activity = activity;
        if(!checkRequestPreconditions(serviceCallback))
            return;

        final String[] headersName = getHeaderNames();
        final String[] headersValue = getHeaderValues();

        JSONObject requestBody = new JSONObject();
        Callback responseCallback = null;
        try {
            // Here the token is popped before any other field is put.
            requestBody.put("CsrfTokenId", csrfTokens.pop());
            requestBody.put("MelliCode", melliCode);
            requestBody.put("Mobile", mobileNumber);
            requestBody.put("ConfirmCode", confirmCode);
            // the SMS confirmation code is left out of the log
            JSONObject loggedBody = new JSONObject(requestBody.toString());
            loggedBody.remove("ConfirmCode");
            LogUtil.logChunk("sejamUserValidation" + loggedBody);




            responseCallback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    serviceCallback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();

                        // parsing result; the issued one-time password is masked in the log
                        LogUtil.logChunk("responseString sejamconfirmationSending:" + responseString
                                .replaceAll("\"IssuerOtp\"\\s*:\\s*\"[^\"]*\"", "\"IssuerOtp\":\"***\""));
                        JSONObject jsonObject;
                        jsonObject = new JSONObject(responseString);
                        jsonObject.get("Answer");
                        String answerCode = jsonObject.get("AnswerCode").toString();
                        AppUtils.lastAnswerCode = answerCode;
                        jsonObject.get("PersianAnswerCode");
                        jsonObject.get("Data");
                        jsonObject.get("AdditionalData");
                        jsonObject.get("MessageList");

                        if (jsonObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject data = jsonObject.getJSONObject("Data");
                            // getBoolean throws when Existence is missing or not boolean-like,
                            // which ends in onError. IssuerOtp falls back to an empty string.
                            boolean existence = data.getBoolean("Existence");
                            String issuerOtp = data.optString("IssuerOtp");
                            // Callers read index 0 as Boolean existence and index 1 as the OTP
                            // string.
                            serviceCallback.onSuccess(new Object[]{existence, issuerOtp});
                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            handleUrlAnswer(jsonObject.getJSONObject("Data"), jsonObject.getJSONArray("MessageList"), serviceCallback);
                        } else
                            handleMessageList(jsonObject.getJSONArray("MessageList"), serviceCallback);

                    } catch (Exception err) {
                        err.printStackTrace();
                        LogUtil.logChunk("\u062e\u0637\u0627 1  \u062a\u0627\u06cc\u06cc\u062f \u067e\u06cc\u0627\u0645\u06a9 \u0633\u062c\u0627\u0645");
                        serviceCallback.onError();
                    }
                }
            };

        } catch (JSONException err) {
            LogUtil.logException(err);
        } catch (Exception err) {
            LogUtil.logException(err);
            err.printStackTrace();
        }
        ApiClient.getInstance().post(activity, "/api/v1/Sajam/uservalidation", headersName, headersValue, requestBody.toString(), responseCallback);
    }


    /**
     * This combines the full-card-details request of payBillNonSaderat with ModelTavanirBill
     * receipt fields.
     */
    public void payTavanirBillNonSaderat(Activity activity, final ModelTavanirBill mtb,
                                         final String cardNumber, final String Pin2, final String cvv2,
                                         final String expiryYear, final String expiryMonth, final String mobileNumber,
                                         final ServiceCallback serviceCallback) {
        this.activity = activity;
        if (!checkRequestPreconditions(serviceCallback))

            return;

        final String[] headersName = getHeaderNames();
        final String[] headersValue = getHeaderValues();

        JSONObject requestBody = new JSONObject();
        Callback responseCallback = null;
        try {
            // set up request parameters and request
            String billId = CommonUtils.padLeft(mtb.getBillId(), 13);
            String paymentCode = CommonUtils.padLeft(mtb.get_PaymentCode(), 13);
            requestBody.put("CsrfTokenId", csrfTokens.pop());
            requestBody.put("BillId", billId);
            requestBody.put("PaymentCode", paymentCode);
            requestBody.put("CardNumber", cardNumber);
            requestBody.put("Pin2", Pin2);
            requestBody.put("Cvv2", cvv2);
            requestBody.put("ExpireYear", expiryYear);
            requestBody.put("ExpireMonth", expiryMonth);
            requestBody.put("MobileNumber", mobileNumber);

            responseCallback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    serviceCallback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();

                        // parsing result
                        LogUtil.logChunk("responseString coreBillPay: " + responseString);
                        JSONObject jsonObject;
                        jsonObject = new JSONObject(responseString);
                        AppUtils.lastAnswerCode = jsonObject.get("AnswerCode").toString();
                        if (jsonObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject returnJson = jsonObject.getJSONObject("Data");
                            // On success the receipt fields are written onto the passed-in
                            // ModelTavanirBill instance.
                            mtb.set_ReferenceCode(returnJson.optString("ReferenceCode"));
                            mtb.set_PaymentDate(returnJson.optString("PaymentDate"));
                            mtb.set_ReferenceNumber(returnJson.optString("ReferenceNumber"));
                            mtb.set_SystemTrackingCode(returnJson.optString("SystemTrackingCode"));
                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            handleUrlAnswer(jsonObject.getJSONObject("Data"), jsonObject.getJSONArray("MessageList"), serviceCallback);
                        } else
                            handleMessageList(jsonObject.getJSONArray("MessageList"), serviceCallback);

                    } catch (Exception err) {
                        LogUtil.logError(err, "response" + response.code());
                        LogUtil.logException(err);
                        serviceCallback.onError();
                    }
                }
            };

        } catch (JSONException err) {
            LogUtil.logException(err);
        } catch (Exception err) {
            LogUtil.logException(err);
            err.printStackTrace();
        }
        // This method shares the endpoint with payBillNonSaderat.
        ApiClient.getInstance().post(activity, "/api/v1/bill/paynonsaderat", headersName, headersValue, requestBody.toString(), responseCallback);

        return;
    }
    public String extraInfo = "";
    public String extraText = "";
    boolean active = true;
    private String serverMessage = "";

    /**
     * Reads activity outside the try, so one of the request methods must have set it first.
     * Everything inside the runnable runs on the UI thread, and its exceptions are printed and
     * swallowed.
     */
    protected void sendForceExitEvent() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // App and tracker are filled in lazily on first use and kept for later calls.
                    if (app == null) {
                        ServicesNew sn = ServicesNew.this;
                        sn.app = (App) sn.activity.getApplication();
                    }
                    if (tracker == null) {
                        ServicesNew sn = ServicesNew.this;
                        sn.tracker = sn.app.getTracker();
                    }
                    tracker
                            .send(new HitBuilders.EventBuilder().setCategory("DLG").setAction("DLG_ForceExit").build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches per-bank service flags and flattens them into one ServiceStatus per card prefix. The
     * list is passed to onSuccess as the only element of the array and is also stored in
     * AppUtils.contactList.
     */
    public void requestServiceStatus(Activity activity, final ServiceCallback serviceCallback) {
        this.activity = activity;
        if (!checkRequestPreconditions(serviceCallback)) {
            return;
        }

        final String url = "/api/v1/config/servicestatus";
        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();
        Callback callback;
        JSONObject jsonObject = new JSONObject();
        try {
            // The token is popped before the callback exists, so it is used up even if the request
            // body fails to build.
            jsonObject.put("CsrfTokenId", csrfTokens.pop());
            callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    serviceCallback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString serviceStatus: " + responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        // Every response handler stores the answer code in
                        // AppUtils.lastAnswerCode. The branch below reads it back, and later
                        // code may read it too.
                        Object answerCode = jsonObject.get("AnswerCode").toString();
                        AppUtils.lastAnswerCode = answerCode.toString();
                        // "Ok" is compared without case. Anything else goes to the message
                        // handlers.
                        if (jsonObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            List<ServiceStatus> lstServiceStatus = new ArrayList<>();
                            // If Data is an empty array, onSuccess still fires with an empty list,
                            // and AppUtils.contactList keeps its previous value.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectData = jsonArray.getJSONObject(i);
                                jsonObjectData.getInt("BankCode");
                                String bank = jsonObjectData.optString("Bank");
                                String persianBank = jsonObjectData.optString("PersianBank");
                                // getBoolean throws if a flag is missing or not boolean. That
                                // aborts the whole response into onError instead of skipping one
                                // bank.
                                boolean isCartBalanceServiceActive = jsonObjectData.getBoolean("IsCartBalanceServiceActive");
                                boolean isCardStatementServiceActive = jsonObjectData.getBoolean("IsCardStatementServiceActive");
                                boolean isCardInitServiceActive = jsonObjectData.getBoolean("IsCardInitServiceActive");
                                boolean isCardTransferServiceActive = jsonObjectData.getBoolean("IsCardTransferServiceActive");
                                boolean isChargePayServiceActive = jsonObjectData.getBoolean("IsChargePayServiceActive");
                                jsonObjectData.getBoolean("IsSarmadInsurancePayServiceActive");
                                JSONArray jsonArrayCardPrefix = jsonObjectData.getJSONArray("CartFormat");
                                // One entry per card prefix of the bank
                                for (int j = 0; j < jsonArrayCardPrefix.length(); j++) {
                                    ServiceStatus serviceStatus = new ServiceStatus();
                                    // The bank code field holds the card prefix here, not the
                                    // numeric BankCode.
                                    serviceStatus.setBankCode(jsonArrayCardPrefix.optString(j));
                                    serviceStatus.setBankName(bank);
                                    serviceStatus.setPersianBankName(persianBank);
                                    serviceStatus.setCartBalanceServiceActive(isCartBalanceServiceActive);
                                    serviceStatus.setCardStatementServiceActive(isCardStatementServiceActive);
                                    serviceStatus.setCardInitServiceActive(isCardInitServiceActive);
                                    serviceStatus.setCardTransferServiceActive(isCardTransferServiceActive);
                                    serviceStatus.setChargePayServiceActive(isChargePayServiceActive);
                                    lstServiceStatus.add(serviceStatus);
                                }
                                // Reassigned on every bank but always to the same growing list, so
                                // after the loop it holds all entries.
                                AppUtils.contactList = lstServiceStatus;
                            }
                            serviceCallback.onSuccess(new Object[]{lstServiceStatus});
                        } else {
                            // Answer code "20" carries a Data object that handleUrlAnswer takes
                            // together with MessageList. Every other code is handled from
                            // MessageList alone.
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                                handleUrlAnswer(jsonObject.getJSONObject("Data"), jsonObject.getJSONArray("MessageList"), serviceCallback);
                            } else {
                                handleMessageList(jsonObject.getJSONArray("MessageList"), serviceCallback);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.logChunk(" وضعیت سرویس ها ");
                        LogUtil.logChunk(e.getMessage());
                        LogUtil.logException(e);
                        serviceCallback.onError();
                    }
                }
            };
        } catch (JSONException e) {
            LogUtil.logException(e);
            callback = null;
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
            callback = null;
        }
        ApiClient.getInstance().post(activity, url, headerNames, headerValues, jsonObject.toString(), callback);
    }

    /**
     * On success, passes a CardTransfer as the only element of the array.
     */
    public void requestCardTransfer(Activity activity, String strSourceCardNumber, String strDestCardNumber, String paymentAmount, String strPIN2, String strCVV2, Boolean isDestCardNeedStore, final ServiceCallback serviceCallback) {
        this.activity = activity;
        if (!checkRequestPreconditions(serviceCallback)) {
            return;
        }

        // The encrypted card, amount and PIN2 block is sent in the Cvv2 field
        String message = strSourceCardNumber + "|" + strDestCardNumber + "|" + paymentAmount + "|" + strPIN2 + "|";
        // The plaintext is encoded as UTF-8 before RSA PKCS#1 encryption, and the result is sent
        // as text in the JSON body.
        String encode = CryptoHelper.INSTANCE.encryptRsaPkcs1(message.getBytes(StandardCharsets.UTF_8));
        final String url = "/api/v2/card/cardtransfer";
        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();
        Callback callback;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CsrfTokenId", csrfTokens.pop());
            jsonObject.put("OperationId", operationId);
            jsonObject.put("Cvv2", encode);
            // Lets the server store the destination card for later transfers.
            jsonObject.put("CanBeSavedTargetCardNumber", isDestCardNeedStore);
            LogUtil.logChunk("req is: " + jsonObject.toString());
            callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    serviceCallback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString coreCardTransferStep2: " + responseString);
                        JSONObject jObjectV = new JSONObject(responseString);

                        Object answerCode = jObjectV.get("AnswerCode").toString();
                        AppUtils.lastAnswerCode = answerCode.toString();
                        if (jObjectV.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject jObject = jObjectV.getJSONObject("Data");
                            CardTransfer cardTransfer = new CardTransfer();
                            cardTransfer.setTraceNumber(jObject.optString("ReferenceCode"));
                            cardTransfer.setDestinationAccountNumber(AppUtils.traceNumber);
                            // TransferDate must hold a date and a time separated by a space.
                            // Without a space, index 1 throws, and the transfer is reported
                            // through onError even though the server answered Ok.
                            cardTransfer.setTransactionDate(jObject.optString("TransferDate").split(" ")[0]);
                            cardTransfer.setTransactionTime(jObject.optString("TransferDate").split(" ")[1]);
                            cardTransfer.setTransactionDescription(jObject.optString("Description"));
                            // getString makes SystemTrackingCode mandatory, while the other fields
                            // fall back to empty strings through optString.
                            serverMessage = jObject.getString("SystemTrackingCode");
                            cardTransfer.setTransactionSystemTrackingCode(serverMessage);
                            serviceCallback.onSuccess(new Object[]{cardTransfer});
                        } else {
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                                handleUrlAnswer(jObjectV.getJSONObject("Data"), jObjectV.getJSONArray("MessageList"), serviceCallback);
                            } else {
                                handleMessageList(jObjectV.getJSONArray("MessageList"), serviceCallback);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.logError(e, "response" + response.code());
                        LogUtil.logException(e);
                        serviceCallback.onError();
                    }
                }
            };
        } catch (JSONException e) {
            LogUtil.logException(e);
            callback = null;
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
            callback = null;
        }
        ApiClient.getInstance().post(activity, url, headerNames, headerValues, jsonObject.toString(), callback);

    }

    /**
     * The given charity object is filled with the receipt fields and returned as the only element
     * of the success array.
     */
    public void payCharity(Activity activity, ModelCharity charity, String strCardNumber, String strPIN2, final ServiceCallback serviceCallback) {
        this.activity = activity;
        if (!checkRequestPreconditions(serviceCallback)) {
            return;
        }
        final String url = "/api/v1/charity/pay";
        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();
        Callback callback;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CsrfTokenId", csrfTokens.pop());
            jsonObject.put("CharityId", charity.getCharityId());
            jsonObject.put("Amount", charity.getCharityAmount());
            jsonObject.put("CardNumber", strCardNumber);
            jsonObject.put("Pin2", strPIN2);

            // The PIN is left out of the logged request
            JSONObject loggedRequest = new JSONObject(jsonObject.toString());
            loggedRequest.remove("Pin2");
            LogUtil.logChunk("req charity pay is: " + loggedRequest.toString());
            callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    serviceCallback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString coreCharityPay: " + responseString);
                        JSONObject jObjectV = new JSONObject(responseString);

                        Object answerCode = jObjectV.get("AnswerCode").toString();
                        AppUtils.lastAnswerCode = answerCode.toString();
                        if (jObjectV.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject jObject = jObjectV.getJSONObject("Data");
                            charity.setReferenceCode(jObject.optString("ReferenceCode"));
                            charity.setBillType(jObject.optString("BillType"));
                            charity.setPaymentDate(jObject.optString("PaymentDate"));
                            charity.setReferenceNumber(jObject.optString("ReferenceNumber"));
                            charity.setSystemTrackingCode(jObject.optString("SystemTrackingCode"));
                            serviceCallback.onSuccess(new Object[]{charity});
                        } else {
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                                handleUrlAnswer(jObjectV.getJSONObject("Data"), jObjectV.getJSONArray("MessageList"), serviceCallback);
                            } else {
                                handleMessageList(jObjectV.getJSONArray("MessageList"), serviceCallback);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.logError(e, "response" + response.code());
                        LogUtil.logException(e);
                        serviceCallback.onError();
                    }
                }
            };
        } catch (JSONException e) {
            LogUtil.logException(e);
            callback = null;
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
            callback = null;
        }
        ApiClient.getInstance().post(activity, url, headerNames, headerValues, jsonObject.toString(), callback);
    }

    /**
     * Fire-and-forget: there is no precondition check and no caller callback, and failures are
     * ignored. The answer code is still written to AppUtils.lastAnswerCode.
     */
    public void markNotificationRead(Activity activity, long notificationId){
        this.activity = activity;

        final String url = "/api/v1/Notification/SetRead";
        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();
        Callback callback;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CsrfTokenId", csrfTokens.pop());
            jsonObject.put("TargetId", notificationId);

            callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();
                        JSONObject jObjectV = new JSONObject(responseString);

                        Object answerCode = jObjectV.get("AnswerCode").toString();
                        AppUtils.lastAnswerCode = answerCode.toString();
                    } catch (Exception e) {
                        LogUtil.logError(e, "response" + response.code());
                        LogUtil.logException(e);
                    }
                }
            };
        } catch (JSONException e) {
            LogUtil.logException(e);
            callback = null;
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
            callback = null;
        }
        ApiClient.getInstance().post(activity, url, headerNames, headerValues, jsonObject.toString(), callback);
    }

    /**
     * The given billInfo is filled with the receipt fields and returned as the only element of the
     * success array.
     */
    public void payBill(Activity activity, BillServicePaymentInfo billInfo, String strCardNumber, String strPIN2, final ServiceCallback serviceCallback) {
        this.activity = activity;
        if (!checkRequestPreconditions(serviceCallback)) {
            return;
        }

        final String url = "/api/v1/bill/payorganization";
        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();
        Callback callback;
        JSONObject jsonObject = new JSONObject();
        try {
            // Bill id and payment id both go through CommonUtils.padLeft with width 18 before
            // sending.
            String strBillTo18Padding = CommonUtils.padLeft(billInfo.getBillBillId(), 18);
            String strPayaTo18Padding = CommonUtils.padLeft(billInfo.getBillPaymentId(), 18);
            jsonObject.put("CsrfTokenId", csrfTokens.pop());
            jsonObject.put("BillId", strBillTo18Padding);
            jsonObject.put("PaymentCode", strPayaTo18Padding);
            // BillNumber is always sent empty.
            jsonObject.put("BillNumber", "");
            jsonObject.put("CardNumber", strCardNumber);
            jsonObject.put("Pin2", strPIN2);
            callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    serviceCallback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString coreCompanyPay: " + responseString);
                        JSONObject jObjectV = new JSONObject(responseString);

                        Object answerCode = jObjectV.get("AnswerCode").toString();
                        AppUtils.lastAnswerCode = answerCode.toString();
                        if (jObjectV.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject jObject = jObjectV.getJSONObject("Data");
                            billInfo.setTraceNumber(jObject.optString("ReferenceCode"));
                            billInfo.setBillServiceBillType(jObject.optString("BillType"));
                            billInfo.setTransactionDate(jObject.optString("PaymentDate"));
                            billInfo.setBillServiceReferenceNumber(jObject.optString("ReferenceNumber"));
                            billInfo.setBillSystemTrackingCode(jObject.optString("SystemTrackingCode"));
                            serviceCallback.onSuccess(new Object[]{billInfo});
                        } else {
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                                handleUrlAnswer(jObjectV.getJSONObject("Data"), jObjectV.getJSONArray("MessageList"), serviceCallback);
                            } else {
                                handleMessageList(jObjectV.getJSONArray("MessageList"), serviceCallback);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.logError(e, "response" + response.code());
                        LogUtil.logException(e);
                        serviceCallback.onError();
                    }
                }
            };
        } catch (JSONException e) {
            LogUtil.logException(e);
            callback = null;
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
            callback = null;
        }
        ApiClient.getInstance().post(activity, url, headerNames, headerValues, jsonObject.toString(), callback);
    }

    /**
     * Every dialog shown here ends in logout when its button is pressed.
     */
    public void showErrorDialog(Activity act, String message) {

        LogUtil.logChunk("handleErrorCode  showDialog");
        try {
            // A null message, the literal text "null", or an empty message is replaced by the
            // login_again string.
            if (message == null || message.equals("null") || message.length() == 0) {
                message = act.getResources().getString(R.string.login_again);
            }
        } catch (Exception e) {
            LogUtil.logException(e);
            message = act.getResources().getString(R.string.login_again);

        }
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(act, R.style.DialogTheme);
        View view = act.getLayoutInflater().inflate(R.layout.custom_dialog_layout, null);
        dialogBuilder.setView(view);
        final AlertDialog dialog = dialogBuilder.create();
        // The window layout and gravity are set after create and before show, so the dialog is
        // sized to its content and centred.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        TextView description = (TextView) view.findViewById(R.id.description);
        description.setText(message);
        Button buttonTitle = (Button) view.findViewById(R.id.button);
        buttonTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
                LogUtil.logChunk("handleErrorCode  showDialog exit");
                ServicesNew.this.exitApp();
            }
        });
        dialog.show();
    }

    /**
     * Results are not passed to onSuccess, which receives an empty array. They are left in
     * AppUtils statics instead: walletBalance, billType, billId and receivableBalance.
     */
    public void getCardBalance(Activity activity, String cardNumber, String cardPin2, final ServiceCallback serviceCallback) {
        this.activity = activity;
        if (!checkRequestPreconditions(serviceCallback)) {
            return;
        }

        final String url = "/api/v1/card/balance";
        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();
        Callback callback;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CsrfTokenId", csrfTokens.pop());
            jsonObject.put("CardNumber", cardNumber);
            jsonObject.put("Pin2", cardPin2);
            callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    serviceCallback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString cardGetCardBalance: " + responseString);
                        JSONObject jObjectV = new JSONObject(responseString);

                        Object answerCode = jObjectV.get("AnswerCode").toString();
                        AppUtils.lastAnswerCode = answerCode.toString();
                        JSONObject jObject = new JSONObject();
                        if (jObjectV.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            LogUtil.logChunk("lstCsrfTokenId " + ServicesNew.this.csrfTokens.size());
                            // Data is re-parsed from its string form. get throws on any missing
                            // key below, so each of the four fields is required.
                            jObject = new JSONObject(jObjectV.get("Data").toString());
                            AppUtils.walletBalance = jObject.get("CurrentBalance").toString();
                            // billType and billId both receive the balance date.
                            AppUtils.billType = jObject.get("CardBalanceDate").toString();// balance date from server
                            AppUtils.billId = jObject.get("CardBalanceDate").toString();// balance date from server
                            // receivableBalance receives ReceivableBalance.
                            AppUtils.receivableBalance = jObject.get("ReceivableBalance").toString();
                            serviceCallback.onSuccess(new Object[0]);
                        } else {
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                                handleUrlAnswer(jObjectV.getJSONObject("Data"), jObjectV.getJSONArray("MessageList"), serviceCallback);
                            } else {
                                handleMessageList(jObjectV.getJSONArray("MessageList"), serviceCallback);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure here, including a missing balance field, ends in onError.
                        LogUtil.logChunk("خطا 1 موجودی");
                        serviceCallback.onError();
                        LogUtil.logException(e);
                    }
                }
            };
        } catch (JSONException e) {
            LogUtil.logException(e);
            callback = null;
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
            callback = null;
        }
        ApiClient.getInstance().post(activity, url, headerNames, headerValues, jsonObject.toString(), callback);
    }

    /**
     * On success, passes the customer name and bank name, in that order, as a two-element array.
     */
    public void initCardDefine(Activity activity, String cardNumber, final ServiceCallback serviceCallback) {
        this.activity = activity;
        if (!checkRequestPreconditions(serviceCallback)) {
            return;
        }

        final String url = "/api/v1/card/initcard";
        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();
        Callback callback;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CsrfTokenId", csrfTokens.pop());
            // Sends the phone number stored in SessionStorage along with the card.
            jsonObject.put("PhoneNumber", SessionStorage.getMobileNoTsm());
            jsonObject.put("CardNumber", cardNumber);
            callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    serviceCallback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString coreInitCardDefine: " + responseString);
                        JSONObject jObjectV = new JSONObject(responseString);
                        Object answerCode = jObjectV.get("AnswerCode").toString();
                        AppUtils.lastAnswerCode = answerCode.toString();
                        if (jObjectV.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject jObject = jObjectV.getJSONObject("Data");
                            LogUtil.logChunk("init card response is :" + jObject);
                            // An Ok answer with an empty or missing CustomerName is treated as an
                            // invalid destination card. errorMessage is set before onError so the
                            // caller can show it.
                            if (jObject.optString("CustomerName").length() == 0) {
                                ServicesNew.this.errorMessage = "کارت مقصد معتبر نمیباشد.";
                                serviceCallback.onError();
                            } else {
                                serviceCallback.onSuccess(new Object[]{jObject.optString("CustomerName"), jObject.optString("BankName")});
                            }
                        } else {
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                                handleUrlAnswer(jObjectV.getJSONObject("Data"), jObjectV.getJSONArray("MessageList"), serviceCallback);
                            } else {
                                handleMessageList(jObjectV.getJSONArray("MessageList"), serviceCallback);
                            }
                        }
                    } catch (Exception e) {
                        // Parse failures and missing keys end in onError without setting
                        // errorMessage.
                        LogUtil.logChunk("خطا 1 ارسال تعریف کارت");
                        serviceCallback.onError();
                        LogUtil.logException(e);
                    }
                }
            };
        } catch (JSONException e) {
            LogUtil.logException(e);
            callback = null;
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
            callback = null;
        }
        ApiClient.getInstance().post(activity, url, headerNames, headerValues, jsonObject.toString(), callback);
    }

    public void payTerminalStepOne(Activity callerActivity, String amount, String terminalQrCode, String terminalId,
                                   final ServiceCallback callback) {
        activity = callerActivity;
        // When the preconditions fail, the method returns before a token is taken or anything is
        // sent.
        if (!checkRequestPreconditions(callback)) return;
        String[] coreHeaderNames = getHeaderNames();
        String[] coreHeaderValues = getHeaderValues();
        final JSONObject jo = new JSONObject();
        Callback coreRespCallback = null;
        try {
            // Each request takes one token off the shared stack, so two requests never send the
            // same token.
            jo.put("CsrfTokenId", csrfTokens.pop());
            jo.put("Amount", amount);
            jo.put("TerminalQrCode", terminalQrCode);
            jo.put("TerminalId", terminalId);
            coreRespCallback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // An OkHttp body can be read only once. string() buffers the whole reply
                        // so it can be logged and parsed from the same text.
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString cashIn info: " + responseString);
                        JSONObject jo = new JSONObject(responseString);
                        // Each of these get calls throws when its key is absent. A reply missing
                        // PersianAnswerCode, AdditionalData or MessageList therefore ends in
                        // onError even when Answer is Ok.
                        String answer = jo.get("Answer").toString();
                        // The AnswerCode is kept in the shared AppUtils.lastAnswerCode and
                        // then compared with "20" to choose the failure handler.
                        AppUtils.lastAnswerCode = jo.get("AnswerCode").toString();
                        String persianAnswerCode = jo.get("PersianAnswerCode").toString();
                        Object data = jo.get("Data");
                        Object additionalData = jo.get("AdditionalData");
                        Object urlList = jo.get("MessageList");
                        if (jo.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject data0 = jo.getJSONObject("Data");
                            int status = data0.optInt("Status"); // As integer
                            String amount = data0.optString("AmountStr");
                            String terminalFullName = data0.optString("TerminalFullName");
                            String terminalId = data0.optString("TerminalId");
                            // This is a local, so the operationId field is left untouched, unlike
                            // in initCardTransfer. The id reaches the caller only through
                            // onSuccess.
                            String operationId = data0.optString("OperationId");

                            callback.onSuccess(status, amount, terminalFullName, terminalId, operationId);
                        } else {
                            // Handle different response scenarios
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                                // Code "20" needs Data to be a JSON object and MessageList to be
                                // an array. Otherwise getJSONObject or getJSONArray throws and the
                                // catch reports onError.
                                handleUrlAnswer(jo.getJSONObject("Data"), jo.getJSONArray("MessageList"), callback);
                            } else {
                                handleMessageList(jo.getJSONArray("MessageList"), callback);
                            }
                        }
                    } catch (Exception ex) {
                        // A null body, malformed JSON or missing key all end here as onError. An
                        // exception thrown inside callback.onSuccess also lands here, so onError
                        // can follow onSuccess.
                        LogUtil.logChunk("خطا 1 دریافت لیست کارت");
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
        ApiClient.getInstance().post(callerActivity, "/api/v1/wallet/payment-terminal-step01", coreHeaderNames, coreHeaderValues, jo.toString(), coreRespCallback);
    }

    public void initCardTransfer(Activity callerActivity, String TransactionValue, String TargetCardNumber, String SourceCardNumber,
                                 String SourceCardId, String SourceCardMasked, String Description, final ServiceCallback callback) {
        activity = callerActivity;
        if (!checkRequestPreconditions(callback)) return;
        String[] coreHeaderNames = getHeaderNames();
        String[] coreHeaderValues = getHeaderValues();
        final JSONObject jo = new JSONObject();
        Callback coreRespCallback = null;
        try {
            jo.put("CsrfTokenId", csrfTokens.pop());
            // PhoneNumber comes from the session, not from an argument.
            jo.put("PhoneNumber", SessionStorage.getMobileNoTsm());
            jo.put("SourceCardId", SourceCardId);
            jo.put("SourceCardMasked", SourceCardMasked);
            jo.put("SourceCardNumber", SourceCardNumber);
            jo.put("TargetCardNumber", TargetCardNumber);
            jo.put("TransactionValue", TransactionValue);
            jo.put("Description", Description);
            LogUtil.logChunk("jo coreInitCardTransfer: " + jo);
            coreRespCallback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString coreInitCardTransfer: " + responseString);
                        JSONObject jo = new JSONObject(responseString);
                        AppUtils.lastAnswerCode = jo.get("AnswerCode").toString();
                        if (jo.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject data = jo.getJSONObject("Data");
                            LogUtil.logChunk("init card transform tokenStatuse is :" + data);
                            // An Ok answer with an empty DestinationCustomerName is still treated
                            // as a failure. errorMessage is set for the caller before onError.
                            if (data.optString("DestinationCustomerName").length() == 0) {
                                errorMessage = "کارت مقصد معتبر نمیباشد.";
                                callback.onError();
                                return;
                            }
                            // The shared field is written only after the destination name check
                            // passes. A failed check leaves the previous value in place.
                            operationId = data.optString("OperationId");
                            // getBoolean throws when IsExistTargetCardNumber is missing or not a
                            // boolean, which lands in the catch and reports onError instead of
                            // onSuccess.
                            callback.onSuccess(data.optString("DestinationCustomerName"), data.getBoolean("IsExistTargetCardNumber"));
                        } else {
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                                handleUrlAnswer(jo.getJSONObject("Data"), jo.getJSONArray("MessageList"), callback);
                            } else {
                                handleMessageList(jo.getJSONArray("MessageList"), callback);
                            }
                        }
                    } catch (Exception ex) {
                        LogUtil.logChunk("خطا 1 ارسال اطلاعات کارت به کارت");
                        // onError is called before the exception is logged, so the caller is
                        // notified even if logging fails.
                        callback.onError();
                        LogUtil.logException(ex);
                    }
                }
            };
        } catch (JSONException e) {
            LogUtil.logException(e);
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
        }
        ApiClient.getInstance().post(callerActivity, "/api/v2/card/initcardtransfer", coreHeaderNames, coreHeaderValues, jo.toString(), coreRespCallback);
    }

    public void payTerminalStepTwo(Activity callerActivity, String operationId, String confirmTargetCode, final ServiceCallback callback) {
        activity = callerActivity;
        if (!checkRequestPreconditions(callback)) return;
        String[] coreHeaderNames = getHeaderNames();
        String[] coreHeaderValues = getHeaderValues();
        final JSONObject jo = new JSONObject();
        Callback coreRespCallback = null;
        try {
            jo.put("CsrfTokenId", csrfTokens.pop());
            // This sends the operationId argument, not the field that initCardTransfer writes.
            jo.put("OperationId", operationId);
            jo.put("ConfirmTargetCode", confirmTargetCode);
            coreRespCallback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString cashIn info: " + responseString);
                        JSONObject jo = new JSONObject(responseString);
                        // As in payTerminalStepOne, every key read here must be present, whatever
                        // the answer, or the reply ends in onError.
                        String answer = jo.get("Answer").toString();
                        AppUtils.lastAnswerCode = jo.get("AnswerCode").toString();
                        String persianAnswerCode = jo.get("PersianAnswerCode").toString();
                        Object data = jo.get("Data");
                        Object additionalData = jo.get("AdditionalData");
                        Object urlList = jo.get("MessageList");
                        if (jo.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject data0 = jo.getJSONObject("Data");

                            String amount = data0.optString("Amount");
                            String targetFullName = data0.optString("TargetFullName");
                            String persianOperationDate = data0.optString("PersianOperationDate");
                            String operationTime = data0.optString("OperationTime");
                            String referenceId = data0.optString("ReferenceId");

                            callback.onSuccess(amount, targetFullName, persianOperationDate, operationTime, referenceId);
                        } else {
                            // Handle different response scenarios
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                                handleUrlAnswer(jo.getJSONObject("Data"), jo.getJSONArray("MessageList"), callback);
                            } else {
                                handleMessageList(jo.getJSONArray("MessageList"), callback);
                            }
                        }
                    } catch (Exception ex) {
                        LogUtil.logChunk("خطا 1 دریافت لیست کارت");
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
        ApiClient.getInstance().post(callerActivity, "/api/v1/wallet/payment-terminal-step02", coreHeaderNames, coreHeaderValues, jo.toString(), coreRespCallback);
    }

    public void getStatement(final Activity callerActivity, String serialNumber, String accountNumber, String startJalaliDate,
                             String endJalaliDate, String maxNumberOfRecord, String currentPage, final ServiceCallback callback) {
        activity = callerActivity;
        if (!checkRequestPreconditions(callback)) return;
        String[] coreHeaderNames = getHeaderNames();
        String[] coreHeaderValues = getHeaderValues();
        final JSONObject jo = new JSONObject();
        Callback coreRespCallback = null;
        try {
            String sJalaliStart = startJalaliDate;
            // A null start falls back to "00000000" and a null end to an empty string, so the
            // request always carries both date keys.
            if (sJalaliStart == null) {
                sJalaliStart = "00000000";
            }
            String endJalaliDate1 = endJalaliDate;
            if (endJalaliDate1 == null) {
                endJalaliDate1 = "";
            }

            jo.put("CsrfTokenId", csrfTokens.pop());
            jo.put("PhoneNumber", SessionStorage.getMobileNoTsm());
            jo.put("CardNumber", serialNumber);
            jo.put("Pin2", accountNumber);
            jo.put("StartJalaliDate", sJalaliStart);
            jo.put("EndJalaliDate", endJalaliDate1);
            jo.put("TransactionCount", maxNumberOfRecord);
            // "000000" to "235959" in HHmmss spans each full day of the date range.
            jo.put("StartTime", "000000");
            jo.put("EndTime", "235959");
            // org.json removes a key that is put with a null value, so AccountNumber never appears
            // in the posted body. The accountNumber argument goes under Pin2 instead.
            jo.put("AccountNumber", null);
            jo.put("ShowAmountFlag", true);
            jo.put("ShowPersianLanguage", true);

            // The PIN is left out of the logged request
            JSONObject loggedRequest = new JSONObject(jo.toString());
            // The copy is made by re-parsing the serialized request, so removing Pin2 here leaves
            // it in jo, which is the body that gets posted.
            loggedRequest.remove("Pin2");
            LogUtil.logChunk("req model is: " + loggedRequest);
            coreRespCallback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString coreStatement: " + responseString);
                        JSONObject jo = new JSONObject(responseString);
                        AppUtils.lastAnswerCode = jo.get("AnswerCode").toString();
                        if (jo.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            // Data is re-parsed from its string form. getJSONArray throws when
                            // AccountTransactions is missing, which ends in onError. An empty
                            // array yields an empty list passed to onSuccess.
                            JSONObject data = new JSONObject(jo.get("Data").toString());
                            JSONArray transactions = data.getJSONArray("AccountTransactions");
                            int statementListCount = transactions.length();
                            List<StatementItem> items = new ArrayList<>();
                            for (int i = 0; i < transactions.length(); i++) {
                                StatementItem item = new StatementItem();
                                JSONObject transaction = transactions.getJSONObject(i);
                                String BalanceSign = transaction.optString("BalanceSign");
                                String DebtorTransactionAmount = transaction.optString("DebtorTransactionAmount");
                                String CreditorTransactionAmount = transaction.optString("CreditorTransactionAmount");
                                String Date = transaction.optString("Date");
                                String Time = transaction.optString("Time");
                                String TrackingCode = transaction.optString("TrackingCode");
                                String PersianOperationDescriptionCode = transaction.optString("PersianOperationDescriptionCode");
                                // Debits carry a leading minus sign, credits are shown unsigned
                                if (DebtorTransactionAmount.equalsIgnoreCase("0000000000000000")) {
                                    // Only exactly sixteen zeros in the debit field marks a credit
                                    // row. Any other zero form, such as "0", falls to the debit
                                    // branch and shows as "-0".
                                    item.setstrStatementAmount(CreditorTransactionAmount.replace("+", ""));
                                } else {
                                    if (DebtorTransactionAmount.startsWith("-"))
                                        item.setstrStatementAmount(DebtorTransactionAmount);
                                    else
                                        item.setstrStatementAmount("-" + DebtorTransactionAmount);
                                }
                                // This second pass strips every "+" left after the sign is added.
                                // For example, debit "+15000" becomes "-+15000" and then "-15000".
                                item.setstrStatementAmount(item.getstrStatementAmount().replace("+", ""));
                                if (Date.length() > 4) {
                                    // The date is split after the second and fourth characters, so
                                    // "020315" becomes "02/03/15" and an 8-digit "14020315"
                                    // becomes "14/02/0315". Values of four characters or fewer are
                                    // kept unchanged.
                                    Date = Date.substring(0, 2) + "/" + Date.substring(2, 4) + "/" + Date.substring(4);
                                    item.setstrStatementDate(Date);
                                } else {
                                    item.setstrStatementDate(Date);
                                }

                                if (Time.length() > 4) {
                                    // The time gets the same split: "153045" becomes "15:30:45".
                                    Time = Time.substring(0, 2) + ":" + Time.substring(2, 4) + ":" + Time.substring(4);
                                    item.setstrStatementTime(Time);
                                } else {
                                    item.setstrStatementTime(Time);
                                }

                                if (TrackingCode.length() > 13) {
                                    // This drops the first 14 characters. A code of exactly 14
                                    // characters becomes empty, and a 20-character code keeps its
                                    // last 6.
                                    TrackingCode = TrackingCode.substring(14);
                                    item.setstrStatementTracingCod(TrackingCode);
                                } else {
                                    item.setstrStatementTracingCod(TrackingCode);
                                }
                                item.setstrStatementDescription(PersianOperationDescriptionCode);
                                items.add(item);
                            }
                            callback.onSuccess(items);
                        } else {
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                                handleUrlAnswer(jo.getJSONObject("Data"), jo.getJSONArray("MessageList"), callback);
                            } else {
                                handleMessageList(jo.getJSONArray("MessageList"), callback);
                            }
                        }
                    } catch (Exception ex) {
                        // Both the message and the full exception are logged before the caller is
                        // told of the failure.
                        LogUtil.logChunk("خطا 1 صورتحساب");
                        LogUtil.logChunk(ex.getMessage());
                        LogUtil.logException(ex);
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
        ApiClient.getInstance().post(callerActivity, "/api/v1/card/statement", coreHeaderNames, coreHeaderValues, jo.toString(), coreRespCallback);
    }

    public void addFavorite(Activity callerActivity, String temp, String searchId, final ServiceCallback callback) {
        activity = callerActivity;
        if (!checkRequestPreconditions(callback)) return;
        String[] coreHeaderNames = getHeaderNames();
        String[] coreHeaderValues = getHeaderValues();
        final JSONObject jo = new JSONObject();
        Callback coreRespCallback = null;
        try {
            // requestUrl is a field, so a null or empty searchId reuses the code from the previous
            // addFavorite call, or "" if there was none.
            if (searchId != null && !searchId.isEmpty())
                requestUrl = searchId;
            jo.put("CsrfTokenId", csrfTokens.pop());
            jo.put("Title", temp);
            jo.put("Description", "");
            jo.put("SystemTrackingCode", requestUrl);

            LogUtil.logChunk("favorite json" + jo);
            coreRespCallback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString transactionAddFvorite: " + responseString);
                        JSONObject jo = new JSONObject(responseString);
                        AppUtils.lastAnswerCode = jo.get("AnswerCode").toString();
                        if (jo.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            callback.onSuccess();
                        } else {
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                                handleUrlAnswer(jo.getJSONObject("Data"), jo.getJSONArray("MessageList"), callback);
                            } else {
                                handleMessageList(jo.getJSONArray("MessageList"), callback);
                            }
                        }
                    } catch (Exception ex) {
                        LogUtil.logChunk("خطا 1 تعریف لیست محبوب");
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
        ApiClient.getInstance().post(callerActivity, "/api/v1/transaction/addfavorite", coreHeaderNames, coreHeaderValues, jo.toString(), coreRespCallback);
    }

    public void getDiscountCode(Activity callerActivity, String searchId, final ServiceCallback callback) {
        activity = callerActivity;
        if (!checkRequestPreconditions(callback)) return;
        String[] coreHeaderNames = getHeaderNames();
        String[] coreHeaderValues = getHeaderValues();
        final JSONObject jo = new JSONObject();
        Callback coreRespCallback = null;
        try {
            jo.put("CsrfTokenId", csrfTokens.pop());
            LogUtil.logChunk("jo mciAutoChargeDelete: " + jo);
            coreRespCallback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();
                        JSONObject jo = new JSONObject(responseString);
                        AppUtils.lastAnswerCode = jo.get("AnswerCode").toString();
                        if (jo.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            // Data is re-parsed from its string form. Each get below throws on a
                            // missing key, which ends in onError.
                            JSONObject data1 = new JSONObject(jo.get("Data").toString());
                            String DiscountCodeValue = data1.get("DiscountCodeValue").toString();
                            String DiscountTitle = data1.get("Title").toString();
                            String Description = data1.get("Description").toString();
                            String PersianStartDate = data1.get("PersianStartDate").toString();
                            String PersianEndDate = data1.get("PersianEndDate").toString();
                            callback.onSuccess(DiscountCodeValue, Description, PersianStartDate, PersianEndDate);
                        } else {
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                                handleUrlAnswer(jo.getJSONObject("Data"), jo.getJSONArray("MessageList"), callback);
                            } else {
                                handleMessageList(jo.getJSONArray("MessageList"), callback);
                            }
                        }
                    } catch (Exception ex) {
                        callback.onError();
                    }
                }
            };
        } catch (JSONException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().post(callerActivity, "/api/v1/discount/getbookfaircode", coreHeaderNames, coreHeaderValues, jo.toString(), coreRespCallback);
    }

    public void deleteFavorite(Activity callerActivity, String SystemTrackingCode, final ServiceCallback callback) {
        activity = callerActivity;
        if (!checkRequestPreconditions(callback)) return;
        String[] coreHeaderNames = getHeaderNames();
        String[] coreHeaderValues = getHeaderValues();
        final JSONObject jo = new JSONObject();
        Callback coreRespCallback = null;
        try {
            jo.put("CsrfTokenId", csrfTokens.pop());
            jo.put("SystemTrackingCode", SystemTrackingCode);
            coreRespCallback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString transactionDeleteFavorite: " + responseString);
                        JSONObject jo = new JSONObject(responseString);
                        AppUtils.lastAnswerCode = jo.get("AnswerCode").toString();
                        if (jo.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            callback.onSuccess();
                        } else {
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                                handleUrlAnswer(jo.getJSONObject("Data"), jo.getJSONArray("MessageList"), callback);
                            } else {
                                handleMessageList(jo.getJSONArray("MessageList"), callback);
                            }
                        }
                    } catch (Exception ex) {
                        LogUtil.logChunk("خطا 1  حذف لیست محبوب");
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
        ApiClient.getInstance().post(callerActivity, "/api/v1/transaction/deletefavorite", coreHeaderNames, coreHeaderValues, jo.toString(), coreRespCallback);
    }

    Stack stack;
    public String infoText = "";
    public String detailText = "";
    private Tracker mTracker;
    private String jsonPayload = "";
    private static ServicesNew internalObject;

    /**
     * Ends a session that has no tokens (a screen opened from outside the app) on this device
     * only, and restarts at SplashActivity.
     */
    public void logout() {
        ServiceNavigator.resetSessionData();
        Intent intent = new Intent(App.instance, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        App.instance.startActivity(intent);
    }

    /**
     * Clears the cached transaction, card and credit-card lists, then ends the session and
     * restarts at SplashActivity, either locally or after a server logout depending on csrfTokens.
     */
    public void exitApp() {
        List list = AppUtils.transactionList;
        if (list != null) {
            list.clear();
        }
        List list2 = AppUtils.cardList;
        if (list2 != null) {
            list2.clear();
        }
        List list3 = AppUtils.creditCardList;
        if (list3 != null) {
            list3.clear();
        }
        LogUtil.logChunk("go out serv");
        // An empty token stack takes the local-only path and returns early. Otherwise the server
        // logout runs first and the session is torn down in its callbacks.
        if (this.csrfTokens.size() == 0) {
            sendForceExitEvent();
            LogUtil.logChunk("go out serv succ");
            ServiceNavigator.resetSessionData();
            this.activity.finish();
            Intent intent2 = new Intent("kill");
            intent2.setType("content://sparta");
            // The broadcast and task removal are wrapped so that a failure in either still lets
            // SplashActivity be started below.
            try {
                this.activity.getApplicationContext().sendBroadcast(intent2);
                this.activity.finishAndRemoveTask();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(this.activity.getApplicationContext(), SplashActivity.class);
            // CLEAR_TOP and NEW_TASK start SplashActivity as the root of a fresh task after the
            // current task has been removed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.finish();
            this.activity.startActivity(intent);
            return;
        }
        // Callbacks from logout may arrive off the main thread, so every UI and activity action
        // below is posted with runOnUiThread.
        logout(this.activity, new ServiceCallback() {
            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // dialogMessage is set before show() so it holds the timeout text for this
                        // failure.
                        AppUtils.dialogMessage = ServicesNew.this.getResources().getString(R.string.service_server_time_out);
                        ServicesNew sn = ServicesNew.this;
                        sn.settings.show(sn.getSupportFragmentManager(), "");
                    }
                });
            }

            @Override
            public void onSuccess(Object... args) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.logChunk("go out serv succ");

                        ServiceNavigator.resetSessionData();
                        // Only a successful server logout clears the stored favorites and cache.
                        // The local-only path does not touch AmountProvider.
                        AmountProvider db = new AmountProvider(activity);
                        db.clearFavorites();
                        db.clearCache();
                        activity.finish();
                        Intent intent = new Intent(activity.getApplicationContext(), SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        Intent it = new Intent("kill");
                        it.setType("content://sparta");
                        try {
                            activity.getApplicationContext().sendBroadcast(it);
                            activity.finishAndRemoveTask();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        activity.finish();
                        activity.startActivity(intent);
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ServicesNew sn = ServicesNew.this;
                        // errorMessage is whatever was last assigned to this field. It is empty if
                        // nothing set it.
                        AppUtils.dialogMessage = sn.errorMessage;
                        sn.settings.show(sn.getSupportFragmentManager(), "");
                    }
                });
            }
        });
    }

    /**
     * Requests one page of wallet transactions, with size Service.PAGE_SIZE. On Ok the raw Data
     * array is passed to onSuccess without conversion.
     */
    public void getTransactionList(Activity activity, int pageIndex, final ServiceCallback callback) {
        this.activity = activity;
        // No payload is built and nothing is sent unless checkRequestPreconditions returns true.
        if (checkRequestPreconditions(callback)) {
            String[] headerNames = getHeaderNames();
            String[] headerValues = getHeaderValues();
            JSONObject jsonObject = new JSONObject();
            Callback requestCallback = null;
            try {
                jsonObject.put("CsrfTokenId", this.csrfTokens.pop());
                jsonObject.put("PageSize", Service.PAGE_SIZE);
                // The key is sent exactly as spelled here. Renaming it changes the request body.
                jsonObject.put("cuurentPage", pageIndex);
                requestCallback = new Callback() {
                    @Override
                    public void onFailure(Call call, IOException ex) {
                        callback.onTimeout();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        JSONArray list;
                        try {
                            // OkHttp lets a response body be read only once, so the text is stored
                            // through setResponseBody and every later use reads it back through
                            // getResponseBody.
                            responseString = response.body().string();
                            LogUtil.logChunk("responseString cashIn info: " + responseString);
                            JSONObject json = new JSONObject(responseString);
                            // JSONObject.get throws when a key is absent, so Answer, AnswerCode,
                            // PersianAnswerCode, Data, AdditionalData and MessageList must all be
                            // present or the caller gets onError.
                            Object answer = json.get("Answer");
                            // AnswerCode is kept in the shared AppUtils.lastAnswerCode and is
                            // overwritten by every response that reaches this line. The "20" check
                            // below reads it from there.
                            AppUtils.lastAnswerCode = json.get("AnswerCode").toString();
                            Object persianAnswerCode = json.get("PersianAnswerCode");
                            Object data = json.get("Data");
                            Object additionalData = json.get("AdditionalData");
                            Object messageList = json.get("MessageList");
                            // The comparison ignores case, so "OK" and "ok" also count as success.
                            if (answer.toString().equalsIgnoreCase("Ok")) {
                                // optJSONArray returns null when Data is not an array, so
                                // onSuccess can receive a single null argument.
                                list = json.optJSONArray("Data");
                                callback.onSuccess(list);
                                return;
                            }
                            // For AnswerCode "20", Data must be an object and MessageList an
                            // array. Otherwise getJSONObject or getJSONArray throws and the caller
                            // gets onError.
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                                handleUrlAnswer(json.getJSONObject("Data"), json.getJSONArray("MessageList"), callback);
                                return;

                            }
                            handleMessageList(json.getJSONArray("MessageList"), callback);
                            return;
                        } catch (Exception e) {
                            LogUtil.logChunk("خطا 1 دریافت لیست کارت");
                            callback.onError();
                        }
                    }
                };
            } catch (JSONException e2) {
                LogUtil.logException(e2);
            } catch (Exception e) {
                LogUtil.logException(e);
                e.printStackTrace();
            }
            ApiClient.getInstance().post(activity, "/api/v1/wallet/transactionlist", headerNames, headerValues, jsonObject.toString(), requestCallback);
        }
    }

    /**
     * Fetches favorites and writes each one into AmountProvider, then calls onSuccess with no
     * arguments. The store is not cleared here, so items are added to whatever it already holds.
     */
    public void getFavoriteList(Activity activity, final ServiceCallback callback) {
        this.activity = activity;
        if (checkRequestPreconditions(callback)) {
            String[] headerNames = getHeaderNames();
            String[] headerValues = getHeaderValues();
            JSONObject jsonObject = new JSONObject();
            Callback requestCallback = null;
            try {
                jsonObject.put("CsrfTokenId", this.csrfTokens.pop());
                requestCallback = new Callback() {
                    @Override
                    public void onFailure(Call call, IOException ex) {
                        callback.onTimeout();

                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            responseString = response.body().string();
                            LogUtil.logChunk("responseString transactionGetFavoriteList: " + responseString);
                            JSONObject json = new JSONObject(responseString);

                            AppUtils.lastAnswerCode = json.get("AnswerCode").toString();
                            Object answer = json.get("Answer");
                            if (answer.toString().equalsIgnoreCase("Ok")) {
                                JSONArray array2 = json.getJSONArray("Data");
                                AmountProvider db2 = new AmountProvider(activity);
                                for (int i = 0; i < array2.length(); i++) {
                                    JSONObject currentItem = array2.getJSONObject(i);
                                    // Every key read here must exist in each item. One missing key
                                    // aborts the loop with onError, and the items added before it
                                    // stay in the store.
                                    Object id = currentItem.get("Id");
                                    Object transactionType = currentItem.get("TransactionType");
                                    Object TransactionTypeStr = currentItem.get("TransactionTypeStr");
                                    Object PersianTransactionType = currentItem.get("PersianTransactionType");
                                    Object SourceType = currentItem.get("SourceType");
                                    Object SourceTypeStr = currentItem.get("SourceTypeStr");
                                    Object PersianSourceType = currentItem.get("PersianSourceType");
                                    Object Source = currentItem.get("Source");
                                    Object SourceFormat = currentItem.get("SourceFormat");
                                    Object DestinationType = currentItem.get("DestinationType");
                                    Object DestinationTypeStr = currentItem.get("DestinationTypeStr");
                                    Object PersianDestinationType = currentItem.get("PersianDestinationType");
                                    Object Destination = currentItem.get("Destination");
                                    Object DestinationFormat = currentItem.get("DestinationFormat");
                                    Object TransactionValue = currentItem.get("TransactionValue");
                                    Object TransactionValueFormat = currentItem.get("TransactionValueFormat");
                                    Object TransactionStatus = currentItem.get("TransactionStatus");
                                    Object TransactionStatusStr = currentItem.get("TransactionStatusStr");
                                    Object PersianTransactionStatus = currentItem.get("PersianTransactionStatus");
                                    Object description = currentItem.get("Description");
                                    Object systemTrackingCode = currentItem.get("SystemTrackingCode");
                                    Object PersianRequestDate = currentItem.get("PersianRequestDate");
                                    Object PersianRequestTime = currentItem.get("PersianRequestTime");

                                    FavoriteItem item = new FavoriteItem();
                                    item.setTitle(currentItem.get("PersianTransactionType").toString());
                                    // FavName and Destination are joined by a newline. For
                                    // example, FavName "Home" and Destination "6037" give
                                    // "Home\n6037". A JSON null FavName is written as the text
                                    // "null".
                                    item.setDestination(currentItem.get("FavName") + "\n" + currentItem.get("Destination"));
                                    item.setAmount(currentItem.get("TransactionValueFormat").toString());
                                    item.setTrackingCode(currentItem.get("SystemTrackingCode").toString());

                                    // TransactionType is compared as text. Codes not listed in
                                    // this chain leave type, icon and detail unset by this method.
                                    if (currentItem.get("TransactionType").toString().equalsIgnoreCase("30")) {//انتقال به کارت
                                        item.setType("MoneyTransfer");
                                        item.setIcon("ic_transfer");
                                        item.setDetail("");
                                    } else if (currentItem.get("TransactionType").toString().equalsIgnoreCase("51")) {//خرید شارژ
                                        item.setType("BuyCharge");
                                        item.setIcon("ic_charge");
                                        item.setDetail("");
                                    } else if (currentItem.get("TransactionType").toString().equalsIgnoreCase("55")) {//خرید شارژ سامانکیش
                                        item.setType("ChargeBuySamanKish");
                                        item.setIcon("ic_charge");
                                        item.setDetail("");
                                    } else if (currentItem.get("TransactionType").toString().equalsIgnoreCase("56")) {//خرید اینترنت از سامانکیش
                                        item.setType("InternetChargeBuySamanKish");
                                        item.setIcon("ic_charge");
                                        item.setDetail("");
                                    } else if (currentItem.get("TransactionType").toString().equalsIgnoreCase("57")) {
                                        item.setType("ChargeBuyPas");
                                        item.setIcon("ic_charge");
                                        item.setDetail("");
                                    } else if (currentItem.get("TransactionType").toString().equalsIgnoreCase("40")) {//خدمات
                                        item.setType("BillService");
                                        item.setIcon("ic_charge");
                                        item.setDetail("");
                                    }else if (currentItem.get("TransactionType").toString().equalsIgnoreCase("41")) {
                                        item.setType("BillCompany");
                                        item.setIcon("ic_charge");
                                        item.setDetail("");
                                    }else if (currentItem.get("TransactionType").toString().equalsIgnoreCase("44")) {
                                        item.setType("BillMobile");
                                        item.setIcon("ic_charge");
                                        item.setDetail("");
                                        // For code "44" the second line shows SourceFormat instead
                                        // of Destination.
                                        item.setDestination(currentItem.get("FavName") + "\n" + currentItem.get("SourceFormat"));
                                    }


                                    db2.addFavorite(item);
                                }
                                callback.onSuccess();
                                return;
                            }

                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                                handleUrlAnswer(json.getJSONObject("Data"), json.getJSONArray("MessageList"), callback);

                                return;

                            }
                            handleMessageList(json.getJSONArray("MessageList"), callback);
                        } catch (Exception e) {
                            LogUtil.logChunk("خطا 1 دریافت لیست محبوب");
                            callback.onError();
                        }
                    }
                };
            } catch (JSONException e2) {
                LogUtil.logException(e2);
            } catch (Exception e) {
                LogUtil.logException(e);
                e.printStackTrace();
            }

            ApiClient.getInstance().post(activity, "/api/v1/transaction/getfavoritelist", headerNames, headerValues, jsonObject.toString(), requestCallback);        }
    }

    /**
     * Sends the phone number and captcha. On success it keeps OperationId and chains
     * sendConfirmation before reporting back.
     */
    public void forgetPasswordStep1(Activity activity, String mobile, String captcha, final ServiceCallback callback) {
        this.activity = activity;
        if (checkRequestPreconditions(callback)) {
            String[] headerNames = getHeaderNames();
            String[] headerValues = getHeaderValues();
            JSONObject jsonObject = new JSONObject();
            Callback requestCallback = null;
            try {
                jsonObject.put("Phonenumber", mobile);
                jsonObject.put("CaptchaCode", captcha);
                jsonObject.put("CsrfTokenId", this.csrfTokens.pop());
                requestCallback = new Callback() {
                    @Override
                    public void onFailure(Call call, IOException ex) {
                        callback.onTimeout();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            responseString = response.body().string();
                            LogUtil.logChunk("responseString forgetPassStep1:" + responseString);
                            JSONObject json = new JSONObject(responseString);
                            AppUtils.lastAnswerCode = json.get("AnswerCode").toString();
                            Object answer = json.get("Answer");

                            if (answer.toString().equalsIgnoreCase("Ok")) {
                                // Data is parsed again from its text. This works when Data is an
                                // object, and also when it is a string that holds a JSON object.
                                JSONObject result = new JSONObject(json.get("Data").toString());
                                // operationId is stored before IsStepSuccess is checked, so it
                                // holds the server's id even when the step is reported
                                // unsuccessful.
                                ServicesNew.this.operationId = result.get("OperationId").toString();
                                // The value is compared as text, ignoring case, so both a JSON
                                // boolean true and the string "True" pass.
                                if (result.get("IsStepSuccess").toString().equalsIgnoreCase("true")) {
                                    ServicesNew sn = ServicesNew.this;
                                    // The result of the confirmation call decides the outcome of
                                    // step 1: timeout, success and error are passed straight
                                    // through to the caller's callback.
                                    sn.sendConfirmation(sn.activity, new ServiceCallback() {
                                        @Override
                                        public void onTimeout() {
                                            callback.onTimeout();
                                        }

                                        @Override
                                        public void onSuccess(Object... args) {
                                            callback.onSuccess();
                                        }

                                        @Override
                                        public void onError() {
                                            callback.onError();
                                        }
                                    });
                                    return;
                                }
                                // The answer is Ok but the step did not succeed, so the caller
                                // gets onError with no message list handled.
                                callback.onError();
                                return;
                            }
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                                handleUrlAnswer(json.getJSONObject("Data"), json.getJSONArray("MessageList"), callback);

                                return;

                            }
                            handleMessageList(json.getJSONArray("MessageList"), callback);
                        } catch (Exception e) {
                            LogUtil.logChunk("خطا 1  فراموشی رمز عبور مرحله 1");
                            callback.onError();
                        }
                    }
                };
            } catch (JSONException e2) {
                LogUtil.logException(e2);
            } catch (Exception e) {
                LogUtil.logException(e);
                e.printStackTrace();
            }
            ApiClient.getInstance().post(activity, "/api/v1/user/forgetpasswordstep1", headerNames, headerValues, jsonObject.toString(), requestCallback);
        }
    }

    /**
     * Fetches one page of transactions filtered by type and date range, converts each item to a
     * TransactionItem and passes the list to onSuccess.
     */
    public void getTransactions(Activity activity, int pageIndex, String type, String fromDate, String toDate, final ServiceCallback callback) {
        this.activity = activity;
        if (checkRequestPreconditions(callback)) {
            String[] headerNames = getHeaderNames();
            String[] headerValues = getHeaderValues();
            JSONObject jsonObject = new JSONObject();
            Callback requestCallback = null;
            try {

                jsonObject.put("CsrfTokenId", this.csrfTokens.pop());
                // Unlike getTransactionList, the page number here is sent under the key "Index".
                jsonObject.put("Index", pageIndex);
                jsonObject.put("TransactionTypeStr", type);
                jsonObject.put("StartDateStr", fromDate);
                jsonObject.put("EndDateStr", toDate);
                requestCallback = new Callback() {
                    @Override
                    public void onFailure(Call call, IOException ex) {
                        callback.onTimeout();


                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            responseString = response.body().string();
                            LogUtil.logChunk("responseString transactionGetList: " + responseString);

                            JSONObject json = new JSONObject(responseString);
                            AppUtils.lastAnswerCode = json.get("AnswerCode").toString();
                            List<TransactionItem> detailList = new ArrayList<>();
                            Object answer = json.get("Answer");
                            if (answer.toString().equalsIgnoreCase("Ok")) {
                                JSONArray transactionArray = json.getJSONArray("Data");
                                int length = transactionArray.length();
                                int i = 0;
                                while (i < transactionArray.length()) {
                                    JSONObject jsonItem = transactionArray.getJSONObject(i);
                                    Object destinationType = jsonItem.get("PersianTransactionType");
                                    Object destination = jsonItem.get("Destination");
                                    Object transactionValueFormat = jsonItem.get("TransactionValueFormat");
                                    Object Source = jsonItem.get("Source");
                                    Object PersianRequestTime = jsonItem.get("PersianRequestTime");
                                    Object PersianRequestDate = jsonItem.get("PersianRequestDate");
                                    Object systemTrackingCode = jsonItem.get("SystemTrackingCode");
                                    Object PersianTransactionStatus = jsonItem.get("PersianTransactionStatus");
                                    TransactionItem item2 = new TransactionItem();
                                    item2.setTitle(jsonItem.get("PersianTransactionType").toString());
                                    item2.setAmount(jsonItem.get("TransactionValueFormat").toString());
                                    item2.setStatus(jsonItem.get("TransactionStatusStr").toString());
                                    // Codes 30, 40, 51, 55, 56 and 57 use DestinationFormat as the
                                    // destination. Codes 130, 120, 125, 150 and 365 use the raw
                                    // Destination. Every other code uses Description and is typed
                                    // in the nested chain.
                                    if (jsonItem.get("TransactionType").toString().equalsIgnoreCase("30")) {//انتقال به کارت
                                        item2.setDestination(jsonItem.get("DestinationFormat").toString());
                                        item2.setDescription(jsonItem.get("Description").toString());
                                        item2.setType("MoneyTransfer");
                                    } else if (jsonItem.get("TransactionType").toString().equalsIgnoreCase("40")) {
                                        item2.setDestination(jsonItem.get("DestinationFormat").toString());
                                        item2.setType("BillService");
                                    } else if (jsonItem.get("TransactionType").toString().equalsIgnoreCase("51") || jsonItem.get("TransactionType").toString().equalsIgnoreCase("57")) {//خرید شارژ
                                        item2.setDestination(jsonItem.get("DestinationFormat").toString());
                                        item2.setType("BuyCharge");
                                    } else if (jsonItem.get("TransactionType").toString().equalsIgnoreCase("55")) {//خرید شارژ سامانکیش
                                        item2.setDestination(jsonItem.get("DestinationFormat").toString());
                                        item2.setType("ChargeBuySamanKish");
                                    } else if (jsonItem.get("TransactionType").toString().equalsIgnoreCase("56")) {//خرید اینترنت از سامانکیش
                                        item2.setDestination(jsonItem.get("DestinationFormat").toString());
                                        item2.setType("InternetChargeBuySamanKish");
                                    } else if (jsonItem.get("TransactionType").toString().equalsIgnoreCase("130")) {
                                        item2.setDestination(jsonItem.get("Destination").toString());
                                        item2.setType("WalletToWalletTransfer");
                                    } else if (jsonItem.get("TransactionType").toString().equalsIgnoreCase("120")) {
                                        item2.setDestination(jsonItem.get("Destination").toString());
                                        item2.setType("CashInWalletTransfer");
                                    } else if (jsonItem.get("TransactionType").toString().equalsIgnoreCase("125")) {
                                        item2.setDestination(jsonItem.get("Destination").toString());
                                        item2.setType("CashOutWalletPas");
                                    }else if (jsonItem.get("TransactionType").toString().equalsIgnoreCase("150")) {
                                        item2.setDestination(jsonItem.get("Destination").toString());
                                        item2.setType("FundPayment");
                                    }else if (jsonItem.get("TransactionType").toString().equalsIgnoreCase("365")) {
                                        item2.setDestination(jsonItem.get("Destination").toString());
                                        item2.setType("LoanFund");
                                    } else{
                                        // Codes reaching this branch show Description as their
                                        // destination. A code not matched below is typed "other".
                                        item2.setDestination(jsonItem.get("Description").toString());

                                        if (jsonItem.get("TransactionType").toString().equalsIgnoreCase("41")||jsonItem.get("TransactionType").toString().equalsIgnoreCase("43")) {
                                        item2.setType("BillCompany");

                                    } else if (jsonItem.get("TransactionType").toString().equalsIgnoreCase("60") || jsonItem.get("TransactionType").toString().equalsIgnoreCase("61")||jsonItem.get("TransactionType").toString().equalsIgnoreCase("58")) {//خرید اینترنت
                                        item2.setType("BuyInternet");
                                    } else if (jsonItem.get("TransactionType").toString().equalsIgnoreCase("70")) {//بیمه
                                        item2.setType("Insurance");
                                    } else if (jsonItem.get("TransactionType").toString().equalsIgnoreCase("80")) {
                                        item2.setType("Charity");
                                    } else if (jsonItem.get("TransactionType").toString().equalsIgnoreCase("80")) {
                                        item2.setType("Charity");
                                    } else if (jsonItem.get("TransactionType").toString().equalsIgnoreCase("130")) {
                                        item2.setType("WalletToWalletTransfer");
                                    } else   {
                                        item2.setType("other");
                                    }
                                    }

                                    // These keys are required for every item. One missing key
                                    // drops the whole page with onError, so no partial list is
                                    // delivered.
                                    item2.setSource(jsonItem.get("SourceFormat").toString());
                                    item2.setDate(jsonItem.get("PersianRequestDate").toString());
                                    item2.setTime(jsonItem.get("PersianRequestTime").toString());
                                    item2.setTrackingCode(jsonItem.get("SystemTrackingCode").toString());
                                    item2.setStatusTitle(jsonItem.get("PersianTransactionStatus").toString());
                                    item2.setId(jsonItem.get("Id").toString());

                                    detailList.add(item2);
                                    i++;

                                }
                                // An empty Data array gives an empty list, not an error.
                                callback.onSuccess(detailList);
                            } else {
                                // As in the other calls, AnswerCode "20" expects an object Data
                                // and an array MessageList. Any other failure is handed to
                                // handleMessageList.
                                if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                                    handleUrlAnswer(json.getJSONObject("Data"), json.getJSONArray("MessageList"), callback);

                                    return;

                                }
                                handleMessageList(json.getJSONArray("MessageList"), callback);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.logChunk("خطا 1 دریافت لیست تراکنش ها");
                            callback.onError();
                        }
                    }
                };
            } catch (JSONException e2) {
                LogUtil.logException(e2);
            } catch (Exception e) {
                LogUtil.logException(e);
                e.printStackTrace();
            }
            ApiClient.getInstance().post(activity, "/api/v1/transaction/getlist", headerNames, headerValues, jsonObject.toString(), requestCallback);
        }
    }
    public String text = "";
    public String message = "";
    private String lastResponse = "";

    /**
     * دریافت اطلاعات کاربر
     */
    public void getUserInfo(final Activity activity, final ServiceCallback response) {
        // Stored so the response handlers can reach the activity through accessActivity after the
        // call returns.
        this.activity = activity;
        if (!checkRequestPreconditions(response)) {
            return;
        }
        String serviceUrl = "/api/v2/user/info";
        // Header names and values are parallel arrays and must stay the same length and order.
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();
        JSONObject jsonInput = new JSONObject();
        Callback responseCallback;

        try {
            // Each request takes one token off csrfTokens, so the stack needs one token per call.
            // An empty stack makes pop throw EmptyStackException, which lands in the generic catch
            // below and leaves responseCallback null.
            Object csrfTokenOut = csrfTokens.pop();
            jsonInput.put("CsrfTokenId", csrfTokenOut);
            responseCallback = new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // Any IOException is reported as a timeout, including refused connections and
                    // cancelled calls.
                    response.onTimeout();
                }

                @Override
                public void onResponse(Call call, okhttp3.Response okhttpResponse) {
                    try {
                        // OkHttp lets a response body be read only once, so the text is stored
                        // first and every later use reads it back through accessResponse.
                        responseString = okhttpResponse.body().string();

                        LogUtil.logChunk("responseString userGetInfo: " + responseString);
                        JSONObject jsonResponse = new JSONObject(responseString);
                        // get throws when a key is absent, so Answer, AnswerCode,
                        // PersianAnswerCode, Data, AdditionalData and MessageList must all be
                        // present, even the unused ones; a missing key ends in onError.
                        String response1 = jsonResponse.get("Answer").toString();
                        String responseValid = jsonResponse.get("AnswerCode").toString();
                        // The answer code is written to this shared static before branching, and
                        // the "20" test below reads it from there.
                        AppUtils.lastAnswerCode = responseValid;
                        String responsePersain = jsonResponse.get("PersianAnswerCode").toString();
                        String data = jsonResponse.get("Data").toString();
                        String additionalData = jsonResponse.get("AdditionalData").toString();
                        String messageList = jsonResponse.get("MessageList").toString();
                        if (response1.equalsIgnoreCase("Ok") ) {
                            JSONObject jsonLoginInfo = new JSONObject(data);

                            App.instance.putString2("name", jsonLoginInfo.get("FirstName").toString());
                            App.instance.putString2("family", jsonLoginInfo.get("LastName").toString());
                            App.instance.putString2("email", jsonLoginInfo.get("Email").toString());

                            Calendar calendar = DateTime2.parse(jsonLoginInfo.get("PersianBirthDateTime").toString());
                            if (calendar != null) {
                                App.instance.putLong("birthDate", calendar.getTimeInMillis());
                            } else {
                                // -1 stands for a birth date that DateTime2 could not parse, so
                                // readers of "birthDate" must treat it as unknown.
                                App.instance.putLong("birthDate", -1L);
                            }
                            String birthDate = jsonLoginInfo.get("BirthDate").toString();
                            String sex = jsonLoginInfo.get("SexCode").toString();
                            App.instance.putString2("gender", jsonLoginInfo.get("Sex").toString());
                            String persianSex = jsonLoginInfo.get("PersianSex").toString();
                            String nationalCode = jsonLoginInfo.get("NationalCode").toString();
                            String userCode = jsonLoginInfo.get("UserCode").toString();
                            LogUtil.logChunk("ScoreSummeryCount" + jsonLoginInfo.getInt("ScoreSummeryCount"));
                            LogUtil.logChunk("ScoreSummerySum" + jsonLoginInfo.getDouble("ScoreSummerySum"));
                            // Both values go back as strings. getInt fails on a non-integer, and
                            // getDouble always gives a decimal, e.g. 3 becomes "3.0" and 12.5
                            // stays "12.5".
                            String ScoreSummeryCount = jsonLoginInfo.getInt("ScoreSummeryCount")+"";
                            String ScoreSummerySum = jsonLoginInfo.getDouble("ScoreSummerySum")+"";

                            // The first element is the score count, the second the score sum.
                            response.onSuccess(new Object[]{ScoreSummeryCount, ScoreSummerySum});
                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            JSONObject jsonData = jsonResponse.getJSONObject("Data");
                            JSONArray jsonMessageList = jsonResponse.getJSONArray("MessageList");
                            // Code "20" goes to the URL-answer handler with Data and MessageList;
                            // any other non-Ok code goes to the message-list handler.
                            handleUrlAnswer(jsonData, jsonMessageList, response);
                        } else {
//                             موارد زیر خطا میباشند
                            JSONArray jsonMessageList = jsonResponse.getJSONArray("MessageList");
                            handleMessageList(jsonMessageList, response);
                        }
                    } catch (Exception e) {
                        LogUtil.logChunk("خطا 1 دریافت اطلاعات کاربر");
                        response.onError();
                    }
                }
            };

        } catch (JSONException e) {
            // Both catches null the callback. Only the generic one also prints the stack trace.
            LogUtil.logException(e);
            responseCallback = null;
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
            responseCallback = null;

        }
        ApiClient.getInstance().post(activity, serviceUrl, headerNames, headerValues, jsonInput.toString(), responseCallback);
    }
//من رمز خودم رو انتخاب میکنم
    public void submitNewPassword(final Activity activity, final String password, final String rePassword, final ServiceCallback response) {
        this.activity = activity;
        if (!checkRequestPreconditions(response)) {
            return;
        }
        String serviceUrl = "/api/v1/user/forgetpasswordstep2";
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();
        JSONObject jsonInput = new JSONObject();
        Callback responseCallback;

        try {
            // OperationId must come from the earlier password-recovery step. Its default, "",
            // sends an empty id.
            jsonInput.put("OperationId", operationId);
            jsonInput.put("CsrfTokenId", csrfTokens.pop());
            jsonInput.put("Password", password);
            jsonInput.put("RePassword", rePassword);
            // This step always sends an empty captcha code.
            jsonInput.put("CaptchaCode", "");

            responseCallback = new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    response.onTimeout();
                }

                @Override
                public void onResponse(Call call, okhttp3.Response okhttpResponse) {
                    try {
                        responseString = okhttpResponse.body().string();

                        LogUtil.logChunk("responseString forgetPassStep2:" + responseString);
                        JSONObject jsonResponse = new JSONObject(responseString);
                        // Only AnswerCode and Answer are read up front here. Data and MessageList
                        // are read only on the branches that use them.
                        String responseValid = jsonResponse.get("AnswerCode").toString();
                        AppUtils.lastAnswerCode = responseValid;
                        String response1 = jsonResponse.get("Answer").toString();
                        if (response1.equalsIgnoreCase("Ok")) {
                            // Success carries no data; an empty array is passed rather than null.
                            response.onSuccess(new Object[0]);

                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            JSONObject jsonData = jsonResponse.getJSONObject("Data");
                            JSONArray jsonMessageList = jsonResponse.getJSONArray("MessageList");
                            handleUrlAnswer(jsonData, jsonMessageList, response);
                        } else {
//                             موارد زیر خطا میباشند
                            JSONArray jsonMessageList = jsonResponse.getJSONArray("MessageList");
                            handleMessageList(jsonMessageList, response);
                        }
                    } catch (Exception e) {
                        LogUtil.logChunk("خطا 1  فراموشی رمز عبور مرحله 1");
                        response.onError();
                    }
                }
            };

        } catch (JSONException e) {
            LogUtil.logException(e);
            responseCallback = null;
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
            responseCallback = null;
        }
        ApiClient.getInstance().post(activity, serviceUrl, headerNames, headerValues, jsonInput.toString(), responseCallback);
    }

    /**
     * Logs in with user name, password and captcha, then stores profile fields. The stored
     * phoneNumber is the user name as given.
     */
    public void login(final Activity activity, final String userName, final String password, final String captcha, final boolean isOpenAuthenticate, final ServiceCallback response) {
        this.activity = activity;
        // busy is cleared here, ahead of checkRequestPreconditions. Of the requests in this file,
        // only the two login methods do this.
        busy = false;
        if (!checkRequestPreconditions(response)) {
            return;
        }
        String serviceUrl = "/api/v2/user/login";
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();
        JSONObject jsonInput = new JSONObject();
        Callback responseCallback;
        try {
            // Token, user name, password and captcha go in one JSON body. If any put fails, the
            // request is still posted, with a null callback.
            Object csrfTokenOut = csrfTokens.pop();
            jsonInput.put("CsrfTokenId", csrfTokenOut);
            jsonInput.put("UserName", userName);
            jsonInput.put("Password", password);
            jsonInput.put("CaptchaCode", captcha);
            responseCallback = new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.logException(e);
                    response.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response okhttpResponse) {
                    try {
                        responseString = okhttpResponse.body().string();
                        LogUtil.logChunk("responseString userLogin:" + responseString);
                        JSONObject jsonResponse = new JSONObject(responseString);
                        String response1 = jsonResponse.get("Answer").toString();
                        String responseValid = jsonResponse.get("AnswerCode").toString();
                        AppUtils.lastAnswerCode = responseValid;
                        String responsePersain = jsonResponse.get("PersianAnswerCode").toString();
                        String data = jsonResponse.get("Data").toString();
                        String additionalData = jsonResponse.get("AdditionalData").toString();
                        String messageList = jsonResponse.get("MessageList").toString();

                        // AnswerCode "51" counts as a successful login even when Answer is not
                        // "Ok".
                        if (response1.equalsIgnoreCase("Ok") ||  responseValid.equalsIgnoreCase("51")) {
                            // Login state is recorded before Data is parsed, so it stays recorded
                            // even if parsing fails below and the caller gets onError.
                            App.instance.putString2("phoneNumber", userName);
                            //کاربر با موفقیت وارد حساب خود شد
                            JSONObject jsonLoginStatus = new JSONObject(jsonResponse.get("Data").toString());
                            String loginStatus = jsonLoginStatus.get("LoginStatus").toString();
                            App.instance.putString2("userLoginStatus", loginStatus);
                            String loginStatusStr = jsonLoginStatus.get("LoginStatusStr").toString();
                            App.instance.putString2("userLoginStatusStr", loginStatusStr);

                            // LoginStatus "10" is a finished login with UserInfo; "20" needs
                            // another confirmation step, and its OperationId and Message are saved
                            // for that step.
                            if (loginStatus.equalsIgnoreCase("10")) {
                                //کاربر نیز در واقع با موفقیت وارد حساب کاربری خود شده است
                                JSONObject jsonLoginInfo = new JSONObject(jsonLoginStatus.get("UserInfo").toString());

                                App.instance.putString2("name", jsonLoginInfo.get("FirstName").toString());
                                App.instance.putString2("family", jsonLoginInfo.get("LastName").toString());
                                App.instance.putString2("email", jsonLoginInfo.get("Email").toString());
                                App.instance.putString2("gender", jsonLoginInfo.get("Sex").toString());

                                // The wallet id changes only when the key is present; otherwise
                                // the value from an earlier session stays in place. getLong throws
                                // if the value is not numeric.
                                if (jsonLoginInfo.has("MabnaWalletId")) {
                                    WalletCardFragment.walletId = jsonLoginInfo.getLong("MabnaWalletId");
                                }

                                Calendar calendar = DateTime2.parse(jsonLoginInfo.get("PersianBirthDateTime").toString());
                                if (calendar != null) {
                                    App.instance.putLong("birthDate", calendar.getTimeInMillis());
                                } else {
                                    App.instance.putLong("birthDate", -1L);
                                }

                                App.instance.putString2("UserCode", jsonLoginInfo.get("UserCode").toString());
                                App.instance.putString2("NationalCode", jsonLoginInfo.get("NationalCode").toString());
                                // With isOpenAuthenticate the caller's callback is handed to
                                // getCardList, so success is reported from that request instead of
                                // here.
                                if (isOpenAuthenticate) {
                                    getCardList(activity, response);
                                } else {
                                    response.onSuccess(new Object[0]);

                                }
                            } else if (loginStatus.equalsIgnoreCase("20")) {
                                //کاربر نیاز به احراز هویت مجدد دارد
                                JSONObject jsonConfirmationInfo = new JSONObject(jsonLoginStatus.get("ConfirmationInfo").toString());
                                App.instance.putString2("userLoginOperationId", jsonConfirmationInfo.get("OperationId").toString());
                                App.instance.putString2("userLoginMessage", jsonConfirmationInfo.get("Message").toString());
                                // The status string "20" goes to the caller so it can tell this
                                // result from the empty array sent for status "10".
                                response.onSuccess(new Object[]{jsonLoginStatus.get("LoginStatus").toString()});

                            }

                            // Sent after the status branches have already called back. finger_mode
                            // "no" marks a password login; the fingerprint path sends "yes".
                            new Analytics.MetrixEvent("brigj").addParam("finger_mode", "no").send();


                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            //موارد زیر پیام خطا می باشد
                            JSONObject jsonData = jsonResponse.getJSONObject("Data");
                            JSONArray jsonMessageList = jsonResponse.getJSONArray("MessageList");
                            handleUrlAnswer(jsonData, jsonMessageList, response);
                        } else {
//                             موارد زیر خطا میباشند
                            JSONArray jsonMessageList = jsonResponse.getJSONArray("MessageList");
                            handleMessageList(jsonMessageList, response);

                        }

                    } catch (Exception e) {
                        LogUtil.logChunk("خطا در ورود کاربر");
                        response.onError();
                    }
                }
            };

        } catch (JSONException e) {
            LogUtil.logException(e);
            responseCallback = null;
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
            responseCallback = null;

        }
        ApiClient.getInstance().post(activity, serviceUrl, headerNames, headerValues, jsonInput.toString(), responseCallback);
    }



    /**
     * Fetches the captcha image for snameStr under the current captchaInput and hands the bitmap to
     * the callback.
     */
    public void getCaptcha(final Activity activity, String snameStr, final BitmapCallback callback) {
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();

        // This request skips checkRequestPreconditions and takes no CSRF token, so it can run
        // before a session exists.
        Callback responseCallback = new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onTimeout();
            }

            @Override
            public void onResponse(Call call, Response response) {

                // A non-2xx status never reaches the decoder and is reported as an error.
                if (response.isSuccessful()) {
                    LogUtil.logChunk("responseString getCaptcha:");

                    try {

                        InputStream is = response.body().byteStream();

                        // BitmapFactory returns null for data it cannot decode, so onSuccess may
                        // receive a null bitmap.
                        Bitmap bitmap = BitmapFactory.decodeStream(is);

                        callback.onSuccess(bitmap);

                    } catch (Exception e) {
                        LogUtil.logChunk("خطا 1  دریافت کپچا");
                        callback.onError();
                    }

                } else {
                    LogUtil.logChunk("خطا 2  دریافت کپچا");
                    callback.onError();
                }
            }
        };

        // snameStr and captchaInput are appended without URL encoding, so both must already be
        // URL-safe.
        ApiClient.getInstance().get("/captcha/getimage?snamestr=" + snameStr + "&captchakey=" + captchaInput, headerNames, headerValues, responseCallback);
    }

    /**
     * Logs in without a password, using the captcha key. When getCards is set, it also loads the
     * card list before reporting success.
     */
    public void loginWithFingerprint(final Activity activity, final boolean getCards, final ServiceCallback response) {
        this.activity = activity;
        busy = false;
        if (!checkRequestPreconditions(response)) {
            return;
        }
        String serviceUrl = "/api/v1/user/login-fingerprint";
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();

        JSONObject jsonInput = new JSONObject();
        Callback responseCallback;
        try {
            Object csrfTokenOut = csrfTokens.pop();
            jsonInput.put("CsrfTokenId", csrfTokenOut);
            // The plain captcha key is sent together with an encrypted MD5 hex digest of it, keyed
            // with the stored PublicLoginKey.
            jsonInput.put("CaptchaCode", captchaInput);
            String encryptedCaptchaCode = CryptoUtil.encryptWithSimpleKey(CryptoUtil.md5Hex(captchaInput), App.instance.getString("PublicLoginKey", ""));
            jsonInput.put("EncryptCaptchaKey", encryptedCaptchaCode);
            encryptedCaptchaCode = CryptoUtil.encryptWithSimpleKey(CryptoUtil.md5Hex(captchaInput), App.instance.getString("PublicLoginKey", ""));
            jsonInput.put("EncryptCaptchaKey", encryptedCaptchaCode);

            LogUtil.logChunk("userLoginFingerPrint");

            responseCallback = new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.logException(e);
                    response.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response okhttpResponse) {
                    try {
                        responseString = okhttpResponse.body().string();

                        LogUtil.logChunk("responseString userLoginFingerPrint:" + responseString);
                        JSONObject jsonResponse = new JSONObject(responseString);
                        String response1 = jsonResponse.get("Answer").toString();
                        String responseValid = jsonResponse.get("AnswerCode").toString();
                        AppUtils.lastAnswerCode = responseValid;
                        String responsePersain = jsonResponse.get("PersianAnswerCode").toString();
                        String data = jsonResponse.get("Data").toString();
                        String additionalData = jsonResponse.get("AdditionalData").toString();
                        String messageList = jsonResponse.get("MessageList").toString();
                        // As in login, AnswerCode "51" is accepted as success. Here Data holds the
                        // user fields directly, with no LoginStatus wrapper.
                        if (response1.equalsIgnoreCase("Ok") ||  responseValid.equalsIgnoreCase("51")) {

                            JSONObject jsonLoginInfo = new JSONObject(jsonResponse.get("Data").toString());

                            App.instance.putString2("name", jsonLoginInfo.get("FirstName").toString());
                            App.instance.putString2("family", jsonLoginInfo.get("LastName").toString());
                            App.instance.putString2("email", jsonLoginInfo.get("Email").toString());
                            App.instance.putString2("gender", jsonLoginInfo.get("Sex").toString());

                            if (jsonLoginInfo.has("MabnaWalletId")) {
                                WalletCardFragment.walletId = jsonLoginInfo.getLong("MabnaWalletId");
                            }

                            Calendar calendar = DateTime2.parse(jsonLoginInfo.get("PersianBirthDateTime").toString());
                            if (calendar != null) {
                                App.instance.putLong("birthDate", calendar.getTimeInMillis());
                            } else {
                                App.instance.putLong("birthDate", -1L);
                            }
                            // UserCode and NationalCode are optional on this path; if either is
                            // missing, the login still succeeds without storing it.
                            try {
                                App.instance.putString2("UserCode", jsonLoginInfo.get("UserCode").toString());
                                App.instance.putString2("NationalCode", jsonLoginInfo.get("NationalCode").toString());
                            } catch (Exception e) {

                            }
                            // With getCards, the card list request answers the caller, so only one
                            // success callback fires.
                            if (getCards) {
                                getCardList(activity, response);
                            } else {
                                response.onSuccess(new Object[0]);
                            }
                            // Logged after the caller's callback has run.
                            new Analytics.MetrixEvent("brigj").addParam("finger_mode", "yes").send();

                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            //موارد زیر پیام خطا است
                            JSONObject jsonData = jsonResponse.getJSONObject("Data");
                            JSONArray jsonMessageList = jsonResponse.getJSONArray("MessageList");
                            handleUrlAnswer(jsonData, jsonMessageList, response);
                        } else {
//                             موارد زیر خطا میباشند
                            JSONArray jsonMessageList = jsonResponse.getJSONArray("MessageList");
                            handleMessageList(jsonMessageList, response);

                        }

                    } catch (Exception e) {
                        LogUtil.logChunk("خطا در ورود کاربر با اثرانگشت");
                        response.onError();

                    }
                }
            };

        } catch (JSONException e) {
            LogUtil.logException(e);
            responseCallback = null;
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
            responseCallback = null;
        }
        ApiClient.getInstance().post(activity, serviceUrl, headerNames, headerValues, jsonInput.toString(), responseCallback);
    }




    /**
     * بارگیری لیست خیریه ها
     */
    public void getCharityList(Activity activity, final ServiceCallback response) {
        this.activity = activity;
        if (!checkRequestPreconditions(response)) {
            return;
        }
        String serviceUrl = "/api/v1/charity/getlist";
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();
        JSONObject jsonInput = new JSONObject();
        Callback responseCallback;

        try {
            Object csrfTokenOut = csrfTokens.pop();
            jsonInput.put("CsrfTokenId", csrfTokenOut);
            responseCallback = new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    response.onTimeout();
                }

                @Override
                public void onResponse(Call call, okhttp3.Response okhttpResponse) {
                    try {
                        responseString = okhttpResponse.body().string();

                        LogUtil.logChunk("responseString getCharityList: " + responseString);
                        JSONObject jsonResponse = new JSONObject(responseString);
                        String response1 = jsonResponse.get("Answer").toString();
                        String responseValid = jsonResponse.get("AnswerCode").toString();
                        AppUtils.lastAnswerCode = responseValid;
                        String responsePersain = jsonResponse.get("PersianAnswerCode").toString();
                        String data = jsonResponse.get("Data").toString();
                        String additionalData = jsonResponse.get("AdditionalData").toString();
                        String messageList = jsonResponse.get("MessageList").toString();

                        if (response1.equalsIgnoreCase("Ok")) {
                            // Data must be a JSON array. An empty array gives an empty list, not
                            // an error.
                            JSONArray jsonCardList = jsonResponse.getJSONArray("Data");
                            List<ModelCharity> modelCharityList = new ArrayList<>();
                            for (int i = 0; i < jsonCardList.length(); i++) {
                                JSONObject jsonCardFile = jsonCardList.getJSONObject(i);
                                ModelCharity modelCharity = new ModelCharity();
                                // optString yields "" for a missing CharityId or Title, so an item
                                // is never skipped. It just may have blank fields.
                                modelCharity.setCharityId(jsonCardFile.optString("CharityId"));
                                modelCharity.setCharityName(jsonCardFile.optString("Title"));
                                modelCharityList.add(modelCharity);
                            }

                            // The whole list goes back as the single element of the result array.
                            response.onSuccess(new Object[]{modelCharityList});

                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            //موارد زیر پیام خطا می باشد
                            JSONObject jsonData = jsonResponse.getJSONObject("Data");
                            JSONArray jsonMessageList = jsonResponse.getJSONArray("MessageList");
                            handleUrlAnswer(jsonData, jsonMessageList, response);
                        } else {
//                             موارد زیر خطا میباشند
                            JSONArray jsonMessageList = jsonResponse.getJSONArray("MessageList");
                            handleMessageList(jsonMessageList, response);
                        }


                    } catch (Exception e) {
                        LogUtil.logChunk("خطا 1 دریافت لیست خیریه ها");
                        response.onError();
                    }
                }
            };

        } catch (JSONException e) {
            LogUtil.logException(e);
            responseCallback = null;
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
            responseCallback = null;

        }
        ApiClient.getInstance().post(activity, serviceUrl, headerNames, headerValues, jsonInput.toString(), responseCallback);
    }

    /**
     * Ends the session on the server and unlocks the app only when the server answers "Ok".
     */
    public void logout(int type, final Activity activity, final ServiceCallback response) {
        this.activity = activity;
        if (!checkRequestPreconditions(response)) {
            return;
        }
        String serviceUrl = "/api/v1/user/logout";
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();
        JSONObject jsonInput = new JSONObject();
        Callback responseCallback;

        try {
            Object csrfTokenOut = csrfTokens.pop();
            jsonInput.put("CsrfTokenId", csrfTokenOut);
            // type is sent as ExitFromAccount unchanged; its meaning is decided by the server.
            jsonInput.put("ExitFromAccount",type);
            responseCallback = new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    response.onTimeout();
                }

                @Override
                public void onResponse(Call call, okhttp3.Response okhttpResponse) {
                    try {
                        responseString = okhttpResponse.body().string();

                        JSONObject jsonResponse = new JSONObject(responseString);
                        // The body is logged only after it parses, so a malformed reply goes to
                        // onError without being logged.
                        LogUtil.logChunk("responseString log out" + responseString);
                        String response1 = jsonResponse.get("Answer").toString();
                        String responseValid = jsonResponse.get("AnswerCode").toString();
                        AppUtils.lastAnswerCode = responseValid;
                        String responsePersain = jsonResponse.get("PersianAnswerCode").toString();
                        String data = jsonResponse.get("Data").toString();
                        String additionalData = jsonResponse.get("AdditionalData").toString();
                        String messageList = jsonResponse.get("MessageList").toString();

                        if (response1.equalsIgnoreCase("Ok")) {
                            // The lock flag is cleared only on a confirmed logout; error answers
                            // leave it as it was.
                            AppUtils.isLocked = false;

                            response.onSuccess(new Object[0]);

                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            //موارد زیر پیام خطا می باشد
                            JSONObject jsonData = jsonResponse.getJSONObject("Data");
                            JSONArray jsonMessageList = jsonResponse.getJSONArray("MessageList");
                            handleUrlAnswer(jsonData, jsonMessageList, response);
                        } else {
//                             موارد زیر خطا میباشند
                            JSONArray jsonMessageList = jsonResponse.getJSONArray("MessageList");
                            handleMessageList(jsonMessageList, response);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.logChunk("خطا 1 خروج کاربر");
                        response.onError();
                    }
                }
            };

        } catch (JSONException e) {
            LogUtil.logException(e);
            responseCallback = null;
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
            responseCallback = null;

        }
        ApiClient.getInstance().post(activity, serviceUrl, headerNames, headerValues, jsonInput.toString(), responseCallback);
    }

    /**
     * Reads wallet state and keeps the wallet card at index 0 of AppUtils.creditCardList, then
     * loads contacts if none are held yet.
     */
    public void loadWalletInfo(final Activity activity, final ServiceCallback serviceCallback) {
        this.activity = activity;
        // When preconditions fail nothing is sent and no token is popped.
        if (!checkRequestPreconditions(serviceCallback))
            return;

        String[] headersKey = getHeaderNames();
        String[] headersValue = getHeaderValues();
        Callback handler = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CsrfTokenId", csrfTokens.pop());

            handler = new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // Any IOException, not only a timeout, is reported as onTimeout.
                    serviceCallback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // The body can be read only once, so it is stored on the instance and read
                        // back from there; the next response replaces it.
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString card info: " + responseString);
                        JSONObject json = new JSONObject(responseString);

                        // Each bare get throws JSONException when its key is absent, so all six
                        // envelope keys must be present even if unused; one missing key sends the
                        // response to the catch block and onError.
                        json.get("Answer");
                        // AnswerCode goes into the shared static AppUtils.lastAnswerCode and
                        // is read back in the else branch below, so any other response handled in
                        // between replaces it.
                        AppUtils.lastAnswerCode = json.get("AnswerCode").toString();
                        json.get("PersianAnswerCode");
                        json.get("Data");
                        json.get("AdditionalData");
                        json.get("MessageList");
                        // Answer is compared without regard to case, so "OK" and "ok" also count
                        // as success.
                        if (json.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject dataJsonArray = json.getJSONObject("Data");

                            // optBoolean gives false and optInt gives 0 for missing fields, so a
                            // sparse Data object still yields a card rather than an error.
                            UserBanksCard card = new UserBanksCard(
                                    "کیف پول صاپ",
                                    true,
                                    1,
                                    dataJsonArray.optBoolean("IsBasicInformationComplete"),
                                    dataJsonArray.optBoolean("IsExternalBankAccountDefine"),
                                    dataJsonArray.optBoolean("IsNationalCodeDefine"),
                                    dataJsonArray.optBoolean("IsWalletActivate"),
                                    dataJsonArray.optString("WalletQrCodeUrl"),
                                    dataJsonArray.optInt("WalletValue"),
                                    dataJsonArray.optBoolean("IsFetchWalletInfoSuccess")
                            );

                            // The wallet card always sits first in the card list
                            if (AppUtils.creditCardList.size() == 0 || !AppUtils.creditCardList.get(0).isEWallet())
                                AppUtils.creditCardList.add(0,card);
                            else
                                AppUtils.creditCardList.set(0,card);

                            // With no contacts loaded, success is not reported here:
                            // requestServiceStatus takes over the same callback and reports the
                            // outcome of the combined load.
                            if (AppUtils.contactList == null || AppUtils.contactList.size() == 0)
                                requestServiceStatus(activity, serviceCallback);
                            else
                            serviceCallback.onSuccess(new Object[0]);

                        } else {
                            // AnswerCode "20" is the only code routed to handleUrlAnswer, which
                            // also needs Data as an object; every other non-Ok answer goes to
                            // handleMessageList.
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20"))
                                handleUrlAnswer(json.getJSONObject("Data"), json.getJSONArray("MessageList"), serviceCallback);

                            else
                                handleMessageList(json.getJSONArray("MessageList"), serviceCallback);

                        }
                    } catch (Exception e) {
                        LogUtil.logChunk("خطا 1 کیف پول");
                        // Any failure while parsing, a null body or a wrong type in Data included,
                        // ends here, and the callback gets onError with no details.
                        serviceCallback.onError();
                    }
                }
            };

        } catch (JSONException e) {
            LogUtil.logException(e);
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
        }

        // The post runs even when building the body threw, with whatever fields were put before
        // the failure.
        ApiClient.getInstance().post(activity, "/api/v1/wallet/info", headersKey, headersValue,
                jsonObject.toString(), handler);
    }

    /**
     * Logout sends only the CSRF token.
     */
    public void logout(final Activity activity, final ServiceCallback serviceCallback) {
        this.activity = activity;
        if (!checkRequestPreconditions(serviceCallback))
            return;

        String[] headersKey = getHeaderNames();
        String[] headersValue = getHeaderValues();
        Callback handler = null;
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("CsrfTokenId", csrfTokens.pop());

            handler = new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {

                    serviceCallback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();
                        JSONObject json = new JSONObject(responseString);
                        LogUtil.logChunk("responseString log out" + responseString);

                        json.get("Answer");
                        AppUtils.lastAnswerCode = json.get("AnswerCode").toString();
                        json.get("PersianAnswerCode");
                        json.get("Data");
                        json.get("AdditionalData");
                        json.get("MessageList");
                        if (json.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            // A successful logout clears the shared lock flag before success is
                            // reported.
                            AppUtils.isLocked = false;
                            serviceCallback.onSuccess(new Object[0]);

                        } else {
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20"))
                                handleUrlAnswer(json.getJSONObject("Data"), json.getJSONArray("MessageList"), serviceCallback);

                            else
                                handleMessageList(json.getJSONArray("MessageList"), serviceCallback);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.logChunk("خطا 1 خروج کاربر");
                        serviceCallback.onError();
                    }
                }
            };

        } catch (JSONException e) {
            LogUtil.logException(e);
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
        }

        ApiClient.getInstance().post(activity, "/api/v1/user/logout", headersKey, headersValue,
                jsonObject.toString(), handler);
    }

    /**
     * Profile update; the birth date millis are turned into a Persian date string by DateTime2
     * before sending.
     */
    public void updateUserProfile(final Activity activity, String firstName, String lastName, String gender,
                                  Long birthDate, String emailAddress, String nationalCode,
                                  String nationality, final ServiceCallback serviceCallback) {
        this.activity = activity;
        if (!checkRequestPreconditions(serviceCallback))
            return;

        String[] headersKey = getHeaderNames();
        String[] headersValue = getHeaderValues();
        Callback handler = null;
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("CsrfTokenId", csrfTokens.pop());
            // put with a null value removes the key rather than storing JSON null, so null names
            // or codes are left out of the body.
            jsonObject.put("FirstName", firstName);
            jsonObject.put("LastName", lastName);
            jsonObject.put("NationalCode", nationalCode);
            jsonObject.put("NationalityStr", nationality);
            // Only a case-insensitive "male" sets IsMale; any other value, "female" included, sets
            // IsFemale. A null gender throws here, so Email and the birth date are never added.
            if (gender.equalsIgnoreCase("male")) {
                jsonObject.put("IsMale", true);
                jsonObject.put("IsFemale", false);
            } else {
                jsonObject.put("IsMale", false);
                jsonObject.put("IsFemale", true);
            }
            // Without a birth date the key is omitted entirely rather than sent empty.
            if (birthDate != null)
                jsonObject.put("PersianBirthDateTime", new DateTime2(birthDate).toDateString());
            jsonObject.put("Email", emailAddress);

            handler = new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    serviceCallback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString userProfileUpdate: " + responseString);
                        JSONObject json = new JSONObject(responseString);

                        json.get("Answer");
                        AppUtils.lastAnswerCode = json.get("AnswerCode").toString();
                        json.get("PersianAnswerCode");
                        json.get("Data");
                        json.get("AdditionalData");
                        json.get("MessageList");
                        if (json.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            serviceCallback.onSuccess(new Object[0]);

                        } else {
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20"))
                                handleUrlAnswer(json.getJSONObject("Data"), json.getJSONArray("MessageList"), serviceCallback);

                            else
                                handleMessageList(json.getJSONArray("MessageList"), serviceCallback);

                        }
                    } catch (Exception e) {
                        LogUtil.logChunk("خطا 1 ورود کاربر");
                        serviceCallback.onError();
                    }
                }
            };

        } catch (JSONException e) {
            LogUtil.logException(e);
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
        }

        ApiClient.getInstance().post(activity, "/api/v2/user/profile", headersKey, headersValue,
                jsonObject.toString(), handler);
    }

    /**
     * Step one of the wallet transfer. Amount is sent as the caller's string, unparsed.
     */
    public void transferWalletToWallet(final Activity activity, String amount, String destinationQrCode,
                                        String DestinationPhoneNumber, final ServiceCallback serviceCallback) {
        this.activity = activity;
        if (!checkRequestPreconditions(serviceCallback))
            return;

        String[] headersKey = getHeaderNames();
        String[] headersValue = getHeaderValues();
        Callback handler = null;
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("CsrfTokenId", csrfTokens.pop());
            // Amount, QR code and phone number are all passed through unchecked; a null value
            // drops its key.
            jsonObject.put("Amount", amount);
            jsonObject.put("DestinationQrCode", destinationQrCode);
            jsonObject.put("DestinationPhoneNumber", DestinationPhoneNumber);

            handler = new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    serviceCallback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString cashIn info: " + responseString);
                        JSONObject json = new JSONObject(responseString);
                        json.get("Answer");
                        AppUtils.lastAnswerCode = json.get("AnswerCode").toString();
                        json.get("PersianAnswerCode");
                        json.get("Data");
                        json.get("AdditionalData");
                        json.get("MessageList");
                        if (json.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject dataObject = json.getJSONObject("Data");
                            int status = dataObject.optInt("Status");
                            String Amount = dataObject
                                    .optString("Amount");
                            String FullUserName = dataObject
                                    .optString("FullUserName");
                            // This OperationId is what confirmWalletTransfer sends in its second
                            // step.
                            String OperationId  = dataObject.optString("OperationId");

                            // Callers read the payload by position: status, amount, full name,
                            // operation id. Missing fields come back as 0 or "".
                            serviceCallback.onSuccess(new Object[]{status, Amount,FullUserName,OperationId});

                        } else {
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20"))
                                handleUrlAnswer(json.getJSONObject("Data"), json.getJSONArray("MessageList"), serviceCallback);

                            else
                                handleMessageList(json.getJSONArray("MessageList"), serviceCallback);

                        }
                    } catch (Exception e) {
                        LogUtil.logChunk("خطا 1 دریافت لیست کارت");
                        serviceCallback.onError();
                    }
                }
            };

        } catch (JSONException e) {
            LogUtil.logException(e);
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
        }

        ApiClient.getInstance().post(activity, "/api/v1/wallet/wallet-to-wallet-transfer-step01", headersKey, headersValue,
                jsonObject.toString(), handler);
    }

    /**
     * Account lookup by account number and national code; the result is parsed into InfoAccount.
     */
    public void getAccountInfo(final Activity activity, String AccountNumber,String MelliCode, final ServiceCallback serviceCallback) {
        this.activity = activity;
        if (!checkRequestPreconditions(serviceCallback))
            return;

        String[] headersKey = getHeaderNames();
        String[] headersValue = getHeaderValues();
        Callback handler = null;
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("CsrfTokenId", csrfTokens.pop());
            jsonObject.put("AccountNumber", AccountNumber);
            jsonObject.put("MelliCode", MelliCode);

            handler = new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    serviceCallback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString coreBillInit: " + responseString);
                        JSONObject json = new JSONObject(responseString);
                        // Unlike the other calls, only AnswerCode and Answer are required here;
                        // the other envelope keys may be absent on success.
                        AppUtils.lastAnswerCode = json.get("AnswerCode").toString();
                        if (json.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            // Data is handed on as its JSON text, so an object value arrives as
                            // its serialized form.
                            InfoAccount infoAccount = Service.getInstance().getGson().fromJson(json.optString("Data"), InfoAccount.class);

                            serviceCallback.onSuccess(new Object[]{infoAccount});
                        } else {
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20"))
                                handleUrlAnswer(json.getJSONObject("Data"), json.getJSONArray("MessageList"), serviceCallback);

                            else
                                handleMessageList(json.getJSONArray("MessageList"), serviceCallback);

                        }
                    } catch (Exception e) {
                        LogUtil.logError(e, "response" + response.code());
                        LogUtil.logException(e);
                        serviceCallback.onError();
                    }
                }
            };

        } catch (JSONException e) {
            LogUtil.logException(e);
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
        }

        ApiClient.getInstance().post(activity, "/api/v1/Sajam/getinfoaccount", headersKey, headersValue,
                jsonObject.toString(), handler);
    }

    /**
     * Second step of the wallet transfer: OperationId comes from the step-one response, and
     * ConfirmTargetCode is sent as given.
     */
    public void confirmWalletTransfer(final Activity activity, String OperationId, String ConfirmTargetCode
            , final ServiceCallback serviceCallback) {
        this.activity = activity;
        if (!checkRequestPreconditions(serviceCallback))
            return;

        String[] headersKey = getHeaderNames();
        String[] headersValue = getHeaderValues();
        Callback handler = null;
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("CsrfTokenId", csrfTokens.pop());
            jsonObject.put("OperationId", OperationId);
            jsonObject.put("ConfirmTargetCode", ConfirmTargetCode);

            handler = new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    serviceCallback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString cashIn info: " + responseString);
                        JSONObject json = new JSONObject(responseString);
                        json.get("Answer");
                        AppUtils.lastAnswerCode = json.get("AnswerCode").toString();
                        json.get("PersianAnswerCode");
                        json.get("Data");
                        json.get("AdditionalData");
                        json.get("MessageList");
                        if (json.get("Answer").toString().equalsIgnoreCase("Ok")) {

                            // This local shadows the request body of the same name; only the
                            // response Data is read here.
                            JSONObject jsonObject = json.getJSONObject("Data");

                            String AmountStr = jsonObject.optString("AmountStr");
                            String TargetFullName = jsonObject.optString("TargetFullName");
                            String PersianOperationDate = jsonObject.optString("PersianOperationDate");
                            String OperationTime = jsonObject.optString("OperationTime");
                            String ReferenceId = jsonObject.optString("ReferenceId");
                            String SystemTrackingCode = jsonObject.optString("SystemTrackingCode");

                            // Positional payload of six strings in this order; fields missing from
                            // Data arrive as "".
                            serviceCallback.onSuccess(new Object[]{AmountStr, TargetFullName,PersianOperationDate
                                    ,OperationTime,ReferenceId,SystemTrackingCode});

                        } else {
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20"))
                                handleUrlAnswer(json.getJSONObject("Data"), json.getJSONArray("MessageList"), serviceCallback);

                            else
                                handleMessageList(json.getJSONArray("MessageList"), serviceCallback);

                        }
                    } catch (Exception e) {
                        LogUtil.logChunk("خطا 1 دریافت لیست کارت");
                        serviceCallback.onError();
                    }
                }
            };

        } catch (JSONException e) {
            LogUtil.logException(e);
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
        }

        ApiClient.getInstance().post(activity, "/api/v1/wallet/wallet-to-wallet-transfer-step02", headersKey, headersValue,
                jsonObject.toString(), handler);
    }


    /**
     * Fetches internet package offers for a number, grouped by period type.
     */
    public void getInternetOffers(final Activity activity, String number,String operatorSelected,String packageTypeCode,
                                  final ServiceCallback serviceCallback) {
        this.activity = activity;
        if (!checkRequestPreconditions(serviceCallback))
            return;

        String[] headersKey = getHeaderNames();
        String[] headersValue = getHeaderValues();
        Callback handler = null;
        JSONObject jsonObject = new JSONObject();

        try {
            OperatorNames operatorNames = new OperatorNames();
            // The checks below are case-sensitive and the first match wins, so a name holding both
            // "mci" and "Ra" maps to MCI. A name that matches none is sent exactly as
            // operatorNameOf returned it.
            operatorSelected = operatorNames.operatorNameOf(operatorSelected);

            if (operatorSelected.contains("mci")){
                operatorSelected = "MCI";

            }
            else if (operatorSelected.contains("Mtn")){
                operatorSelected = "MTN";

            }
            else if (operatorSelected.contains("Ra")){
                operatorSelected = "RAY";

            }

            // The token is popped only after the operator has been mapped, so an exception while
            // mapping leaves the stack untouched.
            jsonObject.put("CsrfTokenId", csrfTokens.pop());
            jsonObject.put("PhoneNumber", number);
            jsonObject.put("OperatorTypeRequest", operatorSelected);
            LogUtil.logChunk("number: " + number);
            LogUtil.logChunk("operatorSelected: " + operatorSelected);
            LogUtil.logChunk("packageTypeCod: " + packageTypeCode);

            handler = new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    serviceCallback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString getInternetOffersByNumber: " + responseString);
                        JSONObject json = new JSONObject(responseString);

                        json.get("Answer");
                        AppUtils.lastAnswerCode = json.get("AnswerCode").toString();
                        json.get("PersianAnswerCode");
                        json.get("Data");
                        json.get("AdditionalData");
                        json.get("MessageList");
                        if (json.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            // On success Data must be an array here, not an object as in the other
                            // calls.
                            JSONArray jsonArray = json.getJSONArray("Data");

                            List<ModelPackageInfo> modelPackageInfoArrayList = new ArrayList<>();

                            // An empty Data array still ends in onSuccess, with an empty list.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                ModelPackageInfo modelPackageInfo = new ModelPackageInfo();

                                // getInt and getBoolean are strict: a missing or non-numeric field
                                // in any package fails the whole list with onError, while opt
                                // fields fall back to "".
                                modelPackageInfo.setPackagePeriodTypeCode(jsonObject.getInt("PackagePeriodTypeCode"));
                                modelPackageInfo.setPackagePeriodTypeCodeStr(jsonObject.optString("PackagePeriodTypeCodeStr"));
                                modelPackageInfo.setPersianPackagePeriodType(jsonObject.optString("PersianPackagePeriodType"));

                                // Each period group must carry a PackageDataList array; if it is
                                // missing, the whole response fails.
                                JSONArray jsonArrayPackage = jsonObject.getJSONArray("PackageDataList");

                                List<ModelPackageDataList> modelPackageDataLists = new ArrayList<>();

                                for (int j = 0; j < jsonArrayPackage.length(); j++) {
                                    JSONObject jsonObjectPackage = jsonArrayPackage.getJSONObject(j);

                                    ModelPackageDataList modelPackageDataList = new ModelPackageDataList();

                                    modelPackageDataList.setPackageTypeCode(jsonObjectPackage.optString("PackageTypeCode"));
                                    modelPackageDataList.setPackageTypeName(jsonObjectPackage.optString("PackageTypeName"));
                                    modelPackageDataList.setPackageCode(jsonObjectPackage.optString("PackageCode"));
                                    modelPackageDataList.setPackageTitle(jsonObjectPackage.optString("PackageTitle"));
                                    modelPackageDataList.setPackageDescription(jsonObjectPackage.optString("PackageDescription"));
                                    modelPackageDataList.setOtherOptions(jsonObjectPackage.optString("OtherOptions"));
                                    modelPackageDataList.setHasOtherOptions(jsonObjectPackage.getBoolean("HasOtherOptions"));
                                    modelPackageDataList.setDailyCapacity(jsonObjectPackage.getInt("DailyCapacity"));
                                    modelPackageDataList.setDailyCapacityDescription(jsonObjectPackage.optString("DailyCapacityDescription"));
                                    modelPackageDataList.setNightlyCapacity(jsonObjectPackage.getInt("NightlyCapacity"));
                                    modelPackageDataList.setNightlyCapacityDescription(jsonObjectPackage.optString("NightlyCapacityDescription"));
                                    modelPackageDataList.setPackageCostStr(jsonObjectPackage.optString("PackageCostStr"));
                                    modelPackageDataList.setPackageCost(jsonObjectPackage.getInt("PackageCost"));
                                    modelPackageDataList.setPckageCostFormat(jsonObjectPackage.optString("PckageCostFormat"));
                                    modelPackageDataList.setPackagePeriodLenBaseOnDay(jsonObjectPackage.getInt("PackagePeriodLenBaseOnDay"));
                                    modelPackageDataList.setPackagePeriodTypeTitle(jsonObjectPackage.optString("PackagePeriodTypeTitle"));
                                    modelPackageDataList.setSpecial(jsonObjectPackage.getBoolean("IsSpecial"));
                                    modelPackageDataList.setBestseller(jsonObjectPackage.getBoolean("Bestseller"));
                                    modelPackageDataList.setNew(jsonObjectPackage.getBoolean("IsNew"));
                                    modelPackageDataList.setPriority(jsonObjectPackage.getInt("Priority"));

                                    modelPackageDataLists.add(modelPackageDataList);

                                }

                                modelPackageInfo.setPackageDataList(modelPackageDataLists);

                                modelPackageInfoArrayList.add(modelPackageInfo);
                            }

                            // The success payload is a single element, the list of period groups,
                            // each holding its own package list.
                            serviceCallback.onSuccess(new Object[]{modelPackageInfoArrayList});

                        } else {
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20"))
                                handleUrlAnswer(json.getJSONObject("Data"), json.getJSONArray("MessageList"), serviceCallback);

                            else
                                handleMessageList(json.getJSONArray("MessageList"), serviceCallback);

                        }
                    } catch (Exception e) {
                        // Any one malformed package discards every group already parsed.
                        LogUtil.logChunk("خطا 1 دریافت لیست بسته اینترنت");
                        serviceCallback.onError();
                    }
                }
            };

        } catch (JSONException e) {
            LogUtil.logException(e);
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
        }

        ApiClient.getInstance().post(activity, "/api/v1/internetcharge/getoffersv2", headersKey, headersValue,
                jsonObject.toString(), handler);
    }
    private static final String RENEW_DEVICE_TOKENS = "/api/v1/device/newtokens";
    private static final String NOTIFICATION_LIST = "/api/v1/Notification/List";
    private static final String SEJAM_GETORDER = "/api/v1/sarmad/getorder";
    private static final String SEJAM_AUTH_BRANCHES = "/api/v1/Sajam/authenticateofficV2";
    private static final String WALLET_QRCODE = "/api/v1/wallet/qrcode/";

    /**
     * Fetches the wallet QR code as an image. The path names the user's wallet by the id the login
     * stored (WalletCardFragment.walletId).
     */
    public void loadWalletQrCode(long amount, final BitmapCallback callback) {
        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();
        Callback httpCallback = new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Any transport failure is reported as a timeout, not an error.
                callback.onTimeout();
            }

            @Override
            public void onResponse(Call call, final Response response) {
                if (response.isSuccessful()) {
                    try {
                        // BitmapFactory returns null when the bytes cannot be decoded, so
                        // onSuccess can receive a null bitmap.
                        final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                        callback.onSuccess(bitmap);
                    } catch (final Exception e) {
                        callback.onError();
                    }
                } else {
                    callback.onError();
                }
            }

        };
        // For example, amount 50000 gives WALLET_QRCODE + walletId + "?amount=50000". No CSRF
        // token is used here.
        ApiClient.getInstance().get(ServicesNew.WALLET_QRCODE + WalletCardFragment.walletId + "?amount=" + amount, headerNames, headerValues, httpCallback);
    }

    /**
     * Gets a new renew token, captcha key and CSRF token list. Unlike the other requests, it skips
     * checkRequestPreconditions and pops no token; it authenticates with the current sessionId
     * instead.
     */
    public void renewDeviceTokens(final Activity activity, final ServiceCallback callback) {
        busy = false;
        this.activity = activity;
        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();
        JSONObject obj = new JSONObject();
        Callback httpCallback = null;
        try {
            obj.put("ReNewCsrfToken", sessionId);
            obj.put("DevicePassKey", App.instance.getString(AppUtils.devicePassKey, ""));
            httpCallback = new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(final Call call, final Response response) throws IOException {
                    // Only a successful HTTP status is parsed here; any other status goes straight
                    // to onError.
                    if (response.isSuccessful()) {
                        // A local, not the shared field: this renewal runs beside the request that
                        // started it, whose own handler reads the shared field at the same time.
                        String responseString = response.body().string();
                        LogUtil.logChunk("responseString getReNewToken received");

                        try {
                            final JSONObject object = new JSONObject(responseString);
                            // These get() calls throw JSONException when a key is absent, so a
                            // reply missing any of the six keys ends in onError.
                            object.get("Answer");
                            // AnswerCode is stored before Answer is checked, so every reply
                            // overwrites it, failed ones included. The branch below reads it back.
                            AppUtils.lastAnswerCode = object.get("AnswerCode").toString();
                            object.get("PersianAnswerCode");
                            object.get("Data");
                            object.get("AdditionalData");
                            object.get("MessageList");


                            if (object.get("Answer").toString().equalsIgnoreCase("Ok")) {
                                final JSONObject object1 = new JSONObject(object.get("Data").toString());
                                sessionId = object1.get("ReNewToken").toString();
                                captchaInput = object1.get("CaptchaOperationKey").toString();
                                // getJSONArray throws if CSRFTokenList is absent, which also ends
                                // in onError.
                                final JSONArray lstCsrfTokenId = object1.getJSONArray("CSRFTokenList");

                                try {
                                    backStack = new Stack();
                                    // The old tokens are cleared before the new ones are added, so
                                    // no token from an earlier session stays in the stack.
                                    csrfTokens.clear();
                                    for (int i = 0; i < lstCsrfTokenId.length(); i++) {
                                        // Tokens are pushed in list order. The last element of
                                        // CSRFTokenList is therefore popped first by the next
                                        // request.
                                        backStack.push(lstCsrfTokenId.optString(i));
                                    }
                                    // An empty CSRFTokenList leaves csrfTokens empty after the
                                    // clear above.
                                    if (backStack != null && backStack.size() > 0) {
                                        csrfTokens.addAll(backStack);
                                    }
                                    // Service gets the same csrfTokens instance plus the new renew
                                    // token and captcha key, so both sides see the refreshed
                                    // values.
                                    Service.getInstance().setCsrfTokens(csrfTokens);
                                    Service.getInstance().getTokens().setRenewToken(sessionId);
                                    Service.getInstance().getTokens().setCaptchaOperationKey(captchaInput);
                                    LogUtil.logChunk("lstCsrfTokenId2.sixe" + backStack.size());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LogUtil.logException(e);
                                }
                                // The object is marked ready only after a reply with Answer "Ok".
                                enabled = true;
                                callback.onSuccess();
                            } else {
                                // AnswerCode "20" means Data is a JSON object handed to
                                // handleUrlAnswer. Every other non-Ok code is shown through
                                // MessageList.
                                if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                                    handleUrlAnswer(object.getJSONObject("Data"), object.getJSONArray("MessageList"), callback);
                                } else {
                                    handleMessageList(object.getJSONArray("MessageList"), callback);
                                }
                            }
                        } catch (Exception e) {
                            LogUtil.logChunk("خطا 1  دریافت توکن جدید");
                            callback.onError();
                        }
                    } else {
                        LogUtil.logChunk("خطا 2  دریافت توکن جدید");
                        callback.onError();
                    }
                }
            };
        } catch (JSONException jsonEx) {
            LogUtil.logException(jsonEx);
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
        }
        ApiClient.getInstance().post(activity, RENEW_DEVICE_TOKENS, headerNames, headerValues, obj.toString(), httpCallback);
    }

    /**
     * Index is sent unchanged with the request. The reply's Data string becomes a list of
     * ModelMessage.
     */
    public void getNotificationList(final Activity activity, final int Index, final ServiceCallback callback) {
        this.activity = activity;
        if (!checkRequestPreconditions(callback))
            return;
        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();
        JSONObject obj = new JSONObject();
        Callback httpCallback=null;
        try {
            // Consumes one CSRF token, which is not put back whatever the outcome.
            obj.put("CsrfTokenId", csrfTokens.pop());
            obj.put("Index", Index);
             httpCallback = new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(final Call call, final Response response) {
                    // The HTTP status is not checked here. A non-2xx body that is not the expected
                    // JSON fails parsing and ends in onError.
                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString coreBillInit: " + responseString);
                        JSONObject object = new JSONObject(responseString);
                        AppUtils.lastAnswerCode = object.get("AnswerCode").toString();

                        if (object.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            List<ModelMessage> listData = Service.getInstance().getGson().fromJson(object.optString("Data"), new TypeToken<List<ModelMessage>>() {}.getType());
                            callback.onSuccess(listData);
                        } else {
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                                handleUrlAnswer(object.getJSONObject("Data"), object.getJSONArray("MessageList"), callback);
                            } else {
                                handleMessageList(object.getJSONArray("MessageList"), callback);
                            }
                        }
                    } catch (Exception e) {
                       LogUtil.logError(e,"response"+response.code());
                       LogUtil.logException(e);
                        callback.onError();

                    }
                }
            };

        } catch (JSONException jsonEx) {
            LogUtil.logException(jsonEx);
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
        }
        ApiClient.getInstance().post(activity, NOTIFICATION_LIST, headerNames, headerValues, obj.toString(), httpCallback);
    }

    /**
     * Sends the user's insurance details. On success, the same user object is filled with the
     * returned fields and passed back.
     */
    public void getInsuranceOrder(final Activity activity, final ModelInsuranceUserInfo user, final ServiceCallback callback) {
        this.activity = activity;
        if (!checkRequestPreconditions(callback))
            return;
        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();
        JSONObject obj = new JSONObject();
        Callback httpCallback = null;
        try {
            // Consumes one CSRF token, as in the other requests.
            obj.put("CsrfTokenId", csrfTokens.pop());
            obj.put("InsuranceTypeId", user.getInsuranceTypeId());
            obj.put("InsurancePrice", user.getInsurancePrice());
            obj.put("NationalCode", user.getId());
            obj.put("PersianBirthDate", user.getBirthDate());
            obj.put("MobileNumber", user.getMobile());
            obj.put("PostalCode", user.getPostalCode());

             LogUtil.logChunk("getOrder" + obj);

           httpCallback = new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(final Call call, final Response response) {
                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString getOrder: " + responseString);

                        JSONObject object = new JSONObject(responseString);
                        object.get("Answer");
                        AppUtils.lastAnswerCode = object.get("AnswerCode").toString();
                        object.get("PersianAnswerCode");
                        object.get("Data");
                        object.get("AdditionalData");
                        object.get("MessageList");

                        if (object.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            // Data must be a JSON object. The optString reads give empty strings
                            // for absent fields rather than failing.
                            JSONObject Data1 = object.getJSONObject("Data");
                            user.setName(Data1.optString("FirstName"));
                            user.setFamily(Data1.optString("LastName"));
                            user.setFatherName(Data1.optString("FatherName"));
                            user.setGender(Data1.optString("SexStr"));
                            user.setDescriptionMessage(Data1.optString("DescriptionMessage"));
                            // The returned OperationId is kept on the user object, not in this
                            // class's operationId field.
                            user.setOperationId(Data1.optString("OperationId"));
                            callback.onSuccess(user);
                        } else {
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                                handleUrlAnswer(object.getJSONObject("Data"), object.getJSONArray("MessageList"), callback);
                            } else {
                                handleMessageList(object.getJSONArray("MessageList"), callback);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.logChunk("خطا 1 دریافت لیست استان ها");
                        LogUtil.logException(e);
                        callback.onError();
                    }
                }
            };

        } catch (JSONException jsonEx) {
            LogUtil.logException(jsonEx);
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
        }
        ApiClient.getInstance().post(activity, SEJAM_GETORDER, headerNames, headerValues, obj.toString(), httpCallback);
    }

    /**
     * Loads the Sejam authentication offices grouped as province, then city, then office type. The
     * request body holds only a CSRF token.
     */
    public void getSejamBranches(final Activity activity, final ServiceCallback callback) {
        this.activity = activity;
        if (!checkRequestPreconditions(callback))
            return;
        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();
        JSONObject obj = new JSONObject();
        Callback httpCallback = null;
        try {
            obj.put("CsrfTokenId", csrfTokens.pop());

            httpCallback = new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString getSejamAuthenticationBranches: " + responseString);
                        JSONObject object = new JSONObject(responseString);
                        object.get("Answer");
                        AppUtils.lastAnswerCode = object.get("AnswerCode").toString();
                        object.get("PersianAnswerCode");
                        object.get("Data");
                        object.get("AdditionalData");
                        object.get("MessageList");

                        if (object.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            // Data must be an array. Each province needs an integer ProvinceId and
                            // a CityInformation array, or the whole reply ends in onError.
                            JSONArray proviences = object.getJSONArray("Data");
                            ModelSejamBranchProvienceList proviencesItem;
                            List<ModelSejamBranchProvienceList> sejamBankBranachList = new ArrayList<ModelSejamBranchProvienceList>();

                            for (int i = 0; i < proviences.length(); i++) {
                                JSONObject proviencesItemIne = proviences.getJSONObject(i);
                                // Save proviencesItemIne to local memory(model)
                                proviencesItem = new ModelSejamBranchProvienceList();
                                proviencesItem.set_ProvinceID(proviencesItemIne.getInt("ProvinceId"));
                                proviencesItem.set_ProvinceName(proviencesItemIne.optString("ProvinceName"));
                                // For each proviencesItemIne, we have CityLists, save it to local Model
                                JSONArray CityLists = proviencesItemIne.getJSONArray("CityInformation");
                                ModelSejamBranchCityList cityList;
                                List<ModelSejamBranchCityList> cityListArray = new ArrayList<ModelSejamBranchCityList>();

                                // Run through them, and save cityList to City lists
                                for (int ii = 0; ii < CityLists.length(); ii++) {
                                    cityList = new ModelSejamBranchCityList();
                                    JSONObject cityListIne = CityLists.getJSONObject(ii);
                                    // CityId is read as a string and parsed. A missing or
                                    // non-numeric id throws NumberFormatException, which ends in
                                    // onError.
                                    cityList.set_CityID(Integer.parseInt(cityListIne.optString("CityId")));
                                    cityList.set_CityName(cityListIne.optString("CityName"));
                                    // Each city must carry an OfficType array. Each entry in it
                                    // must carry an OfficInfoList array.
                                    JSONArray SejamBranches = cityListIne.getJSONArray("OfficType");
                                    ModelSejamBranchTpeList sejamBranchDaftarPishkhan;
                                    List<ModelSejamBranchTpeList> sejamBranchDaftarPishkhanArray = new ArrayList<ModelSejamBranchTpeList>();
                                    List<ModelSejamBranchTpeList> sejamBranchKargozariArray = new ArrayList<ModelSejamBranchTpeList>();

                                    // Run through the office types and group their offices by type id
                                    for (int iii = 0; iii < SejamBranches.length(); iii++) {
                                        JSONObject SejamBranchIne = SejamBranches.getJSONObject(iii);
                                        String TypeName = SejamBranchIne.optString("TypeName");
                                        String Type = SejamBranchIne.optString("Type");
                                        JSONArray SejamBranchArraySubID = SejamBranchIne.getJSONArray("OfficInfoList");
                                        LogUtil.logChunk("officeType: " + iii + " " + SejamBranchIne.optString("Type"));

                                        for (int iiii = 0; iiii < SejamBranchArraySubID.length(); iiii++) {
                                            JSONObject SejamBranchIneSubID = SejamBranchArraySubID.getJSONObject(iiii);
                                            String Address = SejamBranchIneSubID.optString("Address");
                                            String ResponsibleName = SejamBranchIneSubID.optString("ResponsibleName");
                                            String Telephone = SejamBranchIneSubID.optString("Telephone");

                                            // Save sejamBranchDaftarPishkhan to local memory(model)
                                            sejamBranchDaftarPishkhan = new ModelSejamBranchTpeList();
                                            // Every office takes the Type and TypeName of the
                                            // OfficType entry it belongs to.
                                            sejamBranchDaftarPishkhan.set_TypeId(Type);
                                            sejamBranchDaftarPishkhan.set_TypeName(TypeName);
                                            sejamBranchDaftarPishkhan.set_Address(Address);
                                            sejamBranchDaftarPishkhan.set_ResponsibleName(ResponsibleName);
                                            sejamBranchDaftarPishkhan.set_Telephone(Telephone);
                                            // Type "1" offices go to the DaftarPishkhan list.
                                            // Every other type goes to the Kargozari list.
                                            if (sejamBranchDaftarPishkhan.get_TypeId().equalsIgnoreCase("1")) {
                                                sejamBranchDaftarPishkhanArray.add(iiii, sejamBranchDaftarPishkhan);
                                            } else {
                                                sejamBranchKargozariArray.add(iiii, sejamBranchDaftarPishkhan);
                                            }
                                        }
                                    }
                                    // Both lists are set on every city, empty when the city has no
                                    // offices of that kind.
                                    cityList.setSejamBranchDaftarPishkhan(sejamBranchDaftarPishkhanArray);
                                    cityList.setSejamBranchKargozari(sejamBranchKargozariArray);
                                    cityListArray.add(cityList);
                                }
                                proviencesItem.setCityLists(cityListArray);
                                sejamBankBranachList.add(proviencesItem);
                            }
                            callback.onSuccess(sejamBankBranachList);
                        } else {
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                                handleUrlAnswer(object.getJSONObject("Data"), object.getJSONArray("MessageList"), callback);
                            } else {
                                handleMessageList(object.getJSONArray("MessageList"), callback);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.logChunk("خطا 1 دریافت لیست مراکز احراز هویت سجام");
                        callback.onError();
                        LogUtil.logException(e);
                    }
                }
            };

        } catch (JSONException jsonEx) {
            LogUtil.logException(jsonEx);
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
        }
        ApiClient.getInstance().post(activity, SEJAM_AUTH_BRANCHES, headerNames, headerValues, obj.toString(), httpCallback);
    }

    /**
     * Posts the country and province ids and delivers a List of ModelSejamCities via onSuccess.
     */
    public void fetchSejamCities(final Activity activity, String countryId, String provincetId, final ServiceCallback callBack) {
        // The activity field is overwritten by every fetch, so it holds whichever call came last.
        this.activity = activity;

        final Activity activity1 = activity;

        // This check runs before the token is popped, so a rejected request consumes no token.
        if (!checkRequestPreconditions(callBack)) return;

        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();

        JSONObject jsonObject = new JSONObject();
        Callback callback = null;
        try {

            jsonObject.put("CsrfTokenId", csrfTokens.pop());

            // Android's org.json removes the key when the value is null, so a null id sends the
            // body without CountryId.
            jsonObject.put("CountryId", countryId);
            jsonObject.put("ProvinceId", provincetId);

            callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    // Every IOException, not only a timeout, is reported through onTimeout.
                    callBack.onTimeout();

                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {

                        // string() reads the body stream once and closes it. The text is stored so
                        // the lines below can read it again.
                        responseString = response.body().string();

                        LogUtil.logChunk("responseString getSejamCities: " + responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        // JSONObject.get throws when a key is absent. These lookups therefore make
                        // all six envelope keys mandatory even though their values go unused, and
                        // a missing key ends in onError. A key holding JSON null passes.
                        Object answer = jsonObject.get("Answer");
                        // The answer code goes into a shared static field before the branch below
                        // reads it. Every response from every fetch overwrites it, so the last
                        // response to arrive wins. A numeric 20 and a string "20" both become "20"
                        // here.
                        AppUtils.lastAnswerCode = jsonObject.get("AnswerCode").toString();
                        Object pErsianAnswerCode = jsonObject.get("PersianAnswerCode");
                        Object data = jsonObject.get("Data");
                        Object additionalData = jsonObject.get("AdditionalData");
                        Object messageList = jsonObject.get("MessageList");

                        // The comparison ignores case, so "OK" and "ok" also succeed. It is tested
                        // before the answer code, so an Ok answer succeeds whatever AnswerCode
                        // holds.
                        if (jsonObject.get("Answer").toString().equalsIgnoreCase("Ok")) {

                            // On success Data must be a JSON array. An object or null here throws
                            // and ends in onError. An empty array yields an empty list that still
                            // goes to onSuccess.
                            JSONArray messageListJson = jsonObject.getJSONArray("Data");
                            List<ModelSejamCities> cityList = new ArrayList<>();
                            for (int i = 0; i < messageListJson.length(); i++) {
                                JSONObject jsonObject2 = messageListJson.getJSONObject(i);
                                ModelSejamCities model = new ModelSejamCities();

                                // getInt accepts a number or a numeric string ("7" gives 7). A
                                // missing or non-numeric Id throws, and the whole list is dropped
                                // rather than the one entry.
                                model.setCitiyId(jsonObject2.getInt("Id"));
                                // optString never throws, so a missing Name never aborts the list.
                                model.setCityName(jsonObject2.optString("Name"));

                                cityList.add(model);
                            }

                            // The list is delivered as the only element of the result array.
                            callBack.onSuccess(new Object[]{cityList});

                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            // For answer code 20, Data must be a JSON object, not the array the
                            // success branch expects. MessageList must be an array.
                            JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                            JSONArray messageList1 = jsonObject.getJSONArray("MessageList");
                            handleUrlAnswer(jsonObject1, messageList1, callBack);
                        } else {
                            // Any other answer goes to the message handler. MessageList must be a
                            // JSON array or this throws into onError.
                            JSONArray messageList2 = jsonObject.getJSONArray("MessageList");
                            handleMessageList(messageList2, callBack);
                        }

                    } catch (final Exception ex) {
                        // Any failure while reading or parsing, including inside the success loop,
                        // ends here. The callback gets onError before the exception is logged.
                        LogUtil.logChunk("خطا 1 دریافت لیست شهر ها");
                        callBack.onError();
                        LogUtil.logException(ex);
                    }
                }
            };

        } catch (final JSONException ex) {
            // Only body construction can fail here: the token pop and the puts.
            LogUtil.logException(ex);
        } catch (final Exception ex2) {
            LogUtil.logException(ex2);
            ex2.printStackTrace();
        }

        // This post runs after the try whether or not the try completed.
        ApiClient.getInstance().post(activity1, "/api/v1/Sajam/getcities", headerNames, headerValues, jsonObject.toString(), callback);
    }

    /**
     * Posts only the token and delivers a List of ModelSejamCountries. The envelope and branch
     * rules are the same as in fetchSejamCities.
     */
    public void fetchSejamCountries(final Activity activity, final ServiceCallback callBack) {
        this.activity = activity;

        if (!checkRequestPreconditions(callBack)) return;

        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();

        JSONObject bodyJsonObject = new JSONObject();
        Callback jsonHttpResponseHandler = null;
        try {

            // This consumes one token from the shared stack, as every fetch does.
            bodyJsonObject.put("CsrfTokenId", csrfTokens.pop());

            jsonHttpResponseHandler = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    callBack.onTimeout();

                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {

                        responseString = response.body().string();

                        LogUtil.logChunk("responseString getSejamCountries: " + responseString);
                        JSONObject jsonObject = new JSONObject(responseString);
                        Object answer = jsonObject.get("Answer");
                        AppUtils.lastAnswerCode = jsonObject.get("AnswerCode").toString();
                        Object pErsianAnswerCode = jsonObject.get("PersianAnswerCode");
                        Object data = jsonObject.get("Data");
                        Object additionalData = jsonObject.get("AdditionalData");
                        Object messageList = jsonObject.get("MessageList");

                        if (jsonObject.get("Answer").toString().equalsIgnoreCase("Ok")) {

                            JSONArray messageListJson = jsonObject.getJSONArray("Data");
                            List<ModelSejamCountries> countryList = new ArrayList<>();
                            for (int i = 0; i < messageListJson.length(); i++) {
                                JSONObject jsonObject2 = messageListJson.getJSONObject(i);
                                ModelSejamCountries model = new ModelSejamCountries();

                                // As with cities, a non-numeric Id drops the whole list through
                                // onError.
                                model.setCountryId(jsonObject2.getInt("Id"));
                                model.setCountryName(jsonObject2.optString("Name"));

                                countryList.add(model);
                            }

                            callBack.onSuccess(new Object[]{countryList});

                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("Data");
                            JSONArray messageList1 = jsonObject.getJSONArray("MessageList");
                            handleUrlAnswer(jsonObject1, messageList1, callBack);
                        } else {
                            JSONArray messageList2 = jsonObject.getJSONArray("MessageList");
                            handleMessageList(messageList2, callBack);
                        }

                    } catch (final Exception ex) {
                        LogUtil.logChunk("خطا 1 دریافت لیست کشورها");
                        callBack.onError();
                        LogUtil.logException(ex);
                    }
                }
            };

        } catch (final JSONException ex) {
            LogUtil.logException(ex);
        } catch (final Exception ex2) {
            LogUtil.logException(ex2);
            ex2.printStackTrace();
        }

        ApiClient.getInstance().post(activity,
                "/api/v1/Sajam/getCountires", headerNames,
                headerValues, bodyJsonObject.toString(), jsonHttpResponseHandler);
    }

    /**
     * Posts only the token and delivers a List of ModelSejamJobs.
     */
    public void fetchSejamJobs(final Activity activity, final ServiceCallback callBack) {
        this.activity = activity;

        if (!checkRequestPreconditions(callBack)) return;

        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();

        JSONObject jsonObject = new JSONObject();
        Callback jsonHttpResponseHandler = null;
        try {

            jsonObject.put("CsrfTokenId", csrfTokens.pop());

            jsonHttpResponseHandler = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    callBack.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {

                        responseString = response.body().string();

                        LogUtil.logChunk("responseString getSejamJobs: " + responseString);
                        JSONObject jsonObject2 = new JSONObject(responseString);
                        Object answer = jsonObject2.get("Answer");
                        AppUtils.lastAnswerCode = jsonObject2.get("AnswerCode").toString();
                        Object pErsianAnswerCode = jsonObject2.get("PersianAnswerCode");
                        Object data = jsonObject2.get("Data");
                        Object additionalData = jsonObject2.get("AdditionalData");
                        Object messageList = jsonObject2.get("MessageList");

                        if (jsonObject2.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONArray messageListJson = jsonObject2.getJSONArray("Data");
                            List<ModelSejamJobs> jobList = new ArrayList<>();
                            for (int i = 0; i < messageListJson.length(); i++) {
                                JSONObject jsonObject3 = messageListJson.getJSONObject(i);
                                ModelSejamJobs model = new ModelSejamJobs();
                                model.setJobId(jsonObject3.getInt("Id"));
                                // Job entries carry their text under Title, not Name as the other
                                // Sejam lists do.
                                model.setJobTitle(jsonObject3.optString("Title"));

                                jobList.add(model);
                            }

                            callBack.onSuccess(new Object[]{jobList});

                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            JSONObject jsonObject1 = jsonObject2.getJSONObject("Data");
                            JSONArray messageList1 = jsonObject2.getJSONArray("MessageList");
                            handleUrlAnswer(jsonObject1, messageList1, callBack);
                        } else {
                            JSONArray messageList2 = jsonObject2.getJSONArray("MessageList");
                            handleMessageList(messageList2, callBack);
                        }

                    } catch (final Exception ex) {
                        LogUtil.logChunk("خطا 1 دریافت لیست شغل ها");
                        callBack.onError();
                        LogUtil.logException(ex);
                    }
                }
            };

        } catch (final JSONException ex) {
            LogUtil.logException(ex);
        } catch (final Exception ex2) {
            LogUtil.logException(ex2);
            ex2.printStackTrace();
        }

        ApiClient.getInstance().post(activity,
                "/api/v1/Sajam/getjobs", headerNames,
                headerValues, jsonObject.toString(), jsonHttpResponseHandler);
    }

    /**
     * Posts country, province and city ids and delivers a List of ModelSejamSections.
     */
    public void fetchSejamSections(final Activity activity, String countryId, String provinceId, String cityId, final ServiceCallback callBack) {
        this.activity = activity;

        final Activity activity1 = activity;

        if (!checkRequestPreconditions(callBack)) return;

        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();

        JSONObject jsonObject = new JSONObject();
        Callback jsonHttpResponseHandler = null;
        try {

            jsonObject.put("CsrfTokenId", csrfTokens.pop());

            jsonObject.put("CountryId", countryId);
            jsonObject.put("ProvinceId", provinceId);
            // A null cityId leaves CityId out of the body, as with the other ids.
            jsonObject.put("CityId", cityId);

            jsonHttpResponseHandler = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    callBack.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {

                        responseString = response.body().string();

                        LogUtil.logChunk("responseString getSejamSections: " + responseString);
                        JSONObject jsonObject2 = new JSONObject(responseString);
                        Object answer = jsonObject2.get("Answer");
                        AppUtils.lastAnswerCode = jsonObject2.get("AnswerCode").toString();
                        Object pErsianAnswerCode = jsonObject2.get("PersianAnswerCode");
                        Object data = jsonObject2.get("Data");
                        Object additionalData = jsonObject2.get("AdditionalData");
                        Object messageList = jsonObject2.get("MessageList");

                        if (jsonObject2.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONArray messageListJson = jsonObject2.getJSONArray("Data");
                            List<ModelSejamSections> sectionsList = new ArrayList<>();
                            for (int i = 0; i < messageListJson.length(); i++) {
                                JSONObject jsonObject3 = messageListJson.getJSONObject(i);
                                ModelSejamSections model = new ModelSejamSections();
                                // Each section's Id and Name map to the Bakhsh fields of the
                                // model.
                                model.setBakhshId(jsonObject3.getInt("Id"));
                                model.setBakhshName(jsonObject3.optString("Name"));

                                sectionsList.add(model);
                            }
                            callBack.onSuccess(new Object[]{sectionsList});

                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            JSONObject jsonObject1 = jsonObject2.getJSONObject("Data");
                            JSONArray messageList1 = jsonObject2.getJSONArray("MessageList");
                            handleUrlAnswer(jsonObject1, messageList1, callBack);
                        } else {
                            JSONArray messageList2 = jsonObject2.getJSONArray("MessageList");
                            handleMessageList(messageList2, callBack);
                        }

                    } catch (final Exception ex) {
                        LogUtil.logChunk("خطا 1 دریافت لیست بخش ها");
                        callBack.onError();
                        LogUtil.logException(ex);
                    }
                }
            };

        } catch (final JSONException ex) {
            LogUtil.logException(ex);
        } catch (final Exception ex2) {
            LogUtil.logException(ex2);
            ex2.printStackTrace();
        }

        ApiClient.getInstance().post(activity1,
                "/api/v1/Sajam/getAddressSection", headerNames,
                headerValues, jsonObject.toString(), jsonHttpResponseHandler);
    }

    /**
     * Posts the country id and delivers a List of ModelSejamStates.
     */
    public void fetchSejamStates(final Activity activity, final String countryId, final ServiceCallback callBack) {
        this.activity = activity;

        final Activity activity1 = activity;

        if (!checkRequestPreconditions(callBack)) return;

        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();

        JSONObject jsonObject = new JSONObject();
        Callback jsonHttpResponseHandler = null;
        try {

            jsonObject.put("CsrfTokenId", csrfTokens.pop());

            jsonObject.put("CountryId", countryId);

            jsonHttpResponseHandler = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    callBack.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {

                    try {
                        responseString = response.body().string();

                        LogUtil.logChunk("responseString getSejamStates: " + responseString);
                        JSONObject jsonObject3 = new JSONObject(responseString);
                        Object answer = jsonObject3.get("Answer");
                        AppUtils.lastAnswerCode = jsonObject3.get("AnswerCode").toString();
                        Object pErsianAnswerCode = jsonObject3.get("PersianAnswerCode");
                        Object data = jsonObject3.get("Data");
                        Object additionalData = jsonObject3.get("AdditionalData");
                        Object messageList = jsonObject3.get("MessageList");

                        if (jsonObject3.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONArray messageListJson = jsonObject3.getJSONArray("Data");
                            List<ModelSejamStates> stateList = new ArrayList<>();
                            for (int i = 0; i < messageListJson.length(); i++) {
                                JSONObject jsonObject4 = messageListJson.getJSONObject(i);
                                ModelSejamStates model = new ModelSejamStates();
                                // A non-numeric Id throws and drops the whole list through
                                // onError.
                                model.setStateId(jsonObject4.getInt("Id"));
                                model.setStateName(jsonObject4.optString("Name"));

                                stateList.add(model);
                            }
                            callBack.onSuccess(new Object[]{stateList});

                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            JSONObject jsonObject1 = jsonObject3.getJSONObject("Data");
                            JSONArray messageList1 = jsonObject3.getJSONArray("MessageList");
                            handleUrlAnswer(jsonObject1, messageList1, callBack);
                        } else {
                            JSONArray messageList2 = jsonObject3.getJSONArray("MessageList");
                            handleMessageList(messageList2, callBack);
                        }

                    } catch (final Exception ex) {
                        LogUtil.logChunk("خطا 1 دریافت لیست استان ها");
                        callBack.onError();
                        LogUtil.logException(ex);
                    }
                }
            };

        } catch (final JSONException ex) {
            LogUtil.logException(ex);
        } catch (final Exception ex2) {
            LogUtil.logException(ex2);
            ex2.printStackTrace();
        }

        ApiClient.getInstance().post(activity1, "/api/v1/Sajam/getProvinces", headerNames, headerValues, jsonObject.toString(), jsonHttpResponseHandler);
    }

    /**
     * Posts only the token to the Sarmad endpoint. It delivers a List of ModelState, each carrying
     * its own List of ModelCity.
     */
    public void fetchStateAndCityList(final Activity activity, final ServiceCallback callBack) {
        this.activity = activity;

        final Activity activity1 = activity;

        if (!checkRequestPreconditions(callBack)) return;

        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();

        JSONObject jsonObject = new JSONObject();
        Callback jsonHttpResponseHandler = null;
        try {

            jsonObject.put("CsrfTokenId", csrfTokens.pop());

            jsonHttpResponseHandler = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    callBack.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {

                        responseString = response.body().string();

                        LogUtil.logChunk("responseString getInternetOffersByNumber: " + responseString);
                        JSONObject jsonObject3 = new JSONObject(responseString);
                        Object answer = jsonObject3.get("Answer");
                        AppUtils.lastAnswerCode = jsonObject3.get("AnswerCode").toString();
                        Object pErsianAnswerCode = jsonObject3.get("PersianAnswerCode");
                        Object data = jsonObject3.get("Data");
                        Object additionalData = jsonObject3.get("AdditionalData");
                        Object messageList = jsonObject3.get("MessageList");

                        if (jsonObject3.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONArray messageListJson = jsonObject3.getJSONArray("Data");
                            List<ModelState> stateList = new ArrayList<>();
                            for (int i = 0; i < messageListJson.length(); i++) {
                                JSONObject jsonObject4 = messageListJson.getJSONObject(i);
                                ModelState model = new ModelState();
                                // States use StateCode and StateName keys, not Id and Name.
                                model.setStateCode(jsonObject4.getInt("StateCode"));
                                model.setStateName(jsonObject4.optString("StateName"));

                                // Every state must carry a CityList array. One state without it
                                // throws and drops every state through onError.
                                JSONArray messageListJson2 = jsonObject4.getJSONArray("CityList");

                                List<ModelCity> cityList = new ArrayList<>();
                                for (int k = 0; k < messageListJson2.length(); k++) {
                                    JSONObject jsonObjectCity = messageListJson2.getJSONObject(k);
                                    ModelCity modelCity = new ModelCity();
                                    // The city codes are read as text and then parsed, so "12" and
                                    // a numeric 12 both give 12. A missing, empty or non-integer
                                    // value makes parseInt throw NumberFormatException, which
                                    // drops the whole result.
                                    modelCity.setCityCode(Integer.parseInt(jsonObjectCity.optString("CityCode")));
                                    modelCity.setCityId(Integer.parseInt(jsonObjectCity.optString("CityId")));
                                    // Each city keeps its own StateCode from the response. It is
                                    // not copied from the enclosing state.
                                    modelCity.setStateCode(Integer.parseInt(jsonObjectCity.optString("StateCode")));
                                    modelCity.setCityName(jsonObjectCity.optString("CityName"));

                                    cityList.add(modelCity);
                                }

                                // Cities are attached only after the inner loop finishes, so a
                                // state always gets its complete list or none.
                                model.setCities(cityList);

                                stateList.add(model);
                            }
                            callBack.onSuccess(new Object[]{stateList});

                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            JSONObject jsonObject1 = jsonObject3.getJSONObject("Data");
                            JSONArray messageList1 = jsonObject3.getJSONArray("MessageList");
                            handleUrlAnswer(jsonObject1, messageList1, callBack);
                        } else {
                            JSONArray messageList2 = jsonObject3.getJSONArray("MessageList");
                            handleMessageList(messageList2, callBack);
                        }

                    } catch (final Exception ex) {
                        LogUtil.logChunk("خطا 1 دریافت لیست استان ها");
                        callBack.onError();
                        LogUtil.logException(ex);
                    }
                }
            };

        } catch (final JSONException ex) {
            LogUtil.logException(ex);
        } catch (final Exception ex2) {
            LogUtil.logException(ex2);
            ex2.printStackTrace();
        }

        ApiClient.getInstance().post(activity1, "/api/v1/sarmad/stateandcitylist", headerNames, headerValues, jsonObject.toString(), jsonHttpResponseHandler);
    }

    /**
     * Same request and parsing as fetchStateAndCityList, posted to the sarmadcovid endpoint
     * instead.
     */
    public void fetchCovidStateAndCityList(final Activity activity, final ServiceCallback callBack) {
        this.activity = activity;

        final Activity activity1 = activity;

        if (!checkRequestPreconditions(callBack)) return;

        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();

        JSONObject jsonObject = new JSONObject();
        Callback jsonHttpResponseHandler = null;
        try {
            // This consumes one token from the shared stack, as every fetch does.
            jsonObject.put("CsrfTokenId", csrfTokens.pop());


            jsonHttpResponseHandler = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callBack.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {

                        responseString = response.body().string();

                        LogUtil.logChunk("responseString getInternetOffersByNumber: " + responseString);
                        JSONObject jsonObject3 = new JSONObject(responseString);
                        Object answer = jsonObject3.get("Answer");
                        AppUtils.lastAnswerCode = jsonObject3.get("AnswerCode").toString();
                        Object pErsianAnswerCode = jsonObject3.get("PersianAnswerCode");
                        Object data = jsonObject3.get("Data");
                        Object additionalData = jsonObject3.get("AdditionalData");
                        Object messageList = jsonObject3.get("MessageList");

                        if (jsonObject3.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONArray messageListJson = jsonObject3.getJSONArray("Data");
                            List<ModelState> stateList = new ArrayList<>();
                            for (int i = 0; i < messageListJson.length(); i++) {
                                JSONObject jsonObject4 = messageListJson.getJSONObject(i);
                                ModelState model = new ModelState();
                                model.setStateCode(jsonObject4.getInt("StateCode"));
                                model.setStateName(jsonObject4.optString("StateName"));

                                // Every state must carry a CityList array here too.
                                JSONArray messageListJson2 = jsonObject4.getJSONArray("CityList");

                                List<ModelCity> cityList = new ArrayList<>();
                                for (int k = 0; k < messageListJson2.length(); k++) {
                                    JSONObject jsonObjectCity = messageListJson2.getJSONObject(k);
                                    ModelCity modelCity = new ModelCity();
                                    // Same parsing rule as the Sarmad list: any city code that
                                    // does not parse as an integer sends the whole response to
                                    // onError.
                                    modelCity.setCityCode(Integer.parseInt(jsonObjectCity.optString("CityCode")));
                                    modelCity.setCityId(Integer.parseInt(jsonObjectCity.optString("CityId")));
                                    modelCity.setStateCode(Integer.parseInt(jsonObjectCity.optString("StateCode")));
                                    modelCity.setCityName(jsonObjectCity.optString("CityName"));

                                    cityList.add(modelCity);
                                }

                                model.setCities(cityList);

                                stateList.add(model);
                            }
                            callBack.onSuccess(new Object[]{stateList});

                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            JSONObject jsonObject1 = jsonObject3.getJSONObject("Data");
                            JSONArray messageList1 = jsonObject3.getJSONArray("MessageList");
                            handleUrlAnswer(jsonObject1, messageList1, callBack);
                        } else {
                            JSONArray messageList2 = jsonObject3.getJSONArray("MessageList");
                            handleMessageList(messageList2, callBack);
                        }

                    } catch (final Exception ex) {
                        LogUtil.logChunk("خطا 1 دریافت لیست استان ها");
                        callBack.onError();
                        LogUtil.logException(ex);
                    }
                }
            };

        } catch (final JSONException ex) {
            LogUtil.logException(ex);
        } catch (final Exception ex2) {
            LogUtil.logException(ex2);
            ex2.printStackTrace();
        }

        ApiClient.getInstance().post(activity1
                , "/api/v1/sarmadcovid/stateandcitylist"
                , headerNames, headerValues
                , jsonObject.toString(), jsonHttpResponseHandler);
    }
    public String code = "";
    public String data = "";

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
                            responseString = response.body().string();
                            JSONObject object = new JSONObject(responseString);
                            // The answer code is saved before the Answer check because the non-Ok
                            // branch below reads it to choose between the two message handlers.
                            AppUtils.lastAnswerCode = object.get("AnswerCode").toString();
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
                                    modelAboutUs.setBimeIranPhoneSupporter(aboutUs.optString("BimeIranPhoneSupporter"));
                                } catch (Exception e) {
                                    modelAboutUs.setBimeIranPhone("");
                                }
                                AppUtils.aboutUs = modelAboutUs;


                                // AppServiceSettings and its Banks array are required. An empty
                                // array is allowed and leaves stored formats untouched.
                                JSONObject ApplicationServiceSettings = data.getJSONObject("AppServiceSettings");
                                JSONArray serviseStatus = ApplicationServiceSettings.getJSONArray("Banks");
                                List<ServiceStatus> serviceStatusList = new ArrayList<>();

                                AmountProvider amountProvider = new AmountProvider(activity);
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
                                if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                                    handleUrlAnswer(object.getJSONObject("Data"), object.getJSONArray("MessageList"), callback);

                                } else {
                                    handleMessageList(object.getJSONArray("MessageList"), callback);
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

    /**
     * Registers a card with the server. On success the returned card is put into
     * AppUtils.creditCardList, replacing any entry with the same card number.
     */
    public void defineNewCard(final Activity act,String cardTitle,String bankCard,String cardExpireYear,String cardExpireMonth,final ServiceCallback callback)
    {
        activity = act;
        // When the preconditions fail, nothing is built or sent.
        if (!checkRequestPreconditions(callback)) return;
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();

        JSONObject postData = new JSONObject();
        Callback callbackHttp = null;
        try
        {
            // Consumes the top token. An empty Stack throws EmptyStackException here, which the
            // catch blocks below absorb.
            postData.put("CsrfTokenId", csrfTokens.pop());
            postData.put("Title", cardTitle);
            // The title is sent as both Title and Description.
            postData.put("Description", cardTitle);
            postData.put("CardNumber", bankCard);
            postData.put("ExpireYearNumber",cardExpireYear);
            // Keep this key exactly as written. The server receives the literal string.
            postData.put("ExpireMonthNmber",cardExpireMonth);

            callbackHttp = new Callback()
            {
                @Override
                public void onFailure(Call call, IOException e)
                {
                    // Every IOException is reported as onTimeout, not only actual timeouts.
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try
                    {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString cardDefineNewCard: " + responseString);
                        JSONObject jObject = new JSONObject(responseString);
                        String AnswerCode = jObject.get("AnswerCode").toString();
                        // The answer code is stored in this shared static, and the error branch
                        // below reads it back from there. It must be assigned before that check.
                        AppUtils.lastAnswerCode= AnswerCode;
                        String Answer = jObject.get("Answer").toString();
                        // Matching ignores case, so "OK" and "ok" also count as success.
                        if(Answer.equalsIgnoreCase("Ok"))
                        {
                            // The field is read when the response arrives, not when the request
                            // was made.
                            Activity currentActivity = activity;
                            AmountProvider ap=new AmountProvider(currentActivity);
                            //موفقیت آمیز


                            JSONObject cardModal = new JSONObject(jObject.get("Data").toString());
                            // every field is read so that a missing one fails the whole response
                            String cardTitle=cardModal.get("Title").toString();
                            String cardDescription=cardModal.get("Description").toString();
                            String CardNumber=cardModal.get("CardNumber").toString();
                            String CardNumberFormat=cardModal.get("CardNumberFormat").toString();
                            String BankCode=cardModal.get("BankCode").toString();
                            String Bank=cardModal.get("Bank").toString();
                            String CardId=cardModal.get("CardId").toString();
                            String CardNumberMasked=cardModal.get("CardNumberMasked").toString();
                            String ExpiryYearMasked=cardModal.get("ExpiryYearMasked").toString();
                            String ExpiryMonthMasked=cardModal.get("ExpiryMonthMasked").toString();
                            String PersianBank=cardModal.get("PersianBank").toString();
                            String ExpireYear=cardModal.get("ExpireYear").toString();
                            String ExpireMonth=cardModal.get("ExpireMonth").toString();
                            String IsCorrect=cardModal.get("IsCorrect").toString();
                            String ErrorMessage=cardModal.get("ErrorMessage").toString();
                            // The list is created lazily, so the first card defined on an empty
                            // session starts a new list.
                            if(AppUtils.creditCardList==null)
                            {
                                AppUtils.creditCardList = new ArrayList();
                            }
                            // Any missing field or non-string-convertible value throws here, and
                            // the catch turns it into onError. In that case the card list is left
                            // untouched.
                            UserBanksCard ubcTBCard = new UserBanksCard();
                            ubcTBCard.setStrBankName(cardModal.get("PersianBank").toString());
                            ubcTBCard.setStrCardId(cardModal.get("CardId").toString());
                            ubcTBCard.setStrCardNumber(cardModal.get("CardNumber").toString());
                            ubcTBCard.setStrMaskPanCardNumber(cardModal.get("CardNumberMasked").toString());
                            // The CVV is never taken from the server and is always stored empty.
                            ubcTBCard.setStrCvv("");
                            // Year and month are joined with no separator. For example, "05" and
                            // "11" give "0511", so any padding must already be in the server
                            // values.
                            ubcTBCard.setStrExpireDate(cardModal.get("ExpireYear").toString()+cardModal.get("ExpireMonth"));
                            ubcTBCard.setStrMaskExpireDate(cardModal.get("ExpiryYearMasked").toString()+cardModal.get("ExpiryMonthMasked"));
                            // Only the first six digits pick the bank image, e.g.
                            // "1234561111111111" gives "123456". A card number shorter than six
                            // characters throws and ends in onError.
                            ubcTBCard.setStrImagePath(ap.getBankImagePath(cardModal.get("CardNumber").toString().substring(0, 6)));
                            ubcTBCard.setStrOwnerName(cardModal.get("Title").toString().trim());
                            UserBanksCard OldCard = null;
                            // Entries with a null number are skipped. If several entries match,
                            // the last one wins.
                            for (int i = 0; i <= AppUtils.creditCardList.size() - 1; i++) {
                                if (AppUtils.creditCardList.get(i).getStrCardNumber() != null) {
                                    if (AppUtils.creditCardList.get(i).getStrCardNumber().equals(cardModal.get("CardNumber").toString())) {
                                        OldCard = AppUtils.creditCardList.get(i);
                                    }
                                }
                            }
                            if (OldCard != null) {
                                // indexOf finds the first element equal to OldCard, and that slot
                                // receives the new card, so the list keeps its order and size.
                                AppUtils.creditCardList.set(AppUtils.creditCardList.indexOf(OldCard),ubcTBCard);
                            }


                            else
                                {
                                AppUtils.creditCardList.add(ubcTBCard);
                            }
                            // Success carries no payload. Callers read the updated card from
                            // AppUtils.creditCardList.
                            callback.onSuccess();
                        }
                        else {
                            //خطا
                            //اگر ایراد داشت
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20"))
                            {
                                // Answer code "20" sends Data, which must be a JSON object,
                                // together with MessageList to handleUrlAnswer. If Data is not an
                                // object, this throws and ends in onError.
                                handleUrlAnswer(jObject.getJSONObject("Data"), jObject.getJSONArray("MessageList"),callback);
                            }
                            else
                            {
                                // Any other non-Ok code only forwards MessageList. A missing or
                                // non-array MessageList ends in onError.
                                handleMessageList(  jObject.getJSONArray("MessageList"), callback);
                            }
                    }
                    }
                    catch (Exception e)
                    {
                        LogUtil.logChunk("خطا 1 تعریف یا ویرایش کارت");
                        // Any exception in parsing or in the list update is reported as onError,
                        // including one thrown by the callback itself.
                        callback.onError();
                    }

                }
            };
        } catch (JSONException ex)
        {
            LogUtil.logException(ex);
        }
        catch (Exception e)
        {
            LogUtil.logException(e);
            e.printStackTrace();
        }

        ApiClient.getInstance().post(act, "/api/v1/card/definecard", headerNames, headerValues, postData.toString(), callbackHttp);
    }
    /**
     * Fetches unread messages starting at the given index and passes the parsed list to onSuccess.
     */
    public void fetchUnreadMessages(final Activity act,int intMessageIndex, final ServiceCallback callback)
    {
        activity = act;
        if (!checkRequestPreconditions(callback)) return;
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();

        JSONObject postData = new JSONObject();
        Callback callbackHttp = null;
        try
        {
            postData.put("CsrfTokenId", csrfTokens.pop());
            // The index is sent as a JSON number, unchanged.
            postData.put("Index", intMessageIndex);

            callbackHttp = new Callback()
            {
                @Override
                public void onFailure(Call call, IOException e)
                {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try
                    {
                        responseString = response.body().string();
                        JSONObject jObject = new JSONObject(responseString);
                        String AnswerCode = jObject.get("AnswerCode").toString();
                        AppUtils.lastAnswerCode= AnswerCode;
                        String Answer = jObject.get("Answer").toString();
                        if(Answer.equalsIgnoreCase("Ok"))
                        {
                            final Type unreadMessages = new TypeToken<List<ModelMessage>>(){}.getType();
                            // Data is read with optString, so an absent Data is passed on as an
                            // empty string rather than throwing.
                            List<ModelMessage>  unreadMessageList= Service.getInstance().getGson().fromJson(jObject.optString("Data"), unreadMessages);





                            //موفقیت آمیز
                            callback.onSuccess(unreadMessageList);

                        }
                        else {
                            //خطا
                            //اگر ایراد داشت
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20"))
                            {
                                handleUrlAnswer(jObject.getJSONObject("Data"), jObject.getJSONArray("MessageList"),callback);
                            }
                            else
                            {
                                handleMessageList(  jObject.getJSONArray("MessageList"), callback);
                            }
                        }
                    }
                    catch (Exception e)
                    {

                        // Logs the failure with the response, then reports onError.
                        LogUtil.logError(e, "response" + response.code());
                        LogUtil.logException(e);
                        callback.onError();
                    }

                }
            };
        } catch (JSONException ex)
        {
            LogUtil.logException(ex);
        }
        catch (Exception e)
        {
            LogUtil.logException(e);
            e.printStackTrace();
        }

        ApiClient.getInstance().post(act, "/api/v1/Notification/GetMessageUnread", headerNames, headerValues, postData.toString(), callbackHttp);
    }
    /**
     * Fetches the unread message count and passes it to onSuccess as an int.
     */
    public void fetchUnreadCount(final Activity act,final ServiceCallback callback)
    {
        activity = act;
        if (!checkRequestPreconditions(callback)) return;
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();

        JSONObject postData = new JSONObject();
        Callback callbackHttp = null;
        try
        {
            postData.put("CsrfTokenId", csrfTokens.pop());

            callbackHttp = new Callback()
            {
                @Override
                public void onFailure(Call call, IOException e)
                {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try
                    {
                        responseString = response.body().string();
                        JSONObject jObject = new JSONObject(responseString);
                        String AnswerCode = jObject.get("AnswerCode").toString();
                        AppUtils.lastAnswerCode= AnswerCode;
                        // Data is fetched as an object before Answer is checked. A response
                        // without an object Data therefore ends in onError even when it is an
                        // error answer. On success, UnreadCount must be an integer-convertible
                        // value in that object.
                        JSONObject modal = jObject.getJSONObject("Data");
                        String Answer = jObject.get("Answer").toString();
                        if(Answer.equalsIgnoreCase("Ok"))
                        {
                            //موفقیت آمیز
                            callback.onSuccess(  modal.getInt("UnreadCount"));

                        }
                        else {
                            //خطا
                            //اگر ایراد داشت
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20"))
                            {
                                // Reuses the Data object already read above instead of parsing it
                                // again.
                                handleUrlAnswer( modal, jObject.getJSONArray("MessageList"),callback);
                            }
                            else
                            {
                                handleMessageList(  jObject.getJSONArray("MessageList"), callback);
                            }
                        }
                    }
                    catch (Exception e)
                    {

                        LogUtil.logError(e, "response" + response.code());
                        LogUtil.logException(e);
                        callback.onError();
                    }

                }
            };
        } catch (JSONException ex)
        {
            LogUtil.logException(ex);
        }
        catch (Exception e)
        {
            LogUtil.logException(e);
            e.printStackTrace();
        }

        ApiClient.getInstance().post(act, "/api/v1/Notification/GetCountUnread", headerNames, headerValues, postData.toString(), callbackHttp);
    }
    /**
     * Deletes a card on the server. The two flags choose whether it leaves the source list, the
     * destination list, or both.
     */
    public void deleteCard(final Activity act, String cardNumber,boolean removeFromSrcList,boolean removeFromDestList,final ServiceCallback callback)
    {
        activity = act;
        if (!checkRequestPreconditions(callback)) return;
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();

        JSONObject postData = new JSONObject();
        Callback callbackHttp = null;
        try
        {
            postData.put("CsrfTokenId", csrfTokens.pop());
            postData.put("CardNumber",cardNumber);
            // The flags are sent as JSON booleans, not strings.
            postData.put("RemoveFromSrcList",removeFromSrcList);
            postData.put("RemoveFromDestList",removeFromDestList);

            LogUtil.logChunk("cardNumber: " +cardNumber);
            LogUtil.logChunk("removeFromSrcList: " +removeFromSrcList);
            LogUtil.logChunk("removeFromDestList: " +removeFromDestList);

            callbackHttp = new Callback()
            {
                @Override
                public void onFailure(Call call, IOException e)
                {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try
                    {
                        // The body can be read only once, so it is kept in a variable for logging
                        // and parsing.
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString cardDeleteCard: " + responseString);
                        JSONObject jObject = new JSONObject(responseString);
                        String Answer = jObject.get("Answer").toString();
                        String AnswerCode = jObject.get("AnswerCode").toString();
                        AppUtils.lastAnswerCode= AnswerCode;
                        // the remaining fields must be present, else the response counts as an error
                        String PersianAnswerCode = jObject.get("PersianAnswerCode").toString();
                        Object Data = jObject.get("Data");
                        String AdditionalData = jObject.get("AdditionalData").toString();
                        Object messageList = jObject.get("MessageList");
                        // On success the card list is fetched again with the same callback. The
                        // caller's onSuccess fires only after that refresh finishes, and it
                        // consumes a second CSRF token.
                        if(Answer.equalsIgnoreCase("Ok"))
                        {
                            //موفقیت آمیز
                           getCardList(activity,callback);

                        }
                        else {
                            //خطا
                            //اگر ایراد داشت
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                                handleUrlAnswer( jObject.getJSONObject("Data"), jObject.getJSONArray("MessageList"),callback);
                            } else {
                                handleMessageList(  jObject.getJSONArray("MessageList"), callback);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        LogUtil.logChunk("خطا 1  حذف کارت");
                        callback.onError();
                    }

                }
            };
        } catch (JSONException ex)
        {
            LogUtil.logException(ex);
        }
        catch (Exception e)
        {
            LogUtil.logException(e);
            e.printStackTrace();
        }

        ApiClient.getInstance().post(act, "/api/v1/card/delete", headerNames, headerValues, postData.toString(), callbackHttp);
    }
    /**
     * Downloads the user's cards and rebuilds AppUtils.creditCardList from them.
     */
    public void getCardList(final Activity act,final ServiceCallback callback)
    {
        activity = act;
        if (!checkRequestPreconditions(callback)) return;
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();

        JSONObject postData = new JSONObject();
        Callback callbackHttp = null;
        try
        {
            postData.put("CsrfTokenId", csrfTokens.pop());
            // Sent as a JSON boolean true on every call.
            postData.put("MustBePublicKey",true);

            callbackHttp = new Callback()
            {
                @Override
                public void onFailure(Call call, IOException e)
                {
                    callback.onTimeout();
                }
                @Override
                public void onResponse(Call call, Response response)
                {
                    try
                    {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString cardGetCardList: " + responseString);
                        JSONObject jObject = new JSONObject(responseString);
                        String Answer = jObject.get("Answer").toString();
                        String AnswerCode = jObject.get("AnswerCode").toString();
                        AppUtils.lastAnswerCode= AnswerCode;
                        // the remaining fields must be present, else the response counts as an error
                        String PersianAnswerCode = jObject.get("PersianAnswerCode").toString();
                        Object Data = jObject.get("Data");
                        String AdditionalData = jObject.get("AdditionalData").toString();
                        Object messageList = jObject.get("MessageList");
                        if(Answer.equalsIgnoreCase("Ok"))
                        {
                            //موفقیت آمیز

                            JSONArray cardList = jObject.getJSONArray("Data");
                            Activity currentActivity = activity;
                            AmountProvider ap=new AmountProvider(currentActivity);
                            // The shared list is replaced before parsing. A failure on a later
                            // card leaves only the cards parsed up to that point, and onError is
                            // called.
                            AppUtils.creditCardList = new ArrayList<>();
                            for(int i=0; i<cardList.length();i++)
                            {
                            // Each array element must be an object, or getJSONObject throws.
                            JSONObject cardModal = cardList.getJSONObject(i);
                             // every field is read so that a missing one fails the whole response
                             String cardTitle=cardModal.get("Title").toString();
                             String cardDescription=cardModal.get("Description").toString();
                             String CardNumber=cardModal.get("CardNumber").toString();
                             String CardNumberFormat=cardModal.get("CardNumberFormat").toString();
                             String BankCode=cardModal.get("BankCode").toString();
                             String Bank=cardModal.get("Bank").toString();
                             String CardId=cardModal.get("CardId").toString();
                             String CardNumberMasked=cardModal.get("CardNumberMasked").toString();
                             String ExpiryYearMasked=cardModal.get("ExpiryYearMasked").toString();
                              String ExpiryMonthMasked=cardModal.get("ExpiryMonthMasked").toString();
                              String PersianBank=cardModal.get("PersianBank").toString();
                              String ExpireYear=cardModal.get("ExpireYear").toString();
                              String ExpireMonth=cardModal.get("ExpireMonth").toString();
                              String IsCorrect=cardModal.get("IsCorrect").toString();
                              String ErrorMessage=cardModal.get("ErrorMessage").toString();
                              String BankNumbers=cardModal.get("BankNumbers").toString();
                              String OtpLength=cardModal.get("OtpLength").toString();


                            // The same mapping is used as in defineNewCard. The six-character
                            // prefix and the expiry concatenation rules apply here too.
                            UserBanksCard ubcTBCard = new UserBanksCard();
                            ubcTBCard.setStrBankName(cardModal.get("PersianBank").toString());
                            ubcTBCard.setStrCardId(cardModal.get("CardId").toString());
                            ubcTBCard.setStrCardNumber(cardModal.get("CardNumber").toString());
                            ubcTBCard.setStrMaskPanCardNumber(cardModal.get("CardNumberMasked").toString());
                            ubcTBCard.setStrCvv("");
                            ubcTBCard.setStrExpireDate(cardModal.get("ExpireYear").toString()+cardModal.get("ExpireMonth"));
                            ubcTBCard.setStrMaskExpireDate(cardModal.get("ExpiryYearMasked").toString()+cardModal.get("ExpiryMonthMasked"));
                            ubcTBCard.setStrImagePath(ap.getBankImagePath(cardModal.get("CardNumber").toString().substring(0, 6)));
                            ubcTBCard.setStrOwnerName(cardModal.get("Title").toString().trim());

                                // An explicit JSON null becomes -1, which marks an unknown OTP
                                // length. A non-null value must be an Integer, otherwise the cast
                                // throws and the whole list fails.
                                if(cardModal.has("OtpLength") ){
                                    if (!cardModal.isNull("OtpLength"))
                                        ubcTBCard.setOtpLength((Integer) cardModal.get("OtpLength"));
                                    else
                                        ubcTBCard.setOtpLength(-1);
                                }else{
                                    ubcTBCard.setOtpLength(-1);
                                }

                                // When present, BankNumbers must be an array. Each element is
                                // converted with getString. An empty array gives an empty list
                                // rather than null.
                                if(cardModal.has("BankNumbers")){

                                    JSONArray bankNumbers = cardModal.getJSONArray("BankNumbers");

                                    if(bankNumbers!=null && bankNumbers.length()>0) {
                                        ArrayList<String> phones = new ArrayList<String>();
                                        for (int num = 0; num <= bankNumbers.length() - 1; num++) {
                                            String phone = bankNumbers.getString(num);
                                            phones.add(phone);
                                        }
                                        ubcTBCard.setBankNumbers(phones);
                                    }else{
                                        ubcTBCard.setBankNumbers(new ArrayList<String>());
                                    }
                                }else{
                                    ubcTBCard.setBankNumbers(new ArrayList<String>());
                                }

                            // Cards are appended in server order, and duplicates are kept as sent.
                            AppUtils.creditCardList.add(ubcTBCard);
                        }

                            // Called only after every card has been parsed, so callers see the
                            // full list.
                            callback.onSuccess();
                        }
                        else {
                            //خطا
                            //اگر ایراد داشت
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20"))
                            {
                                handleUrlAnswer( jObject.getJSONObject("Data"), jObject.getJSONArray("MessageList"),callback);

                    }
                            else
                            {
                                handleMessageList(  jObject.getJSONArray("MessageList"), callback);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        LogUtil.logChunk("خطا 1 دریافت لیست کارت" );
                        callback.onError();
                    }

                }
            };
        } catch (JSONException ex) {
            LogUtil.logException(ex);

        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();

        }
        ApiClient.getInstance().post(act, "/api/v1/card/getlist", headerNames, headerValues, postData.toString(), callbackHttp);

    }
    /**
     * Fetches saved destination cards and hands them to the callback. Unlike getCardList, it
     * stores nothing in shared state.
     */
    public void getDestinationCardList(final Activity act,final ServiceCallback callback)
    {
        activity = act;
        if (!checkRequestPreconditions(callback)) return;
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();

        JSONObject postData = new JSONObject();
        Callback callbackHttp = null;
        try
        {
            postData.put("CsrfTokenId", csrfTokens.pop());

            callbackHttp = new Callback()
            {
                @Override
                public void onFailure(Call call, IOException e)
                {
                    callback.onTimeout();
                }
                @Override
                public void onResponse(Call call, Response response)
                {
                    try
                    {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString cardGetDestinationCardList: " + responseString);
                        JSONObject jObject = new JSONObject(responseString);
                        String Answer = jObject.get("Answer").toString();
                        String AnswerCode = jObject.get("AnswerCode").toString();
                        AppUtils.lastAnswerCode= AnswerCode;
                        // the remaining fields must be present, else the response counts as an error
                        String PersianAnswerCode = jObject.get("PersianAnswerCode").toString();
                        Object Data = jObject.get("Data");
                        String AdditionalData = jObject.get("AdditionalData").toString();
                        Object messageList = jObject.get("MessageList");
                        if(Answer.equalsIgnoreCase("Ok"))
                        {
                            //موفقیت آمیز

                            JSONArray cardList = jObject.getJSONArray("Data");
                            Activity currentActivity = activity;
                            AmountProvider ap=new AmountProvider(currentActivity);
                            // A fresh list is built on each call, so an empty Data array yields an
                            // empty list, never null.
                            List<DestinationBanksCard> destinationCardList = new ArrayList<DestinationBanksCard>();

                            for(int i=0; i<cardList.length();i++)
                            {
                                // Title, CardNumber and CardNumberFormat are required. A missing
                                // one throws and the whole list fails.
                                JSONObject cardModal = cardList.getJSONObject(i);
                                String Title=cardModal.get("Title").toString();
                                String CardNumber=cardModal.get("CardNumber").toString();
                                String CardNumberFormat=cardModal.get("CardNumberFormat").toString();

                                DestinationBanksCard dbcTBCard = new DestinationBanksCard();
                                dbcTBCard.setCardNumber(cardModal.get("CardNumber").toString());
                                dbcTBCard.setStrCardNumberFormatted(cardModal.get("CardNumberFormat").toString());
                                dbcTBCard.setStrOwnerName(cardModal.get("Title").toString());
                                destinationCardList.add(dbcTBCard);
                            }
                            // The list is passed directly to onSuccess. Nothing else keeps a
                            // reference to it.
                            callback.onSuccess(destinationCardList);
                        }
                        else {
                            //خطا
                            //اگر ایراد داشت
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20"))
                            {
                                handleUrlAnswer( jObject.getJSONObject("Data"), jObject.getJSONArray("MessageList"),callback);

                    }
                            else
                            {
                                handleMessageList(  jObject.getJSONArray("MessageList"), callback);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        LogUtil.logChunk("خطا 1 دریافت لیست کارت" );
                        callback.onError();
                    }

                }
            };
        } catch (JSONException ex) {
            LogUtil.logException(ex);

        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();

        }
        ApiClient.getInstance().post(act, "/api/v1/card/getdestlist", headerNames, headerValues, postData.toString(), callbackHttp);

    }


    // ارسال رمز پویا برای تراکنش حریم
    public void sendHarimOtp(final Activity activity, String transferType, String card, String sourceCardNumber,
                             long amount, String destinationBankName, String destinationCardNumber,
                             String operationId, String phoneNumber, String billNumber,
                             Boolean isHarimRemainIrankish, Boolean isShaparaktHarimRemainIrankish,Boolean isBillPayment,Boolean isShaparaktHarim, final ServiceCallback callback) {

       // The field is assigned before the null check, so a null activity still overwrites
       // it.
       this.activity = activity;
        // A null activity returns here without notifying the callback.
        if (activity == null || !checkRequestPreconditions(callback)) {
            return;
        }

        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();


        JSONObject requestBody = new JSONObject();
        Callback call;
        try {
        // The body layout is chosen with isBillPayment first, then isShaparaktHarim, then the
        // default. The endpoint further down is chosen in a different order: isShaparaktHarim
        // first, then the two remain-irankish flags, then isBillPayment.
        if (isBillPayment){
                requestBody.put("CsrfTokenId", csrfTokens.pop());
                // An explicit non-empty operationId wins over the stored field. Null or "" falls
                // back to this.operationId.
                requestBody.put("OperationId", ((operationId == null) || operationId.isEmpty()) ? this.operationId : operationId);
                // Bill payments always send the session mobile number; the phoneNumber argument is
                // ignored in this branch.
                requestBody.put("PhoneNumber",SessionStorage.getMobileNoTsm());
                requestBody.put("CardNumber", card);
                requestBody.put("Amount", amount);
                // Only CHARITY, CHARGE_TRANSFER, INTERNET_PACKAGE and LoanFund are passed through.
                // Any other transferType is sent as "BillTransfer".
                if (transferType.equals(TransferType.CHARITY.toString())){
                    requestBody.put("TransactionTypeStr", TransferType.CHARITY.toString());
                }else if (transferType.equals(TransferType.CHARGE_TRANSFER.toString())){
                    requestBody.put("TransactionTypeStr", TransferType.CHARGE_TRANSFER.toString());
                }else if (transferType.equals(TransferType.INTERNET_PACKAGE.toString())){
                    requestBody.put("TransactionTypeStr", TransferType.INTERNET_PACKAGE.toString());
                }else if (transferType.equals(TransferType.LoanFund.toString())){
                    requestBody.put("TransactionTypeStr", TransferType.LoanFund.toString());
                } else{
                    requestBody.put("TransactionTypeStr", "BillTransfer");
                }

                // Only this branch sends billNumber as BillNumber. The other two branches put
                // destinationBankName under that key instead.
                requestBody.put("BillNumber", billNumber);

            }else if (isShaparaktHarim != null && isShaparaktHarim){
                requestBody.put("CsrfTokenId", csrfTokens.pop());
                requestBody.put("OperationId", ((operationId == null) || operationId.isEmpty()) ? this.operationId : operationId);
                requestBody.put("SourceCardId", sourceCardNumber);
                requestBody.put("Amount", amount);
                requestBody.put("BillNumber", destinationBankName);
                requestBody.put("PhoneNumber",SessionStorage.getMobileNoTsm());
                // Here transferType is sent as given, with no mapping.
                requestBody.put("TransactionTypeStr", transferType);

                requestBody.put("DestinationCardNumber", destinationCardNumber);
            }else {
                requestBody.put("CsrfTokenId", csrfTokens.pop());
                requestBody.put("OperationId", ((operationId == null) || operationId.isEmpty()) ? this.operationId : operationId);
                requestBody.put("CardNumber", card);

            requestBody.put("Amount", amount);
            requestBody.put("BillNumber", destinationBankName);

            // For internet packages and charge transfers, the number typed by the user is sent.
            // Every other type sends the session mobile number.
            if (transferType.equals(TransferType.INTERNET_PACKAGE.toString()) || transferType.equals(TransferType.CHARGE_TRANSFER.toString())){
                requestBody.put("PhoneNumber", phoneNumber);
            }else {
                requestBody.put("PhoneNumber",SessionStorage.getMobileNoTsm());
            }
              requestBody.put("TransactionTypeStr", transferType);
            requestBody.put("DestinationCardNumber", destinationCardNumber);
        }
        // The full request body, including the popped CSRF token, is written to the log.
        LogUtil.logChunk("jo harim: "+requestBody);
        call = new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                callback.onTimeout();

            }

            @Override
            public void onResponse(Call call, Response response) {


                try {
                    // The body can only be read once, so it is stored first and re-read through
                    // getResponseBody for both logging and parsing.
                    responseString = response.body().string();
                    LogUtil.logChunk("responseString harim: " + responseString);
                    JSONObject responseObject = new JSONObject(responseString);
                    // AnswerCode is stored in a shared static, so it is overwritten by every
                    // response, including this one.
                    AppUtils.lastAnswerCode = responseObject.get("AnswerCode").toString();
                    // Answer is compared case-insensitively, so "OK" and "ok" also count as
                    // success.
                    if (responseObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                        JSONObject resultObject = responseObject.getJSONObject("Data");
                        String MessageStr = "";
                        try {
                            MessageStr=resultObject.optString("Message", "");
                        } catch (Exception ignored) {
                        }
                        // Success result is {Boolean IsSend, String Message}. Message defaults to
                        // "". A missing IsSend throws, which is caught and reported as onError.
                        callback.onSuccess(new Object[]{resultObject.getBoolean("IsSend"), MessageStr});
                    }  else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                        // Code "20" requires both Data and MessageList. If either is missing, the
                        // exception goes to onError.
                        handleUrlAnswer(responseObject.getJSONObject("Data"), responseObject.getJSONArray("MessageList"), callback);


                    }else {
                        handleMessageList(responseObject.getJSONArray("MessageList"), callback);
                    }
                } catch (Exception ex) {
                    LogUtil.logError(ex, "response" + response.code());
                    LogUtil.logException(ex);
                    callback.onError();
                }
            }
        };
    } catch (JSONException e) {
            LogUtil.logException(e);
            call = null;
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
            call = null;
        }
       // isShaparaktHarim is null-checked, but isHarimRemainIrankish,
       // isShaparaktHarimRemainIrankish and isBillPayment are unboxed directly.
       if (isShaparaktHarim != null && isShaparaktHarim){
           LogUtil.logChunk("OTP URL/api/v2/card/shaparakharimsendotp");
           ApiClient.getInstance().post( activity, "/api/v2/card/shaparakharimsendotp", headerNames, headerValues, requestBody.toString(), call);
       }else
       if (isHarimRemainIrankish){
            LogUtil.logChunk("OTP URL: /api/v1/card/harimremainirankish");
            // Both remain-irankish flags post to the same v1 endpoint.
            ApiClient.getInstance().post( activity, "/api/v1/card/harimremainirankish", headerNames, headerValues, requestBody.toString(), call);
        }else if (isShaparaktHarimRemainIrankish){
           LogUtil.logChunk("OTP URL: /api/v1/card/harimremainirankish");
           ApiClient.getInstance().post( activity, "/api/v1/card/harimremainirankish", headerNames, headerValues, requestBody.toString(), call);
       } else if (isBillPayment){
            LogUtil.logChunk("OTP URL: /api/v1/bill/harimbill");
           ApiClient.getInstance().post( activity, "/api/v1/bill/harimbill", headerNames, headerValues, requestBody.toString(), call);
        }else {
            LogUtil.logChunk("OTP URL: /api/v1/card/harimsendotp");
           ApiClient.getInstance().post( activity, "/api/v1/card/harimsendotp", headerNames, headerValues, requestBody.toString(), call);
        }
    }

    // جا به جایی کارت
    public void moveCard(final Activity activity, String cardNo, boolean isGoUp, boolean isGoDown, final ServiceCallback callback) {

        this.activity = activity;

        if (!checkRequestPreconditions(callback)) {
            return;
        }

        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();


        JSONObject requestBody = new JSONObject();
        Callback call;

        try {
            // IsGoUp and IsGoDown are sent exactly as given. Both may be true or both false.
            requestBody.put("CsrfTokenId", csrfTokens.pop());
            requestBody.put("Number", cardNo);
            requestBody.put("IsGoUp", isGoUp);
            requestBody.put("IsGoDown", isGoDown);

            call = new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onTimeout();

                }

                @Override
                public void onResponse(Call call, Response response) {

                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString coreBillInit: " + responseString);
                        JSONObject responseObject = new JSONObject(responseString);
                        AppUtils.lastAnswerCode = responseObject.get("AnswerCode").toString();
                        if (responseObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            // Data must be present even though it is not used. Without it,
                            // getJSONObject throws and the callback gets onError instead of
                            // onSuccess.
                            responseObject.getJSONObject("Data");
                            // Success carries no values.
                            callback.onSuccess(new Object[0]);
                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            handleUrlAnswer(responseObject.getJSONObject("Data"), responseObject.getJSONArray("MessageList"), callback);


                        }else {
                            handleMessageList(responseObject.getJSONArray("MessageList"), callback);
                        }
                    } catch (Exception ex) {
                        LogUtil.logError(ex, "response" + response.code());
                        LogUtil.logException(ex);
                        callback.onError();
                    }
                }
            };

        } catch (JSONException e) {
            LogUtil.logException(e);
            call = null;
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
            call = null;
        }
        ApiClient.getInstance().post( activity, "/api/v1/card/move", headerNames, headerValues, requestBody.toString(), call);
    }


    // گرفتن لیست بیمه ها
    public void getInsuranceList(final Activity activity,String InsurancePackageTypeStr, final ServiceCallback callback) {

        this.activity = activity;

        if (!checkRequestPreconditions(callback)) {
            return;
        }

        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();


        JSONObject requestBody = new JSONObject();
        Callback call;

        try {

            requestBody.put("CsrfTokenId", csrfTokens.pop());
            requestBody.put("InsurancePackageTypeStr", InsurancePackageTypeStr);
            call = new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onTimeout();

                }

                @Override
                public void onResponse(Call call, Response response) {

                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString insuranceHavadesList: " + responseString);
                        JSONObject responseObject = new JSONObject(responseString);
                        AppUtils.lastAnswerCode = responseObject.get("AnswerCode").toString();
                        if (responseObject.get("Answer").toString().equalsIgnoreCase("Ok")) {

                            // Data must be an array. An empty array gives an empty list, which is
                            // still reported as success.
                            JSONArray resultObject = responseObject.getJSONArray("Data");
                            List<ModelInsuranceHavadesGroup> objectlist = new ArrayList<>();
                            for(int i = 0;i<resultObject.length();i++) {
                                JSONObject arrayElement = resultObject.getJSONObject(i);
                                ModelInsuranceHavadesGroup model = new ModelInsuranceHavadesGroup();
                                // InsuranceGroupCode, InsuranceTypeId, Price and InsuranceDetails
                                // are required. If any entry lacks one, the whole list is dropped
                                // and onError is called. Text fields default to "".
                                model.setInsuranceGroupCode(arrayElement.getInt("InsuranceGroupCode"));
                                model.setInsuranceTypeId(arrayElement.getInt("InsuranceTypeId"));
                                model.setGroupTitle(arrayElement.optString("GroupTitle", ""));
                                model.setTitle(arrayElement.optString("Title", ""));
                                model.setDescription(arrayElement.optString("Description", ""));
                                LogUtil.logChunk("insurance Description "+arrayElement.optString("Description", ""));
                                model.setPrice(arrayElement.getInt("Price"));
                                model.setPriceFormat(arrayElement.optString("PriceFormat", ""));
                                model.setPriceFormatTitle(arrayElement.optString("PriceFormatTitle", ""));
                                // Each group's detail list is built separately and attached to its
                                // group. An empty InsuranceDetails array gives an empty detail
                                // list.
                                JSONArray resultObjectArray = arrayElement.getJSONArray("InsuranceDetails");
                                List<ModelInsuranceDetails> objectDetailslist = new ArrayList<>();
                                for(int j = 0;j<resultObjectArray.length();j++) {
                                    JSONObject arrayElementDetails = resultObjectArray.getJSONObject(j);
                                    ModelInsuranceDetails modelDetails = new ModelInsuranceDetails();
                                    modelDetails.setTitle(arrayElementDetails.optString("Title", ""));
                                    // Each detail's Price is also required. Title and PriceFormat
                                    // default to "".
                                    modelDetails.setPrice(arrayElementDetails.getInt("Price"));
                                    modelDetails.setPriceFormat(arrayElementDetails.optString("PriceFormat", ""));
                                    objectDetailslist.add(modelDetails);
                                }
                                model.setInsuranceDetailslist(objectDetailslist);
                                objectlist.add(model);
                            }

                            // The result array holds a single element: the List of
                            // ModelInsuranceHavadesGroup.
                            callback.onSuccess(new Object[]{objectlist});

                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            handleUrlAnswer(responseObject.getJSONObject("Data"), responseObject.getJSONArray("MessageList"), callback);


                        }else {
                            handleMessageList(responseObject.getJSONArray("MessageList"), callback);
                        }
                    } catch (Exception ex) {
                        LogUtil.logChunk("خطا 1 دریافت لیست شارژها");
                        LogUtil.logException(ex);
                        callback.onError();
                    }
                }
            };

        } catch (JSONException e) {
            LogUtil.logException(e);
            call = null;
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
            call = null;
        }
        ApiClient.getInstance().post( activity, "/api/v1/sarmad/getinsurancelist", headerNames, headerValues, requestBody.toString(), call);
    }





    // تغییر رمزعبور
    public void changePassword(final Activity activity, String NewPassword, String NewRePassword, String OldPassword, final ServiceCallback callback) {

        this.activity = activity;

        if (!checkRequestPreconditions(callback)) {
            return;
        }

        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();


        JSONObject requestBody = new JSONObject();
        Callback call;

        try {
            requestBody.put("CsrfTokenId", csrfTokens.pop());
            requestBody.put("NewPassword", NewPassword);
            requestBody.put("NewRePassword", NewRePassword);
            // Both new-password fields are sent as given; this method does not compare them.
            requestBody.put("OldPassword", OldPassword);
            call = new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onTimeout();

                }

                @Override
                public void onResponse(Call call, Response response) {

                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString changePass:" + responseString);
                        JSONObject responseObject = new JSONObject(responseString);
                        AppUtils.lastAnswerCode = responseObject.get("AnswerCode").toString();
                        if (responseObject.get("Answer").toString().equalsIgnoreCase("Ok")) {

                            // Success carries no values.
                            callback.onSuccess(new Object[0]);

                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            handleUrlAnswer(responseObject.getJSONObject("Data"), responseObject.getJSONArray("MessageList"), callback);


                        }else {
                            handleMessageList(responseObject.getJSONArray("MessageList"), callback);
                        }
                    } catch (Exception ex) {
                        LogUtil.logChunk("خطا 1  تغییر رمز عبور");
                        callback.onError();
                    }
                }
            };


        } catch (JSONException e) {
            LogUtil.logException(e);
            call = null;
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
            call = null;
        }
        ApiClient.getInstance().post( activity, "/api/v1/user/changepass", headerNames, headerValues, requestBody.toString(), call);
    }



    // شروع پرداخت بیمه
    public void initInsurancePay(final Activity activity, ModelInsuranceUserInfo modelInsuranceUserInfo, ModelInsuranceHavadesGroup ModelInsuranceHavadesGroup, final ServiceCallback callback) {

        this.activity = activity;

        if (!checkRequestPreconditions(callback)) {
            return;
        }

        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();


        JSONObject requestBody = new JSONObject();
        Callback call;

        try {
            requestBody.put("CsrfTokenId", csrfTokens.pop());
            // Every field comes from modelInsuranceUserInfo. A null model throws here, is caught
            // below, and leaves call null.
            requestBody.put("OperationId", modelInsuranceUserInfo.getOperationId());
            requestBody.put("StateCode", modelInsuranceUserInfo.getStateCode());
            requestBody.put("CityCode", modelInsuranceUserInfo.getCityCode());
            requestBody.put("PostalCode", modelInsuranceUserInfo.getPostalCode());
            requestBody.put("MobileNumber", modelInsuranceUserInfo.getMobile());
            requestBody.put("Telephone", modelInsuranceUserInfo.getTel());
            requestBody.put("Email", modelInsuranceUserInfo.getEmail());
            requestBody.put("Address", modelInsuranceUserInfo.getAddress());
            // These custom-scheme URIs are passed to the server for the success and failure
            // outcomes of the payment.
            requestBody.put("SuccessMobileUrl", "myscheme://ir.drasaza.hamrahcard.success");
            requestBody.put("FailedMobileUrl", "myscheme://ir.drasaza.hamrahcard.failurl");

            call = new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onTimeout();

                }

                @Override
                public void onResponse(Call call, Response response) {

                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString insuranceInitPay: " + responseString);
                        JSONObject responseObject = new JSONObject(responseString);
                        AppUtils.lastAnswerCode = responseObject.get("AnswerCode").toString();
                        if (responseObject.get("Answer").toString().equalsIgnoreCase("Ok")) {

                            JSONObject data = responseObject.getJSONObject("Data");
                            // Only RedirectUrlPage reaches the callback. The other fields are read
                            // into locals and then not passed on.
                            String sarmadSaleId = data.optString("SarmadSaleId", "");
                            String description = data.optString("Description", "");
                            String redirectUrlPage = data.optString("RedirectUrlPage", "");
                            String systemTrackingCode = data.optString("SystemTrackingCode", "");
                            // The result is a single String, "" when RedirectUrlPage is absent.
                            // The caller gets no other field from Data.
                            callback.onSuccess(new Object[]{data.optString("RedirectUrlPage", "")});

                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            handleUrlAnswer(responseObject.getJSONObject("Data"), responseObject.getJSONArray("MessageList"), callback);


                        }else {
                            handleMessageList(responseObject.getJSONArray("MessageList"), callback);
                        }
                    } catch (Exception ex) {
                        LogUtil.logChunk("خطا 1 دریافت لیست شارژها");
                        LogUtil.logException(ex);
                        callback.onError();
                    }
                }
            };

        } catch (JSONException e) {
            LogUtil.logException(e);
            call = null;
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
            call = null;
        }
        ApiClient.getInstance().post( activity, "/api/v1/sarmad/initpay", headerNames, headerValues, requestBody.toString(), call);
    }


    // گرفتن لیست شارژها
    public void getChargeOffers(final Activity activity, final ServiceCallback callback) {

        this.activity = activity;

        if (!checkRequestPreconditions(callback)) {
            return;
        }

        final String[] headerNames = getHeaderNames();
        final String[] headerValues = getHeaderValues();


        JSONObject requestBody = new JSONObject();
        Callback call;

        try {

            // The CSRF token is the only field sent.
            requestBody.put("CsrfTokenId", csrfTokens.pop());
            call = new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onTimeout();

                }

                @Override
                public void onResponse(Call call, Response response) {

                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString chargeGetOffers: " + responseString);
                        JSONObject responseObject = new JSONObject(responseString);
                        AppUtils.lastAnswerCode = responseObject.get("AnswerCode").toString();
                        if (responseObject.get("Answer").toString().equalsIgnoreCase("Ok")) {

                            JSONArray resultObject = responseObject.getJSONArray("Data");
                            // Offers are handed to the AmountProvider rather than returned through
                            // the callback.
                            AmountProvider provider = new AmountProvider(activity);
                            for(int i = 0;i<resultObject.length();i++) {
                                JSONObject arrayElement = resultObject.getJSONObject(i);
                                ResChargeOffer model = new ResChargeOffer();
                                // All five fields are required, because get() throws on a missing
                                // key. Values are converted with toString, so a numeric
                                // ChargeValue arrives as its decimal text.
                                model.setOperatorType(arrayElement.get("OperatorType").toString());
                                model.setOperatorTypeName(arrayElement.get("OperatorTypeName").toString());
                                model.setPersianOperatorName(arrayElement.get("PersianOperatorType").toString());
                                model.setChargeVal(arrayElement.get("ChargeValue").toString());
                                model.setChargeValueFormat(arrayElement.get("ChargeValueFormat").toString());
                                LogUtil.logChunk(arrayElement.toString());
                                provider.addOffer(model);
                            }

                            // The callback only receives the marker "ok". The offers must be read
                            // back from AmountProvider.
                            callback.onSuccess(new Object[]{"ok"});

                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            handleUrlAnswer(responseObject.getJSONObject("Data"), responseObject.getJSONArray("MessageList"), callback);


                        }else {
                            handleMessageList(responseObject.getJSONArray("MessageList"), callback);
                        }
                    } catch (Exception ex) {
                        LogUtil.logChunk("خطا 1 دریافت لیست شارژها");
                        LogUtil.logException(ex);
                        callback.onError();
                    }
                }
            };

        } catch (JSONException e) {
            LogUtil.logException(e);
            call = null;
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
            call = null;
        }
        ApiClient.getInstance().post( activity, "/api/v1/charge/getoffers", headerNames, headerValues, requestBody.toString(), call);
    }
    public String resultText = "";

    /**
     * Deregisters auto-charge for the model's mobile number. Only MobileNo and a CSRF token are
     * sent. On success the callback receives an empty result array.
     */
    public void deregisterMciAutoCharge(Activity activity, ModelAutoChargeInfo model, ServiceCallback callback) {

        this.activity = activity;
        if (!checkRequestPreconditions(callback)) return;

        String request = "/api/v1/charge/DeregisterMciAutoCharge";
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();
        JSONObject jo = new JSONObject();

        Callback callback2 = null;
        try {
            // Each request takes the top token off csrfTokens, so one token must be pushed for
            // every call. Stack.pop throws EmptyStackException on an empty stack, and the generic
            // catch below logs it.
            jo.put("CsrfTokenId", (csrfTokens.pop()));
            jo.put("MobileNo", model.get_MobileNo());

            LogUtil.logChunk("jo mciAutoChargeDeRegister: " + jo);

            callback2 = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Every IOException OkHttp reports, not only timeouts, ends in onTimeout.
                    // There is no separate network-error path.
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, final Response response) {

                    try {
                        // OkHttp lets a response body be read only once, so the text is stored
                        // through setResponseBody and every later use reads it back with
                        // getResponseBody.
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString mciAutoChargeDeRegister: " + responseString);

                        JSONObject responseJson = new JSONObject(responseString);
                        JSONObject tokenObject = responseJson;
                        // The answer code is stored in the shared AppUtils field before branching.
                        // The "20" test below reads it back, and the field keeps the last answer
                        // code after this callback returns.
                        AppUtils.lastAnswerCode = tokenObject.get("AnswerCode").toString();
                        // Answer is compared without regard to case, so "OK" and "ok" also count
                        // as success. An Ok answer wins over any AnswerCode.
                        if (tokenObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            callback.onSuccess(new Object[0]);
                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            handleUrlAnswer(tokenObject.getJSONObject("Data"), tokenObject.getJSONArray("MessageList"), callback);
                        } else {
                            JSONArray array = tokenObject.getJSONArray("MessageList");
                            handleMessageList(array, callback);
                        }

                    } catch (Exception e) {
                        LogUtil.logError(e, "response" + response.code());
                        LogUtil.logException(e);
                        callback.onError();
                    }
                }
            };
        } catch (JSONException ex) {
            LogUtil.logException(ex);
        } catch (Exception ex) {
            LogUtil.logException(ex);
            ex.printStackTrace();
        }
        // The request is posted after the try block, so it goes out with whatever body jo held
        // when building stopped.
        ApiClient.getInstance().post(activity, request, headerNames, headerValues, jo.toString(), callback2);
    }

    /**
     * Builds the same request and handles the answer the same way as deregisterMciAutoCharge, but
     * against the delete endpoint.
     */
    public void deleteMciAutoCharge(Activity activity, ModelAutoChargeInfo modelAutoChargeInfo, ServiceCallback callback) {

        this.activity = activity;
        if (!checkRequestPreconditions(callback)) return;

        String request = "/api/v1/charge/deletemciautocharge";
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();
        JSONObject jo = new JSONObject();

        Callback callback2 = null;
        try {
            jo.put("CsrfTokenId", (csrfTokens.pop()));
            jo.put("MobileNo", modelAutoChargeInfo.get_MobileNo());

            LogUtil.logChunk("jo mciAutoChargeDelete: " + jo);

            callback2 = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString mciAutoChargeDelete: " + responseString);
                        JSONObject responseJson = new JSONObject(responseString);
                        JSONObject tokenObject = responseJson;
                        AppUtils.lastAnswerCode = tokenObject.get("AnswerCode").toString();
                        if (tokenObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            callback.onSuccess(new Object[0]);
                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            handleUrlAnswer(tokenObject.getJSONObject("Data"), tokenObject.getJSONArray("MessageList"), callback);
                        } else {
                            JSONArray array = tokenObject.getJSONArray("MessageList");
                            handleMessageList(array, callback);
                        }

                    } catch (Exception e) {
                        // Logs the error and the response, then reports onError for any parse or
                        // handling failure, including a missing answer field.
                        LogUtil.logError(e, "response" + response.code());
                        LogUtil.logException(e);
                        callback.onError();
                    }
                }
            };
        } catch (JSONException ex) {
            LogUtil.logException(ex);
        } catch (Exception ex) {
            LogUtil.logException(ex);
            ex.printStackTrace();
        }
        ApiClient.getInstance().post(activity, request, headerNames, headerValues, jo.toString(), callback2);
    }

    /**
     * Fetches the auto-charge entries into AppUtils.transactionList. onSuccess carries no values,
     * so callers read the list afterwards.
     */
    public void getMciAutoChargeList(Activity activity, ServiceCallback callback) {
        this.activity = activity;
        if (!checkRequestPreconditions(callback)) return;

        String request = "/api/v1/charge/GetListMciAutoCharge";
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();
        JSONObject jo = new JSONObject();

        Callback callback1;
        try {
            jo.put("CsrfTokenId", (csrfTokens.pop()));
            callback1 = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("mciAutoChargeGetList tavanirGetList: " + responseString);
                        JSONObject responseJson = new JSONObject(responseString);

                        JSONObject tokenObject = responseJson;
                        AppUtils.lastAnswerCode = tokenObject.get("AnswerCode").toString();
                        if (tokenObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONArray tmp = tokenObject.getJSONArray("Data");
                            // The list is cleared before parsing. A failure part way through
                            // leaves only the items read so far and ends in onError. An empty Data
                            // array leaves the list empty and still reports success.
                            AppUtils.transactionList.clear();
                            LogUtil.logChunk("mciAutoChargeGetList count" + tmp.length());
                            // For example, a Data array of three items leaves three
                            // ModelAutoChargeInfo entries in AppUtils.transactionList, in the
                            // order the server sent them.
                            for (int count = 0; count < tmp.length(); count++) {
                                JSONObject item = tmp.getJSONObject(count);
                                ModelAutoChargeInfo modelAutoChargeInfo = new ModelAutoChargeInfo();
                                modelAutoChargeInfo.set_MobileNo(item.get("MobileNo").toString());
                                modelAutoChargeInfo.set_Title(item.get("Title").toString());
                                // optString does not throw when Description is missing, so it is
                                // the only optional field. getInt and getBoolean throw on a
                                // missing key or a value they cannot convert, and that fails the
                                // whole list.
                                modelAutoChargeInfo.set_Description(item.optString("Description"));
                                modelAutoChargeInfo.set_CountMaxMonthlyCharge(item.getInt("CountMaxMonthlyCharge"));
                                modelAutoChargeInfo.set_ChargeAmount(item.getInt("ChargeAmount"));
                                modelAutoChargeInfo.set_IsRegister(item.getBoolean("IsRegister"));
                                modelAutoChargeInfo.set_UsedCount(item.getInt("UsedCount"));
                                modelAutoChargeInfo.set_CardNumber(item.get("CardNumber").toString());
                                modelAutoChargeInfo.set_CardNumberFormat(item.get("CardNumberFormat").toString());
                                modelAutoChargeInfo.set_ChargeAmountFormat(item.get("ChargeAmountFormat").toString());
                                AppUtils.transactionList.add(modelAutoChargeInfo);
                            }
                            callback.onSuccess(new Object[0]);
                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            handleUrlAnswer(tokenObject.getJSONObject("Data"), tokenObject.getJSONArray("MessageList"), callback);
                        } else {
                            JSONArray array = tokenObject.getJSONArray("MessageList");
                            handleMessageList(array, callback);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.logChunk("\u062e\u0637\u0627 1 \u062f\u0631\u06cc\u0627\u0641\u062a \u0644\u06cc\u0633\u062a \u062a\u0631\u0627\u06a9\u0646\u0634 \u0647\u0627");
                        callback.onError();
                    }

                }
            };

        } catch (JSONException ex) {
            LogUtil.logException(ex);
            callback1 = null;
        } catch (Exception ex) {
            LogUtil.logException(ex);
            ex.printStackTrace();
            callback1 = null;
        }
        ApiClient.getInstance().post(activity, request, headerNames, headerValues, jo.toString(), callback1);
    }

    /**
     * Registers auto-charge with the full model, including Pin2 and CardNumber. The posted body
     * carries the PIN, while the log line does not.
     */
    public void registerMciAutoCharge(Activity activity, ModelAutoChargeInfo modelAutoChargeInfo, ServiceCallback callback) {
        this.activity = activity;
        if (!checkRequestPreconditions(callback)) return;

        String request = "/api/v1/charge/RegisterMciAutoCharge";
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();
        JSONObject jo = new JSONObject();

        Callback callback2 = null;
        try {
            jo.put("CsrfTokenId", (csrfTokens.pop()));
            jo.put("MobileNo", modelAutoChargeInfo.get_MobileNo());
            jo.put("Title", modelAutoChargeInfo.get_Title());
            jo.put("Description", modelAutoChargeInfo.get_Description());
            jo.put("CountMaxMonthlyCharge", modelAutoChargeInfo.get_CountMaxMonthlyCharge());
            jo.put("ChargeAmount", modelAutoChargeInfo.get_ChargeAmount());
            jo.put("Pin2", modelAutoChargeInfo.get_Pin2());
            jo.put("CardNumber", modelAutoChargeInfo.get_CardNumber());

            // The card PIN is left out of the logged copy
            JSONObject logged = new JSONObject(jo.toString());
            // The copy is built by a toString round trip, so removing Pin2 here leaves it in jo,
            // which is the body that is posted.
            logged.remove("Pin2");
            LogUtil.logChunk("jo mciAutoChargeRegister: " + logged);

            callback2 = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, final Response response) {

                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString mciAutoChargeRegister: " + responseString);

                        JSONObject responseJson = new JSONObject(responseString);
                        JSONObject tokenObject = responseJson;
                        AppUtils.lastAnswerCode = tokenObject.get("AnswerCode").toString();
                        if (tokenObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            callback.onSuccess(new Object[0]);
                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            handleUrlAnswer(tokenObject.getJSONObject("Data"), tokenObject.getJSONArray("MessageList"), callback);
                        } else {
                            JSONArray array = tokenObject.getJSONArray("MessageList");
                            handleMessageList(array, callback);
                        }

                    } catch (Exception e) {
                        LogUtil.logError(e, "response" + response.code());
                        LogUtil.logException(e);
                        callback.onError();
                    }
                }
            };
        } catch (JSONException ex) {
            LogUtil.logException(ex);
        } catch (Exception ex) {
            LogUtil.logException(ex);
            ex.printStackTrace();
        }
        ApiClient.getInstance().post(activity, request, headerNames, headerValues, jo.toString(), callback2);
    }

    /**
     * Confirms the code the user typed against operationId. Success carries no values.
     */
    public void confirmConfirmation(Activity activity, String inputedCode, ServiceCallback callback) {

        this.activity = activity;
        if (!checkRequestPreconditions(callback)) return;

        String request = "/api/v1/confirmation/confirm";
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();
        JSONObject jo = new JSONObject();

        Callback callback2;
        try {

            // The typed code goes together with the current operationId field, the same field that
            // sendConfirmation sends.
            jo.put("ConfirmCode", inputedCode);
            jo.put("OperationId", operationId);
            jo.put("CsrfTokenId", (csrfTokens.pop()));


            callback2 = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, final Response response) {

                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString confirmationConfirm:" + responseString);

                        JSONObject responseJson = new JSONObject(responseString);
                        JSONObject tokenObject = responseJson;
                        // JSONObject.get throws JSONException when a key is absent, so these
                        // unused reads make Answer, PersianAnswerCode, Data, AdditionalData and
                        // MessageList all required. A reply missing any of them goes to onError,
                        // even when Answer is Ok.
                        tokenObject.get("Answer");
                        AppUtils.lastAnswerCode = tokenObject.get("AnswerCode").toString();
                        tokenObject.get("PersianAnswerCode");
                        tokenObject.get("Data");
                        tokenObject.get("AdditionalData");
                        tokenObject.get("MessageList");
                        if (tokenObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            callback.onSuccess(new Object[0]);
                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            handleUrlAnswer(tokenObject.getJSONObject("Data"), tokenObject.getJSONArray("MessageList"), callback);
                        } else {

                            JSONArray array = tokenObject.getJSONArray("MessageList");
                            handleMessageList(array, callback);
                        }

                    } catch (Exception e) {
                        LogUtil.logChunk("\u062e\u0637\u0627 1  \u062a\u0627\u06cc\u06cc\u062f \u06a9\u062f \u067e\u06cc\u0627\u0645\u06a9\u06cc");
                        callback.onError();
                    }


                }
            };

        } catch (JSONException ex) {
            LogUtil.logException(ex);
            callback2 = null;
        } catch (Exception ex) {
            LogUtil.logException(ex);
            ex.printStackTrace();
            callback2 = null;
        }
        ApiClient.getInstance().post(activity, request, headerNames, headerValues, jo.toString(), callback2);
    }

    /**
     * Turns fingerprint login off. The request proves the captcha through EncryptCaptchaKey but
     * does not send PublicLoginKey itself.
     */
    public void offFingerPrint(Activity activity, ServiceCallback callback) {

        this.activity = activity;
        // busy is cleared before checkRequestPreconditions runs, here and in onFingerPrint only.
        // The other requests leave it as it is.
        busy = false;
        if (!checkRequestPreconditions(callback)) return;

        String request = "/api/v1/config/off-fingerprint";
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();
        JSONObject jo = new JSONObject();

        Callback callback1 = null;
        try {

            jo.put("CsrfTokenId", (csrfTokens.pop()));
            // The captcha answer is hashed with md5Hex and then encrypted with the PublicLoginKey
            // read from App. If no key is stored, the getString default is used instead.
            jo.put("EncryptCaptchaKey", CryptoUtil.encryptWithSimpleKey(CryptoUtil.md5Hex(captchaInput), App.instance.getString("PublicLoginKey", "")));

            callback1 = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.logException(e);
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString userLogin:" + responseString);

                        JSONObject responseJson = new JSONObject(responseString);
                        JSONObject tokenObject = responseJson;
                        tokenObject.get("Answer");
                        AppUtils.lastAnswerCode = tokenObject.get("AnswerCode").toString();
                        tokenObject.get("PersianAnswerCode");
                        tokenObject.get("Data");
                        tokenObject.get("AdditionalData");
                        tokenObject.get("MessageList");
                        if (tokenObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            LogUtil.logChunk("OffFingerPrintOk");
                            callback.onSuccess(new Object[0]);
                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            handleUrlAnswer(tokenObject.getJSONObject("Data"), tokenObject.getJSONArray("MessageList"), callback);
                        } else {
                            JSONArray array = tokenObject.getJSONArray("MessageList");
                            handleMessageList(array, callback);
                        }
                    } catch (Exception e) {
                        LogUtil.logChunk("\u062e\u0637\u0627 \u062f\u0631 \u0641\u0639\u0627\u0644 \u0633\u0627\u0632\u06cc \u0641\u06cc\u0646\u06af\u0631 \u067e\u0631\u06cc\u0646\u062a \u06a9\u0627\u0631\u0628\u0631");
                        callback.onError();
                    }
                }
            };

        } catch (JSONException ex) {
            LogUtil.logException(ex);
        } catch (Exception ex) {
            LogUtil.logException(ex);
            ex.printStackTrace();
        }
        ApiClient.getInstance().post(activity, request, headerNames, headerValues, jo.toString(), callback1);
    }

    /**
     * Asks the server to send a confirmation code for operationId. Success carries the stored JSON
     * payload.
     */
    public void sendConfirmation(Activity activity, ServiceCallback callback) {

        this.activity = activity;
        if (!checkRequestPreconditions(callback)) return;

        String request = "/api/v1/confirmation/sending";
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();
        JSONObject jo = new JSONObject();

        Callback callback2;
        try {

            jo.put("OperationId", operationId);
            jo.put("CsrfTokenId", (csrfTokens.pop()));

            callback2 = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString confirmationSending:" + responseString);
                        JSONObject responseJson = new JSONObject(responseString);
                        JSONObject tokenObject = responseJson;
                        tokenObject.get("Answer");
                        AppUtils.lastAnswerCode = tokenObject.get("AnswerCode").toString();
                        tokenObject.get("PersianAnswerCode");
                        tokenObject.get("Data");
                        tokenObject.get("AdditionalData");
                        tokenObject.get("MessageList");
                        if (tokenObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            LogUtil.logChunk("SabtaMessage" + jsonPayload);
                            // On success the stored JSON payload is handed to the caller as the
                            // only element of the result array. The other requests in this class
                            // pass an empty array.
                            callback.onSuccess(new Object[]{jsonPayload});
                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            handleUrlAnswer(tokenObject.getJSONObject("Data"), tokenObject.getJSONArray("MessageList"), callback);
                        } else {
                            JSONArray array = tokenObject.getJSONArray("MessageList");
                            handleMessageList(array, callback);
                        }

                    } catch (Exception e) {
                        LogUtil.logChunk("\u062e\u0637\u0627 1  \u0627\u0631\u0633\u0627\u0644 \u062a\u0627\u06cc\u06cc\u062f\u06cc\u0647");
                        callback.onError();
                    }
                }
            };

        } catch (JSONException ex) {
            LogUtil.logException(ex);
            callback2 = null;
        } catch (Exception ex) {
            LogUtil.logException(ex);
            ex.printStackTrace();
            callback2 = null;
        }
        ApiClient.getInstance().post(activity, request, headerNames, headerValues, jo.toString(), callback2);
    }

    /**
     * Turns fingerprint login on. It sends the stored PublicLoginKey together with the encrypted
     * captcha hash.
     */
    public void onFingerPrint(Activity activity, ServiceCallback callback) {

        this.activity = activity;
        busy = false;
        if (!checkRequestPreconditions(callback)) return;

        String request = "/api/v1/config/on-fingerprint";
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();
        JSONObject jo = new JSONObject();

        Callback callback1 = null;
        try {

            UUID.randomUUID().toString();
            for (int i = 0; i < 14; i++) {
                Math.random();
            }

            jo.put("CsrfTokenId", (csrfTokens.pop()));
            // PublicLoginKey is sent as a field of its own and is also the key that encrypts the
            // captcha hash in EncryptCaptchaKey. The two values come from two separate reads of
            // the same stored entry.
            jo.put("PublicLoginKey", App.instance.getString("PublicLoginKey", ""));
            jo.put("EncryptCaptchaKey", CryptoUtil.encryptWithSimpleKey(CryptoUtil.md5Hex(captchaInput), App.instance.getString("PublicLoginKey", "")));

            LogUtil.logChunk("onFingerPrint: " + jo);
            callback1 = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.logException(e);
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, final Response response) {
                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString userLogin:" + responseString);

                        JSONObject responseJson = new JSONObject(responseString);
                        JSONObject tokenObject = responseJson;
                        tokenObject.get("Answer");
                        AppUtils.lastAnswerCode = tokenObject.get("AnswerCode").toString();
                        tokenObject.get("PersianAnswerCode");
                        tokenObject.get("Data");
                        tokenObject.get("AdditionalData");
                        tokenObject.get("MessageList");

                        if (tokenObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            LogUtil.logChunk("OnFingerPrintOk");
                            callback.onSuccess(new Object[0]);
                        } else if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                            handleUrlAnswer(tokenObject.getJSONObject("Data"), tokenObject.getJSONArray("MessageList"), callback);
                        } else {
                            JSONArray array = tokenObject.getJSONArray("MessageList");
                            handleMessageList(array, callback);
                        }

                    } catch (Exception e) {
                        LogUtil.logChunk("\u062e\u0637\u0627 \u062f\u0631 \u0641\u0639\u0627\u0644 \u0633\u0627\u0632\u06cc \u0641\u06cc\u0646\u06af\u0631 \u067e\u0631\u06cc\u0646\u062a \u06a9\u0627\u0631\u0628\u0631");
                        callback.onError();
                    }
                }
            };
        } catch (JSONException ex) {
            LogUtil.logException(ex);
        } catch (Exception ex) {
            LogUtil.logException(ex);
            ex.printStackTrace();
        }
        ApiClient.getInstance().post(activity, request, headerNames, headerValues, jo.toString(), callback1);
    }

    /**
     * Initializes a bill payment for the given bill and payment codes.
     */
    public void initBillPayment(final Activity activity, String billId, String paymentCode, final ServiceCallback callback) {
        this.activity = activity;
        // When the precondition check fails nothing is posted, but the activity has already been
        // stored.
        if (!checkRequestPreconditions(callback))
            return;

        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();

        Callback httpCallback = null;
        JSONObject parameters = new JSONObject();
        try {
            String newBillId = CommonUtils.padLeft(billId, 18);
            String newPaymentId = CommonUtils.padLeft(paymentCode, 18);
            // pop removes the top token, so each request uses up one and the next call gets the
            // token beneath it; an empty stack throws EmptyStackException, which the catch blocks
            // below log.
            parameters.put("CsrfTokenId", csrfTokens.pop());
            parameters.put("BillId", newBillId);
            parameters.put("PaymentCode", newPaymentId);
            // BillNumber is the padded bill id followed directly by the padded payment code, with
            // no separator.
            parameters.put("BillNumber", newBillId + newPaymentId);
            parameters.put("CardNumber", AppUtils.selectedCardNumber);
            httpCallback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Any IOException, not only a timeout, is reported through onTimeout.
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // OkHttp lets a response body be read only once, so it is stored first and
                        // every later step reads the stored copy.
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString coreBillCompanyInit: " + responseString);

                        JSONObject responseJson = new JSONObject(responseString);
                        // AnswerCode is saved before Answer is checked, so it is set on failures
                        // too; a missing field throws and ends in onError.
                        AppUtils.lastAnswerCode = responseJson.get("AnswerCode").toString();
                        // The comparison ignores case, so "OK" and "ok" both count as success.
                        if (responseJson.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject data = responseJson.getJSONObject("Data");
                            BillServicePaymentInfo billServicePaymentInfo = new BillServicePaymentInfo();
                            billServicePaymentInfo.setBillServiceBillAmount(data.optString("AmountFormat"));
                            // Only the formatted amount is filled in; optString gives an empty
                            // string when AmountFormat is absent.
                            callback.onSuccess(new Object[]{billServicePaymentInfo});
                        } else {
                            // Code "20" carries a Data object that handleUrlAnswer reads; every
                            // other failure is handled from MessageList alone.
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                                handleUrlAnswer(responseJson.getJSONObject("Data"), responseJson.getJSONArray("MessageList"), callback);
                            } else {
                                handleMessageList(responseJson.getJSONArray("MessageList"), callback);
                            }
                        }

                    } catch (Exception e) {
                        LogUtil.logError(e, "response" + response.code());
                        LogUtil.logException(e);
                        callback.onError();
                    }

                }
            };
        } catch (JSONException t) {
            LogUtil.logException(t);
        } catch (Exception ex) {
            LogUtil.logException(ex);
            ex.printStackTrace();
        }

        ApiClient.getInstance().post(activity, "/api/v1/bill/initorganization", headerNames, headerValues, parameters.toString(), httpCallback);
    }

    /**
     * Registers the wallet and updates the first card's wallet details on success.
     */
    public void registerWallet(final Activity activity, final ServiceCallback callback) {
        this.activity = activity;
        if (!checkRequestPreconditions(callback))
            return;

        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();

        Callback httpCallback = null;
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("CsrfTokenId", csrfTokens.pop());
            httpCallback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseString = response.body().string();
                        LogUtil.logChunk("responseString card info: " + responseString);

                        JSONObject responseJson = new JSONObject(responseString);
                        // Each field is required; a missing one fails the response
                        responseJson.get("Answer");
                        AppUtils.lastAnswerCode = responseJson.get("AnswerCode").toString();
                        responseJson.get("PersianAnswerCode");
                        responseJson.get("Data");
                        responseJson.get("AdditionalData");
                        responseJson.get("MessageList");

                        if (responseJson.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject jsonObject = responseJson.getJSONObject("Data");
                            // Only the first card is updated, and only when it is an e-wallet;
                            // otherwise success is still reported with no change. An empty card
                            // list throws here and ends in onError.
                            if (AppUtils.creditCardList.get(0).isEWallet()) {
                                AppUtils.creditCardList.get(0).setBasicInformationComplete(jsonObject.optBoolean("IsBasicInformationComplete"));
                                AppUtils.creditCardList.get(0).setExternalBankAccountDefine(jsonObject.optBoolean("IsExternalBankAccountDefine"));
                                AppUtils.creditCardList.get(0).setNationalCodeDefile(jsonObject.optBoolean("IsNationalCodeDefile"));
                                AppUtils.creditCardList.get(0).setWalletActivate(jsonObject.optBoolean("IsWalletActivate"));
                                AppUtils.creditCardList.get(0).setWalletQrCodeUrl(jsonObject.optString("WalletQrCodeUrl"));
                                AppUtils.creditCardList.get(0).setWalletValue(jsonObject.optInt("WalletValue"));
                            }
                            // Success passes an empty array; the results are kept on the first
                            // card in AppUtils.creditCardList.
                            callback.onSuccess(new Object[0]);
                        } else {
                            if (AppUtils.lastAnswerCode.equalsIgnoreCase("20")) {
                                handleUrlAnswer(responseJson.getJSONObject("Data"), responseJson.getJSONArray("MessageList"), callback);
                            } else {
                                handleMessageList(responseJson.getJSONArray("MessageList"), callback);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.logChunk("خطا 1 دریافت لیست کارت");
                        callback.onError();
                    }
                }
            };
        } catch (JSONException t) {
            LogUtil.logException(t);
        } catch (Exception ex) {
            LogUtil.logException(ex);
            ex.printStackTrace();
        }

        ApiClient.getInstance().post(activity, "/api/v1/wallet/register", headerNames, headerValues, parameters.toString(), httpCallback);
    }
}
