/*
 * Runs the first step of charging the wallet from a bank card: the user picks a card from the
 * pager, types or picks an amount, and accepting validates it. For a card that Card.isSaderat
 * accepts, the server's step-1 call runs first and its operation id is kept; other cards skip that
 * call. Both paths store an EWalletCashInModel in AppUtils.eWalletCashIn and launch step 2. A
 * suggestion selector and the amount field stay in sync through a silent text watcher and the
 * amountInvalid flag. A child that returns RESULT_OK under request code 1235 closes this screen
 * with the same result.
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import app.payment.PaymentInputHelper;
import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.SilentTextWatcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.CardPagerActivity;
import ir.drasaza.hamrahcard.models.Card;
import ir.drasaza.hamrahcard.models.EWalletCashInModel;
import ir.drasaza.hamrahcard.models.response.ResCashinStep1;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.ui.customview.ItemSelectorView;
import ir.drasaza.hamrahcard.ui.customview.RialCurrencyEditView;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;

import java.util.ArrayList;
import java.util.List;

public class EWalletCashInStep1Activity extends CardPagerActivity {
    /**
     * Set when the chosen suggestion had no parsable amount. While it is true, typing in the field
     * leaves that suggestion selected.
     */
    private boolean amountInvalid = false;

    ItemSelectorView itemSelector;
    RialCurrencyEditView amountEdit;
    private TextIranSansRegular amountInWords;
    private SilentTextWatcher amountWatcher;

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);

        // Views must be bound before the listeners below use itemSelector and amountEdit.
        bindViews();

        itemSelector.setListener((itemSelector, position, value) ->
                onSuggestionSelected(itemSelector, position, value));

        // Keeps the amount-in-words view in step with the field. Both callbacks are left empty, so
        // this screen adds nothing to the helper's own handling.
        PaymentInputHelper.getInstance().observeAmount(this, amountEdit.getEditText(), amountInWords, new PaymentInputHelper.AmountListener() {
            @Override
            public void onValueChanged() {
            }

            @Override
            public void isEmpty() {
            }
        });

        // Its change hook reacts to edits the user makes. onSuggestionSelected suppresses it
        // around its own programmatic text changes.
        amountWatcher = new SilentTextWatcher(amountEdit.getEditText()) {
            @Override
            protected void applyChange(Editable s) {
                // if the amount value is changed from user, we remove itemSelector value (unless the selected item had no amount)
                if (!EWalletCashInStep1Activity.this.amountInvalid) {
                    itemSelector.clearSelection();
                }
            }
        };
    }

    @Override
    public View createContentView(ViewGroup container) {
        return LayoutInflater.from(this).inflate(R.layout.merge_cashin_content_step1, container, false);
    }

    @Override
    protected List getItems() {
        // The cards come from the parcelable list that launchWithCards writes under the same key.
        return getIntent().getParcelableArrayListExtra("cards");
    }

    private void bindViews() {
        itemSelector = findViewById(R.id.itemSelectorView);
        amountEdit = findViewById(R.id.rialCurrencyEditView);
        amountInWords = findViewById(R.id.tvNumberToText);
        findViewById(R.id.btnAccept).setOnClickListener(this::onAcceptClicked);
    }

    void onAcceptClicked(View btn) {
        validateAndProceed();
    }

    public static void launchWithCards(Activity activity, ArrayList userBanksCards) {
        Intent intent = new Intent(activity, EWalletCashInStep1Activity.class);
        intent.putParcelableArrayListExtra("cards", userBanksCards);
        // Request code 1235 lets the caller recognise this flow's result, matching the code the
        // child screens use.
        activity.startActivityForResult(intent, 1235);
    }

    void validateAndProceed() {
        // Zero and small amounts get separate messages: 0 gives insertAmount, 50 gives the
        // minimum-amount error, and 100 passes.
        if (amountEdit.getCurrencyAmount() == 0) {
            showMessageDialog(R.string.titleError, R.string.insertAmount, true);
            return;
        }

        if(amountEdit.getCurrencyAmount()<100){
            showMessageDialog(R.string.titleError, R.string.cashinAmountMustBeGreaterThan1000, true);
            return;
        }


        // The selected card decides the path: one server round trip that yields an operation id,
        // or no server call at all.
        if (Card.isSaderat(getSelectedCard().getStrCardNumber())) {
            requestCashin(getSelectedCard().getStrCardNumber(), amountEdit.getCurrencyAmount());
        } else {
            // With no server call, the model carries only the card and the amount, with no
            // operation id.
            EWalletCashInModel cashInModel = new EWalletCashInModel();
            cashInModel.setUserBanksCard(getSelectedCard());
            cashInModel.setAmount(amountEdit.getCurrencyAmount());
            AppUtils.eWalletCashIn = cashInModel;

            EWalletCashInStep2Activity.launch(this);
        }


    }

    private void onSuggestionSelected(ItemSelectorView itemSelectorView, int position, String value) {
        // Suppression keeps the watcher from clearing the selection that was just chosen when
        // setText fires below.
        amountWatcher.suppress();
        long amount = CommonUtils.parseAmount(value);
        // For example, if parseAmount yields 50000, the field gets "50000" and the cursor moves to
        // its end. A negative result marks the amount invalid, empties the field and focuses it
        // for typing.
        if (amount >= 0) {
            amountInvalid = false;
            amountEdit.getEditText().setText(String.valueOf(amount));
            amountEdit.getEditText().setSelection(amountEdit.getTextString().length());
        } else {
            amountInvalid = true;
            amountEdit.getEditText().setText("");
            amountEdit.getEditText().requestFocus();
        }
        amountWatcher.unsuppress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1235 with RESULT_OK passes the result up and finishes. Any other result,
        // including a cancellation, leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == 1235) {
            setResult(resultCode);
            finish();
        }
    }


    /**
     * The progress dialog shown here is dismissed on success. Status and failure replies go to
     * handleWebServiceError instead.
     */
    protected void requestCashin(String cardNumber, long amount) {
        showProgressDialog();
        Service.getInstance().cashinStep1(this, cardNumber, amount, new ApiResultListener<ResCashinStep1>() {
            @Override
            public void onStatus(String message, Integer status, String errorMessage, String task) {
                handleWebServiceError(message, status, errorMessage, task);
            }

            @Override
            public void onResponse(ResCashinStep1 response, RootResponse rootResponse) {
                dismissProgressDialog();

                EWalletCashInModel cashInModel = new EWalletCashInModel();
                cashInModel.setUserBanksCard(getSelectedCard());
                // The amount is read from the field again when the response arrives, not taken
                // from the amount parameter.
                cashInModel.setAmount(amountEdit.getCurrencyAmount());
                cashInModel.setOperationId(response.getOperationId());
                AppUtils.eWalletCashIn = cashInModel;

                EWalletCashInStep2Activity.launch(EWalletCashInStep1Activity.this);
            }

            @Override
            public void onFailure(String message, Throwable e) {
                handleWebServiceError(message, e);
            }
        });
    }

}
