/*
 * Shows a car-services menu of up to three entries and opens the configured web address for the
 * entry tapped. Each entry's visibility and label come from AppUtils.appConfig. initViews runs
 * once from onCreate, after the layout is set. It writes the shared AppUtils and BaseActivity
 * screen fields and registers this activity as the click handler. onClick then overwrites those
 * same shared fields with the chosen service's title and screen name before opening the address.
 * When the config marks a service inactive, onClick shows a coming-soon dialog instead.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.AppUtils;
import app.util.CommonUtils;
import app.util.LogUtil;
import app.util.SessionStorage;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;

public class CarsActivity extends BaseActivity {

	private Activity activity;

	/**
	 * Must run after setContentView, because every findViewById here assumes the cars layout. The
	 * activity field set here is what the back handler later uses to finish.
	 */
	private void initViews(){

		AppUtils.serviceTitle = "خدمات خودرو";
		BaseActivity.currentOperation = "CarsService";
		AppUtils.originScreen = "CarsService";
		activity = this;

		findViewById(R.id.layout_isaco).setOnClickListener(this);
		findViewById(R.id.layout_saipa).setOnClickListener(this);
		findViewById(R.id.layout_emdadSipa).setOnClickListener(this);
		findViewById(R.id.image_back).setOnClickListener(this);

		setScreenName( AppUtils.originScreen );

		// A row is shown only when its configured title is non-null and non-empty, and its label
		// is then replaced by that text. A null or "" title hides the whole row with GONE, so it
		// takes no space.
		if ( AppUtils.appConfig.getSaipaTitle() != null && !AppUtils.appConfig.getSaipaTitle().equals("") ){
			findViewById( R.id.layout_saipa ).setVisibility( View.VISIBLE );
			((TextView)findViewById( R.id.txt_saipa )).setText( AppUtils.appConfig.getSaipaTitle() );
		}
		else
			findViewById( R.id.layout_saipa ).setVisibility( View.GONE );

		if ( AppUtils.appConfig.getSaipaEmdadTitle() != null && !AppUtils.appConfig.getSaipaEmdadTitle().equals("")){
			findViewById( R.id.layout_emdadSipa ).setVisibility( View.VISIBLE );
			((TextView)findViewById( R.id.txt_emdadSipa )).setText( AppUtils.appConfig.getSaipaEmdadTitle() );
		}
		else
			findViewById( R.id.layout_emdadSipa ).setVisibility( View.GONE );

		if ( AppUtils.appConfig.getIranKhodroTitle() != null &&!AppUtils.appConfig.getIranKhodroTitle().equals("") ){
			findViewById( R.id.layout_isaco ).setVisibility( View.VISIBLE );
			((TextView)findViewById( R.id.txt_isaco )).setText( AppUtils.appConfig.getIranKhodroTitle() );
		}
		else
			findViewById( R.id.layout_isaco ).setVisibility( View.GONE );

	}

	@Override
	public void onClick(View v) {

		// Besides preventDoubleClick, each branch applies its own one-second gate on
		// mLastClickTime. A tap within 1000 ms of the last accepted one returns early: taps at
		// 5000 and 5600 ms of elapsed time accept only the first.
		preventDoubleClick();

		switch (v.getId()) {
		case R.id.image_back:
			if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
				return;
			mLastClickTime = SystemClock.elapsedRealtime();
			activity.finish();
			break;
			case R.id.layout_isaco:

				if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
					return;
				mLastClickTime = SystemClock.elapsedRealtime();

				try {

					// Visibility depends on the title, but this check uses a separate active flag,
					// so a visible row can still be inactive and only show the dialog.
					if ( AppUtils.appConfig.isIranKhodroServiceActive() ) {

						AppUtils.serviceTitle = " خدمات پس از فروش ایران خودرو ";
						AppUtils.originScreen = "Isaco";
						BaseActivity.currentOperation = "Isaco";
						AppUtils.lastError = AppUtils.appConfig.getIranKhodroUrlAddress();
						CommonUtils.openUrl(this, AppUtils.appConfig.getIranKhodroUrlAddress());
					} else {
						showMessageDialog("", "خدمات پس از فروش ایران خودرو به زودی ارائه خواهد شد", true );
					}
				}
				catch ( Exception error ){
					LogUtil.logException( error );
					error.printStackTrace();
				}

				break;

			case R.id.layout_saipa:

				try {

					if ( SystemClock.elapsedRealtime() - mLastClickTime < 1000)
						return;
					mLastClickTime = SystemClock.elapsedRealtime();

					if ( AppUtils.appConfig.isSaipaServiceActive() ) {

						AppUtils.serviceTitle = " خدمات پس از فروش سایپا ";
						AppUtils.originScreen = "Saipa";
						BaseActivity.currentOperation = "Saipa";
						// The address is built by plain concatenation of the configured base, the
						// stored NationalCode value (an empty string when none is saved), then
						// mobile, agencyno and a fixed gateway parameter. None of the inserted
						// values are URL-encoded.
						AppUtils.lastError = AppUtils.appConfig.getSaipaUrlAddress() + App.instance.getString("NationalCode", "") + "&mobile=" + SessionStorage.getMobileNoTsm() + "&agencyno=" + AppUtils.appConfig.getSaipaAgency() + "&gateway=saderat";
						CommonUtils.openUrl(this, AppUtils.appConfig.getSaipaUrlAddress() + App.instance.getString("NationalCode", "") + "&mobile=" + SessionStorage.getMobileNoTsm() + "&agencyno=" + AppUtils.appConfig.getSaipaAgency() + "&gateway=saderat" );

					} else {
						showMessageDialog("", "خدمات پس از فروش سایپا به زودی ارائه خواهد شد", true );
					}
				}
				catch ( Exception error ){
					LogUtil.logException( error );
					error.printStackTrace();
				}

				break;

			case R.id.layout_emdadSipa:

				try {

					if ( SystemClock.elapsedRealtime() - mLastClickTime < 1000)
						return;
					mLastClickTime = SystemClock.elapsedRealtime();

					if ( AppUtils.appConfig.isSaipaEmdadServiceActive() ) {

						AppUtils.serviceTitle = " امداد خودرو سایپا ";
						AppUtils.originScreen = "EmdadSaipa";
						BaseActivity.currentOperation = "EmdadSaipa";
						AppUtils.lastError = AppUtils.appConfig.getSaipaEmdadUrlAddress();
						CommonUtils.openUrl(this, AppUtils.appConfig.getSaipaEmdadUrlAddress());

					} else {
						showMessageDialog("", "خدمات امداد خودرو سایپا به زودی ارائه خواهد شد", true );
					}
				}
				catch ( Exception error ){
					LogUtil.logException( error );
					error.printStackTrace();
				}

				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A failure while inflating or initializing is only printed, leaving the activity open
		// with whatever was set up before the exception.
		try {
			setContentView(R.layout.cars);
			initViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}
}
