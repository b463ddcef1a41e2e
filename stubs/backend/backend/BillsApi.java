// Stand-in for the bank's bill, charity, postal tracking, mobile charge and internet package endpoints, in memory.
package backend;

import backend.BackendServer.Access;
import backend.BackendServer.Call;
import backend.BackendServer.Refusal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bills follow the national bill ids: a bill id ends in the service type digit and a check digit,
 * a payment id holds the amount in thousands of rials, the period and two check digits (mod 11).
 * A pair of valid ids can be paid once; a payment takes the amount from the card's balance (the
 * card state of CardsApi). Utilities issue bills with {@link #issue}; an inquiry by bill id (or by
 * phone number for phone bills) finds the latest unpaid one. The post office registers parcels with
 * {@link #post}. Charges and internet packages are paid from a card too; the package list is the
 * operators' catalogue below.
 */
public final class BillsApi {

    static final String[] SERVICE_NAMES = {"", "آب", "برق", "گاز", "تلفن ثابت", "تلفن همراه", "عوارض شهرداری", "", "", "جریمه راهنمایی و رانندگی"};

    /** One bill: its ids, its amount and whether it was paid. */
    public static final class Bill {
        public final String billId;
        public final String payId;
        public final long amount;
        /** The bill id for utility bills, the phone number for phone bills. */
        final String key;
        /** Phone bills: true for the mid-period bill. */
        final boolean midPeriod;
        boolean paid;

        Bill(String billId, String payId, long amount, String key, boolean midPeriod) {
            this.billId = billId;
            this.payId = payId;
            this.amount = amount;
            this.key = key;
            this.midPeriod = midPeriod;
        }
    }

    static final class Parcel {
        final JsonObject info;
        final JsonArray events = new JsonArray();

        Parcel(JsonObject info) {
            this.info = info;
        }
    }

    static final class AutoCharge {
        final String mobileNo;
        String title;
        String description;
        int countMax;
        long amount;
        String cardNumber;
        boolean registered;
        int used;

        AutoCharge(String mobileNo) {
            this.mobileNo = mobileNo;
        }
    }

    static final class Package {
        final String code;
        final String title;
        final int periodType;
        final String periodName;
        final int days;
        final String simType;
        final long cost;

        Package(String code, String title, int periodType, String periodName, int days, String simType, long cost) {
            this.code = code;
            this.title = title;
            this.periodType = periodType;
            this.periodName = periodName;
            this.days = days;
            this.simType = simType;
            this.cost = cost;
        }
    }

    /** Everything this area keeps. */
    static final class Ledger {
        final List<Bill> bills = new ArrayList<>();
        /** "billId|payId" of every paid pair. */
        final Map<String, String> paid = new ConcurrentHashMap<>();
        /** Bills each user keeps (power bills), by phone: bill id -> title. */
        final Map<String, Map<String, String>> defined = new ConcurrentHashMap<>();
        final Map<String, Parcel> parcels = new ConcurrentHashMap<>();
        final Map<String, Map<String, AutoCharge>> autoCharges = new ConcurrentHashMap<>();
        /** Charity id -> amount given so far. */
        final Map<String, Long> donations = new ConcurrentHashMap<>();
        /** Phone number -> total charge and packages bought for it. */
        final Map<String, Long> charged = new ConcurrentHashMap<>();
    }

    static final String[][] CHARITIES = {
            {"1", "کمیته امداد"},
            {"2", "بهزیستی"},
            {"3", "جمعیت هلال احمر"},
    };

    private BillsApi() {
    }

    static Ledger ledger(State state) {
        return state.extra("bills", Ledger::new);
    }

    static void register(BackendServer s) {
        s.on("/api/v1/bill/inquiry", Access.USER, BillsApi::inquiry);
        s.on("/api/v1/bill/initorganization", Access.USER, BillsApi::initOrganization);
        s.on("/api/v1/bill/pay", Access.USER, BillsApi::payBill);
        s.on("/api/v1/bill/paynonsaderat", Access.USER, BillsApi::payBill);
        s.on("/api/v1/bill/payorganization", Access.USER, BillsApi::payBill);
        s.on("/api/v1/bill/InitTavanir", Access.USER, BillsApi::initTavanir);
        s.on("/api/v1/bill/definebill", Access.USER, BillsApi::defineBill);
        s.on("/api/v1/bill/getlist", Access.USER, BillsApi::getList);
        s.on("/api/v1/bill/delete", Access.USER, BillsApi::deleteBill);
        s.on("/api/v1/bill/postaltracking", Access.USER, BillsApi::postalTracking);
        s.on("/api/v1/bill/harimbill", Access.USER, BillsApi::sendDynamicPin);
        s.on("/api/v1/charity/getlist", Access.USER, BillsApi::charities);
        s.on("/api/v1/charity/pay", Access.USER, BillsApi::payCharity);
        s.on("/api/v1/charge/getoffers", Access.USER, BillsApi::chargeOffers);
        s.on("/api/v1/charge/pay", Access.USER, BillsApi::payCharge);
        s.on("/api/v1/charge/paynonsaderat", Access.USER, BillsApi::payCharge);
        s.on("/api/v1/internetcharge/getoffersv2", Access.USER, BillsApi::internetOffers);
        s.on("/api/v1/internetcharge/pay", Access.USER, BillsApi::payInternet);
        s.on("/api/v1/internetcharge/paynonsaderat", Access.USER, BillsApi::payInternet);
        s.on("/api/v1/charge/RegisterMciAutoCharge", Access.USER, BillsApi::registerAutoCharge);
        s.on("/api/v1/charge/GetListMciAutoCharge", Access.USER, BillsApi::autoChargeList);
        s.on("/api/v1/charge/DeregisterMciAutoCharge", Access.USER, BillsApi::deregisterAutoCharge);
        s.on("/api/v1/charge/deletemciautocharge", Access.USER, BillsApi::deleteAutoCharge);
    }

    // ---- bill ids ----

    /** The mod-11 check digit of a digit string (weights 2..7 from the right). */
    static int checkDigit(String digits) {
        int sum = 0;
        int weight = 2;
        for (int i = digits.length() - 1; i >= 0; i--) {
            sum += (digits.charAt(i) - '0') * weight;
            weight = weight == 7 ? 2 : weight + 1;
        }
        int r = sum % 11;
        return r < 2 ? 0 : 11 - r;
    }

    static boolean validBillId(String id) {
        return id.matches("\\d{6,13}") && checkDigit(id.substring(0, id.length() - 1)) == id.charAt(id.length() - 1) - '0';
    }

    static boolean validPayId(String billId, String payId) {
        return payId.matches("\\d{6,13}")
                && checkDigit(payId.substring(0, payId.length() - 2)) == payId.charAt(payId.length() - 2) - '0'
                && checkDigit(billId + payId.substring(0, payId.length() - 1)) == payId.charAt(payId.length() - 1) - '0';
    }

    static String noLeadingZeros(String digits) {
        String s = digits.replaceFirst("^0+", "");
        return s.isEmpty() ? "0" : s;
    }

    static String serviceName(String billId) {
        int type = billId.charAt(billId.length() - 2) - '0';
        return type < SERVICE_NAMES.length ? SERVICE_NAMES[type] : "";
    }

    /** A bill id and payment id pair, checked; refused when empty or wrong. */
    static String[] ids(Call call) throws Refusal {
        String billId = noLeadingZeros(call.need("BillId", "شناسه قبض"));
        String payId = noLeadingZeros(call.need("PaymentCode", "شناسه پرداخت"));
        if (!validBillId(billId)) {
            throw Call.refuse("شناسه قبض نادرست است");
        }
        if (!validPayId(billId, payId)) {
            throw Call.refuse("شناسه پرداخت نادرست است");
        }
        return new String[]{billId, payId};
    }

    static long amountOf(String payId) {
        return payId.length() > 5 ? Long.parseLong(payId.substring(0, payId.length() - 5)) * 1000 : 0;
    }

    /**
     * A utility or operator issues a bill: a new valid pair of ids for the service type (1 water,
     * 2 power, 3 gas, 4 landline, 5 mobile) and amount (rounded down to thousands of rials). Phone
     * bills are found by phone number (key); mid-period ones answer the "Now" inquiry.
     */
    public static Bill issue(State state, int serviceType, long amount, String key, boolean midPeriod) {
        String body = state.digits(8) + "102" + serviceType;
        String billId = body + checkDigit(body);
        String payBody = (amount / 1000) + "1" + String.format("%02d", Integer.parseInt(state.digits(1)));
        payBody = payBody + checkDigit(payBody);
        String payId = payBody + checkDigit(billId + payBody);
        Bill bill = new Bill(billId, payId, (amount / 1000) * 1000, key == null ? billId : key, midPeriod);
        Ledger l = ledger(state);
        synchronized (l) {
            l.bills.add(bill);
        }
        return bill;
    }

    public static Bill issue(State state, int serviceType, long amount) {
        return issue(state, serviceType, amount, null, false);
    }

    static Bill latestUnpaid(Ledger l, String key, boolean midPeriod) {
        synchronized (l) {
            for (int i = l.bills.size() - 1; i >= 0; i--) {
                Bill b = l.bills.get(i);
                if (b.key.equals(key) && b.midPeriod == midPeriod && !l.paid.containsKey(b.billId + "|" + b.payId)) {
                    return b;
                }
            }
        }
        return null;
    }

    static String now() {
        LocalDateTime t = LocalDateTime.now();
        return CardsApi.jalali(t.toLocalDate()) + " " + t.format(DateTimeFormatter.ofPattern("HH:mm:ss"));
    }

    static String format(long amount) {
        return String.format(java.util.Locale.US, "%,d", amount);
    }

    /** Takes the amount from one of the caller's cards after its second password; returns the tracking code. */
    static String debit(Call call, String cardNumber, String pin2, long amount, String description) throws Refusal {
        if (cardNumber.isEmpty()) {
            throw Call.refuse("کارت را انتخاب کنید");
        }
        CardsApi.Card card = CardsApi.own(call, cardNumber);
        CardsApi.checkPin2(card, pin2);
        CardsApi.Bank b = CardsApi.bank(call.state);
        String tracking = call.state.digits(12);
        synchronized (b) {
            long balance = b.balances.getOrDefault(cardNumber, 0L);
            if (balance < amount) {
                throw Call.refuse("موجودی کافی نیست");
            }
            b.balances.put(cardNumber, balance - amount);
            b.statements.computeIfAbsent(cardNumber, n -> new ArrayList<>())
                    .add(new CardsApi.Entry(LocalDateTime.now(), -amount, tracking, description));
        }
        return tracking;
    }

    // ---- bills ----

    /** Finds what is owed on a bill id (or on a phone number for phone bills). */
    static Object inquiry(Call call) throws Refusal {
        String type = call.str("BillTypeStr");
        String parameter = noLeadingZeros(call.need("Parameter", "شناسه قبض"));
        Ledger l = ledger(call.state);
        JsonObject o = new JsonObject();
        o.addProperty("Info", call.str("Info"));
        o.addProperty("Date", now());
        if (type.startsWith("Mobile") || type.startsWith("Tel")) {
            String phone = call.str("Parameter");
            if (!phone.matches("0\\d{10}")) {
                throw Call.refuse("شماره تلفن نادرست است");
            }
            Bill b = latestUnpaid(l, phone, type.endsWith("Now"));
            o.addProperty("BillId", b == null ? "" : b.billId);
            o.addProperty("PayId", b == null ? "" : b.payId);
            o.addProperty("Amount", b == null ? "0" : String.valueOf(b.amount));
            return o;
        }
        if (!validBillId(parameter)) {
            throw Call.refuse("شناسه قبض نادرست است");
        }
        Bill b = latestUnpaid(l, parameter, false);
        if (b == null) {
            throw Call.refuse("بدهی برای این قبض ثبت نشده است");
        }
        o.addProperty("BillId", b.billId);
        o.addProperty("PayId", b.payId);
        o.addProperty("Amount", String.valueOf(b.amount));
        return o;
    }

    /** Checks a pair of ids before payment and tells the amount they carry. */
    static Object initOrganization(Call call) throws Refusal {
        String[] ids = ids(call);
        if (ledger(call.state).paid.containsKey(ids[0] + "|" + ids[1])) {
            throw Call.refuse("این قبض قبلا پرداخت شده است");
        }
        long amount = amountOf(ids[1]);
        JsonObject o = new JsonObject();
        o.addProperty("BillId", ids[0]);
        o.addProperty("PaymentCode", ids[1]);
        o.addProperty("Amount", amount);
        o.addProperty("AmountFormat", format(amount));
        o.addProperty("BillType", serviceName(ids[0]));
        return o;
    }

    static Object payBill(Call call) throws Refusal {
        String[] ids = ids(call);
        Ledger l = ledger(call.state);
        String pair = ids[0] + "|" + ids[1];
        long amount = amountOf(ids[1]);
        if (amount <= 0) {
            throw Call.refuse("مبلغ این قبض قابل پرداخت نیست");
        }
        synchronized (l) {
            if (l.paid.containsKey(pair)) {
                throw Call.refuse("این قبض قبلا پرداخت شده است");
            }
            String tracking = debit(call, call.str("CardNumber"), call.str("Pin2"), amount, "پرداخت قبض " + serviceName(ids[0]));
            String reference = call.state.digits(10);
            l.paid.put(pair, reference);
            JsonObject o = new JsonObject();
            o.addProperty("ReferenceCode", reference);
            o.addProperty("BillAmount", String.valueOf(amount));
            o.addProperty("BillType", serviceName(ids[0]));
            o.addProperty("PaymentDate", now());
            o.addProperty("ReferenceNumber", call.state.digits(8));
            o.addProperty("SystemTrackingCode", tracking);
            return o;
        }
    }

    /** What is owed on a power bill id. */
    static Object initTavanir(Call call) throws Refusal {
        String billId = noLeadingZeros(call.need("BillId", "شناسه قبض"));
        if (!validBillId(billId)) {
            throw Call.refuse("شناسه قبض نادرست است");
        }
        Bill b = latestUnpaid(ledger(call.state), billId, false);
        long debt = b == null ? 0 : b.amount;
        JsonObject o = new JsonObject();
        o.addProperty("BillId", billId);
        o.addProperty("PaymentCode", b == null ? "0" : b.payId);
        o.addProperty("TotalRegisterDebt", debt);
        o.addProperty("TotalRegisterDebtFormat", format(debt));
        o.addProperty("TotalBillDebtFormat", format(debt));
        o.addProperty("OtherAccountDebt", 0);
        o.addProperty("OtherAccountDebtFormat", "0");
        o.addProperty("PersianLastReadDate", CardsApi.jalali(java.time.LocalDate.now().minusDays(30)));
        o.addProperty("PersianPaymentDeadline", CardsApi.jalali(java.time.LocalDate.now().plusDays(10)));
        return o;
    }

    static JsonObject billJson(State state, String billId, String title) {
        Bill b = latestUnpaid(ledger(state), billId, false);
        JsonObject o = new JsonObject();
        o.addProperty("BillId", billId);
        o.addProperty("Title", title);
        o.addProperty("Description", "");
        o.addProperty("BillType", billId.charAt(billId.length() - 2) - '0');
        o.addProperty("BillTypeStr", "Tavanir");
        o.addProperty("PersianBillType", serviceName(billId));
        o.addProperty("PaymentCode", b == null ? "0" : b.payId);
        o.addProperty("Amount", b == null ? 0 : b.amount);
        o.addProperty("AmountFormat", format(b == null ? 0 : b.amount));
        return o;
    }

    /** Keeps a bill id under a title in the caller's list. */
    static Object defineBill(Call call) throws Refusal {
        String billId = noLeadingZeros(call.need("BillId", "شناسه قبض"));
        String title = call.need("Title", "عنوان قبض");
        if (!validBillId(billId)) {
            throw Call.refuse("شناسه قبض نادرست است");
        }
        Map<String, String> mine = ledger(call.state).defined.computeIfAbsent(call.user().phone, p -> new LinkedHashMap<>());
        synchronized (mine) {
            if (mine.containsKey(billId)) {
                throw Call.refuse("این قبض قبلا ثبت شده است");
            }
            mine.put(billId, title);
        }
        return billJson(call.state, billId, title);
    }

    static Object getList(Call call) {
        Map<String, String> mine = ledger(call.state).defined.computeIfAbsent(call.user().phone, p -> new LinkedHashMap<>());
        JsonArray list = new JsonArray();
        synchronized (mine) {
            for (Map.Entry<String, String> e : mine.entrySet()) {
                list.add(billJson(call.state, e.getKey(), e.getValue()));
            }
        }
        return list;
    }

    static Object deleteBill(Call call) throws Refusal {
        String billId = noLeadingZeros(call.need("BillId", "شناسه قبض"));
        Map<String, String> mine = ledger(call.state).defined.computeIfAbsent(call.user().phone, p -> new LinkedHashMap<>());
        synchronized (mine) {
            if (mine.remove(billId) == null) {
                throw Call.refuse("این قبض در فهرست شما نیست");
            }
        }
        return true;
    }

    /** A one-time second password for paying a bill or a charge, "sent" by SMS to the card's owner. */
    static Object sendDynamicPin(Call call) throws Refusal {
        CardsApi.Card c = CardsApi.own(call, call.need("SourceCardId", "کارت"));
        c.dynamicPin2 = call.state.digits(6);
        call.state.sms.computeIfAbsent(c.ownerPhone, p -> new ArrayList<>())
                .add("رمز پویای کارت " + c.number.substring(12) + ": " + c.dynamicPin2);
        JsonObject o = new JsonObject();
        o.addProperty("IsSend", true);
        o.addProperty("Message", "رمز پویا پیامک شد");
        return o;
    }

    // ---- postal tracking ----

    /** The post office registers a parcel; returns its tracking code. Its first event is its acceptance. */
    public static String post(State state, String sender, String receiver, String source, String destination, String postType, long amount) {
        String code = state.digits(20);
        JsonObject info = new JsonObject();
        info.addProperty("SenderName", sender);
        info.addProperty("ReceiverName", receiver);
        info.addProperty("Source", source);
        info.addProperty("SourcePostOffice", source);
        info.addProperty("SourcePostalCode", state.digits(10));
        info.addProperty("Destination", destination);
        info.addProperty("DestinationPostalCode", state.digits(10));
        info.addProperty("PostType", postType);
        info.addProperty("TotalAmount", String.valueOf(amount));
        info.addProperty("Weight", "");
        ledger(state).parcels.put(code, new Parcel(info));
        event(state, code, "قبول مرسوله", source);
        return code;
    }

    /** A parcel passes a node of the post. */
    public static void event(State state, String code, String event, String node) {
        Parcel p = ledger(state).parcels.get(code);
        LocalDateTime t = LocalDateTime.now();
        JsonObject e = new JsonObject();
        synchronized (p) {
            e.addProperty("Id", String.valueOf(p.events.size() + 1));
            e.addProperty("Date", CardsApi.jalali(t.toLocalDate()));
            e.addProperty("Time", t.format(DateTimeFormatter.ofPattern("HH:mm")));
            e.addProperty("Event", event);
            e.addProperty("PostalNode", node);
            p.events.add(e);
        }
    }

    static Object postalTracking(Call call) throws Refusal {
        String code = call.need("TrackingCode", "کد رهگیری");
        Parcel p = ledger(call.state).parcels.get(code);
        if (p == null) {
            throw Call.refuse("مرسوله‌ای با این کد رهگیری یافت نشد");
        }
        JsonObject o = new JsonObject();
        synchronized (p) {
            o.add("Details", p.events.deepCopy());
        }
        o.add("Info", p.info.deepCopy());
        return o;
    }

    // ---- charity ----

    static Object charities(Call call) {
        JsonArray list = new JsonArray();
        for (String[] c : CHARITIES) {
            JsonObject o = new JsonObject();
            o.addProperty("CharityId", c[0]);
            o.addProperty("Title", c[1]);
            list.add(o);
        }
        return list;
    }

    static Object payCharity(Call call) throws Refusal {
        String id = call.need("CharityId", "موسسه خیریه");
        String name = null;
        for (String[] c : CHARITIES) {
            if (c[0].equals(id)) {
                name = c[1];
            }
        }
        if (name == null) {
            throw Call.refuse("موسسه خیریه یافت نشد");
        }
        long amount = CardsApi.amount(call.str("Amount"));
        String tracking = debit(call, call.str("CardNumber"), call.str("Pin2"), amount, "کمک به " + name);
        ledger(call.state).donations.merge(id, amount, Long::sum);
        JsonObject o = new JsonObject();
        o.addProperty("ReferenceCode", call.state.digits(10));
        o.addProperty("BillType", name);
        o.addProperty("PaymentDate", now());
        o.addProperty("ReferenceNumber", call.state.digits(8));
        o.addProperty("SystemTrackingCode", tracking);
        return o;
    }

    // ---- charge and internet ----

    /** The operator code ("MCI", "MTN", "RAY") of a mobile number by its prefix, "" for none. */
    static String operatorOf(String phone) {
        if (phone.matches("09(1\\d|90|91|92|93|94)\\d{7}")) {
            return "MCI";
        }
        if (phone.matches("09(3\\d|0[1-5]|41)\\d{7}")) {
            return "MTN";
        }
        if (phone.matches("092[0-2]\\d{7}")) {
            return "RAY";
        }
        return "";
    }

    static String checkPhone(Call call, String field, String operatorField) throws Refusal {
        String phone = call.need(field, "شماره موبایل");
        if (!phone.matches("09\\d{9}")) {
            throw Call.refuse("شماره موبایل نادرست است");
        }
        // The operator comes by its code (MTN, RAY), by its name (IRANCELL, RIGHTEL) or by its Persian name.
        String operator = call.str(operatorField).toUpperCase(java.util.Locale.ROOT)
                .replace("IRANCELL", "MTN").replace("RIGHTEL", "RAY")
                .replace("همراه اول", "MCI").replace("ایرانسل", "MTN").replace("رایتل", "RAY");
        if (!operator.isEmpty() && !operator.equals(operatorOf(phone))) {
            throw Call.refuse("شماره موبایل از اپراتور انتخاب شده نیست");
        }
        return phone;
    }

    /** The charge amounts each operator sells. */
    static Object chargeOffers(Call call) {
        String[][] operators = {{"1", "MCI", "همراه اول"}, {"2", "MTN", "ایرانسل"}, {"3", "RAY", "رایتل"}};
        long[] values = {10_000, 20_000, 50_000, 100_000, 200_000};
        JsonArray list = new JsonArray();
        for (String[] op : operators) {
            for (long v : values) {
                JsonObject o = new JsonObject();
                o.addProperty("OperatorType", op[0]);
                o.addProperty("OperatorTypeName", op[1]);
                o.addProperty("PersianOperatorType", op[2]);
                o.addProperty("ChargeValue", String.valueOf(v));
                o.addProperty("ChargeValueFormat", format(v));
                list.add(o);
            }
        }
        return list;
    }

    static Object payCharge(Call call) throws Refusal {
        String phone = checkPhone(call, "PhoneNumber", "OperatorTypeStr");
        long amount = CardsApi.amount(call.str("Value"));
        String tracking = debit(call, call.str("CardNumber"), call.str("Pin2"), amount, "خرید شارژ " + phone);
        ledger(call.state).charged.merge(phone, amount, Long::sum);
        JsonObject o = new JsonObject();
        o.addProperty("BillId", "");
        o.addProperty("PaymentId", "");
        o.addProperty("SystemTrackingCode", tracking);
        o.addProperty("PayBillRefrenceCode", call.state.digits(10));
        o.addProperty("BuyChargeRefrenceCode", call.state.digits(10));
        o.addProperty("ChargeDate", now());
        return o;
    }

    /** The operators' package catalogue; sim types: 10 credit, 20 permanent (as the app filters them). */
    static List<Package> catalogue(String operator) {
        List<Package> list = new ArrayList<>();
        String[][] periods = {{"1", "روزانه", "1"}, {"2", "هفتگی", "7"}, {"3", "ماهانه", "30"}};
        long[] volumes = {1, 5, 20};
        for (int p = 0; p < periods.length; p++) {
            for (String sim : new String[]{"1", "2"}) {
                long gb = volumes[p] * ("1".equals(sim) ? 1 : 2);
                list.add(new Package(operator + "-" + periods[p][0] + "-" + sim, gb + " گیگابایت " + periods[p][1],
                        Integer.parseInt(periods[p][0]), periods[p][1], Integer.parseInt(periods[p][2]), sim, gb * 50_000));
            }
        }
        return list;
    }

    static Object internetOffers(Call call) throws Refusal {
        String phone = checkPhone(call, "PhoneNumber", "OperatorTypeRequest");
        String operator = operatorOf(phone);
        Map<Integer, JsonObject> periods = new LinkedHashMap<>();
        for (Package p : catalogue(operator)) {
            JsonObject period = periods.computeIfAbsent(p.periodType, t -> {
                JsonObject o = new JsonObject();
                o.addProperty("PackagePeriodTypeCode", t);
                o.addProperty("PackagePeriodTypeCodeStr", String.valueOf(t));
                o.addProperty("PersianPackagePeriodType", p.periodName);
                o.add("PackageDataList", new JsonArray());
                return o;
            });
            JsonObject o = new JsonObject();
            o.addProperty("PackageTypeCode", p.simType);
            o.addProperty("PackageTypeName", "1".equals(p.simType) ? "اعتباری" : "دائمی");
            o.addProperty("PackageCode", p.code);
            o.addProperty("PackageTitle", p.title);
            o.addProperty("PackageDescription", p.title);
            o.addProperty("OtherOptions", "");
            o.addProperty("HasOtherOptions", false);
            o.addProperty("DailyCapacity", 0);
            o.addProperty("DailyCapacityDescription", "");
            o.addProperty("NightlyCapacity", 0);
            o.addProperty("NightlyCapacityDescription", "");
            o.addProperty("PackageCostStr", String.valueOf(p.cost));
            o.addProperty("PackageCost", p.cost);
            o.addProperty("PckageCostFormat", format(p.cost));
            o.addProperty("PackagePeriodLenBaseOnDay", p.days);
            o.addProperty("PackagePeriodTypeTitle", p.periodName);
            o.addProperty("IsSpecial", false);
            o.addProperty("Bestseller", false);
            o.addProperty("IsNew", false);
            o.addProperty("Priority", 0);
            period.getAsJsonArray("PackageDataList").add(o);
        }
        JsonArray list = new JsonArray();
        periods.values().forEach(list::add);
        return list;
    }

    static Object payInternet(Call call) throws Refusal {
        String phone = checkPhone(call, "PhoneNumber", "OperatorTypeRequest");
        String code = call.need("PackageCode", "بسته اینترنت");
        Package chosen = null;
        for (Package p : catalogue(operatorOf(phone))) {
            if (p.code.equals(code)) {
                chosen = p;
            }
        }
        if (chosen == null) {
            throw Call.refuse("بسته اینترنت برای این شماره یافت نشد");
        }
        if (CardsApi.amount(call.str("PackageCost")) != chosen.cost) {
            throw Call.refuse("مبلغ بسته اینترنت نادرست است");
        }
        String tracking = debit(call, call.str("CardNumber"), call.str("Pin2"), chosen.cost, "خرید بسته اینترنت " + phone);
        ledger(call.state).charged.merge(phone, chosen.cost, Long::sum);
        JsonObject o = new JsonObject();
        o.addProperty("BuyPackageRefrenceCode", call.state.digits(10));
        o.addProperty("PayBillRefrenceCode", call.state.digits(10));
        o.addProperty("SystemTrackingCode", tracking);
        o.addProperty("InternetChargeDate", now());
        o.addProperty("BillId", "");
        o.addProperty("PaymentId", "");
        return o;
    }

    // ---- MCI auto-charge ----

    static Map<String, AutoCharge> autoCharges(Call call) {
        return ledger(call.state).autoCharges.computeIfAbsent(call.user().phone, p -> new LinkedHashMap<>());
    }

    static Object registerAutoCharge(Call call) throws Refusal {
        String phone = call.need("MobileNo", "شماره موبایل");
        if (!"MCI".equals(operatorOf(phone))) {
            throw Call.refuse("شارژ خودکار فقط برای شماره‌های همراه اول است");
        }
        long amount = CardsApi.amount(call.str("ChargeAmount"));
        int count = (int) call.num("CountMaxMonthlyCharge");
        if (count <= 0) {
            throw Call.refuse("تعداد دفعات شارژ را وارد کنید");
        }
        String card = call.need("CardNumber", "کارت");
        CardsApi.checkPin2(CardsApi.own(call, card), call.str("Pin2"));
        Map<String, AutoCharge> mine = autoCharges(call);
        synchronized (mine) {
            AutoCharge a = mine.computeIfAbsent(phone, AutoCharge::new);
            if (a.registered) {
                throw Call.refuse("شارژ خودکار این شماره فعال است");
            }
            a.title = call.str("Title");
            a.description = call.str("Description");
            a.countMax = count;
            a.amount = amount;
            a.cardNumber = card;
            a.registered = true;
        }
        return null;
    }

    static Object autoChargeList(Call call) {
        JsonArray list = new JsonArray();
        Map<String, AutoCharge> mine = autoCharges(call);
        synchronized (mine) {
            for (AutoCharge a : mine.values()) {
                JsonObject o = new JsonObject();
                o.addProperty("MobileNo", a.mobileNo);
                o.addProperty("Title", a.title);
                o.addProperty("Description", a.description);
                o.addProperty("CountMaxMonthlyCharge", a.countMax);
                o.addProperty("ChargeAmount", a.amount);
                o.addProperty("ChargeAmountFormat", format(a.amount));
                o.addProperty("IsRegister", a.registered);
                o.addProperty("UsedCount", a.used);
                o.addProperty("CardNumber", a.cardNumber);
                o.addProperty("CardNumberFormat", a.cardNumber.replaceAll("(\\d{4})(?=\\d)", "$1-"));
                list.add(o);
            }
        }
        return list;
    }

    static AutoCharge mineOrRefuse(Call call) throws Refusal {
        AutoCharge a = autoCharges(call).get(call.need("MobileNo", "شماره موبایل"));
        if (a == null) {
            throw Call.refuse("شارژ خودکاری برای این شماره ثبت نشده است");
        }
        return a;
    }

    static Object deregisterAutoCharge(Call call) throws Refusal {
        AutoCharge a = mineOrRefuse(call);
        if (!a.registered) {
            throw Call.refuse("شارژ خودکار این شماره غیرفعال است");
        }
        a.registered = false;
        return null;
    }

    static Object deleteAutoCharge(Call call) throws Refusal {
        mineOrRefuse(call);
        autoCharges(call).remove(call.str("MobileNo"));
        return null;
    }
}
