/*
 * Lets the user enter or scan a cheque ID and then sends it to one of several cheque flows, chosen
 * by a status string that SessionStorage holds. At creation the screen takes a card ID from the
 * intent extras, or reads a value from a deep-link query. That value is used to fetch a TSM key
 * and then the card info, whose card ID and expiry are saved in SessionStorage. A bank list is
 * loaded, and its raw JSON is kept so it can be passed on to the next screens. Three flows send an
 * AES-encrypted envelope whose key is RSA-OAEP encrypted, then decrypt the reply with the same AES
 * key before opening the next screen.
 */
package ir.drasaza.hamrahcard.activity.braravel;

import app.databinding.PichakAddChequeBinding;

import app.util.AppUtils;
import app.util.CryptoHelper;
import app.util.EncryptedData;
import app.util.SessionStorage;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.gson.Gson;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.braravel.add.AddChequeDataActivity;
import ir.drasaza.hamrahcard.activity.braravel.confirm.ConfirmChequeActivity;
import ir.drasaza.hamrahcard.activity.braravel.estelam.EstelamActivity;
import ir.drasaza.hamrahcard.activity.braravel.scanner.BraraVelScannerActivity;
import ir.drasaza.hamrahcard.activity.braravel.tracking.TrackingActivity;
import ir.drasaza.hamrahcard.activity.braravel.transferChain.TransferChainInquiryActivity;
import ir.drasaza.hamrahcard.activity.braravel.transferReversal.ChequeReversalReviewActivity;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.request.GetCardInfoReqPardakhtsazi;
import ir.drasaza.hamrahcard.models.request.GetTSMKeyReq;
import ir.drasaza.hamrahcard.models.request.ReqChequeOwnerStatus;
import ir.drasaza.hamrahcard.models.request.ReqDynamicInfoInquiry;
import ir.drasaza.hamrahcard.models.request.RequestPichakService;
import ir.drasaza.hamrahcard.models.request.RequestSecureEnvelope;
import ir.drasaza.hamrahcard.models.response.ResGetCardInfo;
import ir.drasaza.hamrahcard.models.response.ResponsePichakService;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.models.response.ShaparakBank;
import ir.drasaza.hamrahcard.models.response.TSMKeyResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import ir.drasaza.hamrahcard.activity.BaseActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import enums.ChequeStatus;

/**
 * Activity that holds the cheque-ID form. Its Next button gets a different handler for each cheque
 * status, while the barcode button always opens the scanner.
 */
public final class PichakAddCheque extends BaseActivity {


    /**
     * Root view of the inflated binding, set in createContentView and set to null in onDestroy.
     */
    private View rootLayout;
    private TextView toolbarTitle;
    /**
     * Created in createContentView, which onCreate calls before onCreateContent, so the null
     * checks in onCreateContent find it already set. It is cleared in onDestroy.
     */
    private PichakAddChequeBinding binding;
    /**
     * Replaced through setBanks when the bank-list response arrives.
     */
    private ArrayList banks = new ArrayList();
    /**
     * Lazily holds the "status" extra of the launching intent. Reading it throws if that extra is
     * missing. Button routing in onCreateContent reads the status from SessionStorage, not from
     * this field.
     */
    private final Lazy status;
    /**
     * Text after the first '=' in the deep-link query, sent with the TSM key request. For
     * "ref=abc" it becomes "abc". For "a=b=c" it becomes "b", because only the second part of the
     * split is kept.
     */
    private String queryValue = "";
    /**
     * Filled either from the card_ID extra or from the card-info response. The encrypted inquiries
     * do not use this field; they read the card ID from SessionStorage.
     */
    private String cardId = "";
    /**
     * Raw JSON of the bank list, passed on as the "banks" extra. It stays empty if the bank
     * request fails or has not answered yet.
     */
    private String banksJson = "";

    /**
     * The lazy wrapper puts off reading the intent until status is first used, after the activity
     * has received its intent.
     */
    public PichakAddCheque() {
        final Function0 statusProvider = () -> readStatus(this);
        status = LazyKt.lazy(statusProvider);
    }

    /**
     * Without camera permission it asks for it with request code 2. onRequestPermissionsResult
     * matches that code and opens the scanner once permission is granted.
     */
    private final void openChequeScanner() {
        if (this.checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            BraraVelScannerActivity.start(this);
        }
    }

    /**
     * Asks the service for the bank list. Every outcome dismisses the progress dialog. On success
     * the data JSON is both parsed into the banks field and kept as text in banksJson.
     */
    private final void loadBanks() {
        Service.getInstance().getServiceStatus(this, new ApiResultListener() {
            public void handleResponse(RootResponse response, RootResponse original) {
                dismissProgressDialog();
                // Handle the successful response
                Gson gson = new Gson();
                // Throws if the service passed no original response.
                Intrinsics.checkNotNull(original);
                // The same JSON is kept raw just below, because the next screens take the banks as
                // a string extra.
                setBanks((ArrayList) (Object) gson.fromJson(original.getDataJson(), ShaparakBank.class));
                banksJson = original.getDataJson().toString();
            }

            @Override
            public void onStatus(String status, Integer code, String severity, String operationType) {
                dismissProgressDialog();
                // Status callbacks carry an error text that is shown through the base activity's
                // service-error display.
                showServiceError(String.valueOf(status), true);
            }

            @Override
            public void onResponse(Object result, RootResponse response) {
                // Passes both responses to handleResponse. The result object must be a
                // RootResponse, or the cast throws.
                handleResponse((RootResponse) result, response);
            }

            @Override
            public void onFailure(String result, Throwable error) {
                dismissProgressDialog();
                showServiceError(String.valueOf(result), true);
            }
        });
    }

    /**
     * Requests the card details for the current TSM transaction. It runs only after fetchTsmKey
     * has stored the key data, and it closes the progress dialog that fetchTsmKey opened.
     */
    private final void loadCardInfo() {
        // Pops a CSRF token from the service's token collection. Each outgoing request in this
        // screen pops its own token.
        String atm = Service.getInstance().getCsrfTokens().pop();
        Intrinsics.checkNotNullExpressionValue(atm, "pop(...)");
        String transactionId = SessionStorage.getTsmTransactionId();
        Intrinsics.checkNotNullExpressionValue(transactionId, "getTransactionId(...)");
        GetCardInfoReqPardakhtsazi req = new GetCardInfoReqPardakhtsazi(atm, transactionId);
        Service.getInstance().getCardInfoPardakhtsazi(this, req, new ApiResultListener() {
            public void handleResponse(RootResponse response, RootResponse original) {
                dismissProgressDialog();
                Intrinsics.checkNotNull(original);
                // A response that is not OK shows an error dialog whose button closes the
                // activity.
                if (original.isOk()) {
                    ResGetCardInfo resGetCardInfo = (new Gson()).fromJson(original.getDataJson(), ResGetCardInfo.class);
                    // The card ID and expiry saved here are read back from SessionStorage by the
                    // three encrypted inquiry methods.
                    SessionStorage.setTsmCardId(resGetCardInfo.getCardId());
                    SessionStorage.setTsmExpire(resGetCardInfo.getReferenceExpiryDate());
                    String expireDate = resGetCardInfo.getReferenceExpiryDate();
                    cardId = resGetCardInfo.getCardId();
                    // Matching runs only when the stored list has more than one card. With zero or
                    // one card, no entry gets the card ID.
                    if (AppUtils.creditCardList.size() > 1) {
                        for (UserBanksCard card : AppUtils.creditCardList) {

                            if (card.getStrCardNumber()!=null) {
                                // masked form: first six digits, six stars, digits from index 12
                                String checkCard = (card.getStrCardNumber() != null ? card.getStrCardNumber().subSequence(0, 6) : null) + "******" + (card.getStrCardNumber() != null ? card.getStrCardNumber().substring(12) : null);
                                // A card matches when its masked form equals the masked PAN
                                // returned by the service. The matching entry then receives the
                                // service's card ID.
                                if (Intrinsics.areEqual(resGetCardInfo.getMaskedPan(), checkCard)) {
                                    // Takes the entry at the index of the first equal element,
                                    // sets its card ID, and writes it back at that same index.
                                    UserBanksCard userBanksCard = AppUtils.creditCardList.get(AppUtils.creditCardList.indexOf(card));
                                    userBanksCard.setStrCardId(resGetCardInfo.getCardId());
                                    AppUtils.creditCardList.set(AppUtils.creditCardList.indexOf(card), userBanksCard);
                                }
                            }

                        }
                    }
                } else {
                    dismissProgressDialog();
                    showMessageDialog("خطا", "در پردازش اطلاعات خطایی رخ داده، لطفا دوباره تلاش کنید", "تایید", false, view -> closeOnRetry(PichakAddCheque.this, view)).show();
                }

            }
            // Dialog button handler that closes the screen after a processing error.
            private static final void closeOnRetry(PichakAddCheque activity, View it) {
                activity.finish();
            }
            // Dialog button handler that closes the screen after a status or network error.
            private static final void closeOnError(PichakAddCheque activity, View it) {
                activity.finish();
            }

            @Override
            public void onStatus(String status, Integer code, String severity, String operationType) {
                dismissProgressDialog();
                // Shows the service's status text in a dialog whose button closes the screen.
                showMessageDialog("خطا", status, "تایید", false, view -> closeOnError(PichakAddCheque.this, view)).show();
            }

            @Override
            public void onResponse(Object result, RootResponse response) {
                handleResponse((RootResponse) result, response);
            }

            @Override
            public void onFailure(String result, Throwable error) {
                dismissProgressDialog();
                showMessageDialog("خطا", result, "تایید", false, view -> closeOnError(PichakAddCheque.this, view)).show();
            }
        });
    }

    /**
     * Opens the progress dialog and keeps it open across both requests; loadCardInfo dismisses it.
     * Sends the TSM transaction ID together with the deep-link query value.
     */
    private final void fetchTsmKey() {
        showProgressDialog();
        Service service = Service.getInstance();
        String transactionId = SessionStorage.getTsmTransactionId();
        Intrinsics.checkNotNullExpressionValue(transactionId, "getTransactionId(...)");
        // Uses a plain Retrofit callback, so the body has to be cast and checked here rather than
        // by an ApiResultListener.
        service.getTsmKey(this, new GetTSMKeyReq(transactionId, queryValue), new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                dismissProgressDialog();
                // The throwable's message can be null.
                showServiceError(t.getMessage(), false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                TSMKeyResponse result = (TSMKeyResponse) response.body();
                // An empty response body shows the service error, and no card info is requested.
                if (result == null) {
                    dismissProgressDialog();
                    showServiceError("متاسفانه خطایی رخ داده است", false);
                    return;
                }
                Intrinsics.checkNotNull(result);
                // The key data is stored first, and only then is the card info requested, so the
                // key is in SessionStorage before the next request starts.
                SessionStorage.setTsmKeyData(result.getKeyData());
                loadCardInfo();
            }
        });
    }

    /**
     * Serialises an owner-status request, marked 1, and encrypts it with a new AES key. That key
     * is encrypted with RSA-OAEP-SHA256, and the request is sent as the "transferChainInquiry"
     * operation. A reply with answer code 10 is decrypted with the same AES key, and the plaintext
     * is passed on as "transfer_chain_info".
     */
    private final void inquireOwnerStatus(String cheque_Id) {
        showProgressDialog();

        EncryptedData enc = null;
        try {
            ReqChequeOwnerStatus req = new ReqChequeOwnerStatus(cheque_Id, 1);
            String json = (new Gson()).toJson(req);
            CryptoHelper cryptoHelper = CryptoHelper.INSTANCE;
            Intrinsics.checkNotNull(json);
            // encryptAes returns the ciphertext, the AES key spec and the encoded IV. All three
            // are needed below.
            enc = cryptoHelper.encryptAes(json);
        } catch (Exception e) {

        }


        CryptoHelper cryptoHelper = CryptoHelper.INSTANCE;
        Intrinsics.checkNotNull(enc);
        // Only the RSA-encrypted form of the AES key leaves the device; the plain key spec stays
        // in enc and is used to decrypt the reply.
        String rsaEncryptedKey = cryptoHelper.encryptRsaOaepSha256(enc.getKeySpec());
        // Needs a non-null card ID and expiry already in SessionStorage, such as those
        // loadCardInfo stores. A null value makes the check throw.
        String cardId = SessionStorage.getTsmCardId();
        Intrinsics.checkNotNullExpressionValue(cardId, "getCardId(...)");
        String atm = Service.getInstance().getCsrfTokens().pop();
        Intrinsics.checkNotNullExpressionValue(atm, "pop(...)");
        String expireDate = SessionStorage.getTsmExpire();
        Intrinsics.checkNotNullExpressionValue(expireDate, "getExpiryDate(...)");
        String payload = enc.getData();
        // Envelope holding the ciphertext, the encrypted key and the IV. The last argument is
        // passed as 0.
        RequestSecureEnvelope envelope = new RequestSecureEnvelope(payload, rsaEncryptedKey, enc.getEncodedIv(), 0);
        RequestPichakService serviceRequest = new RequestPichakService("CardPIN", cardId, atm, expireDate, "transferChainInquiry", envelope);
        // Copy of enc that the anonymous listener can capture. enc itself is assigned inside the
        // try block, so it is not effectively final.
        EncryptedData encrypted = enc;
        Service.getInstance().pichakService(this, serviceRequest, new ApiResultListener() {
            public void handleResponse(RootResponse response, RootResponse original) {
                dismissProgressDialog();
                // Only answer code 10 leads to decryption. A null response or any other code shows
                // the generic error.
                if (original != null && Intrinsics.areEqual(original.getAnswerCode(), 10)) {
                    ResponsePichakService resPichakService = (new Gson()).fromJson(original.getDataJson(), ResponsePichakService.class);
                    CryptoHelper decryptor = CryptoHelper.INSTANCE;
                    String encryptedData = resPichakService.getResponseSecureEnvelope().getEncryptedData();
                    // Flag 2 is Base64.NO_WRAP. The reply's own IV is decoded and used together
                    // with the original AES key.
                    byte[] iv = Base64.decode(resPichakService.getResponseSecureEnvelope().getIv(), 2);
                    Intrinsics.checkNotNullExpressionValue(iv, "decode(...)");
                    String data = decryptor.decryptAes(encryptedData, iv, encrypted.getKeySpec());
                    Intent intent = new Intent(PichakAddCheque.this, TransferChainInquiryActivity.class);
                    intent.putExtra("transfer_chain_info", data);
                    startActivity(intent);
                } else {
                    showServiceError("متاسفانه خطایی رخ داده است", true);
                }

            }

            @Override
            public void onStatus(String status, Integer code, String severity, String operationType) {
                dismissProgressDialog();
                showServiceError(String.valueOf(status), true);
            }

            @Override
            public void onResponse(Object result, RootResponse response) {
                handleResponse((RootResponse) result, response);
            }

            @Override
            public void onFailure(String result, Throwable error) {
                dismissProgressDialog();
                showServiceError(String.valueOf(result), true);
            }
        });
    }

    /**
     * Same encrypted exchange, using the "dynamicInfoInquiry" operation. It leads to the transfer
     * flow in BraravelCompleteUserInfo.
     */
    private final void inquireDynamicInfo(String cheque_Id) {
        showProgressDialog();

        EncryptedData enc = null;
        try {
            ReqDynamicInfoInquiry req = new ReqDynamicInfoInquiry(cheque_Id);
            String json = (new Gson()).toJson(req);
            CryptoHelper cryptoHelper = CryptoHelper.INSTANCE;
            Intrinsics.checkNotNull(json);
            enc = cryptoHelper.encryptAes(json);
        } catch (Exception e) {

        }


        CryptoHelper cryptoHelper = CryptoHelper.INSTANCE;
        Intrinsics.checkNotNull(enc);
        String rsaEncryptedKey = cryptoHelper.encryptRsaOaepSha256(enc.getKeySpec());
        String cardId = SessionStorage.getTsmCardId();
        Intrinsics.checkNotNullExpressionValue(cardId, "getCardId(...)");
        String atm = Service.getInstance().getCsrfTokens().pop();
        Intrinsics.checkNotNullExpressionValue(atm, "pop(...)");
        String expireDate = SessionStorage.getTsmExpire();
        Intrinsics.checkNotNullExpressionValue(expireDate, "getExpiryDate(...)");
        String payload = enc.getData();
        RequestSecureEnvelope envelope = new RequestSecureEnvelope(payload, rsaEncryptedKey, enc.getEncodedIv(), 0);
        // Same envelope as inquireOwnerStatus, but with the dynamic-info request and the
        // "dynamicInfoInquiry" operation name.
        RequestPichakService serviceRequest = new RequestPichakService("CardPIN", cardId, atm, expireDate, "dynamicInfoInquiry", envelope);
        EncryptedData encrypted = enc;
        Service.getInstance().pichakService(this, serviceRequest, new ApiResultListener() {
            public void handleResponse(RootResponse response, RootResponse original) {
                dismissProgressDialog();
                if (original != null && Intrinsics.areEqual(original.getAnswerCode(), 10)) {
                    ResponsePichakService resPichakService = (new Gson()).fromJson(original.getDataJson(), ResponsePichakService.class);
                    CryptoHelper decryptor = CryptoHelper.INSTANCE;
                    String encryptedData = resPichakService.getResponseSecureEnvelope().getEncryptedData();
                    byte[] iv = Base64.decode(resPichakService.getResponseSecureEnvelope().getIv(), 2);
                    Intrinsics.checkNotNullExpressionValue(iv, "decode(...)");
                    // Plaintext decrypted with the AES key created for this request.
                    String data = decryptor.decryptAes(encryptedData, iv, encrypted.getKeySpec());
                    Intent intent = new Intent(PichakAddCheque.this, BraravelCompleteUserInfo.class);
                    // Reads the ID field again when the response arrives, trimmed, rather than
                    // using the cheque_Id argument.
                    intent.putExtra("id",StringsKt.trim((CharSequence) binding.edtChequeId.getText()).toString());
                    intent.putExtra("banks",banksJson);
                    // Marks the next screen with the transfer status type. The service's request
                    // ID goes along with it for later steps.
                    intent.putExtra("status",  ChequeStatus.TRANSFER.getType());
                    intent.putExtra("request_id", resPichakService.getRequestId());
                    intent.putExtra("info", data);

                    startActivity(intent);
                } else {
                    showServiceError("متاسفانه خطایی رخ داده است", true);
                }

            }

            @Override
            public void onStatus(String status, Integer code, String severity, String operationType) {
                dismissProgressDialog();
                showServiceError(String.valueOf(status), true);
            }

            @Override
            public void onResponse(Object result, RootResponse response) {
                handleResponse((RootResponse) result, response);
            }

            @Override
            public void onFailure(String result, Throwable error) {
                dismissProgressDialog();
                showServiceError(String.valueOf(result), true);
            }
        });
    }

    /**
     * Sends the same dynamic-info inquiry as inquireDynamicInfo. On answer code 10 it opens the
     * reversal review screen with the decrypted info, the request ID, the cheque ID and the bank
     * JSON.
     */
    private final void openReversalReview(String cheque_Id) {
        showProgressDialog();

        EncryptedData enc = null;
        try {
            ReqDynamicInfoInquiry req = new ReqDynamicInfoInquiry(cheque_Id);
            String json = (new Gson()).toJson(req);
            CryptoHelper cryptoHelper = CryptoHelper.INSTANCE;
            Intrinsics.checkNotNull(json);
            enc = cryptoHelper.encryptAes(json);
        } catch (Exception e) {

        }


        CryptoHelper cryptoHelper = CryptoHelper.INSTANCE;
        Intrinsics.checkNotNull(enc);
        String rsaEncryptedKey = cryptoHelper.encryptRsaOaepSha256(enc.getKeySpec());
        String cardId = SessionStorage.getTsmCardId();
        Intrinsics.checkNotNullExpressionValue(cardId, "getCardId(...)");
        String atm = Service.getInstance().getCsrfTokens().pop();
        Intrinsics.checkNotNullExpressionValue(atm, "pop(...)");
        String expireDate = SessionStorage.getTsmExpire();
        Intrinsics.checkNotNullExpressionValue(expireDate, "getExpiryDate(...)");
        String payload = enc.getData();
        RequestSecureEnvelope envelope = new RequestSecureEnvelope(payload, rsaEncryptedKey, enc.getEncodedIv(), 0);
        // The operation name is the same as in inquireDynamicInfo. Only the screen opened
        // afterwards differs.
        RequestPichakService serviceRequest = new RequestPichakService("CardPIN", cardId, atm, expireDate, "dynamicInfoInquiry", envelope);
        EncryptedData encrypted = enc;
        Service.getInstance().pichakService(this, serviceRequest, new ApiResultListener() {
            public void handleResponse(RootResponse response, RootResponse original) {
                dismissProgressDialog();
                if (original != null && Intrinsics.areEqual(original.getAnswerCode(), 10)) {
                    ResponsePichakService resPichakService = (new Gson()).fromJson(original.getDataJson(), ResponsePichakService.class);
                    CryptoHelper decryptor = CryptoHelper.INSTANCE;
                    String encryptedData = resPichakService.getResponseSecureEnvelope().getEncryptedData();
                    byte[] iv = Base64.decode(resPichakService.getResponseSecureEnvelope().getIv(), 2);
                    Intrinsics.checkNotNullExpressionValue(iv, "decode(...)");
                    String data = decryptor.decryptAes(encryptedData, iv, encrypted.getKeySpec());
                    Intent intent = new Intent(PichakAddCheque.this, ChequeReversalReviewActivity.class);
                    intent.putExtra("banks",banksJson);
                    intent.putExtra("reversal_info", data);
                    intent.putExtra("request_id", resPichakService.getRequestId());
                    // Passes the cheque ID that was sent, not a fresh read of the input field.
                    intent.putExtra("cheque_id", cheque_Id);
                    startActivity(intent);
                } else {
                    dismissProgressDialog();
                    showServiceError("متاسفانه خطایی رخ داده است", true);
                }

            }

            @Override
            public void onStatus(String status, Integer code, String severity, String operationType) {
                dismissProgressDialog();
                showServiceError(String.valueOf(status), true);
            }

            @Override
            public void onResponse(Object result, RootResponse response) {
                handleResponse((RootResponse) result, response);
            }

            @Override
            public void onFailure(String result, Throwable error) {
                dismissProgressDialog();
                showServiceError(String.valueOf(result), true);
            }
        });
    }

    /**
     * Returns the "status" string extra. It throws if the intent has no extras or no such key.
     */
    private static final String readStatus(PichakAddCheque activity) {
        Bundle extras = activity.getIntent().getExtras();
        Object value = extras != null ? extras.getString("status") : null;
        Intrinsics.checkNotNull(value);
        return (String) value;
    }

    /**
     * Rejects null through the Kotlin parameter check, so banks is never null.
     */
    public final void setBanks(ArrayList banksList) {
        Intrinsics.checkNotNullParameter(banksList, "<set-?>");
        this.banks = banksList;
    }

    /**
     * The order matters: the binding must exist before onCreateContent attaches listeners through
     * it, and the title view can only be found after setContentView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView(null));
        toolbarTitle = findViewById(R.id.textActivityTitle);
        onCreateContent(savedInstanceState);
    }

    /**
     * Reads the launch inputs, starts the bank request, and then wires the title and the Next
     * button for the session status. The scan button is wired for every status.
     */
    protected void onCreateContent(@Nullable Bundle savedInstanceState) {


        if (this.getIntent() != null) {
            String value;
            String str;
            // A card_ID extra takes priority over deep-link data. When the extra is null or empty,
            // cardId becomes "".
            if (this.getIntent().hasExtra("card_ID")) {
                value = "";
                Bundle extras = this.getIntent().getExtras();
                if ((extras != null ? extras.getString("card_ID") : null) != null) {
                    Bundle cardExtras = this.getIntent().getExtras();
                    str = cardExtras != null ? cardExtras.getString("card_ID") : null;
                    // str is non-null here because the enclosing check already found a non-null
                    // card_ID.
                    if (((CharSequence) str).length() != 0) {
                        value = this.getIntent().getExtras().getString("card_ID");
                        Intrinsics.checkNotNull(value);
                    }
                }

                cardId = value;
            } else if (this.getIntent() != null && this.getIntent().getData() != null) {
                Uri uri = this.getIntent().getData();
                Intrinsics.checkNotNull(uri);
                Collection parts;
                if (uri.getQuery() != null) {
                    uri = this.getIntent().getData();
                    Intrinsics.checkNotNull(uri);
                    if (!Intrinsics.areEqual(uri.getQuery(), "")) {
                        uri = this.getIntent().getData();
                        Intrinsics.checkNotNull(uri);
                        str = uri.getQuery();
                        Intrinsics.checkNotNull(str);
                        String[] pars = new String[]{"="};
                        // A limit of 0 means the query is split at every '='. For example, "ref"
                        // alone gives one part, so the value becomes "".
                        parts = (Collection) StringsKt.split(str, pars, false, 0);
                        Object[] partArray = parts.toArray(new String[0]);
                        value = partArray.length > 1 ? ((String[]) partArray)[1] : "";
                        this.queryValue = value;
                        value = this.queryValue;
                        // An empty value or the literal text "null" counts as missing. The screen
                        // then shows an error dialog that closes it, and returns before loading
                        // banks or wiring any buttons.
                        if (value != null && value.length() != 0 && !Intrinsics.areEqual(this.queryValue, "null")) {
                            fetchTsmKey();
                        } else {
                            showMessageDialog("خطا", "در پردازش اطلاعات خطایی رخ داد لطفا دوباره تلاش کنید", "تایید", false, view -> onCloseClick(this, view));

                            return;
                        }
                    }
                }
            }

            // Runs on both the card_ID path and the deep-link path. An exception thrown while
            // starting the call is printed, not passed on.
            try {
                loadBanks();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The status comes from SessionStorage. If it matches none of the branches below, the
            // Next button gets no handler here, and the title keeps its text from the layout.
            String status = SessionStorage.getStatusBraravel();
            TextView theTitle;
            // Register: sets the title and has Next open the data-entry screen with the ID and the
            // bank JSON.
            if (Intrinsics.areEqual(status, ChequeStatus.REGISTER.getType())) {
                theTitle = toolbarTitle;

                if (theTitle != null){
                    theTitle.setText("ثبت چک صیادی");

                }
                if (binding != null){
                    View btnNext = binding.btnNext;

                    if (btnNext != null){
                        btnNext.setOnClickListener(view -> onRegisterClick(this, view));
                    }
                }
            } else if (Intrinsics.areEqual(status, ChequeStatus.TRANSFER.getType())) {
                theTitle = toolbarTitle;

                if (theTitle != null){
                    theTitle.setText("انتقال چک صیادی");

                }
                if (binding != null){
                    View btnNext = binding.btnNext;

                    if (btnNext != null){
                        btnNext.setOnClickListener(view -> onTransferClick(this, view));
                    }
                }
            } else if (Intrinsics.areEqual(status, ChequeStatus.RETURN.getType())) {
                theTitle = toolbarTitle;

                if (theTitle != null){
                    theTitle.setText("عودت چک صیادی");

                }
                if (binding != null){
                    View btnNext = binding.btnNext;

                    if (btnNext != null){
                        btnNext.setOnClickListener(view -> onReturnClick(this, view));
                    }
                }
            } else if (Intrinsics.areEqual(status, ChequeStatus.CONFIRM_RECEIVE.getType())) {
                theTitle = toolbarTitle;

                if (theTitle != null){
                    theTitle.setText("تأیید دریافت چک");

                }
                if (binding != null){
                    View btnNext = binding.btnNext;

                    if (btnNext != null){
                        btnNext.setOnClickListener(view -> onConfirmReceiveClick(this, view));
                    }
                }
            } else if (Intrinsics.areEqual(status, ChequeStatus.CHEQUE_STATUS_INQUIRY.getType())) {
                theTitle = toolbarTitle;

                if (theTitle != null){
                    theTitle.setText("استعلام وضعیت چک");

                }
                if (binding != null){
                    View btnNext = binding.btnNext;

                    if (btnNext != null){
                        btnNext.setOnClickListener(view -> onChequeStatusClick(this, view));
                    }
                }
            } else if (Intrinsics.areEqual(status, ChequeStatus.CREDIT_INQUIRYS.getType())) {
                theTitle = toolbarTitle;

                if (theTitle != null){
                    theTitle.setText("وضعیت اعتباری صادرکننده چک");

                }
                if (binding != null){
                    View btnNext = binding.btnNext;

                    if (btnNext != null){
                        btnNext.setOnClickListener(view -> onTrackingClick(this, view));
                    }
                }
            } else if (Intrinsics.areEqual(status, ChequeStatus.OWNER_STATUS_INQUIRY.getType())) {
                theTitle = toolbarTitle;

                if (theTitle != null){
                    theTitle.setText("استعلام ذینفعان چک");

                }
                if (binding != null){
                    View btnNext = binding.btnNext;

                    if (btnNext != null){
                        btnNext.setOnClickListener(view -> onOwnerStatusClick(this, view));
                    }
                }
            }

            // The barcode button is wired whatever the status is, as long as the binding exists.
            if (binding != null){
                View btnBarcode = binding.btnBarcode;

                if (btnBarcode != null){
                    btnBarcode.setOnClickListener(view -> onScanClick(this, view));
                }
            }




        }
    }

    /**
     * Button handler of the query-error dialog; it finishes the activity.
     */
    private static final void onCloseClick(PichakAddCheque activity, View it) {


                activity.finish();

    }

    /**
     * Inflates without attaching to the container; onCreate passes null. The root is kept for
     * onDestroy, and the check throws if inflation yields no root.
     */
    public View createContentView(ViewGroup container) {
        binding = PichakAddChequeBinding.inflate(this.getLayoutInflater(), container, false);
        rootLayout = binding != null ? binding.getRoot() : null;
        Intrinsics.checkNotNull(rootLayout);
        return rootLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful result with request code 6431. Any other code or a cancelled
        // result is ignored.
        if (requestCode == 6431 && resultCode == RESULT_OK) {
            String barcode = null;
            String str;
            if (data != null) {
                Bundle extras = data.getExtras();
                str = extras != null ? extras.getString("barcode") : null;
                barcode = str;
            }

            // A missing result intent, missing extras or a missing "barcode" key all end in the
            // "no barcode" message.
            if (barcode == null) {
                this.showMessageDialog("", this.getString(R.string.noBarcodeFound), true);
            } else {
                // Only the first line of the scan is used, trimmed. For example, "ABC\nDEF" fills
                // the field with "ABC". A scan without a newline is used whole.
                List lines = StringsKt.split(barcode, new String[]{"\n"}, false, 0);
                if (binding != null){
                    TextView edt_ChequeId = binding.edtChequeId;
                    if (edt_ChequeId != null) {
                        edt_ChequeId.setText(StringsKt.trim((CharSequence) (String) CollectionsKt.first(lines)).toString());
                    }
                }
            }
        }

    }

    /**
     * Opens the tracking screen with the trimmed ID and the bank JSON once the field holds at
     * least 16 characters. Otherwise it shows the "ID required" error.
     */
    private static final void onTrackingClick(PichakAddCheque activity, View it) {


        AppCompatEditText chequeInput;
        if (activity.binding != null){
            chequeInput = activity.binding.edtChequeId;

        }else {
            chequeInput = null;

        }
        Intrinsics.checkNotNull(chequeInput);
        // The length is measured before trimming. For example, 15 digits plus one space pass this
        // check, but only the 15 digits are sent on.
        if (chequeInput.getText().length() >= 16) {

            Intent intent = new Intent(activity, TrackingActivity.class);
            chequeInput = null;
            if (activity.binding != null){
                chequeInput = activity.binding.edtChequeId;

            }
            Intrinsics.checkNotNull(chequeInput);
            intent.putExtra("id", StringsKt.trim((CharSequence) chequeInput.getText()).toString());
            intent.putExtra("banks",activity.banksJson);
            activity.startActivity(intent);
        } else {
            activity.showMessageDialog("خطا",   " شناسه چک باید مشخص شوند.", true);

        }
    }

    /**
     * After the same 16-character check, starts the encrypted owner-status inquiry with the
     * trimmed ID.
     */
    private static final void onOwnerStatusClick(PichakAddCheque activity, View it) {


        AppCompatEditText chequeInput;
        if (activity.binding != null){
            chequeInput = activity.binding.edtChequeId;

        }else {
            chequeInput = null;

        }
        Intrinsics.checkNotNull(chequeInput);
        if (chequeInput.getText().length() >= 16) {

            chequeInput = null;
            if (activity.binding != null){
                chequeInput = activity.binding.edtChequeId;

            }
            Intrinsics.checkNotNull(chequeInput);
            activity.inquireOwnerStatus(StringsKt.trim((CharSequence) chequeInput.getText()).toString());
        } else {
            activity.showMessageDialog("خطا",   " شناسه چک باید مشخص شوند.", true);

        }
    }

    /**
     * Click handler of the barcode button; permission handling is done in openChequeScanner.
     */
    private static final void onScanClick(PichakAddCheque activity, View it) {
        activity.openChequeScanner();
    }

    /**
     * After the 16-character check, opens the cheque data-entry screen with the trimmed ID and the
     * bank JSON.
     */
    private static final void onRegisterClick(PichakAddCheque activity, View it) {

        AppCompatEditText chequeInput;
        if (activity.binding != null){
            chequeInput = activity.binding.edtChequeId;

        }else {
            chequeInput = null;

        }
        Intrinsics.checkNotNull(chequeInput);
        if (chequeInput.getText().length() >= 16) {

            Intent intent = new Intent(activity, AddChequeDataActivity.class);
            chequeInput = null;
            if (activity.binding != null){
                chequeInput = activity.binding.edtChequeId;

            }
            Intrinsics.checkNotNull(chequeInput);
            intent.putExtra("id", StringsKt.trim((CharSequence) chequeInput.getText()).toString());
            intent.putExtra("banks",activity.banksJson);
            activity.startActivity(intent);
        } else {
            activity.showMessageDialog("خطا",   "شناسه چک باید مشخص شوند.", true);

        }
    }

    /**
     * After the 16-character check, starts the encrypted transfer inquiry. That inquiry reads the
     * field again when its response arrives.
     */
    private static final void onTransferClick(PichakAddCheque activity, View it) {


        AppCompatEditText chequeInput;
        if (activity.binding != null){
            chequeInput = activity.binding.edtChequeId;

        }else {
            chequeInput = null;

        }
        Intrinsics.checkNotNull(chequeInput);
        if (chequeInput.getText().length() >= 16) {

            chequeInput = null;
            if (activity.binding != null){
                chequeInput = activity.binding.edtChequeId;

            }
            Intrinsics.checkNotNull(chequeInput);

            activity.inquireDynamicInfo(StringsKt.trim((CharSequence) chequeInput.getText()).toString());
        } else {
            activity.showMessageDialog("خطا",   " شناسه چک باید مشخص شوند.", true);

        }
    }

    /**
     * After the 16-character check, starts the reversal inquiry with the trimmed ID.
     */
    private static final void onReturnClick(PichakAddCheque activity, View it) {


        AppCompatEditText chequeInput;
        if (activity.binding != null){
            chequeInput = activity.binding.edtChequeId;

        }else {
            chequeInput = null;

        }
        Intrinsics.checkNotNull(chequeInput);
        if (chequeInput.getText().length() >= 16) {

            chequeInput = null;
            if (activity.binding != null){
                chequeInput = activity.binding.edtChequeId;

            }
            Intrinsics.checkNotNull(chequeInput);

            activity.openReversalReview(StringsKt.trim((CharSequence) chequeInput.getText()).toString());
        } else {
            activity.showMessageDialog("خطا",   " شناسه چک باید مشخص شوند.", true);

        }
    }

    /**
     * After the 16-character check, opens the confirmation screen with the trimmed ID and the bank
     * JSON.
     */
    private static final void onConfirmReceiveClick(PichakAddCheque activity, View it) {


        AppCompatEditText chequeInput;
        if (activity.binding != null){
            chequeInput = activity.binding.edtChequeId;

        }else {
            chequeInput = null;

        }
        Intrinsics.checkNotNull(chequeInput);
        if (chequeInput.getText().length() >= 16) {

            Intent intent = new Intent(activity, ConfirmChequeActivity.class);
            chequeInput = null;
            if (activity.binding != null){
                chequeInput = activity.binding.edtChequeId;

            }
            Intrinsics.checkNotNull(chequeInput);
            intent.putExtra("id", StringsKt.trim((CharSequence) chequeInput.getText()).toString());
            intent.putExtra("banks",activity.banksJson);
            activity.startActivity(intent);
        } else {
            activity.showMessageDialog("خطا",   " شناسه چک باید مشخص شوند.", true);

        }
    }

    /**
     * After the 16-character check, opens the status inquiry screen with the trimmed ID and the
     * bank JSON.
     */
    private static final void onChequeStatusClick(PichakAddCheque activity, View it) {

        AppCompatEditText chequeInput;
        if (activity.binding != null){
            chequeInput = activity.binding.edtChequeId;

        }else {
            chequeInput = null;

        }
        Intrinsics.checkNotNull(chequeInput);
        if (chequeInput.getText().length() >= 16) {

            Intent intent = new Intent(activity, EstelamActivity.class);
            chequeInput = null;
            if (activity.binding != null){
                chequeInput = activity.binding.edtChequeId;

            }
            Intrinsics.checkNotNull(chequeInput);
            intent.putExtra("id", StringsKt.trim((CharSequence) chequeInput.getText()).toString());
            intent.putExtra("banks",activity.banksJson);
            activity.startActivity(intent);
        } else {
            activity.showMessageDialog("خطا",   " شناسه چک باید مشخص شوند.", true);

        }
    }

    /**
     * The superclass finishes this screen; then the main cheque screen is started with CLEAR_TOP
     * and SINGLE_TOP. If that screen is already in the task, those flags bring the existing
     * instance to the front and remove the activities above it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(this,PichakMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Drops the binding and the root view so the views are not held after destruction. Handlers
     * that run after this see a null binding.
     */
    @Override
    protected void onDestroy() {
        if (binding != null) {
            binding = null;
        }

        if (rootLayout != null) {
            rootLayout = null;
        }

        super.onDestroy();
    }

    /**
     * Request code 2 matches openChequeScanner. A grant result of 0 is PERMISSION_GRANTED, which
     * opens the scanner; a denial or an empty result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {

        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == 0) {
            BraraVelScannerActivity.start(this);
        }

    }


}
