package messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import enums.TransactionType;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.broadcastReceiver.SmsBroadcastReceiver;
import ir.drasaza.hamrahcard.data.local.provider.AppDatabase;
import ir.drasaza.hamrahcard.financialManagement.service.ForegroundService;
import ir.drasaza.hamrahcard.financialManagement.ui.setting.cardSetting.CardSettingActivity;
import ir.drasaza.hamrahcard.financialManagement.ui.list.SmsListActivity;
import ir.drasaza.hamrahcard.models.localModel.DBBankEntity;
import ir.drasaza.hamrahcard.models.localModel.DBTransactionsModel;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Phone;

/**
 * The SMS finance manager: a bank SMS reaches the receiver and is stored as income or spending; a
 * card's account is saved with its notification setting.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsFinanceTest {

    private static final String ACCOUNT = "0101234590123";

    @Test
    public void bankSmsOfAnActiveAccountIsStoredAndNotified() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase db = AppDatabase.getInstance(app);
        db.getDBDao().insertBankEntityModel(new DBBankEntity(true, "صادرات", ACCOUNT, "90123", "6037691234567890", 1L, true, false));

        receive(app, "+989120000001", "برداشت 250,000- حساب 90123 مانده 1,750,000 1403/01/15-10:20");

        List<DBTransactionsModel> spent = await(db, ACCOUNT, TransactionType.DECREASE);
        assertEquals(250000L, spent.get(0).getAmount());
        assertEquals("برداشت", spent.get(0).getTitle());
        assertEquals("سایر", spent.get(0).getCategoryType());
        assertTrue(db.getDBDao().getSmsIncreaseTransactionBySpecificAccountNumber(ACCOUNT, TransactionType.INCREASE.getType()).isEmpty());
        Intent notify = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), notify.getComponent().getClassName());

        // A new category sticks to the stored transaction.
        DBTransactionsModel row = spent.get(0);
        row.setCategoryType("خوراک");
        db.getDBDao().updateDBTransactionsModel(row);
        assertEquals(1, db.getDBDao().getSmsTransactionByCategoryType(ACCOUNT, TransactionType.DECREASE.getType(), "خوراک").size());
    }

    @Test
    public void smsOfAnotherSenderOrAnUnknownAccountIsNotStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase db = AppDatabase.getInstance(app);
        db.getDBDao().insertBankEntityModel(new DBBankEntity(true, "صادرات", ACCOUNT, "90123", "6037691234567890", 1L, false, false));

        receive(app, "+989350000000", "واریز 900,000+ حساب 90123 مانده 1,900,000 1403/01/15-10:20");
        receive(app, "+989120000001", "واریز 900,000+ حساب 55555 مانده 1,900,000 1403/01/15-10:20");
        Thread.sleep(500);

        assertTrue(db.getDBDao().getSmsIncreaseTransactionBySpecificAccountNumber(ACCOUNT, TransactionType.INCREASE.getType()).isEmpty());
    }

    @Test
    public void theCardsSmsListShowsItsIncomeAndItsSpendingUnderTheirTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase db = AppDatabase.getInstance(app);
        String account = "0107" + String.format("%09d", System.nanoTime() % 1_000_000_000L);
        String part = account.substring(account.length() - 5);
        db.getDBDao().insertBankEntityModel(new DBBankEntity(true, "صادرات", account, part, "6037691234567890", 1L, false, false));
        receive(app, "+989120000001", "واریز 900,000+ حساب " + part + " مانده 1,900,000 1403/01/15-10:20");
        receive(app, "+989120000001", "برداشت 250,000- حساب " + part + " مانده 1,650,000 1403/01/15-11:00");
        await(db, account, TransactionType.INCREASE);
        await(db, account, TransactionType.DECREASE);

        // As the SMS settings' card menu opens it ("showListAction").
        Intent intent = new Intent(app, SmsListActivity.class).putExtra("account_number", account);
        Activity list = Phone.runUntil(Robolectric.buildActivity(SmsListActivity.class, intent).setup().get(), 1_000);
        assertEquals("واریز : واریز", row(list, R.id.transaction_type));
        list.findViewById(R.id.tvTabDecrease).performClick();
        Phone.runUntil(list, 1_000);
        assertEquals("برداشت : برداشت", row(list, R.id.transaction_type));
    }

    @Test
    public void aCardSavedWithItsNotificationsSwitchedOffKeepsThemOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase db = AppDatabase.getInstance(app);
        String account = "0109" + String.format("%09d", System.nanoTime() % 1_000_000_000L);
        // As the SMS settings' card menu opens it ("settingAction"), the card's notifications on.
        Intent intent = new Intent(app, CardSettingActivity.class).putExtra("BankName", "صادرات")
                .putExtra("BankAccountNumber", "").putExtra("BankCardNumber", "603769" + account.substring(3))
                .putExtra("BankCardItemActive", true).putExtra("BankCardItemActiveNotif", true);
        AppCompatActivity setting = Robolectric.buildActivity(CardSettingActivity.class, intent).setup().get();
        setting.findViewById(R.id.switchNotificationState).performClick();
        ((EditText) setting.findViewById(R.id.edt_accountNumber)).setText(account);
        setting.findViewById(R.id.save_account).performClick();
        Phone.runUntil(setting, 60_000, () -> setting.getSupportFragmentManager().findFragmentByTag("ConfirmDialog") != null);
        ((DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("ConfirmDialog")).getDialog()
                .findViewById(R.id.btnConfirmOk).performClick();
        Phone.runUntil(setting, 60_000, () -> db.getDBDao().getBankEntityByAccountNumber(account) != null);
        assertFalse(db.getDBDao().getBankEntityByAccountNumber(account).isShowNotif());
    }

    @Test
    public void aCardKeepsItsAccountWhenTheNewOneBelongsToAnotherCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppDatabase db = AppDatabase.getInstance(app);
        String account = "0110" + String.format("%09d", System.nanoTime() % 1_000_000_000L);
        String other = "0111" + account.substring(4);
        String card = "603769" + account.substring(3);
        db.getDBDao().insertBankEntityModel(new DBBankEntity(true, "صادرات", account, account.substring(8), card, 1L, true, false));
        db.getDBDao().insertBankEntityModel(new DBBankEntity(true, "صادرات", other, other.substring(8), "603769" + other.substring(3), 1L, true, false));
        Intent intent = new Intent(app, CardSettingActivity.class).putExtra("BankName", "صادرات")
                .putExtra("BankAccountNumber", account).putExtra("BankCardNumber", card)
                .putExtra("BankCardItemActive", true).putExtra("BankCardItemActiveNotif", true);
        AppCompatActivity setting = Robolectric.buildActivity(CardSettingActivity.class, intent).setup().get();
        ((EditText) setting.findViewById(R.id.edt_accountNumber)).setText(other);
        setting.findViewById(R.id.save_account).performClick();
        Phone.runUntil(setting, 60_000, () -> setting.getSupportFragmentManager().findFragmentByTag("ConfirmDialog") != null);
        ((DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("ConfirmDialog")).getDialog()
                .findViewById(R.id.btnConfirmOk).performClick();
        Phone.runUntil(setting, 60_000, () -> Phone.visibleTexts(setting).contains("شماره حساب وارد شده قبلا برای شماره کارت دیگری وارد شده است"));
        Phone.runUntil(setting, 500);
        assertEquals(account, db.getDBDao().getBankEntityByCardNumber(card).getAccountNumber());
    }

    @Test
    public void theCardScreenTurnedWhileItsConfirmationShowedStillChecksTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, CardSettingActivity.class).putExtra("BankName", "صادرات")
                .putExtra("BankAccountNumber", "").putExtra("BankCardNumber", "6037691234567890")
                .putExtra("BankCardItemActive", true).putExtra("BankCardItemActiveNotif", true);
        AppCompatActivity setting = Robolectric.buildActivity(CardSettingActivity.class, intent).setup().get();
        ((EditText) setting.findViewById(R.id.edt_accountNumber)).setText(ACCOUNT);
        setting.findViewById(R.id.save_account).performClick();
        Phone.runUntil(setting, 60_000, () -> setting.getSupportFragmentManager().findFragmentByTag("ConfirmDialog") != null);
        AppCompatActivity turned = (AppCompatActivity) Phone.turn(setting);
        Phone.runUntil(turned, 1_000);
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("ConfirmDialog"));
        ((EditText) turned.findViewById(R.id.edt_accountNumber)).setText("0101");
        turned.findViewById(R.id.save_account).performClick();
        Phone.runUntil(turned, 1_000);
        assertTrue(Phone.visibleTexts(turned).contains("لطفا شماره حساب خود را بدرستی وارد کنید"));
    }

    /** A text of the only row the shown tab lists. */
    private static String row(Activity list, int id) {
        RecyclerView rows = list.findViewById(R.id.frame_container).findViewById(R.id.recyclerData);
        assertEquals(1, rows.getAdapter().getItemCount());
        return ((TextView) rows.getChildAt(0).findViewById(id)).getText().toString();
    }

    private static void receive(Application app, String from, String body) {
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[]{pdu(from, body)});
        new SmsBroadcastReceiver().onReceive(app, sms);
    }

    private static List<DBTransactionsModel> await(AppDatabase db, String account, TransactionType type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            List<DBTransactionsModel> rows = db.getDBDao().getSmsDecreaseTransactionBySpecificAccountNumber(account, type.getType());
            if (!rows.isEmpty()) {
                return rows;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no transaction stored");
    }

    /** An SMS-DELIVER PDU in UCS2, as the radio hands it to the app. */
    private static byte[] pdu(String from, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String digits = from.replace("+", "");
        out.write(0x00);
        out.write(0x04);
        out.write(digits.length());
        out.write(from.startsWith("+") ? 0x91 : 0x81);
        for (int i = 0; i < digits.length(); i += 2) {
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0xF;
            out.write((high << 4) | (digits.charAt(i) - '0'));
        }
        out.write(0x00);
        out.write(0x08);
        out.write(new byte[]{0x42, 0x10, 0x51, 0x01, 0x20, 0x00, 0x00}, 0, 7);
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        out.write(text.length);
        out.write(text, 0, text.length);
        return out.toByteArray();
    }
}
