// Backend stand-in area: Sayad e-cheques (pichak): the cheque services, the issuer colour list and the encrypted cheque services.
package backend;

import backend.BackendServer.Access;
import backend.BackendServer.Call;
import backend.BackendServer.Refusal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

/**
 * getpichakservice carries its request in a secure envelope: the JSON is AES/CBC encrypted under a
 * key sent RSA-OAEP (SHA-256, MGF1 SHA-1) encrypted with the TSM public key of mobileApp/getKey;
 * the answer comes back under the same AES key with a new IV. The caller names a card enrolled
 * with the TSM (TsmApi) and its reference expiry. creditInquiry answers the issuer of a cheque
 * with the colour of their credit standing, which follows from their returned cheques;
 * trackingInquiry (and dynamicInfoInquiry, for its drawer or receiver) answers the cheque itself:
 * amount, due date, receivers and state; transferChainInquiry its drawer, receiver and transfers.
 * staticInfoInquiry answers the drawer's blank sheet. registration, confirmation and transfer
 * carry the request id of such an info inquiry about the same cheque: registration issues the
 * sheet to a receiver known by receiverInquiry, who then accepts or rejects it (with reasons);
 * the holder of a registered cheque transfers it to a new receiver, who in turn has to accept;
 * a transfer marked transferReversal (it names no receiver) returns the cheque its holder has
 * accepted to its drawer, without their acceptance.
 */
public final class ChequesApi {

    /** A cheque: its id, the account it is drawn on, its amount, receiver and transfers. */
    public static final class Cheque {
        final String id;
        final String ownerName;
        final String nationalCode;
        final String bankCode;
        final String branchCode;
        final String iban;
        public long amount;
        public String receiverName;
        public String receiverNationalId;
        long dueDate = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        String description = "";
        /** 0 a sheet not yet issued, then the Sayad codes: 1 registered, 2 cashed, 3 void, 4 returned, 7/8 awaiting the receiver. */
        public int status = 1;
        /** The receiver's decision on a cheque awaiting them: null until they decide. */
        public Boolean accepted;
        public List<Integer> rejectionReasons;
        /** Each transfer: date, new receiver name and national id. */
        public final List<String[]> transfers = new ArrayList<>();

        Cheque(String id, String ownerName, String nationalCode, String iban, long amount, String receiverName, String receiverNationalId) {
            this.id = id;
            this.ownerName = ownerName;
            this.nationalCode = nationalCode;
            this.bankCode = iban.substring(4, 7);
            this.branchCode = "0" + iban.substring(7, 10);
            this.iban = iban;
            this.amount = amount;
            this.receiverName = receiverName;
            this.receiverNationalId = receiverNationalId;
        }
    }

    /** The issuer colours, worst last: id, name, description, code. */
    static final String[][] COLOURS = {
            {"1", "سفید", "بدون چک برگشتی", "#FFFFFF"},
            {"2", "زرد", "یک چک برگشتی", "#FFEB3B"},
            {"3", "نارنجی", "دو تا چهار چک برگشتی", "#FF9800"},
            {"4", "قهوه ای", "پنج تا ده چک برگشتی", "#795548"},
            {"5", "قرمز", "بیش از ده چک برگشتی", "#F44336"},
    };

    private ChequesApi() {
    }

    static void register(BackendServer s) {
        s.on("/api/v1/pichak/chequeservices", Access.USER, call -> services());
        s.on("/api/v1/pichak/ChequeStatuslist", Access.USER, call -> colours());
        s.on("/api/v1/pichak/getpichakservice", Access.USER, ChequesApi::service);
    }

    static Map<String, Cheque> cheques(State state) {
        return state.extra("cheques.issued", ConcurrentHashMap::new);
    }

    /** Returned cheques by issuer national code. */
    static Map<String, Integer> returned(State state) {
        return state.extra("cheques.returned", ConcurrentHashMap::new);
    }

    /** Known persons of the Sayad system by national id. */
    static Map<String, String> persons(State state) {
        return state.extra("cheques.persons", ConcurrentHashMap::new);
    }

    /** Request ids of the info inquiries, with the cheque each was about. */
    static Map<String, String> inquiries(State state) {
        return state.extra("cheques.inquiries", ConcurrentHashMap::new);
    }

    /**
     * A cheque registered on an account of the issuer (who has had the given count returned) to a
     * receiver.
     */
    public static void issue(BackendServer s, String chequeId, String ownerName, String nationalCode, String iban, int returnedCount,
                             long amount, String receiverName, String receiverNationalId) {
        cheques(s.state).put(chequeId, new Cheque(chequeId, ownerName, nationalCode, iban, amount, receiverName, receiverNationalId));
        returned(s.state).put(nationalCode, returnedCount);
        person(s, nationalCode, ownerName);
        person(s, receiverNationalId, receiverName);
    }

    /** A sheet of the holder's chequebook, not yet issued. */
    public static void sheet(BackendServer s, String chequeId, String ownerName, String nationalCode, String iban) {
        issue(s, chequeId, ownerName, nationalCode, iban, 0, 0, "", "");
        cheques(s.state).get(chequeId).status = 0;
    }

    public static void person(BackendServer s, String nationalId, String fullName) {
        if (!nationalId.isEmpty()) {
            persons(s.state).put(nationalId, fullName);
        }
    }

    public static Cheque cheque(BackendServer s, String chequeId) {
        return cheques(s.state).get(chequeId);
    }

    /** Hands the cheque on to a new receiver, who has to accept it. */
    public static void transfer(BackendServer s, String chequeId, String fullName, String nationalId) {
        transfer(cheque(s, chequeId), fullName, nationalId);
    }

    static void transfer(Cheque cheque, String fullName, String nationalId) {
        cheque.transfers.add(new String[]{CardsApi.jalali(LocalDate.now()), fullName, nationalId});
        cheque.receiverName = fullName;
        cheque.receiverNationalId = nationalId;
        cheque.status = 8;
        cheque.accepted = null;
    }

    static JsonArray services() {
        String[][] list = {
                {"REGISTER", "ثبت چک"}, {"CONFIRM_RECEIVE", "تأیید دریافت چک"}, {"TRANSFER", "انتقال چک"},
                {"RETURN", "عودت چک"}, {"CHEQUE_STATUS_INQUIRY", "استعلام وضعیت چک"},
                {"CREDIT_INQUIRYS", "وضعیت اعتباری صادرکننده"}, {"OWNER_STATUS_INQUIRY", "استعلام ذینفعان چک"}};
        JsonArray a = new JsonArray();
        for (int i = 0; i < list.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", String.valueOf(i + 1));
            o.addProperty("Title", list[i][1]);
            o.addProperty("Description", list[i][1]);
            o.addProperty("ActionType", list[i][0]);
            o.addProperty("ImageName", list[i][0].toLowerCase());
            a.add(o);
        }
        return a;
    }

    static JsonArray colours() {
        JsonArray a = new JsonArray();
        for (String[] c : COLOURS) {
            JsonObject o = new JsonObject();
            o.addProperty("ChequeStatusId", c[0]);
            o.addProperty("Color", c[1]);
            o.addProperty("DescColor", c[2]);
            o.addProperty("CodeColor", c[3]);
            a.add(o);
        }
        return a;
    }

    /** The colour of an issuer with this many returned cheques. */
    static String colour(int returnedCount) {
        int i = returnedCount == 0 ? 0 : returnedCount == 1 ? 1 : returnedCount <= 4 ? 2 : returnedCount <= 10 ? 3 : 4;
        return COLOURS[i][1];
    }

    static Object service(Call call) throws Refusal {
        TsmApi.TsmCard card = TsmApi.card(call, call.need("CardId", "شناسه کارت"));
        if (card == null) {
            throw Call.refuse("کارت در فهرست کارت‌های ثبت شده شما نیست");
        }
        CardsApi.Card c = CardsApi.own(call, card.number);
        if (!call.str("ExpiryDate").equals(c.expireYear + c.expireMonth)) {
            throw Call.refuse("تاریخ انقضا نادرست است");
        }
        JsonObject envelope = call.body().getAsJsonObject("RequestSecureEnvelope");
        byte[] key;
        JsonObject request;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPPadding");
            rsa.init(Cipher.DECRYPT_MODE, CardsApi.bank(call.state).tsmKeys.getPrivate(),
                    new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
            key = rsa.doFinal(Base64.getMimeDecoder().decode(envelope.get("EncryptedKey").getAsString()));
            request = JsonParser.parseString(new String(aes(Cipher.DECRYPT_MODE, key,
                    Base64.getMimeDecoder().decode(envelope.get("Iv").getAsString()),
                    Base64.getMimeDecoder().decode(envelope.get("EncryptedData").getAsString())), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (GeneralSecurityException | RuntimeException e) {
            throw Call.refuse("درخواست رمز شده معتبر نیست");
        }
        String chequeId = request.has("chequeId") ? request.get("chequeId").getAsString() : "";
        Cheque cheque = cheques(call.state).get(chequeId);
        if (cheque == null) {
            throw Call.refuse("چکی با این شناسه صیادی ثبت نشده است");
        }
        String caller = call.user().nationalCode;
        String requestId = call.state.id();
        JsonObject answer = null;
        switch (call.str("PichakServiceTypeStr")) {
            case "creditInquiry":
                answer = creditInquiry(call.state, cheque);
                break;
            case "trackingInquiry":
                answer = trackingInquiry(cheque);
                break;
            case "transferChainInquiry":
                answer = transferChain(cheque);
                break;
            case "staticInfoInquiry":
                if (cheque.status != 0) {
                    throw Call.refuse("این برگ چک قبلا صادر شده است");
                }
                if (!cheque.nationalCode.equals(caller)) {
                    throw Call.refuse("این چک به نام شما نیست");
                }
                answer = staticInfo(cheque);
                inquiries(call.state).put(requestId, chequeId);
                break;
            case "dynamicInfoInquiry":
                if (cheque.status == 0 || !caller.equals(cheque.nationalCode) && !caller.equals(cheque.receiverNationalId)) {
                    throw Call.refuse("این چک به نام شما نیست");
                }
                answer = trackingInquiry(cheque);
                inquiries(call.state).put(requestId, chequeId);
                break;
            case "receiverInquiry":
                inquired(call, request, chequeId);
                String nationalId = request.get("nationalId").getAsString();
                String name = persons(call.state).get(nationalId);
                if (name == null) {
                    throw Call.refuse("شخصی با این شناسه در سامانه صیاد یافت نشد");
                }
                answer = new JsonObject();
                answer.addProperty("fullName", name);
                answer.addProperty("nationalId", nationalId);
                answer.addProperty("personType", request.get("personType").getAsInt());
                answer.addProperty("shahabId", "");
                break;
            case "registration":
                inquired(call, request, chequeId);
                if (cheque.status != 0) {
                    throw Call.refuse("این برگ چک قبلا صادر شده است");
                }
                JsonObject receiver = request.getAsJsonArray("chequeReceivers").get(0).getAsJsonObject();
                cheque.amount = request.get("amount").getAsLong();
                cheque.dueDate = request.get("dueDate").getAsLong();
                cheque.description = request.get("description").getAsString();
                cheque.receiverName = receiver.get("fullName").getAsString();
                cheque.receiverNationalId = receiver.get("nationalId").getAsString();
                cheque.status = 7;
                break;
            case "confirmation":
                inquired(call, request, chequeId);
                if (!caller.equals(cheque.receiverNationalId) || cheque.status != 7 && cheque.status != 8 || cheque.accepted != null) {
                    throw Call.refuse("این چک در انتظار تایید شما نیست");
                }
                cheque.accepted = request.get("accepted").getAsBoolean();
                if (cheque.accepted) {
                    cheque.status = 1;
                } else {
                    cheque.rejectionReasons = new ArrayList<>();
                    if (request.has("rejectionReasons")) {
                        request.getAsJsonArray("rejectionReasons").forEach(r -> cheque.rejectionReasons.add(r.getAsInt()));
                    }
                }
                break;
            case "transfer":
                inquired(call, request, chequeId);
                if (request.has("transferReversal") && request.get("transferReversal").getAsBoolean()) {
                    if (!caller.equals(cheque.receiverNationalId) || caller.equals(cheque.nationalCode) || cheque.status != 1) {
                        throw Call.refuse("عودت این چک برای شما ممکن نیست");
                    }
                    transfer(cheque, cheque.ownerName, cheque.nationalCode);
                    cheque.status = 1;
                    break;
                }
                if (!caller.equals(cheque.receiverNationalId) || cheque.status != 1) {
                    throw Call.refuse("انتقال این چک برای شما ممکن نیست");
                }
                JsonObject to = request.getAsJsonArray("chequeReceivers").get(0).getAsJsonObject();
                transfer(cheque, to.get("fullName").getAsString(), to.get("nationalId").getAsString());
                break;
            default:
                throw Call.refuse("این خدمت چک پشتیبانی نمی‌شود");
        }
        JsonObject o = new JsonObject();
        o.add("Errors", null);
        o.addProperty("RegistrationDate", LocalDate.now().toString());
        o.addProperty("PersianRegistrationDate", CardsApi.jalali(LocalDate.now()));
        o.addProperty("RequestId", requestId);
        if (answer != null) {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            JsonObject secure = new JsonObject();
            try {
                secure.addProperty("EncryptedData", Base64.getEncoder().encodeToString(
                        aes(Cipher.ENCRYPT_MODE, key, iv, answer.toString().getBytes(StandardCharsets.UTF_8))));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            secure.addProperty("Iv", Base64.getEncoder().encodeToString(iv));
            o.add("ResponseSecureEnvelope", secure);
        }
        o.addProperty("Status", 1);
        o.addProperty("TrackingNumber", call.state.digits(12));
        return o;
    }

    /** An operation on a cheque goes with the request id of an info inquiry about that cheque. */
    static void inquired(Call call, JsonObject request, String chequeId) throws Refusal {
        JsonElement id = request.get("chequeInquiryRequestId");
        if (id == null || !chequeId.equals(inquiries(call.state).get(id.getAsString()))) {
            throw Call.refuse("ابتدا اطلاعات چک را استعلام کنید");
        }
    }

    static JsonObject staticInfo(Cheque cheque) {
        JsonObject owner = new JsonObject();
        owner.addProperty("fullName", cheque.ownerName);
        owner.addProperty("personType", 1);
        JsonArray owners = new JsonArray();
        owners.add(owner);
        JsonObject o = new JsonObject();
        o.add("accountOwners", owners);
        o.addProperty("bankCode", String.valueOf(Integer.parseInt(cheque.bankCode)));
        o.addProperty("branchCode", cheque.branchCode);
        o.addProperty("currency", 1);
        o.addProperty("fromIban", cheque.iban);
        o.addProperty("serialNo", cheque.id.substring(cheque.id.length() - 10));
        o.addProperty("seriesNo", cheque.id.substring(4, 10));
        o.add("signers", owners);
        return o;
    }

    static JsonObject transferChain(Cheque cheque) {
        JsonArray drawers = new JsonArray();
        drawers.add(party(cheque.ownerName, cheque.nationalCode));
        JsonArray receivers = new JsonArray();
        receivers.add(party(cheque.receiverName, cheque.receiverNationalId));
        JsonArray chain = new JsonArray();
        for (String[] t : cheque.transfers) {
            JsonObject link = new JsonObject();
            link.addProperty("transferDate", t[0]);
            JsonArray to = new JsonArray();
            to.add(party(t[1], t[2]));
            link.add("transferReceivers", to);
            chain.add(link);
        }
        JsonObject o = new JsonObject();
        o.add("chequeDrawers", drawers);
        o.add("chequeReceivers", receivers);
        o.add("transferChain", chain);
        return o;
    }

    static JsonObject party(String fullName, String nationalId) {
        JsonObject p = new JsonObject();
        p.addProperty("fullName", fullName);
        p.addProperty("nationalId", nationalId);
        p.addProperty("personType", 1);
        p.addProperty("shahabId", "");
        return p;
    }

    static JsonObject creditInquiry(State state, Cheque cheque) {
        int count = returned(state).getOrDefault(cheque.nationalCode, 0);
        JsonObject owner = new JsonObject();
        owner.addProperty("fullName", cheque.ownerName);
        owner.addProperty("LastUpdate", System.currentTimeMillis());
        owner.addProperty("returnedChequeCount", count);
        owner.addProperty("Status", colour(count));
        JsonArray owners = new JsonArray();
        owners.add(owner);
        JsonObject o = new JsonObject();
        o.add("accountOwners", owners);
        o.addProperty("bankCode", Integer.parseInt(cheque.bankCode));
        o.addProperty("bankName", bankName(cheque.bankCode));
        o.addProperty("branchCode", cheque.branchCode);
        o.addProperty("iban", cheque.iban);
        return o;
    }

    static JsonObject trackingInquiry(Cheque cheque) {
        JsonObject receiver = new JsonObject();
        receiver.addProperty("fullName", cheque.receiverName);
        receiver.addProperty("nationalId", cheque.receiverNationalId);
        receiver.addProperty("personType", 1);
        JsonArray receivers = new JsonArray();
        receivers.add(receiver);
        JsonObject o = new JsonObject();
        o.addProperty("amount", cheque.amount);
        o.addProperty("bankCode", String.valueOf(Integer.parseInt(cheque.bankCode)));
        o.addProperty("blockStatus", 0);
        o.addProperty("branchCode", cheque.branchCode);
        o.addProperty("chequeId", cheque.id);
        o.addProperty("chequeMedia", 1);
        o.add("chequeReceivers", receivers);
        o.addProperty("chequeStatus", cheque.status);
        o.addProperty("chequeType", 1);
        o.addProperty("currency", 1);
        o.addProperty("description", cheque.description);
        o.addProperty("dueDate", cheque.dueDate);
        o.addProperty("fromIban", cheque.iban);
        o.addProperty("guaranteeStatus", 0);
        o.addProperty("locked", 0);
        o.addProperty("serialNo", cheque.id.substring(cheque.id.length() - 10));
        return o;
    }

    static String bankName(String code) {
        for (Map<String, Object> bank : TsmApi.BANKS) {
            if (Integer.parseInt(code) == Integer.parseInt((String) bank.get("BankCode"))) {
                return (String) bank.get("BankName");
            }
        }
        return code;
    }

    static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data) throws GeneralSecurityException {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return c.doFinal(data);
    }
}
