package ir.drasaza.hamrahcard.services;

import app.util.AppUtils;
import app.util.LogUtil;
import app.callbacks.BitmapCallback;
import app.callbacks.ServiceCallback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.google.gson.reflect.TypeToken;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.models.entity.ModelInsuranceUserInfo;
import ir.drasaza.hamrahcard.models.entity.ModelMessage;
import ir.drasaza.hamrahcard.models.entity.ModelSejamBranchCityList;
import ir.drasaza.hamrahcard.models.entity.ModelSejamBranchProvienceList;
import ir.drasaza.hamrahcard.models.entity.ModelSejamBranchTpeList;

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

// Request methods for notifications, insurance orders, wallet QR codes, device token renewal
// and Sejam branch lists, along with the fields they share.
public class ServicesNew extends androidx.appcompat.app.d_2 {
    private static final String RENEW_DEVICE_TOKENS = "/api/v1/device/newtokens";
    private static final String NOTIFICATION_LIST = "/api/v1/Notification/List";
    private static final String SEJAM_GETORDER = "/api/v1/sarmad/getorder";
    private static final String SEJAM_AUTH_BRANCHES = "/api/v1/Sajam/authenticateofficV2";
    private static final String WALLET_QRCODE = "/api/v1/wallet/qrcode/";
    public String sessionId = "";
    public String captchaInput = "";
    /**
     * CSRF tokens for the request methods. Each request takes one with pop(), so the last token
     * pushed is used first. Only renewDeviceTokens refills the stack.
     */
    public Stack csrfTokens = new Stack<>();
    public String operationId = "";
    public String errorMessage = "";
    public String lastMessage = "";
    boolean enabled = true;
    private boolean busy = false;
    Stack backStack;

    private Activity activity;

    /**
     * Fetches the wallet QR code as an image. The path uses captchaInput, the CaptchaOperationKey
     * stored by the last successful renewDeviceTokens call.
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
        // For example, amount 50000 gives WALLET_QRCODE + captchaInput + "?amount=50000". No CSRF
        // token is used here.
        ApiClient.getInstance().get(ServicesNew.WALLET_QRCODE + captchaInput + "?amount=" + amount, headerNames, headerValues, httpCallback);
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
                        setResponseBody(ServicesNew.this, response.body().string());
                        LogUtil.logChunk("responseString getReNewToken received");

                        try {
                            final JSONObject object = new JSONObject(getResponseBody(ServicesNew.this));
                            // These get() calls throw JSONException when a key is absent, so a
                            // reply missing any of the six keys ends in onError.
                            object.get("Answer");
                            // AnswerCode is stored before Answer is checked, so every reply
                            // overwrites it, failed ones included. The branch below reads it back.
                            AppUtils.destinationAccount = object.get("AnswerCode").toString();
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
                                setReady(ServicesNew.this, true);
                                callback.onSuccess();
                            } else {
                                // AnswerCode "20" means Data is a JSON object handed to
                                // handleUrlAnswer. Every other non-Ok code is shown through
                                // MessageList.
                                if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                                    handleUrlAnswer(ServicesNew.this, object.getJSONObject("Data"), object.getJSONArray("MessageList"), callback);
                                } else {
                                    handleMessageList(ServicesNew.this, object.getJSONArray("MessageList"), callback);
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
                        setResponseBody(ServicesNew.this, response.body().string());
                        LogUtil.logChunk("responseString coreBillInit: " + getResponseBody(ServicesNew.this));
                        JSONObject object = new JSONObject(getResponseBody(ServicesNew.this));
                        AppUtils.destinationAccount = object.get("AnswerCode").toString();

                        if (object.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            List<ModelMessage> listData = Service.getInstance().getGson().o(object.optString("Data"), new TypeToken<List<ModelMessage>>() {}.getType());
                            callback.onSuccess(listData);
                        } else {
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                                handleUrlAnswer(ServicesNew.this, object.getJSONObject("Data"), object.getJSONArray("MessageList"), callback);
                            } else {
                                handleMessageList(ServicesNew.this, object.getJSONArray("MessageList"), callback);
                            }
                        }
                    } catch (Exception e) {
                       LogUtil.logError(e,"response"+response.h());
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
                        setResponseBody(ServicesNew.this, response.body().string());
                        LogUtil.logChunk("responseString getOrder: " + getResponseBody(ServicesNew.this));

                        JSONObject object = new JSONObject(getResponseBody(ServicesNew.this));
                        object.get("Answer");
                        AppUtils.destinationAccount = object.get("AnswerCode").toString();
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
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                                handleUrlAnswer(ServicesNew.this, object.getJSONObject("Data"), object.getJSONArray("MessageList"), callback);
                            } else {
                                handleMessageList(ServicesNew.this, object.getJSONArray("MessageList"), callback);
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
                        setResponseBody(ServicesNew.this, response.body().string());
                        LogUtil.logChunk("responseString getSejamAuthenticationBranches: " + getResponseBody(ServicesNew.this));
                        JSONObject object = new JSONObject(getResponseBody(ServicesNew.this));
                        object.get("Answer");
                        AppUtils.destinationAccount = object.get("AnswerCode").toString();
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
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                                handleUrlAnswer(ServicesNew.this, object.getJSONObject("Data"), object.getJSONArray("MessageList"), callback);
                            } else {
                                handleMessageList(ServicesNew.this, object.getJSONArray("MessageList"), callback);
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
}
