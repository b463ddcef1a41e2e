/*
 * Collects a user's personal details for an insurance order, validates them and submits the order
 * through ApiService. National id, phones, email, postal code and address are typed in. The
 * birthday comes from a Persian date picker, and state and city come from bottom-sheet lists;
 * states are fetched once and cities are read from the chosen State. Pressing continue checks the
 * fields in a fixed order, builds an InsuranceOrderInfo into AppState.currentOrder and submits it.
 * On success it stores the server's order and opens InsuranceHavadesenferadiPreOrder. When
 * launched with the VIEW action, the form is prefilled from AppState.currentOrder, including the
 * state, city and address parsed back out of its full address.
 */
package ir.drasaza.hamrahcard.general;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.RecyclerItemClickListener;
import ir.drasaza.hamrahcard.adapter.CityAdapter2;
import ir.drasaza.hamrahcard.adapter.StateListAdapter;
import app.callbacks.ServiceCallback;
import ir.drasaza.hamrahcard.model.City;
import ir.drasaza.hamrahcard.model.InsuranceOrderInfo;
import ir.drasaza.hamrahcard.model.State;
import ir.drasaza.hamrahcard.network.ApiService;
import ir.drasaza.hamrahcard.util.AppState;
import ir.drasaza.hamrahcard.util.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

public class InsuranceHavadesUserInfo extends BaseActivity
        implements TextWatcher, View.OnClickListener, DatePickerDialog.OnDateSetListener {
    /**
     * Set to this instance in onCreate, so the running screen is reachable through a static field.
     */
    public static Activity currentActivity;
    private String addressValue;
    private EditText addressEdit;
    private String birthdayValue;
    private TextView birthdayText;
    private City selectedCity;
    private Activity context;
    private String emailValue;
    private EditText emailEdit;
    private String fullAddress;
    private EditText mobileEdit;
    private String mobileValue;
    private EditText nationalIdEdit;
    private String nationalIdValue;
    private EditText postalCodeEdit;
    private String postalCodeValue;
    private List<State> states;
    private TextView stateText;
    private String stateValue;
    private State selectedState;
    private EditText telEdit;
    private String telValue;
    private String cityValue;
    private TextView cityText;
    private TextView titleText;
    /**
     * Set to true by a click on the birthday field; onDateSet writes the picked date into the
     * birthday text only while this is true.
     */
    private boolean pickingBirthday;
    /**
     * Fallback ids for the order when no state or city is picked in this session: copied from the
     * order being edited on a VIEW launch, otherwise 0.
     */
    private int cityId;
    private int stateId;
    /**
     * Holds the first validation failure found on continue; an empty string means every check
     * passed.
     */
    private String errorMessage;



    /**
     * Starts with empty State and City objects, so code such as selectedState.getCities() and
     * selectedCity.getName() has an object to call before the user picks anything.
     */
    public InsuranceHavadesUserInfo() {
        pickingBirthday  = false;
        errorMessage     = "";
        selectedState    = new State();
        selectedCity     = new City();

    }

    /**
     * Sends AppState.currentOrder and shows a loading indicator until one of the three callbacks
     * fires. Each callback posts its work to the UI thread before it hides the loader or touches
     * views. Failure shows ApiService's lastError, and a timeout shows the server time-out string.
     */
    private void submitUserInfo() {
        showLoading();
        ApiService.getInstance().submitOrder(context, AppState.currentOrder, new ServiceCallback() {
            @Override
            public void onFailure() {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        AppState.showMessage(context, ApiService.getInstance().lastError);
                    }
                });
            }

            @Override
            public void onSuccess(final Object[] result) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    @TargetApi(23)
                    public void run() {
                        hideLoading();

                        // The server's returned order replaces the locally built one, so the next
                        // screen reads what the server sent back.
                        AppState.currentOrder = (InsuranceOrderInfo) result[0];

                        Intent i = new Intent(context, InsuranceHavadesenferadiPreOrder.class);
                        startActivity(i);


                    }
                });
            }

            @Override
            public void onTimeout() {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        AppState.showMessage(context, getResources().getString(R.string.service_server_time_out));
                    }
                });
            }
        });
    }

    /**
     * Loads the state list lazily and caches it in states, so only the first open, or one after an
     * empty result, goes to the network. Later opens reuse the list and go straight to the sheet.
     */
    private void openStatePicker() {
        if (states == null || states.size() == 0) {
            showLoading();
            ApiService.getInstance().fetchStates(context, new ServiceCallback() {
                @Override
                public void onFailure() {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            AppState.showMessage(context, ApiService.getInstance().lastError);
                        }
                    });
                }

                @Override
                public void onSuccess(final Object[] result) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        @TargetApi(23)
                        public void run() {
                            hideLoading();
                            states = new ArrayList<>();

                            // The first result element is taken as the state list; the ArrayList
                            // created just above is replaced by it.
                            states = (List<State>) result[0];
                            // An empty list shows a message instead of an empty sheet, and because
                            // states stays empty the next tap fetches again.
                            if (states.size() == 0) {
                                AppState.showMessage(context, "لیست استان جهت نمایش وجود ندارد.");
                            } else {

                                showStateSheet();

                            }
                        }
                    });
                }

                @Override
                public void onTimeout() {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            AppState.showMessage(context, getResources().getString(R.string.service_server_time_out));
                        }
                    });
                }
            });
            // Returns here so the sheet is shown only from the success callback, once the list has
            // arrived.
            return;
        }
        showStateSheet();
    }

    /**
     * Shows the cached states in an expanded bottom sheet, and a tap on a row records that State
     * as the one whose cities the city sheet will list.
     */
    private void showStateSheet() {

        View view = getLayoutInflater().inflate(R.layout.state, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.recyclerView_state_list);
        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        rv.setAdapter(new StateListAdapter(context, states));
        // The view's parent is the sheet container only after setContentView above, so that call
        // must come first. Forcing STATE_EXPANDED opens the sheet at full height rather than half.
        View parent = (View) view.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        rv.a(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                dialog.dismiss();
                // A position of -1 means the tap did not land on a row, so the selection is left
                // as it was.
                if (position != -1) {

                    // selectedState is updated even when the same name is tapped again, so its
                    // cities always come from the latest pick.
                    selectedState = states.get(position);
                    if (stateText.getText().toString().trim().isEmpty()) {
                        stateText.setText(states.get(position).getName());
                        // A first pick moves focus to the address field.
                        addressEdit.requestFocus();
                    } else if (!stateText.getText().toString().trim()
                            .equalsIgnoreCase(states.get(position).getName())) {
                        stateText.setText(states.get(position).getName());
                        // Choosing a different state (names compared ignoring case) clears the
                        // city, since that city belonged to the previous state's list.
                        cityText.setText("");
                    }

                }
            }
        }));

        dialog.show();

    }


    /**
     * Lists the cities of selectedState in an expanded bottom sheet. onClick opens it only after a
     * state name is shown and that state's city list is non-null.
     */
    private void showCitySheet() {
        View view = getLayoutInflater().inflate(R.layout.city, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.recyclerView_city_list);


        View parent = (View) view.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        rv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rv.setAdapter(new CityAdapter2(context, selectedState.getCities()));

        rv.a(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                dialog.dismiss();
                if (position != -1) {
                    // The same position indexes both the adapter's list and
                    // selectedState.getCities(), so both must be the same list in the same order.
                    selectedCity = (City) selectedState.getCities().get(position);
                    cityText.setText(selectedCity.getName());
                    addressEdit.requestFocus();
                }
            }
        }));

        dialog.show();

    }


    /**
     * Receives the picked date from the Persian picker and writes it as year/month/day.
     */
    @Override
    public void onDateSet(DatePickerDialog dialog, int year,
                                     int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, hence the +1. For example, year 1370, monthOfYear 5
        // and day 3 give "1370/6/3", with no zero padding.
        String date = (new StringBuilder()
                .append(year).append("/")
                .append(monthOfYear + 1).append("/")
                .append(dayOfMonth)).toString();

        String yearString = String.valueOf(year);
        String monthString = String.valueOf(monthOfYear + 1);
        String dayOfMonthString = String.valueOf(dayOfMonth);
        String yearEnglishFormat = yearString.substring(2);

        if (monthString.length() == 1) {
            monthString = "0" + monthString;
        }
        if (dayOfMonthString.length() == 1) {
            dayOfMonthString = "0" + dayOfMonthString;
        }

        // Only a pick started from the birthday field fills the birthday text; focus then moves to
        // the mobile field.
        if (pickingBirthday) {
            birthdayText.setText(date);
            mobileEdit.requestFocus();

        }
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (text == nationalIdEdit) {
            if (nationalIdEdit.getText().length() == 10) {
                AppState.hideKeyboard(context);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Handles list pickers that return an index in the extras: request 3000 carries a state index
     * and request 4000 a city index, and any other code is ignored. An index of -1 means nothing
     * was chosen.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // These locals hold indexes and shadow the fields of the same name, which is why the
        // objects are stored through this.selectedState and this.selectedCity.
        int selectedState = -1;
        int selectedCity = -1;
        // Same rules as the state sheet: an empty state text is filled, a case-insensitive match
        // changes nothing, and a different state replaces the name and clears the city.
        if (requestCode == 3000) {

            selectedState = data.getExtras().getInt(getResources().getString(R.string.selectedState));
            if (selectedState == -1) {
                return;
            }
            this.selectedState = (State) states.get(selectedState);
            if (stateText.getText().toString().trim().isEmpty()) {
                stateText.setText(((State) states.get(selectedState)).getName());
                return;
            } else if (stateText.getText().toString().trim()
                    .equalsIgnoreCase(((State) states.get(selectedState)).getName())) {
                return;
            } else {
                stateText.setText(((State) states.get(selectedState)).getName());
                cityText.setText("");
                return;
            }
        } else if (requestCode != 4000) {
            return;
        }
        // The city index is resolved against the cities of the currently selected state.
        selectedCity = data.getExtras().getInt(getResources().getString(R.string.selectedCity));
        if (selectedCity == -1) {
            return;
        }
        this.selectedCity = (City) this.selectedState.getCities().get(selectedCity);
        cityText.setText(this.selectedCity.getName());
    }

    /**
     * Dispatches clicks from the birthday field, the state and city rows, the continue button and
     * the back image. Other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.havadesEnferadi_userInfo_txtBirtday:
                pickingBirthday = true;

                PersianCalendar calendar = new PersianCalendar();
                // The picker opens on today's Persian date and reports back through onDateSet on
                // this activity.
                DatePickerDialog popupDatePicker = DatePickerDialog.newInstance(this, calendar.getPersianYear(), calendar.getPersianMonth(), calendar.getPersianDay());


                popupDatePicker.setThemeDark(false);
                popupDatePicker.show(getFragmentManager(), "DatePickerDialog");


                return;
            case R.id.havadesEnferadi_userInfo_llStateName:
                openStatePicker();
                return;
            case R.id.havadesEnferadi_userInfo_llCityName:
                // The city sheet needs a state name on screen and a non-null city list on
                // selectedState; otherwise it shows a message asking for the state first.
                if (stateText.getText().toString().trim().isEmpty() || selectedState.getCities() == null) {
                    AppState.showMessage(context, "ابتدا استان را انتخاب نمایید.");
                    return;
                }
                showCitySheet();
                return;

            case R.id.havadesEnferadi_userInfo_btnContinue:
                // Every field is re-read and trimmed on each press, so the values are current, and
                // leading or trailing spaces never count toward the length checks.
                errorMessage = "";
                nationalIdValue = nationalIdEdit.getText().toString().trim();
                telValue = telEdit.getText().toString().trim();
                mobileValue = mobileEdit.getText().toString().trim();
                emailValue = emailEdit.getText().toString().trim();
                addressValue = addressEdit.getText().toString().trim();
                postalCodeValue = postalCodeEdit.getText().toString().trim();
                birthdayValue = birthdayText.getText().toString().trim();
                cityValue= cityText.getText().toString().trim();
                stateValue=stateText.getText().toString().trim();

                AppState.errorTitle = "";
                // The checks form one else-if chain, so only the first failure is reported.
                // Lengths are minimums, not exact: the national id and postal code need at least
                // 10 characters, and the landline and mobile need at least 11. The landline must
                // start with "0" and the mobile with "09". State, city and an address of at least
                // 10 characters come next.
                if (nationalIdValue == null || nationalIdValue.isEmpty()) {
                    errorMessage = "کد ملی را وارد نمایید.";

                } else if (nationalIdValue.length() < 10) {
                    errorMessage = "کد ملی را کامل وارد نمایید.";
                } else if (birthdayValue == null || birthdayValue.isEmpty() || birthdayValue.contains("YYYY")) {
                    errorMessage = "تاریخ تولد را وارد نمایید.";
                } else if (telValue == null || telValue.isEmpty()) {
                    errorMessage = "شماره تلفن ثابت را وارد نماید.";
                }else if (telValue.length() < 11) {
                    errorMessage = "شماره تلفن ثابت را کامل وارد نمایید.";
                }
                else if(!telValue.startsWith("0")){
                    errorMessage = "شماره تلفن ثابت باید با 0 شروع شود.";

                    } else if (mobileValue == null || mobileValue.isEmpty()) {
                    errorMessage = "شماره تلفن همراه را وارد نمایید.";
                } else if (mobileValue.length() < 11) {
                    errorMessage =" شماره تلفن همراه را کامل وارد نمایید.";
                }else if(!mobileValue.startsWith("09")){
                    errorMessage =" شماره تلفن همراه باید با 09 شروع شود.";
                } else if (postalCodeValue == null || postalCodeValue.isEmpty()) {
                    errorMessage = "کد پستی را وارد نمایید.";
                } else if (postalCodeValue.length() < 10) {
                    errorMessage = "کد پستی را کامل وارد نمایید.";
                } else if (stateValue == null || stateValue.isEmpty()) {
                    errorMessage = "استان را انتخاب نمایید.";
                } else if (cityValue == null || cityValue.isEmpty()) {
                    errorMessage = "شهر را انتخاب نمایید.";
                }
                else if (addressValue == null || addressValue.isEmpty()) {
                    errorMessage = "آدرس را وارد نمایید.";
                }
                else if (addressValue.length() < 10) {
                    errorMessage = "آدرس را کامل وارد نمایید.";
                }
                else if (!(emailValue.isEmpty() || Patterns.EMAIL_ADDRESS.matcher(emailValue).matches())) {
                    errorMessage = "آدرس پست الکترونیکی به صورت صحیح وارد نشده است.";
                }



                // The error title is set only when a message is shown; it was cleared above so a
                // valid submit leaves no title behind.
                if (errorMessage.length() != 0) {
                    AppState.errorTitle = getResources().getString(R.string.titleError);
                    // The tracked label joins the screen name and the message, for example
                    // "ERR_InsuranceHavadesUserInfo:" followed by the error text.
                    trackEvent("ERR", "ERR_" + AppState.currentScreen + ":" + errorMessage);
                    AppState.showMessage(this, errorMessage);

                } else {
                    // Uses the ids of the State and City picked on this screen when the state has
                    // cities and the city has a name; otherwise the else branch falls back to
                    // stateId and cityId.
                    if (selectedState.getCities() != null && selectedCity.getName() != null) {

                        // Builds the address as state, city and address joined by " - ". For
                        // example, "A", "B" and "C" give "A - B - C", which onCreate splits back
                        // apart on a VIEW launch.
                        fullAddress = stateValue+" - " + cityValue +" - "+ addressValue;

                        AppState.currentOrder = new InsuranceOrderInfo( nationalIdValue,  birthdayValue,  telValue,  mobileValue,  fullAddress,  postalCodeValue,  emailValue, AppState.userProfile.getId() + "", AppState.userProfile.getCode(),  selectedState.getId(), selectedCity.getId());
                    } else {
                        // No state/city picked in this session: use the ids of the order being edited
                        fullAddress = stateValue+" - " + cityValue +" - "+ addressValue;
                        AppState.currentOrder = new InsuranceOrderInfo( nationalIdValue,  birthdayValue,  telValue,  mobileValue,  fullAddress,  postalCodeValue,  emailValue, AppState.userProfile.getId() + "",  AppState.userProfile.getCode(),  stateId, cityId);
                        ErrorLogger.logEvent("3");
                    }

                    // Submits only after validation passes and AppState.currentOrder has been
                    // replaced.
                    submitUserInfo();
                }
                return;
            default:
                // The back image closes this screen.
                if (v.getId() == R.id.image_back) {
                    context.finish();
                    return;
                } else {
                    return;
                }

        }

    }

    /**
     * Wires up the form and, on a VIEW launch, fills it from AppState.currentOrder. Everything
     * after super.onCreate runs inside one try, so an exception skips the rest of the setup and
     * only its message is logged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            currentActivity = this;
            setContentView(R.layout.insurance_havades_enferadi_userinfo);
            AppState.currentScreen = "InsuranceHavadesUserInfo";
            context = this;
            String action = getIntent().getAction();
            // On a VIEW launch with a pending request, an alert shows the account phone with its
            // dashes removed. Otherwise a session is started if ApiService has none.
            if ("android.intent.action.VIEW".equals(action)) {
                AppState.currentScreen = "InsuranceHavadesUserInfo";

                if (AppState.pendingRequest != null) {
                    AppState.showAlert(context, "جهت انجام امور پشتیبانی مربوط به خرید بیمه با شماره تلفن ( " + AppState.account.getPhone().replace("-", "") + " ) تماس حاصل فرمایید.");

                } else if (ApiService.getInstance().session == null) {
                    ApiService.getInstance().initSession();
                }
            }
            // Reports the screen name that was just set on AppState.
            setScreenName(AppState.currentScreen);


            titleText = (TextView) findViewById(R.id.havadesEnferadi_userInfo_txtTitile);

            birthdayText = (TextView) findViewById(R.id.havadesEnferadi_userInfo_txtBirtday);
            cityText = (TextView) findViewById(R.id.havadesEnferadi_userInfo_txtCityName);
            stateText = (TextView) findViewById(R.id.havadesEnferadi_userInfo_txtStateName);

            nationalIdEdit = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtId);
            telEdit = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtTel);
            mobileEdit = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtMobile);
            emailEdit = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtEmail);
            addressEdit = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtAddress);
            postalCodeEdit = (EditText) findViewById(R.id.havadesEnferadi_userInfo_edtPstalCode);

            telEdit.addTextChangedListener(this);
            mobileEdit.addTextChangedListener(this);
            addressEdit.addTextChangedListener(this);
            postalCodeEdit.addTextChangedListener(this);
            emailEdit.addTextChangedListener(this);


            findViewById(R.id.havadesEnferadi_userInfo_txtBirtday).setOnClickListener(this);

            findViewById(R.id.havadesEnferadi_userInfo_btnContinue).setOnClickListener(this);
            findViewById(R.id.havadesEnferadi_userInfo_llCityName).setOnClickListener(this);
            findViewById(R.id.havadesEnferadi_userInfo_llStateName).setOnClickListener(this);
            findViewById(R.id.image_back).setOnClickListener(this);
            emailEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            emailEdit.setSingleLine(true);






            // The title shows the profile's price followed by the rial label.
            titleText.setText(AppState.userProfile.getPrice()+" ریال ");



            // These watchers add focus behaviour on top of the activity's own listener: a
            // 10-character national id or postal code hides the keyboard.
            nationalIdEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable text) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 10) {
                        AppState.hideKeyboard(context);
                    }
                }
            });

            mobileEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable text) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An 11-character mobile moves focus to the landline field.
                    if (s.length() == 11) {
                        telEdit.requestFocus();
                    }
                }
            });

            telEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable text) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An 11-character landline moves focus to the email field.
                    if (s.length() == 11) {
                        emailEdit.requestFocus();
                    }
                }
            });


            postalCodeEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable text) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 10) {
                        AppState.hideKeyboard(context);
                    }
                }
            });







            // The VIEW action marks editing an existing order, so the fields and fallback ids come
            // from AppState.currentOrder.
            String call = getIntent().getAction();
            if ("android.intent.action.VIEW".equals(call)) {

                nationalIdEdit.setText(AppState.currentOrder.getNationalId());
                birthdayText.setText(AppState.currentOrder.getBirthday());
                // The full address was built as "state - city - address", so splitting on "-"
                // gives the state at index 0 and the city at index 1, each with its surrounding
                // spaces. For example, "A - B - X-5" splits into "A ", " B ", " X" and "5".
                String[] res = AppState.currentOrder.getFullAddress().split("-");

                cityText.setText(res[1]);
                stateText.setText(res[0]);
                String fullAddress="";
                // Parts from index 2 on are joined with "-" again, so dashes inside the street
                // address survive. In the example above this rebuilds " X-5"; the leading space is
                // trimmed on continue.
                for (int i = 2; i < res.length; i++) {
                     if(i!=res.length-1)
                        fullAddress=fullAddress+res[i]+"-";
                    else
                         fullAddress=fullAddress+res[i];
                }

                addressEdit.setText(fullAddress);
                telEdit.setText(AppState.currentOrder.getTel());
                mobileEdit.setText(AppState.currentOrder.getMobile());

                postalCodeEdit.setText(AppState.currentOrder.getPostalCode());
                emailEdit.setText(AppState.currentOrder.getEmail());
                // Keeps the edited order's ids, which continue falls back to when no state or city
                // is picked in this session.
                cityId = AppState.currentOrder.getCityId();
                stateId = AppState.currentOrder.getStateId();
            } else {
                // A fresh order starts with 0 for both fallback ids.
                cityId = 0;

                stateId = 0;

            }


        } catch (Exception ex) {
            // Only the exception message is logged; the screen stays open with whatever setup
            // finished before the failure.
            ErrorLogger.logError(ex.getMessage());
        }
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Each return to the screen marks it current again and starts an API session if none exists,
     * except while a request is pending, when it does nothing extra.
     */
    @Override
    public void onResume() {
        AppState.currentScreen = "InsuranceHavadesUserInfo";
        if (AppState.pendingRequest != null) {

        } else if (ApiService.getInstance().session == null) {
            ApiService.getInstance().initSession();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
