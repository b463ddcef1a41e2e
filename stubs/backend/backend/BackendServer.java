// Stand-in for the bank's backend: a plain JDK HTTP server on 127.0.0.1 answering the app's endpoints from in-memory state.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * The backend stand-in. Every answer comes in the envelope the app reads:
 * {"Answer":"Ok"|"Error","AnswerCode":n,"PersianAnswerCode":"..","Data":..,"AdditionalData":"","MessageList":[..]}.
 * Codes used: 10 done, 20 open a link (Data: UrlTitle, UrlAddress), 30 logged out / session of
 * another login, 31 unknown or replaced token (session ended), 32 CSRF token not valid (the app
 * renews its tokens), 40 refused (MessageList says why), 53 already registered.
 *
 * How to add an endpoint:
 * 1. Put the endpoints of one area in one file of this package (CardsApi.java, BillsApi.java ...)
 *    with a method {@code static void register(BackendServer s)} that calls, once per path,
 *    {@code s.on("/api/v1/area/name", Access.USER, call -> { ...; return data; });}
 *    Access.OPEN needs nothing, DEVICE a valid Bearer token, USER also a logged-in user. For DEVICE
 *    and USER a JSON body carrying "CsrfTokenId" spends that token (it must be one handed out to
 *    the same device and not used before); a body without that key is let through.
 * 2. Add {@code YourApi::register} to AREAS below.
 * Inside a handler: call.str("Field") / call.body() read the request, call.user() / call.session
 * give the caller, state holds everything (add your own maps to a class of your area, keyed by
 * user phone, and keep them in a static field or in State.extra(...)). Return the Data value (a
 * JsonElement, Map, List, String, Number, Boolean or null) for an "Ok" answer; throw
 * {@code Call.refuse("پیام")} (code 40) or {@code new Refusal(code, "پیام")} for a refusal;
 * return {@code new Raw(contentType, bytes)} for a non-JSON answer (images).
 * Paths are matched without case; a path ending in "/*" matches any rest (call.rest()).
 *
 * Start: {@code new BackendServer(0).start()} (0 = a free port; port() tells it), or
 * {@code java backend.BackendServer [port]}; the app is pointed at it by the system property
 * hamrahcard.backend=http://127.0.0.1:PORT (see ir.drasaza.hamrahcard.services.ServerAddress).
 */
public class BackendServer {

    /** The areas whose endpoints this server answers; one line per file. */
    static final List<Consumer<BackendServer>> AREAS = Arrays.asList(
            DeviceApi::register,
            CardsApi::register,
            BillsApi::register,
            WalletApi::register,
            HomeApi::register,
            UsersApi::register,
            ConfigApi::register,
            FundsApi::register,
            PazireApi::register,
            FacilitiesApi::register,
            TsmApi::register,
            ChequesApi::register,
            OldChequesApi::register,
            WalletChargeApi::register,
            InsuranceApi::register,
            SejamApi::register,
            CreditApi::register,
            SolveNoApi::register,
            ProfileApi::register
    );

    public enum Access { OPEN, DEVICE, USER }

    public interface Endpoint {
        Object handle(Call call) throws Refusal;
    }

    /** A non-JSON answer. */
    public static final class Raw {
        final int status;
        final String contentType;
        final byte[] bytes;

        public Raw(String contentType, byte[] bytes) {
            this(200, contentType, bytes);
        }

        /** An answer with its own HTTP status, for clients that read the status, not the envelope. */
        public Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A refused request: the answer carries this code and message. */
    public static class Refusal extends Exception {
        public final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Route {
        final Access access;
        final Endpoint endpoint;

        Route(Access access, Endpoint endpoint) {
            this.access = access;
            this.endpoint = endpoint;
        }
    }

    static final Gson GSON = new Gson();

    public final State state = new State();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final HttpServer server;

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::serve);
        for (Consumer<BackendServer> area : AREAS) {
            area.accept(this);
        }
    }

    /** Registers one endpoint; see the class comment. */
    public void on(String path, Access access, Endpoint endpoint) {
        if (routes.put(path.toLowerCase(Locale.ROOT), new Route(access, endpoint)) != null) {
            throw new IllegalStateException("endpoint registered twice: " + path);
        }
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    private Route find(String path, String[] rest) {
        String p = path.toLowerCase(Locale.ROOT);
        Route r = routes.get(p);
        if (r != null) {
            return r;
        }
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String k = e.getKey();
            if (k.endsWith("/*") && p.startsWith(k.substring(0, k.length() - 1))) {
                rest[0] = path.substring(k.length() - 1);
                return e.getValue();
            }
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (Boolean.getBoolean("backend.log")) {
                System.out.println("backend: " + ex.getRequestMethod() + " " + path);
            }
            String[] rest = {""};
            Route route = find(path, rest);
            if (route == null) {
                send(ex, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Call call = new Call(this, ex, readAll(ex.getRequestBody()), rest[0]);
            Object data;
            try {
                call.admit(route.access);
                data = route.endpoint.handle(call);
            } catch (Refusal r) {
                sendJson(ex, envelope(false, r.code, r.getMessage(), null));
                return;
            }
            if (data instanceof Raw) {
                send(ex, ((Raw) data).status, ((Raw) data).contentType, ((Raw) data).bytes);
            } else {
                sendJson(ex, envelope(true, 10, null, data));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static JsonObject envelope(boolean ok, int code, String message, Object data) {
        if (Boolean.getBoolean("backend.log")) {
            System.out.println("backend: " + code + " " + (message == null ? "" : message));
        }
        JsonObject o = new JsonObject();
        o.addProperty("Answer", ok ? "Ok" : "Error");
        o.addProperty("AnswerCode", code);
        o.addProperty("PersianAnswerCode", ok ? "عملیات با موفقیت انجام شد" : message);
        o.add("Data", data instanceof JsonElement ? (JsonElement) data : data == null ? new JsonObject() : GSON.toJsonTree(data));
        o.addProperty("AdditionalData", "");
        JsonArray messages = new JsonArray();
        if (message != null) {
            messages.add(message);
        }
        o.add("MessageList", messages);
        return o;
    }

    private static void sendJson(HttpExchange ex, JsonObject body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** One request as a handler sees it. */
    public static final class Call {
        public final BackendServer server;
        public final State state;
        public final String method;
        public final String path;
        public final Map<String, String> query = new HashMap<>();
        public final byte[] raw;
        private final HttpExchange exchange;
        private final String rest;
        private JsonObject body;
        /** The caller's session (from the Bearer token), null for an open endpoint without one. */
        public State.Session session;

        Call(BackendServer server, HttpExchange ex, byte[] raw, String rest) {
            this.server = server;
            this.state = server.state;
            this.exchange = ex;
            this.method = ex.getRequestMethod();
            this.path = ex.getRequestURI().getPath();
            this.raw = raw;
            this.rest = rest;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) {
                        query.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                                URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                    }
                }
            }
        }

        void admit(Access access) throws Refusal {
            String auth = header("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            session = state.sessionOf(token);
            if (access == Access.OPEN) {
                return;
            }
            if (session == null) {
                throw new Refusal(31, "نشست شما به پایان رسیده است، دوباره وارد شوید");
            }
            if (body().has("CsrfTokenId") && !session.device.spend(str("CsrfTokenId"))) {
                throw new Refusal(32, "توکن درخواست معتبر نیست");
            }
            if (access == Access.USER && session.user == null) {
                throw new Refusal(30, "لطفاً مجدداً به برنامه وارد شوید");
            }
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The JSON body (an empty object when there is none or it is not an object). */
        public JsonObject body() {
            if (body == null) {
                try {
                    JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                    body = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    body = new JsonObject();
                }
            }
            return body;
        }

        /** A body field as text, "" when absent or null. */
        public String str(String field) {
            JsonElement e = body().get(field);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        /** A body field that must be given: refused with the field's label when empty. */
        public String need(String field, String label) throws Refusal {
            String v = str(field);
            if (v.isEmpty()) {
                throw refuse(label + " را وارد کنید");
            }
            return v;
        }

        public long num(String field) throws Refusal {
            try {
                return Long.parseLong(str(field));
            } catch (NumberFormatException e) {
                throw refuse("مقدار " + field + " نادرست است");
            }
        }

        public State.User user() {
            return session == null ? null : session.user;
        }

        /** The part of the path after a "/*" route. */
        public String rest() {
            return rest;
        }

        public static Refusal refuse(String message) {
            return new Refusal(40, message);
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("backend stand-in on " + s.url());
    }
}
