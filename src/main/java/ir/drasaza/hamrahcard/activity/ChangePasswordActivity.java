/*
 * Lets the user change their password and turn off fingerprint login, both through ServicesNew
 * calls that report back via ServiceCallback. Each callback switches to the UI thread before
 * touching views and dismisses the progress dialog shown before the call. Input is checked locally
 * in validateAndSubmit through the shared errorText field, which onClick clears on every tap. A
 * successful change ends the session: after a two-second pause it clears stored session data and
 * the token, broadcasts a kill intent and restarts at the splash screen.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.AppUtils;
import app.util.LogUtil;
import app.util.StatusBarUtils;

import app.callbacks.ServiceCallback;

import app.navigation.ServiceNavigator;

import data.AmountProvider;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.services.ServicesNew;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

	private EditText newPassEdit, repeatPassEdit, currentPassEdit;
	private Button sendButton;
	Activity activity;

	private String newPass, repeatPass, currentPass, errorText = "";

	/**
	 * On success, the stored fingerprint flag is overwritten with an empty string and the
	 * deactivate button is hidden, so it cannot be pressed again on this screen. A timeout only
	 * sends an analytics event and shows the user no message.
	 */
	private void fingerPrintOff() {
		showProgressDialog();
		ServicesNew.getInstance().offFingerPrint(activity, new ServiceCallback() {
			@Override
			public void onTimeout() {

				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressDialog();
						sendToGoogleAnalytic("FL", "FL_" + AppUtils.originScreen);
					}
				});
			}

			@Override
			public void onSuccess(Object[] response) {
				activity.runOnUiThread(
						new Runnable() {
							@Override
							public void run() {
								dismissProgressDialog();
								App.instance.putString2("fingerPrimtIsActivated", "");
								findViewById(R.id.btn_deactive_figerprint).setVisibility(View.GONE);
								showMessageDialog("", getString(R.string.FingerPrintIsChanged), false);
							}
						});
			}

			@Override
			public void onError() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressDialog();
						showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
					}
				});
			}
		});
	}

	/**
	 * Registered only when a rules description is configured. The first layout pass just records
	 * the visible height, since previousHeightDiff starts at 0; later passes compare against the
	 * prior value with a 150 px margin. Going from 1800 to 1000 shrinks the frame by 800, so the
	 * first branch hides btnInvisible; going back from 1000 to 1800 sets it INVISIBLE. Changes of
	 * 150 px or less leave the views alone.
	 */
	private void setupPasswordRules() {
		// Reacts to the soft keyboard showing or hiding by comparing visible frame heights
		final View activityRootView = getWindow().getDecorView();
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					private final Rect r = new Rect();
					private int previousHeightDiff = 0;

					@Override
					public void onGlobalLayout() {
						activityRootView.getWindowVisibleDisplayFrame(r);
						int heightDiff = r.height();

						if (previousHeightDiff != 0) {
							if (previousHeightDiff > heightDiff + 150) {
								findViewById(R.id.btnInvisible).setVisibility(View.GONE);
								if (AppUtils.isRegistered)
									getWindow().setBackgroundDrawable( getResources().getDrawable(R.drawable.bg_login_cap) );
								else
									getWindow().setBackgroundDrawable( getResources().getDrawable(R.drawable.bg_login_cap) );

							} else if (previousHeightDiff + 150 < heightDiff) {
								getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_login_cap));
								findViewById(R.id.btnInvisible).setVisibility(View.INVISIBLE);
							}
						}
						// Updated on every pass, so each comparison is against the immediately
						// previous layout rather than the first one.
						previousHeightDiff = heightDiff;

					}
				});
	}

	private void initViews() {

        activity = this;
        AppUtils.originScreen = "ChangePassword";

		// The rules text and the keyboard listener come together. A null or empty description
		// leaves the text view as the layout defines it and adds no listener.
		if ( AppUtils.appConfig.getPasswordRulesDescription()!= null && !AppUtils.appConfig.getPasswordRulesDescription().isEmpty()){
			TextView txtConfig = findViewById(R.id.ChangePass_txtPassConfig);
			txtConfig.setText( AppUtils.appConfig.getPasswordRulesDescription() );
			setupPasswordRules();
			txtConfig.setVisibility(View.VISIBLE);
		}

        setScreenName( AppUtils.originScreen );

        newPassEdit = findViewById(R.id.change_pass_edt_pass);
        repeatPassEdit = findViewById(R.id.change_pass_edt_pass_repeat);

        currentPassEdit = findViewById(R.id.change_pass_edt_current_pass);

        sendButton = findViewById(R.id.change_pass_btn_send_request);
		findViewById(R.id.btn_deactive_figerprint).setOnClickListener(this);
        sendButton.setOnClickListener(this);
	}

	/**
	 * Relies on newPass, repeatPass and currentPass having just been filled by validateAndSubmit.
	 */
	private void changePassword() {
		showProgressDialog();
		ServicesNew.getInstance().changePassword(activity, newPass, repeatPass, currentPass, new ServiceCallback() {
			@Override
			public void onTimeout() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressDialog();
						sendToGoogleAnalytic("FL", "FL_" + AppUtils.originScreen);
						showMessageDialog("", getResources().getString(R.string.service_server_time_out), true);
					}
				});
			}

			@Override
			public void onSuccess(Object[] response) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressDialog();
						sendToGoogleAnalytic("SUC", "SUC_" + AppUtils.originScreen);
						showMessageDialog("", getString(R.string.passwordChanged), true);
						// The logout runs 2000 ms after the success dialog appears, so the message
						// is on screen before the session is torn down.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								ServiceNavigator.resetSessionData();
								AmountProvider provider = new AmountProvider(activity);
								provider.clear();
								provider.reset();
								App.instance.putString2("token", "");
								// The flags clear any activities above the splash screen and run
								// it in a new task. This matters because this activity's own task
								// is removed just below, before the splash screen is started.
								Intent intent = new Intent(activity.getApplicationContext(), SplashActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
										| Intent.FLAG_ACTIVITY_NEW_TASK);

								Intent intentKill = new Intent("kill");
								intentKill.setType("content://sparta");
								getApplicationContext().sendBroadcast(intentKill);

								activity.finishAndRemoveTask();
								activity.finish();
								activity.startActivity(intent);
							}
						}, 2000);
					}
				});
			}

			@Override
			public void onError() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressDialog();
						sendToGoogleAnalytic("DLG", "DLG_" + AppUtils.originScreen + ":" + ServicesNew.getInstance().errorMessage);
						showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
					}
				});
			}
		});
	}

	/**
	 * Checks run in a fixed order, and only the first failure sets errorText. The order is: empty
	 * current password, empty new password, new password under 8 characters (7 fails, 8 passes),
	 * empty repeat, repeat not matching new, and repeat equal to current. Only the current
	 * password is trimmed. Both comparisons ignore letter case, so "Secret12" and "secret12" count
	 * as matching, and also count as equal to the current password.
	 */
	private void validateAndSubmit() {

		newPass = newPassEdit.getText().toString();
		repeatPass = repeatPassEdit.getText().toString();
		currentPass = currentPassEdit.getText().toString().trim();

		if (currentPass.length() == 0) {
			errorText = getString(R.string.enterCurrentPass);
			currentPassEdit.setFocusable(true);
			currentPassEdit.requestFocus();
		} else if (newPass.length() == 0) {
			errorText = getString(R.string.enterNewtPass);
			newPassEdit.setFocusable(true);
			newPassEdit.requestFocus();
		} else if (newPass.length() < 8) {
			errorText = "به لحاظ امنیتی حداقل طول کاراکتر کلمه عبور 8 کاراکتر می باشد. لطفا کلمه عبور قویتری انتخاب کنید.";
			newPassEdit.setFocusable(true);
			newPassEdit.requestFocus();
		} else if (repeatPass.length() == 0) {
			errorText = getString(R.string.enterRepeatPass);
			repeatPassEdit.setFocusable(true);
			repeatPassEdit.requestFocus();
		} else if (!repeatPass.equalsIgnoreCase(newPass)) {
			errorText = getString(R.string.passwordsAreNotMatch);
			repeatPassEdit.setFocusable(true);
			repeatPassEdit.requestFocus();
		} else if (repeatPass.equalsIgnoreCase(currentPass)) {
			errorText = getString(R.string.passwordIsDuplicate);
			repeatPassEdit.setFocusable(true);
			repeatPassEdit.requestFocus();
		}

		// errorText is still empty only when every check passed, which depends on onClick clearing
		// it before this runs.
		if (errorText.isEmpty()) {
			changePassword();
		} else {
			sendToGoogleAnalytic("ERR", "ERR_" + AppUtils.originScreen + ":" + errorText);
			showMessageDialog("", errorText, true);
		}
	}

	@Override
	public void onClick(View view) {
		// Clearing here is needed because errorText is a field. A leftover message from the
		// previous attempt would otherwise block a corrected submission.
		errorText = "";
        AppUtils.hideKeyboard(this);
		switch (view.getId()) {
		case R.id.change_pass_btn_send_request:
			validateAndSubmit();
			break;
			case R.id.btn_deactive_figerprint:
				if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
					return;
				mLastClickTime = SystemClock.elapsedRealtime();
				fingerPrintOff();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.change_password);
			initViews();
			StatusBarUtils.setLightStatusBar(this);
		} catch (Exception e) {
			LogUtil.logException( e );
		}
	}
}
