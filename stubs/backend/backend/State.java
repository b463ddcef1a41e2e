// In-memory state of the backend stand-in: devices, their tokens, sessions, users, captchas and one-time codes.
package backend;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Everything the stand-in knows; every map is filled only by requests. */
public final class State {
    /** Tokens handed out per gettoken / newtokens. */
    public static final int CSRF_PER_ISSUE = 20;

    private final SecureRandom random = new SecureRandom();
    public final Map<String, Device> devices = new ConcurrentHashMap<>();
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** Captcha operation key -> the text drawn on its last image. */
    public final Map<String, String> captchas = new ConcurrentHashMap<>();
    /** OperationId -> a pending step (registration, password recovery) waiting for its code. */
    public final Map<String, Operation> operations = new ConcurrentHashMap<>();
    /** Phone -> the texts "sent" to it by SMS, last one last. */
    public final Map<String, List<String>> sms = new ConcurrentHashMap<>();
    private final Map<String, Object> extra = new ConcurrentHashMap<>();

    public final class Device {
        public final String passKey = id();
        public final String deviceCode;
        public final KeyPair keys;
        public String renewToken = "";
        /** The renew token handed out before the current one: a renewal already under way with it is still answered. */
        public String previousRenewToken = "";
        public String captchaKey = "";
        private final Set<String> csrf = new HashSet<>();

        Device(String deviceCode) {
            this.deviceCode = deviceCode;
            try {
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                g.initialize(2048, random);
                keys = g.generateKeyPair();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * A fresh token list and renew token; the session's captcha key stays. Tokens handed out
         * before stay good until spent: a request may carry one taken just before its renewal.
         */
        public synchronized List<String> issue() {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < CSRF_PER_ISSUE; i++) {
                String t = id();
                csrf.add(t);
                list.add(t);
            }
            previousRenewToken = renewToken;
            renewToken = id();
            return list;
        }

        /** Spends a token: true once for each token handed out. */
        public synchronized boolean spend(String token) {
            return csrf.remove(token);
        }

        public synchronized int tokensLeft() {
            return csrf.size();
        }
    }

    public static final class Session {
        public final String token;
        public final Device device;
        public User user;

        Session(String token, Device device) {
            this.token = token;
            this.device = device;
        }
    }

    public static final class User {
        public final String phone;
        public final String nationalCode;
        public String firstName;
        public String lastName;
        public String password;
        public String email = "";
        public String sex = "";
        public String birthDate = "";
        public final String userCode;
        public final long walletId;
        /** Each login must be confirmed with a one-time code before it opens a session. */
        public volatile boolean confirmsLogins;

        User(String phone, String nationalCode, String userCode, long walletId) {
            this.phone = phone;
            this.nationalCode = nationalCode;
            this.userCode = userCode;
            this.walletId = walletId;
        }
    }

    public static final class Operation {
        public final String id;
        public final String kind;
        public final String phone;
        public final String nationalCode;
        public String code;
        public boolean confirmed;

        Operation(String id, String kind, String phone, String nationalCode) {
            this.id = id;
            this.kind = kind;
            this.phone = phone;
            this.nationalCode = nationalCode;
        }
    }

    public String id() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    /** A random number of the given count of digits (no leading zero). */
    public String digits(int count) {
        StringBuilder b = new StringBuilder().append(1 + random.nextInt(9));
        while (b.length() < count) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    public Device register(String deviceCode) {
        Device d = new Device(deviceCode);
        devices.put(d.passKey, d);
        return d;
    }

    /** A new session for the device, with a new captcha key; its earlier sessions end. */
    public Session open(Device device) {
        sessions.values().removeIf(s -> s.device == device);
        captchas.remove(device.captchaKey);
        device.captchaKey = id();
        Session s = new Session(id(), device);
        sessions.put(s.token, s);
        return s;
    }

    public Session sessionOf(String token) {
        return token == null || token.isEmpty() ? null : sessions.get(token);
    }

    public User addUser(String phone, String nationalCode) {
        User u = new User(phone, nationalCode, digits(6), Long.parseLong(digits(8)));
        users.put(phone, u);
        return u;
    }

    public Operation begin(String kind, String phone, String nationalCode) {
        Operation op = new Operation(id(), kind, phone, nationalCode);
        operations.put(op.id, op);
        sendCode(op);
        return op;
    }

    /** A new one-time code for the operation, "sent" by SMS to its phone. */
    public void sendCode(Operation op) {
        op.code = digits(5);
        sms.computeIfAbsent(op.phone, p -> new ArrayList<>()).add("کد تایید: " + op.code);
    }

    /** The last one-time code sent to a phone (what the user reads from the SMS). */
    public String lastCode(String phone) {
        List<String> list = sms.get(phone);
        if (list == null || list.isEmpty()) {
            return null;
        }
        String last = list.get(list.size() - 1);
        return last.substring(last.indexOf(':') + 1).trim();
    }

    /** Checks the captcha answer drawn for a key; it stays good until a new image is drawn or a login succeeds. */
    public boolean captchaMatches(String key, String answer) {
        String text = key == null ? null : captchas.get(key);
        return text != null && text.equals(answer);
    }

    /** Per-area state: other areas keep their maps here under their own name. */
    @SuppressWarnings("unchecked")
    public <T> T extra(String name, java.util.function.Supplier<T> create) {
        return (T) extra.computeIfAbsent(name, n -> create.get());
    }
}
