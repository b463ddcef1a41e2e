/*
 * Shows a transaction result screen whose receipt area can be saved to the gallery or shared as an
 * image or as text, with an optional favourite button. onCreate inflates the shared layout, binds
 * the views, lets the subclass fill the result list through setupResultList, then shows or hides
 * the favourite row and creates the share helper. Subclasses supply getShareText and may set
 * favorite, faveName, invoiceId and currentOperation. favorite must already be true by the end of
 * setupResultList for the favourite row to appear. Saving and image sharing both capture the
 * lContainer view, with the favourite row hidden while they do.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.ActionPopupMenu;
import app.util.CommonUtils;
import app.util.ReceiptImageSaver;
import app.util.StoragePermissionHelper;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import app.bankcard.AddFavoriteDialog;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.smalllist.ResultSmallList;

public abstract class BaseResultActivity2 extends BaseActivity
           implements StoragePermissionHelper.ResultListener, ActionPopupMenu.PopupItemListener {

    /**
     * Created at the end of onCreate. The share menu and the permission callback both use it, so
     * they depend on onCreate having finished.
     */
    private StoragePermissionHelper shareHelper;

    View shareButton;
    View resultBackground;
    TextView subtitleView;
    TextView titleView;
    ResultSmallList resultList;
    /**
     * Read in onCreate and around each capture. When true, the favourite row is shown and is
     * hidden only while the receipt is captured.
     */
    protected Boolean favorite =false;
    protected String invoiceId="";
    protected String faveName="";
    protected String currentOperation="";
    private void initViews(){
        shareButton = findViewById(R.id.btnShare);
        resultBackground = findViewById(R.id.linResultBg);
        resultList = findViewById(R.id.smallListResult);
        subtitleView = findViewById(R.id.textSubtitle);
        titleView = findViewById(R.id.textTitle);

        findViewById(R.id.imgBack).setOnClickListener( x -> onBackClicked(x));
        findViewById(R.id.btnSaveInGallery).setOnClickListener( x -> onSaveInGalleryClicked(x));
        findViewById(R.id.btnShare).setOnClickListener( x -> onShareClicked(x));
    }
    private void onBackClicked(View view){
        goBack();
    }

    private void onSaveInGalleryClicked(View view){
        saveImageToGallery();
    }

    private void onShareClicked(View view){
        showShareMenu(view);
    }

    private void onFavoriteClicked(View view){
        showFavoriteDialog();
    }



    /**
     * The argument keys are string resources, so the dialog must read them with the same
     * resources. faveName, invoiceId and currentOperation carry whatever the subclass set, and are
     * empty strings by default.
     */
    private void showFavoriteDialog() {
        AddFavoriteDialog fragment = AddFavoriteDialog.newInstance();
        Bundle bundle=new Bundle();
        bundle.putString(getResources().getString(R.string.FaveName),faveName);
        bundle.putString(getResources().getString(R.string.invoiceid),invoiceId);
        bundle.putString(getResources().getString(R.string.currentOperation),currentOperation);

        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "");
    }

    void goBack(){
        onBackPressed();
    }

    protected void setupResultList(Bundle savedInstanceState, ResultSmallList resultList){}

    void saveImageToGallery(){
        saveResultImage(true);
    }


    /**
     * With permission, the receipt container is captured, and the hint dialog appears only if the
     * saver returns a non-null result. Without permission and with requestIfNoPermission true, a
     * request is made with code 11003. The permission callback then calls this again with false,
     * so a refusal does not prompt a second time.
     */
    public void saveResultImage(boolean requestIfNoPermission){

        if (CommonUtils.hasStoragePermissionForActivity(this)){
            // The favourite row is hidden before the capture and restored after it, so it does not
            // appear in the saved image.
            if(favorite)
                findViewById(R.id.layout_favorite).setVisibility(View.GONE);
            setCaptureMode(true);
            String saved = ReceiptImageSaver.saveReceipt(findViewById(R.id.lContainer));
            showExportedHint(saved);
            onResult(saved);
            if(favorite)
                findViewById(R.id.layout_favorite).setVisibility(View.VISIBLE);
        }
        else if ( requestIfNoPermission) {
            // API 33 and above request READ_MEDIA_IMAGES; older versions request
            // WRITE_EXTERNAL_STORAGE.
            if ( Build.VERSION.SDK_INT >= 33)
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_MEDIA_IMAGES"}, 11003);
            else
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 11003);
        }
    }

    protected void shareResultText(){
        CommonUtils.shareText( this, getShareText() );
    }

    protected abstract String getShareText();

    private void setCaptureMode(boolean mode){
        // capture mode does not change the layout
    }

    private void showExportedHint(String toast){
        if ( toast != null) {
            showMessageDialog("", getString(R.string.exportedHintGallery), true);
        }
    }



    @Override
    public void onItemSelected(PopupMenu popupMenu, MenuItem item, Object tag) {
        // Image sharing hands the same container to the share helper, hiding the favourite row
        // during the call just as saving does.
        if ( item.getItemId() == R.id.shareImage){
            if(favorite)
                findViewById(R.id.layout_favorite).setVisibility(View.GONE);
            setCaptureMode(true);
            shareHelper.pickImage(findViewById(R.id.lContainer));
            if(favorite)
                findViewById(R.id.layout_favorite).setVisibility(View.VISIBLE);
        }
        else if ( item.getItemId() == R.id.shareText){
            shareResultText();
        }
    }

    @Override
    public void onResult(String fileName){
        setCaptureMode(false);
    }

    void showShareMenu(View view){
        ActionPopupMenu.createMainMenu(this, view, this).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_result_wallet_activity);
        initViews();

        setupResultList(savedInstanceState, resultList);
        if(favorite) {
            findViewById(R.id.layout_favorite).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_favorite).setOnClickListener(v -> onFavoriteClicked(v));
        }else
            findViewById(R.id.layout_favorite).setVisibility(View.GONE);

        shareHelper = new StoragePermissionHelper(this, this);

    }

    public TextView getSubtitleView() {
        return subtitleView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Back does not simply finish this screen; it opens the main screen instead. The back arrow
     * reaches the same path through goBack.
     */
    @Override
    public void onBackPressed() {
        MainActivity.startMain(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper sees every permission result first. Code 11003 then retries the save without
        // asking again.
        shareHelper.onPermissionResult(requestCode);
        if ( requestCode == 11003)
            saveResultImage(false);
    }
}
