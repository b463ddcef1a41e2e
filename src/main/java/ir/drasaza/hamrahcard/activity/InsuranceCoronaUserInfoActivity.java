/*
 * Collects an insured person's details for a corona insurance subplan, validates them and submits
 * an order. onCreate reads the subplan from the launch intent, and initViews wires the views; when
 * the intent action is ACTION_VIEW, it also prefills the form from AppUtils.insuranceUserInfo.
 * State and city are picked from bottom sheets. loadStates fetches the state list, with each
 * state's cities, and keeps it in stateList for later taps, and the city sheet lists the cities of
 * selectedState. The continue button checks the fields in a fixed order and shows only the first
 * error, then submitInputs hands the values to sendOrder, whose success opens
 * InsuranceCoronaPreOrderActivity with the plan, request and response.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.CityListAdapter2;
import app.adapters.StateAdapter;

import app.util.AppUtils;

import app.callbacks.ServiceCallback;

import ir.hamsaa.persiandatepicker.api.PersianPickerListener;
import ir.hamsaa.persiandatepicker.api.PersianPickerDate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.entity.CoronaSubplan;
import ir.drasaza.hamrahcard.models.entity.ModelCity;
import ir.drasaza.hamrahcard.models.entity.ModelState;
import ir.drasaza.hamrahcard.models.request.ReqCoronaOrder;
import ir.drasaza.hamrahcard.models.response.ResCoronaOrder;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.RecyclerTapListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is the click listener for the back, birthday, state, city and continue
 * views, and the text watcher added to the address, mobile and postal code fields.
 */
public class InsuranceCoronaUserInfoActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * A new dialog is built on each birthday tap and kept here.
     */
    private PersianDatePickerDialog datePicker;

    private Activity activity;
    /**
     * Set to true when the birthday picker is opened; the picker's listener writes the chosen date
     * only while this is true.
     */
    private boolean pickerOpened = false;
    private String idNumber;
    private String mobileNumber;
    private String addressText;
    private String postalCode;
    private String birthDate;
    private String cityName;
    private String stateName;

    private TextView birthdayView;
    private TextView cityView;
    private TextView stateView;

    private String fullAddress;

    /**
     * Filled from the stored user info when the form is prefilled, otherwise 0. submitInputs falls
     * back to cityCode when no city was picked from the sheet.
     */
    private int cityCode;
    private int stateCode;
    /**
     * Emptied at the start of each continue tap; any non-empty value after the checks means
     * validation failed.
     */
    private String errorMessage = "";
    /**
     * Starts as an empty model so getCities() and getCityName() can be called before any pick.
     * Null cities means no state was chosen from the sheet, and a null city name means no city was
     * chosen.
     */
    private ModelState selectedState = new ModelState();
    private ModelCity selectedCity = new ModelCity();
    private TextView titleView;
    private EditText idEdit;
    private EditText mobileEdit;
    private EditText addressEdit;
    private EditText postalCodeEdit;
    /**
     * Cached after the first non-empty fetch, so later state taps reuse it without another service
     * call.
     */
    private List<ModelState> stateList;
    /**
     * Static reference to the latest instance, set in initViews.
     */
    public static Activity currentActivity;

    private CoronaSubplan subplan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insurance_corona_userinfo);
        // launch stores the subplan under this key; initViews reads subplan's name, so the
        // activity needs this extra.
        subplan = (CoronaSubplan) getIntent().getExtras().getSerializable("insurancePlan");
        initViews();
    }

    @Override
    public void onResume() {
        AppUtils.originScreen = "InsuranceCoronaPreOrder";

        // Logs out when neither the card list nor the CSRF tokens are loaded.
        if (AppUtils.creditCardList == null && ServicesNew.getInstance().csrfTokens == null) {
            ServicesNew.getInstance().logout();
        }
        super.onResume();
    }

    /**
     * Must run after subplan is set, since it shows the subplan's insurance name as the title.
     */
    private void initViews() {
        activity = this;
        currentActivity = this;

        AppUtils.originScreen = "InsuranceCoronaUserInfo";

        // On an ACTION_VIEW launch, a missing card list leads to logout only if the CSRF tokens
        // are also missing; with a card list present, a support message is shown instead.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) //Action_View is from outside call
        {
            AppUtils.originScreen = "InsuranceCoronaUserInfo";
            if (AppUtils.creditCardList == null) {
                if (ServicesNew.getInstance().csrfTokens == null) {
                    ServicesNew.getInstance().logout();
                }
            } else {
                // Hyphens are stripped from the support phone number before it is placed in the
                // message.
                String strMessage = "جهت انجام امور پشتیبانی مربوط به خرید بیمه با شماره تلفن ( " + AppUtils.aboutUs.getSarmadPhoneSupporter().replace("-", "") + " ) تماس حاصل فرمایید.";

                showMessageDialog("", strMessage, true);
            }
        }
        setScreenName(AppUtils.originScreen);

        titleView = (TextView) findViewById(R.id.havadesEnferadi_userInfo_txtTitile);

        birthdayView = findViewById(R.id.havadesEnferadi_userInfo_txtBirtday);

        cityView = findViewById(R.id.havadesEnferadi_userInfo_txtCityName);
        stateView = findViewById(R.id.havadesEnferadi_userInfo_txtStateName);

        idEdit = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtId);
        mobileEdit = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtMobile);
        addressEdit = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtAddress);
        postalCodeEdit = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtPstalCode);

        addressEdit.addTextChangedListener(this);
        mobileEdit.addTextChangedListener(this);
        postalCodeEdit.addTextChangedListener(this);

        findViewById(R.id.havadesEnferadi_userInfo_txtBirtday).setOnClickListener(this);
        findViewById(R.id.havadesEnferadi_userInfo_btnContinue).setOnClickListener(this);

        findViewById(R.id.havadesEnferadi_userInfo_llCityName).setOnClickListener(this);
        findViewById(R.id.havadesEnferadi_userInfo_llStateName).setOnClickListener(this);

        findViewById(R.id.image_back).setOnClickListener(this);

        titleView.setText(subplan.getInsuranceName());

        // Hides the keyboard once the ID reaches 10 characters, the length the continue check
        // requires as a minimum.
        idEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 10) {
                    AppUtils.hideKeyboard(activity);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        postalCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same as the ID field: the keyboard hides when the postal code reaches 10
                // characters.
                if (s.length() == 10) {
                    AppUtils.hideKeyboard(activity);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Prefills every field and both codes from the stored user info for an ACTION_VIEW launch.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            idEdit.setText(AppUtils.insuranceUserInfo.getId());
            birthdayView.setText(AppUtils.insuranceUserInfo.getBirthDate());

            // The stored address is expected as state, city, then street text joined by "-". It
            // needs at least two parts, or reading index 1 throws.
            String[] address = AppUtils.insuranceUserInfo.getAddress().split("-");
            cityView.setText(address[1]);
            stateView.setText(address[0]);

            String finalAdr = "";

            // Rejoins parts from index 2 so hyphens inside the street text survive. For example
            // "A-B-Street 5-Unit 2" gives state "A", city "B" and address "Street 5-Unit 2", with
            // no trailing "-" after the last part.
            for (int i = 2; i < address.length; i++) {
                if (i == address.length - 1) {
                    finalAdr += address[i];
                } else {
                    finalAdr += (address[i] + "-");
                }
            }
            addressEdit.setText(finalAdr);

            mobileEdit.setText(AppUtils.insuranceUserInfo.getMobile());
            postalCodeEdit.setText(AppUtils.insuranceUserInfo.getPostalCode());

            cityCode = AppUtils.insuranceUserInfo.getCityCode();
            stateCode = AppUtils.insuranceUserInfo.getStateCode();
        } else {
            // Zero means no stored code; submitInputs then relies on a city picked from the sheet.
            cityCode = 0;
            stateCode = 0;
        }
    }

    /**
     * Passes the subplan as a serializable extra under the key onCreate reads.
     */
    public static void launch(Activity activity, CoronaSubplan insurancePlan) {
        Intent intent = new Intent(activity, InsuranceCoronaUserInfoActivity.class);
        intent.putExtra("insurancePlan", insurancePlan);
        activity.startActivity(intent);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start,
                              int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        if (s == idEdit && idEdit.getText().length() == 10) {
            AppUtils.hideKeyboard(activity);
        }
    }

    @Override
    public void onClick(View v) {
        // Besides preventDoubleClick, every branch ignores a tap that comes less than 1000 ms
        // after the last accepted one, using the inherited mLastClickTime. A tap at 5000 ms
        // followed by one at 5600 ms gives 600, so the second tap returns early. An accepted tap
        // stores the current time.
        preventDoubleClick();
        int viewId = v.getId();
        if (viewId == R.id.image_back) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            activity.finish();
        } else if (viewId == R.id.havadesEnferadi_userInfo_txtBirtday) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            pickerOpened = true;

            // The picker offers Persian years from 1350 up to the current year.
            datePicker = new PersianDatePickerDialog(this);
            datePicker.setPositiveButtonString("تایید").setNegativeButton("انصراف").setTodayButton("امروز").setTodayButtonVisible(true)
                    .setMinYear(1350)
                    .setMaxMonth(12)
                    .setMaxYear(PersianDatePickerDialog.THIS_YEAR)
                    .setTitleType(1)
                    .setActionTextColor(Color.GRAY)
                    .setListener(new PersianPickerListener() {
                        @Override
                        public void onDateSelected(PersianPickerDate persianDate) {
                            String year = String.valueOf(persianDate.getPersianYear());
                            String month = String.valueOf(persianDate.getPersianMonth());
                            String day = String.valueOf(persianDate.getPersianDay());
                            // Month and day are zero-padded to two digits, so year 1370, month 3,
                            // day 7 becomes "1370/03/07".
                            if (month.length() == 1) {
                                month = '0' + month;
                            }

                            if (day.length() == 1) {
                                day = '0' + day;
                            }

                            String strSelectedDate = year + "/" + month + "/" + day;
                            if (pickerOpened) {
                                birthdayView.setText(strSelectedDate);
                                // After a date is chosen, focus moves on to the mobile field.
                                mobileEdit.requestFocus();
                            }
                        }

                        @Override
                        public void onDismissed() {

                        }
                    })
                    .show();
        } else if (viewId == R.id.havadesEnferadi_userInfo_llStateName) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            loadStates();
        } else if (viewId == R.id.havadesEnferadi_userInfo_llCityName) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // Cities can be listed only after a state has been picked from the sheet, because the
            // city sheet reads selectedState's cities.
            if (stateView.getText().toString().trim().isEmpty() || selectedState.getCities() == null) {
                showMessageDialog("", "ابتدا استان را انتخاب نمایید.", true);
            } else {
                showCitySheet();
            }
        } else if (viewId == R.id.havadesEnferadi_userInfo_btnContinue) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // Resets the error so a message from an earlier tap cannot block this one.
            errorMessage = "";
            // Values are trimmed before checking; birthDate, stateName and cityName stored here
            // are also read later, by submitInputs and the address build.
            idNumber = idEdit.getText().toString().trim();
            mobileNumber = mobileEdit.getText().toString().trim();
            addressText = addressEdit.getText().toString().trim();
            postalCode = postalCodeEdit.getText().toString().trim();
            birthDate = birthdayView.getText().toString().trim();

            cityName = cityView.getText().toString().trim();
            stateName = stateView.getText().toString().trim();

            AppUtils.dialogTitle = "";

            // Checks run in order: ID, birth date, mobile, postal code, state, city and address.
            // Only the first failure is reported, and length checks are minimums, so longer input
            // passes.
            if (idNumber == null || idNumber.isEmpty()) {
                errorMessage = "کد ملی را وارد نمایید.";
            } else if (idNumber.length() < 10) {
                errorMessage = "کد ملی را کامل وارد نمایید.";
            } else if (birthDate == null || birthDate.isEmpty() || birthDate.contains("YYYY")) {
                errorMessage = "تاریخ تولد را وارد نمایید.";
            } else if (mobileNumber == null || mobileNumber.isEmpty()) {
                errorMessage = "شماره تلفن همراه را وارد نمایید.";
            } else if (mobileNumber.length() < 11) {
                errorMessage = " شماره تلفن همراه را کامل وارد نمایید.";
            } else if (!mobileNumber.startsWith("09")) {
                errorMessage = " شماره تلفن همراه باید با 09 شروع شود.";
            } else if (postalCode == null || postalCode.isEmpty()) {
                errorMessage = "کد پستی را وارد نمایید.";
            } else if (postalCode.length() < 10) {
                errorMessage = "کد پستی را کامل وارد نمایید.";
            } else if (stateName == null || stateName.isEmpty()) {
                errorMessage = "استان را انتخاب نمایید.";
            } else if (cityName == null || cityName.isEmpty()) {
                errorMessage = "شهر را انتخاب نمایید.";
            } else if (addressText == null || addressText.isEmpty()) {
                errorMessage = "آدرس را وارد نمایید.";
            } else if (addressText.length() < 10) {
                errorMessage = "آدرس را کامل وارد نمایید.";
            }

            if (errorMessage.length() != 0) {
                // On a validation error, dialogTitle holds the error title and the event is
                // reported to analytics before the dialog shows.
                AppUtils.dialogTitle = this.getResources().getString(R.string.titleError);
                sendToGoogleAnalytic("ERR", "ERR_" + AppUtils.originScreen + ":" +errorMessage);
                showMessageDialog("", errorMessage, true);
                return;
            }

            // fullAddress is joined as "state - city - address".
            if (selectedState.getCities() != null && selectedCity.getCityName() != null) {
                fullAddress = stateName + " - " + cityName + " - " + addressText;
            } else {
                fullAddress = stateName + " - " + cityName + " - " + addressText;
            }

            submitInputs();
        }

    }

    /**
     * Reads the fields again without trimming. The birth date comes from the field set during
     * validation, so this must run after the checks in onClick.
     */
    private void submitInputs() {
        String id = idEdit.getText().toString();
        String mobile = mobileEdit.getText().toString();
        String postal = postalCodeEdit.getText().toString();
        String address = addressEdit.getText().toString();
        if (selectedCity == null)
            return;

        // Uses selectedCity's code when a city was picked from the sheet, otherwise the cityCode
        // field, so a prefilled form keeps its stored city code.
        sendOrder(subplan, id, birthDate, mobile, postal, (long) (selectedCity.getCityName() != null ? selectedCity.getCityCode() : cityCode), address);
    }

    /**
     * Builds the order request, shows the progress dialog and calls the order service. A response
     * closes the dialog and opens the pre-order screen. Status errors and failures go to
     * handleWebServiceError.
     */
    private void sendOrder(final CoronaSubplan plan, String nationalId, String birthDate, String mobile, String postal, Long cityCode, String address) {
        String succ = "myscheme://ir.drasaza.hamrahcard.success";
        String fail = "sapp://ir.drasaza.hamrahcard.failurl.corona";

        // The plan's tahodKind is sent as a string, together with its price, the form values and
        // the success and failure callback URLs. The request is final because the listener passes
        // it on to the next screen.
        final ReqCoronaOrder request = new ReqCoronaOrder(String.valueOf(plan.getTahodKind()), plan.getPrice(), nationalId, birthDate, mobile, postal, cityCode, address, succ, fail);
        showProgressDialog();
        Service.getInstance().coronaOrder(this, request, new ApiResultListener<ResCoronaOrder>() {
            @Override
            public void onResponse(ResCoronaOrder response, RootResponse rootRes) {
                dismissProgressDialog();
                // The pre-order screen receives the same request object that was sent, along with
                // the server response.
                InsuranceCoronaPreOrderActivity.start(InsuranceCoronaUserInfoActivity.this, plan, request, response);
            }

            @Override
            public void onStatus(String message, Integer code, String titleError, String linkOnClick) {
                handleWebServiceError(message, code.intValue(), titleError, linkOnClick);
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                handleWebServiceError(message, throwable);
            }
        });
    }

    /**
     * A cached non-empty list opens the sheet at once. Otherwise the list is fetched with a
     * progress dialog shown until one of the three callbacks runs.
     */
    private void loadStates() {
        if (stateList != null && stateList.size() != 0) {
            showStateSheet();
            return;
        }
        showProgressDialog();

        ServicesNew.getInstance().fetchCovidStateAndCityList(activity, new ServiceCallback() {
            @Override
            public void onSuccess(Object[] result) {
                // Each callback posts its work with runOnUiThread, so dialog and view changes
                // happen on the main thread.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        stateList = new ArrayList<>();
                        // The first result element is cast to the state list, and each state
                        // carries its cities for the city sheet.
                        stateList = (List<ModelState>) result[0];
                        // An empty result shows a message and leaves stateList empty, so the next
                        // state tap fetches again.
                        if (stateList.size() == 0) {
                            showMessageDialog("", "لیست استان جهت نمایش وجود ندارد.", true);
                        } else {
                            showStateSheet();
                        }
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("", getResources().getString(R.string.service_server_time_out), true);
                    }
                });
            }

            @Override
            public void onError() {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                    }
                });
            }
        });
    }

    /**
     * Lists the cities of selectedState in an expanded bottom sheet. A tapped city becomes
     * selectedCity and its name fills the city field.
     */
    private void showCitySheet() {
        View view = getLayoutInflater().inflate(R.layout.city, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(view);
        RecyclerView recyclerViewCity = view.findViewById(R.id.recyclerVie_city_list);

        // After setContentView the inflated view sits inside the sheet's container; expanding that
        // container shows the whole list at once.
        View parent = (View) view.getParent();
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parent);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        recyclerViewCity.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        CityListAdapter2 adapter = new CityListAdapter2(activity, selectedState.getCities());
        recyclerViewCity.setAdapter(adapter);

        recyclerViewCity.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnTapListener() {
            @Override
            public void onItemTap(View view, int position) {
                dialog.dismiss();
                // The sheet closes on any tap, but a position of -1, which is not an item, changes
                // nothing.
                if (position != -1) {
                    // selectedCity now has a city name, so submitInputs sends this city's code
                    // instead of the cityCode field.
                    selectedCity = selectedState.getCities().get(position);
                    cityView.setText(selectedCity.getCityName());
                    addressEdit.requestFocus();
                }
            }
        }));

        dialog.show();
    }

    /**
     * Lists the cached states in an expanded bottom sheet and updates the state field from the
     * tapped row.
     */
    private void showStateSheet() {
        View view = getLayoutInflater().inflate(R.layout.state, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(view);

        RecyclerView recyclerViewState = view.findViewById(R.id.recyclerView_state_list);
        recyclerViewState.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        StateAdapter adapter = new StateAdapter(activity, stateList);
        recyclerViewState.setAdapter(adapter);

        View parent = (View) view.getParent();
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(parent);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        recyclerViewState.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnTapListener() {
            @Override
            public void onItemTap(View view, int position) {
                dialog.dismiss();
                if (position != -1) {
                    // selectedState is replaced on every valid tap, even when the same state is
                    // picked again.
                    selectedState = stateList.get(position);
                    // The first pick fills the state name and moves focus to the address. Picking
                    // a different state also clears the city text, so validation asks for a city
                    // again. Picking the same state leaves the city as it was.
                    if (stateView.getText().toString().trim().isEmpty()) {
                        stateView.setText(stateList.get(position).getStateName());
                        addressEdit.requestFocus();
                    } else if (!stateView.getText().toString().trim().equalsIgnoreCase(stateList.get(position).getStateName())) {
                        stateView.setText(stateList.get(position).getStateName());
                        cityView.setText("");
                    }
                }
            }
        }));

        dialog.show();
    }
}
