package sejam;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.BackendServer;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.FinanceAndInvesetmentActivity;
import ir.drasaza.hamrahcard.activity.SejamAuthenticationBranchListActivity;
import ir.drasaza.hamrahcard.activity.SejamFirstPageActivity;
import ir.drasaza.hamrahcard.activity.SejamOperationsListActivity;
import ir.drasaza.hamrahcard.activity.SejamRecieveCodeActivity;
import ir.drasaza.hamrahcard.activity.SejamUserInfoActivity;
import start.Phone;
import testsupport.LoggedInUser;
import testsupport.Backend;

import static org.junit.Assert.assertTrue;

/**
 * Sejam (issue 13) from the finance screen. Registering: the user gives a mobile number and a
 * national code, confirms the mobile with the code the SMS brings and reaches the personal details
 * form; a wrong code is refused by the registry, a short national code on the screen. Finding an
 * authentication office: province, city and office type picked, the offices of that type listed;
 * a city asked before a province is refused on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = Phone.QUALIFIERS)
public class SejamTest {
    private static final String MOBILE = "09351234567";

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        LoggedInUser.start(server, "0012345679");
    }

    @Test
    public void mobileConfirmedByItsCodeOpensThePersonalForm() throws Exception {
        Activity code = askCode("0012345679");
        assertTrue("ended on " + code + " " + Phone.visibleTexts(code), code instanceof SejamRecieveCodeActivity);
        Activity next = confirm(code, server.state.lastCode(MOBILE));
        assertTrue("ended on " + next + " " + Phone.visibleTexts(next), next instanceof SejamUserInfoActivity);
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        Activity code = askCode("0012345679");
        String sent = server.state.lastCode(MOBILE);
        Activity next = confirm(code, sent.equals("11111") ? "22222" : "11111");
        assertTrue(next instanceof SejamRecieveCodeActivity);
        assertTrue(Phone.visibleTexts(next).toString(), Phone.visibleTexts(next).toString().contains("کد تایید اشتباه است"));
    }

    @Test
    public void shortNationalCodeIsRefusedOnTheScreen() throws Exception {
        Activity first = askCode("001234567");
        assertTrue(first instanceof SejamFirstPageActivity);
        assertTrue(Phone.visibleTexts(first).contains(first.getString(R.string.codeMeliMustBe10CharsLong)));
    }

    @Test
    public void officesOfTheChosenCityAndTypeAreListed() throws Exception {
        Activity offices = offices();
        LoggedInUser.tapLater(offices, R.id.sejamBranchesList_ll_state);
        Phone.runUntil(offices, 300);
        LoggedInUser.tapRow(Phone.dialog().findViewById(R.id.recyclerView_state_list), 0);
        LoggedInUser.tapLater(offices, R.id.sejamBranchesList_ll_city);
        Phone.runUntil(offices, 300);
        LoggedInUser.tapRow(Phone.dialog().findViewById(R.id.recyclerView_state_list), 0);
        LoggedInUser.tapLater(offices, R.id.sejamBranchesList_ll_officeType);
        Phone.runUntil(offices, 300);
        LoggedInUser.tapRow(Phone.dialog().findViewById(R.id.recyclerView_state_list), 1);
        Phone.runUntil(offices, 500);
        List<String> texts = Phone.visibleTexts(offices);
        assertTrue(texts.toString(), texts.toString().contains("نرگس امینی") && !texts.toString().contains("علی رضایی"));
    }

    @Test
    public void cityBeforeProvinceIsRefusedOnTheScreen() throws Exception {
        Activity offices = offices();
        LoggedInUser.tapLater(offices, R.id.sejamBranchesList_ll_city);
        Phone.runUntil(offices, 300);
        assertTrue(Phone.visibleTexts(offices).toString(), Phone.visibleTexts(offices).contains(offices.getString(R.string.sejamSelectState)));
    }

    /** The authentication offices screen from the finance screen's Sejam entry, its list loaded. */
    private static Activity offices() throws Exception {
        Activity finance = Phone.open(FinanceAndInvesetmentActivity.class);
        finance.findViewById(R.id.linSejam).performClick();
        Activity operations = Phone.runUntil(finance, 5_000, SejamOperationsListActivity.class);
        operations.findViewById(R.id.linAuthCenters).performClick();
        return Phone.runUntil(operations, 10_000, SejamAuthenticationBranchListActivity.class);
    }

    /** From the finance screen's Sejam entry, asks the code for the mobile; returns where the app stops. */
    private static Activity askCode(String nationalCode) throws Exception {
        Activity finance = Phone.open(FinanceAndInvesetmentActivity.class);
        finance.findViewById(R.id.linSejam).performClick();
        Activity operations = Phone.runUntil(finance, 5_000, SejamOperationsListActivity.class);
        operations.findViewById(R.id.linRegisterSejam).performClick();
        Activity first = Phone.runUntil(operations, 5_000, SejamFirstPageActivity.class);
        ((EditText) first.findViewById(R.id.sejamRegistration_edt_contactNumber)).setText(MOBILE);
        ((EditText) first.findViewById(R.id.sejamRegistrationـedt_userNationalCode)).setText(nationalCode);
        LoggedInUser.tapLater(first, R.id.sejamRegistration_btn_getCode);
        return Phone.runUntil(first, 10_000, SejamRecieveCodeActivity.class);
    }

    private static Activity confirm(Activity codeScreen, String code) throws Exception {
        ((EditText) codeScreen.findViewById(R.id.sejamReceiveCodeـedt_Code)).setText(code);
        LoggedInUser.tapLater(codeScreen, R.id.sejamReceiveCode_btn_sendCode);
        return Phone.runUntil(codeScreen, 10_000, SejamUserInfoActivity.class);
    }
}
