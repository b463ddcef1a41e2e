// Backend stand-in area: the older cheque module: paper cheques handed in for cashing, their commission and their lists.
package backend;

import backend.BackendServer.Access;
import backend.BackendServer.Call;
import backend.BackendServer.Refusal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * customervalidate tells a user whether they may hand in a cheque (their own national code, fewer
 * than MAX_OPEN requests still open) with the commission, the amount cap and the days to deliver
 * the paper cheque. insertchequeinfo records a cheque (both images, an amount within the cap) as a
 * request awaiting its commission (status 10); paybill takes the commission from one of the user's
 * cards after its second password and moves the request to review (20). updatechequestate cancels
 * a request whose commission is not yet paid (80). getallrequest pages the requests:
 * CustomerBeneficiary those the user handed in that are still open, Payed those of theirs that
 * are finished (60 and above), CustomerOwner those drawn by the user (its owner national code),
 * between FromDate and ToDate (Jalali y/m/d, either may be empty).
 */
public final class OldChequesApi {
    static final long COMMISSION = 20_000;
    static final long VALIDATE_AMOUNT = 1_000_000_000L;
    static final int DELIVER_DAYS = 3;
    static final int MAX_OPEN = 3;

    /** A cheque handed in for cashing. */
    public static final class Request {
        final String refCode;
        final String beneficiaryNationalCode;
        final String ownerNationalCode;
        final long amount;
        final String date;
        final String chequeNo;
        final String sayadiNo;
        final String created;
        public int status = 10;

        Request(String refCode, String beneficiaryNationalCode, String ownerNationalCode, long amount, String date, String chequeNo, String sayadiNo, String created) {
            this.refCode = refCode;
            this.beneficiaryNationalCode = beneficiaryNationalCode;
            this.ownerNationalCode = ownerNationalCode;
            this.amount = amount;
            this.date = date;
            this.chequeNo = chequeNo;
            this.sayadiNo = sayadiNo;
            this.created = created;
        }

        String statusText() {
            switch (status) {
                case 10:
                    return "در انتظار پرداخت کارمزد";
                case 20:
                    return "در حال بررسی";
                case 60:
                    return "وصول شد";
                case 70:
                    return "رد شد";
                default:
                    return "لغو شد";
            }
        }
    }

    private OldChequesApi() {
    }

    static void register(BackendServer s) {
        s.on("/api/v1/cheque/customervalidate", Access.USER, OldChequesApi::validate);
        s.on("/api/v1/cheque/insertchequeinfo", Access.USER, OldChequesApi::insert);
        s.on("/api/v1/cheque/paybill", Access.USER, OldChequesApi::pay);
        s.on("/api/v1/cheque/getallrequest", Access.USER, OldChequesApi::list);
        s.on("/api/v1/cheque/updatechequestate", Access.USER, OldChequesApi::updateState);
    }

    /** All requests, in the order they were handed in. */
    public static List<Request> requests(BackendServer s) {
        return s.state.extra("oldcheques.requests", ArrayList::new);
    }

    static int openCount(BackendServer s, String nationalCode) {
        int n = 0;
        synchronized (requests(s)) {
            for (Request r : requests(s)) {
                if (r.beneficiaryNationalCode.equals(nationalCode) && r.status < 60) {
                    n++;
                }
            }
        }
        return n;
    }

    static Object validate(Call call) {
        String nationalCode = call.user().nationalCode;
        JsonObject o = new JsonObject();
        o.addProperty("IsActive", nationalCode.equals(call.str("NationalCode")));
        o.addProperty("IsValidateCount", openCount(call.server, nationalCode) < MAX_OPEN);
        o.addProperty("LasheDays", DELIVER_DAYS);
        o.addProperty("IsGallery", false);
        o.addProperty("Commission", COMMISSION);
        o.addProperty("ValidateAmount", VALIDATE_AMOUNT);
        return o;
    }

    static Object insert(Call call) throws Refusal {
        String nationalCode = call.user().nationalCode;
        if (openCount(call.server, nationalCode) >= MAX_OPEN) {
            throw Call.refuse("تعداد درخواست‌های باز شما به حد مجاز رسیده است");
        }
        if (call.str("FrontImage").isEmpty() || call.str("BackeImage").isEmpty()) {
            throw Call.refuse("تصویر روی و پشت چک را بارگذاری کنید");
        }
        long amount = call.num("Amount");
        if (amount <= 0 || amount > VALIDATE_AMOUNT) {
            throw Call.refuse("مبلغ چک مجاز نیست");
        }
        String sayadi = call.need("ChequeNumber", "شناسه صیادی");
        Request r = new Request(call.state.digits(10), nationalCode, call.need("CustomerOwnerNationalCode", "کد ملی صاحب چک"),
                amount, call.str("Date"), call.need("ChequePageNumber", "شماره چک"), sayadi, CardsApi.jalali(LocalDate.now()));
        synchronized (requests(call.server)) {
            requests(call.server).add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("RefCode", r.refCode);
        return o;
    }

    static Request own(Call call, String refCode) throws Refusal {
        synchronized (requests(call.server)) {
            for (Request r : requests(call.server)) {
                if (r.refCode.equals(refCode) && r.beneficiaryNationalCode.equals(call.user().nationalCode)) {
                    return r;
                }
            }
        }
        throw Call.refuse("درخواست چک پیدا نشد");
    }

    static Object pay(Call call) throws Refusal {
        Request r = own(call, call.str("RefCode"));
        if (r.status != 10) {
            throw Call.refuse("کارمزد این چک پرداخت شده است");
        }
        if (call.num("Amount") != COMMISSION) {
            throw Call.refuse("مبلغ کارمزد نادرست است");
        }
        String tracking = BillsApi.debit(call, call.str("CradNumber"), call.str("Pin2"), COMMISSION, "کارمزد وصول چک " + r.chequeNo);
        r.status = 20;
        JsonObject o = new JsonObject();
        o.addProperty("BillId", r.refCode);
        o.addProperty("OperationDate", CardsApi.jalali(LocalDate.now()));
        o.addProperty("PersianOperationDate", CardsApi.jalali(LocalDate.now()));
        o.addProperty("OperationTime", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        o.addProperty("PayChequeRefrenceCode", r.refCode);
        o.addProperty("PayBillRefrenceCode", tracking);
        o.addProperty("PaymentId", call.state.digits(8));
        o.addProperty("SystemTrackingCode", tracking);
        return o;
    }

    static Object list(Call call) throws Refusal {
        String nationalCode = call.user().nationalCode;
        String type = call.str("CustomerType");
        String from = call.str("FromDate");
        String to = call.str("ToDate");
        long size = call.num("PageSize");
        long index = call.num("index");
        List<Request> chosen = new ArrayList<>();
        synchronized (requests(call.server)) {
            for (Request r : requests(call.server)) {
                boolean mine = "CustomerOwner".equals(type) ? r.ownerNationalCode.equals(nationalCode)
                        : r.beneficiaryNationalCode.equals(nationalCode) && ("Payed".equals(type) ? r.status >= 60 : r.status < 60);
                if (mine && (from.isEmpty() || r.created.compareTo(from) >= 0) && (to.isEmpty() || r.created.compareTo(to) <= 0)) {
                    chosen.add(r);
                }
            }
        }
        JsonArray page = new JsonArray();
        for (long i = index * size; i < Math.min(chosen.size(), (index + 1) * size); i++) {
            Request r = chosen.get((int) i);
            JsonObject o = new JsonObject();
            o.addProperty("Amount", r.amount);
            o.addProperty("CustomerBeneficiaryNationalCode", r.beneficiaryNationalCode);
            o.addProperty("CustomerOwnerNationalCode", r.ownerNationalCode);
            o.addProperty("ChequeNumber", r.chequeNo);
            o.addProperty("CreationTime", r.created);
            o.addProperty("Date", r.date);
            o.addProperty("IsCancelabale", r.status == 10);
            o.addProperty("Refcode", r.refCode);
            o.addProperty("StatusCheque", r.statusText());
            o.addProperty("StatusCode", r.status);
            page.add(o);
        }
        return page;
    }

    static Object updateState(Call call) throws Refusal {
        Request r = own(call, call.str("RefCode"));
        if (!"Canceled".equals(call.str("chequeState"))) {
            throw Call.refuse("تغییر وضعیت درخواست‌شده مجاز نیست");
        }
        if (r.status != 10) {
            throw Call.refuse("این درخواست قابل لغو نیست");
        }
        r.status = 80;
        JsonObject o = new JsonObject();
        o.addProperty("Response", true);
        return o;
    }
}
