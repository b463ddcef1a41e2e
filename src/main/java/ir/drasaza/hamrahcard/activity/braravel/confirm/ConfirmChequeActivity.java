/*
 * Shows a received cheque's details and sends the user's accept or reject decision over an
 * encrypted card-PIN service channel. onCreate inflates the layout and starts requestInquiry,
 * which encrypts the cheque id, sends it and decrypts the reply into ResDynamicInfoInquiry.
 * bindCheque then fills the screen and wires the buttons. Accepting calls submitConfirmation
 * directly. Rejecting opens a reason sheet, and the public rejectCheque turns the chosen texts
 * into indices before submitting. The inquiry and request id stored by bindCheque are the shared
 * state that rejectCheque later relies on.
 */
package ir.drasaza.hamrahcard.activity.braravel.confirm;

import app.databinding.ConfirmChequeBinding;

import app.util.CommonUtils;
import app.util.CryptoHelper;
import app.util.EncryptedData;
import app.util.SessionStorage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.models.request.ReqDynamicInfoInquiry;
import ir.drasaza.hamrahcard.models.request.ReqBraravelConfirm;
import ir.drasaza.hamrahcard.models.request.RequestPichakService;
import ir.drasaza.hamrahcard.models.request.RequestSecureEnvelope;
import ir.drasaza.hamrahcard.models.response.ResDynamicInfoInquiry;
import ir.drasaza.hamrahcard.models.response.ResBraravelConfirm;
import ir.drasaza.hamrahcard.models.response.ResponsePichakService;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.models.response.ShaparakBank;
import ir.drasaza.hamrahcard.models.response.ShaparakBankItem;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ApiResultListener;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

import ui.braravel.RejectReasonSheet;

import calendar.DateValue;
import calendar.DateFormatter;

public final class ConfirmChequeActivity extends BaseActivity {

    private ConfirmChequeBinding binding;
    /**
     * Both intent values are read lazily on first access, so they are resolved from the launching
     * intent only when first needed.
     */
    private final Lazy chequeId = LazyKt.lazy(() -> readIntentId(this));
    private final Lazy banksJson = LazyKt.lazy(() -> readIntentBanks(this));


    /**
     * Set in bindCheque and reused by rejectCheque, which has no other way to reach the inquiry
     * result or its request id.
     */
    private ResDynamicInfoInquiry inquiry;
    private String requestId;
    /**
     * The list order defines the reason codes sent to the server: each reason is sent as its
     * zero-based position here. Reordering or inserting entries changes the meaning of every later
     * index.
     */
    private ArrayList reasonTexts = CollectionsKt.arrayListOf(
            "عدم تطابق گیرندگان/ذینفعان چک",
            "عدم تطابق مبلغ",
            "عدم تطابق تاریخ چک",
            "عدم تطابق سایر اقلام وارد شده",
            "معامله اصلی فسخ شده است",
            "چک به صادر کننده عودت شده است",
            "مخدوش بودن برگ چک و یا اقلام مندرج بر روی آن"
    );
    /**
     * Holds the zero-based indices of the chosen reject reasons. It is cleared before every accept
     * or reject, so a choice made earlier never leaks into a later submission.
     */
    private ArrayList selectedReasonIndices = new ArrayList<>();

    private String getChequeId() {
        return (String) this.chequeId.getValue();
    }

    public final String getBanksJson() {
        return (String) this.banksJson.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ConfirmChequeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        requestInquiry();
    }

    @Override
    protected void onDestroy() {
        // Clearing the binding lets bindCheque detect a screen that was destroyed while the
        // inquiry was still in flight.
        if (binding != null) {
            binding = null;
        }
        super.onDestroy();
    }


    /**
     * Builds a hybrid-encrypted envelope. The JSON request is encrypted with a fresh AES key, that
     * key is wrapped with RSA-OAEP-SHA256, and both travel with the IV in the envelope. The whole
     * envelope goes out as a "dynamicInfoInquiry" operation.
     */
    private void requestInquiry() {
        showProgressDialog();
        EncryptedData keys = null;
        try {
            String jsonBody = new Gson().toJson(new ReqDynamicInfoInquiry(getChequeId()));
            keys = CryptoHelper.INSTANCE.encryptAes(jsonBody);
        } catch (Exception ignored) {
        }
        String encryptedKey = CryptoHelper.INSTANCE.encryptRsaOaepSha256(keys.getKeySpec());
        String cardId = SessionStorage.getTsmCardId();
        // Each request pops one token from the shared CSRF token stack, so every call consumes a
        // token.
        String csrfToken = Service.getInstance().getCsrfTokens().pop();
        String expiry = SessionStorage.getTsmExpire();
        RequestSecureEnvelope secureEnvelope = new RequestSecureEnvelope(keys.getData(), encryptedKey, keys.getEncodedIv(),0);
        RequestPichakService payLoad = new RequestPichakService("CardPIN", cardId, csrfToken, expiry, "dynamicInfoInquiry", secureEnvelope);
        // the same key decrypts the response envelope
        EncryptedData requestKeys = keys;
        Service.getInstance().pichakService(this, payLoad, new ApiResultListener<RootResponse>() {
            @Override
            public void onResponse(RootResponse apiResponse, RootResponse rawResponse) {
                dismissProgressDialog();
                // Only a non-null answer code equal to 10 counts as success. Any other code, or a
                // missing response, shows a generic error instead.
                if (rawResponse != null && rawResponse.getAnswerCode() != null && rawResponse.getAnswerCode() == 10) {
                    ResponsePichakService pichakService = new Gson().fromJson(rawResponse.getDataJson(), ResponsePichakService.class);
                    // The IV arrives as Base64 text. Flag 2 is the Android Base64.NO_WRAP option.
                    String decrypted = CryptoHelper.INSTANCE.decryptAes(pichakService.getResponseSecureEnvelope().getEncryptedData(), Base64.decode(pichakService.getResponseSecureEnvelope().getIv(), 2), requestKeys.getKeySpec());
                    ResDynamicInfoInquiry inquiry = new Gson().fromJson(decrypted, ResDynamicInfoInquiry.class);
                    bindCheque(inquiry, pichakService.getRequestId());
                    return;
                }
                showServiceError("متاسفانه خطایی رخ داده است", true);
            }

            @Override
            public void onFailure(String errorMessage, Throwable t) {
                dismissProgressDialog();
                showServiceError(String.valueOf(errorMessage), true);
            }

            @Override
            public void onStatus(String message, Integer type, String title, String detail) {
                dismissProgressDialog();
                showServiceError(String.valueOf(message), true);
            }
        });

    }

    /**
     * The fields are stored before the binding check, so the values stay available even when the
     * screen is already gone and nothing is drawn.
     */
    private void bindCheque(ResDynamicInfoInquiry inquiry, String requestId) {
        this.inquiry = inquiry;
        this.requestId = requestId;
        if (binding == null) return;

        binding.imgBack.setOnClickListener(view -> closeScreen(this, view));

        ShaparakBank bankList = new Gson().fromJson(getBanksJson(), ShaparakBank.class);
        ShaparakBankItem bankItem = null;
        // Finds the first bank whose code equals the cheque's bank code. If no bank matches,
        // bankItem stays null.
        for (ShaparakBankItem item : bankList) {
            if (Objects.equals(item.getBankCode(), inquiry.getBankCode())) {
                bankItem = item;
                break;
            }
        }
        // Status codes 1 to 8 each pick a fixed label. Any other code adds no text, so the view
        // keeps whatever the layout already shows.
        switch (inquiry.getChequeStatus()) {
            case 1: {
                binding.txtStatus.setText("ثبت شده");
                break;
            }
            case 2: {
                binding.txtStatus.setText("نقد شده");
                break;
            }
            case 3: {
                binding.txtStatus.setText("باطل شده");
                break;
            }
            case 4: {
                binding.txtStatus.setText("برگشت خورده");
                break;
            }
            case 5: {
                binding.txtStatus.setText("بخشی برگشت خورده");
                break;
            }
            case 6: {
                binding.txtStatus.setText("در انتظار امضا ضامن");
                break;
            }
            case 7: {
                binding.txtStatus.setText("در انتظار تایید گیرنده در کشیدن چک");
                break;
            }
            case 8: {
                binding.txtStatus.setText("در انتظار تایید گیرنده در انتقال چک");
                break;
            }
        }

        // Block status 0 to 3 picks a label the same way; unlisted values leave the view
        // untouched.
        switch (inquiry.getBlockStatus()) {
            case 0: {
                binding.txtBlocked.setText("عادی");
                break;
            }
            case 1: {
                binding.txtBlocked.setText("مسدود موقت");
                break;
            }
            case 2: {
                binding.txtBlocked.setText("مسدود دائم");
                break;
            }
            case 3: {
                binding.txtBlocked.setText("رفع مسدودی");
                break;
            }
        }
        // When no bank matched, string concatenation turns null into the text "null". For example,
        // branch code 123 with no matched bank shows "null - 123".
        binding.txtBankBranch.setText((bankItem != null ? bankItem.getBankName() : null) + " - " + inquiry.getBranchCode());
        binding.txtChequeId.setText(getChequeId());
        // Only the first receiver in the list is shown; any further receivers are not displayed.
        binding.txtCodeMelli.setText(inquiry.getChequeReceivers().get(0).getNationalId());
        binding.txtDesc.setText(inquiry.getDescription());
        binding.txtSerial.setText(inquiry.getSerialNo());
        // The due date arrives as a string of epoch-style digits. It is parsed to a Long and
        // formatted as year/month/day.
        DateValue date = new DateValue(Long.valueOf(inquiry.getDueDate()));
        DateFormatter dateFormatter = new DateFormatter("Y/m/d");
        binding.txtDate.setText((dateFormatter.format(date)));
        binding.txtSheba.setText(inquiry.getFromIban());
        binding.recieverName.setText(inquiry.getChequeReceivers().get(0).getFullName());
        binding.txtPrice.setText(String.valueOf(CommonUtils.formatRial(inquiry.getAmount())));

        // The listener captures this inquiry and requestId, so acceptance always submits the
        // values from this bind.
        binding.btnNext.setOnClickListener(view -> onAcceptClick(this, inquiry, requestId, view));
        binding.btnPrev.setOnClickListener(view -> showReasonDialog(this, view));

    }


    /**
     * Sends the decision as a "confirmation" operation in the same kind of encrypted envelope used
     * by requestInquiry. The reason list is attached only when at least one index was selected;
     * otherwise null is sent, so an accept never carries reasons.
     */
    private void submitConfirmation(ResDynamicInfoInquiry inquiry, boolean accepted, String requestId) {
        showProgressDialog();
        EncryptedData keys = null;
        try {
            ReqBraravelConfirm confirmStatus;
            if (selectedReasonIndices.size() > 0) {
                confirmStatus = new ReqBraravelConfirm(accepted, getChequeId(), requestId, selectedReasonIndices);
            } else {
                confirmStatus = new ReqBraravelConfirm(accepted, getChequeId(), requestId, null);
            }
            String jsonBody = new Gson().toJson(confirmStatus);
            keys = CryptoHelper.INSTANCE.encryptAes(jsonBody);
        } catch (Exception ignored) {
        }
        String encryptedKey = CryptoHelper.INSTANCE.encryptRsaOaepSha256(keys.getKeySpec());
        String cardId = SessionStorage.getTsmCardId();
        String csrfToken = Service.getInstance().getCsrfTokens().pop();
        String expiry = SessionStorage.getTsmExpire();
        RequestSecureEnvelope secureEnvelope = new RequestSecureEnvelope(keys.getData(), encryptedKey, keys.getEncodedIv(),0);
        RequestPichakService payLoad = new RequestPichakService("CardPIN", cardId, csrfToken, expiry, "confirmation", secureEnvelope);
        Service.getInstance().pichakService(this, payLoad, new ApiResultListener<RootResponse>() {
            @Override
            public void onResponse(RootResponse apiResponse, RootResponse rawResponse) {
                dismissProgressDialog();
                if (rawResponse != null && rawResponse.getAnswerCode() != null && rawResponse.getAnswerCode() == 10) {
                    // This reply is read straight from the data JSON, with no envelope decryption,
                    // unlike the inquiry reply.
                    ResBraravelConfirm resBraravelConfirm = new Gson().fromJson(rawResponse.getDataJson(), ResBraravelConfirm.class);
                    // A status of 1 opens the result screen. It passes the cheque id, the amount,
                    // the formatted due date, the first receiver's details and the accept flag, so
                    // that screen can show the outcome without another request.
                    if (resBraravelConfirm.getStatus() == 1) {
                        Intent intent = new Intent(ConfirmChequeActivity.this, ConfirmResultActivity.class);
                        intent.putExtra("id", getChequeId());
                        intent.putExtra("cheque_amount", inquiry.getAmount());
                        DateValue date = new DateValue(Long.valueOf(inquiry.getDueDate()));
                        DateFormatter dateFormatter = new DateFormatter("Y/m/d");
                        intent.putExtra("cheque_date", dateFormatter.format(date));
                        intent.putExtra("reciever_name", inquiry.getChequeReceivers().get(0).getFullName());
                        intent.putExtra("national_id", inquiry.getChequeReceivers().get(0).getNationalId());
                        intent.putExtra("person_type", inquiry.getChequeReceivers().get(0).getPersonType());
                        intent.putExtra("accepted", accepted);
                        startActivity(intent);
                    } else {
                        // A non-1 status shows the first server message in its JSON text form.
                        showServiceError(rawResponse.getMessageList().get(0).toString(), true);
                    }

                } else {
                    // On failure the first message from the list is shown if there is one;
                    // otherwise the error text is null.
                    JsonArray messageList = rawResponse != null ? rawResponse.getMessageList() : null;
                    JsonElement element = messageList != null ? messageList.get(0) : null;
                    showServiceError(element != null ? element.toString() : null, true);
                }
            }

            @Override
            public void onFailure(String errorMessage, Throwable t) {
                dismissProgressDialog();
                showServiceError(String.valueOf(errorMessage), true);
            }

            @Override
            public void onStatus(String message, Integer type, String title, String detail) {

                dismissProgressDialog();
                showServiceError(String.valueOf(message), true);
            }
        });
    }

    private static final void closeScreen(ConfirmChequeActivity activity, View it) {
        activity.finish();
    }

    /**
     * Called with the reason texts picked in the reject sheet. The outer loop runs over
     * reasonTexts, so indices come out in list order, whatever order the user picked them in. For
     * example, picking the date mismatch and then the amount mismatch gives [1, 2]. Texts that
     * match no entry are ignored. A text passed twice adds its index twice.
     */
    public final void rejectCheque(List reasons) {
        // map the chosen reason texts to their indices
        selectedReasonIndices.clear();
        for (int i = 0; i < reasonTexts.size(); i++) {
            for (String reason : (List<String>) reasons) {
                if (reasonTexts.get(i).equals(reason)) {
                    selectedReasonIndices.add(i);
                }
            }
        }
        // Uses the inquiry and requestId stored by bindCheque, so this must run only after the
        // inquiry has been bound.
        submitConfirmation(inquiry, false, requestId);
    }

    private static final void onAcceptClick(ConfirmChequeActivity activity, ResDynamicInfoInquiry result, String requestId, View it) {
        // Clears any reasons left from an earlier reject so the acceptance is sent without them.
        activity.selectedReasonIndices.clear();
        activity.submitConfirmation(result, true, requestId);
    }

    private static final void showReasonDialog(final ConfirmChequeActivity activity, View it) {
        // The sheet's result comes back through rejectCheque, not through this method.
        new RejectReasonSheet().newInstance().show(activity.getSupportFragmentManager(), "");
    }

    private static final String readIntentBanks(final ConfirmChequeActivity activity) {
        // Falls back to an empty string when the intent has no bank list.
        return activity.getIntent().getExtras().getString("banks", "");
    }

    private static final String readIntentId(final ConfirmChequeActivity activity) {
        return activity.getIntent().getStringExtra("id");
    }
}
