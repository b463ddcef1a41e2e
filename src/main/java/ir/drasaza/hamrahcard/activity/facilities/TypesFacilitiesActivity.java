/*
 * Shows the facility types text from AppUtils.appConfig and lets the user copy it: tapping the
 * text puts its full content on the system clipboard and shows a short toast. The back icon
 * finishes the activity. onCreate binds the views before setting the text and the listeners,
 * because neither step null-checks them and a missing id would throw.
 */
package ir.drasaza.hamrahcard.activity.facilities;

import app.util.AppUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;

public class TypesFacilitiesActivity extends BaseActivity {
    private Button lastAuthButton;
    private Button payButton;
    private TextView typesText;

    private void onTextClicked(final TypesFacilitiesActivity activity, View textView) {
        TextView textView2 = activity.typesText;
        String charSequence = textView2.getText().toString();
        // The system service is cast straight to ClipboardManager with no null check.
        Object systemService = activity.getSystemService(CLIPBOARD_SERVICE);
        ClipboardManager clipboardManager = (ClipboardManager) systemService;
        // The same string serves as both the clip label and its content, taken from the view at
        // tap time.
        ClipData newPlainText = ClipData.newPlainText(charSequence, charSequence);
        clipboardManager.setPrimaryClip(newPlainText);
        Toast.makeText(activity, "copy", Toast.LENGTH_SHORT).show();
    }

    private void onBackClicked(final TypesFacilitiesActivity activity, View view) {
        activity.finish();
    }

    private void onLastAuthClicked(final TypesFacilitiesActivity activity, View view) {
    }

    private void onPayClicked(final TypesFacilitiesActivity activity, View view) {
    }

    private void bindViews() {
        payButton = (Button) findViewById(R.id.btn_pay_facilities);
        lastAuthButton = (Button) findViewById(R.id.btn_last_authentication);
        this.typesText = (TextView) findViewById(R.id.txt_types_facilities);
    }

    /**
     * Each view lookup here is used without a null check, so every id must exist in
     * activity_types_facilities.
     */
    private void setupListeners() {
        final TypesFacilitiesActivity activity = this;
        findViewById(R.id.imgBack).setOnClickListener(view -> onBackClicked(activity,view));
        lastAuthButton.setOnClickListener(view -> onLastAuthClicked(activity, view));
        typesText.setOnClickListener(view -> onTextClicked(activity, view));
        payButton.setOnClickListener(view -> onPayClicked(activity, view));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_types_facilities);
        this.bindViews();
        this.typesText.setText(AppUtils.appConfig.getShowTypeFacilitiesData());
        this.setupListeners();
    }
}
