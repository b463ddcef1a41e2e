package bills;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BillsApi;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.CitizenshipActivity;
import ir.drasaza.hamrahcard.activity.post.PostalTrackingActivity;
import ir.drasaza.hamrahcard.activity.post.PostalTrackingListActivity;
import start.Phone;
import testsupport.Backend;
import testsupport.LoggedInUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h760dp-xhdpi")
public class PostalTrackingTest {
    private LoggedInUser session;

    @Before
    public void setUp() throws Exception {
        session = LoggedInUser.start(Backend.start(), "0012345678");
    }


    private Activity search(String code) throws Exception {
        Activity citizenship = Phone.open(CitizenshipActivity.class);
        citizenship.findViewById(R.id.linPost).performClick();
        Activity tracking = Phone.runUntil(citizenship, 60_000, PostalTrackingActivity.class);
        ((EditText) tracking.findViewById(R.id.edt_postal_code)).setText(code);
        tracking.findViewById(R.id.btn_send_postal_code).performClick();
        return Phone.runUntilRefusedOr(tracking, 60_000, Phone::messageShown, PostalTrackingListActivity.class);
    }

    @Test
    public void tracksAParcelThroughItsEvents() throws Exception {
        String code = BillsApi.post(session.server.state, "علی رضایی", "مریم احمدی", "تهران", "شیراز", "پیشتاز", 250_000);
        BillsApi.event(session.server.state, code, "ورود به مرکز مبادلات", "تهران");

        Activity list = search(code);
        RecyclerView rows = list.findViewById(R.id.recyclerView_postal_tracking_list);
        BillsSession.waitFor("the tracking rows", () -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        String row = ((TextView) rows.getChildAt(1).findViewById(R.id.txt_transaction_list_description)).getText().toString();
        assertTrue(row, row.contains("ورود به مرکز مبادلات"));
        assertTrue(row, row.contains("علی رضایی"));
    }

    @Test
    public void refusesAnUnknownTrackingCode() throws Exception {
        Activity list = search("11112222333344445555");
        BillsSession.waitForMessage("مرسوله‌ای با این کد رهگیری یافت نشد");
        RecyclerView rows = list.findViewById(R.id.recyclerView_postal_tracking_list);
        assertEquals(null, rows.getAdapter());
    }
}
