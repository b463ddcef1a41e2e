// Backend stand-in area: ETF subscription (pazire): a one-time code for a national code, the person's info with the allowed and paid amounts, the payment request and its payment by card.
package backend;

import backend.BackendServer.Access;
import backend.BackendServer.Call;
import backend.BackendServer.Refusal;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A national code known to the bank (a user registered with it) gets a one-time code by SMS to
 * that user's phone. Once the caller confirms it, the caller may request payments for that national
 * code up to CEILING in all; payipg records a request (its SystemTrackingCode is the OperationId),
 * and RequestTransactionStep2 pays it from one of the caller's cards after its second password.
 */
final class PazireApi {

    /** The most one national code may pay in all, in rials. */
    static final long CEILING = 50_000_000L;

    /** A requested payment for a national code. */
    static final class Payment {
        final String id;
        final String phone;
        final String nationalCode;
        final long amount;
        boolean paid;

        Payment(String id, String phone, String nationalCode, long amount) {
            this.id = id;
            this.phone = phone;
            this.nationalCode = nationalCode;
            this.amount = amount;
        }
    }

    static void register(BackendServer s) {
        s.on("/api/v1/etf3/generateetfotp", Access.USER, PazireApi::sendCode);
        s.on("/api/v1/etf3/getetfpersoninfo", Access.USER, PazireApi::personInfo);
        s.on("/api/v1/etf3/payipg", Access.USER, PazireApi::requestPayment);
        s.on("/api/v1/etf/requesttransactionstep2", Access.USER, PazireApi::pay);
    }

    /** Caller phone + national code -> the code operation sent for it. */
    static Map<String, State.Operation> codes(Call call) {
        return call.state.extra("pazire.codes", ConcurrentHashMap::new);
    }

    /** National code -> the amount paid for it. */
    static Map<String, Long> paid(Call call) {
        return call.state.extra("pazire.paid", ConcurrentHashMap::new);
    }

    static Map<String, Payment> payments(Call call) {
        return call.state.extra("pazire.payments", ConcurrentHashMap::new);
    }

    static String nationalCode(Call call) throws Refusal {
        String code = call.need("NationalCode", "کد ملی");
        if (!code.matches("\\d{10}")) {
            throw Call.refuse("کد ملی باید ۱۰ رقم باشد");
        }
        return code;
    }

    static State.User person(Call call, String nationalCode) throws Refusal {
        for (State.User u : call.state.users.values()) {
            if (nationalCode.equals(u.nationalCode)) {
                return u;
            }
        }
        throw Call.refuse("اطلاعات هویتی این کد ملی یافت نشد");
    }

    /** The national code must have been confirmed with its code by the caller. */
    static void checkConfirmed(Call call, String nationalCode) throws Refusal {
        State.Operation op = codes(call).get(call.user().phone + "|" + nationalCode);
        if (op == null || !op.confirmed) {
            throw Call.refuse("ابتدا کد ملی را با کد تایید ثبت کنید");
        }
    }

    private static Object sendCode(Call call) throws Refusal {
        String nationalCode = nationalCode(call);
        State.User person = person(call, nationalCode);
        codes(call).put(call.user().phone + "|" + nationalCode, call.state.begin("pazire", person.phone, nationalCode));
        return null;
    }

    private static Object personInfo(Call call) throws Refusal {
        String nationalCode = nationalCode(call);
        State.Operation op = codes(call).get(call.user().phone + "|" + nationalCode);
        if (op == null) {
            throw Call.refuse("ابتدا کد تایید را دریافت کنید");
        }
        if (!call.str("Otp").equals(op.code)) {
            throw Call.refuse("کد تایید نادرست است");
        }
        op.confirmed = true;
        State.User person = person(call, nationalCode);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("FirstName", person.firstName == null ? "" : person.firstName);
        info.put("LastName", person.lastName == null ? "" : person.lastName);
        info.put("FatherName", "");
        info.put("Gender", "مرد".equals(person.sex) ? "Male" : "زن".equals(person.sex) ? "Female" : "");
        info.put("NationalCode", nationalCode);
        info.put("PersianBirthDate", person.birthDate);
        info.put("PlaceOfBirth", "");
        info.put("PlaceOfIssue", "");
        info.put("SeriSh", "");
        info.put("SeriShChar", "");
        info.put("Serial", "");
        info.put("ShNumber", "");
        long paid = paid(call).getOrDefault(nationalCode, 0L);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("ETFPersonInfo", info);
        result.put("MaxValue", CEILING - paid);
        result.put("PaidValue", paid);
        return result;
    }

    private static Object requestPayment(Call call) throws Refusal {
        String nationalCode = nationalCode(call);
        checkConfirmed(call, nationalCode);
        long amount = call.num("Value");
        if (amount <= 0) {
            throw Call.refuse("مبلغ را وارد کنید");
        }
        if (amount > CEILING - paid(call).getOrDefault(nationalCode, 0L)) {
            throw Call.refuse("مبلغ بیشتر از سقف مجاز است");
        }
        Payment payment = new Payment(call.state.digits(10), call.user().phone, nationalCode, amount);
        payments(call).put(payment.id, payment);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("SystemTrackingCode", payment.id);
        result.put("Description", BillsApi.format(amount) + " ریال");
        result.put("RedirectUrlPage", call.server.url() + "/etf/ipg/" + payment.id);
        return result;
    }

    private static Object pay(Call call) throws Refusal {
        Payment payment = payments(call).get(call.need("OperationId", "شناسه عملیات"));
        if (payment == null || !payment.phone.equals(call.user().phone)) {
            throw Call.refuse("عملیات یافت نشد");
        }
        long paid;
        String tracking;
        synchronized (payment) {
            if (payment.paid) {
                throw Call.refuse("این پرداخت قبلاً انجام شده است");
            }
            if (payment.amount > CEILING - paid(call).getOrDefault(payment.nationalCode, 0L)) {
                throw Call.refuse("مبلغ بیشتر از سقف مجاز است");
            }
            tracking = BillsApi.debit(call, call.str("CardNumber"), call.str("Pin2"), payment.amount, "پذیره‌نویسی");
            payment.paid = true;
            paid = paid(call).merge(payment.nationalCode, payment.amount, Long::sum);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("NationalCode", payment.nationalCode);
        result.put("MaxValue", CEILING - paid);
        result.put("ReferenceId", payment.id);
        result.put("TrackNumber", tracking);
        result.put("CeilingPayment", CEILING);
        result.put("PaidValue", paid);
        return result;
    }
}
