/*
 * Shows the list of funds and, for the fund whose code matches the shared selection, switches the
 * screen between a browser-only panel, a registered-user panel and a summary panel. Selection
 * state lives in FundInfoProvider: onBound and onFundSelected write selectedFund, and the click
 * handlers and options dialog read it back to build navigation arguments. For a registered fund
 * viewModel.loadFund is called, and each list emitted on navEventFlow, observed from onAfterBind,
 * rebuilds the horizontal info list. Actions either open a URL through CommonUtils or navigate
 * with a FundsMainFragmentDirections route.
 */
package ir.drasaza.hamrahcard.activity.newfund.ui.fragments.main

import app.fragment.observe
import extensions.setOnSafeClickListener
import android.view.View
import app.channel.BaseFragment
import app.databinding.FundInfoBinding
import app.fund.FundInfoAdapter
import app.fund.FundListAdapter
import app.fund.dialog.FundOptionsDialog
import app.fund.viewmodel.FundViewModel
import app.util.CommonUtils
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.models.newFunds.FundData
import ir.drasaza.hamrahcard.models.response.ResFundListItem
import fund.FundInfoProvider
import androidx.navigation.fragment.findNavController

/**
 * Implements FundListAdapter.FundInteraction so the funds list can report taps back through
 * onFundSelected.
 */
class FundsMainFragment : BaseFragment<FundViewModel, FundInfoBinding>(R.layout.fragment_funds_main),
    FundListAdapter.FundInteraction {
    /**
     * Created with the fragment itself; getViewModel returns this same instance, so BaseFragment
     * and the handlers below share one view model.
     */
    private val viewModel: FundViewModel = FundViewModel()
    override fun getViewModel() = viewModel
    override fun getLayoutId(): Int = 9
    /**
     * Assigned in setupFundsAdapter, which onBound calls; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFundsAdapter: FundListAdapter
    /**
     * Replaced by a fresh adapter every time updateFundInfo runs.
     */
    private lateinit var mFundInfoAdapter: FundInfoAdapter
    /* ---------------------------------------------------------------
     * Click listeners
     * ------------------------------------------------------------- */
    // FundInfoBinding hands each view to the DetailBaseBinding field in its constructor's place:
    // more_container is detailsLayout, tv_issue timeText, tv_revoke statusText, start_fund_register
    // confirmButton, imgBack iconImage, btn_must_open_in_browser actionButton, rv_funds listView,
    // rv_fund_info horizontalListView, must_open_in_browser_root_view infoLayout,
    // register_root_view summaryLayout and bottom_container rootLayout.
    private fun bindClickListeners() = with(binding) {
        // Opens the options dialog; the remaining views start a confirm dialog, navigation, a URL
        // or closing the screen.
        detailsLayout.setOnSafeClickListener {onMoreClick()}

        timeText.setOnSafeClickListener {showIssueConfirmation() }
        statusText.setOnSafeClickListener { showRevokeConfirmation() }
        confirmButton.setOnSafeClickListener { navigateToRegister() }
        iconImage.setOnSafeClickListener { closeScreen() }
        actionButton.setOnSafeClickListener { openFundInBrowser() }
    }

    private fun onMoreClick() {
        showMoreOptions()
    }

    private fun openFundInBrowser() {
        // When no fund is selected the URL argument is null, and what happens then is up to
        // CommonUtils.openUrl.
        CommonUtils.openUrl(requireActivity(),FundInfoProvider.selectedFund?.webUrl)
    }

    /* ---------------------------------------------------------------
     * Page-to-page navigation helpers
     * ------------------------------------------------------------- */
    private fun showIssueConfirmation() {
        // Through parentActivity?. no dialog appears while parentActivity is null; the trailing
        // lambda is the callback that leads to navigateToIssue.
        parentActivity?.showConfirmDialog(getString(R.string.issueByIpgPoints),getString(R.string.issueByIpgMessage),"\u0645\u0637\u0627\u0644\u0639\u0647 \u06a9\u0631\u062f\u0645 \u0648 \u0645\u0648\u0631\u062f \u062a\u0627\u06cc\u06cc\u062f \u0627\u0633\u062a",true
        ) {
            navigateToIssue()
        }

    }

    private fun navigateToIssue() {
        // Does nothing when no fund is selected; otherwise the fund goes into the route's Bundle
        // under "fundItem".
        FundInfoProvider.selectedFund?.let {
            findNavController().navigate(FundsMainFragmentDirections.actionToFundIssue(it))
        }
    }

    private fun showRevokeConfirmation() {
        // Same dialog pattern as the issue flow, but its callback leads to navigateToRevoke.
        parentActivity?.showConfirmDialog(getString(R.string.requestRevokeUnit), getString(R.string.revokeMessage),"\u0645\u0637\u0627\u0644\u0639\u0647 \u06a9\u0631\u062f\u0645 \u0648 \u0645\u0648\u0631\u062f \u062a\u0627\u06cc\u06cc\u062f \u0627\u0633\u062a",true
        ) {
        navigateToRevoke()
    }}

    private fun navigateToRevoke() {
        FundInfoProvider.selectedFund?.let {
            findNavController().navigate(FundsMainFragmentDirections.actionToFundRequestRevoke(it))
        }
    }

    private fun navigateToRegister() {
        // Uses the raw action id with no arguments, unlike the issue and revoke routes.
        findNavController().navigate(R.id.action_fundsMainFragment_to_fundRegisterStep1Fragment)
    }

    private fun closeScreen() {
        // Finishes the whole host activity instead of popping the navigation stack; activity is
        // null once the fragment is detached, making this a no-op.
        activity?.finish()
    }

    /* ---------------------------------------------------------------
     * UI setup + observers
     * ------------------------------------------------------------- */
    private fun updateFundInfo(fundInfoList: List<FundData>?) {
        setupFundInfoAdapter(fundInfoList)
    }

    private fun setupFundInfoAdapter(fundInfoList: List<FundData>?) {
        // A new adapter is built for each emitted list instead of resubmitting to the existing
        // one.
        mFundInfoAdapter = FundInfoAdapter().apply {
            submitList(fundInfoList)
        }
        binding.horizontalListView.apply {
            adapter = mFundInfoAdapter
            // Tells RecyclerView that adapter content changes do not change the list's own size.
            setHasFixedSize(true)
        }
    }

    private fun setupFundsAdapter() {
        mFundsAdapter = FundListAdapter(this).apply {
            // Submits the shared fundItems list as it is; onBound skips null entries in that same
            // list.
            submitList(FundInfoProvider.fundItems)
        }
        binding.listView.apply {
            adapter = mFundsAdapter
            setHasFixedSize(true)
        }
    }

    private fun showMoreOptions() {
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity; the
        // dialog is shown under the tag "FundMoreOptionDialog".
        FundOptionsDialog(
            requireActivity() as androidx.appcompat.app.AppCompatActivity,
            object : FundOptionsDialog.OptionsListener {

                override fun onProfileClick() {
                    findNavController().navigate(
                        FundsMainFragmentDirections.actionToFundProfile()
                    )
                }

                override fun onContactUsClick() {
                    // Both fundState's current value and selectedFund must be non-null; if either
                    // is null, the tap does nothing.
                    viewModel.fundState.value?.let { fund ->
                        FundInfoProvider.selectedFund?.let {
                            findNavController().navigate(
                                FundsMainFragmentDirections.actionToFundContactUs(fund,it)
                            )
                        }
                    }
                }

                override fun onGuideClick() {
                    // open pdf from viewModel.fundsPdf
                    CommonUtils.openUrl(parentActivity,viewModel.fundsPdf?.pdfUrl)
                }

                // Needs a selected fund; with none, the tap is ignored.
                override fun onTransactionsClick() {
                    FundInfoProvider.selectedFund?.let {
                        findNavController().navigate(
                            FundsMainFragmentDirections.actionToFundTransactionsList(it)
                        )
                    }
                }
            }
        ).show(requireActivity().supportFragmentManager, "FundMoreOptionDialog")
    }

    /* ---------------------------------------------------------------
     * Lifecycle + BaseFragment hooks
     * ------------------------------------------------------------- */
    override fun onAfterBind() {
        super.onAfterBind()
        // Every emission rebuilds the horizontal info list from scratch.
        observe(viewModel.navEventFlow) { info ->
            updateFundInfo(info)

        }
    }

    override fun onBound() {
        super.onBound()

        // The list adapter and click listeners are set up before the matching loop, so they exist
        // whichever panel the loop shows.
        setupFundsAdapter()
        bindClickListeners()

        // Every item is checked, so with duplicate fund codes the last match wins selectedFund and
        // loadFund runs once per match; with no match, no visibility is changed here.
        FundInfoProvider.fundItems.forEach { item ->
            if (item == null || item.fundCode != FundInfoProvider.selectedFundCode) return@forEach

            FundInfoProvider.selectedFund = item

            // A null mustOpenInBrowser counts as false. There are three states: browser-only shows
            // infoLayout, registered shows the content and the action bar, and otherwise
            // summaryLayout is shown.
            if (item.mustOpenInBrowser == true) {
                binding.infoLayout.visibility = View.VISIBLE
                // INVISIBLE keeps a view's space in the layout, while GONE removes it, so
                // rootLayout takes no room in the browser-only state.
                binding.contentLayout.visibility = View.INVISIBLE
                binding.summaryLayout.visibility = View.INVISIBLE
                binding.rootLayout.visibility = View.GONE
            } else {
                binding.infoLayout.visibility = View.INVISIBLE
                when {
                    item.isUserRegistered == true -> {
                        // headerLayout is shown only when fundCode equals 11145; any other code
                        // hides it with GONE.
                        if (item.fundCode == 11145)
                            binding.headerLayout.visibility = View.VISIBLE
                        else
                            binding.headerLayout.visibility = View.GONE
                        binding.contentLayout.visibility = View.VISIBLE
                        binding.summaryLayout.visibility = View.INVISIBLE
                        binding.rootLayout.visibility = View.VISIBLE
                        // Fund data is loaded only for registered funds that are not browser-only.
                        viewModel.loadFund(FundInfoProvider.selectedFundCode)

                    }

                    else -> {
                        binding.contentLayout.visibility = View.INVISIBLE
                        binding.summaryLayout.visibility = View.VISIBLE
                        binding.rootLayout.visibility = View.GONE
                    }
                }
            }
        }
    }

    /* ---------------------------------------------------------------
     * FundInteraction callback
     * ------------------------------------------------------------- */
    override fun onFundSelected(item: ResFundListItem, position: Int) {
        // Runs the same panel logic as onBound for the tapped item and also stores its code, so a
        // later onBound picks this fund again.
        FundInfoProvider.selectedFund = item

        // Throws NullPointerException when the tapped item has no fundCode, and this happens after
        // selectedFund has already been replaced.
        FundInfoProvider.selectedFundCode = item.fundCode!!

        FundInfoProvider.selectedPosition = (position)

        // This branch matches the one in onBound; a change to either should be made in both so a
        // tap and a rebind show the same panel.
        if (item.mustOpenInBrowser == true) {
            binding.infoLayout.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.INVISIBLE
            binding.summaryLayout.visibility = View.INVISIBLE
            binding.rootLayout.visibility = View.GONE
        } else {
            binding.infoLayout.visibility = View.INVISIBLE
            when {
                item.isUserRegistered == true -> {
                    if (item.fundCode == 11145)
                        binding.headerLayout.visibility = View.VISIBLE
                    else
                        binding.headerLayout.visibility = View.GONE
                    binding.contentLayout.visibility = View.VISIBLE
                    binding.summaryLayout.visibility = View.INVISIBLE
                    binding.rootLayout.visibility = View.VISIBLE
                    viewModel.loadFund(FundInfoProvider.selectedFundCode)

                }

                else -> {
                    binding.contentLayout.visibility = View.INVISIBLE
                    binding.summaryLayout.visibility = View.VISIBLE
                    binding.rootLayout.visibility = View.GONE
                }
            }
        }
    }
}
