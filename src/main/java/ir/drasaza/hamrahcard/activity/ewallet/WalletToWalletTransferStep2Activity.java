/*
 * Shows a pending wallet-to-wallet transfer and confirms it with the server. The operation id,
 * amount and phone arrive as intent extras from the first step. onCreate reads those extras before
 * initViews, because initViews writes the phone and amount into text views and builds the same
 * single e-wallet card pager as the first step. Confirming sends the operation id and phone; a
 * successful response opens the receipt screen with six returned values and logs a success event.
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import app.adapters.BankCardPagerAdapter;

import app.util.AppUtils;
import app.util.DimensionUtils;
import app.util.LogUtil;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.bankcard.WalletCardFragment;

import app.callbacks.ServiceCallback;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.ScalePageListener;

import java.util.List;

public class WalletToWalletTransferStep2Activity extends BaseActivity {

	private BankCardPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private Button button;
	private TextView phoneNumberTv, amountTv;
	/**
	 * Filled in onCreate from the "Amount", "Phone" and "OperationId" extras that the first step
	 * puts on its intent.
	 */
	private String  amount, phone, operationId;
	private RelativeLayout relativeName;
	/**
	 * Hides the name row and shows the amount with a rial label appended, for example "500000" is
	 * displayed as "500000 ریال".
	 */
	private void initViews() {

		relativeName = (RelativeLayout) findViewById(R.id.name_relative_layout);
		relativeName.setVisibility(View.GONE);
		findViewById(R.id.image_back).setOnClickListener(this);
		button = (Button) findViewById(R.id.btn_continue_buy_charge);
		button.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		setupViewPager();
		phoneNumberTv = (TextView) findViewById(R.id.phone_number_text_view);
		phoneNumberTv.setText(phone);
		amountTv = (TextView) findViewById(R.id.amount_text_view);
		amountTv.setText(amount.concat(" ریال"));
	}



	/**
	 * Uses the same selection as the first step: only the first e-wallet card is added, and Init
	 * is true only for the first list item.
	 */
	private void addEWalletFragment() {


		boolean isFirstCard = true;

		for (UserBanksCard cardModel : AppUtils.creditCardList) {

			Bundle args = new Bundle();
			args.putParcelable("CardModel", cardModel);
			args.putBoolean("Init", isFirstCard);
			isFirstCard = false;
			if (cardModel.isEWallet()) {
				Fragment fragment = new WalletCardFragment();
				fragment.setArguments(args);
				this.pagerAdapter.addCard(fragment);
				break;
			}
		}
	}

	private void setupViewPager() {

		pagerAdapter = new BankCardPagerAdapter(getSupportFragmentManager(), DimensionUtils.dpToPx(2, WalletToWalletTransferStep2Activity.this));

		addEWalletFragment();

		ScalePageListener pageListener = new ScalePageListener(viewPager, pagerAdapter);
		pageListener.setScaleEnabled(true);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setPageTransformer(false, pageListener);
		viewPager.setOffscreenPageLimit(3);
		viewPager.setCurrentItem(AppUtils.selectedIndex);
		viewPager.setClipToPadding(false);
		viewPager.setPadding((int) DimensionUtils.dpToPx(50, this), 0, (int) DimensionUtils.dpToPx(50, this), 0);
		viewPager.setPageMargin((int) DimensionUtils.dpToPx(12, this));
		TabLayout tabLayout = (TabLayout) findViewById(R.id.indicator_tab_layout);
		tabLayout.setupWithViewPager(viewPager, true);
	}



	/**
	 * Each callback posts to runOnUiThread and dismisses the dialog first. Unlike the first step,
	 * success does not check a status value. values[0] to values[5] go to the receipt in order as
	 * amount, phone, date, time, code and systemTrackingCode.
	 */
	private void confirmTransfer()
	{
		showProgressDialog();

		ServicesNew.getInstance().confirmWalletTransfer(this, operationId, phone, new ServiceCallback() {
			@Override
			public void onTimeout() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressDialog();
						showMessageDialog("" , getResources().getString(R.string.service_server_time_out) , true);
					}
				});
			}

			@Override
			public void onSuccess(Object[] values) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressDialog();

						Intent walletTransferReceiptIntent = new Intent(WalletToWalletTransferStep2Activity.this , WalletToWalletTransferReceiptActivity.class );
						walletTransferReceiptIntent.putExtra("Amount" , (String) values[0]);
						walletTransferReceiptIntent.putExtra("Phone" , (String) values[1]);
						walletTransferReceiptIntent.putExtra("date" , (String) values[2]);
						walletTransferReceiptIntent.putExtra("time" , (String) values[3]);
						walletTransferReceiptIntent.putExtra("code" , (String) values[4]);
						walletTransferReceiptIntent.putExtra("systemTrackingCode" , (String) values[5]);

						startActivity(walletTransferReceiptIntent);

						App.instance.logScreenEvent("wallet_to_wallet_success");

					}
				});
			}

			@Override
			public void onError() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressDialog();

						showMessageDialog("" , ServicesNew.getInstance().errorMessage , true);

					}
				});
			}
		});


	}

	@Override
	public void onClick(View view) {
		preventDoubleClick();
		AppUtils.hideKeyboard(this);

		switch (view.getId()) {

			case R.id.btn_continue_buy_charge: {
				// The one-second guard on the inherited mLastClickTime stops a quick second tap
				// from confirming the same operation twice.
				if ((SystemClock.elapsedRealtime() - mLastClickTime) >= 1000) {
					mLastClickTime = SystemClock.elapsedRealtime();
					confirmTransfer();
				}
				break;
			}
			case R.id.image_back:

				if ((SystemClock.elapsedRealtime() - mLastClickTime) >= 1000) {
					mLastClickTime = SystemClock.elapsedRealtime();
					finish();
				}

				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {

			setContentView(R.layout.wallet_to_wallet_transfer_step_2_activity);
			getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_inside));

			// The extras must be read before initViews, which displays phone and amount. An
			// exception from a missing extra is only logged by the catch below.
			Intent intent = getIntent();
			operationId = intent.getStringExtra("OperationId");
			amount = intent.getStringExtra("Amount");
			phone = intent.getStringExtra("Phone");

			initViews();

		} catch (Exception e) {
			LogUtil.logException(e);
		}
	}
}
