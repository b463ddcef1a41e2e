package ir.drasaza.hamrahcard.activity.newfund.ui.fragments.revoke.result

import androidx.navigation.fragment.findNavController
import app.channel.BaseFragment
import app.databinding.FundDetailBinding
import app.fund.confirm.FundRevokeViewModel
import extensions.setOnSafeClickListener
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.models.response.ResFundListItem

/**
 * Last revoke step: names the fund whose units were revoked; the button and back return to the
 * funds main screen.
 */
class FundResultRevokeFragment :
    BaseFragment<FundRevokeViewModel, FundDetailBinding>(R.layout.fragment_fund_result_revoke, true) {

    private val viewModel = FundRevokeViewModel()
    override fun getViewModel() = viewModel
    override fun getLayoutId(): Int = 9

    override fun onBound() {
        super.onBound()
        binding.textTitle.text = requireArguments().getParcelable<ResFundListItem>("fundItem")!!.title
        binding.imgBack.setOnSafeClickListener { onBackPressed() }
        binding.btnOk.setOnSafeClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        findNavController().popBackStack(R.id.fundsMainFragment, false)
    }
}
