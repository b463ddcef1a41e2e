/*
 * Handles the result of the add-card request started from SubmitPichakCardActivity's submit
 * button. When the wrapping RootResponse reports ok, Gson parses its data JSON into
 * ResRegisterCardShaparak. The transaction id is then saved to SessionStorage, and the returned
 * registration address is opened with an ACTION_VIEW intent. Every path first dismisses the
 * activity's progress dialog; status errors and failures then show an error dialog.
 */
package ir.drasaza.hamrahcard.activity.braravel;

import app.util.SessionStorage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;

import ir.drasaza.hamrahcard.models.response.ResRegisterCardShaparak;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterCardCallback implements ApiResultListener {
    final SubmitPichakCardActivity activity;

    RegisterCardCallback(SubmitPichakCardActivity activity) {
        this.activity = activity;
    }

    public void onRegisterSuccess(RootResponse response, RootResponse root) {
        activity.dismissProgressDialog();
        // A null root throws here; when root is present but not ok, the progress dialog is
        // dismissed and nothing else happens.
        Intrinsics.checkNotNull(root);
        if (root.isOk()) {
            Gson gson = new Gson();
            com.google.gson.JsonElement json = root.getDataJson();
            ResRegisterCardShaparak data = gson.fromJson(json, ResRegisterCardShaparak.class);
            // Saved before leaving the app so later steps can read the transaction id from
            // SessionStorage.
            SessionStorage.setTsmTransactionId(data.getTransactionId());
            Intent intent = new Intent("android.intent.action.VIEW");
            Context context = activity;
            intent.setData(Uri.parse(data.getRegistrationAddress()));
            context.startActivity(intent);
        }
    }

    @Override
    public void onStatus(String errorTitle, Integer code, String msg, String bodyText) {
        activity.dismissProgressDialog();
        activity.showMessageDialog("خطا", errorTitle, true);
    }

    @Override
    public void onResponse(Object o, RootResponse response) {
        // onRegisterSuccess judges success from the RootResponse argument, not from the cast
        // payload.
        onRegisterSuccess((RootResponse) o, response);
    }

    @Override
    public void onFailure(String errorTitle, Throwable t) {
        activity.dismissProgressDialog();
        activity.showMessageDialog("خطا", errorTitle, true);
    }
}
