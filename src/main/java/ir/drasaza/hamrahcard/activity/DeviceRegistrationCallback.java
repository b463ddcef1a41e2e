/*
 * Handles the outcome of the device-registration request that SplashActivity starts. On success it
 * stores the returned pass key and sapp key, then posts a LoginStartTask to the UI thread, which
 * goes on to request tokens with the kept installation token. A failure or a non-success status
 * switches the splash to its retry state and shows the message in the activity's shared dialog.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.AppUtils;
import app.util.SessionStorage;
import app.util.LogUtil;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.models.response.ResRegisterDevice;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;

class DeviceRegistrationCallback implements ApiResultListener<ResRegisterDevice> {
    final SplashActivity activity;
    /**
     * The Firebase installation token, or an empty string if fetching it failed. It is passed on
     * unchanged to the token request.
     */
    final String installationToken;

    DeviceRegistrationCallback(SplashActivity activity, String firebaseId) {
        this.activity = activity;
        this.installationToken = firebaseId;
    }

    /**
     * The stored pass key makes later launches skip registration. The sapp key must be stored
     * before requestTokens reads it. lastAnswerCode takes the answer code that the message
     * dialog's OK handler tests for "30" and "31".
     */
    public void onDeviceRegistered(ResRegisterDevice resRegisterDevice, RootResponse rootResponse) {
        AppUtils.lastAnswerCode = rootResponse.getAnswerCode().toString();
        App.instance.putString2(AppUtils.devicePassKey, resRegisterDevice.getDevicePassKey());
        SessionStorage.setSappKeyData(resRegisterDevice.getKey());
        activity.runOnUiThread(new LoginStartTask(this));
    }

    @Override
    public void onStatus(String code, Integer app_version, String title, String error) {
        // The retry text is shown before the dialog, so after dismissing it the user can restart
        // from the installation-token fetch.
        SplashActivity.showTryAgainOf(activity);
        LogUtil.logChunk("onServerFail ->  Error message is: " + code);
        activity.showMessageDialog("خطا", code, true);
    }

    @Override
    public void onResponse(ResRegisterDevice resRegisterDevice, RootResponse rootResponse) {
        onDeviceRegistered(resRegisterDevice, rootResponse);
    }

    @Override
    public void onFailure(String message, Throwable t) {
        SplashActivity.showTryAgainOf(activity);
        LogUtil.logChunk("onConnectionFail -> Error message is: " + message);
        activity.showMessageDialog("خطا", message, true);
    }
}
