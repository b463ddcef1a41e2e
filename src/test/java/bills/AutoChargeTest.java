package bills;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.navigation.ServiceNavigator;
import backend.BillsFixture;
import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.ActivateAutoChargeActivity;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.CitizenshipActivity;
import ir.drasaza.hamrahcard.ui.SecondPassView;
import start.Phone;
import testsupport.Backend;
import testsupport.LoggedInUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** MCI auto-charge: turned on for a number from the card, then turned off. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h760dp-xhdpi")
public class AutoChargeTest {
    private static final String MOBILE = "09121112233";
    private LoggedInUser session;

    @Before
    public void setUp() throws Exception {
        session = LoggedInUser.start(Backend.start(), "0012345678");
    }


    private Activity openAutoCharge() throws Exception {
        BaseActivity host = Phone.open(CitizenshipActivity.class);
        ServiceNavigator.openBuyCharge(host, App.instance.configLoader, true, "");
        Activity screen = Phone.runUntil(host, 60_000, ActivateAutoChargeActivity.class);
        assertTrue(screen.toString(), screen instanceof ActivateAutoChargeActivity);
        return screen;
    }

    @Test
    public void turnsAutoChargeOnAndOff() throws Exception {
        Activity screen = openAutoCharge();
        ((EditText) screen.findViewById(R.id.buyCharge_edt_contactNumber)).setText(MOBILE);
        ((EditText) screen.findViewById(R.id.buyCharge_edt_name)).setText("گوشی من");
        ((EditText) screen.findViewById(R.id.buyCharge_edt_count)).setText("3");
        screen.findViewById(R.id.buyCharge_llAmount).performClick();
        BillsSession.waitFor("the amounts", () -> Phone.dialog() != null);
        ChargeAndInternetTest.tap(Phone.dialog().findViewById(R.id.chargeAmount_rv), 1);
        ((SecondPassView) screen.findViewById(R.id.secondPassView)).getEditPass().setText(LoggedInUser.PIN2);
        BillsSession.pause(1_100);
        screen.findViewById(R.id.btn_continue_buy_charge).performClick();
        BillsSession.waitFor("the auto-charge to be on",
                () -> Boolean.TRUE.equals(BillsFixture.autoCharge(session.server, session.phone, MOBILE)));

        BillsSession.waitFor("the confirmation", () -> Phone.dialog() != null && BillsSession.texts(Phone.dialog()).contains(MOBILE));
        Phone.dialog().findViewById(R.id.noPermission_btnOk).performClick();
        Activity list = Phone.runUntil(screen, 60_000, ActivateAutoChargeActivity.class);
        BillsSession.waitFor("the list", () -> list.findViewById(R.id.autoCharge_ll_hasList).getVisibility() == View.VISIBLE);
        BillsSession.pause(1_100);
        list.findViewById(R.id.autoCharge_btn_deActive).performClick();
        BillsSession.waitFor("the auto-charge to be off",
                () -> Boolean.FALSE.equals(BillsFixture.autoCharge(session.server, session.phone, MOBILE)));
        assertEquals(LoggedInUser.OPENING_BALANCE, session.balance());
    }
}
