/*
 * Drives the authentication step of the facilities flow. onCreate reads the launch URI's query and
 * continues only when the first parameter's value is "true"; otherwise it hides the message and
 * shows a service error. On that path it wires the buttons and observes the string stream from
 * App.apiManager's client. Each JSON message sets traceId, posts a notification, hides both
 * buttons and offers a dialog that opens PdfFacilitiesActivity with that id.
 * requestCertificateConfirm sends a payment-confirm request through Service and, on success, hands
 * the Koin-resolved Retrofit to RetrofitBinder; any error offers a retry that calls it again.
 */
package ir.drasaza.hamrahcard.activity.facilities;

import kotlin.text.Regex;

import app.util.AppUtils;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.models.Data;
import ir.drasaza.hamrahcard.models.RabbitResponse;
import ir.drasaza.hamrahcard.models.request.ReqCertificatePaymentConfirm;
import ir.drasaza.hamrahcard.models.response.ResCertificatePaymentConfirm;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.ui.customview.CustomButton;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import retrofit2.Retrofit;

import org.koin.core.qualifier.QualifierKt;

import kotlin.jvm.internal.Intrinsics;

import app.api.ApiHolder;
import app.api.RetrofitBinder;
import app.notifications.NotificationHelper;

public final class AuthenticationFacilitiesActivity extends BaseActivity {
    /**
     * Retrofit is fetched from Koin under the "retrofit" qualifier only on the first getValue
     * call, and SYNCHRONIZED makes concurrent first reads share that one instance.
     */
    private final Lazy retrofitHolder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new AuthenticationRetrofitProvider(this, QualifierKt.named("retrofit"), null));

    /**
     * Holds the value of the first query parameter of the launch URI. It stays null when there is
     * no URI or no query, and that fails the "true" check in onCreate.
     */
    private String queryTraceId;
    /**
     * Replaced by every incoming message and null when the message has no data. It is passed on
     * through String.valueOf, so a null reaches the notification and the PDF screen as the text
     * "null".
     */
    private String traceId;
    /**
     * Filled by bindViews; handleRabbitResponse and setupClickListeners skip these views when they
     * are null, but onCreate requires messageView on its error path.
     */
    private TextView messageView;
    private Button startButton;
    private Button afterButton;

    private static final void onBackClicked(final AuthenticationFacilitiesActivity activity, View view) {
        activity.finish();
    }

    private static final void onStartClicked(View view) {

    }

    private static final void onAfterClicked(final AuthenticationFacilitiesActivity activity, View view) {
        activity.requestCertificateConfirm();
    }

    /**
     * Looks the views up by id again instead of using the cached fields, replaces the message text
     * and swaps the start button for the after button.
     */
    private static final void showSignedMessage(final AuthenticationFacilitiesActivity activity) {
        ((TextIranSansRegular) activity.findViewById(R.id.txt_authen_message)).setText("باتشکر ثبت نام شما تکمیل شد.");
        ((CustomButton) activity.findViewById(R.id.btn_start_authentication)).setVisibility(View.GONE);
        ((CustomButton) activity.findViewById(R.id.btn_after_authentication)).setVisibility(View.VISIBLE);
    }

    private static final void retryCertificate(final AuthenticationFacilitiesActivity activity) {
        activity.requestCertificateConfirm();
    }

    /**
     * Runs for each string delivered to the observer registered in onCreate. Gson parses the whole
     * message, and a missing data object leaves traceId null rather than keeping the old value.
     */
    private static final void handleRabbitResponse(final AuthenticationFacilitiesActivity activity, String json) {
        RabbitResponse rabbitResponse = new Gson().fromJson(json, RabbitResponse.class);
        Data data = rabbitResponse.getData();
        activity.traceId = data != null ? data.getTraceId() : null;
        NotificationHelper notificationHelper = NotificationHelper.instance;
        Application application = activity.getApplication();
        notificationHelper.showNotification(application, String.valueOf(activity.traceId));
        View view = activity.afterButton;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        View view2 = activity.startButton;
        if (view2 != null) {
            view2.setVisibility(View.GONE);
        }
        TextView textView = activity.messageView;
        if (textView != null) {
            textView.setText("قرارداد شما جهت امضا از طریق اعلان ارسال خواهد شد");
        }
        activity.showMessageDialog("امضای دیجیتال", "جهت امضای قرارداد کلیک کنید", "ادامه ی فرآیند", true,
                view3 -> openPdfActivity(activity, view3));
    }

    /**
     * The trace id travels under the "TRACE_ID" extra, read at click time, so it reflects the
     * latest message received.
     */
    private static final void openPdfActivity(AuthenticationFacilitiesActivity activity, View view) {
        Intent intent = new Intent(activity, PdfFacilitiesActivity.class);
        intent.putExtra("TRACE_ID", String.valueOf(activity.traceId));
        activity.startActivity(intent);
    }

    /**
     * Gives the anonymous success callback in requestCertificateConfirm a static route to the
     * lazily resolved Retrofit.
     */
    public static final Retrofit getRetrofitFrom(final AuthenticationFacilitiesActivity activity) {
        return activity.getRetrofitInstance();
    }

    private final Retrofit getRetrofitInstance() {
        return (Retrofit) this.retrofitHolder.getValue();
    }

    /**
     * Each call shows a progress dialog and sends a new request carrying "2" and the value of
     * AppUtils.systemTrackingCode at that moment. Every callback dismisses the progress dialog
     * before doing anything else, and each retry re-enters this method, so retries never stack a
     * second progress dialog.
     */
    private final void requestCertificateConfirm() {
        showProgressDialog();
        Service.getInstance().confirmCertificatePayment(this, new ReqCertificatePaymentConfirm("2", AppUtils.systemTrackingCode), new ApiResultListener() {
            public void onCertificateConfirmed(ResCertificatePaymentConfirm certificatePaymentConfirm, RootResponse rootResponse) {
                AuthenticationFacilitiesActivity.this.dismissProgressDialog();
                RetrofitBinder binder = new RetrofitBinder();
                final AuthenticationFacilitiesActivity activity = AuthenticationFacilitiesActivity.this;
                binder.bind(activity, AuthenticationFacilitiesActivity.getRetrofitFrom(activity));
            }

            @Override
            public void onResponse(Object obj, RootResponse rootResponse) {
                // The generic result is cast, so this request must produce a
                // ResCertificatePaymentConfirm.
                onCertificateConfirmed((ResCertificatePaymentConfirm) obj, rootResponse);
            }

            public void onError(String message, int i, String str, String str2) {
                AuthenticationFacilitiesActivity.this.dismissProgressDialog();
                AuthenticationFacilitiesActivity activity = AuthenticationFacilitiesActivity.this;
                activity.showMessageDialog("خطا", message, "تلاش مجدد", true, view -> retryCertificate(activity)).show();
            }

            @Override
            public void onStatus(String message, Integer num, String str, String str2) {
                // Status replies take the same route as errors and show the retry dialog.
                onError(message, num, str, str2);
            }

            @Override
            public void onFailure(String message, Throwable th) {
                AuthenticationFacilitiesActivity.this.dismissProgressDialog();
                AuthenticationFacilitiesActivity activity = AuthenticationFacilitiesActivity.this;
                activity.showMessageDialog("خطا", message, "تلاش مجدد", true, view -> retryCertificate(activity)).show();
            }
        });
    }

    private final void bindViews() {
        this.messageView = (TextView) findViewById(R.id.txt_authen_message);
        this.startButton = (Button) findViewById(R.id.btn_start_authentication);
        this.afterButton = (Button) findViewById(R.id.btn_after_authentication);
    }

    /**
     * Must run after bindViews because it reads the cached buttons. Missing buttons are skipped,
     * but the imgBack view must exist.
     */
    private final void setupClickListeners() {
        final AuthenticationFacilitiesActivity activity = this;
        findViewById(R.id.imgBack).setOnClickListener(view -> onBackClicked(activity, view));
        View view = this.startButton;
        if (view != null) {
            view.setOnClickListener(view1 -> onStartClicked(view1));
        }
        View view2 = this.afterButton;
        if (view2 != null) {
            view2.setOnClickListener(view1 -> onAfterClicked(activity, view1));
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is Activity.RESULT_OK. For request code 100 it sends the confirm request again and
        // updates the screen at once, without waiting for that response.
        if (i == 100 && i2 == -1) {
            requestCertificateConfirm();
            final AuthenticationFacilitiesActivity activity = this;
            runOnUiThread(() -> showSignedMessage(activity));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_authentication_facilities);
        bindViews();
        if (getIntent() != null && getIntent().getData() != null) {
            Uri data = getIntent().getData();
            String value = null;
            if ((data != null ? data.getQuery() : null) != null) {
                Uri data2 = getIntent().getData();
                Intrinsics.checkNotNull(data2);
                String query = data2.getQuery();
                Intrinsics.checkNotNull(query);
                // Only the value of the first query parameter is read; "true" continues the flow
                Object[] array = new Regex("&").split(query, 0).toArray(new String[0]);
                String[] strArr = (String[]) array;
                if (strArr.length > 0) {
                    value = new Regex("=").split(strArr[0], 0).toArray(new String[0])[1];
                }
                this.queryTraceId = value;
            }
        }
        String str = this.queryTraceId;
        // Any value other than exactly "true", null included, ends onCreate here, with no click
        // listeners and no observer registered.
        if (str == null || !Intrinsics.areEqual(str, "true")) {
            TextView textView = this.messageView;
            Intrinsics.checkNotNull(textView);
            textView.setVisibility(View.GONE);
            showServiceError("متاسفانه مشکلی در پرداخت شما بوجود آمده است .", true);
            return;
        }
        setupClickListeners();
        ApiHolder apiHolder = App.apiManager;
        Intrinsics.checkNotNull(apiHolder);
        // The observer is tied to this activity's lifecycle, so messages reach
        // handleRabbitResponse only while the screen is active.
        apiHolder.getClient().observe(this, json -> handleRabbitResponse(this, (String) json));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any notification posted by handleRabbitResponse is removed once the screen stops.
        NotificationHelper.instance.cancelNotification();
    }
}
