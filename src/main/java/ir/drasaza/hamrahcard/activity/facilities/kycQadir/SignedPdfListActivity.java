package ir.drasaza.hamrahcard.activity.facilities.kycQadir;

import android.os.Bundle;
import android.view.View;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;

public final class SignedPdfListActivity extends BaseActivity {
    private final void initListeners() {
        findViewById(R.id.imgBack).setOnClickListener(view -> initListeners$lambda$0(this, view));
    }

    private static final void initListeners$lambda$0(SignedPdfListActivity signedPdfListActivity, View view) {
        signedPdfListActivity.finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_signed_pdf_list);
        initListeners();
    }
}
