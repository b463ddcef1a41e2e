/*
 * Completion screen: shows the done animation through the base activity's binding and closes
 * itself when the confirm button is tapped.
 */
package ir.drasaza.hamrahcard.solveNo.view.orProductDone;

import app.databinding.ConfirmLottieBaseBinding;

import android.os.Bundle;
import android.view.View;

import ir.drasaza.hamrahcard.R;

import application.SolveNoActivity2;

public final class OrProductDoneActivity extends SolveNoActivity2 {


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_or_product_done;
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.select_internet_package_activity;
    }

    @Override
    protected String getProductId() {
        return null;
    }

    @Override
    public void setupUi() {
        // The journey is done: the screen shows the done animation.
        ((ConfirmLottieBaseBinding) getBinding()).lottieAnimation.setAnimation(R.raw.done);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The click listener is attached after super.onCreate, so the base class's creation steps
        // have already run.
        super.onCreate(savedInstanceState);
        setupListeners();
    }

    private void setupListeners() {
        ((ConfirmLottieBaseBinding) getBinding()).btnConfirm.setOnClickListener(this::closeOnClick);
    }

    private void closeOnClick(View view) {
        // Finishing removes this screen, so the user returns to the previous activity on the back
        // stack.
        finish();
    }

}
