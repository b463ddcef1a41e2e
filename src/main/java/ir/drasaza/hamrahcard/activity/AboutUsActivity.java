/*
 * Shows support phone numbers and an about text taken from the shared AppUtils.aboutUs object,
 * opens the phone dialer when a number is tapped, and fetches a release date from the server.
 * onCreate inflates the layout, then setupViews fills the texts and wires every tappable view to
 * onClick, then loadReleaseDate replaces a placeholder once the version request answers. Most tap
 * branches share the inherited mLastClickTime stamp, so one accepted tap blocks the others for a
 * second. The screen name is also written into the static AppUtils.originScreen for other code to
 * read.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.AppUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.entity.Version;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.services.Service;

/**
 * The activity handles its own clicks: every listener set in setupViews is this activity, and
 * onClick tells the taps apart by view id.
 */
public class AboutUsActivity extends BaseActivity {

    /**
     * Uses ACTION_DIAL, which opens the dialer with the number filled in and leaves placing the
     * call to the user, so no call permission is needed; a SecurityException from startActivity is
     * printed and swallowed, leaving the screen as it was.
     */
    public void dialPhoneNumber(String phoneNumber) {
        try {
            // The tel: scheme turns the plain text into a URI the dialer accepts.
            Uri number = Uri.parse("tel:" + phoneNumber);
            Intent dial = new Intent(Intent.ACTION_DIAL, number);
            startActivity(dial);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView, because every lookup here reads the inflated layout;
     * findViewById returns null for an id not in it and the following setText would then throw a
     * NullPointerException. AppUtils.aboutUs must already be loaded before this screen opens,
     * otherwise the first getter call fails.
     */
    public void setupViews() {
        AppUtils.originScreen = "AboutUs";

        setScreenName(AppUtils.originScreen);
        TextView txtVersion = (TextView) findViewById(R.id.ac_aboutus_versionnum_tv);
        TextView txtAbout = (TextView) findViewById(R.id.ac_aboutus_text_desc);

        // Leading and trailing whitespace of the about text is removed before display; the phone
        // numbers below are shown as they are and trimmed only when dialed in onClick.
        txtAbout.setText(AppUtils.aboutUs.getAboutYoozInfo().trim());
        ((TextView) findViewById(R.id.aboutUs_txtCharge)).setText(AppUtils.aboutUs.getMabnaCardPhoneSupporter());
        ((TextView) findViewById(R.id.aboutUs_txtNet)).setText(AppUtils.aboutUs.getMoenShopPasargadPhoneSupporter());
        ((TextView) findViewById(R.id.aboutUs_txtBrokers)).setText("02155550100");
        ((TextView) findViewById(R.id.aboutUs_txtOther)).setText(AppUtils.aboutUs.getBankPhoneSupporter());
        ((TextView) findViewById(R.id.tvTourism)).setText(AppUtils.aboutUs.getEniakTourismPhoneSupporter());
        ((TextView) findViewById(R.id.tvSejamNum)).setText(AppUtils.aboutUs.getSajamPhoneSupporter());
        ((TextView) findViewById(R.id.tvInsurance)).setText(AppUtils.aboutUs.getEniakInsurancePhoneSupporter());
        ((TextView) findViewById(R.id.tvCreditRating)).setText(AppUtils.aboutUs.getCreditRatingPhoneSupporter());
        ((TextView) findViewById(R.id.aboutUs_txtBimeIran)).setText(AppUtils.aboutUs.getBimeIranPhoneSupporter());
        ((TextView) findViewById(R.id.tv_wallet_num)).setText(AppUtils.aboutUs.getWalletPhoneSupporter());
        ((TextView) findViewById(R.id.aboutUs_txtSedaSepehr)).setText(AppUtils.aboutUs.getSepehrPhoneSupporter());

        // aboutUs_txtInsurance, aboutUs_ewallet, txt_WebUrl and image_back get listeners without
        // having their text set here, so they show whatever the layout defines.
        findViewById(R.id.aboutUs_txtCharge).setOnClickListener(this);
        findViewById(R.id.aboutUs_txtNet).setOnClickListener(this);
        findViewById(R.id.aboutUs_txtInsurance).setOnClickListener(this);
        findViewById(R.id.aboutUs_txtBrokers).setOnClickListener(this);
        findViewById(R.id.aboutUs_txtOther).setOnClickListener(this);
        findViewById(R.id.aboutUs_txtBimeIran).setOnClickListener(this);
        findViewById(R.id.aboutUs_ewallet).setOnClickListener(this);
        findViewById(R.id.txt_WebUrl).setOnClickListener(this);
        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.tvTourism).setOnClickListener(this);
        findViewById(R.id.tvInsurance).setOnClickListener(this);
        findViewById(R.id.tv_wallet_num).setOnClickListener(this);
        findViewById(R.id.tvSejamNum).setOnClickListener(this);
        findViewById(R.id.tvCreditRating).setOnClickListener(this);
        findViewById(R.id.aboutUs_txtSedaSepehr).setOnClickListener(this);

        // The version-number view is filled with App.getPersianDate(), not with a version string.
        txtVersion.setText(App.getPersianDate());
        TextView txtReleaseDate = findViewById(R.id.textAboutUs);
        // The dash is a placeholder until the callback in loadReleaseDate writes the real date or
        // the fallback text; if the request fails it stays.
        txtReleaseDate.setText("--");
    }

    /**
     * Shows a progress dialog, asks Service for the version, and closes the dialog in each of the
     * three overridden callbacks, so whichever one fires leaves no dialog open.
     */
    private void loadReleaseDate() {
        showProgressDialog();
        Service.getInstance().getVersion(this, new ApiResultListener() {
            // Not an interface override: onResponse casts its result to Version and forwards it
            // here.
            public void handleVersion(Version version, RootResponse rootResponse) {
                dismissProgressDialog();
                // A missing Version, a null date or an empty date all fall to the else branch; for
                // example a Version whose date is "" shows the fixed fallback text instead of a
                // blank line.
                if (version != null && version.getPersianReleaseDate() != null && !version.getPersianReleaseDate().equals("")) {
                    TextView txtReleaseDate = findViewById(R.id.textAboutUs);
                    txtReleaseDate.setText(version.getPersianReleaseDate());
                } else {
                    TextView txtReleaseDate = findViewById(R.id.textAboutUs);
                    txtReleaseDate.setText("( در حال انتشار )");
                }
            }

            @Override
            public void onStatus(String errorCode, Integer statusCode, String message, String errorMessage) {
                // Status and failure callbacks only close the dialog, leaving the dash placeholder
                // on screen.
                dismissProgressDialog();
            }

            @Override
            public void onResponse(Object result, RootResponse rootResponse) {
                // The cast throws ClassCastException if the service passes anything other than a
                // Version; null passes through and is caught by the null check in handleVersion.
                handleVersion((Version)result, rootResponse);
            }

            @Override
            public void onFailure(String errorCode, Throwable t) {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // preventDoubleClick and strErrorMessage come from BaseActivity; the message field is
        // reset to empty on every tap before the tap is handled.
        preventDoubleClick();
        strErrorMessage = "";
        int viewId = view.getId();
        // These four number views dial straight away, skipping the one-second check used in the
        // branches below and leaving mLastClickTime unchanged.
        if (viewId == R.id.tvInsurance) {
            dialPhoneNumber(((TextView) findViewById(R.id.tvInsurance)).getText().toString().trim());
        } else if (viewId == R.id.tvTourism) {
            dialPhoneNumber(((TextView) findViewById(R.id.tvTourism)).getText().toString().trim());
        } else if (viewId == R.id.tvSejamNum) {
            dialPhoneNumber(((TextView) findViewById(R.id.tvSejamNum)).getText().toString().trim());
        } else if (viewId == R.id.tv_wallet_num) {
            dialPhoneNumber(((TextView) findViewById(R.id.tv_wallet_num)).getText().toString().trim());
        } else { //region----- check double click ---------------------------------------------------------------------------------------------------------------------------------------------------------------------
            if (viewId == R.id.image_back) {

                // Taps are dropped when less than 1000 ms have passed since the last accepted one,
                // measured with elapsedRealtime so wall-clock changes do not matter; e.g. a stamp
                // of 4400 and a tap at 5000 give 600 and return, while a tap at 5500 gives 1100,
                // proceeds and stores 5500. The stamp is shared by all these branches, so a tap on
                // a different entry within the second is ignored too.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                // Recording the stamp before acting is what makes a repeat tap inside the window
                // return early.
                mLastClickTime = SystemClock.elapsedRealtime();

                finish();

            } else if (viewId == R.id.aboutUs_txtCharge) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                dialPhoneNumber(((TextView) findViewById(R.id.aboutUs_txtCharge)).getText().toString().trim());


            } else if (viewId == R.id.aboutUs_txtNet) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                dialPhoneNumber(((TextView) findViewById(R.id.aboutUs_txtNet)).getText().toString().trim());


            } else if (viewId == R.id.aboutUs_txtInsurance) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                dialPhoneNumber(((TextView) findViewById(R.id.aboutUs_txtInsurance)).getText().toString().trim());


            } else if (viewId == R.id.aboutUs_txtOther) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                dialPhoneNumber(((TextView) findViewById(R.id.aboutUs_txtOther)).getText().toString().trim());


            } else if (viewId == R.id.aboutUs_txtBimeIran) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                dialPhoneNumber(((TextView) findViewById(R.id.aboutUs_txtBimeIran)).getText().toString().trim());


            } else if (viewId == R.id.aboutUs_ewallet) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();


            } else if (viewId == R.id.aboutUs_txtBrokers) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                dialPhoneNumber("02155550100");


            } else if (viewId == R.id.tvCreditRating) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                dialPhoneNumber(((TextView) findViewById(R.id.tvCreditRating)).getText().toString().trim());

            } else if (viewId == R.id.aboutUs_txtSedaSepehr) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                dialPhoneNumber(((TextView) findViewById(R.id.aboutUs_txtSedaSepehr)).getText().toString().trim());

            } else if (viewId == R.id.txt_WebUrl) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                String strUrl = "https://www.bank.example/Pages/Home.aspx";

                // The help site opens inside the app's WebViewActivity rather than in an external
                // browser.
                WebViewActivity.start(this, strUrl);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // setContentView must come before setupViews, which looks views up in this layout, and
            // setupViews before loadReleaseDate, so the dash is written first and the callback's
            // text replaces it.
            setContentView(R.layout.activity_aboutus);
            setupViews();
            loadReleaseDate();
        } catch (Exception e) {
            // Any exception from inflating, filling the views or starting the request is printed,
            // the remaining steps are skipped and the activity stays open.
            e.printStackTrace();
        }

    }
}
