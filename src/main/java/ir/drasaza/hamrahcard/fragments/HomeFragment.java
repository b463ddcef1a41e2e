/*
 * Shows the home screen: a wallet balance and a grid of service buttons, each handled by a method
 * that opens another screen. Most handlers first ask AccessGuard.hasAccess, and some also ask
 * canUseServices or a flag from DynamicSecondPasswordManager's config; when a check fails, the
 * handler itself does nothing more. Citizenship, pay-and-banking, finance and more-services open
 * without any check. The views and click wiring are attached in onViewCreated, so no handler can
 * run before it.
 */
package ir.drasaza.hamrahcard.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ir.drasaza.hamrahcard.App;
import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.activity.BaseActivity;
import ir.drasaza.hamrahcard.activity.CarsActivity;
import ir.drasaza.hamrahcard.activity.CitizenshipActivity;
import ir.drasaza.hamrahcard.activity.FinanceAndInvesetmentActivity;
import ir.drasaza.hamrahcard.activity.MainActivity;
import ir.drasaza.hamrahcard.activity.MoreServicesActivity;
import ir.drasaza.hamrahcard.activity.PayAndBankingActivity;
import ir.drasaza.hamrahcard.activity.WalletActivity;
import ir.drasaza.hamrahcard.activity.facilities.RulesFacilitiesActivity;
import ir.drasaza.hamrahcard.models.UserBanksCard;
import ir.drasaza.hamrahcard.utilities.AndroidUtils;
import ir.drasaza.hamrahcard.utilities.AppConstants;
import ir.drasaza.hamrahcard.utilities.AppNavigation.AccessGuard;
import ir.drasaza.hamrahcard.utilities.AppNavigation.DynamicSecondPasswordManager;

import java.util.List;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.textBalance)
    TextView textBalance;

    /**
     * Casts the host activity; every handler relies on it being a BaseActivity, and
     * requireActivity throws if the fragment is not attached.
     */
    private BaseActivity getBaseActivity() {
        return (BaseActivity) requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The balance comes from the first card only, and only when that card's wallet is active;
        // otherwise the text keeps whatever the layout sets.
        List<UserBanksCard> userBanksCardList = AccessGuard.getCards();
        if (userBanksCardList.size() > 0 && userBanksCardList.get(0).isWalletActivate()) {
            textBalance.setText(AndroidUtils.formatPrice(userBanksCardList.get(0).getWalletValue()));
        }
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Assumes the host is MainActivity; any other host makes the cast throw.
     */
    @OnClick
    void onMenu() {
        ((MainActivity) requireActivity()).toggleMenu();
    }

    @OnClick
    void onCharge() {
        // && short-circuits, so canUseServices is checked only after access is granted.
        if (AccessGuard.hasAccess(getBaseActivity()) && AccessGuard.canUseServices()) {
            DynamicSecondPasswordManager.openCharge(getBaseActivity(), App.instance.userInfo, false, AppConstants.chargeConfig);
        }
    }

    @OnClick
    void onBalance() {
        if (AccessGuard.hasAccess(getBaseActivity())) {
            DynamicSecondPasswordManager.openBalance(getBaseActivity());
        }
    }

    @OnClick
    void onTourism() {
        // Tourism needs access, service use and the tourism flag in the current config, checked in
        // that order.
        if (AccessGuard.hasAccess(getBaseActivity()) && AccessGuard.canUseServices()
                && DynamicSecondPasswordManager.getConfig().isTourismServiceActive()) {
            DynamicSecondPasswordManager.openTourism(getBaseActivity());
        }
    }

    @OnClick
    void onWallet() {
        if (AccessGuard.hasAccess(getBaseActivity())) {
            // Opens the wallet for the first entry of AppConstants.cardList, which must be
            // non-empty or get(0) throws.
            WalletActivity.start(getBaseActivity(), AppConstants.cardList.get(0));
        }
    }

    @OnClick
    void onCardToCard() {
        if (AccessGuard.hasAccess(getBaseActivity())) {
            DynamicSecondPasswordManager.openCardToCard(getBaseActivity());
        }
    }

    @OnClick
    void onPayQabz() {
        if (AccessGuard.hasAccess(getBaseActivity())) {
            DynamicSecondPasswordManager.openBillPayment(getBaseActivity());
        }
    }

    @OnClick
    void onInsurance() {
        if (AccessGuard.hasAccess(getBaseActivity())) {
            DynamicSecondPasswordManager.openInsurance(getBaseActivity());
        }
    }

    @OnClick
    void onCitizenship() {
        startActivity(new Intent(getBaseActivity(), CitizenshipActivity.class));
    }

    @OnClick
    void onPayAndBanking() {
        startActivity(new Intent(getBaseActivity(), PayAndBankingActivity.class));
    }

    @OnClick
    void onFinanceAndInvesetment() {
        startActivity(new Intent(getBaseActivity(), FinanceAndInvesetmentActivity.class));
    }

    @OnClick
    void onCardHistory() {
        if (AccessGuard.hasAccess(getBaseActivity())) {
            DynamicSecondPasswordManager.openCardHistory(getBaseActivity());
        }
    }

    @OnClick
    void onCar() {
        if (AccessGuard.hasAccess(getBaseActivity()) && AccessGuard.canUseServices()) {
            startActivity(new Intent(getBaseActivity(), CarsActivity.class));
        }
    }

    @OnClick
    void onMoreService() {
        // Passes the AccessGuard card list as is, with no access check.
        MoreServicesActivity.start(getBaseActivity(), AccessGuard.getCards());
    }

    @OnClick
    void onFacilites() {
        // Gated only by the facilities flag in the config, not by any access check.
        if (DynamicSecondPasswordManager.getConfig().isFacilitiesEnable())
            startActivity(new Intent(getBaseActivity(), RulesFacilitiesActivity.class));
    }

    @OnClick
    void onUrban() {
        // Shows a fixed message dialog instead of opening a screen.
        getBaseActivity().showMessageDialog("بزودی", "خدمات شهری به زودی ارائه خواهد شد", true);
    }
}
