package ir.drasaza.hamrahcard.general;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.analytic.App;
import ir.drasaza.hamrahcard.api.ApiManager;
import ir.drasaza.hamrahcard.callback.ServiceCallback;
import ir.drasaza.hamrahcard.core.AppLogger;
import ir.drasaza.hamrahcard.core.AppState;
import ir.drasaza.hamrahcard.core.BaseActivity;
import ir.drasaza.hamrahcard.core.DataStore;
import ir.drasaza.hamrahcard.data.ChargeAmountProvider;
import ir.drasaza.hamrahcard.model.ProfileInfo;

/**
 * One screen serves both the buy-internet and buy-charge flows. The bind methods point the same
 * fields (phoneInput, operator buttons, amountText) at different view ids. Whichever bind method
 * ran last decides which views those fields refer to.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
    DatePickerDialog.OnDateSetListener {

    private Button myNumberButton;
    private Button contactsButton;
    private Button continueButton2;

    private Button taliaButton; // btn_operator_talia, BuyInternet_btnOpTalia
    private Button hamrahAvalButton;
    private Button irancelButton;
    private Button rightelButton;
    private Button amountButton1;
    private Button amountButton2;
    private Button amountButton3;
    private Button amountButton4;
    private Button amountButton5;
    private Button amountButton6;
    private Button amountButton7;

    LinearLayout bottomLayout;
    private LinearLayout buyInternetLayout;
    private LinearLayout typeLayout;
    private LinearLayout periodLayout;
    private LinearLayout simTypeLayout;
    private LinearLayout optionLayout1;
    private LinearLayout optionLayout2;
    private LinearLayout optionLayout3;
    private LinearLayout buyChargeLayout;
    public ScrollView scrollView;

    ImageView iconImage;
    TextView labelText;
    Animation animation;

    private TextView operatorTitle;
    private TextView amountText;
    private TextView dataLabel;  // BuyInternet_txtPeriod
    private TextView infoLabel4; // BuyInternet_txtTypeValue
    private TextView infoLabel5;
    private TextView cardTypeText; // BuyInternet_txtSimTypeValu
    private TextView amountLabel2; // BuyInternet_txtType
    private TextView periodText; // BuyInternet_txtPeriodValue
    private EditText phoneInput;

    private ChargeAmountProvider notificationStore;

    private DataStore codeProvider;

    private int selectedColor;
    public String destinationNumber;
    public String amount;
    public int mode;

    private Activity activity;
    boolean busyFlag;
    int count;
    String bankNames;
    public String code;



    /**
     * Wires the BuyInternet_ views into the shared fields and clears the number and amount kept in
     * AppState. It does not touch the amount buttons, so those fields stay unset in this flow.
     */
    private void bindBuyInternetViews() {
        phoneInput = (EditText) findViewById(R.id.BuyInternet_edtContactNumber);
        myNumberButton = (Button) findViewById(R.id.BuyInternet_btnMyNumber);
        contactsButton = (Button) findViewById(R.id.BuyInternet_btnContacts);

        typeLayout = (LinearLayout) findViewById(R.id.BuyInternet_layoutType);
        periodLayout = (LinearLayout) findViewById(R.id.BuyInternet_layoutPeriod);
        simTypeLayout = (LinearLayout) findViewById(R.id.BuyInternet_layoutSimType);
        optionLayout2 = (LinearLayout) findViewById(R.id.BuyInternet_layoutTypeSub);
        optionLayout3 = (LinearLayout) findViewById(R.id.BuyInternet_layoutPeriodSub);
        optionLayout1 = (LinearLayout) findViewById(R.id.BuyInternet_layoutSimTypeSub);

        dataLabel = (TextView) findViewById(R.id.BuyInternet_txtPeriod);
        periodText = (TextView) findViewById(R.id.BuyInternet_txtPeriodValue);
        amountLabel2 = (TextView) findViewById(R.id.BuyInternet_txtType);
        infoLabel4 = (TextView) findViewById(R.id.BuyInternet_txtTypeValue);
        infoLabel5 = (TextView) findViewById(R.id.BuyInternet_txtSimType);
        cardTypeText = (TextView) findViewById(R.id.BuyInternet_txtSimTypeValu);

        taliaButton = (Button) findViewById(R.id.BuyInternet_btnOpTalia);
        hamrahAvalButton = (Button) findViewById(R.id.BuyInternet_btnOpHamrahaval);
        irancelButton = (Button) findViewById(R.id.BuyInternet_btnOpIrancell);
        rightelButton = (Button) findViewById(R.id.BuyInternet_btnOpRightel);

        operatorTitle = (TextView) findViewById(R.id.BuyInternet_txtOpName);
        amountText = (TextView) findViewById(R.id.BuyInternet_txtPackageAmount);

        myNumberButton.setOnClickListener(this);
        contactsButton.setOnClickListener(this);

        irancelButton.setOnClickListener(this);
        hamrahAvalButton.setOnClickListener(this);
        taliaButton.setOnClickListener(this);
        rightelButton.setOnClickListener(this);

        typeLayout.setOnClickListener(this);
        periodLayout.setOnClickListener(this);
        simTypeLayout.setOnClickListener(this);

       // Cleared on both sides of resetSelection so AppState starts this flow with an empty number
       // and amount, whatever resetSelection writes.
       AppState.contactNumber = "";
       AppState.chargeAmount = "";
        resetSelection();
       AppState.contactNumber = "";
       AppState.chargeAmount = "";



        // Length rules: under 4 characters clears the selection, and exactly 11 is taken as a
        // complete number. Any other length, including more than 11, clears the amount and
        // disables package selection.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() < 4) {
                    resetSelection();
                } else if (s.length() == 11) {
                    amountText.setText(AppState.chargeAmount);
                   AppState.contactNumber = phoneInput.getText().toString();
                    detectOperator(AppState.contactNumber);
                    setPackageButtonsEnabled(true);
                } else {
                    periodText.setText("");
                    infoLabel4.setText("");
                    amountText.setVisibility(View.GONE);
                   AppState.chargeAmount = "";
                    amountText.setText(AppState.chargeAmount);
                   AppState.contactNumber = phoneInput.getText().toString();
                    detectOperator(AppState.contactNumber);
                    removeFromLayout(buyChargeLayout);
                    setPackageButtonsEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }

            @Override
            public void afterTextChanged(Editable s) {
                // no-op
            }
        });

        phoneInput.requestFocus();
    }

    /**
     * Wires the charge views. When destinationNumber is set and mode is 1, the number, operator
     * and amount are prefilled. Every other case starts from a full reset.
     */
    private void bindChargeViews() {
        phoneInput = (EditText) findViewById(R.id.edt_contact_number);
        continueButton2 = (Button) findViewById(R.id.btn_continue_buy_charge);
        myNumberButton = (Button) findViewById(R.id.btn_my_number);
        contactsButton = (Button) findViewById(R.id.btn_contacts);

        taliaButton = (Button) findViewById(R.id.btn_operator_talia);
        hamrahAvalButton = (Button) findViewById(R.id.btn_operator_hamrahaval);
        irancelButton = (Button) findViewById(R.id.btn_operator_irancell);
        rightelButton = (Button) findViewById(R.id.btn_operator_rightel);

        amountButton1 = (Button) findViewById(R.id.btn_1000);
        amountButton2 = (Button) findViewById(R.id.btn_2000);
        amountButton3 = (Button) findViewById(R.id.btn_5000);
        amountButton4 = (Button) findViewById(R.id.btn_10000);
        amountButton5 = (Button) findViewById(R.id.btn_20000);
        amountButton6 = (Button) findViewById(R.id.btn_50000);
        amountButton7 = (Button) findViewById(R.id.btn_100000);

        operatorTitle = (TextView) findViewById(R.id.txt_operator_name);
        amountText = (TextView) findViewById(R.id.txt_charge_amount);

        myNumberButton.setOnClickListener(this);
        contactsButton.setOnClickListener(this);
        continueButton2.setOnClickListener(this);

        amountButton1.setOnClickListener(this);
        amountButton2.setOnClickListener(this);
        amountButton3.setOnClickListener(this);
        amountButton4.setOnClickListener(this);
        amountButton5.setOnClickListener(this);
        amountButton6.setOnClickListener(this);
        amountButton7.setOnClickListener(this);

        irancelButton.setOnClickListener(this);
        hamrahAvalButton.setOnClickListener(this);
        taliaButton.setOnClickListener(this);
        rightelButton.setOnClickListener(this);

       AppState.contactNumber = "";
       AppState.chargeAmount = "";
        resetAll();

        if (destinationNumber != null) {
            if (mode == 1) {
                int amountType = -1;
               AppState.contactNumber = destinationNumber;
               // Converts the international prefix to the local one. For example, "+98912xxxxxxx"
               // becomes "0912xxxxxxx", 11 characters, the length the watcher treats as complete.
               AppState.contactNumber = AppState.contactNumber.replace("+98", "0");
               // amount must be non-null whenever mode is 1. Commas are stripped so "10,000"
               // becomes "10000" and matches the switch keys below.
               AppState.chargeAmount = amount.replaceAll(",", "");
                // This runs before the TextWatcher is attached, so setting the text here does not
                // trigger the reset logic in the watcher.
                phoneInput.setText(AppState.contactNumber);
                // Detection is given the original destinationNumber, not the normalized value
                // stored in AppState.
                detectOperator(destinationNumber);
                applyPackageTheme(selectedColor);
                setButtonsEnabled(false);
                setPackageButtonsEnabled(true);
                setAmountButtonsEnabled(true);

                // Incoming amounts are ten times the label values. For example, "10000" maps to
                // index 0, which shows "1,000" and highlights btn_1000. Any value not listed
                // leaves amountType at -1, so no button is highlighted and amountText keeps its
                // text.
                switch (AppState.chargeAmount) {
                    case "10000":
                        amountType = 0;
                        break;
                    case "20000":
                        amountType = 1;
                        break;
                    case "50000":
                        amountType = 2;
                        break;
                    case "100000":
                        amountType = 3;
                        break;
                    case "200000":
                        amountType = 4;
                        break;
                    case "500000":
                        amountType = 5;
                        break;
                    case "1000000":
                        amountType = 6;
                        break;
                }

                // An alpha of 1 marks the matching amount button as the selected one.
                switch (amountType) {
                    case 0:
                        amountText.setText("1,000 تومانی");
                        amountButton1.setAlpha(1f);
                        break;
                    case 1:
                        amountText.setText("2,000 تومانی");
                        amountButton2.setAlpha(1f);
                        break;
                    case 2:
                        amountText.setText("5,000 تومانی");
                        amountButton3.setAlpha(1f);
                        break;
                    case 3:
                        amountText.setText("10,000 تومانی");
                        amountButton4.setAlpha(1f);
                        break;
                    case 4:
                        amountText.setText("20,000 تومانی");
                        amountButton5.setAlpha(1f);
                        break;
                    case 5:
                        amountText.setText("50,000 تومانی");
                        amountButton6.setAlpha(1f);
                        break;
                    case 6:
                        amountText.setText("100,000 تومانی");
                        amountButton7.setAlpha(1f);
                        break;
                }
            } else {
               AppState.contactNumber = "";
               AppState.chargeAmount = "";
                resetAll();
            }
        } else {
           AppState.contactNumber = "";
           AppState.chargeAmount = "";
            resetAll();
        }

        // Attached only after the prefill above, so the programmatic setText does not wipe the
        // prefilled amount.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() < 4) {
                    // currentService must be non-null here. Only the buy-internet service keeps
                    // the lighter resetSelection; every other service gets resetAll.
                    if (!currentService.equalsIgnoreCase("BuyInternet")) resetAll();
                    else resetSelection();
                } else if (s.length() == 11) {
                    // A complete number re-enables the operator, amount and package buttons
                    // together.
                    amountText.setText(AppState.chargeAmount);
                   AppState.contactNumber = phoneInput.getText().toString();
                    detectOperator(AppState.contactNumber);
                    setButtonsEnabled(true);
                    setAmountButtonsEnabled(true);
                    setPackageButtonsEnabled(true);
                } else {
                   AppState.chargeAmount = "";
                    amountText.setText(AppState.chargeAmount);
                   AppState.contactNumber = phoneInput.getText().toString();
                    detectOperator(AppState.contactNumber);
                    setButtonsEnabled(false);
                    setAmountButtonsEnabled(false);
                    setPackageButtonsEnabled(false);
                    removeFromLayout(buyChargeLayout);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }

            @Override
            public void afterTextChanged(Editable s) {
                // no-op
            }
        });

        phoneInput.requestFocus();
    }

    /**
     * Clears the package labels, hides the amount, then shows the charge panel.
     */
    private void resetAmountViews() {
        periodText.setText("");
        infoLabel4.setText("");
        amountText.setText("");
        amountText.setVisibility(View.GONE);
        showBuyChargePanel();
    }

    /**
     * The operator code is looked up from the selected operator before the request. Each callback
     * hops to the UI thread and hides the progress that sendRequest showed.
     */
    private void openPaymentUrl() {
        sendRequest();
        String operatorId = codeProvider.getCode(AppState.selectedOperator);
        ApiManager.getInstance().getChargePaymentUrl(activity, operatorId, AppState.chargeAmount, phoneInput.getText().toString(), new ServiceCallback() {
            @Override
            public void onFailure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, ApiManager.getInstance().errorMessage);
                    }
                });

            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));
                    }
                });

            }

            @Override
            public void onSuccess(Object[] params) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        String mainUrl = (String) params[0];
                        // relative paths are resolved against the base address
                        if (mainUrl != null && (!mainUrl.startsWith("http://") && !mainUrl.startsWith("https://"))) {
                            mainUrl = AppState.baseUrl + mainUrl;
                        }

                        // Opening the URL can fail, for example when no app handles it. Such
                        // failures are only logged; the user sees no message.
                        try {
                            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mainUrl));
                            startActivity(myIntent);
                        } catch (Exception ex) {
                            AppLogger.log(ex);
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * The profile is fetched only when its id is null or empty. In both branches progress starts
     * here and stays up through showResultLayout, whose callbacks hide it; getProfile's success
     * path does not hide it.
     */
    private void ensureProfile() {
        if (AppState.profile.getId() == null || AppState.profile.getId().isEmpty()) {
            sendRequest();
            ApiManager.getInstance().getProfile(activity, new ServiceCallback() {
                @Override
                public void onFailure() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            AppState.showMessage(activity, ApiManager.getInstance().errorMessage);
                        }
                    });

                }

                @Override
                public void onTimeout() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));
                        }
                    });

                }

                @Override
                public void onSuccess(Object[] params) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The fetched profile replaces AppState.profile, so later calls take
                            // the else branch.
                            AppState.profile = (ProfileInfo) params[0];
                            showResultLayout();
                        }
                    });
                }
            });

        } else {
            sendRequest();
            showResultLayout();
        }
    }

    /**
     * Does not start progress itself and relies on the caller having called sendRequest. On
     * success it reveals the result layout and scrolls past the header and the option grid to show
     * it.
     */
    private void showResultLayout() {
        ApiManager.getInstance().fetchChargeOptions(activity, new ServiceCallback() {
            @Override
            public void onFailure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, ApiManager.getInstance().errorMessage);
                    }
                });

            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));
                    }
                });

            }

            @Override
            public void onSuccess(Object[] params) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        buyInternetLayout.setVisibility(View.VISIBLE);
                        findViewById(R.id.felesh_charge).setBackgroundResource(R.drawable.felesheicon);
                        // The scroll target is the sum of the grid children's heights plus the
                        // header height.
                        int totalHeight = 0;
                        for (int i = 0; i < ((ViewGroup) findViewById(R.id.recovery_pass_grid_recovery_option)).getChildCount(); i++) {
                            View child = ((ViewGroup) findViewById(R.id.recovery_pass_grid_recovery_option)).getChildAt(i);
                            totalHeight += child.getHeight();
                        }
                        totalHeight += headerView.getHeight();
                        scrollToY(totalHeight);
                    }
                });
            }


        });
    }

    /**
     * Loads favorites. Progress is hidden here only on failure, on timeout, or when the list is
     * empty; a non-empty list goes on to showFavorites.
     */
    private void showFavorites2() {
        sendRequest();
        ApiManager.getInstance().fetchFavorites(activity, new ServiceCallback() {
            @Override
            public void onFailure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, ApiManager.getInstance().errorMessage);
                    }
                });

            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));
                    }
                });

            }

            @Override
            public void onSuccess(Object[] params) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A count of 0 after a successful fetch shows a message instead of an
                        // empty list.
                        if (notificationStore.getCount() == 0) {
                            hideProgress();
                            AppState.showMessage(activity, "لیست محبوب جهت نمایش وجود ندارد.");
                        } else {
                            showFavorites();
                        }
                    }
                });
            }

        });
    }

    /**
     * Both branches load the stored phone number under "phoneNumber", with "" when absent. Without
     * a purchase token, a charge is submitted first to obtain one; with a token, the request goes
     * out directly.
     */
    private void loadPhoneNumber() {
        if (purchaseSession.getToken() == null || purchaseSession.getToken().isEmpty()) {
            sendRequest();
           AppState.userPhoneNumber = App.Preferences.getString("phoneNumber", "");
            submitPurchase();
        } else {
            sendRequest();
           AppState.userPhoneNumber = App.Preferences.getString("phoneNumber", "");
            sendRequest(purchaseSession.getToken());
        }
    }

    /**
     * Submits amount, contact number and charge type from AppState. These must already be set by
     * the selection flow.
     */
    private void submitPurchase() {

        ApiManager.getInstance().submitCharge(activity, AppState.chargeAmount, AppState.contactNumber, AppState.chargeType, new ServiceCallback() {

            @Override
            public void onFailure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, ApiManager.getInstance().errorMessage);
                    }
                });

            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));
                    }
                });


            }

            @Override
            public void onSuccess(final Object[] params) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    @TargetApi(23)
                    public void run() {
                        // The first result parameter is the token for the follow-up request.
                        // Progress is left showing so that request can continue it.
                        sendRequest((String) params[0]);
                    }
                });
            }

        });
    }


}
