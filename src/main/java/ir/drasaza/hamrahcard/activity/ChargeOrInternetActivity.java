/*
 * Collects a mobile number, an operator and, on the charge tab, an amount. It then forwards them
 * with the card list to either a charge payment screen or an internet package picker. The card
 * list arrives in the intent and readCardsFromIntent stores it in the cards field, which is passed
 * on as is. Tab 0 is treated as charge and tab 1 as internet; the tab decides whether the amount
 * row is shown and which screen submitCharge opens. InputTelView reports typed numbers through
 * onTelInputChanged, which keeps the operator picker in step, and it also receives activity and
 * permission results.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.BuyChargeAmountAdapter;

import enums.MobileOperator;

import listeners.InputTelListener;

import app.util.AppUtils;
import app.util.CommonUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.paymentinfo.ChargePaymentInfoActivity;
import ir.drasaza.hamrahcard.ui.customview.TextOperatorPickerView;
import ir.drasaza.hamrahcard.ui.inputtel.InputTelView;
import ir.drasaza.hamrahcard.ui.RecyclerTapListener;
import ir.drasaza.hamrahcard.ui.tabs.TabsView;

import java.util.ArrayList;
import java.util.List;

public class ChargeOrInternetActivity extends NonEWalletCardActivity implements InputTelListener {

	/**
	 * Request code matched in onActivityResult to recognize the payment screen's result.
	 */
	public static int paymentRequestCode = 12354;
	private String selectedAmount = "";
	private List cards;
	InputTelView inputTelView;

    TextOperatorPickerView operatorPicker;

    TextView amountText;

	TabsView tabsView;
	View amountLayout;


    private void showAmountSheet(final List amounts) {

		View view = this.getLayoutInflater().inflate(R.layout.buy_charge_amount, null);
		BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
		bottomSheetDialog.setContentView(view);

		RecyclerView rc = view.findViewById(R.id.chargeAmount_rv);
		rc.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		rc.setAdapter(new BuyChargeAmountAdapter(this, amounts));
		// The tap callback closes the sheet first. A position of -1 then leaves the previous
		// amount in place.
		rc.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), (view1, position) -> onAmountSelected(bottomSheetDialog, amounts,view1,position) ));

		bottomSheetDialog.show();
	}

	private boolean isChargeTab() {
		return this.tabsView.getSelectedIndex() == 0;
	}

	private boolean isInternetTab() {
		return this.tabsView.getSelectedIndex() == 1;
	}

    private void onAcceptClicked(View view) {
        submitCharge();
    }

    private void onAmountFieldClicked(View view) {
        openAmountSheet();
    }

	private void onAmountSelected(BottomSheetDialog bottomSheetDialog, List amounts,View view1, int position) {
		bottomSheetDialog.dismiss();
		if (position != -1) {
			// Amounts are strings that Long.parseLong must accept. The raw string is kept for
			// submission, and only the displayed text is formatted.
			selectedAmount = (String) amounts.get(position);
			amountText.setText(CommonUtils.formatAmount(Long.parseLong(selectedAmount)));
		}
	}

	private void onTabSelected(TabsView tabsView1, int position) {
		updateAmountVisibility(position);
	}

	/**
	 * The payment screen is started only while AppUtils.isOnline is false; otherwise the call
	 * returns without any action.
	 */
	private void openPaymentInfo(String str, String str2, MobileOperator operatorType) {
		if (!AppUtils.isOnline) {
			Intent intent = new Intent(this, ChargePaymentInfoActivity.class);
			intent.putParcelableArrayListExtra("cards", (ArrayList) cards);
			intent.putExtra("TransactionAmount", str2);
			intent.putExtra("OperatorName", operatorType);
			intent.putExtra("DestinationNumber", str);
			startActivityForResult(intent, paymentRequestCode);
		}
	}

	private void openInternetPackages(String str, MobileOperator operatorType) {
		SelectInternetPackageActivity.start(this, cards, str, operatorType);
	}

	/**
	 * Indices other than 0 and 1 leave the amount row as it was.
	 */
	private void updateAmountVisibility(int selectedIndex) {
		if (selectedIndex == 0) {
			amountLayout.setVisibility(View.VISIBLE);
		} else if (selectedIndex == 1) {
			amountLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The list is cast to ArrayList for the parcelable extra, so callers must pass an ArrayList or
	 * the cast throws.
	 */
	public static void launch(Activity activity, List list) {
		Intent intent = new Intent(activity, ChargeOrInternetActivity.class);
		intent.putParcelableArrayListExtra("cards", (ArrayList) list);
		activity.startActivity(intent);
	}

    private void bindViews() {
        inputTelView = findViewById(R.id.inputTelView);
		operatorPicker = findViewById( R.id.operatorPickerView );

		amountText = findViewById(R.id.textChargeAmount);

		tabsView = findViewById(R.id.tabsView);
		amountLayout = findViewById(R.id.linChargeAmount);

		findViewById(R.id.btnAccept).setOnClickListener(view -> onAcceptClicked(view));
		findViewById(R.id.textChargeAmount).setOnClickListener( view -> onAmountFieldClicked( view ) );
    }

	@Override
	public void onTelInputChanged(InputTelView inputTelView, MobileOperator operatorType, String str) {
		// A number with no recognized operator clears the picker, so submitCharge will later
		// reject it with the select-operator message.
		if (operatorType == null) {
			operatorPicker.resetOperatorSelection();
		} else {
			operatorPicker.setOperator(operatorType);
		}
	}

	void submitCharge() {
		String phoneNumber = inputTelView.getEditText().getText().toString();

		String errorMessage = null;

		// Checks run in order and the first failure wins: empty, not starting with 09 in Latin or
		// Persian digits, shorter than 11 characters, no amount on the charge tab, then no
		// operator. For example, "0912345678" passes the prefix check but fails on its length of
		// 10. The amount check is skipped on the internet tab.
		if (phoneNumber.length() == 0) {
			errorMessage = getString( R.string.phonNumberIsForced);
		} else if (!phoneNumber.startsWith("09") && !phoneNumber.startsWith("۰۹")) {
			errorMessage = getString( R.string.phonNumberStartWithZero);
		} else if (phoneNumber.length() < 11) {
			errorMessage = getString( R.string.phonNumberIsNotComplete);
		} else if (isChargeTab() && selectedAmount.length() == 0 ) {
			errorMessage = getString( R.string.selectChargeAmountIs);
		} else if ( operatorPicker.getSelectedOperator() == null ) {
			errorMessage = getString(R.string.selectOperator);
		}

		if (errorMessage != null) {
			showMessageDialog(getResources().getString(R.string.titleError), errorMessage, true);

		} else if (isChargeTab()) {
			openPaymentInfo(phoneNumber, selectedAmount, operatorPicker.getSelectedOperator());

		} else if (isInternetTab()) {
			openInternetPackages(phoneNumber, operatorPicker.getSelectedOperator());
		}
	}

	void openAmountSheet() {
		String phoneNumber = inputTelView.getEditText().getText().toString();
		// Here the length test runs before the prefix test, the reverse of submitCharge, so any
		// number under 11 characters gets the required-number message. Operator detection runs
		// first, so the amount list matches the operator the picker then holds.
		if (phoneNumber.length() < 11) {
			showMessageDialog(getResources().getString(R.string.titleError), getString(R.string.phonNumberIsForced), true);
		} else if (phoneNumber.startsWith("09") || phoneNumber.startsWith("۰۹")) {
			inputTelView.detectOperator(phoneNumber);
			showAmountSheet(App.instance.configLoader.getChargeAmounts(operatorPicker.getSelectedOperator().getValue()));
		} else {
			showMessageDialog(getResources().getString(R.string.titleError), getString(R.string.phonNumberStartWithZero), true);
		}
	}

	@Override
	protected int getBaseLayoutId() {
		return R.layout.sapp_v3_activity;
	}

	@Override
	protected void onViewsReady(Bundle bundle) {
		super.onViewsReady(bundle);
		bindViews();
		inputTelView.setUp(this);
		inputTelView.setInputTextListener(this);
		this.tabsView.setListener((b, i) -> onTabSelected(b, i));
		updateAmountVisibility(tabsView.getSelectedIndex());
	}


	@Override
	public View createContentView(ViewGroup viewGroup) {
		return LayoutInflater.from(this).inflate(R.layout.charge_and_internet_content, viewGroup, false);
	}

	/**
	 * inputTelView sees every result first. The card position is applied only for this screen's
	 * request code with RESULT_OK (-1) and non-null data. A missing position extra defaults to 0
	 * and moves to the first card, while -1 keeps the current card.
	 */
	@Override
	protected void onActivityResult(int i, int i2, Intent intent) {
		super.onActivityResult(i, i2, intent);
		this.inputTelView.onActivityResult(i, i2, intent);
		if (i2 == -1 && i == paymentRequestCode && intent != null) {
			int position = intent.getIntExtra("CARD_ADAPTER_POSITION", 0 );
			if (position != -1) {
				viewPager.setCurrentItem(position);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int i, String[] permissions, int[] iArr) {
		super.onRequestPermissionsResult(i, permissions, iArr);
		inputTelView.onRequestPermissionsResult(i, permissions, iArr);
	}

	/**
	 * Keeps the list in cards as well as returning it, because openPaymentInfo and
	 * openInternetPackages forward that field later.
	 */
	@Override
	protected List readCardsFromIntent() {
		cards = getIntent().getParcelableArrayListExtra("cards");
		return cards;
	}
}
