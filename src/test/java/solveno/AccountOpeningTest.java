package solveno;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.databinding.ListBottomSheetBinding;
import app.databinding.LottieStatusBaseBinding;
import backend.BackendServer;
import backend.SolveNoApi;
import backend.State;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.LoginActivity;
import ir.drasaza.hamrahcard.activity.MainActivity;
import ir.drasaza.hamrahcard.activity.PayAndBankingActivity;
import ir.drasaza.hamrahcard.activity.SplashActivity;
import ir.drasaza.hamrahcard.activity.TutActivity;
import ir.drasaza.hamrahcard.solveNo.view.solveNo.SolveNoActivity;
import ir.drasaza.hamrahcard.solveNo.view.productsList.ProductsListActivity;
import net.obrevan.ekyc.firstStarterActivity;
import start.Phone;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        user = backend.state.users.get(PHONE);
        if (user == null) {
            user = backend.state.addUser(PHONE, "0012345678");
            user.password = "secret-pass";
        }
        Phone.asPhone();
        Activity tutorial = Phone.runUntil(Phone.open(SplashActivity.class), 30_000, TutActivity.class, LoginActivity.class);
        tutorial.findViewById(R.id.btn_login_application).performClick();
        Activity login = Phone.runUntil(tutorial, 10_000, LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_edt_number)).setText(PHONE);
        ((EditText) login.findViewById(R.id.login_edt_pas)).setText("secret-pass");
        ((EditText) login.findViewById(R.id.login_edt_captcha)).setText(Phone.captcha());
        login.findViewById(R.id.login_btn_login).performClick();
        assertTrue(Phone.runUntil(login, 10_000, MainActivity.class) instanceof MainActivity);
    }

    /** The bank menu's "open an account" item. */
    private SolveNoActivity openAccountOpening() throws Exception {
        PayAndBankingActivity menu = Phone.open(PayAndBankingActivity.class);
        menu.findViewById(R.id.linOpenAccount).performClick();
        return (SolveNoActivity) Phone.runUntil(menu, 5_000, SolveNoActivity.class);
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
        Phone.runUntil(screen, 2_000);
        assertTrue(form(screen).btnSubmit.isEnabled());
        assertEquals(PHONE, SolveNoApi.of(backend.state).applicant.phone);
    }

    private static String refusalOf(SolveNoActivity screen, String serial) throws Exception {
        form(screen).editText.setText(serial);
        form(screen).descriptionText.performClick();
        Phone.runUntil(screen, 300);
        String message = message();
        Phone.dialog().dismiss();
        return message;
    }

    @Test
    public void theNationalCardSerialAndTheBirthDateAreAskedForFirst() throws Exception {
        SolveNoActivity screen = openAccountOpening();
        assertEquals("لطفا ابتدا سریال پشت کارت ملی خود را وارد کنید", refusalOf(screen, ""));
        assertEquals("لطفا سریال پشت کارت ملی خود را کامل وارد کنید", refusalOf(screen, "1A2345678"));
        assertEquals("لطفا تارخ تولد خود را وارد نمایید", refusalOf(screen, "1A23456789"));
    }

    @Test
    public void theUserIsHandedToTheEkycServerWithTheOrderAndSeesItsSteps() throws Exception {
        SolveNoActivity screen = openAccountOpening();
        form(screen).editText.setText("1A23456789");
        form(screen).titleText.performClick();
        ((AlertDialog) Phone.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.runUntil(screen, 300);
        form(screen).descriptionText.performClick();
        Activity ekyc = Phone.runUntil(screen, 10_000, firstStarterActivity.class);
        assertTrue("reached " + ekyc, ekyc instanceof firstStarterActivity);
        assertEquals("1- اخذ تصویر سلفی \n2- اخذ ویدیو سلفی \n", ((TextView) ekyc.findViewById(R.id.listSteps)).getText().toString());
        assertFalse(user.birthDate.isEmpty());
        JsonObject order = SolveNoApi.of(backend.state).orders.values().iterator().next();
        assertEquals("1A23456789", order.get("cardSerialNo").getAsString());
        assertEquals(PHONE, order.get("mobileNumber").getAsString());
    }

    @Test
    public void aLoggedInUserIsIdentifiedAndSeesTheBanksProducts() throws Exception {
        SolveNoActivity screen = openAccountOpening();
        assertEquals(PHONE, SolveNoApi.of(backend.state).applicant.phone);
        form(screen).btnSubmit.performClick();
        Activity list = Phone.runUntil(screen, 5_000, ProductsListActivity.class);
        assertTrue("reached " + list, list instanceof ProductsListActivity);
        RecyclerView products = ((ListBottomSheetBinding) binding(list)).rvItems;
        assertEquals(2, products.getChildCount());
        assertTrue(Phone.visibleTexts(list).containsAll(Arrays.asList("حساب قرض الحسنه جاری", "حساب سپرده کوتاه مدت")));
    }
}
