package ir.drasaza.hamrahcard.services;

import app.util.AppUtils;
import app.util.LogUtil;
import app.util.SessionStorage;
import app.callbacks.ServiceCallback;
import app.bankcard.MessageBottomSheet;
import enums.TransferType;
import charge.AmountProvider;
import charge.ChargeOffer;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import ir.drasaza.hamrahcard.models.entity.ModelInsuranceDetails;
import ir.drasaza.hamrahcard.models.entity.ModelInsuranceHavadesGroup;
import ir.drasaza.hamrahcard.models.entity.ModelInsuranceUserInfo;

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
 * Each public method here sends one POST through ApiClient and reports the outcome through the
 * ServiceCallback. The response handlers all follow the same routing: an Answer of "Ok" means
 * success, an AnswerCode of "20" goes to handleUrlAnswer, and anything else goes to
 * handleMessageList.
 */
public class ServicesNew extends AppCompatActivity {

    private Activity activity;
    public String errorMessage = "";
    /**
     * Each request pops one token from this stack, so it must be refilled before every call. On an
     * empty stack, pop throws EmptyStackException. The catch-all block in the method catches it
     * and leaves call null.
     */
    public Stack csrfTokens = new Stack();
    /**
     * Fallback for sendHarimOtp when the caller passes a null or empty operationId.
     */
    public String operationId = "";
    public String lastMessage = "";
    public String captchaInput = "";
    Stack backStack;

    boolean enabled = true;
    MessageBottomSheet settings = MessageBottomSheet.newInstance();


    // ارسال رمز پویا برای تراکنش حریم
    public void sendHarimOtp(final Activity currentActivity, String transferType, String card, String sourceCardNumber,
                             long amount, String destinationBankName, String destinationCardNumber,
                             String operationId, String phoneNumber, String billNumber,
                             Boolean isHarimRemainIrankish, Boolean isShaparaktHarimRemainIrankish,Boolean isBillPayment,Boolean isShaparaktHarim, final ServiceCallback callback) {

       // The field is assigned before the null check, so a null currentActivity still overwrites
       // it.
       activity = currentActivity;
        // A null activity returns here without notifying the callback.
        if (currentActivity == null || !checkRequestPreconditions(callback)) {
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
                    setResponseBody( response.body().string());
                    LogUtil.logChunk("responseString harim: " + getResponseBody());
                    JSONObject responseObject = new JSONObject(getResponseBody());
                    // AnswerCode is stored in a shared static, so it is overwritten by every
                    // response, including this one.
                    AppUtils.destinationAccount = responseObject.get("AnswerCode").toString();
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
                    }  else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                        // Code "20" requires both Data and MessageList. If either is missing, the
                        // exception goes to onError.
                        handleUrlAnswer(responseObject.getJSONObject("Data"), responseObject.getJSONArray("MessageList"), callback);


                    }else {
                        handleMessageList(responseObject.getJSONArray("MessageList"), callback);
                    }
                } catch (Exception ex) {
                    LogUtil.logError(ex, "response" + response.h());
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
           ApiClient.getInstance().post1( currentActivity, "/api/v2/card/shaparakharimsendotp", headerNames, headerValues, requestBody.toString(), call);
       }else
       if (isHarimRemainIrankish){
            LogUtil.logChunk("OTP URL: /api/v1/card/harimremainirankish");
            // Both remain-irankish flags post to the same v1 endpoint.
            ApiClient.getInstance().post1( currentActivity, "/api/v1/card/harimremainirankish", headerNames, headerValues, requestBody.toString(), call);
        }else if (isShaparaktHarimRemainIrankish){
           LogUtil.logChunk("OTP URL: /api/v1/card/harimremainirankish");
           ApiClient.getInstance().post1( currentActivity, "/api/v1/card/harimremainirankish", headerNames, headerValues, requestBody.toString(), call);
       } else if (isBillPayment){
            LogUtil.logChunk("OTP URL: /api/v1/bill/harimbill");
           ApiClient.getInstance().post1( currentActivity, "/api/v1/bill/harimbill", headerNames, headerValues, requestBody.toString(), call);
        }else {
            LogUtil.logChunk("OTP URL: /api/v1/card/harimsendotp");
           ApiClient.getInstance().post1( currentActivity, "/api/v1/card/harimsendotp", headerNames, headerValues, requestBody.toString(), call);
        }
    }

    // جا به جایی کارت
    public void moveCard(final Activity currentActivity, String cardNo, boolean isGoUp, boolean isGoDown, final ServiceCallback callback) {

        activity = currentActivity;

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
                        setResponseBody( response.body().string());
                        LogUtil.logChunk("responseString coreBillInit: " + getResponseBody());
                        JSONObject responseObject = new JSONObject(getResponseBody());
                        AppUtils.destinationAccount = responseObject.get("AnswerCode").toString();
                        if (responseObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            // Data must be present even though it is not used. Without it,
                            // getJSONObject throws and the callback gets onError instead of
                            // onSuccess.
                            responseObject.getJSONObject("Data");
                            // Success carries no values.
                            callback.onSuccess(new Object[0]);
                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                            handleUrlAnswer(responseObject.getJSONObject("Data"), responseObject.getJSONArray("MessageList"), callback);


                        }else {
                            handleMessageList(responseObject.getJSONArray("MessageList"), callback);
                        }
                    } catch (Exception ex) {
                        LogUtil.logError(ex, "response" + response.h());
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
        ApiClient.getInstance().post1( currentActivity, "/api/v1/card/move", headerNames, headerValues, requestBody.toString(), call);
    }


    // گرفتن لیست بیمه ها
    public void getInsuranceList(final Activity currentActivity,String InsurancePackageTypeStr, final ServiceCallback callback) {

        activity = currentActivity;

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
                        setResponseBody( response.body().string());
                        LogUtil.logChunk("responseString insuranceHavadesList: " + getResponseBody());
                        JSONObject responseObject = new JSONObject(getResponseBody());
                        AppUtils.destinationAccount = responseObject.get("AnswerCode").toString();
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

                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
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
        ApiClient.getInstance().post1( currentActivity, "/api/v1/sarmad/getinsurancelist", headerNames, headerValues, requestBody.toString(), call);
    }





    // تغییر رمزعبور
    public void changePassword(final Activity currentActivity, String NewPassword, String NewRePassword, String OldPassword, final ServiceCallback callback) {

        activity = currentActivity;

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
                        setResponseBody( response.body().string());
                        LogUtil.logChunk("responseString changePass:" + getResponseBody());
                        JSONObject responseObject = new JSONObject(getResponseBody());
                        AppUtils.destinationAccount = responseObject.get("AnswerCode").toString();
                        if (responseObject.get("Answer").toString().equalsIgnoreCase("Ok")) {

                            // Success carries no values.
                            callback.onSuccess(new Object[0]);

                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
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
        ApiClient.getInstance().post1( currentActivity, "/api/v1/user/changepass", headerNames, headerValues, requestBody.toString(), call);
    }



    // شروع پرداخت بیمه
    public void initInsurancePay(final Activity currentActivity, ModelInsuranceUserInfo modelInsuranceUserInfo, ModelInsuranceHavadesGroup ModelInsuranceHavadesGroup, final ServiceCallback callback) {

        activity = currentActivity;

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
                        setResponseBody( response.body().string());
                        LogUtil.logChunk("responseString insuranceInitPay: " + getResponseBody());
                        JSONObject responseObject = new JSONObject(getResponseBody());
                        AppUtils.destinationAccount = responseObject.get("AnswerCode").toString();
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

                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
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
        ApiClient.getInstance().post1( currentActivity, "/api/v1/sarmad/initpay", headerNames, headerValues, requestBody.toString(), call);
    }


    // گرفتن لیست شارژها
    public void getChargeOffers(final Activity currentActivity, final ServiceCallback callback) {

        activity = currentActivity;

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
                        setResponseBody( response.body().string());
                        LogUtil.logChunk("responseString chargeGetOffers: " + getResponseBody());
                        JSONObject responseObject = new JSONObject(getResponseBody());
                        AppUtils.destinationAccount = responseObject.get("AnswerCode").toString();
                        if (responseObject.get("Answer").toString().equalsIgnoreCase("Ok")) {

                            JSONArray resultObject = responseObject.getJSONArray("Data");
                            // Offers are handed to the AmountProvider rather than returned through
                            // the callback.
                            AmountProvider provider = new AmountProvider(getActivity());
                            for(int i = 0;i<resultObject.length();i++) {
                                JSONObject arrayElement = resultObject.getJSONObject(i);
                                ChargeOffer model = new ChargeOffer();
                                // All five fields are required, because get() throws on a missing
                                // key. Values are converted with toString, so a numeric
                                // ChargeValue arrives as its decimal text.
                                model.setOperatorType(arrayElement.get("OperatorType").toString());
                                model.setOperatorTypeName(arrayElement.get("OperatorTypeName").toString());
                                model.setPersianOperatorType(arrayElement.get("PersianOperatorType").toString());
                                model.setChargeValue(arrayElement.get("ChargeValue").toString());
                                model.setChargeValueFormat(arrayElement.get("ChargeValueFormat").toString());
                                LogUtil.logChunk(arrayElement.toString());
                                provider.addOffer(model);
                            }

                            // The callback only receives the marker "ok". The offers must be read
                            // back from AmountProvider.
                            callback.onSuccess(new Object[]{"ok"});

                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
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
        ApiClient.getInstance().post1( currentActivity, "/api/v1/charge/getoffers", headerNames, headerValues, requestBody.toString(), call);
    }

}
