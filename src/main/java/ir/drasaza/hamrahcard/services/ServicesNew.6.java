package ir.drasaza.hamrahcard.services;

import util.AppHelper;
import app.util.CryptoUtil;
import app.util.Analytics;
import app.util.DateTime2;
import app.util.LogUtil;
import app.callbacks.BitmapCallback;
import app.callbacks.ServiceCallback;
import app.bankcard.WalletCardFragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.models.entity.ModelCharity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Stack;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the user, login, captcha, charity and logout endpoints. Each request call stores the
 * activity, gets past checkRequestPreconditions, pops one CSRF token, posts a JSON body and
 * reports the result through the caller's callback.
 */
public class ServicesNew extends androidx.appcompat.app.d_2 {
    Stack stack;
    private Activity activity;
    public String text = "";
    /**
     * Filled elsewhere. Each guarded request consumes exactly one entry.
     */
    public Stack csrfTokens = new Stack<>();
    public String operationId = "";
    public String message = "";
    /**
     * Used both in the captcha image URL and in the fingerprint login body, so both must see the
     * same key.
     */
    public String captchaKey = "";
    private boolean busy = false;
    private String lastResponse = "";
    private String lastMessage = "";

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
                        accessSetResponse(ServicesNew.this, okhttpResponse.body().string());

                        LogUtil.logChunk("responseString userGetInfo: " + accessResponse(ServicesNew.this));
                        JSONObject jsonResponse = new JSONObject(accessResponse(ServicesNew.this));
                        // get throws when a key is absent, so Answer, AnswerCode,
                        // PersianAnswerCode, Data, AdditionalData and MessageList must all be
                        // present, even the unused ones; a missing key ends in onError.
                        String response1 = jsonResponse.get("Answer").toString();
                        String responseValid = jsonResponse.get("AnswerCode").toString();
                        // The answer code is written to this shared static before branching, and
                        // the "20" test below reads it from there.
                        AppHelper.destinationAccount = responseValid;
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
                        } else if (AppHelper.destinationAccount.equalsIgnoreCase("20")) {
                            JSONObject jsonData = jsonResponse.getJSONObject("Data");
                            JSONArray jsonMessageList = jsonResponse.getJSONArray("MessageList");
                            // Code "20" goes to the URL-answer handler with Data and MessageList;
                            // any other non-Ok code goes to the message-list handler.
                            accessHandleUrlAnswer(ServicesNew.this, jsonData, jsonMessageList, response);
                        } else {
//                             موارد زیر خطا میباشند
                            JSONArray jsonMessageList = jsonResponse.getJSONArray("MessageList");
                            accessHandleMessageList(ServicesNew.this, jsonMessageList, response);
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
                        accessSetResponse(ServicesNew.this, okhttpResponse.body().string());

                        LogUtil.logChunk("responseString forgetPassStep2:" + accessResponse(ServicesNew.this));
                        JSONObject jsonResponse = new JSONObject(accessResponse(ServicesNew.this));
                        // Only AnswerCode and Answer are read up front here. Data and MessageList
                        // are read only on the branches that use them.
                        String responseValid = jsonResponse.get("AnswerCode").toString();
                        AppHelper.destinationAccount = responseValid;
                        String response1 = jsonResponse.get("Answer").toString();
                        if (response1.equalsIgnoreCase("Ok")) {
                            // Success carries no data; an empty array is passed rather than null.
                            response.onSuccess(new Object[0]);

                        } else if (AppHelper.destinationAccount.equalsIgnoreCase("20")) {
                            JSONObject jsonData = jsonResponse.getJSONObject("Data");
                            JSONArray jsonMessageList = jsonResponse.getJSONArray("MessageList");
                            accessHandleUrlAnswer(ServicesNew.this, jsonData, jsonMessageList, response);
                        } else {
//                             موارد زیر خطا میباشند
                            JSONArray jsonMessageList = jsonResponse.getJSONArray("MessageList");
                            accessHandleMessageList(ServicesNew.this, jsonMessageList, response);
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
                        accessSetResponse(ServicesNew.this, okhttpResponse.body().string());
                        LogUtil.logChunk("responseString userLogin:" + accessResponse(ServicesNew.this));
                        JSONObject jsonResponse = new JSONObject(accessResponse(ServicesNew.this));
                        String response1 = jsonResponse.get("Answer").toString();
                        String responseValid = jsonResponse.get("AnswerCode").toString();
                        AppHelper.destinationAccount = responseValid;
                        String responsePersain = jsonResponse.get("PersianAnswerCode").toString();
                        String data = jsonResponse.get("Data").toString();
                        String additionalData = jsonResponse.get("AdditionalData").toString();
                        String messageList = jsonResponse.get("MessageList").toString();

                        // AnswerCode "51" counts as a successful login even when Answer is not
                        // "Ok".
                        if (response1.equalsIgnoreCase("Ok") ||  responseValid.equalsIgnoreCase("51")) {
                            // Login state is recorded before Data is parsed, so it stays recorded
                            // even if parsing fails below and the caller gets onError.
                            accessOnLoginSuccess(ServicesNew.this);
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
                                    getCardList(accessActivity(ServicesNew.this), response);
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
                            new Analytics.EventBuilder("brigj").addParam("finger_mode", "no").send();


                        } else if (AppHelper.destinationAccount.equalsIgnoreCase("20")) {
                            //موارد زیر پیام خطا می باشد
                            JSONObject jsonData = jsonResponse.getJSONObject("Data");
                            JSONArray jsonMessageList = jsonResponse.getJSONArray("MessageList");
                            accessHandleUrlAnswer(ServicesNew.this, jsonData, jsonMessageList, response);
                        } else {
//                             موارد زیر خطا میباشند
                            JSONArray jsonMessageList = jsonResponse.getJSONArray("MessageList");
                            accessHandleMessageList(ServicesNew.this, jsonMessageList, response);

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
     * Fetches the captcha image for snameStr under the current captchaKey and hands the bitmap to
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

        // snameStr and captchaKey are appended without URL encoding, so both must already be
        // URL-safe.
        ApiClient.getInstance().get("/captcha/getimage?snamestr=" + snameStr + "&captchakey=" + captchaKey, headerNames, headerValues, responseCallback);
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
            jsonInput.put("CaptchaCode", captchaKey);
            String encryptedCaptchaCode = CryptoUtil.encryptWithSimpleKey(CryptoUtil.md5Hex(captchaKey), App.instance.getString("PublicLoginKey", ""));
            jsonInput.put("EncryptCaptchaKey", encryptedCaptchaCode);
            encryptedCaptchaCode = CryptoUtil.encryptWithSimpleKey(CryptoUtil.md5Hex(captchaKey), App.instance.getString("PublicLoginKey", ""));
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
                        accessSetResponse(ServicesNew.this, okhttpResponse.body().string());

                        LogUtil.logChunk("responseString userLoginFingerPrint:" + accessResponse(ServicesNew.this));
                        JSONObject jsonResponse = new JSONObject(accessResponse(ServicesNew.this));
                        String response1 = jsonResponse.get("Answer").toString();
                        String responseValid = jsonResponse.get("AnswerCode").toString();
                        AppHelper.destinationAccount = responseValid;
                        String responsePersain = jsonResponse.get("PersianAnswerCode").toString();
                        String data = jsonResponse.get("Data").toString();
                        String additionalData = jsonResponse.get("AdditionalData").toString();
                        String messageList = jsonResponse.get("MessageList").toString();
                        // As in login, AnswerCode "51" is accepted as success. Here Data holds the
                        // user fields directly, with no LoginStatus wrapper.
                        if (response1.equalsIgnoreCase("Ok") ||  responseValid.equalsIgnoreCase("51")) {
                            accessOnLoginSuccess(ServicesNew.this);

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
                                getCardList(accessActivity(ServicesNew.this), response);
                            } else {
                                response.onSuccess(new Object[0]);
                            }
                            // Logged after the caller's callback has run.
                            new Analytics.EventBuilder("brigj").addParam("finger_mode", "yes").send();

                        } else if (AppHelper.destinationAccount.equalsIgnoreCase("20")) {
                            //موارد زیر پیام خطا است
                            JSONObject jsonData = jsonResponse.getJSONObject("Data");
                            JSONArray jsonMessageList = jsonResponse.getJSONArray("MessageList");
                            accessHandleUrlAnswer(ServicesNew.this, jsonData, jsonMessageList, response);
                        } else {
//                             موارد زیر خطا میباشند
                            JSONArray jsonMessageList = jsonResponse.getJSONArray("MessageList");
                            accessHandleMessageList(ServicesNew.this, jsonMessageList, response);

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
                        accessSetResponse(ServicesNew.this, okhttpResponse.body().string());

                        LogUtil.logChunk("responseString getCharityList: " + accessResponse(ServicesNew.this));
                        JSONObject jsonResponse = new JSONObject(accessResponse(ServicesNew.this));
                        String response1 = jsonResponse.get("Answer").toString();
                        String responseValid = jsonResponse.get("AnswerCode").toString();
                        AppHelper.destinationAccount = responseValid;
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

                        } else if (AppHelper.destinationAccount.equalsIgnoreCase("20")) {
                            //موارد زیر پیام خطا می باشد
                            JSONObject jsonData = jsonResponse.getJSONObject("Data");
                            JSONArray jsonMessageList = jsonResponse.getJSONArray("MessageList");
                            accessHandleUrlAnswer(ServicesNew.this, jsonData, jsonMessageList, response);
                        } else {
//                             موارد زیر خطا میباشند
                            JSONArray jsonMessageList = jsonResponse.getJSONArray("MessageList");
                            accessHandleMessageList(ServicesNew.this, jsonMessageList, response);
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
                        accessSetResponse(ServicesNew.this, okhttpResponse.body().string());

                        JSONObject jsonResponse = new JSONObject(accessResponse(ServicesNew.this));
                        // The body is logged only after it parses, so a malformed reply goes to
                        // onError without being logged.
                        LogUtil.logChunk("responseString log out" + accessResponse(ServicesNew.this));
                        String response1 = jsonResponse.get("Answer").toString();
                        String responseValid = jsonResponse.get("AnswerCode").toString();
                        AppHelper.destinationAccount = responseValid;
                        String responsePersain = jsonResponse.get("PersianAnswerCode").toString();
                        String data = jsonResponse.get("Data").toString();
                        String additionalData = jsonResponse.get("AdditionalData").toString();
                        String messageList = jsonResponse.get("MessageList").toString();

                        if (response1.equalsIgnoreCase("Ok")) {
                            // The lock flag is cleared only on a confirmed logout; error answers
                            // leave it as it was.
                            AppHelper.isLocked = false;

                            response.onSuccess(new Object[0]);

                        } else if (AppHelper.destinationAccount.equalsIgnoreCase("20")) {
                            //موارد زیر پیام خطا می باشد
                            JSONObject jsonData = jsonResponse.getJSONObject("Data");
                            JSONArray jsonMessageList = jsonResponse.getJSONArray("MessageList");
                            accessHandleUrlAnswer(ServicesNew.this, jsonData, jsonMessageList, response);
                        } else {
//                             موارد زیر خطا میباشند
                            JSONArray jsonMessageList = jsonResponse.getJSONArray("MessageList");
                            accessHandleMessageList(ServicesNew.this, jsonMessageList, response);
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
}
