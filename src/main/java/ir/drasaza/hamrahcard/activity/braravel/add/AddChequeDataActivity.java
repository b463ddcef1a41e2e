/*
 * Shows the details of one cheque, looked up by the id in the launching intent, and passes them on
 * to AddChequePayInfo. onCreate inflates the layout, fills in the id, wires the back button and
 * starts requestStaticInfo. That method encrypts a ChequeStaticInfo body, wraps it in a secure
 * envelope inside a pichakService request and shows a progress dialog until one of the listener
 * callbacks fires. On answer code 10 the reply envelope is decrypted with the same AES key, parsed
 * as ResBraravelInfoInquiry and handed to displayInquiry, which fills the views and wires the next
 * button.
 */
package ir.drasaza.hamrahcard.activity.braravel.add;

import app.databinding.AddChequeDataBinding;
import app.util.CryptoHelper;
import app.util.EncryptedData;
import app.util.SessionStorage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.models.request.ChequeStaticInfo;
import ir.drasaza.hamrahcard.models.request.RequestPichakService;
import ir.drasaza.hamrahcard.models.request.RequestSecureEnvelope;
import ir.drasaza.hamrahcard.models.response.ResBraravelInfoInquiry;
import ir.drasaza.hamrahcard.models.response.ResponsePichakService;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.models.response.ShaparakBank;
import ir.drasaza.hamrahcard.models.response.ShaparakBankItem;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;

import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AddChequeDataActivity extends BaseActivity {
    private AddChequeDataBinding binding;
    /**
     * Evaluated once on first access, so the intent is read only after the activity exists; an
     * absent key gives "".
     */
    private final Lazy<String> chequeIdLazy = LazyKt.lazy(() -> getIntent().getExtras().getString("id", ""));
    /**
     * Bank list as a JSON string, parsed in displayInquiry and forwarded to the next screen
     * unchanged.
     */
    private final Lazy<String> banksLazy = LazyKt.lazy(() -> getIntent().getExtras().getString("banks", ""));

    public String getChequeId() {
        return chequeIdLazy.getValue();
    }

    public String getBanks() {
        return banksLazy.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AddChequeDataBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViews();
        requestStaticInfo();
    }

    private void setupViews() {
        if (binding != null) {
            if (binding.imgBack != null)
                binding.imgBack.setOnClickListener(v -> finish());
            if (binding.txtChequeId != null) binding.txtChequeId.setText(getChequeId());

        }
    }

    private void requestStaticInfo() {
        showProgressDialog();
        // The request body is encrypted; its key travels encrypted inside the secure envelope
        EncryptedData en = null;
        try {
            String bodyJson = new Gson().toJson(new ChequeStaticInfo(getChequeId(), 1, 1));
            // encryptAes produces the key, IV and ciphertext together; keeping en lets the
            // callback decrypt the reply with this same key.
            en = CryptoHelper.INSTANCE.encryptAes(bodyJson);
        } catch (Exception e) {

        }
        // The AES key is wrapped with RSA-OAEP-SHA256 and sent in the envelope's nonce slot.
        String nonce = CryptoHelper.INSTANCE.encryptRsaOaepSha256(en.getKeySpec());
        String cardID = SessionStorage.getTsmCardId();
        // pop() takes a CSRF token from the service's collection, so each request consumes one
        // token.
        String pin = Service.getInstance().getCsrfTokens().pop();
        String expDate = SessionStorage.getTsmExpire();

        // Envelope fields in order: ciphertext, wrapped key, Base64 IV, then 0.
        RequestSecureEnvelope envelope = new RequestSecureEnvelope(en.getData(), nonce, en.getEncodedIv(), 0);
        RequestPichakService requestPichakService = new RequestPichakService("CardPIN",
                cardID,
                pin,
                expDate,
                "staticInfoInquiry",
                envelope);

        // An effectively final copy so the anonymous listener can capture the key, because en is
        // assigned again after its declaration.
        EncryptedData finalEn = en;
        Service.getInstance().pichakService(this, requestPichakService, new ApiResultListener<RootResponse>() {
            @Override
            public void onResponse(RootResponse call, RootResponse response) {
                dismissProgressDialog();
                // Only answer code 10 counts as success; a null response, a null code or any other
                // code, e.g. 5, shows the error dialog instead.
                if (response != null && response.getAnswerCode() != null && response.getAnswerCode() == 10) {
                    ResponsePichakService res = new Gson().fromJson(response.getDataJson(),
                            ResponsePichakService.class);
                    // The answer is decrypted with the same key that encrypted the request
                    String decrypt = CryptoHelper.INSTANCE.decryptAes(res.getResponseSecureEnvelope().getEncryptedData(),
                            Base64.decode(res.getResponseSecureEnvelope().getIv(), Base64.NO_WRAP),
                            finalEn.getKeySpec());
                    ResBraravelInfoInquiry braravel = new Gson().fromJson(decrypt, ResBraravelInfoInquiry.class);
                    displayInquiry(braravel, res.getRequestId());
                } else {
                    showServiceError("متاسفانه خطایی رخ داده است", true);
                }
            }

            @Override
            public void onStatus(@NonNull String statusLine, @Nullable Integer statusCode, @Nullable String errorBody,
                                 @Nullable String rawBody) {
                dismissProgressDialog();
                // Status errors show the HTTP status line, while onFailure below shows the request
                // URL; both close the progress dialog first.
                showServiceError(String.valueOf(statusLine), true);
            }

            @Override
            public void onFailure(@NonNull String url, @Nullable Throwable t) {
                dismissProgressDialog();
                showServiceError(String.valueOf(url), true);
            }
        });
    }

    /**
     * Matches the cheque's bank code against the banks JSON, fills the form, and keeps reqId from
     * the reply for the next screen.
     */
    private void displayInquiry(ResBraravelInfoInquiry resBraravelInfoInquiry, String reqId) {
        // ShaparakBank is assigned to a List, so the banks extra must be a JSON array of bank
        // items.
        List<ShaparakBankItem> list = new Gson().fromJson(getBanks(), ShaparakBank.class);
        // Takes the first item whose bank code equals the inquiry's; Objects.equals lets null
        // codes compare, and no match leaves bankItem null so the field shows empty text.
        ShaparakBankItem bankItem = list.stream().filter(item -> Objects.equals(item.getBankCode(),
                resBraravelInfoInquiry.getBankCode())).findFirst().orElse(null);
        if (binding != null) {
            if (binding.txtBranch != null)
                binding.txtBranch.setText(bankItem != null ? bankItem.getBankName() : null);
        }
        if (binding != null) {
            // Only the first account owner's name is shown.
            if (binding.txtName != null)
                binding.txtName.setText(resBraravelInfoInquiry.getAccountOwners().get(0).getFullName());
        }
        if (binding != null) {
            if (binding.txtIban != null) binding.txtIban.setText(resBraravelInfoInquiry.getFromIban());
        }
        if (binding != null) {
            if (binding.txtSerialNo != null) binding.txtSerialNo.setText(resBraravelInfoInquiry.getSerialNo());
        }
        if (binding != null) {
            if (binding.txtShobe != null) binding.txtShobe.setText(resBraravelInfoInquiry.getBranchCode());
        }
        if (binding != null) {
            if (binding.btnNext != null)
                binding.btnNext.setOnClickListener(v -> {
                    Intent intent = new Intent(this, AddChequePayInfo.class);
                    String userInfo = new Gson().toJson(resBraravelInfoInquiry);
                    intent.putExtra("id", getChequeId());
                    intent.putExtra("request_id", reqId);
                    intent.putExtra("user_info", userInfo);
                    intent.putExtra("banks", getBanks());
                    startActivity(intent);
                });
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the binding makes the null checks in displayInquiry skip view updates if a
        // reply arrives after destruction.
        if (binding != null) {
            binding = null;
        }
        super.onDestroy();
    }
}
