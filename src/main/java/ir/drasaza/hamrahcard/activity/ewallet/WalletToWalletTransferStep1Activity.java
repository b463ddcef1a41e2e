/*
 * Collects a destination phone number and an amount for a wallet-to-wallet transfer, checks them,
 * and sends a transfer request. A successful response opens the second step with the amount, phone
 * and operation id. onCreate builds the contact picker, then initViews wires every view and fills
 * a card pager with the user's first e-wallet card. Preset amount buttons write a fixed amount
 * into the amount field and highlight themselves. An attached amount observer clears that
 * highlight when the field empties. If the launching intent carries a QR string, a request is sent
 * at once with that string as the destination code and an empty phone and amount.
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import app.adapters.BankCardPagerAdapter;

import app.util.AppUtils;
import app.util.ContactPicker;
import app.util.DimensionUtils;
import app.util.LogUtil;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.bankcard.WalletCardFragment;

import app.payment.PaymentInputHelper;

import app.callbacks.ServiceCallback;

import androidx.core.content.ContextCompat;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.customview.TextIranSansRegular;
import ir.drasaza.hamrahcard.ui.ScalePageListener;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ContactPicker.PhoneSelectListener so the picker created in onCreate can deliver the
 * chosen number to onPhoneSelected.
 */
public class WalletToWalletTransferStep1Activity extends BaseActivity implements ContactPicker.PhoneSelectListener {

	private BankCardPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private EditText amountEdit , phoneEdit;
	TextIranSansRegular numberToTextView;
	private ImageView contactsImage, removeNumberImage;
	/**
	 * amountLayouts and amountTextViews each hold exactly five views in the same order, so index i
	 * in one matches index i in the other; selectAmount and clearAmountSelection loop over indexes
	 * 0 to 4 on that basis.
	 */
	private ArrayList amountLayouts;
	private ArrayList amountTextViews;
	/**
	 * Created in onCreate before initViews; the permission and activity-result callbacks forward
	 * to it, so it must exist before either can arrive.
	 */
	private ContactPicker contactHelper;

	/**
	 * viewPager is looked up before setupViewPager, which uses it. The QR check runs last, so all
	 * views and listeners are in place before a request and its progress dialog start.
	 */
	private void initViews() {
		findViewById(R.id.image_back).setOnClickListener(this);
		amountEdit = (EditText) findViewById(R.id.moneyTransfer_edt_amount);
		numberToTextView = (TextIranSansRegular) findViewById(R.id.tvNumberToText);
		Button continueButton = (Button) findViewById(R.id.btn_continue_buy_charge);
		continueButton.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		setupViewPager();

		amountLayouts = new ArrayList();
		amountLayouts.add((LinearLayout) findViewById(R.id.amount_1_linear_layout));
		amountLayouts.add((LinearLayout) findViewById(R.id.amount_2_linear_layout));
		amountLayouts.add((LinearLayout) findViewById(R.id.amount_3_linear_layout));
		amountLayouts.add((LinearLayout) findViewById(R.id.amount_4_linear_layout));
		amountLayouts.add((LinearLayout) findViewById(R.id.amount_5_linear_layout));

		// The layout and the text view of each preset share one click handler; onClick maps both
		// ids to the same case.
		for (LinearLayout linearLayout : (ArrayList<LinearLayout>) amountLayouts) {
			linearLayout.setOnClickListener(this);
		}

		amountTextViews = new ArrayList();
		amountTextViews.add((TextView) findViewById(R.id.amount_1_text_view));
		amountTextViews.add((TextView) findViewById(R.id.amount_2_text_view));
		amountTextViews.add((TextView) findViewById(R.id.amount_3_text_view));
		amountTextViews.add((TextView) findViewById(R.id.amount_4_text_view));
		amountTextViews.add((TextView) findViewById(R.id.amount_5_text_view));

		for (TextView textView : (ArrayList<TextView>) amountTextViews) {
			textView.setOnClickListener(this);
		}

		contactsImage = (ImageView) findViewById(R.id.buyCharge_img_contacts);
		contactsImage.setOnClickListener(this);
		removeNumberImage = (ImageView) findViewById(R.id.buyCharge_img_removeNumber);
		removeNumberImage.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.buyCharge_edt_contactNumber);
		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A non-empty field shows the remove icon at 18dip text. An empty one shows the
				// contacts icon at 13dip, so exactly one of the two icons is visible.
				if (s.length() > 0) {
					phoneEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
					removeNumberImage.setVisibility(View.VISIBLE);
					contactsImage.setVisibility(View.GONE);
				} else {
					phoneEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
					removeNumberImage.setVisibility(View.GONE);
					contactsImage.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// pasteNumberFromClipboard always returns false, so the long click is never consumed and
		// the default long-press handling still runs after the paste.
		phoneEdit.setOnLongClickListener((view) -> pasteNumberFromClipboard(view));

		if (getIntent().hasExtra("qrString")) {
			String qr = getIntent().getStringExtra("qrString");
			if (qr != null && !qr.isEmpty()) {
				processQrString(qr);
			}
		}
	}

	/**
	 * Sends only the destination code; phone and amount go as empty strings, and the server
	 * response decides what step 2 receives.
	 */
	protected void processQrString(String qr) {
		requestTransfer(qr, "", "");
	}

	/**
	 * Adds only the first e-wallet card and then stops, so the pager holds at most one page.
	 * "Init" is true only for the first item in the list, whether or not it is an e-wallet. For
	 * example, with [bank card, wallet], the wallet page gets Init false.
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

	/**
	 * The adapter must exist before addEWalletFragment, which adds to it. A 50dp side padding with
	 * clipToPadding off lets neighbouring pages show at the edges. The start page comes from the
	 * shared AppUtils.selectedIndex.
	 */
	private void setupViewPager() {

		pagerAdapter = new BankCardPagerAdapter(getSupportFragmentManager(), DimensionUtils.dpToPx(2, WalletToWalletTransferStep1Activity.this));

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
	 * Acts only when the clipboard text has at least 11 characters. It strips spaces and separator
	 * characters, then turns a +98 prefix (Latin or Persian digits) into a leading zero. For
	 * example, "+98 912-345-6789" becomes "+989123456789" and then "09123456789". Long.parseLong
	 * throws on non-numeric text; the catch swallows that, leaving the field unchanged.
	 */
	private boolean pasteNumberFromClipboard(View view) {
		try {
			Context context = getApplicationContext();
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			if (clipboard.getText().toString() != null && clipboard.getText().toString().length() >= 11) {
				// Strip separators and turn the +98 country prefix into a leading zero
				String temp = clipboard.getText().toString().trim().replace(" ", "").trim();
				temp = temp.replace("-", "");
				temp = temp.replace("_", "");
				temp = temp.replace(".", "");
				temp = temp.replace("*", "");
				temp = temp.replace(",", "");
				temp = temp.replace("،", "");
				temp = temp.replace("#", "");
				temp = temp.replace("+98", "0");
				temp = temp.replace("+۹۸", "۰");

				// A value of zero is not written. Text that is empty after stripping clears the
				// field.
				if (temp != null && temp.length() > 0) {
					if (Long.parseLong(temp) != 0) {
						phoneEdit.setText(temp);
					}
				} else {
					phoneEdit.setText("");
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Resets all five presets to a white background with the highlight colour as text; the amount
	 * observer calls it when the field becomes empty.
	 */
	private void clearAmountSelection() {
		for (int i = 0; i < 5; i++) {
			((LinearLayout) amountLayouts.get(i)).setBackgroundColor(Color.WHITE);
			((TextView) amountTextViews.get(i)).setTextColor(Color.parseColor("#004cb4"));
		}
	}

	/**
	 * The callbacks may arrive off the UI thread, so each one posts to runOnUiThread and dismisses
	 * the progress dialog before showing anything. The service takes amount, destination code and
	 * phone in that order.
	 */
	private void requestTransfer(String desCode, String phone, String amount) {
		showProgressDialog();

		ServicesNew.getInstance().transferWalletToWallet(this, amount, desCode, phone, new ServiceCallback() {
			@Override
			public void onTimeout() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressDialog();
						showMessageDialog("", getResources().getString(R.string.service_server_time_out), true);
					}
				});
			}

			@Override
			public void onSuccess(Object[] values) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressDialog();

						// Only a first value of 20 moves on. values[1] to values[3] are passed as
						// amount, phone and operation id under the keys step 2 reads. Any other
						// value shows a fixed validation message.
						if ((int) values[0] == 20) {

							Intent walletReceiptIntent = new Intent(WalletToWalletTransferStep1Activity.this, WalletToWalletTransferStep2Activity.class);
							walletReceiptIntent.putExtra("Amount", (String) values[1]);
							walletReceiptIntent.putExtra("Phone", (String) values[2]);
							walletReceiptIntent.putExtra("OperationId", (String) values[3]);
							startActivity(walletReceiptIntent);

						} else {
							final String message = "خطا در اعتبارسنجی";
							showMessageDialog("", message, true);
						}
					}
				});
			}

			@Override
			public void onError() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressDialog();

						// The text comes from the errorMessage field of the ServicesNew singleton,
						// not from this callback.
						showMessageDialog("", ServicesNew.getInstance().errorMessage, true);

					}
				});
			}
		});


	}

	/**
	 * Highlights the preset at index and resets the other four. An index outside 0 to 4 leaves all
	 * five unhighlighted.
	 */
	private void selectAmount(int index) {
		for (int i = 0; i < 5; i++) {
			if (i == index) {
				((LinearLayout) amountLayouts.get(i)).setBackgroundColor(Color.parseColor("#004cb4"));
				((TextView) amountTextViews.get(i)).setTextColor(Color.WHITE);
			} else {
				((LinearLayout) amountLayouts.get(i)).setBackgroundColor(Color.WHITE);
				((TextView) amountTextViews.get(i)).setTextColor(Color.parseColor("#004cb4"));
			}
		}
	}

	/**
	 * The extra key "qrString" must match the key initViews checks.
	 */
	public static void launchWithQrString(Activity activity, String qr) {
		Intent intent = new Intent(activity, WalletToWalletTransferStep1Activity.class);
		intent.putExtra("qrString", qr);
		activity.startActivity(intent);
	}

	@Override
	public void onPhoneSelected(String phone) {
		// A number such as "+989121234567" becomes "09121234567". A number without that prefix is
		// written as given.
		phoneEdit.setText(phone.replace("+98", "0"));
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		contactHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		contactHelper.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onClick(View view) {
		// Both calls run for every click, before the switch picks an action.
		preventDoubleClick();
		AppUtils.hideKeyboard(this);

		switch (view.getId()) {
			case R.id.amount_1_text_view:
			case R.id.amount_1_linear_layout:
				amountEdit.setText("200000");
				App.instance.logScreenEvent("wallet_transfer_click_200000");
				selectAmount(0);
				break;
			case R.id.amount_2_text_view:
			case R.id.amount_2_linear_layout:
				amountEdit.setText("500000");
				App.instance.logScreenEvent("wallet_transfer_click_500000");
				selectAmount(1);
				break;
			case R.id.amount_3_text_view:
			case R.id.amount_3_linear_layout:
				amountEdit.setText("1000000");
				App.instance.logScreenEvent("wallet_transfer_click_1000000");
				selectAmount(2);
				break;
			case R.id.amount_4_text_view:
			case R.id.amount_4_linear_layout:
				amountEdit.setText("2000000");
				App.instance.logScreenEvent("wallet_transfer_click_2000000");
				selectAmount(3);
				break;
			case R.id.amount_5_text_view:
			case R.id.amount_5_linear_layout:
				// The last preset empties the field and focuses it for a typed amount instead of
				// writing a fixed value.
				amountEdit.setText("");
				amountEdit.requestFocus();
				App.instance.logScreenEvent("wallet_transfer_click_other_cost");
				selectAmount(4);
				break;
			case R.id.btn_continue_buy_charge:

				// A one-second guard on the inherited mLastClickTime. The checks run in order and
				// the first failure wins: empty phone, fewer than 11 characters, no "09" prefix,
				// empty or "0" amount, then an amount above 2,000,000. For example, "0912345678"
				// has 10 characters and is reported as incomplete. "2,500,000" parses to 2500000,
				// which is over the limit, while "2,000,000" passes. Commas are removed again
				// before the amount is sent.
				if ((SystemClock.elapsedRealtime() - mLastClickTime) >= 1000) {
					mLastClickTime = SystemClock.elapsedRealtime();

					String errorText = "";
					if (phoneEdit.getText().toString().length() == 0) {
						errorText = getString(R.string.phonNumberIsForced);
					} else if (phoneEdit.getText().toString().length() < 11) {
						errorText = getString(R.string.phonNumberIsNotComplete);
					} else if (phoneEdit.getText().toString().startsWith("09") == false && phoneEdit.getText().toString().startsWith("۰۹") == false) {
						errorText = getString(R.string.phonNumberStartWithZero);
					} else if (amountEdit.getText().toString().length() == 0 || amountEdit.getText().toString().equals("0")) {
						errorText = "مبلغ مورد نظر را وارد نمایید";
					} else if (new BigInteger(amountEdit.getText().toString().replaceAll(",", "")).compareTo(BigInteger.valueOf(2000000)) > 0) {
						errorText = "مبلغ وارد شده بیش از سقف مجاز است";
					}

					if (errorText.equals("")) {
						requestTransfer("", phoneEdit.getText().toString(), amountEdit.getText().toString().replaceAll(",", ""));
					} else {
						showMessageDialog("بررسی اطلاعات وارد شده", errorText, true);
					}
				}
				break;
			case R.id.buyCharge_img_contacts:

				if ((SystemClock.elapsedRealtime() - mLastClickTime) >= 1000) {
					mLastClickTime = SystemClock.elapsedRealtime();
					// Clearing first makes the picked number replace, not append to, the current
					// text.
					phoneEdit.setText("");
					contactHelper.pickContact();
				}
				break;
			case R.id.buyCharge_img_removeNumber:
				phoneEdit.setText("");
				// Sets the icons directly, even though the text watcher also swaps them when the
				// text becomes empty.
				removeNumberImage.setVisibility(View.GONE);
				contactsImage.setVisibility(View.VISIBLE);
				break;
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
			// The layout must be set before contactHelper and initViews look up views. Any
			// exception here is only logged, so the screen can stay partly set up.
			setContentView(R.layout.wallet_to_wallet_transfer_step_1_activity);
			getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_inside));
			contactHelper = new ContactPicker(this, this);
			initViews();

			// Registered after initViews because it needs the assigned amountEdit and
			// numberToTextView. Its isEmpty callback clears the preset highlight.
			PaymentInputHelper.getInstance().observeAmount(this, amountEdit, numberToTextView, new PaymentInputHelper.AmountListener() {
				@Override
				public void onValueChanged() {
				}

				@Override
				public void isEmpty() {
					clearAmountSelection();
				}
			});

		} catch (Exception e) {
			LogUtil.logException(e);
		}
	}
}
