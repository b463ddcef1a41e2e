/*
 * Lets the user build a QR code for receiving a given amount into their wallet and share it as an
 * image. startQrGeneration checks the amount field, hides the create button and shows the loaders.
 * requestQrCode then fetches the bitmap from the service and, on the UI thread, restores the
 * button and shows the image. Sharing needs storage permission; without it a request is made and
 * onRequestPermissionsResult retries the share. Saving writes the image view's current contents as
 * a JPEG, through MediaStore into DCIM on Android 10 and later or into a file under the app's
 * external directory before that, and the resulting path is handed to the share helper.
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import app.util.AppUtils;
import app.util.CommonUtils;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import calendar.JalaliCalendar;
import app.callbacks.BitmapCallback;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.customview.RialCurrencyHintText;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

public class EWalletMyQRCodeActivity extends BaseActivity {

    ImageView qrImageView;
    RialCurrencyHintText amountInput;
    TextView hintText;
    Button createButton;
    ProgressBar createLoading;
    ProgressBar saveLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view setup errors are printed rather than thrown, so the screen event below
        // is logged even when setup fails.
        try {
            setContentView(R.layout.e_wallet_my_qr_code_fragment);
            bindViews();
            setupAmountInput();
        } catch (Exception e) {
            e.printStackTrace();
        }
        App.instance.logScreenEvent("my_qr");
    }

    private void bindViews() {
        qrImageView = findViewById(R.id.imgQrImage);
        amountInput = findViewById(R.id.editAmount);
        hintText = findViewById(R.id.textQrHint);
        createButton = findViewById(R.id.btnCreate);
        createLoading = findViewById(R.id.loading_1);
        saveLoading = findViewById(R.id.loading_2);
        findViewById(R.id.btnCreate).setOnClickListener((v) -> onCreateClicked(v));
        findViewById(R.id.btnShare).setOnClickListener((v) -> shareQrCode());
    }

    private void setupAmountInput() {
        amountInput.getEditText().setOnEditorActionListener((v, actionId, event) -> onAmountEditorAction(v, actionId, event));
        // The hint wraps the stored name and family values, each empty when missing, in fixed
        // text.
        hintText.setText(
                "برای پرداخت به ".concat(App.instance.getString("name", "")).concat(" ").concat(App.instance.getString("family", "")).concat(" ").
                        concat("بارکد زیر را در کدخوان اپلیکیشن صاپ اسکن کنید"));
    }

    private void onCreateClicked(View ignore) {
        startQrGeneration();
    }

    private boolean onAmountEditorAction(TextView v, int actionId, KeyEvent event) {
        // The GO key sends the request straight away, skipping the empty and zero checks and the
        // loader changes of startQrGeneration; returning false lets the editor's default handling
        // of the action go on.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            requestQrCode(amountInput.getTextString());
            AppUtils.hideKeyboard(this);
        }
        return false;
    }

    void startQrGeneration() {
        // The empty-text check runs first; text that parses to zero, such as "0", gets its own
        // message.
        if (amountInput.getTextString().equals("")) {
            showMessageDialog("", getString(R.string.insertAmount), true);
        } else if (CommonUtils.parseAmount(amountInput.getTextString()) == 0) {
            showMessageDialog("", getString(R.string.amountMustBeGreaterThanZero), true);
        } else {
            createLoading.setVisibility(View.VISIBLE);
            findViewById(R.id.btnCreate).setVisibility(View.GONE);

            // The old image is cleared so an earlier code is not shown while the new one loads; on
            // error or timeout it stays empty.
            qrImageView.setImageBitmap(null);
            saveLoading.setVisibility(View.VISIBLE);
            requestQrCode(amountInput.getTextString());
            AppUtils.hideKeyboard(this);
            App.instance.logScreenEvent("my_qr_build");
        }
    }

    private void requestQrCode(String amount) {
        // Each callback below moves its view work onto the UI thread with runOnUiThread before
        // touching any view.
        showProgressDialog();
        ServicesNew.getInstance().loadWalletQrCode(CommonUtils.parseAmount(amount), new BitmapCallback() {
            @Override
            public void onSuccess(Bitmap result) {
                runOnUiThread(() -> showQrBitmap(result));
            }

            private void showQrBitmap(Bitmap result) {
                // Every outcome dismisses the dialog, hides both loaders and restores the create
                // button; only success sets a new image.
                dismissProgressDialog();
                createLoading.setVisibility(View.GONE);
                findViewById(R.id.btnCreate).setVisibility(View.VISIBLE);
                saveLoading.setVisibility(View.GONE);
                qrImageView.setImageBitmap(result);
                App.instance.logScreenEvent("my_qr_success");
            }

            @Override
            public void onError() {
                runOnUiThread(() -> onErrorUi());
            }

            private void onErrorUi() {
                dismissProgressDialog();
                createLoading.setVisibility(View.GONE);
                findViewById(R.id.btnCreate).setVisibility(View.VISIBLE);
                saveLoading.setVisibility(View.GONE);
            }

            @Override
            public void onTimeout() {
                runOnUiThread(() -> onTimeoutUi());
            }

            private void onTimeoutUi() {
                dismissProgressDialog();
                createLoading.setVisibility(View.GONE);
                findViewById(R.id.btnCreate).setVisibility(View.VISIBLE);
                saveLoading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The share is retried only when permission is now held and the code matches the one
        // shareQrCode used; a denial does nothing.
        if (CommonUtils.hasStoragePermissionForActivity(this)) {
            if (requestCode == 11002) {
                shareQrCode();
            }
        }
    }

    private void shareQrCode() {
        if (CommonUtils.hasStoragePermissionForActivity(this)) {
            @Nullable String filePathName = saveQrImageToFile();
            if (filePathName != null) {
                CommonUtils.shareImage(this, filePathName);
                App.instance.logScreenEvent("my_qr_share");
            }
        } else {
            // Android 13 and later ask for READ_MEDIA_IMAGES, older versions for
            // WRITE_EXTERNAL_STORAGE, both under the request code checked in
            // onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ActivityCompat.requestPermissions(EWalletMyQRCodeActivity.this,
                        new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 11002);
            } else {
                ActivityCompat.requestPermissions(EWalletMyQRCodeActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11002);
            }
        }
    }

    @Nullable
    private String saveQrImageToFile() {
        // Returns null when no output stream can be opened or when any step throws; in the second
        // case a permission message is also shown.
        try {
            String filename = buildReceiptFileName();

            OutputStream fOut = openImageOutputStream(filename);

            if (null == fOut) {
                return null;
            }

            compressQrBitmap(fOut);
            addImageToGallery(filename);
            // The returned path is the save directory joined directly with the file name, with no
            // separator added here.
            return getSaveDirectory() + filename;
        } catch (Exception e) {
            e.printStackTrace();
            showMessageDialog(R.string.permissionRequest, true);
            return null;
        }
    }

    private String buildReceiptFileName() {
        // The name is formatted from the current Jalali date, hour and minute, so two saves within
        // the same minute produce the same name.
        JalaliCalendar c = new JalaliCalendar(System.currentTimeMillis());
        c.getYear();
        c.getMonth();
        c.getYear();
        String filename = App.instance.getString(R.string.receiptFilename, c.getYear(), c.getMonth(), c.getDay(),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        return filename;
    }

    private String getSaveDirectory() {
        // On Android 10 and later this is the public DCIM path with a trailing slash, matching
        // where openImageOutputStream asks MediaStore to place the image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).getAbsolutePath().concat("/");
        } else {
            return AppUtils.getExternalDirPath();
        }
    }

    private OutputStream openImageOutputStream(String filename)
            throws FileNotFoundException {
        OutputStream fOut;
        // On Android 10 and later a MediaStore row is created in DCIM as a JPEG and its content
        // URI is opened for writing; a null URI from insert gives a null stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = App.instance.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (imageUri != null) {
                fOut = resolver.openOutputStream(imageUri);
            } else {
                return null;
            }
        } else {
            String imagesDir = AppUtils.getExternalDirPath();
            if (imagesDir == null) {
                return null;
            }
            File imageDirFile = new File(imagesDir);
            // mkdirs returns false when the directory already exists, so isDirectory is checked as
            // well; only a directory that neither exists nor can be made stops the save.
            boolean isDirCreated = imageDirFile.mkdirs() || imageDirFile.isDirectory();

            if (!isDirCreated) {
                return null;
            }

            File file = new File(imagesDir + filename);
            // The caller owns this stream; compressQrBitmap flushes and closes it.
            fOut = new FileOutputStream(file);
        }
        return fOut;
    }

    private void compressQrBitmap(OutputStream fOut) throws IOException {
        // The image view's drawing cache captures what it currently shows at its on-screen size; a
        // bitmap is made from it before the cache is turned off again.
        qrImageView.setDrawingCacheEnabled(true);
        //get the view's Drawingcache and convert the content into a bitmap
        Bitmap b = Bitmap.createBitmap(qrImageView.getDrawingCache());
        qrImageView.setDrawingCacheEnabled(false);
        // JPEG at quality 100, matching the image/jpeg type declared for the MediaStore entries.
        b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        fOut.flush();
        fOut.close();
    }


    private void addImageToGallery(String filename) {
        ContentValues values = new ContentValues();

        // DATE_TAKEN is set only on Android 10 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        }

        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The DATA column points at the app's external directory plus the file name, whichever
        // branch wrote the file.
        values.put(MediaStore.Images.ImageColumns.DATA, AppUtils.getExternalDirPath() + filename);

        App.instance.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }


}//End of Class
