// Backend stand-in area: Sarmad insurance sales (packages, states and cities, the insured's order, the payment start; the Corona plans and their orders).
package backend;

import backend.BackendServer.Access;
import backend.BackendServer.Call;
import backend.BackendServer.Refusal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * getinsurancelist lists the packages of a package type; getorder checks the insured (a valid
 * national code, the package and its price) and opens an order named by an operation id; initpay
 * records the sale of that order with the insured's address and answers the page where it is
 * paid. sarmadcovid/getsarmadcovidlist lists the Corona plans (by commitment kind); its getorder
 * checks the insured, the plan and its price and the city, and opens the order with the page
 * where it is paid.
 */
public final class InsuranceApi {

    /** Packages: type, type id, group code, title, price in rials. */
    static final Object[][] PACKAGES = {
            {"IndividualEventsInsureanceType", 101, 1, "حوادث انفرادی - طرح برنزی", 450_000},
            {"IndividualEventsInsureanceType", 102, 1, "حوادث انفرادی - طرح نقره ای", 900_000},
            {"FireInsureanceType", 201, 2, "آتش سوزی منازل مسکونی", 1_200_000},
    };

    /** Corona plans: commitment kind, name, price in rials. */
    static final Object[][] CORONA_PLANS = {
            {1, "بیمه کرونا - طرح یک", 350_000},
            {2, "بیمه کرونا - طرح دو", 700_000},
    };

    /** States with their cities: state code, state name, then city code and name pairs. */
    static final Object[][] STATES = {
            {8, "تهران", 801, "تهران", 802, "شمیرانات"},
            {4, "اصفهان", 401, "اصفهان", 402, "کاشان"},
    };

    /** An order waiting for payment, and after initpay its sale (a Corona order: typeId is its commitment kind, sold at once). */
    public static final class Order {
        public final String operationId;
        public final String nationalCode;
        public final int typeId;
        public final int price;
        public String saleId;
        public String address;
        public String postalCode;

        Order(String operationId, String nationalCode, int typeId, int price) {
            this.operationId = operationId;
            this.nationalCode = nationalCode;
            this.typeId = typeId;
            this.price = price;
        }
    }

    private InsuranceApi() {
    }

    static void register(BackendServer s) {
        s.on("/api/v1/sarmad/getinsurancelist", Access.USER, InsuranceApi::packages);
        s.on("/api/v1/sarmad/stateandcitylist", Access.USER, call -> states());
        s.on("/api/v1/sarmad/getorder", Access.USER, InsuranceApi::order);
        s.on("/api/v1/sarmad/initpay", Access.USER, InsuranceApi::initPay);
        s.on("/api/v1/sarmadcovid/getsarmadcovidlist", Access.USER, call -> coronaPlans());
        s.on("/api/v1/sarmadcovid/stateandcitylist", Access.USER, call -> states());
        s.on("/api/v1/sarmadcovid/getorder", Access.USER, InsuranceApi::coronaOrder);
    }

    /** The orders by operation id. */
    public static Map<String, Order> orders(BackendServer s) {
        return s.state.extra("insurance.orders", ConcurrentHashMap::new);
    }

    static Object packages(Call call) {
        JsonArray a = new JsonArray();
        for (Object[] p : PACKAGES) {
            if (!p[0].equals(call.str("InsurancePackageTypeStr"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("InsuranceGroupCode", (Integer) p[2]);
            o.addProperty("InsuranceTypeId", (Integer) p[1]);
            o.addProperty("GroupTitle", (String) p[3]);
            o.addProperty("Title", (String) p[3]);
            o.addProperty("Description", (String) p[3]);
            o.addProperty("Price", (Integer) p[4]);
            o.addProperty("PriceFormat", String.format("%,d", (Integer) p[4]));
            o.addProperty("PriceFormatTitle", String.format("%,d ریال", (Integer) p[4]));
            JsonArray details = new JsonArray();
            JsonObject d = new JsonObject();
            d.addProperty("Title", "سقف تعهد فوت و نقص عضو");
            d.addProperty("Price", (Integer) p[4] * 100);
            d.addProperty("PriceFormat", String.format("%,d", (Integer) p[4] * 100));
            details.add(d);
            o.add("InsuranceDetails", details);
            a.add(o);
        }
        return a;
    }

    static JsonArray states() {
        JsonArray a = new JsonArray();
        for (Object[] s : STATES) {
            JsonObject o = new JsonObject();
            o.addProperty("StateCode", (Integer) s[0]);
            o.addProperty("StateName", (String) s[1]);
            JsonArray cities = new JsonArray();
            for (int i = 2; i < s.length; i += 2) {
                JsonObject c = new JsonObject();
                c.addProperty("CityCode", String.valueOf(s[i]));
                c.addProperty("CityId", String.valueOf(s[i]));
                c.addProperty("StateCode", String.valueOf(s[0]));
                c.addProperty("CityName", (String) s[i + 1]);
                cities.add(c);
            }
            o.add("CityList", cities);
            a.add(o);
        }
        return a;
    }

    /** The national code's check digit rule. */
    static boolean validNationalCode(String code) {
        if (!code.matches("\\d{10}") || code.chars().distinct().count() == 1) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 9; i++) {
            sum += (code.charAt(i) - '0') * (10 - i);
        }
        int r = sum % 11;
        int check = code.charAt(9) - '0';
        return r < 2 ? check == r : check == 11 - r;
    }

    static Object order(Call call) throws Refusal {
        String code = call.need("NationalCode", "کد ملی");
        if (!validNationalCode(code)) {
            throw Call.refuse("کد ملی بیمه شده معتبر نیست");
        }
        call.need("PersianBirthDate", "تاریخ تولد");
        int typeId = (int) call.num("InsuranceTypeId");
        Object[] pack = null;
        for (Object[] p : PACKAGES) {
            if ((Integer) p[1] == typeId) {
                pack = p;
            }
        }
        if (pack == null || (Integer) pack[4] != call.num("InsurancePrice")) {
            throw Call.refuse("طرح بیمه یا حق بیمه آن معتبر نیست");
        }
        Order order = new Order(call.state.id(), code, typeId, (Integer) pack[4]);
        orders(call.server).put(order.operationId, order);
        State.User user = call.user();
        boolean self = code.equals(user.nationalCode);
        JsonObject o = new JsonObject();
        o.addProperty("FirstName", self ? user.firstName : "");
        o.addProperty("LastName", self ? user.lastName : "");
        o.addProperty("FatherName", "");
        o.addProperty("SexStr", self ? user.sex : "");
        o.addProperty("DescriptionMessage", pack[3] + " - " + String.format("%,d ریال", (Integer) pack[4]));
        o.addProperty("OperationId", order.operationId);
        return o;
    }

    static Object initPay(Call call) throws Refusal {
        Order order = orders(call.server).get(call.str("OperationId"));
        if (order == null) {
            throw Call.refuse("سفارش بیمه پیدا نشد");
        }
        if (order.saleId != null) {
            throw Call.refuse("این سفارش قبلا ثبت شده است");
        }
        order.address = call.need("Address", "آدرس");
        order.postalCode = call.need("PostalCode", "کد پستی");
        order.saleId = call.state.digits(10);
        JsonObject o = new JsonObject();
        o.addProperty("SarmadSaleId", order.saleId);
        o.addProperty("Description", "پرداخت حق بیمه");
        o.addProperty("RedirectUrlPage", call.server.url() + "/sarmad/pay/" + order.saleId);
        o.addProperty("SystemTrackingCode", call.state.digits(12));
        return o;
    }

    static JsonArray coronaPlans() {
        JsonArray a = new JsonArray();
        for (Object[] p : CORONA_PLANS) {
            JsonObject o = new JsonObject();
            o.addProperty("TahodKind", (Integer) p[0]);
            o.addProperty("InsuranceTypeId", 1004);
            o.addProperty("InsuranceName", (String) p[1]);
            o.addProperty("Description", (String) p[1]);
            o.addProperty("PersianInsuranceType", "کرونا");
            o.addProperty("Price", (Integer) p[2]);
            o.addProperty("PriceFormat", String.format("%,d", (Integer) p[2]));
            o.addProperty("PriceFormatTitle", String.format("%,d ریال", (Integer) p[2]));
            o.addProperty("NetPrice", (Integer) p[2]);
            o.addProperty("NetPriceFormat", String.format("%,d", (Integer) p[2]));
            o.addProperty("NetPriceFormatTitle", String.format("%,d ریال", (Integer) p[2]));
            o.add("InsuranceDetails", new JsonArray());
            a.add(o);
        }
        return a;
    }

    static Object coronaOrder(Call call) throws Refusal {
        String code = call.need("NationalCode", "کد ملی");
        if (!validNationalCode(code)) {
            throw Call.refuse("کد ملی بیمه شده معتبر نیست");
        }
        call.need("PersianBirthDate", "تاریخ تولد");
        call.need("MobileNumber", "شماره همراه");
        Object[] plan = null;
        for (Object[] p : CORONA_PLANS) {
            if (String.valueOf(p[0]).equals(call.str("Tahodkind"))) {
                plan = p;
            }
        }
        if (plan == null || (Integer) plan[2] != call.num("InsurancePrice")) {
            throw Call.refuse("طرح بیمه یا حق بیمه آن معتبر نیست");
        }
        boolean city = false;
        for (Object[] st : STATES) {
            for (int i = 2; i < st.length; i += 2) {
                city |= String.valueOf(st[i]).equals(call.str("CityCode"));
            }
        }
        if (!city) {
            throw Call.refuse("شهر معتبر نیست");
        }
        Order order = new Order(call.state.id(), code, (Integer) plan[0], (Integer) plan[2]);
        order.address = call.need("Address", "آدرس");
        order.postalCode = call.need("PostalCode", "کد پستی");
        order.saleId = call.state.digits(10);
        orders(call.server).put(order.operationId, order);
        State.User user = call.user();
        boolean self = code.equals(user.nationalCode);
        JsonObject o = new JsonObject();
        o.addProperty("OperationId", order.operationId);
        o.addProperty("OrderId", order.saleId);
        o.addProperty("FirstName", self ? user.firstName : "");
        o.addProperty("LastName", self ? user.lastName : "");
        o.addProperty("FatherName", "");
        o.addProperty("SexStr", self ? user.sex : "");
        o.addProperty("DescriptionMessage", plan[1] + " - " + String.format("%,d ریال", (Integer) plan[2]));
        o.addProperty("SendToBankUrl", call.server.url() + "/sarmadcovid/pay/" + order.saleId);
        return o;
    }
}
