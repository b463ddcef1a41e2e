/*
 * Shows a wallet's statement in a paged list and lets a long-pressed entry be shared as an image
 * or as text. Pages come from the service, starting at page 1. The adapter asks for more with its
 * current item count, which is turned into the next page number, and each reply is parsed into
 * EWalletStatement objects and appended. A reply shorter than Service.PAGE_SIZE marks the list as
 * finished and decides between the list and the empty view. Image sharing needs storage
 * permission; when it has to be requested, onRequestPermissionsResult shares the adapter's last
 * clicked view.
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import wallet.StatementListAdapter;

import app.util.ActionPopupMenu;
import app.util.CommonUtils;
import app.util.ReceiptImageSaver;
import app.util.StoragePermissionHelper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ServiceCallback;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.SingleCardActivity;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.entity.EWalletStatement;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ServicesNew;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EWalletStatementActivity extends SingleCardActivity implements StatementListAdapter.OnStatementLongClickListener, StoragePermissionHelper.ResultListener {

    /**
     * Request code for the storage permission, matched again in onRequestPermissionsResult.
     */
    private static final int REQ_CODE_PERMISSION_STORAGE = 110046;
    private StatementListAdapter statementAdapter;
    RecyclerView statementList;
    View emptyView;

    @Override
    protected void onViewsReady(Bundle mSavedInstanceState) {
        super.onViewsReady(mSavedInstanceState);
        bindViews();
        // the adapter reports how many items are loaded; the next page number is derived from it
        statementAdapter = new StatementListAdapter(this, statementList,
                (itemCount) -> onPageRequested(EWalletStatementActivity.this, itemCount / Service.PAGE_SIZE + 1));
        // Once set, getAdapter returns this same adapter from the RecyclerView.
        statementList.setAdapter(statementAdapter);
        statementAdapter.setOnStatementLongClickListener(this);
        // The first page is loaded directly; later pages come from the adapter's callback, where
        // for example 2 × PAGE_SIZE loaded items give 2 + 1 = page 3.
        loadStatementPage(1);
        App.instance.logScreenEvent("wallet_statement");
    }

    private void bindViews() {
        statementList = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.textEmpty);
    }

    private StatementListAdapter getAdapter() {
        // Returns null until an adapter is attached.
        if (statementList.getAdapter() != null) {
            return (StatementListAdapter) statementList.getAdapter();
        }
        return null;
    }

    static void onPageRequested(EWalletStatementActivity activity, int page) {
        activity.loadStatementPage(page);
    }

    private void loadStatementPage(int page) {
        // The loading flag set here is cleared first in each of the three outcomes.
        getAdapter().setLoading(true);
        ServicesNew.getInstance().getTransactionList(EWalletStatementActivity.this, page, new ServiceCallback() {
            @Override
            public void onTimeout() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getAdapter().setLoading(false);
                        showMessageDialog("", getResources().getString(R.string.service_server_time_out), true);
                    }
                });
            }

            @Override
            public void onSuccess(Object... result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getAdapter().setLoading(false);
                        List<EWalletStatement> list = new ArrayList<>();
                        // The first result is taken as the JSON array of entries; a null array
                        // yields an empty list, which still goes through applyStatementList so the
                        // end of the list is recorded.
                        JSONArray array = (JSONArray) result[0];
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                // optJSONObject gives null for an element that is not an object,
                                // and that null goes to the EWalletStatement constructor as is.
                                JSONObject obj = array.optJSONObject(i);
                                EWalletStatement statement = new EWalletStatement(obj);
                                list.add(statement);
                            }
                        }
                        applyStatementList(EWalletStatementActivity.this, list);
                    }
                });
            }

            @Override
            public void onError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getAdapter().setLoading(false);
                        // The message shown is the service singleton's shared errorMessage field,
                        // which is set outside this class.
                        showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                    }
                });
            }
        });
    }

    static void applyStatementList(EWalletStatementActivity activity, List<EWalletStatement> statementList) {
        activity.updateStatementList(statementList);
    }

    private void updateStatementList(List<EWalletStatement> statementList) {
        // Only a short page, fewer than PAGE_SIZE entries including zero, ends paging; a full page
        // leaves the visibility of the list and the empty view untouched.
        if (statementList != null && statementList.size() < Service.PAGE_SIZE) {
            getAdapter().markEndReached();
            // The empty view appears only when nothing was loaded before and this page is empty
            // too, as on a first page with no entries.
            if (getAdapter().getItems().size() == 0 && statementList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                this.statementList.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                this.statementList.setVisibility(View.VISIBLE);
            }
        }
        // The page is appended after the end check, so the item count checked above does not
        // include it yet.
        getAdapter().addItems(statementList);
    }

    @Override
    public View createContentView(ViewGroup container) {
        return getLayoutInflater().inflate(R.layout.merge_wallet_statement_list_content, container, false);
    }

    public static void start(Activity activity, UserBanksCard card) {
        Intent i = new Intent(activity, EWalletStatementActivity.class);
        i.putExtra("wallet", card);
        activity.startActivity(i);
    }

    @Override
    public void onStatementLongClick(View anchorView, EWalletStatement obj) {

        // The popup is built for the pressed entry; the anchor row itself becomes the image that
        // is shared.
        ActionPopupMenu.createStatementMenu(this, anchorView, obj, new ActionPopupMenu.PopupItemListener() {
            @Override
            public void onItemSelected(PopupMenu popupMenu, MenuItem menuItem, Object contextObj) {
                onStatementItemSelected(popupMenu, menuItem, (EWalletStatement) contextObj);
            }

            public void onStatementItemSelected(PopupMenu popupMenu, MenuItem menuItem, EWalletStatement obj) {
                // The two items are handled separately; any other menu item does nothing.
                if (menuItem.getItemId() == R.id.shareImage) {
                    EWalletStatementActivity.shareImageAction(EWalletStatementActivity.this, anchorView);
                    return;
                }
                if (menuItem.getItemId() == R.id.shareText) {
                    EWalletStatementActivity.shareTextAction(EWalletStatementActivity.this, obj);
                }

            }
        }).show();
    }

    static void shareImageAction(EWalletStatementActivity activity, View anchorView) {
        activity.shareStatementImage(anchorView);
    }

    static void shareTextAction(EWalletStatementActivity activity, EWalletStatement obj) {
        activity.shareStatementText(obj);
    }

    private void shareStatementImage(View receiptView) {
        // Without permission nothing is saved now; the share resumes in onRequestPermissionsResult
        // with the adapter's last clicked view, since the anchor is not kept here.
        if (CommonUtils.hasStoragePermissionForActivity(EWalletStatementActivity.this)) {
            @Nullable String filePathName = ReceiptImageSaver.saveReceipt(receiptView);
            if (filePathName != null) {
                CommonUtils.shareImage(EWalletStatementActivity.this, filePathName);
            }
        } else {
            // Android 13 and later request READ_MEDIA_IMAGES, older versions
            // WRITE_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(EWalletStatementActivity.this,
                        new String[]{Manifest.permission.READ_MEDIA_IMAGES}, REQ_CODE_PERMISSION_STORAGE);
            } else {
                ActivityCompat.requestPermissions(EWalletStatementActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_CODE_PERMISSION_STORAGE);
            }
        }
    }

    private void shareStatementText(EWalletStatement obj) {
        // The shared text fills a string resource with the formatted amount, description, Persian
        // date and time, then appends a fixed line with an app download link.
        String text = getString(R.string.statementSharePlaceholder,
                StatementListAdapter.formatAmount(obj), obj.getDesc(), obj.getPersianDate(),
                obj.getTime());
        String shareText = text + "\n لینک دانلود اپلیکیشن صاپ" + ":\n https://apps.bank.example/app.html";
        CommonUtils.shareText(this, shareText);
    }

    @Override
    protected UserBanksCard readCardFromIntent() {
        // Reads the card under the same "wallet" key that start puts it.
        return getIntent().getExtras().getParcelable("wallet");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (CommonUtils.hasStoragePermissionForActivity(this)) {
            if (requestCode == REQ_CODE_PERMISSION_STORAGE) {
                shareStatementImage(statementAdapter.getLastClickedView());
            }
        }
    }

    @Override
    public void onResult(String errorMessage) {
        // The error dialog is shown only when the reported message is null; a non-null message
        // produces no dialog here.
        if (errorMessage == null) {
            showMessageDialog(getString(R.string.error), "", true);
        }
    }
}//End of Class
