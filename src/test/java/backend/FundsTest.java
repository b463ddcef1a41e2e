package backend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.HashSet;
import java.util.function.BooleanSupplier;

import app.util.AppUtils;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.FinanceAndInvesetmentActivity;
import ir.drasaza.hamrahcard.activity.LoginActivity;
import ir.drasaza.hamrahcard.activity.SplashActivity;
import ir.drasaza.hamrahcard.activity.TutActivity;
import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.activity.brokers.BrokersListActivity;
import ir.drasaza.hamrahcard.activity.fund.FundSetPasswordActivity;
import ir.drasaza.hamrahcard.activity.fund.registerdocs.FundRegisterDocsActivity;
import ir.drasaza.hamrahcard.activity.fund.registeruserinput.FundRegisterUserInputActivity;
import ir.drasaza.hamrahcard.activity.newfund.FundsMainActivity;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;
import ir.drasaza.hamrahcard.ui.customview.HintEditText;
import ir.drasaza.hamrahcard.ui.customview.LoadingDialog;
import start.Phone;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Investment funds through the app's screens and the backend stand-in: the home screen's finance
 * and investment entry opens the investments menu, whose funds item loads the bank's funds into
 * the funds screen; from there the user registers in a fund through Sejam, units are issued
 * through the gateway, orders are listed and cancelled and units revoked. The user is registered
 * in the first fund (11) and not in the second (12).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = Phone.QUALIFIERS)
public class FundsTest {

    private BackendServer server;
    private State.User user;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Phone.asPhone();
        Phone.runUntil(Phone.open(SplashActivity.class), 60_000, TutActivity.class, LoginActivity.class);
        Random random = new Random();
        user = BillsFixture.logIn(server, "0935" + (1_000_000 + random.nextInt(8_999_999)), "00" + (10_000_000 + random.nextInt(89_999_999)));
        UserBanksCard card = new UserBanksCard();
        card.setStrCardNumber("6037991234567893");
        AppUtils.creditCardList = new ArrayList<>(List.of(card));
        AppUtils.userBankCard = card;
        registrations().add(user.phone + ":11");
    }

    private Set<String> registrations() {
        return server.state.extra("funds.registrations", HashSet::new);
    }

    private List<FundsApi.Order> orders() {
        return server.state.extra("funds.orders", ArrayList::new);
    }

    private List<FundsApi.Order> ordersOfUser() {
        List<FundsApi.Order> mine = new ArrayList<>();
        for (FundsApi.Order order : orders()) {
            if (order.phone.equals(user.phone)) {
                mine.add(order);
            }
        }
        return mine;
    }

    /** Opens the investments menu as the home screen does and taps its funds item. */
    private Activity openFunds() throws Exception {
        Activity menu = Phone.open(FinanceAndInvesetmentActivity.class);
        menu.findViewById(R.id.linFinance).performClick();
        Activity funds = Phone.runUntil(menu, 20_000, FundsMainActivity.class);
        assertTrue("ended on " + funds, funds instanceof FundsMainActivity);
        return funds;
    }

    private static void waitFor(Activity screen, String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + " " + Phone.visibleTexts(screen));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void tap(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fundsScreenShowsTheFirstFundFromTheBank() throws Exception {
        Activity funds = openFunds();
        waitFor(funds, "fund details", () -> Phone.visibleTexts(funds).contains("صندوق درآمد ثابت از نوع درآمد ثابت"));
        List<String> texts = Phone.visibleTexts(funds);
        // The fund's details land in their own views: the issue button keeps its label.
        assertTrue(texts.toString(), texts.contains("صندوق سهامی") && texts.contains(funds.getString(R.string.fundIssue)));
        // The fund's prices follow its details onto the screen.
        waitFor(funds, "the prices", () -> Phone.visibleTexts(funds).contains(" 1,000,000 ریال ")
                && Phone.visibleTexts(funds).contains(" 990,000 ریال "));
    }

    /** Types into the n-th of the screen's plain text fields, in layout order. */
    private static void type(View view, int[] n, String text) {
        if (view instanceof CustomEditText && n[0]-- == 0) {
            ((EditText) view).setText(text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount() && n[0] >= 0; i++) {
                type(((ViewGroup) view).getChildAt(i), n, text);
            }
        }
    }

    /** Types into the n-th text field and taps the button at the foot of the screen. */
    private static void typeAndGo(Activity funds, int n, String text) {
        type(funds.getWindow().getDecorView(), new int[]{n}, text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((ViewGroup) funds.findViewById(R.id.bottom_container)).getChildAt(0).performClick();
    }

    /** Taps the second fund (one the user is not registered in), registers and gives the national code: the Sejam code screen. */
    private Activity registrationCodeScreen() throws Exception {
        Activity funds = openFunds();
        waitFor(funds, "the funds", () -> ((RecyclerView) funds.findViewById(R.id.rv_funds)).getChildCount() > 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((RecyclerView) funds.findViewById(R.id.rv_funds)).getChildAt(1).performClick();
        tap(funds, R.id.start_fund_register);
        typeAndGo(funds, 0, user.nationalCode);
        waitFor(funds, "the code screen", () -> funds.findViewById(R.id.resend_code) != null);
        return funds;
    }

    @Test
    public void registeringInAFundTakesTheSejamCodeAndAPassword() throws Exception {
        Activity funds = registrationCodeScreen();
        Map<String, String> otps = server.state.extra("funds.sejamOtps", HashMap::new);
        typeAndGo(funds, 0, otps.get(user.nationalCode));
        waitFor(funds, "the Sejam profile", () -> funds.findViewById(R.id.tv_fund_otp_national_code) != null);
        assertEquals(user.nationalCode, ((TextView) funds.findViewById(R.id.tv_fund_otp_national_code)).getText().toString());
        tap(funds, R.id.btn_register_inquiry);
        waitFor(funds, "the password screen", () -> funds.findViewById(R.id.et_national_code) != null);
        type(funds.getWindow().getDecorView(), new int[]{1}, "Fund#2468");
        typeAndGo(funds, 2, "Fund#2468");
        waitFor(funds, "the registration", () -> Phone.dialog() != null && Phone.dialog().findViewById(R.id.open_funds) != null);
        assertTrue(registrations().contains(user.phone + ":12"));
        Phone.dialog().findViewById(R.id.open_funds).performClick();
        waitFor(funds, "the funds screen", () -> funds.findViewById(R.id.rv_funds) != null);
    }

    @Test
    public void aWrongSejamCodeIsRefused() throws Exception {
        Activity funds = registrationCodeScreen();
        typeAndGo(funds, 0, "1");
        waitFor(funds, "the refusal", () -> Phone.visibleTexts(funds).contains("کد تایید نادرست است"));
        assertTrue(funds.findViewById(R.id.tv_fund_otp_national_code) == null);
    }

    @Test
    public void aRefusedFundPasswordShowsTheRefusal() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FundSetPasswordActivity.class)
                .putExtra("profile", "{\"uniqueIdentifier\":\"" + user.nationalCode + "\",\"KeyOfData\":\"spent\"}");
        Activity screen = Robolectric.buildActivity(FundSetPasswordActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.editPassword_setProfile)).setText("Fund#2468");
        ((EditText) screen.findViewById(R.id.editRetypePassword_setProfile)).setText("Fund#2468");
        tap(screen, R.id.btnOk_setProfile);
        waitFor(screen, "the refusal", () -> Phone.visibleTexts(screen).toString().contains("اطلاعات سجام یافت نشد"));
    }

    /** The issue screen, reached from the funds screen through the issue notes the user accepts. */
    private Activity openIssue() throws Exception {
        Activity funds = openFunds();
        waitFor(funds, "fund details", () -> fund.FundInfoProvider.currentFundInfo() != null);
        tap(funds, R.id.tv_issue);
        Dialog confirm = Phone.dialog();
        confirm.findViewById(R.id.btn_ok).performClick();
        waitFor(funds, "issue screen", () -> funds.findViewById(R.id.editCount) != null);
        return funds;
    }

    @Test
    public void issuingUnitsThroughTheGatewayReachesTheResult() throws Exception {
        Activity funds = openIssue();
        ((HintEditText) funds.findViewById(R.id.editCount)).getEditText().setText("3");
        assertEquals("3,000,000", ((HintEditText) funds.findViewById(R.id.editAmount)).getTextString().replaceAll("[^0-9,]", ""));
        tap(funds, R.id.btnIssue);
        waitFor(funds, "the order", () -> !ordersOfUser().isEmpty());
        FundsApi.Order order = ordersOfUser().get(0);
        assertEquals(11, order.fundCode);
        assertEquals(3_000_000L, order.amount);
        Intent[] gateway = new Intent[1];
        waitFor(funds, "the gateway", () -> (gateway[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, gateway[0].getAction());
        assertEquals(server.url() + "/fund/ipg/" + order.id, gateway[0].getDataString());
        // The gateway returns by the link the app gave it, to the fund screens' host, which runs
        // as one task and so takes the link itself.
        String refCode = "R" + order.id;
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("app://payment.example/fund/success?peymentcode=P1&refcode="
                + refCode + "&transid=" + order.id + "&price=" + order.amount + "&desc=3"));
        ActivityInfo host = back.resolveActivityInfo(funds.getPackageManager(), 0);
        assertEquals(FundsMainActivity.class.getName(), host.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, host.launchMode);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(funds, back);
        waitFor(funds, "the result", () -> Phone.visibleTexts(funds).toString().contains(refCode));
        assertTrue(Phone.visibleTexts(funds).toString(), Phone.visibleTexts(funds).toString().contains("3,000,000"));
    }

    @Test
    public void aGatewayReturnWithoutThePriceStillShowsTheResult() throws Exception {
        Activity funds = openIssue();
        String refCode = "R" + System.nanoTime();
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(funds, new Intent(Intent.ACTION_VIEW,
                Uri.parse("app://payment.example/fund/success?peymentcode=P1&refcode=" + refCode + "&transid=1&desc=3")));
        waitFor(funds, "the result", () -> Phone.visibleTexts(funds).toString().contains(refCode));
    }

    @Test
    public void issuingNothingOrLessThanTheMinimumIsRefused() throws Exception {
        Activity funds = openIssue();
        tap(funds, R.id.btnIssue);
        assertTrue(Phone.visibleTexts(funds).toString(), Phone.visibleTexts(funds).contains(funds.getString(R.string.insertCountOrAmount)));
        Phone.dialog().dismiss();
        // Half a unit's price: the order goes out and the bank refuses it; no order's gateway opens.
        ((HintEditText) funds.findViewById(R.id.editAmount)).getEditText().setText("500000");
        tap(funds, R.id.btnIssue);
        Dialog loading = Phone.dialog();
        assertTrue(loading instanceof LoadingDialog);
        waitFor(funds, "the bank's answer", () -> !loading.isShowing());
        assertTrue(ordersOfUser().isEmpty());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(started), started == null || !started.getDataString().contains("/fund/ipg/"));
    }

    @Test
    public void anOrderIsListedAndCancelled() throws Exception {
        orders().add(new FundsApi.Order(System.nanoTime(), 11, user.phone, 2_000_000, 2));
        Activity funds = openFunds();
        tap(funds, R.id.more_container);
        Phone.dialog().findViewById(R.id.ll_fund_transactions).performClick();
        waitFor(funds, "the orders", () -> {
            RecyclerView list = funds.findViewById(R.id.rv_fund_orders);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                    && list.findViewById(R.id.btnCancel) != null;
        });
        RecyclerView list = funds.findViewById(R.id.rv_fund_orders);
        assertTrue(Phone.visibleTexts(funds).toString(), Phone.visibleTexts(funds).contains("2 واحد - " + FundsApi.REGISTERED));
        list.findViewById(R.id.btnCancel).performClick();
        waitFor(funds, "the cancel", () -> FundsApi.CANCELLED.equals(ordersOfUser().get(0).status));
    }

    /** The revoke request screen, reached as the funds screen does after the user accepts the revoke notes; the user holds 5 units. */
    private Activity openRevoke() throws Exception {
        orders().add(new FundsApi.Order(System.nanoTime(), 11, user.phone, 5_000_000, 5));
        Activity funds = openFunds();
        waitFor(funds, "fund details", () -> fund.FundInfoProvider.currentFundInfo() != null);
        tap(funds, R.id.tv_revoke);
        Phone.dialog().findViewById(R.id.btn_ok).performClick();
        waitFor(funds, "the licence", () -> funds.findViewById(R.id.tvAvailableForRevoke) != null
                && ((TextView) funds.findViewById(R.id.tvAvailableForRevoke)).getText().toString().endsWith(" 5"));
        return funds;
    }

    private long unitsOfUser() {
        long units = 0;
        for (FundsApi.Order order : ordersOfUser()) {
            units += order.units;
        }
        return units;
    }

    /** Asks to revoke 2 units; the code screen opens once the server has sent the code. */
    private static void revokeTwoUnits(Activity funds) throws InterruptedException {
        ((EditText) funds.findViewById(R.id.editCount)).setText("2");
        tap(funds, R.id.btnRevoke);
        waitFor(funds, "the code screen", () -> funds.findViewById(R.id.edtDesc) != null);
    }

    private static void confirmWithCode(Activity funds, String code) {
        ((EditText) funds.findViewById(R.id.edtDesc)).setText(code);
        tap(funds, R.id.btnNext);
    }

    @Test
    public void revokingUnitsWithTheSmsCodeLowersTheUnits() throws Exception {
        Activity funds = openRevoke();
        revokeTwoUnits(funds);
        Map<String, String> codes = server.state.extra("funds.revokeCodes", HashMap::new);
        confirmWithCode(funds, codes.get(user.phone + ":11"));
        waitFor(funds, "the result", () -> funds.findViewById(R.id.btnOk) != null);
        assertEquals(3, unitsOfUser());
    }

    @Test
    public void aRevokeBeyondTheUnitsOrWithAWrongCodeIsRefused() throws Exception {
        Activity funds = openRevoke();
        ((EditText) funds.findViewById(R.id.editCount)).setText("6");
        tap(funds, R.id.btnRevoke);
        assertTrue(Phone.visibleTexts(funds).contains(funds.getString(R.string.revokeMaxErrorMsg)));
        revokeTwoUnits(funds);
        confirmWithCode(funds, "1");
        waitFor(funds, "the refusal", () -> Phone.visibleTexts(funds).contains("کد تایید نادرست است"));
        assertTrue(funds.findViewById(R.id.btnOk) == null);
        assertEquals(5, unitsOfUser());
    }

    @Test
    public void aRevokeWithoutTheSmsCodeAsksForIt() throws Exception {
        Activity funds = openRevoke();
        revokeTwoUnits(funds);
        confirmWithCode(funds, "");
        waitFor(funds, "the message", () -> Phone.visibleTexts(funds).contains("کد پیامکی دریافتی را وارد نمایید."));
        assertEquals(5, unitsOfUser());
    }

    @Test
    public void contactUsShowsTheFundsContactDetails() throws Exception {
        Activity funds = openFunds();
        waitFor(funds, "fund details", () -> fund.FundInfoProvider.currentFundInfo() != null);
        tap(funds, R.id.more_container);
        Phone.dialog().findViewById(R.id.ll_fund_contact_us).performClick();
        waitFor(funds, "the contact details", () -> Phone.visibleTexts(funds).contains("021-870011"));
        assertTrue(Phone.visibleTexts(funds).contains("info11@funds.example"));
    }

    @Test
    public void theFundsItemWithNoCardChosenLeavesNoSpinner() throws Exception {
        AppUtils.userBankCard = null;
        Activity menu = Phone.open(FinanceAndInvesetmentActivity.class);
        tap(menu, R.id.linFinance);
        assertTrue(String.valueOf(Phone.dialog()), !(Phone.dialog() instanceof LoadingDialog));
    }

    @Test
    public void theBrokersListShowsTheBrokers() throws Exception {
        Activity menu = Phone.open(FinanceAndInvesetmentActivity.class);
        menu.findViewById(R.id.linOnlineFinance).performClick();
        Activity brokers = Phone.runUntil(menu, 20_000, BrokersListActivity.class);
        assertTrue("ended on " + brokers, brokers instanceof BrokersListActivity);
        waitFor(brokers, "the brokers", () -> Phone.visibleTexts(brokers).contains("کارگزاری نمونه یک"));
        assertTrue(Phone.visibleTexts(brokers).contains("کارگزاری نمونه دو"));
    }

    /** The document photos screen, reached from the registration's input step by its OK button. */
    private Activity openDocs() throws Exception {
        Activity input = Phone.open(FundRegisterUserInputActivity.class);
        tap(input, R.id.btnOk);
        Activity docs = Phone.runUntil(input, 20_000, FundRegisterDocsActivity.class);
        assertTrue("ended on " + docs, docs instanceof FundRegisterDocsActivity);
        return docs;
    }

    /** A photo coming back to the docs screen for the picker of the given request code. */
    private static void pick(Activity docs, int requestCode, String path) {
        ReflectionHelpers.callInstanceMethod(docs, "onActivityResult", ClassParameter.from(int.class, requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, new Intent().putExtra("path", Uri.parse(path))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePersonalPhotoStaysWhenTheNationalCardPhotoIsPicked() throws Exception {
        Activity docs = openDocs();
        pick(docs, 102, "file:///sdcard/personal.jpg");
        pick(docs, 103, "file:///sdcard/national-card.jpg");
        assertEquals("file:///sdcard/personal.jpg", App.instance.getString("image_camera", ""));
    }

    @Test
    public void pickedPhotosStayWhenThePhoneTurns() throws Exception {
        Activity docs = openDocs();
        pick(docs, 102, "file:///sdcard/personal.jpg");
        Phone.turn(docs);
        assertEquals("file:///sdcard/personal.jpg", App.instance.getString("image_camera", ""));
    }
}
