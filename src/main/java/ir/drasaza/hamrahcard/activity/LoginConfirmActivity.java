/*
 * Drives the one-time-code step of login. On creation it reads the operation id and user name
 * passed by launch, starts a 60-second resend countdown, starts listening for the code SMS and
 * asks the server to send the code. The code reaches verifyOtp either typed and submitted with the
 * button or pulled from an incoming SMS. A confirmed code chains loadUserProfile, which stores the
 * returned profile in app preferences, and then completeLogin, which fetches the card list before
 * opening MainActivity. When the countdown ends, a try-again link sends a new code and registers
 * the SMS receiver again.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.AppUtils;
import ir.drasaza.hamrahcard.utilities.DateUtils;
import app.util.DurationFormatter;
import app.util.LogUtil;
import app.util.SessionStorage;
import app.util.StatusBarUtils;
import sms.SmsReceiver;
import app.callbacks.ServiceCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.response.ResLogin;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.customview.BtnBold;
import ir.drasaza.hamrahcard.ui.customview.CustomEditText;
import ir.drasaza.hamrahcard.ui.customview.CustomTextView;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for its own buttons and as the SMS listener, so the receiver created
 * in registerSmsReceiver reports back to this instance.
 */
public class LoginConfirmActivity extends BaseActivity implements View.OnClickListener, SmsReceiver.SmsListener {

    private CustomEditText otpEditText;
    /**
     * An empty string means the entered code passed validation; submitOtp sets it and onClick
     * clears it before each tap.
     */
    private String errorMessage = "";
    /**
     * Set to this instance in onCreate and used wherever a plain Activity is passed, so it is null
     * before onCreate.
     */
    private Activity activity;
    /**
     * Comes from the launch extras and is what verifyOtp confirms against; sending a new code uses
     * the stored userLoginOperationId instead.
     */
    private String operationId;
    /**
     * Also from the launch extras; sent with loginConfirm and saved as the mobile number once
     * login succeeds.
     */
    private String userName;
    private String otpCode;
    private CountDownTimer countDownTimer;
    /**
     * Null when no receiver is registered; onSmsReceived clears it after unregistering, so
     * onDestroy does not unregister it twice.
     */
    private SmsReceiver smsReceiver;
    /**
     * Countdown length in seconds before the try-again link appears.
     */
    private int otpTimeoutSeconds = 60;
    private BtnBold sendOtpButton;
    private TextView messageText;
    private TextView timerText;
    private int requestCount = 0;
    private CustomTextView tvCountDownTime;
    private CustomTextView tvOtpInfo;
    private CustomTextView tvTryAgain;

    /**
     * Asks the server to send a new code for the operation id kept in app storage under
     * userLoginOperationId, or an empty string if none was saved. Unlike requestNewOtp, a
     * successful send also registers the SMS receiver again, because onSmsReceived unregisters it
     * after the first message. Error dialogs offer a retry that goes through requestNewOtp.
     */
    private void resendLoginOtp() {
        showProgressDialog();
        String userLoginOperationId =
                App.instance.getString("userLoginOperationId", "");
        Service.getInstance().sendLoginConfirmation(this, userLoginOperationId, new ApiResultListener() {
            @Override
            public void onStatus(String title, Integer code, String desc, String status) {
                LoginConfirmActivity.this.dismissProgressDialog();
                showMessageDialog("خطا", title, "تلاش مجدد", true, view -> requestNewOtp());
            }

            @Override
            public void onResponse(Object data, RootResponse root) {
                LoginConfirmActivity.this.dismissProgressDialog();
                // Cancelling before starting keeps two timers from updating the same label.
                cancelCountDown();
                startCountDown();
                tvTryAgain.setVisibility(View.GONE);
                registerSmsReceiver();
            }

            @Override
            public void onFailure(String errorMessage, Throwable throwable) {
                LoginConfirmActivity.this.dismissProgressDialog();
                showMessageDialog("خطا", errorMessage, "تلاش مجدد", true, view -> requestNewOtp());
            }
        });
    }

    /**
     * Second server step after the code is confirmed. On success, the progress dialog opened by
     * verifyOtp stays up here and is closed in completeLogin's callbacks.
     */
    private void loadUserProfile() {
        Service.getInstance().loginConfirm(this, operationId, userName, new ApiResultListener() {
            // Called from onResponse below with the result cast to ResLogin; copies the profile
            // fields into app preferences before moving on.
            public void onLoginResponse(ResLogin login, RootResponse root) {
                SessionStorage.setMobileNoTsm(userName);
                App.instance.putString2("name", login.getFirstName());
                App.instance.putString2("family", login.getLastName());
                App.instance.putString2("email", login.getEmail());
                App.instance.putString2("gender", login.getGender());

                // The string from getPersianBirthDateTime is parsed by DateUtils, and a null
                // result is stored as -1 in place of a time in milliseconds.
                Calendar calendar = DateUtils.parse(login.getPersianBirthDateTime());
                if (calendar != null) {
                    App.instance.putLong("birthDate", calendar.getTimeInMillis());
                } else {
                    App.instance.putLong("birthDate", -1L);
                }

                App.instance.putString2("UserCode", login.getUserCode());
                App.instance.putString2("NationalCode", login.getNatinalCode());

                completeLogin();
            }

            @Override
            public void onStatus(String message, Integer code, String desc, String status) {
                LoginConfirmActivity.this.dismissProgressDialog();
                showMessageDialog("خطا", message, true);
            }

            @Override
            public void onResponse(Object o, RootResponse root) {
                onLoginResponse((ResLogin) o, root);
            }

            @Override
            public void onFailure(String errorMessage, Throwable throwable) {
                LoginConfirmActivity.this.dismissProgressDialog();
                showMessageDialog("خطا", errorMessage, true);
            }
        });
    }

    /**
     * Ignores null; otherwise shows the text in the inline message view and hides the keyboard.
     */
    private void showError(String value)  {
        if (value != null) {
            messageText.setText(value);
            messageText.setVisibility(View.VISIBLE);
            AppUtils.hideKeyboard(activity);
        }
    }

    /**
     * Starts this screen with the two extras that onCreate reads; a caller that omits one leaves
     * operationId or userName null.
     */
    public static void launch(Context context, String operationId, String userName) {
        Intent intent = new Intent(context, LoginConfirmActivity.class);
        intent.putExtra("operationId", operationId);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }

    /**
     * Creates and starts a new timer without cancelling any earlier one, so each caller cancels
     * first.
     */
    private void startCountDown() {
        try {
            tvCountDownTime.setText(DurationFormatter.INSTANCE.formatDuration("0"));
            // The extra second offsets the truncation in millis / 1000, so the display opens at
            // about 60 rather than 59.
            countDownTimer = new CountDownTimer((otpTimeoutSeconds + 1) * 1000, 1000) {
                @Override
                public void onFinish() {
                    // Resets the label to zero before the retry link is shown.
                    cancelCountDown();
                    tvTryAgain.setVisibility(View.VISIBLE);
                }

                @Override
                public void onTick(long millis) {
                    tvCountDownTime.setText(DurationFormatter.INSTANCE.formatDuration(String.valueOf(millis / 1000)));
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any earlier receiver is unregistered first, so repeated calls never leave two registered.
     * The filter takes only the SMS_RETRIEVED broadcast and requires SmsRetriever.SEND_PERMISSION
     * of its sender. On Android O and later the overload with flags marks the receiver exported so
     * Play services can deliver to it. startSmsRetriever then begins listening for the code
     * message, which reaches this class through the SmsListener callbacks below.
     */
    private void registerSmsReceiver() {
        try {
            if (smsReceiver != null) {
                unregisterReceiver(smsReceiver);
            }
            smsReceiver = null;
            smsReceiver = new SmsReceiver();
            smsReceiver.setListener(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LoginConfirmActivity.this.registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
            } else {
                LoginConfirmActivity.this.registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null);
            }
            Task sms = SmsRetriever.getClient(this).startSmsRetriever();
            sms.addOnSuccessListener((OnSuccessListener<Void>) obj -> {
            });
            sms.addOnFailureListener(obj -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the current timer if there is one and resets the label to zero; countDownTimer is
     * null-checked, so this also runs before any timer exists.
     */
    private void cancelCountDown() {
        try {
            tvCountDownTime.setText(DurationFormatter.INSTANCE.formatDuration("0"));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks only that the field is non-empty, without trimming, while verifyOtp trims before
     * sending; a field of only spaces therefore passes here and is sent as an empty code.
     */
    private void submitOtp() {
        otpCode = otpEditText.getText().toString();
        if (!otpCode.equals("")) {
            errorMessage = "";
        } else {
            errorMessage = "لطفا کد امنیتی را وارد کنید.";
        }
        if (errorMessage.isEmpty()) {
            verifyOtp();
        } else {
            // An empty field is reported both inline and in a dialog.
            showError(errorMessage);
            showMessageDialog("خطا", errorMessage, true);
        }
    }

    private void hideError() {
        messageText.setText("");
        messageText.setVisibility(View.GONE);
    }

    /**
     * Measures the window's visible frame on each layout pass and keeps its height inside the
     * listener.
     */
    private void setupKeyboardListener() {
        final View rootView = getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect visibleFrame = new Rect();
            private int visibleHeight;

            @Override
            public void onGlobalLayout() {
                rootView.getWindowVisibleDisplayFrame(visibleFrame);
                visibleHeight = visibleFrame.height();
            }
        });
    }

    /**
     * Binds the views and click handlers, records the screen name and starts the first countdown.
     * onCreate calls it before any other method, because those methods use these view fields.
     */
    private void initViews() {
        findViewById(R.id.imgBack).setOnClickListener(v -> closeScreen(v));

        AppUtils.originScreen = "loginConfirm";
        setScreenName("loginConfirm");

        otpEditText = findViewById(R.id.edt_otp_code);
        sendOtpButton = findViewById(R.id.btn_send_otp);
        messageText = findViewById(R.id.recovery_pass_txt_message);
        timerText = findViewById(R.id.recovery_pass_txt_timer);
        tvCountDownTime = findViewById(R.id.tvCountDownTime);
        tvOtpInfo = findViewById(R.id.tvOtpInfo);
        tvTryAgain = findViewById(R.id.tvTryAgain);

        sendOtpButton.setOnClickListener(this);
        tvTryAgain.setOnClickListener(this);
        cancelCountDown();
        startCountDown();
    }

    private void closeScreen(View v) {
        finish();
    }

    /**
     * Last step of login: fetches the card list and opens MainActivity only when that call
     * succeeds. Each callback posts to the UI thread before touching dialogs or views.
     */
    private void completeLogin() {
        ServicesNew.getInstance().getCardList(this, new ServiceCallback() {
            @Override
            public void onTimeout() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("خطا", "خطا در پردازش اطلاعات", true);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        cancelCountDown();
                        AppUtils.isLocked = true;
                        MainActivity.start((activity));
                        // Finishing removes this screen from the back stack, so Back from
                        // MainActivity does not return to the code entry.
                        finish();
                    }
                });
            }

            @Override
            public void onError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("خطا", "خطا در پردازش اطلاعات", true);
                    }
                });
            }
        });
    }

    /**
     * Sends the trimmed code with the operationId from the launch extras. On success the dialog is
     * left open and control passes to loadUserProfile. On a status or failure the dialog closes
     * and the message is shown without a retry button.
     */
    private void verifyOtp() {
        showProgressDialog();
        String otpCode = otpEditText.getText().toString().trim();
        Service.getInstance().confirmLoginConfirmation(this, operationId, otpCode, new ApiResultListener() {
            @Override
            public void onStatus(String title, Integer code, String desc, String status) {
                LoginConfirmActivity.this.dismissProgressDialog();
                showMessageDialog("خطا", title, true);
            }

            @Override
            public void onResponse(Object data, RootResponse root) {
                loadUserProfile();
            }

            @Override
            public void onFailure(String errorMessage, Throwable throwable) {
                LoginConfirmActivity.this.dismissProgressDialog();
                showMessageDialog("خطا", errorMessage, true);
            }
        });
    }

    /**
     * Requests a code for the stored userLoginOperationId and restarts the countdown on success.
     * It is called from onCreate and from the retry buttons of the error dialogs. It does not
     * register the SMS receiver, so an SMS can only be picked up if the receiver is already
     * registered.
     */
    private void requestNewOtp() {
        showProgressDialog();
        String userLoginOperationId =
                App.instance.getString("userLoginOperationId", "");
        Service.getInstance().sendLoginConfirmation(this, userLoginOperationId, new ApiResultListener() {
            @Override
            public void onStatus(String title, Integer code, String desc, String status) {
                LoginConfirmActivity.this.dismissProgressDialog();
                showMessageDialog("خطا", title, "تلاش مجدد", true, view -> requestNewOtp());
            }

            @Override
            public void onResponse(Object data, RootResponse root) {
                LoginConfirmActivity.this.dismissProgressDialog();
                cancelCountDown();
                startCountDown();
                // Hides the try-again link in case the countdown had already finished.
                tvTryAgain.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String errorMessage, Throwable throwable) {
                LoginConfirmActivity.this.dismissProgressDialog();
                showMessageDialog("خطا", errorMessage, "تلاش مجدد", true, view -> requestNewOtp());
            }
        });
    }

    /**
     * Status text from the receiver is only logged.
     */
    @Override
    public void onSmsStatus(String message) {
        LogUtil.logChunk(message);
    }


    /**
     * Besides the base class's preventDoubleClick, the submit button needs 1000 ms since
     * mLastClickTime: a tap at 5000 ms after one at 4600 ms is dropped. The try-again link has no
     * such gate. For either button, inline errors and the keyboard are cleared first.
     */
    @Override
    public void onClick(View button) {
        preventDoubleClick();
        errorMessage = "";
        hideError();
        AppUtils.hideKeyboard((activity));

        int buttonId = button.getId();
        if (buttonId != R.id.btn_send_otp) {
            if (buttonId == R.id.tvTryAgain) {
                resendLoginOtp();
            }
        } else if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000) {
            mLastClickTime = SystemClock.elapsedRealtime();
            submitOtp();
        }
    }

    /**
     * Extras are read before initViews. registerSmsReceiver runs before requestNewOtp, so the
     * listener is in place before the code is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_confirm_activity);
        activity = LoginConfirmActivity.this;

        if (getIntent().hasExtra("operationId")) {
            operationId = getIntent().getExtras().getString("operationId");
        }
        if (getIntent().hasExtra("userName")) {
            userName = getIntent().getExtras().getString("userName");
        }

        initViews();
        setupKeyboardListener();
        registerSmsReceiver();
        requestNewOtp();
        StatusBarUtils.setLightStatusBar(this);
        tvOtpInfo.setText(AppUtils.appConfig.getAndroidOtpInfo());
    }

    /**
     * Unregisters only if the receiver is still held, because onSmsReceived may already have
     * released it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
    }

    /**
     * Unregisters at once, so a later message is not handled until resendLoginOtp registers a
     * receiver again.
     */
    @Override
    public void onSmsReceived(String message) {
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }

        // Take the first five-digit code in the message as the OTP
        Pattern pattern = Pattern.compile("[\\d]{5}", Pattern.MULTILINE);
        Matcher matcher = pattern.matcher(message);
        // Without a run of five digits nothing happens; a longer run such as 123456 yields 12345.
        if (matcher.find()) {
            // The field is filled first because verifyOtp reads the code back from it; this path
            // skips submitOtp's empty check and the click gate.
            String verificationCode = matcher.group(0);
            ((CustomEditText) findViewById(R.id.edt_otp_code)).setText(verificationCode);
            verifyOtp();
        }
    }

    /**
     * Only logs; the countdown and the try-again link are unaffected.
     */
    @Override
    public void onSmsTimeout() {
        LogUtil.logChunk("OTP Time out");
    }

}
