/*
 * Turns an incoming bank SMS into a stored transaction. process fetches the database and parses
 * the BankPattern.json asset on the calling thread, then hands matching to a new worker thread.
 * The worker checks that the sender is a known bank number, then tries each transaction type's
 * regex template in order until one yields a complete record for an active saved account. That
 * record is inserted, and if the account asks for it a foreground service is started to notify the
 * user. database and bankPatterns must be set before matching, which process guarantees by
 * assigning them first.
 */
package app.sms2;

import finance.BankType;
import enums.TransactionType;

import app.util.DigitConverter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import com.google.gson.Gson;

import ir.drasaza.hamrahcard.data.local.provider.AppDatabase;
import ir.drasaza.hamrahcard.financialManagement.service.ForegroundService;
import ir.drasaza.hamrahcard.models.bankPattern.BankPatterns;
import ir.drasaza.hamrahcard.models.localModel.DBBankEntity;
import ir.drasaza.hamrahcard.models.localModel.DBTransactionsModel;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Iterator;

public final class SmsParser {

    /**
     * Late-initialised public fields: their getters throw UninitializedPropertyAccessException
     * while they are still null.
     */
    public AppDatabase database;
    public BankPatterns bankPatterns;
    private final Context context;
    private final SmsMessage smsMessage;
    private final String smsBody;

    public SmsParser(Context context, SmsMessage smsMessage, String smsBody) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(smsMessage, "smsMessage");
        Intrinsics.checkNotNullParameter(smsBody, "smsBody");
        this.context = context;
        this.smsMessage = smsMessage;
        this.smsBody = smsBody;
    }

    /**
     * Static bridge the worker thread in process uses to reach the private matching method.
     */
    public static final void processSms(SmsParser parser) {
        parser.matchTemplates();
    }

    public final AppDatabase getDatabase() {
        AppDatabase value = this.database;
        if (value != null) {
            return value;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appDatabase");
            return null;
        }
    }

    public final void setDatabase(AppDatabase database) {
        Intrinsics.checkNotNullParameter(database, "<set-?>");
        this.database = database;
    }

    public final BankPatterns getBankPatterns() {
        BankPatterns value = this.bankPatterns;
        if (value != null) {
            return value;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("bankPattern");
            return null;
        }
    }

    public final void setBankPatterns(BankPatterns bankPatterns) {
        Intrinsics.checkNotNullParameter(bankPatterns, "<set-?>");
        this.bankPatterns = bankPatterns;
    }

    public final void process() {
        // The lock covers only setting the two fields and starting the thread; the matching itself
        // runs outside it on the worker.
        synchronized (this) {
            this.setDatabase(AppDatabase.Companion.getInstance(this.context));
            // Both fields are assigned before start, so the worker thread sees them set.
            this.setBankPatterns(this.loadBankPatterns());
            Thread worker = new Thread() {
                public void run() {
                    processSms(SmsParser.this);
                }
            };
            worker.start();
            Unit unit = Unit.INSTANCE;
        }
    }

    // Stops at the first transaction type whose template matches the SMS from a known bank number
    private final void matchTemplates() {
        // The sender must equal an entry of the numbers list; any other sender is ignored and
        // nothing is stored.
        if (this.getBankPatterns().getNumbers().contains(this.smsMessage.getDisplayOriginatingAddress())) {
            Iterator<BankPatterns.TransactionTypes> iterator = this.getBankPatterns().getTransactionTypes().iterator();

            BankPatterns.TransactionTypes transactionType;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                transactionType = iterator.next();
            } while(!this.matchAndRecord(this.smsBody, transactionType));

        }
    }


    private final BankPatterns loadBankPatterns() {
        GsonProvider provider = GsonProvider.Factory.getInstance();
        BankPatterns patterns = null;
        Gson gson;
        // If the provider or its Gson is null, patterns stays null and checkNotNull throws; a null
        // asset text also makes Gson return null, failing the same check.
        if (provider != null && (gson = provider.getGson()) != null) {
            patterns = gson.fromJson(Utils.readAsset(this.context, "BankPattern.json"), BankPatterns.class);
        }

        Intrinsics.checkNotNull(patterns);
        return patterns;
    }


    private final boolean matchAndRecord(String sms, BankPatterns.TransactionTypes transactionType) {
        try {
            // A fresh Pattern is compiled for each type; the template must define the named groups
            // title, amount, accountNumber, accountBalance and transactionDate, or group throws
            // and the catch below treats the type as no match.
            Matcher matcher = Pattern.compile(this.resolveTemplate(transactionType.getTemplate(), transactionType)).matcher(sms);
            Intrinsics.checkNotNullExpressionValue(matcher, "matcher(...)");
            if (matcher.find()) {
                TransactionType type = TransactionType.NONE;
                String title = matcher.group("title");
                String amountText = matcher.group("amount");
                // A "+" in the amount text marks an increase, otherwise a "-" marks a decrease,
                // otherwise the type stays NONE; "+" wins when both appear.
                if (StringsKt.contains(amountText, "+", false)) {
                    type = TransactionType.INCREASE;
                } else if (StringsKt.contains(amountText, "-", false)) {
                    type = TransactionType.DECREASE;
                }

                // The amount text passes through both DigitConverter steps before Long.parseLong;
                // if the result is not a valid long, the NumberFormatException is caught below and
                // the type counts as no match.
                long amount = Long.parseLong(DigitConverter.INSTANCE.toEnglishDigits(DigitConverter.INSTANCE.extractDigits(matcher.group("amount"))));
                String accountNumber = matcher.group("accountNumber");
                String accountBalance = matcher.group("accountBalance");
                String transactionDate = matcher.group("transactionDate");
                // A zero amount or any empty field rejects the match; a group that did not
                // participate returns null, and its length() call throws into the catch below.
                if (title.length() > 0 && amount > 0L && accountNumber.length() > 0 && accountBalance.length() > 0 && transactionDate.length() > 0) {
                    // The account is found from the captured account text, and only an active
                    // account receives the record; otherwise false lets the loop try the next
                    // type.
                    DBBankEntity bank = this.getDatabase().getDBDao().getBankEntityByAccountNumberViaPartOfAccountNumber(accountNumber);
                    if (bank != null && bank.isActive()) {
                        long currentTimestamp = Utils.currentTimestamp();
                        // The bank type is always SADERAT whatever the sender, and the stored
                        // account numbers come from the database row rather than from the SMS.
                        this.getDatabase().getDBDao().insertTransactionModel(new DBTransactionsModel(BankType.SADERAT.getType(), title, amount, bank.getAccountNumber(), bank.getPartOfAccountNumber(), accountBalance, transactionDate, type.getType(), "\u0633\u0627\u06cc\u0631", currentTimestamp));
                        this.notifyUser(bank);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Every failure in matching or storing becomes false, so one malformed template or
            // message does not stop the remaining types from being tried.
            e.printStackTrace();
        }

        return false;
    }

    private final String resolveTemplate(String template, BankPatterns.TransactionTypes transactionType) {
        // Each occurrence of "var" is replaced by the type's regex: the template "Amount:var" with
        // regex "(?<amount>\d+)" becomes "Amount:(?<amount>\d+)"; a template without "var" is used
        // unchanged.
        return StringsKt.contains(template, "var", false) ? StringsKt.replace(template, "var", transactionType.getRegex(), false) : template;
    }

    private final void notifyUser(DBBankEntity bank) {
        // Only accounts with notifications enabled start the service; the extras carry the bank
        // name and the sound flag.
        if (bank.isShowNotif()) {
            Intent intent = new Intent(this.context, ForegroundService.class);
            intent.putExtra("bank_name", bank.getBankName());
            intent.putExtra("is_play_sound", bank.isPlaySound());
            this.context.startService(intent);
        }

    }

}
