/*
 * Asks the user for a title and sends it, with an invoice id taken from the launching Intent, to
 * ApiService.addFavorite. onCreate reads the currentOperation and invoice id extras, then previews
 * the destination held in AppState. For "MoneyTransfer" the number is shown as a card number with
 * a bank icon and colour chosen from its first six digits via SessionManager. Otherwise it is
 * shown as a phone number with an operator icon and colour chosen from its prefix. The OK button
 * validates the title, shows a loading indicator and finishes the activity only when the request
 * succeeds. Cancel finishes it at once.
 */
package ir.drasaza.hamrahcard.general;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import app.callbacks.ServiceCallback;
import ir.drasaza.hamrahcard.bank.SessionManager;
import ir.drasaza.hamrahcard.network.ApiService;
import ir.drasaza.hamrahcard.util.ErrorLogger;
import ir.drasaza.hamrahcard.util.AppState;

public class AddFavorite extends BaseActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate before any helper runs, since the colour helpers and callbacks use
     * it.
     */
    private Activity activity;
    private Button okButton;
    private Button cancelButton;
    private EditText titleEditText;
    TextView destinationNumberView;
    TextView destinationTitleView;
    ImageView destinationIconView;
    /**
     * Stays empty unless the launching Intent supplies a non-empty invoice id extra.
     */
    private String invoiceId = "";


    /**
     * Maps the bank name that SessionManager returns for the given digits to a colour resource and
     * paints the destination info layout with it. "bank_saderat" and "saderat" share one colour,
     * and any unlisted name falls back to colorBlack.
     */
    private void updateBankColor(String cardNum) {

        String getBankName;
        SessionManager sessionManager = new SessionManager(activity.getApplicationContext());
        getBankName = sessionManager.getBankName(cardNum);
        int selectDrawable;
        switch (getBankName) {
            case "ansar":
                selectDrawable = R.color.new_ansar;
                break;
            case "ayande":
                selectDrawable = R.color.new_ayande;
                break;
            case "melli":
                selectDrawable = R.color.new_melli;
                break;
            case "sepah":
                selectDrawable = R.color.new_sepah;
                break;
            case "sina":
                selectDrawable = R.color.new_sina;
                break;
            case "eghtesadnovin":
                selectDrawable = R.color.new_eghtesadnovin;
                break;
            case "ghavamin":
                selectDrawable = R.color.new_ghavamin;
                break;
            case "hekmat":
                selectDrawable = R.color.new_hekmat;
                break;
            case "iranzamin":
                selectDrawable = R.color.new_iranzamin;
                break;
            case "entrepreneur":
                selectDrawable = R.color.new_entrepreneur;
                break;
            case "agricultural":
                selectDrawable = R.color.new_agricultural;
                break;
            case "mddleeastbank":
                selectDrawable = R.color.new_mddleeastbank;
                break;
            case "maskan":
                selectDrawable = R.color.new_maskan;
                break;
            case "mehreghtesad":
                selectDrawable = R.color.new_mehreghtesad;
                break;
            case "meheriran":
                selectDrawable = R.color.new_meheriran;
                break;
            case "mellat":
                selectDrawable = R.color.new_mellat;
                break;
            case "parsian":
                selectDrawable = R.color.new_parsian;
                break;
            case "pasrgad":
                selectDrawable = R.color.new_pasrgad;
                break;
            case "postbank":
                selectDrawable = R.color.new_postbank;
                break;
            case "refahworkers":
                selectDrawable = R.color.new_refahworkers;
                break;
            case "resalat":
                selectDrawable = R.color.new_resalat;
                break;
            case "bank_saderat":
            case "saderat":
                selectDrawable = R.color.new_bank_saderat;
                break;
            case "saman":
                selectDrawable = R.color.new_saman;
                break;
            case "industry":
                selectDrawable = R.color.new_industry;
                break;
            case "capital":
                selectDrawable = R.color.new_capital;
                break;
            case "city":
                selectDrawable = R.color.new_city;
                break;
            case "tejarat":
                selectDrawable = R.color.new_tejarat;
                break;
            case "saderatimprove":
                selectDrawable = R.color.new_saderatimprove;
                break;
            case "tavon":
                selectDrawable = R.color.new_tavon;
                break;
            case "travel":
                selectDrawable = R.color.new_travel;
                break;
            case "dey":
                selectDrawable = R.color.new_dey;
                break;
            case "melalbank":
                selectDrawable = R.color.new_melal;
                break;
            case "noor":
                selectDrawable = R.color.new_noor;
                break;
            case "kosar":
                selectDrawable = R.color.new_kosar;
                break;
            case "improvecredential":
                selectDrawable = R.color.new_improvecredential;
                break;
            default:
                selectDrawable = R.color.colorBlack;
                break;
        }

        (findViewById(R.id.paymentInfo_llDesinationInfo)).setBackgroundColor(activity.getResources().getColor(selectDrawable));

    }

    /**
     * Takes the three digits after the leading 0 of a "09" number, so "09121234567" gives "912"
     * and picks the first group. When the prefix matches no case, the icon and background keep
     * their current values.
     */
    public void updateOperatorIcon(String number) {
        String op;
        if (number.startsWith("09"))
            op = number.substring(1, 4);
        else if (number.startsWith("+98"))
            op = number.substring(3, 7);
        else
            op = "";
        switch (op) {
            case "910":
            case "911":
            case "912":
            case "913":
            case "914":
            case "915":
            case "916":
            case "917":
            case "918":
            case "919":
            case "990":
            case "991":
                destinationIconView.setImageDrawable(getResources().getDrawable(R.drawable.operator_mci));
                (findViewById(R.id.paymentInfo_llDesinationInfo)).setBackgroundColor(activity.getResources().getColor(R.color.new_hamrah_aval));
                break;
            case "901":
            case "902":
            case "903":
            case "905":
            case "930":
            case "933":
            case "935":
            case "936":
            case "937"://mtnirancell
            case "938"://mtnirancell
            case "939"://mtnirancell
                destinationIconView.setImageDrawable(getResources().getDrawable(R.drawable.operator_mtn));
                (findViewById(R.id.paymentInfo_llDesinationInfo)).setBackgroundColor(activity.getResources().getColor(R.color.new_irancell));
                break;
            case "920":
            case "921":
            case "922":
                destinationIconView.setImageDrawable(getResources().getDrawable(R.drawable.operator_rightel));
                (findViewById(R.id.paymentInfo_llDesinationInfo)).setBackgroundColor(activity.getResources().getColor(R.color.new_rightel));
                break;
        }

    }

    /**
     * Builds a drawable name from the bank name plus "_w", so "melli" looks up "melli_w".
     * getIdentifier returns 0 when no such resource exists, and then null is returned. Any
     * exception is logged and also yields null, which clears the image when passed to
     * setImageDrawable.
     */
    public Drawable loadBankIcon(String src) {

        try {
            SessionManager sessionManager = new SessionManager(getApplicationContext());
            String getBankName = sessionManager.getBankName(src);
            int iconId = getResources().getIdentifier(getBankName + "_w", "drawable", getPackageName());
            if (iconId != 0)
                return getResources().getDrawable(iconId);
        } catch (Exception t) {
            ErrorLogger.logError(t);
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_fav_btn_ok:
                // The button event is logged before validation, so rejected taps are logged too.
                logEvent("BT", "BT-" + AppState.currentPage + "-" + currentOperation);
                // An empty or whitespace-only title shows a message and returns without sending a
                // request.
                if (titleEditText.getText().toString().trim() == null || titleEditText.getText().toString().trim().isEmpty()) {
                    AppState.showMessage(activity, "برای عملیات، نام مورد نظر را وارد نمایید.");
                    return;
                }
                final String title1 = titleEditText.getText().toString().trim();
                // Every callback below hides this indicator, whichever way the request ends.
                showLoading();
                ErrorLogger.logDebug("title:" + title1);
                // Each callback switches to the UI thread with runOnUiThread before touching
                // views, so it works whichever thread ApiService calls it on.
                ApiService.getInstance().addFavorite(activity, title1, invoiceId, new ServiceCallback() {
                            @Override
                            public void onSuccess(Object[] s) {
                                AddFavorite.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        logEvent("SUC", "SUC_" + AppState.currentPage + "-" + currentOperation);
                                        // Only a successful save closes the screen; failure and
                                        // timeout leave it open so the user can retry.
                                        activity.finish();
                                    }
                                });
                            }

                            @Override
                            public void onFailure() {
                                AddFavorite.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        // The failure text is not passed to the callback but read
                                        // from the singleton's errorMessage field.
                                        logEvent("DLG", "DLG_" + AppState.currentPage + "-" + currentOperation + ":" + ApiService.getInstance().errorMessage);
                                        AppState.showMessage(activity, ApiService.getInstance().errorMessage);
                                    }
                                });
                            }

                            @Override
                            public void onTimeout() {
                                AddFavorite.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        logEvent("FL", "FL_" + AppState.currentPage + "-" + currentOperation);
                                        // A timeout shows a fixed string resource instead of a
                                        // server message.
                                        AppState.showMessage(activity, getResources().getString(R.string.service_server_time_out));
                                    }
                                });
                            }
                        }
                );
                break;
            case R.id.add_fav_btn_cancle:
                activity.finish();
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        try {
            AppState.currentPage = "AddFavorite";
            setContentView(R.layout.add_favorite_title);
            // Touches outside the window do not dismiss it, so the screen closes only through the
            // two buttons or a successful save.
            setFinishOnTouchOutside(false);
            activity = this;

            okButton = (Button) findViewById(R.id.add_fav_btn_ok);
            cancelButton = (Button) findViewById(R.id.add_fav_btn_cancle);
            titleEditText = (EditText) findViewById(R.id.add_fav_edt_title);
            okButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            // Puts the cursor in the title field as soon as the screen opens.
            titleEditText.setFocusable(true);
            titleEditText.requestFocus();
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The extra keys are themselves string resources, so sender and receiver must use
                // the same resource names.
                currentOperation = extras.getString(activity.getResources().getString(R.string.currentOperation));
                // A null or empty invoice id extra is ignored and invoiceId keeps its empty
                // default.
                if (extras.getString(activity.getResources().getString(R.string.invoiceid)) != null &&
                        !extras.getString(activity.getResources().getString(R.string.invoiceid)).isEmpty()) {
                    invoiceId = extras.getString(activity.getResources().getString(R.string.invoiceid));
                    ErrorLogger.logDebug("codeRahgiri: " + invoiceId);
                }
            } else
                setScreenName(AppState.currentPage + "-" + currentOperation);
            destinationIconView = (ImageView) findViewById(R.id.paymentInfo_imgDestinationIcon);
            destinationNumberView = (TextView) findViewById(R.id.paymentInfo_txtDestinationNumber);
            destinationTitleView = (TextView) findViewById(R.id.paymentInfo_txtDestinationTitle);

            // The match ignores case, so "moneytransfer" also takes the card branch.
            if (currentOperation.equalsIgnoreCase("MoneyTransfer")) {
                destinationTitleView.setText(extras.getString(activity.getResources().getString(R.string.FaveName)));
                // Splits a card number into four groups joined by two spaces, so
                // "1234567890123456" shows as "1234  5678  9012  3456". The first three groups
                // need at least 12 characters, and the last group takes the rest.
                destinationNumberView.setText(
                        AppState.destinationNumber.substring(0, 4) + "  " +
                                AppState.destinationNumber.substring(4, 8) + "  " +
                                AppState.destinationNumber.substring(8, 12) + "  " +
                                AppState.destinationNumber.substring(12)
                );
                // Only the first six digits go to the bank lookups, for both the icon and the
                // colour.
                destinationIconView.setImageDrawable(loadBankIcon(AppState.destinationNumber.substring(0, 6)));
                updateBankColor(AppState.destinationNumber.substring(0, 6));

            } else {

                destinationTitleView.setText(AppState.destinationTitle);
                // Splits a phone number 4-3-2-rest, so "09121234567" shows as "0912  123  45  67".
                destinationNumberView.setText(
                        AppState.destinationNumber.substring(0, 4) + "  " +
                                AppState.destinationNumber.substring(4, 7) + "  " +
                                AppState.destinationNumber.substring(7, 9) + "  " +
                                AppState.destinationNumber.substring(9)
                );

                updateOperatorIcon(AppState.destinationNumber);

            }

        } catch (Exception t) {
            // Any exception during setup is only logged, and the activity stays open with whatever
            // views were filled before it.
            ErrorLogger.logError(t);
        }
    }
}
