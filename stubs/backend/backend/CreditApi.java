// Backend stand-in area: credit rating reports: a request confirmed by an SMS code, then paid for.
package backend;

import backend.BackendServer.Access;
import backend.BackendServer.Call;
import backend.BackendServer.Refusal;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * requeststep1 opens a report request for a person (a valid national code, or an 11-digit legal
 * code) and sends a code by SMS to the given mobile; its hashCode names the request. validate
 * checks that code, after which initpaycredit answers the payment page of the report's price.
 * regeneratereport, asked once the gateway has returned from the payment, makes the request's
 * report and answers its address. latestreport answers the address of the person's last report,
 * when there is one.
 */
public final class CreditApi {
    static final String KIND = "credit";
    static final long AMOUNT = 150_000;
    static final long TAX = AMOUNT / 10;

    /** A report request; validated once its SMS code is confirmed, paid once its payment ends. */
    public static final class Request {
        public final String hashCode;
        public final String nationalCode;
        public boolean validated;
        public String reportUrl;

        Request(String hashCode, String nationalCode) {
            this.hashCode = hashCode;
            this.nationalCode = nationalCode;
        }
    }

    private CreditApi() {
    }

    static void register(BackendServer s) {
        s.on("/api/v1/creditrating/requeststep1", Access.USER, CreditApi::request);
        s.on("/api/v1/creditrating/validate", Access.USER, CreditApi::validate);
        s.on("/api/v1/creditrating/latestreport", Access.USER, CreditApi::latest);
        s.on("/api/v1/creditrating/initpaycredit", Access.USER, CreditApi::initPay);
        s.on("/api/v1/creditrating/regeneratereport", Access.USER, CreditApi::regenerate);
    }

    public static Map<String, Request> requests(BackendServer s) {
        return s.state.extra("credit.requests", ConcurrentHashMap::new);
    }

    static Object request(Call call) throws Refusal {
        boolean legal = "true".equals(call.str("IsLegal"));
        String code = call.str(legal ? "LegalPersonNationalCode" : "RealPersonNationalCode");
        if (legal ? !code.matches("\\d{11}") : !InsuranceApi.validNationalCode(code)) {
            throw Call.refuse(legal ? "شناسه ملی شخص حقوقی معتبر نیست" : "کد ملی معتبر نیست");
        }
        String mobile = call.str("MobileNumber");
        if (!mobile.matches("09\\d{9}")) {
            throw Call.refuse("شماره همراه معتبر نیست");
        }
        State.Operation op = call.state.begin(KIND, mobile, code);
        requests(call.server).put(op.id, new Request(op.id, code));
        JsonObject o = new JsonObject();
        o.addProperty("Amount", AMOUNT);
        o.addProperty("Tax", TAX);
        o.addProperty("Total", AMOUNT + TAX);
        o.addProperty("hashCode", op.id);
        return o;
    }

    static Object validate(Call call) throws Refusal {
        State.Operation op = call.state.operations.get(call.str("hashCode"));
        if (op == null || !op.kind.equals(KIND)) {
            throw Call.refuse("درخواست رتبه اعتباری پیدا نشد");
        }
        if (!op.code.equals(call.str("SmsCode"))) {
            throw Call.refuse("کد تایید اشتباه است");
        }
        requests(call.server).get(op.id).validated = true;
        JsonObject o = new JsonObject();
        o.addProperty("Result", "InProcessing");
        return o;
    }

    static Object latest(Call call) {
        boolean legal = "true".equals(call.str("IsLegal"));
        String code = call.str(legal ? "LegalPersonNationalCode" : "RealPersonNationalCode");
        String url = null;
        for (Request r : requests(call.server).values()) {
            if (r.nationalCode.equals(code) && r.reportUrl != null) {
                url = r.reportUrl;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("IsSuccess", url != null);
        o.addProperty("ReportUrlAddress", url == null ? "" : url);
        return o;
    }

    static Object initPay(Call call) throws Refusal {
        Request r = requests(call.server).get(call.str("HashCode"));
        if (r == null || !r.validated) {
            throw Call.refuse("درخواست رتبه اعتباری تایید نشده است");
        }
        JsonObject o = new JsonObject();
        o.addProperty("Description", "پرداخت هزینه گزارش رتبه اعتباری: " + (AMOUNT + TAX) + " ریال");
        o.addProperty("RedirectUrlPage", "/creditrating/pay/" + r.hashCode);
        o.addProperty("SystemTrackingCode", call.state.digits(12));
        return o;
    }

    static Object regenerate(Call call) throws Refusal {
        Request r = requests(call.server).get(call.str("hashCode"));
        if (r == null || !r.validated) {
            throw Call.refuse("درخواست رتبه اعتباری تایید نشده است");
        }
        r.reportUrl = call.server.url() + "/creditrating/report/" + r.hashCode;
        JsonObject o = new JsonObject();
        o.addProperty("reportLink", r.reportUrl);
        return o;
    }
}
