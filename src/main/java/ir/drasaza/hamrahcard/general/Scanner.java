/*
 * Scans barcodes with a ZBarScannerView that fills the whole screen. The camera is started in
 * onResume and stopped in onPause, so it is held only while this screen is in front. The first
 * decoded result is returned as the data URI of a RESULT_OK intent, and the activity closes.
 */
package ir.drasaza.hamrahcard.general;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

public class Scanner extends Activity implements ZBarScannerView.ResultHandler {
    private ZBarScannerView codeScanner;
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        codeScanner = new ZBarScannerView(this);
        setContentView(codeScanner);
    }

    @Override
    public void onPause() {
        super.onPause();
        codeScanner.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The result handler is set again before the camera restarts on each resume.
        codeScanner.setResultHandler(this);
        codeScanner.startCamera();
    }

    @Override
    public void handleResult(Result result) {
        Log.v("TAG", result.getContents());
        Log.v("TAG", result.getBarcodeFormat().getName());

        Intent returnIntent = new Intent();
        // Uri.parse does not validate its input, so any scanned text becomes the returned data URI
        // unchanged.
        returnIntent.setData(Uri.parse(result.getContents()));
        setResult(Activity.RESULT_OK, returnIntent);
        finish();

    }

}
