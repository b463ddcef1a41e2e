/*
 * Shows the facilities certificate screen from a view-binding layout. The back icon and the
 * previous button both finish the activity, and the next button opens PayAndBankingActivity. Any
 * throwable raised while wiring the listeners is printed and replaced by an error dialog whose
 * button also finishes the activity.
 */
package ir.drasaza.hamrahcard.activity.facilities;

import app.databinding.FacilitiesCertificateBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.PayAndBankingActivity;

public final class FacilitiesCertificateActivity extends BaseActivity{
    private FacilitiesCertificateBinding binding;

    private static final void onBackClicked(final FacilitiesCertificateActivity activity, View view) {
        activity.finish();
    }

    private static final void onCloseClicked(final FacilitiesCertificateActivity activity, View view) {
        activity.finish();
    }

    private static final void onPayClicked(final FacilitiesCertificateActivity activity, View view) {
        Intent intent = new Intent(activity, PayAndBankingActivity.class);
        // With CLEAR_TOP, if PayAndBankingActivity is already in the task, the activities above
        // it, this one included, are closed instead of a new copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    private static final void onErrorDismissed(final FacilitiesCertificateActivity activity, View view) {
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding must be inflated before setContentView. The null checks below guard each
        // view lookup independently, so one missing view does not stop the others from being
        // wired.
        this.binding = FacilitiesCertificateBinding.inflate(getLayoutInflater());
        setContentView(binding != null ? binding.getRoot() : null);
        try {
            FacilitiesCertificateBinding fcb = binding;
            if (fcb != null) {
                View view = fcb.imgBack;
                if (view != null) {
                    view.setOnClickListener(view1 -> onBackClicked(this,view1));
                }
            }

            FacilitiesCertificateBinding fcb2 = binding;
            if (fcb2 != null) {
                View view2 = fcb2.btnPrev;
                if (view2 != null) {
                    view2.setOnClickListener(view3 -> onCloseClicked(this,view3));
                }
            }

            FacilitiesCertificateBinding fcb3 = binding;
            if (fcb3 != null) {
                View view3 = fcb3.btnNext;
                if (view3 != null) {
                    view3.setOnClickListener(view4 ->  onPayClicked(this,view4));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // The error dialog's button leaves the screen through finish, so a failed setup never
            // leaves a half-wired certificate page open.
            showMessageDialog("خطا", "خطا در پردازش اطلاعات",this.getString(R.string.accept), false,
                    view5 -> onErrorDismissed(this,view5));
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping the binding lets the inflated view tree be released along with the activity.
        if (this.binding != null) {
            this.binding = null;
        }
        super.onDestroy();
    }
}
