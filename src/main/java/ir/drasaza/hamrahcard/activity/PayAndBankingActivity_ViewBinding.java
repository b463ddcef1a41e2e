/*
 * Connects each of nine service rows of PayAndBankingActivity, from linPayGhabz to linOpenAccount,
 * to the activity method that opens that service. No fields are kept: every row is looked up once,
 * only to attach a debounced listener. Every handler takes no arguments.
 */
package ir.drasaza.hamrahcard.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class PayAndBankingActivity_ViewBinding implements Unbinder {
    @UiThread
    public PayAndBankingActivity_ViewBinding(final PayAndBankingActivity target, View source) {
        // All nine lookups are required. The first missing id throws an exception that names its
        // method, and the rows after it are left without listeners.
        Utils.findRequiredView(source, R.id.linPayGhabz, "method 'openBillServices'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openBillServices();
            }
        });
        Utils.findRequiredView(source, R.id.linChargeOrInternet, "method 'openChargeOrInternet'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openChargeOrInternet();
            }
        });
        // Row ids and handler names need not match: linSayadCheque goes to openPichak, and
        // linDashboard goes to openShamsDashboard.
        Utils.findRequiredView(source, R.id.linSayadCheque, "method 'openPichak'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openPichak();
            }
        });
        Utils.findRequiredView(source, R.id.linManageGhabzBargh, "method 'openTavanirBills'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openTavanirBills();
            }
        });
        // All the listeners share one global debounce flag, so taps on two different rows before
        // clicks are re-enabled open only the first service.
        Utils.findRequiredView(source, R.id.linPayCardInstallments, "method 'openLoanPayment'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openLoanPayment();
            }
        });
        Utils.findRequiredView(source, R.id.linDashboard, "method 'openShamsDashboard'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openShamsDashboard();
            }
        });
        Utils.findRequiredView(source, R.id.linShebaNumber, "method 'openShebaCreate'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openShebaCreate();
            }
        });
        Utils.findRequiredView(source, R.id.linFacilities, "method 'openFacilities'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openFacilities();
            }
        });
        Utils.findRequiredView(source, R.id.linOpenAccount, "method 'openOpenAccount'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openOpenAccount();
            }
        });
    }

    /**
     * unbind releases nothing, so the listeners stay on the rows after it is called.
     */
    @Override
    public void unbind() {
    }
}
