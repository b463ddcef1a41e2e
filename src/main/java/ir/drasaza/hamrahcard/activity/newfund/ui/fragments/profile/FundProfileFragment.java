/*
 * Shows a fund profile screen whose back image is wired to pop the navigation back stack; the
 * fragment creates its own view model and returns it from getViewModel, and onBound attaches the
 * click handler once the base class has bound the views.
 */
package ir.drasaza.hamrahcard.activity.newfund.ui.fragments.profile;

import app.channel.BaseFragment;

import app.databinding.ProfileInfoBaseBinding;

import app.fund.profile.FundProfileViewModel;

import androidx.navigation.fragment.FragmentKt;

import extensions.ViewExtensionsKt;

import androidx.appcompat.widget.AppCompatImageView;

import ir.drasaza.hamrahcard.R;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class FundProfileFragment extends BaseFragment<FundProfileViewModel, ProfileInfoBaseBinding> {

    private final FundProfileViewModel viewModel = new FundProfileViewModel();

    public FundProfileFragment() {
        super(R.layout.fragment_fund_profile);
    }

    private final void bindBackButton() {
        final FundProfileFragment fragment = this;
        final AppCompatImageView imgBack = getBinding().imgBack;
        Intrinsics.checkNotNullExpressionValue(imgBack, "imgBack");
        // goBack is static, so the fragment is captured in a local and passed in.
        ViewExtensionsKt.setOnSafeClickListener(imgBack, () -> goBack(fragment));
    }

    private static final Unit goBack(FundProfileFragment fragment) {
        FragmentKt.findNavController(fragment).navigateUp();
        return Unit.INSTANCE;
    }


    @Override
    protected void onBound() {
        // Base binding runs first so getBinding() holds views before the listener is attached.
        super.onBound();
        bindBackButton();
    }

    @Override
    protected FundProfileViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected int getLayoutId() {
        return 9;
    }
}
