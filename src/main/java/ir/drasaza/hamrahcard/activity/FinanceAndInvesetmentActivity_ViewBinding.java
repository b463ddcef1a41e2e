package ir.drasaza.hamrahcard.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class FinanceAndInvesetmentActivity_ViewBinding extends SappActivity_ViewBinding {
    @UiThread
    public FinanceAndInvesetmentActivity_ViewBinding(final FinanceAndInvesetmentActivity target, View source) {
        super(target, source);
        // Both buttons are click-only. A missing btnSejam or btnFinance id makes binding throw
        // when the activity is created.
        Utils.findRequiredView(source, R.id.btnSejam, "method 'onSejam'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSejam();
            }
        });
        Utils.findRequiredView(source, R.id.btnFinance, "method 'onFinance'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFinance();
            }
        });
    }
}
