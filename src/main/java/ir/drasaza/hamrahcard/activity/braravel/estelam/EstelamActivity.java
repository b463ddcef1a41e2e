/*
 * Queries and displays the status of one cheque. onCreate inflates the layout and at once sends an
 * encrypted tracking request for the cheque ID passed in the intent. The request body is
 * AES-encrypted, its key is RSA-wrapped, and a CSRF token plus card session data go along with it.
 * The reply is decrypted with that same AES key and handed to bindCheque. bindCheque turns numeric
 * status codes into labels, finds the bank name in a banks JSON list also passed in the intent,
 * and fills the views. The Next button returns to PichakMainActivity.
 */
package ir.drasaza.hamrahcard.activity.braravel.estelam;

import app.databinding.TrackingBinding;

import app.util.SessionStorage;
import app.util.CommonUtils;
import app.util.CryptoHelper;
import app.util.EncryptedData;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.braravel.PichakMainActivity;
import ir.drasaza.hamrahcard.models.request.ReqDynamicInfoInquiry;
import ir.drasaza.hamrahcard.models.request.RequestPichakService;
import ir.drasaza.hamrahcard.models.request.RequestSecureEnvelope;
import ir.drasaza.hamrahcard.models.response.ResTrackingBraravel;
import ir.drasaza.hamrahcard.models.response.ResponsePichakService;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.models.response.ShaparakBank;
import ir.drasaza.hamrahcard.models.response.ShaparakBankItem;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ApiResultListener;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import calendar.DateFormatter;
import calendar.DateValue;

public final class EstelamActivity extends BaseActivity {
    /**
     * Null before onCreate and after onDestroy. Every view access checks it first, so a response
     * that arrives after destruction updates no view.
     */
    private TrackingBinding binding;
    /**
     * The cheque ID comes from the extra "id" and the banks list JSON from "banks". Both are read
     * once, on first use.
     */
    private final Lazy chequeId = LazyKt.lazy(() -> readChequeId(this));
    private final Lazy banksJson = LazyKt.lazy(() -> readBanks(this));

    /**
     * Static bridge that lets the anonymous listener in requestTracking reach the private
     * bindCheque.
     */
    public static final void onTrackingReceived(EstelamActivity estelamActivity, ResTrackingBraravel resTrackingBraravel) {
        estelamActivity.bindCheque(resTrackingBraravel);
    }

    private static final String readBanks(EstelamActivity estelamActivity) {
        Bundle extras = estelamActivity.getIntent().getExtras();
        Intrinsics.checkNotNull(extras);
        // Defaults to an empty string when the key is absent.
        String string = extras.getString("banks", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    private static final String readChequeId(EstelamActivity estelamActivity) {
        // Unlike readBanks, no default is given here, so a missing id extra makes checkNotNull
        // throw.
        String stringExtra = estelamActivity.getIntent().getStringExtra("id");
        Intrinsics.checkNotNull(stringExtra);
        return stringExtra;
    }

    private final void requestTracking() {
        // The dialog opened here is dismissed in every listener callback, whether the call
        // succeeds or fails.
        showProgressDialog();
        EncryptedData encrypt = null;
        try {
            // Only the cheque ID goes into the encrypted payload.
            ReqDynamicInfoInquiry reqDynamicInfoInquiry = new ReqDynamicInfoInquiry(getChequeId());
            Gson gson = new Gson();
            String json = gson.toJson(reqDynamicInfoInquiry);
            CryptoHelper cryptoHelper = CryptoHelper.INSTANCE;
            Intrinsics.checkNotNull(json);
            encrypt = cryptoHelper.encryptAes(json);
        } catch (Exception unused) {
        }
        CryptoHelper cryptoHelper2 = CryptoHelper.INSTANCE;
        Intrinsics.checkNotNull(encrypt);
        // The AES key is wrapped with RSA-OAEP using SHA-256 so it can travel next to the
        // ciphertext.
        String rsaEncryptAesKey = cryptoHelper2.encryptRsaOaepSha256(encrypt.getKeySpec());
        String cardId = SessionStorage.getTsmCardId();
        Intrinsics.checkNotNullExpressionValue(cardId, "getCardId(...)");
        // pop removes a token from the service's shared collection, so each tracking request uses
        // up one token.
        Object pop = Service.getInstance().getCsrfTokens().pop();
        Intrinsics.checkNotNullExpressionValue(pop, "pop(...)");
        String str = (String) pop;
        String expiryDate = SessionStorage.getTsmExpire();
        Intrinsics.checkNotNullExpressionValue(expiryDate, "getExpiryDate(...)");
        // The request carries the authentication type CardPIN, card ID, CSRF token, card expiry
        // and the operation name trackingInquiry. Its envelope holds the AES ciphertext, the
        // RSA-wrapped key, the encoded IV and 0.
        RequestPichakService requestPichakService = new RequestPichakService("CardPIN", cardId, str, expiryDate, "trackingInquiry", new RequestSecureEnvelope(encrypt.getData(), rsaEncryptAesKey, encrypt.getEncodedIv(), 0));
        // The response is decrypted with the key of this request
        EncryptedData encryptedRequest = encrypt;
        Service.getInstance().pichakService(this, requestPichakService, new ApiResultListener() {
            @Override
            public void onStatus(String str2, Integer num, String str3, String str4) {
                // The status and failure callbacks both close the dialog and show the received
                // message, passing the same flag true as the generic error path.
                EstelamActivity.this.dismissProgressDialog();
                EstelamActivity.this.showServiceError(String.valueOf(str2), true);
            }

            @Override
            public void onFailure(String str2, Throwable th) {
                EstelamActivity.this.dismissProgressDialog();
                EstelamActivity.this.showServiceError(String.valueOf(str2), true);
            }

            @Override
            public void onResponse(Object response, RootResponse rootResponse) {
                // The first argument is cast to RootResponse, but handleResponse reads only the
                // second.
                handleResponse((RootResponse) response, rootResponse);
            }

            public void handleResponse(RootResponse rootResponse, RootResponse rootResponse2) {
                EstelamActivity.this.dismissProgressDialog();
                // Only answer code 10 counts as success. A null response, a null code or any other
                // code shows the generic error and stops.
                if (rootResponse2 == null || rootResponse2.getAnswerCode() == null || rootResponse2.getAnswerCode().intValue() != 10) {
                    EstelamActivity.this.showServiceError("متاسفانه خطایی رخ داده است", true);
                    return;
                }
                ResponsePichakService responsePichakService = new Gson().fromJson(rootResponse2.getDataJson(), ResponsePichakService.class);
                CryptoHelper cryptoHelper3 = CryptoHelper.INSTANCE;
                String encryptedData = responsePichakService.getResponseSecureEnvelope().getEncryptedData();
                // The response IV arrives Base64-encoded and is decoded with flag 2, which is
                // Base64.NO_WRAP.
                byte[] decode = Base64.decode(responsePichakService.getResponseSecureEnvelope().getIv(), 2);
                Intrinsics.checkNotNullExpressionValue(decode, "decode(...)");
                String rsaDecrypt = cryptoHelper3.decryptAes(encryptedData, decode, encryptedRequest.getKeySpec());
                Gson gson2 = new Gson();
                // The decrypted JSON is parsed as ResTrackingBraravel. A null result throws before
                // any view is touched.
                ResTrackingBraravel fromJson = gson2.fromJson(rsaDecrypt, ResTrackingBraravel.class);
                Intrinsics.checkNotNull(fromJson);
                EstelamActivity.onTrackingReceived(EstelamActivity.this, fromJson);
            }
        });
    }

    private final void bindCheque(ResTrackingBraravel resTrackingBraravel) {
        Object matchedItem;
        TrackingBinding titleBinding = this.binding;
        TextView titleView = titleBinding != null ? titleBinding.titleText : null;
        if (titleView != null) {
            titleView.setText("استعلام وضعیت چک");
        }
        // The banks JSON is parsed as ShaparakBank and iterated as a collection. The loop stops at
        // the first item whose bank code equals the response's, compared with null-safe equality.
        // If none matches, it exits with matchedItem set to null.
        Object fromJson = new Gson().fromJson(getBanksJson(), ShaparakBank.class);
        Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
        Iterator it = ((Iterable) fromJson).iterator();
        while (true) {
            if (!it.hasNext()) {
                matchedItem = null;
                break;
            }
            matchedItem = it.next();
            if (Intrinsics.areEqual(((ShaparakBankItem) matchedItem).getBankCode(), resTrackingBraravel.getBankCode())) {
                break;
            }
        }
        // When no bank matched, the branch line later shows the text null before the dash.
        ShaparakBankItem shaparakBankItem = (ShaparakBankItem) matchedItem;
        // Status codes 1 to 8 each set one fixed label on txtStatus; any other value leaves the
        // view as it was. For example, code 6 fails the checks for 1 to 5 and lands in the branch
        // that sets the guarantor-signature label.
        int chequeStatus = resTrackingBraravel.getChequeStatus();
        if (chequeStatus != 1) {
            if (chequeStatus != 2) {
                if (chequeStatus != 3) {
                    if (chequeStatus != 4) {
                        if (chequeStatus != 5) {
                            if (chequeStatus != 6) {
                                if (chequeStatus != 7) {
                                    if (chequeStatus == 8) {
                                        TrackingBinding trackingBinding = this.binding;
                                        TextView textView = trackingBinding != null ? trackingBinding.txtStatus : null;
                                        if (textView != null) {
                                            textView.setText("در انتظار تایید گیرنده در انتقال چک");
                                        }
                                    }
                                } else {
                                    TrackingBinding trackingBinding2 = this.binding;
                                    TextView textView2 = trackingBinding2 != null ? trackingBinding2.txtStatus : null;
                                    if (textView2 != null) {
                                        textView2.setText("در انتظار تایید گیرنده در کشیدن چک");
                                    }
                                }
                            } else {
                                TrackingBinding trackingBinding3 = this.binding;
                                TextView textView3 = trackingBinding3 != null ? trackingBinding3.txtStatus : null;
                                if (textView3 != null) {
                                    textView3.setText("در انتظار امضا ضامن");
                                }
                            }
                        } else {
                            TrackingBinding trackingBinding4 = this.binding;
                            TextView textView4 = trackingBinding4 != null ? trackingBinding4.txtStatus : null;
                            if (textView4 != null) {
                                textView4.setText("بخشی برگشت خورده");
                            }
                        }
                    } else {
                        TrackingBinding trackingBinding5 = this.binding;
                        TextView textView5 = trackingBinding5 != null ? trackingBinding5.txtStatus : null;
                        if (textView5 != null) {
                            textView5.setText("برگشت خورده");
                        }
                    }
                } else {
                    TrackingBinding trackingBinding6 = this.binding;
                    TextView textView6 = trackingBinding6 != null ? trackingBinding6.txtStatus : null;
                    if (textView6 != null) {
                        textView6.setText("باطل شده");
                    }
                }
            } else {
                TrackingBinding trackingBinding7 = this.binding;
                TextView textView7 = trackingBinding7 != null ? trackingBinding7.txtStatus : null;
                if (textView7 != null) {
                    textView7.setText("نقد شده");
                }
            }
        } else {
            TrackingBinding trackingBinding8 = this.binding;
            TextView textView8 = trackingBinding8 != null ? trackingBinding8.txtStatus : null;
            if (textView8 != null) {
                textView8.setText("ثبت شده");
            }
        }
        // Block status 0 to 3 likewise picks one label for txtBlocked, and any other value leaves
        // it unchanged.
        int blockStatus = resTrackingBraravel.getBlockStatus();
        if (blockStatus != 0) {
            if (blockStatus != 1) {
                if (blockStatus != 2) {
                    if (blockStatus == 3) {
                        TrackingBinding trackingBinding9 = this.binding;
                        TextView textView9 = trackingBinding9 != null ? trackingBinding9.txtBlocked : null;
                        if (textView9 != null) {
                            textView9.setText("رفع مسدودی");
                        }
                    }
                } else {
                    TrackingBinding trackingBinding10 = this.binding;
                    TextView textView10 = trackingBinding10 != null ? trackingBinding10.txtBlocked : null;
                    if (textView10 != null) {
                        textView10.setText("مسدود دائم");
                    }
                }
            } else {
                TrackingBinding trackingBinding11 = this.binding;
                TextView textView11 = trackingBinding11 != null ? trackingBinding11.txtBlocked : null;
                if (textView11 != null) {
                    textView11.setText("مسدود موقت");
                }
            }
        } else {
            TrackingBinding trackingBinding12 = this.binding;
            TextView textView12 = trackingBinding12 != null ? trackingBinding12.txtBlocked : null;
            if (textView12 != null) {
                textView12.setText("عادی");
            }
        }
        TrackingBinding trackingBinding13 = this.binding;
        TextView textView13 = trackingBinding13 != null ? trackingBinding13.txtBankBranch : null;
        if (textView13 != null) {
            // The bank name and branch code are joined with " - ".
            textView13.setText((shaparakBankItem != null ? shaparakBankItem.getBankName() : null) + " - " + resTrackingBraravel.getBranchCode());
        }
        TrackingBinding trackingBinding14 = this.binding;
        TextView textView14 = trackingBinding14 != null ? trackingBinding14.txtChequeId : null;
        if (textView14 != null) {
            textView14.setText(getChequeId());
        }
        TrackingBinding trackingBinding15 = this.binding;
        TextView textView15 = trackingBinding15 != null ? trackingBinding15.txtCodeMelli : null;
        if (textView15 != null) {
            // Only the first entry of chequeReceivers is shown, here for the national ID and below
            // for the full name.
            textView15.setText(resTrackingBraravel.getChequeReceivers().get(0).getNationalId());
        }
        TrackingBinding trackingBinding16 = this.binding;
        TextView textView16 = trackingBinding16 != null ? trackingBinding16.txtDesc : null;
        if (textView16 != null) {
            textView16.setText(resTrackingBraravel.getDescription());
        }
        TrackingBinding trackingBinding17 = this.binding;
        TextView textView17 = trackingBinding17 != null ? trackingBinding17.txtSerial : null;
        if (textView17 != null) {
            textView17.setText(resTrackingBraravel.getSerialNo());
        }
        // The due date, a long from the response, is wrapped in DateValue and formatted with the
        // pattern Y/m/d.
        DateFormatter dateFormatter = new DateFormatter("Y/m/d");
        DateValue dateValue = new DateValue(Long.valueOf(resTrackingBraravel.getDueDate()));
        TrackingBinding trackingBinding18 = this.binding;
        TextView textView18 = trackingBinding18 != null ? trackingBinding18.txtDate : null;
        if (textView18 != null) {
            textView18.setText(dateFormatter.format(dateValue));
        }
        TrackingBinding trackingBinding19 = this.binding;
        TextView textView19 = trackingBinding19 != null ? trackingBinding19.txtSheba : null;
        if (textView19 != null) {
            textView19.setText(resTrackingBraravel.getFromIban());
        }
        TrackingBinding trackingBinding20 = this.binding;
        TextView textView20 = trackingBinding20 != null ? trackingBinding20.recieverName : null;
        if (textView20 != null) {
            textView20.setText(resTrackingBraravel.getChequeReceivers().get(0).getFullName());
        }
        TrackingBinding trackingBinding21 = this.binding;
        TextView textView21 = trackingBinding21 != null ? trackingBinding21.txtPrice : null;
        if (textView21 != null) {
            // The amount goes through formatRial, and String.valueOf turns that result into the
            // displayed text.
            textView21.setText(String.valueOf(CommonUtils.formatRial(resTrackingBraravel.getAmount())));
        }
        TrackingBinding trackingBinding22 = this.binding;
        View view = trackingBinding22 != null ? trackingBinding22.btnNext : null;
        if (view != null) {
            // The Next listener is attached here, after the response data has been bound.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    EstelamActivity.onNextClicked(EstelamActivity.this, view2);
                }
            });
        }
    }

    private static final void onNextClicked(EstelamActivity estelamActivity, View view) {
        Intent intent = new Intent(estelamActivity, PichakMainActivity.class);
        // CLEAR_TOP removes the activities above an existing PichakMainActivity in the task,
        // including this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        estelamActivity.startActivity(intent);
    }

    public final String getBanksJson() {
        return (String) this.banksJson.getValue();
    }

    private final String getChequeId() {
        return (String) this.chequeId.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is stored before setContentView, and the request is sent only after the
        // layout is set, so bindCheque finds its views when the reply arrives.
        TrackingBinding inflate = TrackingBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate != null ? inflate.getRoot() : null);
        requestTracking();
    }

    @Override
    protected void onDestroy() {
        if (this.binding != null) {
            this.binding = null;
        }
        super.onDestroy();
    }
}
