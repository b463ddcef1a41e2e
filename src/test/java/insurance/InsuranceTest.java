package insurance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.navigation.ServiceNavigator;
import backend.BackendServer;
import backend.InsuranceApi;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.CoronaInsuranceConditionActivity;
import ir.drasaza.hamrahcard.activity.InsuranceActivity;
import ir.drasaza.hamrahcard.activity.InsuranceConditionActivity;
import ir.drasaza.hamrahcard.activity.InsuranceCoronaPreOrderActivity;
import ir.drasaza.hamrahcard.activity.InsuranceCoronaUserInfoActivity;
import ir.drasaza.hamrahcard.activity.InsuranceHavadesActivity;
import ir.drasaza.hamrahcard.activity.InsuranceHavadesUserInfoActivity;
import ir.drasaza.hamrahcard.activity.InsuranceHavadesenferadiPreOrderActivity;
import ir.drasaza.hamrahcard.activity.PayAndBankingActivity;
import ir.drasaza.hamrahcard.activity.insurance.CoronaSubplanActivity;
import java.time.Duration;
import start.Phone;
import testsupport.LoggedInUser;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying individual accident insurance, as the home screen opens it: the packages are
 * listed, the user accepts the terms, fills in the insured's details (date, state and city from
 * their pickers), the insurer opens an order and the app hands its payment page to the browser.
 * An invalid national code is refused by the insurer; a form without a state is refused on the
 * screen. A Corona plan is bought the same way from its own list and form, the insurer's order
 * carrying its payment page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = Phone.QUALIFIERS)
public class InsuranceTest {
    private static final String NATIONAL_CODE = "0012345679";

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        LoggedInUser.start(server, NATIONAL_CODE);
    }

    @Test
    public void accidentInsuranceIsOrderedAndSentToPayment() throws Exception {
        Activity info = userInfo();
        fill(info, NATIONAL_CODE, true);
        Activity preOrder = Phone.runUntil(info, 60_000, InsuranceHavadesenferadiPreOrderActivity.class);
        assertTrue("ended on " + preOrder + " " + Phone.visibleTexts(preOrder), preOrder instanceof InsuranceHavadesenferadiPreOrderActivity);
        preOrder.findViewById(R.id.insurance_havadesenferadi_preorder__btnContinue).performClick();
        Intent browser = LoggedInUser.nextView(60_000);
        InsuranceApi.Order order = InsuranceApi.orders(server).values().stream()
                .filter(o -> browser.getDataString().endsWith("/sarmad/pay/" + o.saleId)).findFirst().orElseThrow();
        assertEquals(102, order.typeId);
        assertEquals(900_000, order.price);
        assertEquals("1234567890", order.postalCode);
        assertTrue(order.address, order.address.endsWith("خیابان آزادی، پلاک ۱۲"));
    }

    @Test
    public void aPackagePickedByItsRadioButtonOpensItsTermsOnce() throws Exception {
        Activity insurance = insurance();
        insurance.findViewById(R.id.insurane_first_list_enferadi).performClick();
        Activity packages = Phone.runUntil(insurance, 60_000, InsuranceHavadesActivity.class);
        RecyclerView list = packages.findViewById(R.id.recyclerView_insurance_havadesEnferadi);
        list.getChildAt(1).findViewById(R.id.insurance_havadesEnferadi_rdbName).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        int terms = 0;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            terms += InsuranceConditionActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, terms);
    }

    @Test
    public void invalidNationalCodeIsRefusedByTheInsurer() throws Exception {
        Activity info = userInfo();
        fill(info, "0012345678", true);
        Phone.runUntil(info, 30_000, () -> Phone.visibleTexts(info).toString().contains("کد ملی بیمه شده معتبر نیست"));
        Activity after = Phone.runUntil(info, 100);
        assertTrue(after instanceof InsuranceHavadesUserInfoActivity);
        assertTrue(Phone.visibleTexts(after).toString(), Phone.visibleTexts(after).toString().contains("کد ملی بیمه شده معتبر نیست"));
    }

    @Test
    public void formWithoutStateIsRefusedOnTheScreen() throws Exception {
        Activity info = userInfo();
        fill(info, NATIONAL_CODE, false);
        Activity after = Phone.runUntil(info, 1_000);
        assertTrue(after instanceof InsuranceHavadesUserInfoActivity);
        assertTrue(Phone.visibleTexts(after).toString(), Phone.visibleTexts(after).contains("استان را انتخاب نمایید."));
    }

    @Test
    public void coronaPlanIsOrderedAndSentToPayment() throws Exception {
        Activity info = coronaForm();
        type(info, R.id.havadesEnferadi_userInfo_edtId, NATIONAL_CODE);
        LoggedInUser.tapLater(info, R.id.havadesEnferadi_userInfo_txtBirtday);
        ((AlertDialog) Phone.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(info, R.id.havadesEnferadi_userInfo_edtMobile, "09121234567");
        type(info, R.id.havadesEnferadi_userInfo_edtPstalCode, "1234567890");
        pickStateAndCity(info, 1);
        type(info, R.id.havadesEnferadi_userInfo_edtAddress, "خیابان چهارباغ، پلاک ۵");
        LoggedInUser.tapLater(info, R.id.havadesEnferadi_userInfo_btnContinue);
        Activity preOrder = Phone.runUntil(info, 60_000, InsuranceCoronaPreOrderActivity.class);
        assertTrue("ended on " + preOrder + " " + Phone.visibleTexts(preOrder), preOrder instanceof InsuranceCoronaPreOrderActivity);
        LoggedInUser.tapLater(preOrder, R.id.insurance_havadesenferadi_preorder__btnContinue);
        Intent browser = LoggedInUser.nextView(60_000);
        InsuranceApi.Order order = InsuranceApi.orders(server).values().stream()
                .filter(o -> browser.getDataString().endsWith("/sarmadcovid/pay/" + o.saleId)).findFirst().orElseThrow();
        assertEquals(2, order.typeId);
        assertEquals(700_000, order.price);
        assertEquals(NATIONAL_CODE, order.nationalCode);
    }

    @Test
    public void coronaCityBeforeStateIsRefusedOnTheScreen() throws Exception {
        Activity info = coronaForm();
        LoggedInUser.tapLater(info, R.id.havadesEnferadi_userInfo_llCityName);
        Phone.runUntil(info, 300);
        assertTrue(Phone.visibleTexts(info).toString(), Phone.visibleTexts(info).contains("ابتدا استان را انتخاب نمایید."));
    }

    /** The insurance hub, opened from the home screen's insurance entry. */
    private static Activity insurance() throws Exception {
        BaseActivity host = Phone.open(PayAndBankingActivity.class);
        ServiceNavigator.openInsuranceFlow(host);
        return Phone.runUntil(host, 60_000, InsuranceActivity.class);
    }

    /** From the home screen's insurance entry to the Corona form, the second plan chosen. */
    private Activity coronaForm() throws Exception {
        Activity insurance = insurance();
        insurance.findViewById(R.id.linCorona).performClick();
        Activity plans = Phone.runUntil(insurance, 60_000, CoronaSubplanActivity.class);
        RecyclerView list = plans.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        Activity terms = Phone.runUntil(plans, 60_000, CoronaInsuranceConditionActivity.class);
        terms.findViewById(R.id.insurance_condition_chbAccept).performClick();
        terms.findViewById(R.id.insurance_condition_btnAccept).performClick();
        return Phone.runUntil(terms, 60_000, InsuranceCoronaUserInfoActivity.class);
    }

    /** From the home screen's insurance entry to the insured's form, the second accident package chosen. */
    private Activity userInfo() throws Exception {
        Activity insurance = insurance();
        insurance.findViewById(R.id.insurane_first_list_enferadi).performClick();
        Activity packages = Phone.runUntil(insurance, 60_000, InsuranceHavadesActivity.class);
        RecyclerView list = packages.findViewById(R.id.recyclerView_insurance_havadesEnferadi);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(1).findViewById(R.id.insurance_havadesEnferadi_item).performClick();
        Activity terms = Phone.runUntil(packages, 60_000, InsuranceConditionActivity.class);
        terms.findViewById(R.id.insurance_condition_chbAccept).performClick();
        terms.findViewById(R.id.insurance_condition_btnAccept).performClick();
        return Phone.runUntil(terms, 60_000, InsuranceHavadesUserInfoActivity.class);
    }

    /** Fills the insured's form as a user does (a pause between taps) and continues. */
    private static void fill(Activity info, String nationalCode, boolean withState) throws Exception {
        type(info, R.id.havadesEnferadi_userInfo_edtId, nationalCode);
        LoggedInUser.tapLater(info, R.id.havadesEnferadi_userInfo_txtBirtday);
        ((AlertDialog) Phone.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(info, R.id.havadesEnferadi_userInfo_edtTel, "02112345678");
        type(info, R.id.havadesEnferadi_userInfo_edtMobile, "09121234567");
        type(info, R.id.havadesEnferadi_userInfo_edtPstalCode, "1234567890");
        if (withState) {
            pickStateAndCity(info, 0);
        }
        type(info, R.id.havadesEnferadi_userInfo_edtAddress, "خیابان آزادی، پلاک ۱۲");
        LoggedInUser.tapLater(info, R.id.havadesEnferadi_userInfo_btnContinue);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks the row-th state of the state sheet, then the row-th city of that state. */
    private static void pickStateAndCity(Activity info, int row) throws Exception {
        LoggedInUser.tapLater(info, R.id.havadesEnferadi_userInfo_llStateName);
        LoggedInUser.tapRow(Phone.runUntilDialogShows(info, 30_000, R.id.recyclerView_state_list), row);
        LoggedInUser.tapLater(info, R.id.havadesEnferadi_userInfo_llCityName);
        Phone.runUntil(info, 300);
        LoggedInUser.tapRow(Phone.dialog().findViewById(R.id.recyclerVie_city_list), row);
    }
}
