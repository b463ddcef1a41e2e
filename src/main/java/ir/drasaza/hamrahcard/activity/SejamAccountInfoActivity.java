/*
 * Collects bank account details for the Sejam flow (account number, bank name, branch state and
 * city, and account type), asks a remote service for the account's details, and then opens the
 * preview screen. All data is read from and written to the shared Sejam object from
 * SejamFirstPageActivity.getCurrentSejam(). fillFields prefills the views from that object at
 * startup, and saveFieldsToSession writes them back on continue. States and cities are fetched
 * through ServicesNew on first tap, cached in fields, and shown in bottom-sheet lists whose taps
 * set the selected models. Every service callback returns to the UI thread before it touches
 * views.
 */
package ir.drasaza.hamrahcard.activity;

import app.adapters.AccountTypeAdapter;
import app.adapters.CityAdapter;
import app.adapters.SejamStateAdapter;

import app.util.AppUtils;

import app.util.LogUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.InfoAccount;
import ir.drasaza.hamrahcard.models.Sejam;
import ir.drasaza.hamrahcard.models.entity.ModelSejamAccountType;
import ir.drasaza.hamrahcard.models.entity.ModelSejamCities;
import ir.drasaza.hamrahcard.models.entity.ModelSejamStates;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.ui.customview.HintEditText;
import ir.drasaza.hamrahcard.ui.RecyclerTapListener;

import app.callbacks.ServiceCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on inherited members it does not declare: mLastClickTime and strErrorMessage, the
 * progress and message dialogs, and the analytics helpers.
 */
public class SejamAccountInfoActivity extends BaseActivity {
    /**
     * Package-private and assigned in onCreate rather than initViews, because fillFields at the
     * end of initViews already writes into it.
     */
    HintEditText accountNumberInput;
    private EditText bankNameInput;
    private Activity hostActivity;
    private TextView accountTypeText;
    private TextView cityText;
    private TextView stateText;
    /**
     * cities and states stay null until their first successful fetch; accountTypes is built
     * locally in initViews and never changes after that.
     */
    private List cities;
    private List states;
    private List accountTypes;
    /**
     * These start as empty models so saveFieldsToSession and loadCities have an object before any
     * pick. fillFields may replace them with the models stored on the Sejam object.
     */
    private ModelSejamStates selectedState = new ModelSejamStates();
    private ModelSejamCities selectedCity = new ModelSejamCities();
    private ModelSejamAccountType selectedAccountType = new ModelSejamAccountType();


    /**
     * Uses a plain intent with no extras; the screen gets all its data from the shared Sejam
     * object instead.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SejamAccountInfoActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Must run after setContentView and after accountNumberInput is assigned. fillFields is called
     * last because it needs every view field set first.
     */
    public void initViews() {

        AppUtils.originScreen = "SejamJobInfo";

        // Kept so anonymous callbacks and bottom sheets can reach this activity.
        hostActivity = this;

        setScreenName("SejamJobInfo");

        bankNameInput = (EditText) findViewById(R.id.sejamAccountInfo_edt_bankName);
        accountTypeText = (TextView) findViewById(R.id.sejamAccountInfo_edt_accountType);

        // The tap handler in showAccountTypeDialog reads accountTypes.get(position), so the order
        // of add calls below fixes what each row selects. For example, position 2 gives
        // currentAccount.
        ModelSejamAccountType longTermAccount = new ModelSejamAccountType();
        ModelSejamAccountType shortTermAccount = new ModelSejamAccountType();
        ModelSejamAccountType currentAccount = new ModelSejamAccountType();
        ModelSejamAccountType savingAccount = new ModelSejamAccountType();

        accountTypes = new ArrayList();

        longTermAccount.set_EnglishTitle("longTermAccount");
        // The English title goes unused on this screen; accountTypeText shows the Persian title
        // after a pick.
        longTermAccount.set_PersianTitle("\u0628\u0644\u0646\u062f \u0645\u062f\u062a");
        accountTypes.add(longTermAccount);

        shortTermAccount.set_EnglishTitle("shortTermAccount");
        shortTermAccount.set_PersianTitle("\u06a9\u0648\u062a\u0627\u0647 \u0645\u062f\u062a");
        accountTypes.add(shortTermAccount);

        currentAccount.set_EnglishTitle("currentAccount");
        currentAccount.set_PersianTitle("\u062c\u0627\u0631\u06cc");
        accountTypes.add(currentAccount);

        savingAccount.set_EnglishTitle("savingAccount");
        savingAccount.set_PersianTitle("\u0642\u0631\u0636 \u0627\u0644\u062d\u0633\u0646\u0647");
        accountTypes.add(savingAccount);

        // The activity listens for every tappable view. A row, its icon and its text all reach the
        // same branch in onClick.
        findViewById(R.id.sejamAccountInfo_btn_continue).setOnClickListener(this);
        findViewById(R.id.sejamAccountInfo_img_accountType).setOnClickListener(this);
        findViewById(R.id.sejamAccountInfo_ll_accountType).setOnClickListener(this);
        accountTypeText.setOnClickListener(this);

        stateText = (TextView) findViewById(R.id.sejamAccountInfo_txt_state);
        cityText = (TextView) findViewById(R.id.sejamAccountInfo_txt_city);

        findViewById(R.id.sejamAccountInfo_ll_state).setOnClickListener(this);
        findViewById(R.id.sejamAccountInfo_img_state).setOnClickListener(this);

        findViewById(R.id.sejamAccountInfo_ll_city).setOnClickListener(this);
        findViewById(R.id.sejamAccountInfo_img_city).setOnClickListener(this);
        stateText.setOnClickListener(this);
        cityText.setOnClickListener(this);

        findViewById(R.id.image_back).setOnClickListener(this);
        // Prefills from the shared object, so values that saveFieldsToSession stored on an earlier
        // visit show again.
        fillFields(SejamFirstPageActivity.getCurrentSejam());

    }


    /**
     * Reads the cached states list, so it is only called from loadStates once that list is known
     * to be non-empty.
     */
    private void showStateDialog() {
        View view = this.getLayoutInflater().inflate(R.layout.state, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(hostActivity);
        dialog.setContentView(view);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView_state_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(new SejamStateAdapter(hostActivity, states));

        // view.getParent() is the sheet's container only after setContentView, so this must follow
        // it. Forcing STATE_EXPANDED shows the whole list at once.
        BottomSheetBehavior.from((View) view.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
        recyclerView.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnTapListener() {
            @Override
            public void onItemTap(View view, int position) {
                // The sheet closes on every tap, including one that maps to no row.
                dialog.dismiss();
                // -1 is RecyclerView.NO_POSITION, a tap that maps to no item; it only closes the
                // sheet.
                if (position != -1) {

                    // selectedState is replaced even when the same state is picked again.
                    selectedState = (ModelSejamStates) states.get(position);

                    // The names are compared after trimming and ignoring case, so picking the
                    // state already shown keeps the city and the cached city list. Only a
                    // different name clears them.
                    if (stateText.getText().toString().trim().isEmpty()) {
                        stateText.setText(((ModelSejamStates) states.get(position)).getStateName());
                    } else {
                        if (!stateText.getText().toString().trim().equalsIgnoreCase(((ModelSejamStates) states.get(position)).getStateName())) {
                            stateText.setText(((ModelSejamStates) states.get(position)).getStateName());
                            // a different state invalidates the chosen city and the loaded city list
                            cityText.setText("");
                            // Clearing the list makes the next city tap in loadCities fetch again
                            // for the new state. selectedCity is reset to an empty model only when
                            // a list was loaded.
                            if (cities != null) {
                                cities.clear();
                                selectedCity = new ModelSejamCities();
                            }
                        }
                    }
                }
            }
        }));
        dialog.show();
    }


    @Override
    public void onClick(View view) {
        // After this, each branch has its own 1000 ms guard on the shared mLastClickTime. A tap on
        // one control that comes too soon after a tap on another is also dropped.
        preventDoubleClick();

        // Cleared on every click so a message left from an earlier validation is not acted on.
        strErrorMessage = "";
        int id = view.getId();
        if (id == R.id.image_back) {
            // Example: a tap at 10,000 ms is accepted. A tap at 10,600 ms returns without updating
            // mLastClickTime, so a third tap at 11,050 ms passes (1,050 ms after 10,000).
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            finish();

        } else if (id == R.id.sejamAccountInfo_btn_continue) {
            strErrorMessage = "";
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {

                return;
            }

            mLastClickTime = SystemClock.elapsedRealtime();

            // validateFields only records a message; saving and the request still run. The request
            // reads the account number that saveFieldsToSession has just stored, so these two
            // calls must stay in this order.
            validateFields();
            saveFieldsToSession();
            // The account number is passed as the shabaNumber parameter. The validation message is
            // only checked when the reply reaches continueOrShowError.
            requestAccountInfo(SejamFirstPageActivity.getCurrentSejam().get_AccountNumber());

        } else if (id == R.id.sejamAccountInfo_ll_accountType
                || id == R.id.sejamAccountInfo_img_accountType
                || id == R.id.sejamAccountInfo_edt_accountType) {
            strErrorMessage = "";
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {

                return;
            }

            mLastClickTime = SystemClock.elapsedRealtime();

            showAccountTypeDialog();

        } else if (id == R.id.sejamAccountInfo_ll_state
                || id == R.id.sejamAccountInfo_img_state
                || id == R.id.sejamAccountInfo_txt_state) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            loadStates();

        } else if (id == R.id.sejamAccountInfo_ll_city
                || id == R.id.sejamAccountInfo_img_city
                || id == R.id.sejamAccountInfo_txt_city) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            // A city needs a chosen state first, because loadCities queries by selectedState's id.
            if (stateText.getText().toString().trim().isEmpty()) {
                // AppUtils.dialogTitle and dialogMessage are reused here as the dialog title and
                // text.
                AppUtils.dialogTitle = getResources().getString(R.string.titleError);
                AppUtils.dialogMessage = getString(R.string.sejamSelectState);

                showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage, true);
            } else {
                loadCities();
            }

        }
    }


    /**
     * Reuses the state layout and its list id. Unlike states, a change of city clears nothing
     * else.
     */
    private void showCityDialog() {
        View view = this.getLayoutInflater().inflate(R.layout.state, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(hostActivity);
        dialog.setContentView(view);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_state_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(new CityAdapter(hostActivity, cities));

        BottomSheetBehavior.from((View) view.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
        recyclerView.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnTapListener() {
            @Override
            public void onItemTap(View view, int position) {
                dialog.dismiss();
                if (position != -1) {
                    // Any exception from the lookup, cast or text update is printed and swallowed.
                    // The sheet is already closed by then.
                    try {
                        selectedCity = (ModelSejamCities) cities.get(position);

                        if (cityText.getText().toString().trim().isEmpty()) {
                            cityText.setText(((ModelSejamCities) cities.get(position)).getCityName());
                        } else {
                            // Same trimmed, case-insensitive comparison as for states; picking the
                            // city already shown only replaces selectedCity.
                            if (!cityText.getText().toString().trim().equalsIgnoreCase(((ModelSejamCities) cities.get(position)).getCityName())) {
                                cityText.setText(((ModelSejamCities) cities.get(position)).getCityName());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
        dialog.show();

    }


    /**
     * Uses the city layout and its list id. Unlike the state and city sheets, it does not force
     * the expanded state.
     */
    private void showAccountTypeDialog() {
        LogUtil.logChunk("ji");
        View view = this.getLayoutInflater().inflate(R.layout.city, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(hostActivity);

        dialog.setContentView(view);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerVie_city_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(new AccountTypeAdapter(hostActivity, accountTypes));
        recyclerView.addOnItemTouchListener(new RecyclerTapListener(getApplicationContext(), new RecyclerTapListener.OnTapListener() {
            @Override
            public void onItemTap(View view, int position) {
                dialog.dismiss();

                if (position != -1) {
                    // No name comparison is made here; the text is set again on every pick.
                    selectedAccountType = (ModelSejamAccountType) accountTypes.get(position);
                    accountTypeText.setText(((ModelSejamAccountType) accountTypes.get(position)).get_PersianTitle());
                }
            }
        }));

        dialog.show();

    }

    /**
     * Runs on every accepted continue tap, whatever the validation result. It copies the current
     * inputs and selected models into the shared Sejam object.
     */
    private void saveFieldsToSession() {
        SejamFirstPageActivity.getCurrentSejam().set_AccountNumber(accountNumberInput.getText().toString().trim());

        SejamFirstPageActivity.getCurrentSejam().set_Bank(bankNameInput.getText().toString().trim());

        // A fixed bank code is stored whatever bank name was typed.
        SejamFirstPageActivity.getCurrentSejam().set_BankCode(128);

        SejamFirstPageActivity.getCurrentSejam().setBranchState(selectedState);

        SejamFirstPageActivity.getCurrentSejam().setBranchCity(selectedCity);

        SejamFirstPageActivity.getCurrentSejam().setSejamAccountType(selectedAccountType);

        // selectedCity may be null, so the city id is copied only when a city
        // is set. setBranchCity above still stores the null.
        if (selectedCity != null) {
            SejamFirstPageActivity.getCurrentSejam().set_SejamAccountCityId(selectedCity.getCitiyId());
        }
    }


    /**
     * Does nothing when there is no Sejam yet. Otherwise the stored state, city and account type
     * are read straight away, so they need to be set. They also become the current selections, so
     * continuing without new picks saves the same models back.
     */
    private void fillFields(Sejam sejam) {
        if (sejam != null) {

            accountNumberInput.setText(sejam.get_AccountNumber());
            stateText.setText(sejam.getBranchState().getStateName());
            cityText.setText(sejam.getBranchCity().getCityName());
            accountTypeText.setText(sejam.getSejamAccountType().get_PersianTitle());

            selectedState = sejam.getBranchState();
            selectedCity = sejam.getBranchCity();
            selectedAccountType = sejam.getSejamAccountType();

        }
    }

    /**
     * The checks run in order and stop at the first failure, so strErrorMessage holds at most one
     * message. Example: a trimmed account number "12345" has length 5, which is below 10, so the
     * result is sejamFillAccountNumber and the state is never checked.
     */
    private void validateFields() {

        strErrorMessage = "";

        if (accountNumberInput.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillAccountNumber);
            return;
        }

        // Only the length is checked, not the digits. An empty number and a short one give the
        // same message.
        if (accountNumberInput.getText().toString().trim().length() < 10) {
            strErrorMessage = getString(R.string.sejamFillAccountNumber);
            return;
        }

        // Only the shown texts are validated, not the selected models behind them.
        if (stateText.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillBranchState);
            return;
        }

        if (cityText.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillBranchCity);
            return;
        }

        if (accountTypeText.getText().toString().trim().isEmpty()) {
            strErrorMessage = getString(R.string.sejamFillAccountType);
            return;
        }

    }

    /**
     * Sends the given number and the value from get_CodeMelli. Timeout and error each dismiss the
     * progress dialog and show a message, and neither reaches continueOrShowError.
     */
    private void requestAccountInfo(String shabaNumber) {

        ServicesNew.getInstance().getAccountInfo(SejamAccountInfoActivity.this, shabaNumber, SejamFirstPageActivity.getCurrentSejam().get_CodeMelli(), new ServiceCallback() {
            @Override
            public void onTimeout() {
                hostActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("", getResources().getString(R.string.service_server_time_out), true);
                    }
                });
            }

            @Override
            public void onSuccess(Object[] object) {

                // This is the same instance as hostActivity, which initViews sets to this.
                Activity sejamAccountInfoActivity = SejamAccountInfoActivity.this;
                sejamAccountInfoActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The first element of the reply is taken to be an InfoAccount. Its branch
                        // code is turned into a String before it is stored.
                        InfoAccount infoAccount = ((InfoAccount) (object[0]));

                        SejamFirstPageActivity.getCurrentSejam().set_Sheba(infoAccount.getSheba());
                        SejamFirstPageActivity.getCurrentSejam().set_BranchCode(String.valueOf(infoAccount.getBranchCode()));
                        SejamFirstPageActivity.getCurrentSejam().set_BranchName(infoAccount.getBranchName());

                        // The validation result from the continue tap is acted on only here, after
                        // a successful reply.
                        continueOrShowError();
                    }
                });
            }

            @Override
            public void onError() {
                hostActivity.runOnUiThread(new Runnable() {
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
     * An empty message clears the dialog title and opens the preview screen. Otherwise the message
     * is shown as an error and also sent to analytics as "ERR_" + currentOperation + ":" +
     * message.
     */
    private void continueOrShowError() {

        if (strErrorMessage.isEmpty()) {

            AppUtils.dialogTitle = "";

            SejamPreviewInfoActivity.launch(hostActivity);
        } else {

            AppUtils.dialogTitle = getResources().getString(R.string.titleError);
            AppUtils.dialogMessage = strErrorMessage;

            showMessageDialog(AppUtils.dialogTitle, AppUtils.dialogMessage, true);

            sendToGoogleAnalytic("ERR", "ERR_" + BaseActivity.currentOperation + ":" + strErrorMessage);

        }
    }


    /**
     * Fetches when there is no cached list or it is empty; otherwise it reopens the cached list.
     * showStateDialog clears the list when the state changes, so the next tap here fetches for the
     * new state.
     */
    private void loadCities() {

        if (cities == null || cities.size() == 0) {
            showProgressDialog();

            ServicesNew.getInstance().fetchSejamCities(hostActivity, String.valueOf(1), String.valueOf(selectedState.getStateId()), new ServiceCallback() {
                @Override
                public void onTimeout() {

                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            showMessageDialog("", getResources().getString(R.string.service_server_time_out), true);
                        }
                    });
                }

                @Override
                public void onSuccess(Object[] object) {

                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            dismissProgressDialog();
                            // The fresh ArrayList is replaced at once. cities then refers to the
                            // list the service returned, and that list is what showStateDialog
                            // clears later.
                            cities = new ArrayList();
                            cities = (List) (object[0]);

                            // An empty result is still cached. Its size is 0, so the next city tap
                            // fetches again instead of opening an empty sheet.
                            if (cities.size() == 0) {
                                showMessageDialog("", getString(R.string.sejamNoCities), true);
                                return;
                            }
                            showCityDialog();
                        }
                    });
                }

                @Override
                public void onError() {
                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                        }
                    });
                }
            });
        } else {
            showCityDialog();
        }
    }


    /**
     * Same caching pattern as loadCities. states is assigned only here and never cleared, so once
     * it is non-empty the list is reused for the life of the activity.
     */
    private void loadStates() {

        if (states == null || states.size() == 0) {
            showProgressDialog();

            ServicesNew.getInstance().fetchSejamStates(hostActivity, String.valueOf(1), new ServiceCallback() {
                @Override
                public void onTimeout() {

                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            showMessageDialog("", getResources().getString(R.string.service_server_time_out), true);
                        }
                    });
                }

                @Override
                public void onSuccess(Object[] object) {

                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            dismissProgressDialog();
                            states = new ArrayList();
                            states = (List) (object[0]);

                            // An empty reply leaves states empty, so the next tap tries the fetch
                            // again.
                            if (states.size() == 0) {
                                showMessageDialog("", getString(R.string.sejamNoStates), true);
                                return;
                            }

                            showStateDialog();

                        }
                    });
                }

                @Override
                public void onError() {
                    hostActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            showMessageDialog("", ServicesNew.getInstance().errorMessage, true);
                        }
                    });
                }
            });

        } else {
            showStateDialog();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during layout or view setup is printed, and the activity stays open with
        // whatever was set up before it.
        try {
            setContentView(R.layout.sejam_account_info);
            // Assigned before initViews because fillFields, called from there, writes into this
            // field.
            this.accountNumberInput = ((HintEditText) findViewById(R.id.editAccountNo));
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
