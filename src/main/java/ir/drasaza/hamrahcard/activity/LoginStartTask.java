/*
 * Runs on the UI thread after device registration and starts the token request at most once for
 * each SplashActivity instance.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.LogUtil;

class LoginStartTask implements Runnable {
    final DeviceRegistrationCallback callback;

    LoginStartTask(DeviceRegistrationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The flag is set only after requestTokens has been called, so a repeated callback cannot
        // start a second token request.
        if (!SplashActivity.isLoginStarted(callback.activity)) {
            LogUtil.logLong("TestApis", callback.installationToken);
            SplashActivity.requestTokensOf(callback.activity, callback.installationToken);
            SplashActivity.setLoginStarted(callback.activity, true);
        }
    }
}
