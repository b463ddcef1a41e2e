package ir.drasaza.hamrahcard.services;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.ServiceCallback;

import com.google.android.gms.analytics.HitBuilders;

import core.CoreManager;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.BillServicePaymentInfo;
import ir.drasaza.hamrahcard.models.CardTransfer;
import ir.drasaza.hamrahcard.models.ServiceStatus;
import ir.drasaza.hamrahcard.models.entity.ModelCharity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.CryptoHelper;
import app.util.LogUtil;
import app.util.SessionStorage;

/**
 * Client for the card, bill, charity and config endpoints. Every request method pops one CSRF
 * token from csrfTokens and remembers the calling activity in currentActivity. Responses are
 * reported through ServiceCallback, and some results go into AppUtils statics.
 */
public class ServicesNew extends androidx.appcompat.app.d_2 {
    private Activity currentActivity;
    public String errorMessage = "";
    /**
     * One token is popped per request, last pushed first. If the stack is empty, pop throws
     * EmptyStackException, the generic catch sets callback to null, and post is still called with
     * the body built so far.
     */
    public Stack csrfTokens = new Stack<>();
    /**
     * Sent only by requestCardTransfer as OperationId.
     */
    public String operationId = "";
    public String extraInfo = "";
    public String extraText = "";
    boolean active = true;
    CoreManager coreManager = CoreManager.getInstance();
    private String serverMessage = "";
    private String pendingText = "";

    /**
     * Reads currentActivity outside the try, so one of the request methods must have set it first.
     * Everything inside the runnable runs on the UI thread, and its exceptions are printed and
     * swallowed.
     */
    protected void sendForceExitEvent() {
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // App and tracker are filled in lazily on first use and kept for later calls.
                    if (ServicesNew.getApp(ServicesNew.this) == null) {
                        ServicesNew sn = ServicesNew.this;
                        ServicesNew.setApp(sn, (App) ServicesNew.getActivity(sn).getApplication());
                    }
                    if (ServicesNew.getTracker(ServicesNew.this) == null) {
                        ServicesNew sn = ServicesNew.this;
                        ServicesNew.setTracker(sn, ServicesNew.getApp(sn).getTracker());
                    }
                    ServicesNew.getTracker(ServicesNew.this)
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
        currentActivity = activity;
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
                        ServicesNew.setResponseBody(ServicesNew.this, response.a().string());
                        LogUtil.logChunk("responseString serviceStatus: " + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject jsonObject = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        // Every response handler stores the answer code in
                        // AppUtils.destinationAccount. The branch below reads it back, and later
                        // code may read it too.
                        Object answerCode = jsonObject.get("AnswerCode").toString();
                        AppUtils.destinationAccount = answerCode.toString();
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
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                                ServicesNew.handleUrlAnswer(ServicesNew.this, jsonObject.getJSONObject("Data"), jsonObject.getJSONArray("MessageList"), serviceCallback);
                            } else {
                                ServicesNew.handleMessageList(ServicesNew.this, jsonObject.getJSONArray("MessageList"), serviceCallback);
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
        currentActivity = activity;
        if (!checkRequestPreconditions(serviceCallback)) {
            return;
        }

        // The encrypted card, amount and PIN2 block is sent in the Cvv2 field
        String message = strSourceCardNumber + "|" + strDestCardNumber + "|" + paymentAmount + "|" + strPIN2 + "|";
        // The plaintext is encoded as UTF-8 before RSA PKCS#1 encryption, and the result is sent
        // as text in the JSON body.
        String encode = CryptoHelper.instance.encryptRsaPkcs1(message.getBytes(StandardCharsets.UTF_8));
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
                        ServicesNew.setResponseBody(ServicesNew.this, response.a().string());
                        LogUtil.logChunk("responseString coreCardTransferStep2: " + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject jObjectV = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));

                        Object answerCode = jObjectV.get("AnswerCode").toString();
                        AppUtils.destinationAccount = answerCode.toString();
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
                            ServicesNew.setServerMessage(ServicesNew.this, jObject.getString("SystemTrackingCode"));
                            cardTransfer.setTransactionSystemTrackingCode(ServicesNew.getServerMessage(ServicesNew.this));
                            serviceCallback.onSuccess(new Object[]{cardTransfer});
                        } else {
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                                ServicesNew.handleUrlAnswer(ServicesNew.this, jObjectV.getJSONObject("Data"), jObjectV.getJSONArray("MessageList"), serviceCallback);
                            } else {
                                ServicesNew.handleMessageList(ServicesNew.this, jObjectV.getJSONArray("MessageList"), serviceCallback);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.logError(e, "response" + response.h());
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
        currentActivity = activity;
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
                        ServicesNew.setResponseBody(ServicesNew.this, response.a().string());
                        LogUtil.logChunk("responseString coreCharityPay: " + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject jObjectV = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));

                        Object answerCode = jObjectV.get("AnswerCode").toString();
                        AppUtils.destinationAccount = answerCode.toString();
                        if (jObjectV.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject jObject = jObjectV.getJSONObject("Data");
                            charity.setReferenceCode(jObject.optString("ReferenceCode"));
                            charity.setBillType(jObject.optString("BillType"));
                            charity.setPaymentDate(jObject.optString("PaymentDate"));
                            charity.setReferenceNumber(jObject.optString("ReferenceNumber"));
                            charity.setSystemTrackingCode(jObject.optString("SystemTrackingCode"));
                            serviceCallback.onSuccess(new Object[]{charity});
                        } else {
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                                ServicesNew.handleUrlAnswer(ServicesNew.this, jObjectV.getJSONObject("Data"), jObjectV.getJSONArray("MessageList"), serviceCallback);
                            } else {
                                ServicesNew.handleMessageList(ServicesNew.this, jObjectV.getJSONArray("MessageList"), serviceCallback);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.logError(e, "response" + response.h());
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
     * ignored. The answer code is still written to AppUtils.destinationAccount.
     */
    public void markNotificationRead(Activity activity, long notificationId){
        currentActivity = activity;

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
                        ServicesNew.setResponseBody(ServicesNew.this, response.a().string());
                        JSONObject jObjectV = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));

                        Object answerCode = jObjectV.get("AnswerCode").toString();
                        AppUtils.destinationAccount = answerCode.toString();
                    } catch (Exception e) {
                        LogUtil.logError(e, "response" + response.h());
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
        currentActivity = activity;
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
                        ServicesNew.setResponseBody(ServicesNew.this, response.a().string());
                        LogUtil.logChunk("responseString coreCompanyPay: " + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject jObjectV = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));

                        Object answerCode = jObjectV.get("AnswerCode").toString();
                        AppUtils.destinationAccount = answerCode.toString();
                        if (jObjectV.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject jObject = jObjectV.getJSONObject("Data");
                            billInfo.setTraceNumber(jObject.optString("ReferenceCode"));
                            billInfo.setBillServiceBillType(jObject.optString("BillType"));
                            billInfo.setTransactionDate(jObject.optString("PaymentDate"));
                            billInfo.setBillServiceReferenceNumber(jObject.optString("ReferenceNumber"));
                            billInfo.setBillSystemTrackingCode(jObject.optString("SystemTrackingCode"));
                            serviceCallback.onSuccess(new Object[]{billInfo});
                        } else {
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                                ServicesNew.handleUrlAnswer(ServicesNew.this, jObjectV.getJSONObject("Data"), jObjectV.getJSONArray("MessageList"), serviceCallback);
                            } else {
                                ServicesNew.handleMessageList(ServicesNew.this, jObjectV.getJSONArray("MessageList"), serviceCallback);
                            }
                        }
                    } catch (Exception e) {
                        LogUtil.logError(e, "response" + response.h());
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
        dialogBuilder.n(view);
        final AlertDialog dialog = dialogBuilder.a();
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
                ServicesNew.this.logout();
            }
        });
        dialog.show();
    }

    /**
     * Results are not passed to onSuccess, which receives an empty array. They are left in
     * AppUtils statics instead: walletBalance, billType, billId and walletName.
     */
    public void getCardBalance(Activity activity, String cardNumber, String cardPin2, final ServiceCallback serviceCallback) {
        currentActivity = activity;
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
                        ServicesNew.setResponseBody(ServicesNew.this, response.a().string());
                        LogUtil.logChunk("responseString cardGetCardBalance: " + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject jObjectV = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));

                        Object answerCode = jObjectV.get("AnswerCode").toString();
                        AppUtils.destinationAccount = answerCode.toString();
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
                            // walletName receives ReceivableBalance.
                            AppUtils.walletName = jObject.get("ReceivableBalance").toString();
                            serviceCallback.onSuccess(new Object[0]);
                        } else {
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                                ServicesNew.handleUrlAnswer(ServicesNew.this, jObjectV.getJSONObject("Data"), jObjectV.getJSONArray("MessageList"), serviceCallback);
                            } else {
                                ServicesNew.handleMessageList(ServicesNew.this, jObjectV.getJSONArray("MessageList"), serviceCallback);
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
        currentActivity = activity;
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
                        ServicesNew.setResponseBody(ServicesNew.this, response.a().string());
                        LogUtil.logChunk("responseString coreInitCardDefine: " + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject jObjectV = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        Object answerCode = jObjectV.get("AnswerCode").toString();
                        AppUtils.destinationAccount = answerCode.toString();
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
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                                ServicesNew.handleUrlAnswer(ServicesNew.this, jObjectV.getJSONObject("Data"), jObjectV.getJSONArray("MessageList"), serviceCallback);
                            } else {
                                ServicesNew.handleMessageList(ServicesNew.this, jObjectV.getJSONArray("MessageList"), serviceCallback);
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

}
