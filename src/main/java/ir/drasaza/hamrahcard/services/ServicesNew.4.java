package ir.drasaza.hamrahcard.services;

import app.bankcard.MessageBottomSheet;
import app.callbacks.ServiceCallback;
import app.util.AppUtils;
import app.util.LogUtil;
import app.util.SessionStorage;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import ir.drasaza.hamrahcard.models.StatementItem;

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
 * Holds state shared across calls. csrfTokens supplies one token per request, and response
 * callbacks write errorMessage and operationId. Each call replaces activity, so it refers to the
 * most recent caller.
 */
public class ServicesNew extends AppCompatActivity {
    // region Instance Fields
    public String errorMessage = "";
    public Stack csrfTokens = new Stack<>();
    public String operationId = "";
    public String lastMessage = "";
    // endregion
    MessageBottomSheet settings = MessageBottomSheet.newInstance();
    private Activity activity;
    private String requestUrl = "";

    public void payTerminalStepOne(Activity callerActivity, String amount, String terminalQrCode, String terminalId,
                                   final ServiceCallback callback) {
        activity = callerActivity;
        // When the preconditions fail, the method returns before a token is taken or anything is
        // sent.
        if (!checkRequestPreconditions(callback)) return;
        String[] coreHeaderNames = getHeaderNames();
        String[] coreHeaderValues = getHeaderValues();
        final JSONObject jo = new JSONObject();
        Callback coreRespCallback = null;
        try {
            // Each request takes one token off the shared stack, so two requests never send the
            // same token.
            jo.put("CsrfTokenId", csrfTokens.pop());
            jo.put("Amount", amount);
            jo.put("TerminalQrCode", terminalQrCode);
            jo.put("TerminalId", terminalId);
            coreRespCallback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // An OkHttp body can be read only once. string() buffers the whole reply
                        // so it can be logged and parsed from the same text.
                        responseBody = response.body().string();
                        LogUtil.logChunk("responseString cashIn info: " + responseBody);
                        JSONObject jo = new JSONObject(responseBody);
                        // Each of these get calls throws when its key is absent. A reply missing
                        // PersianAnswerCode, AdditionalData or MessageList therefore ends in
                        // onError even when Answer is Ok.
                        String answer = jo.get("Answer").toString();
                        // The AnswerCode is kept in the shared AppUtils.destinationAccount and
                        // then compared with "20" to choose the failure handler.
                        AppUtils.destinationAccount = jo.get("AnswerCode").toString();
                        String persianAnswerCode = jo.get("PersianAnswerCode").toString();
                        Object data = jo.get("Data");
                        Object additionalData = jo.get("AdditionalData");
                        Object urlList = jo.get("MessageList");
                        if (jo.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject data0 = jo.getJSONObject("Data");
                            int status = data0.optInt("Status"); // As integer
                            String amount = data0.optString("AmountStr");
                            String terminalFullName = data0.optString("TerminalFullName");
                            String terminalId = data0.optString("TerminalId");
                            // This is a local, so the operationId field is left untouched, unlike
                            // in initCardTransfer. The id reaches the caller only through
                            // onSuccess.
                            String operationId = data0.optString("OperationId");

                            callback.onSuccess(status, amount, terminalFullName, terminalId, operationId);
                        } else {
                            // Handle different response scenarios
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                                // Code "20" needs Data to be a JSON object and MessageList to be
                                // an array. Otherwise getJSONObject or getJSONArray throws and the
                                // catch reports onError.
                                handleUrlAnswer(jo.getJSONObject("Data"), jo.getJSONArray("MessageList"), callback);
                            } else {
                                handleMessageList(jo.getJSONArray("MessageList"), callback);
                            }
                        }
                    } catch (Exception ex) {
                        // A null body, malformed JSON or missing key all end here as onError. An
                        // exception thrown inside callback.onSuccess also lands here, so onError
                        // can follow onSuccess.
                        LogUtil.logChunk("خطا 1 دریافت لیست کارت");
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
        ApiClient.getInstance().post(callerActivity, "/api/v1/wallet/payment-terminal-step01", coreHeaderNames, coreHeaderValues, jo.toString(), coreRespCallback);
    }

    public void initCardTransfer(Activity callerActivity, String TransactionValue, String TargetCardNumber, String SourceCardNumber,
                                 String SourceCardId, String SourceCardMasked, String Description, final ServiceCallback callback) {
        activity = callerActivity;
        if (!checkRequestPreconditions(callback)) return;
        String[] coreHeaderNames = getHeaderNames();
        String[] coreHeaderValues = getHeaderValues();
        final JSONObject jo = new JSONObject();
        Callback coreRespCallback = null;
        try {
            jo.put("CsrfTokenId", csrfTokens.pop());
            // PhoneNumber comes from the session, not from an argument.
            jo.put("PhoneNumber", SessionStorage.getMobileNoTsm());
            jo.put("SourceCardId", SourceCardId);
            jo.put("SourceCardMasked", SourceCardMasked);
            jo.put("SourceCardNumber", SourceCardNumber);
            jo.put("TargetCardNumber", TargetCardNumber);
            jo.put("TransactionValue", TransactionValue);
            jo.put("Description", Description);
            LogUtil.logChunk("jo coreInitCardTransfer: " + jo);
            coreRespCallback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseBody = response.body().string();
                        LogUtil.logChunk("responseString coreInitCardTransfer: " + responseBody);
                        JSONObject jo = new JSONObject(responseBody);
                        AppUtils.destinationAccount = jo.get("AnswerCode").toString();
                        if (jo.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject data = jo.getJSONObject("Data");
                            LogUtil.logChunk("init card transform tokenStatuse is :" + data);
                            // An Ok answer with an empty DestinationCustomerName is still treated
                            // as a failure. errorMessage is set for the caller before onError.
                            if (data.optString("DestinationCustomerName").length() == 0) {
                                errorMessage = "کارت مقصد معتبر نمیباشد.";
                                callback.onError();
                                return;
                            }
                            // The shared field is written only after the destination name check
                            // passes. A failed check leaves the previous value in place.
                            operationId = data.optString("OperationId");
                            // getBoolean throws when IsExistTargetCardNumber is missing or not a
                            // boolean, which lands in the catch and reports onError instead of
                            // onSuccess.
                            callback.onSuccess(data.optString("DestinationCustomerName"), data.getBoolean("IsExistTargetCardNumber"));
                        } else {
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                                handleUrlAnswer(jo.getJSONObject("Data"), jo.getJSONArray("MessageList"), callback);
                            } else {
                                handleMessageList(jo.getJSONArray("MessageList"), callback);
                            }
                        }
                    } catch (Exception ex) {
                        LogUtil.logChunk("خطا 1 ارسال اطلاعات کارت به کارت");
                        // onError is called before the exception is logged, so the caller is
                        // notified even if logging fails.
                        callback.onError();
                        LogUtil.logException(ex);
                    }
                }
            };
        } catch (JSONException e) {
            LogUtil.logException(e);
        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();
        }
        ApiClient.getInstance().post(callerActivity, "/api/v2/card/initcardtransfer", coreHeaderNames, coreHeaderValues, jo.toString(), coreRespCallback);
    }

    public void payTerminalStepTwo(Activity callerActivity, String operationId, String confirmTargetCode, final ServiceCallback callback) {
        activity = callerActivity;
        if (!checkRequestPreconditions(callback)) return;
        String[] coreHeaderNames = getHeaderNames();
        String[] coreHeaderValues = getHeaderValues();
        final JSONObject jo = new JSONObject();
        Callback coreRespCallback = null;
        try {
            jo.put("CsrfTokenId", csrfTokens.pop());
            // This sends the operationId argument, not the field that initCardTransfer writes.
            jo.put("OperationId", operationId);
            jo.put("ConfirmTargetCode", confirmTargetCode);
            coreRespCallback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseBody = response.body().string();
                        LogUtil.logChunk("responseString cashIn info: " + responseBody);
                        JSONObject jo = new JSONObject(responseBody);
                        // As in payTerminalStepOne, every key read here must be present, whatever
                        // the answer, or the reply ends in onError.
                        String answer = jo.get("Answer").toString();
                        AppUtils.destinationAccount = jo.get("AnswerCode").toString();
                        String persianAnswerCode = jo.get("PersianAnswerCode").toString();
                        Object data = jo.get("Data");
                        Object additionalData = jo.get("AdditionalData");
                        Object urlList = jo.get("MessageList");
                        if (jo.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            JSONObject data0 = jo.getJSONObject("Data");

                            String amount = data0.optString("Amount");
                            String targetFullName = data0.optString("TargetFullName");
                            String persianOperationDate = data0.optString("PersianOperationDate");
                            String operationTime = data0.optString("OperationTime");
                            String referenceId = data0.optString("ReferenceId");

                            callback.onSuccess(amount, targetFullName, persianOperationDate, operationTime, referenceId);
                        } else {
                            // Handle different response scenarios
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                                handleUrlAnswer(jo.getJSONObject("Data"), jo.getJSONArray("MessageList"), callback);
                            } else {
                                handleMessageList(jo.getJSONArray("MessageList"), callback);
                            }
                        }
                    } catch (Exception ex) {
                        LogUtil.logChunk("خطا 1 دریافت لیست کارت");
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
        ApiClient.getInstance().post(callerActivity, "/api/v1/wallet/payment-terminal-step02", coreHeaderNames, coreHeaderValues, jo.toString(), coreRespCallback);
    }

    public void getStatement(final Activity callerActivity, String serialNumber, String accountNumber, String startJalaliDate,
                             String endJalaliDate, String maxNumberOfRecord, String currentPage, final ServiceCallback callback) {
        activity = callerActivity;
        if (!checkRequestPreconditions(callback)) return;
        String[] coreHeaderNames = getHeaderNames();
        String[] coreHeaderValues = getHeaderValues();
        final JSONObject jo = new JSONObject();
        Callback coreRespCallback = null;
        try {
            String sJalaliStart = startJalaliDate;
            // A null start falls back to "00000000" and a null end to an empty string, so the
            // request always carries both date keys.
            if (sJalaliStart == null) {
                sJalaliStart = "00000000";
            }
            String endJalaliDate1 = endJalaliDate;
            if (endJalaliDate1 == null) {
                endJalaliDate1 = "";
            }

            jo.put("CsrfTokenId", csrfTokens.pop());
            jo.put("PhoneNumber", SessionStorage.getMobileNoTsm());
            jo.put("CardNumber", serialNumber);
            jo.put("Pin2", accountNumber);
            jo.put("StartJalaliDate", sJalaliStart);
            jo.put("EndJalaliDate", endJalaliDate1);
            jo.put("TransactionCount", maxNumberOfRecord);
            // "000000" to "235959" in HHmmss spans each full day of the date range.
            jo.put("StartTime", "000000");
            jo.put("EndTime", "235959");
            // org.json removes a key that is put with a null value, so AccountNumber never appears
            // in the posted body. The accountNumber argument goes under Pin2 instead.
            jo.put("AccountNumber", null);
            jo.put("ShowAmountFlag", true);
            jo.put("ShowPersianLanguage", true);

            // The PIN is left out of the logged request
            JSONObject loggedRequest = new JSONObject(jo.toString());
            // The copy is made by re-parsing the serialized request, so removing Pin2 here leaves
            // it in jo, which is the body that gets posted.
            loggedRequest.remove("Pin2");
            LogUtil.logChunk("req model is: " + loggedRequest);
            coreRespCallback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseBody = response.body().string();
                        LogUtil.logChunk("responseString coreStatement: " + responseBody);
                        JSONObject jo = new JSONObject(responseBody);
                        AppUtils.destinationAccount = jo.get("AnswerCode").toString();
                        if (jo.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            // Data is re-parsed from its string form. getJSONArray throws when
                            // AccountTransactions is missing, which ends in onError. An empty
                            // array yields an empty list passed to onSuccess.
                            JSONObject data = new JSONObject(jo.get("Data").toString());
                            JSONArray transactions = data.getJSONArray("AccountTransactions");
                            int statementListCount = transactions.length();
                            List<StatementItem> items = new ArrayList<>();
                            for (int i = 0; i < transactions.length(); i++) {
                                StatementItem item = new StatementItem();
                                JSONObject transaction = transactions.getJSONObject(i);
                                String BalanceSign = transaction.optString("BalanceSign");
                                String DebtorTransactionAmount = transaction.optString("DebtorTransactionAmount");
                                String CreditorTransactionAmount = transaction.optString("CreditorTransactionAmount");
                                String Date = transaction.optString("Date");
                                String Time = transaction.optString("Time");
                                String TrackingCode = transaction.optString("TrackingCode");
                                String PersianOperationDescriptionCode = transaction.optString("PersianOperationDescriptionCode");
                                // Debits carry a leading minus sign, credits are shown unsigned
                                if (DebtorTransactionAmount.equalsIgnoreCase("0000000000000000")) {
                                    // Only exactly sixteen zeros in the debit field marks a credit
                                    // row. Any other zero form, such as "0", falls to the debit
                                    // branch and shows as "-0".
                                    item.setstrStatementAmount(CreditorTransactionAmount.replace("+", ""));
                                } else {
                                    if (DebtorTransactionAmount.startsWith("-"))
                                        item.setstrStatementAmount(DebtorTransactionAmount);
                                    else
                                        item.setstrStatementAmount("-" + DebtorTransactionAmount);
                                }
                                // This second pass strips every "+" left after the sign is added.
                                // For example, debit "+15000" becomes "-+15000" and then "-15000".
                                item.setstrStatementAmount(item.getstrStatementAmount().replace("+", ""));
                                if (Date.length() > 4) {
                                    // The date is split after the second and fourth characters, so
                                    // "020315" becomes "02/03/15" and an 8-digit "14020315"
                                    // becomes "14/02/0315". Values of four characters or fewer are
                                    // kept unchanged.
                                    Date = Date.substring(0, 2) + "/" + Date.substring(2, 4) + "/" + Date.substring(4);
                                    item.setstrStatementDate(Date);
                                } else {
                                    item.setstrStatementDate(Date);
                                }

                                if (Time.length() > 4) {
                                    // The time gets the same split: "153045" becomes "15:30:45".
                                    Time = Time.substring(0, 2) + ":" + Time.substring(2, 4) + ":" + Time.substring(4);
                                    item.setstrStatementTime(Time);
                                } else {
                                    item.setstrStatementTime(Time);
                                }

                                if (TrackingCode.length() > 13) {
                                    // This drops the first 14 characters. A code of exactly 14
                                    // characters becomes empty, and a 20-character code keeps its
                                    // last 6.
                                    TrackingCode = TrackingCode.substring(14);
                                    item.setstrStatementTracingCod(TrackingCode);
                                } else {
                                    item.setstrStatementTracingCod(TrackingCode);
                                }
                                item.setstrStatementDescription(PersianOperationDescriptionCode);
                                items.add(item);
                            }
                            callback.onSuccess(items);
                        } else {
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                                handleUrlAnswer(jo.getJSONObject("Data"), jo.getJSONArray("MessageList"), callback);
                            } else {
                                handleMessageList(jo.getJSONArray("MessageList"), callback);
                            }
                        }
                    } catch (Exception ex) {
                        // Both the message and the full exception are logged before the caller is
                        // told of the failure.
                        LogUtil.logChunk("خطا 1 صورتحساب");
                        LogUtil.logChunk(ex.getMessage());
                        LogUtil.logException(ex);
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
        ApiClient.getInstance().post(callerActivity, "/api/v1/card/statement", coreHeaderNames, coreHeaderValues, jo.toString(), coreRespCallback);
    }

    public void addFavorite(Activity callerActivity, String temp, String searchId, final ServiceCallback callback) {
        activity = callerActivity;
        if (!checkRequestPreconditions(callback)) return;
        String[] coreHeaderNames = getHeaderNames();
        String[] coreHeaderValues = getHeaderValues();
        final JSONObject jo = new JSONObject();
        Callback coreRespCallback = null;
        try {
            // requestUrl is a field, so a null or empty searchId reuses the code from the previous
            // addFavorite call, or "" if there was none.
            if (searchId != null && !searchId.isEmpty())
                requestUrl = searchId;
            jo.put("CsrfTokenId", csrfTokens.pop());
            jo.put("Title", temp);
            jo.put("Description", "");
            jo.put("SystemTrackingCode", requestUrl);

            LogUtil.logChunk("favorite json" + jo);
            coreRespCallback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseBody = response.body().string();
                        LogUtil.logChunk("responseString transactionAddFvorite: " + responseBody);
                        JSONObject jo = new JSONObject(responseBody);
                        AppUtils.destinationAccount = jo.get("AnswerCode").toString();
                        if (jo.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            callback.onSuccess();
                        } else {
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                                handleUrlAnswer(jo.getJSONObject("Data"), jo.getJSONArray("MessageList"), callback);
                            } else {
                                handleMessageList(jo.getJSONArray("MessageList"), callback);
                            }
                        }
                    } catch (Exception ex) {
                        LogUtil.logChunk("خطا 1 تعریف لیست محبوب");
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
        ApiClient.getInstance().post(callerActivity, "/api/v1/transaction/addfavorite", coreHeaderNames, coreHeaderValues, jo.toString(), coreRespCallback);
    }

    public void getDiscountCode(Activity callerActivity, String searchId, final ServiceCallback callback) {
        activity = callerActivity;
        if (!checkRequestPreconditions(callback)) return;
        String[] coreHeaderNames = getHeaderNames();
        String[] coreHeaderValues = getHeaderValues();
        final JSONObject jo = new JSONObject();
        Callback coreRespCallback = null;
        try {
            jo.put("CsrfTokenId", csrfTokens.pop());
            LogUtil.logChunk("jo mciAutoChargeDelete: " + jo);
            coreRespCallback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseBody = response.body().string();
                        JSONObject jo = new JSONObject(responseBody);
                        AppUtils.destinationAccount = jo.get("AnswerCode").toString();
                        if (jo.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            // Data is re-parsed from its string form. Each get below throws on a
                            // missing key, which ends in onError.
                            JSONObject data1 = new JSONObject(jo.get("Data").toString());
                            String DiscountCodeValue = data1.get("DiscountCodeValue").toString();
                            String DiscountTitle = data1.get("Title").toString();
                            String Description = data1.get("Description").toString();
                            String PersianStartDate = data1.get("PersianStartDate").toString();
                            String PersianEndDate = data1.get("PersianEndDate").toString();
                            callback.onSuccess(DiscountCodeValue, Description, PersianStartDate, PersianEndDate);
                        } else {
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                                handleUrlAnswer(jo.getJSONObject("Data"), jo.getJSONArray("MessageList"), callback);
                            } else {
                                handleMessageList(jo.getJSONArray("MessageList"), callback);
                            }
                        }
                    } catch (Exception ex) {
                        callback.onError();
                    }
                }
            };
        } catch (JSONException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().post(callerActivity, "/api/v1/discount/getbookfaircode", coreHeaderNames, coreHeaderValues, jo.toString(), coreRespCallback);
    }

    public void deleteFavorite(Activity callerActivity, String SystemTrackingCode, final ServiceCallback callback) {
        activity = callerActivity;
        if (!checkRequestPreconditions(callback)) return;
        String[] coreHeaderNames = getHeaderNames();
        String[] coreHeaderValues = getHeaderValues();
        final JSONObject jo = new JSONObject();
        Callback coreRespCallback = null;
        try {
            jo.put("CsrfTokenId", csrfTokens.pop());
            jo.put("SystemTrackingCode", SystemTrackingCode);
            coreRespCallback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        responseBody = response.body().string();
                        LogUtil.logChunk("responseString transactionDeleteFavorite: " + responseBody);
                        JSONObject jo = new JSONObject(responseBody);
                        AppUtils.destinationAccount = jo.get("AnswerCode").toString();
                        if (jo.get("Answer").toString().equalsIgnoreCase("Ok")) {
                            callback.onSuccess();
                        } else {
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                                handleUrlAnswer(jo.getJSONObject("Data"), jo.getJSONArray("MessageList"), callback);
                            } else {
                                handleMessageList(jo.getJSONArray("MessageList"), callback);
                            }
                        }
                    } catch (Exception ex) {
                        LogUtil.logChunk("خطا 1  حذف لیست محبوب");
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
        ApiClient.getInstance().post(callerActivity, "/api/v1/transaction/deletefavorite", coreHeaderNames, coreHeaderValues, jo.toString(), coreRespCallback);
    }
}
