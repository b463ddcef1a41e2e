// Backend stand-in area: the facilities signing service (a loan contract per trace id, read as PDF and signed back) and the bank's loan funds.
package backend;

import backend.BackendServer.Access;
import backend.BackendServer.Call;
import backend.BackendServer.Raw;
import backend.BackendServer.Refusal;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The signing service answers its own JSON (no envelope): a sign request
 * {traceId, title, mimeType, document (Base64 PDF), signedDocument, ...}. A trace id reaches the
 * app by notification; its contract is drawn up on the first read and kept, and a PUT of
 * {"signedPDF": ...} to .../{traceId}/pdf stores the signed copy.
 * getinfoloan looks up a loan fund's account (HesabType 2, a deposit account) or facility
 * (HesabType 1, instalments) by its number and answers its holder's name for the amount given.
 */
public final class FacilitiesApi {

    static final String TITLE = "Facility contract";

    static final class SignRequest {
        final String traceId;
        final String document;
        String signedDocument;

        SignRequest(String traceId, String document) {
            this.traceId = traceId;
            this.document = document;
        }
    }

    private FacilitiesApi() {
    }

    /** The loan funds (qarz al-hasaneh) whose instalments the bank collects: id, name, operation. */
    static final List<Map<String, Object>> LOAN_FUNDS = List.of(
            Map.of("SandoghID", 11, "SandoghName", "صندوق قرض الحسنه مهر", "OperationId", "LF11", "Logo", ""),
            Map.of("SandoghID", 12, "SandoghName", "صندوق قرض الحسنه امید", "OperationId", "LF12", "Logo", ""));

    static void register(BackendServer s) {
        s.on("/falcon/v1/users/self/sign-requests/*", Access.OPEN, FacilitiesApi::signRequest);
        s.on("/api/v1/loan/listloan", Access.USER, call -> LOAN_FUNDS);
        s.on("/api/v1/loan/getinfoloan", Access.USER, FacilitiesApi::loanInfo);
    }

    /** Holders of the funds' accounts and facilities, by "fund id/HesabType/number". */
    static Map<String, String> fundAccounts(State state) {
        return state.extra("facilities.fundAccounts", ConcurrentHashMap::new);
    }

    /** Opens an account (hesabType 2) or a facility (hesabType 1) of the given number in a fund. */
    public static void fundAccount(BackendServer s, int sandoghId, int hesabType, String number, String holder) {
        fundAccounts(s.state).put(sandoghId + "/" + hesabType + "/" + number, holder);
    }

    static Object loanInfo(Call call) throws Refusal {
        String sandogh = call.str("SandoghId");
        Map<String, Object> fund = LOAN_FUNDS.stream()
                .filter(f -> String.valueOf(f.get("SandoghID")).equals(sandogh) && f.get("OperationId").equals(call.str("OperationId")))
                .findFirst().orElseThrow(() -> Call.refuse("صندوق پیدا نشد"));
        String type = call.str("HesabType");
        String number = call.need("FacilitiesAccountNumber", "1".equals(type) ? "شماره تسهیلات" : "شماره حساب");
        long price = call.num("Price");
        if (price <= 0) {
            throw Call.refuse("مبلغ معتبر نیست");
        }
        String holder = fundAccounts(call.state).get(sandogh + "/" + type + "/" + number);
        if (holder == null) {
            throw Call.refuse("1".equals(type) ? "شماره تسهیلات در این صندوق پیدا نشد" : "شماره حساب در این صندوق پیدا نشد");
        }
        JsonObject o = new JsonObject();
        o.addProperty("TypeName", "1".equals(type) ? "پرداخت اقساط" : "واریز به حساب");
        o.addProperty("FacilitiesAccountNumber", Long.parseLong(number));
        o.addProperty("Name", holder);
        o.addProperty("ShenaseGhabz", "");
        o.addProperty("ShenasePardakht", "");
        o.addProperty("Price", price);
        o.addProperty("SandoghId", ((Number) fund.get("SandoghID")).intValue());
        o.addProperty("Message", "");
        return o;
    }

    static Map<String, SignRequest> requests(Call call) {
        return call.state.extra("facilities.signRequests", ConcurrentHashMap::new);
    }

    /** GET .../{traceId} reads the request; PUT .../{traceId}/pdf signs it. */
    static Object signRequest(Call call) throws Refusal {
        String rest = call.rest();
        if ("PUT".equalsIgnoreCase(call.method) && rest.endsWith("/pdf")) {
            String traceId = rest.substring(0, rest.length() - "/pdf".length());
            SignRequest request = requests(call).get(traceId);
            if (request == null) {
                throw Call.refuse("درخواست امضا پیدا نشد");
            }
            String signed = call.str("signedPDF");
            if (signed.isEmpty()) {
                throw Call.refuse("قرارداد امضا شده ارسال نشده است");
            }
            request.signedDocument = signed;
            return json(request);
        }
        if (rest.isEmpty() || rest.contains("/")) {
            throw Call.refuse("شناسه درخواست نادرست است");
        }
        SignRequest request = requests(call).computeIfAbsent(rest,
                id -> new SignRequest(id, Base64.getEncoder().encodeToString(contractPdf(id))));
        return json(request);
    }

    static Raw json(SignRequest request) {
        JsonObject o = new JsonObject();
        o.addProperty("traceId", request.traceId);
        o.addProperty("title", TITLE);
        o.addProperty("description", TITLE + " " + request.traceId);
        o.addProperty("mimeType", "application/pdf");
        o.addProperty("document", request.document);
        o.addProperty("signedDocument", request.signedDocument);
        o.addProperty("isOauth", false);
        return new Raw("application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A one-page PDF naming the contract and its trace id. */
    static byte[] contractPdf(String traceId) {
        String text = "BT /F1 18 Tf 72 720 Td (" + TITLE + ") Tj 0 -28 Td (Trace id: "
                + traceId.replaceAll("[()\\\\]", "") + ") Tj ET";
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [3 0 R] /Count 1 >>");
        objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                + " /Resources << /Font << /F1 5 0 R >> >> >>");
        objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }
}
