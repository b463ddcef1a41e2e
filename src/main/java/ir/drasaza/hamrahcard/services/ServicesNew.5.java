package ir.drasaza.hamrahcard.services;

import app.util.AppUtils;
import app.util.LogUtil;
import app.callbacks.ServiceCallback;
import app.navigation.ServiceNavigator;
import app.bankcard.MessageBottomSheet;
import model.AmountProvider;
import model.FavoriteItem;
import model.TransactionItem;

import android.app.Activity;
import android.content.Intent;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.analytics.Tracker;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.SplashActivity;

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

public class ServicesNew extends AppCompatActivity {

    Stack stack;
    public String errorMessage = "";
    /**
     * Each request takes one token with pop() and sends it as CsrfTokenId. Popping an empty Stack
     * throws EmptyStackException, which the request method's general catch logs.
     */
    public Stack csrfTokens = new Stack();
    public String operationId = "";
    public String infoText = "";
    public String detailText = "";
    private Tracker mTracker;
    private App app;

    private Activity activity;
    private boolean busy = false;
    private String requestUrl = "";
    private String jsonPayload = "";
    private String pendingText = "";
    private static ServicesNew internalObject;
    MessageBottomSheet settings = MessageBottomSheet.newInstance();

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
            forceExit();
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
                ServicesNew.getActivity(ServicesNew.this).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // referenceCode is set before show() so it holds the timeout text for this
                        // failure.
                        AppUtils.referenceCode = ServicesNew.this.getResources().getString(R.string.service_server_time_out);
                        ServicesNew sn = ServicesNew.this;
                        sn.settings.show(sn.getSupportFragmentManager(), "");
                    }
                });
            }

            @Override
            public void onSuccess(Object... args) {
                ServicesNew.getActivity(ServicesNew.this).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.logChunk("go out serv succ");

                        ServiceNavigator.resetSessionData();
                        // Only a successful server logout clears the stored favorites and cache.
                        // The local-only path does not touch AmountProvider.
                        AmountProvider db = new AmountProvider(ServicesNew.getActivity(ServicesNew.this));
                        db.clearFavorites();
                        db.clearCache();
                        ServicesNew.getActivity(ServicesNew.this).finish();
                        Intent intent = new Intent(ServicesNew.getActivity(ServicesNew.this).getApplicationContext(), SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        Intent it = new Intent("kill");
                        it.setType("content://sparta");
                        try {
                            ServicesNew.getActivity(ServicesNew.this).getApplicationContext().sendBroadcast(it);
                            ServicesNew.getActivity(ServicesNew.this).finishAndRemoveTask();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ServicesNew.getActivity(ServicesNew.this).finish();
                        ServicesNew.getActivity(ServicesNew.this).startActivity(intent);
                    }
                });
            }

            @Override
            public void onError() {
                ServicesNew.getActivity(ServicesNew.this).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ServicesNew sn = ServicesNew.this;
                        // errorMessage is whatever was last assigned to this field. It is empty if
                        // nothing set it.
                        AppUtils.referenceCode = sn.errorMessage;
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
                            ServicesNew.setResponseBody(ServicesNew.this, response.body().string());
                            LogUtil.logChunk("responseString cashIn info: " + ServicesNew.getResponseBody(ServicesNew.this));
                            JSONObject json = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                            // JSONObject.get throws when a key is absent, so Answer, AnswerCode,
                            // PersianAnswerCode, Data, AdditionalData and MessageList must all be
                            // present or the caller gets onError.
                            Object answer = json.get("Answer");
                            // AnswerCode is kept in the shared AppUtils.destinationAccount and is
                            // overwritten by every response that reaches this line. The "20" check
                            // below reads it from there.
                            AppUtils.destinationAccount = json.get("AnswerCode").toString();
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
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                                ServicesNew.handleUrlAnswer(ServicesNew.this, json.getJSONObject("Data"), json.getJSONArray("MessageList"), callback);
                                return;

                            }
                            ServicesNew.handleMessageList(ServicesNew.this, json.getJSONArray("MessageList"), callback);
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
                            ServicesNew.setResponseBody(ServicesNew.this, response.body().string());
                            LogUtil.logChunk("responseString transactionGetFavoriteList: " + ServicesNew.getResponseBody(ServicesNew.this));
                            JSONObject json = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));

                            AppUtils.destinationAccount = json.get("AnswerCode").toString();
                            Object answer = json.get("Answer");
                            if (answer.toString().equalsIgnoreCase("Ok")) {
                                JSONArray array2 = json.getJSONArray("Data");
                                AmountProvider db2 = new AmountProvider(ServicesNew.getActivity(ServicesNew.this));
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

                            if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                                ServicesNew.handleUrlAnswer(ServicesNew.this, json.getJSONObject("Data"), json.getJSONArray("MessageList"), callback);

                                return;

                            }
                            ServicesNew.handleMessageList(ServicesNew.this, json.getJSONArray("MessageList"), callback);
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
                            ServicesNew.setResponseBody(ServicesNew.this, response.body().string());
                            LogUtil.logChunk("responseString forgetPassStep1:" + ServicesNew.getResponseBody(ServicesNew.this));
                            JSONObject json = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                            AppUtils.destinationAccount = json.get("AnswerCode").toString();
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
                                    sn.sendConfirmation(ServicesNew.getActivity(sn), new ServiceCallback() {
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
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                                ServicesNew.handleUrlAnswer(ServicesNew.this, json.getJSONObject("Data"), json.getJSONArray("MessageList"), callback);

                                return;

                            }
                            ServicesNew.handleMessageList(ServicesNew.this, json.getJSONArray("MessageList"), callback);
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
                            ServicesNew.setResponseBody(ServicesNew.this, response.body().string());
                            LogUtil.logChunk("responseString transactionGetList: " + ServicesNew.getResponseBody(ServicesNew.this));

                            JSONObject json = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                            AppUtils.destinationAccount = json.get("AnswerCode").toString();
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
                                if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                                    ServicesNew.handleUrlAnswer(ServicesNew.this, json.getJSONObject("Data"), json.getJSONArray("MessageList"), callback);

                                    return;

                                }
                                ServicesNew.handleMessageList(ServicesNew.this, json.getJSONArray("MessageList"), callback);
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
}
