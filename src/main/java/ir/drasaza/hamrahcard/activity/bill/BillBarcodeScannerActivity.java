package ir.drasaza.hamrahcard.activity.bill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;

import ir.drasaza.hamrahcard.activity.braravel.scanner.BraraVelScanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans the barcode printed on a bill and returns its text under "barcode" (request code 6431).
 */
public class BillBarcodeScannerActivity extends BraraVelScanner {

    public static void launch(Activity activity) {
        activity.startActivityForResult(new Intent(activity, BillBarcodeScannerActivity.class), 6431);
    }

    @Override
    public void onBarcodeScanned(String barcode) {
        Intent intent = new Intent();
        intent.putExtra("barcode", barcode);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bill barcodes are one-dimensional.
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.CODE_128);
        formats.add(BarcodeFormat.ITF);
        getScanner().setFormats(formats);
    }
}
