package ir.drasaza.hamrahcard.services;

import app.util.AppUtils;
import app.util.LogUtil;
import android.app.Activity;
import app.callbacks.ServiceCallback;
import com.google.gson.reflect.TypeToken;
import ir.drasaza.hamrahcard.models.DestinationBanksCard;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.entity.ModelMessage;
import provider.AmountProvider;

import java.io.IOException;
import java.lang.reflect.Type;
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
 * Wraps the card and notification endpoints. Each public method posts one JSON body carrying a
 * CSRF token. It answers through ServiceCallback with onSuccess, onError or onTimeout, or passes
 * failures to handleUrlAnswer or handleMessageList.
 */
public class ServicesNew extends androidx.appcompat.app.d_2
{
    /**
     * Overwritten by every call and read again inside the response callbacks. If calls on one
     * instance overlap, a response uses whichever activity was set last.
     */
    private Activity activity;
    boolean enabled=true;
    public String errorMessage="";
    /**
     * Holds CSRF tokens. Every request pops exactly one, so the stack needs one token per call.
     * deleteCard needs two, because it chains into getCardList.
     */
    public Stack csrfTokens = new Stack();
    public String operationId="";
    public String lastMessage="";

    /**
     * Registers a card with the server. On success the returned card is put into
     * AppUtils.creditCardList, replacing any entry with the same card number.
     */
    public void defineNewCard(final Activity act,String cardTitle,String bankCard,String cardExpireYear,String cardExpireMonth,final ServiceCallback callback)
    {
        activity = act;
        // When the preconditions fail, nothing is built or sent.
        if (!checkRequestPreconditions(callback)) return;
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();

        JSONObject postData = new JSONObject();
        Callback callbackHttp = null;
        try
        {
            // Consumes the top token. An empty Stack throws EmptyStackException here, which the
            // catch blocks below absorb.
            postData.put("CsrfTokenId", csrfTokens.pop());
            postData.put("Title", cardTitle);
            // The title is sent as both Title and Description.
            postData.put("Description", cardTitle);
            postData.put("CardNumber", bankCard);
            postData.put("ExpireYearNumber",cardExpireYear);
            // Keep this key exactly as written. The server receives the literal string.
            postData.put("ExpireMonthNmber",cardExpireMonth);

            callbackHttp = new Callback()
            {
                @Override
                public void onFailure(Call call, IOException e)
                {
                    // Every IOException is reported as onTimeout, not only actual timeouts.
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try
                    {
                        responseBody = response.body().string();
                        LogUtil.logChunk("responseString cardDefineNewCard: " + responseBody);
                        JSONObject jObject = new JSONObject(responseBody);
                        String AnswerCode = jObject.get("AnswerCode").toString();
                        // The answer code is stored in this shared static, and the error branch
                        // below reads it back from there. It must be assigned before that check.
                        AppUtils.destinationAccount= AnswerCode;
                        String Answer = jObject.get("Answer").toString();
                        // Matching ignores case, so "OK" and "ok" also count as success.
                        if(Answer.equalsIgnoreCase("Ok"))
                        {
                            // The field is read when the response arrives, not when the request
                            // was made.
                            Activity currentActivity = activity;
                            AmountProvider ap=new AmountProvider(currentActivity);
                            //موفقیت آمیز


                            JSONObject cardModal = new JSONObject(jObject.get("Data").toString());
                            // every field is read so that a missing one fails the whole response
                            String cardTitle=cardModal.get("Title").toString();
                            String cardDescription=cardModal.get("Description").toString();
                            String CardNumber=cardModal.get("CardNumber").toString();
                            String CardNumberFormat=cardModal.get("CardNumberFormat").toString();
                            String BankCode=cardModal.get("BankCode").toString();
                            String Bank=cardModal.get("Bank").toString();
                            String CardId=cardModal.get("CardId").toString();
                            String CardNumberMasked=cardModal.get("CardNumberMasked").toString();
                            String ExpiryYearMasked=cardModal.get("ExpiryYearMasked").toString();
                            String ExpiryMonthMasked=cardModal.get("ExpiryMonthMasked").toString();
                            String PersianBank=cardModal.get("PersianBank").toString();
                            String ExpireYear=cardModal.get("ExpireYear").toString();
                            String ExpireMonth=cardModal.get("ExpireMonth").toString();
                            String IsCorrect=cardModal.get("IsCorrect").toString();
                            String ErrorMessage=cardModal.get("ErrorMessage").toString();
                            // The list is created lazily, so the first card defined on an empty
                            // session starts a new list.
                            if(AppUtils.creditCardList==null)
                            {
                                AppUtils.creditCardList = new ArrayList();
                            }
                            // Any missing field or non-string-convertible value throws here, and
                            // the catch turns it into onError. In that case the card list is left
                            // untouched.
                            UserBanksCard ubcTBCard = new UserBanksCard();
                            ubcTBCard.setStrBankName(cardModal.get("PersianBank").toString());
                            ubcTBCard.setStrCardId(cardModal.get("CardId").toString());
                            ubcTBCard.setStrCardNumber(cardModal.get("CardNumber").toString());
                            ubcTBCard.setStrMaskPanCardNumber(cardModal.get("CardNumberMasked").toString());
                            // The CVV is never taken from the server and is always stored empty.
                            ubcTBCard.setStrCvv("");
                            // Year and month are joined with no separator. For example, "05" and
                            // "11" give "0511", so any padding must already be in the server
                            // values.
                            ubcTBCard.setStrExpireDate(cardModal.get("ExpireYear").toString()+cardModal.get("ExpireMonth"));
                            ubcTBCard.setStrMaskExpireDate(cardModal.get("ExpiryYearMasked").toString()+cardModal.get("ExpiryMonthMasked"));
                            // Only the first six digits pick the bank image, e.g.
                            // "1234561111111111" gives "123456". A card number shorter than six
                            // characters throws and ends in onError.
                            ubcTBCard.setStrImagePath(ap.getBankImagePath(cardModal.get("CardNumber").toString().substring(0, 6)));
                            ubcTBCard.setStrOwnerName(cardModal.get("Title").toString().trim());
                            UserBanksCard OldCard = null;
                            // Entries with a null number are skipped. If several entries match,
                            // the last one wins.
                            for (int i = 0; i <= AppUtils.creditCardList.size() - 1; i++) {
                                if (AppUtils.creditCardList.get(i).getStrCardNumber() != null) {
                                    if (AppUtils.creditCardList.get(i).getStrCardNumber().equals(cardModal.get("CardNumber").toString())) {
                                        OldCard = AppUtils.creditCardList.get(i);
                                    }
                                }
                            }
                            if (OldCard != null) {
                                // indexOf finds the first element equal to OldCard, and that slot
                                // receives the new card, so the list keeps its order and size.
                                AppUtils.creditCardList.set(AppUtils.creditCardList.indexOf(OldCard),ubcTBCard);
                            }


                            else
                                {
                                AppUtils.creditCardList.add(ubcTBCard);
                            }
                            // Success carries no payload. Callers read the updated card from
                            // AppUtils.creditCardList.
                            callback.onSuccess();
                        }
                        else {
                            //خطا
                            //اگر ایراد داشت
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20"))
                            {
                                // Answer code "20" sends Data, which must be a JSON object,
                                // together with MessageList to handleUrlAnswer. If Data is not an
                                // object, this throws and ends in onError.
                                handleUrlAnswer(jObject.getJSONObject("Data"), jObject.getJSONArray("MessageList"),callback);
                            }
                            else
                            {
                                // Any other non-Ok code only forwards MessageList. A missing or
                                // non-array MessageList ends in onError.
                                handleMessageList(  jObject.getJSONArray("MessageList"), callback);
                            }
                    }
                    }
                    catch (Exception e)
                    {
                        LogUtil.logChunk("خطا 1 تعریف یا ویرایش کارت");
                        // Any exception in parsing or in the list update is reported as onError,
                        // including one thrown by the callback itself.
                        callback.onError();
                    }

                }
            };
        } catch (JSONException ex)
        {
            LogUtil.logException(ex);
        }
        catch (Exception e)
        {
            LogUtil.logException(e);
            e.printStackTrace();
        }

        ApiClient.getInstance().post(act, "/api/v1/card/definecard", headerNames, headerValues, postData.toString(), callbackHttp);
    }
    /**
     * Fetches unread messages starting at the given index and passes the parsed list to onSuccess.
     */
    public void fetchUnreadMessages(final Activity act,int intMessageIndex, final ServiceCallback callback)
    {
        activity = act;
        if (!checkRequestPreconditions(callback)) return;
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();

        JSONObject postData = new JSONObject();
        Callback callbackHttp = null;
        try
        {
            postData.put("CsrfTokenId", csrfTokens.pop());
            // The index is sent as a JSON number, unchanged.
            postData.put("Index", intMessageIndex);

            callbackHttp = new Callback()
            {
                @Override
                public void onFailure(Call call, IOException e)
                {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try
                    {
                        responseBody = response.body().string();
                        JSONObject jObject = new JSONObject(responseBody);
                        String AnswerCode = jObject.get("AnswerCode").toString();
                        AppUtils.destinationAccount= AnswerCode;
                        String Answer = jObject.get("Answer").toString();
                        if(Answer.equalsIgnoreCase("Ok"))
                        {
                            final Type unreadMessages = new TypeToken<List<ModelMessage>>(){}.getType();
                            // Data is read with optString, so an absent Data is passed on as an
                            // empty string rather than throwing.
                            List<ModelMessage>  unreadMessageList= Service.getInstance().getGson().o(jObject.optString("Data"), unreadMessages);





                            //موفقیت آمیز
                            callback.onSuccess(unreadMessageList);

                        }
                        else {
                            //خطا
                            //اگر ایراد داشت
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20"))
                            {
                                handleUrlAnswer(jObject.getJSONObject("Data"), jObject.getJSONArray("MessageList"),callback);
                            }
                            else
                            {
                                handleMessageList(  jObject.getJSONArray("MessageList"), callback);
                            }
                        }
                    }
                    catch (Exception e)
                    {

                        // Logs the failure with the response, then reports onError.
                        LogUtil.logError(e, "response" + response.h());
                        LogUtil.logException(e);
                        callback.onError();
                    }

                }
            };
        } catch (JSONException ex)
        {
            LogUtil.logException(ex);
        }
        catch (Exception e)
        {
            LogUtil.logException(e);
            e.printStackTrace();
        }

        ApiClient.getInstance().post(act, "/api/v1/Notification/GetMessageUnread", headerNames, headerValues, postData.toString(), callbackHttp);
    }
    /**
     * Fetches the unread message count and passes it to onSuccess as an int.
     */
    public void fetchUnreadCount(final Activity act,final ServiceCallback callback)
    {
        activity = act;
        if (!checkRequestPreconditions(callback)) return;
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();

        JSONObject postData = new JSONObject();
        Callback callbackHttp = null;
        try
        {
            postData.put("CsrfTokenId", csrfTokens.pop());

            callbackHttp = new Callback()
            {
                @Override
                public void onFailure(Call call, IOException e)
                {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try
                    {
                        responseBody = response.body().string();
                        JSONObject jObject = new JSONObject(responseBody);
                        String AnswerCode = jObject.get("AnswerCode").toString();
                        AppUtils.destinationAccount= AnswerCode;
                        // Data is fetched as an object before Answer is checked. A response
                        // without an object Data therefore ends in onError even when it is an
                        // error answer. On success, UnreadCount must be an integer-convertible
                        // value in that object.
                        JSONObject modal = jObject.getJSONObject("Data");
                        String Answer = jObject.get("Answer").toString();
                        if(Answer.equalsIgnoreCase("Ok"))
                        {
                            //موفقیت آمیز
                            callback.onSuccess(  modal.getInt("UnreadCount"));

                        }
                        else {
                            //خطا
                            //اگر ایراد داشت
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20"))
                            {
                                // Reuses the Data object already read above instead of parsing it
                                // again.
                                handleUrlAnswer( modal, jObject.getJSONArray("MessageList"),callback);
                            }
                            else
                            {
                                handleMessageList(  jObject.getJSONArray("MessageList"), callback);
                            }
                        }
                    }
                    catch (Exception e)
                    {

                        LogUtil.logError(e, "response" + response.h());
                        LogUtil.logException(e);
                        callback.onError();
                    }

                }
            };
        } catch (JSONException ex)
        {
            LogUtil.logException(ex);
        }
        catch (Exception e)
        {
            LogUtil.logException(e);
            e.printStackTrace();
        }

        ApiClient.getInstance().post(act, "/api/v1/Notification/GetCountUnread", headerNames, headerValues, postData.toString(), callbackHttp);
    }
    /**
     * Deletes a card on the server. The two flags choose whether it leaves the source list, the
     * destination list, or both.
     */
    public void deleteCard(final Activity act, String cardNumber,boolean removeFromSrcList,boolean removeFromDestList,final ServiceCallback callback)
    {
        activity = act;
        if (!checkRequestPreconditions(callback)) return;
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();

        JSONObject postData = new JSONObject();
        Callback callbackHttp = null;
        try
        {
            postData.put("CsrfTokenId", csrfTokens.pop());
            postData.put("CardNumber",cardNumber);
            // The flags are sent as JSON booleans, not strings.
            postData.put("RemoveFromSrcList",removeFromSrcList);
            postData.put("RemoveFromDestList",removeFromDestList);

            LogUtil.logChunk("cardNumber: " +cardNumber);
            LogUtil.logChunk("removeFromSrcList: " +removeFromSrcList);
            LogUtil.logChunk("removeFromDestList: " +removeFromDestList);

            callbackHttp = new Callback()
            {
                @Override
                public void onFailure(Call call, IOException e)
                {
                    callback.onTimeout();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try
                    {
                        // The body can be read only once, so it is kept in a variable for logging
                        // and parsing.
                        responseBody = response.body().string();
                        LogUtil.logChunk("responseString cardDeleteCard: " + responseBody);
                        JSONObject jObject = new JSONObject(responseBody);
                        String Answer = jObject.get("Answer").toString();
                        String AnswerCode = jObject.get("AnswerCode").toString();
                        AppUtils.destinationAccount= AnswerCode;
                        // the remaining fields must be present, else the response counts as an error
                        String PersianAnswerCode = jObject.get("PersianAnswerCode").toString();
                        Object Data = jObject.get("Data");
                        String AdditionalData = jObject.get("AdditionalData").toString();
                        Object messageList = jObject.get("MessageList");
                        // On success the card list is fetched again with the same callback. The
                        // caller's onSuccess fires only after that refresh finishes, and it
                        // consumes a second CSRF token.
                        if(Answer.equalsIgnoreCase("Ok"))
                        {
                            //موفقیت آمیز
                           getCardList(activity,callback);

                        }
                        else {
                            //خطا
                            //اگر ایراد داشت
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20")) {
                                handleUrlAnswer( jObject.getJSONObject("Data"), jObject.getJSONArray("MessageList"),callback);
                            } else {
                                handleMessageList(  jObject.getJSONArray("MessageList"), callback);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        LogUtil.logChunk("خطا 1  حذف کارت");
                        callback.onError();
                    }

                }
            };
        } catch (JSONException ex)
        {
            LogUtil.logException(ex);
        }
        catch (Exception e)
        {
            LogUtil.logException(e);
            e.printStackTrace();
        }

        ApiClient.getInstance().post(act, "/api/v1/card/delete", headerNames, headerValues, postData.toString(), callbackHttp);
    }
    /**
     * Downloads the user's cards and rebuilds AppUtils.creditCardList from them.
     */
    public void getCardList(final Activity act,final ServiceCallback callback)
    {
        activity = act;
        if (!checkRequestPreconditions(callback)) return;
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();

        JSONObject postData = new JSONObject();
        Callback callbackHttp = null;
        try
        {
            postData.put("CsrfTokenId", csrfTokens.pop());
            // Sent as a JSON boolean true on every call.
            postData.put("MustBePublicKey",true);

            callbackHttp = new Callback()
            {
                @Override
                public void onFailure(Call call, IOException e)
                {
                    callback.onTimeout();
                }
                @Override
                public void onResponse(Call call, Response response)
                {
                    try
                    {
                        responseBody = response.body().string();
                        LogUtil.logChunk("responseString cardGetCardList: " + responseBody);
                        JSONObject jObject = new JSONObject(responseBody);
                        String Answer = jObject.get("Answer").toString();
                        String AnswerCode = jObject.get("AnswerCode").toString();
                        AppUtils.destinationAccount= AnswerCode;
                        // the remaining fields must be present, else the response counts as an error
                        String PersianAnswerCode = jObject.get("PersianAnswerCode").toString();
                        Object Data = jObject.get("Data");
                        String AdditionalData = jObject.get("AdditionalData").toString();
                        Object messageList = jObject.get("MessageList");
                        if(Answer.equalsIgnoreCase("Ok"))
                        {
                            //موفقیت آمیز

                            JSONArray cardList = jObject.getJSONArray("Data");
                            Activity currentActivity = activity;
                            AmountProvider ap=new AmountProvider(currentActivity);
                            // The shared list is replaced before parsing. A failure on a later
                            // card leaves only the cards parsed up to that point, and onError is
                            // called.
                            AppUtils.creditCardList = new ArrayList<>();
                            for(int i=0; i<cardList.length();i++)
                            {
                            // Each array element must be an object, or getJSONObject throws.
                            JSONObject cardModal = cardList.getJSONObject(i);
                             // every field is read so that a missing one fails the whole response
                             String cardTitle=cardModal.get("Title").toString();
                             String cardDescription=cardModal.get("Description").toString();
                             String CardNumber=cardModal.get("CardNumber").toString();
                             String CardNumberFormat=cardModal.get("CardNumberFormat").toString();
                             String BankCode=cardModal.get("BankCode").toString();
                             String Bank=cardModal.get("Bank").toString();
                             String CardId=cardModal.get("CardId").toString();
                             String CardNumberMasked=cardModal.get("CardNumberMasked").toString();
                             String ExpiryYearMasked=cardModal.get("ExpiryYearMasked").toString();
                              String ExpiryMonthMasked=cardModal.get("ExpiryMonthMasked").toString();
                              String PersianBank=cardModal.get("PersianBank").toString();
                              String ExpireYear=cardModal.get("ExpireYear").toString();
                              String ExpireMonth=cardModal.get("ExpireMonth").toString();
                              String IsCorrect=cardModal.get("IsCorrect").toString();
                              String ErrorMessage=cardModal.get("ErrorMessage").toString();
                              String BankNumbers=cardModal.get("BankNumbers").toString();
                              String OtpLength=cardModal.get("OtpLength").toString();


                            // The same mapping is used as in defineNewCard. The six-character
                            // prefix and the expiry concatenation rules apply here too.
                            UserBanksCard ubcTBCard = new UserBanksCard();
                            ubcTBCard.setStrBankName(cardModal.get("PersianBank").toString());
                            ubcTBCard.setStrCardId(cardModal.get("CardId").toString());
                            ubcTBCard.setStrCardNumber(cardModal.get("CardNumber").toString());
                            ubcTBCard.setStrMaskPanCardNumber(cardModal.get("CardNumberMasked").toString());
                            ubcTBCard.setStrCvv("");
                            ubcTBCard.setStrExpireDate(cardModal.get("ExpireYear").toString()+cardModal.get("ExpireMonth"));
                            ubcTBCard.setStrMaskExpireDate(cardModal.get("ExpiryYearMasked").toString()+cardModal.get("ExpiryMonthMasked"));
                            ubcTBCard.setStrImagePath(ap.getBankImagePath(cardModal.get("CardNumber").toString().substring(0, 6)));
                            ubcTBCard.setStrOwnerName(cardModal.get("Title").toString().trim());

                                // An explicit JSON null becomes -1, which marks an unknown OTP
                                // length. A non-null value must be an Integer, otherwise the cast
                                // throws and the whole list fails.
                                if(cardModal.has("OtpLength") ){
                                    if (!cardModal.isNull("OtpLength"))
                                        ubcTBCard.setOtpLength((Integer) cardModal.get("OtpLength"));
                                    else
                                        ubcTBCard.setOtpLength(-1);
                                }else{
                                    ubcTBCard.setOtpLength(-1);
                                }

                                // When present, BankNumbers must be an array. Each element is
                                // converted with getString. An empty array gives an empty list
                                // rather than null.
                                if(cardModal.has("BankNumbers")){

                                    JSONArray bankNumbers = cardModal.getJSONArray("BankNumbers");

                                    if(bankNumbers!=null && bankNumbers.length()>0) {
                                        ArrayList<String> phones = new ArrayList<String>();
                                        for (int num = 0; num <= bankNumbers.length() - 1; num++) {
                                            String phone = bankNumbers.getString(num);
                                            phones.add(phone);
                                        }
                                        ubcTBCard.setBankNumbers(phones);
                                    }else{
                                        ubcTBCard.setBankNumbers(new ArrayList<String>());
                                    }
                                }else{
                                    ubcTBCard.setBankNumbers(new ArrayList<String>());
                                }

                            // Cards are appended in server order, and duplicates are kept as sent.
                            AppUtils.creditCardList.add(ubcTBCard);
                        }

                            // Called only after every card has been parsed, so callers see the
                            // full list.
                            callback.onSuccess();
                        }
                        else {
                            //خطا
                            //اگر ایراد داشت
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20"))
                            {
                                handleUrlAnswer( jObject.getJSONObject("Data"), jObject.getJSONArray("MessageList"),callback);

                    }
                            else
                            {
                                handleMessageList(  jObject.getJSONArray("MessageList"), callback);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        LogUtil.logChunk("خطا 1 دریافت لیست کارت" );
                        callback.onError();
                    }

                }
            };
        } catch (JSONException ex) {
            LogUtil.logException(ex);

        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();

        }
        ApiClient.getInstance().post(act, "/api/v1/card/getlist", headerNames, headerValues, postData.toString(), callbackHttp);

    }
    /**
     * Fetches saved destination cards and hands them to the callback. Unlike getCardList, it
     * stores nothing in shared state.
     */
    public void getDestinationCardList(final Activity act,final ServiceCallback callback)
    {
        activity = act;
        if (!checkRequestPreconditions(callback)) return;
        String[] headerNames = getHeaderNames();
        String[] headerValues = getHeaderValues();

        JSONObject postData = new JSONObject();
        Callback callbackHttp = null;
        try
        {
            postData.put("CsrfTokenId", csrfTokens.pop());

            callbackHttp = new Callback()
            {
                @Override
                public void onFailure(Call call, IOException e)
                {
                    callback.onTimeout();
                }
                @Override
                public void onResponse(Call call, Response response)
                {
                    try
                    {
                        responseBody = response.body().string();
                        LogUtil.logChunk("responseString cardGetDestinationCardList: " + responseBody);
                        JSONObject jObject = new JSONObject(responseBody);
                        String Answer = jObject.get("Answer").toString();
                        String AnswerCode = jObject.get("AnswerCode").toString();
                        AppUtils.destinationAccount= AnswerCode;
                        // the remaining fields must be present, else the response counts as an error
                        String PersianAnswerCode = jObject.get("PersianAnswerCode").toString();
                        Object Data = jObject.get("Data");
                        String AdditionalData = jObject.get("AdditionalData").toString();
                        Object messageList = jObject.get("MessageList");
                        if(Answer.equalsIgnoreCase("Ok"))
                        {
                            //موفقیت آمیز

                            JSONArray cardList = jObject.getJSONArray("Data");
                            Activity currentActivity = activity;
                            AmountProvider ap=new AmountProvider(currentActivity);
                            // A fresh list is built on each call, so an empty Data array yields an
                            // empty list, never null.
                            List<DestinationBanksCard> destinationCardList = new ArrayList<DestinationBanksCard>();

                            for(int i=0; i<cardList.length();i++)
                            {
                                // Title, CardNumber and CardNumberFormat are required. A missing
                                // one throws and the whole list fails.
                                JSONObject cardModal = cardList.getJSONObject(i);
                                String Title=cardModal.get("Title").toString();
                                String CardNumber=cardModal.get("CardNumber").toString();
                                String CardNumberFormat=cardModal.get("CardNumberFormat").toString();

                                DestinationBanksCard dbcTBCard = new DestinationBanksCard();
                                dbcTBCard.setCardNumber(cardModal.get("CardNumber").toString());
                                dbcTBCard.setStrCardNumberFormatted(cardModal.get("CardNumberFormat").toString());
                                dbcTBCard.setStrOwnerName(cardModal.get("Title").toString());
                                destinationCardList.add(dbcTBCard);
                            }
                            // The list is passed directly to onSuccess. Nothing else keeps a
                            // reference to it.
                            callback.onSuccess(destinationCardList);
                        }
                        else {
                            //خطا
                            //اگر ایراد داشت
                            if (AppUtils.destinationAccount.equalsIgnoreCase("20"))
                            {
                                handleUrlAnswer( jObject.getJSONObject("Data"), jObject.getJSONArray("MessageList"),callback);

                    }
                            else
                            {
                                handleMessageList(  jObject.getJSONArray("MessageList"), callback);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        LogUtil.logChunk("خطا 1 دریافت لیست کارت" );
                        callback.onError();
                    }

                }
            };
        } catch (JSONException ex) {
            LogUtil.logException(ex);

        } catch (Exception e) {
            LogUtil.logException(e);
            e.printStackTrace();

        }
        ApiClient.getInstance().post(act, "/api/v1/card/getdestlist", headerNames, headerValues, postData.toString(), callbackHttp);

    }
}
