package ir.drasaza.hamrahcard.services;

import android.app.Activity;

import app.callbacks.ServiceCallback;
import app.util.AppUtils;
import app.util.DateTime2;
import app.util.LogUtil;
import app.util.OperatorNames;
import ir.drasaza.hamrahcard.models.InfoAccount;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.entity.ModelPackageDataList;
import ir.drasaza.hamrahcard.models.entity.ModelPackageInfo;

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

/**
 * Every request method follows one pattern: store the activity, check preconditions, pop a CSRF
 * token into the JSON body, post it, then parse an envelope of Answer, AnswerCode,
 * PersianAnswerCode, Data, AdditionalData and MessageList. Only an "Ok" Answer counts as success.
 */
public class ServicesNew extends androidx.appcompat.app.d_2 {
    private Activity activity;
    public String errorMessage = "";
    /**
     * Every request pops exactly one token before building its body, so one token is used up per
     * call even if the call later fails. On an empty stack pop throws EmptyStackException, which
     * the generic catch below logs; the body then holds none of the fields put after it.
     */
    public Stack csrfTokens = new Stack<>();

    public String operationId = "";
    public String lastMessage = "";

    boolean enabled = true;

    private boolean busy = false;

    private String requestUrl = "";
    private String jsonPayload = "";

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
                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());
                        LogUtil.logChunk("responseString card info: " + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject json = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));

                        // Each bare get throws JSONException when its key is absent, so all six
                        // envelope keys must be present even if unused; one missing key sends the
                        // response to the catch block and onError.
                        json.get("Answer");
                        // AnswerCode goes into the shared static AppUtils.destinationAccount and
                        // is read back in the else branch below, so any other response handled in
                        // between replaces it.
                        AppUtils.destinationAccount = json.get("AnswerCode").toString();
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
                            if (AppUtils.creditCardList.size() == 0 || !((UserBanksCard) AppUtils.creditCardList.get(0)).isEWallet())
                                AppUtils.creditCardList.add(0,card);
                            else
                                AppUtils.creditCardList.set(0,card);

                            // With no contacts loaded, success is not reported here:
                            // requestServiceStatus takes over the same callback and reports the
                            // outcome of the combined load.
                            if (AppUtils.contactList == null || AppUtils.contactList.size() == 0)
                                requestServiceStatus(ServicesNew.getCurrentActivity(ServicesNew.this), serviceCallback);
                            else
                            serviceCallback.onSuccess(new Object[0]);

                        } else {
                            // AnswerCode "20" is the only code routed to handleUrlAnswer, which
                            // also needs Data as an object; every other non-Ok answer goes to
                            // handleMessageList.
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20"))
                                ServicesNew.handleUrlAnswer(ServicesNew.this, json.getJSONObject("Data"), json.getJSONArray("MessageList"), serviceCallback);

                            else
                                ServicesNew.handleMessageList(ServicesNew.this, json.getJSONArray("MessageList"), serviceCallback);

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
                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());
                        JSONObject json = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        LogUtil.logChunk("responseString log out" + ServicesNew.getResponseBody(ServicesNew.this));

                        json.get("Answer");
                        AppUtils.destinationAccount = json.get("AnswerCode").toString();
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
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20"))
                                ServicesNew.handleUrlAnswer(ServicesNew.this, json.getJSONObject("Data"), json.getJSONArray("MessageList"), serviceCallback);

                            else
                                ServicesNew.handleMessageList(ServicesNew.this, json.getJSONArray("MessageList"), serviceCallback);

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
                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());
                        LogUtil.logChunk("responseString userProfileUpdate: " + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject json = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));

                        json.get("Answer");
                        AppUtils.destinationAccount = json.get("AnswerCode").toString();
                        json.get("PersianAnswerCode");
                        json.get("Data");
                        json.get("AdditionalData");
                        json.get("MessageList");
                        if (json.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            serviceCallback.onSuccess(new Object[0]);

                        } else {
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20"))
                                ServicesNew.handleUrlAnswer(ServicesNew.this, json.getJSONObject("Data"), json.getJSONArray("MessageList"), serviceCallback);

                            else
                                ServicesNew.handleMessageList(ServicesNew.this, json.getJSONArray("MessageList"), serviceCallback);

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
                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());
                        LogUtil.logChunk("responseString cashIn info: " + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject json = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        json.get("Answer");
                        AppUtils.destinationAccount = json.get("AnswerCode").toString();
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
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20"))
                                ServicesNew.handleUrlAnswer(ServicesNew.this, json.getJSONObject("Data"), json.getJSONArray("MessageList"), serviceCallback);

                            else
                                ServicesNew.handleMessageList(ServicesNew.this, json.getJSONArray("MessageList"), serviceCallback);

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
                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());
                        LogUtil.logChunk("responseString coreBillInit: " + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject json = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        // Unlike the other calls, only AnswerCode and Answer are required here;
                        // the other envelope keys may be absent on success.
                        AppUtils.destinationAccount = json.get("AnswerCode").toString();
                        if (json.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            // Data is handed on as its JSON text, so an object value arrives as
                            // its serialized form.
                            InfoAccount infoAccount = Service.getInstance().getGson().n(json.optString("Data"), InfoAccount.class);

                            serviceCallback.onSuccess(new Object[]{infoAccount});
                        } else {
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20"))
                                ServicesNew.handleUrlAnswer(ServicesNew.this, json.getJSONObject("Data"), json.getJSONArray("MessageList"), serviceCallback);

                            else
                                ServicesNew.handleMessageList(ServicesNew.this, json.getJSONArray("MessageList"), serviceCallback);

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
                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());
                        LogUtil.logChunk("responseString cashIn info: " + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject json = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        json.get("Answer");
                        AppUtils.destinationAccount = json.get("AnswerCode").toString();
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
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20"))
                                ServicesNew.handleUrlAnswer(ServicesNew.this, json.getJSONObject("Data"), json.getJSONArray("MessageList"), serviceCallback);

                            else
                                ServicesNew.handleMessageList(ServicesNew.this, json.getJSONArray("MessageList"), serviceCallback);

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
                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());
                        LogUtil.logChunk("responseString getInternetOffersByNumber: " + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject json = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));

                        json.get("Answer");
                        AppUtils.destinationAccount = json.get("AnswerCode").toString();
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
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20"))
                                ServicesNew.handleUrlAnswer(ServicesNew.this, json.getJSONObject("Data"), json.getJSONArray("MessageList"), serviceCallback);

                            else
                                ServicesNew.handleMessageList(ServicesNew.this, json.getJSONArray("MessageList"), serviceCallback);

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

}
