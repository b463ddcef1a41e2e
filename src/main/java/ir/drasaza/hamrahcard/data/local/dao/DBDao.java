package ir.drasaza.hamrahcard.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import ir.drasaza.hamrahcard.models.localModel.DBBankEntity;
import ir.drasaza.hamrahcard.models.localModel.DBTransactionsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries of the SMS finance manager's database. Values always go in as parameters.
 */
public class DBDao {

    private static final String BANK = DBBankEntity.TABLE_NAME;
    private static final String TRANSACTIONS = DBTransactionsModel.TABLE_NAME;
    private final SQLiteOpenHelper helper;

    public DBDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public void insertBankEntityModel(DBBankEntity bank) {
        ContentValues values = new ContentValues();
        values.put("isActive", bank.isActive() ? 1 : 0);
        values.put("BankName", bank.getBankName());
        values.put("accountNumber", bank.getAccountNumber());
        values.put("partOfAccountNumber", bank.getPartOfAccountNumber());
        values.put("cardNumber", bank.getCardNumber());
        values.put("createdAt", bank.getCreatedAt());
        values.put("isShowNotif", bank.isShowNotif() ? 1 : 0);
        values.put("isPlaySound", bank.isPlaySound() ? 1 : 0);
        helper.getWritableDatabase().insert(BANK, null, values);
    }

    public void deleteByCardNumber(String cardNumber) {
        helper.getWritableDatabase().delete(BANK, "cardNumber = ?", new String[]{cardNumber});
    }

    public DBBankEntity getBankEntityByCardNumber(String cardNumber) {
        return bank("cardNumber = ?", cardNumber);
    }

    public DBBankEntity getBankEntityByAccountNumber(String accountNumber) {
        return bank("accountNumber = ?", accountNumber);
    }

    public DBBankEntity getBankEntityByAccountNumberViaPartOfAccountNumber(String partOfAccountNumber) {
        return bank("partOfAccountNumber = ?", partOfAccountNumber);
    }

    public void insertTransactionModel(DBTransactionsModel transaction) {
        helper.getWritableDatabase().insert(TRANSACTIONS, null, transactionValues(transaction));
    }

    /**
     * A transaction is known by its account and creation time; only its type and category change.
     */
    public void updateDBTransactionsModel(DBTransactionsModel transaction) {
        ContentValues values = new ContentValues();
        values.put("transactionType", transaction.getTransactionType());
        values.put("categoryType", transaction.getCategoryType());
        helper.getWritableDatabase().update(TRANSACTIONS, values, "accountNumber = ? AND createdAt = ?",
                new String[]{transaction.getAccountNumber(), String.valueOf(transaction.getCreatedAt())});
    }

    public List<DBTransactionsModel> getSmsIncreaseTransactionBySpecificAccountNumber(String accountNumber, int type) {
        return transactions("accountNumber = ? AND transactionType = ?", accountNumber, String.valueOf(type));
    }

    public List<DBTransactionsModel> getSmsDecreaseTransactionBySpecificAccountNumber(String accountNumber, int type) {
        return transactions("accountNumber = ? AND transactionType = ?", accountNumber, String.valueOf(type));
    }

    public List<DBTransactionsModel> getSmsTransactionByCategoryType(String accountNumber, int type, String category) {
        return transactions("accountNumber = ? AND transactionType = ? AND categoryType = ?",
                accountNumber, String.valueOf(type), category);
    }

    private ContentValues transactionValues(DBTransactionsModel transaction) {
        ContentValues values = new ContentValues();
        values.put("bankName", transaction.getBankName());
        values.put("title", transaction.getTitle());
        values.put("amount", transaction.getAmount());
        values.put("accountNumber", transaction.getAccountNumber());
        values.put("partOfAccountNumber", transaction.getPartOfAccountNumber());
        values.put("accountBalance", transaction.getAccountBalance());
        values.put("transactionDate", transaction.getTransactionDate());
        values.put("transactionType", transaction.getTransactionType());
        values.put("categoryType", transaction.getCategoryType());
        values.put("createdAt", transaction.getCreatedAt());
        return values;
    }

    private DBBankEntity bank(String where, String value) {
        try (Cursor c = helper.getReadableDatabase().query(BANK, null, where, new String[]{value}, null, null, "id", "1")) {
            if (!c.moveToFirst()) {
                return null;
            }
            return new DBBankEntity(c.getInt(c.getColumnIndexOrThrow("isActive")) == 1,
                    c.getString(c.getColumnIndexOrThrow("BankName")),
                    c.getString(c.getColumnIndexOrThrow("accountNumber")),
                    c.getString(c.getColumnIndexOrThrow("partOfAccountNumber")),
                    c.getString(c.getColumnIndexOrThrow("cardNumber")),
                    c.getLong(c.getColumnIndexOrThrow("createdAt")),
                    c.getInt(c.getColumnIndexOrThrow("isShowNotif")) == 1,
                    c.getInt(c.getColumnIndexOrThrow("isPlaySound")) == 1);
        }
    }

    private List<DBTransactionsModel> transactions(String where, String... args) {
        List<DBTransactionsModel> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().query(TRANSACTIONS, null, where, args, null, null, "createdAt DESC")) {
            while (c.moveToNext()) {
                list.add(new DBTransactionsModel(c.getString(c.getColumnIndexOrThrow("bankName")),
                        c.getString(c.getColumnIndexOrThrow("title")),
                        c.getLong(c.getColumnIndexOrThrow("amount")),
                        c.getString(c.getColumnIndexOrThrow("accountNumber")),
                        c.getString(c.getColumnIndexOrThrow("partOfAccountNumber")),
                        c.getString(c.getColumnIndexOrThrow("accountBalance")),
                        c.getString(c.getColumnIndexOrThrow("transactionDate")),
                        c.getInt(c.getColumnIndexOrThrow("transactionType")),
                        c.getString(c.getColumnIndexOrThrow("categoryType")),
                        c.getLong(c.getColumnIndexOrThrow("createdAt"))));
            }
        }
        return list;
    }
}
