/*
 * Sends HTTP GET and POST requests to one fixed server through OkHttp, with certificate pinning,
 * no proxy and one-minute timeouts, and hands results to the caller's OkHttp Callback on OkHttp's
 * background threads. The constructor stores the server address in AppUtils.phoneNumber and
 * configures a shared builder. Each request method prefixes that address to the given path, adds
 * headers by index, logs the request and enqueues it on a client built from that builder. get
 * passes the response through untouched, while post reads the body, screens it with
 * ResponseValidator, rebuilds it and skips all callbacks once the given Activity is finishing. On
 * connection failure both set ServicesNew's errorMessage before notifying the caller.
 */
package ir.drasaza.hamrahcard.services;

import app.util.AppUtils;
import app.util.LogUtil;
import util.ResponseValidator;

import android.app.Activity;

import ir.drasaza.hamrahcard.utilities.Keep;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.CertificatePinner;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ApiClient {

    /**
     * Lazily created shared instance returned by getInstance; the constructor is also public, so
     * separate instances can still be made.
     */
    private static ApiClient instance = null;

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Pin set for the server host, built once in the constructor and installed on clientBuilder.
     */
    CertificatePinner client;
    /**
     * Holds the settings shared by every request; get and post call build() on it for each
     * request, so anything changed on it later also affects later calls.
     */
    private OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();

    public static ApiClient getInstance() {

        // Created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new ApiClient();
        }

        return instance;
    }

    public ApiClient() {

        // Each constructor run reassigns this shared static address, which get and post prepend to
        // every endpoint path.
        AppUtils.phoneNumber = ServerAddress.of("https://service.example");
        // Eight pins are registered for the same host; OkHttp accepts a connection when the
        // server's certificate chain matches at least one of them.
        client = new CertificatePinner.Builder()
                .add("service.example", Keep.pin19())
                .add("service.example", Keep.pin20())
                .add("service.example", Keep.pin21())
                .add("service.example", Keep.pin22())
                .add("service.example", Keep.pin23())
                .add("service.example", Keep.pin24())
                .add("service.example", Keep.pin6())
                .add("service.example", Keep.pin7())
                .build();
        // Connections go directly to the server, ignoring any system proxy setting.
        clientBuilder.proxy(Proxy.NO_PROXY);
        clientBuilder.certificatePinner(client);
        // Connect, read and write each get one minute before OkHttp fails the call with an
        // IOException, which then arrives in onFailure.
        clientBuilder.connectTimeout(1L, TimeUnit.MINUTES);
        clientBuilder.readTimeout(1L, TimeUnit.MINUTES);
        clientBuilder.writeTimeout(1L, TimeUnit.MINUTES);

    }


    /**
     * headers holds the header names and params the matching values, so both need the same length
     */
    public void get(String url, String[] headers, String[] params, Callback callback) {

        // A length mismatch drops the request without a word: the callback is never invoked.
        if (headers.length != params.length) {
            return;
        }

        Request.Builder builder = new Request.Builder();
        try {
            // The endpoint is concatenated onto the stored address with no separator added; a
            // malformed result is caught below and logged, and the callback is not called.
            builder.url(new URL(AppUtils.phoneNumber + url));
            for (int i = 0; i < headers.length; i++) {
                // addHeader keeps duplicates, so repeating a name in headers sends that header
                // more than once.
                builder.addHeader(headers[i], params[i]);
            }
            builder.get();
            Request request = builder.build();
            LogUtil.logLong("API_GET_NEW", request.toString());

            // A new OkHttpClient is built from the shared builder for each call, carrying the
            // pins, proxy setting and timeouts set in the constructor.
            clientBuilder.build().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The error text is set before the caller's onFailure runs, so it is already
                    // in place when that callback executes.
                    ServicesNew.getInstance().errorMessage = "\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 , \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f";
                    callback.onFailure(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Unlike post, the response is handed over unread, so the caller owns its body
                    // and must consume or close it.
                    callback.onResponse(call, response);
                }
            });

        } catch (MalformedURLException e) {
            String msg = e.getMessage();
            e.printStackTrace();
            LogUtil.logException(e);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @param activity no callback is made once it is finishing
     * @param url      string : end point of request
     * @param headers  string array: header names
     * @param params   string array: header values, matched to headers by index
     * @param body     JSON request body
     * @param callback callback
     */
    public void post(Activity activity, String url, String[] headers, String[] params, String body, Callback callback) {
        if (headers.length != params.length) {
            return;
        }
        Request.Builder builder = new Request.Builder();
        // Stays null if creating the body throws; that exception is only printed.
        RequestBody requestBody = null;

        try {
            // The body string is sent with the JSON media type declared at the top of the class.
            requestBody = RequestBody.create(MEDIA_TYPE_JSON, body);

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            builder.url(new URL(AppUtils.phoneNumber + url));
            for (int i = 0; i < headers.length; i++) {
                builder.addHeader(headers[i], params[i]);
            }
            builder.post(requestBody);

            Request request = builder.build();
            LogUtil.logLong("API_POST_NEW", request.toString());

            clientBuilder.build().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {


                    // Once the Activity is null or finishing, a failed call is dropped without
                    // touching the error text or the caller.
                    if (activity != null && !activity.isFinishing()) {
                        ServicesNew.getInstance().errorMessage = "\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 , \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f";
                        callback.onFailure(call, e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Same guard for responses: the body is never read, and the rest of this
                    // method, including clearing AppUtils.emailAddress, is skipped.
                    if (activity == null || activity.isFinishing()) {
                        LogUtil.logChunk("is finishing, exit");
                        return;
                    }
                    try {
                        // A body can be read only once, so it is kept as a string and every
                        // response passed on below carries a new body built from it.
                        String str = response.body().string();

                        // success
                        if (response.code() == 200 && str != null) {
                            // A 200 body that ResponseValidator flags becomes a failure with its
                            // own message instead of a response.
                            if (new ResponseValidator().isBlocked(str)) {

                                ServicesNew.getInstance().errorMessage = "\u06a9\u0627\u0631\u0628\u0631 \u06af\u0631\u0627\u0645\u06cc \u0628\u0647 \u0645\u0646\u0638\u0648\u0631 \u062d\u0641\u0638 \u0627\u0645\u0646\u06cc\u062a \u0627\u0632 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0647\u0645\u0632\u0645\u0627\u0646 \u0627\u0632 \u0641\u06cc\u0644\u062a\u0631 \u0634\u06a9\u0646 \u062e\u0648\u062f\u062f\u0627\u0631\u06cc \u0641\u0631\u0645\u0627\u06cc\u06cc\u062f.";
                                callback.onFailure(call, new IOException());

                            } else {
                                // Parsing checks that the body is a JSON object; anything else
                                // throws and is reported through onFailure by the catch below. The
                                // re-serialised text becomes the new body.
                                JSONObject responseJson = new JSONObject(str);
                                ResponseBody body = ResponseBody.create(response.body().contentType(), responseJson.toString());

                                // Copies status, message, headers, handshake and request from the
                                // original, so the caller sees the same metadata with the rebuilt
                                // body.
                                Response response1 = new Response.Builder()
                                        .body(body)
                                        .request(response.request())
                                        .protocol(response.protocol())
                                        .code(response.code())
                                        .message(response.message())
                                        .handshake(response.handshake())
                                        .headers(response.headers())
                                        .networkResponse(response.networkResponse())
                                        .build();

                                callback.onResponse(call, response1);

                            }



                        } else {
                            // Any non-200 status still reaches onResponse, not onFailure, with the
                            // error text set and the body rebuilt from the string already read.
                            ServicesNew.getInstance().errorMessage = "\u062e\u0637\u0627 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 , \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f";
                            callback.onResponse(call, response.newBuilder().body(ResponseBody.create(response.body().contentType(), str)).build());
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        // Reading or rebuilding failed; the caller gets a fresh IOException rather
                        // than the original one.
                        callback.onFailure(call, new IOException());
                    } catch (Exception e) {
                        // Also catches anything thrown by the caller's own onResponse inside the
                        // try, which then leads to an onFailure call as well.
                        e.printStackTrace();
                        callback.onFailure(call, new IOException());
                    }

                    // Runs after every branch that got past the finishing check, including the
                    // error paths above.
                    AppUtils.emailAddress = "";
                }
            });

        } catch (MalformedURLException e) {
            String msg = e.getMessage();
            e.printStackTrace();
            LogUtil.logException(e);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
