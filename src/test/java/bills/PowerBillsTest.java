package bills;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.adapters.TavanirPagerAdapter;
import backend.BillsApi;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.TavanirAddBillActivity;
import ir.drasaza.hamrahcard.activity.TavanirBillsActivity;
import ir.drasaza.hamrahcard.activity.TavanirFirstPageActivity;
import ir.drasaza.hamrahcard.activity.TavanirManageBillsActivity;
import ir.drasaza.hamrahcard.activity.bill.BillBarcodeScannerActivity;
import ir.drasaza.hamrahcard.models.entity.ModelTavanirBill;
import ir.drasaza.hamrahcard.util.AppState;
import start.Phone;
import testsupport.Backend;
import testsupport.LoggedInUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Power bills: one is added by its scanned barcode, then listed and inquired. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h760dp-xhdpi")
public class PowerBillsTest {
    private LoggedInUser session;

    @Before
    public void setUp() throws Exception {
        session = LoggedInUser.start(Backend.start(), "0012345678");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }


    /** Opens the add screen from the list and scans the code into its bill id field. */
    private TavanirAddBillActivity addByBarcode(Activity bills, String code) throws Exception {
        BillsSession.waitFor("the bill list", () -> bills.findViewById(R.id.textEmptyMessage).getVisibility() == View.VISIBLE
                || bills.findViewById(R.id.viewPager).getVisibility() == View.VISIBLE);
        bills.findViewById(R.id.tavanirManageBills_ll_addNewBill).performClick();
        TavanirAddBillActivity add = (TavanirAddBillActivity) Phone.runUntil(bills, 60_000, TavanirAddBillActivity.class);
        add.findViewById(R.id.tavanir_addBill_ll_scanBillId).performClick();
        // Taken from the started screens, so that Phone.runUntil doesn't open the scanner again.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BillBarcodeScannerActivity.class.getName(), scan.getComponent().getClassName());
        BillBarcodeScannerActivity scanner = (BillBarcodeScannerActivity) Phone.open(BillBarcodeScannerActivity.class);
        assertTrue(scanner.getScanner().deliver(code, BarcodeFormat.CODE_128));
        assertTrue(scanner.isFinishing());
        shadowOf(add).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        return add;
    }

    @Test
    public void addsAPowerBillByItsBarcodeAndListsIt() throws Exception {
        BillsApi.Bill bill = BillsApi.issue(session.server.state, 2, 1_250_000);
        Activity first = Phone.open(TavanirFirstPageActivity.class);
        first.findViewById(R.id.billTavanirFirstPage_btn_addNew).performClick();
        Activity bills = Phone.runUntil(first, 60_000, TavanirBillsActivity.class);

        TavanirAddBillActivity add = addByBarcode(bills, bill.billId);
        assertEquals(bill.billId, ((EditText) add.findViewById(R.id.editBillId)).getText().toString());
        ((EditText) add.findViewById(R.id.editName)).setText("خانه");
        add.findViewById(R.id.btnAccept).performClick();
        BillsSession.waitFor("the bill to be added", add::isFinishing);
        shadowOf(bills).receiveResult(new Intent(bills, TavanirAddBillActivity.class), Activity.RESULT_OK, null);

        ViewPager pager = bills.findViewById(R.id.viewPager);
        BillsSession.waitFor("the listed bill", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        bills.findViewById(R.id.btnInquiry).performClick();
        BillsSession.waitFor("the inquiry", () -> bills.findViewById(R.id.btnPay).getVisibility() == View.VISIBLE);
        assertTrue(BillsSession.texts(bills.getWindow().getDecorView()), BillsSession.texts(bills.getWindow().getDecorView()).contains("1,250,000"));
    }

    @Test
    public void theManageScreenWithNoSavedBillsOpensOnTheNewBillForm() throws Exception {
        AppState.bills.clear();
        Activity manage = Phone.open(TavanirManageBillsActivity.class);
        assertEquals(View.VISIBLE, manage.findViewById(R.id.viewPanel).getVisibility());
        assertEquals(View.GONE, manage.findViewById(R.id.collapseButton).getVisibility());
    }

    @Test
    public void tappingTheBillButtonsWithNoSavedBillsKeepsTheNewBillForm() throws Exception {
        AppState.bills.clear();
        Activity manage = Phone.open(TavanirManageBillsActivity.class);
        manage.findViewById(R.id.buttonReloadAmount).performClick();
        manage.findViewById(R.id.btnShowPaymentDetails).performClick();
        assertFalse(manage.isFinishing());
        assertEquals(View.VISIBLE, manage.findViewById(R.id.viewPanel).getVisibility());
    }

    @Test
    public void theNextArrowOfASavedBillTurnsThePageAfterTheScreenTurned() throws Exception {
        AppState.bills.clear();
        for (String id : new String[]{"1111111111111", "2222222222222"}) {
            ModelTavanirBill saved = new ModelTavanirBill();
            saved.setBillId(id);
            saved.set_Amount(0L);
            AppState.bills.add(saved);
        }
        Activity turned = Phone.turn(Phone.open(TavanirManageBillsActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = turned.findViewById(R.id.billPager);
        ((TavanirPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.ib_next).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void refusesAWrongBillId() throws Exception {
        Activity bills = Phone.open(TavanirBillsActivity.class);
        TavanirAddBillActivity add = addByBarcode(bills, "1234567890123");
        ((EditText) add.findViewById(R.id.editName)).setText("خانه");
        add.findViewById(R.id.btnAccept).performClick();
        BillsSession.waitForMessage("شناسه قبض نادرست است");
        assertFalse(add.isFinishing());
    }
}
