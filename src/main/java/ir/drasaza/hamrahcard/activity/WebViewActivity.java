/*
 * Hosts a WebView with JavaScript and DOM storage turned on. It loads the page from the url extra,
 * or posts a token to an html-type model, or otherwise falls back to AppUtils.lastError. A loading
 * dialog is shown at creation and closed when a page finishes loading. Camera permission is
 * requested up front for portal urls. Page permission requests are granted only to the portal
 * origin. File chooser requests from the page are sent to a system image picker, and the chosen
 * Uris come back through onActivityResult. Back asks for confirmation before finishing.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.AppUtils;
import app.util.StatusBarUtils;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.DataTourism;
import ir.drasaza.hamrahcard.ui.customview.LoadingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import androidx.core.content.ContextCompat;

public class WebViewActivity extends Activity {
    private WebView webView;
    /**
     * Holds the page's pending file chooser callback between onShowFileChooser and
     * onActivityResult; it is cleared after delivery so the callback gets exactly one value.
     */
    private ValueCallback filePathCallback;

    protected LoadingDialog loadingDialog;

    private static final int REQUEST_FILE_PICKER = 106;
    private static final int REQUEST_CAMERA = 100;

    /**
     * Asks for camera access only when the url contains the portal address and the permission is
     * denied. With no url extra, contains throws, and the try block in onCreate catches that.
     */
    private void requestCameraPermission() {
        String url = getUrlExtra();

        if (url.contains("https://app.portal.example")) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_DENIED) {

                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.CAMERA},
                        REQUEST_CAMERA
                );
            }
        }
    }

    /**
     * Compares only scheme and host, ignoring case, port and path. String.valueOf turns a missing
     * scheme or host into the text null, so the comparison fails instead of throwing.
     */
    private boolean isPortalOrigin(Uri origin) {
        Uri portal = Uri.parse("https://app.portal.example");
        return origin != null
                && portal.getScheme().equalsIgnoreCase(String.valueOf(origin.getScheme()))
                && portal.getHost().equalsIgnoreCase(String.valueOf(origin.getHost()));
    }

    private String getUrlExtra() {
        if (getIntent() != null && getIntent().hasExtra("url")) {
            return getIntent().getStringExtra("url");
        }
        return null;
    }

    private void onExitConfirmed(DialogInterface dialog, int which) {
        finish();
    }

    /**
     * Opens a chooser for openable images; its result arrives in onActivityResult with
     * REQUEST_FILE_PICKER.
     */
    private void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        startActivityForResult(
                Intent.createChooser(intent, "انتخاب تصویر"),
                REQUEST_FILE_PICKER
        );
    }

    private void showExitDialog() {
        new AlertDialog.Builder(this)
                .setMessage("آیا می خواهید خارج شوید؟")
                .setPositiveButton("بله", (dialog, which) -> onExitConfirmed(dialog, which))
                .setNegativeButton("خیر", null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * A null or empty url returns without starting anything and leaves lastError as it was.
     */
    public static void start(Activity fromActivity, String url){
        if (url == null || url.isEmpty())
            return;

        // Kept as the fallback page when no url extra is present.
        AppUtils.lastError = url;

        Intent intent = new Intent(fromActivity, WebViewActivity.class);

        intent.putExtra("url", url);
        fromActivity.startActivity(intent);
    }

    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Creates the dialog once, not cancelable and not closed by outside touches, and reuses it on
     * later calls.
     */
    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        } else {
            loadingDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or results with no pending callback, are ignored.
        if (requestCode == REQUEST_FILE_PICKER && filePathCallback != null) {
            Uri[] results = null;

            if (resultCode == RESULT_OK && data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();

                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        results[i] = clipData.getItemAt(i).getUri();
                    }
                }

                // A data string replaces any clip data list, so a single-pick result always ends
                // up as one Uri. A cancel or empty result leaves results null, and null is still
                // passed to the callback.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }

            filePathCallback.onReceiveValue(results);
            // Cleared so a later result cannot call a callback that has already been used.
            filePathCallback = null;
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview);

        webView = findViewById(R.id.webView1);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // The dialog stays up until onPageFinished; it is not closed when a load error occurs.
        showLoading();

        try {
            requestCameraPermission();
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Grants every requested resource, such as camera, but only to the portal origin;
                // pages from any other origin are denied.
                if (isPortalOrigin(request.getOrigin())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView,
                    ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams
            ) {
                // Returning true tells the WebView this activity will answer through the stored
                // callback.
                WebViewActivity.this.filePathCallback = filePathCallback;
                openFilePicker();
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Load errors are ignored.
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissLoading();
            }

            // Every navigation is loaded in this same WebView instead of being handed to another
            // app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Source order: the url extra first; then an html type with a DataTourism model, posted;
        // otherwise the last url passed to start.
        String url = getUrlExtra();

        if (url != null) {
            webView.loadUrl(url);
        } else if (getIntent() != null && getIntent().hasExtra(AppUtils.typeKey)) {
            Bundle bundle = getIntent().getExtras();

            if (bundle != null && bundle.getString(AppUtils.typeKey, "").equals("html")) {
                DataTourism dataTourism = bundle.getParcelable(AppUtils.valueKey);

                if (dataTourism != null) {
                    try {
                        String urlFromModel = dataTourism.getUrl();
                        // The token is URL-encoded as UTF-8 and sent as the auth form field in the
                        // POST body to the model's url.
                        String postData = "auth=" + URLEncoder.encode(dataTourism.getTokenCode(), "UTF-8");

                        webView.postUrl(urlFromModel, postData.getBytes());
                        StatusBarUtils.setLightStatusBar(this);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            // Reached when neither a url extra nor a type key is present, and relies on start
            // having set lastError earlier.
            webView.loadUrl(AppUtils.lastError);
        }
    }
}
