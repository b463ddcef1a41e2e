package solveno;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import app.databinding.AbstractAccountBinding;
import app.databinding.AbstractFormBinding;
import app.databinding.CardPaymentBinding;
import app.databinding.ChequeActionBinding;
import app.databinding.ChequeDetailBinding;
import app.databinding.ChequeFormBinding;
import app.databinding.ContentBaseBinding;
import app.databinding.ErrorListBinding;
import app.databinding.ListBottomSheetBinding;
import app.databinding.NahabBaseBinding;
import app.databinding.NahabMessageBaseBinding;
import app.databinding.ResultScreenBinding;
import app.databinding.ViewModelBinding;
import app.databinding.RecyclerListBinding;
import app.databinding.StepListBaseBinding;
import app.databinding.LottieStatusBaseBinding;
import backend.BackendServer;
import backend.BillsFixture;
import backend.SolveNoApi;
import backend.State;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.LoginActivity;
import ir.drasaza.hamrahcard.activity.MainActivity;
import ir.drasaza.hamrahcard.activity.PayAndBankingActivity;
import ir.drasaza.hamrahcard.activity.SplashActivity;
import ir.drasaza.hamrahcard.activity.TutActivity;
import ir.drasaza.hamrahcard.solveNo.view.solveNo.SolveNoActivity;
import ir.drasaza.hamrahcard.solveNo.view.accountOpened.AccountOpenedActivity;
import ir.drasaza.hamrahcard.solveNo.view.contract.ContractActivity;
import ir.drasaza.hamrahcard.solveNo.view.inquiry.nahab.NahabActivity;
import ir.drasaza.hamrahcard.solveNo.view.inquiry.payam.PayamActivity;
import ir.drasaza.hamrahcard.solveNo.view.orError.OrErrorActivity;
import ir.drasaza.hamrahcard.solveNo.view.orProductDone.OrProductDoneActivity;
import ir.drasaza.hamrahcard.solveNo.view.orRequestForCard.OrRequestForCardActivity;
import ir.drasaza.hamrahcard.solveNo.view.payment.OrPaymentActivity;
import ir.drasaza.hamrahcard.solveNo.view.payment.OrPaymentResultActivity;
import ir.drasaza.hamrahcard.solveNo.view.productDetails.ProductDetailsActivity;
import ir.drasaza.hamrahcard.solveNo.view.productsList.ProductsListActivity;
import ir.drasaza.hamrahcard.solveNo.view.userInfo.addressInfo.AddressInfoActivity;
import ir.drasaza.hamrahcard.solveNo.view.userInfo.branchInfo.BranchInfoActivity;
import ir.drasaza.hamrahcard.solveNo.view.userInfo.jobInfo.JobInfoActivity;
import ir.drasaza.hamrahcard.solveNo.view.userInfo.personalInfo.PersonalInfoActivity;
import ir.drasaza.hamrahcard.solveNo.view.userInfo.userName.UserNameActivity;
import net.obrevan.ekyc.DbHelper;
import net.obrevan.ekyc.LiveNessEhrazActivity;
import net.obrevan.ekyc.LiveNessScanImageActivity;
import net.obrevan.ekyc.VideoCaptureActivity;
import net.obrevan.ekyc.firstStarterActivity;
import start.Phone;
import testsupport.Backend;
import testsupport.LoggedInUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Online account opening, opened from the bank menu, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = Phone.QUALIFIERS)
public class AccountOpeningTest {
    private static final String PHONE = "09121234567";
    private BackendServer backend;
    private State.User user;

    @Before
    public void logIn() throws Exception {
        backend = Backend.start();
        SolveNoApi.of(backend.state).held = null;
        SolveNoApi.of(backend.state).inquiryPending = false;
        SolveNoApi.of(backend.state).errors.clear();
        SolveNoApi.of(backend.state).admittanceOnly = false;
        SolveNoApi.of(backend.state).orders.clear();
        user = backend.state.users.get(PHONE);
        if (user == null) {
            user = backend.state.addUser(PHONE, "0012345678");
            user.password = "secret-pass";
        }
        Phone.asPhone();
        Activity tutorial = Phone.runUntil(Phone.open(SplashActivity.class), 30_000, TutActivity.class, LoginActivity.class);
        tutorial.findViewById(R.id.btn_login_application).performClick();
        Activity login = Phone.runUntil(tutorial, 60_000, LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_edt_number)).setText(PHONE);
        ((EditText) login.findViewById(R.id.login_edt_pas)).setText("secret-pass");
        ((EditText) login.findViewById(R.id.login_edt_captcha)).setText(Phone.captcha());
        login.findViewById(R.id.login_btn_login).performClick();
        assertTrue(Phone.runUntil(login, 60_000, MainActivity.class) instanceof MainActivity);
    }

    /** The bank menu's "open an account" item. */
    private SolveNoActivity openAccountOpening() throws Exception {
        PayAndBankingActivity menu = Phone.open(PayAndBankingActivity.class);
        menu.findViewById(R.id.linOpenAccount).performClick();
        return (SolveNoActivity) Phone.runUntil(menu, 60_000, SolveNoActivity.class);
    }

    /** The screen's form, as the screen binds it. */
    private static <T extends ViewDataBinding> T binding(Activity screen) {
        return DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(R.id.baseContainer)).getChildAt(0));
    }

    private static LottieStatusBaseBinding form(Activity screen) {
        return binding(screen);
    }

    private static String message() {
        return ((TextView) Phone.dialog().findViewById(R.id.noPermission_txtDescribtion)).getText().toString();
    }

    @Test
    public void aRefusedIdentityShowsTheReasonAndTheRetryButtonTriesAgain() throws Exception {
        for (State.Session session : backend.state.sessions.values()) {
            session.user = null;
        }
        SolveNoActivity screen = openAccountOpening();
        assertEquals("درخواست به احراز هویت کاربر نیاز دارد!", message());
        assertFalse(form(screen).btnSubmit.isEnabled());
        Phone.dialog().dismiss();
        for (State.Session session : backend.state.sessions.values()) {
            session.user = user;
        }
        screen.findViewById(R.id.solveno_retry).performClick();
        Phone.runUntil(screen, 30_000, () -> form(screen).btnSubmit.isEnabled());
        assertTrue(form(screen).btnSubmit.isEnabled());
        assertEquals(PHONE, SolveNoApi.of(backend.state).applicant.phone);
    }

    private static String refusalOf(SolveNoActivity screen, String serial) throws Exception {
        form(screen).editText.setText(serial);
        form(screen).descriptionText.performClick();
        return refusal(screen);
    }

    /** The message the screen shows for a refused step; the dialog is closed again. */
    private static String refusal(Activity screen) throws Exception {
        Phone.runUntil(screen, 300);
        String message = message();
        Phone.dialog().dismiss();
        return message;
    }

    /** Runs until the screen of the given class is up, and fails if another one is or if a request failed on the way (as one the bank refuses for another product than the application's). */
    private static Activity reach(Activity from, Class<? extends Activity> target) throws Exception {
        Activity next = Phone.runUntil(from, 60_000, target);
        assertTrue("reached " + next, target.isInstance(next));
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView text = shown.findViewById(R.id.noPermission_txtDescribtion);
            String message = text == null ? "" : text.getText().toString();
            assertFalse(message, Arrays.asList("درخواست نامناسب!", "متاسفانه خطایی رخ داده است. لطفا بعدا دوباره تلاش کنید.").contains(message));
        }
        return next;
    }

    @Test
    public void theNationalCardSerialAndTheBirthDateAreAskedForFirst() throws Exception {
        SolveNoActivity screen = openAccountOpening();
        assertEquals("لطفا ابتدا سریال پشت کارت ملی خود را وارد کنید", refusalOf(screen, ""));
        assertEquals("لطفا سریال پشت کارت ملی خود را کامل وارد کنید", refusalOf(screen, "1A2345678"));
        assertEquals("لطفا تارخ تولد خود را وارد نمایید", refusalOf(screen, "1A23456789"));
    }

    @Test
    public void theUserIsHandedToTheEkycServerWithTheOrderWhoseSelfieAndVideoAreVerifiedAndTheResultComesBack() throws Exception {
        Activity ekyc = toEkyc();
        assertTrue("reached " + ekyc, ekyc instanceof firstStarterActivity);
        assertEquals("1- اخذ تصویر سلفی \n2- اخذ ویدیو سلفی \n", ((TextView) ekyc.findViewById(R.id.listSteps)).getText().toString());
        assertFalse(user.birthDate.isEmpty());
        JsonObject order = SolveNoApi.of(backend.state).orders.values().iterator().next();
        assertEquals("1A23456789", order.get("cardSerialNo").getAsString());
        assertEquals(PHONE, order.get("mobileNumber").getAsString());

        // The camera is a device: the clip it records is the file its setting names, and the phone's
        // decoder gives the selfie screen a frame from the middle of that clip.
        File clip = File.createTempFile("clip", ".mp4");
        clip.deleteOnExit();
        Files.write(clip.toPath(), "clip".getBytes(StandardCharsets.UTF_8));
        System.setProperty("camerarecorder.clip", clip.getPath());
        startEkyc(ekyc);
        Activity selfie = Phone.runUntil(ekyc, 60_000, LiveNessEhrazActivity.class);
        assertTrue("reached " + selfie, selfie instanceof LiveNessEhrazActivity);
        String recorded = selfie.getCacheDir() + "/pic.mp4";
        ShadowMediaMetadataRetriever.addMetadata(recorded, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addFrame(recorded, 500_000, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        selfie.findViewById(R.id.captureControl).performClick();
        Activity video = Phone.runUntil(selfie, 60_000, VideoCaptureActivity.class);
        assertTrue("reached " + video, video instanceof VideoCaptureActivity);
        TextView record = video.findViewById(R.id.captureControl);
        record.performClick();
        Phone.runUntil(video, 60_000, () -> record.getVisibility() == View.VISIBLE && record.getText().toString().equals("پایان"));
        record.performClick();
        Phone.runUntil(video, 60_000, () -> video.findViewById(R.id.okey).getVisibility() == View.VISIBLE);
        video.findViewById(R.id.okey).performClick();
        Activity back = Phone.runUntil(video, 60_000, SolveNoActivity.class);
        assertTrue("reached " + back, back instanceof SolveNoActivity);
        assertTrue(order.get("selfie").getAsInt() > 0);
        assertEquals(4, order.get("video").getAsInt());
        String token = back.getIntent().getStringExtra("token");
        JsonObject result = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(0, result.get("resultCode").getAsInt());
        assertEquals("احراز هویت با موفقیت انجام شد.", result.get("resultMessage").getAsString());
        assertEquals(SolveNoApi.sign(backend.state, token), back.getIntent().getStringExtra("tokenSignature"));
    }

    /** The user gives the card serial and birth date and is handed to the eKYC provider's start screen. */
    private Activity toEkyc() throws Exception {
        SolveNoActivity screen = openAccountOpening();
        form(screen).editText.setText("1A23456789");
        form(screen).titleText.performClick();
        ((AlertDialog) Phone.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.runUntil(screen, 300);
        form(screen).descriptionText.performClick();
        return Phone.runUntil(screen, 60_000, firstStarterActivity.class);
    }

    /** The user taps start on the eKYC screen and allows the camera and the microphone. */
    private static void startEkyc(Activity ekyc) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ekyc.findViewById(R.id.firstButton).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(ekyc).getLastRequestedPermission();
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        ekyc.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    }

    @Test
    public void theTokenTheEkycServerIsHandedExpiresAfterItIsIssued() throws Exception {
        toEkyc();
        JsonObject order = SolveNoApi.of(backend.state).orders.values().iterator().next();
        assertTrue(order.get("exp").getAsLong() > order.get("iat").getAsLong());
    }

    @Test
    public void theSelfieScreenTakesDownItsWaitOnceItHasTakenTheFrameAndSendsIt() throws Exception {
        Activity ekyc = toEkyc();
        startEkyc(ekyc);
        Activity selfie = Phone.runUntil(ekyc, 60_000, LiveNessEhrazActivity.class);
        String recorded = selfie.getCacheDir() + "/pic.mp4";
        ShadowMediaMetadataRetriever.addMetadata(recorded, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addFrame(recorded, 500_000, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        selfie.findViewById(R.id.captureControl).performClick();
        // The recording stops after a second and the frame is taken from the clip at once; the main
        // looper then stands still while the frame is on its way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500));
        JsonObject order = SolveNoApi.of(backend.state).orders.values().iterator().next();
        for (long end = System.currentTimeMillis() + 30_000; !order.has("selfie") && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertTrue(order.has("selfie"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        while (Phone.requestsInFlight() > 0) {
            Thread.sleep(50);
        }
    }

    @Test
    public void anEkycProviderAskingOnlyForTheAdmittanceVideoTellsTheUserOnceTheStartIsTapped() throws Exception {
        SolveNoApi.of(backend.state).admittanceOnly = true;
        Activity ekyc = toEkyc();
        assertEquals("1- اخذ ویدیو اقرار \n", ((TextView) ekyc.findViewById(R.id.listSteps)).getText().toString());
        startEkyc(ekyc);
        Phone.runUntil(ekyc, 10_000, () -> Phone.dialog() != null);
        assertTrue("no message shown", Phone.dialog() != null);
        assertEquals("خطا در شروع مراحل احراز هویت", shadowOf((AlertDialog) Phone.dialog()).getMessage().toString());
    }

    @Test
    public void theLivenessCameraScreenKeepsOneCameraViewWhenTheUserLeavesTheAppAndComesBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Activity scan = Phone.open(LiveNessScanImageActivity.class);
        ViewGroup camera = scan.findViewById(R.id.wrap_view);
        int shown = camera.getChildCount();
        Phone.controller(scan).pause().stop().restart().start().resume();
        assertEquals(shown, camera.getChildCount());
    }

    @Test
    public void theLivenessCameraScreenCancelledWithAnEarlierClipInTheCacheStoresNoPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LiveNessScanImageActivity scan = Robolectric.buildActivity(LiveNessScanImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveNessScanImageActivity.class).putExtra("from", "ro")).setup().get();
        // The clip of an earlier capture is still in the cache.
        String earlier = scan.getCacheDir() + "/vid.mp4";
        Files.write(new File(earlier).toPath(), "clip".getBytes(StandardCharsets.UTF_8));
        ShadowMediaMetadataRetriever.addMetadata(earlier, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        ShadowMediaMetadataRetriever.addFrame(earlier, 250_000, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        scan.cancel(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6_500));
        assertNull(new DbHelper(scan).getImage("ro"));
    }

    @Test
    public void aLoggedInUserIsIdentifiedAndSeesTheBanksProducts() throws Exception {
        SolveNoActivity screen = openAccountOpening();
        assertEquals(PHONE, SolveNoApi.of(backend.state).applicant.phone);
        form(screen).btnSubmit.performClick();
        Activity list = reach(screen, ProductsListActivity.class);
        RecyclerView products = ((ListBottomSheetBinding) binding(list)).rvItems;
        assertEquals(2, products.getChildCount());
        assertTrue(Phone.visibleTexts(list).containsAll(Arrays.asList("حساب قرض الحسنه جاری", "حساب سپرده کوتاه مدت")));
    }

    /** A phone destroys a screen that finished (Robolectric leaves it running): its collectors stop. */
    private static void left(Activity screen) {
        ((LifecycleRegistry) ((ComponentActivity) screen).getLifecycle()).setCurrentState(Lifecycle.State.DESTROYED);
    }

    /** Picks the first product in the list (the bank's application for it standing at the given step) and goes on from its details, which show it. */
    private Activity startJourney(String at, Class<? extends Activity> step) throws Exception {
        SolveNoApi.of(backend.state).step = Arrays.asList(SolveNoApi.JOURNEY).indexOf(at);
        SolveNoApi.of(backend.state).productId = at.equals("SELECT_PRODUCT") ? null : "1";
        SolveNoActivity screen = openAccountOpening();
        form(screen).btnSubmit.performClick();
        Activity list = Phone.runUntil(screen, 60_000, ProductsListActivity.class);
        left(screen);
        RecyclerView products = ((ListBottomSheetBinding) binding(list)).rvItems;
        Phone.runUntil(list, 60_000, () -> products.getChildCount() > 0);
        LoggedInUser.tapRow(products, 0);
        Activity details = Phone.runUntil(list, 60_000, ProductDetailsActivity.class);
        left(list);
        ChequeDetailBinding product = binding(details);
        assertEquals("حساب قرض الحسنه جاری", product.tvTitle.getText().toString());
        assertEquals("حساب جاری با دسته چک و کارت", product.tvSubtitle.getText().toString());
        product.btnAction.performClick();
        Activity next = Phone.runUntil(details, 60_000, step);
        left(details);
        return next;
    }

    /** As startJourney, with the bank holding the paid application at a step outside the journey. */
    private Activity startHeld(String held, Class<? extends Activity> screen) throws Exception {
        SolveNoApi.of(backend.state).held = held;
        return startJourney("OPEN_ACCOUNT", screen);
    }

    /** As startHeld, at an inquiry that has not answered when the journey is read; it answers while its screen shows. */
    private Activity heldAtAnInquiry(String inquiry, Class<? extends Activity> screen) throws Exception {
        SolveNoApi.of(backend.state).inquiryPending = true;
        Activity shown = startHeld(inquiry, screen);
        SolveNoApi.of(backend.state).inquiryPending = false;
        return shown;
    }

    /** Picks the row with the given text in the picker sheet showing. */
    private static void pick(Activity screen, String text) throws Exception {
        Phone.runUntil(screen, 300);
        RecyclerView rows = Phone.dialog().findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(text)) {
                rows.getChildAt(i).performClick();
            }
        }
        Phone.runUntil(screen, 300);
    }

    @Test
    public void aPickedProductsJourneyOpensThePersonalStepWhichRefusesAnEmptyBirthPlaceAndOnceFilledGoesOnToTheAddress() throws Exception {
        Activity step = startJourney("SELECT_PRODUCT", PersonalInfoActivity.class);
        assertTrue("reached " + step, step instanceof PersonalInfoActivity);
        assertEquals("1", SolveNoApi.of(backend.state).productId);
        ContentBaseBinding personal = binding(step);
        personal.submitButton.performClick();
        assertEquals("لطفا محل تولد خود را وارد کنید!", refusal(step));
        personal.inputEdit.setText("تبریز");
        personal.subtitleText.performClick();
        pick(step, "متاهل");
        personal.titleText.performClick();
        pick(step, "لیسانس");
        personal.submitButton.performClick();
        Activity next = reach(step, AddressInfoActivity.class);
        JsonObject sent = SolveNoApi.of(backend.state).performed.get("APPLICANT_PERSONAL_INFO");
        assertEquals("تبریز", sent.get("birthPlace").getAsString());
        assertEquals("MARRIED", sent.get("maritalStatus").getAsString());
        assertEquals("BACHELOR_DEGREE", sent.get("education").getAsString());
    }

    @Test
    public void aStoredPersonalStepShowsItsEducationAgain() throws Exception {
        JsonObject stored = new JsonObject();
        stored.addProperty("birthPlace", "تبریز");
        stored.addProperty("maritalStatus", "MARRIED");
        stored.addProperty("education", "BACHELOR_DEGREE");
        SolveNoApi.of(backend.state).performed.put("APPLICANT_PERSONAL_INFO", stored);
        Activity step = startJourney("APPLICANT_PERSONAL_INFO", PersonalInfoActivity.class);
        ContentBaseBinding personal = binding(step);
        Phone.runUntil(step, 30_000, () -> personal.titleText.getText().toString().equals("لیسانس"));
        assertEquals("لیسانس", personal.titleText.getText().toString());
    }

    @Test
    public void anAcceptedContractIsPaidFromTheUsersCardAndTheOpenedAccountsCardRequestEndsTheJourney() throws Exception {
        String card = LoggedInUser.luhn("603769" + (100_000_000 + new java.util.Random().nextInt(899_999_999)));
        BillsFixture.card(backend, PHONE, card, LoggedInUser.PIN2, LoggedInUser.OPENING_BALANCE);
        Activity step = startJourney("CONTRACT_SIGN", ContractActivity.class);
        ChequeActionBinding contract = binding(step);
        Phone.runUntil(step, 60_000, () -> contract.titleText.getText().length() > 0);
        assertTrue(contract.titleText.getText().toString().contains(user.nationalCode));
        assertFalse(contract.button.isEnabled());
        contract.checkBox.performClick();
        Phone.runUntil(step, 300);
        contract.button.performClick();
        Activity payment = reach(step, OrPaymentActivity.class);
        assertEquals("1", SolveNoApi.of(backend.state).performedFor.get("CONTRACT_SIGN"));
        left(step);
        CardPaymentBinding form = binding(payment);
        Phone.runUntil(payment, 60_000, () -> form.labelFive.getText().length() > 0);
        assertEquals("500,000 ریال", form.labelFive.getText().toString());
        form.confirmButton.performClick();
        assertEquals("اطلاعات وارد شده معتبر نیست!", refusal(payment));
        form.inputField2.setText(card);
        form.inputField1.setText("123");
        form.inputField3.setText("12");
        form.inputField4.setText("08");
        form.inputField5.setText(LoggedInUser.PIN2);
        form.confirmButton.performClick();
        Activity opened = reach(payment, AccountOpenedActivity.class);
        left(payment);
        assertEquals("APPLICANT_CARD_REQUEST", SolveNoApi.JOURNEY[SolveNoApi.of(backend.state).step]);
        assertEquals(LoggedInUser.OPENING_BALANCE - 500_000, BillsFixture.balance(backend, card));
        ViewModelBinding account = binding(opened);
        Phone.runUntil(opened, 60_000, () -> account.textOne.getText().length() > 0);
        assertEquals("101" + user.nationalCode, account.textOne.getText().toString());
        assertEquals(SolveNoApi.of(backend.state).openedOn, account.textThree.getText().toString());
        assertEquals("حساب قرض الحسنه جاری", account.textSix.getText().toString());
        opened.findViewById(R.id.btnRequestForCard).performClick();
        Activity request = reach(opened, OrRequestForCardActivity.class);
        left(opened);
        AbstractAccountBinding cardRequest = binding(request);
        // The address section, opened by its title, lists the provinces and a picked province's cities, and shows the picks.
        ViewGroup details = (ViewGroup) cardRequest.firstInput.getParent();
        ViewGroup sections = (ViewGroup) details.getParent();
        sections.getChildAt(1).performClick();
        assertEquals("تهران|ری", pickEach(request, new TextView[]{(TextView) details.getChildAt(0), (TextView) details.getChildAt(1)}, "تهران", "ری"));
        sections.getChildAt(0).performClick();
        assertEquals("آذربایجان شرقی|مراغه|شعبه مراغه", pickEach(request, new TextView[]{cardRequest.valueText4, cardRequest.valueText3, cardRequest.valueText2},
                "آذربایجان شرقی", "مراغه", "شعبه مراغه"));
        cardRequest.confirmButton.performClick();
        Activity done = reach(request, OrProductDoneActivity.class);
        assertEquals("203", SolveNoApi.of(backend.state).performed.get("APPLICANT_CARD_REQUEST").get("branchId").getAsString());
        assertEquals("1", SolveNoApi.of(backend.state).performedFor.get("APPLICANT_CARD_REQUEST"));
        assertEquals("COMPLETED", SolveNoApi.JOURNEY[SolveNoApi.of(backend.state).step]);
    }

    @Test
    public void theBankRefusesTheContractsAcceptanceForAnotherProductThanTheApplications() throws Exception {
        Activity step = startJourney("CONTRACT_SIGN", ContractActivity.class);
        ChequeActionBinding contract = binding(step);
        Phone.runUntil(step, 60_000, () -> contract.titleText.getText().length() > 0);
        contract.checkBox.performClick();
        Phone.runUntil(step, 300);
        SolveNoApi.of(backend.state).productId = "2";
        contract.button.performClick();
        Phone.runUntilDialogShows(step, 60_000, R.id.noPermission_txtDescribtion);
        assertEquals("درخواست نامناسب!", refusal(step));
        assertEquals("CONTRACT_SIGN", SolveNoApi.JOURNEY[SolveNoApi.of(backend.state).step]);
    }

    @Test
    public void theAddressStepRefusesAPostalCodeTheValidatorsRefuseAndOnceFilledGoesOnToTheJob() throws Exception {
        Activity step = startJourney("ADDRESS_DATA_ENTRY", AddressInfoActivity.class);
        ChequeFormBinding address = binding(step);
        address.txtSubtitle.performClick();
        pick(step, "آذربایجان شرقی");
        address.txtTitle.performClick();
        pick(step, "تبریز");
        assertEquals("آذربایجان شرقی|تبریز", address.txtSubtitle.getText() + "|" + address.txtTitle.getText());
        address.edtAmount.setText("خیابان امام، پلاک ۱۲");
        address.edtSecond.setText("51368");
        address.btnNext.performClick();
        assertEquals("کد پستی وارد شده معتبر نمی باشد.", refusal(step));
        address.edtSecond.setText("5136813111");
        address.edtThird.setText("04133334444");
        address.btnNext.performClick();
        Activity next = reach(step, JobInfoActivity.class);
        JsonObject sent = SolveNoApi.of(backend.state).performed.get("ADDRESS_DATA_ENTRY");
        assertEquals("خیابان امام، پلاک ۱۲", sent.get("address").getAsString());
        assertEquals("5136813111", sent.get("zipCode").getAsString());
        assertEquals("04133334444", sent.get("phoneNumber").getAsString());
    }

    @Test
    public void aStoredAddressStepShowsItsAddressAgain() throws Exception {
        JsonObject stored = new JsonObject();
        stored.addProperty("address", "خیابان امام، پلاک ۱۲");
        stored.addProperty("zipCode", "5136813111");
        stored.addProperty("phoneNumber", "04133334444");
        SolveNoApi.of(backend.state).performed.put("ADDRESS_DATA_ENTRY", stored);
        Activity step = startJourney("ADDRESS_DATA_ENTRY", AddressInfoActivity.class);
        ChequeFormBinding address = binding(step);
        Phone.runUntil(step, 30_000, () -> address.edtThird.getText().toString().equals("04133334444"));
        assertEquals("خیابان امام، پلاک ۱۲|5136813111|04133334444", address.edtAmount.getText() + "|" + address.edtSecond.getText() + "|" + address.edtThird.getText());
    }

    @Test
    public void theJobStepAsksForTheJobFirstAndOnceFilledGoesOnToTheBranch() throws Exception {
        Activity step = startJourney("APPLICANT_CAREER", JobInfoActivity.class);
        RecyclerListBinding job = binding(step);
        job.btnAction.performClick();
        assertEquals("لطفا شغل خود را انتخاب کنید!", refusal(step));
        job.tvTitle.performClick();
        pick(step, "معلم");
        job.etThird.setText("150,000,000");
        job.etFirst.setText("خیابان ولیعصر، پلاک ۴");
        job.etSecond.setText("02188776655");
        job.btnAction.performClick();
        Activity next = reach(step, BranchInfoActivity.class);
        JsonObject sent = SolveNoApi.of(backend.state).performed.get("APPLICANT_CAREER");
        assertEquals("12", sent.get("careerId").getAsString());
        assertEquals("150000000", sent.get("monthlyIncome").getAsString());
    }

    @Test
    public void theJobStepOutlivesARotationWhileItsPickerShowsAndTheJobIsPickedAgain() throws Exception {
        Activity step = startJourney("APPLICANT_CAREER", JobInfoActivity.class);
        ((RecyclerListBinding) binding(step)).tvTitle.performClick();
        Phone.runUntilDialogShows(step, 60_000, R.id.recyclerView);
        Activity turned = Phone.turn(step);
        Phone.runUntil(turned, 1_000);
        assertEquals(Lifecycle.State.RESUMED, ((ComponentActivity) turned).getLifecycle().getCurrentState());
        RecyclerListBinding job = binding(turned);
        job.tvTitle.performClick();
        pickWhenListed(turned, "معلم");
        assertEquals("معلم", job.tvTitle.getText().toString());
    }

    /** Picks the row with the given text once the picker sheet shows (its list may still be loading). */
    private static void pickWhenListed(Activity screen, String text) throws Exception {
        Phone.runUntilDialogShows(screen, 60_000, R.id.recyclerView);
        pick(screen, text);
    }

    /** Taps each field and picks its name from the list it opens; returns what the fields then show, joined by "|". */
    private static String pickEach(Activity screen, TextView[] fields, String... names) throws Exception {
        for (int i = 0; i < fields.length; i++) {
            fields[i].performClick();
            pickWhenListed(screen, names[i]);
        }
        StringBuilder shown = new StringBuilder();
        for (TextView field : fields) {
            shown.append(shown.length() == 0 ? "" : "|").append(field.getText());
        }
        return shown.toString();
    }

    @Test
    public void theBranchStepAsksForTheProvinceFirstAndPerformsTheBranchPickedFromTheBanksListsThenGoesOnToTheEnglishName() throws Exception {
        Activity step = startJourney("APPLICANT_BRANCH", BranchInfoActivity.class);
        StepListBaseBinding branch = binding(step);
        // The journey sheet asks for the journey of the application's own product, so the bank keeps the application where it stands.
        step.findViewById(R.id.imgJourney).performClick();
        Phone.runUntilDialogShows(step, 60_000, R.id.rv_steps);
        Phone.dialog().dismiss();
        branch.btnAction.performClick();
        assertEquals("لطفا استان خود را انتخاب کنید!", refusal(step));
        assertEquals("تهران|ری|شعبه ری", pickEach(step, new TextView[]{branch.tvFieldOne, branch.tvFieldThree, branch.tvFieldFour}, "تهران", "ری", "شعبه ری"));
        // Another province: the former city's branches are no longer offered.
        branch.tvFieldOne.performClick();
        pickWhenListed(step, "آذربایجان شرقی");
        branch.tvFieldFour.performClick();
        Phone.runUntil(step, 300);
        assertFalse(Phone.messageShown());
        branch.tvFieldThree.performClick();
        pickWhenListed(step, "تبریز");
        branch.tvFieldFour.performClick();
        pickWhenListed(step, "شعبه ولیعصر تبریز");
        branch.btnAction.performClick();
        reach(step, UserNameActivity.class);
        assertEquals("202", SolveNoApi.of(backend.state).performed.get("APPLICANT_BRANCH").get("branchId").getAsString());
        assertEquals("1", SolveNoApi.of(backend.state).performedFor.get("APPLICANT_BRANCH"));
    }

    @Test
    public void theEnglishNameStepRefusesAnEmptyNameAndOnceFilledGoesOnToTheContract() throws Exception {
        Activity step = startJourney("DATA_ENTRY", UserNameActivity.class);
        AbstractFormBinding name = binding(step);
        name.firstEdit.setText("Ali");
        name.button.performClick();
        assertEquals("اطلاعات وارد شده معتبر نیست!", refusal(step));
        name.secondEdit.setText("Rezaei");
        name.button.performClick();
        Activity next = reach(step, ContractActivity.class);
        JsonObject sent = SolveNoApi.of(backend.state).performed.get("DATA_ENTRY");
        assertEquals("Ali", sent.get("firstNameEn").getAsString());
        assertEquals("Rezaei", sent.get("lastNameEn").getAsString());
    }

    @Test
    public void anOpenedAccountWithoutACardEndsTheJourneyOnTheDoneScreen() throws Exception {
        Activity opened = startJourney("APPLICANT_CARD_REQUEST", AccountOpenedActivity.class);
        ((ViewModelBinding) binding(opened)).firstButton.performClick();
        Activity done = reach(opened, OrProductDoneActivity.class);
        assertEquals("COMPLETED", SolveNoApi.JOURNEY[SolveNoApi.of(backend.state).step]);
    }

    @Test
    public void aPayamInquiryThatHasNotAnsweredHoldsTheApplicationUntilItAnswers() throws Exception {
        Activity payam = heldAtAnInquiry("PAYAM", PayamActivity.class);
        ((NahabMessageBaseBinding) binding(payam)).confirmButton.performClick();
        reach(payam, AccountOpenedActivity.class);
        assertNull(SolveNoApi.of(backend.state).held);
    }

    @Test
    public void aPayamInquiryThatHasAnsweredIsSettledForTheApplicationsProductAndTheJourneyGoesOn() throws Exception {
        Activity opened = startHeld("PAYAM", AccountOpenedActivity.class);
        assertTrue("reached " + opened, opened instanceof AccountOpenedActivity);
        assertNull(SolveNoApi.of(backend.state).held);
    }

    @Test
    public void aNahabInquiryThatHasNotAnsweredHoldsTheApplicationUntilItAnswers() throws Exception {
        Activity nahab = heldAtAnInquiry("NAHAB", NahabActivity.class);
        ((NahabBaseBinding) binding(nahab)).actionButton.performClick();
        reach(nahab, AccountOpenedActivity.class);
        assertNull(SolveNoApi.of(backend.state).held);
    }

    @Test
    public void anApplicationTheBankCouldNotFinalizeListsTheReasonsUntilDone() throws Exception {
        SolveNoApi.of(backend.state).errors.add("کد پستی با نشانی مطابقت ندارد");
        Activity errors = startHeld("OR_ERROR_LIST", OrErrorActivity.class);
        ErrorListBinding list = binding(errors);
        assertEquals("کد پستی با نشانی مطابقت ندارد", ((TextView) list.errorRecycler.getChildAt(0)).getText().toString());
        list.btnDone.performClick();
        Phone.runUntil(errors, 500);
        assertTrue(errors.isFinishing());
    }

    @Test
    public void thePaymentResultSharesTheProductPaidFor() throws Exception {
        Activity result = startHeld("PAYMENT_RESULT", OrPaymentResultActivity.class);
        ((ResultScreenBinding) binding(result)).confirmButton.performClick();
        Intent chooser = null;
        for (int i = 0; i < 100 && chooser == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            chooser = shadowOf(result.getApplication()).getNextStartedActivity();
        }
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("حساب قرض الحسنه جاری"));
    }
}
