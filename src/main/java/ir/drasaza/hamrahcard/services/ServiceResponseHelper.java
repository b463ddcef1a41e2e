/*
 * Shared Retrofit response handling for screens: it logs requests and RootResponse bodies and
 * routes each outcome to an ApiResultListener. handleResponse and handleFailure drop the result
 * once the Activity is finishing. Otherwise a RootResponse that isOk yields listener.onResponse
 * with its data read as the given Type. Anything else goes through handleAnswerCode, which maps
 * the server's answer code and messages to a single onStatus call.
 */
package ir.drasaza.hamrahcard.services;

import android.app.Activity;

import com.google.gson.JsonElement;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.response.RootResponse;

import app.util.LogUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Request;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ServiceResponseHelper {

    public static void logRequest(final Request request) {
        LogUtil.logChunk("WebService Request url: " + request.url());
        LogUtil.logChunk("WebService Request body: " + bodyToString(request));
    }


    /**
     * Writes the request body into an okio Buffer and reads it back as UTF-8; no body gives an
     * empty log value, and a write error gives a fixed text.
     */
    private static String bodyToString(final Request request){
        try{
            final Request copy = request.newBuilder().build();
            if (copy.body() == null) {
                return "";
            }
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        }
        catch(final IOException e){
            return "did not work";
        }
    }


    public static void logResponse( final RootResponse body) {
        if (body != null)
            LogUtil.logChunk("WebService Response body: " + body);
        else
            LogUtil.logChunk("WebService Response body: " + (String) null);
    }


    public static void handleResponse(Activity activity, Call call, Response response, ApiResultListener listener, Type dataType) {
        // The URL is logged before the finishing check, so it appears even when the result is then
        // dropped.
        LogUtil.logChunk("WebService Response url: " + call.request().url());

        final String errorMessage = App.instance.getString(R.string.service_server_time_out);
        if (activity.isFinishing()) return;
        // Null for unsuccessful HTTP statuses, where Retrofit leaves body() empty; these become
        // onStatus with the timeout text and code 0.
        RootResponse rootResponse = (RootResponse) response.body();
        if (rootResponse == null) {
            logResponse(null);
            handleAnswerCode(null, errorMessage, response.code(), listener);

        } else {
            logResponse(rootResponse);

            if (rootResponse.isOk()) {
                listener.onResponse(rootResponse.getData(dataType), rootResponse);
            } else {
                handleAnswerCode(rootResponse, errorMessage, response.code(), listener);
            }
        }
    }


    public static void handleFailure(Activity activity, ApiResultListener listener, Throwable t) {
        final String failureMessage = App.instance.getString(R.string.service_server_time_out);
        if (!activity.isFinishing()) {
            listener.onFailure(failureMessage, t);
        }
    }


    public static void handleAnswerCode(RootResponse rootResponse, String errorMessage, int code, ApiResultListener listener) {

        // Answer code 0 and null URL arguments mark a missing body.
        if (rootResponse == null) {
            listener.onStatus(errorMessage, 0, null, null);
        } else {

            if (rootResponse.getAnswerCode() == 20) {

                JsonElement dataJson = rootResponse.getDataJson();
                // Code 20 expects UrlTitle and UrlAddress strings in the data object and passes
                // them as the last two onStatus arguments.
                listener.onStatus("Answer code is 20: Redirect", rootResponse.getAnswerCode(), dataJson.getAsJsonObject().get("UrlTitle").getAsString(), dataJson.getAsJsonObject().get("UrlAddress").getAsString());

            } else if (rootResponse.getAnswerCode() != 30 && rootResponse.getAnswerCode() != 31 && rootResponse.getAnswerCode() != 50) {

                // Code 72 sends getPersianAnswerCode as it is, without the empty check used
                // further down.
                if (rootResponse.getAnswerCode() == 72) {

                    listener.onStatus(rootResponse.getPersianAnswerCode(), rootResponse.getAnswerCode(), null, null);

                } else if (rootResponse.getMessageList() != null && rootResponse.getMessageList().size() > 0) {

                    // Each message gets a trailing newline, so messages a and b become a, newline,
                    // b, newline.
                    StringBuilder errorMsg = new StringBuilder();
                    for (int i = 0; i < rootResponse.getMessageList().size(); i++) {
                        errorMsg.append(rootResponse.getMessageList().get(i).getAsString());
                        errorMsg.append("\n");
                    }
                    listener.onStatus(errorMsg.toString(), rootResponse.getAnswerCode(), null, null);
                } else if (rootResponse.getPersianAnswerCode() != null && !rootResponse.getPersianAnswerCode().isEmpty()) {

                    listener.onStatus(rootResponse.getPersianAnswerCode(), rootResponse.getAnswerCode(), null, null);

                } else {

                    // Fallback when the reply has neither messages nor a non-empty
                    // getPersianAnswerCode.
                    listener.onStatus("server fail", rootResponse.getAnswerCode(), null, null);
                }
            } else {
                // Codes 30, 31 and 50 all map to the login_again string resource.
                listener.onStatus(App.instance.getResources().getString(R.string.login_again), rootResponse.getAnswerCode(), null, null);
            }
        }
    }
}
