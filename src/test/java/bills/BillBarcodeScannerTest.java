package bills;

import android.app.Activity;

import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ir.drasaza.hamrahcard.activity.ScannerActivity;
import ir.drasaza.hamrahcard.activity.bill.BillBarcodeScannerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bill scanner hands back the bill barcode the camera sees, and only a bill barcode; the payment
 * scanner hands back an accepted payment link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BillBarcodeScannerTest {

    @Test
    public void returnsTheScannedBillId() {
        BillBarcodeScannerActivity scanner = Robolectric.buildActivity(BillBarcodeScannerActivity.class).setup().get();
        assertTrue(scanner.getScanner().isPreviewing());
        // A QR code in front of the camera is not a bill barcode: nothing happens.
        assertFalse(scanner.getScanner().deliver("https://example.invalid/pay", BarcodeFormat.QR_CODE));
        assertFalse(scanner.isFinishing());

        assertTrue(scanner.getScanner().deliver("9632160010222", BarcodeFormat.CODE_128));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("9632160010222", shadowOf(scanner).getResultIntent().getStringExtra("barcode"));
    }

    @Test
    public void thePaymentScannerHandsBackAnAcceptedPaymentLink() {
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        String link = "https://mabna.shaparak.ir/?t=12345678&a=150000";
        assertTrue(scanner.getScanner().deliver(link, BarcodeFormat.QR_CODE));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals(link, shadowOf(scanner).getResultIntent().getDataString());
    }

    @Test
    public void stopsLookingWhileInTheBackground() {
        BillBarcodeScannerActivity scanner = Robolectric.buildActivity(BillBarcodeScannerActivity.class).setup().pause().get();
        assertFalse(scanner.getScanner().deliver("9632160010222", BarcodeFormat.ITF));
        assertFalse(scanner.isFinishing());
    }
}
