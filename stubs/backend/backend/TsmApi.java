// Backend stand-in area: shaparak TSM card registration for cheques and loan instalments (registration and its page, the registered cards, card info and balance by card id, banks).
package backend;

import backend.BackendServer.Access;
import backend.BackendServer.Call;
import backend.BackendServer.Raw;
import backend.BackendServer.Refusal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * registrationcard opens a transaction for the caller and answers the address of the
 * registration page, where the person chooses one of their source cards (those defined through
 * CardsApi); the page enrolls that card with the TSM under a new card id (a card enrolled before
 * keeps its id) and links back to the app's AppUrlPatern with the key id. getlistcarduser lists
 * the enrolled cards; remainaccount reads the balance of an enrolled card by its card id,
 * checking its expiry and second password. getcardinfo names the card enrolled on the page of a
 * transaction; getbanks lists the banks of the Sayad system.
 */
final class TsmApi {

    /** SMS senders of the bank's one-time codes. */
    static final String[] BANK_NUMBERS = {"9830004000"};
    static final int OTP_LENGTH = 6;

    static final class TsmCard {
        final String cardId;
        final String number;
        final String transactionId;
        boolean queried;

        TsmCard(String cardId, String number, String transactionId) {
            this.cardId = cardId;
            this.number = number;
            this.transactionId = transactionId;
        }
    }

    static final class Registration {
        final String transactionId;
        final String keyId;
        final String appUrl;
        final String phone;
        /** The card the person enrolled on the page, null until then. */
        TsmCard card;

        Registration(String transactionId, String keyId, String appUrl, String phone) {
            this.transactionId = transactionId;
            this.keyId = keyId;
            this.appUrl = appUrl;
            this.phone = phone;
        }
    }

    private TsmApi() {
    }

    static void register(BackendServer s) {
        s.on("/api/v1/shaparaktsm/registrationcard", Access.USER, TsmApi::registrationCard);
        s.on("/api/v1/shaparaktsm/getlistcarduser", Access.USER, TsmApi::cardList);
        s.on("/api/v1/shaparaktsm/remainaccount", Access.USER, TsmApi::remainAccount);
        s.on("/shaparaktsm/registration/*", Access.OPEN, TsmApi::registrationPage);
        s.on("/api/v1/shaparaktsm/getcardinfo", Access.USER, TsmApi::cardInfo);
        s.on("/api/v1/shaparaktsm/getbanks", Access.USER, call -> BANKS);
    }

    /** Enrolled cards by phone. */
    static Map<String, List<TsmCard>> cards(Call call) {
        return call.state.extra("tsm.cards", ConcurrentHashMap::new);
    }

    static Map<String, Registration> registrations(Call call) {
        return call.state.extra("tsm.registrations", ConcurrentHashMap::new);
    }

    static Object registrationCard(Call call) throws Refusal {
        String phone = call.user().phone;
        if (CardsApi.bank(call.state).sources(phone).isEmpty()) {
            throw Call.refuse("ابتدا کارت خود را در فهرست کارت‌ها تعریف کنید");
        }
        Registration r = new Registration(call.state.id(), call.state.id(), call.str("AppUrlPatern"), phone);
        registrations(call).put(r.transactionId, r);
        JsonObject o = new JsonObject();
        o.addProperty("TransactionId", r.transactionId);
        o.addProperty("RegistrationDate", CardsApi.jalali(LocalDate.now()));
        o.addProperty("RegistrationAddress", call.server.url() + "/shaparaktsm/registration/" + r.transactionId);
        return o;
    }

    /**
     * The page the registration address opens: a form of the person's source cards to choose one;
     * sent with the chosen card, it enrolls that card and links back to the app with the key id.
     */
    static Object registrationPage(Call call) throws Refusal {
        Registration r = registrations(call).get(call.rest());
        if (r == null) {
            throw Call.refuse("ثبت کارت پیدا نشد");
        }
        List<String> sources = CardsApi.bank(call.state).sources(r.phone);
        String number = call.query.get("card");
        String body;
        if (number == null) {
            StringBuilder form = new StringBuilder("<form><p>کارتی را که ثبت می‌کنید انتخاب کنید.</p>");
            for (String n : sources) {
                form.append("<p><label><input type=\"radio\" name=\"card\" value=\"").append(n).append("\">")
                        .append(n, 0, 6).append("******").append(n.substring(12)).append("</label></p>");
            }
            body = form.append("<button>ثبت کارت</button></form>").toString();
        } else {
            if (!sources.contains(number)) {
                throw Call.refuse("کارت در فهرست کارت‌های شما نیست");
            }
            List<TsmCard> list = cards(call).computeIfAbsent(r.phone, p -> new ArrayList<>());
            synchronized (list) {
                r.card = list.stream().filter(t -> t.number.equals(number)).findFirst().orElse(null);
                if (r.card == null) {
                    r.card = new TsmCard(call.state.id(), number, r.transactionId);
                    list.add(r.card);
                }
            }
            String back = r.appUrl.replace("{}", r.keyId).replace("&", "&amp;").replace("\"", "&quot;");
            body = "<p>کارت شما ثبت شد.</p><a href=\"" + back + "\">بازگشت به برنامه</a>";
        }
        String html = "<!DOCTYPE html><html dir=\"rtl\"><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
        return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The banks of the Sayad system: code and name. */
    static final List<Map<String, Object>> BANKS = List.of(
            Map.of("Id", 1, "BankCode", "19", "BankName", "صادرات"),
            Map.of("Id", 2, "BankCode", "17", "BankName", "ملی"),
            Map.of("Id", 3, "BankCode", "18", "BankName", "تجارت"));

    /** The card the caller enrolled on the page of the transaction. */
    static Object cardInfo(Call call) throws Refusal {
        Registration r = registrations(call).get(call.need("TransactionId", "شناسه تراکنش"));
        if (r != null && r.card != null && r.phone.equals(call.user().phone)) {
            for (JsonElement e : (JsonArray) cardList(call)) {
                if (e.getAsJsonObject().get("CardId").getAsString().equals(r.card.cardId)) {
                    return e;
                }
            }
        }
        throw Call.refuse("کارتی با این شناسه تراکنش ثبت نشده است");
    }

    /** The enrolled card of the caller with this card id, or null. */
    static TsmCard card(Call call, String cardId) {
        List<TsmCard> cards = cards(call).getOrDefault(call.user().phone, new ArrayList<>());
        synchronized (cards) {
            for (TsmCard t : cards) {
                if (t.cardId.equals(cardId)) {
                    return t;
                }
            }
        }
        return null;
    }

    static Object cardList(Call call) {
        CardsApi.Bank bank = CardsApi.bank(call.state);
        JsonArray list = new JsonArray();
        List<TsmCard> cards = cards(call).getOrDefault(call.user().phone, new ArrayList<>());
        synchronized (cards) {
            for (TsmCard t : cards) {
                CardsApi.Card c = bank.cards.get(t.number);
                if (c == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("CardId", t.cardId);
                o.addProperty("MaskedPan", c.number.substring(0, 6) + "******" + c.number.substring(12));
                o.addProperty("ReferenceExpiryDate", c.expireYear + c.expireMonth);
                o.addProperty("TransactionId", t.transactionId);
                JsonArray numbers = new JsonArray();
                for (String n : BANK_NUMBERS) {
                    numbers.add(n);
                }
                o.add("BankNumbers", numbers);
                o.addProperty("OtpLength", OTP_LENGTH);
                list.add(o);
            }
        }
        return list;
    }

    static Object remainAccount(Call call) throws Refusal {
        String cardId = call.need("CardNumber", "شناسه کارت");
        TsmCard tsm = null;
        List<TsmCard> cards = cards(call).getOrDefault(call.user().phone, new ArrayList<>());
        synchronized (cards) {
            for (TsmCard t : cards) {
                if (t.cardId.equals(cardId)) {
                    tsm = t;
                }
            }
        }
        if (tsm == null) {
            throw Call.refuse("کارت در فهرست کارت‌های ثبت شده شما نیست");
        }
        CardsApi.Card c = CardsApi.own(call, tsm.number);
        if (call.need("Cvv2", "CVV2").length() < 3) {
            throw Call.refuse("CVV2 نادرست است");
        }
        String month = call.need("ExpireMonth", "ماه انقضا");
        String year = call.need("ExpireYear", "سال انقضا");
        if (!year.equals(c.expireYear) || !(month.length() == 1 ? "0" + month : month).equals(c.expireMonth)) {
            throw Call.refuse("تاریخ انقضا نادرست است");
        }
        CardsApi.checkPin2(c, call.str("Pin2"));
        String balance = String.valueOf(CardsApi.bank(call.state).balances.getOrDefault(c.number, 0L));
        JsonObject o = new JsonObject();
        o.addProperty("AvailableBalance", balance);
        o.addProperty("ConsumableBalance", balance);
        o.addProperty("BalanceDate", CardsApi.jalali(LocalDate.now()) + " "
                + LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
        o.addProperty("IsFirstRemainAccount", !tsm.queried);
        tsm.queried = true;
        return o;
    }
}
