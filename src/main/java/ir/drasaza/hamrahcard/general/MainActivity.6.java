package ir.drasaza.hamrahcard.general;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.core.AppLogger;
import ir.drasaza.hamrahcard.core.AppState;
import ir.drasaza.hamrahcard.core.BaseActivity;
import ir.drasaza.hamrahcard.core.DataStore;
import ir.drasaza.hamrahcard.data.ChargeAmountProvider;
import ir.drasaza.hamrahcard.model.CharityItem;
import ir.drasaza.hamrahcard.model.DataPackage;
import ir.drasaza.hamrahcard.model.PeriodPackage;
import ir.drasaza.hamrahcard.model.SimTypePackage;
import java.util.List;

/**
 * Handles the charge, internet package, bill and statement forms of one screen, and takes picker
 * and scanner results in onActivityResult.
 */
public class MainActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		com.mohamadamin.persianmaterialdatetimepicker.date.b_2.b_3 {
	/***********************declared widgets*********************************/
	private EditText phoneInput;
	    private EditText billMobileInput;
	    private EditText billIdField;
	    private EditText billPaymentIdInput;
	    private TextView amountText;
	    private TextView dataLabel;
	    private TextView periodText;
	    private TextView infoLabel4;
	    private TextView infoLabel5;
	    private TextView cardTypeText;
	    TextView amountLabel;
	    private TextView operatorTitle;
	    private TextView amountLabel2;
	    TextView statementText;
	    TextView balanceText;
	    private LinearLayout contentContainer;
	    private LinearLayout dialogLayout;
	    private LinearLayout fromDateLayout;
	    private LinearLayout toDateLayout;
	    private LinearLayout amountLayout;
	    private LinearLayout buyChargeLayout;
	    private LinearLayout optionLayout1;
	    private LinearLayout optionLayout2;
	    private LinearLayout optionLayout3;
	    private LinearLayout destinationLayout;
	    private LinearLayout currentLayout;
	    private Button fromDateButton;
	    private Button toDateButton;
	    private Button continueButton3;
	    private Button amountButton1;
	    private Button amountButton2;
	    private Button amountButton3;
	    private Button amountButton4;
	    private Button amountButton5;
	    private Button amountButton6;
	    private Button amountButton7;
	    private Button rightelButton;
	    private Button irancelButton;
	    private Button hamrahAvalButton;
	    private Button taliaButton;

	/******************************declared lists********************************/
	List<SimTypePackage> cardList;
	List<PeriodPackage> accountList;
	List<CharityItem> charityList;

	/******************************declared object********************************/
	SimTypePackage selectedCard;
	PeriodPackage accountInfo;
	DataPackage accountDetails;

	/**************************needed variables*********************************/
	private String fromDate;
	private String toDate;
	/**
	 * Holds a color resource id, not an ARGB value, because it is passed to both
	 * setBackgroundResource and getColor.
	 */
	private int selectedColor;
	/**
	 * Row count for the statement request, taken from the count radio buttons; 0 when filtering by
	 * date.
	 */
	private int maxRows;
	/****************************declared object**********************************/
	private Activity activity;
	private DataStore codeProvider;
	private ChargeAmountProvider notificationStore;

	/**
	 * Option 1 shows the date pickers and clears both dates; any other value hides them and
	 * requests the last maxRows rows, ending at today's date.
	 */
	public void setDateFilter(int option) {
		// The container is emptied and set to wrap content before anything is attached, so
		// repeated calls do not stack old views.
		removeFromLayout(contentContainer);
		if (contentContainer.getChildCount() > 0) {
			contentContainer.removeAllViews();
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentContainer
				.getLayoutParams();
		params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		contentContainer.setLayoutParams(params);

		// show date page
		if (option == 1) {
			findViewById(R.id.layout_statement_date).setVisibility(View.VISIBLE);
			fromDateLayout.setVisibility(View.VISIBLE);
			toDateLayout.setVisibility(View.VISIBLE);
			fromDate = "";
			toDate = "";

			fromDateButton.setText("از تاریخ");
			toDateButton.setText("تا تاریخ");
			AppState.showDialog(activity);

		} else {
			// hide date page
			findViewById(R.id.layout_statement_date).setVisibility(View.GONE);
			fromDateLayout.setVisibility(View.GONE);
			toDateLayout.setVisibility(View.GONE);

			// maxRows must already be set by the caller, because it is read here.
			countText = String.valueOf(maxRows);
			fromDate = "00000000";
			toDate = "";
			com.mohamadamin.persianmaterialdatetimepicker.a.b_2 calendar = new com.mohamadamin.persianmaterialdatetimepicker.a.b_2();

			// toDate joins b(), c() + 1 and e(), padding the last two to two digits; for example,
			// a c() of 4 becomes "05" and an e() of 7 becomes "07".
			String actualDate = String.valueOf(calendar.b());
			String month = String.valueOf(calendar.c() + 1);
			if (month.length() == 1)
				month = "0" + month;

			String dayOfMonth = String.valueOf(calendar.e());
			if (dayOfMonth.length() == 1)
				dayOfMonth = "0" + dayOfMonth;
			date3 = fromDate;
			date4 = toDate;
			toDate = actualDate + month + dayOfMonth;
			attachContentTo(contentContainer);
			refreshContent();
			// Focus is requested 200 ms later, after the content attached above has been
			// refreshed.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					MainActivity.this.focusView.requestFocus();
				}
			}, 200);
			scrollToBottom();
		}

	}

	/**
	 * Only dims the buttons, to 0.2 alpha. Passing true leaves alpha unchanged, and nothing in
	 * this class restores full opacity.
	 */
	public void dimPackageButtons(boolean hasData) {
		if (!hasData) {
			taliaButton.setAlpha(0.2f);
			hamrahAvalButton.setAlpha(0.2f);
			irancelButton.setAlpha(0.2f);
			rightelButton.setAlpha(0.2f);
		}

	}

	public void applyThemeColor(int color) {
		// A color of 0 falls back to the default charge color. Any other value must be a color
		// resource id.
		selectedColor = color == 0 ? R.color.colorDefaultButtonCharge : color;
		optionLayout1.setBackgroundResource(selectedColor);
		optionLayout2.setBackgroundResource(selectedColor);
		optionLayout3.setBackgroundResource(selectedColor);
		infoLabel4.setTextColor(getResources().getColor(R.color.mdtp_white));
		periodText.setTextColor(getResources().getColor(R.color.mdtp_white));
		amountLabel2.setTextColor(getResources().getColor(R.color.mdtp_white));
		dataLabel.setTextColor(getResources().getColor(R.color.mdtp_white));
		infoLabel5.setTextColor(getResources().getColor(R.color.mdtp_white));
		cardTypeText.setTextColor(getResources().getColor(R.color.mdtp_white));
		amountText.setTextColor(getResources().getColor(selectedColor));
		operatorTitle.setTextColor(getResources().getColor(selectedColor));
	}

	/**
	 * Buttons 5 to 7 may be hidden by applyPackageTheme, but they are still enabled or disabled
	 * here.
	 */
	public void setAmountButtonsEnabled(boolean enabled) {

		amountButton1.setEnabled(enabled ? true : false);
		amountButton2.setEnabled(enabled ? true : false);
		amountButton3.setEnabled(enabled ? true : false);
		amountButton4.setEnabled(enabled ? true : false);
		amountButton5.setEnabled(enabled ? true : false);
		amountButton6.setEnabled(enabled ? true : false);
		amountButton7.setEnabled(enabled ? true : false);
	}

	public void applyPackageTheme(int color) {
		selectedColor = color == 0 ? R.color.colorDefaultButtonCharge : color;
		amountButton1.setBackgroundResource(selectedColor);
		amountButton2.setBackgroundResource(selectedColor);
		amountButton3.setBackgroundResource(selectedColor);
		amountButton4.setBackgroundResource(selectedColor);
		amountButton5.setBackgroundResource(selectedColor);
		amountButton6.setBackgroundResource(selectedColor);
		amountButton7.setBackgroundResource(selectedColor);
		amountText.setTextColor(getResources().getColor(selectedColor));
		operatorTitle.setTextColor(getResources().getColor(selectedColor));
		// An empty summary keeps the buttons disabled until an amount or package is chosen.
		if (!(amountText.getText().length() > 0)) {
			setButtonsEnabled(false);
		}
		// Buttons 5 to 7 appear only when the filtered list holds these exact strings. A
		// differently formatted value such as "200,000" does not match. Buttons 1 to 4 keep their
		// visibility.
		List<String> filteredAmounts = notificationStore.filterAmounts(codeProvider.lookupAmounts(AppState.amountKey));
		if (filteredAmounts.contains("200000"))
			amountButton5.setVisibility(View.VISIBLE);
		else
			amountButton5.setVisibility(View.GONE);
		if (filteredAmounts.contains("500000"))
			amountButton6.setVisibility(View.VISIBLE);
		else
			amountButton6.setVisibility(View.GONE);
		if (filteredAmounts.contains("1000000"))
			amountButton7.setVisibility(View.VISIBLE);
		else
			amountButton7.setVisibility(View.GONE);

	}

	public void setPackageButtonsEnabled(boolean enabled) {
		rightelButton.setEnabled(enabled ? true : false);
		irancelButton.setEnabled(enabled ? true : false);
		hamrahAvalButton.setEnabled(enabled ? true : false);
		taliaButton.setEnabled(enabled ? true : false);

	}

	/**
	 * Handles the results of the bill scanner, the package, sim type and
	 * charity pickers and the contact picker.
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Each request code is tested on its own rather than with else-if. The -1 index checks
		// below return early and skip the remaining tests.
		if (requestCode == 2000) {

			Bundle bundle = data.getExtras();
			String destination = bundle.getString("destination");
			if (destination != null && !destination.isEmpty()) {
				handleDestination(destination);
			}
			removeFromLayout(destinationLayout);
		}
		if (requestCode == 4000) {

			serviceType = "BuyInternet";
			Bundle bundle = data.getExtras();
			int index = bundle.getInt(getResources().getString(
					R.string.selectedPackageDataList));
			// The index points into the package list of the period chosen under request code 3000,
			// so accountInfo must already be set.
			if (index != -1) {

				accountDetails = accountInfo.getPackages().get(index);
				dataLabel.setText(accountDetails.getDescription());
				String phone = phoneInput.getText().toString();
				amountText.setText("شماره تلفن:" + "" + phone + "\n"
						+ accountDetails.getDescription() + "" + "\n" + "مبلغ: "
						+ accountDetails.getPrice() + " " + "ریال");
				amountText.setVisibility(View.VISIBLE);
				serviceType = "BuyInternet";
				removeFromLayout(buyChargeLayout);
				attachContentTo(buyChargeLayout);
				selectedDataPackage = accountDetails;
				refreshContent();
			}
		}

		if (requestCode == 3000) {

			Bundle bundle = data.getExtras();
			int index = bundle.getInt(getResources().getString(
					R.string.selectedPackagePeriodList));
			// -1 means nothing was picked; the current period stays.
			if (index == -1) {

				return;
			} else {
				// A new period clears the data package label and summary, because the old package
				// belongs to the previous period.
				accountInfo = accountList.get(index);
				periodText.setText(accountList.get(index).getTitle());
				dataLabel.setText("");
				amountText.setText("");
				amountText.setVisibility(View.GONE);
				removeFromLayout(buyChargeLayout);

			}
		}
		if (requestCode == 3001) {
			Bundle bundle = data.getExtras();
			int index = bundle.getInt(getResources().getString(
					R.string.selectedCharity));
			if (index == -1) {

				return;
			} else {
				selectedCharity = charityList.get(index);
				balanceText.setText(charityList.get(index).getName());
				balanceText.setText(charityList.get(index).getName());
			}
		}
		/*********************PAYMENT BILL ID AND BILL TYPE********************/
		if (requestCode == 300) {
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				String string = uri.toString();
				// The scan text is split at a fixed position: 13 characters, one skipped
				// separator, then the rest. For example, "1234567890123-456" gives "1234567890123"
				// and "456". Text of 13 characters or fewer is ignored, and exactly 14 gives an
				// empty second part.
				if (string.length() > 13) {
					String phCodeId = string.substring(0, 13);
					String pmCodeId = string.substring(14);
					billIdField.setText("" + phCodeId);
					billPaymentIdInput.setText("" + pmCodeId);
					billRequest.setMobile(pmCodeId);
					billRequest.setBillId(phCodeId);
					serviceType = "BillService";// Bill
				}
			} else {
				AppState.showMessage(activity,"اسکن موفقیت آمیز نبود");
			}
		}
		/*********************CHARGE SERVICES***********************************/
		if (requestCode == 200) {
			if (resultCode == Activity.RESULT_OK) {
				Uri contactUri = data.getData();
				Uri uri = contactUri;
				Cursor cursor = getContentResolver().query(uri, null, null,
						null, null);
				// The loop body always ends in return, so only the first contact row is read.
				while (cursor.moveToFirst()) {
					String contactId = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts._ID));
					// Get all phone numbers.
					String hasPhone = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
					int numberCount = Integer.valueOf(hasPhone);
					// HAS_PHONE_NUMBER is read as a number; only the value 1 leads to the phone
					// lookup.
					if (numberCount == 1) {
						Cursor phones = getContentResolver()
								.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
										null,
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID
												+ " = ?", new String[] { String.valueOf(contactId) }, null);
						// Every phone number of the contact is processed in turn, so the last one
						// overwrites the field and AppState.contactNumber.
						while (phones.moveToNext()) {
							String phoneNumber = phones
									.getString(phones
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							// Spaces and dashes are removed and "+98" becomes "0"; for example,
							// "+98 900-000 0000" becomes "09000000000".
							AppState.contactNumber = phoneNumber.trim().replaceAll(" ", "");
							AppState.contactNumber = AppState.contactNumber.trim().replaceAll("-", "");

							if (phoneNumber != null) {
								phoneInput.setText(AppState.contactNumber.replace("+98",
										"0"));
								AppState.contactNumber = AppState.contactNumber.replace("+98", "0");
								detectOperator(AppState.contactNumber);

								// Any service type other than BuyCharge switches the flow to
								// BuyInternet.
								if (serviceType.equalsIgnoreCase("BuyCharge")) {

									serviceType = "BuyCharge";
									AppState.pendingCode = "";

									setButtonsEnabled(true);
									dimPackageButtons(true);
									setAmountButtonsEnabled(true);
									setPackageButtonsEnabled(true);
									removeFromLayout(buyChargeLayout);

								} else {
									serviceType = "BuyInternet";

									AppState.pendingCode = "";

									dimPackageButtons(true);
									setPackageButtonsEnabled(true);

								}

							} else if (serviceType.equalsIgnoreCase("")) {
								phoneInput.setText("");
							}
						}
					}
					return;
				}
			}
		}
		if (requestCode == 220) {
			if (resultCode == Activity.RESULT_OK) {

				Uri contactUri = data.getData();

				Uri uri = contactUri;
				Cursor cursor = getContentResolver().query(uri, null, null,
						null, null);
				// As with request 200, only the first contact row is read. The number fills the
				// bill mobile field, and no operator detection follows.
				while (cursor.moveToFirst()) {
					String contactId = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts._ID));
					// Get all phone numbers.
					String hasPhone = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
					int numberCount = Integer.valueOf(hasPhone);
					if (numberCount == 1) {
						Cursor phones = getContentResolver()
								.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
										null,
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID
												+ " = ?", new String[] { String.valueOf(contactId) }, null);
						while (phones.moveToNext()) {
							String phoneNumber = phones
									.getString(phones
											.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
							AppState.contactNumber = phoneNumber.trim().replaceAll(" ", "");
							AppState.contactNumber = AppState.contactNumber.trim().replaceAll("-", "");

							if (phoneNumber != null) {
								billMobileInput.setText(AppState.contactNumber.replace(
										"+98", "0"));

								serviceType = "BillMobile";
							} else {
								billMobileInput.setText("");
							}

						}
					}
					return;
				}
			}
		}

		if (requestCode == 5000) {

			Bundle bundle = data.getExtras();
			int index = bundle.getInt(getResources().getString(
					R.string.selectedPackageSimType));
			// -1 clears the sim type label as well as leaving the selection unchanged.
			if (index == -1) {
				cardTypeText.setText("");
				return;
			} else {
				selectedCard = cardList.get(index);

				cardTypeText.setText(cardList.get(index).getName());
			}
		}

	}

	/**
	 * Back first closes the card panel, then resets the open layout, and otherwise moves the task
	 * to the background instead of finishing it.
	 */
	@Override
	public void onBackPressed() {
		// handling the back button

		if (dialogLayout.getVisibility() == View.VISIBLE) {

			hideCardPanel();
		}
		else if (currentLayout != null) {
			resetLayout(currentLayout);
			currentLayout = null;
		}
		else {
			moveTaskToBack(true);
		}
		// The gap view is hidden whichever branch ran above.
		if (findViewById(R.id.gap) != null) {
			findViewById(R.id.gap).setVisibility(View.GONE);
			AppLogger.log("GAp IS NOT NUL");
		} else {
			AppLogger.log("GAp IS NUL");
		}
	}

	/********************content of radio groups***************************/
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		scrollToView(findViewById(checkedId));

		switch (checkedId) {
			case R.id.billMobile_radio_finalAmount:
				removeFromLayout(amountLayout);
				amountLabel.setText("");
				amountLabel.setVisibility(View.GONE);

				continueButton3.setVisibility(View.VISIBLE);
				trackEvent("BT", "BT_" + serviceType + "پایان دوره");
				break;
			case R.id.billMobile_radio_middleAmount:

				removeFromLayout(amountLayout);
				amountLabel.setText("");
				amountLabel.setVisibility(View.GONE);

				continueButton3.setVisibility(View.VISIBLE);
				trackEvent("BT", "BT_" + serviceType + "میان دوره");


				break;
			// Date filtering sets maxRows to 0 and returns early, so only its own scroll runs.
			case R.id.radio_by_date:
				maxRows = 0;
				findViewById(R.id.radio_10count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_20count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_50count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_100count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_by_date)
						.setBackgroundColor(
								getResources().getColor(R.color.sharp_color));
				trackEvent("BT", "BT_" + serviceType + "Date Transaction");
				setDateFilter(1);
				scrollToBottom();
				return;
			// Each count option highlights only its own button and sets maxRows before
			// setDateFilter(0), which reads it.
			case R.id.radio_20count:
				maxRows = 20;
				findViewById(R.id.radio_10count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_20count).setBackgroundColor(
						getResources().getColor(R.color.sharp_color));
				findViewById(R.id.radio_50count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_100count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_by_date).setBackgroundColor(
								getResources().getColor(R.color.new_gray));
				trackEvent("BT", "BT_" + serviceType + "20 Transaction");
				setDateFilter(0);
				break;
			case R.id.radio_10count:
				maxRows = 10;
				findViewById(R.id.radio_10count)
						.setBackgroundColor(
								getResources().getColor(R.color.sharp_color));
				findViewById(R.id.radio_20count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_50count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_100count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_by_date).setBackgroundColor(
								getResources().getColor(R.color.new_gray));
				trackEvent("BT", "BT_" + serviceType + "10 Transaction");
				setDateFilter(0);
				break;
			case R.id.radio_50count:
				maxRows = 50;
				findViewById(R.id.radio_10count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_20count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_50count).setBackgroundColor(
						getResources().getColor(R.color.sharp_color));
				findViewById(R.id.radio_100count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_by_date).setBackgroundColor(
								getResources().getColor(R.color.new_gray));
				trackEvent("BT", "BT_" + serviceType + "50 Transaction");
				setDateFilter(0);
				break;
			case R.id.radio_100count:
				maxRows = 100;
				findViewById(R.id.radio_10count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_20count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_50count).setBackgroundColor(
						getResources().getColor(R.color.new_gray));
				findViewById(R.id.radio_100count).setBackgroundColor(
						getResources().getColor(R.color.sharp_color));
				findViewById(R.id.radio_by_date).setBackgroundColor(
								getResources().getColor(R.color.new_gray));
				trackEvent("BT", "BT_" + serviceType + "100 Transaction");
				setDateFilter(0);
				break;
			default:
				scrollToBottom();
				return;
		}

		scrollToBottom();

	}

}
