package ir.drasaza.hamrahcard.activity.newfund.ui.fragments.revoke.confirm

import androidx.navigation.fragment.findNavController
import app.channel.BaseFragment
import app.databinding.FundDetailBinding2
import app.fragment.observe
import app.fund.confirm.FundRevokeViewModel
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.models.response.ResFundListItem
import ir.drasaza.hamrahcard.models.response.RootResponse

/**
 * Second revoke step: the binding writes the typed SMS code into the view model and sends the
 * revoke on confirm; a reply moves on to the result screen.
 */
class FundConfirmRevokeFragment :
    BaseFragment<FundRevokeViewModel, FundDetailBinding2>(R.layout.fragment_fund_confirm_revoke, true) {

    private val viewModel = FundRevokeViewModel()
    override fun getViewModel() = viewModel
    override fun getLayoutId(): Int = 9

    private val fundItem: ResFundListItem by lazy { requireArguments().getParcelable<ResFundListItem>("fundItem")!! }

    override fun onBound() {
        super.onBound()
        val revokeCount = requireArguments().getString("revokeCount")!!
        // The view model sends type as the revoked unit count and amount as the licence number.
        viewModel.fundCode = fundItem.fundCode!!
        viewModel.type = revokeCount.toInt()
        viewModel.amount = requireArguments().getString("licenseNo")!!.toLong()
        // txtPrice is textTitle and txtSubtitle is tvRevokeCount in this layout.
        binding.txtPrice.text = fundItem.title
        binding.txtSubtitle.text = revokeCount
    }

    override fun onAfterBind() {
        super.onAfterBind()
        viewModel.resultEvent.observe(viewLifecycleOwner) {
            val reply = it as RootResponse
            if (reply.isOk) {
                findNavController().navigate(FundConfirmRevokeFragmentDirections.actionToFundResult(fundItem))
            } else {
                parentActivity?.showMessageDialog(getString(R.string.titleError), reply.persianAnswerCode.orEmpty(), true)
            }
        }
        viewModel.alertEvents.observe(viewLifecycleOwner) {
            parentActivity?.showMessageDialog(it.first, it.second, true)
        }
        // The back icon and the refresh reply both signal here; the request screen asks for a new code.
        observe(viewModel.infoSignals) { onBackPressed() }
    }

    override fun onBackPressed() {
        findNavController().navigateUp()
    }
}
