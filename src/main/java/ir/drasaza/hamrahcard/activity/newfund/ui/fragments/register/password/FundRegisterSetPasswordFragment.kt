/*
 * Runs the set-password step of fund registration. It fills the national code from navigation
 * arguments and hands the data key to the view model. Observers attached in onAfterBind react to
 * view model events: errors open a pair dialog, and a non-empty fund list is stored in
 * FundInfoProvider, with the first fund selected, before moving to the funds main screen. A
 * registration result opens either a success dialog, whose open-fund button calls
 * startBasicRegistration, or a warning dialog.
 */
package ir.drasaza.hamrahcard.activity.newfund.ui.fragments.register.password

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.channel.BaseFragment
import app.databinding.FundRegisterFormBinding
import app.fragment.observe
import extensions.setOnSafeClickListener
import fund.FundInfoProvider
import app.fund.dialog.OpenFundDialog
import app.register.FundRegisterSetPasswordFragmentArgs
import app.register.RegisterViewModel
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.models.fund.ResFundRegister
import ir.drasaza.hamrahcard.models.response.ResFundListItem

class FundRegisterSetPasswordFragment : BaseFragment<RegisterViewModel, FundRegisterFormBinding>(R.layout.fragment_fund_register_set_password) {
    private val viewModel = RegisterViewModel()
    override fun getViewModel() = viewModel
    private val args by navArgs<FundRegisterSetPasswordFragmentArgs>()

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs whenever the view state is restored, so the key from the navigation arguments is
        // set again on every new view of this fragment.
        viewModel.keyOfData = args.keyOfData
    }

    override fun onBound() {
        super.onBound()
        // The national code is shown as an Editable buffer, so the user can still change it.
        binding.etNationalCode.setText(args.nationalCode, TextView.BufferType.EDITABLE)
        setupBackButton()
    }

    private fun setupBackButton() {
        binding.imgBack.setOnSafeClickListener { navigateBack() }
    }

    private fun navigateBack() {
        findNavController().navigateUp()
    }

    private fun handleEvent(event: Pair<String, String>?) {
        showPairDialog(event)
    }

    private fun onFundsLoaded(funds: List<ResFundListItem?>?) {
        // A null or empty list does nothing, and the user stays on this screen.
        funds?.takeIf { it.isNotEmpty() }?.let {
            FundInfoProvider.setFunds(it)
            // The first entry and its fundCode must be non-null, or the !! throws; the fund id and
            // the selected index 0 both point at that first fund.
            FundInfoProvider.setFundId(it[0]?.fundCode!!)
            FundInfoProvider.setSelectedIndex(0)
            findNavController().navigate(R.id.action_fundRegisterSetPasswordFragment_to_fundsMainFragment)
        }
    }

    private fun onRegisterResult(resFundRegister: ResFundRegister?) {
        // Only a non-null result with IsRegistered true counts as success. The let returns Unit,
        // which is non-null, so the run branch is reached only for null or unregistered results.
        resFundRegister
            ?.takeIf { it.IsRegistered }
            ?.let { showSuccessDialog() }
            ?: run {
                // If parentActivity is null, no warning is shown at all.
                parentActivity?.showMessageDialog(
                    getString(R.string.warning),
                    getString(R.string.unsuccessful_fund_register),
                    true
                )
            }
    }

    private fun showSuccessDialog() {
        // The host activity must be an AppCompatActivity, or the cast throws; the dialog is shown
        // on that activity's fragment manager under a fixed tag.
        OpenFundDialog(
            requireActivity() as AppCompatActivity,
            object : OpenFundDialog.OpenFundListener {
                override fun onOpenFundClick() {
                    viewModel.startBasicRegistration()
                }
            }).show(
            requireActivity().supportFragmentManager,
            "FundRegisterSuccessfulDialog"
        )
    }

    override fun onAfterBind() {
        super.onAfterBind()
        // Tying the observers to viewLifecycleOwner stops delivery once the view is destroyed and
        // restarts it for the next view.
        viewModel.getErrorMessageEvent().observe(viewLifecycleOwner, ::handleEvent)
        viewModel.getSuccessEvent2().observe(viewLifecycleOwner, ::onFundsLoaded)
        observe(viewModel.eventFlow, ::onRegisterResult)
    }

    override fun getLayoutId(): Int = 9
}
