package cards;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppUtils;
import app.util.CommonUtils;
import backend.BackendServer;
import backend.BillsFixture;
import backend.ProfileApi;
import app.bankcard.RatingDialog;
import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.AboutUsActivity;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.DiscountActivity;
import ir.drasaza.hamrahcard.activity.GiftActivity;
import ir.drasaza.hamrahcard.activity.InviteFriendsActivity;
import ir.drasaza.hamrahcard.activity.LoginActivity;
import ir.drasaza.hamrahcard.activity.LotteryActivity;
import ir.drasaza.hamrahcard.activity.MainActivity;
import ir.drasaza.hamrahcard.activity.ManageCardsActivity;
import ir.drasaza.hamrahcard.activity.MessagesActivity;
import ir.drasaza.hamrahcard.activity.PointsActivity;
import ir.drasaza.hamrahcard.activity.TutActivity;
import ir.drasaza.hamrahcard.activity.UserProfileActivity;
import ir.drasaza.hamrahcard.activity.VersionsListActivity;
import ir.drasaza.hamrahcard.data.local.provider.AppDatabase;
import ir.drasaza.hamrahcard.financialManagement.ui.setting.SmsSettingActivity;
import ir.drasaza.hamrahcard.financialManagement.ui.setting.cardSetting.CardSettingActivity;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.models.entity.ModelAboutUs;
import ir.drasaza.hamrahcard.ui.customview.LoadingDialog;
import start.Phone;
import testsupport.Backend;
import testsupport.LoggedInUser;

import static cards.Screens.dialogText;
import static start.Phone.runUntil;
import static cards.Screens.tap;
import static cards.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home shell and the drawer's screens: the user logs in through the login screen, reaches
 * the home screen with the cards the bank holds, and opens each drawer entry that asks the bank.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = Phone.QUALIFIERS)
public class HomeTest {
    private static final String PASSWORD = "secret-pass";
    private BackendServer backend;

    @Before
    public void setUp() {
        backend = Backend.start();
    }

    /** Logs in through the tutorial and login screens; returns the home screen. */
    private MainActivity logIn() throws Exception {
        Activity screen = Session.start(backend);
        backend.state.users.get(Session.PHONE).password = PASSWORD;
        backend.state.users.get(Session.PHONE).sex = "مرد";
        if (screen instanceof TutActivity) {
            tap(screen, R.id.btn_login_application);
            screen = runUntil(screen, 60_000, LoginActivity.class);
        }
        type(screen, R.id.login_edt_number, Session.PHONE);
        type(screen, R.id.login_edt_pas, PASSWORD);
        type(screen, R.id.login_edt_captcha, Phone.captcha());
        tap(screen, R.id.login_btn_login);
        screen = runUntil(screen, 60_000, MainActivity.class);
        assertTrue("login ended on " + screen + " " + dialogText(), screen instanceof MainActivity);
        return (MainActivity) screen;
    }

    /** Opens a drawer entry of the home screen; returns the screen it leads to. */
    private static Activity drawer(MainActivity main, int entry, Class<? extends Activity> screen) throws Exception {
        main.openDrawer();
        tap(main, entry);
        Activity opened = runUntil(main, 60_000, screen);
        assertTrue("opened " + opened + " " + dialogText(), screen.isInstance(opened));
        return opened;
    }

    /** Opens the rating form from the drawer and gives four stars; returns the form. */
    private static RatingDialog fourStars(MainActivity main) throws Exception {
        main.openDrawer();
        tap(main, R.id.menu_ll_rating);
        runUntil(main, 2_000);
        RatingDialog rating = (RatingDialog) main.getSupportFragmentManager().findFragmentByTag(RatingDialog.class.getName());
        ((RatingBar) rating.getView().findViewById(R.id.ratingBar)).setRating(4);
        return rating;
    }

    @Test
    public void loginShowsTheHomeAndTheUsersCards() throws Exception {
        String stem = String.format("%09d", System.nanoTime() % 1_000_000_000L);
        BillsFixture.card(backend, Session.PHONE, "603799" + stem + "1", "11111", 1_000L);
        BillsFixture.card(backend, Session.PHONE, "603799" + stem + "2", "22222", 1_000L);
        MainActivity main = logIn();
        assertTrue(indexOf("603799" + stem + "1") >= 0 && indexOf("603799" + stem + "2") > indexOf("603799" + stem + "1"));
        tap(main, R.id.linCard);
        Activity cards = runUntil(main, 60_000, ManageCardsActivity.class);
        RecyclerView list = cards.findViewById(R.id.ac_managecards_list_lv);
        assertEquals(AppUtils.creditCardList.size(), list.getAdapter().getItemCount());
    }

    @Test
    public void messagesAreListedAndOpeningOneMarksItRead() throws Exception {
        String tag = String.valueOf(System.nanoTime());
        long older = ProfileApi.send(backend.state, Session.PHONE, "پیام " + tag + " یک", "متن پیام نخست");
        long newer = ProfileApi.send(backend.state, Session.PHONE, "پیام " + tag + " دو", "متن پیام دوم");
        Activity messages = drawer(logIn(), R.id.menu_ll_messages, MessagesActivity.class);
        RecyclerView rows = messages.findViewById(R.id.messages_recycler);
        assertEquals("پیام " + tag + " دو", title(rows, 0));
        assertEquals("پیام " + tag + " یک", title(rows, 1));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        runUntil(messages, 30_000, () -> ProfileApi.isRead(backend.state, Session.PHONE, newer));
        assertTrue(ProfileApi.isRead(backend.state, Session.PHONE, newer));
        // The unread tab no longer lists it.
        tap(messages, R.id.messages_btn_unread);
        runUntil(messages, 2_000);
        assertEquals("پیام " + tag + " یک", title(rows, 0));
        assertTrue(!ProfileApi.isRead(backend.state, Session.PHONE, older));
    }

    @Test
    public void theProfileIsSavedAtTheBank() throws Exception {
        Activity profile = drawer(logIn(), R.id.menu_ll_userName, UserProfileActivity.class);
        type(profile, R.id.edt_user_name, "مریم");
        type(profile, R.id.edt_user_family, "کریمی");
        tap(profile, R.id.btn_user_save_info);
        runUntil(profile, 30_000, () -> dialogText().contains("اطلاعات با موفقیت ذخیره شد."));
        assertTrue(dialogText(), dialogText().contains("اطلاعات با موفقیت ذخیره شد."));
        assertEquals("مریم", backend.state.users.get(Session.PHONE).firstName);
        assertEquals("کریمی", backend.state.users.get(Session.PHONE).lastName);
    }

    @Test
    public void aProfileWithoutANameIsNotSent() throws Exception {
        Activity profile = drawer(logIn(), R.id.menu_ll_userName, UserProfileActivity.class);
        String before = backend.state.users.get(Session.PHONE).firstName;
        type(profile, R.id.edt_user_name, "");
        tap(profile, R.id.btn_user_save_info);
        runUntil(profile, 1_000);
        assertTrue(dialogText(), dialogText().contains("نام را وارد نمایید."));
        assertEquals(before, backend.state.users.get(Session.PHONE).firstName);
    }

    @Test
    public void pointsShowWhatTheBankAwarded() throws Exception {
        ProfileApi.award(backend.state, Session.PHONE, 50);
        ProfileApi.award(backend.state, Session.PHONE, 25);
        Activity points = drawer(logIn(), R.id.linPointsRow, PointsActivity.class);
        runUntil(points, 30_000, () -> "75.0".equals(((TextView) points.findViewById(R.id.textScore)).getText().toString()));
        assertEquals("75.0", ((TextView) points.findViewById(R.id.textScore)).getText().toString());
        assertEquals("2", ((TextView) points.findViewById(R.id.textInvited)).getText().toString());
    }

    @Test
    public void versionsAfterTheInstalledOneAreListed() throws Exception {
        Activity versions = drawer(logIn(), R.id.linLastVersion, VersionsListActivity.class);
        RecyclerView list = versions.findViewById(R.id.recyclerView);
        runUntil(versions, 30_000, () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, versions.findViewById(R.id.updatedMessageContainer).getVisibility());
    }

    @Test
    public void theDiscountCodeIsFetchedAndShown() throws Exception {
        Activity discount = drawer(logIn(), R.id.menu_ll_discount, DiscountActivity.class);
        tap(discount, R.id.btn_discount_get);
        runUntil(discount, 30_000, () -> ((TextView) discount.findViewById(R.id.txt_discount_code)).getText().length() > 0);
        String code = ((TextView) discount.findViewById(R.id.txt_discount_code)).getText().toString();
        assertTrue(code, code.matches("BF\\d{8}"));
        assertEquals(View.VISIBLE, discount.findViewById(R.id.lyt_discount_desc).getVisibility());
    }

    @Test
    public void anInviteSharesTheUsersCode() throws Exception {
        Activity invite = drawer(logIn(), R.id.menu_shareAppWithFriends, InviteFriendsActivity.class);
        String code = backend.state.users.get(Session.PHONE).userCode;
        assertEquals(code, ((TextView) invite.findViewById(R.id.inviteFriends_txt_userCode)).getText().toString());
        tap(invite, R.id.inviteFriends_ll_share);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code));
    }

    @Test
    public void theAppIsRatedOnce() throws Exception {
        MainActivity main = logIn();
        main.openDrawer();
        tap(main, R.id.menu_ll_rating);
        runUntil(main, 2_000);
        RatingDialog rating = (RatingDialog) main.getSupportFragmentManager().findFragmentByTag(RatingDialog.class.getName());
        ((RatingBar) rating.getView().findViewById(R.id.ratingBar)).setRating(4);
        rating.getView().findViewById(R.id.btnSetRtating).performClick();
        runUntil(main, 2_000);
        // The bank keeps the rating: asking again is refused.
        main.openDrawer();
        tap(main, R.id.menu_ll_rating);
        runUntil(main, 30_000, () -> dialogText().contains("شما قبلا در نظر سنجی شرکت کرده اید"));
        assertTrue(dialogText(), dialogText().contains("شما قبلا در نظر سنجی شرکت کرده اید"));
    }

    @Test
    public void aRatingAnsweredWhileTheAppIsInTheBackgroundClosesItsForm() throws Exception {
        MainActivity main = logIn();
        RatingDialog rating = fourStars(main);
        // The bank answers the rating only once the user has sent the app to the background.
        synchronized (backend.state.devices.get(App.instance.getString(AppUtils.devicePassKey, ""))) {
            rating.getView().findViewById(R.id.btnSetRtating).performClick();
            Phone.controller(main).pause().saveInstanceState(new Bundle()).stop();
        }
        runUntil(main, 60_000, () -> Phone.requestsInFlight() == 0 && !rating.isAdded());
        // The bank forgets the rating, so that the other tests' user can still rate.
        backend.state.<Map<String, Integer>>extra("home.ratings", LinkedHashMap::new).remove(Session.PHONE);
        // The app is closed, so the logout timer its stop started doesn't fire in a later test.
        Phone.controller(main).destroy();
        assertFalse(rating.isAdded());
    }

    @Test
    public void theRatingFormOutlivesARotation() throws Exception {
        MainActivity main = logIn();
        main.openDrawer();
        tap(main, R.id.menu_ll_rating);
        runUntil(main, 2_000);
        Activity turned = Phone.turn(main);
        runUntil(turned, 2_000);
        assertEquals(Lifecycle.State.RESUMED, ((MainActivity) turned).getLifecycle().getCurrentState());
    }

    @Test
    public void aRatingAnsweredAfterThePhoneTurnedLeavesTheHomeRunning() throws Exception {
        MainActivity main = logIn();
        RatingDialog rating = fourStars(main);
        Activity turned;
        // The bank answers the rating only once the phone has turned.
        synchronized (backend.state.devices.get(App.instance.getString(AppUtils.devicePassKey, ""))) {
            rating.getView().findViewById(R.id.btnSetRtating).performClick();
            turned = Phone.turn(main);
        }
        runUntil(turned, 60_000, () -> Phone.requestsInFlight() == 0);
        // The bank forgets the rating, so that the other tests' user can still rate.
        backend.state.<Map<String, Integer>>extra("home.ratings", LinkedHashMap::new).remove(Session.PHONE);
        assertEquals(Lifecycle.State.RESUMED, ((MainActivity) turned).getLifecycle().getCurrentState());
    }

    @Test
    public void theHomeTurnedBackWhileItsWalletLoadedShowsTheWallet() throws Exception {
        MainActivity main = logIn();
        Activity turned;
        Activity back;
        // The bank answers the wallet request of the turned home only once the phone has turned back.
        synchronized (backend.state.devices.get(App.instance.getString(AppUtils.devicePassKey, ""))) {
            turned = Phone.turn(main);
            runUntil(turned, 60_000, () -> turned.findViewById(R.id.textBalance) != null);
            back = Phone.turn(turned);
        }
        TextView balance = back.findViewById(R.id.textBalance);
        runUntil(back, 60_000, () -> Phone.requestsInFlight() == 0 && balance.getText().length() > 0);
        assertEquals(Lifecycle.State.RESUMED, ((MainActivity) back).getLifecycle().getCurrentState());
        assertEquals(CommonUtils.formatRial(0), balance.getText().toString());
    }

    @Test
    public void aboutShowsTheBanksSupportNumbers() throws Exception {
        Activity about = drawer(logIn(), R.id.menu_ll_aboutUs, AboutUsActivity.class);
        // The bank's support number, as its configuration sends it.
        assertEquals("021-00000000", ((TextView) about.findViewById(R.id.aboutUs_txtOther)).getText().toString());
        assertEquals("021-00000000", ((TextView) about.findViewById(R.id.aboutUs_txtBimeIran)).getText().toString());
    }

    @Test
    public void aboutFetchedFromTheBankLeavesNoSpinnerOverTheHome() throws Exception {
        MainActivity main = logIn();
        AppUtils.aboutUs = new ModelAboutUs();
        drawer(main, R.id.menu_ll_aboutUs, AboutUsActivity.class);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse("a spinner stays over the home", shown instanceof LoadingDialog && shown.isShowing());
        }
    }

    @Test
    public void aGiftIsSentWithTheCodeTheBankGave() throws Exception {
        BaseActivity gift = (BaseActivity) drawer(logIn(), R.id.linGift, GiftActivity.class);
        runUntil(gift, 30_000, () -> gift.bottomSheetDialog != null && gift.bottomSheetDialog.isShowing());
        // The bank's gift message comes first; the user confirms it.
        gift.bottomSheetDialog.findViewById(R.id.noPermission_btnOk).performClick();
        String code = ((TextView) gift.findViewById(R.id.et_gif_code)).getText().toString();
        type(gift, R.id.buyCharge_edt_contactNumber, "09351112233");
        String title = choose(gift, 1);
        tap(gift, R.id.btn_buy);
        runUntil(gift, 30_000, () -> dialogText().contains("هدیه با موفقیت ارسال شد"));
        assertTrue(dialogText(), dialogText().contains("هدیه با موفقیت ارسال شد"));
        assertTrue(ProfileApi.gifts(backend.state, Session.PHONE).contains("09351112233 " + title + " " + code));
    }

    @Test
    public void theLotteryIsWonWithAPrizeInStock() throws Exception {
        Activity lottery = drawer(logIn(), R.id.linLottery, LotteryActivity.class);
        type(lottery, R.id.buyCharge_edt_contactNumber, Session.PHONE);
        String prize = choose(lottery, 0);
        tap(lottery, R.id.btn_lottery);
        runUntil(lottery, 30_000, () -> dialogText().contains("شما در قرعه کشی برنده شدید"));
        assertTrue(dialogText(), dialogText().contains("شما در قرعه کشی برنده شدید"));
        assertEquals(prize, ProfileApi.drawn(backend.state, Session.PHONE));
    }

    /** Picks a row of the gift sheet of a gift or lottery screen; returns the gift shown. */
    private static String choose(Activity screen, int row) throws Exception {
        tap(screen, R.id.linGifts);
        runUntil(screen, 500);
        LoggedInUser.tapRow(Phone.dialog().findViewById(R.id.chargeAmount_rv), row);
        return ((TextView) screen.findViewById(R.id.txtAmount)).getText().toString();
    }

    private static String title(RecyclerView rows, int position) {
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(position);
        return ((TextView) row.itemView.findViewById(R.id.message_txt_title)).getText().toString();
    }

    private static int indexOf(String card) {
        for (int i = 0; i < AppUtils.creditCardList.size(); i++) {
            if (((UserBanksCard) AppUtils.creditCardList.get(i)).getStrCardNumber().equals(card)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void aSaderatCardsAccountIsSetForItsBankSmsFromTheSmsSettings() throws Exception {
        String stem = String.format("%09d", System.nanoTime() % 1_000_000_000L);
        BillsFixture.card(backend, Session.PHONE, "603769" + stem + "1", "11111", 1_000L);
        BillsFixture.card(backend, Session.PHONE, "603769" + stem + "2", "22222", 1_000L);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        Activity settings = drawer(logIn(), R.id.menu_ll_financialManagement, SmsSettingActivity.class);
        runUntil(settings, 2_000);
        RecyclerView cards = settings.findViewById(R.id.recyclerData);
        cards.getChildAt(0).performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.settingAction));
        Activity card = runUntil(settings, 60_000, CardSettingActivity.class);
        type(card, R.id.edt_accountNumber, "0107" + stem);
        tap(card, R.id.save_account);
        runUntil(card, 500);
        Phone.dialog().findViewById(R.id.btnConfirmOk).performClick();
        runUntil(card, 1_000);
        assertTrue(card.isFinishing());
        assertEquals("0107" + stem, AppDatabase.getInstance(card).getDBDao().getBankEntityByAccountNumber("0107" + stem).getAccountNumber());
    }
}
