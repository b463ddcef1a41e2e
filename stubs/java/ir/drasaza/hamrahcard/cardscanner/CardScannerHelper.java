// Stand-in for the camera card scanner (a device): it asks for a scan and hands back the card number it is given.
package ir.drasaza.hamrahcard.cardscanner;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

public final class CardScannerHelper {

    public static final String ACTION_SCAN = "ir.drasaza.hamrahcard.cardscanner.SCAN";
    public static final String EXTRA_CARD_NUMBER = "cardNumber";
    private static final int REQUEST_SCAN = 4101;

    private CardScannerHelper() {
    }

    public static final class ScanResult {
        public final String cardNumber;

        ScanResult(String cardNumber) {
            this.cardNumber = cardNumber;
        }
    }

    public static void startScan(Activity activity) {
        try {
            activity.startActivityForResult(new Intent(ACTION_SCAN), REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            // No scanner on this device: the number is typed instead.
        }
    }

    public static boolean isScanRequest(int requestCode) {
        return requestCode == REQUEST_SCAN;
    }

    public static ScanResult getScanResult(Intent data) {
        String number = data.getStringExtra(EXTRA_CARD_NUMBER);
        return new ScanResult(number == null ? "" : number);
    }
}
