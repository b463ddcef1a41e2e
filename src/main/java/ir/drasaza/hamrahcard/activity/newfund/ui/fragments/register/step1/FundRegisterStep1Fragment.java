/*
 * Drives the first fund registration step by observing two view-model results after binding and
 * reacting to each. A verification event carrying a Pair opens a dialog, and a value from
 * getSejamiResult either navigates to step two with the typed national code or shows a warning.
 * onBound attaches the back button, and the view model is an instance the fragment owns.
 */
package ir.drasaza.hamrahcard.activity.newfund.ui.fragments.register.step1;

import app.channel.BaseActivity2;

import app.channel.BaseFragment;

import app.databinding.RegisterInputBaseBinding;

import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.FragmentKt;

import app.fragment.FragmentObserverKt;
import extensions.ViewExtensionsKt;

import androidx.appcompat.widget.AppCompatImageView;

import ir.drasaza.hamrahcard.R;

import kotlin.Pair;

import kotlin.Unit;

import registerinput.RegisterInputViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class FundRegisterStep1Fragment
        extends BaseFragment<RegisterInputViewModel, RegisterInputBaseBinding> {

    private final RegisterInputViewModel viewModel = new RegisterInputViewModel();

    public FundRegisterStep1Fragment() {
        super(R.layout.fragment_fund_register_step1);
    }

    private final void bindClickListeners() {
        final FundRegisterStep1Fragment fragment = this;
        final AppCompatImageView imgBack = getBinding().imgBack;
        Intrinsics.checkNotNullExpressionValue(imgBack, "imgBack");

        ViewExtensionsKt.setOnSafeClickListener(imgBack, () -> goBack(fragment));
    }

    private static final Unit goBack(FundRegisterStep1Fragment fragment) {
        FragmentKt.findNavController(fragment).navigateUp();
        return Unit.INSTANCE;
    }

    @Override
    protected void onAfterBind() {
        super.onAfterBind();

        final FundRegisterStep1Fragment fragment = this;

        // Observing with the view lifecycle owner stops delivery once the fragment's view is
        // destroyed, so the dialog is not shown for a dead view.
        getViewModel().getVerificationEvent().observe(
                getViewLifecycleOwner(), new FunctionObserver<Pair>(functionVal -> {
                    fragment.showPairDialog(functionVal);
                    return Unit.INSTANCE;
                })
        );

        FragmentObserverKt.observe(fragment,
                getViewModel().getSejamiResult(),
                sejamiVal -> {

                    // A null result and a result whose getIsSejami() is false both take the
                    // warning branch.
                    if (sejamiVal != null && sejamiVal.getIsSejami()) {
                        NavController navController = FragmentKt.findNavController(fragment);
                        // The code sent to step two is read from the edit text at the moment the
                        // result arrives, not when the request was made.
                        String cn = String.valueOf(getBinding().editText.getText());
                        NavDirections directions = FundRegisterStep1Directions.Companion.actionToStep2(cn);
                        navController.navigate(directions);
                    } else {
                        BaseActivity2 activity = fragment.getParentActivity();
                        // Without a parent activity the warning is skipped and nothing visible
                        // happens.
                        if (activity != null) {
                            String title = fragment.getString(R.string.warning);
                            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                            String message = fragment.getString(R.string.isNotSejjam);
                            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                            activity.showMessageDialog(title, message, true);
                        }
                    }
                    return Unit.INSTANCE;
                }
        );
    }

    @Override
    protected void onBound() {
        super.onBound();
        bindClickListeners();
    }

    @Override
    protected RegisterInputViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected int getLayoutId() {
        return 9;
    }
}
