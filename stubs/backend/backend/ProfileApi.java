// Backend stand-in area: the drawer's screens: the user's messages, points, the app's published versions, the book fair discount code, gifts and the lottery.
package backend;

import backend.BackendServer.Access;
import backend.BackendServer.Call;
import backend.BackendServer.Refusal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Messages the bank sends a user (read once opened), points the bank awards a user (shown with the
 * user's info), the versions published after the caller's, one discount code per user, gifts
 * sent with a gift code the bank gave the user (each code taken once) and one lottery entry per
 * user (won while the chosen prize is in stock).
 */
public final class ProfileApi {

    /** Messages per page of Notification/List and GetMessageUnread. */
    static final int PAGE = 10;

    /** Versions published: name, number, release date, change log; the app's own is 1.00.01. */
    static final String[][] VERSIONS = {
            {"1.00.01", "10001", "1403/01/15", "نسخه نخست"},
            {"1.01.00", "10100", "1403/05/02", "پرداخت قبض با بارکد"},
            {"1.02.00", "10200", "1403/08/20", "فهرست پیام ها"},
    };

    /** Gifts a user may send, and the lottery's prizes with the count of each the bank holds. */
    static final String[] GIFTS = {"شارژ 20,000 ریالی", "شارژ 50,000 ریالی", "بسته اینترنت یک گیگ"};
    static final String[] PRIZES = {"کارت هدیه 1,000,000 ریالی", "شارژ 100,000 ریالی"};
    static final int PRIZE_STOCK = 3;

    static final class Message {
        final long id;
        final String title;
        final String text;
        final LocalDateTime time = LocalDateTime.now();
        volatile boolean read;

        Message(long id, String title, String text) {
            this.id = id;
            this.title = title;
            this.text = text;
        }
    }

    static final class Book {
        final Map<String, List<Message>> inboxes = new ConcurrentHashMap<>();
        final Map<String, List<Long>> points = new ConcurrentHashMap<>();
        final Map<String, String> discountCodes = new ConcurrentHashMap<>();
        /** Gift codes given and not yet taken, per user; gifts sent ("to title code"), per user. */
        final Map<String, List<String>> giftCodes = new ConcurrentHashMap<>();
        final Map<String, List<String>> gifts = new ConcurrentHashMap<>();
        /** The prize each user drew ("" when lost) and the prizes left. */
        final Map<String, String> draws = new ConcurrentHashMap<>();
        final Map<String, Integer> stock = new ConcurrentHashMap<>();
        long lastId;

        List<Message> inbox(String phone) {
            return inboxes.computeIfAbsent(phone, p -> new ArrayList<>());
        }
    }

    private ProfileApi() {
    }

    static Book book(State state) {
        return state.extra("profile", Book::new);
    }

    static void register(BackendServer s) {
        s.on("/api/v1/Notification/List", Access.USER, call -> page(call, false));
        s.on("/api/v1/Notification/GetMessageUnread", Access.USER, call -> page(call, true));
        s.on("/api/v1/Notification/GetCountUnread", Access.USER, ProfileApi::unreadCount);
        s.on("/api/v1/Notification/SetRead", Access.USER, ProfileApi::setRead);
        s.on("/api/v1/appversionhistory/getversionsaftercurrent", Access.USER, ProfileApi::versionsAfter);
        s.on("/api/v1/discount/getbookfaircode", Access.USER, ProfileApi::discountCode);
        s.on("/api/v1/gift/isactivegift", Access.USER, call -> offer(GIFTS, "با کد هدیه خود یک هدیه برای یک شماره همراه بفرستید؛ هر کد یک بار پذیرفته می شود."));
        s.on("/api/v1/gift/getgiftcode", Access.USER, ProfileApi::giftCode);
        s.on("/api/v1/gift/getgift", Access.USER, ProfileApi::sendGift);
        s.on("/api/v1/lottery/isactivelottery", Access.USER, call -> offer(PRIZES, "هر کاربر یک بار در قرعه کشی شرکت می کند."));
        s.on("/api/v1/lottery/getgiftlottery", Access.USER, ProfileApi::draw);
    }

    /** The bank sends the user a message; returns its id. */
    public static synchronized long send(State state, String phone, String title, String text) {
        Book b = book(state);
        Message m = new Message(++b.lastId, title, text);
        List<Message> inbox = b.inbox(phone);
        synchronized (inbox) {
            inbox.add(m);
        }
        return m.id;
    }

    /** Whether the user opened the message. */
    public static boolean isRead(State state, String phone, long id) {
        return book(state).inbox(phone).stream().anyMatch(m -> m.id == id && m.read);
    }

    /** The bank awards the user points. */
    public static void award(State state, String phone, long points) {
        book(state).points.computeIfAbsent(phone, p -> new ArrayList<>()).add(points);
    }

    /** The user's info with the count and the sum of the points awarded. */
    static JsonObject withPoints(Call call, JsonObject info) {
        List<Long> points = book(call.state).points.getOrDefault(call.user().phone, new ArrayList<>());
        info.addProperty("ScoreSummeryCount", points.size());
        info.addProperty("ScoreSummerySum", (double) points.stream().mapToLong(Long::longValue).sum());
        return info;
    }

    /** Newest first, one page of the given 1-based Index. */
    private static Object page(Call call, boolean unreadOnly) throws Refusal {
        long index = call.num("Index");
        if (index < 1) {
            throw Call.refuse("شماره صفحه نادرست است");
        }
        List<Message> inbox = book(call.state).inbox(call.user().phone);
        List<Message> chosen = new ArrayList<>();
        synchronized (inbox) {
            for (int i = inbox.size() - 1; i >= 0; i--) {
                if (!unreadOnly || !inbox.get(i).read) {
                    chosen.add(inbox.get(i));
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (int) (index - 1) * PAGE; i < chosen.size() && i < index * PAGE; i++) {
            Message m = chosen.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("TargetId", m.id);
            o.addProperty("Title", m.title);
            o.addProperty("ShortDescription", m.text.length() > 40 ? m.text.substring(0, 40) + "…" : m.text);
            o.addProperty("Description", m.text);
            o.addProperty("Url", "");
            o.addProperty("PersianDate", CardsApi.jalali(m.time.toLocalDate()));
            o.addProperty("Time", m.time.format(DateTimeFormatter.ofPattern("HH:mm")));
            o.addProperty("Type", m.read ? "SEEN" : "RECEIVED");
            list.add(o);
        }
        return list;
    }

    private static Object unreadCount(Call call) {
        JsonObject o = new JsonObject();
        o.addProperty("UnreadCount", book(call.state).inbox(call.user().phone).stream().filter(m -> !m.read).count());
        return o;
    }

    private static Object setRead(Call call) throws Refusal {
        long id = call.num("TargetId");
        for (Message m : book(call.state).inbox(call.user().phone)) {
            if (m.id == id) {
                m.read = true;
                return null;
            }
        }
        throw Call.refuse("پیام یافت نشد");
    }

    /** The versions published after the one the app runs (VersionNumber), oldest first. */
    private static Object versionsAfter(Call call) throws Refusal {
        long current = call.num("VersionNumber");
        JsonArray list = new JsonArray();
        for (String[] v : VERSIONS) {
            if (Long.parseLong(v[1]) > current) {
                JsonObject o = new JsonObject();
                o.addProperty("VersionCode", v[0]);
                o.addProperty("VersionNumber", Integer.parseInt(v[1]));
                o.addProperty("PersianReleaseDate", v[2]);
                o.addProperty("ChangeLog", v[3]);
                o.addProperty("IsForseUpdate", false);
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("VersionList", list);
        return data;
    }

    /** The user's code, the same on every request, valid from today for a month. */
    private static Object discountCode(Call call) {
        Book b = book(call.state);
        String code = b.discountCodes.computeIfAbsent(call.user().phone, p -> "BF" + call.state.digits(8));
        JsonObject o = new JsonObject();
        o.addProperty("DiscountCodeValue", code);
        o.addProperty("Title", "تخفیف نمایشگاه کتاب");
        o.addProperty("Description", "تخفیف خرید کتاب با کارت های ثبت شده");
        o.addProperty("PersianStartDate", CardsApi.jalali(LocalDate.now()));
        o.addProperty("PersianEndDate", CardsApi.jalali(LocalDate.now().plusDays(30)));
        return o;
    }

    /** The gifts the user sent: "to title code" each. */
    public static List<String> gifts(State state, String phone) {
        return book(state).gifts.getOrDefault(phone, new ArrayList<>());
    }

    /** The prize the user drew, "" when the draw was lost, null when the user has not entered. */
    public static String drawn(State state, String phone) {
        return book(state).draws.get(phone);
    }

    private static JsonObject offer(String[] titles, String message) {
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        JsonArray types = new JsonArray();
        for (String t : titles) {
            list.add(t);
            types.add(t.startsWith("بسته") ? 2 : 1);
        }
        o.addProperty("IsEnable", true);
        o.add("GiftList", list);
        o.add("GiftTypeList", types);
        o.addProperty("GiftMessage", message);
        return o;
    }

    /** A new gift code for the user, good for one gift. */
    private static Object giftCode(Call call) {
        String code = call.state.digits(6);
        book(call.state).giftCodes.computeIfAbsent(call.user().phone, p -> new ArrayList<>()).add(code);
        return Integer.parseInt(code);
    }

    private static String mobile(Call call) throws Refusal {
        String to = call.need("Phone", "شماره تلفن همراه");
        if (!to.matches("09\\d{9}")) {
            throw Call.refuse("شماره تلفن همراه نادرست است");
        }
        return to;
    }

    private static String title(Call call, String[] titles) throws Refusal {
        String title = call.need("GiftTitle", "هدیه");
        if (!java.util.Arrays.asList(titles).contains(title)) {
            throw Call.refuse("هدیه انتخاب شده وجود ندارد");
        }
        return title;
    }

    /** Sends a gift with a code the bank gave the user; the code is taken. */
    private static Object sendGift(Call call) throws Refusal {
        String to = mobile(call);
        String title = title(call, GIFTS);
        String code = call.need("GiftCode", "کد هدیه");
        Book b = book(call.state);
        List<String> codes = b.giftCodes.getOrDefault(call.user().phone, new ArrayList<>());
        synchronized (codes) {
            if (!codes.remove(code)) {
                throw Call.refuse("کد هدیه نامعتبر است یا قبلا استفاده شده است");
            }
        }
        b.gifts.computeIfAbsent(call.user().phone, p -> new ArrayList<>()).add(to + " " + title + " " + code);
        return true;
    }

    /** The user's one entry: won while the chosen prize is in stock. */
    private static synchronized Object draw(Call call) throws Refusal {
        mobile(call);
        String title = title(call, PRIZES);
        Book b = book(call.state);
        if (b.draws.containsKey(call.user().phone)) {
            throw Call.refuse("شما قبلا در قرعه کشی شرکت کرده اید");
        }
        int left = b.stock.getOrDefault(title, PRIZE_STOCK);
        b.stock.put(title, Math.max(left - 1, 0));
        b.draws.put(call.user().phone, left > 0 ? title : "");
        return left > 0;
    }
}
