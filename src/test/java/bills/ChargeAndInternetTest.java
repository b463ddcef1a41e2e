package bills;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.navigation.ServiceNavigator;
import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.BuyChargeActivity;
import ir.drasaza.hamrahcard.activity.ChargeOrInternetActivity;
import ir.drasaza.hamrahcard.activity.CitizenshipActivity;
import ir.drasaza.hamrahcard.activity.FavoriteActivity;
import ir.drasaza.hamrahcard.activity.SelectInternetPackageActivity;
import ir.drasaza.hamrahcard.activity.paymentinfo.ChargePaymentInfoActivity;
import ir.drasaza.hamrahcard.activity.paymentinfo.InternetPaymentInfoActivity;
import ir.drasaza.hamrahcard.activity.result.ChargeResultActivity;
import ir.drasaza.hamrahcard.activity.result.InternetResultActivity;
import ir.drasaza.hamrahcard.ui.SecondPassViewV3;
import ir.drasaza.hamrahcard.ui.inputtel.InputTelView;
import data.AmountProvider;
import model.FavoriteItem;
import start.Phone;
import testsupport.Backend;
import testsupport.LoggedInUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Mobile charge for each operator and an internet package, paid from the card. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h760dp-xhdpi")
public class ChargeAndInternetTest {
    private LoggedInUser session;

    @Before
    public void setUp() throws Exception {
        session = LoggedInUser.start(Backend.start(), "0012345678");
    }


    /** The charge screen as the home tile opens it, with the number typed. */
    private ChargeOrInternetActivity openFor(String phone) throws Exception {
        BaseActivity host = Phone.open(CitizenshipActivity.class);
        ServiceNavigator.openBuyCharge(host, App.instance.configLoader, false, "");
        Activity charge = Phone.runUntil(host, 60_000, ChargeOrInternetActivity.class);
        assertTrue(charge.toString(), charge instanceof ChargeOrInternetActivity);
        ((InputTelView) charge.findViewById(R.id.inputTelView)).getEditText().setText(phone);
        return (ChargeOrInternetActivity) charge;
    }

    /** Taps a row of a list the way a finger does (the list reacts to touches, not clicks). */
    static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 3000);
        LoggedInUser.tapRow(list, position);
    }

    private void buyCharge(String phone, int amountRow, long amount) throws Exception {
        long before = session.balance();
        ChargeOrInternetActivity charge = openFor(phone);
        charge.findViewById(R.id.textChargeAmount).performClick();
        BillsSession.waitFor("the amounts", () -> Phone.dialog() != null);
        Dialog sheet = Phone.dialog();
        tap(sheet.findViewById(R.id.chargeAmount_rv), amountRow);
        charge.findViewById(R.id.btnAccept).performClick();
        payWithTheSecondPassword(charge, ChargePaymentInfoActivity.class, ChargeResultActivity.class);
        assertEquals(before - amount, session.balance());
    }

    @Test
    public void buysAChargeForEachOperator() throws Exception {
        buyCharge("09121234567", 1, 20_000);
        buyCharge("09351234567", 0, 10_000);
        buyCharge("09211234567", 2, 50_000);
    }

    @Test
    public void refusesAChargeWithoutAnAmount() throws Exception {
        ChargeOrInternetActivity charge = openFor("09121234567");
        charge.findViewById(R.id.btnAccept).performClick();
        BillsSession.waitForMessage(charge.getString(R.string.selectChargeAmountIs));
        assertEquals(LoggedInUser.OPENING_BALANCE, session.balance());
    }

    @Test
    public void buysAnInternetPackage() throws Exception {
        ChargeOrInternetActivity charge = openFor("09121234567");
        ((ViewGroup) charge.findViewById(R.id.linParent)).getChildAt(1).performClick();
        charge.findViewById(R.id.btnAccept).performClick();
        Activity select = Phone.runUntil(charge, 60_000, SelectInternetPackageActivity.class);
        assertTrue(select.toString(), select instanceof SelectInternetPackageActivity);
        // The SIM type chips: the offers are shown once one is picked.
        ViewGroup chips = select.findViewById(R.id.linChipsContainer);
        BillsSession.waitFor("the SIM types", () -> chips.getChildCount() > 0);
        chips.getChildAt(chips.getChildCount() - 1).performClick();
        RecyclerView packages = select.findViewById(R.id.recyclerView);
        BillsSession.waitFor("the packages", () -> packages.getAdapter() != null && packages.getAdapter().getItemCount() > 0);
        packages.measure(0, 0);
        packages.layout(0, 0, 1000, 3000);
        packages.getChildAt(0).performClick();
        payWithTheSecondPassword(select, InternetPaymentInfoActivity.class, InternetResultActivity.class);
        assertTrue(session.balance() < LoggedInUser.OPENING_BALANCE);
    }

    @Test
    public void buysAChargeAgainFromAFavourite() throws Exception {
        // A charge kept as a favourite, as the favourites list stores it on the phone (name, then number).
        FavoriteItem kept = new FavoriteItem();
        kept.setTitle("خرید شارژ");
        kept.setType("BuyCharge");
        kept.setDestination("\n09121234567");
        kept.setAmount("20,000");
        kept.setTrackingCode("");
        new AmountProvider(App.instance).addFavorite(kept);
        // As the home screen's favourites entry opens it.
        Activity favourites = Phone.open(FavoriteActivity.class);
        RecyclerView rows = favourites.findViewById(R.id.recyclerView_favorite);
        BillsSession.waitFor("the favourites", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        BillsSession.pause(1_100);
        rows.getChildAt(0).performClick();
        Activity charge = Phone.runUntil(favourites, 60_000, BuyChargeActivity.class);
        assertTrue(charge.toString(), charge instanceof BuyChargeActivity);
        BillsSession.pause(1_100);
        charge.findViewById(R.id.btn_continue_buy_charge).performClick();
        payWithTheSecondPassword(charge, ChargePaymentInfoActivity.class, ChargeResultActivity.class);
        assertEquals(LoggedInUser.OPENING_BALANCE - 20_000, session.balance());
    }

    /** The payment screen: the second password is entered and the receipt opens. */
    private static void payWithTheSecondPassword(Activity from, Class<? extends Activity> payment, Class<? extends Activity> receipt) throws Exception {
        Activity pay = Phone.runUntil(from, 60_000, payment);
        assertTrue(pay.toString(), payment.isInstance(pay));
        ((SecondPassViewV3) pay.findViewById(R.id.secondPassView)).getEditPass().setText(LoggedInUser.PIN2);
        BillsSession.pause(1_100);
        pay.findViewById(R.id.btnAccept).performClick();
        Activity result = Phone.runUntil(pay, 60_000, receipt);
        assertTrue(result.toString(), receipt.isInstance(result));
    }
}
