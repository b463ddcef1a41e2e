/*
 * Runs a scanner screen limited to QR codes and reads each scanned text as JSON into a
 * TransferQrcode. That object and the raw text are returned to the calling activity as a result.
 * launch starts the screen with request code 1. parseResult later unpacks the reply in the
 * caller's result callback.
 */
package ir.drasaza.hamrahcard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import ir.drasaza.hamrahcard.models.TransferQrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class QrCodeScannerActivity extends ScannerActivity {

    /**
     * Returns null unless the request code is 1, the result is RESULT_OK, the extras exist and the
     * "transferQrcode" extra is a TransferQrcode.
     */
    public static TransferQrcode parseResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data.getExtras() != null && data.hasExtra("transferQrcode")) {
                Serializable serializable = data.getExtras().getSerializable("transferQrcode");
                if (serializable instanceof TransferQrcode) {
                    return (TransferQrcode) serializable;
                }
            }
        }
        return null;
    }

    public static void launch(Activity caller) {
        Intent intent = new Intent(caller, QrCodeScannerActivity.class);
        caller.startActivityForResult(intent, 1);
    }

    @Override
    public void handleResult(Result scanResult) {
        try {
            Gson gson = new Gson();
            // Malformed JSON throws JsonSyntaxException, so the catch below reports
            // RESULT_CANCELED and no extras are sent.
            TransferQrcode transferQrcode = gson.fromJson(scanResult.getText(), TransferQrcode.class);
            Intent intent = new Intent();
            intent.putExtra("rawResult", scanResult.getText());
            intent.putExtra("transferQrcode", transferQrcode);
            setResult(Activity.RESULT_OK, intent);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            setResult(Activity.RESULT_CANCELED);
        }
        // Runs on both paths, so the scanner closes after one scan and the result set above
        // reaches the caller.
        finish();
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // The format list holds only QR_CODE, so other barcode types are not reported to
        // handleResult.
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        getScanner().setFormats(formats);
    }
}
