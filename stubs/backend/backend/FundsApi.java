// Backend stand-in area: investment funds (list, details, Sejam check and profile, registration, issue through the gateway, orders and their cancelling, revoke, contact) and the brokers list.
package backend;

import backend.BackendServer.Access;
import backend.BackendServer.Call;
import backend.BackendServer.Refusal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

final class FundsApi {

    /** A fund the bank offers: its code, name, type and the price of one unit when issuing and revoking. */
    static final class Fund {
        final int code;
        final String title;
        final String type;
        final long purchaseNav;
        final long saleNav;

        Fund(int code, String title, String type, long purchaseNav, long saleNav) {
            this.code = code;
            this.title = title;
            this.type = type;
            this.purchaseNav = purchaseNav;
            this.saleNav = saleNav;
        }
    }

    static final List<Fund> FUNDS = List.of(
            new Fund(11, "صندوق درآمد ثابت", "درآمد ثابت", 1_000_000, 990_000),
            new Fund(12, "صندوق سهامی", "سهامی", 250_000, 245_000));

    static final String PURCHASE = "صدور";
    static final String REGISTERED = "ثبت شده";
    static final String CANCELLED = "لغو شده";

    /** An order of one user in one fund. */
    static final class Order {
        final long id;
        final int fundCode;
        final String phone;
        final long amount;
        final long units;
        String status = REGISTERED;
        boolean cancelable = true;

        Order(long id, int fundCode, String phone, long amount, long units) {
            this.id = id;
            this.fundCode = fundCode;
            this.phone = phone;
            this.amount = amount;
            this.units = units;
        }
    }

    static void register(BackendServer s) {
        s.on("/api/v2/fund/fundlist", Access.USER, FundsApi::fundList);
        s.on("/api/v2/fund/fundinfo", Access.USER, FundsApi::fundInfo);
        s.on("/api/v2/fund/fundbrokerage", Access.USER, FundsApi::brokers);
        s.on("/api/v2/fund/ipgissueregister", Access.USER, FundsApi::issueIpg);
        s.on("/api/v2/fund/customerorders", Access.USER, FundsApi::customerOrders);
        s.on("/api/v2/fund/fundordercancel", Access.USER, FundsApi::cancelOrder);
        s.on("/api/v2/fund/bankaccountinfo", Access.USER, FundsApi::bankAccounts);
        s.on("/api/v2/fund/issueregister", Access.USER, FundsApi::issueByReceipt);
        s.on("/api/v1/sejamfund/issejami", Access.USER, FundsApi::isSejami);
        s.on("/api/v1/sejamfund/profile", Access.USER, FundsApi::sejamProfile);
        s.on("/api/v1/sejamfund/registerotpprofile", Access.USER, FundsApi::registerOtpProfile);
        s.on("/api/v2/fund/userregister", Access.USER, FundsApi::userRegister);
        s.on("/api/v2/fund/profile", Access.USER, FundsApi::profile);
        s.on("/api/v2/fund/fundlicense", Access.USER, FundsApi::license);
        s.on("/api/v2/fund/revokeverificationcode", Access.USER, FundsApi::revokeCode);
        s.on("/api/v2/fund/fundrevoke", Access.USER, FundsApi::revoke);
        s.on("/api/v2/fund/countactus", Access.USER, FundsApi::contactUs);
    }

    static List<Order> orders(Call call) {
        return call.state.extra("funds.orders", ArrayList::new);
    }

    static AtomicLong ids(Call call) {
        return call.state.extra("funds.ids", () -> new AtomicLong(1000));
    }

    static Fund fund(Call call) throws Refusal {
        String code = call.need("FundCode", "کد صندوق");
        for (Fund fund : FUNDS) {
            if (String.valueOf(fund.code).equals(code)) {
                return fund;
            }
        }
        throw Call.refuse("صندوق یافت نشد");
    }

    /** The units the caller holds in the fund: issued and not cancelled. */
    static long units(Call call, int fundCode) {
        long units = 0;
        synchronized (orders(call)) {
            for (Order order : orders(call)) {
                if (order.fundCode == fundCode && order.phone.equals(call.user().phone) && !CANCELLED.equals(order.status)) {
                    units += order.units;
                }
            }
        }
        return units;
    }

    private static Object fundList(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Fund fund : FUNDS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("FundCode", fund.code);
            item.put("Id", String.valueOf(fund.code));
            item.put("IsActive", true);
            item.put("MustOpenInBrowser", false);
            item.put("Title", fund.title);
            item.put("WebUrl", call.server.url() + "/fund/" + fund.code);
            item.put("Date", "1403/01/01");
            item.put("IsUserRegistered", registered(call, fund.code));
            item.put("FundType", fund.type);
            list.add(item);
        }
        return list;
    }

    private static Object fundInfo(Call call) throws Refusal {
        Fund fund = fund(call);
        long units = units(call, fund.code);
        Map<String, Object> nav = new LinkedHashMap<>();
        nav.put("PurchaseNav", fund.purchaseNav);
        nav.put("PurchaseNavFormat", String.format("%,d", fund.purchaseNav));
        nav.put("SaleNav", fund.saleNav);
        nav.put("SaleNavFormat", String.format("%,d", fund.saleNav));
        nav.put("LastNavDate", "1403/01/01");
        nav.put("PercentageCoefficient", 0);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("FundName", fund.title);
        info.put("FundType", fund.type);
        info.put("TrusteeName", "متولی " + fund.title);
        info.put("Description", fund.title + " از نوع " + fund.type);
        info.put("IsUserRegistered", registered(call, fund.code));
        info.put("FundUnite", units);
        info.put("GageUnit", 0);
        info.put("CustomerAsset", units * fund.saleNav);
        info.put("CustomerAssetFormat", String.format("%,d", units * fund.saleNav));
        info.put("NavInfoResponse", nav);
        return info;
    }

    private static Object brokers(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String name : new String[]{"کارگزاری نمونه یک", "کارگزاری نمونه دو"}) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Title", name);
            item.put("Description", "خرید و فروش سهام و صندوق ها");
            item.put("UrlAddress", call.server.url() + "/brokers/" + list.size());
            list.add(item);
        }
        return list;
    }

    /** An issue order paid through the gateway: the amount buys whole units at the fund's purchase price. */
    private static Object issueIpg(Call call) throws Refusal {
        Fund fund = fund(call);
        Order order = order(call, fund, call.need("OrderAmount", "مبلغ").replace(",", ""));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("SystemTrackingCode", String.valueOf(order.id));
        result.put("Description", order.units + " واحد");
        // The path of the gateway's page: the app puts its base address in front.
        result.put("RedirectUrlPage", "/fund/ipg/" + order.id);
        return result;
    }

    private static Object customerOrders(Call call) throws Refusal {
        Fund fund = fund(call);
        long page = Math.max(1, call.str("PageNubmer").isEmpty() ? 1 : call.num("PageNubmer"));
        long size = Math.max(1, call.str("Size").isEmpty() ? 10 : call.num("Size"));
        List<Map<String, Object>> mine = new ArrayList<>();
        synchronized (orders(call)) {
            for (Order order : orders(call)) {
                if (order.fundCode != fund.code || !order.phone.equals(call.user().phone)) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("FundOrderId", order.id);
                item.put("FundOrderType", PURCHASE);
                item.put("FundOrderAmount", order.amount);
                item.put("FundUnit", order.units);
                item.put("FundFoStatusName", order.status);
                item.put("IsCancelable", order.cancelable);
                item.put("FundCreationDateStr", "1403/01/01");
                item.put("FundCreationTime", "10:00");
                item.put("FundOrderDateStr", "1403/01/01");
                item.put("OrderDate", "1403/01/01");
                mine.add(item);
            }
        }
        int from = (int) Math.min(mine.size(), (page - 1) * size);
        int to = (int) Math.min(mine.size(), from + size);
        if (from >= to) {
            throw Call.refuse("داده ای یافت نشد");
        }
        return new ArrayList<>(mine.subList(from, to));
    }

    private static Object cancelOrder(Call call) throws Refusal {
        String id = call.need("FundOrderId", "شماره سفارش");
        synchronized (orders(call)) {
            for (Order order : orders(call)) {
                if (String.valueOf(order.id).equals(id) && order.phone.equals(call.user().phone)) {
                    if (!order.cancelable) {
                        throw Call.refuse("این سفارش قابل لغو نیست");
                    }
                    order.cancelable = false;
                    order.status = CANCELLED;
                    return true;
                }
            }
        }
        throw Call.refuse("سفارش یافت نشد");
    }

    /** The funds (by code) each user has registered in with a password: "phone:code". */
    static java.util.Set<String> registrations(Call call) {
        return call.state.extra("funds.registrations", java.util.HashSet::new);
    }

    /** Sejam check of a national code: here a code is registered in Sejam when it is the caller's own. */
    private static Object isSejami(Call call) throws Refusal {
        String code = call.need("NationalCode", "کد ملی");
        if (!code.matches("\\d{10}")) {
            throw Call.refuse("کد ملی نادرست است");
        }
        boolean sejami = code.equals(call.user().nationalCode);
        if (sejami) {
            sejamOtps(call).put(code, String.valueOf(10_000 + new java.util.Random().nextInt(90_000)));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("IsSejami", sejami);
        return result;
    }

    /** The codes Sejam sent to the owners of national codes found registered, by national code; a code serves one profile. */
    static Map<String, String> sejamOtps(Call call) {
        return call.state.extra("funds.sejamOtps", java.util.concurrent.ConcurrentHashMap::new);
    }

    /** The keys of Sejam data handed out with a profile, each to its national code; registering takes one. */
    static Map<String, String> sejamKeys(Call call) {
        return call.state.extra("funds.sejamKeys", java.util.concurrent.ConcurrentHashMap::new);
    }

    static boolean registered(Call call, int fundCode) {
        Set<String> registrations = registrations(call);
        synchronized (registrations) {
            return registrations.contains(call.user().phone + ":" + fundCode);
        }
    }

    /** The caller's Sejam profile for the national code and the code Sejam sent, with a key of the data to register with. */
    private static Object sejamProfile(Call call) throws Refusal {
        return sejamProfile(call, call.need("NationalCode", "کد ملی"));
    }

    /** The Sejam profile of the caller's own national code, for the code Sejam sent to its owner. */
    private static Object registerOtpProfile(Call call) throws Refusal {
        return sejamProfile(call, call.user().nationalCode);
    }

    private static Object sejamProfile(Call call, String code) throws Refusal {
        String otp = sejamOtps(call).get(code);
        if (otp == null || !otp.equals(call.str("Otp"))) {
            throw Call.refuse("کد تایید نادرست است");
        }
        sejamOtps(call).remove(code);
        State.User u = call.user();
        String key = java.util.UUID.randomUUID().toString();
        sejamKeys(call).put(key, code);
        Map<String, Object> person = new LinkedHashMap<>();
        person.put("firstName", u.firstName);
        person.put("lastName", u.lastName);
        person.put("fatherName", "");
        person.put("persianBirthDate", u.birthDate);
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("province", Map.of("id", 1, "name", "تهران"));
        address.put("city", Map.of("id", 1, "name", "تهران"));
        address.put("cityPrefix", "021");
        address.put("tel", "88000000");
        address.put("postalCode", "1234567890");
        address.put("remnantAddress", "خیابان نمونه");
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("bank", Map.of("id", 1, "name", "بانک نمونه"));
        account.put("branchCity", Map.of("id", 1, "name", "تهران"));
        account.put("branchCode", "100");
        account.put("branchName", "مرکزی");
        account.put("accountNumber", "0100000001");
        account.put("sheba", "IR000000000000000100000001");
        account.put("isDefault", true);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("uniqueIdentifier", code);
        result.put("mobile", Long.parseLong(u.phone));
        result.put("privatePerson", person);
        result.put("addresses", List.of(address));
        result.put("accounts", List.of(account));
        result.put("KeyOfData", key);
        return result;
    }

    /** Registration in a fund with the Sejam data key and a password typed twice. */
    private static Object userRegister(Call call) throws Refusal {
        String code = call.need("DsCode", "کد صندوق");
        String key = call.need("KeyOfData", "کلید اطلاعات سجام");
        if (!call.user().nationalCode.equals(sejamKeys(call).get(key))) {
            throw Call.refuse("اطلاعات سجام یافت نشد");
        }
        String password = call.need("Password", "رمز عبور");
        if (!password.equals(call.str("ConfirmPassword"))) {
            throw Call.refuse("رمز عبور با تکرار آن یکسان نیست");
        }
        boolean known = false;
        for (Fund fund : FUNDS) {
            known |= String.valueOf(fund.code).equals(code);
        }
        if (!known) {
            throw Call.refuse("صندوق یافت نشد");
        }
        Set<String> registrations = registrations(call);
        synchronized (registrations) {
            registrations.add(call.user().phone + ":" + code);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("IsRegistered", true);
        return result;
    }

    /** The caller's profile as the fund knows it. */
    private static Object profile(Call call) throws Refusal {
        fund(call);
        State.User u = call.user();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("Address", "");
        result.put("BirthCertNumber", "");
        result.put("BirthDate", u.birthDate);
        result.put("Email", u.email);
        result.put("FatherName", "");
        result.put("FirstName", u.firstName);
        result.put("LastName", u.lastName);
        result.put("MobileNumber", u.phone);
        result.put("NationalCode", u.nationalCode);
        result.put("Phone", "");
        result.put("PostalCode", "");
        result.put("ShebaNumber", "");
        return result;
    }

    /** The accounts of a fund that a receipt deposit may be paid into; the id of each is its fund code and its index. */
    private static Object bankAccounts(Call call) throws Refusal {
        Fund fund = fund(call);
        List<Map<String, Object>> list = new ArrayList<>();
        String[][] banks = {{"بانک نمونه", "شعبه مرکزی"}, {"بانک نمونه دو", "شعبه مرکزی"}};
        for (int i = 0; i < banks.length; i++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("AccountNumber", String.format("%04d-%06d", fund.code, i + 1));
            item.put("AccountType", "جاری");
            item.put("BankAccountId", fund.code * 100L + i + 1);
            item.put("BankName", banks[i][0]);
            item.put("BranchName", banks[i][1]);
            list.add(item);
        }
        return list;
    }

    /**
     * An issue order against a deposit receipt, sent as multipart: the request in the "json" part
     * and the receipt picture in the "wireImage" part. The deposited amount buys whole units at the
     * fund's purchase price; the order waits as registered.
     */
    private static Object issueByReceipt(Call call) throws Refusal {
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw Call.refuse("درخواست نادرست است");
        }
        String boundary = type.substring(at + 9).replace("\"", "").trim();
        String json = null;
        int imageBytes = 0;
        // ISO-8859-1 keeps one char per byte, so part contents can be cut out and turned back into bytes.
        String raw = new String(call.raw, java.nio.charset.StandardCharsets.ISO_8859_1);
        for (String part : raw.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            if (headers.contains("name=\"json\"")) {
                json = new String(content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), java.nio.charset.StandardCharsets.UTF_8);
            } else if (headers.contains("name=\"wireImage\"")) {
                imageBytes = content.length();
            }
        }
        com.google.gson.JsonObject req;
        try {
            req = com.google.gson.JsonParser.parseString(json == null ? "" : json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw Call.refuse("درخواست نادرست است");
        }
        String token = text(req, "CsrfTokenId");
        if (!token.isEmpty() && !call.session.device.spend(token)) {
            throw new Refusal(32, "توکن درخواست معتبر نیست");
        }
        Fund fund = null;
        for (Fund f : FUNDS) {
            if (String.valueOf(f.code).equals(text(req, "FundCode"))) {
                fund = f;
            }
        }
        if (fund == null) {
            throw Call.refuse("صندوق یافت نشد");
        }
        if (text(req, "ReceiptDate").isEmpty()) {
            throw Call.refuse("تاریخ فیش را وارد کنید");
        }
        if (!text(req, "ReceiptNumber").matches("\\d{10}")) {
            throw Call.refuse("کد ملی نادرست است");
        }
        if (!String.valueOf(fund.code * 100L + 1).equals(text(req, "bankAccountId"))
                && !String.valueOf(fund.code * 100L + 2).equals(text(req, "bankAccountId"))) {
            throw Call.refuse("حساب بانکی یافت نشد");
        }
        if (imageBytes == 0) {
            throw Call.refuse("تصویر فیش را انتخاب کنید");
        }
        Order order = order(call, fund, text(req, "OrderAmount"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("IssueId", order.id);
        return result;
    }

    /** Keeps an issue order of the amount, which buys whole units at the fund's purchase price. */
    private static Order order(Call call, Fund fund, String amountText) throws Refusal {
        if (!amountText.matches("\\d{1,15}")) {
            throw Call.refuse("مبلغ نادرست است");
        }
        long amount = Long.parseLong(amountText);
        if (amount < fund.purchaseNav) {
            throw Call.refuse("مبلغ کمتر از حداقل صدور (" + String.format("%,d", fund.purchaseNav) + " ریال) است");
        }
        Order order = new Order(ids(call).incrementAndGet(), fund.code, call.user().phone, amount, amount / fund.purchaseNav);
        synchronized (orders(call)) {
            orders(call).add(order);
        }
        return order;
    }

    /** A field of a JSON object as text, "" when absent or null. */
    private static String text(com.google.gson.JsonObject o, String field) {
        com.google.gson.JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    /** The licence number of the caller's units in the fund: the fund code followed by the last seven digits of the phone. */
    static long licenseNo(Call call, Fund fund) {
        String phone = call.user().phone;
        return fund.code * 10_000_000L + Long.parseLong(phone.substring(phone.length() - 7));
    }

    /** The SMS codes sent for revoking, by "phone:fundCode"; a code serves one revoke. */
    static Map<String, String> revokeCodes(Call call) {
        return call.state.extra("funds.revokeCodes", java.util.concurrent.ConcurrentHashMap::new);
    }

    /** The caller's licence in the fund: all held units, none in revoke or pledged. */
    private static Object license(Call call) throws Refusal {
        Fund fund = fund(call);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("FundLicensesId", licenseNo(call, fund));
        result.put("LicenseNumber", licenseNo(call, fund));
        result.put("LicenseDate", "1403/01/01");
        result.put("GageUnits", 0);
        result.put("CancelledUnit", 0);
        result.put("FundUnit", units(call, fund.code));
        result.put("IsCancelled", false);
        result.put("MinCertificate", 1);
        result.put("FundIssusTypeName", PURCHASE);
        return result;
    }

    /** Sends (keeps) a fresh five-digit code for revoking units of the fund. */
    private static Object revokeCode(Call call) throws Refusal {
        Fund fund = fund(call);
        revokeCodes(call).put(call.user().phone + ":" + fund.code, String.valueOf(10_000 + new java.util.Random().nextInt(90_000)));
        return true;
    }

    /** Revokes units with the sent code: the units leave the caller's holding at the fund's sale price. */
    private static Object revoke(Call call) throws Refusal {
        Fund fund = fund(call);
        String code = revokeCodes(call).get(call.user().phone + ":" + fund.code);
        if (code == null || !code.equals(call.str("VerificationCode"))) {
            throw Call.refuse("کد تایید نادرست است");
        }
        if (call.num("LicenseNumber") != licenseNo(call, fund)) {
            throw Call.refuse("گواهی یافت نشد");
        }
        long count = call.num("AmoutRevokeUnit");
        if (count < 1 || count > units(call, fund.code)) {
            throw Call.refuse("تعداد واحد ابطال نادرست است");
        }
        revokeCodes(call).remove(call.user().phone + ":" + fund.code);
        Order order = new Order(ids(call).incrementAndGet(), fund.code, call.user().phone, -count * fund.saleNav, -count);
        order.cancelable = false;
        synchronized (orders(call)) {
            orders(call).add(order);
        }
        return true;
    }

    /** The fund's contact details. */
    private static Object contactUs(Call call) throws Refusal {
        Fund fund = fund(call);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("Email", "info" + fund.code + "@funds.example");
        result.put("Fax", "021-8800" + fund.code);
        result.put("LocationAddress", "تهران، " + fund.title);
        result.put("Tell", "021-8700" + fund.code);
        result.put("UrlAddress", call.server.url() + "/fund/" + fund.code);
        return result;
    }
}
