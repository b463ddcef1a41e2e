package ir.drasaza.hamrahcard.data.local.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ir.drasaza.hamrahcard.data.local.dao.DBDao;
import ir.drasaza.hamrahcard.models.localModel.DBBankEntity;
import ir.drasaza.hamrahcard.models.localModel.DBTransactionsModel;

/**
 * The SMS finance manager's local database: the accounts whose SMS are read and the transactions
 * parsed from them. One instance per process.
 */
public class AppDatabase extends SQLiteOpenHelper {

    public static final Companion Companion = new Companion();
    private static AppDatabase instance;
    private final DBDao dao;

    private AppDatabase(Context context) {
        super(context.getApplicationContext(), "sms_finance.db", null, 1);
        dao = new DBDao(this);
    }

    public static AppDatabase getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public DBDao getDBDao() {
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + DBBankEntity.TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " isActive INTEGER NOT NULL, BankName TEXT, accountNumber TEXT, partOfAccountNumber TEXT,"
                + " cardNumber TEXT, createdAt INTEGER, isShowNotif INTEGER, isPlaySound INTEGER)");
        db.execSQL("CREATE TABLE " + DBTransactionsModel.TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " bankName TEXT, title TEXT, amount INTEGER, accountNumber TEXT, partOfAccountNumber TEXT,"
                + " accountBalance TEXT, transactionDate TEXT, transactionType INTEGER, categoryType TEXT,"
                + " createdAt INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static final class Companion {
        public synchronized AppDatabase getInstance(Context context) {
            if (instance == null) {
                instance = new AppDatabase(context);
            }
            return instance;
        }
    }
}
