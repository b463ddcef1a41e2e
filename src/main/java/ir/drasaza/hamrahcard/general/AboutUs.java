/*
 * Shows a contact and about screen: onCreate copies a description and four phone numbers from the
 * shared AppState.contactInfo into text views, registers this activity as their click listener and
 * fills in the app's version name. Taps are routed through onClick. A phone entry passes its
 * displayed text to dial. The web entry hands a URL to MyWebView through AppState. The back image
 * closes the screen.
 */
package ir.drasaza.hamrahcard.general;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.util.AppState;

public class AboutUs extends BaseActivity {

    private TextView versionNumberText;
    private TextView txtWebUrl;
    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call. A
     * SecurityException from startActivity is swallowed, so the tap then does nothing.
     */
    public void dial(String number) {
        String uri = "tel:" + number;
        try {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse(uri));
            startActivity(callIntent);
        } catch (SecurityException e) {
        }

    }

    @Override
    public void onClick(View v) {
        // Cleared on every tap, before the id is checked, including taps that match no case.
        lastAction = "";
        String tel = "";
        switch (v.getId()) {
            case R.id.aboutUs_txtCharge:
                // The dialed number is whatever the view currently shows, which onCreate set from
                // contactInfo, and trim strips surrounding whitespace before it becomes the tel:
                // URI.
                tel = ((TextView) findViewById(R.id.aboutUs_txtCharge)).getText().toString().trim();
                break;
            case R.id.aboutUs_txtNet:
                tel = ((TextView) findViewById(R.id.aboutUs_txtNet)).getText().toString().trim();
                break;
            case R.id.aboutUs_txtInsurance:
                tel = ((TextView) findViewById(R.id.aboutUs_txtInsurance)).getText().toString().trim();
                break;
            case R.id.aboutUs_txtOther:
                tel = ((TextView) findViewById(R.id.aboutUs_txtOther)).getText().toString().trim();
                break;
            case R.id.txt_WebUrl:
                // The target page is passed through the shared static AppState field rather than
                // an Intent extra, so it is assigned before MyWebView is started.
                AppState.webViewUrl = "https://www.bank.example";
                Intent goToProfile = new Intent(AboutUs.this, MyWebView.class);
                startActivity(goToProfile);
                // Returns instead of breaking so dial is reached only by the four phone cases.
                return;
            case R.id.image_back:
                finish();
                return;
            default:
                return;
        }
        dial(tel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE keeps the window out of screenshots and the recent-apps preview, and is set
        // before the content view is created.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
        // Assigned first because setScreenName below reads it.
        AppState.currentPage = "AboutUs";
        setContentView(R.layout.activity_aboutus);
        setScreenName(AppState.currentPage);
        versionNumberText = (TextView) findViewById(R.id.ac_aboutus_versionnum_tv);
        txtWebUrl = findViewById(R.id.txt_WebUrl);
        ((TextView) findViewById(R.id.ac_aboutus_text_desc)).setText(AppState.contactInfo.getDescription());
        ((TextView) findViewById(R.id.aboutUs_txtCharge)).setText(AppState.contactInfo.getChargePhone());
        ((TextView) findViewById(R.id.aboutUs_txtNet)).setText(AppState.contactInfo.getNetPhone());
        ((TextView) findViewById(R.id.aboutUs_txtInsurance)).setText(AppState.contactInfo.getInsurancePhone());
        ((TextView) findViewById(R.id.aboutUs_txtOther)).setText(AppState.contactInfo.getOtherPhone());
        ((TextView) findViewById(R.id.aboutUs_txtCharge)).setOnClickListener(this);
        ((TextView) findViewById(R.id.aboutUs_txtNet)).setOnClickListener(this);
        ((TextView) findViewById(R.id.aboutUs_txtInsurance)).setOnClickListener(this);
        ((TextView) findViewById(R.id.aboutUs_txtOther)).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_WebUrl)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.image_back)).setOnClickListener(this);
        try {
            // Version name of this app's own package; on NameNotFoundException the text keeps its
            // layout value.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionNumberText.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }
}
