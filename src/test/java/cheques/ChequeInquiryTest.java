package cheques;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.google.zxing.BarcodeFormat;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.AppUtils;
import backend.BackendServer;
import backend.ChequesApi;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.LoanPaymentActivity;
import ir.drasaza.hamrahcard.activity.PayAndBankingActivity;
import ir.drasaza.hamrahcard.activity.TransferQrCodeScannerActivity;
import ir.drasaza.hamrahcard.activity.braravel.BraravelCompleteUserInfo;
import ir.drasaza.hamrahcard.activity.braravel.PichakAddCheque;
import ir.drasaza.hamrahcard.activity.braravel.PichakMainActivity;
import ir.drasaza.hamrahcard.activity.braravel.SubmitPichakCardActivity;
import ir.drasaza.hamrahcard.activity.braravel.add.AddChequeDataActivity;
import ir.drasaza.hamrahcard.activity.braravel.add.AddChequePayInfo;
import ir.drasaza.hamrahcard.activity.braravel.add.AddChequeResultActivity;
import ir.drasaza.hamrahcard.activity.braravel.add.ChequeFactorReviewActivity;
import ir.drasaza.hamrahcard.activity.braravel.confirm.ConfirmChequeActivity;
import ir.drasaza.hamrahcard.activity.braravel.remain.RemainAccountActivityFromPage;
import ir.drasaza.hamrahcard.activity.braravel.confirm.ConfirmResultActivity;
import ir.drasaza.hamrahcard.activity.braravel.estelam.EstelamActivity;
import ir.drasaza.hamrahcard.activity.braravel.scanner.BraraVelScannerActivity;
import ir.drasaza.hamrahcard.activity.braravel.tracking.TrackingActivity;
import ir.drasaza.hamrahcard.activity.braravel.transfer.TransferFirstStepActivity;
import ir.drasaza.hamrahcard.activity.braravel.transfer.TransferResultActivity;
import ir.drasaza.hamrahcard.activity.braravel.transferChain.TransferChainInquiryActivity;
import ir.drasaza.hamrahcard.activity.braravel.transferReversal.ChequeReversalReviewActivity;
import ir.drasaza.hamrahcard.activity.braravel.transferReversal.TransferReversalChequeResultActivity;
import ir.drasaza.hamrahcard.ui.SecondPassViewV3;
import ir.drasaza.hamrahcard.ui.customview.RialCurrencyEditView;
import start.Phone;
import testsupport.LoggedInUser;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inquiries of a Sayad cheque, from the pay-and-banking screen: the cheque services are
 * listed, the user enrolls their card with the TSM (its page links back into the app), the app
 * fetches the TSM key and card, and the encrypted inquiry answers. The issuer's credit standing
 * shows the issuer and their colour (the colours help lists the colours); the status inquiry shows
 * the cheque, its state and receiver. A short cheque id is refused on the screen and an unknown
 * one by the bank. The card enrolled once is offered again; the user issues a cheque from a sheet
 * of their chequebook, accepts or rejects (with reasons) a cheque drawn to them, transfers a
 * cheque they hold and inquires its transfer chain.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = Phone.QUALIFIERS)
public class ChequeInquiryTest {
    private static final String ISSUER = "رضا احمدی";
    private static final String RECEIVER = "مریم کریمی";
    private static final String CREDIT = "وضعیت اعتباری صادرکننده";
    private static final String USER = "0012345679";

    private BackendServer server;
    private LoggedInUser user;
    private String chequeId;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        user = LoggedInUser.start(server, USER);
        Random random = new Random();
        chequeId = "1234" + (100_000_000_000L + random.nextInt(999_999_999));
        // Drawn on a Saderat account whose holder has had three cheques returned.
        ChequesApi.issue(server, chequeId, ISSUER, "0011223344", "IR540190000000101234567890", 3, 25_000_000L, RECEIVER, USER);
    }

    @Test
    public void creditInquiryShowsTheIssuerAndTheirColour() throws Exception {
        Activity tracking = enter(CREDIT, chequeId, TrackingActivity.class);
        assertTrue("ended on " + tracking + " " + Phone.visibleTexts(tracking), tracking instanceof TrackingActivity);
        assertEquals(ISSUER, text(tracking, R.id.txt_owner_name));
        assertEquals("نارنجی", text(tracking, R.id.txt_status));
        assertEquals("صادرات - 0000", text(tracking, R.id.txt_bank_branch));
        assertEquals("IR540190000000101234567890", text(tracking, R.id.txt_sheba));
        assertTrue(Phone.visibleTexts(tracking).toString(), Phone.visibleTexts(tracking).contains(AppUtils.appConfig.getResponseStatueCheque()));
        Phone.dialog().dismiss();
        tracking.findViewById(R.id.btn_help).performClick();
        Phone.runUntil(tracking, 1_000);
        List<String> help = Phone.visibleTexts(tracking);
        assertTrue(help.toString(), help.containsAll(List.of("سفید", "زرد", "نارنجی", "قهوه ای", "قرمز")));
    }

    @Test
    public void statusInquiryShowsTheChequeAndItsReceiver() throws Exception {
        Activity status = enter("استعلام وضعیت چک", chequeId, EstelamActivity.class);
        assertTrue("ended on " + status + " " + Phone.visibleTexts(status), status instanceof EstelamActivity);
        assertEquals("ثبت شده", text(status, R.id.txt_status));
        assertEquals("صادرات - 0000", text(status, R.id.txt_bank_branch));
        assertEquals(RECEIVER, text(status, R.id.reciever_name));
        assertEquals("0012345679", text(status, R.id.txt_code_melli));
        assertTrue(text(status, R.id.txt_price), text(status, R.id.txt_price).replace(",", "").contains("25000000"));
    }

    @Test
    public void shortChequeIdIsRefusedOnTheScreen() throws Exception {
        // The screen refuses it itself and stays.
        Activity screen = enter(CREDIT, "123456789012345", PichakAddCheque.class);
        assertTrue(screen instanceof PichakAddCheque);
        assertTrue(Phone.visibleTexts(screen).toString(), Phone.visibleTexts(screen).contains(" شناسه چک باید مشخص شوند."));
    }

    @Test
    public void unknownChequeIsRefusedByTheBank() throws Exception {
        Activity tracking = enter(CREDIT, "9999" + chequeId.substring(4), TrackingActivity.class);
        String texts = Phone.visibleTexts(tracking).toString();
        assertTrue(texts, tracking instanceof TrackingActivity && texts.contains("چکی با این شناسه صیادی ثبت نشده است"));
    }

    @Test
    public void enrolledCardIsOfferedTheNextTime() throws Exception {
        Activity add = service(CREDIT);
        add.onBackPressed();
        Activity main = Phone.runUntil(add, 60_000, PichakMainActivity.class);
        Activity submit = pick(main, CREDIT);
        assertEquals(View.VISIBLE, submit.findViewById(R.id.btn_last_submit_card).getVisibility());
        submit.findViewById(R.id.btn_last_submit_card).performClick();
        Phone.runUntil(submit, 1_000);
        List<String> texts = Phone.visibleTexts(submit);
        String masked = user.card.substring(0, 6) + "******" + user.card.substring(12);
        assertTrue(texts.toString(), texts.contains(masked));
        ListView list = findList(Phone.dialog().getWindow().getDecorView());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity again = Phone.runUntil(submit, 60_000, PichakAddCheque.class);
        ((EditText) again.findViewById(R.id.edt_cheque_id)).setText(chequeId);
        again.findViewById(R.id.btn_next).performClick();
        Activity tracking = Phone.runUntil(again, 60_000, TrackingActivity.class);
        assertEquals(ISSUER, text(tracking, R.id.txt_owner_name));
    }

    @Test
    public void theCardListOutlivesARotation() throws Exception {
        Activity add = service(CREDIT);
        add.onBackPressed();
        Activity submit = pick(Phone.runUntil(add, 60_000, PichakMainActivity.class), CREDIT);
        submit.findViewById(R.id.btn_last_submit_card).performClick();
        Phone.runUntil(submit, 1_000);
        FragmentActivity turned = (FragmentActivity) Phone.turn(submit);
        Phone.runUntil(turned, 1_000);
        assertEquals(Lifecycle.State.RESUMED, turned.getLifecycle().getCurrentState());
    }

    @Test
    public void enrolledCardIsCheckedBeforeAChequeIsIssued() throws Exception {
        String sheet = "5679" + chequeId.substring(4);
        ChequesApi.sheet(server, sheet, "سارا محمدی", USER, "IR120190000000209876543210");
        Activity add = service("ثبت چک");
        add.onBackPressed();
        Activity submit = pick(Phone.runUntil(add, 60_000, PichakMainActivity.class), "ثبت چک");
        submit.findViewById(R.id.btn_last_submit_card).performClick();
        Phone.runUntil(submit, 1_000);
        ListView list = findList(Phone.dialog().getWindow().getDecorView());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity card = Phone.runUntil(submit, 60_000, RemainAccountActivityFromPage.class);
        ((EditText) card.findViewById(R.id.edt_cvv2)).setText("123");
        ((EditText) card.findViewById(R.id.edt_expire_month)).setText("12");
        ((EditText) card.findViewById(R.id.edt_expire_year)).setText("08");
        ((SecondPassViewV3) card.findViewById(R.id.secondPassView)).getEditPass().setText(LoggedInUser.PIN2);
        card.findViewById(R.id.btn_pay).performClick();
        Activity again = Phone.runUntil(card, 60_000, PichakAddCheque.class);
        assertTrue(Phone.visibleTexts(card).toString(), again instanceof PichakAddCheque);
        ((EditText) again.findViewById(R.id.edt_cheque_id)).setText(sheet);
        again.findViewById(R.id.btn_next).performClick();
        Activity data = Phone.runUntil(again, 60_000, AddChequeDataActivity.class);
        assertEquals("سارا محمدی", text(data, R.id.txt_name));
    }

    @Test
    public void userIssuesAChequeFromTheirChequebook() throws Exception {
        String sheet = "5678" + chequeId.substring(4);
        ChequesApi.sheet(server, sheet, "سارا محمدی", USER, "IR120190000000209876543210");
        Activity data = enter("ثبت چک", sheet, AddChequeDataActivity.class);
        assertEquals("سارا محمدی", text(data, R.id.txt_name));
        assertEquals("IR120190000000209876543210", text(data, R.id.txt_iban));
        data.findViewById(R.id.btn_next).performClick();
        Activity pay = Phone.runUntil(data, 60_000, AddChequePayInfo.class);
        ((RialCurrencyEditView) pay.findViewById(R.id.edt_amount)).getEditText().setText("7500000");
        ((EditText) pay.findViewById(R.id.edt_desc)).setText("اجاره بها");
        // Without a due date the cheque is not taken further.
        pay.findViewById(R.id.btn_next).performClick();
        Phone.runUntil(pay, 500);
        assertTrue(Phone.visibleTexts(pay).toString(), Phone.visibleTexts(pay).contains("لطفا فیلد های ورودی را تکمیل کنید."));
        Phone.dialog().dismiss();
        pay.findViewById(R.id.edt_date).performClick();
        ((AlertDialog) Phone.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.runUntil(pay, 500);
        pay.findViewById(R.id.btn_next).performClick();
        Activity receiver = Phone.runUntil(pay, 60_000, BraravelCompleteUserInfo.class);
        assertTrue(Phone.visibleTexts(receiver).toString(), receiver instanceof BraravelCompleteUserInfo);
        ((EditText) receiver.findViewById(R.id.edt_code_melli)).setText("0011223344");
        receiver.findViewById(R.id.btn_next).performClick();
        Activity review = Phone.runUntil(receiver, 60_000, ChequeFactorReviewActivity.class);
        assertEquals(ISSUER, text(review, R.id.reciever_name));
        review.findViewById(R.id.btn_next).performClick();
        Activity result = Phone.runUntil(review, 60_000, AddChequeResultActivity.class);
        assertTrue(Phone.visibleTexts(result).toString(), Phone.visibleTexts(result).contains("چک با موفقیت ثبت شد"));
        ChequesApi.Cheque cheque = ChequesApi.cheque(server, sheet);
        assertEquals(7, cheque.status);
        assertEquals(7_500_000L, cheque.amount);
        assertEquals("0011223344", cheque.receiverNationalId);
    }

    @Test
    public void chequeAboveTwoBillionRialIsIssued() throws Exception {
        String sheet = "5677" + chequeId.substring(4);
        ChequesApi.sheet(server, sheet, "سارا محمدی", USER, "IR120190000000209876543210");
        Activity data = enter("ثبت چک", sheet, AddChequeDataActivity.class);
        data.findViewById(R.id.btn_next).performClick();
        Activity pay = Phone.runUntil(data, 60_000, AddChequePayInfo.class);
        ((RialCurrencyEditView) pay.findViewById(R.id.edt_amount)).getEditText().setText("3000000000");
        ((EditText) pay.findViewById(R.id.edt_desc)).setText("خرید خانه");
        pay.findViewById(R.id.edt_date).performClick();
        ((AlertDialog) Phone.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.runUntil(pay, 500);
        pay.findViewById(R.id.btn_next).performClick();
        Activity receiver = Phone.runUntil(pay, 60_000, BraravelCompleteUserInfo.class);
        ((EditText) receiver.findViewById(R.id.edt_code_melli)).setText("0011223344");
        receiver.findViewById(R.id.btn_next).performClick();
        Activity review = Phone.runUntil(receiver, 60_000, ChequeFactorReviewActivity.class);
        review.findViewById(R.id.btn_next).performClick();
        Phone.runUntil(review, 60_000, AddChequeResultActivity.class);
        assertEquals(3_000_000_000L, ChequesApi.cheque(server, sheet).amount);
    }

    @Test
    public void receiverAcceptsAChequeDrawnToThem() throws Exception {
        ChequesApi.cheque(server, chequeId).status = 7;
        Activity confirm = enter("تأیید دریافت چک", chequeId, ConfirmChequeActivity.class);
        assertEquals("در انتظار تایید گیرنده در کشیدن چک", text(confirm, R.id.txt_status));
        confirm.findViewById(R.id.btn_next).performClick();
        Activity result = Phone.runUntil(confirm, 60_000, ConfirmResultActivity.class);
        assertTrue(Phone.visibleTexts(result).toString(), Phone.visibleTexts(result).contains("تایید چک با موفقیت انجام شد"));
        assertEquals(1, ChequesApi.cheque(server, chequeId).status);
    }

    @Test
    public void receiverRejectsAChequeWithReasons() throws Exception {
        ChequesApi.cheque(server, chequeId).status = 7;
        Activity confirm = enter("تأیید دریافت چک", chequeId, ConfirmChequeActivity.class);
        confirm.findViewById(R.id.btn_prev).performClick();
        Phone.runUntil(confirm, 1_000);
        View sheet = ((FragmentActivity) confirm).getSupportFragmentManager().getFragments().get(0).requireView();
        RecyclerView reasons = sheet.findViewById(R.id.rv_reasons);
        reasons.getChildAt(1).findViewById(R.id.check_reason).performClick();
        reasons.getChildAt(4).findViewById(R.id.check_reason).performClick();
        sheet.findViewById(R.id.tv_save).performClick();
        Activity result = Phone.runUntil(confirm, 60_000, ConfirmResultActivity.class);
        assertTrue(Phone.visibleTexts(result).toString(), Phone.visibleTexts(result).contains("عدم تایید چک"));
        ChequesApi.Cheque cheque = ChequesApi.cheque(server, chequeId);
        assertFalse(cheque.accepted);
        assertEquals(List.of(1, 4), cheque.rejectionReasons);
    }

    @Test
    public void holderTransfersTheChequeAndItsChainShowsIt() throws Exception {
        ChequesApi.person(server, "0099887766", "علی رضایی");
        Activity receiver = enter("انتقال چک", chequeId, BraravelCompleteUserInfo.class);
        ((EditText) receiver.findViewById(R.id.edt_code_melli)).setText("0099887766");
        receiver.findViewById(R.id.btn_next).performClick();
        Activity review = Phone.runUntil(receiver, 60_000, TransferFirstStepActivity.class);
        assertEquals(RECEIVER, text(review, R.id.reciever_name));
        assertEquals("علی رضایی", text(review, R.id.reciever_new_name));
        review.findViewById(R.id.btn_next).performClick();
        Activity result = Phone.runUntil(review, 60_000, TransferResultActivity.class);
        assertTrue(Phone.visibleTexts(result).toString(), Phone.visibleTexts(result).contains("چک شما با موفقیت انتقال یافت"));
        ChequesApi.Cheque cheque = ChequesApi.cheque(server, chequeId);
        assertEquals("0099887766", cheque.receiverNationalId);
        assertEquals(8, cheque.status);
    }

    @Test
    public void transferChainInquiryShowsTheDrawerAndTheTransfers() throws Exception {
        ChequesApi.transfer(server, chequeId, "علی رضایی", "0099887766");
        Activity chain = enter("استعلام ذینفعان چک", chequeId, TransferChainInquiryActivity.class);
        assertEquals(ISSUER, text(chain, R.id.cheque_owner_name));
        assertEquals("علی رضایی", text(chain, R.id.cheque_receiver_name));
        RecyclerView transfers = chain.findViewById(R.id.rv_receivers_chain);
        assertEquals(1, transfers.getChildCount());
        assertEquals("علی رضایی", ((TextView) transfers.getChildAt(0).findViewById(R.id.txt_transfer_receivers)).getText().toString());
    }

    @Test
    public void holderReturnsAScannedChequeToItsDrawer() throws Exception {
        Activity add = service("عودت چک");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        add.findViewById(R.id.btn_barcode).performClick();
        // Taken from the started screens, so that Phone.runUntil doesn't open the scanner again.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BraraVelScannerActivity.class.getName(), scan.getComponent().getClassName());
        BraraVelScannerActivity scanner = Phone.open(BraraVelScannerActivity.class);
        // The cheque's QR code holds its sayad id on the first line.
        assertTrue(scanner.getScanner().deliver(chequeId + "\n" + chequeId.substring(6), BarcodeFormat.QR_CODE));
        shadowOf(add).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(chequeId, text(add, R.id.edt_cheque_id));
        add.findViewById(R.id.btn_next).performClick();
        Activity review = Phone.runUntil(add, 60_000, ChequeReversalReviewActivity.class);
        assertEquals(RECEIVER, text(review, R.id.reciever_name));
        assertEquals("ثبت شده", text(review, R.id.txt_status));
        review.findViewById(R.id.btn_next).performClick();
        Phone.dialog().findViewById(R.id.noPermission_btnOk).performClick();
        Activity result = Phone.runUntil(review, 60_000, TransferReversalChequeResultActivity.class);
        assertTrue(Phone.visibleTexts(result).toString(), Phone.visibleTexts(result).contains("عودت چک با شناسه " + chequeId + " با موفقیت ثبت شد"));
        assertEquals("0011223344", ChequesApi.cheque(server, chequeId).receiverNationalId);
    }

    @Test
    public void chequeNotYetAcceptedIsNotReturned() throws Exception {
        ChequesApi.cheque(server, chequeId).status = 7;
        Activity review = enter("عودت چک", chequeId, ChequeReversalReviewActivity.class);
        review.findViewById(R.id.btn_next).performClick();
        Phone.dialog().findViewById(R.id.noPermission_btnOk).performClick();
        Phone.runUntil(review, 30_000, () -> Phone.visibleTexts(review).toString().contains("عودت این چک برای شما ممکن نیست"));
        String texts = Phone.visibleTexts(review).toString();
        assertTrue(texts, texts.contains("عودت این چک برای شما ممکن نیست"));
        assertEquals(USER, ChequesApi.cheque(server, chequeId).receiverNationalId);
    }

    @Test
    public void loanPaymentTakesTheCardAndAmountFromAScannedCode() throws Exception {
        String card = LoggedInUser.luhn("603769" + chequeId.substring(7, 16));
        // As the main screen holds the user's card: its masked number.
        AppUtils.userBankCard.setStrMaskPanCardNumber(user.card.substring(0, 6) + "******" + user.card.substring(12));
        Activity banking = Phone.open(PayAndBankingActivity.class);
        banking.findViewById(R.id.linPayCardInstallments).performClick();
        Activity loan = Phone.runUntil(banking, 60_000, LoanPaymentActivity.class);
        LoggedInUser.tapLater(loan, R.id.btnGotoTSM);
        backFromTsm(loan);
        Activity form = Phone.runUntil(loan, 60_000, LoanPaymentActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        form.findViewById(R.id.btnBarcodeReader).performClick();
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TransferQrCodeScannerActivity.class.getName(), scan.getComponent().getClassName());
        TransferQrCodeScannerActivity scanner = Phone.open(TransferQrCodeScannerActivity.class);
        assertTrue(scanner.getScanner().deliver("{\"cardNo\":\"" + card + "\",\"amount\":2500000}", BarcodeFormat.QR_CODE));
        assertTrue(scanner.isFinishing());
        shadowOf(form).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(card, text(form, R.id.et_moneyTransfer_cardNumber).replaceAll("\\D", ""));
        assertEquals("2500000", text(form, R.id.moneyTransfer_edt_amount).replaceAll("\\D", ""));
    }

    /** Through the app's screens to a service, enters the cheque id; returns where the app stops. */
    private Activity enter(String service, String id, Class<? extends Activity> answer) throws Exception {
        Activity add = service(service);
        ((EditText) add.findViewById(R.id.edt_cheque_id)).setText(id);
        add.findViewById(R.id.btn_next).performClick();
        return Phone.runUntil(add, 60_000, answer);
    }

    /** From the pay-and-banking screen to the cheque id screen of a service, enrolling the card with the TSM. */
    private Activity service(String service) throws Exception {
        Activity banking = Phone.open(PayAndBankingActivity.class);
        banking.findViewById(R.id.linSayadCheque).performClick();
        Activity submit = pick(Phone.runUntil(banking, 60_000, PichakMainActivity.class), service);
        submit.findViewById(R.id.btn_submit_card).performClick();
        backFromTsm(submit);
        return Phone.runUntil(submit, 60_000, PichakAddCheque.class);
    }

    /** The app hands the TSM registration page to the browser; sent with the user's card, the page links back to the app. */
    private void backFromTsm(Activity screen) throws Exception {
        Intent browser = LoggedInUser.nextView(60_000);
        String page = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(browser.getDataString() + "?card=" + user.card)).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(page, link.find());
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(link.group(1).replace("&amp;", "&")))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(back, 0).activityInfo;
        back.setClassName(target.packageName, target.name);
        screen.startActivity(back);
    }

    /** Picks a service from the list of cheque services. */
    private static Activity pick(Activity main, String service) throws Exception {
        RecyclerView services = main.findViewById(R.id.rvData);
        int row = -1;
        for (int i = 0; i < services.getChildCount(); i++) {
            if (((TextView) services.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString().equals(service)) {
                row = i;
            }
        }
        assertTrue("no " + service + " among " + Phone.visibleTexts(main), row >= 0);
        services.getChildAt(row).performClick();
        return Phone.runUntil(main, 60_000, SubmitPichakCardActivity.class);
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
