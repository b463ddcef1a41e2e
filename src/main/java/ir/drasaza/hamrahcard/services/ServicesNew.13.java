package ir.drasaza.hamrahcard.services;

import app.util.AppUtils;
import app.util.CryptoUtil;
import app.util.LogUtil;

import android.app.Activity;

import app.callbacks.ServiceCallback;
import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.models.entity.ModelAutoChargeInfo;

import java.io.IOException;
import java.util.Stack;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request method follows one pattern. It stores the activity, checks preconditions, pops a
 * CSRF token, builds a JSON body, posts it, and maps the reply onto ServiceCallback through
 * onSuccess, handleUrlAnswer, handleMessageList, onError or onTimeout.
 */
public class ServicesNew extends androidx.appcompat.app.d_2 {

    Stack backStack;
    boolean enabled = true;
    private Activity activity;
    public String resultText = "";
    /**
     * Holds CSRF tokens for the requests in this class. Each request pops one, so the most
     * recently pushed token is used first.
     */
    public Stack csrfTokens = new Stack<>();
    /**
     * Both sendConfirmation and confirmConfirmation send this as OperationId. It must be set
     * before either call, and each request carries whatever value it holds at call time.
     */
    public String operationId = "";
    public String extraText = "";
    /**
     * In this class the typed text is never sent as is. The fingerprint requests send its md5Hex,
     * encrypted with the stored PublicLoginKey.
     */
    public String captchaInput = "";
    private boolean busy = false;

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
                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());
                        LogUtil.logChunk("responseString mciAutoChargeDeRegister: " + ServicesNew.getResponseBody(ServicesNew.this));

                        JSONObject responseJson = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject tokenObject = responseJson;
                        // The answer code is stored in the shared AppUtils field before branching.
                        // The "20" test below reads it back, and the field keeps the last answer
                        // code after this callback returns.
                        AppUtils.destinationAccount = tokenObject.get("AnswerCode").toString();
                        // Answer is compared without regard to case, so "OK" and "ok" also count
                        // as success. An Ok answer wins over any AnswerCode.
                        if (tokenObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            callback.onSuccess(new Object[0]);
                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                            ServicesNew.handleUrlAnswer(ServicesNew.this, tokenObject.getJSONObject("Data"), tokenObject.getJSONArray("MessageList"), callback);
                        } else {
                            JSONArray array = tokenObject.getJSONArray("MessageList");
                            ServicesNew.handleMessageList(ServicesNew.this, array, callback);
                        }

                    } catch (Exception e) {
                        LogUtil.logError(e, "response" + response.h());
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
        NetworkClient.getInstance().post(activity, request, headerNames, headerValues, jo.toString(), callback2);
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
                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());
                        LogUtil.logChunk("responseString mciAutoChargeDelete: " + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject responseJson = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject tokenObject = responseJson;
                        AppUtils.destinationAccount = tokenObject.get("AnswerCode").toString();
                        if (tokenObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            callback.onSuccess(new Object[0]);
                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                            ServicesNew.handleUrlAnswer(ServicesNew.this, tokenObject.getJSONObject("Data"), tokenObject.getJSONArray("MessageList"), callback);
                        } else {
                            JSONArray array = tokenObject.getJSONArray("MessageList");
                            ServicesNew.handleMessageList(ServicesNew.this, array, callback);
                        }

                    } catch (Exception e) {
                        // Logs the error and the response, then reports onError for any parse or
                        // handling failure, including a missing answer field.
                        LogUtil.logError(e, "response" + response.h());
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
        NetworkClient.getInstance().post(activity, request, headerNames, headerValues, jo.toString(), callback2);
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
                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());
                        LogUtil.logChunk("mciAutoChargeGetList tavanirGetList: " + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject responseJson = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));

                        JSONObject tokenObject = responseJson;
                        AppUtils.destinationAccount = tokenObject.get("AnswerCode").toString();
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
                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                            ServicesNew.handleUrlAnswer(ServicesNew.this, tokenObject.getJSONObject("Data"), tokenObject.getJSONArray("MessageList"), callback);
                        } else {
                            JSONArray array = tokenObject.getJSONArray("MessageList");
                            ServicesNew.handleMessageList(ServicesNew.this, array, callback);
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
        NetworkClient.getInstance().post(activity, request, headerNames, headerValues, jo.toString(), callback1);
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
                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());
                        LogUtil.logChunk("responseString mciAutoChargeRegister: " + ServicesNew.getResponseBody(ServicesNew.this));

                        JSONObject responseJson = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject tokenObject = responseJson;
                        AppUtils.destinationAccount = tokenObject.get("AnswerCode").toString();
                        if (tokenObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            callback.onSuccess(new Object[0]);
                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                            ServicesNew.handleUrlAnswer(ServicesNew.this, tokenObject.getJSONObject("Data"), tokenObject.getJSONArray("MessageList"), callback);
                        } else {
                            JSONArray array = tokenObject.getJSONArray("MessageList");
                            ServicesNew.handleMessageList(ServicesNew.this, array, callback);
                        }

                    } catch (Exception e) {
                        LogUtil.logError(e, "response" + response.h());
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
        NetworkClient.getInstance().post(activity, request, headerNames, headerValues, jo.toString(), callback2);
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
                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());
                        LogUtil.logChunk("responseString confirmationConfirm:" + ServicesNew.getResponseBody(ServicesNew.this));

                        JSONObject responseJson = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject tokenObject = responseJson;
                        // JSONObject.get throws JSONException when a key is absent, so these
                        // unused reads make Answer, PersianAnswerCode, Data, AdditionalData and
                        // MessageList all required. A reply missing any of them goes to onError,
                        // even when Answer is Ok.
                        tokenObject.get("Answer");
                        AppUtils.destinationAccount = tokenObject.get("AnswerCode").toString();
                        tokenObject.get("PersianAnswerCode");
                        tokenObject.get("Data");
                        tokenObject.get("AdditionalData");
                        tokenObject.get("MessageList");
                        if (tokenObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            callback.onSuccess(new Object[0]);
                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                            ServicesNew.handleUrlAnswer(ServicesNew.this, tokenObject.getJSONObject("Data"), tokenObject.getJSONArray("MessageList"), callback);
                        } else {

                            JSONArray array = tokenObject.getJSONArray("MessageList");
                            ServicesNew.handleMessageList(ServicesNew.this, array, callback);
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
        NetworkClient.getInstance().post(activity, request, headerNames, headerValues, jo.toString(), callback2);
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
                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());
                        LogUtil.logChunk("responseString userLogin:" + ServicesNew.getResponseBody(ServicesNew.this));

                        JSONObject responseJson = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject tokenObject = responseJson;
                        tokenObject.get("Answer");
                        AppUtils.destinationAccount = tokenObject.get("AnswerCode").toString();
                        tokenObject.get("PersianAnswerCode");
                        tokenObject.get("Data");
                        tokenObject.get("AdditionalData");
                        tokenObject.get("MessageList");
                        if (tokenObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            LogUtil.logChunk("OffFingerPrintOk");
                            callback.onSuccess(new Object[0]);
                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                            ServicesNew.handleUrlAnswer(ServicesNew.this, tokenObject.getJSONObject("Data"), tokenObject.getJSONArray("MessageList"), callback);
                        } else {
                            JSONArray array = tokenObject.getJSONArray("MessageList");
                            ServicesNew.handleMessageList(ServicesNew.this, array, callback);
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
        NetworkClient.getInstance().post(activity, request, headerNames, headerValues, jo.toString(), callback1);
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
                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());
                        LogUtil.logChunk("responseString confirmationSending:" + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject responseJson = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject tokenObject = responseJson;
                        tokenObject.get("Answer");
                        AppUtils.destinationAccount = tokenObject.get("AnswerCode").toString();
                        tokenObject.get("PersianAnswerCode");
                        tokenObject.get("Data");
                        tokenObject.get("AdditionalData");
                        tokenObject.get("MessageList");
                        if (tokenObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            LogUtil.logChunk("SabtaMessage" + ServicesNew.getJsonPayload(ServicesNew.this));
                            // On success the stored JSON payload is handed to the caller as the
                            // only element of the result array. The other requests in this class
                            // pass an empty array.
                            callback.onSuccess(new Object[]{ServicesNew.getJsonPayload(ServicesNew.this)});
                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                            ServicesNew.handleUrlAnswer(ServicesNew.this, tokenObject.getJSONObject("Data"), tokenObject.getJSONArray("MessageList"), callback);
                        } else {
                            JSONArray array = tokenObject.getJSONArray("MessageList");
                            ServicesNew.handleMessageList(ServicesNew.this, array, callback);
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
        NetworkClient.getInstance().post(activity, request, headerNames, headerValues, jo.toString(), callback2);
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
                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());
                        LogUtil.logChunk("responseString userLogin:" + ServicesNew.getResponseBody(ServicesNew.this));

                        JSONObject responseJson = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject tokenObject = responseJson;
                        tokenObject.get("Answer");
                        AppUtils.destinationAccount = tokenObject.get("AnswerCode").toString();
                        tokenObject.get("PersianAnswerCode");
                        tokenObject.get("Data");
                        tokenObject.get("AdditionalData");
                        tokenObject.get("MessageList");

                        if (tokenObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            LogUtil.logChunk("OnFingerPrintOk");
                            callback.onSuccess(new Object[0]);
                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                            ServicesNew.handleUrlAnswer(ServicesNew.this, tokenObject.getJSONObject("Data"), tokenObject.getJSONArray("MessageList"), callback);
                        } else {
                            JSONArray array = tokenObject.getJSONArray("MessageList");
                            ServicesNew.handleMessageList(ServicesNew.this, array, callback);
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
        NetworkClient.getInstance().post(activity, request, headerNames, headerValues, jo.toString(), callback1);
    }
}
