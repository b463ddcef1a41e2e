package ir.drasaza.hamrahcard.services;

import app.callbacks.ServiceCallback;
import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.LogUtil;

import android.app.Activity;
import ir.drasaza.hamrahcard.models.BillServicePaymentInfo;
import ir.drasaza.hamrahcard.models.UserBanksCard;

import java.io.IOException;
import java.util.Stack;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests here share one token stack and one stored response body, so overlapping calls read and
 * overwrite the same state.
 */
public class ServicesNew extends androidx.appcompat.app.d_2 {
    public String errorMessage = "";
    public Stack csrfTokens = new Stack<>();
    public String operationId = "";
    public String lastMessage = "";
    public String captchaInput = "";
    private Activity activity;

    boolean enabled = true;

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
            parameters.put("CardNumber", AppUtils.fromDate);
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
                        setResponseBody(ServicesNew.this, response.body().string());
                        LogUtil.logChunk("responseString coreBillCompanyInit: " + getResponseBody(ServicesNew.this));

                        JSONObject responseJson = new JSONObject(getResponseBody(ServicesNew.this));
                        // AnswerCode is saved before Answer is checked, so it is set on failures
                        // too; a missing field throws and ends in onError.
                        AppUtils.destinationAccount = responseJson.get("AnswerCode").toString();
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
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                                handleUrlAnswer(ServicesNew.this, responseJson.getJSONObject("Data"), responseJson.getJSONArray("MessageList"), callback);
                            } else {
                                handleMessageList(ServicesNew.this, responseJson.getJSONArray("MessageList"), callback);
                            }
                        }

                    } catch (Exception e) {
                        LogUtil.logError(e, "response" + response.h());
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
                        setResponseBody(ServicesNew.this, response.body().string());
                        LogUtil.logChunk("responseString card info: " + getResponseBody(ServicesNew.this));

                        JSONObject responseJson = new JSONObject(getResponseBody(ServicesNew.this));
                        // Each field is required; a missing one fails the response
                        responseJson.get("Answer");
                        AppUtils.destinationAccount = responseJson.get("AnswerCode").toString();
                        responseJson.get("PersianAnswerCode");
                        responseJson.get("Data");
                        responseJson.get("AdditionalData");
                        responseJson.get("MessageList");

                        if (responseJson.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject jsonObject = responseJson.getJSONObject("Data");
                            // Only the first card is updated, and only when it is an e-wallet;
                            // otherwise success is still reported with no change. An empty card
                            // list throws here and ends in onError.
                            if (((UserBanksCard) AppUtils.creditCardList.get(0)).isEWallet()) {
                                ((UserBanksCard) AppUtils.creditCardList.get(0)).setBasicInformationComplete(jsonObject.optBoolean("IsBasicInformationComplete"));
                                ((UserBanksCard) AppUtils.creditCardList.get(0)).setExternalBankAccountDefine(jsonObject.optBoolean("IsExternalBankAccountDefine"));
                                ((UserBanksCard) AppUtils.creditCardList.get(0)).setNationalCodeDefile(jsonObject.optBoolean("IsNationalCodeDefile"));
                                ((UserBanksCard) AppUtils.creditCardList.get(0)).setWalletActivate(jsonObject.optBoolean("IsWalletActivate"));
                                ((UserBanksCard) AppUtils.creditCardList.get(0)).setWalletQrCodeUrl(jsonObject.optString("WalletQrCodeUrl"));
                                ((UserBanksCard) AppUtils.creditCardList.get(0)).setWalletValue(jsonObject.optInt("WalletValue"));
                            }
                            // Success passes an empty array; the results are kept on the first
                            // card in AppUtils.creditCardList.
                            callback.onSuccess(new Object[0]);
                        } else {
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                                handleUrlAnswer(ServicesNew.this, responseJson.getJSONObject("Data"), responseJson.getJSONArray("MessageList"), callback);
                            } else {
                                handleMessageList(ServicesNew.this, responseJson.getJSONArray("MessageList"), callback);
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
