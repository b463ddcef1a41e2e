package cheques;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import backend.ChequesApi;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.PayAndBankingActivity;
import ir.drasaza.hamrahcard.activity.braravel.PichakAddCheque;
import ir.drasaza.hamrahcard.activity.braravel.PichakMainActivity;
import ir.drasaza.hamrahcard.activity.braravel.SubmitPichakCardActivity;
import ir.drasaza.hamrahcard.activity.braravel.estelam.EstelamActivity;
import ir.drasaza.hamrahcard.activity.braravel.tracking.TrackingActivity;
import start.Phone;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Inquiries of a Sayad cheque (issue 10), from the pay-and-banking screen: the cheque services are
 * listed, the user enrolls their card with the TSM (its page links back into the app), the app
 * fetches the TSM key and card, and the encrypted inquiry answers. The issuer's credit standing
 * shows the issuer and their colour (the colours help lists the colours); the status inquiry shows
 * the cheque, its state and receiver. A short cheque id is refused on the screen and an unknown
 * one by the bank.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = Phone.QUALIFIERS)
public class ChequeInquiryTest {
    private static final String ISSUER = "رضا احمدی";
    private static final String RECEIVER = "مریم کریمی";
    private static final String CREDIT = "وضعیت اعتباری صادرکننده";

    private BackendServer server;
    private String chequeId;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        LoggedInUser.start(server, "0012345679");
        Random random = new Random();
        chequeId = "1234" + (100_000_000_000L + random.nextInt(999_999_999));
        // Drawn on a Saderat account whose holder has had three cheques returned.
        ChequesApi.issue(server, chequeId, ISSUER, "0011223344", "IR540190000000101234567890", 3, 25_000_000L, RECEIVER, "0012345679");
    }

    @Test
    public void creditInquiryShowsTheIssuerAndTheirColour() throws Exception {
        Activity tracking = inquire(CREDIT, chequeId, TrackingActivity.class);
        assertTrue("ended on " + tracking + " " + Phone.visibleTexts(tracking), tracking instanceof TrackingActivity);
        assertEquals(ISSUER, text(tracking, R.id.txt_owner_name));
        assertEquals("نارنجی", text(tracking, R.id.txt_status));
        assertEquals("صادرات - 0000", text(tracking, R.id.txt_bank_branch));
        assertEquals("IR540190000000101234567890", text(tracking, R.id.txt_sheba));
        Phone.dialog().dismiss();
        tracking.findViewById(R.id.btn_help).performClick();
        Phone.runUntil(tracking, 1_000);
        List<String> help = Phone.visibleTexts(tracking);
        assertTrue(help.toString(), help.containsAll(List.of("سفید", "زرد", "نارنجی", "قهوه ای", "قرمز")));
    }

    @Test
    public void statusInquiryShowsTheChequeAndItsReceiver() throws Exception {
        Activity status = inquire("استعلام وضعیت چک", chequeId, EstelamActivity.class);
        assertTrue("ended on " + status + " " + Phone.visibleTexts(status), status instanceof EstelamActivity);
        assertEquals("ثبت شده", text(status, R.id.txt_status));
        assertEquals("صادرات - 0000", text(status, R.id.txt_bank_branch));
        assertEquals(RECEIVER, text(status, R.id.reciever_name));
        assertEquals("0012345679", text(status, R.id.txt_code_melli));
        assertTrue(text(status, R.id.txt_price), text(status, R.id.txt_price).replace(",", "").contains("25000000"));
    }

    @Test
    public void shortChequeIdIsRefusedOnTheScreen() throws Exception {
        Activity screen = inquire(CREDIT, "123456789012345", TrackingActivity.class);
        assertTrue(screen instanceof PichakAddCheque);
        assertTrue(Phone.visibleTexts(screen).toString(), Phone.visibleTexts(screen).contains(" شناسه چک باید مشخص شوند."));
    }

    @Test
    public void unknownChequeIsRefusedByTheBank() throws Exception {
        Activity tracking = inquire(CREDIT, "9999" + chequeId.substring(4), TrackingActivity.class);
        String texts = Phone.visibleTexts(tracking).toString();
        assertTrue(texts, tracking instanceof TrackingActivity && texts.contains("چکی با این شناسه صیادی ثبت نشده است"));
    }

    /** Through the app's screens up to an inquiry of a cheque id; returns where the app stops. */
    private Activity inquire(String service, String id, Class<? extends Activity> answer) throws Exception {
        Activity banking = Phone.open(PayAndBankingActivity.class);
        banking.findViewById(R.id.linSayadCheque).performClick();
        Activity main = Phone.runUntil(banking, 10_000, PichakMainActivity.class);
        RecyclerView services = main.findViewById(R.id.rvData);
        int row = -1;
        for (int i = 0; i < services.getChildCount(); i++) {
            if (((TextView) services.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString().equals(service)) {
                row = i;
            }
        }
        assertTrue("no " + service + " among " + Phone.visibleTexts(main), row >= 0);
        services.getChildAt(row).performClick();
        Activity submit = Phone.runUntil(main, 5_000, SubmitPichakCardActivity.class);
        submit.findViewById(R.id.btn_submit_card).performClick();
        // The app hands the TSM registration page to the browser, whose page links back to the app.
        Intent browser = LoggedInUser.nextView(10_000);
        String page = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(browser.getDataString())).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(page, link.find());
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(link.group(1).replace("&amp;", "&")))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(back, 0).activityInfo;
        back.setClassName(target.packageName, target.name);
        submit.startActivity(back);
        Activity add = Phone.runUntil(submit, 10_000, PichakAddCheque.class);
        ((EditText) add.findViewById(R.id.edt_cheque_id)).setText(id);
        add.findViewById(R.id.btn_next).performClick();
        return Phone.runUntil(add, 10_000, answer);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
