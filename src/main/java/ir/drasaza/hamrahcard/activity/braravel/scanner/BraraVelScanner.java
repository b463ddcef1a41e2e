/*
 * Hosts a full-screen camera barcode scanner as an activity and reports the decoded text back to
 * the caller. The CodeScanner view is built in onCreate, runs with this activity as its result
 * handler between onResume and onPause, and handleResult puts the text in the result Intent before
 * calling the overridable onBarcodeScanned hook.
 */
package ir.drasaza.hamrahcard.activity.braravel.scanner;

import codescanner.CodeScanner;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.Result;

public class BraraVelScanner extends Activity implements CodeScanner.ResultHandler {

    /**
     * Created in onCreate, so it is null before that and getScanner returns null too.
     */
    private CodeScanner scanner;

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
        scanner.stopPreview();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume, before preview restarts, so decoded results keep reaching
        // handleResult.
        scanner.setResultHandler(this);
        scanner.startPreview();
        scanner.setAutoFocus(true);
    }

    @Override
    public void handleResult(Result rawResult) {
        String codeResult = rawResult.getText();
        Intent intent = new Intent();
        // Uri.parse does not check its input, so any scanned text, URL or not, is carried as the
        // Intent data.
        intent.setData(Uri.parse(codeResult));
        setResult(RESULT_OK, intent);
        onBarcodeScanned(codeResult);
    }

    /**
     * Does nothing here; it runs after the result is set, so an override can replace that result
     * or finish the activity.
     */
    public void onBarcodeScanned(String barcodeUrl) {
    }

}
