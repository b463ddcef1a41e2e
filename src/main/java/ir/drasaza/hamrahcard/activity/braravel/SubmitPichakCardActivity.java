/*
 * Lets the user register a card, or pick a saved one, for the cheque service chosen earlier, then
 * routes by that service's status. onCreate wires the buttons and, when SessionStorage holds TSM
 * key data, fetchCards loads saved cards and shows the last-card button only if some came back.
 * Submit sends a RegisterCardShaparakReq that RegisterCardCallback handles. onResume and onRestart
 * refresh currentStatus. onCardSelected stores the chosen card in SessionStorage and starts either
 * PichakAddCheque or RemainAccountActivityFromPage.
 */
package ir.drasaza.hamrahcard.activity.braravel;

import app.databinding.SubmitPichakCardBinding;

import app.util.AppUtils;
import app.util.SessionStorage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.braravel.remain.RemainAccountActivityFromPage;
import ir.drasaza.hamrahcard.models.request.GetTSMCardsItem;
import ir.drasaza.hamrahcard.models.request.RegisterCardShaparakReq;
import ir.drasaza.hamrahcard.models.request.ReqTSMCardList;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import dialog.CardsListDialogFragment;

import enums.ChequeStatus;

public final class SubmitPichakCardActivity extends BaseActivity {

    /**
     * Parsed from the launching intent's data on the first getKeyId call, then cached.
     */
    private final Lazy keyId;
    private SubmitPichakCardBinding binding;
    /**
     * Set only through setLastCard from onCardSelected; getLastCard throws while it is still null.
     */
    public GetTSMCardsItem lastCard;
    private String typeCardKey;
    /**
     * Starts empty and is filled by onResume, which runs after onCreate and before the user can
     * tap submit.
     */
    private String currentStatus;
    /**
     * Replaced with a fresh copy on each non-empty fetch; otherwise it keeps its earlier contents,
     * starting as an empty list.
     */
    private ArrayList<GetTSMCardsItem> cards;

    private final void fetchCards() {

        this.showProgressDialog();
        // Replace the +98 country code with a leading zero
        String phone = new Regex("\\+98").replace(SessionStorage.getMobileNoTsm(), "0");

        Service service = Service.getInstance();
        // Every request pops its own token from the shared CSRF token collection, so one token is
        // never sent twice by this screen.
        String token = Service.getInstance().getCsrfTokens().pop();
        ReqTSMCardList req = new ReqTSMCardList(token, phone);

        service.getTsmCards(this, req, new ApiResultListener() {

            // Reached only through onResponse's cast; elements are copied one by one into a new
            // list rather than keeping the caller's list.
            public void onCardsReceived(List<GetTSMCardsItem> list, RootResponse response) {
                dismissProgressDialog();
                if (list != null && !list.isEmpty()) {
                    cards = new ArrayList<>();
                    for (GetTSMCardsItem item : list) {
                        cards.add(item);
                    }
                    SubmitPichakCardBinding b = binding;
                    if (b != null && b.btnLastSubmitCard != null) b.btnLastSubmitCard.setVisibility(View.VISIBLE);
                } else {
                    SubmitPichakCardBinding b = binding;
                    if (b != null && b.btnLastSubmitCard != null) b.btnLastSubmitCard.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStatus(String code, Integer httpCode, String message, String bodyStr) {
                SubmitPichakCardActivity.this.dismissProgressDialog();
                // The first argument is shown, and String.valueOf turns a null code into the text
                // "null".
                SubmitPichakCardActivity.this.showServiceError(String.valueOf(code), true);
            }

            @Override
            public void onResponse(Object o, RootResponse response) {
                onCardsReceived((List<GetTSMCardsItem>) o, response);
            }

            @Override
            public void onFailure(String errorTitle, Throwable t) {
                SubmitPichakCardActivity.this.dismissProgressDialog();
                SubmitPichakCardActivity.this.showServiceError(String.valueOf(errorTitle), true);
            }
        });
    }

    private final void setupClickListeners() {
        SubmitPichakCardBinding b;
        if ((b = binding) != null && b.btnLastSubmitCard != null) {
            b.btnLastSubmitCard.setOnClickListener(v -> {

                // The dialog gets the current cards list; a selection there is expected to come
                // back as an index for onCardSelected.
                new CardsListDialogFragment(cards).show(getSupportFragmentManager(), "CardsListDialog");
            });
        }
        if ((b = binding) != null && b.imageBack != null) {
            b.imageBack.setOnClickListener(v -> finish());
        }
        if ((b = binding) != null && b.btnSubmitCard != null) {
            b.btnSubmitCard.setOnClickListener(v -> {

                showProgressDialog();

                // Same phone normalization as fetchCards.
                String phone = new Regex("\\+98").replace(SessionStorage.getMobileNoTsm(), "0");

                Service service = Service.getInstance();
                String token = Service.getInstance().getCsrfTokens().pop();

                // Locale.ROOT keeps the lowercasing independent of the device language; for
                // example, a status "INQUIRY" becomes "inquiry" and is appended after the
                // "tsm.submit." path segment, followed by a literal "keyId={}" query.
                String statusText = currentStatus.toLowerCase(Locale.ROOT);
                String redirectUrl = (("sapp://wallet.example/tsm.submit." + statusText) + "?keyId={}");

                RegisterCardShaparakReq req = new RegisterCardShaparakReq(token, phone, redirectUrl);

                // RegisterCardCallback dismisses the progress dialog shown above on every outcome.
                service.addCardShaparak(SubmitPichakCardActivity.this, req, new RegisterCardCallback(SubmitPichakCardActivity.this));
            });
        }
    }

    // Reads the value part of a "key=value" query in the launching deep link
    private static final String parseKeyIdFromIntent(SubmitPichakCardActivity activity) {
        // Without intent data there is no key, and null is returned.
        Uri data = activity.getIntent().getData();
        if (data != null) {
            Intent intent = activity.getIntent();

            String query = null;
            if (intent != null) {
                Uri dt = intent.getData();
                if (dt != null) {
                    query = dt.getQuery();
                }
            }

            if (String.valueOf(query).length() > 0) {
                List<String> query2 = null;

                Intent intent1 = activity.getIntent();
                if (intent1 != null) {
                    Uri dt2 = intent1.getData();
                    if (dt2 != null) {
                        String queryStr = dt2.getQuery();
                        if (queryStr != null) {
                            query2 = StringsKt.split(queryStr, new String[]{"="}, false, 0);
                        }
                    }
                }
                Intrinsics.checkNotNull(query2);
                // The query is split on "="; for a query "keyId=abc" the parts are "keyId" and
                // "abc", so "abc" is returned.
                return query2.get(1);
            }
        }
        return null;
    }

    public GetTSMCardsItem getLastCard() {
        GetTSMCardsItem item = lastCard;
        if (item != null) {
            return item;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("lastCard");
            return null;
        }
    }

    /**
     * typeCardKey is copied from AppUtils once, at construction.
     */
    public SubmitPichakCardActivity() {
        this.typeCardKey = AppUtils.typeCardKey;
        this.currentStatus = "";
        this.cards = new ArrayList<>();
        final SubmitPichakCardActivity activity = this;
        // Deferred, because the intent is read only on the first getKeyId call, after the activity
        // has been started.
        this.keyId = LazyKt.lazy(() -> parseKeyIdFromIntent(activity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SubmitPichakCardBinding inflate = SubmitPichakCardBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate != null ? inflate.getRoot() : null);
        getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_inside, null));
        setupClickListeners();
        // Saved cards are fetched only when TSM key data is non-empty; otherwise the list stays
        // empty.
        if (SessionStorage.getTsmKeyData().length() > 0) {
            fetchCards();
        }
    }

    @Override
    protected void onDestroy() {
        if (binding != null) {
            // The fetch callbacks null-check the binding, so a result arriving after destroy does
            // not touch views.
            binding = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        String statusText = null;
        // An empty status falls back to the one PichakMainActivity stored; otherwise the "status"
        // extra wins, and String.valueOf turns a missing extra into "null" when extras exist.
        if (currentStatus == null || currentStatus.length() == 0) {
            statusText = SessionStorage.getStatusBraravel();
            Intrinsics.checkNotNull(statusText);
        } else {
            Bundle bundle = getIntent().getExtras();
            statusText = bundle != null ? String.valueOf(bundle.getString("status")) : currentStatus;
        }
        currentStatus = statusText;
        super.onRestart();
    }

    @Override
    protected void onResume() {
        String statusText = null;
        // On the first resume currentStatus is empty, so the value comes from SessionStorage;
        // later resumes read the "status" extra.
        if (currentStatus == null || currentStatus.length() == 0) {
            statusText = SessionStorage.getStatusBraravel();
            Intrinsics.checkNotNull(statusText);
        } else {
            Bundle bundle = getIntent().getExtras();
            statusText = bundle != null ? String.valueOf(bundle.getString("status")) : currentStatus;
        }
        currentStatus = statusText;
        super.onResume();
    }

    public void onCardSelected(int index) {
        // The index must be within cards; the card's transaction id, card id and expiry are then
        // saved for later steps.
        setLastCard(cards.get(index));
        SessionStorage.setTsmTransactionId(getLastCard().getTransactionId());
        SessionStorage.setTsmCardId(getLastCard().getCardId());
        SessionStorage.setTsmExpire(getLastCard().getReferenceExpiryDate());

        String status = currentStatus;
        // The two inquiry statuses go to PichakAddCheque with only the status; every other status
        // goes to RemainAccountActivityFromPage with the card's details.
        if (Intrinsics.areEqual(status, ChequeStatus.CHEQUE_STATUS_INQUIRY.getType()) || Intrinsics.areEqual(status, ChequeStatus.CREDIT_INQUIRYS.getType())) {
            Intent intent = new Intent(this, PichakAddCheque.class);
            intent.putExtra("status", currentStatus);
            startActivity(intent);
            return;
        }
        Intent intent = new Intent(this, RemainAccountActivityFromPage.class);
        intent.putExtra("status", currentStatus);
        intent.putExtra("CardId", getLastCard().getCardId());
        intent.putExtra("MaskedPan", getLastCard().getMaskedPan());
        intent.putExtra("ReferenceExpiryDate", getLastCard().getReferenceExpiryDate());
        intent.putExtra("TransactionId", getLastCard().getTransactionId());
        intent.putExtra("BankNumbers", getLastCard().getBankNumbers());
        intent.putExtra("OtpLength", getLastCard().getOtpLength());

        // A key from the launching deep link takes precedence over the one saved in
        // SessionStorage.
        if (getKeyId() != null) {
            intent.putExtra("keyId", getKeyId());
        } else {
            intent.putExtra("keyId", SessionStorage.getTsmKeyId());
        }
        startActivity(intent);
    }

    private String getKeyId() { return (String) keyId.getValue(); }

    public void setLastCard(GetTSMCardsItem card) {
        // Rejects null, which keeps getLastCard from throwing once a card has been set.
        Intrinsics.checkNotNullParameter(card, "<set-?>");
        lastCard = card;
    }
}
