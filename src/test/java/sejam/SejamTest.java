package sejam;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.BackendServer;
import backend.SejamApi;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.FinanceAndInvesetmentActivity;
import ir.drasaza.hamrahcard.activity.SejamAccountInfoActivity;
import ir.drasaza.hamrahcard.activity.SejamAuthenticationBranchListActivity;
import ir.drasaza.hamrahcard.activity.SejamBranchActivity;
import ir.drasaza.hamrahcard.activity.SejamFirstPageActivity;
import ir.drasaza.hamrahcard.activity.SejamJobInfoActivity;
import ir.drasaza.hamrahcard.activity.SejamOperationsListActivity;
import ir.drasaza.hamrahcard.activity.SejamPreviewInfoActivity;
import ir.drasaza.hamrahcard.activity.SejamRecieveCodeActivity;
import ir.drasaza.hamrahcard.activity.SejamUserInfoActivity;
import ir.drasaza.hamrahcard.ui.customview.HintEditText;
import start.Phone;
import testsupport.LoggedInUser;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Sejam from the finance screen. Registering: the user gives a mobile number and a
 * national code, confirms the mobile with the code the SMS brings and reaches the personal details
 * form; a wrong code is refused by the registry, a short national code on the screen. The person,
 * job and account forms are then filled in (each choice from its list, the account's sheba from
 * the bank), previewed and the registration sent to its payment page; a form without a name is
 * refused on the screen. Finding an
 * authentication office: province, city and office type picked, the offices of that type listed;
 * a city asked before a province is refused on the screen. Finding a bank branch: province and
 * region picked, that region's branches listed.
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
    public void registrationIsFilledInAndSentToPayment() throws Exception {
        Activity person = confirm(askCode("0012345679"), server.state.lastCode(MOBILE));
        type(person, R.id.editName, "مریم");
        type(person, R.id.editFamily, "احمدی");
        pick(person, R.id.sejamPersonInfo_ll_gender, R.id.recyclerVie_city_list, 0);
        type(person, R.id.editFatherName, "علی");
        LoggedInUser.tapLater(person, R.id.sejamPersonInfo_ll_birthDate);
        ((AlertDialog) Phone.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(person, R.id.sejamPersonInfo_edt_serialShenasname, "123456");
        type(person, R.id.editShomareShenasname, "1234");
        type(person, R.id.editMahalSodur, "تهران");
        type(person, R.id.editBirthPlace, "تهران");
        pick(person, R.id.sejamPersonInfo_ll_country, R.id.recyclerView_state_list, 0);
        pick(person, R.id.sejamPersonInfo_ll_state, R.id.recyclerView_state_list, 0);
        pick(person, R.id.sejamPersonInfo_ll_city, R.id.recyclerView_state_list, 1);
        pick(person, R.id.sejamPersonInfo_ll_bakhsh, R.id.recyclerView_state_list, 0);
        type(person, R.id.editStreet, "خیابان دربند");
        type(person, R.id.editAlley, "کوچه یاس");
        type(person, R.id.editNo, "12");
        type(person, R.id.editPostalCode, "1234567890");
        type(person, R.id.sejamPersonInfo_edt_phoneCode, "021");
        type(person, R.id.sejamPersonInfo_edt_phone, "22334455");
        LoggedInUser.tapLater(person, R.id.sejamPersonInfo_btn_continue);
        Activity job = Phone.runUntil(person, 60_000, SejamJobInfoActivity.class);
        pick(job, R.id.sejamJobInfo_ll_job, R.id.recyclerView_state_list, 0);
        type(job, R.id.sejamJobInfo_edt_phoneCode, "021");
        type(job, R.id.sejamJobInfo_edt_phone, "88776655");
        type(job, R.id.editAddress, "تهران، خیابان ولیعصر");
        type(job, R.id.editPostalCode, "1111111111");
        type(job, R.id.editEmail, "maryam@example.com");
        pick(job, R.id.sejamJobInfo_ll_financialKnowledge, R.id.recyclerVie_city_list, 1);
        pick(job, R.id.sejamJobInfo_ll_FinancialSuppose, R.id.recyclerVie_city_list, 0);
        LoggedInUser.tapLater(job, R.id.sejamJobInfo_btn_continue);
        Activity account = Phone.runUntil(job, 60_000, SejamAccountInfoActivity.class);
        type(account, R.id.editAccountNo, "0212345678");
        type(account, R.id.sejamAccountInfo_edt_bankName, "صادرات");
        pick(account, R.id.sejamAccountInfo_ll_state, R.id.recyclerView_state_list, 0);
        pick(account, R.id.sejamAccountInfo_ll_city, R.id.recyclerView_state_list, 0);
        pick(account, R.id.sejamAccountInfo_ll_accountType, R.id.recyclerVie_city_list, 2);
        LoggedInUser.tapLater(account, R.id.sejamAccountInfo_btn_continue);
        Activity preview = Phone.runUntil(account, 60_000, SejamPreviewInfoActivity.class);
        assertTrue("ended on " + preview + " " + Phone.visibleTexts(preview), preview instanceof SejamPreviewInfoActivity);
        LoggedInUser.tapLater(preview, R.id.sejamPreviewInfo_btn_continueAndPay);
        Intent browser = LoggedInUser.nextView(60_000);
        JsonObject sent = SejamApi.registrations(server).get("0012345679");
        assertTrue(browser.getDataString(), browser.getDataString().endsWith("/sajam/pay/" + sent.get("SaleId").getAsString()));
        JsonObject address = sent.getAsJsonObject("PersonAddress");
        assertEquals(802, address.get("CityId").getAsInt());
        assertEquals(80201, address.get("SectionId").getAsInt());
        assertEquals(MOBILE, sent.getAsJsonObject("PersonPrivate").get("Mobile").getAsString());
        assertEquals("good", sent.getAsJsonObject("PersonFinancialInfo").get("TradingKnowledgeLevel").getAsString());
        JsonObject bank = sent.getAsJsonArray("PersonBankingAccountsList").get(0).getAsJsonObject();
        assertEquals("currentAccount", bank.get("Type").getAsString());
        assertEquals("212", bank.get("BranchCode").getAsString());
    }

    @Test
    public void personalFormWithoutNameIsRefusedOnTheScreen() throws Exception {
        Activity person = confirm(askCode("0012345679"), server.state.lastCode(MOBILE));
        LoggedInUser.tapLater(person, R.id.sejamPersonInfo_btn_continue);
        Activity after = Phone.runUntil(person, 1_000);
        assertTrue(after instanceof SejamUserInfoActivity);
        assertTrue(Phone.visibleTexts(after).toString(), Phone.visibleTexts(after).contains(after.getString(R.string.sejamFillName)));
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

    @Test
    public void branchesOfTheChosenRegionAreListed() throws Exception {
        Activity finance = Phone.open(FinanceAndInvesetmentActivity.class);
        finance.findViewById(R.id.linSejam).performClick();
        Activity operations = Phone.runUntil(finance, 60_000, SejamOperationsListActivity.class);
        operations.findViewById(R.id.linAuthBanks).performClick();
        Activity branches = Phone.runUntil(operations, 60_000, SejamBranchActivity.class);
        pick(branches, R.id.sejamBranchesList_ll_state, R.id.recyclerView_state_list, 0);
        pick(branches, R.id.sejamBranchesList_ll_city, R.id.recyclerView_state_list, 1);
        Phone.runUntil(branches, 500);
        String texts = Phone.visibleTexts(branches).toString();
        assertTrue(texts, texts.contains("شعبه فردوسی") && !texts.contains("شعبه ونک"));
    }

    /** The authentication offices screen from the finance screen's Sejam entry, its list loaded. */
    private static Activity offices() throws Exception {
        Activity finance = Phone.open(FinanceAndInvesetmentActivity.class);
        finance.findViewById(R.id.linSejam).performClick();
        Activity operations = Phone.runUntil(finance, 60_000, SejamOperationsListActivity.class);
        operations.findViewById(R.id.linAuthCenters).performClick();
        return Phone.runUntil(operations, 60_000, SejamAuthenticationBranchListActivity.class);
    }

    /** From the finance screen's Sejam entry, asks the code for the mobile; returns where the app stops. */
    private static Activity askCode(String nationalCode) throws Exception {
        Activity finance = Phone.open(FinanceAndInvesetmentActivity.class);
        finance.findViewById(R.id.linSejam).performClick();
        Activity operations = Phone.runUntil(finance, 60_000, SejamOperationsListActivity.class);
        operations.findViewById(R.id.linRegisterSejam).performClick();
        Activity first = Phone.runUntil(operations, 60_000, SejamFirstPageActivity.class);
        ((EditText) first.findViewById(R.id.sejamRegistration_edt_contactNumber)).setText(MOBILE);
        ((EditText) first.findViewById(R.id.sejamRegistrationـedt_userNationalCode)).setText(nationalCode);
        LoggedInUser.tapLater(first, R.id.sejamRegistration_btn_getCode);
        return Phone.runUntilRefusedOr(first, 60_000, Phone::messageShown, SejamRecieveCodeActivity.class);
    }

    /** Types into a plain field or one of the app's hint fields. */
    private static void type(Activity a, int id, String text) {
        View field = a.findViewById(id);
        if (field instanceof HintEditText) {
            ((HintEditText) field).setText(text);
        } else {
            ((EditText) field).setText(text);
        }
    }

    /** Opens a chooser of the screen and taps one of its rows. */
    private static void pick(Activity a, int id, int list, int row) throws Exception {
        LoggedInUser.tapLater(a, id);
        Phone.runUntil(a, 1_000);
        LoggedInUser.tapRow(Phone.dialog().findViewById(list), row);
    }

    private static Activity confirm(Activity codeScreen, String code) throws Exception {
        ((EditText) codeScreen.findViewById(R.id.sejamReceiveCodeـedt_Code)).setText(code);
        LoggedInUser.tapLater(codeScreen, R.id.sejamReceiveCode_btn_sendCode);
        return Phone.runUntilRefusedOr(codeScreen, 60_000, Phone::messageShown, SejamUserInfoActivity.class);
    }
}
