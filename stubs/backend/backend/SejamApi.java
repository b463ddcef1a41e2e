// Backend stand-in area: Sejam (the capital market's registry): registration (the mobile confirmed by an SMS code) and its authentication offices.
package backend;

import backend.BackendServer.Access;
import backend.BackendServer.Call;
import backend.BackendServer.Refusal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * sendconfirmcode sends a code by SMS to the mobile given for a national code (a valid one);
 * uservalidation checks that code (spent once it matches) and tells whether the national code is
 * already registered in Sejam, with the one-time code the registration goes on with.
 * authenticateofficV2 lists the offices where a person is authenticated, by province, city and
 * office type (1 government service office, 2 broker).
 */
public final class SejamApi {
    static final String KIND = "sejam";

    private SejamApi() {
    }

    static void register(BackendServer s) {
        s.on("/api/v1/Sajam/sendconfirmcode", Access.USER, SejamApi::sendCode);
        s.on("/api/v1/Sajam/uservalidation", Access.USER, SejamApi::validate);
        s.on("/api/v1/Sajam/authenticateofficV2", Access.USER, call -> offices());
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
        o.addProperty("IssuerOtp", call.state.digits(6));
        return o;
    }
}
