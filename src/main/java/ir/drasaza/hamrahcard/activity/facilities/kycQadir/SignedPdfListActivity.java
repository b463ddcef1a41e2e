/*
 * Screen that inflates the signed PDF list layout and closes when its back image is tapped; no
 * other behaviour is attached here.
 */
package ir.drasaza.hamrahcard.activity.facilities.kycQadir;

import android.os.Bundle;
import android.view.View;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;

public final class SignedPdfListActivity extends BaseActivity {
    /**
     * The only listener is on imgBack, which finishes the activity.
     */
    private final void initListeners() {
        findViewById(R.id.imgBack).setOnClickListener(view -> onBackClicked(this, view));
    }

    private static final void onBackClicked(SignedPdfListActivity signedPdfListActivity, View view) {
        signedPdfListActivity.finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_signed_pdf_list);
        initListeners();
    }
}
