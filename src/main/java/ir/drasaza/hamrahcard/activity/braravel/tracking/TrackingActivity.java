/*
 * Shows the credit status of a cheque issuer for the cheque id passed in the starting Intent.
 * onCreate inflates the layout, starts loadTracking and wires the navigation buttons. loadTracking
 * encrypts the inquiry JSON with AES and sends the key spec RSA-encrypted in an envelope through
 * the pichak service. It then decrypts the reply with the same key spec and fills the views
 * through applyTracking. Whenever handleResponse runs, fetchItems loads the cheque status list
 * into the shared items field. The help button opens its colors dialog from that list, or first
 * reloads it through loadColorsHelp when the list is empty.
 */
package ir.drasaza.hamrahcard.activity.braravel.tracking;

import app.databinding.Tracking2Binding;

import app.util.AppUtils;
import app.util.CryptoHelper;
import app.util.EncryptedData;
import app.util.SessionStorage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import app.colors.help.ColorsHelpDialog;

import com.google.gson.Gson;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.braravel.PichakMainActivity;
import ir.drasaza.hamrahcard.models.request.ReqDynamicInfoInquiry;
import ir.drasaza.hamrahcard.models.request.RequestPichakService;
import ir.drasaza.hamrahcard.models.request.RequestSecureEnvelope;
import ir.drasaza.hamrahcard.models.response.ResBraravelTracking;
import ir.drasaza.hamrahcard.models.response.ResponsePichakService;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ApiResultListener;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TrackingActivity extends BaseActivity {

    private Tracking2Binding binding;
    /**
     * Read lazily, so the Intent is first examined when loadTracking asks for the id; a missing
     * extra throws at that point.
     */
    private final Lazy trackingId = LazyKt.lazy(() -> TrackingActivity.readIdFromIntent(
            TrackingActivity.this));
    /**
     * Raw status list shared by fetchItems, loadColorsHelp and the help button; it starts empty,
     * so a help tap before fetchItems finishes goes to loadColorsHelp.
     */
    private List items = CollectionsKt.emptyList();

    /**
     * Retrieves the cheque ID from the Intent extras that started this activity.
     *
     * @param self The activity instance to read the Intent from
     * @return The cheque ID string, never null
     */
    private static String readIdFromIntent(final TrackingActivity self) {
        final Bundle extras = self.getIntent().getExtras();
        // Both checks throw instead of returning null, which is what keeps the never-null promise
        // above.
        Intrinsics.checkNotNull(extras);
        final String id = extras.getString("id");
        Intrinsics.checkNotNull(id);
        return id;
    }

    private String getTrackingId() {
        // The cast is needed because the Lazy field is declared without a type argument.
        return (String) trackingId.getValue();
    }

    /**
     * Requests the credit status of the cheque issuer inside an encrypted envelope
     * and shows the decrypted result.
     */
    private void loadTracking() {
        // Shown before the request is built; handleResponse dismisses it.
        showProgressDialog();
        EncryptedData data = null;
        try {
            final String chequeId = getTrackingId();
            final ReqDynamicInfoInquiry inquiry = new ReqDynamicInfoInquiry(chequeId);
            final String inquiryJson = new Gson().toJson(inquiry);
            Intrinsics.checkNotNull(inquiryJson);
            // The returned object holds the ciphertext, the IV and the key spec; the key spec is
            // kept to decrypt the reply.
            data = CryptoHelper.INSTANCE.encryptAes(inquiryJson);
        } catch (final Exception ignored) {
        }
        // Any exception while building or encrypting the inquiry leaves data null, and this check
        // then throws instead of sending a request.
        Intrinsics.checkNotNull(data);
        // The AES key spec travels RSA-OAEP-SHA256 encrypted, next to the AES ciphertext and IV in
        // the envelope built below.
        final String encryptedKeySpec = CryptoHelper.INSTANCE.encryptRsaOaepSha256(data.getKeySpec());

        final String cardId = SessionStorage.getTsmCardId();
        Intrinsics.checkNotNullExpressionValue(cardId, "getCardId(...)");
        // pop takes one token off the service's shared collection, so each call of loadTracking
        // uses up a token.
        final Object pop = Service.getInstance().getCsrfTokens().pop();
        Intrinsics.checkNotNullExpressionValue(pop, "pop(...)");
        final String csrfToken = (String) pop;
        final String expiryDate = SessionStorage.getTsmExpire();
        Intrinsics.checkNotNullExpressionValue(expiryDate, "getExpiryDate(...)");
        final RequestSecureEnvelope requestSecureEnvelope = new RequestSecureEnvelope(data.getData(), encryptedKeySpec, data.getEncodedIv(), 0);
        // Names the "creditInquiry" operation with the "CardPIN" type and adds the card id, token
        // and expiry read from SessionStorage.
        final RequestPichakService requestPichakService = new RequestPichakService("CardPIN", cardId, csrfToken, expiryDate, "creditInquiry", requestSecureEnvelope);

        // Final copy of data so the anonymous listener can reuse its key spec when the response
        // arrives.
        final EncryptedData keyData = data;
        Service.getInstance().pichakService(this, requestPichakService, new ApiResultListener() {
            public void handleResponse(final RootResponse response, final RootResponse mainResponse) {
                dismissProgressDialog();
                final Integer answerCode;
                // Only answer code 10 counts as success; a null main response, a null code or any
                // other code shows the error message.
                if (mainResponse != null && (answerCode = mainResponse.getAnswerCode()) != null && answerCode == 10) {
                    final ResponsePichakService responsePichakService = new Gson().fromJson(mainResponse.getDataJson(), ResponsePichakService.class);
                    // Uses the IV from the response envelope, Base64-decoded with flag 2
                    // (NO_WRAP), together with the key spec that was sent with the request.
                    final String decryptAes = CryptoHelper.INSTANCE.decryptAes(responsePichakService.getResponseSecureEnvelope().getEncryptedData(), Base64.decode(responsePichakService.getResponseSecureEnvelope().getIv(), 2), keyData.getKeySpec());
                    final ResBraravelTracking resBraravelTracking = new Gson().fromJson(decryptAes, ResBraravelTracking.class);
                    Intrinsics.checkNotNull(resBraravelTracking);
                    applyTracking(resBraravelTracking);
                    showStatusDialog();
                } else {
                    // Shows a fixed error message.
                    showServiceError("متاسفانه خطایی رخ داده است", true);
                }
                // Runs after both success and an error code, but not from onStatus or onFailure,
                // which skip handleResponse.
                fetchItems();
            }

            @Override
            public void onStatus(final String status, final Integer code, final String message, final String details) {
                hideBottomSheetDialog();
                showServiceError(String.valueOf(status), true);
            }

            @Override
            public void onResponse(final Object result, final RootResponse rootResponse) {
                // Casts the raw result and passes it, with the wrapping response, to
                // handleResponse.
                handleResponse((RootResponse) result, rootResponse);
            }

            @Override
            public void onFailure(final String failureMessage, final Throwable t) {
                hideBottomSheetDialog();
                showServiceError(String.valueOf(failureMessage), true);
            }
        });
    }

    /**
     * Loads the list in the background: statuses and failures are ignored, and success only
     * replaces items for the help button to use later.
     */
    private void fetchItems() {
        Service.getInstance().getPichakChequeStatusList(this, new ApiResultListener() {
            public void handleResponse(final List response, final RootResponse rootResponse) {
                // Stores the list as returned; if it is null, the help button falls back to
                // loadColorsHelp.
                items = response;
            }

            @Override
            public void onStatus(final String status, final Integer code, final String message, final String details) {
            }

            @Override
            public void onResponse(final Object result, final RootResponse rootResponse) {
                handleResponse((List) result, rootResponse);
            }

            @Override
            public void onFailure(final String failureMessage, final Throwable t) {
            }
        });
    }

    /**
     * Loads the status list behind a progress dialog and opens ColorsHelpDialog as soon as it
     * arrives; used when items is still empty at tap time.
     */
    private void loadColorsHelp() {
        showProgressDialog();
        Service.getInstance().getPichakChequeStatusList(this, new ApiResultListener() {
            public void handleResponse(final List response, final RootResponse rootResponse) {
                hideBottomSheetDialog();
                // Keeping the list here lets later help taps open the dialog without another
                // request.
                items = response;
                new ColorsHelpDialog(TrackingActivity.this, items).show("ColorsHelpDialog");
            }

            @Override
            public void onStatus(final String status, final Integer code, final String message, final String details) {
                hideBottomSheetDialog();
                showServiceError(String.valueOf(status), true);
            }

            @Override
            public void onResponse(final Object result, final RootResponse rootResponse) {
                handleResponse((List) result, rootResponse);
            }

            @Override
            public void onFailure(final String failureMessage, final Throwable t) {
                hideBottomSheetDialog();
                showServiceError(String.valueOf(failureMessage), true);
            }
        });
    }


    /**
     * Each view is guarded because binding becomes null in onDestroy, and a response can still
     * arrive after that.
     */
    private void applyTracking(final ResBraravelTracking model) {
        if (binding != null && binding.titleText != null) {
            binding.titleText.setText("وضعیت اعتباری صادرکننده چک");
        }
        if (binding != null && binding.txtBankBranch != null) {
            binding.txtBankBranch.setText(model.getBankName() + " - " + model.getBranchCode());
        }
        if (binding != null && binding.txtOwnerName != null) {
            // Only the first account owner is shown; get(0) throws if the owner list is empty.
            binding.txtOwnerName.setText(model.getAccountOwners().get(0).getFullName());
        }
        if (binding != null && binding.txtChequeId != null) {
            // Shows the id that was sent in the request, not a value from the response.
            binding.txtChequeId.setText(getTrackingId());
        }
        if (binding != null && binding.txtSheba != null) {
            binding.txtSheba.setText(model.getIban());
        }
        if (binding != null && binding.txtStatus != null) {
            binding.txtStatus.setText(model.getAccountOwners().get(0).getStatus());
        }
        if (binding != null && binding.btnHelp != null) {
            // Installed only after a successful response has been applied, so before that the help
            // button has no listener.
            binding.btnHelp.setOnClickListener(v -> {
                // A non-empty cached list opens the dialog at once; a null or empty one goes
                // through loadColorsHelp.
                if (items != null && !items.isEmpty()) {
                    new ColorsHelpDialog(TrackingActivity.this, items).show("ColorsHelpDialog");
                } else {
                    loadColorsHelp();
                }
            });
        }
    }

    /**
     * Sets up navigation and UI button listeners.
     */
    private void setupClickListeners() {
        if (binding != null && binding.imgBack != null) {
            // Back closes only this screen.
            binding.imgBack.setOnClickListener(v -> finish());
        }
        if (binding != null && binding.btnPrev != null) {
            binding.btnPrev.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    final Intent intent = new Intent(TrackingActivity.this, PichakMainActivity.class);
                    // CLEAR_TOP closes the activities above an existing PichakMainActivity in the
                    // task instead of leaving this screen under it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    TrackingActivity.this.startActivity(intent);
                }
            });
        }
        if (binding != null && binding.btnNext != null) {
            binding.btnNext.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View view) {
                    // Next behaves exactly like previous and returns to PichakMainActivity the
                    // same way.
                    final Intent intent = new Intent(TrackingActivity.this, PichakMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Shows the cheque status message from the app config.
     */
    private void showStatusDialog() {
        // Reads the message from the static AppUtils.appConfig each time it is shown.
        showMessageDialog(getString(R.string.strDynamicPichakTitle), AppUtils.appConfig.getResponseStatueCheque(), true);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = Tracking2Binding.inflate(getLayoutInflater());
        setContentView((binding != null ? binding.getRoot() : null));

        // Runs on every creation, including recreation after a configuration change, so each one
        // sends a new inquiry and uses another token.
        loadTracking();
        setupClickListeners();
    }

    /**
     * Releases the binding when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        // Late callbacks then skip their view updates through the binding checks in applyTracking.
        if (binding != null) {
            binding = null;
        }
        super.onDestroy();
    }
}
