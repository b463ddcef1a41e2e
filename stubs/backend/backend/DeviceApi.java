// Backend stand-in area: device registration and the device's tokens (Bearer, CSRF list, renew token, captcha key).
package backend;

import backend.BackendServer.Access;
import backend.BackendServer.Call;
import backend.BackendServer.Refusal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import java.security.spec.MGF1ParameterSpec;

final class DeviceApi {
    /** Lowest app version (its digits, as the app compares them) this backend still serves. */
    static int minAndroidVersion = 0;
    static boolean forceUpdate = false;

    static void register(BackendServer s) {
        s.on("/api/v1/device/register", Access.OPEN, DeviceApi::registerDevice);
        s.on("/api/v1/device/gettoken", Access.OPEN, DeviceApi::getToken);
        s.on("/api/v1/device/newtokens", Access.OPEN, DeviceApi::newTokens);
    }

    private static Object registerDevice(Call call) throws Refusal {
        call.need("OsName", "نام سیستم عامل");
        String code = call.str("DeviceCode").isEmpty() ? call.str("ImeiCode") : call.str("DeviceCode");
        State.Device d = call.state.register(code);
        Date now = new Date();
        JsonObject data = new JsonObject();
        data.addProperty("DevicePassKey", d.passKey);
        data.addProperty("Key", Base64.getEncoder().encodeToString(d.keys.getPublic().getEncoded()));
        data.addProperty("Date", new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(now));
        data.addProperty("PersianDate", "");
        data.addProperty("RegisterDateTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(now));
        data.addProperty("Time", new SimpleDateFormat("HH:mm", Locale.US).format(now));
        return data;
    }

    /** Status carries the device id encrypted with the key handed out at registration. */
    private static Object getToken(Call call) throws Refusal {
        State.Device d = call.state.devices.get(call.str("PassKey"));
        if (d == null) {
            throw Call.refuse("دستگاه ثبت نشده است");
        }
        if (!d.deviceCode.replace(":", "").equals(decrypt(d, call.str("Status")))) {
            throw Call.refuse("اعتبار دستگاه تایید نشد");
        }
        State.Session session = call.state.open(d);
        JsonObject data = tokens(d);
        data.addProperty("MainTokenCode", session.token);
        data.addProperty("ServerToDevicePublicKey", "");
        data.addProperty("IsForce", forceUpdate);
        data.addProperty("AndroidVersion", minAndroidVersion);
        data.addProperty("DownloadAndroid", call.server.url() + "/download/android");
        data.addProperty("IsNeedCaptcha", true);
        data.addProperty("iOsVersion", 0);
        data.addProperty("DownloadiOs", call.server.url() + "/download/ios");
        data.addProperty("NewFeatures", "");
        return data;
    }

    private static Object newTokens(Call call) throws Refusal {
        State.Device d = call.state.devices.get(call.str("DevicePassKey"));
        String renew = call.str("ReNewCsrfToken");
        if (d == null || renew.isEmpty() || !(renew.equals(d.renewToken) || renew.equals(d.previousRenewToken))) {
            throw new Refusal(31, "نشست شما به پایان رسیده است، دوباره وارد شوید");
        }
        return tokens(d);
    }

    private static JsonObject tokens(State.Device d) {
        List<String> list = d.issue();
        JsonArray csrf = new JsonArray();
        list.forEach(csrf::add);
        JsonObject data = new JsonObject();
        data.add("CSRFTokenList", csrf);
        data.addProperty("ReNewToken", d.renewToken);
        data.addProperty("CaptchaOperationKey", d.captchaKey);
        return data;
    }

    private static String decrypt(State.Device d, String status) {
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/OAEPPadding");
            c.init(Cipher.DECRYPT_MODE, d.keys.getPrivate(), new OAEPParameterSpec("SHA-1", "MGF1",
                    MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(status)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
