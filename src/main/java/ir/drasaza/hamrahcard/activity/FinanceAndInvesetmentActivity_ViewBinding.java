/*
 * Routes FinanceAndInvesetmentActivity's two menu rows to their handlers: the Sejam row goes to
 * openSejamOperations and the finance row goes to loadFundList.
 */
package ir.drasaza.hamrahcard.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class FinanceAndInvesetmentActivity_ViewBinding implements Unbinder {
    @UiThread
    public FinanceAndInvesetmentActivity_ViewBinding(final FinanceAndInvesetmentActivity target, View source) {
        // Both rows are click-only. A missing linSejam or linFinance id makes binding throw
        // when the activity is created.
        Utils.findRequiredView(source, R.id.linSejam, "method 'openSejamOperations'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The handlers take no arguments, so the clicked view is dropped.
                target.openSejamOperations();
            }
        });
        // Both listeners share ButterKnife's global debounce, so a tap on the finance row right
        // after one on the Sejam row, before clicks are re-enabled, is ignored.
        Utils.findRequiredView(source, R.id.linFinance, "method 'loadFundList'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.loadFundList();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
