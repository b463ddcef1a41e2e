package bills;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BillsApi;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BillServicesActivity;
import ir.drasaza.hamrahcard.activity.PaymentInfoActivity;
import ir.drasaza.hamrahcard.activity.bill.BillBarcodeScannerActivity;
import start.Phone;
import testsupport.Backend;
import testsupport.LoggedInUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bills paid from BillServicesActivity: by their two ids, and by a scanned barcode. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h760dp-xhdpi")
public class BillPaymentTest {
    private LoggedInUser session;

    @Before
    public void setUp() throws Exception {
        session = LoggedInUser.start(Backend.start(), "0012345678");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }


    /** The screen opens on the organisation form: both ids typed (18 digits), then paid. */
    private BillServicesActivity enterIds(String billId, String payId) {
        BillServicesActivity bills = Phone.open(BillServicesActivity.class);
        ((EditText) bills.findViewById(R.id.billCompany_edt_shenaseGhabz)).setText(pad(billId));
        ((EditText) bills.findViewById(R.id.billCompany_edt_shenasePardakht)).setText(pad(payId));
        bills.findViewById(R.id.billCompany_btn_payment).performClick();
        return bills;
    }

    private static String pad(String id) {
        return "000000000000000000".substring(id.length()) + id;
    }

    private void payWithSecondPassword(Activity from) throws Exception {
        Activity pay = Phone.runUntil(from, 60_000, PaymentInfoActivity.class);
        assertTrue(pay.toString(), pay instanceof PaymentInfoActivity);
        ((EditText) pay.findViewById(R.id.edt_pass)).setText(LoggedInUser.PIN2);
        BillsSession.pause(1_100);
        pay.findViewById(R.id.btn_compelete_request).performClick();
    }

    @Test
    public void paysABillByItsIdsOnlyOnce() throws Exception {
        BillsApi.Bill bill = BillsApi.issue(session.server.state, 1, 480_000);
        payWithSecondPassword(enterIds(bill.billId, bill.payId));
        BillsSession.waitFor("the payment", () -> session.balance() == LoggedInUser.OPENING_BALANCE - 480_000);

        enterIds(bill.billId, bill.payId);
        BillsSession.waitForMessage("این قبض قبلا پرداخت شده است");
        assertEquals(LoggedInUser.OPENING_BALANCE - 480_000, session.balance());
    }

    @Test
    public void refusesAWrongBillId() throws Exception {
        BillsApi.Bill bill = BillsApi.issue(session.server.state, 1, 480_000);
        String wrong = bill.billId.substring(0, bill.billId.length() - 1) + ((bill.billId.charAt(bill.billId.length() - 1) - '0' + 1) % 10);
        enterIds(wrong, bill.payId);
        BillsSession.waitForMessage("شناسه قبض نادرست است");
        assertEquals(LoggedInUser.OPENING_BALANCE, session.balance());
    }

    @Test
    public void paysABillFoundByItsScannedBarcode() throws Exception {
        BillsApi.Bill bill = BillsApi.issue(session.server.state, 3, 95_000);
        BillServicesActivity bills = Phone.open(BillServicesActivity.class);
        bills.findViewById(R.id.bill_btn_billCompany).performClick();
        bills.findViewById(R.id.bill_btn_billService).performClick();
        // The type sheet: a gas bill by its bill id.
        BillsSession.waitFor("the bill type sheet", () -> Phone.dialog() != null);
        RecyclerView types = Phone.dialog().findViewById(R.id.rv_types);
        types.measure(0, 0);
        types.layout(0, 0, 1000, 2000);
        types.getChildAt(0).findViewById(R.id.tv_type_item).performClick();
        bills.findViewById(R.id.billService_ll_scanBillId).performClick();
        // Taken from the started screens, so that Phone.runUntil doesn't open the scanner again.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BillBarcodeScannerActivity.class.getName(), scan.getComponent().getClassName());
        BillBarcodeScannerActivity scanner = Phone.open(BillBarcodeScannerActivity.class);
        assertTrue(scanner.getScanner().deliver(bill.billId, BarcodeFormat.ITF));
        shadowOf(bills).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(bill.billId, ((EditText) bills.findViewById(R.id.billService_edt_shenaseGhabz)).getText().toString());

        bills.findViewById(R.id.billService_btn_continue).performClick();
        payWithSecondPassword(bills);
        BillsSession.waitFor("the payment", () -> session.balance() == LoggedInUser.OPENING_BALANCE - 95_000);
    }
}
