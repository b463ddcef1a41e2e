/*
 * Lets the user share an invitation that carries their user code by email, the system share sheet
 * or SMS. onCreate inflates a base layout and adds merge_invite_friend into its contentContainer;
 * initViews then wires the click targets and shows the code stored in App.instance under
 * "UserCode". Each click builds the share text with ShareMessageBuilder from string resources and
 * AppUtils.appConfig flags. It then starts the intent that matches the tapped view. A tap within
 * one second of the previous recorded click is ignored.
 */
package ir.drasaza.hamrahcard.activity;

import app.util.AppUtils;
import app.util.ShareMessageBuilder;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;

public class InviteFriendsActivity extends BaseActivity {


    private TextView userCodeText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_invite_friend_activity);

        LayoutInflater l = this.getLayoutInflater();

        ViewGroup stub = (ViewGroup) this.findViewById(R.id.contentContainer);
        // Inflated with attachToRoot false and then added explicitly, so the layout parameters are
        // generated from the container but the view is attached only once.
        stub.addView(l.inflate(R.layout.merge_invite_friend, stub, false));
        initViews();
    }

    public void initViews() {

        AppUtils.originScreen = "InviteFriends";
        setScreenName("InviteFriends");

        findViewById(R.id.inviteFriends_ll_email).setOnClickListener(this);
        findViewById(R.id.inviteFriends_ll_share).setOnClickListener(this);
        findViewById(R.id.inviteFriends_ll_sms).setOnClickListener(this);
        findViewById(R.id.login_btn_login).setOnClickListener(this);
        findViewById(R.id.image_back).setOnClickListener(this);

            userCodeText = (TextView) findViewById(R.id.inviteFriends_txt_userCode);
            // Shows an empty code when nothing is stored under "UserCode".
            userCodeText.setText(App.instance.getString("UserCode", ""));


        ((TextView) findViewById(R.id.textTitle)).setText(R.string.inviteFriend);
    }


    @Override
    public void onClick(View v) {

        // Built on every click, back included. Tracking links are passed as null when their flags
        // are off, and androidDownloadLink only when isBankAndroid is true.
        String shareText = ShareMessageBuilder.buildShareMessage(userCodeText.getText().toString(),
                getString(R.string.androidDownloadUrlDot),
                getString(R.string.iosDownloadLinkDot),
                getString(R.string.inviteCodeDot),
                AppUtils.appConfig.isMetrixAndroid() ? AppUtils.appConfig.getMetrixUrlAndroid() : null,
                AppUtils.appConfig.isAdtraceAndroid() ? AppUtils.appConfig.getAdtraceUrlAndroid() : null,
                AppUtils.appConfig.isBankAndroid() ? AppUtils.androidDownloadLink : null,
                AppUtils.iosDownloadLink);

        if (v.getId() == R.id.inviteFriends_ll_email) {

            // All branches share mLastClickTime, so any two taps less than one second apart keep
            // only the first.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:email_to"));
            intent.putExtra(Intent.EXTRA_SUBJECT, "اشتراک صاپ");
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            try {
                // When no app handles the intent, the ActivityNotFoundException is printed and the
                // screen stays as it is.
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.inviteFriends_ll_share
                || v.getId() == R.id.login_btn_login) {

            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            sharingIntent.setType("text/plain");
            try {
                // The chooser makes the user pick the target app on every share.
                startActivity(Intent.createChooser(sharingIntent, "اشتراک نرم افزار"));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        } else if (v.getId() == R.id.inviteFriends_ll_sms) {

            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            Intent smsIntent = new Intent(Intent.ACTION_VIEW);
            // The text goes in the "sms_body" extra, and the "sms:" address has no number, so the
            // messaging app is left to choose the recipient.
            smsIntent.putExtra("sms_body", shareText);
            smsIntent.setData(Uri.parse("sms:"));
            try {
                startActivity(smsIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            smsIntent.resolveActivity(getPackageManager());
        } else if (v.getId() == R.id.image_back) {
            // The back button is debounced like the share actions, after the share text has
            // already been built.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            finish();
        }

    }
}
