/*
 * Shows the result of a cheque transfer-chain inquiry that arrives as a JSON string in the
 * launching intent's extras. The string is read lazily from the "transfer_chain_info" extra and
 * parsed once with Gson into ResTransferChainInquiry the first time getInquiryResponse is called.
 * onCreate inflates the binding and calls populateViews, which fills the drawer and receiver
 * fields from the first entry of each list. It then either lists the transfers in a RecyclerView
 * or switches the flipper to its other child when the chain is empty. The binding is dropped in
 * onDestroy.
 */
package ir.drasaza.hamrahcard.activity.braravel.transferChain;

import app.databinding.TransferChainInquiryBinding;

import adapters.TransferChainAdapter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.models.response.ResTransferChainInquiry;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class TransferChainInquiryActivity extends BaseActivity {

    /**
     * Both lazies run on first access, not at construction, so the intent is only read once
     * populateViews asks for the response; inquiryResponse pulls in transferChainInfo through
     * getTransferChainInfo.
     */
    private final Lazy transferChainInfo = LazyKt.lazy(() -> readTransferChainInfo(this));
    private final Lazy inquiryResponse = LazyKt.lazy(() -> parseInquiryResponse(this));
    private TransferChainInquiryBinding binding;
    private TransferChainAdapter adapter;

    /**
     * Returns "" when extras exist but lack the key, and null when the intent has no extras at
     * all.
     */
    private static final String readTransferChainInfo(TransferChainInquiryActivity activity) {
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            return extras.getString("transfer_chain_info", "");
        }
        return null;
    }

    /**
     * Runs at most once per activity because the lazy caches its result, so each later
     * getInquiryResponse call returns the same object.
     */
    private static final ResTransferChainInquiry parseInquiryResponse(TransferChainInquiryActivity activity) {
        return new Gson().fromJson(activity.getTransferChainInfo(), ResTransferChainInquiry.class);
    }

    public final String getTransferChainInfo() {
        return (String) this.transferChainInfo.getValue();
    }

    public final ResTransferChainInquiry getInquiryResponse() {
        return (ResTransferChainInquiry) this.inquiryResponse.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = TransferChainInquiryBinding.inflate(getLayoutInflater());
        setContentView(this.binding != null ? this.binding.getRoot() : null);
        // Must follow inflation because populateViews reads this.binding for every view it fills.
        populateViews();
    }

    private final void populateViews() {
        TextView textView;
        TextView textView2;
        TextView textView3;
        View view;
        ViewAnimator viewAnimator;
        RecyclerView recyclerView;
        TransferChainInquiryBinding transferChainInquiryBinding = this.binding;
        // Each step re-reads this.binding and checks both it and the view for null, so a missing
        // view is skipped instead of throwing.
        if (!(transferChainInquiryBinding == null || (view = transferChainInquiryBinding.imageBack) == null)) {
            view.setOnClickListener(clicked -> onBackClicked(this, clicked));
        }
        TransferChainInquiryBinding transferChainInquiryBinding2 = this.binding;
        if (!(transferChainInquiryBinding2 == null || (textView3 = transferChainInquiryBinding2.chequeOwnerName) == null)) {
            // Only the first drawer is shown; get(0) requires the drawers list to hold at least
            // one entry, and the same holds for receivers below.
            textView3.setText(getInquiryResponse().getChequeDrawers().get(0).getFullName());
        }
        TransferChainInquiryBinding transferChainInquiryBinding3 = this.binding;
        if (!(transferChainInquiryBinding3 == null || (textView2 = transferChainInquiryBinding3.chequeOwnerNationalCode) == null)) {
            textView2.setText(getInquiryResponse().getChequeDrawers().get(0).getNationalId());
        }
        TransferChainInquiryBinding transferChainInquiryBinding4 = this.binding;
        if (!(transferChainInquiryBinding4 == null || (textView = transferChainInquiryBinding4.chequeReceiverName) == null)) {
            textView.setText(getInquiryResponse().getChequeReceivers().get(0).getFullName());
        }
        TransferChainInquiryBinding transferChainInquiryBinding5 = this.binding;
        TextView textView5 = transferChainInquiryBinding5 != null ? transferChainInquiryBinding5.chequeReceiverNationalCode : null;
        if (textView5 != null) {
            textView5.setText(getInquiryResponse().getChequeReceivers().get(0).getNationalId());
        }
        // With an empty chain the flipper shows child 1 and the method returns early, so no
        // adapter is built and the adapter field stays null.
        if (getInquiryResponse().getTransferChain().isEmpty()) {
            // No transfers: switch the flipper to its second child
            TransferChainInquiryBinding transferChainInquiryBinding6 = this.binding;
            if (!(transferChainInquiryBinding6 == null || (viewAnimator = transferChainInquiryBinding6.flipper) == null)) {
                viewAnimator.setDisplayedChild(1);
                return;
            }
            return;
        }
        TransferChainInquiryBinding transferChainInquiryBinding7 = this.binding;
        if (!(transferChainInquiryBinding7 == null || (viewAnimator = transferChainInquiryBinding7.flipper) == null)) {
            viewAnimator.setDisplayedChild(0);
        }
        // The adapter gets the same transfer list the emptiness check used, and is kept in a field
        // as well as set on the RecyclerView.
        TransferChainAdapter transferChainAdapter2 = new TransferChainAdapter(getInquiryResponse().getTransferChain());
        this.adapter = transferChainAdapter2;
        TransferChainInquiryBinding transferChainInquiryBinding8 = this.binding;
        if (!(transferChainInquiryBinding8 == null || (recyclerView = transferChainInquiryBinding8.rvReceiversChain) == null)) {
            recyclerView.setAdapter(transferChainAdapter2);
        }
    }

    private static final void onBackClicked(TransferChainInquiryActivity activity, View view) {
        activity.finish();
    }

    @Override
    protected void onDestroy() {
        // Clearing the binding drops the activity's references to its inflated views before the
        // base class tears down.
        if (this.binding != null) {
            this.binding = null;
        }
        super.onDestroy();
    }
}
