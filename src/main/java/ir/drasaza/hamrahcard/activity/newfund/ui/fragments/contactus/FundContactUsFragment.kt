package ir.drasaza.hamrahcard.activity.newfund.ui.fragments.contactus

import android.content.Intent
import android.net.Uri
import androidx.navigation.fragment.findNavController
import app.channel.BaseFragment
import app.databinding.FundDetailBaseBinding
import app.fund2.FundContactViewModel
import app.util.CommonUtils
import extensions.setOnSafeClickListener
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.models.fund.FundInfo
import ir.drasaza.hamrahcard.models.fund.ResFundContactUs
import ir.drasaza.hamrahcard.models.response.ResFundListItem
import ir.drasaza.hamrahcard.models.response.RootResponse
import ir.drasaza.hamrahcard.services.ApiResultListener
import ir.drasaza.hamrahcard.services.Service

/**
 * The selected fund's contact details, asked from the server; the binding shows them from the
 * view model. The phone row dials the fund and the web row opens its site.
 */
class FundContactUsFragment :
    BaseFragment<FundContactViewModel, FundDetailBaseBinding>(R.layout.fragment_fund_contact_us, true) {

    private val viewModel = FundContactViewModel()
    override fun getViewModel() = viewModel
    override fun getLayoutId(): Int = 9

    override fun onBound() {
        super.onBound()
        val fundItem = requireArguments().getParcelable<ResFundListItem>("fundItem")!!
        // tvMid is textTitle, llFirst the phone row and llSecond the web row in this layout.
        binding.tvMid.text = fundItem.title
        binding.iv_back.setOnSafeClickListener { onBackPressed() }
        binding.llFirst.setOnSafeClickListener {
            viewModel.fundContactUs?.let { startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + it.tell))) }
        }
        binding.llSecond.setOnSafeClickListener {
            viewModel.fundContactUs?.let { CommonUtils.openUrl(requireActivity(), it.urlAddress) }
        }
        loadContactUs(fundItem.fundCode!!.toLong())
    }

    private fun loadContactUs(fundCode: Long) {
        showLoadingDialog()
        val request = FundInfo().apply { this.fundCode = fundCode }
        Service.getInstance().getContactUs(requireActivity(), request, object : ApiResultListener<ResFundContactUs> {
            override fun onResponse(token: ResFundContactUs?, result: RootResponse?) {
                hideLoadingDialog()
                viewModel.fundContactUs = token
                binding.invalidateAll()
            }

            override fun onServerError(error: String?, errorCode: Int?, traceId: String?, apiResultMessage: String?) {
                hideLoadingDialog()
                showErrorMessage(error)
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
