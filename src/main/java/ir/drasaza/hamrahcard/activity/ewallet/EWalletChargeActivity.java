/*
 * Charges the e-wallet through a payment gateway and handles the user's return from it. The user
 * picks one of four preset amounts or types one; submit checks the range, and requestCharge asks
 * the server for a redirect URL, which is opened outside the app. When the gateway sends the user
 * back through a deep link, onCreate reads the link's host to show a success or failure dialog.
 * Leaving goes to MainActivity after a wallet refresh for logged-in users, or to SplashActivity
 * otherwise, and the path to MainActivity wipes the profile fields held in AppState.
 */
package ir.drasaza.hamrahcard.activity.ewallet;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.ScalePageListener;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.InsuranceActivity;
import ir.drasaza.hamrahcard.activity.InsuranceConditionActivity;
import ir.drasaza.hamrahcard.activity.InsuranceHavadesActivity;
import ir.drasaza.hamrahcard.activity.InsuranceHavadesUserInfoActivity;
import ir.drasaza.hamrahcard.activity.MainActivity;
import ir.drasaza.hamrahcard.activity.SplashActivity;
import app.adapters.BankCardPagerAdapter;
import app.callbacks.ServiceCallback;
import app.bankcard.WalletCardFragment;
import ir.drasaza.hamrahcard.services.ServicesNew;
import ir.drasaza.hamrahcard.services.Service;
import ir.drasaza.hamrahcard.services.ApiResultListener;
import ir.drasaza.hamrahcard.models.response.ResCashin;
import ir.drasaza.hamrahcard.models.response.RootResponse;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import app.util.DimensionUtils;
import ir.drasaza.hamrahcard.util.AppState;
import app.util.CommonUtils;

import java.util.ArrayList;

public class EWalletChargeActivity extends BaseActivity {
    /**
     * amountLayouts and amountTexts are parallel lists of the four preset views, filled in the
     * same order in initViews; highlightAmount indexes both by position.
     */
    private ArrayList<LinearLayout> amountLayouts;
    private ArrayList<TextView> amountTexts;
    private EditText amountEditText;
    private Button submitButton;
    private ViewPager viewPager;
    private BankCardPagerAdapter pagerAdapter;


    /**
     * Colours the chosen preset and resets the other three. The loop is fixed at 4 to match the
     * lists built in initViews, so an index outside 0..3, such as -1, simply resets all four.
     */
    private void highlightAmount(int amountIndex) {
        for (int i = 0; i < 4; i++) {
            LinearLayout amountLayout = amountLayouts.get(i);
            if (i == amountIndex) {
                amountLayout.setBackgroundColor(Color.parseColor("#004cb4"));
                amountTexts.get(i).setTextColor(Color.WHITE);
            } else {
                amountLayout.setBackgroundColor(Color.WHITE);
                amountTexts.get(i).setTextColor(Color.parseColor("#004cb4"));
            }
        }
    }

    private void requestCharge(long amount) {
        showProgressDialog();
        // The two return URIs tell the gateway where to send the user afterwards. Only the success
        // URI has "success" in its host, and that is the test onCreate uses to tell the two apart.
        Service.getInstance().cashin(this, amount, "sapp://ir.drasaza.hamrahcard.success.ewalletcharge", "sapp://ir.drasaza.hamrahcard.failurl.ewalletcharge", new ApiResultListener<ResCashin>() {
            @Override
            public void onResponse(ResCashin response, RootResponse rootResponse) {
                // Every callback switches to the main thread before it touches dialogs or starts
                // activities, whichever thread delivers it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        String url = response.getRedirectUrl();
                        // ACTION_VIEW hands the redirect URL to whatever app handles it, so the
                        // payment page runs outside this activity.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });

            }
            @Override
            public void onFailure(String message, Throwable t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("", getResources().getString(R.string.cantConnectionToService), true);
                    }
                });
            }

            @Override
            public void onStatus(String errorMessage, Integer status, String tag, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // The user sees the first argument, named errorMessage; the other status
                        // fields are not shown.
                        showMessageDialog("", errorMessage, true);
                    }
                });

            }


        });
    }

    /**
     * Adds at most one page: the first e-wallet card in AppState.userCards, after which the loop
     * stops.
     */
    private void addEWalletCardPage() {

        // "Init" is true only when that wallet is the first card in the list, because first
        // becomes false after every card that is skipped; for a list of [bank card, wallet] it is
        // false.
        boolean first = true;
        for (UserBanksCard userBanksCard : AppState.userCards) {
            Bundle extras = new Bundle();
            extras.putParcelable("CardModel", userBanksCard);
            extras.putBoolean("Init", first);
            extras.putBoolean("increaseEnabled", false);
            if (userBanksCard.isEWallet()) {
                WalletCardFragment ecard = new WalletCardFragment();
                ecard.setArguments(extras);
                pagerAdapter.addCard(ecard);
                break;
            }
            first = false;
        }
    }

    /**
     * Unlike onBackPressed, this skips the wallet refresh and goes straight to MainActivity or
     * SplashActivity.
     */
    private void returnToMain() {
        if (AppState.isLoggedIn) {
            goToMainActivity();
        } else {
            goToSplashActivity();
        }
    }

    private void initViews() {
        submitButton = findViewById(R.id.btnSubmit);
        // The activity handles submit and preset taps itself in onClick, which switches on the
        // view id.
        submitButton.setOnClickListener(this);

        viewPager = findViewById(R.id.viewPager);
        setupViewPager();

        LinearLayout amount1Layout = findViewById(R.id.amount1Layout);
        LinearLayout amount2Layout = findViewById(R.id.amount2Layout);
        LinearLayout amount3Layout = findViewById(R.id.amount3Layout);
        LinearLayout amount4Layout = findViewById(R.id.amount4Layout);

        amountLayouts = new ArrayList<>();
        amountLayouts.add(amount1Layout);
        amountLayouts.add(amount2Layout);
        amountLayouts.add(amount3Layout);
        amountLayouts.add(amount4Layout);
        // Both the layouts and the texts get this listener, so onClick lists two ids for each
        // preset and a tap anywhere on a preset selects it.
        for (LinearLayout layout: amountLayouts) {
            layout.setOnClickListener(this);
        }

        TextView amount1Text = findViewById(R.id.amount1Textview);
        TextView amount2Text = findViewById(R.id.amount2Textview);
        TextView amount3Text = findViewById(R.id.amount3Textview);
        TextView amount4Text = findViewById(R.id.amount4Textview);
        amountTexts = new ArrayList<>();
        amountTexts.add(amount1Text);
        amountTexts.add(amount2Text);
        amountTexts.add(amount3Text);
        amountTexts.add(amount4Text);
        for (TextView text: amountTexts) {
            text.setOnClickListener(this);
        }

        amountEditText = findViewById(R.id.amountEditText);

        // btnBack has its own listener, so a tap goes through onBackPressed and its wallet
        // refresh.
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    private void setupViewPager() {
        pagerAdapter = new BankCardPagerAdapter(getSupportFragmentManager(),
                DimensionUtils.dpToPx(2, this));

        // Pages are added before setAdapter, so the pager already sees them on its first layout.
        addEWalletCardPage();

        ScalePageListener transformer = new ScalePageListener(viewPager, pagerAdapter);
        transformer.setScaleEnabled(true);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(false, transformer);
        viewPager.setOffscreenPageLimit(3);

        // AppState.selectedCardIndex is shared app state, while this adapter holds at most one
        // page.
        viewPager.setCurrentItem(AppState.selectedCardIndex);
        // Turning clipping off, together with 50dp side padding and a 12dp page margin, lets
        // neighbouring pages show at the edges.
        viewPager.setClipToPadding(false);
        viewPager.setPadding((int) DimensionUtils.dpToPx(50, this), 0,
                (int) DimensionUtils.dpToPx(50, this), 0);
        viewPager.setPageMargin((int) DimensionUtils.dpToPx(12, this));

        TabLayout tabLayout = findViewById(R.id.indicators);
        tabLayout.setupWithViewPager(viewPager, true);
    }

    /**
     * Records "EwalletCharge" in AppState.lastOperation, wipes the profile state, closes this
     * screen and opens MainActivity.
     */
    private void goToMainActivity() {
        AppState.lastOperation = "EwalletCharge";
        clearChargeState();
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    private void goToSplashActivity() {
        finish();
        startActivity(new Intent(this, SplashActivity.class));
    }

    /**
     * Reloads wallet info before returning to MainActivity. Every outcome ends in
     * goToMainActivity: success goes there directly, while timeout and error first show a message
     * whose button continues there.
     */
    private void fetchUserInfo() {
        showProgressDialog();
        ServicesNew.getInstance().loadWalletInfo(this, new ServiceCallback() {
            @Override
            public void onSuccess(Object[] args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        goToMainActivity();
                    }
                });
            }

            @Override
            public void onTimeout() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("پیام", "خطا در بروزرسانی اطلاعات کیف پول", "تکمیل مشخصات", true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goToMainActivity();
                            }
                        });
                    }
                });
            }

            @Override
            public void onError() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        showMessageDialog("پیام", "خطا در بروزرسانی اطلاعات کیف پول", "تکمیل مشخصات", true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                goToMainActivity();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Resets the profile and wallet fields in AppState. When currentOperation equals
     * "InsuranceHavadesenferadiPreOrder", ignoring case, the static instances of the four
     * insurance activities are finished as well.
     */
    private void clearChargeState() {
        AppState.userProfile = null;
        AppState.firstName = "";
        AppState.lastName = "";
        AppState.fatherName = "";
        AppState.nationalCode = "";
        AppState.birthDate = "";
        AppState.gender = "";
        AppState.phoneNumber = "";
        AppState.email = "";
        AppState.postalCode = "";
        AppState.address = "";
        AppState.city = "";
        AppState.firstName = "";
        AppState.mobileNumber = "";
        AppState.walletName = "";
        AppState.walletPin = "";
        AppState.walletDescription = "";
        if(currentOperation.equalsIgnoreCase("InsuranceHavadesenferadiPreOrder"))
        {
            InsuranceHavadesUserInfoActivity.instance.finish();
            InsuranceActivity.currentActivity.finish();
            InsuranceHavadesActivity.currentActivity.finish();
            InsuranceConditionActivity.activity.finish();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Logged-in users get a wallet refresh through fetchUserInfo before MainActivity; everyone
        // else goes to SplashActivity.
        if (AppState.isLoggedIn) {
            fetchUserInfo();
        } else {
            goToSplashActivity();
        }
    }

    @Override
    public void onClick(View v) {
        // Double-click prevention and hiding the keyboard run for every tap, presets included.
        preventDoubleClick();

        AppState.hideKeyboard(this);

        switch (v.getId()) {
            case R.id.btnSubmit: {

                // Submit has an extra time gate: a second tap within 1000 ms of the last accepted
                // one is ignored.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                String errorText = "";
                String amountStr = amountEditText.getText().toString();
                // Valid amounts run from 10000 to 2000000 inclusive. An amount of zero or less
                // gets the enter-an-amount message, anything above 2000000 gets the ceiling
                // message, and 5000 gets the minimum message from resources; 200000 passes and
                // calls requestCharge.
                long amount = CommonUtils.parseAmount(amountStr);
                if (amount > 0) {
                    if (amount <= 2000000) {
                        if (amount >= 10000) {
                            requestCharge(amount);
                            return;
                        } else {
                            errorText = getString(R.string.inputAmountShouldMoreThanALimit);
                        }
                    } else {
                        errorText = "مبلغ وارد شده بیش از سقف مجاز است";
                    }
                } else {
                    errorText = "مبلغ مورد نظر را وارد نمایید";
                }

                showMessageDialog("بررسی اطلاعات وارد شده", errorText, true);
            }
            break;
            case R.id.btnBack: {
                returnToMain();
            }
            break;
            // Each preset writes its amount into the text field and highlights its own index. The
            // four amounts, 200000 to 2000000, all fall inside the submit range, and the last sits
            // exactly at the ceiling.
            case R.id.amount1Layout:
            case R.id.amount1Textview:
                amountEditText.setText("200000");
                highlightAmount(0);
                break;
            case R.id.amount2Layout:
            case R.id.amount2Textview:
                amountEditText.setText("500000");
                highlightAmount(1);
                break;
            case R.id.amount3Layout:
            case R.id.amount3Textview:
                amountEditText.setText("1000000");
                highlightAmount(2);
                break;
            case R.id.amount4Layout:
            case R.id.amount4Textview:
                amountEditText.setText("2000000");
                highlightAmount(3);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ewallet_charge);

        // Payment gateway returns here with a result in the deep link host
        Uri uri = getIntent().getData();
        // Only an intent that carries a data URI with a path counts as a gateway return; a normal
        // launch shows neither dialog.
        if (uri != null && uri.getPath() != null) {
            String host = uri.getHost();
            // Any return whose host lacks "success", including the failure URI sent by
            // requestCharge, shows the failure dialog.
            if (host != null && host.contains("success")) {
                showMessageDialog("پیام", "شارژ کیف پول با موفقیت انجام شد.", "بازگشت", false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialog.dismiss();
                        // After success, the back path is used, so logged-in users get their
                        // wallet info reloaded; the failure dialog uses returnToMain instead and
                        // skips the reload.
                        onBackPressed();
                    }
                });
            } else {
                showMessageDialog("پیام", "عملیات پرداخت ناموفق بود.", "بازگشت", false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialog.dismiss();
                        returnToMain();
                    }
                });
            }
        }

        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dio));
        initViews();
    }
}
