/*
 * Shows a cheque reversal for review, built from JSON extras, and after the user confirms sends an
 * encrypted reversal request, opening the result screen on success. Four string extras ("banks",
 * "request_id", "cheque_id", "reversal_info") are read lazily. reversal_info is parsed into
 * ResReversalInfo, and the banks JSON is parsed into ShaparakBank, which populateViews searches
 * for the cheque's bank code. The next button opens a confirmation dialog whose callback calls
 * requestReversal with the cheque and request ids. requestReversal AES-encrypts the serialized
 * request, RSA-encrypts the AES key, wraps both with session values and a CSRF token, and posts
 * them through Service.pichakService, handling the reply in an anonymous listener.
 */
package ir.drasaza.hamrahcard.activity.braravel.transferReversal;

import app.databinding.TrackingBinding;

import app.util.CommonUtils;
import app.util.CryptoHelper;
import app.util.EncryptedData;
import app.util.SessionStorage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.models.request.RequestPichakService;
import ir.drasaza.hamrahcard.models.request.RequestSecureEnvelope;
import ir.drasaza.hamrahcard.models.response.ReqTransferReversalMainStep;
import ir.drasaza.hamrahcard.models.response.ResReversalInfo;
import ir.drasaza.hamrahcard.models.response.ResTransferSecondStep;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.models.response.ShaparakBank;
import ir.drasaza.hamrahcard.models.response.ShaparakBankItem;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.Iterator;
import java.util.Objects;

import calendar.DateFormatter;
import calendar.DateValue;

public final class ChequeReversalReviewActivity extends BaseActivity {

    /**
     * Each Lazy runs its reader once on first get; reversalInfo depends on reversalInfoJson, so
     * the first getReversalInfo call also triggers that extra's read.
     */
    private final Lazy banksJson = LazyKt.lazy(() -> readBanksJson(this));
    private final Lazy requestId = LazyKt.lazy(() -> readRequestId(this));
    private final Lazy chequeId = LazyKt.lazy(() -> readChequeId(this));
    private final Lazy reversalInfoJson = LazyKt.lazy(() -> readReversalInfoJson(this));
    private final Lazy reversalInfo = LazyKt.lazy(() -> parseReversalInfo(this));
    private TrackingBinding binding;

    /**
     * getString is called on the bundle directly, so the intent must carry extras; a missing key
     * yields "".
     */
    private static final String readBanksJson(ChequeReversalReviewActivity activity) {
        Bundle extras = activity.getIntent().getExtras();
        return extras.getString("banks", "");
    }

    public final String getBanksJson() {
        return (String) this.banksJson.getValue();
    }

    private static final String readRequestId(ChequeReversalReviewActivity activity) {
        Bundle extras = activity.getIntent().getExtras();
        return extras.getString("request_id", "");
    }

    public final String getRequestId() {
        return (String) this.requestId.getValue();
    }

    private static final String readChequeId(ChequeReversalReviewActivity activity) {
        Bundle extras = activity.getIntent().getExtras();
        return extras.getString("cheque_id", "");
    }

    /**
     * Backs the "cheque_id" extra and supplies the id argument that onReversalConfirmed passes to
     * requestReversal.
     */
    public final String getChequeId2() {
        return (String) this.chequeId.getValue();
    }

    private static final String readReversalInfoJson(ChequeReversalReviewActivity activity) {
        Bundle extras = activity.getIntent().getExtras();
        return extras.getString("reversal_info", "");
    }

    public final String getReversalInfoJson() {
        return (String) this.reversalInfoJson.getValue();
    }

    /**
     * Parsed once; every getReversalInfo call in populateViews reuses the same cached object.
     */
    private static final ResReversalInfo parseReversalInfo(ChequeReversalReviewActivity activity) {
        return new Gson().fromJson(activity.getReversalInfoJson(), ResReversalInfo.class);
    }

    public final ResReversalInfo getReversalInfo() {
        return (ResReversalInfo) this.reversalInfo.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.binding = TrackingBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
        TrackingBinding trackingBinding = this.binding;
        setContentView(trackingBinding != null ? trackingBinding.getRoot() : null);
        populateViews();
    }

    private final void populateViews() {
        ImageView imageView;
        View view;
        TextView textView7;
        View view2;
        TrackingBinding trackingBinding = this.binding;
        // The back image is made visible here and wired to finish just below.
        if (!(trackingBinding == null || (imageView = trackingBinding.imgBack) == null)) {
            imageView.setVisibility(View.VISIBLE);
        }
        TrackingBinding trackingBinding2 = this.binding;
        if (!(trackingBinding2 == null || (view2 = trackingBinding2.imgBack) == null)) {
            view2.setOnClickListener(clicked -> onBackClicked(this, clicked));
        }
        TrackingBinding trackingBinding3 = this.binding;
        if (!(trackingBinding3 == null || (textView7 = trackingBinding3.titleText) == null)) {
            textView7.setText("مشاهده اطلاعات عودت چک");
        }
        // Status values 1 to 8 each set a fixed label; any other value matches no case and leaves
        // txtStatus with whatever the layout gave it.
        switch (getReversalInfo().getChequeStatus()) {
            case 1:
                TrackingBinding trackingBinding4 = this.binding;
                TextView textView8 = trackingBinding4 != null ? trackingBinding4.txtStatus : null;
                if (textView8 != null) {
                    textView8.setText("ثبت شده");
                    break;
                }
                break;
            case 2:
                TrackingBinding trackingBinding5 = this.binding;
                TextView textView9 = trackingBinding5 != null ? trackingBinding5.txtStatus : null;
                if (textView9 != null) {
                    textView9.setText("نقد شده");
                    break;
                }
                break;
            case 3:
                TrackingBinding trackingBinding6 = this.binding;
                TextView textView10 = trackingBinding6 != null ? trackingBinding6.txtStatus : null;
                if (textView10 != null) {
                    textView10.setText("باطل شده");
                    break;
                }
                break;
            case 4:
                TrackingBinding trackingBinding7 = this.binding;
                TextView textView11 = trackingBinding7 != null ? trackingBinding7.txtStatus : null;
                if (textView11 != null) {
                    textView11.setText("برگشت خورده");
                    break;
                }
                break;
            case 5:
                TrackingBinding trackingBinding8 = this.binding;
                TextView textView12 = trackingBinding8 != null ? trackingBinding8.txtStatus : null;
                if (textView12 != null) {
                    textView12.setText("بخشی برگشت خورده");
                    break;
                }
                break;
            case 6:
                TrackingBinding trackingBinding9 = this.binding;
                TextView textView13 = trackingBinding9 != null ? trackingBinding9.txtStatus : null;
                if (textView13 != null) {
                    textView13.setText("در انتظار امضا ضامن");
                    break;
                }
                break;
            case 7:
                TrackingBinding trackingBinding10 = this.binding;
                TextView textView14 = trackingBinding10 != null ? trackingBinding10.txtStatus : null;
                if (textView14 != null) {
                    textView14.setText("در انتظار تایید گیرنده در کشیدن چک");
                    break;
                }
                break;
            case 8:
                TrackingBinding trackingBinding11 = this.binding;
                TextView textView15 = trackingBinding11 != null ? trackingBinding11.txtStatus : null;
                if (textView15 != null) {
                    textView15.setText("در انتظار تایید گیرنده در انتقال چک");
                    break;
                }
                break;
        }
        // Same pattern for the block status: values 0 to 3 pick a label, any other value leaves
        // txtBlocked unchanged.
        switch (getReversalInfo().getBlockStatus()) {
            case 0:
                TrackingBinding trackingBinding12 = this.binding;
                TextView textView16 = trackingBinding12 != null ? trackingBinding12.txtBlocked : null;
                if (textView16 != null) {
                    textView16.setText("عادی");
                    break;
                }
                break;
            case 1:
                TrackingBinding trackingBinding13 = this.binding;
                TextView textView17 = trackingBinding13 != null ? trackingBinding13.txtBlocked : null;
                if (textView17 != null) {
                    textView17.setText("مسدود موقت");
                    break;
                }
                break;
            case 2:
                TrackingBinding trackingBinding14 = this.binding;
                TextView textView18 = trackingBinding14 != null ? trackingBinding14.txtBlocked : null;
                if (textView18 != null) {
                    textView18.setText("مسدود دائم");
                    break;
                }
                break;
            case 3:
                TrackingBinding trackingBinding15 = this.binding;
                TextView textView19 = trackingBinding15 != null ? trackingBinding15.txtBlocked : null;
                if (textView19 != null) {
                    textView19.setText("رفع مسدودی");
                    break;
                }
                break;
        }
        // Find the bank whose code matches the cheque's bank code
        Object n = new Gson().fromJson(getBanksJson(), ShaparakBank.class);
        // The parsed ShaparakBank is used as an Iterable and scanned linearly; the first item
        // whose bank code equals the cheque's by Objects.equals wins, and if none match the loop
        // exits with next set to null.
        Iterator it = ((Iterable) n).iterator();
        Object next;
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (Objects.equals(((ShaparakBankItem) next).getBankCode(), getReversalInfo().getBankCode())) {
                break;
            }
        }
        ShaparakBankItem shaparakBankItem = (ShaparakBankItem) next;
        TrackingBinding trackingBinding16 = this.binding;
        TextView textView20 = trackingBinding16 != null ? trackingBinding16.txtBankBranch : null;
        if (textView20 != null) {
            // With no matching bank, shaparakBankItem is null and string concatenation writes the
            // word null before the separator, e.g. branch code 123 shows as "null - 123".
            textView20.setText((shaparakBankItem != null ? shaparakBankItem.getBankName() : null) + " - " + getReversalInfo().getBranchCode());
        }
        TrackingBinding trackingBinding17 = this.binding;
        TextView textView21 = trackingBinding17 != null ? trackingBinding17.txtChequeId : null;
        if (textView21 != null) {
            textView21.setText(getReversalInfo().getChequeId());
        }
        TrackingBinding trackingBinding18 = this.binding;
        TextView textView22 = trackingBinding18 != null ? trackingBinding18.txtCodeMelli : null;
        if (textView22 != null) {
            // Only the first receiver is shown here and in the name field; get(0) needs the
            // receivers list to be non-empty.
            textView22.setText(getReversalInfo().getChequeReceivers().get(0).getNationalId());
        }
        TrackingBinding trackingBinding19 = this.binding;
        TextView textView23 = trackingBinding19 != null ? trackingBinding19.txtDesc : null;
        if (textView23 != null) {
            textView23.setText(getReversalInfo().getDescription());
        }
        TrackingBinding trackingBinding20 = this.binding;
        TextView textView24 = trackingBinding20 != null ? trackingBinding20.txtSerial : null;
        if (textView24 != null) {
            textView24.setText(getReversalInfo().getSerialNo());
        }
        // The due date is boxed into a Long for DateValue and rendered with the "Y/m/d" pattern,
        // year, month and day joined by slashes.
        DateValue dateValue = new DateValue(Long.valueOf(getReversalInfo().getDueDate()));
        DateFormatter dateFormatter = new DateFormatter("Y/m/d");
        TrackingBinding trackingBinding21 = this.binding;
        TextView textView25 = trackingBinding21 != null ? trackingBinding21.txtDate : null;
        if (textView25 != null) {
            textView25.setText(dateFormatter.format(dateValue));
        }
        TrackingBinding trackingBinding22 = this.binding;
        TextView textView26 = trackingBinding22 != null ? trackingBinding22.txtSheba : null;
        if (textView26 != null) {
            textView26.setText(getReversalInfo().getFromIban());
        }
        TrackingBinding trackingBinding23 = this.binding;
        TextView textView27 = trackingBinding23 != null ? trackingBinding23.recieverName : null;
        if (textView27 != null) {
            textView27.setText(getReversalInfo().getChequeReceivers().get(0).getFullName());
        }
        TrackingBinding trackingBinding24 = this.binding;
        TextView textView28 = trackingBinding24 != null ? trackingBinding24.txtPrice : null;
        if (textView28 != null) {
            // String.valueOf turns whatever formatRial returns into text, including the word null
            // if it returns null.
            textView28.setText(String.valueOf(CommonUtils.formatRial(getReversalInfo().getAmount())));
        }
        TrackingBinding trackingBinding25 = this.binding;
        if (!(trackingBinding25 == null || (view = trackingBinding25.btnNext) == null)) {
            // The next button only asks for confirmation; the network request is sent from the
            // dialog's callback, not from here.
            view.setOnClickListener(clicked -> onNextClicked(this, clicked));
        }
    }

    private static final void onBackClicked(ChequeReversalReviewActivity activity, View view) {
        activity.finish();
    }

    private static final void onNextClicked(ChequeReversalReviewActivity activity, View view) {
        // onReversalConfirmed runs only when the dialog invokes the callback, so dismissing the
        // dialog without confirming sends nothing.
        activity.showMessageDialog("توجه", "آیا از عودت این چک اطمینان دارید؟", "بله", true, confirmed -> onReversalConfirmed(activity, confirmed));
    }

    private static final void onReversalConfirmed(ChequeReversalReviewActivity activity, View view) {
        // The cheque id goes in as id and the request id as trackId; id is also what the result
        // screen later displays.
        activity.requestReversal(activity.getChequeId2(), activity.getRequestId());
    }

    /**
     * The request runs through several steps: serialize the model with Gson, AES-encrypt the JSON,
     * RSA-encrypt the AES key, and build a RequestPichakService carrying the envelope and session
     * values. The call is then made through the shared Service instance. The result arrives later
     * on the listener, never as a return value.
     */
    private final void requestReversal(String id, String trackId) {
        EncryptedData encryptedData = null;
        try {
            // Only id and trackId vary per call; every other constructor argument is a constant.
            ReqTransferReversalMainStep reversalModel = new ReqTransferReversalMainStep(id, trackId, null, true, "test", null, true);
            String json = new Gson().toJson(reversalModel);
            CryptoHelper cryptoHelper = CryptoHelper.INSTANCE;
            // The returned EncryptedData carries the ciphertext, the key spec and the encoded IV,
            // all three of which go into the envelope below.
            encryptedData = cryptoHelper.encryptAes(json);
        } catch (Exception e) {
        }
        CryptoHelper cryptoHelper2 = CryptoHelper.INSTANCE;
        // The AES key is wrapped with RSA-OAEP-SHA256 so it can travel alongside the ciphertext it
        // decrypts.
        String encrypt = cryptoHelper2.encryptRsaOaepSha256(encryptedData.getKeySpec());
        String cardId = SessionStorage.getTsmCardId();
        // pop takes one token off the collection held by the shared Service, so every request
        // consumes a token.
        Object pop = Service.getInstance().getCsrfTokens().pop();
        String tsmExpire = SessionStorage.getTsmExpire();
        String encryptedData2 = encryptedData.getData();
        String iv = encryptedData.getEncodedIv();
        RequestPichakService requestPichakService = new RequestPichakService("CardPIN", cardId, (String) pop, tsmExpire, "transfer", new RequestSecureEnvelope(encryptedData2, encrypt, iv, 0));
        Service.getInstance().pichakService(this, requestPichakService, new ApiResultListener() {
            // Success needs both conditions: answer code 10, then a parsed status of 1. Only that
            // path opens TransferReversalChequeResultActivity, with id under the "id" extra that
            // screen reads. A null response, a null or different answer code, or any other status
            // falls through to the same generic error dialog.
            public void handleResult(RootResponse result, RootResponse rootResponse) {
                ChequeReversalReviewActivity.this.dismissProgressDialog();
                if (rootResponse != null) {
                    Integer answerCode = rootResponse.getAnswerCode();
                    if (answerCode != null && answerCode.intValue() == 10) {
                        ResTransferSecondStep res = new Gson().fromJson(rootResponse.getDataJson(), ResTransferSecondStep.class);
                        if (res.getStatus() == 1) {
                            Intent intent = new Intent(ChequeReversalReviewActivity.this, TransferReversalChequeResultActivity.class);
                            intent.putExtra("id", id);
                            ChequeReversalReviewActivity.this.startActivity(intent);
                            return;
                        }
                        ChequeReversalReviewActivity.this.showServiceError("متاسفانه خطایی رخ داده است", true);
                        return;
                    }
                }
                ChequeReversalReviewActivity.this.showServiceError("متاسفانه خطایی رخ داده است", true);
            }

            @Override
            public void onStatus(String message, Integer code, String reason, String detail) {
                ChequeReversalReviewActivity.this.dismissProgressDialog();
                ChequeReversalReviewActivity.this.showServiceError(String.valueOf(message), true);
            }

            @Override
            public void onResponse(Object result, RootResponse rootResponse) {
                // Delegates to handleResult, casting the untyped result to RootResponse.
                handleResult((RootResponse) result, rootResponse);
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                ChequeReversalReviewActivity.this.dismissProgressDialog();
                ChequeReversalReviewActivity.this.showServiceError(String.valueOf(message), true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the binding's view references before the base class finishes destruction.
        if (this.binding != null) {
            this.binding = null;
        }
        super.onDestroy();
    }
}
