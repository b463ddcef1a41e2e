// Backend stand-in area: Sejam (the capital market's registry): registration (the mobile confirmed by an SMS code, the person's form and its payment) and its authentication offices.
package backend;

import backend.BackendServer.Access;
import backend.BackendServer.Call;
import backend.BackendServer.Refusal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * sendconfirmcode sends a code by SMS to the mobile given for a national code (a valid one);
 * uservalidation checks that code (spent once it matches) and tells whether the national code is
 * already registered in Sejam, with the one-time code the registration goes on with.
 * authenticateofficV2 lists the offices where a person is authenticated, by province, city and
 * office type (1 government service office, 2 broker).
 * getCountires, getProvinces, getcities, getAddressSection and getjobs list the form's choices
 * (each level of the address under the one above it); getinfoaccount gives the branch and sheba
 * of an account number; initpaysajam checks the filled-in form against those lists and the
 * one-time code of uservalidation, records the registration and answers the page where its fee
 * is paid.
 * authenticateofficBranchBank lists the bank's branches where a person is authenticated, by
 * province and region.
 */
public final class SejamApi {
    static final String KIND = "sejam";

    private SejamApi() {
    }

    static void register(BackendServer s) {
        s.on("/api/v1/Sajam/sendconfirmcode", Access.USER, SejamApi::sendCode);
        s.on("/api/v1/Sajam/uservalidation", Access.USER, SejamApi::validate);
        s.on("/api/v1/Sajam/authenticateofficV2", Access.USER, call -> offices());
        s.on("/api/v1/Sajam/authenticateofficBranchBank", Access.USER, call -> branches());
        s.on("/api/v1/Sajam/getCountires", Access.USER, call -> places("", 1));
        s.on("/api/v1/Sajam/getProvinces", Access.USER, call -> places(call.str("CountryId"), 2));
        s.on("/api/v1/Sajam/getcities", Access.USER, call -> places(call.str("CountryId") + "/" + call.str("ProvinceId"), 3));
        s.on("/api/v1/Sajam/getAddressSection", Access.USER,
                call -> places(call.str("CountryId") + "/" + call.str("ProvinceId") + "/" + call.str("CityId"), 4));
        s.on("/api/v1/Sajam/getjobs", Access.USER, call -> jobs());
        s.on("/api/v1/Sajam/getinfoaccount", Access.USER, SejamApi::accountInfo);
        s.on("/api/v1/Sajam/initpaysajam", Access.USER, SejamApi::initPay);
    }

    /** Places: path of ids from the country down, name. */
    static final String[][] PLACES = {
            {"1", "ایران"},
            {"1/8", "تهران"}, {"1/8/801", "تهران"}, {"1/8/801/80101", "مرکزی"}, {"1/8/802", "شمیرانات"}, {"1/8/802/80201", "لواسانات"},
            {"1/4", "اصفهان"}, {"1/4/401", "اصفهان"}, {"1/4/401/40101", "مرکزی"},
    };

    /** Jobs: id, title (123159 is "other", told in the job description). */
    static final String[][] JOBS = {{"123101", "کارمند"}, {"123102", "آزاد"}, {"123159", "سایر"}};

    /** The places one level under the given path (level = its count of ids plus one). */
    static JsonArray places(String parent, int level) {
        JsonArray a = new JsonArray();
        for (String[] p : PLACES) {
            String[] ids = p[0].split("/");
            if (ids.length == level && (level == 1 || p[0].startsWith(parent + "/"))) {
                JsonObject o = new JsonObject();
                o.addProperty("Id", Integer.parseInt(ids[ids.length - 1]));
                o.addProperty("Name", p[1]);
                a.add(o);
            }
        }
        return a;
    }

    static JsonArray jobs() {
        JsonArray a = new JsonArray();
        for (String[] j : JOBS) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", Integer.parseInt(j[0]));
            o.addProperty("Title", j[1]);
            a.add(o);
        }
        return a;
    }

    /** The one-time code handed out by uservalidation, by national code. */
    static Map<String, String> issuerOtps(State state) {
        return state.extra("sejam.otps", ConcurrentHashMap::new);
    }

    /** The registrations sent to payment (the request as sent plus SaleId), by national code. */
    public static Map<String, JsonObject> registrations(BackendServer s) {
        return s.state.extra("sejam.registrations", ConcurrentHashMap::new);
    }

    /** The sheba of an account at the bank: IR, check digits, bank 019, the account number padded to 19 digits. */
    static String sheba(String account) {
        String bban = "019" + String.format("%19s", account).replace(' ', '0');
        int check = 98 - new BigInteger(bban + "182700").mod(BigInteger.valueOf(97)).intValue();
        return String.format("IR%02d%s", check, bban);
    }

    static Object accountInfo(Call call) throws Refusal {
        String account = call.need("AccountNumber", "شماره حساب");
        if (!account.matches("\\d{10,14}")) {
            throw Call.refuse("شماره حساب معتبر نیست");
        }
        call.need("MelliCode", "کد ملی");
        JsonObject o = new JsonObject();
        o.addProperty("BranchCode", Integer.parseInt(account.substring(0, 4)));
        o.addProperty("BranchName", "شعبه " + account.substring(0, 4));
        o.addProperty("Sheba", sheba(account));
        return o;
    }

    static boolean known(String path) {
        for (String[] p : PLACES) {
            if (p[0].equals(path)) {
                return true;
            }
        }
        return false;
    }

    static Object initPay(Call call) throws Refusal {
        JsonObject person = call.body().getAsJsonObject("PersonPrivate");
        JsonObject address = call.body().getAsJsonObject("PersonAddress");
        JsonObject job = call.body().getAsJsonObject("PersonJobInfo");
        if (person == null || address == null || job == null || !call.body().has("PersonBankingAccountsList")) {
            throw Call.refuse("اطلاعات ثبت نام کامل نیست");
        }
        String code = person.has("NationalCode") ? person.get("NationalCode").getAsString() : "";
        String otp = issuerOtps(call.state).get(code);
        if (otp == null || !otp.equals(call.str("issuerOtp"))) {
            throw Call.refuse("ابتدا شماره همراه را تایید کنید");
        }
        String place = address.get("CountryId").getAsString() + "/" + address.get("ProvinceId").getAsString() + "/"
                + address.get("CityId").getAsString() + "/" + address.get("SectionId").getAsString();
        if (!known(place)) {
            throw Call.refuse("نشانی معتبر نیست");
        }
        boolean jobKnown = false;
        for (String[] j : JOBS) {
            jobKnown |= j[0].equals(job.get("JobId").getAsString());
        }
        if (!jobKnown) {
            throw Call.refuse("شغل معتبر نیست");
        }
        JsonObject account = call.body().getAsJsonArray("PersonBankingAccountsList").get(0).getAsJsonObject();
        if (!sheba(account.get("AccountNumber").getAsString()).equals(account.get("Sheba").getAsString())) {
            throw Call.refuse("شماره شبا با شماره حساب نمی خواند");
        }
        issuerOtps(call.state).remove(code);
        JsonObject registration = call.body().deepCopy();
        registration.remove("CsrfTokenId");
        registration.remove("issuerOtp");
        String sale = call.state.digits(10);
        registration.addProperty("SaleId", sale);
        registrations(call.server).put(code, registration);
        JsonObject o = new JsonObject();
        o.addProperty("RedirectUrlPage", call.server.url() + "/sajam/pay/" + sale);
        o.addProperty("SystemTrackingCode", call.state.digits(12));
        return o;
    }

    /** Offices: province id and name, city id and name, type, type name, office, responsible, phone, address. */
    static final String[][] OFFICES = {
            {"8", "تهران", "801", "تهران", "1", "دفتر پیشخوان", "پیشخوان ۱۲۳", "علی رضایی", "02188776655", "تهران، خیابان ولیعصر"},
            {"8", "تهران", "801", "تهران", "2", "کارگزاری", "کارگزاری سهم", "نرگس امینی", "02144332211", "تهران، میدان ونک"},
            {"4", "اصفهان", "401", "اصفهان", "1", "دفتر پیشخوان", "پیشخوان ۴۵۶", "حسن موسوی", "03132221100", "اصفهان، خیابان چهارباغ"},
    };

    static JsonArray offices() {
        Map<String, JsonObject> provinces = new LinkedHashMap<>();
        Map<String, JsonObject> cities = new LinkedHashMap<>();
        Map<String, JsonObject> types = new LinkedHashMap<>();
        for (String[] o : OFFICES) {
            JsonObject province = provinces.computeIfAbsent(o[0], k -> {
                JsonObject p = new JsonObject();
                p.addProperty("ProvinceId", Integer.parseInt(o[0]));
                p.addProperty("ProvinceName", o[1]);
                p.add("CityInformation", new JsonArray());
                return p;
            });
            JsonObject city = cities.computeIfAbsent(o[2], k -> {
                JsonObject c = new JsonObject();
                c.addProperty("CityId", o[2]);
                c.addProperty("CityName", o[3]);
                c.add("OfficType", new JsonArray());
                province.getAsJsonArray("CityInformation").add(c);
                return c;
            });
            JsonObject type = types.computeIfAbsent(o[2] + "/" + o[4], k -> {
                JsonObject t = new JsonObject();
                t.addProperty("Type", o[4]);
                t.addProperty("TypeName", o[5]);
                t.add("OfficInfoList", new JsonArray());
                city.getAsJsonArray("OfficType").add(t);
                return t;
            });
            JsonObject office = new JsonObject();
            office.addProperty("OfficName", o[6]);
            office.addProperty("ResponsibleName", o[7]);
            office.addProperty("Telephone", o[8]);
            office.addProperty("Address", o[9]);
            type.getAsJsonArray("OfficInfoList").add(office);
        }
        JsonArray a = new JsonArray();
        provinces.values().forEach(a::add);
        return a;
    }

    /** Bank branches: province id and name, region id and name, branch code, branch name. */
    static final String[][] BRANCHES = {
            {"8", "تهران", "801", "شمال تهران", "212", "شعبه ونک"},
            {"8", "تهران", "801", "شمال تهران", "215", "شعبه تجریش"},
            {"8", "تهران", "802", "مرکز تهران", "101", "شعبه فردوسی"},
            {"4", "اصفهان", "401", "اصفهان", "401", "شعبه چهارباغ"},
    };

    static JsonArray branches() {
        Map<String, JsonObject> provinces = new LinkedHashMap<>();
        Map<String, JsonObject> regions = new LinkedHashMap<>();
        for (String[] b : BRANCHES) {
            JsonObject province = provinces.computeIfAbsent(b[0], k -> {
                JsonObject p = new JsonObject();
                p.addProperty("ProvinceId", Integer.parseInt(b[0]));
                p.addProperty("ProvinceName", b[1]);
                p.add("RegionInformation", new JsonArray());
                return p;
            });
            JsonObject region = regions.computeIfAbsent(b[2], k -> {
                JsonObject r = new JsonObject();
                r.addProperty("RegionId", Integer.parseInt(b[2]));
                r.addProperty("RegionName", b[3]);
                r.add("BranchType", new JsonArray());
                province.getAsJsonArray("RegionInformation").add(r);
                return r;
            });
            JsonObject branch = new JsonObject();
            branch.addProperty("BranchCode", Integer.parseInt(b[4]));
            branch.addProperty("BranchName", b[5]);
            region.getAsJsonArray("BranchType").add(branch);
        }
        JsonArray a = new JsonArray();
        provinces.values().forEach(a::add);
        return a;
    }

    /** National codes registered in Sejam. */
    static Map<String, Boolean> registered(State state) {
        return state.extra("sejam.registered", ConcurrentHashMap::new);
    }

    static Object sendCode(Call call) throws Refusal {
        String mobile = call.need("Mobile", "شماره همراه");
        String code = call.need("MelliCode", "کد ملی");
        if (!mobile.matches("09\\d{9}")) {
            throw Call.refuse("شماره همراه معتبر نیست");
        }
        if (!InsuranceApi.validNationalCode(code)) {
            throw Call.refuse("کد ملی معتبر نیست");
        }
        call.state.operations.values().removeIf(op -> op.kind.equals(KIND) && op.phone.equals(mobile));
        call.state.begin(KIND, mobile, code);
        return null;
    }

    static Object validate(Call call) throws Refusal {
        String mobile = call.str("Mobile");
        String code = call.str("MelliCode");
        State.Operation op = call.state.operations.values().stream()
                .filter(o -> o.kind.equals(KIND) && o.phone.equals(mobile) && o.nationalCode.equals(code))
                .findFirst().orElseThrow(() -> Call.refuse("ابتدا کد تایید را دریافت کنید"));
        if (!op.code.equals(call.str("ConfirmCode"))) {
            throw Call.refuse("کد تایید اشتباه است");
        }
        call.state.operations.remove(op.id);
        JsonObject o = new JsonObject();
        o.addProperty("Existence", registered(call.state).containsKey(code));
        String otp = call.state.digits(6);
        issuerOtps(call.state).put(code, otp);
        o.addProperty("IssuerOtp", otp);
        return o;
    }
}
