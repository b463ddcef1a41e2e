package ir.drasaza.hamrahcard.activity.newfund.ui.fragments.revoke.request

import androidx.navigation.fragment.findNavController
import app.channel.BaseFragment
import app.databinding.RevokeDetailBinding
import app.fragment.observe
import extensions.setOnSafeClickListener
import fund.viewmodel.FundLicenseViewModel
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.models.fund.FundInfo
import ir.drasaza.hamrahcard.models.response.ResFundListItem
import ir.drasaza.hamrahcard.models.response.RootResponse
import ir.drasaza.hamrahcard.services.ApiResultListener
import ir.drasaza.hamrahcard.services.Service

/**
 * First revoke step: shows the fund's licence units and takes the number of units to revoke. A
 * valid count asks the server to send the verification code, then the confirm screen takes it.
 */
class FundRequestRevokeFragment :
    BaseFragment<FundLicenseViewModel, RevokeDetailBinding>(R.layout.fragment_fund_request_revoke, true) {

    private val viewModel = FundLicenseViewModel()
    override fun getViewModel() = viewModel
    override fun getLayoutId(): Int = 9

    private val fundItem: ResFundListItem by lazy { requireArguments().getParcelable<ResFundListItem>("fundItem")!! }

    override fun onBound() {
        super.onBound()
        binding.textTitle.text = fundItem.title
        binding.btnRevoke.setOnSafeClickListener { onRevokeClick() }
        viewModel.fundCode = fundItem.fundCode!!
        viewModel.loadLicenses()
    }

    override fun onAfterBind() {
        super.onAfterBind()
        // requestFlow emits once the licences arrive and on each refresh tap of the fund icon.
        observe(viewModel.requestFlow) { showLicenses() }
    }

    private fun showLicenses() {
        val licenses = viewModel.licenses ?: return
        binding.tvLatestCertId.text = getString(R.string.latestCertId) + ": " + licenses.licenseNo
        binding.tvTotalCount.text = getString(R.string.totalCount) + ": " + licenses.fundUnit
        binding.tvRevokeInProgress.text = getString(R.string.revokeInProgress) + ": " + licenses.canceledUnit
        binding.tvGuaranteeUnits.text = getString(R.string.guaranteeUnits) + ": " + licenses.gageUnit
        binding.tvAvailableForRevoke.text = getString(R.string.availableForRevoke) + ": " + licenses.availableForRevoke
    }

    /** Empty, below 1, then above the available units: the first failing check shows its message. */
    private fun onRevokeClick() {
        val licenses = viewModel.licenses ?: return
        val countText = binding.editCount.text.toString()
        val error = when {
            countText.isEmpty() -> R.string.insertRevokeCount
            countText.toInt() < 1 -> R.string.revokeCountMustBeGEThanZero
            countText.toInt() > licenses.availableForRevoke -> R.string.revokeMaxErrorMsg
            else -> null
        }
        if (error != null) {
            parentActivity?.showMessageDialog(getString(R.string.titleError), getString(error), true)
            return
        }
        requestVerificationCode(countText, licenses.licenseNo.toString())
    }

    private fun requestVerificationCode(revokeCount: String, licenseNo: String) {
        showLoadingDialog()
        val fundInfo = FundInfo().apply { fundCode = fundItem.fundCode!!.toLong() }
        Service.getInstance().updateFundInfo(requireActivity(), fundInfo, object : ApiResultListener<Boolean> {
            override fun onResponse(token: Boolean?, result: RootResponse?) {
                hideLoadingDialog()
                findNavController().navigate(
                    FundRequestRevokeFragmentDirections.actionToFundConfirm(fundItem, revokeCount, licenseNo)
                )
            }

            override fun onServerError(error: String?, errorCode: Int?, traceId: String?, apiResultMessage: String?) {
                hideLoadingDialog()
                parentActivity?.showMessageDialog(getString(R.string.titleError), error.orEmpty(), true)
            }

            override fun onFailure(token: String?, t: Throwable?) {
                hideLoadingDialog()
                showErrorMessage(token)
            }
        })
    }

    override fun onBackPressed() {
        findNavController().navigateUp()
    }
}
