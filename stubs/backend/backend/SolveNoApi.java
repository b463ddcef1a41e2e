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
    }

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
