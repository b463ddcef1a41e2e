package ir.drasaza.hamrahcard.general;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.adapter2.ChargeAmountProvider;
import ir.drasaza.hamrahcard.adapter2.NotificationItem;
import ir.drasaza.hamrahcard.analytic.App;
import ir.drasaza.hamrahcard.core.AppLogger;
import ir.drasaza.hamrahcard.core.AppState;
import ir.drasaza.hamrahcard.core.BaseActivity;
import ir.drasaza.hamrahcard.model.CharityItem;
import ir.drasaza.hamrahcard.model.DataPackage;
import ir.drasaza.hamrahcard.model.PeriodPackage;
import ir.drasaza.hamrahcard.model.SimTypePackage;

import java.io.Serializable;
import java.util.List;

public class MainActivity extends BaseActivity
    implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
    DatePickerDialog.OnDateSetListener {

  public static MainActivity instance;
  public static String sharedText = "";
  public String cardNumber;

  private EditText billIdField;
  private EditText billPaymentIdInput;
  private EditText billCompanyIdentifier;
  private EditText billCompanyPaymentId;

  private ChargeAmountProvider notificationStore;

  private View buyChargeView;
  private View buyInternetView;
  private View billServiceView;
  private View billCompanyView;
  private View billMobileView;

  public ScrollView scrollView;
  LinearLayout bottomMenuLayout;
  TextView amountLabel;
  List<SimTypePackage> cardList;
  SimTypePackage selectedCard;
  List<PeriodPackage> accountList;
  LinearLayout cardListLayout;
  EditText amountInput;
  Button actionButton;
  List<CharityItem> charityList;

  private EditText amountField;
  private RadioGroup reportRadioGroup;
  private int maxRows;
  private Button amountButton1;

  private LinearLayout contentContainer;
  private LinearLayout billExpandableLayout;
  private LinearLayout amountLayout;
  private LinearLayout buyExpandableLayout;
  private LinearLayout buyContentLayout;
  private LinearLayout currentLayout;
  private LinearLayout previousLayout;

  private TextView cardTypeText;
  private Button billMobileButton;
  private Button billServiceButton;
  private Button billCompanyButton;
  private RadioGroup mobileRadioGroup;
  private EditText billMobileInput;
  private Activity activity;
  private LinearLayout dialogLayout;

  private Button amountButton2;
  private Button amountButton3;
  private Button amountButton4;
  private Button amountButton5;
  private Button amountButton6;
  private Button amountButton7;

  private Button buyChargeButton;
  private Button buyInternetButton;
  private TextView amountText;
  private EditText phoneInput;
  private TextView periodText;

  private final int maxCardCount;

  public int mode;
  public String destinationCard;
  PeriodPackage accountInfo;
  DataPackage dataPackage;

  private String errorMessage;
  private String fromDate;
  private String toDate;
  private int dateTarget;
  private int selectedColor;
  private String accountSecret;
  private String accountNumber;

  @Override public void onClick(View view) {
    // Every click first hides the keyboard and scrolls to the tapped view, so each branch below
    // can assume both have already happened.
    AppState.hideKeyboard(activity);
    scrollToView(view);

    Intent intent;
    switch (view.getId()) {

      case R.id.ll_destination_card_list:
        logEvent("BT", "BT_DestinationCardList");
        showDestinationCards();
        break;

      case R.id.layout_account_balance:
        logEvent("BT", "BT_AccountBalance");

        // The && short-circuits, so the card-specific check runs only when cards exist.
        if (hasCardsAvailable() && checkAccountBalanceCard()) {
          toggleAccountBalancePanel();
        }

        break;

      case R.id.layout_statement:
        logEvent("BT", "BT_Statement");

        if (hasCardsAvailable() && checkSaderatCard()) {
          toggleStatementPanel();
        }

        break;

      case R.id.layout_money_transfer:
        logEvent("BT", "BT_MoneyTransfer");
        if (hasCardsAvailable() && checkMoneyTransferCard()) {
          // mode is reset to 0 before the transfer screen opens. The receipt button sets its own
          // mode.
          mode = 0;
          showMoneyTransfer();
        }

        break;

      case R.id.layout_buy_charge:
        logEvent("BT", "BT_BuyCharge");
        if (hasCardsAvailable()) {
          // serviceName is set before the panel opens, so later logging and requests carry the
          // right service.
          AppState.serviceName = "BuyCharge";
          mode = 0;
          showBuyCharge();
        }

        break;

      case R.id.layout_mobileBank:
        logEvent("BT", "BT_MobileBank");

        try {
          // The configured package is used only when a mobile bank URL is also configured.
          // Otherwise the fixed package name is used.
          String packageName = AppState.appLinks.getMobileBankUrl() != null
              && !AppState.appLinks.getMobileBankUrl().isEmpty()
              ? AppState.appLinks.getMobileBankPackage() : "com.isc.bsinew";

          Intent implicitIntent = getPackageManager().getLaunchIntentForPackage(packageName);
          // getLaunchIntentForPackage returns null when the package is not installed. In that case
          // the configured or fixed page is opened and the method returns.
          if (implicitIntent == null) {

            String url = AppState.appLinks.getMobileBankUrl() != null
                && !AppState.appLinks.getMobileBankUrl().isEmpty()
                ? AppState.appLinks.getMobileBankUrl()
                : "https://www.bank.example/Pages/Homa.aspx";

            if (url != null) {
              try {
                Intent install = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(install);
              } catch (Exception exx) {
                AppLogger.logError(exx);
                exx.printStackTrace();
              }
            }
            return;
          }
          startActivity(implicitIntent);
        } catch (ActivityNotFoundException ignored) {

          try {
            Intent install =
                new Intent(Intent.ACTION_VIEW, Uri.parse("Https://www.bank.example/Pages/sapp.aspx"));
            startActivity(install);
          } catch (Exception exx) {
            AppLogger.logError(exx);
            exx.printStackTrace();
          }
        }

        break;

      case R.id.layout_bill_payment:
        logEvent("BT", "BT_BillService");

        if (hasCardsAvailable()) {
          showBillService();
        }

        break;

      case R.id.layout_charity:
        logEvent("BT", "BT_Charity");

        if (hasCardsAvailable()) {
          toggleCharityPanel();
        }

        break;

      case R.id.charity_ll_organ:
        requestCharities();
        break;

      case R.id.layout_insurance:
        logEvent("BT", "BT_Insurance");

        AppState.serviceName = "Insurance";
        fetchProfile();

        break;

      case R.id.layout_favorite:
        logEvent("BT", "BT_Favorite");

        if (hasCardsAvailable()) {
          AppState.serviceName = "Favorite";
          showFavorites();
        }

        break;

      case R.id.layout_ramzban:
        logEvent("BT", "BT_MobileBank");

        try {
          // Same pattern as the mobile bank case: the configured package only when a URL is
          // configured. A null launch intent means the app is not installed, so its URL is opened
          // instead.
          Intent implicitIntent = getPackageManager().getLaunchIntentForPackage(
              AppState.appLinks.getRamzbanUrl() != null
                  && !AppState.appLinks.getRamzbanUrl().isEmpty()
                  ? AppState.appLinks.getRamzbanPackage()
                  : "nuesoft.mobileToken");

          if (implicitIntent == null) {

            try {
              String url = AppState.appLinks.getRamzbanUrl() != null
                  && !AppState.appLinks.getRamzbanUrl().isEmpty()
                  ? AppState.appLinks.getRamzbanUrl()
                  : "https://bmi.ir:443/fa/uploadedfiles/archivefiles/60app/ramzban.apk";
              AppLogger.log("rzmzban: " + url);
              Intent install = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
              startActivity(install);
            } catch (Exception exx) {
              AppLogger.logError(exx);
              exx.printStackTrace();
            }

            return;
          }
          startActivity(implicitIntent);
        } catch (ActivityNotFoundException ignored) {
        }

        break;

      case R.id.txt_second_pass:
        AppLogger.log("llSecondPass");
        appContext.getResources();
        break;

      case R.id.ll_scan_barcode:

        // Before Android 6.0 the camera permission is granted at install time, so the scanner
        // opens directly. From 6.0 on it must be checked at runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          intent = new Intent(MainActivity.this, Scanner.class);
          startActivityForResult(intent, 300);
        } else {

          int checkPermission = checkSelfPermission(Manifest.permission.CAMERA);
          if (checkPermission == PackageManager.PERMISSION_GRANTED) {
            intent = new Intent(MainActivity.this, Scanner.class);
            startActivityForResult(intent, 300);
          } else {
            // Request code 100 identifies the camera permission result. The scanner itself returns
            // under 300.
            int requestCode = 100;
            String[] permissions = { Manifest.permission.CAMERA };
            requestPermissions(permissions, requestCode);
          }
        }

        break;

      case R.id.ll_from_date:
        // dateTarget tells onDateSet, implemented by this activity, which field the picked date
        // fills: 1 for the start date, 2 for the end date.
        dateTarget = 1;
        PersianCalendar now = new PersianCalendar();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
            now.getPersianYear(), now.getPersianMonth(), now.getPersianDay());
        datePickerDialog.a(false);
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
        break;

      case R.id.ll_to_date:

        // An end date is only offered after a start date exists, so the range check below always
        // has a start to compare against.
        if (fromDate == null || fromDate.isEmpty()) {
          AppState.showMessage(activity, "ابتدا  تاریخ شروع را وارد نمایید.");
          return;
        }

        dateTarget = 2;
        PersianCalendar now2 = new PersianCalendar();
        DatePickerDialog datePickerDialog2 = DatePickerDialog.newInstance(this,
            now2.getPersianYear(), now2.getPersianMonth(), now2.getPersianDay());
        datePickerDialog2.a(false);
        datePickerDialog2.show(getFragmentManager(), "DatePickerDialog");
        break;

      case R.id.content_main_menue_iv:

        // The menu icon toggles the card panel based on its current visibility.
        if (dialogLayout.getVisibility() == View.VISIBLE) {
          logEvent("BT", "BT_BottomMenueClosed");
          hideCardPanel();
        } else {
          logEvent("BT", "BT_BottomMenueOpened");
          showCardPanel();
        }

        break;

      case R.id.content_main_disabledview_vu:

        // Tapping the dimmed background only closes an open panel. It never opens one.
        if (dialogLayout.getVisibility() == View.VISIBLE) {
          hideCardPanel();
        }

        break;

      case R.id.content_main_profile_ll:
        logEvent("BT", "BT_UserProfile");

        intent = new Intent(this, UserProfile.class);
        startActivity(intent);
        break;

      case R.id.content_main_trakonesh_ll:
        logEvent("BT", "BT_TransactionList");

        showTransactionList();
        break;

      case R.id.content_main_amniat_ll:
        logEvent("BT", "BT_ChangePassword");
        intent = new Intent(activity, ChangePassword.class);
        startActivity(intent);
        break;

      case R.id.content_main_eshterak_ll:
        logEvent("BT", "BT_ShareApplication");

        intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT,
            "از شما دعوت میشود از نرم افزار صاپ استفاده کنید."
                + "\nشما میتوانید برای دانلود نرم افزار از لینک های زیر استفاده کنید."
                + "\nلینک دانلود اندروید:"
                + "\n"
                + AppState.androidLink
                + "\nلینک دانلود IOS:"
                + "\n"
                + AppState.iosLink);
        intent.setType("text/plain");
        Intent shareIntent = Intent.createChooser(intent, "اشتراک نرم افزار");
        startActivity(shareIntent);

        break;

      case R.id.content_main_aboutus_ll:
        logEvent("BT", "BT_AboutUs");

        openAboutUs();

        break;

      case R.id.content_main_peygham_ll:
        logEvent("BT", "BT_Notifications");

        // With an empty store, a welcome item is added first so the notification screen never
        // opens with nothing to show.
        if (notificationStore.count() <= 0) {
          notificationStore.add(new NotificationItem("نرم افزار صاپ",
              "به نرم افزار صاپ خوش آمدید.", "2017-08-14T12:39:59.196219+04:30", 0));
        }

        intent = new Intent(activity, Notification.class);
        startActivity(intent);

        break;

      case R.id.content_main_exit:
        logEvent("BT", "BT_Exit");

        AppLogger.log("content_main_exit");

        showExitDialog();
        break;

      case R.id.img_exit:
        logEvent("BT", "BT_Exit");

        showExitDialog();
        break;

      case R.id.btn_contacts:
      case R.id.BuyInternet_btnContacts:

        // The field is cleared before picking, so a cancelled pick leaves it empty rather than
        // holding the old number.
        phoneInput.setText("");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
          startActivityForResult(intent, 200);
        } else {

          int checkContactPermission = checkSelfPermission(Manifest.permission.READ_CONTACTS);
          if (checkContactPermission == PackageManager.PERMISSION_GRANTED) {
            intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 200);
          } else {
            // The permission request reuses 200, the same code as the contact pick. The result
            // handler therefore sees one code for this field either way.
            int requestCode = 200;
            String[] permissions = { Manifest.permission.READ_CONTACTS };
            requestPermissions(permissions, requestCode);
          }
        }

        break;

      case R.id.BuyInternet_btnMyNumber:
      case R.id.btn_my_number:
        // Replacing "+98" with "0" turns the 13-character international form into the 11-character
        // local form that the length checks expect. String.replace changes every occurrence, not
        // only the prefix.
        AppState.targetNumber = App.Preferences.getString("phoneNumber", "");
        AppState.targetNumber = AppState.targetNumber.replace("+98", "0");
        phoneInput.setText(AppState.targetNumber.replace("+98", "0"));
        detectOperator(AppState.targetNumber);
        break;

      case R.id.btn_operator_irancell:
        selectIrancel();
        break;

      case R.id.btn_operator_hamrahaval:
        selectHamrahAval();
        break;

      case R.id.btn_operator_rightel:
        selectRightel();
        break;

      case R.id.btn_operator_talia:
        selectTalia();
        break;
      case R.id.BuyInternet_btnOpIrancell:
        selectIrancel();
        break;

      case R.id.BuyInternet_btnOpHamrahaval:
        selectHamrahAval();
        break;

      case R.id.BuyInternet_btnOpRightel:
        selectRightel();
        break;

      case R.id.BuyInternet_btnOpTalia:
        selectTalia();
        break;

      case R.id.BuyInternet_layoutType:

        errorMessage = "";
        // Checks run in order and only the first failure is reported. An empty errorMessage means
        // the input passed.
        if (phoneInput.getText().toString().length() < 11) {
          errorMessage = "ابتدا شماره مورد نظر را وارد نمایید.";
        } else if (cardTypeText.getText().toString().trim().isEmpty()) {
          errorMessage = "نوع سیم کارت را انتخاب نمایید.";
        } else if (periodText.getText().toString().trim().isEmpty()) {
          errorMessage = "مدت زمان مورد نظر را انتخاب نمایید.";
        }

        if (errorMessage.isEmpty()) {

          Intent selectTypeIntent =
              new Intent(activity, InternetPackageTypeList.class);
          // accountInfo is dereferenced here, so it must already hold the selected period. Its
          // types list is passed as a Serializable extra.
          selectTypeIntent.putExtra(getResources().getString(R.string.InternetPackageTypeList),
              (Serializable) accountInfo.getTypes());
          // Request code 4000 identifies the package type chosen in InternetPackageTypeList.
          startActivityForResult(selectTypeIntent, 4000);
        } else {

          logEvent("ERR", "ERR_" + selectedService + ":" + errorMessage);
          AppState.showMessage(activity, errorMessage);
        }
        break;

      case R.id.BuyInternet_layoutSimType:

        errorMessage = "";
        if (phoneInput.getText().toString().length() < 11) {
          errorMessage = "ابتدا شماره مورد نظر را وارد نمایید.";
        } else {
          // The return skips the shared error logging below. That tail runs only when the number
          // is too short.
          openSimTypeList();
          return;
        }

        logEvent("ERR", "ERR_" + selectedService + ":" + errorMessage);
        AppState.showMessage(activity, errorMessage);
        break;

      case R.id.BuyInternet_layoutPeriod:

        errorMessage = "";
        if (phoneInput.getText().toString().length() < 11) {
          errorMessage = "ابتدا شماره مورد نظر را وارد نمایید.";
        } else if (cardTypeText.getText().toString().trim().isEmpty()) {
          errorMessage = "نوع سیم کارت را انتخاب نمایید.";
        } else if (AppState.operator.isEmpty()) {
          errorMessage = "اپراتور مورد نطر را انتخاب نمایید.";
        }else {
          // On success the method returns, so the logging and message after the if-chain fire only
          // for a failed check.
          requestInternetPackages(
                  phoneInput.getText().toString().trim(), selectedCard, AppState.operatorCode);
          return;
        }

        logEvent("ERR", "ERR_" + selectedService + ":" + errorMessage);
        AppState.showMessage(activity, errorMessage);
        break;

      case R.id.billMobile_btn_contacts:

        billMobileInput.setText("");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
          startActivityForResult(intent, 220);
        } else {

          int checkContactPermission = checkSelfPermission(Manifest.permission.READ_CONTACTS);
          if (checkContactPermission == PackageManager.PERMISSION_GRANTED) {
            intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 220);
          } else {
            // The bill mobile field uses 220 for both the permission request and the pick, keeping
            // its result apart from the charge number's 200.
            int requestCode = 220;
            String[] permissions = { Manifest.permission.READ_CONTACTS };
            requestPermissions(permissions, requestCode);
          }
        }

        break;

      case R.id.billMobile_btn_myNumber:

        billMobileInput.setText(App.Preferences.getString("phoneNumber", ""));
        billMobileInput.setText(
            billMobileInput.getText().toString().trim().replace("+98", "0"));

        break;

      case R.id.billMobile_btn_continue:

        errorMessage = "";
        if (billMobileInput.getText().toString().trim().isEmpty()) {
          errorMessage = "شماره مورد نظر جهت پرداخت قبض را وارد نمایید.";
        } else if (billMobileInput.getText().toString().trim().length() < 11) {
          errorMessage = "شماره مورد نظر را کامل وارد نمایید.";
        } else if (!billMobileInput.getText().toString().startsWith("09")) {
          errorMessage = "شماره وارد شده صحیح نمیباشد.";
        } else if (mobileRadioGroup.getCheckedRadioButtonId() == -1) {
          // A checked id of -1 means no radio button is selected. Past this check, one of the two
          // period options below is expected.
          errorMessage = "لطفاً گزینه مورد نظر را " + " انتخاب نمایید";
        }

        if (errorMessage.isEmpty()) {

          // accountSecret records the bill period, middle or end, for fetchCardDetails to use
          // together with accountNumber.
          if (mobileRadioGroup.getCheckedRadioButtonId() ==
              R.id.billMobile_radio_middleAmount) {
            accountSecret = "BetweenPeriod";
            mobileBill.setDescription("پرداخت قبض تلفن همراه-میان دوره");
          } else if (mobileRadioGroup.getCheckedRadioButtonId() ==
              R.id.billMobile_radio_finalAmount) {
            accountSecret = "EndOfDuration";
            mobileBill.setDescription("پرداخت قبض تلفن همراه-پایان دوره");
          }

          accountNumber = billMobileInput.getText().toString().trim();

          fetchCardDetails();
        } else {

          logEvent("ERR", "ERR_" + selectedService + ":" + errorMessage);
          AppState.showMessage(activity, errorMessage);
        }
        break;

      case R.id.btn_billMobile:
        // Tapping the tab that is already open does nothing. This avoids re-inflating the view and
        // losing what the user typed.
        if (!selectedService.equalsIgnoreCase("BillMobile")) {

          billMobileButton.setBackgroundResource(R.drawable.bottom);
          billMobileButton.setTextColor(getResources().getColor(R.color.colorWhite));

          billServiceButton.setBackgroundColor(
              getResources().getColor(R.color.transparent));
          billServiceButton.setTextColor(
              getResources().getColor(R.color.color_main_page_font));

          billCompanyButton.setBackgroundColor(
              getResources().getColor(R.color.transparent));
          billCompanyButton.setTextColor(
              getResources().getColor(R.color.color_main_page_font));

          selectedService = "BillMobile";
          setCurrentScreen(selectedService);

          // The container is emptied before the new view is added, so only one bill form is shown
          // at a time.
          amountLayout.removeAllViewsInLayout();

          billMobileView =
              LayoutInflater.from(this).inflate(R.layout.bill_mobile, null, false);
          // addView throws IllegalStateException for a view that already has a parent, so any
          // existing parent is detached first.
          if (billMobileView.getParent() != null) {
            ((ViewGroup) billMobileView.getParent()).removeView(billMobileView);
          }

          amountLayout.addView(billMobileView);

          // currentLayout and previousLayout are set together on every tab switch. Keep them
          // paired when adding a tab.
          currentLayout = amountLayout;
          previousLayout = billExpandableLayout;

          initMobileBill();
        }
        break;

      case R.id.btn_billService:
        if (!selectedService.equalsIgnoreCase("BillService")) {

          billServiceButton.setBackgroundResource(R.drawable.bottom);
          billServiceButton.setTextColor(getResources().getColor(R.color.colorWhite));

          billMobileButton.setBackgroundColor(getResources().getColor(R.color.transparent));
          billMobileButton.setTextColor(getResources().getColor(R.color.color_main_page_font));

          billCompanyButton.setBackgroundColor(getResources().getColor(R.color.transparent));
          billCompanyButton.setTextColor(getResources().getColor(R.color.color_main_page_font));

          selectedService = "BillService";

          amountLayout.removeAllViewsInLayout();

          billServiceView =
              LayoutInflater.from(this).inflate(R.layout.bill_service, null, false);
          if (billServiceView.getParent() != null) {
            ((ViewGroup) billServiceView.getParent()).removeView(billServiceView);
          }

          amountLayout.addView(billServiceView);

          currentLayout = amountLayout;
          previousLayout = billExpandableLayout;

          initServiceBill();
        }
        break;

      case R.id.btn_billCompany:
        if (!selectedService.equalsIgnoreCase("BillCompany")) {
          billCompanyButton.setBackgroundResource(R.drawable.bottom);
          billCompanyButton.setTextColor(getResources().getColor(R.color.colorWhite));

          billMobileButton.setBackgroundColor(
              getResources().getColor(R.color.transparent));
          billMobileButton.setTextColor(
              getResources().getColor(R.color.color_main_page_font));

          billServiceButton.setBackgroundColor(
              getResources().getColor(R.color.transparent));
          billServiceButton.setTextColor(
              getResources().getColor(R.color.color_main_page_font));

          selectedService = "BillCompany";
          setCurrentScreen(selectedService);

          amountLayout.removeAllViewsInLayout();

          billCompanyView =
              LayoutInflater.from(this).inflate(R.layout.bill_company, null, false);
          if (billCompanyView.getParent() != null) {
            ((ViewGroup) billCompanyView.getParent()).removeView(billCompanyView);
          }

          amountLayout.addView(billCompanyView);

          currentLayout = amountLayout;
          previousLayout = billExpandableLayout;

          initCompanyBill();
        }
        break;

      case R.id.btn_payment_bill_service:
        // The ids are stored on serviceBill before validation, trimmed. The emptiness check below
        // reads the untrimmed text.
        serviceBill.setPaymentId(billPaymentIdInput.getText().toString().trim());
        serviceBill.setBillId(billIdField.getText().toString().trim());
        selectedService = "BillService";

        if (!billIdField.getText().toString().isEmpty()
            && !billPaymentIdInput.getText().toString().isEmpty()) {
          payServiceBill();
        } else {
          logEvent("ERR", "ERR_" + selectedService
              + ":شناسه پرداخت و شناسه قبض را وارد نمایید.");
          AppState.showMessage(activity, "شناسه پرداخت و شناسه قبض را وارد نمایید.");
        }
        break;

      case R.id.billCompany_btn_payment:
        serviceBill.setPaymentId(billCompanyPaymentId.getText().toString().trim());
        serviceBill.setBillId(billCompanyIdentifier.getText().toString().trim());
        selectedService = "BillCompany";

        if (!billCompanyIdentifier.getText().toString().isEmpty()
            && !billCompanyPaymentId.getText().toString().isEmpty()) {
          payCompanyBill();
        } else {
          logEvent("ERR", "ERR_" + selectedService
              + ":شناسه پرداخت و شناسه قبض را وارد نمایید.");
          AppState.showMessage(activity, "شناسه پرداخت و شناسه قبض را وارد نمایید.");
        }
        break;

      // The label is in toman and AppState.amount is in rial, ten times the label. For example,
      // "10,000 تومانی" is sent as "100000". Keep the pair in step when adding a button.
      case R.id.btn_10000:
        // setButtonsEnabled(false) runs before the chosen button's alpha is set back to 1, so this
        // order leaves only the picked amount at full opacity.
        applyPackageTheme(selectedColor);
        setButtonsEnabled(false);
        amountButton4.setAlpha(1);
        AppState.amount = "100000";
        amountText.setText("10,000 تومانی");
        showBuyChargePanel();
        break;

      case R.id.btn_100000:
        applyPackageTheme(selectedColor);
        setButtonsEnabled(false);
        amountButton7.setAlpha(1);
        AppState.amount = "1000000";
        amountText.setText("100,000 تومانی");
        showBuyChargePanel();
        break;

      case R.id.btn_1000:
        applyPackageTheme(selectedColor);
        setButtonsEnabled(false);
        amountButton1.setAlpha(1);
        amountText.setText("1,000 تومانی");
        AppState.amount = "10000";
        showBuyChargePanel();
        break;

      case R.id.btn_2000:
        applyPackageTheme(selectedColor);
        setButtonsEnabled(false);
        amountButton2.setAlpha(1);
        amountText.setText("2,000 تومانی");
        AppState.amount = "20000";
        showBuyChargePanel();
        break;

      case R.id.btn_5000:
        applyPackageTheme(selectedColor);
        setButtonsEnabled(false);
        amountButton3.setAlpha(1);
        AppState.amount = "50000";
        amountText.setText("5,000 تومانی");
        showBuyChargePanel();
        break;

      case R.id.btn_20000:

        applyPackageTheme(selectedColor);
        setButtonsEnabled(false);
        amountButton5.setAlpha(1);
        AppState.amount = "200000";
        amountText.setText("20,000 تومانی");
        showBuyChargePanel();
        break;

      case R.id.btn_50000:
        applyPackageTheme(selectedColor);
        setButtonsEnabled(false);
        amountButton6.setAlpha(1);
        AppState.amount = "500000";
        amountText.setText("50,000 تومانی");
        showBuyChargePanel();
        break;

      case R.id.btn_compelete_request:
        completeRequest();
        scrollToView(view);
        break;

      case R.id.btn_money_transfer_verification:
        // Two goBack calls unwind two levels of panels before the verification request is sent.
        goBack();
        goBack();
        verifyMoneyTransfer();
        break;

      case R.id.btn_send_request:
        destinationCard = cardNumber;

        errorMessage = "";
        // A card number must be exactly 16 characters. cardNumber must be non-null here because
        // its length is read.
        if (destinationCard.length() != 16) {
          errorMessage = "شماره کارت مقصد را کامل وارد نمایید";
        } else if (amountField.getText().toString().length() == 0
            || amountField.getText().toString().equalsIgnoreCase("0")) {
          amountField.setFocusable(true);
          amountField.requestFocus();
          errorMessage = "مبلغ انتقال  را  وارد نمایید";
        }

        if (errorMessage.length() == 0) {
          AppState.amount = amountField.getText().toString();
          AppState.targetNumber = destinationCard;
          sendTransferRequest();
        } else {

          logEvent("ERR", "ERR_" + AppState.serviceName + ":" + errorMessage);
          AppState.showMessage(activity, errorMessage);
        }
        break;

      case R.id.btnBuyCharge:

        if (!selectedService.equalsIgnoreCase("BuyCharge")) {
          buyChargeButton.setBackgroundResource(R.drawable.bottom);
          buyChargeButton.setTextColor(getResources().getColor(R.color.colorWhite));

          buyInternetButton.setBackgroundColor(
              getResources().getColor(R.color.transparent));
          buyInternetButton.setTextColor(
              getResources().getColor(R.color.color_main_page_font));

          selectedService = "BuyCharge";
          setCurrentScreen(selectedService);

          buyContentLayout.removeAllViewsInLayout();

          buyChargeView =
              LayoutInflater.from(this).inflate(R.layout.buy_charge_content, null, false);
          if (buyChargeView.getParent() != null) {
            ((ViewGroup) buyChargeView.getParent()).removeView(buyChargeView);
          }

          buyContentLayout.addView(buyChargeView);

          currentLayout = buyContentLayout;
          previousLayout = buyExpandableLayout;

          bindChargeViews();
        }

        break;

      case R.id.btn_buyBuyInternet:

        // Switching to internet packages also requires available cards. Switching back to charge
        // does not.
        if (!selectedService.equalsIgnoreCase("BuyInternet") && hasCardsAvailable()) {

          buyInternetButton.setBackgroundResource(R.drawable.bottom);
          buyInternetButton.setTextColor(getResources().getColor(R.color.colorWhite));

          buyChargeButton.setBackgroundColor(
              getResources().getColor(R.color.transparent));
          buyChargeButton.setTextColor(
              getResources().getColor(R.color.color_main_page_font));

          selectedService = "BuyInternet";
          setCurrentScreen(selectedService);

          buyContentLayout.removeAllViewsInLayout();

          buyInternetView = LayoutInflater.from(this)
              .inflate(R.layout.buy_internet_package, null, false);
          if (buyInternetView.getParent() != null) {
            ((ViewGroup) buyInternetView.getParent()).removeView(buyInternetView);
          }

          buyContentLayout.addView(buyInternetView);

          currentLayout = buyContentLayout;
          previousLayout = buyExpandableLayout;

          bindBuyInternetViews();
        }

        break;

      case R.id.btn_continue_buy_charge:

        errorMessage = "";
        if (phoneInput.getText().toString().length() == 0) {
          errorMessage = "شماره مورد نظر جهت خریداری شارژ را وارد نمایید.";
        } else if (AppState.targetNumber.length() < 11) {
          errorMessage = "شماره مورد نظر جهت خریداری شارژ را کامل وارد نمایید.";
        } else if (amountText.getText().toString().length() == 0) {
          errorMessage = "مبلغ مورد نظر جهت خریداری شارژ را انتخاب نمایید.";
        } else if (AppState.operator.isEmpty()) {
          errorMessage = "اپراتور مورد نظر جهت خریداری شارژ را انتخاب نمایید.";
        }

        if (errorMessage.isEmpty()) {

          // AppState.directCharge selects the path: when false, the in-app charge panel; when
          // true, the payment URL.
          if (!AppState.directCharge) {
            showBuyChargePanel();
          } else {

            openPaymentUrl();
          }
        } else {

          AppState.showMessage(activity, errorMessage);
          logEvent("ERR", "ERR_" + selectedService + ":" + errorMessage);
        }

        break;

      case R.id.btn_bill_report:

        errorMessage = "";
        if (reportRadioGroup.getCheckedRadioButtonId() == -1) {
          errorMessage = "لطفاً گزینه مورد نظر را " + " انتخاب نمایید";
        } else if (reportRadioGroup.getCheckedRadioButtonId() == R.id.radio_by_date
            && fromDate.length() == 0 && toDate.length() == 0) {
          errorMessage = "لطفاً تاریخ راانتخاب نمایید";
        } else if (reportRadioGroup.getCheckedRadioButtonId() == R.id.radio_by_date
            && fromDate.length() == 0) {
          errorMessage = "لطفاً تاریخ شروع را " + "انتخاب نمایید";
        } else if (reportRadioGroup.getCheckedRadioButtonId() == R.id.radio_by_date
            && toDate.length() == 0) {
          errorMessage = "لطفاً تاریخ پایان را " + "انتخاب نمایید";
        } else if (fromDate.length() > 0 && toDate.length() > 0) {

          // Comparing the dates as integers matches date order only when both are same-length
          // digit strings in year-month-day order. A non-digit string makes Integer.valueOf throw
          // NumberFormatException.
          if (Integer.valueOf(fromDate) > Integer.valueOf(toDate)) {
            errorMessage = "بازه زمانی صحیح را وارد نمایید.";
          }
        }

        if (errorMessage.length() == 0) {

          // A maxRows of 0 means no row limit was chosen, so the report asks for 100 rows.
          if (maxRows == 0) {
            maxRows = 100;
          }

          // startDate, endDate and rowCount are set before sendRequest, which reads them.
          startDate = fromDate;
          endDate = toDate;
          rowCount = String.valueOf(maxRows);

          selectedService = "Statement";
          AppState.serviceName = "Statement";
          AppState.amount = "";

          attachContentTo(contentContainer);
          currentLayout = contentContainer;
          sendRequest();

          // The report button is hidden once the request is sent, so the same report cannot be
          // requested twice from this view.
          findViewById(R.id.btn_bill_report).setVisibility(View.GONE);
        } else {

          logEvent("ERR", "ERR_" + AppState.serviceName + ":" + errorMessage);
          AppState.showMessage(activity, errorMessage);
        }

        break;
    }
  }
}
