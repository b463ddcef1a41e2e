package creditrating;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;
import backend.CreditApi;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.PayAndBankingActivity;
import ir.drasaza.hamrahcard.activity.creditrating.ValidationChooseMode;
import ir.drasaza.hamrahcard.activity.creditrating.ValidationCodeActivity;
import ir.drasaza.hamrahcard.activity.creditrating.ValidationInfoActivity;
import ir.drasaza.hamrahcard.activity.creditrating.ValidationPaymentActivity;
import ir.drasaza.hamrahcard.activity.creditrating.ValidationResultActivity;
import ir.drasaza.hamrahcard.activity.creditrating.ValidationTypeActivity;
import start.Phone;
import testsupport.LoggedInUser;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A credit rating report for a real person, from the pay-and-banking screen: the user
 * gives a mobile and a national code and accepts the terms, confirms the request with the SMS code
 * and pays the report's price on the bank's payment page; back from it, the report the bank makes
 * is opened. A wrong code is refused by the bank; the request without the assurance ticked is
 * refused on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = Phone.QUALIFIERS)
public class CreditRatingTest {
    private static final String MOBILE = "09351234567";
    private static final String NATIONAL_CODE = "0012345679";

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        LoggedInUser.start(server, NATIONAL_CODE);
    }

    @Test
    public void aConfirmedAndPaidRequestOpensItsReport() throws Exception {
        Activity code = request(true);
        Activity payment = confirm(code, server.state.lastCode(MOBILE));
        assertTrue("ended on " + payment + " " + Phone.visibleTexts(payment), payment instanceof ValidationPaymentActivity);
        String total = ((TextView) payment.findViewById(R.id.tv_total)).getText().toString();
        assertTrue(total, total.contains("165,000"));
        payment.findViewById(R.id.validation_btn_payment).performClick();
        Phone.runUntilDialogShows(payment, 30_000, R.id.noPermission_btnOk).performClick();
        Intent page = LoggedInUser.nextView(60_000);
        String hash = page.getDataString().substring(page.getDataString().lastIndexOf('/') + 1);
        assertTrue(page.getDataString(), CreditApi.requests(server).get(hash).validated);
        // The gateway returns from the paid report; accepting opens the report the bank made.
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("sapp://ir.drasaza.hamrahcard.credit.validate?isSuccess=true"));
        payment.startActivity(back.setClassName(payment, back.resolveActivityInfo(payment.getPackageManager(), 0).name));
        Activity result = Phone.runUntil(payment, 60_000, ValidationResultActivity.class);
        assertTrue("reached " + result, result instanceof ValidationResultActivity);
        result.findViewById(R.id.btn_accept).performClick();
        Intent report = LoggedInUser.nextView(60_000);
        assertEquals(CreditApi.requests(server).get(hash).reportUrl, report.getDataString());
    }

    @Test
    public void theGatewaysReturnFromAFailedPaymentShowsTheFailure() throws Exception {
        // The address the payment screen gives the bank's gateway to return to when payment fails.
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("sapp://ir.drasaza.hamrahcard.credit.validate?isSuccess=false"));
        Activity banking = Phone.open(PayAndBankingActivity.class);
        ActivityInfo target = back.resolveActivityInfo(banking.getPackageManager(), 0);
        banking.startActivity(back.setClassName(banking, target.name));
        Activity result = Phone.runUntil(banking, 60_000, ValidationResultActivity.class);
        assertTrue("reached " + result, result instanceof ValidationResultActivity);
        TextView shown = Phone.dialog().findViewById(R.id.noPermission_txtDescribtion);
        assertTrue(shown.getText().toString(), shown.getText().toString().startsWith("متاسفانه مشکلی در پرداخت شما"));
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        Activity code = request(true);
        String sent = server.state.lastCode(MOBILE);
        Activity after = confirm(code, sent.equals("11111") ? "22222" : "11111");
        assertTrue(after instanceof ValidationCodeActivity);
        assertTrue(Phone.visibleTexts(after).toString(), Phone.visibleTexts(after).toString().contains("کد تایید اشتباه است"));
    }

    @Test
    public void requestWithoutAssuranceIsRefusedOnTheScreen() throws Exception {
        Activity info = request(false);
        assertTrue(info instanceof ValidationInfoActivity);
        assertTrue(Phone.visibleTexts(info).contains(info.getString(R.string.check_assurance_description)));
    }

    /** From the pay-and-banking screen to the request of a report; returns where the app stops. */
    private static Activity request(boolean assured) throws Exception {
        Activity banking = Phone.open(PayAndBankingActivity.class);
        banking.findViewById(R.id.linCreditRating).performClick();
        Activity mode = Phone.runUntil(banking, 60_000, ValidationChooseMode.class);
        mode.findViewById(R.id.btn_new_report).performClick();
        Activity type = Phone.runUntil(mode, 60_000, ValidationTypeActivity.class);
        type.findViewById(R.id.btn_real_person).performClick();
        Activity info = Phone.runUntil(type, 60_000, ValidationInfoActivity.class);
        ((EditText) info.findViewById(R.id.et_mobile_number)).setText(MOBILE);
        ((EditText) info.findViewById(R.id.et_national_code)).setText(NATIONAL_CODE);
        ((CheckBox) info.findViewById(R.id.checkAssurance)).setChecked(assured);
        ((CheckBox) info.findViewById(R.id.check_rules)).setChecked(true);
        info.findViewById(R.id.validation_info_btn_send_request).performClick();
        return Phone.runUntilRefusedOr(info, 60_000, Phone::messageShown, ValidationCodeActivity.class);
    }

    private static Activity confirm(Activity code, String sms) throws Exception {
        ((EditText) code.findViewById(R.id.editValidationVerifyCode)).setText(sms);
        code.findViewById(R.id.validation_btn_Accept).performClick();
        return Phone.runUntilRefusedOr(code, 60_000, Phone::messageShown, ValidationPaymentActivity.class);
    }
}
