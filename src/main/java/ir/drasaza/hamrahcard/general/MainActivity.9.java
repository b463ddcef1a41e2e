package ir.drasaza.hamrahcard.general;
import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import ir.drasaza.hamrahcard.core.BaseActivity;

public class MainActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, DatePickerDialog.OnDateSetListener {
    private Activity activity;
    boolean busyFlag;
    private ir.drasaza.hamrahcard.core.DataStore codeProvider;
    private Button continueButton;
    private Button amountButton1;


    private LinearLayout destinationLayout;

    private LinearLayout buyChargeLayout;

    private TextView dataLabel;
    private TextView periodText;

    private TextView amountText;

    private LinearLayout optionLayout2;

    private LinearLayout optionLayout1;

    private LinearLayout optionLayout3;

    private TextView operatorTitle;

    private Button taliaButton;
    private Button hamrahAvalButton;

    private TextView cardTypeText;

    private Button inquiryButton;
    private LinearLayout cardOwnerLayout;
    private  TextView cardOwnerName ;
    private  ImageView personIcon;

    private TextView amountLabel2;

    private TextView infoLabel4;

    private TextView infoLabel5;
    private int selectedColor;

    private Button amountButton2;

    private Button amountButton3;

    private Button amountButton4;

    private Button amountButton5;

    private Button amountButton6;

    private Button amountButton7;



    public void fetchProfile() {
        // Load the profile from the server only when it is not cached yet
        if (ir.drasaza.hamrahcard.core.AppState.profile.getId() == null || ir.drasaza.hamrahcard.core.AppState.profile.getId().isEmpty()) {
            showLoading();
            // The callbacks touch views only inside runOnUiThread, so loading and message updates
            // happen on the UI thread.
            ir.drasaza.hamrahcard.api.ApiManager.getInstance().getProfile(this.activity, new ir.drasaza.hamrahcard.callback.ServiceCallback() {
                @Override
                public void onError() {
                    MainActivity.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.this.hideLoading();
                            ir.drasaza.hamrahcard.core.AppState.showMessage(MainActivity.this.activity, ir.drasaza.hamrahcard.api.ApiManager.getInstance().errorMessage);
                        }
                    });
                }

                @Override
                public void onSuccess(Object[] objArr) {
                    final Object[] results =  objArr;
                    MainActivity.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.this.hideLoading();
                            // results[0] is cast to ProfileInfo; any other type there throws
                            // ClassCastException. The profile is stored before openInsurance runs
                            // so that step sees it.
                            ir.drasaza.hamrahcard.core.AppState.profile = (ir.drasaza.hamrahcard.model.ProfileInfo) results[0];
                            MainActivity.this.openInsurance();
                        }
                    });
                }

                @Override
                public void onTimeout() {
                    MainActivity.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.this.hideLoading();
                            ir.drasaza.hamrahcard.core.AppState.showMessage(MainActivity.this.activity, MainActivity.this.getResources().getString(ir.drasaza.hamrahcard.R.string.service_server_time_out));
                        }
                    });
                }
            });
            // When a fetch is started, openInsurance is reached only from onSuccess; on error or
            // timeout it is not opened.
            return;
        }
        openInsurance();
    }

    public void resetInquiry() {
        // A null or empty destination value makes this a no-op, so the views below are reset only
        // when an inquiry value exists.
        if (destinationInfo.getValue() != null && !destinationInfo.getValue().isEmpty()) {
            destinationInfo.setValue("");
            cardOwnerLayout.setVisibility(View.GONE);
            cardOwnerName.setText("");
            personIcon.setVisibility(View.INVISIBLE);
            inquiryButton.setText("استعلام");
            inquiryButton.setVisibility(View.VISIBLE);
            inquiryButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            continueButton.setText("ادامه");
            continueButton.setVisibility(View.GONE);
            removeFromLayout(destinationLayout);
        }
    }

    public void resetSelection() {
        // Clears the amount and operator but, unlike resetAll, leaves button colors, general
        // button enablement and package-button enablement alone.
        dimPackageButtons(false);
        setAmountButtonsEnabled(false);
        ir.drasaza.hamrahcard.core.AppState.selectedAmount = "";
        this.amountText.setText(ir.drasaza.hamrahcard.core.AppState.selectedAmount);
        ir.drasaza.hamrahcard.core.AppState.operatorCode = "";
        ir.drasaza.hamrahcard.core.AppState.operatorId = "";
        // operatorCode was just set to "", so this empties the title.
        this.operatorTitle.setText(ir.drasaza.hamrahcard.core.AppState.operatorCode);
        this.dataLabel.setTextColor(getResources().getColor(ir.drasaza.hamrahcard.R.color.color_main_page_font));
        this.periodText.setTextColor(getResources().getColor(ir.drasaza.hamrahcard.R.color.color_main_page_font));
        this.amountLabel2.setTextColor(getResources().getColor(ir.drasaza.hamrahcard.R.color.color_main_page_font));
        this.infoLabel4.setTextColor(getResources().getColor(ir.drasaza.hamrahcard.R.color.color_main_page_font));
        this.infoLabel5.setTextColor(getResources().getColor(ir.drasaza.hamrahcard.R.color.color_main_page_font));
        this.cardTypeText.setTextColor(getResources().getColor(ir.drasaza.hamrahcard.R.color.color_main_page_font));
        this.optionLayout1.setBackgroundResource(ir.drasaza.hamrahcard.R.color.transparent);
        this.optionLayout2.setBackgroundResource(ir.drasaza.hamrahcard.R.color.transparent);
        this.optionLayout3.setBackgroundResource(ir.drasaza.hamrahcard.R.color.transparent);
    }

    public void resetAll() {
        // Fuller reset than resetSelection: also disables buttons and package buttons and removes
        // the buy-charge panel.
        resetButtonColors();
        setButtonsEnabled(false);
        dimPackageButtons(false);
        setPackageButtonsEnabled(false);
        setAmountButtonsEnabled(false);
        ir.drasaza.hamrahcard.core.AppState.selectedAmount = "";
        this.amountText.setText(ir.drasaza.hamrahcard.core.AppState.selectedAmount);
        ir.drasaza.hamrahcard.core.AppState.operatorCode = "";
        ir.drasaza.hamrahcard.core.AppState.operatorId = "";
        // operatorCode was just cleared, so the title ends up empty.
        this.operatorTitle.setText(ir.drasaza.hamrahcard.core.AppState.operatorCode);
        removeFromLayout(this.buyChargeLayout);
    }

    public void resetButtonColors() {
        this.amountButton1.setBackgroundResource(ir.drasaza.hamrahcard.R.color.colorDefaultButtonCharge);
        this.amountButton2.setBackgroundResource(ir.drasaza.hamrahcard.R.color.colorDefaultButtonCharge);
        this.amountButton3.setBackgroundResource(ir.drasaza.hamrahcard.R.color.colorDefaultButtonCharge);
        this.amountButton4.setBackgroundResource(ir.drasaza.hamrahcard.R.color.colorDefaultButtonCharge);
        this.amountButton5.setBackgroundResource(ir.drasaza.hamrahcard.R.color.colorDefaultButtonCharge);
        this.amountButton6.setBackgroundResource(ir.drasaza.hamrahcard.R.color.colorDefaultButtonCharge);
        this.amountButton7.setBackgroundResource(ir.drasaza.hamrahcard.R.color.colorDefaultButtonCharge);
    }

    public void selectTalia() {
        ir.drasaza.hamrahcard.core.AppState.operatorCode = this.codeProvider.getCode("t");
        dimPackageButtons(false);
        // Set after dimPackageButtons so this button's final alpha is 1.0.
        this.taliaButton.setAlpha(1.0f);
        // Stored in selectedColor so later theme calls can reuse the operator color.
        this.selectedColor = ir.drasaza.hamrahcard.R.color.ColorTalia;
        applyPackageTheme(this.selectedColor);
        this.operatorTitle.setText("شارژ تالیا");
    }

    public void selectHamrahAval() {
        ir.drasaza.hamrahcard.core.AppState.operatorCode = this.codeProvider.getCode("MCI");
        ir.drasaza.hamrahcard.core.AppState.operatorId = "10";
        dimPackageButtons(false);
        // Set after dimPackageButtons so this button's final alpha is 1.0.
        this.hamrahAvalButton.setAlpha(1.0f);
        this.selectedColor = ir.drasaza.hamrahcard.R.color.colorHamrahaval;
        // Any service name other than "BuyInternet" (case-insensitive) takes the charge path and
        // shows the buy-charge panel.
        if (!serviceName.equalsIgnoreCase("BuyInternet")) {
            applyPackageTheme(this.selectedColor);
            this.operatorTitle.setText("شارژ همراه اول");
            showBuyChargePanel();
            // Returns so the internet-package views below are not applied on the charge path.
            return;
        }
        // Internet path: amount views are reset and only the theme color is applied; the
        // buy-charge panel is not shown.
        resetAmountViews();
        applyThemeColor(this.selectedColor);
        this.operatorTitle.setText("بسته اینترنت همراه اول");
    }
}
