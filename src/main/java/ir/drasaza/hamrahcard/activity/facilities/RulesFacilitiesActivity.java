/*
 * Shows the facilities rules text from AppUtils.appConfig and enables the next button only while
 * the rules checkbox is ticked. Next opens TypesFacilitiesActivity, and the certificate button
 * opens FacilitiesCertificateActivity. onCreate installs a ZoomFileCrypter built on
 * ZoomIdEncryption as rulesRepository. For request code 100, RESULT_OK hands the lazily resolved
 * Koin Retrofit to RetrofitBinder, while any other result code shows a notice dialog. Stopping the
 * activity cancels the shared notification.
 */
package ir.drasaza.hamrahcard.activity.facilities;

import app.util.AppUtils;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import retrofit2.Retrofit;

import org.koin.core.qualifier.QualifierKt;

import kotlin.jvm.internal.Intrinsics;

import app.api.RetrofitBinder;
import app.notifications.NotificationHelper;

import app.rules.ZoomIdEncryption;
import app.rules.EncryptionService;
import app.rules.ZoomFileCrypter;

public final class RulesFacilitiesActivity extends BaseActivity
{
    /**
     * Resolves Retrofit under the "retrofit" qualifier on the first getValue call only.
     */
    private final Lazy retrofitHolder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new RulesRetrofitProvider(this, QualifierKt.named("retrofit"), null));
    /**
     * Assigned in the constructor to a lazy lookup of FacilitiesApi with no qualifier, which
     * resolves nothing until getValue is called.
     */
    private final Lazy retrofitInstance;

    private Button nextButton;
    private Button certificateButton;
    private CheckBox rulesCheckBox;
    private TextView rulesText;
    public EncryptionService rulesRepository;

    private void onBackClicked(final RulesFacilitiesActivity activity, View view) {
        activity.finish();
    }

    /**
     * Reads the checkbox field rather than the z argument, and both views must already be bound or
     * checkNotNull throws. Until the first toggle, the next button keeps whatever enabled state
     * the layout gives it.
     */
    private void onRulesCheckedChanged(final RulesFacilitiesActivity activity, CompoundButton compoundButton, boolean z) {
        View view = activity.nextButton;
        Intrinsics.checkNotNull(view);
        CheckBox checkBox = activity.rulesCheckBox;
        Intrinsics.checkNotNull(checkBox);
        view.setEnabled(checkBox.isChecked());
    }

    private void onNextClicked(final RulesFacilitiesActivity activity, View view) {
        activity.proceedToNextStep();
    }

    private void onCertificateClicked(View view) {
        startActivity(new Intent(this, FacilitiesCertificateActivity.class));
    }


    public void proceedToNextStep()
    {
        startActivity(new Intent(this, TypesFacilitiesActivity.class));
    }

    /**
     * The retrofitHolder field initializer runs before this body, so both lazies exist before
     * onCreate, but neither has contacted Koin yet.
     */
    public RulesFacilitiesActivity()
    {
        Lazy lazy2 = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new RulesServiceProvider(this, null, null));
        this.retrofitInstance = lazy2;
    }

    private void bindViews() {
        this.nextButton = (Button) findViewById(R.id.btn_next_step);
        this.certificateButton = (Button) findViewById(R.id.btn_show_certificate);
        this.rulesCheckBox = (CheckBox) findViewById(R.id.check_rules_facilities);
        this.rulesText = (TextView) findViewById(R.id.txt_rules_facilities);
    }

    private Retrofit getRetrofitInstance() {
        return (Retrofit) this.retrofitHolder.getValue();
    }

    /**
     * Requires bindViews first: a missing checkbox makes checkNotNull throw, while missing buttons
     * are simply left without listeners.
     */
    private void setupListeners() {

        final RulesFacilitiesActivity activity = this;
        findViewById(R.id.imgBack).setOnClickListener(view -> onBackClicked(activity,view));
        CheckBox checkBox = this.rulesCheckBox;
        Intrinsics.checkNotNull(checkBox);
        checkBox.setOnCheckedChangeListener((compoundButton, z) -> onRulesCheckedChanged(activity,compoundButton,z));

        View view = this.nextButton;
        if (view != null) {
            view.setOnClickListener(view1 -> onNextClicked(activity,view1));
        }
        View view2 = this.certificateButton;
        if (view2 != null) {
            view2.setOnClickListener(view3 -> onCertificateClicked(view3));
        }
    }

    public final void setRulesRepository(EncryptionService encryptionService) {
        this.rulesRepository = encryptionService;
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 100 && i2 == -1) {
            new RetrofitBinder().bind(this, getRetrofitInstance());
        } else if (i == 100 && i2 != -1) {
            showMessageDialog("توجه!", "احراز هویت شما با خطا روبرو شده است", "تایید", true);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_rules_facilities);
        bindViews();
        Application application = getApplication();
        Application application2 = getApplication();
        // Both encryption objects receive the application object, not the activity.
        setRulesRepository(new ZoomFileCrypter(application, new ZoomIdEncryption(application2)));
        TextView textView = this.rulesText;
        Intrinsics.checkNotNull(textView);
        // The rules text view is required; the text is read from appConfig each time the activity
        // is created.
        textView.setText(AppUtils.appConfig.getRulesFacilitiesData());
        setupListeners();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NotificationHelper.instance.cancelNotification();
    }


}
