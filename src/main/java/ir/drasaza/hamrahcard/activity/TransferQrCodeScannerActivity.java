/*
 * Starts the QR scanner for a transfer and turns its result back into a TransferQrcode. A caller
 * launches it with startScanner and passes its onActivityResult arguments to parseResult, which
 * checks the shared request code and RESULT_OK, then reads the barcode extra as JSON.
 */
package ir.drasaza.hamrahcard.activity;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import ir.drasaza.hamrahcard.models.TransferQrcode;

public class TransferQrCodeScannerActivity extends QrScannerActivity {

  private static final int SCANNER_REQ_CODE = 1975;

  /**
   * Returns null for another request code, a cancelled scan, a missing barcode extra or malformed
   * JSON.
   */
  public static TransferQrcode parseResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == SCANNER_REQ_CODE && resultCode == Activity.RESULT_OK) {
      if (data.getExtras() != null && data.hasExtra("barcode")) {
        String barcode = data.getExtras().getString("barcode");
        try {
          return new Gson().fromJson(barcode, TransferQrcode.class);
        } catch (JsonSyntaxException ex) {
          ex.printStackTrace();
          return null;
        }
      }
    }
    return null;
  }

  public static void startScanner(Activity context) {
    Intent intent = new Intent(context, TransferQrCodeScannerActivity.class);
    context.startActivityForResult(intent, SCANNER_REQ_CODE);
  }
}
