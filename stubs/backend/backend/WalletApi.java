// Stand-in for the bank's e-wallet endpoints: a wallet balance per user, cash-in from a card, cash-out to a card, wallet-to-wallet transfers, terminal payments and the wallet's QR code, in memory.
package backend;

import backend.BackendServer.Access;
import backend.BackendServer.Call;
import backend.BackendServer.Raw;
import backend.BackendServer.Refusal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Every user has a wallet (State.User.walletId) that starts empty and inactive; /wallet/register
 * activates it. Money comes in from one of the user's cards (cachin-step01/02, checked with the
 * card's second password), goes out to the card registered as the wallet's bank account
 * (RegisterAccount, cashout-step01/02), to another user's wallet (by phone or by the code of that
 * wallet's QR image) or to a shop terminal (a https://mabna.shaparak.ir QR carrying t=terminal id
 * and a=amount; terminals are what {@link #addTerminal} registered). Each two-step operation is
 * checked in step one and carried out in step two; both ends get a statement row.
 */
public final class WalletApi {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    static final Pattern WALLET_CODE = Pattern.compile("WALLET:(\\d+)(?::(\\d+))?");

    static final class Entry {
        final int id;
        final LocalDateTime time;
        final long amount;
        final long remain;
        final String type;
        final String description;
        final String tracking;

        Entry(int id, LocalDateTime time, long amount, long remain, String type, String description, String tracking) {
            this.id = id;
            this.time = time;
            this.amount = amount;
            this.remain = remain;
            this.type = type;
            this.description = description;
            this.tracking = tracking;
        }
    }

    /** A checked step one waiting for its step two. */
    static final class Operation {
        final String kind;
        final String phone;
        final long amount;
        final String target;
        final String confirmCode;

        Operation(String kind, String phone, long amount, String target, String confirmCode) {
            this.kind = kind;
            this.phone = phone;
            this.amount = amount;
            this.target = target;
            this.confirmCode = confirmCode;
        }
    }

    /** The wallet state of one server; wallets are keyed by the owner's phone. */
    static final class Wallets {
        final Map<String, Long> balances = new ConcurrentHashMap<>();
        final Map<String, Boolean> active = new ConcurrentHashMap<>();
        /** The card each wallet cashes out to. */
        final Map<String, String> accounts = new ConcurrentHashMap<>();
        final Map<String, List<Entry>> statements = new ConcurrentHashMap<>();
        final Map<String, Operation> operations = new ConcurrentHashMap<>();
        /** Shop terminals by id: their owner's name, and what they were paid. */
        final Map<String, String> terminals = new ConcurrentHashMap<>();
        final Map<String, Long> terminalBalances = new ConcurrentHashMap<>();
        int lastEntryId;

        List<Entry> statement(String phone) {
            return statements.computeIfAbsent(phone, p -> new ArrayList<>());
        }

        long balance(String phone) {
            return balances.getOrDefault(phone, 0L);
        }

        /** Adds a signed amount to a wallet and writes its statement row. */
        synchronized Entry book(String phone, long amount, String type, String description, String tracking) {
            long remain = balance(phone) + amount;
            balances.put(phone, remain);
            Entry e = new Entry(++lastEntryId, LocalDateTime.now(), amount, remain, type, description, tracking);
            statement(phone).add(e);
            return e;
        }
    }

    private WalletApi() {
    }

    static Wallets wallets(State state) {
        return state.extra("wallet", Wallets::new);
    }

    /** Registers a shop terminal that wallet owners can pay by its QR code. */
    public static void addTerminal(State state, String terminalId, String ownerName) {
        wallets(state).terminals.put(terminalId, ownerName);
    }

    public static long terminalBalance(State state, String terminalId) {
        return wallets(state).terminalBalances.getOrDefault(terminalId, 0L);
    }

    static void register(BackendServer s) {
        s.on("/api/v1/wallet/info", Access.USER, WalletApi::info);
        s.on("/api/v1/wallet/register", Access.USER, WalletApi::activate);
        s.on("/api/v1/wallet/RegisterAccount", Access.USER, WalletApi::registerAccount);
        s.on("/api/v1/wallet/cachin-step01", Access.USER, WalletApi::cashinStep1);
        s.on("/api/v1/wallet/cachin-step02", Access.USER, WalletApi::cashinStep2);
        s.on("/api/v1/wallet/cashout-step01", Access.USER, WalletApi::cashoutStep1);
        s.on("/api/v1/wallet/cashout-step02", Access.USER, WalletApi::cashoutStep2);
        s.on("/api/v1/wallet/wallet-to-wallet-transfer-step01", Access.USER, WalletApi::transferStep1);
        s.on("/api/v1/wallet/wallet-to-wallet-transfer-step02", Access.USER, WalletApi::transferStep2);
        s.on("/api/v1/wallet/payment-terminal-step01", Access.USER, WalletApi::terminalStep1);
        s.on("/api/v1/wallet/payment-terminal-step02", Access.USER, WalletApi::terminalStep2);
        s.on("/api/v1/wallet/transactionlist", Access.USER, WalletApi::transactionList);
        s.on("/api/v1/wallet/getwallettransaction", Access.USER, WalletApi::transaction);
        s.on("/api/v1/wallet/pay-charge", Access.USER, call -> payService(call, "Value", "خرید شارژ "));
        s.on("/api/v1/wallet/pay-internet-charge", Access.USER, call -> payService(call, "PackageCost", "خرید بسته اینترنت "));
        s.on("/api/v1/wallet/qrcode/*", Access.USER, WalletApi::qrCode);
    }

    // ---- helpers ----

    static String format(long amount) {
        return String.format("%,d", amount);
    }

    static String name(Call call, String phone) {
        return CardsApi.ownerName(call.state, phone);
    }

    static State.User byWalletId(State state, long walletId) {
        for (State.User u : state.users.values()) {
            if (u.walletId == walletId) {
                return u;
            }
        }
        return null;
    }

    /** The caller's wallet phone, refused while the wallet is not active. */
    static String activeWallet(Call call) throws Refusal {
        String phone = call.user().phone;
        if (!wallets(call.state).active.getOrDefault(phone, false)) {
            throw Call.refuse("کیف پول شما فعال نشده است");
        }
        return phone;
    }

    static void checkBalance(Wallets w, String phone, long amount) throws Refusal {
        if (w.balance(phone) < amount) {
            throw Call.refuse("موجودی کیف پول کافی نیست");
        }
    }

    /** The caller's step-one operation of the given kind, for its step two. */
    static Operation take(Call call, String kind) throws Refusal {
        Operation op = wallets(call.state).operations.get(call.need("OperationId", "شناسه عملیات"));
        if (op == null || !op.kind.equals(kind) || !op.phone.equals(call.user().phone)) {
            throw Call.refuse("عملیات یافت نشد، دوباره تلاش کنید");
        }
        if (op.confirmCode != null && !op.confirmCode.equals(call.str("ConfirmTargetCode"))) {
            throw Call.refuse("کد تایید عملیات نادرست است");
        }
        return op;
    }

    /** Ends an operation once it is carried out (inside the wallets' lock): each is carried out once. */
    static void spend(Call call, Wallets w) throws Refusal {
        if (w.operations.remove(call.str("OperationId")) == null) {
            throw Call.refuse("عملیات یافت نشد، دوباره تلاش کنید");
        }
    }

    static String begin(Call call, Operation op) {
        String id = call.state.id();
        wallets(call.state).operations.put(id, op);
        return id;
    }

    static JsonObject stepAnswer(String operationId, String confirmCode) {
        JsonObject o = new JsonObject();
        o.addProperty("IsStepSuccess", true);
        o.addProperty("IsNeedConfirmation", true);
        o.addProperty("OperationId", operationId);
        o.addProperty("Status", 20);
        o.addProperty("StatusStr", confirmCode);
        o.addProperty("PersianStatus", "در انتظار تایید");
        o.addProperty("Message", "");
        return o;
    }

    // ---- wallet ----

    static Object info(Call call) {
        State.User u = call.user();
        Wallets w = wallets(call.state);
        long balance = w.balance(u.phone);
        String account = w.accounts.get(u.phone);
        JsonObject o = new JsonObject();
        o.addProperty("AccountName", name(call, u.phone));
        o.addProperty("AccountNo", String.valueOf(u.walletId));
        o.addProperty("CardNumber", account == null ? "" : account);
        o.addProperty("CreateDateAccount", "");
        o.addProperty("IsBasicInformationComplete", u.firstName != null && !u.firstName.isEmpty());
        o.addProperty("IsExternalBankAccountDefine", account != null);
        o.addProperty("IsFetchWalletInfoSuccess", true);
        o.addProperty("IsNationalCodeDefine", u.nationalCode != null && !u.nationalCode.isEmpty());
        o.addProperty("IsWalletActivate", w.active.getOrDefault(u.phone, false));
        o.addProperty("WalletQrCodeUrl", call.server.url() + "/api/v1/wallet/qrcode/" + u.walletId);
        o.addProperty("WalletValue", balance);
        o.addProperty("WalletValueStr", format(balance));
        return o;
    }

    static Object activate(Call call) {
        wallets(call.state).active.put(call.user().phone, true);
        return info(call);
    }

    /** Sets the card the wallet cashes out to: one of the user's cards, proven by its second password. */
    static Object registerAccount(Call call) throws Refusal {
        String phone = activeWallet(call);
        CardsApi.Card card = CardsApi.own(call, call.need("CardNumber", "شماره کارت"));
        CardsApi.checkPin2(card, call.str("Pin2"));
        wallets(call.state).accounts.put(phone, card.number);
        JsonObject o = new JsonObject();
        o.addProperty("CardNumer", card.number);
        o.addProperty("FullName", name(call, phone));
        return o;
    }

    // ---- cash in from a card ----

    static Object cashinStep1(Call call) throws Refusal {
        String phone = activeWallet(call);
        CardsApi.Card card = CardsApi.own(call, call.need("CardNumber", "شماره کارت"));
        long amount = CardsApi.amount(call.str("Amount"));
        return stepAnswer(begin(call, new Operation("cashin", phone, amount, card.number, null)), "");
    }

    static Object cashinStep2(Call call) throws Refusal {
        Operation op = take(call, "cashin");
        CardsApi.Bank bank = CardsApi.bank(call.state);
        CardsApi.Card card = CardsApi.own(call, op.target);
        CardsApi.checkPin2(card, call.str("Pin2"));
        String tracking = call.state.digits(12);
        Entry e;
        synchronized (bank) {
            long cardBalance = bank.balances.getOrDefault(card.number, 0L);
            if (cardBalance < op.amount) {
                throw Call.refuse("موجودی کارت کافی نیست");
            }
            spend(call, wallets(call.state));
            bank.balances.put(card.number, cardBalance - op.amount);
            bank.statements.computeIfAbsent(card.number, n -> new ArrayList<>()).add(
                    new CardsApi.Entry(LocalDateTime.now(), -op.amount, tracking, "افزایش موجودی کیف پول"));
            e = wallets(call.state).book(op.phone, op.amount, "افزایش موجودی", "از کارت " + card.number.substring(12), tracking);
        }
        JsonObject o = new JsonObject();
        o.addProperty("ReferenceId", call.state.digits(8));
        o.addProperty("TrackNumber", tracking);
        o.addProperty("PersianOperationDate", CardsApi.jalali(e.time.toLocalDate()));
        o.addProperty("OperationTime", e.time.format(TIME));
        o.addProperty("OperationDate", e.time.toLocalDate().toString());
        o.addProperty("WalletAmount", e.remain);
        o.addProperty("Amount", op.amount);
        return o;
    }

    // ---- cash out to the registered card ----

    static Object cashoutStep1(Call call) throws Refusal {
        String phone = activeWallet(call);
        Wallets w = wallets(call.state);
        String account = w.accounts.get(phone);
        if (account == null) {
            throw Call.refuse("کارت مقصد برداشت تعریف نشده است");
        }
        long amount = CardsApi.amount(call.str("Amount"));
        checkBalance(w, phone, amount);
        String confirm = call.state.digits(6);
        JsonObject o = stepAnswer(begin(call, new Operation("cashout", phone, amount, account, confirm)), confirm);
        o.addProperty("FullName", name(call, phone));
        o.addProperty("Target", account);
        o.addProperty("Amount", amount);
        o.addProperty("AmountStr", format(amount));
        return o;
    }

    static Object cashoutStep2(Call call) throws Refusal {
        Operation op = take(call, "cashout");
        Wallets w = wallets(call.state);
        CardsApi.Bank bank = CardsApi.bank(call.state);
        String tracking = call.state.digits(12);
        Entry e;
        synchronized (w) {
            checkBalance(w, op.phone, op.amount);
            spend(call, w);
            e = w.book(op.phone, -op.amount, "برداشت", "به کارت " + op.target.substring(12), tracking);
        }
        bank.balances.merge(op.target, op.amount, Long::sum);
        bank.statements.computeIfAbsent(op.target, n -> new ArrayList<>()).add(
                new CardsApi.Entry(e.time, op.amount, tracking, "برداشت از کیف پول"));
        JsonObject o = new JsonObject();
        o.addProperty("ReferenceId", tracking);
        o.addProperty("PersianTransactionDate", CardsApi.jalali(e.time.toLocalDate()));
        o.addProperty("PersianTransactionTime", e.time.format(TIME));
        o.addProperty("TargetFullName", name(call, op.phone));
        o.addProperty("Amount", op.amount);
        o.addProperty("AmountStr", format(op.amount));
        return o;
    }

    // ---- wallet to wallet ----

    /** To a phone (with Amount) or to the code of a wallet's QR image (which may carry the amount). */
    static Object transferStep1(Call call) throws Refusal {
        String phone = activeWallet(call);
        Wallets w = wallets(call.state);
        String code = call.str("DestinationQrCode");
        String amountText = call.str("Amount");
        State.User target;
        if (!code.isEmpty()) {
            Matcher m = WALLET_CODE.matcher(code);
            if (!m.matches()) {
                throw Call.refuse("کد اسکن شده کیف پول معتبر نیست");
            }
            target = byWalletId(call.state, Long.parseLong(m.group(1)));
            if (amountText.isEmpty() && m.group(2) != null) {
                amountText = m.group(2);
            }
        } else {
            target = call.state.users.get(call.need("DestinationPhoneNumber", "شماره موبایل مقصد"));
        }
        if (target == null || !w.active.getOrDefault(target.phone, false)) {
            throw Call.refuse("کیف پول مقصد یافت نشد");
        }
        if (target.phone.equals(phone)) {
            throw Call.refuse("انتقال به کیف پول خودتان ممکن نیست");
        }
        long amount = CardsApi.amount(amountText);
        checkBalance(w, phone, amount);
        JsonObject o = new JsonObject();
        o.addProperty("Status", 20);
        o.addProperty("Amount", format(amount));
        o.addProperty("FullUserName", name(call, target.phone));
        o.addProperty("OperationId", begin(call, new Operation("transfer", phone, amount, target.phone, null)));
        return o;
    }

    static Object transferStep2(Call call) throws Refusal {
        Operation op = take(call, "transfer");
        Wallets w = wallets(call.state);
        String tracking = call.state.digits(12);
        Entry e;
        synchronized (w) {
            checkBalance(w, op.phone, op.amount);
            spend(call, w);
            e = w.book(op.phone, -op.amount, "انتقال", "به کیف پول " + name(call, op.target), tracking);
            w.book(op.target, op.amount, "انتقال", "از کیف پول " + name(call, op.phone), tracking);
        }
        JsonObject o = new JsonObject();
        o.addProperty("AmountStr", format(op.amount));
        o.addProperty("TargetFullName", name(call, op.target));
        o.addProperty("PersianOperationDate", CardsApi.jalali(e.time.toLocalDate()));
        o.addProperty("OperationTime", e.time.format(TIME));
        o.addProperty("ReferenceId", call.state.digits(8));
        o.addProperty("SystemTrackingCode", tracking);
        return o;
    }

    // ---- shop terminals ----

    static Object terminalStep1(Call call) throws Refusal {
        String phone = activeWallet(call);
        Wallets w = wallets(call.state);
        String qr = call.str("TerminalQrCode");
        // A typed terminal comes as TerminalId alone (and is its confirm code); a scanned one as the QR code.
        String terminalId = qr.isEmpty() ? call.need("TerminalId", "کد پایانه") : call.str("TerminalId");
        String amountText = call.str("Amount");
        if (!qr.isEmpty()) {
            try {
                URI uri = URI.create(qr);
                if (!"mabna.shaparak.ir".equalsIgnoreCase(uri.getHost())) {
                    throw Call.refuse("کد پایانه معتبر نیست");
                }
                for (String pair : uri.getRawQuery() == null ? new String[0] : uri.getRawQuery().split("&")) {
                    if (pair.startsWith("t=") && terminalId.isEmpty()) {
                        terminalId = pair.substring(2);
                    } else if (pair.startsWith("a=") && amountText.isEmpty()) {
                        amountText = pair.substring(2);
                    }
                }
            } catch (IllegalArgumentException e) {
                throw Call.refuse("کد پایانه معتبر نیست");
            }
        }
        String owner = w.terminals.get(terminalId);
        if (owner == null) {
            throw Call.refuse("پایانه فروش یافت نشد");
        }
        long amount = CardsApi.amount(amountText);
        checkBalance(w, phone, amount);
        JsonObject o = new JsonObject();
        o.addProperty("Status", 20);
        o.addProperty("AmountStr", format(amount));
        o.addProperty("TerminalFullName", owner);
        o.addProperty("TerminalId", terminalId);
        o.addProperty("OperationId", begin(call, new Operation("terminal", phone, amount, terminalId, qr.isEmpty() ? terminalId : qr)));
        return o;
    }

    static Object terminalStep2(Call call) throws Refusal {
        Operation op = take(call, "terminal");
        Wallets w = wallets(call.state);
        String owner = w.terminals.get(op.target);
        Entry e;
        synchronized (w) {
            checkBalance(w, op.phone, op.amount);
            spend(call, w);
            e = w.book(op.phone, -op.amount, "خرید", "پرداخت به " + owner, call.state.digits(12));
            w.terminalBalances.merge(op.target, op.amount, Long::sum);
        }
        JsonObject o = new JsonObject();
        o.addProperty("Amount", format(op.amount));
        o.addProperty("TargetFullName", owner);
        o.addProperty("PersianOperationDate", CardsApi.jalali(e.time.toLocalDate()));
        o.addProperty("OperationTime", e.time.format(TIME));
        o.addProperty("ReferenceId", e.tracking);
        return o;
    }

    // ---- charge and internet paid from the wallet ----

    static Object payService(Call call, String amountField, String what) throws Refusal {
        String phone = activeWallet(call);
        Wallets w = wallets(call.state);
        String target = call.need("PhoneNumber", "شماره موبایل");
        long amount = CardsApi.amount(call.str(amountField));
        String tracking = call.state.digits(12);
        synchronized (w) {
            checkBalance(w, phone, amount);
            w.book(phone, -amount, "خرید", what + target, tracking);
        }
        JsonObject o = new JsonObject();
        o.addProperty("PaymentId", call.state.digits(10));
        o.addProperty("SystemTrackingCode", tracking);
        o.addProperty("BuyChargeRefrenceCode", call.state.digits(8));
        o.addProperty("BillId", "");
        o.addProperty("PayBillRefId", Integer.parseInt(call.state.digits(8)));
        return o;
    }

    // ---- statement ----

    static JsonObject entryJson(Call call, Entry e) {
        State.User u = call.user();
        JsonObject o = new JsonObject();
        o.addProperty("CreditAmount", e.amount);
        o.addProperty("CreditAmountStr", format(e.amount));
        o.addProperty("CreditRemain", e.remain);
        o.addProperty("CreditRemainStr", format(e.remain));
        o.addProperty("Description", e.description);
        o.addProperty("FirstName", u.firstName == null ? "" : u.firstName);
        o.addProperty("LastName", u.lastName == null ? "" : u.lastName);
        o.addProperty("OperationTypeCode", e.amount >= 0 ? 1 : 2);
        o.addProperty("OperationTypeStr", e.type);
        o.addProperty("PersianTransactionDateTime", CardsApi.jalali(e.time.toLocalDate()));
        o.addProperty("TransactionDate", e.time.toLocalDate().toString());
        o.addProperty("TransactionTime", e.time.format(TIME));
        return o;
    }

    /** One page (PageSize rows, page "cuurentPage" from 1) of the caller's rows, newest first. */
    static Object transactionList(Call call) throws Refusal {
        List<Entry> rows = new ArrayList<>(wallets(call.state).statement(call.user().phone));
        int size = (int) Math.max(1, call.num("PageSize"));
        int page = (int) Math.max(1, call.num("cuurentPage"));
        JsonArray list = new JsonArray();
        for (int i = rows.size() - 1 - (page - 1) * size, n = 0; i >= 0 && n < size; i--, n++) {
            list.add(entryJson(call, rows.get(i)));
        }
        return list;
    }

    static Object transaction(Call call) throws Refusal {
        long id = call.num("TransactionId");
        for (Entry e : wallets(call.state).statement(call.user().phone)) {
            if (e.id == id) {
                JsonObject o = new JsonObject();
                o.addProperty("Id", e.id);
                o.addProperty("Description", e.description);
                o.addProperty("PersianTransactionType", e.type);
                o.addProperty("TransactionValue", (double) e.amount);
                o.addProperty("TransactionValueFormat", format(Math.abs(e.amount)));
                o.addProperty("SystemTrackingCode", e.tracking);
                o.addProperty("PersianRequestDate", CardsApi.jalali(e.time.toLocalDate()));
                o.addProperty("PersianRequestTime", e.time.format(TIME));
                return o;
            }
        }
        throw Call.refuse("تراکنش یافت نشد");
    }

    // ---- QR code ----

    /** The PNG of the caller's wallet code (with the ?amount asked for): what another wallet scans to pay it. */
    static Object qrCode(Call call) throws Refusal {
        State.User u = call.user();
        if (!call.rest().equals(String.valueOf(u.walletId))) {
            throw Call.refuse("کیف پول یافت نشد");
        }
        long amount;
        try {
            amount = Long.parseLong(call.query.getOrDefault("amount", "0"));
        } catch (NumberFormatException e) {
            throw Call.refuse("مبلغ نادرست است");
        }
        String code = "WALLET:" + u.walletId + (amount > 0 ? ":" + amount : "");
        try {
            BitMatrix m = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new Raw("image/png", out.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
