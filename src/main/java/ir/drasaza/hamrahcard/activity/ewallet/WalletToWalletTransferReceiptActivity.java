/*
 * Shows the receipt of a completed transfer from the values in the intent, and lets the user save
 * it as an image, share it as an image or as text, or go home. Leaving by back or by the home view
 * first reloads the wallet info through the service; every outcome of that call ends by clearing
 * the task and opening the main screen. Saving and sharing the image both need storage permission.
 * When it is missing, the activity asks for it with a request code that onRequestPermissionsResult
 * uses to resume the matching action.
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.LogUtil;
import app.util.ReceiptImageSaver;

import app.callbacks.ServiceCallback;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.MainActivity;
import ir.drasaza.hamrahcard.services.ServicesNew;

public class WalletToWalletTransferReceiptActivity extends BaseActivity {

    private String amount;
    private String phone;
    private String date;
    private String time;
    /**
     * Read from the "code" extra; it is shown on screen and included in the shared text.
     */
    private String trackingCode;
    private String systemTrackingCode;
    private TextView destinationNumberText;
    private TextView referenceText;
    private TextView dateTimeText;
    private TextView amountText;
    private Button shareButton;
    private Button saveButton;
    private LinearLayout shareLayout;
    private LinearLayout homeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing date, time or amount extra makes a concat in initViews throw. The catch only
        // logs it, leaving the views after that point unbound and without listeners.
        try {
            setContentView(R.layout.wallet_to_wallet_reciept);
            this.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_inside));
            Intent intent = getIntent();
            amount = intent.getStringExtra("Amount");
            phone = intent.getStringExtra("Phone");
            date = intent.getStringExtra("date");
            time = intent.getStringExtra("time");
            trackingCode = intent.getStringExtra("code");
            systemTrackingCode = intent.getStringExtra("systemTrackingCode");
            initViews();
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    /**
     * A null path counts as a failed save and shows nothing; any other path shows the gallery hint
     * dialog.
     */
    private void handleSaveResult(String savedPath) {
        if (savedPath != null) {
            showMessageDialog("", this.getString(R.string.exportedHintGallery), true);
        }
    }

    private void initViews() {
        destinationNumberText = findViewById(R.id.textDestNo);
        destinationNumberText.setText(phone);
        referenceText = findViewById(R.id.textRef);
        referenceText.setText(trackingCode);
        dateTimeText = findViewById(R.id.textTimeAndDate);
        // Joins date and time as "d (t )", with a space before the closing bracket, e.g. date "d"
        // and time "t" give exactly that.
        dateTimeText.setText(date.concat(" (").concat(time).concat(" )"));
        amountText = findViewById(R.id.textAmount);
        amountText.setText(amount.concat(" ریال"));
        shareButton = findViewById(R.id.paymentResult_btn_share);
        shareButton.setOnClickListener(this);
        saveButton = findViewById(R.id.paymentResult_btn_save);
        saveButton.setOnClickListener(this);
        shareLayout = findViewById(R.id.ll_share_result);
        homeLayout = findViewById(R.id.paymentResult_Home);
        homeLayout.setOnClickListener(this);
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes every activity in the task, the payment steps
     * included, before the main screen starts. As a result, back from the main screen cannot
     * return to this receipt.
     */
    private void goToMainActivity() {
        Intent intent = new Intent(WalletToWalletTransferReceiptActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Every outcome ends in goToMainActivity. Success goes there directly, while a timeout or an
     * error first shows a message whose button leads there.
     */
    private void updateUserInfo() {
        showProgressDialog();
        ServicesNew.getInstance().loadWalletInfo(this, new ServiceCallback() {
            @Override
            public void onTimeout() {
                WalletToWalletTransferReceiptActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        WalletToWalletTransferReceiptActivity.this.dismissProgressDialog();
                        showMessageDialog("پیام", "خطا در بروزرسانی اطلاعات کیف پول", "تکمیل مشخصات", true, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                goToMainActivity();
                            }
                        });
                    }
                });
            }

            @Override
            public void onSuccess(final Object[] result) {
                WalletToWalletTransferReceiptActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        goToMainActivity();
                    }
                });
            }

            @Override
            public void onError() {
                WalletToWalletTransferReceiptActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("پیام", "خطا در بروزرسانی اطلاعات کیف پول", "تکمیل مشخصات", true, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                goToMainActivity();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Share-image path: draws the receipt content view into a saved file and opens the share flow
     * with it; a null path shares nothing. Without permission, it asks for the one that fits the
     * platform level, media images from API 33 and storage writing below it, using code 11002.
     */
    private void saveImage() {
        if (CommonUtils.hasStoragePermissionForActivity(this)) {
            String path = ReceiptImageSaver.saveReceipt(findViewById(R.id.viewResultContent));
            if (path != null) {
                CommonUtils.shareImage(this, path);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 11002);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11002);
            }
        }
    }

    /**
     * Builds a plain-text receipt from the date, time, amount, destination and tracking code. It
     * logs a share event tagged with AppUtils.originScreen and currentOperation, then hands the
     * text, with a fixed app footer, to the system chooser as ACTION_SEND.
     */
    private void shareReceiptText() {
        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append("\n");
        stringBuffer.append("انتقال وجه");
        stringBuffer.append("\n");
        stringBuffer.append("در تاریخ: ");
        stringBuffer.append(date);
        stringBuffer.append("\n");
        stringBuffer.append(" در ساعت: ");
        stringBuffer.append(time);
        stringBuffer.append("\n");
        stringBuffer.append("مبلغ ");
        stringBuffer.append(amount);
        stringBuffer.append(" ریال ");
        stringBuffer.append("\n\n");
        stringBuffer.append("  به شماره مقصد ");
        stringBuffer.append(phone);
        stringBuffer.append("\n");
        stringBuffer.append(" انتقال یافت. ");
        stringBuffer.append("\n شماره پیگیری:");
        stringBuffer.append(trackingCode);
        stringBuffer.append("\n");

        sendToGoogleAnalytic("BT-SHARE", "BT-SHARE-" + AppUtils.originScreen + "-" + currentOperation);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, stringBuffer.toString() + "\n" + "نرم افزار موبایلی شرکت نمونه- اپ نمونه" + "\n" + " لینک دانلود اپلیکیشن اپ نمونه:" + "\n" + " https://apps.example/app.html");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "ارسال"));

    }

    /**
     * Back does not close the screen directly. It starts the wallet reload, and the screen closes
     * only when goToMainActivity runs from a callback or from a dialog button.
     */
    @Override
    public void onBackPressed() {
        updateUserInfo();
    }

    @Override
    public void onClick(View v) {
        // The same two-layer double-tap guard as the payment screen applies: preventDoubleClick,
        // then a 1000 ms check against mLastClickTime in each case.
        preventDoubleClick();
        AppUtils.hideKeyboard(this);

        switch (v.getId()) {
            case R.id.paymentResult_Home:
                if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // Home reuses the back behaviour, so it also reloads the wallet info before
                    // reaching the main screen.
                    onBackPressed();
                }
                break;

            case R.id.paymentResult_btn_save:
                if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // With permission, the image is saved at once and the hint is shown. Otherwise
                    // the permission is requested with code 11001, which the result handler maps
                    // back to saving, not sharing.
                    if (CommonUtils.hasStoragePermissionForActivity(this)) {
                        String path = ReceiptImageSaver.saveReceipt(findViewById(R.id.viewResultContent));
                        handleSaveResult(path);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 11001);
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11001);
                        }
                    }
                }

                break;

            case R.id.paymentResult_btn_share:
                if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
                    mLastClickTime = SystemClock.elapsedRealtime();
                    // The popup is anchored to the share layout. "shareImage" saves and shares the
                    // picture, "shareText" sends the text version, and every item returns true as
                    // handled.
                    PopupMenu popup = new PopupMenu(this, shareLayout);
                    popup.getMenuInflater().inflate(R.menu.main, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item.getItemId() == R.id.shareImage) {
                                saveImage();
                            } else if (item.getItemId() == R.id.shareText) {
                                shareReceiptText();
                            }
                            return true;
                        }
                    });
                    popup.show();
                }
                break;
        }
    }

    /**
     * Checks the actual permission state instead of grantResults, so a denial does nothing. Code
     * 11002 resumes share-image and code 11001 resumes the save with its gallery hint; any other
     * code is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (CommonUtils.hasStoragePermissionForActivity(this)) {
            if (requestCode == 11002) {
                saveImage();
            } else if (requestCode == 11001) {
                String savedPath = ReceiptImageSaver.saveReceipt(findViewById(R.id.viewResultContent));
                handleSaveResult(savedPath);
            }
        }
    }
}
