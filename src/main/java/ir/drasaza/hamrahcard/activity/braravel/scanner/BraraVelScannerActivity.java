/*
 * Limits the scanner to QR codes and closes it after the first scan, returning the text under the
 * "barcode" extra.
 */
package ir.drasaza.hamrahcard.activity.braravel.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;

import java.util.ArrayList;
import java.util.List;

public class BraraVelScannerActivity extends BraraVelScanner {

    public static void start(Activity activity) {
        // 6431 is the request code the caller receives in onActivityResult to recognize this scan.
        activity.startActivityForResult(new Intent(activity, BraraVelScannerActivity.class), 6431);
    }

    @Override
    public void onBarcodeScanned(String barcode) {
        Intent intent = new Intent();
        intent.putExtra("barcode", barcode);
        // Replaces the result the base handleResult set, so callers read the "barcode" extra, not
        // the Intent data.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        // Runs after super.onCreate because the scanner only exists once the base class has
        // created it.
        getScanner().setFormats(formats);
    }

}
