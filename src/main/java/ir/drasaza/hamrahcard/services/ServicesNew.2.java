package ir.drasaza.hamrahcard.services;

import app.callbacks.ServiceCallback;
import ir.drasaza.hamrahcard.models.BillServicePaymentInfo;
import ir.drasaza.hamrahcard.models.Sejam;
import ir.drasaza.hamrahcard.models.entity.ModelTavanirBill;
import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.LogUtil;

import android.app.Activity;

import java.io.IOException;
import java.util.Stack;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public method follows one flow: it stores the caller's activity, runs
 * checkRequestPreconditions, builds a JSON body carrying one popped CSRF token, and posts it
 * through ApiRequestManager. The outcome goes to ServiceCallback in one of these ways: onSuccess
 * when Answer is "Ok", handleUrlAnswer when AnswerCode is "20", handleMessageList otherwise,
 * onTimeout on an IOException, and onError when the response cannot be read or parsed.
 */
public class ServicesNew extends androidx.appcompat.app.d_2 {
    private Activity activity;
    public String errorMessage = "";
    /**
     * Every request pops exactly one token and no method here pushes one back, so a token must be
     * pushed before each call. Being a Stack, the most recently pushed token is used first, and
     * popping an empty stack throws EmptyStackException.
     */
    public Stack csrfTokens = new Stack<>();
    public String operationId = "";
    public String lastMessage = "";
    public String captchaInput = "";
    boolean enabled = true;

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
                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());

                        // parsing result
                        LogUtil.logChunk("responseString coreBillPay: " + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject jsonObject;
                        jsonObject = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        // JSONObject.get throws when AnswerCode is absent, which ends in onError.
                        // The code is stored before branching, so the shared field holds the last
                        // AnswerCode whatever the Answer was.
                        AppUtils.destinationAccount = jsonObject.get("AnswerCode").toString();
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
                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                            // AnswerCode "20" requires both a Data object and a MessageList array.
                            // If either is missing, getJSONObject or getJSONArray throws and the
                            // catch below reports onError.
                            ServicesNew.handleUrlAnswer(ServicesNew.this, jsonObject.getJSONObject("Data"), jsonObject.getJSONArray("MessageList"), serviceCallback);
                        } else
                            ServicesNew.handleMessageList(ServicesNew.this, jsonObject.getJSONArray("MessageList"), serviceCallback);

                    } catch (Exception err) {
                        LogUtil.logError(err, "response" + response.h());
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
        ApiRequestManager.getInstance().sendRequest(activity, "/api/v1/bill/pay", headersName, headersValue, requestBody.toString(), responseCallback);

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
                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());

                        // parsing result
                        LogUtil.logChunk("responseString sejamconfirmationSending:" + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject jsonObject;
                        jsonObject = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        // Each bare get throws JSONException when its key is absent. The response
                        // must therefore carry Answer, PersianAnswerCode, Data, AdditionalData and
                        // MessageList, or it ends in onError, even on success.
                        jsonObject.get("Answer");
                        String answerCode = jsonObject.get("AnswerCode").toString();
                        AppUtils.destinationAccount = answerCode;
                        jsonObject.get("PersianAnswerCode");
                        jsonObject.get("Data");
                        jsonObject.get("AdditionalData");
                        jsonObject.get("MessageList");

                        if (jsonObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            serviceCallback.onSuccess(new Object[0]);
                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                            ServicesNew.handleUrlAnswer(ServicesNew.this, jsonObject.getJSONObject("Data"), jsonObject.getJSONArray("MessageList"), serviceCallback);
                        } else
                            ServicesNew.handleMessageList(ServicesNew.this, jsonObject.getJSONArray("MessageList"), serviceCallback);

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
        ApiRequestManager.getInstance().sendRequest(activity, "/api/v1/Sajam/sendconfirmcode", headersName, headersValue, requestBody.toString(), responseCallback);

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
                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());

                        // parsing result
                        LogUtil.logChunk("responseString coreBillPay: " + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject jsonObject;
                        jsonObject = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        AppUtils.destinationAccount = jsonObject.get("AnswerCode").toString();
                        if (jsonObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject returnJson = jsonObject.getJSONObject("Data");
                            br.setTraceNumber(returnJson.optString("ReferenceCode"));
                            br.setBillServiceBillType(returnJson.optString("BillType"));
                            br.setTransactionDate(returnJson.optString("PaymentDate"));
                            br.setBillServiceReferenceNumber(returnJson.optString("ReferenceNumber"));
                            br.setBillSystemTrackingCode(returnJson.optString("SystemTrackingCode"));
                            serviceCallback.onSuccess(new Object[]{br});
                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                            ServicesNew.handleUrlAnswer(ServicesNew.this, jsonObject.getJSONObject("Data"), jsonObject.getJSONArray("MessageList"), serviceCallback);
                        } else
                            ServicesNew.handleMessageList(ServicesNew.this, jsonObject.getJSONArray("MessageList"), serviceCallback);

                    } catch (Exception err) {
                        LogUtil.logError(err, "response" + response.h());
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
        ApiRequestManager.getInstance().sendRequest(activity, "/api/v1/bill/paynonsaderat", headersName, headersValue, requestBody.toString(), responseCallback);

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
            PersonBankingAccount.put("BranchCode", String.valueOf(sejam.get_BankCode()));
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
                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());

                        // parsing result
                        LogUtil.logChunk("responseString sejamPay:" + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject jsonObject;
                        jsonObject = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        // As in confirmSejamCode, these gets require all five keys to be present
                        // or the response ends in onError.
                        jsonObject.get("Answer");
                        String answerCode = jsonObject.get("AnswerCode").toString();
                        AppUtils.destinationAccount = answerCode;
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
                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                            ServicesNew.handleUrlAnswer(ServicesNew.this, jsonObject.getJSONObject("Data"), jsonObject.getJSONArray("MessageList"), serviceCallback);
                        } else
                            ServicesNew.handleMessageList(ServicesNew.this, jsonObject.getJSONArray("MessageList"), serviceCallback);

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
        ApiRequestManager.getInstance().sendRequest(activity, "/api/v1/Sajam/initpaysajam", headersName, headersValue, requestBody.toString(), responseCallback);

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
                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());

                        // parsing result
                        LogUtil.logChunk("responseString coreBillPay: " + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject jsonObject;
                        jsonObject = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        AppUtils.destinationAccount = jsonObject.get("AnswerCode").toString();
                        if (jsonObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject returnJson = jsonObject.getJSONObject("Data");
                            // Unlike the BillServicePaymentInfo path, no bill type is recorded;
                            // only these four receipt fields are set.
                            mtb.set_ReferenceCode(returnJson.optString("ReferenceCode"));
                            mtb.set_PaymentDate(returnJson.optString("PaymentDate"));
                            mtb.set_ReferenceNumber(returnJson.optString("ReferenceNumber"));
                            mtb.set_SystemTrackingCode(returnJson.optString("SystemTrackingCode"));

                            serviceCallback.onSuccess(new Object[]{mtb});
                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                            ServicesNew.handleUrlAnswer(ServicesNew.this, jsonObject.getJSONObject("Data"), jsonObject.getJSONArray("MessageList"), serviceCallback);
                        } else
                            ServicesNew.handleMessageList(ServicesNew.this, jsonObject.getJSONArray("MessageList"), serviceCallback);

                    } catch (Exception err) {
                        LogUtil.logError(err, "response" + response.h());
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
        ApiRequestManager.getInstance().sendRequest(activity, "/api/v1/bill/pay", headersName, headersValue, requestBody.toString(), responseCallback);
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
                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());

                        // parsing result; the issued one-time password is masked in the log
                        LogUtil.logChunk("responseString sejamconfirmationSending:" + ServicesNew.getResponseBody(ServicesNew.this)
                                .replaceAll("\"IssuerOtp\"\\s*:\\s*\"[^\"]*\"", "\"IssuerOtp\":\"***\""));
                        JSONObject jsonObject;
                        jsonObject = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        jsonObject.get("Answer");
                        String answerCode = jsonObject.get("AnswerCode").toString();
                        AppUtils.destinationAccount = answerCode;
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
                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                            ServicesNew.handleUrlAnswer(ServicesNew.this, jsonObject.getJSONObject("Data"), jsonObject.getJSONArray("MessageList"), serviceCallback);
                        } else
                            ServicesNew.handleMessageList(ServicesNew.this, jsonObject.getJSONArray("MessageList"), serviceCallback);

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
        ApiRequestManager.getInstance().sendRequest(activity, "/api/v1/Sajam/uservalidation", headersName, headersValue, requestBody.toString(), responseCallback);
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
                        ServicesNew.setResponseBody(ServicesNew.this, response.body().string());

                        // parsing result
                        LogUtil.logChunk("responseString coreBillPay: " + ServicesNew.getResponseBody(ServicesNew.this));
                        JSONObject jsonObject;
                        jsonObject = new JSONObject(ServicesNew.getResponseBody(ServicesNew.this));
                        AppUtils.destinationAccount = jsonObject.get("AnswerCode").toString();
                        if (jsonObject.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject returnJson = jsonObject.getJSONObject("Data");
                            // On success the receipt fields are written onto the passed-in
                            // ModelTavanirBill instance.
                            mtb.set_ReferenceCode(returnJson.optString("ReferenceCode"));
                            mtb.set_PaymentDate(returnJson.optString("PaymentDate"));
                            mtb.set_ReferenceNumber(returnJson.optString("ReferenceNumber"));
                            mtb.set_SystemTrackingCode(returnJson.optString("SystemTrackingCode"));
                        } else if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                            ServicesNew.handleUrlAnswer(ServicesNew.this, jsonObject.getJSONObject("Data"), jsonObject.getJSONArray("MessageList"), serviceCallback);
                        } else
                            ServicesNew.handleMessageList(ServicesNew.this, jsonObject.getJSONArray("MessageList"), serviceCallback);

                    } catch (Exception err) {
                        LogUtil.logError(err, "response" + response.h());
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
        ApiRequestManager.getInstance().sendRequest(activity, "/api/v1/bill/paynonsaderat", headersName, headersValue, requestBody.toString(), responseCallback);

        return;
    }
}
