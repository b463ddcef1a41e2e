/*
 * Starts a QR scanner for a cheque's paper code, asking for camera permission first if it is
 * missing. The scanner is launched for a result with request code 8943, and parseResult turns a
 * matching result into a ChequePaperQrCode, or returns null.
 */
package ir.drasaza.hamrahcard.activity.cheque;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import ir.drasaza.hamrahcard.activity.QrScannerActivity;
import ir.drasaza.hamrahcard.models.entity.ChequePaperQrCode;

public class ChequeQrScannerActivity extends QrScannerActivity {

    public static void startScannerWithPermission(AppCompatActivity activity) {
        if (hasCameraPermission(activity)) {
            startScanner(activity);
        } else {
            // Only the permission is requested here; this method does not start the scanner
            // afterwards.
            requestCameraPermission(activity);
        }
    }

    public static ChequePaperQrCode parseResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, a non-OK result or no barcode extra all give null.
        if (requestCode == 8943 &&
                resultCode == Activity.RESULT_OK &&
                data.getExtras() != null &&
                data.hasExtra("barcode")) {
            String result = data.getExtras().getString("barcode");
            // The code holds five CRLF-separated lines; the fourth has two dash-separated parts
            String[] lines = result.split("\r\n");
            // A result of any other shape gives null rather than a partial object; e.g. a fourth
            // line "A-B" yields "A" and "B", while "A-B-C" is rejected.
            if (lines.length != 5) {
                return null;
            }
            String[] lValues = lines[3].split("-");
            if (lValues.length != 2) {
                return null;
            }
            // The first line is not used. Every "IR" and every space is removed from the third
            // line, and the full raw text is kept as the last argument.
            return new ChequePaperQrCode(lines[1],
                    lines[2].replace("IR", "").replaceAll(" ", ""),
                    lValues[0],
                    lValues[1],
                    lines[4],
                    result);
        }
        return null;
    }


    public static void startScanner(Activity activity) {
        Intent intent = new Intent(activity, ChequeQrScannerActivity.class);
        activity.startActivityForResult(intent, 8943);
    }


}
