/*
 * Displays a person's profile (names, birth date, phone, address, bank account) read from a JSON
 * string passed in the navigation arguments, and moves on to the set-password step. onBound first
 * parses that JSON with Gson into a ResFundOtpProfile and fills the text views, then attaches the
 * back and inquiry-button listeners; the inquiry handler reads the stored profile, so the parse
 * must come first. The fragment keeps its own view model instance for the base class.
 */
package ir.drasaza.hamrahcard.activity.newfund.ui.fragments.register.info;

import app.channel.BaseFragment;

import app.databinding.FundRegisterInfoBinding;

import androidx.navigation.NavArgsLazy;

import androidx.navigation.fragment.FragmentKt;

import extensions.ViewExtensionsKt;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.gson.Gson;

import ir.drasaza.hamrahcard.R;
import ir.drasaza.hamrahcard.models.fund.Account;
import ir.drasaza.hamrahcard.models.fund.Addresse;
import ir.drasaza.hamrahcard.models.fund.PrivatePerson;
import ir.drasaza.hamrahcard.models.fund.ResFundOtpProfile;

import app.fund.FundRegisterInfoViewModel;
import fundregisterinfo.OtpProfileStore;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class FundRegisterInfoFragment extends BaseFragment<FundRegisterInfoViewModel, FundRegisterInfoBinding> {

    /**
     * Set by populateFields and read by submitRegistration; null until onBound has run.
     */
    private ResFundOtpProfile otpProfile;

    /**
     * Lazily builds an OtpProfileStore from the fragment's arguments on first getValue, using
     * ArgumentsProvider, which throws if there are none.
     */
    private final NavArgsLazy viewModelDelegate = new NavArgsLazy(
            Reflection.getOrCreateKotlinClass(OtpProfileStore.class),
            new ArgumentsProvider(this)
    );

    private final FundRegisterInfoViewModel viewModel = new FundRegisterInfoViewModel();

    public FundRegisterInfoFragment() {
        super(R.layout.fragment_fund_register_info);
    }

    private final ResFundOtpProfile parseOtpProfile(final String json) {
        Gson gson = new Gson();
        Object fromJson = gson.fromJson(json, ResFundOtpProfile.class);
        // The check throws if Gson yields null, so callers never receive a null profile.
        Intrinsics.checkNotNullExpressionValue(fromJson, "fromJson(...)");
        return (ResFundOtpProfile) fromJson;
    }

    private final OtpProfileStore getInfoViewModel() {
        return (OtpProfileStore) viewModelDelegate.getValue();
    }

    private final void bindClickListeners() {
        final FundRegisterInfoFragment fragment = this;
        final AppCompatImageView imgBack = getBinding().imgBack;
        Intrinsics.checkNotNullExpressionValue(imgBack, "imgBack");
        ViewExtensionsKt.setOnSafeClickListener(imgBack, () -> goBack(fragment));
        final AppCompatButton btnRegisterInquiry = getBinding().btnRegisterInquiry;
        Intrinsics.checkNotNullExpressionValue(btnRegisterInquiry, "btnRegisterInquiry");
        ViewExtensionsKt.setOnSafeClickListener(btnRegisterInquiry, () -> submitRegistration(fragment));
    }

    private static final Unit goBack(FundRegisterInfoFragment fragment) {
        FragmentKt.findNavController(fragment).navigateUp();
        return Unit.INSTANCE;
    }

    private static final Unit submitRegistration(FundRegisterInfoFragment fragment) {
        // Passes the profile's unique identifier as the nationalCode argument and its keyOfData as
        // the data key for the set-password screen.
        FragmentKt.findNavController(fragment).navigate(
                FundRegisterInfoDirections.Companion.actionToSetPassword(fragment.otpProfile.getUniqueIdentifier(),
                        fragment.otpProfile.getKeyOfData())
        );
        return Unit.INSTANCE;
    }

    private final void populateFields() {
        otpProfile = parseOtpProfile(getInfoViewModel().getOtpProfileJson());

        getBinding().tvFundOtpNationalCode.setText(otpProfile.getUniqueIdentifier());

        final PrivatePerson privatePerson = otpProfile.getPrivatePerson();
        getBinding().tvFundOtpName.setText(privatePerson.getFirstName());
        getBinding().tvFundOtpFatherName.setText(privatePerson.getFatherName());
        getBinding().tvFundOtpLastName.setText(privatePerson.getLastName());
        getBinding().tvFundOtpBirthDate.setText(privatePerson.getPersianBirthDate());

        // Reads the first address, so the profile must carry at least one; its phone is shown as
        // the city prefix joined directly to the number.
        final Addresse address = otpProfile.getAddresses().get(0);
        getBinding().tvFundOtpPhoneNumber.setText(address.getCityPrefix() + address.getTel());
        getBinding().tvFundOtpPostalCode.setText(address.getPostalCode());
        getBinding().tvFundOtpAddress.setText(
                address.getProvince().getName()
                        + "\u060C " // Persian comma (،)
                        + address.getCity().getName()
                        + "\u060C "
                        + address.getRemnantAddress()
        );

        // Likewise reads the first account; the branch is shown as code and name joined by an
        // underscore, e.g. 123 and Center give 123_Center.
        final Account bankAccount = otpProfile.getAccounts().get(0);
        getBinding().tvFundOtpBankName.setText(bankAccount.getBank().getName());
        getBinding().tvFundOtpBranchCodeName.setText(
                bankAccount.getBranchCode() + "_" + bankAccount.getBranchName()
        );
        getBinding().tvFundOtpAccountNumber.setText(bankAccount.getAccountNumber());
        getBinding().tvFundOtpShebaNumber.setText(bankAccount.getSheba());
        getBinding().tvFundOtpBranchProvince.setText(bankAccount.getBranchCity().getName());
    }

    @Override
    protected void onBound() {
        super.onBound();
        // Fields are populated before the listeners exist, so otpProfile is set by the time the
        // inquiry button can be clicked.
        populateFields();
        bindClickListeners();
    }

    @Override
    protected FundRegisterInfoViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected int getLayoutId() {
        return 9;
    }
}
