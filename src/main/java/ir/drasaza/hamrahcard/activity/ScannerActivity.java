/*
 * Shows a camera scanner view whose camera runs while the activity is resumed and stops when it is
 * paused, and checks each decoded text. An https link with an accepted host is returned to the
 * caller as the result data, and the screen closes; other texts either resume scanning or stop the
 * camera.
 */
package ir.drasaza.hamrahcard.activity;

import codescanner.CodeScanner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.Result;

public class ScannerActivity extends Activity implements CodeScanner.ResultHandler {
    private CodeScanner scanner;

    @Override
    public void handleResult(Result result) {
        String uri = result.getText();

        if (isAcceptedPaymentUri(uri)) {
            Intent data = new Intent();
            data.setData(Uri.parse(uri));
            setResult(RESULT_OK, data);
            finish();
        } else if (uri.contains(";") || uri.length() < 40) {
            scanner.resumeCameraPreview(this);
        } else
            scanner.stopCamera();
    }

    private static boolean isAcceptedPaymentUri(String uri) {
        Uri parsed = Uri.parse(uri.trim());
        String host = parsed.getHost();
        if (!"https".equalsIgnoreCase(parsed.getScheme()) || host == null) {
            return false;
        }
        // The ROOT locale keeps lowercasing independent of the device language, so "PETROL" still
        // matches the prefix.
        host = host.toLowerCase(java.util.Locale.ROOT);
        return host.equals("mabna.shaparak.ir") || host.startsWith("petrol");
    }

    public CodeScanner getScanner() {
        return scanner;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanner = new CodeScanner(this);
        setContentView(scanner);
    }

    @Override
    public void onPause() {
        super.onPause();
        scanner.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set before the camera starts, so decoded results reach handleResult.
        scanner.setResultHandler(this);
        scanner.startCamera();
        scanner.setAutoFocus(true);
    }

}
