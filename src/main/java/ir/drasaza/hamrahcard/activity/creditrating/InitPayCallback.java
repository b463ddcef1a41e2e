/*
 * Handles the reply to the credit-payment start request sent by ValidationPaymentActivity and
 * drives that activity's UI. Every callback first closes the activity's progress dialog. Status
 * and failure callbacks show the service error. A response is parsed into ResInitPayCredit and
 * shown in a message dialog whose button opens the redirect page.
 */
package ir.drasaza.hamrahcard.activity.creditrating;

import app.util.CommonUtils;

import android.view.View;

import com.google.gson.Gson;

import ir.drasaza.hamrahcard.models.response.ResInitPayCredit;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;

class InitPayCallback implements ApiResultListener {
    final ValidationPaymentActivity activity;

    InitPayCallback(ValidationPaymentActivity activity) {
        this.activity = activity;
    }

    public void handleInitResponse(RootResponse req, RootResponse res) {
        activity.dismissProgressDialog();
        // Parses the data JSON of the second argument, so the cast result object passed in as req
        // is never read.
        ResInitPayCredit detail = (new Gson()).fromJson(res.getDataJson().toString(), ResInitPayCredit.class);
        this.activity.showMessageDialog("آغاز عملیات",
                detail.getDescription(),
                "باز کردن لینک",
                true, view -> openRedirectUrl(detail, view));
    }

    private void openRedirectUrl(ResInitPayCredit detail, View view) {
        this.activity.hideBottomSheetDialog();
        // The redirect page from the reply is appended to a fixed host prefix, so the server is
        // expected to send only the path part.
        CommonUtils.openUrl(this.activity, "https://portal.bank.example" + detail.getRedirectUrlPage());
    }

    @Override
    public void onStatus(String status, Integer statusCode, String message, String responseText) {
        this.activity.dismissProgressDialog();
        this.activity.showServiceError(status, false);
    }

    @Override
    public void onResponse(Object result, RootResponse response) {
        handleInitResponse((RootResponse) result, response);
    }

    @Override
    public void onFailure(String error, Throwable throwable) {
        this.activity.dismissProgressDialog();
        this.activity.showServiceError(error, false);
    }

}
