/*
 * Wires the home screen layout to HomeFragment. It stores the balance text view in the fragment
 * and attaches a click listener to each service control, each calling one handler method. Several
 * controls share a handler, so charge, insurance and pay-and-banking are each reachable from two
 * views. Every lookup is required, so the layout must contain all these ids or construction
 * throws. unbind drops the target and the balance field.
 */
package ir.drasaza.hamrahcard.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.drasaza.hamrahcard.R;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which makes later unbind calls do nothing.
     */
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;
        target.textBalance = Utils.findRequiredViewAsType(source, R.id.textBalance, "field 'textBalance'", TextView.class);
        // One local is reused for each control in turn; after wiring, only the listener keeps a
        // reference to that view.
        View view;
        // The description text names the handler the view is needed for, and appears in the
        // exception when the id is missing.
        view = Utils.findRequiredView(source, R.id.buttonBalance, "method 'onBalance'");
        // DebouncingOnClickListener ignores further debounced clicks until the reset it posts to
        // the main thread runs, so a double tap opens one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBalance();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonWallet, "method 'onWallet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWallet();
            }
        });
        // controlCharge and buttonCharge both call onCharge, so its access checks apply to either
        // view.
        view = Utils.findRequiredView(source, R.id.controlCharge, "method 'onCharge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCharge();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonCharge, "method 'onCharge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCharge();
            }
        });
        // buttonExtraService leads to onFacilites, which depends on the facilities config flag.
        view = Utils.findRequiredView(source, R.id.buttonExtraService, "method 'onFacilites'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFacilites();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonCardHistory, "method 'onCardHistory'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCardHistory();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonTourism, "method 'onTourism'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTourism();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonCardToCard, "method 'onCardToCard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCardToCard();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonCar, "method 'onCar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCar();
            }
        });
        // Both insurance views call onInsurance, which opens the same flow either way.
        view = Utils.findRequiredView(source, R.id.buttonInsuranceCar, "method 'onInsurance'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInsurance();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonInsuranceService, "method 'onInsurance'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInsurance();
            }
        });
        // onMenu casts the host to MainActivity, so this control expects that host.
        view = Utils.findRequiredView(source, R.id.buttonMenu, "method 'onMenu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenu();
            }
        });
        // controlPayAndBanking and buttonOnineService both open the pay-and-banking screen.
        view = Utils.findRequiredView(source, R.id.controlPayAndBanking, "method 'onPayAndBanking'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayAndBanking();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonOnineService, "method 'onPayAndBanking'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayAndBanking();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonCitizenship, "method 'onCitizenship'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCitizenship();
            }
        });
        // onUrban only shows a message, so this control opens no screen.
        view = Utils.findRequiredView(source, R.id.buttonUrban, "method 'onUrban'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUrban();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonFinanceAndInvestment, "method 'onFinanceAndInvesetment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinanceAndInvesetment();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonMoreService, "method 'onMoreService'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreService();
            }
        });
        // Last control wired; the order of these lookups does not matter, since each one stands
        // alone.
        view = Utils.findRequiredView(source, R.id.buttonPayQabz, "method 'onPayQabz'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayQabz();
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) {
            return;
        }
        // Only textBalance was stored in the fragment, so it is the only field nulled; the click
        // listeners stay on the views.
        this.target = null;
        target.textBalance = null;
    }
}
