// Stand-in for the bank's card endpoints: cards per user, balances, second passwords, card-to-card transfers and statements, in memory.
package backend;

import backend.BackendServer.Access;
import backend.BackendServer.Call;
import backend.BackendServer.Raw;
import backend.BackendServer.Refusal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

/**
 * Every defined card (defining it again edits its title and expiry) gets an opening balance and a static second password, which the bank "sends"
 * by SMS to the owner's phone (State.lastCode reads it); harimsendotp sends a one-time dynamic
 * second password instead. A transfer is checked in two steps (initcardtransfer, cardtransfer) and
 * moves the amount from the source balance to the destination balance; both statements get a row.
 * The card block of cardtransfer comes encrypted with the TSM key that /mobileApp/getKey hands out.
 * A listed card's CardId is its id at the shaparak hub (TsmApi), empty until it is enrolled there.
 */
public final class CardsApi {

    /** Opening balance of a card the bank has not seen before, in rials. */
    static final long OPENING_BALANCE = 50_000_000L;

    static final class Card {
        final String number;
        final String ownerPhone;
        final String cardId;
        String title;
        String expireYear;
        String expireMonth;
        String pin2;
        String dynamicPin2;

        Card(String number, String ownerPhone, String cardId) {
            this.number = number;
            this.ownerPhone = ownerPhone;
            this.cardId = cardId;
        }
    }

    static final class Entry {
        final LocalDateTime time;
        final long amount;
        final String trackingCode;
        final String description;

        Entry(LocalDateTime time, long amount, String trackingCode, String description) {
            this.time = time;
            this.amount = amount;
            this.trackingCode = trackingCode;
            this.description = description;
        }
    }

    static final class Transfer {
        final String source;
        final String target;
        final long amount;
        final String description;

        Transfer(String source, String target, long amount, String description) {
            this.source = source;
            this.target = target;
            this.amount = amount;
            this.description = description;
        }
    }

    /** One line of a user's transaction history (transaction/getlist), possibly a favourite. */
    static final class Record {
        final String id;
        final String trackingCode;
        final String source;
        final String destination;
        final long amount;
        final LocalDateTime time;
        final String description;
        String favoriteName;

        Record(String id, String trackingCode, String source, String destination, long amount, LocalDateTime time, String description) {
            this.id = id;
            this.trackingCode = trackingCode;
            this.source = source;
            this.destination = destination;
            this.amount = amount;
            this.time = time;
            this.description = description;
        }
    }

    /** The whole card state of one server. */
    static final class Bank {
        /** Cards by number, whoever defined them. */
        final Map<String, Card> cards = new ConcurrentHashMap<>();
        /** Source card numbers of each user (by phone), in the user's order. */
        final Map<String, List<String>> sourceLists = new ConcurrentHashMap<>();
        /** Destination card numbers each user kept. */
        final Map<String, List<String>> destinationLists = new ConcurrentHashMap<>();
        final Map<String, Long> balances = new ConcurrentHashMap<>();
        final Map<String, List<Entry>> statements = new ConcurrentHashMap<>();
        final Map<String, Transfer> transfers = new ConcurrentHashMap<>();
        /** Each user's transactions, oldest first. */
        final Map<String, List<Record>> histories = new ConcurrentHashMap<>();
        final KeyPair tsmKeys;

        Bank() {
            try {
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                g.initialize(2048);
                tsmKeys = g.generateKeyPair();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }

        List<String> sources(String phone) {
            return sourceLists.computeIfAbsent(phone, p -> new ArrayList<>());
        }

        List<Record> history(String phone) {
            return histories.computeIfAbsent(phone, p -> new ArrayList<>());
        }

        List<String> destinations(String phone) {
            return destinationLists.computeIfAbsent(phone, p -> new ArrayList<>());
        }
    }

    private CardsApi() {
    }

    static Bank bank(State state) {
        return state.extra("cards", Bank::new);
    }

    static void register(BackendServer s) {
        s.on("/api/v1/card/getlist", Access.USER, CardsApi::getList);
        s.on("/api/v1/card/getdestlist", Access.USER, CardsApi::getDestList);
        s.on("/api/v1/card/initcard", Access.USER, CardsApi::initCard);
        s.on("/api/v1/card/definecard", Access.USER, CardsApi::defineCard);
        s.on("/api/v1/card/delete", Access.USER, CardsApi::deleteCard);
        s.on("/api/v1/card/move", Access.USER, CardsApi::moveCard);
        s.on("/api/v1/card/shebacreate", Access.USER, CardsApi::sheba);
        s.on("/api/v1/card/balance", Access.USER, CardsApi::balance);
        s.on("/api/v1/card/statement", Access.USER, CardsApi::statement);
        s.on("/api/v1/card/harimsendotp", Access.USER, CardsApi::sendDynamicPin);
        s.on("/api/v2/card/shaparakharimsendotp", Access.USER, CardsApi::sendDynamicPin);
        s.on("/api/v2/card/initcardtransfer", Access.USER, CardsApi::initTransfer);
        s.on("/api/v2/card/cardtransfer", Access.USER, CardsApi::transfer);
        s.on("/mobileApp/getKey", Access.OPEN, CardsApi::tsmKey);
        s.on("/api/v1/transaction/getlist", Access.USER, CardsApi::transactions);
        s.on("/api/v1/transaction/getfavoritelist", Access.USER, CardsApi::favorites);
        s.on("/api/v1/transaction/addfavorite", Access.USER, CardsApi::addFavorite);
        s.on("/api/v1/transaction/deletefavorite", Access.USER, CardsApi::deleteFavorite);
    }

    // ---- cards ----

    static String ownerName(State state, String phone) {
        State.User u = state.users.get(phone);
        if (u == null) {
            return "";
        }
        String name = ((u.firstName == null ? "" : u.firstName) + " " + (u.lastName == null ? "" : u.lastName)).trim();
        return name.isEmpty() ? phone : name;
    }

    static String checkNumber(String number) throws Refusal {
        if (!number.matches("\\d{16}")) {
            throw Call.refuse("شماره کارت باید ۱۶ رقم باشد");
        }
        return number;
    }

    /** The card's id at the shaparak hub (TsmApi), "" while it is not enrolled there. */
    static String hubId(Call call, Card c) {
        List<TsmApi.TsmCard> enrolled = TsmApi.cards(call).getOrDefault(c.ownerPhone, new ArrayList<>());
        synchronized (enrolled) {
            return enrolled.stream().filter(t -> t.number.equals(c.number)).map(t -> t.cardId).findFirst().orElse("");
        }
    }

    static JsonObject cardJson(Call call, Card c) {
        JsonObject o = new JsonObject();
        o.addProperty("Title", c.title);
        o.addProperty("Description", c.title);
        o.addProperty("CardNumber", c.number);
        o.addProperty("CardNumberFormat", c.number.replaceAll("(\\d{4})(?=\\d)", "$1-"));
        o.addProperty("BankCode", c.number.substring(0, 6));
        o.addProperty("Bank", c.number.substring(0, 6));
        o.addProperty("CardId", hubId(call, c));
        o.addProperty("CardNumberMasked", c.number.substring(0, 6) + "******" + c.number.substring(12));
        o.addProperty("ExpiryYearMasked", "**");
        o.addProperty("ExpiryMonthMasked", "**");
        o.addProperty("PersianBank", "بانک " + c.number.substring(0, 6));
        o.addProperty("ExpireYear", c.expireYear);
        o.addProperty("ExpireMonth", c.expireMonth);
        o.addProperty("IsCorrect", true);
        o.addProperty("ErrorMessage", "");
        o.add("BankNumbers", new JsonArray());
        o.addProperty("OtpLength", 5);
        return o;
    }

    /** A card of the calling user, or a refusal. */
    static Card own(Call call, String number) throws Refusal {
        Card c = bank(call.state).cards.get(number);
        if (c == null || !c.ownerPhone.equals(call.user().phone)
                || !bank(call.state).sources(call.user().phone).contains(number)) {
            throw Call.refuse("کارت در فهرست کارت‌های شما نیست");
        }
        return c;
    }

    static Object getList(Call call) {
        Bank b = bank(call.state);
        JsonArray list = new JsonArray();
        for (String n : b.sources(call.user().phone)) {
            list.add(cardJson(call, b.cards.get(n)));
        }
        return list;
    }

    static Object getDestList(Call call) {
        Bank b = bank(call.state);
        JsonArray list = new JsonArray();
        for (String n : b.destinations(call.user().phone)) {
            Card c = b.cards.get(n);
            JsonObject o = new JsonObject();
            o.addProperty("Title", c == null ? "" : ownerName(call.state, c.ownerPhone));
            o.addProperty("CardNumber", n);
            o.addProperty("CardNumberFormat", n.replaceAll("(\\d{4})(?=\\d)", "$1-"));
            list.add(o);
        }
        return list;
    }

    /** Who holds a card: its owner when the bank knows it, else the asking user (adding their own). */
    static Object initCard(Call call) throws Refusal {
        String number = checkNumber(call.need("CardNumber", "شماره کارت"));
        Card c = bank(call.state).cards.get(number);
        JsonObject o = new JsonObject();
        o.addProperty("CustomerName", ownerName(call.state, c == null ? call.user().phone : c.ownerPhone));
        o.addProperty("BankName", "بانک " + number.substring(0, 6));
        return o;
    }

    static Object defineCard(Call call) throws Refusal {
        Bank b = bank(call.state);
        String phone = call.user().phone;
        String number = checkNumber(call.need("CardNumber", "شماره کارت"));
        String year = call.need("ExpireYearNumber", "سال انقضا");
        String month = call.need("ExpireMonthNmber", "ماه انقضا");
        int m;
        try {
            m = Integer.parseInt(month);
        } catch (NumberFormatException e) {
            m = 0;
        }
        if (m < 1 || m > 12 || !year.matches("\\d{2}")) {
            throw Call.refuse("تاریخ انقضا نادرست است");
        }
        Card c = b.cards.get(number);
        if (c != null && !c.ownerPhone.equals(phone)) {
            throw Call.refuse("این کارت به نام شما نیست");
        }
        if (c == null) {
            c = new Card(number, phone, call.state.id());
            c.pin2 = call.state.digits(5);
            b.cards.put(number, c);
            b.balances.putIfAbsent(number, OPENING_BALANCE);
            call.state.sms.computeIfAbsent(phone, p -> new ArrayList<>())
                    .add("رمز دوم کارت " + number.substring(12) + ": " + c.pin2);
        }
        String title = call.str("Title");
        c.title = title.isEmpty() ? ownerName(call.state, phone) : title;
        c.expireYear = year;
        c.expireMonth = String.format("%02d", m);
        // Defining a card already in the list edits its title and expiry.
        if (!b.sources(phone).contains(number)) {
            b.sources(phone).add(number);
        }
        return cardJson(call, c);
    }

    static Object deleteCard(Call call) throws Refusal {
        Bank b = bank(call.state);
        String phone = call.user().phone;
        String number = call.need("CardNumber", "شماره کارت");
        boolean fromSource = Boolean.parseBoolean(call.str("RemoveFromSrcList"));
        boolean fromDestination = Boolean.parseBoolean(call.str("RemoveFromDestList"));
        boolean removed = (fromSource && b.sources(phone).remove(number))
                | (fromDestination && b.destinations(phone).remove(number));
        if (!removed) {
            throw Call.refuse("کارت در فهرست شما نیست");
        }
        return new JsonObject();
    }

    /** The destination cards a user keeps (live list), as a transfer that asks to save its destination leaves them. */
    public static List<String> destinations(BackendServer s, String phone) {
        return bank(s.state).destinations(phone);
    }

    /** The user's own cards (live list), in the user's order. */
    public static List<String> sources(BackendServer s, String phone) {
        return bank(s.state).sources(phone);
    }

    /** The sheba of a card's account at the bank (the account being the nine digits between the card's bank prefix and its check digit) and its owner. */
    static Object sheba(Call call) throws Refusal {
        String number = checkNumber(call.need("AccountNumber", "شماره کارت"));
        Card c = bank(call.state).cards.get(number);
        if (c == null) {
            throw Call.refuse("کارت معتبر نیست");
        }
        JsonObject o = new JsonObject();
        o.addProperty("ShebaCode", SejamApi.sheba(number.substring(6, 15)));
        o.addProperty("FullName", ownerName(call.state, c.ownerPhone));
        return o;
    }

    /** Moves a source card one place up or down in the user's list. */
    static Object moveCard(Call call) throws Refusal {
        List<String> list = bank(call.state).sources(call.user().phone);
        String number = call.need("Number", "شماره کارت");
        synchronized (list) {
            int i = list.indexOf(number);
            if (i < 0) {
                throw Call.refuse("کارت در فهرست شما نیست");
            }
            int j = Boolean.parseBoolean(call.str("IsGoUp")) ? i - 1 : Boolean.parseBoolean(call.str("IsGoDown")) ? i + 1 : i;
            if (j < 0 || j >= list.size()) {
                throw Call.refuse("جابجایی کارت ممکن نیست");
            }
            list.set(i, list.get(j));
            list.set(j, number);
        }
        return new JsonObject();
    }

    // ---- second password ----

    /** Accepts the card's static second password or its last dynamic one (which is then spent). */
    static void checkPin2(Card c, String pin2) throws Refusal {
        if (pin2 != null && !pin2.isEmpty()) {
            if (pin2.equals(c.pin2)) {
                return;
            }
            if (pin2.equals(c.dynamicPin2)) {
                c.dynamicPin2 = null;
                return;
            }
        }
        throw Call.refuse("رمز دوم کارت اشتباه است");
    }

    static Object sendDynamicPin(Call call) throws Refusal {
        String number = call.str("CardNumber");
        if (number.isEmpty()) {
            number = call.str("SourceCardNumber");
        }
        Card c = own(call, number);
        c.dynamicPin2 = call.state.digits(6);
        call.state.sms.computeIfAbsent(c.ownerPhone, p -> new ArrayList<>())
                .add("رمز پویای کارت " + number.substring(12) + ": " + c.dynamicPin2);
        JsonObject o = new JsonObject();
        o.addProperty("IsSend", true);
        o.addProperty("Message", "رمز پویا پیامک شد");
        return o;
    }

    // ---- balance and statement ----

    static Object balance(Call call) throws Refusal {
        Card c = own(call, call.need("CardNumber", "شماره کارت"));
        checkPin2(c, call.str("Pin2"));
        JsonObject o = new JsonObject();
        o.addProperty("CurrentBalance", String.valueOf(bank(call.state).balances.getOrDefault(c.number, 0L)));
        o.addProperty("CardBalanceDate", jalali(LocalDate.now()) + " " + LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
        o.addProperty("ReceivableBalance", String.valueOf(bank(call.state).balances.getOrDefault(c.number, 0L)));
        return o;
    }

    static Object statement(Call call) throws Refusal {
        Card c = own(call, call.need("CardNumber", "شماره کارت"));
        checkPin2(c, call.str("Pin2"));
        String from = call.str("StartJalaliDate");
        String to = call.str("EndJalaliDate");
        int count;
        try {
            count = Integer.parseInt(call.str("TransactionCount"));
        } catch (NumberFormatException e) {
            count = 10;
        }
        List<Entry> entries = bank(call.state).statements.getOrDefault(c.number, new ArrayList<>());
        JsonArray rows = new JsonArray();
        synchronized (entries) {
            // Newest first, within the range (dates as yyyyMMdd of the Jalali calendar).
            for (int i = entries.size() - 1; i >= 0 && rows.size() < count; i--) {
                Entry e = entries.get(i);
                String day = jalali(e.time.toLocalDate()).replace("/", "");
                if ((!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)) {
                    continue;
                }
                JsonObject o = new JsonObject();
                String digits = String.format("%016d", Math.abs(e.amount));
                o.addProperty("BalanceSign", e.amount < 0 ? "-" : "+");
                o.addProperty("DebtorTransactionAmount", e.amount < 0 ? digits : "0000000000000000");
                o.addProperty("CreditorTransactionAmount", e.amount < 0 ? "0000000000000000" : "+" + digits);
                o.addProperty("Date", day.substring(2));
                o.addProperty("Time", e.time.format(DateTimeFormatter.ofPattern("HHmmss")));
                o.addProperty("TrackingCode", e.trackingCode);
                o.addProperty("PersianOperationDescriptionCode", e.description);
                rows.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("AccountTransactions", rows);
        return data;
    }

    // ---- card to card ----

    static Object initTransfer(Call call) throws Refusal {
        Bank b = bank(call.state);
        Card source = own(call, call.need("SourceCardNumber", "کارت مبدأ"));
        String target = checkNumber(call.need("TargetCardNumber", "کارت مقصد"));
        long amount = amount(call.str("TransactionValue"));
        Card destination = b.cards.get(target);
        if (destination == null) {
            throw Call.refuse("کارت مقصد معتبر نمیباشد.");
        }
        if (target.equals(source.number)) {
            throw Call.refuse("کارت مبدأ و مقصد یکسان است");
        }
        String id = call.state.id();
        b.transfers.put(id, new Transfer(source.number, target, amount, call.str("Description")));
        JsonObject o = new JsonObject();
        o.addProperty("OperationId", id);
        o.addProperty("DestinationCustomerName", ownerName(call.state, destination.ownerPhone));
        o.addProperty("IsExistTargetCardNumber", b.destinations(call.user().phone).contains(target));
        return o;
    }

    static long amount(String text) throws Refusal {
        long amount;
        try {
            amount = Long.parseLong(text.replace(",", ""));
        } catch (NumberFormatException e) {
            throw Call.refuse("مبلغ را وارد کنید");
        }
        if (amount <= 0) {
            throw Call.refuse("مبلغ را وارد کنید");
        }
        return amount;
    }

    static Object transfer(Call call) throws Refusal {
        Bank b = bank(call.state);
        Transfer t = b.transfers.remove(call.need("OperationId", "شناسه عملیات"));
        if (t == null) {
            throw Call.refuse("عملیات انتقال یافت نشد، دوباره تلاش کنید");
        }
        // The block is "source|destination|amount|pin2|", RSA (PKCS#1) with the TSM public key.
        String[] parts;
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, b.tsmKeys.getPrivate());
            parts = new String(c.doFinal(Base64.getMimeDecoder().decode(call.str("Cvv2"))), StandardCharsets.UTF_8).split("\\|", -1);
        } catch (Exception e) {
            throw Call.refuse("اطلاعات کارت قابل خواندن نیست");
        }
        if (parts.length < 4 || !parts[0].equals(t.source) || !parts[1].equals(t.target)
                || amount(parts[2]) != t.amount) {
            throw Call.refuse("اطلاعات انتقال با درخواست یکسان نیست");
        }
        Card source = own(call, t.source);
        checkPin2(source, parts[3]);
        String tracking = call.state.digits(12);
        LocalDateTime now = LocalDateTime.now();
        synchronized (b) {
            long balance = b.balances.getOrDefault(t.source, 0L);
            if (balance < t.amount) {
                throw Call.refuse("موجودی کافی نیست");
            }
            b.balances.put(t.source, balance - t.amount);
            b.balances.merge(t.target, t.amount, Long::sum);
            b.statements.computeIfAbsent(t.source, n -> new ArrayList<>()).add(new Entry(now, -t.amount, tracking, "انتقال به کارت " + t.target.substring(12)));
            b.statements.computeIfAbsent(t.target, n -> new ArrayList<>()).add(new Entry(now, t.amount, tracking, "انتقال از کارت " + t.source.substring(12)));
        }
        List<Record> history = b.history(call.user().phone);
        synchronized (history) {
            history.add(new Record(call.state.digits(9), tracking, t.source, t.target, t.amount, now, t.description));
        }
        if (Boolean.parseBoolean(call.str("CanBeSavedTargetCardNumber")) && !b.destinations(call.user().phone).contains(t.target)) {
            b.destinations(call.user().phone).add(t.target);
        }
        JsonObject o = new JsonObject();
        o.addProperty("ReferenceCode", call.state.digits(8));
        o.addProperty("TransferDate", jalali(now.toLocalDate()) + " " + now.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        o.addProperty("Description", t.description);
        o.addProperty("SystemTrackingCode", tracking);
        return o;
    }

    /** The shaparak TSM key service: hands out the public key the card block is encrypted with. */
    static Object tsmKey(Call call) {
        JsonObject o = new JsonObject();
        o.add("errors", new JsonArray());
        o.addProperty("keyData", Base64.getEncoder().encodeToString(bank(call.state).tsmKeys.getPublic().getEncoded()));
        o.addProperty("keySpec", 1);
        o.addProperty("status", 0);
        o.addProperty("transactionId", call.str("transactionId"));
        return new Raw("application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- Jalali dates ----

    /** The Jalali date of a Gregorian day as yyyy/MM/dd. */
    static String jalali(LocalDate d) {
        int gy = d.getYear(), gm = d.getMonthValue(), gd = d.getDayOfMonth();
        int[] gdm = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + gdm[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm = days < 186 ? 1 + (int) (days / 31) : 7 + (int) ((days - 186) / 30);
        int jd = 1 + (int) (days < 186 ? days % 31 : (days - 186) % 30);
        return String.format("%04d/%02d/%02d", jy, jm, jd);
    }

    // ---- transaction history and favourites ----

    static final int PAGE_SIZE = 10;

    /** A Jalali date typed as y/m/d (unpadded) as yyyyMMdd, "" when empty. */
    static String dayCode(String text) throws Refusal {
        if (text.isEmpty()) {
            return "";
        }
        String[] p = text.split("/");
        try {
            return String.format("%04d%02d%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            throw Call.refuse("تاریخ نادرست است");
        }
    }

    static JsonObject recordJson(Record r) {
        JsonObject o = new JsonObject();
        o.addProperty("Id", r.id);
        o.addProperty("TransactionType", "30");
        o.addProperty("TransactionTypeStr", "CardTransfer");
        o.addProperty("PersianTransactionType", "انتقال وجه");
        o.addProperty("SourceType", 1);
        o.addProperty("SourceTypeStr", "Card");
        o.addProperty("PersianSourceType", "کارت");
        o.addProperty("Source", r.source);
        o.addProperty("SourceFormat", r.source.substring(0, 6) + "******" + r.source.substring(12));
        o.addProperty("DestinationType", 1);
        o.addProperty("DestinationTypeStr", "Card");
        o.addProperty("PersianDestinationType", "کارت");
        o.addProperty("Destination", r.destination);
        o.addProperty("DestinationFormat", r.destination.replaceAll("(\\d{4})(?=\\d)", "$1-"));
        o.addProperty("TransactionValue", r.amount);
        o.addProperty("TransactionValueFormat", String.format("%,d", r.amount));
        o.addProperty("PersianRequestDate", jalali(r.time.toLocalDate()));
        o.addProperty("PersianRequestTime", r.time.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        o.addProperty("SystemTrackingCode", r.trackingCode);
        o.addProperty("TransactionStatus", 1);
        o.addProperty("TransactionStatusStr", "Success");
        o.addProperty("PersianTransactionStatus", "موفق");
        o.addProperty("Description", r.description);
        o.addProperty("FavName", r.favoriteName == null ? "" : r.favoriteName);
        return o;
    }

    /** Newest first, PAGE_SIZE a page, within the dates and of the type asked for. */
    static Object transactions(Call call) throws Refusal {
        String from = dayCode(call.str("StartDateStr"));
        String to = dayCode(call.str("EndDateStr"));
        String type = call.str("TransactionTypeStr");
        String pageText = call.str("Index").isEmpty() ? call.str("cuurentPage") : call.str("Index");
        int page = pageText.isEmpty() ? 0 : (int) call.num(call.str("Index").isEmpty() ? "cuurentPage" : "Index");
        List<Record> history = bank(call.state).history(call.user().phone);
        List<JsonObject> matching = new ArrayList<>();
        synchronized (history) {
            for (int i = history.size() - 1; i >= 0; i--) {
                Record r = history.get(i);
                String day = jalali(r.time.toLocalDate()).replace("/", "");
                if ((!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)
                        || (!type.isEmpty() && !type.equals("CardTransfer"))) {
                    continue;
                }
                matching.add(recordJson(r));
            }
        }
        JsonArray rows = new JsonArray();
        for (int i = page * PAGE_SIZE; i < matching.size() && i < (page + 1) * PAGE_SIZE; i++) {
            rows.add(matching.get(i));
        }
        return rows;
    }

    static Record record(Call call, String trackingCode) throws Refusal {
        List<Record> history = bank(call.state).history(call.user().phone);
        synchronized (history) {
            for (Record r : history) {
                if (r.trackingCode.equals(trackingCode)) {
                    return r;
                }
            }
        }
        throw Call.refuse("تراکنش یافت نشد");
    }

    static Object favorites(Call call) {
        List<Record> history = bank(call.state).history(call.user().phone);
        JsonArray rows = new JsonArray();
        synchronized (history) {
            for (Record r : history) {
                if (r.favoriteName != null) {
                    rows.add(recordJson(r));
                }
            }
        }
        return rows;
    }

    static Object addFavorite(Call call) throws Refusal {
        Record r = record(call, call.need("SystemTrackingCode", "شماره پیگیری"));
        r.favoriteName = call.need("Title", "نام");
        return new JsonObject();
    }

    static Object deleteFavorite(Call call) throws Refusal {
        Record r = record(call, call.need("SystemTrackingCode", "شماره پیگیری"));
        if (r.favoriteName == null) {
            throw Call.refuse("این تراکنش در علاقه‌مندی‌ها نیست");
        }
        r.favoriteName = null;
        return new JsonObject();
    }
}
