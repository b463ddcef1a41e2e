/*
 * Asks the user for a security code to verify a money transfer, with a 60-second countdown after
 * which a retry link appears. onCreate binds the views, optionally sets a title from an intent
 * extra and starts the countdown. The verify button checks that the code is exactly 5 characters
 * long and sends it through ApiService; on success it sets AppState.verificationDone, stops the
 * timer and closes the screen. The timer ticks and the click handlers share secondsLeft, and timer
 * view updates are posted to the UI thread.
 */
package ir.drasaza.hamrahcard.general;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.analytic.App;
import app.callbacks.ServiceCallback;
import ir.drasaza.hamrahcard.services.ApiService;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.ErrorLogger;

import java.util.Timer;
import java.util.TimerTask;

public class MoneyTransferVerification extends BaseActivity implements View.OnClickListener {

    EditText codeInput;
    Button verifyButton;
    TextView tryAgainText;
    TextView waitingText;
    TextView timerText;
    /**
     * The value shown by the countdown. It is reset to 60 when the countdown expires, on retry and
     * after a successful verification.
     */
    int secondsLeft = 60;
    int totalSeconds = 60;
    /**
     * Replaced by startCountdown each time the countdown starts, because a cancelled
     * java.util.Timer cannot schedule new tasks.
     */
    private Timer timer = new Timer();

    //	Verification send
    private void sendVerificationCode(final String sdiscount) {
        // Sends the typed code for server verification. Failure and timeout show a message and
        // leave the countdown running.
        showProgress();
        // Clears the stored "phoneNumber" preference before every attempt, whatever the outcome.
        App.preferences.save("phoneNumber", "");

        ApiService.getInstance().verifyTransferCode(this, sdiscount, new ServiceCallback() {
            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showMessage(MoneyTransferVerification.this, ApiService.getInstance().errorMessage);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.verificationDone = true;
                        // cancel stops future ticks, and purge drops the cancelled task from the
                        // timer's queue.
                        timer.cancel();
                        timer.purge();
                        secondsLeft = 60;
                        finish();
                    }
                });
            }

            @Override
            public void onTimeout() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showMessage(MoneyTransferVerification.this, getResources().getString(R.string.service_server_time_out));
                    }
                });
            }

        });
    }


    /**
     * Starts a fresh Timer that ticks every 1000 ms, after a first delay of 1000 ms. Each tick
     * shows the current value and then decrements it, so the display runs 60, 59, down to 1. When
     * the decrement reaches 0, after the 60th tick, the timer stops, the retry link replaces the
     * waiting and timer texts, and the counter returns to 60.
     */
    public void startCountdown() {

        timer = new Timer();

        // TimerTask runs on the Timer's own thread, so each tick posts its view changes to the UI
        // thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        timerText.setText(String.valueOf(secondsLeft));
                        secondsLeft--;

                        if (secondsLeft == 0) {
                            timer.cancel();
                            timer.purge();
                            tryAgainText.setVisibility(View.VISIBLE);
                            waitingText.setVisibility(View.GONE);
                            timerText.setVisibility(View.GONE);
                            secondsLeft = 60;
                        }

                    }
                });
            }
        }, 1000, 1000);


    }

    /**
     * For verify, an empty code and a code whose length is not 5 each show a different message,
     * and only a 5-character code is sent. Retry resets the counter, starts a new countdown and
     * swaps the retry link back to the waiting texts. Back only closes the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_money_transfer_verification:
                if (codeInput.getText().toString().length() <= 0) {
                    AppState.showMessage(this, "کد امنیتی را وارد نمایید");
                } else if (codeInput.getText().toString().length() == 5) {
                    sendVerificationCode(codeInput.getText().toString());
                } else {
                    AppState.showMessage(this, "کد امنیتی صحیح نمیباشد");
                }
                break;

            case R.id.txt_money_transfer_try_again:
                secondsLeft = 60;
                startCountdown();
                timerText.setVisibility(View.VISIBLE);
                waitingText.setVisibility(View.VISIBLE);
                tryAgainText.setVisibility(View.GONE);
                break;

            case R.id.image_back:
                finish();
                break;
        }
    }

    /**
     * Sets FLAG_SECURE before super.onCreate so the window is secure from the start. It keeps taps
     * outside the dialog-style window from closing it. Errors during setup go to ErrorLogger.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        super.onCreate(savedInstanceState);

        try {
            AppState.currentScreen = "MoneyTransferVerification";

            setContentView(R.layout.bottom_dialog_money_transfer_verification);
            setFinishOnTouchOutside(false);

            trackScreen(AppState.currentScreen);

            codeInput = (EditText) findViewById(R.id.edt_money_transfer_verification);
            verifyButton = (Button) findViewById(R.id.btn_money_transfer_verification);
            waitingText = (TextView) findViewById(R.id.txt_money_transfer_waiting);
            tryAgainText = (TextView) findViewById(R.id.txt_money_transfer_try_again);
            timerText = (TextView) findViewById(R.id.txt_money_transfer_timer);

            tryAgainText.setOnClickListener(this);
            verifyButton.setOnClickListener(this);

            findViewById(R.id.image_back).setOnClickListener(this);

            // The optional title is set in its own try block, so a failure there still lets the
            // countdown start.
            try {
                if (getIntent().getExtras() != null) {

                    TextView txt_sabta_title = (TextView) findViewById(R.id.txt_sabta_title);
                    // getStringExtra returns null when "MessageSabta" is absent, and TextView
                    // shows null as empty text.
                    txt_sabta_title.setText((CharSequence) getIntent().getStringExtra("MessageSabta"));

                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }

            startCountdown();

        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }
}
