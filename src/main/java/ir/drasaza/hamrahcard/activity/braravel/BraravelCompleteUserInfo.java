/*
 * Collects the identification code of a cheque's counterparty and sends it as an encrypted
 * receiver inquiry. Depending on the reply, it opens the next step of either cheque registration
 * or cheque transfer. Cheque and user data arrive as intent extras; each is read lazily once and
 * forwarded to the next screen. The status extra picks the flow: it sets the screen title in
 * setupViews and decides in onConfirmClick which submit method runs. Both submit methods build the
 * same encrypted envelope, keep the AES key used for the request and decrypt the reply with it,
 * while setInputType sets the identifier type code that goes into that request.
 */
package ir.drasaza.hamrahcard.activity.braravel;

import app.databinding.AddChequeCompleteUserInfoBinding;

import app.util.CryptoHelper;
import app.util.EncryptedData;
import app.util.SessionStorage;

import enums.ChequeStatus;

import braravel.ui.ChequeTypeSheet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.braravel.add.ChequeFactorReviewActivity;
import ir.drasaza.hamrahcard.activity.braravel.transfer.TransferFirstStepActivity;
import ir.drasaza.hamrahcard.models.request.RecieveInquiryRequest;
import ir.drasaza.hamrahcard.models.request.RequestPichakService;
import ir.drasaza.hamrahcard.models.request.RequestSecureEnvelope;
import ir.drasaza.hamrahcard.models.response.ResRecieverInquiry;
import ir.drasaza.hamrahcard.models.response.ResponsePichakService;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The layout binding exists only between onCreate and onDestroy, so every view access below checks
 * binding, and the view itself, for null first.
 */
public final class BraravelCompleteUserInfo extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy; any method that runs outside that window sees null
     * and skips its view work.
     */
    private AddChequeCompleteUserInfoBinding binding;
    /**
     * Type code of the entered identifier, sent with each inquiry; it stays 0 until setInputType
     * changes it.
     */
    private int inputType;


    /**
     * Each extra is read from the intent the first time its getter runs and is then cached by the
     * Lazy, so the reader runs at most once per activity instance.
     */
    private final Lazy idLazy =
            LazyKt.lazy(() -> readId(this));
    private final Lazy requestIdLazy =
            LazyKt.lazy(() -> readRequestId(this));
    private final Lazy chequeAmountLazy =
            LazyKt.lazy(() -> readChequeAmount(this));
    private final Lazy chequeDateLazy =
            LazyKt.lazy(() -> readChequeDate(this));
    private final Lazy chequeTimestampLazy =
            LazyKt.lazy(() -> readChequeTimestamp(this));
    private final Lazy chequeDescLazy =
            LazyKt.lazy(() -> readChequeDesc(this));
    private final Lazy userInfoLazy =
            LazyKt.lazy(() -> readUserInfo(this));
    private final Lazy banksLazy =
            LazyKt.lazy(() -> readBanks(this));
    private final Lazy statusLazy =
            LazyKt.lazy(() -> readStatus(this));
    private final Lazy infoLazy =
            LazyKt.lazy(() -> readInfo(this));

    /* -------------------- intent readers -------------------- */

    private static String readStatus(
            @NonNull BraravelCompleteUserInfo activity) {
        // Unlike the other readers this one has no default, so a missing status key yields null
        // and then neither the REGISTER nor the TRANSFER branch matches anywhere. An intent with
        // no extras at all makes requireNonNull throw NullPointerException.
        return Objects.requireNonNull(
                activity.getIntent().getExtras())
                .getString("status");
    }

    private static String readInfo(
            @NonNull BraravelCompleteUserInfo activity) {
        // A missing info key gives an empty string; only the transfer flow forwards this value.
        return Objects.requireNonNull(
                activity.getIntent().getExtras())
                .getString("info", "");
    }

    @NonNull
    private static String readUserInfo(
            @NonNull BraravelCompleteUserInfo activity) {
        // Bundle.getString with a default returns that default for an absent or null value, so the
        // outer requireNonNull cannot fire; the inner one throws when the intent has no extras.
        return Objects.requireNonNull(
                Objects.requireNonNull(
                        activity.getIntent().getExtras())
                        .getString("user_info", ""));
    }

    @NonNull
    private static String readBanks(
            @NonNull BraravelCompleteUserInfo activity) {
        // Same pattern as readUserInfo: an absent key gives an empty string, and an intent without
        // extras throws.
        return Objects.requireNonNull(
                Objects.requireNonNull(
                        activity.getIntent().getExtras())
                        .getString("banks", ""));
    }

    @NonNull
    private static String readChequeAmount(
            @NonNull BraravelCompleteUserInfo activity) {
        return Objects.requireNonNull(
                Objects.requireNonNull(
                        activity.getIntent().getExtras())
                        .getString("cheque_amount", ""));
    }

    @NonNull
    private static String readChequeDate(
            @NonNull BraravelCompleteUserInfo activity) {
        return Objects.requireNonNull(
                Objects.requireNonNull(
                        activity.getIntent().getExtras())
                        .getString("cheque_date", ""));
    }

    @NonNull
    private static String readChequeDesc(
            @NonNull BraravelCompleteUserInfo activity) {
        return Objects.requireNonNull(
                Objects.requireNonNull(
                        activity.getIntent().getExtras())
                        .getString("cheque_desc", ""));
    }

    @NonNull
    private static String readId(
            @NonNull BraravelCompleteUserInfo activity) {
        return Objects.requireNonNull(
                Objects.requireNonNull(
                        activity.getIntent().getExtras())
                        .getString("id", ""));
    }

    @NonNull
    private static String readRequestId(
            @NonNull BraravelCompleteUserInfo activity) {
        // The request id is sent in every inquiry and forwarded by both flows, so an absent key
        // sends an empty string rather than failing.
        return Objects.requireNonNull(
                Objects.requireNonNull(
                        activity.getIntent().getExtras())
                        .getString("request_id", ""));
    }

    @NonNull
    private static String readChequeTimestamp(
            @NonNull BraravelCompleteUserInfo activity) {
        return Objects.requireNonNull(
                Objects.requireNonNull(
                        activity.getIntent().getExtras())
                        .getString("cheque_timestamp", ""));
    }

    /* -------------------- service -------------------- */

    private void submitRegisterInquiry() {

        // The dialog stays up while the request runs; handleResponse dismisses it before it checks
        // the answer.
        showProgressDialog();

        // Declared outside the try so the later steps can use it; if building, serialising or
        // encrypting throws, it stays null and the requireNonNull below throws
        // NullPointerException before any request is sent.
        EncryptedData encryptedData = null;

        try {

            // The request carries the cheque id, the request id, the text typed into the
            // identifier field and the current inputType code; an empty field sends an empty
            // string.
            RecieveInquiryRequest recieveInquiryRequest =
                    new RecieveInquiryRequest(
                            getId(),
                            getRequestId(),
                            String.valueOf(
                                    binding != null
                                            && binding.edtCodeMelli != null
                                            ? binding.edtCodeMelli.getText()
                                            : null
                            ),
                            inputType
                    );

            Gson g = new Gson();
            String json = g.toJson(recieveInquiryRequest);

            // The result holds the AES ciphertext, its key spec and its IV; the key spec is used
            // twice, once to build the wrapped key and once to decrypt the reply.
            encryptedData =
                    CryptoHelper.INSTANCE.encryptAes(json);

        } catch (Exception ignored) {
        }

        // The AES key is wrapped with RSA-OAEP using SHA-256, so only the holder of the matching
        // private key can recover it and read the payload.
        String encryptedAesKey =
                CryptoHelper.INSTANCE
                        .encryptRsaOaepSha256(
                                Objects.requireNonNull(encryptedData)
                                        .getKeySpec());

        // Card id and expiry come from the stored session, so both must be set before this screen
        // submits.
        String cardId =
                SessionStorage.getTsmCardId();

        // Each submission pops one CSRF token from the shared Service instance, so every inquiry
        // uses up one token.
        String csrf =
                Service.getInstance()
                        .getCsrfTokens()
                        .pop();

        String expire =
                SessionStorage.getTsmExpire();

        // Envelope fields in order: AES ciphertext, wrapped AES key, encoded IV, and a trailing 0
        // passed as given.
        RequestSecureEnvelope secureEnvelope =
                new RequestSecureEnvelope(
                        encryptedData.getData(),
                        encryptedAesKey,
                        encryptedData.getEncodedIv(), 0
                );

        // Wraps the envelope with card id, CSRF token and expiry; the two fixed strings are
        // identical in both flows, so the flows differ only in where a successful reply leads.
        RequestPichakService pichakService =
                new RequestPichakService(
                        "CardPIN",
                        cardId,
                        csrf,
                        expire,
                        "receiverInquiry",
                        secureEnvelope
                );

        // kept for decrypting the response with the same key
        EncryptedData requestData = encryptedData;

        // The service answers through the listener; onResponse routes to handleResponse, while the
        // status and failure callbacks show an error.
        Service.getInstance()
                .pichakService(
                        this,
                        pichakService,
                        new ApiResultListener() {

                            public void handleResponse(
                                    RootResponse request,
                                    RootResponse response) {

                                // Dismissed before the answer is checked, so the dialog closes on
                                // both success and error.
                                dismissProgressDialog();

                                // Only answer code 10 counts as success; a null response, a null
                                // code or any other value shows the generic error. Example: code
                                // 10 decrypts the reply and opens the next screen, while code 11
                                // shows the message.
                                if (response != null
                                        && response.getAnswerCode() != null
                                        && response.getAnswerCode() == 10) {

                                    // The data JSON holds the response envelope, whose encrypted
                                    // data and IV are read in the next step.
                                    ResponsePichakService
                                            pichakResponse =
                                            new Gson().fromJson(
                                                    response.getDataJson(),
                                                    ResponsePichakService.class
                                            );

                                    // The reply is decrypted with the request's own AES key and
                                    // the reply's IV, which is decoded from Base64 with NO_WRAP to
                                    // match a single-line encoding.
                                    String decryptedData =
                                            CryptoHelper.INSTANCE
                                                    .decryptAes(
                                                            pichakResponse
                                                                    .getResponseSecureEnvelope()
                                                                    .getEncryptedData(),
                                                            Base64.decode(
                                                                    pichakResponse
                                                                            .getResponseSecureEnvelope()
                                                                            .getIv(),
                                                                    Base64.NO_WRAP),
                                                            requestData.getKeySpec()
                                                    );

                                    ResRecieverInquiry
                                            resRecieverInquiry =
                                            new Gson().fromJson(
                                                    decryptedData,
                                                    ResRecieverInquiry.class
                                            );

                                    // The review screen receives every extra this screen was given
                                    // except status and info, plus the decrypted reply text.
                                    Intent intent =
                                            new Intent(
                                                    BraravelCompleteUserInfo.this,
                                                    ChequeFactorReviewActivity.class
                                            );

                                    intent.putExtra("id",
                                            getId());
                                    intent.putExtra("request_id",
                                            getRequestId());
                                    intent.putExtra("user_info",
                                            getUserInfo());
                                    intent.putExtra("cheque_amount",
                                            getChequeAmount());
                                    intent.putExtra("cheque_date",
                                            getChequeDate());
                                    intent.putExtra("cheque_timestamp",
                                            getChequeTimestamp());
                                    intent.putExtra("cheque_desc",
                                            getChequeDesc());
                                    // The decrypted JSON is passed on as text under this key, not
                                    // as the parsed object.
                                    intent.putExtra(
                                            "cheque_reciever_info",
                                            decryptedData);
                                    intent.putExtra("banks",
                                            getBanks());

                                    // This screen is not finished, so going back returns here, and
                                    // a new confirm tap sends a fresh inquiry with a new token.
                                    startActivity(intent);

                                } else {

                                    // A fixed Persian message meaning that an error has occurred;
                                    // the flag is passed as given.
                                    showServiceError(
                                            "متاسفانه خطایی رخ داده است",
                                            true
                                    );
                                }
                            }

                            @Override
                            public void onStatus(String status,
                                                 Integer status_code,
                                                 String err_message,
                                                 String pichak_status) {

                                // Only the status text is shown; the status code, error message
                                // and pichak status are not used here.
                                showServiceError(
                                        String.valueOf(status),
                                        true
                                );
                            }

                            @Override
                            public void onResponse(
                                    Object request,
                                    RootResponse response) {
                                // handleResponse only reads the response; the request is cast to
                                // RootResponse to fit its signature.
                                handleResponse((RootResponse) request, response);
                            }

                            @Override
                            public void onFailure(
                                    String message,
                                    Throwable t) {

                                // Shows the failure message; the Throwable itself is not shown.
                                showServiceError(
                                        String.valueOf(message),
                                        true
                                );
                            }
                        });
    }

    /**
     * Builds the same request, encryption and envelope as submitRegisterInquiry; only the success
     * branch differs, opening the transfer step with a different set of extras.
     */
    private void submitTransferInquiry() {

        showProgressDialog();

        EncryptedData encryptedData = null;

        try {

            RecieveInquiryRequest
                    recieveInquiryRequest =
                    new RecieveInquiryRequest(
                            getId(),
                            getRequestId(),
                            String.valueOf(
                                    binding != null
                                            && binding.edtCodeMelli != null
                                            ? binding.edtCodeMelli.getText()
                                            : null
                            ),
                            inputType
                    );

            Gson g = new Gson();
            String json =
                    g.toJson(recieveInquiryRequest);

            encryptedData =
                    CryptoHelper.INSTANCE
                            .encryptAes(json);

        } catch (Exception ignored) {
        }

        String encryptedAesKey =
                CryptoHelper.INSTANCE
                        .encryptRsaOaepSha256(
                                Objects.requireNonNull(encryptedData)
                                        .getKeySpec());

        String cardId =
                SessionStorage.getTsmCardId();

        String csrf =
                Service.getInstance()
                        .getCsrfTokens()
                        .pop();

        String expire =
                SessionStorage.getTsmExpire();

        RequestSecureEnvelope secureEnvelope =
                new RequestSecureEnvelope(
                        encryptedData.getData(),
                        encryptedAesKey,
                        encryptedData.getEncodedIv(), 0
                );

        RequestPichakService pichakService =
                new RequestPichakService(
                        "CardPIN",
                        cardId,
                        csrf,
                        expire,
                        "receiverInquiry",
                        secureEnvelope
                );

        // kept for decrypting the response with the same key
        EncryptedData requestData = encryptedData;

        Service.getInstance()
                .pichakService(
                        this,
                        pichakService,
                        new ApiResultListener() {

                            public void handleResponse(
                                    RootResponse request,
                                    RootResponse response) {

                                dismissProgressDialog();

                                if (response != null
                                        && response.getAnswerCode() != null
                                        && response.getAnswerCode() == 10) {

                                    ResponsePichakService
                                            pichakResponse =
                                            new Gson().fromJson(
                                                    response.getDataJson(),
                                                    ResponsePichakService.class
                                            );

                                    String decryptedData =
                                            CryptoHelper.INSTANCE
                                                    .decryptAes(
                                                            pichakResponse
                                                                    .getResponseSecureEnvelope()
                                                                    .getEncryptedData(),
                                                            Base64.decode(
                                                                    pichakResponse
                                                                            .getResponseSecureEnvelope()
                                                                            .getIv(),
                                                                    Base64.NO_WRAP),
                                                            requestData.getKeySpec()
                                                    );

                                    ResRecieverInquiry
                                            resRecieverInquiry =
                                            new Gson().fromJson(
                                                    decryptedData,
                                                    ResRecieverInquiry.class
                                            );

                                    // A successful transfer inquiry leads to the first transfer
                                    // step instead of the review screen.
                                    Intent intent =
                                            new Intent(
                                                    BraravelCompleteUserInfo.this,
                                                    TransferFirstStepActivity.class
                                            );

                                    intent.putExtra("id",
                                            getId());
                                    intent.putExtra("request_id",
                                            getRequestId());
                                    // The decrypted reply goes under receiver_info here, not
                                    // cheque_reciever_info as in the register flow.
                                    intent.putExtra(
                                            "receiver_info",
                                            decryptedData);
                                    // Forwards info and banks together with id and request_id; the
                                    // cheque amount, date, timestamp, description and user info
                                    // are not passed in this flow.
                                    intent.putExtra("info",
                                            getInfo());
                                    intent.putExtra("banks",
                                            getBanks());

                                    startActivity(intent);

                                } else {

                                    showServiceError(
                                            "متاسفانه خطایی رخ داده است",
                                            true
                                    );
                                }
                            }

                            @Override
                            public void onStatus(String status,
                                                 Integer status_code,
                                                 String err_message,
                                                 String pichak_status) {

                                showServiceError(
                                        String.valueOf(status),
                                        true
                                );
                            }

                            @Override
                            public void onResponse(
                                    Object request,
                                    RootResponse response) {
                                handleResponse((RootResponse) request, response);
                            }

                            @Override
                            public void onFailure(
                                    String message,
                                    Throwable t) {

                                showServiceError(
                                        String.valueOf(message),
                                        true
                                );
                            }
                        });
    }

    /* -------------------- setup views -------------------- */

    private void setupViews() {

        if (binding != null && binding.imageBack != null)
            binding.imageBack.setOnClickListener(this::closeScreen);

        // Reading getId here is the first access, so the id extra is loaded and cached at this
        // point.
        if (binding != null && binding.txtChequeId != null)
            binding.txtChequeId.setText(getId());

        if (binding != null && binding.txtUserType != null)
            binding.txtUserType.setOnClickListener(this::showInfoDialog);

        // Objects.equals handles a null status, which matches neither type and leaves the title
        // from the layout.
        if (Objects.equals(getStatus(), ChequeStatus.REGISTER.getType())) {
            if (binding != null && binding.textActivityTitle != null)
                binding.textActivityTitle
                        .setText("تکمیل اطلاعات ثبت چک");

        } else if (Objects.equals(getStatus(), ChequeStatus.TRANSFER.getType())) {

            if (binding != null && binding.textActivityTitle != null)
                binding.textActivityTitle
                        .setText("تکمیل اطلاعات انتقال چک");
        }

        if (binding != null && binding.btnNext != null)
            binding.btnNext.setOnClickListener(this::onConfirmClick);
    }

    /* -------------------- handlers -------------------- */

    private void closeScreen(View view) {
        finish();
    }

    private void showInfoDialog(View view) {
        // Shows a new sheet through the support fragment manager with an empty tag; nothing here
        // reads a result from it.
        new ChequeTypeSheet().newInstance()
                .show(getSupportFragmentManager(), "");
    }

    private void onConfirmClick(View view) {

        // The submit method is chosen by status each time; a status matching neither type makes
        // the button do nothing.
        if (Objects.equals(getStatus(),
                ChequeStatus.REGISTER.getType())) {
            submitRegisterInquiry();

        } else if (Objects.equals(getStatus(),
                ChequeStatus.TRANSFER.getType())) {
            submitTransferInquiry();
        }
    }

    /* -------------------- lifecycle -------------------- */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before setContentView and setupViews, because both read it.
        binding =
                AddChequeCompleteUserInfoBinding
                        .inflate(getLayoutInflater());

        setContentView(
                binding != null ? binding.getRoot() : null);

        // Views are wired after the content view is set, so the click listeners and texts go to
        // the views that are shown.
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Dropping the binding releases the view tree; a later setInputType call then skips its
        // view updates through its null checks.
        if (binding != null)
            binding = null;

        super.onDestroy();
    }

    /* -------------------- public API -------------------- */

    public final String getId() {
        // The Lazy fields are raw, so each getter casts; every reader returns a String, and only
        // getStatus can return null.
        return (String) idLazy.getValue();
    }

    public final String getRequestId() {
        return (String) requestIdLazy.getValue();
    }

    public final String getStatus() {
        return (String) statusLazy.getValue();
    }

    public final String getInfo() {
        return (String) infoLazy.getValue();
    }

    public final String getUserInfo() {
        return (String) userInfoLazy.getValue();
    }

    public final String getBanks() {
        return (String) banksLazy.getValue();
    }

    public final String getChequeAmount() {
        return (String) chequeAmountLazy.getValue();
    }

    public final String getChequeDate() {
        return (String) chequeDateLazy.getValue();
    }

    public final String getChequeTimestamp() {
        return (String) chequeTimestampLazy.getValue();
    }

    public final String getChequeDesc() {
        return (String) chequeDescLazy.getValue();
    }

    /**
     * Stores the type code for the next inquiry and updates the type label and the input hint.
     */
    public final void setInputType(int code, String name) {

        inputType = code;

        if (binding != null && binding.txtUserType != null)
            binding.txtUserType.setText(name);

        if (binding != null && binding.edtCodeMelli != null) {

            // Code 0 sets the national code hint, 1 the national ID hint and 2 the foreign
            // nationals' code hint; any other code keeps the previous hint while still being
            // stored and sent.
            switch (code) {

                case 0:
                    binding.edtCodeMelli.setHint("کد ملی");
                    break;

                case 1:
                    binding.edtCodeMelli.setHint("شناسه ملی");
                    break;

                case 2:
                    binding.edtCodeMelli.setHint("کد فراگیر اتباع");
                    break;
            }
        }
    }
}
