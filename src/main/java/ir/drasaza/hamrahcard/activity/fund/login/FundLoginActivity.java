/*
 * Runs the fund login screen: it shows a server-issued captcha image, checks that username,
 * password and captcha are filled in, and sends them with AppUtils.fundCode to the fund login
 * service. Fund and NAV info arrive as intent extras from startFundLogin and are passed on to the
 * dashboard after a successful login. The saved fund username is prefilled on start, and a
 * successful login overwrites it and stores the auth token. Any status error loads a fresh captcha
 * before reporting the error.
 */
package ir.drasaza.hamrahcard.activity.fund.login;

import app.fund.ui.ErrorTextActivity;

import app.util.AppUtils;
import app.util.SessionStorage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.callbacks.BitmapCallback;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.fund.FundInquiryActivity;
import ir.drasaza.hamrahcard.activity.fund.dashboard.FundDashboardActivity;
import ir.drasaza.hamrahcard.activity.fund.recovery.FundRecoverActivity;
import ir.drasaza.hamrahcard.models.fund.LoginInfo;
import ir.drasaza.hamrahcard.models.fund.ResFundInfo;
import ir.drasaza.hamrahcard.models.fund.ResNavInfo;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;

import java.util.ArrayList;

public class FundLoginActivity extends ErrorTextActivity {

    EditText usernameField;
    CustomEditText captchaField;
    EditText passwordField;
    ImageView captchaImage;
    ImageView retryCaptchaButton;
    View loginButton;
    View recoverButton;

    /**
     * The extra keys "fundInfo" and "navInfo" must match the keys read back in the login success
     * handler, which casts them to ResFundInfo and ResNavInfo.
     */
    public static void startFundLogin(Context context, ResFundInfo fundInfo, ResNavInfo navInfo){
        Intent intent = new Intent(context, FundLoginActivity.class);
        intent.putExtra("fundInfo", fundInfo);
        intent.putExtra("navInfo", navInfo);
        context.startActivity(intent);
    }

    /**
     * The register button is only looked up to attach its click listener. Login and recover get
     * both a field and a listener.
     */
    private void bindViews(){
        usernameField = findViewById(R.id.editUsername);
        passwordField = findViewById(R.id.editPassword);
        loginButton = findViewById(R.id.btnLogin);
        recoverButton = findViewById(R.id.textRecover);
        captchaImage = findViewById(R.id.fund_login_img_captcha);
        captchaField = findViewById(R.id.fund_login_edt_captcha);
        retryCaptchaButton = findViewById(R.id.fund_img_retry_captcha);
        findViewById(R.id.btnLogin).setOnClickListener(v -> onLoginClicked(v));
        findViewById(R.id.btnRegister).setOnClickListener(v -> onRegisterClicked(v));
        findViewById(R.id.textRecover).setOnClickListener(v -> onRecoverClicked(v));
    }

    private void onLoginClicked(View view) {
        validateAndLogin();
    }

    private void onRegisterClicked(View view) {
        openInquiry();
    }

    private void onRecoverClicked(View view) {
        openRecover();
    }

    /**
     * Shows the progress dialog until one of the three callbacks dismisses it. A successful load
     * also reveals the captcha image, so every retry replaces the previous bitmap.
     */
    private void loadCaptcha(){
        showProgressDialog();
        Activity activity = this;
        ServicesNew.getInstance().getCaptcha(this, "CaptchaFundLogin", new BitmapCallback() {
            @Override
            public void onTimeout() {
                // The BitmapCallback methods post their work with runOnUiThread, so dialog and
                // view changes always happen on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showErrorText(getResources().getString(R.string.service_server_time_out));
                    }
                });
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // The bitmap is wrapped with the activity's resources and set as the
                        // view's background, not its image source.
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                        captchaImage.setBackground(drawable);
                        captchaImage.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // No message is passed to onError, so the text is read from the shared
                        // ServicesNew instance's errorMessage field.
                        showErrorText(ServicesNew.getInstance().errorMessage);
                    }
                });
            }
        });
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        bindViews();
        // Prefills the username saved by the last successful login, so returning users only type
        // the password and captcha.
        usernameField.setText(SessionStorage.getFundUsername());
        loadCaptcha();
        retryCaptchaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptcha();
            }
        });
    }

    void openInquiry(){
        Intent intent = new Intent(this, FundInquiryActivity.class);
        startActivity(intent);
    }

    void openRecover(){
        FundRecoverActivity.start(this, AppUtils.fundCode);
    }

    void validateAndLogin(){
        String username = usernameField.getText().toString();
        String password = passwordField.getText().toString();
        String captcha = captchaField.getText().toString();

        // The checks run in the order username, password, captcha. Only the first empty field is
        // reported, and nothing is sent to the server until all three are non-empty.
        if(username.isEmpty()){
            showErrorResId(R.string.insertUsername);
            return;
        }

        if(password.isEmpty()){
            showErrorResId(R.string.insertPassword);
            return;
        }

        if (captcha.isEmpty()){
            showErrorText(" کد امنیتی را وارد نمایید");
            return;
        }

        doLogin(username, password, captcha);
    }

    /**
     * Progress stays visible until the listener answers. onResponse forwards to onLoginSuccess,
     * while onStatus and onFailure dismiss progress and report the error.
     */
    private void doLogin(String username, String password, String captcha) {
        showProgressDialog();
        Service.getInstance().fundLogin(this, username, password, captcha, AppUtils.fundCode, new ApiResultListener() {
            public void onLoginSuccess(LoginInfo object, RootResponse root) {
                App.instance.logScreenEvent("fund_login_success");
                dismissProgressDialog();
                SessionStorage.setFundUsername(username);
                SessionStorage.setFundAuthToken(object.getAuthToken());
                // Reads the extras stored by startFundLogin so the dashboard gets the same fund
                // and NAV objects this screen was opened with.
                ResNavInfo navInfo = (ResNavInfo) getIntent().getExtras().getSerializable("navInfo");
                ResFundInfo fundInfo = (ResFundInfo) getIntent().getExtras().getSerializable("fundInfo");
                // Falls back to an empty list when the server sends null or no history, so the
                // dashboard always receives a list.
                ArrayList loginDateHistories = new ArrayList();
                if (object.getLoginDateHistories() != null && !object.getLoginDateHistories().isEmpty())
                    loginDateHistories = object.getLoginDateHistories();
                FundDashboardActivity.start(FundLoginActivity.this, fundInfo, navInfo, loginDateHistories);
                // Finishing removes the login screen, so pressing back on the dashboard does not
                // return here.
                finish();
            }

            @Override
            public void onStatus(String message, Integer type, String code, String extraId) {
                dismissProgressDialog();
                // Loads a new captcha before showing the error, so the next attempt uses a freshly
                // issued image.
                refreshCaptcha(FundLoginActivity.this);
                handleWebServiceError(message, type, code, extraId);
            }

            @Override
            public void onResponse(Object object, RootResponse root) {
                // The generic response is cast to LoginInfo, so this listener expects the login
                // call to deliver that type.
                onLoginSuccess((LoginInfo) object, root);
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                dismissProgressDialog();
                handleWebServiceError(message, throwable);
            }
        });
    }

    /**
     * Static helper that reloads the captcha on the given activity instance. The status callback
     * calls it with FundLoginActivity.this.
     */
    static void refreshCaptcha(FundLoginActivity fundLoginActivity) {
        fundLoginActivity.loadCaptcha();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_fund;
    }
}
