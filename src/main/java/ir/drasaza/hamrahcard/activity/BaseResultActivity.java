/*
 * Base for transaction result screens that show a receipt and let the user save or share it.
 * onCreate inflates a fixed layout and wires the back, save and share buttons. It gives subclasses
 * onResultBound to fill the small result list and set fields, then shows or hides the favorite
 * button from favoriteEnabled. Saving or sharing an image captures the lContainer view and hides
 * the favorite button during the capture. Storage permission requests use code 11003, and the
 * result handler retries the save once without asking again. Back navigation goes to the main
 * screen or to the fund dashboard, depending on returnToDashboard.
 */
package ir.drasaza.hamrahcard.activity;

import app.bankcard.AddFavoriteDialog;
import app.util.CommonUtils;
import app.util.ReceiptImageSaver;
import app.util.StoragePermissionHelper;
import app.util.ActionPopupMenu;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.fund.dashboard.FundDashboardActivity;
import ir.drasaza.hamrahcard.ui.smalllist.ResultSmallList;

public abstract class BaseResultActivity extends BaseActivity implements StoragePermissionHelper.ResultListener, ActionPopupMenu.PopupItemListener {

    private StoragePermissionHelper imageShareHelper;

    protected TextView centerMessageText;

    protected boolean returnToDashboard = false;
    /**
     * Read in onCreate only after onResultBound returns, so a subclass must set it there or
     * earlier for the favorite button to show and get its click handler.
     */
    protected Boolean favoriteEnabled = false;
    protected String invoiceId = "";
    protected String faveName = "";
    protected String currentOperation = "";

    TextView titleText;
    TextView subtitleText;

    ResultSmallList smallListResult;

    View shareButton;
    View resultBackground;

    private void initViews() {
        shareButton = findViewById(R.id.btnShare);
        resultBackground = findViewById(R.id.linResultBg);

        smallListResult = findViewById(R.id.smallListResult);

        centerMessageText = findViewById(R.id.tvCenterMessage);
        subtitleText = findViewById(R.id.textSubtitle);
        titleText = findViewById(R.id.textTitle);

        findViewById(R.id.imgBack).setOnClickListener(v -> onBackClick(v));
        findViewById(R.id.btnSaveInGallery).setOnClickListener(v -> onSaveClick(v));
        findViewById(R.id.btnShare).setOnClickListener(v -> onShareClick(v));
    }

    private void onBackClick(View v) {
        onBackAction();
    }

    private void onSaveClick(View v) {
        saveToGallery();
    }

    private void onShareClick(View v) {
        showShareMenu(v);
    }

    private void onFavoriteClick(View v) {
        showReceiptDialog();
    }

    /**
     * Passes the favorite name, invoice id and current operation to the dialog under keys taken
     * from string resources, so the dialog must read them with the same resource strings.
     */
    private void showReceiptDialog(){

        AddFavoriteDialog rd = AddFavoriteDialog.newInstance();
        Bundle bundle=new Bundle();

        bundle.putString(getResources().getString(R.string.FaveName),faveName);
        bundle.putString(getResources().getString(R.string.invoiceid),invoiceId);
        bundle.putString(getResources().getString(R.string.currentOperation),currentOperation);

        rd.setArguments(bundle);
        rd.show(getSupportFragmentManager(), "");

    }

    private void setCapturing(boolean capturing) {
        // Nothing changes while the receipt is captured.
    }

    /**
     * A null filename means nothing was saved, so no confirmation dialog is shown.
     */
    private void showGallerySavedMessage(String filename) {
        if (filename != null) {
            showMessageDialog("", getString(R.string.exportedHintGallery), true);
        }

    }

    /**
     * For an image share, the favorite button is hidden so it does not appear in the captured
     * container, then shown again once pickImage returns. A text share sends getResultText through
     * shareText instead.
     */
    @Override
    public void onItemSelected(PopupMenu view, MenuItem menuItem, Object item) {
        if (menuItem.getItemId() == R.id.shareImage) {
            if (favoriteEnabled)
                findViewById(R.id.layout_favorite).setVisibility(View.GONE);
            setCapturing(true);

            imageShareHelper.pickImage(findViewById(R.id.lContainer));
            if (favoriteEnabled)
                findViewById(R.id.layout_favorite).setVisibility(View.VISIBLE);
        } else if (menuItem.getItemId() == R.id.shareText) {
            shareText();
        }
    }

    @Override
    public void onResult(String uri) {
        setCapturing(false);
    }

    void showShareMenu(View view) {
        ActionPopupMenu.createMainMenu(this, view, this).show();
    }

    /**
     * Also swaps the background to the yellow drawable so the button looks used once the favorite
     * has been added.
     */
    public void disableFavorite(){
        findViewById(R.id.layout_favorite).setEnabled(false);
        findViewById(R.id.layout_favorite).setBackground(getResources().getDrawable(R.drawable.bg_favorit_yellow));
    }


    public TextView getTitleView() {
        return titleText;
    }

    @Override
    public void onBackPressed() {
        onBackAction();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_result_activity);

        initViews();

        // Runs after initViews, so the subclass can use the title, subtitle and list views, and
        // before the favorite check, so it can still change favoriteEnabled.
        onResultBound(savedInstanceState, smallListResult);

        if (favoriteEnabled){
            findViewById(R.id.layout_favorite).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_favorite).setOnClickListener(v -> onFavoriteClick(v));
        }
        else
            findViewById(R.id.layout_favorite).setVisibility(View.GONE);

        // Created last, yet onRequestPermissionsResult and onItemSelected depend on it, so neither
        // may be reached before onCreate finishes.
        imageShareHelper = new StoragePermissionHelper(this, this);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Every permission result is forwarded to the helper, whatever the request code, before
        // the storage save is checked.
        imageShareHelper.onPermissionResult(requestCode);

        // 11003 is the storage request made by saveImage.
        if (requestCode == 11003) {
            // Passing false stops a second permission prompt: if permission is still missing, the
            // call returns without doing anything.
            saveImage(false);
        }
    }

    /**
     * Going back to the dashboard also clears returnToDashboard, so a later back action goes to
     * the main screen instead.
     */
    void onBackAction() {
        if (!returnToDashboard)
            MainActivity.startMain(this);
        else {
            startActivity(new Intent(this, FundDashboardActivity.class));
            returnToDashboard = false;
        }
    }

    protected abstract String getResultText();

    protected void onResultBound(Bundle savedInstanceState, ResultSmallList resultSmallList) {

    }

    void saveToGallery() {
        saveImage(true);
    }

    /**
     * With permission, it hides the favorite button, saves the lContainer view as an image, shows
     * the saved message when a name comes back, and restores the button. Without permission, it
     * asks for it only when checkPermission is true.
     */
    public void saveImage(boolean checkPermission) {
        if (CommonUtils.hasStoragePermissionForActivity(this)) {
            if (favoriteEnabled) findViewById(R.id.layout_favorite).setVisibility(View.GONE);
            setCapturing(true);

            String name = ReceiptImageSaver.saveReceipt(findViewById(R.id.lContainer));

            showGallerySavedMessage(name);
            // Receives the saved name even when it is null; here that only ends the capture state.
            onResult(name);
            if (favoriteEnabled) findViewById(R.id.layout_favorite).setVisibility(View.VISIBLE);

        } else if (checkPermission) {
            // On Android 13 and later it asks for READ_MEDIA_IMAGES, and on older versions for
            // WRITE_EXTERNAL_STORAGE. Both use code 11003, so onRequestPermissionsResult retries
            // the save in either case.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{ Manifest.permission.READ_MEDIA_IMAGES },
                        11003
                );
            } else {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                        11003
                );
            }
        }
    }

    protected void shareText() {
        CommonUtils.shareText(this, getResultText());
    }

}
