package bills;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.CharitiesListActivity;
import ir.drasaza.hamrahcard.activity.CitizenshipActivity;
import ir.drasaza.hamrahcard.activity.PaymentInfoActivity;
import start.Phone;
import testsupport.Backend;
import testsupport.LoggedInUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A gift to a charity picked from the list the bank gives. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h760dp-xhdpi")
public class CharityTest {
    private LoggedInUser session;

    @Before
    public void setUp() throws Exception {
        session = LoggedInUser.start(Backend.start(), "0012345678");
    }


    private Activity pickFirstCharity() throws Exception {
        Activity citizenship = Phone.open(CitizenshipActivity.class);
        citizenship.findViewById(R.id.linCharities).performClick();
        Activity list = Phone.runUntil(citizenship, 60_000, CharitiesListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView_charity_list);
        BillsSession.waitFor("the charities", () -> rows.getAdapter() != null);
        assertEquals(3, rows.getAdapter().getItemCount());
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).performClick();
        Activity pay = Phone.runUntil(list, 60_000, PaymentInfoActivity.class);
        assertTrue(pay.toString(), pay instanceof PaymentInfoActivity);
        return pay;
    }

    @Test
    public void givesToACharityFromTheCard() throws Exception {
        Activity pay = pickFirstCharity();
        ((EditText) pay.findViewById(R.id.charity_edtAmountlable)).setText("150000");
        ((EditText) pay.findViewById(R.id.edt_pass)).setText(LoggedInUser.PIN2);
        BillsSession.pause(1_100);
        pay.findViewById(R.id.btn_compelete_request).performClick();
        BillsSession.waitFor("the gift", () -> session.balance() == LoggedInUser.OPENING_BALANCE - 150_000);
    }

    @Test
    public void refusesAnEmptyAmount() throws Exception {
        Activity pay = pickFirstCharity();
        ((EditText) pay.findViewById(R.id.edt_pass)).setText(LoggedInUser.PIN2);
        BillsSession.pause(1_100);
        pay.findViewById(R.id.btn_compelete_request).performClick();
        BillsSession.waitForMessage("مبلغ را وارد نمایید");
        assertEquals(LoggedInUser.OPENING_BALANCE, session.balance());
    }
}
