package ir.drasaza.hamrahcard.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class PayAndBankingActivity_ViewBinding extends SappActivity_ViewBinding {
    /**
     * Binds nine service buttons as click-only targets, and none is kept as a field. Each id must
     * be in the layout, or binding throws before any handler is set.
     */
    @UiThread
    public PayAndBankingActivity_ViewBinding(final PayAndBankingActivity target, View source) {
        super(target, source);
        // These listeners share one debounce flag. Tapping two buttons at once runs only the first
        // handler, so only one screen opens.
        Utils.findRequiredView(source, R.id.btnPayGhabz, "method 'onPayGhabz'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPayGhabz();
            }
        });
        Utils.findRequiredView(source, R.id.btnChargeOrInternet, "method 'onChargeOrInternet'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onChargeOrInternet();
            }
        });
        Utils.findRequiredView(source, R.id.btnSayadCheque, "method 'onSayadCheque'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSayadCheque();
            }
        });
        Utils.findRequiredView(source, R.id.btnManageGhabzBargh, "method 'onManageGhabzBargh'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onManageGhabzBargh();
            }
        });
        Utils.findRequiredView(source, R.id.btnPayCardInstallments, "method 'onPayCardInstallments'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPayCardInstallments();
            }
        });
        Utils.findRequiredView(source, R.id.btnDashboard, "method 'onDashboard'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDashboard();
            }
        });
        Utils.findRequiredView(source, R.id.btnShebaNumber, "method 'onShebaNumber'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onShebaNumber();
            }
        });
        Utils.findRequiredView(source, R.id.btnFacilities, "method 'onFacilities'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFacilities();
            }
        });
        Utils.findRequiredView(source, R.id.btnOpenAccount, "method 'onOpenAccount'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onOpenAccount();
            }
        });
    }
}
