package network;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Stack;
import java.util.function.BooleanSupplier;

import app.callbacks.ServiceCallback;
import app.util.AppUtils;
import backend.BackendServer;
import backend.State;
import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.LoginActivity;
import ir.drasaza.hamrahcard.activity.SplashActivity;
import ir.drasaza.hamrahcard.activity.TutActivity;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ServicesNew;
import start.Phone;
import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's HTTP stacks with the device tokens the start screens fetched: Service (Retrofit) and
 * ServicesNew (hand-built JSON over ApiClient), both spending CSRF tokens of one stack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = Phone.QUALIFIERS)
public class NetworkTest {
    private BackendServer backend;
    private Activity screen;
    private State.Device device;

    @Before
    public void start() throws Exception {
        backend = Backend.start();
        Phone.asPhone();
        screen = Phone.runUntil(Phone.open(SplashActivity.class), 30_000, TutActivity.class, LoginActivity.class);
        device = backend.state.devices.get(App.instance.getString(AppUtils.devicePassKey, ""));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /** Service's "about us": what reaches the caller, "ok" or the code and message of a refusal. */
    private List<Object> aboutUs() throws InterruptedException {
        List<Object> answer = new ArrayList<>();
        Service.getInstance().getAboutUs(screen, new ApiResultListener<Object>() {
            @Override
            public void onResponse(Object data, RootResponse result) {
                answer.add("ok");
            }

            @Override
            public void onStatus(String message, Integer code, String title, String url) {
                answer.addAll(Arrays.asList(code, message));
            }

            @Override
            public void onFailure(String message, Throwable t) {
                answer.add(t);
            }
        });
        await(() -> !answer.isEmpty());
        return answer;
    }

    @Test
    public void serviceRenewsTheTokensWhenFifteenTenFiveOrAtMostOneRemain() throws Exception {
        Service service = Service.getInstance();
        Deque<String> unspent = new ArrayDeque<>(service.getCsrfTokens());
        List<Integer> renewedAt = new ArrayList<>();
        for (int left = 16; left >= 0; left--) {
            // Only the token on top is spent by the request; the count below it is what the rule reads.
            Stack<String> stack = new Stack<>();
            for (int i = 0; i < left; i++) {
                stack.push("not-sent");
            }
            stack.push(unspent.pop());
            service.setCsrfTokens(stack);
            String renewToken = device.renewToken;
            assertEquals(Arrays.asList("ok"), aboutUs());
            if (!renewToken.equals(device.renewToken)) {
                renewedAt.add(left);
                unspent.addAll(service.getCsrfTokens());
                assertEquals(device.renewToken, service.getTokens().getRenewToken());
            }
        }
        assertEquals(Arrays.asList(15, 10, 5, 1, 0), renewedAt);
    }

    @Test
    public void serviceHandsARefusedRequestToTheCallersErrorPath() throws Exception {
        Service.getInstance().getCsrfTokens().push("spent-before");
        assertEquals(Arrays.asList(32, "توکن درخواست معتبر نیست\n"), aboutUs());
        backend.state.sessions.clear();
        assertEquals(Arrays.asList(31, screen.getString(R.string.login_again)), aboutUs());
    }

    @Test
    public void servicesNewRenewsItsStackWhenTheBankRefusesATokenAndTheNextRequestGoesThrough() throws Exception {
        ServicesNew services = ServicesNew.getInstance();
        String renewToken = device.renewToken;
        services.csrfTokens.push("spent-before");
        List<Object> answers = new ArrayList<>();
        ServiceCallback callback = new ServiceCallback() {
            @Override
            public void onTimeout() {
                answers.add("timeout");
            }

            @Override
            public void onSuccess(Object... objects) {
                answers.add(objects.length == 0 ? "renewing" : objects[0]);
            }

            @Override
            public void onError() {
                answers.add(services.errorMessage);
            }
        };
        services.requestServiceStatus(screen, callback);
        await(() -> !renewToken.equals(device.renewToken) && device.renewToken.equals(services.sessionId));
        assertEquals(State.CSRF_PER_ISSUE, services.csrfTokens.size());
        answers.clear();
        services.requestServiceStatus(screen, callback);
        await(() -> !answers.isEmpty());
        assertTrue("answer " + answers, answers.get(0) instanceof List && !((List<?>) answers.get(0)).isEmpty());
    }
}
