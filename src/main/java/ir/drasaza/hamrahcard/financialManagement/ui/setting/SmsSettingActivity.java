/*
 * Settings screen listing the user's bank cards for SMS handling, gated on the RECEIVE_SMS
 * permission. onViewsReady fetches the AppDatabase instance and binds the views. With the
 * permission it shows the list and loads it from the remote Service; without it, it shows the
 * denied-access layout, whose permission text launches a request that loads the list when granted.
 * Loaded cards are filtered with Card.isSaderat and given to BankCardAdapter together with a
 * CardMenuClickHandler. That handler keeps its popup in this activity and opens
 * CardSettingActivity with request code 12; a RESULT_OK for that code redraws the adapter.
 */
package ir.drasaza.hamrahcard.financialManagement.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.core.content.ContextCompat;

import ui.adapters.BankCardAdapter;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseTitleActivity;
import ir.drasaza.hamrahcard.activity.SplashActivity;
import ir.drasaza.hamrahcard.data.local.provider.AppDatabase;
import ir.drasaza.hamrahcard.models.Card;
import ir.drasaza.hamrahcard.models.request.ReqGetCardList;
import ir.drasaza.hamrahcard.models.response.BankCardItem;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansMedium;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SmsSettingActivity extends BaseTitleActivity implements View.OnClickListener {

    public static final Companion Companion = new Companion(null);
    private BankCardAdapter adapter;
    private PopupMenu popup;

    // Launcher for the SMS permission request
    private final ActivityResultLauncher permissionLauncher;

    // Constructor to init the launcher
    public SmsSettingActivity() {
        // Registering in the constructor satisfies the AndroidX rule that result launchers are
        // registered before the activity is created. The callback forwards the boolean grant
        // result to onPermissionResult.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted ->
                onPermissionResult(this, granted.booleanValue())
        );
        Intrinsics.checkNotNullExpressionValue(permissionLauncher, "registerForActivityResult(...)");
    }

    // Accessors for the popup menu used by CardMenuClickHandler
    public static final PopupMenu getPopup(SmsSettingActivity activity) {
        return activity.popup;
    }

    public static final void setPopup(SmsSettingActivity activity, PopupMenu popup) {
        activity.popup = popup;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_sms_setting;
    }

    public TextIranSansRegular smsPermission;

    public void setSmsPermission(TextIranSansRegular permission) {
        Intrinsics.checkNotNullParameter(permission, "<set-?>");
        smsPermission = permission;
    }

    /**
     * Throws UninitializedPropertyAccessException if read before bindViews sets the view. The
     * getters for appDatabase, layoutDeniedAccess and recyclerData follow the same pattern.
     */
    public TextIranSansRegular getSmsPermission() {
        if (smsPermission != null) {
            return smsPermission;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("smsPermission");
            return null; // should not reach here if initialized properly
        }
    }

    public LinearLayout layoutDeniedAccess;
    public RecyclerView recyclerData;
    public AppDatabase appDatabase;

    // Property: readable/writable
    public AppDatabase getAppDatabase() {
        if (appDatabase != null) {
            return appDatabase;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appDatabase");
            return null;
        }
    }

    public void setAppDatabase(AppDatabase appDatabase) {
        Intrinsics.checkNotNullParameter(appDatabase, "<set-?>");
        this.appDatabase = appDatabase;
    }

// Property: readable/writable
    public LinearLayout getLayoutDeniedAccess() {
        if (layoutDeniedAccess != null) {
            return layoutDeniedAccess;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("layoutDeniedAccess");
            return null;
        }
    }

    public void setLayoutDeniedAccess(LinearLayout layout) {
        Intrinsics.checkNotNullParameter(layout, "<set-?>");
        layoutDeniedAccess = layout;
    }

// Property: readable/writable
    public RecyclerView getRecyclerData() {
        if (recyclerData != null) {
            return recyclerData;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerData");
            return null;
        }
    }

    public void setRecyclerData(RecyclerView recycler) {
        Intrinsics.checkNotNullParameter(recycler, "<set-?>");
        recyclerData = recycler;
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        super.onViewsReady(savedInstanceState);

        AppDatabase.Companion companion = AppDatabase.Companion;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        // Must be set before loadCardList runs, because handleResponse passes getAppDatabase() to
        // the adapter.
        setAppDatabase(companion.getInstance(applicationContext));

        // Has to precede the visibility calls below, since the view getters throw until bindViews
        // has set the fields.
        bindViews();

        // The permission is checked only here and after a grant from the launcher. INVISIBLE hides
        // a view but keeps its layout space.
        if (hasSmsPermission("android.permission.RECEIVE_SMS")) {
            getLayoutDeniedAccess().setVisibility(View.INVISIBLE);
            getRecyclerData().setVisibility(View.VISIBLE);
            loadCardList();
        } else {
            getLayoutDeniedAccess().setVisibility(View.VISIBLE);
            getRecyclerData().setVisibility(View.INVISIBLE);
        }
    }

    private void loadCardList() {
        try {
            // Each callback path (response, status and failure) dismisses this dialog.
            showProgressDialog();
            Service.getInstance().getCardList(this, new ReqGetCardList(), new ApiResultListener() {

                @Override
                public void onResponse(Object response, RootResponse root) {
                    // Unchecked cast: the response is treated as a list of BankCardItem, and a
                    // null response reaches the adapter as a null list.
                    handleResponse((List) response, root);
                }

                @Override
                public void onStatus(String message, Integer errorCode, String errorData, String extra) {
                    // Status replies are shown like failures; only the message is displayed, while
                    // the code, data and extra are ignored.
                    showError(message, errorCode, errorData, extra);
                }

                @Override
                public void onFailure(String message, Throwable throwable) {
                    Intrinsics.checkNotNullParameter(message, "message");
                    Intrinsics.checkNotNullParameter(throwable, "throwable");
                    dismissProgressDialog();
                    showMessageDialog("خطا", message, true);
                }

                private void showError(String message, int code, String errorData, String extra) {
                    Intrinsics.checkNotNullParameter(message, "message");
                    dismissProgressDialog();
                    showMessageDialog("خطا", message, true);
                }

                private void handleResponse(List<BankCardItem> response, RootResponse root) {
                    Intrinsics.checkNotNullParameter(root, "rootResponse");
                    dismissProgressDialog();
                    // Switching visibility here matters after a permission grant, when the denied
                    // layout is still showing from onViewsReady.
                    getLayoutDeniedAccess().setVisibility(View.INVISIBLE);
                    getRecyclerData().setVisibility(View.VISIBLE);

                    // Kept in a field so onActivityResult can redraw it. Each load builds a new
                    // adapter and a new CardMenuClickHandler bound to this activity.
                    adapter = new BankCardAdapter(SmsSettingActivity.this, response != null ? filterReal(response) : null, getAppDatabase(), new CardMenuClickHandler(SmsSettingActivity.this));
                    getRecyclerData().setLayoutManager(new LinearLayoutManager(SmsSettingActivity.this));
                    getRecyclerData().setAdapter(adapter);
                }

                // Keeps only the Saderat bank cards
                private java.util.List<BankCardItem> filterReal(List<BankCardItem> items) {
                    // Order is preserved and an empty input gives an empty list. A null element
                    // passes null to Card.isSaderat and is kept only if that returns true. For
                    // example, with cards A (true) and B (false), the input A, B yields just A.
                    if (items == null) return null;
                    java.util.List<BankCardItem> result = new java.util.ArrayList<>();
                    for (BankCardItem item : items) {
                        if (Card.isSaderat(item != null ? item.getCardNumber() : null)) {
                            result.add(item);
                        }
                    }
                    return result;
                }
            });
        } catch (Exception e) {
            // Any exception thrown while starting the request sends the user to SplashActivity and
            // closes this screen.
            e.printStackTrace();
            startActivity(new Intent(SmsSettingActivity.this, SplashActivity.class));
            finish();
        }
    }


    private boolean hasSmsPermission(String permission) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        return ContextCompat.checkSelfPermission(getApplicationContext(), permission) == 0;
    }

    private void bindViews() {
        setSmsPermission((TextIranSansRegular) findViewById(R.id.sms_permission));
        setLayoutDeniedAccess((LinearLayout) findViewById(R.id.layoutDeniedAccess));
        setRecyclerData((RecyclerView) findViewById(R.id.recyclerData));
        // Only the permission text registers this activity as its click listener, so onClick acts
        // on that view alone.
        getSmsPermission().setOnClickListener(this);

        // Header text
        TextIranSansMedium txtHeaderSms = (TextIranSansMedium) findViewById(R.id.txt_header_sms);
        txtHeaderSms.setText(txtHeaderSms.getResources().getString(R.string.setting_sms_info));
        // The float overload of setTextSize uses scaled pixels (sp).
        txtHeaderSms.setTextSize(13f);
    }

    /**
     * A denial does nothing, so the denied-access layout stays visible.
     */
    private static void onPermissionResult(SmsSettingActivity activity, boolean isGranted) {
        if (isGranted) {
            activity.loadCardList();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // notifyDataSetChanged only redraws the items already held by the adapter; it does not
        // fetch the card list again.
        if (resultCode == RESULT_OK && requestCode == 12) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Integer clickedId = v != null ? Integer.valueOf(v.getId()) : null;
        int smsPermissionId = R.id.sms_permission;

        if (clickedId != null && clickedId.intValue() == smsPermissionId) {
            // If the permission is already granted, the click does nothing and the screen layout
            // is left as it is.
            if (!hasSmsPermission("android.permission.RECEIVE_SMS")) {
                permissionLauncher.launch("android.permission.RECEIVE_SMS");
                return;
            }
            return;
        }
    }

    // Companion object
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
