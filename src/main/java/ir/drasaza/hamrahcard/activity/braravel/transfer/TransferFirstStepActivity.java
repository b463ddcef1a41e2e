/*
 * Confirms a cheque transfer to a new receiver and sends it. The screen reads five string extras
 * lazily from its launching intent, turns two of them into the cheque details and the new receiver
 * with Gson, and fills the bound views from them. The back and previous buttons finish the
 * activity; the next button calls sendTransferRequest. That method serializes the request to JSON,
 * encrypts it with AES, wraps the AES key with RSA, and posts it in an envelope along with the
 * session card id, a CSRF token taken from the service and the session expiry value. On a
 * successful answer it opens TransferResultActivity with the transfer details as extras, and the
 * listener's error paths show a service error instead.
 */
package ir.drasaza.hamrahcard.activity.braravel.transfer;

import app.databinding.TransferFirstStepBinding;

import app.util.CommonUtils;
import app.util.CryptoHelper;
import app.util.EncryptedData;
import app.util.SessionStorage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.models.request.RequestPichakService;
import ir.drasaza.hamrahcard.models.request.RequestSecureEnvelope;
import ir.drasaza.hamrahcard.models.response.ReqTransferMainStep;
import ir.drasaza.hamrahcard.models.response.ResDynamicInfoInquiry;
import ir.drasaza.hamrahcard.models.response.ResRecieverInquiry;
import ir.drasaza.hamrahcard.models.response.ResTransferSecondStep;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.models.response.ShaparakBank;
import ir.drasaza.hamrahcard.models.response.ShaparakBankItem;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.sql.Timestamp;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import calendar.DateFormatter;
import calendar.DateValue;

import calendar.JalaliCalendar;

/**
 * Shows the cheque info and the new receiver for confirmation before the transfer is sent.
 */
public final class TransferFirstStepActivity extends BaseActivity {
    /**
     * Each extra is read on first access rather than at construction, so getIntent() runs only
     * once the activity exists. Each reader throws if the bundle or its key is missing, so all
     * five extras must be supplied by the launching screen.
     */
    private final Lazy chequeId = LazyKt.lazy(() -> readChequeIdExtra(this));
    private final Lazy requestId = LazyKt.lazy(() -> readRequestIdExtra(this));
    private final Lazy receiverInfo = LazyKt.lazy(() -> readReceiverInfoExtra(this));
    private final Lazy dynamicInfo = LazyKt.lazy(() -> readDynamicInfoExtra(this));
    private final Lazy banks = LazyKt.lazy(() -> readBanksExtra(this));

    /**
     * These getters unwrap the lazy values. The first call to each runs its reader, and later
     * calls return the cached string.
     */
    private final String getChequeId() {
        return (String) this.chequeId.getValue();
    }

    private final String getRequestId() {
        return (String) this.requestId.getValue();
    }

    private final String getReceiverInfoJson() {
        return (String) this.receiverInfo.getValue();
    }

    private final String getDynamicInfoJson() {
        return (String) this.dynamicInfo.getValue();
    }

    private final String getBanksJson() {
        return (String) this.banks.getValue();
    }
    /**
     * Set in onCreate and cleared in onDestroy. Every later use null-checks it, so view updates
     * after destruction do nothing.
     */
    private TransferFirstStepBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = TransferFirstStepBinding.inflate(getLayoutInflater());
        // inflate has just produced a binding, so the root view is always what gets set here.
        setContentView(binding != null ? binding.getRoot() : null);

        // The cheque details arrive as JSON; checkNotNull stops creation if they deserialize to
        // null, because populateViews dereferences them throughout.
        String storedInfo = getDynamicInfoJson();
        ResDynamicInfoInquiry info = new Gson().fromJson(storedInfo, ResDynamicInfoInquiry.class);
        Intrinsics.checkNotNull(info);
        populateViews(info);
    }

    @Override
    protected void onDestroy() {
        // Dropping the binding releases its view tree, and the null checks in populateViews rely
        // on this field being the only reference.
        if (binding != null) {
            binding = null;
        }
        super.onDestroy();
    }

    /**
     * Wires the three buttons and fills every text view from the cheque details, the bank list and
     * the new receiver. The confirm listener captures info and the freshly parsed receiver, so a
     * send uses exactly the values shown on screen.
     */
    private final void populateViews(final ResDynamicInfoInquiry info) {
        TransferFirstStepBinding transferFirstStepBinding10 = this.binding;
        if (transferFirstStepBinding10 != null) {
            View imageBack = transferFirstStepBinding10.imageBack;
            if (imageBack != null) {
                imageBack.setOnClickListener(v -> onBackClick(this, v));
            }
        }
        // The banks extra is parsed as ShaparakBank and then iterated as a list of
        // ShaparakBankItem entries.
        List<ShaparakBankItem> bankList = (List) new Gson().fromJson(getBanksJson(), ShaparakBank.class);
        Intrinsics.checkNotNullExpressionValue(bankList, "fromJson(...)");
        // A linear search keeps the first bank whose code equals the cheque's bank code. For
        // example, with codes [011, 017, 017] and a cheque code of 017, the second entry is
        // chosen. An empty list or no match leaves sourceBank null.
        Iterator it = bankList.iterator();
        ShaparakBankItem sourceBank = null;
        if (it.hasNext()) {
            Object next = it.next();
            while (true) {
                ShaparakBankItem bankItem = (ShaparakBankItem) next;
                if (!Intrinsics.areEqual(bankItem.getBankCode(), info.getBankCode())) {
                    if (!it.hasNext()) {
                        break;
                    }
                    next = it.next();
                } else {
                    sourceBank = (ShaparakBankItem) next;
                    break;
                }
            }
        }
        ShaparakBankItem matchedBank = sourceBank;
        TransferFirstStepBinding transferFirstStepBinding11 = this.binding;
        if (transferFirstStepBinding11 != null) {
            TextView textView = transferFirstStepBinding11.txtBankBranch;
            if (textView != null) {
                // With no matching bank, StringBuilder appends the text "null", so the view reads
                // "null - " followed by the branch code. With a match it reads bank name, a dash,
                // then the branch code.
                StringBuilder sbAppend = new StringBuilder().append(matchedBank != null ? matchedBank.getBankName() : null).append(" - ");
                String branchCode = info.getBranchCode();
                textView.setText(sbAppend.append(branchCode).toString());
            }
        }
        TransferFirstStepBinding transferFirstStepBinding12 = this.binding;
        if (transferFirstStepBinding12 != null) {
            TextView textView2 = transferFirstStepBinding12.txtChequeId;
            if (textView2 != null) {
                textView2.setText(getChequeId());
            }
        }
        TransferFirstStepBinding transferFirstStepBinding13 = this.binding;
        if (transferFirstStepBinding13 != null) {
            TextView textView3 = transferFirstStepBinding13.txtCodeMelli;
            if (textView3 != null) {
                // Only the first current receiver is shown, so the receivers list must hold at
                // least one entry or get(0) throws.
                textView3.setText(info.getChequeReceivers().get(0).getNationalId());
            }
        }
        TransferFirstStepBinding transferFirstStepBinding14 = this.binding;
        if (transferFirstStepBinding14 != null) {
            TextView textView4 = transferFirstStepBinding14.txtDesc;
            if (textView4 != null) {
                textView4.setText(info.getDescription());
            }
        }
        TransferFirstStepBinding transferFirstStepBinding15 = this.binding;
        if (transferFirstStepBinding15 != null) {
            TextView textView5 = transferFirstStepBinding15.txtSerial;
            if (textView5 != null) {
                textView5.setText(info.getSerialNo());
            }
        }
        TransferFirstStepBinding transferFirstStepBinding16 = this.binding;
        if (transferFirstStepBinding16 != null) {
            TextView textView6 = transferFirstStepBinding16.txtDate;
            if (textView6 != null) {
                // The due date value goes into JalaliCalendar, and the view shows its date string.
                textView6.setText(new JalaliCalendar(info.getDueDate()).toDateString());
            }
        }
        TransferFirstStepBinding transferFirstStepBinding17 = this.binding;
        if (transferFirstStepBinding17 != null) {
            TextView textView7 = transferFirstStepBinding17.txtSheba;
            if (textView7 != null) {
                textView7.setText(info.getFromIban());
            }
        }
        TransferFirstStepBinding transferFirstStepBinding18 = this.binding;
        if (transferFirstStepBinding18 != null) {
            TextView textView8 = transferFirstStepBinding18.receiverName;
            if (textView8 != null) {
                textView8.setText(info.getChequeReceivers().get(0).getFullName());
            }
        }
        TransferFirstStepBinding transferFirstStepBinding19 = this.binding;
        if (transferFirstStepBinding19 != null) {
            TextView textView9 = transferFirstStepBinding19.txtPrice;
            if (textView9 != null) {
                // The amount is formatted as rials before it is shown, and String.valueOf turns
                // that result into text.
                textView9.setText(String.valueOf(CommonUtils.formatRial(info.getAmount())));
            }
        }
        String storedReceiverInfo = getReceiverInfoJson();
        // The new receiver is parsed without a null check here; onConfirmClick checks it before a
        // send.
        ResRecieverInquiry receiverInfo = new Gson().fromJson(storedReceiverInfo, ResRecieverInquiry.class);
        TransferFirstStepBinding transferFirstStepBinding20 = this.binding;
        if (transferFirstStepBinding20 != null) {
            TextView textView10 = transferFirstStepBinding20.txtNewCodeMelli;
            if (textView10 != null) {
                textView10.setText(receiverInfo.getNationalId());
            }
        }
        TransferFirstStepBinding transferFirstStepBinding21 = this.binding;
        if (transferFirstStepBinding21 != null) {
            TextView textView11 = transferFirstStepBinding21.receiverNewName;
            if (textView11 != null) {
                textView11.setText(receiverInfo.getFullName());
            }
        }
        TransferFirstStepBinding transferFirstStepBinding22 = this.binding;
        if (transferFirstStepBinding22 != null) {
            View btnNext = transferFirstStepBinding22.btnNext;
            if (btnNext != null) {
                // Pressing next sends the request at once; there is no guard against a second
                // press while the first call is in flight.
                btnNext.setOnClickListener(v -> onConfirmClick(this, info, receiverInfo, v));
            }
        }
        TransferFirstStepBinding transferFirstStepBinding23 = this.binding;
        if (transferFirstStepBinding23 != null) {
            View btnPrev = transferFirstStepBinding23.btnPrev;
            if (btnPrev != null) {
                btnPrev.setOnClickListener(v -> onCancelClick(this, v));
            }
        }
    }

    /**
     * Builds the encrypted transfer request for one new receiver and posts it. The listener either
     * opens the result screen or shows an error. The progress dialog shown first is dismissed in
     * handleResponse.
     */
    private final void sendTransferRequest(String id, ResDynamicInfoInquiry info, ResRecieverInquiry newReceiver) {
        showProgressDialog();
        EncryptedData encryptedData = null;
        try {
            // The new receiver's id is sent as an empty string when it is absent.
            String newShabaId = newReceiver.getShahabId() != null ? newReceiver.getShahabId().toString() : "";
            String fullName = newReceiver.getFullName();
            String nationalId = newReceiver.getNationalId();
            int personType = newReceiver.getPersonType();
            // The request always carries exactly one receiver; the four trailing fields are left
            // null.
            List<ReqTransferMainStep.ChequeReceiver> receivers = CollectionsKt.listOf(
                    new ReqTransferMainStep.ChequeReceiver(fullName, nationalId, personType, newShabaId, null, null, null, null)
            );
            String requestId = getRequestId();
            // The request id from the intent ties this step to the earlier inquiry, and the
            // description is a fixed text.
            ReqTransferMainStep mainStepData = new ReqTransferMainStep(true, id, receivers, requestId, "انتفال چک", null);
            String json = new Gson().toJson(mainStepData);
            CryptoHelper jsonCryptoHelper = CryptoHelper.INSTANCE;
            Intrinsics.checkNotNull(json);
            encryptedData = jsonCryptoHelper.encryptAes(json);
        } catch (Exception ignored) {
        }
        // The encrypted request body travels inside a secure envelope together with the card credentials
        CryptoHelper cryptoHelper = CryptoHelper.INSTANCE;
        Intrinsics.checkNotNull(encryptedData);
        String encryptedKey = cryptoHelper.encryptRsaOaepSha256(encryptedData.getKeySpec());
        String cardId = SessionStorage.getTsmCardId();
        Intrinsics.checkNotNullExpressionValue(cardId, "getCardId(...)");
        // Each send consumes one token from the service's shared token collection, so tokens are
        // not reused across requests.
        Object objPop = Service.getInstance().getCsrfTokens().pop();
        Intrinsics.checkNotNullExpressionValue(objPop, "pop(...)");
        String csrfToken = (String) objPop;
        // The session expiry value is what fills the dynamic token field of the request.
        String dynamicToken = SessionStorage.getTsmExpire();
        Intrinsics.checkNotNullExpressionValue(dynamicToken, "getExpiryDate(...)");
        RequestSecureEnvelope requestSecureEnvelope = new RequestSecureEnvelope(encryptedData.getData(), encryptedKey, encryptedData.getEncodedIv(), 0);
        RequestPichakService requestPichakService = new RequestPichakService("CardPIN", cardId, csrfToken, dynamicToken, "transfer", requestSecureEnvelope);
        // The listener is an anonymous inner class, so it reaches the activity through
        // TransferFirstStepActivity.this and keeps the id, info and newReceiver arguments.
        Service.getInstance().pichakService(this, requestPichakService, new ApiResultListener() {
            @Override // ir.drasaza.hamrahcard.services.ApiResultListener
            public void onStatus(String statusCode, Integer number, String str, String errorMsg) {
                String strValueOf = String.valueOf(statusCode);
                TransferFirstStepActivity.this.showServiceError(strValueOf, true);
            }

            @Override // ir.drasaza.hamrahcard.services.ApiResultListener
            public void onResponse(Object obj, RootResponse rootResponse) {
                // The first argument is cast but only the second response is checked. Its answer
                // code and data decide the outcome.
                handleResponse((RootResponse) obj, rootResponse);
            }

            private void handleResponse(RootResponse response, RootResponse encryptedResponse) {
                TransferFirstStepActivity.this.dismissProgressDialog();
                Integer answerCode = encryptedResponse != null ? encryptedResponse.getAnswerCode() : null;
                // Only an answer code of 10 counts as success; a missing response or any other
                // code shows a fixed error message.
                if (answerCode == null || answerCode.intValue() != 10) {
                    TransferFirstStepActivity.this.showServiceError("متاسفانه خطایی رخ داده است", true);
                    return;
                }
                Gson gson = new Gson();
                com.google.gson.JsonElement dataJson = encryptedResponse.getDataJson();
                ResTransferSecondStep transferResult = gson.fromJson(dataJson, ResTransferSecondStep.class);
                // Even with answer code 10, the transfer data must report status 1 before the
                // result screen opens.
                if (transferResult.getStatus() != 1) {
                    TransferFirstStepActivity.this.showServiceError("متاسفانه خطایی رخ داده است", true);
                    return;
                }
                Intent intent = new Intent(TransferFirstStepActivity.this, (Class<?>) TransferResultActivity.class);
                ResDynamicInfoInquiry resDynamicInfoInquiry = info;
                String str = id;
                ResRecieverInquiry resRecieverInquiry = newReceiver;
                Context context = TransferFirstStepActivity.this;
                DateFormatter dateFormatter = new DateFormatter("Y/m/d");
                // Both dates become millisecond values inside DateValue, and the same "Y/m/d"
                // formatter renders both. The cheque date comes from the due date and the
                // registration date from the server's result.
                Timestamp timestamp = new Timestamp(transferResult.getRegistrationDate().getTime());
                DateValue dueDateValue = new DateValue(Long.valueOf(resDynamicInfoInquiry.getDueDate()));
                DateValue regDateValue = new DateValue(Long.valueOf(timestamp.getTime()));
                // These keys must match the readers in TransferResultActivity. The old receiver
                // fields again come from the first entry of the cheque's receivers list.
                intent.putExtra("id", str);
                intent.putExtra("cheque_amount", resDynamicInfoInquiry.getAmount());
                intent.putExtra("cheque_date", dateFormatter.format(dueDateValue));
                intent.putExtra("reg_date", dateFormatter.format(regDateValue));
                intent.putExtra("receiver_name", resDynamicInfoInquiry.getChequeReceivers().get(0).getFullName());
                intent.putExtra("national_id", resDynamicInfoInquiry.getChequeReceivers().get(0).getNationalId());
                intent.putExtra("person_type", resDynamicInfoInquiry.getChequeReceivers().get(0).getPersonType());
                intent.putExtra("new_receiver_name", resRecieverInquiry.getFullName());
                intent.putExtra("new_national_id", resRecieverInquiry.getNationalId());
                intent.putExtra("new_receiver_person_type", resRecieverInquiry.getPersonType());
                context.startActivity(intent);
            }

            @Override // ir.drasaza.hamrahcard.services.ApiResultListener
            public void onFailure(String error, Throwable throwable) {
                String strValueOf = String.valueOf(error);
                TransferFirstStepActivity.this.showServiceError(strValueOf, true);
            }
        });
    }

    /**
     * All five readers share one pattern: they fetch the extras bundle, read one string key, and
     * throw through checkNotNull if either the bundle or the value is null.
     */
    private static final String readChequeIdExtra(TransferFirstStepActivity transferFirstStepActivity) {
        Bundle it = transferFirstStepActivity.getIntent().getExtras();
        Intrinsics.checkNotNull(it);
        String string = it.getString("id");
        Intrinsics.checkNotNull(string);
        return string;
    }

    private static final String readRequestIdExtra(TransferFirstStepActivity transferFirstStepActivity) {
        Bundle it = transferFirstStepActivity.getIntent().getExtras();
        Intrinsics.checkNotNull(it);
        String string = it.getString("request_id");
        Intrinsics.checkNotNull(string);
        return string;
    }

    private static final String readBanksExtra(TransferFirstStepActivity transferFirstStepActivity) {
        Bundle it = transferFirstStepActivity.getIntent().getExtras();
        Intrinsics.checkNotNull(it);
        String string = it.getString("banks");
        Intrinsics.checkNotNull(string);
        return string;
    }

    private static final String readReceiverInfoExtra(TransferFirstStepActivity transferFirstStepActivity) {
        Bundle it = transferFirstStepActivity.getIntent().getExtras();
        Intrinsics.checkNotNull(it);
        String string = it.getString("receiver_info");
        Intrinsics.checkNotNull(string);
        return string;
    }

    private static final String readDynamicInfoExtra(TransferFirstStepActivity transferFirstStepActivity) {
        Bundle it = transferFirstStepActivity.getIntent().getExtras();
        Intrinsics.checkNotNull(it);
        String string = it.getString("info");
        Intrinsics.checkNotNull(string);
        return string;
    }

    private static final void onBackClick(TransferFirstStepActivity transferFirstStepActivity, View view) {
        transferFirstStepActivity.finish();
    }

    /**
     * The receiver parsed in populateViews is checked here, so a null receiver throws before any
     * request or progress dialog is started.
     */
    private static final void onConfirmClick(TransferFirstStepActivity transferFirstStepActivity, ResDynamicInfoInquiry resDynamicInfoInquiry, ResRecieverInquiry resRecieverInquiry, View view) {
        String chequeId = transferFirstStepActivity.getChequeId();
        Intrinsics.checkNotNull(resRecieverInquiry);
        transferFirstStepActivity.sendTransferRequest(chequeId, resDynamicInfoInquiry, resRecieverInquiry);
    }

    private static final void onCancelClick(TransferFirstStepActivity transferFirstStepActivity, View view) {
        transferFirstStepActivity.finish();
    }
}
