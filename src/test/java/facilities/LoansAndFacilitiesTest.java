package facilities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.AppUtils;
import backend.BackendServer;
import backend.BillsFixture;
import backend.FacilitiesApi;
import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.LoanPaymentActivity;
import ir.drasaza.hamrahcard.activity.PayAndBankingActivity;
import ir.drasaza.hamrahcard.activity.PaymentInfoActivity;
import ir.drasaza.hamrahcard.activity.PaymentResultActivity;
import ir.drasaza.hamrahcard.activity.facilities.AuthenticationFacilitiesActivity;
import ir.drasaza.hamrahcard.activity.facilities.FacilitiesCertificateActivity;
import ir.drasaza.hamrahcard.activity.facilities.PdfFacilitiesActivity;
import ir.drasaza.hamrahcard.activity.facilities.RulesFacilitiesActivity;
import ir.drasaza.hamrahcard.activity.facilities.TypesFacilitiesActivity;
import ir.drasaza.hamrahcard.loanFund.LoanFundInfoServicesActivity;
import ir.drasaza.hamrahcard.loanFund.LoanFundListActivity;
import ir.drasaza.hamrahcard.models.LoanFundPaymentInfo;
import start.Phone;
import testsupport.Backend;
import testsupport.LoggedInUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Loans and facilities, from the pay-and-banking screen: a loan instalment is paid from
 * the user's card to the loan's card once the card is registered with the TSM (whose page has the
 * person choose the card and links back to the app; another card than the selected one is
 * refused), an empty amount is refused on the screen, and the loan funds are listed, a
 * deposit to a fund's account going on to payment with its holder's name; the facilities rules
 * lead, once accepted, to the facility types, their certificate's payment back to the banking
 * screen, and a facility contract sent for signature is read, accepted and signed back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = Phone.QUALIFIERS)
public class LoansAndFacilitiesTest {
    private BackendServer server;
    private LoggedInUser user;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        user = LoggedInUser.start(server, "0012345679");
        // As the main screen holds the card: its masked number, and transfers open for its bank.
        AppUtils.userBankCard.setStrMaskPanCardNumber(user.card.substring(0, 6) + "******" + user.card.substring(12));
        AppUtils.userBankCard.setMoneyTransferActivated(true);
    }

    @Test
    public void loanInstalmentIsPaidToTheLoansCard() throws Exception {
        String loanCard = LoggedInUser.luhn("603769" + (100_000_000 + System.nanoTime() % 899_999_999));
        // The loan's card, held by its lender at the bank.
        server.state.addUser("09120000001", "0012345680");
        BillsFixture.card(server, "09120000001", loanCard, "1111", 0);
        Activity form = loanForm();
        ((EditText) form.findViewById(R.id.et_moneyTransfer_cardNumber)).setText(loanCard);
        ((EditText) form.findViewById(R.id.moneyTransfer_edt_amount)).setText("2500000");
        LoggedInUser.tapLater(form, R.id.moneyTransfer_btn_sendRequest);
        Activity pay = Phone.runUntil(form, 60_000, PaymentInfoActivity.class);
        assertTrue("ended on " + pay + " " + Phone.visibleTexts(pay), pay instanceof PaymentInfoActivity);
        ((EditText) pay.findViewById(R.id.edt_pass)).setText(LoggedInUser.PIN2);
        ((EditText) pay.findViewById(R.id.edt_cvv2)).setText("123");
        ((EditText) pay.findViewById(R.id.ac_managecards_expiredatemonth_et)).setText("12");
        ((EditText) pay.findViewById(R.id.ac_managecards_expiredateyear_et)).setText("08");
        LoggedInUser.tapLater(pay, R.id.btn_compelete_request);
        Activity result = Phone.runUntil(pay, 60_000, PaymentResultActivity.class);
        assertTrue("ended on " + result + " " + Phone.visibleTexts(result), result instanceof PaymentResultActivity);
        assertEquals(LoggedInUser.OPENING_BALANCE - 2_500_000, user.balance());
        assertEquals(2_500_000L, BillsFixture.balance(server, loanCard));
    }

    @Test
    public void anotherCardThanTheSelectedOneIsRefused() throws Exception {
        String other = LoggedInUser.luhn("603769" + (100_000_000 + System.nanoTime() % 899_999_999));
        BillsFixture.card(server, user.phone, other, "1111", 0);
        Activity loan = enrol(other);
        String mismatch = "کارت انتخاب شده با کارت ثبت شده در سامانه تطابق ندارد";
        Phone.runUntil(loan, 30_000, () -> Phone.visibleTexts(loan).contains(mismatch));
        assertTrue(Phone.visibleTexts(loan).toString(), Phone.visibleTexts(loan).contains(mismatch));
        assertEquals(2, ((ViewFlipper) loan.findViewById(R.id.flipper)).getDisplayedChild());
    }

    @Test
    public void emptyAmountIsRefusedOnTheScreen() throws Exception {
        Activity form = loanForm();
        ((EditText) form.findViewById(R.id.et_moneyTransfer_cardNumber)).setText(user.card);
        LoggedInUser.tapLater(form, R.id.moneyTransfer_btn_sendRequest);
        Phone.runUntil(form, 1_000);
        assertTrue(Phone.visibleTexts(form).toString(), Phone.visibleTexts(form).toString().contains(form.getString(R.string.inputDestinationAmount)));
    }

    @Test
    public void loanFundsAreListed() throws Exception {
        Activity banking = Phone.open(PayAndBankingActivity.class);
        banking.findViewById(R.id.linLoanFund).performClick();
        Activity list = Phone.runUntil(banking, 60_000, LoanFundListActivity.class);
        assertTrue("ended on " + list + " " + Phone.visibleTexts(list), list instanceof LoanFundListActivity);
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(Phone.visibleTexts(list).toString(), Phone.visibleTexts(list).contains("صندوق قرض الحسنه امید"));
    }

    @Test
    public void depositToALoanFundAccountGoesToPaymentWithItsHolder() throws Exception {
        String account = String.valueOf(100_000_000 + System.nanoTime() % 899_999_999);
        FacilitiesApi.fundAccount(server, 12, 2, account, "رضا کریمی");
        Activity banking = Phone.open(PayAndBankingActivity.class);
        banking.findViewById(R.id.linLoanFund).performClick();
        Activity list = Phone.runUntil(banking, 60_000, LoanFundListActivity.class);
        LoggedInUser.tapRow(list.findViewById(R.id.recyclerView), 1);
        Activity fund = Phone.runUntil(list, 60_000, LoanFundInfoServicesActivity.class);
        assertTrue("ended on " + fund, fund instanceof LoanFundInfoServicesActivity);
        ((EditText) fund.findViewById(R.id.edt_AccountNumber)).setText(account);
        ((EditText) fund.findViewById(R.id.deposit_account_edt_amount)).setText("1500000");
        LoggedInUser.tapLater(fund, R.id.deposit_account_btn_payment);
        Activity pay = Phone.runUntil(fund, 60_000, PaymentInfoActivity.class);
        assertTrue("ended on " + pay + " " + Phone.visibleTexts(pay), pay instanceof PaymentInfoActivity);
        LoanFundPaymentInfo info = (LoanFundPaymentInfo) pay.getIntent().getSerializableExtra("loanFundPaymentInfo");
        assertEquals("رضا کریمی", info.getName());
        assertEquals("صندوق قرض الحسنه امید", info.getSandoghName());
        assertEquals(Integer.valueOf(1_500_000), info.getPrice());
    }

    @Test
    public void facilitiesCertificatesPaymentReturnsToBanking() throws Exception {
        Activity banking = Phone.open(PayAndBankingActivity.class);
        banking.findViewById(R.id.linFacilities).performClick();
        Activity rules = Phone.runUntil(banking, 60_000, RulesFacilitiesActivity.class);
        rules.findViewById(R.id.btn_show_certificate).performClick();
        Activity certificate = Phone.runUntil(rules, 60_000, FacilitiesCertificateActivity.class);
        assertTrue("ended on " + certificate, certificate instanceof FacilitiesCertificateActivity);
        assertTrue(Phone.visibleTexts(certificate).toString(), Phone.visibleTexts(certificate).contains(certificate.getString(R.string.sejam6_pay)));
        certificate.findViewById(R.id.btn_next).performClick();
        assertTrue(Phone.runUntil(certificate, 60_000, PayAndBankingActivity.class) instanceof PayAndBankingActivity);
    }

    @Test
    public void acceptedFacilitiesRulesLeadToTheFacilityTypes() throws Exception {
        Activity banking = Phone.open(PayAndBankingActivity.class);
        banking.findViewById(R.id.linFacilities).performClick();
        Activity rules = Phone.runUntil(banking, 60_000, RulesFacilitiesActivity.class);
        assertTrue("ended on " + rules, rules instanceof RulesFacilitiesActivity);
        assertTrue(Phone.visibleTexts(rules).toString(), Phone.visibleTexts(rules).contains(AppUtils.appConfig.getRulesFacilitiesData()));
        assertFalse(rules.findViewById(R.id.btn_next_step).isEnabled());
        ((CheckBox) rules.findViewById(R.id.check_rules_facilities)).setChecked(true);
        assertTrue(rules.findViewById(R.id.btn_next_step).isEnabled());
        rules.findViewById(R.id.btn_next_step).performClick();
        assertTrue(Phone.runUntil(rules, 60_000, TypesFacilitiesActivity.class) instanceof TypesFacilitiesActivity);
    }

    @Test
    public void facilityContractIsSignedBack() throws Exception {
        String traceId = "T" + System.nanoTime();
        Activity pdf = contract(traceId);
        assertTrue("ended on " + pdf, pdf instanceof PdfFacilitiesActivity);
        // The screen answers taps once the contract is read and kept.
        Phone.runUntil(pdf, 60_000, () -> pdf.findViewById(R.id.btn_accept).hasOnClickListeners());
        // Only the agreement's tick lets the contract be accepted.
        assertFalse(pdf.findViewById(R.id.btn_accept).isEnabled());
        ((CheckBox) pdf.findViewById(R.id.check_facilities)).setChecked(true);
        pdf.findViewById(R.id.btn_accept).performClick();
        Phone.runUntil(pdf, 3_000);
        assertTrue(Phone.visibleTexts(pdf).toString(), Phone.visibleTexts(pdf).contains("قرارداد توسط کاربر پذیرفته شد"));
        String request = new String(new URL(server.url() + "/falcon/v1/users/self/sign-requests/" + traceId)
                .openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(request, request.contains("\"signedDocument\":\"JVBER"));
    }

    @Test
    public void facilityContractPreviewOpensThePdf() throws Exception {
        Activity pdf = contract("T" + System.nanoTime());
        Phone.runUntil(pdf, 60_000, () -> pdf.findViewById(R.id.iv_show_pdf).hasOnClickListeners());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        pdf.findViewById(R.id.iv_show_pdf).performClick();
        Intent viewer = LoggedInUser.nextView(10_000);
        assertEquals("application/pdf", viewer.getType());
        byte[] head = Arrays.copyOf(Files.readAllBytes(Paths.get(viewer.getData().getPath())), 5);
        assertEquals("%PDF-", new String(head, StandardCharsets.US_ASCII));
    }

    /**
     * The authentication screen, as the certificate payment's return link opens it, gets the
     * contract's trace id from the bank's message channel and offers the contract.
     */
    private Activity contract(String traceId) throws Exception {
        Activity auth = Robolectric.buildActivity(AuthenticationFacilitiesActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("sapp://facilities?isSuccess=true"))).setup().get();
        App.apiManager.getClient().setValue("{\"data\":{\"traceId\":\"" + traceId + "\"}}");
        Phone.dialog().findViewById(R.id.noPermission_btnOk).performClick();
        return Phone.runUntil(auth, 60_000, PdfFacilitiesActivity.class);
    }

    /** To the loan payment form, the user's card enrolled: the app reads the TSM key and the card's id. */
    private Activity loanForm() throws Exception {
        Activity form = enrol(user.card);
        ViewFlipper flipper = form.findViewById(R.id.flipper);
        Phone.runUntil(form, 60_000, () -> flipper.getDisplayedChild() == 0);
        assertEquals(Phone.visibleTexts(form).toString(), 0, flipper.getDisplayedChild());
        return form;
    }

    /**
     * From the pay-and-banking screen, the card is registered with the TSM, whose page offers the
     * user's cards; sent with one, it links back to the app. Returns the loan screen the link opens.
     */
    private static Activity enrol(String card) throws Exception {
        Activity banking = Phone.open(PayAndBankingActivity.class);
        banking.findViewById(R.id.linPayCardInstallments).performClick();
        Activity loan = Phone.runUntil(banking, 60_000, LoanPaymentActivity.class);
        assertEquals(2, ((ViewFlipper) loan.findViewById(R.id.flipper)).getDisplayedChild());
        LoggedInUser.tapLater(loan, R.id.btnGotoTSM);
        Intent page = LoggedInUser.nextView(60_000);
        String form = new String(new URL(page.getDataString()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(form, form.contains("name=\"card\" value=\"" + card + "\""));
        String html = new String(new URL(page.getDataString() + "?card=" + card).openStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, link.find());
        // The browser opens the link: the app registers it for its loan payment screen.
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(link.group(1).replace("&amp;", "&")));
        ActivityInfo target = back.resolveActivityInfo(loan.getPackageManager(), 0);
        assertNotNull("nothing opens " + back.getData(), target);
        loan.startActivity(back.setClassName(loan, target.name));
        return Phone.runUntil(loan, 60_000, LoanPaymentActivity.class);
    }
}
