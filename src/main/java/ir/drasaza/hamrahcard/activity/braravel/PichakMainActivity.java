/*
 * Shows the list of cheque services loaded from the backend and sends the user's pick on to
 * SubmitPichakCardActivity. onCreate inflates the binding, sets the window background, finds the
 * RecyclerView, wires the back button, and then calls loadPichakCards. That method shows a
 * progress dialog while Service fetches the list. On success the list goes into AppUtils.bankList
 * and into a ChequeServiceAdapter; on a status error or a failure, an error dialog closes the
 * screen when confirmed.
 */
package ir.drasaza.hamrahcard.activity.braravel;

import app.cheque.list.ChequeServiceAdapter;
import app.databinding.PichakMainBinding;
import app.util.AppUtils;
import app.util.SessionStorage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PichakMainActivity extends BaseActivity {

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public static final Companion companion = new Companion(null);

    /**
     * Assigned only in setupRecyclerView, so it stays null until a load has succeeded.
     */
    private ChequeServiceAdapter mAdapter;
    /**
     * Set by bindViews during onCreate; setupRecyclerView relies on this having happened before
     * the service callback arrives.
     */
    private RecyclerView rvData;
    private PichakMainBinding binding;

    private final void loadPichakCards() {

        showProgressDialog();

        Service.getInstance().getChequeServices(this, new ApiResultListener() {

            // Not an interface method: it is reached only through onResponse, which casts the
            // untyped payload to a List.
            public void onCardsLoaded(List list, RootResponse root) {
                dismissProgressDialog();
                // The shared AppUtils.bankList is replaced with the same list the adapter shows,
                // so any other reader sees the result of the latest load.
                AppUtils.bankList = list;
                setupRecyclerView(list);
            }

            @Override
            public void onStatus(String errorTitle, Integer code, String msg, String bodyText) {

                dismissProgressDialog();

                // Confirming this dialog finishes the activity, so an error leaves the screen
                // instead of retrying the load.
                showMessageDialog(
                        "خطا",
                        errorTitle,
                        "تایید",
                        false,
                        v -> {
                            finish();
                        }
                ).show();
            }

            @Override
            public void onResponse(Object o, RootResponse response) {
                onCardsLoaded((List) o, response);
            }

            @Override
            public void onFailure(String errorTitle, Throwable t) {

                dismissProgressDialog();

                showMessageDialog(
                        "خطا",
                        errorTitle,
                        "تایید",
                        false,
                        v -> {
                            finish();
                        }
                ).show();
            }
        });
    }

    private final void setupRecyclerView(List list) {
        mAdapter = new ChequeServiceAdapter(this, list, new ChequeServiceAdapter.ActionListener() {
            @Override
            public void onAction(String status) {
                // The status is stored in SessionStorage as well as passed as the "status" extra;
                // when its own currentStatus is empty, SubmitPichakCardActivity's onResume and
                // onRestart read it back from SessionStorage.
                SessionStorage.setStatusBraravel(status);

                Intent intent = new Intent(PichakMainActivity.this, SubmitPichakCardActivity.class);
                intent.putExtra("status", status);
                startActivity(intent);
            }
        });

        RecyclerView rv = rvData;
        // A null rvData means bindViews never ran, and this throws instead of attaching the
        // adapter.
        if (rv == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvData");
            rv = null;
        }

        ChequeServiceAdapter chequeServiceAdapter = mAdapter;
        if (chequeServiceAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            chequeServiceAdapter = null;
        }
        rv.setAdapter(chequeServiceAdapter);

        rv = rvData;
        if (rv == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rvData");
            rv = null;
        }
        // The RecyclerView is told that item changes do not alter its own size, so it can skip
        // relayout of the whole view when the adapter changes.
        rv.setHasFixedSize(true);
    }

    private final void bindViews() {
        rvData = findViewById(R.id.rvData);
    }

    private final void setupListeners() {
        View imageBack2;
        PichakMainBinding pichakMainBinding = binding;
        // With no binding or no back image, no listener is attached and the method does nothing.
        if (pichakMainBinding != null && (imageBack2 = pichakMainBinding.imageBack) != null) {
            imageBack2.setOnClickListener(v -> finish());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before bindViews, because findViewById searches the view
        // set here.
        PichakMainBinding inflate = PichakMainBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate != null ? inflate.getRoot() : null);
        getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_inside, null));
        bindViews();
        setupListeners();
        // Runs last so the RecyclerView and listeners exist before the asynchronous result is
        // delivered.
        loadPichakCards();
    }

    @Override
    protected void onDestroy() {
        if (binding != null) {
            // Dropping the binding releases the view hierarchy; setupListeners already tolerates a
            // null binding.
            binding = null;
        }
        super.onDestroy();
    }
}
