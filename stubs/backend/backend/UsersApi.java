// Backend stand-in area: captcha images, user registration (two steps and a one-time code), login (confirmed with a code for users who ask for it), fingerprint login, profile, password and logout.
package backend;

import backend.BackendServer.Access;
import backend.BackendServer.Call;
import backend.BackendServer.Raw;
import backend.BackendServer.Refusal;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

final class UsersApi {
    /** The code with which the app shows a captcha and fetches its image. */
    static final int CAPTCHA_NEEDED = 60;

    static void register(BackendServer s) {
        s.on("/captcha/getimage", Access.OPEN, UsersApi::captcha);
        s.on("/api/v2/user/registerstep1", Access.DEVICE, UsersApi::registerStep1);
        s.on("/api/v1/confirmation/sending", Access.DEVICE, UsersApi::sendCode);
        s.on("/api/v1/confirmation/confirm", Access.DEVICE, UsersApi::confirmCode);
        s.on("/api/v2/user/registerstep2", Access.DEVICE, UsersApi::registerStep2);
        s.on("/api/v1/user/forgetpasswordstep1", Access.DEVICE, UsersApi::recoverStep1);
        s.on("/api/v1/user/forgetpasswordstep2", Access.DEVICE, UsersApi::recoverStep2);
        s.on("/api/v2/user/login", Access.DEVICE, UsersApi::login);
        s.on("/api/v2/user/login-confirm", Access.DEVICE, UsersApi::loginConfirm);
        s.on("/api/v1/config/on-fingerprint", Access.USER, UsersApi::fingerprintOn);
        s.on("/api/v1/config/off-fingerprint", Access.USER, UsersApi::fingerprintOff);
        s.on("/api/v1/user/login-fingerprint", Access.DEVICE, UsersApi::fingerprintLogin);
        s.on("/api/v2/user/info", Access.USER, call -> ProfileApi.withPoints(call, userInfo(call.user())));
        s.on("/api/v2/user/profile", Access.USER, UsersApi::profile);
        s.on("/api/v1/user/changepass", Access.USER, UsersApi::changePassword);
        // Logging out of a session that has already ended is not refused.
        s.on("/api/v1/user/logout", Access.DEVICE, UsersApi::logout);
        s.on("/api/v2/user/remove", Access.USER, UsersApi::remove);
    }

    /** Draws a new text for the captcha key; the next login or registration must send it. */
    private static Object captcha(Call call) throws Refusal {
        String key = call.query.getOrDefault("captchakey", "");
        boolean known = call.state.devices.values().stream().anyMatch(d -> key.equals(d.captchaKey));
        if (!known) {
            throw Call.refuse("کلید کپچا معتبر نیست");
        }
        String text = call.state.digits(5);
        call.state.captchas.put(key, text);
        BufferedImage img = new BufferedImage(160, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 160, 60);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 36));
        g.drawString(text, 18, 44);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Raw("image/png", out.toByteArray());
    }

    /**
     * Checks the captcha sent. None sent, or a wrong one, is refused with code 60: the app then
     * shows a captcha and fetches a new image for the next try.
     */
    private static void checkCaptcha(Call call) throws Refusal {
        String answer = call.str("CaptchaCode");
        if (answer.isEmpty()) {
            throw new Refusal(CAPTCHA_NEEDED, "کد امنیتی را وارد کنید");
        }
        if (!call.state.captchaMatches(call.session.device.captchaKey, answer)) {
            throw new Refusal(CAPTCHA_NEEDED, "کد امنیتی اشتباه است");
        }
    }

    private static String phone(Call call, String field) throws Refusal {
        String phone = call.need(field, "شماره موبایل");
        if (!phone.matches("09\\d{9}")) {
            throw Call.refuse("شماره موبایل نادرست است");
        }
        return phone;
    }

    private static Object registerStep1(Call call) throws Refusal {
        String phone = phone(call, "Phonenumber");
        String nationalCode = call.need("NationalCode", "کد ملی");
        if (!nationalCode.matches("\\d{10}")) {
            throw Call.refuse("کد ملی نادرست است");
        }
        checkCaptcha(call);
        if (call.state.users.containsKey(phone)) {
            throw new Refusal(53, "این شماره قبلاً ثبت نام کرده است");
        }
        return step(call.state.begin("register", phone, nationalCode));
    }

    private static JsonObject step(State.Operation op) {
        JsonObject data = new JsonObject();
        data.addProperty("IsStepSuccess", true);
        data.addProperty("OperationId", op.id);
        data.addProperty("Message", "کد تایید به شماره " + op.phone + " ارسال شد");
        return data;
    }

    private static State.Operation operation(Call call) throws Refusal {
        State.Operation op = call.state.operations.get(call.need("OperationId", "شناسه عملیات"));
        if (op == null) {
            throw Call.refuse("عملیات یافت نشد، دوباره شروع کنید");
        }
        return op;
    }

    private static Object sendCode(Call call) throws Refusal {
        State.Operation op = operation(call);
        call.state.sendCode(op);
        // The app reads this answer as a Boolean.
        return true;
    }

    private static Object confirmCode(Call call) throws Refusal {
        State.Operation op = operation(call);
        if (!op.code.equals(call.need("ConfirmCode", "کد تایید"))) {
            throw Call.refuse("کد تایید اشتباه است");
        }
        op.confirmed = true;
        return true;
    }

    private static String newPassword(Call call, String field, String repeatField) throws Refusal {
        String password = call.need(field, "رمز عبور");
        if (!password.equals(call.str(repeatField))) {
            throw Call.refuse("رمز عبور و تکرار آن یکسان نیست");
        }
        if (password.length() < 8) {
            throw Call.refuse("رمز عبور باید دست کم ۸ نویسه باشد");
        }
        return password;
    }

    private static Object registerStep2(Call call) throws Refusal {
        State.Operation op = operation(call);
        if (!op.kind.equals("register") || !op.confirmed) {
            throw Call.refuse("ابتدا کد تایید را وارد کنید");
        }
        // The app's last registration step asks only for the password; names come with the profile.
        String first = call.str("FirstName");
        String last = call.str("LastName");
        String password = newPassword(call, "Password", "RePassword");
        if (call.state.users.containsKey(op.phone)) {
            throw new Refusal(53, "این شماره قبلاً ثبت نام کرده است");
        }
        State.User u = call.state.addUser(op.phone, op.nationalCode);
        u.firstName = first;
        u.lastName = last;
        u.password = password;
        call.state.operations.remove(op.id);
        return null;
    }

    private static Object recoverStep1(Call call) throws Refusal {
        String phone = phone(call, "Phonenumber");
        // The recovery screen shows a captcha on a device's first start alone and reads no code 60:
        // a captcha sent is checked.
        if (!call.str("CaptchaCode").isEmpty()) {
            checkCaptcha(call);
        }
        State.User u = call.state.users.get(phone);
        if (u == null) {
            throw Call.refuse("کاربری با این شماره ثبت نشده است");
        }
        return step(call.state.begin("recover", phone, u.nationalCode));
    }

    private static Object recoverStep2(Call call) throws Refusal {
        State.Operation op = operation(call);
        if (!op.kind.equals("recover") || !op.confirmed) {
            throw Call.refuse("ابتدا کد تایید را وارد کنید");
        }
        call.state.users.get(op.phone).password = newPassword(call, "Password", "RePassword");
        call.state.operations.remove(op.id);
        return null;
    }

    private static Object login(Call call) throws Refusal {
        String userName = call.need("UserName", "نام کاربری");
        String password = call.need("Password", "رمز عبور");
        checkCaptcha(call);
        State.User u = call.state.users.get(userName);
        if (u == null || !u.password.equals(password)) {
            throw Call.refuse("نام کاربری یا رمز عبور اشتباه است");
        }
        call.state.captchas.remove(call.session.device.captchaKey);
        if (u.confirmsLogins) {
            // The login waits for the code sent to the user's phone (confirmation/sending, /confirm).
            State.Operation op = call.state.begin("login", u.phone, u.nationalCode);
            JsonObject confirmation = new JsonObject();
            confirmation.addProperty("OperationId", op.id);
            confirmation.addProperty("Message", "کد تایید به شماره " + op.phone + " ارسال شد");
            JsonObject data = new JsonObject();
            data.addProperty("LoginStatus", "20");
            data.addProperty("LoginStatusStr", "نیاز به تایید ورود");
            data.add("ConfirmationInfo", confirmation);
            return data;
        }
        call.session.user = u;
        JsonObject data = new JsonObject();
        data.addProperty("LoginStatus", "10");
        data.addProperty("LoginStatusStr", "ورود موفق");
        data.add("UserInfo", userInfo(u));
        return data;
    }

    /** Finishes a login whose code was confirmed: the session is logged in and gets the user's info. */
    private static Object loginConfirm(Call call) throws Refusal {
        State.Operation op = operation(call);
        if (!op.kind.equals("login") || !op.confirmed || !op.phone.equals(call.str("UserName"))) {
            throw Call.refuse("ابتدا کد تایید را وارد کنید");
        }
        State.User u = call.state.users.get(op.phone);
        if (u == null) {
            throw Call.refuse("نام کاربری یا رمز عبور اشتباه است");
        }
        call.state.operations.remove(op.id);
        call.session.user = u;
        return userInfo(u);
    }

    /** A device's fingerprint login: the user it logs in and the key the app made for it (PublicLoginKey). */
    private static final class Fingerprint {
        final String phone;
        final String loginKey;

        Fingerprint(String phone, String loginKey) {
            this.phone = phone;
            this.loginKey = loginKey;
        }
    }

    /** Device pass key -> its fingerprint login. */
    private static Map<String, Fingerprint> fingerprints(State state) {
        return state.extra("fingerprints", ConcurrentHashMap::new);
    }

    /**
     * The app proves the device's captcha key with EncryptCaptchaKey: its MD5 hex digest, encrypted
     * with the login key by the cipher this machine's keep.properties names (CryptoUtil.encryptWithSimpleKey).
     */
    private static void checkLoginKey(Call call, String loginKey) throws Refusal {
        String sent;
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(loginKey.getBytes(StandardCharsets.UTF_8), 24), "DESede"));
            sent = new String(cipher.doFinal(Base64.getMimeDecoder().decode(call.str("EncryptCaptchaKey"))), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            sent = "";
        }
        if (!sent.equals(md5Hex(call.session.device.captchaKey))) {
            throw Call.refuse("ورود با اثر انگشت تایید نشد");
        }
    }

    private static String md5Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Turns fingerprint login on for the logged-in user on this device, with the app's login key. */
    private static Object fingerprintOn(Call call) throws Refusal {
        String loginKey = call.need("PublicLoginKey", "کلید ورود");
        checkLoginKey(call, loginKey);
        fingerprints(call.state).put(call.session.device.passKey, new Fingerprint(call.user().phone, loginKey));
        return null;
    }

    private static Fingerprint fingerprint(Call call) throws Refusal {
        Fingerprint f = fingerprints(call.state).get(call.session.device.passKey);
        if (f == null || call.state.users.get(f.phone) == null) {
            throw Call.refuse("ورود با اثر انگشت در این دستگاه فعال نیست");
        }
        checkLoginKey(call, f.loginKey);
        return f;
    }

    private static Object fingerprintOff(Call call) throws Refusal {
        Fingerprint f = fingerprint(call);
        if (!f.phone.equals(call.user().phone)) {
            throw Call.refuse("ورود با اثر انگشت در این دستگاه فعال نیست");
        }
        fingerprints(call.state).remove(call.session.device.passKey);
        return null;
    }

    /** Logs the device's fingerprint user in: Data holds the user's info itself. */
    private static Object fingerprintLogin(Call call) throws Refusal {
        State.User u = call.state.users.get(fingerprint(call).phone);
        call.session.user = u;
        return userInfo(u);
    }

    private static JsonObject userInfo(State.User u) {
        JsonObject info = new JsonObject();
        info.addProperty("FirstName", u.firstName);
        info.addProperty("LastName", u.lastName);
        info.addProperty("Email", u.email);
        info.addProperty("Sex", u.sex);
        info.addProperty("SexCode", u.sex.isEmpty() ? "0" : u.sex.equals("مرد") ? "1" : "2");
        info.addProperty("PersianSex", u.sex);
        info.addProperty("PersianBirthDateTime", u.birthDate);
        info.addProperty("BirthDate", u.birthDate);
        info.addProperty("UserCode", u.userCode);
        info.addProperty("NationalCode", u.nationalCode);
        info.addProperty("PhoneNumber", u.phone);
        info.addProperty("MabnaWalletId", u.walletId);
        return info;
    }

    private static Object profile(Call call) throws Refusal {
        State.User u = call.user();
        u.firstName = call.need("FirstName", "نام");
        u.lastName = call.need("LastName", "نام خانوادگی");
        u.email = call.str("Email");
        u.sex = call.body().has("IsMale") ? (call.str("IsMale").equals("true") ? "مرد" : "زن") : u.sex;
        u.birthDate = call.str("PersianBirthDateTime");
        return userInfo(u);
    }

    private static Object changePassword(Call call) throws Refusal {
        State.User u = call.user();
        if (!u.password.equals(call.need("OldPassword", "رمز عبور فعلی"))) {
            throw Call.refuse("رمز عبور فعلی اشتباه است");
        }
        u.password = newPassword(call, "NewPassword", "NewRePassword");
        return null;
    }

    private static Object logout(Call call) {
        call.session.user = null;
        return null;
    }

    /** Removes the account; every session logged in to it ends. */
    private static Object remove(Call call) {
        State.User u = call.user();
        call.state.users.remove(u.phone);
        call.state.sessions.values().forEach(session -> {
            if (session.user == u) {
                session.user = null;
            }
        });
        return null;
    }
}
