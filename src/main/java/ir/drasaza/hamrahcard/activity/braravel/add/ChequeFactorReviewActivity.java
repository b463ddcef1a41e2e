/*
 * Shows a review screen for a cheque about to be registered, built from string extras in the
 * launching intent, and sends it to the server when the user confirms. Each extra is read lazily
 * on first use. Two of them hold JSON that Gson turns into the cheque's inquiry result and the
 * receiver's inquiry result, and a third holds a bank list that is searched by the cheque's bank
 * code to name the bank. onCreate inflates the binding and calls bindViews, which fills the fields
 * and wires the buttons. The next button runs submitCheque, which serializes a ReqSubmitBraravel,
 * encrypts it, wraps it in a secure envelope and posts it through Service; a successful reply
 * opens AddChequeResultActivity with the same values plus the registration date.
 */
package ir.drasaza.hamrahcard.activity.braravel.add;

import app.databinding.ChequeFactorReviewBinding;

import app.util.CommonUtils;
import app.util.CryptoHelper;
import app.util.EncryptedData;
import app.util.SessionStorage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.models.request.ReqSubmitBraravel;
import ir.drasaza.hamrahcard.models.request.RequestPichakService;
import ir.drasaza.hamrahcard.models.request.RequestSecureEnvelope;
import ir.drasaza.hamrahcard.models.response.ResBraravelInfoInquiry;
import ir.drasaza.hamrahcard.models.response.ResRecieverInquiry;
import ir.drasaza.hamrahcard.models.response.ResponseSubmitBraravel;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.models.response.ShaparakBank;
import ir.drasaza.hamrahcard.models.response.ShaparakBankItem;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ChequeFactorReviewActivity extends BaseActivity {

    /**
     * Null before onCreate and after onDestroy; every view access in bindViews checks it first, so
     * a missing binding or view is skipped rather than dereferenced.
     */
    private ChequeFactorReviewBinding binding;

    /**
     * Each extra is read once, on the first call to its getter, and then cached by the Lazy. A
     * missing key gives the empty string, but an intent with no extras bundle at all fails
     * checkNotNull with an exception.
     */
    private final Lazy recordId = LazyKt.lazy(() -> {
        Bundle extras = getIntent().getExtras();
        Intrinsics.checkNotNull(extras);
        String string = extras.getString("id", "");
        Intrinsics.checkNotNull(string);
        return string;
    });

    public final String getRecordId() {
        return (String) this.recordId.getValue();
    }

    /**
     * Kept as text; bindViews and submitCheque both run it through Long.parseLong, so an empty or
     * non-numeric amount throws NumberFormatException there.
     */
    private final Lazy chequeAmount = LazyKt.lazy(() -> {
        Bundle extras = getIntent().getExtras();
        Intrinsics.checkNotNull(extras);
        String string = extras.getString("cheque_amount", "");
        Intrinsics.checkNotNull(string);
        return string;
    });

    public final String getChequeAmount() {
        return (String) this.chequeAmount.getValue();
    }

    private final Lazy chequeDate = LazyKt.lazy(() -> {
        Bundle extras = getIntent().getExtras();
        Intrinsics.checkNotNull(extras);
        String string = extras.getString("cheque_date", "");
        Intrinsics.checkNotNull(string);
        return string;
    });

    public final String getChequeDate() {
        return (String) this.chequeDate.getValue();
    }

    /**
     * Only submitCheque reads this, parsing it as a long for the request.
     */
    private final Lazy chequeTimestamp = LazyKt.lazy(() -> {
        Bundle extras = getIntent().getExtras();
        Intrinsics.checkNotNull(extras);
        String string = extras.getString("cheque_timestamp", "");
        Intrinsics.checkNotNull(string);
        return string;
    });

    public final String getChequeTimestamp() {
        return (String) this.chequeTimestamp.getValue();
    }

    private final Lazy chequeDescription = LazyKt.lazy(() -> {
        Bundle extras = getIntent().getExtras();
        Intrinsics.checkNotNull(extras);
        String string = extras.getString("cheque_desc", "");
        Intrinsics.checkNotNull(string);
        return string;
    });

    public final String getChequeDescription() {
        return (String) this.chequeDescription.getValue();
    }

    /**
     * Holds JSON for the cheque inquiry, which chequeInfo parses, not display text.
     */
    private final Lazy userInfo = LazyKt.lazy(() -> {
        Bundle extras = getIntent().getExtras();
        Intrinsics.checkNotNull(extras);
        String string = extras.getString("user_info", "");
        Intrinsics.checkNotNull(string);
        return string;
    });

    public final String getUserInfo() {
        return (String) this.userInfo.getValue();
    }

    /**
     * Holds JSON for the receiver inquiry, which receiverInquiry parses.
     */
    private final Lazy receiverInfo = LazyKt.lazy(() -> {
        Bundle extras = getIntent().getExtras();
        Intrinsics.checkNotNull(extras);
        String string = extras.getString("cheque_reciever_info", "");
        Intrinsics.checkNotNull(string);
        return string;
    });

    public final String getReceiverInfo() {
        return (String) this.receiverInfo.getValue();
    }

    private final Lazy requestId = LazyKt.lazy(() -> {
        Bundle extras = getIntent().getExtras();
        Intrinsics.checkNotNull(extras);
        String string = extras.getString("request_id", "");
        Intrinsics.checkNotNull(string);
        return string;
    });

    public final String getRequestId() {
        return (String) this.requestId.getValue();
    }

    /**
     * Parsed once with a new Gson instance. Gson returns null for an empty string, and every
     * caller dereferences the result directly.
     */
    private final Lazy chequeInfo = LazyKt.lazy(() -> {
        return new Gson().fromJson(getUserInfo(), ResBraravelInfoInquiry.class);
    });

    public final ResBraravelInfoInquiry getChequeInfo() {
        return (ResBraravelInfoInquiry) this.chequeInfo.getValue();
    }

    /**
     * Set to true by onSubmitClick after submitCheque returns, and passed to the result screen as
     * the "accepted" extra.
     */
    private boolean accepted;

    public final boolean getAccepted() {
        return this.accepted;
    }

    private final Lazy receiverInquiry = LazyKt.lazy(() -> {
        return new Gson().fromJson(getReceiverInfo(), ResRecieverInquiry.class);
    });

    public final ResRecieverInquiry getReceiverInquiry() {
        return (ResRecieverInquiry) this.receiverInquiry.getValue();
    }

    /**
     * JSON list of banks, parsed in bindViews to find the name for the cheque's bank code.
     */
    private final Lazy banksJson = LazyKt.lazy(() -> {
        Bundle extras = getIntent().getExtras();
        Intrinsics.checkNotNull(extras);
        String string = extras.getString("banks", "");
        Intrinsics.checkNotNull(string);
        return string;
    });

    public final String getBanksJson() {
        return (String) this.banksJson.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ChequeFactorReviewBinding.inflate(getLayoutInflater());
        ChequeFactorReviewBinding chequeFactorReviewBinding = this.binding;
        setContentView(chequeFactorReviewBinding != null ? chequeFactorReviewBinding.getRoot() : null);
        // Must run after the binding is assigned, because every view it fills is read through
        // this.binding.
        bindViews();
    }

    @Override
    protected void onDestroy() {
        // Dropping the binding means nothing in this activity still holds the inflated views after
        // destruction.
        if (this.binding != null) {
            this.binding = null;
        }
        super.onDestroy();
    }

    private final void bindViews() {
        View imgBack;
        TextView txtBankBranch;
        TextView txtChequeId;
        TextView txtCodeMelli;
        TextView txtTitle;
        TextView txtDesc;
        TextView txtSerial;
        TextView txtDate;
        TextView txtSheba;
        TextView txtSeries;
        TextView recieverName;
        TextView txtPrice;
        View btnNext;
        View btnPrev;
        ChequeFactorReviewBinding chequeFactorReviewBinding = this.binding;
        if (chequeFactorReviewBinding != null && (imgBack = chequeFactorReviewBinding.imgBack) != null) {
            imgBack.setOnClickListener(view -> onBackClick(this, view));
        }
        // The cast needs ShaparakBank to be iterable over ShaparakBankItem. A null parse result,
        // such as from an empty banks string, is rejected by the check on the next line.
        Iterable itsbanks = (Iterable) new Gson().fromJson(getBanksJson(), ShaparakBank.class);
        Intrinsics.checkNotNullExpressionValue(itsbanks, "fromJson(...)");
        // find the bank whose code matches the cheque's bank code
        Iterator banks = itsbanks.iterator();
        Object matchedBank = null;
        // Linear search where the first matching code wins. For example, with bank codes "a" and
        // "b" and a cheque code of "b", the second item is chosen; with no match, matchedBank ends
        // as null.
        while (true) {
            if (!banks.hasNext()) {
                matchedBank = null;
                break;
            }
            Object element = banks.next();
            ShaparakBankItem bank = (ShaparakBankItem) element;
            if (Intrinsics.areEqual(bank.getBankCode(), getChequeInfo().getBankCode())) {
                matchedBank = element;
                break;
            }
        }
        ShaparakBankItem savebank = (ShaparakBankItem) matchedBank;
        ChequeFactorReviewBinding chequeFactorReviewBinding2 = this.binding;
        if (chequeFactorReviewBinding2 != null && (txtBankBranch = chequeFactorReviewBinding2.txtBankBranch) != null) {
            // String concatenation turns a null bank name into the text "null", so an unmatched
            // code shows "null - " followed by the branch code.
            txtBankBranch.setText((savebank != null ? savebank.getBankName() : null) + " - " + getChequeInfo().getBranchCode());
        }
        ChequeFactorReviewBinding chequeFactorReviewBinding3 = this.binding;
        if (chequeFactorReviewBinding3 != null && (txtChequeId = chequeFactorReviewBinding3.txtChequeId) != null) {
            txtChequeId.setText(getRecordId());
        }
        ChequeFactorReviewBinding chequeFactorReviewBinding4 = this.binding;
        if (chequeFactorReviewBinding4 != null && (txtCodeMelli = chequeFactorReviewBinding4.txtCodeMelli) != null) {
            txtCodeMelli.setText(getReceiverInquiry().getNationalId());
        }
        ChequeFactorReviewBinding chequeFactorReviewBinding5 = this.binding;
        if (chequeFactorReviewBinding5 != null && (txtTitle = chequeFactorReviewBinding5.txtTitle) != null) {
            // get(0) needs the account owner list to have at least one entry, and only the first
            // owner's name is shown.
            txtTitle.setText(getChequeInfo().getAccountOwners().get(0).getFullName());
        }
        ChequeFactorReviewBinding chequeFactorReviewBinding6 = this.binding;
        if (chequeFactorReviewBinding6 != null && (txtDesc = chequeFactorReviewBinding6.txtDesc) != null) {
            txtDesc.setText(getChequeDescription());
        }
        ChequeFactorReviewBinding chequeFactorReviewBinding7 = this.binding;
        if (chequeFactorReviewBinding7 != null && (txtSerial = chequeFactorReviewBinding7.txtSerial) != null) {
            txtSerial.setText(getChequeInfo().getSerialNo());
        }
        ChequeFactorReviewBinding chequeFactorReviewBinding8 = this.binding;
        if (chequeFactorReviewBinding8 != null && (txtDate = chequeFactorReviewBinding8.txtDate) != null) {
            txtDate.setText(getChequeDate());
        }
        ChequeFactorReviewBinding chequeFactorReviewBinding9 = this.binding;
        if (chequeFactorReviewBinding9 != null && (txtSheba = chequeFactorReviewBinding9.txtSheba) != null) {
            txtSheba.setText(getChequeInfo().getFromIban());
        }
        ChequeFactorReviewBinding chequeFactorReviewBinding10 = this.binding;
        if (chequeFactorReviewBinding10 != null && (txtSeries = chequeFactorReviewBinding10.txtSeries) != null) {
            txtSeries.setText(getChequeInfo().getSeriesNo());
        }
        ChequeFactorReviewBinding chequeFactorReviewBinding11 = this.binding;
        if (chequeFactorReviewBinding11 != null && (recieverName = chequeFactorReviewBinding11.recieverName) != null) {
            recieverName.setText(getReceiverInquiry().getFullName());
        }
        ChequeFactorReviewBinding chequeFactorReviewBinding12 = this.binding;
        if (chequeFactorReviewBinding12 != null && (txtPrice = chequeFactorReviewBinding12.txtPrice) != null) {
            // The amount text is parsed to a long and formatted by CommonUtils.formatRial. For
            // example, "1500000" becomes 1500000L before formatting.
            txtPrice.setText(String.valueOf(CommonUtils.formatRial(Long.parseLong(getChequeAmount()))));
        }
        ChequeFactorReviewBinding chequeFactorReviewBinding13 = this.binding;
        if (chequeFactorReviewBinding13 != null && (btnNext = chequeFactorReviewBinding13.btnNext) != null) {
            btnNext.setOnClickListener(view2 -> {
                onSubmitClick(this, view2);
            });
        }
        ChequeFactorReviewBinding chequeFactorReviewBinding14 = this.binding;
        if (chequeFactorReviewBinding14 != null && (btnPrev = chequeFactorReviewBinding14.btnPrev) != null) {
            btnPrev.setOnClickListener(view3 -> {
                onCancelClick(this, view3);
            });
        }
    }

    private static final void onBackClick(ChequeFactorReviewActivity activity, View view) {
        activity.finish();
    }

    /**
     * The request is started first and the flag is set afterwards; the result intent reads the
     * flag in the response callback.
     */
    private static final void onSubmitClick(ChequeFactorReviewActivity activity, View view) {
        activity.submitCheque();
        activity.accepted = true;
    }

    private static final void onCancelClick(ChequeFactorReviewActivity activity, View view) {
        activity.finish();
    }

    private final void submitCheque() {
        // The dialog is dismissed at the start of onSubmitResult.
        showProgressDialog();
        // Stays null if any step in the try block throws, such as a parse of the amount or
        // timestamp; the checkNotNull after the catch then throws.
        EncryptedData encryptedPaylod = null;
        try {
            // The amount is parsed again for the request, as a long like the display above.
            long amount = Long.parseLong(getChequeAmount());
            String bankCode = getChequeInfo().getBankCode();
            String branchCode = getChequeInfo().getBranchCode();
            String chequeId = getRecordId();
            String inquiryId = getRequestId();
            String fullName = getReceiverInquiry().getFullName();
            String nationalId = getReceiverInquiry().getNationalId();
            // The request carries a single receiver built from the receiver inquiry, with its last
            // four fields passed as null.
            ReqSubmitBraravel.ChequeReceiver chequeReceiver = new ReqSubmitBraravel.ChequeReceiver(fullName, nationalId, getReceiverInquiry().getPersonType(), getReceiverInquiry().getShahabId(), null, null, null, null);
            List chequeReceiverList = CollectionsKt.listOf(chequeReceiver);
            String description = getChequeDescription();
            long timestamp = Long.parseLong(getChequeTimestamp());
            String fromIban = getChequeInfo().getFromIban();
            String serialNo = getChequeInfo().getSerialNo();
            String seriesNo = getChequeInfo().getSeriesNo();
            // Combines the cheque inquiry fields, the ids from the intent, the receiver list, the
            // description and the parsed timestamp; the literal 1 values and the trailing null are
            // passed as they stand.
            ReqSubmitBraravel reqSubmit = new ReqSubmitBraravel(amount, bankCode, branchCode, chequeId, inquiryId, 1, chequeReceiverList, 1, 1, description, timestamp, fromIban, serialNo, seriesNo, null);
            String gson = new Gson().toJson(reqSubmit);
            CryptoHelper cryptoHelper = CryptoHelper.INSTANCE;
            Intrinsics.checkNotNull(gson);
            // encryptAes returns an EncryptedData holding the encrypted data, the encoded IV and
            // the key spec; all three are read after the try block.
            encryptedPaylod = cryptoHelper.encryptAes(gson);
        } catch (Exception e) {
        }
        CryptoHelper cryptoHelper2 = CryptoHelper.INSTANCE;
        Intrinsics.checkNotNull(encryptedPaylod);
        // The AES key spec is itself passed through encryptRsaOaepSha256, and that result travels
        // as keySchedule instead of the raw key.
        String encKey = cryptoHelper2.encryptRsaOaepSha256(encryptedPaylod.getKeySpec());
        String encIv = encryptedPaylod.getEncodedIv();
        String payload = encryptedPaylod.getData();
        String keySchedule = encKey;
        // The card id and expiry come from SessionStorage, and both null checks throw if either is
        // absent.
        String cardId = SessionStorage.getTsmCardId();
        Intrinsics.checkNotNullExpressionValue(cardId, "getCardId(...)");
        // pop removes one CSRF token from the service's shared collection, so each submit uses up
        // a token.
        Object tokens = Service.getInstance().getCsrfTokens().pop();
        Intrinsics.checkNotNullExpressionValue(tokens, "pop(...)");
        String xCsrfToken = (String) tokens;
        String expiryDate = SessionStorage.getTsmExpire();
        Intrinsics.checkNotNullExpressionValue(expiryDate, "getExpiryDate(...)");
        // The envelope takes the encrypted payload, the encrypted key and the IV, along with a
        // literal 0.
        RequestSecureEnvelope envelope = new RequestSecureEnvelope(payload, keySchedule, encIv, 0);
        // The outer request names the card id, CSRF token and expiry in plain fields, and carries
        // the cheque only inside the envelope.
        RequestPichakService request = new RequestPichakService("CardPIN", cardId, xCsrfToken, expiryDate, "registration", envelope);
        ApiResultListener permissionResultListener = new ApiResultListener() {
            public void onSubmitResult(RootResponse request2, RootResponse response) {
                Integer answerCode;
                ChequeFactorReviewActivity.this.dismissProgressDialog();
                // Only answer code 10 leads into parsing dataJson. A null response, a null code or
                // any other code falls through to the generic error below.
                if (response != null && (answerCode = response.getAnswerCode()) != null && answerCode.intValue() == 10) {
                    ResponseSubmitBraravel braravel = new Gson().fromJson(response.getDataJson(), ResponseSubmitBraravel.class);
                    // Within answer code 10, only status 1 opens the result screen; any other
                    // status shows the error message.
                    if (braravel.getStatus() == 1) {
                        // Forwards the values shown on this screen, plus the registration date
                        // from the reply and the accepted flag, under the extra keys the result
                        // screen reads.
                        Intent intent = new Intent(ChequeFactorReviewActivity.this, AddChequeResultActivity.class);
                        ChequeFactorReviewActivity chequeFactorReviewActivity = ChequeFactorReviewActivity.this;
                        intent.putExtra("id", chequeFactorReviewActivity.getRecordId());
                        intent.putExtra("cheque_amount", chequeFactorReviewActivity.getChequeAmount());
                        intent.putExtra("cheque_date", chequeFactorReviewActivity.getChequeDate());
                        intent.putExtra("reciever_name", chequeFactorReviewActivity.getReceiverInquiry().getFullName());
                        intent.putExtra("national_id", chequeFactorReviewActivity.getReceiverInquiry().getNationalId());
                        intent.putExtra("person_type", chequeFactorReviewActivity.getReceiverInquiry().getPersonType());
                        intent.putExtra("submit_date", braravel.getPersianRegistrationDate());
                        intent.putExtra("accepted", chequeFactorReviewActivity.getAccepted());
                        chequeFactorReviewActivity.startActivity(intent);
                        return;
                    }
                    ChequeFactorReviewActivity.this.showServiceError("متاسفانه خطایی رخ داده است", true);
                    return;
                }
                ChequeFactorReviewActivity.this.showServiceError("متاسفانه خطایی رخ داده است", true);
            }

            @Override
            public void onStatus(String state, Integer answerCode, String label, String requestStatus) {
                // The status text is shown as a service error; String.valueOf turns a null state
                // into "null".
                ChequeFactorReviewActivity.this.showServiceError(String.valueOf(state), true);
            }

            @Override
            public void onResponse(Object request2, RootResponse response) {
                // The request argument is cast to RootResponse, but onSubmitResult decides only
                // from the response.
                onSubmitResult((RootResponse) request2, response);
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                // Failures show the listener's message, with a null message shown as "null".
                ChequeFactorReviewActivity.this.showServiceError(String.valueOf(message), true);
            }
        };
        // Passes this activity, the envelope request and the listener; the outcome arrives only
        // through the listener callbacks above.
        Service.getInstance().pichakService(this, request, permissionResultListener);
    }
}
