package ir.drasaza.hamrahcard.activity.newfund.ui.fragments.register.step2

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.channel.BaseFragment
import app.databinding.RegisterVerifyBaseBinding
import app.fragment.observe
import extensions.setOnSafeClickListener
import ir.drasaza.hamrahcard.R
import registerverify.FundRegisterStep2ViewModel

/**
 * Second registration step: the binding takes the Sejam code into the view model and sends it on
 * next; the Sejam profile that comes back opens the registration info screen.
 */
class FundRegisterStep2Fragment :
    BaseFragment<FundRegisterStep2ViewModel, RegisterVerifyBaseBinding>(R.layout.fragment_fund_register_step2) {

    private val viewModel = FundRegisterStep2ViewModel()
    override fun getViewModel() = viewModel
    override fun getLayoutId(): Int = 9

    override fun onBound() {
        super.onBound()
        // Step 1 passes the national code the Sejam code was sent for.
        viewModel.nationalCode = requireArguments().getString("nationalCode")!!
        binding.imgBack.setOnSafeClickListener { findNavController().navigateUp() }
    }

    override fun onAfterBind() {
        super.onAfterBind()
        viewModel.verificationEvent.observe(viewLifecycleOwner) { showPairDialog(it) }
        observe(viewModel.profileJson) { json ->
            findNavController().navigate(R.id.fundRegisterInfoFragment, bundleOf("otpProfileJson" to json))
        }
    }
}
