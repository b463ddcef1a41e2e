// Backend stand-in area: captcha images, user registration (two steps and a one-time code), login (confirmed with a code for users who ask for it), profile, password and logout.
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

import javax.imageio.ImageIO;

final class UsersApi {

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

    private static void checkCaptcha(Call call) throws Refusal {
        String answer = call.need("CaptchaCode", "کد امنیتی");
        if (!call.state.captchaMatches(call.session.device.captchaKey, answer)) {
            throw Call.refuse("کد امنیتی اشتباه است");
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
        checkCaptcha(call);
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
