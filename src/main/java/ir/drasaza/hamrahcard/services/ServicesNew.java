package ir.drasaza.hamrahcard.services;

import app.util.AppUtils;
import app.util.Analytics;
import app.util.CommonUtils;
import app.util.LogUtil;
import app.bankcard.MessageBottomSheet;
import app.callbacks.ServiceCallback;
import provider.AmountProvider;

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

// Singleton that sends authenticated requests to the backend and handles its answers.
public class ServicesNew extends androidx.appcompat.app.d_2 {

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

        androidx.appcompat.app.c_2.a_2 builder = new androidx.appcompat.app.c_2.a_2(activity, R.style.DialogTheme);
        LayoutInflater layoutInflater = activity.getLayoutInflater();


        View view = layoutInflater.inflate(R.layout.custom_dialog_layout, null);
        builder.n(view);


        final androidx.appcompat.app.c_2 dialog = builder.a();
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
     * Sends the answer code held in AppUtils.destinationAccount down one of three paths: renew,
     * log in again, or report the server messages.
     */
    private void handleErrorCode(JSONArray jsonarray, final ServiceCallback callback) {

        errorMessage = "";

        // The answer code is read from AppUtils.destinationAccount, which the response handler
        // sets just before calling here. For code 32 the callback is passed to the renewal and is
        // also given onSuccess right away, without waiting for the renewal to finish.
        if (AppUtils.destinationAccount.equalsIgnoreCase("32")) {
            LogUtil.logChunk("handleErrorCode refresh kon");

            renewDeviceTokens(activity, callback);
            callback.onSuccess(new Object[]{});

        } else if (AppUtils.destinationAccount.equalsIgnoreCase("30") || AppUtils.destinationAccount.equalsIgnoreCase("31") || AppUtils.destinationAccount.equalsIgnoreCase("50")) {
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
            if (AppUtils.destinationAccount.equalsIgnoreCase("53")) {
                AppUtils.isRegistered = true;
            }

            callback.onError();


        }
    }

    /**
     * Shows the server's link dialog for code 20. The message list is not used.
     */
    private void handleUrlCode(final JSONObject jsonObject, JSONArray jsonarray, final ServiceCallback callback) {

        errorMessage = "";


        // Only code 20 is handled. For any other code the callback is never called.
        if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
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
        // tokens a refresh starts in the background, but the result is whatever busy already
        // holds. Any other count above 1 sets busy and sends.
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


        return busy;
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
                            responseString = response.a().string();
                            LogUtil.logChunk("responseString coreBillMobilePay: " + responseString);

                            JSONObject root = new JSONObject(responseString);


                            String answerCode = root.get("AnswerCode").toString();
                            // Stored in the shared field before branching, because handleErrorCode
                            // and handleUrlCode read the code from there.
                            AppUtils.destinationAccount = answerCode;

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

                            } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {

                                handleUrlCode(root.getJSONObject("Data"), root.getJSONArray("MessageList"), callback);

                            } else {
                                handleErrorCode(root.getJSONArray("MessageList"), callback);


                            }

                        } catch (Exception e) {
                            // A missing Answer, AnswerCode, Data or MessageList key, or a body
                            // that is not JSON, ends up here as onError.
                            LogUtil.logError(e, "response" + response.h());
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

                            responseString = response.a().string();
                            LogUtil.logChunk("responseString registerUserStep1:" + responseString);

                            JSONObject root = new JSONObject(responseString);
                            String answer = root.get("Answer").toString();
                            String answerCode = root.get("AnswerCode").toString();
                            AppUtils.destinationAccount = answerCode;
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

                            } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {

                                handleUrlCode(root.getJSONObject("Data"), root.getJSONArray("MessageList"), callback);

                            } else {
                                handleErrorCode(root.getJSONArray("MessageList"), callback);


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

                            responseString = response.a().string();
                            LogUtil.logChunk("responseString coreBillMobilePay: " + responseString);

                            JSONObject root = new JSONObject(responseString);


                            String answerCode = root.get("AnswerCode").toString();
                            AppUtils.destinationAccount = answerCode;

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

                            } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {

                                handleUrlCode(root.getJSONObject("Data"), root.getJSONArray("MessageList"), callback);

                            } else {
                                handleErrorCode(root.getJSONArray("MessageList"), callback);


                            }

                        } catch (Exception e) {
                            LogUtil.logError(e, "response" + response.h());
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

                            responseString = response.a().string();
                            LogUtil.logChunk("responseString registerUserStep2:" + responseString);

                            JSONObject root = new JSONObject(responseString);
                            String answer = root.get("Answer").toString();
                            String answerCode = root.get("AnswerCode").toString();
                            AppUtils.destinationAccount = answerCode;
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
                                        .addAttribute("invite_code", inviteCode != null && !inviteCode.isEmpty() ? "yes" : "no")
                                        .send();

                            } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {

                                handleUrlCode(root.getJSONObject("Data"), root.getJSONArray("MessageList"), callback);

                            } else {
                                handleErrorCode(root.getJSONArray("MessageList"), callback);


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


}
