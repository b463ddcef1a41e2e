// Backend stand-in area: online account opening (identity by SAP session, the applicant's account info and products, the
// journey's steps with the bank's branches) and the eKYC server (token, selfie, video, verification and signing).
package backend;

import backend.BackendServer.Access;
import backend.BackendServer.Call;
import backend.BackendServer.Raw;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The registration service answers plain JSON with HTTP statuses (no envelope). Its requests carry
 * no session of the bank, so the applicant is the user last identified through /api/identity/sap.
 * The eKYC server answers {RespnseCode, RespnseMessage, Result, Exception}.
 */
public final class SolveNoApi {
    static final String EKYC = "/EkycServiceWrapper/ExecApi/api";

    /** What this area keeps: the identified applicant and the eKYC orders by their token. */
    public static final class Registration {
        public volatile State.User applicant;
        /** The claims of each eKYC token, with what the order received (selfie and video sizes) and its verification. */
        public final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
        /** The texts the eKYC server handed out to be read in a video. */
        final Set<String> texts = ConcurrentHashMap.newKeySet();
        /** The eKYC server's own signing key. */
        final byte[] signingKey = new SecureRandom().generateSeed(32);
        /** The applicant's application: its product and the journey step it stands at (index in JOURNEY). */
        public volatile String productId;
        public volatile int step;
        /** What each step was sent (the Perform bodies, by step) and the ProductId it was sent or settled (PaymentResult) for. */
        public final Map<String, JsonObject> performed = new ConcurrentHashMap<>();
        public final Map<String, String> performedFor = new ConcurrentHashMap<>();
        /** The date the application's account was opened (null until then). */
        public volatile String openedOn;
        /** A step the bank holds the application at outside the journey (PAYMENT_RESULT; an inquiry, PAYAM
         *  or NAHAB, that cannot settle while inquiryPending; OR_ERROR_LIST with the reasons in errors)
         *  until the applicant settles it. */
        public volatile String held;
        public volatile boolean inquiryPending;
        public final List<String> errors = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** The steps the eKYC provider asks for (GetTokenProviderProperties): false for the selfie and the video, true for the admittance video alone. */
        public volatile boolean admittanceOnly;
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
            list.add(product("1", "حساب قرض الحسنه جاری", 500000, "حساب جاری با دسته چک و کارت"));
            list.add(product("2", "حساب سپرده کوتاه مدت", 1000000, "سپرده با سود روزشمار"));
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
                r.performedFor.clear();
                r.openedOn = null;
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
            if (!forApplication(call, r)) {
                return json(400, new JsonObject());
            }
            if (r.held != null && r.inquiryPending) {
                return json(404, new JsonObject());
            } else if (r.held != null) {
                r.held = null;
            } else if (r.step == 0 || JOURNEY[r.step].equals("CONTRACT_SIGN")) {
                r.performedFor.put(JOURNEY[r.step], String.valueOf(call.header("ProductId")));
                r.step++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("description", JOURNEY[r.step]);
            return json(200, o);
        });
        s.on("/onlineRegistration/Steps/Perform", Access.OPEN, call -> {
            Registration r = of(call.state);
            if (r.applicant == null || r.productId == null || r.step == 0 || r.step == JOURNEY.length - 1 || !forApplication(call, r)) {
                return json(400, new JsonObject());
            }
            if (JOURNEY[r.step].equals("CALCULATE_FEE_AMOUNT") && !pay(call, r)
                    || JOURNEY[r.step].equals("APPLICANT_BRANCH") && cityOfBranch(call.str("branchId")) == null
                    // A card delivered at a branch needs a branch of the bank; one asked for later ("LATTER") needs none.
                    || JOURNEY[r.step].equals("APPLICANT_CARD_REQUEST") && call.str("deliveryPlace").equals("BRANCH")
                    && cityOfBranch(call.str("branchId")) == null) {
                return json(400, new JsonObject());
            }
            r.performed.put(JOURNEY[r.step], call.body());
            r.performedFor.put(JOURNEY[r.step], String.valueOf(call.header("ProductId")));
            r.step++;
            return json(200, new JsonObject());
        });
        // The bank opens the paid application's account when asked whether it is open; once open, it
        // answers the account.
        s.on("/onlineRegistration/Applicants/OpenAccountInquiry", Access.OPEN, call -> {
            Registration r = of(call.state);
            int open = java.util.Arrays.asList(JOURNEY).indexOf("OPEN_ACCOUNT");
            if (r.applicant == null || r.productId == null || r.step < open) {
                return json(400, new JsonObject());
            }
            if (r.step == open) {
                r.step++;
            }
            if (r.openedOn == null) {
                r.openedOn = java.time.LocalDate.now().toString();
            }
            JsonObject o = new JsonObject();
            o.addProperty("accountNumber", "10" + r.productId + r.applicant.nationalCode);
            o.addProperty("createDate", r.openedOn);
            return json(200, o);
        });
        // The reasons the bank could not finalize the application, asked for its product (400 for another).
        s.on("/onlineRegistration/applicants/finalizingError", Access.OPEN, call -> {
            if (call.header("ProductId") != null && !forApplication(call, of(call.state))) {
                return json(400, new JsonObject());
            }
            JsonArray list = new JsonArray();
            for (String error : of(call.state).errors) {
                JsonObject o = new JsonObject();
                o.addProperty("itemId", String.valueOf(list.size() + 1));
                o.addProperty("name", error);
                list.add(o);
            }
            return json(200, list);
        });
        // The contract's text, for the application's product and applicant.
        s.on("/onlineRegistration/Applicants/Contracts", Access.OPEN, call -> forProduct(call, r -> new com.google.gson.JsonPrimitive(
                "قرارداد افتتاح حساب شماره محصول " + r.productId + " میان بانک و "
                + r.applicant.firstName + " " + r.applicant.lastName + " (کد ملی " + r.applicant.nationalCode + ")")));
        // The fees the payment step takes for the application's product.
        s.on("/onlineRegistration/Applicants/Fees", Access.OPEN, call -> forProduct(call, r -> {
            JsonArray fees = new JsonArray();
            fees.add(fee(r));
            return fees;
        }));
        s.on("/onlineRegistration/CountryDivisions/Provinces", Access.OPEN, call -> json(200, names(CITIES.keySet())));
        // {province}/Cities
        s.on("/onlineRegistration/CountryDivisions/*", Access.OPEN, call -> {
            List<String> cities = CITIES.get(call.rest().replaceFirst("/Cities$", ""));
            return cities == null ? json(404, new JsonObject()) : json(200, names(cities));
        });
        s.on("/onlineRegistration/Career", Access.OPEN, call -> json(200, items(CAREERS, "itemId", "name")));
        s.on("/onlineRegistration/Steps/career", Access.OPEN, call -> stepData(call, "APPLICANT_CAREER"));
        s.on("/onlineRegistration/Steps/DataEntry", Access.OPEN, call -> stepData(call, "DATA_ENTRY"));
        s.on("/onlineRegistration/Steps/Address", Access.OPEN, call -> stepData(call, "ADDRESS_DATA_ENTRY"));
        s.on("/onlineRegistration/Steps/PersonalInfo", Access.OPEN, call -> stepData(call, "APPLICANT_PERSONAL_INFO"));
        s.on("/onlineRegistration/Steps/Branch", Access.OPEN, call -> stepData(call, "APPLICANT_BRANCH"));
        // The provinces that have branches, or the cities of one (provinceCode).
        s.on("/onlineRegistration/Branch/ProvincesOrCity", Access.OPEN, call -> {
            String province = call.query.get("provinceCode");
            Map<String, String> list = province == null ? BRANCH_PROVINCES : BRANCH_CITIES.get(province);
            return list == null ? json(404, new JsonObject()) : json(200, items(list, "id", "name"));
        });
        // {city}/All: the branches of a city.
        s.on("/onlineRegistration/Branch/*", Access.OPEN, call -> {
            Map<String, String> list = BRANCHES.get(call.rest().replaceFirst("/All$", ""));
            return list == null ? json(404, new JsonObject()) : json(200, items(list, "id", "branchName"));
        });
        s.on("/onlineRegistration/SubTypeCustomer", Access.OPEN, call -> json(200, items(SUB_TYPES, "itemId", "name")));
        s.on(EKYC + "/Inquiry/SetToken", Access.OPEN, SolveNoApi::setToken);
        s.on(EKYC + "/Inquiry/GetTokenProviderProperties", Access.OPEN, call -> {
            JsonObject steps = new JsonObject();
            steps.addProperty("SignaturePermission", false);
            boolean admittanceOnly = of(call.state).admittanceOnly;
            steps.addProperty("SelfiePermission", !admittanceOnly);
            steps.addProperty("VideoPermission", !admittanceOnly);
            steps.addProperty("AdmittancePermission", admittanceOnly);
            return ekyc(steps, null);
        });
        s.on(EKYC + "/Inquiry/SendProbImageByToken", Access.OPEN, call -> receive(call, "ProbImage", "selfie", "تصویر ارسالی نامعتبر است."));
        s.on(EKYC + "/media/GetRandomText", Access.OPEN, call -> {
            JsonArray list = new JsonArray();
            int count = Integer.parseInt(call.query.getOrDefault("count", "1"));
            for (int i = 0; i < count; i++) {
                String text = TEXTS.get(RANDOM.nextInt(TEXTS.size()));
                of(call.state).texts.add(text);
                list.add(text);
            }
            return ekyc(list, null);
        });
        // The video must say a text this server handed out.
        s.on(EKYC + "/Inquiry/SendProbVideoByToken", Access.OPEN, call -> of(call.state).texts.contains(call.query.getOrDefault("randomText", ""))
                ? receive(call, "ProbVideo", "video", "فیلم ارسالی نامعتبر است.") : ekyc(null, error("متن خوانده شده نامعتبر است.")));
        // The order is verified once it holds what its token's steps ask for (the selfie and the video).
        s.on(EKYC + "/Inquiry/VerifyToken", Access.OPEN, call -> {
            JsonObject order = of(call.state).orders.get(call.query.getOrDefault("tokenValue", ""));
            if (order == null) {
                return ekyc(null, error("توکن نامعتبر است"));
            }
            String missing = !order.has("selfie") ? "تصویر سلفی دریافت نشده است." : !order.has("video") ? "ویدیو سلفی دریافت نشده است." : null;
            order.addProperty("result", missing == null ? "احراز هویت با موفقیت انجام شد." : missing);
            JsonObject o = new JsonObject();
            o.addProperty("RespnseCode", missing == null ? 0 : 2);
            o.addProperty("RespnseMessage", order.get("result").getAsString());
            return json(200, o);
        });
        // Signs the data (the result the caller hands back) with this server's key.
        s.on(EKYC + "/home/SignData", Access.OPEN, call -> {
            String data = call.query.getOrDefault("dataToSign", "");
            return data.isEmpty() ? ekyc(null, error("داده ای برای امضا نیست")) : ekyc(new com.google.gson.JsonPrimitive(sign(call.state, data)), null);
        });
    }

    /** The eKYC server's signature of the data: HMAC-SHA256 with its own key. */
    public static String sign(State state, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(of(state).signingKey, "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A picture or clip sent for an order (the token in the query): kept as its size; an empty one is refused. */
    private static Raw receive(Call call, String part, String field, String refusal) {
        JsonObject order = of(call.state).orders.get(call.query.getOrDefault("tokenValue", ""));
        if (order == null) {
            return ekyc(null, error("توکن نامعتبر است"));
        }
        int size = partSize(call, part);
        if (size == 0) {
            return ekyc(null, error(refusal));
        }
        order.addProperty(field, size);
        return ekyc(new JsonObject(), null);
    }

    /** The size of the named part of a multipart request (0 when it is missing). */
    private static int partSize(Call call, String name) {
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return 0;
        }
        // ISO-8859-1 keeps one char per byte.
        String raw = new String(call.raw, StandardCharsets.ISO_8859_1);
        for (String part : raw.split("--" + java.util.regex.Pattern.quote(type.substring(at + 9).replace("\"", "").trim()))) {
            int split = part.indexOf("\r\n\r\n");
            if (split >= 0 && part.substring(0, split).contains("name=\"" + name + "\"")) {
                return part.length() - split - 4 - (part.endsWith("\r\n") ? 2 : 0);
            }
        }
        return 0;
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("ErrorMessage", message);
        return error;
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
            return ekyc(null, error("توکن نامعتبر است"));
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
        long fee = fee(r);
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

    /** The fee of the application's product. */
    private static long fee(Registration r) {
        return r.productId.equals("1") ? 500000 : 1000000;
    }

    /** The provinces and their cities an address can name. */
    static final Map<String, List<String>> CITIES = Map.of(
            "تهران", List.of("تهران", "ری", "شمیرانات"),
            "آذربایجان شرقی", List.of("تبریز", "مراغه", "مرند"));

    static final Map<String, String> CAREERS = Map.of("11", "کارمند", "12", "معلم", "13", "پزشک");

    /** The bank's branches: the provinces by code, their cities by code, each city's branches by code. */
    static final Map<String, String> BRANCH_PROVINCES = Map.of("23", "تهران", "13", "آذربایجان شرقی");
    static final Map<String, Map<String, String>> BRANCH_CITIES = Map.of(
            "23", Map.of("2301", "تهران", "2302", "ری"),
            "13", Map.of("1301", "تبریز", "1302", "مراغه"));
    static final Map<String, Map<String, String>> BRANCHES = Map.of(
            "2301", Map.of("101", "شعبه مرکزی", "102", "شعبه ونک"),
            "2302", Map.of("103", "شعبه ری"),
            "1301", Map.of("201", "شعبه بازار تبریز", "202", "شعبه ولیعصر تبریز"),
            "1302", Map.of("203", "شعبه مراغه"));

    static final Map<String, String> SUB_TYPES = Map.of("1", "شخص حقیقی ایرانی", "2", "شخص حقیقی خارجی");

    /** The texts a video can be asked to say. */
    static final List<String> TEXTS = List.of("بانک همراه شما در همه جا", "امروز هوا آفتابی است", "حساب خود را آنلاین باز کنید");
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The city a branch code belongs to, or null when the bank has no such branch. */
    static String cityOfBranch(String branch) {
        for (Map.Entry<String, Map<String, String>> city : BRANCHES.entrySet()) {
            if (city.getValue().containsKey(branch)) {
                return city.getKey();
            }
        }
        return null;
    }

    /** Picker items {id field, name field} from codes and names. */
    private static JsonArray items(Map<String, String> list, String idField, String nameField) {
        JsonArray a = new JsonArray();
        list.forEach((id, name) -> {
            JsonObject o = new JsonObject();
            o.addProperty(idField, id);
            o.addProperty(nameField, name);
            a.add(o);
        });
        return a;
    }

    private static JsonArray names(java.util.Collection<String> names) {
        JsonArray a = new JsonArray();
        names.forEach(a::add);
        return a;
    }

    /** What the applicant sent for a step (empty until then); refused for another product than the application's. */
    private static Raw stepData(Call call, String step) {
        if (!forApplication(call, of(call.state))) {
            return json(400, new JsonObject());
        }
        JsonObject sent = of(call.state).performed.get(step);
        return json(200, sent == null ? new JsonObject() : sent);
    }

    /** What `body` makes of the application, for a call sent for its product: 401 without an application, 400 for another product. */
    private static Raw forProduct(Call call, java.util.function.Function<Registration, JsonElement> body) {
        Registration r = of(call.state);
        if (r.applicant == null || r.productId == null) {
            return json(401, new JsonObject());
        }
        return forApplication(call, r) ? json(200, body.apply(r)) : json(400, new JsonObject());
    }

    /** Whether the request names the application's product in its ProductId header. */
    private static boolean forApplication(Call call, Registration r) {
        return r.productId != null && r.productId.equals(call.header("ProductId"));
    }

    private static JsonObject product(String id, String title, int amount, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("productId", id);
        o.addProperty("title", title);
        o.addProperty("amount", amount);
        o.addProperty("description", description);
        o.addProperty("active", true);
        return o;
    }

    private static Raw ekyc(JsonElement result, JsonElement exception) {
        JsonObject o = new JsonObject();
        o.addProperty("RespnseCode", exception == null ? 0 : 1);
        if (exception != null) {
            o.add("RespnseMessage", exception.getAsJsonObject().get("ErrorMessage"));
        }
        o.add("Result", result);
        o.add("Exception", exception);
        return json(200, o);
    }

    static Raw json(int status, JsonElement body) {
        return new Raw(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
