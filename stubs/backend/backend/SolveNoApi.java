// Backend stand-in area: online account opening (identity by SAP session, the applicant's account info and products) and the eKYC server's token calls.
package backend;

import backend.BackendServer.Access;
import backend.BackendServer.Call;
import backend.BackendServer.Raw;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registration service answers plain JSON with HTTP statuses (no envelope). Its requests carry
 * no session of the bank, so the applicant is the user last identified through /api/identity/sap.
 * The eKYC server answers {RespnseCode, Result, Exception}.
 */
public final class SolveNoApi {
    static final String EKYC = "/EkycServiceWrapper/ExecApi/api";

    /** What this area keeps: the identified applicant and the eKYC orders by their token. */
    public static final class Registration {
        public volatile State.User applicant;
        public final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
        /** The applicant's application: its product and the journey step it stands at (index in JOURNEY). */
        public volatile String productId;
        public volatile int step;
        /** What each step was sent (the Perform bodies, by step). */
        public final Map<String, JsonObject> performed = new ConcurrentHashMap<>();
        /** A step the bank holds the application at outside the journey (PAYMENT_RESULT; an inquiry, PAYAM
         *  or NAHAB, that cannot settle while inquiryPending; OR_ERROR_LIST with the reasons in errors)
         *  until the applicant settles it. */
        public volatile String held;
        public volatile boolean inquiryPending;
        public final List<String> errors = new java.util.concurrent.CopyOnWriteArrayList<>();
    }

    /** The journey of an account opening, in order. */
    public static final String[] JOURNEY = {"SELECT_PRODUCT", "APPLICANT_PERSONAL_INFO", "ADDRESS_DATA_ENTRY",
            "APPLICANT_CAREER", "APPLICANT_BRANCH", "DATA_ENTRY", "CONTRACT_SIGN", "CALCULATE_FEE_AMOUNT",
            "OPEN_ACCOUNT", "APPLICANT_CARD_REQUEST", "COMPLETED"};

    public static Registration of(State state) {
        return state.extra("solveNo", Registration::new);
    }

    static void register(BackendServer s) {
        s.on("/api/identity/sap", Access.OPEN, SolveNoApi::identify);
        s.on("/Uaa/User/AccountInfo", Access.OPEN, call -> {
            State.User u = of(call.state).applicant;
            if (u == null) {
                return json(401, new JsonObject());
            }
            JsonObject o = new JsonObject();
            o.addProperty("firstName", u.firstName);
            o.addProperty("lastName", u.lastName);
            o.addProperty("nationalCode", u.nationalCode);
            o.addProperty("mobileNumber", u.phone);
            return json(200, o);
        });
        s.on("/onlineRegistration/Products/MyProducts", Access.OPEN, call -> {
            if (of(call.state).applicant == null) {
                return json(401, new JsonObject());
            }
            JsonArray list = new JsonArray();
            list.add(product("1", "حساب قرض الحسنه جاری", 500000));
            list.add(product("2", "حساب سپرده کوتاه مدت", 1000000));
            return json(200, list);
        });
        s.on("/onlineRegistration/Steps/Journey", Access.OPEN, call -> {
            Registration r = of(call.state);
            if (r.applicant == null) {
                return json(401, new JsonObject());
            }
            String product = call.header("ProductId");
            if (product != null && !product.equals(r.productId)) {
                r.productId = product;
                r.step = 0;
                r.performed.clear();
            }
            JsonObject o = new JsonObject();
            String step = r.held != null ? r.held : JOURNEY[r.step];
            o.addProperty("journey", step);
            o.addProperty("message", step);
            return json(200, o);
        });
        // Settles the steps the applicant does not perform with a form (the product chosen at the
        // journey's start, the contract accepted, a held step); the answer names the step that follows.
        s.on("/onlineRegistration/Applicants/PaymentResult", Access.OPEN, call -> {
            Registration r = of(call.state);
            if (r.applicant == null || r.productId == null) {
                return json(401, new JsonObject());
            }
            if (r.held != null && r.inquiryPending) {
                return json(404, new JsonObject());
            } else if (r.held != null) {
                r.held = null;
            } else if (r.step == 0 || JOURNEY[r.step].equals("CONTRACT_SIGN")) {
                r.step++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("description", JOURNEY[r.step]);
            return json(200, o);
        });
        s.on("/onlineRegistration/Steps/Perform", Access.OPEN, call -> {
            Registration r = of(call.state);
            if (r.applicant == null || r.productId == null || r.step == 0 || r.step == JOURNEY.length - 1) {
                return json(400, new JsonObject());
            }
            if (JOURNEY[r.step].equals("CALCULATE_FEE_AMOUNT") && !pay(call, r)) {
                return json(400, new JsonObject());
            }
            r.performed.put(JOURNEY[r.step], call.body());
            r.step++;
            return json(200, new JsonObject());
        });
        // The bank opens the paid application's account when asked whether it is open.
        s.on("/onlineRegistration/Applicants/OpenAccountInquiry", Access.OPEN, call -> {
            Registration r = of(call.state);
            if (r.applicant == null || r.productId == null || !JOURNEY[r.step].equals("OPEN_ACCOUNT")) {
                return json(400, new JsonObject());
            }
            r.step++;
            return json(200, new JsonObject());
        });
        s.on("/onlineRegistration/applicants/finalizingError", Access.OPEN, call -> {
            JsonArray list = new JsonArray();
            for (String error : of(call.state).errors) {
                JsonObject o = new JsonObject();
                o.addProperty("itemId", String.valueOf(list.size() + 1));
                o.addProperty("name", error);
                list.add(o);
            }
            return json(200, list);
        });
        s.on("/onlineRegistration/Applicants/Contracts", Access.OPEN, call -> {
            Registration r = of(call.state);
            if (r.applicant == null || r.productId == null) {
                return json(401, new JsonObject());
            }
            JsonObject o = new JsonObject();
            o.addProperty("productId", r.productId);
            o.addProperty("fullName", r.applicant.firstName + " " + r.applicant.lastName);
            return json(200, o);
        });
        s.on("/onlineRegistration/CountryDivisions/Provinces", Access.OPEN, call -> json(200, names(CITIES.keySet())));
        // {province}/Cities
        s.on("/onlineRegistration/CountryDivisions/*", Access.OPEN, call -> {
            List<String> cities = CITIES.get(call.rest().replaceFirst("/Cities$", ""));
            return cities == null ? json(404, new JsonObject()) : json(200, names(cities));
        });
        s.on("/onlineRegistration/Career", Access.OPEN, call -> {
            JsonArray list = new JsonArray();
            CAREERS.forEach((id, name) -> {
                JsonObject o = new JsonObject();
                o.addProperty("itemId", id);
                o.addProperty("name", name);
                list.add(o);
            });
            return json(200, list);
        });
        s.on("/onlineRegistration/Steps/career", Access.OPEN, call -> json(200, stepData(call, "APPLICANT_CAREER")));
        s.on("/onlineRegistration/Steps/DataEntry", Access.OPEN, call -> json(200, stepData(call, "DATA_ENTRY")));
        s.on("/onlineRegistration/Steps/Address", Access.OPEN, call -> json(200, stepData(call, "ADDRESS_DATA_ENTRY")));
        s.on("/onlineRegistration/Steps/PersonalInfo", Access.OPEN, call -> json(200, stepData(call, "APPLICANT_PERSONAL_INFO")));
        s.on(EKYC + "/Inquiry/SetToken", Access.OPEN, SolveNoApi::setToken);
        s.on(EKYC + "/Inquiry/GetTokenProviderProperties", Access.OPEN, call -> {
            JsonObject steps = new JsonObject();
            steps.addProperty("SignaturePermission", false);
            steps.addProperty("SelfiePermission", true);
            steps.addProperty("VideoPermission", true);
            steps.addProperty("AdmittancePermission", false);
            return ekyc(steps, null);
        });
    }

    /** The bank's main token and one CSRF token of its device, for the user of that session's phone. */
    private static Object identify(Call call) {
        State.Session session = call.state.sessionOf(call.str("token"));
        if (session == null || session.user == null || !session.user.phone.equals(call.str("mobileNumber"))
                || !session.device.spend(call.str("csrfTokenId"))) {
            return json(401, new JsonObject());
        }
        of(call.state).applicant = session.user;
        JsonObject o = new JsonObject();
        o.addProperty("mobileNumber", session.user.phone);
        return json(200, o);
    }

    /** The token is a signed JWT; this server reads its claims (the caller's key is not shared). */
    private static Object setToken(Call call) {
        String[] parts = call.query.getOrDefault("tokenValue", "").split("\\.");
        JsonObject claims;
        try {
            claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("ErrorMessage", "توکن نامعتبر است");
            return ekyc(null, error);
        }
        of(call.state).orders.put(call.query.get("tokenValue"), claims);
        JsonObject order = new JsonObject();
        order.add("CallerCode", claims.get("callerCode"));
        order.add("OrderID", claims.get("orderId"));
        order.addProperty("Status", 1);
        order.add("CallbackURL", claims.get("callbackURL"));
        order.add("CallbackType", claims.get("callbackType"));
        return ekyc(order, null);
    }

    /** The product's fee, taken from the applicant's card when its second password and expiry match. */
    private static boolean pay(Call call, Registration r) {
        CardsApi.Bank bank = CardsApi.bank(call.state);
        CardsApi.Card card = bank.cards.get(call.str("cardNumber"));
        long fee = r.productId.equals("1") ? 500000 : 1000000;
        if (card == null || !card.ownerPhone.equals(r.applicant.phone) || !call.str("password").equals(card.pin2)
                || !call.str("expirationMonth").equals(card.expireMonth) || !call.str("expirationYear").equals(card.expireYear)) {
            return false;
        }
        synchronized (bank) {
            long balance = bank.balances.getOrDefault(card.number, 0L);
            if (balance < fee) {
                return false;
            }
            bank.balances.put(card.number, balance - fee);
        }
        return true;
    }

    /** The provinces and their cities an address can name. */
    static final Map<String, List<String>> CITIES = Map.of(
            "تهران", List.of("تهران", "ری", "شمیرانات"),
            "آذربایجان شرقی", List.of("تبریز", "مراغه", "مرند"));

    static final Map<String, String> CAREERS = Map.of("11", "کارمند", "12", "معلم", "13", "پزشک");

    private static JsonArray names(java.util.Collection<String> names) {
        JsonArray a = new JsonArray();
        names.forEach(a::add);
        return a;
    }

    /** What the applicant sent for a step (empty until then). */
    private static JsonObject stepData(Call call, String step) {
        JsonObject sent = of(call.state).performed.get(step);
        return sent == null ? new JsonObject() : sent;
    }

    private static JsonObject product(String id, String title, int amount) {
        JsonObject o = new JsonObject();
        o.addProperty("productId", id);
        o.addProperty("title", title);
        o.addProperty("amount", amount);
        o.addProperty("active", true);
        return o;
    }

    private static Raw ekyc(JsonElement result, JsonElement exception) {
        JsonObject o = new JsonObject();
        o.addProperty("RespnseCode", exception == null ? 0 : 1);
        o.add("Result", result);
        o.add("Exception", exception);
        return json(200, o);
    }

    static Raw json(int status, JsonElement body) {
        return new Raw(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
