/*
 * Shows the failed-fund result screen. When the base class reports the view bound, it fills the
 * small result list with two receipt lines that have empty values. It then wires two buttons:
 * return navigates to the funds main screen, and retry pops the back stack to whatever screen
 * opened this one.
 */
package ir.drasaza.hamrahcard.activity.newfund.ui.result.failed;

import app.channel.BaseFragment;

import app.databinding.PaymentResultBinding2;

import app.ui.fragment.DefaultFragment;

import androidx.navigation.fragment.NavHostFragment;

import extensions.ViewExtensionsKt;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.ui.customview.BtnBold;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class FundFailedResultFragment extends BaseFragment {
    /**
     * Created with the fragment and handed to the base class through getViewModel; nothing in this
     * class reads its state.
     */
    private final DefaultFragment viewModel = new DefaultFragment();

    public FundFailedResultFragment() {
        // 2 and null are the Kotlin default-argument mask and marker
        super(R.layout.fragment_fund_failed_result);
    }

    private final void bindClickListeners() {
        BtnBold btnReturn = ((PaymentResultBinding2) getBinding()).btnReturn;
        Intrinsics.checkNotNullExpressionValue(btnReturn, "btnReturn");
        FundFailedResultFragment fragment = this;
        ViewExtensionsKt.setOnSafeClickListener(btnReturn, () -> navigateToMain(fragment));
        BtnBold btnRetry = ((PaymentResultBinding2) getBinding()).btnRetry;
        Intrinsics.checkNotNullExpressionValue(btnRetry, "btnRetry");
        // Retry names no destination; popBackStack leaves this fragment and shows the previous
        // back-stack entry.
        ViewExtensionsKt.setOnSafeClickListener(btnRetry, () -> goBack(fragment));
    }

    private static final Unit navigateToMain(FundFailedResultFragment fragment) {
        NavHostFragment.findNavController(fragment).navigate(R.id.action_fundFailedResultFragment_to_fundsMainFragment);
        return Unit.INSTANCE;
    }

    private static final Unit goBack(FundFailedResultFragment fragment) {
        NavHostFragment.findNavController(fragment).popBackStack();
        return Unit.INSTANCE;
    }

    @Override
    protected void onBound() {
        super.onBound();
        ((PaymentResultBinding2) getBinding()).smallListResult.buildRow(R.string.paymentFailedReceiptLineOne, "");
        ((PaymentResultBinding2) getBinding()).smallListResult.buildRow(R.string.paymentFailedReceiptLineTwo, "");
        // Runs after super.onBound, at the same point where the rows above already read
        // getBinding.
        bindClickListeners();
    }

    @Override
    protected DefaultFragment getViewModel() {
        return this.viewModel;
    }

    @Override
    protected int getLayoutId() {
        return 9;
    }
}
