/*
 * Lets the user buy fund units by typing either a unit count or a rial amount, with each field's
 * watcher recomputing the other from the purchase NAV read in onBound. The computed amount is kept
 * as a string in the view model's cardNumber, which validateAndSubmit parses before calling
 * issueFund. Results arrive through an activity-scoped DeepLinkViewModel: a failure event opens
 * the failed-result screen, and a successful intent with data has its query parameters forwarded
 * to the result screen. onAfterBind reads the lateinit deepLinkHandlerViewModel, so onBound must
 * have assigned it first.
 */
package ir.drasaza.hamrahcard.activity.newfund.ui.fragments.issue

import android.content.Intent
import android.text.Editable
import app.databinding.FundIssueBaseBinding
import app.channel.BaseFragment
import app.fund.issue.FundIssueFragmentArgs
import app.fund.issue.PaymentViewModel
import app.util.AppUtils
import app.util.CommonUtils
import app.util.MaxLengthWatcher
import app.util.SilentTextWatcher
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ir.drasaza.hamrahcard.R
import image.ImageLoader
import deeplink.DeepLinkViewModel
import app.fragment.observe
import extensions.setOnSafeClickListener
import fund.FundInfoProvider

class FundIssueFragment :
    BaseFragment<PaymentViewModel, FundIssueBaseBinding>(
        R.layout.fragment_fund_issue,
        true
    ) {

    private val viewModel: PaymentViewModel = PaymentViewModel()
    override fun getViewModel() = viewModel

    private val navArgs: FundIssueFragmentArgs by navArgs()

    /**
     * Each watcher writes into the other's field through setTextSilently, so the two fields stay
     * linked.
     */
    private var amountWatcher: SilentTextWatcher? = null
    private var unitsWatcher: SilentTextWatcher? = null

    private lateinit var deepLinkHandlerViewModel: DeepLinkViewModel

    /**
     * Any missing query parameter is passed to the result screen as an empty string.
     */
    private fun handleDeepLink(intent: Intent?) {
        val data = intent?.data
        val peymentcode = data?.getQueryParameter("peymentcode")
        val desc = data?.getQueryParameter("desc")
        val refcode = data?.getQueryParameter("refcode")
        val transId = data?.getQueryParameter("transid")
        val price = data?.getQueryParameter("price")
        val action = FundIssueFragmentDirections.actionFundIssueToResult(
            peymentcode ?: "",
            desc ?: "",
            refcode ?: "",
            transId ?: "",
            price ?: ""
        )
        findNavController().navigate(action)
    }

    /**
     * purchasePriceNav is the price of one unit, and it drives both conversion directions below.
     */
    private fun setupTextWatchers(purchasePriceNav: Long) {

        // The count field keeps at most 17 characters.
        val maxCountLimit = 17
        unitsWatcher = object : MaxLengthWatcher(binding.editCount.editText, maxCountLimit) {
            override fun onFilteredText(originalEditable: Editable, text: String) {
                // Clearing the count also clears the amount field.
                if (text.isEmpty()) {
                    amountWatcher!!.setTextSilently("")
                    return
                }
                if (viewModel.cardNumber != "") {
                    viewModel.cardNumber = "0"

                }
                if (viewModel.cardNumber != text) {

                    // price of the units plus the fund's percentage coefficient
                    val cost: Float = (text.toLong() * purchasePriceNav).toFloat()
                    val priceIncludeWage: Float =
                        cost + (FundInfoProvider.currentFundInfo()?.navInfoResponse!!.percentageCoefficient * cost)

                    // The amount is stored as a whole number, so validateAndSubmit can parse it
                    // with toLong.
                    viewModel.cardNumber = priceIncludeWage.toInt().toString()

                    amountWatcher!!.setTextSilently(CommonUtils.formatRial(priceIncludeWage.toInt().toLong()).toString())
                } else {
                    binding.editCount.editText.setText("")
                    binding.editAmount.editText.setText("")
                }

            }
        }

        // The amount field keeps at most 9 characters.
        val maxAmountLimit = 9
        amountWatcher = object : MaxLengthWatcher(binding.editAmount.editText, maxAmountLimit) {
            override fun onFilteredText(originalEditable: Editable, text: String) {
                if (text.isEmpty()) {
                    (unitsWatcher as MaxLengthWatcher).setTextSilently("")
                    return
                }
                // Integer division drops the remainder, so 5500 at a NAV of 1000 gives 5 units.
                val newUnits = (text.toLong() / purchasePriceNav).toInt()
                // The amount is stored as typed, with no fee added, unlike the count-to-amount
                // path.
                viewModel.cardNumber = text
                (unitsWatcher as MaxLengthWatcher).setTextSilently(newUnits.toString())
            }
        }


        // Both watchers are attached only after both exist, because each callback dereferences the
        // other.
        binding.editCount.editText.addTextChangedListener(unitsWatcher)
        binding.editAmount.editText.addTextChangedListener(amountWatcher)
    }

    private fun setupClickListeners() {
        binding.imgBack.setOnSafeClickListener { onBackClick() }
        binding.btnIssue.setOnSafeClickListener { onIssueClick() }
    }

    private fun onBackClick() {
        onBackPressed()
    }

    private fun onIssueClick() {
        validateAndSubmit()
    }

    /**
     * Only a true flag navigates, and a false one does nothing.
     */
    private fun onFailureResult(onFailure: Boolean) {
        if (onFailure) {
            findNavController().navigate(R.id.action_fundIssueFragment_to_fundFailedResultFragment)
        }
    }

    /**
     * A successful result without an intent or intent data shows an error dialog. A false success
     * flag is ignored here.
     */
    private fun handleDeepLinkResult(payloadPair: Pair<Boolean, Intent?>) {
        val (onSuccess, payload) = payloadPair
        if (onSuccess) {
            if (payload != null && payload.data != null) {
                handleDeepLink(payload)
            } else {
                parentActivity?.showMessageDialog(
                    "\u062e\u0637\u0627",
                    "\u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f",
                    true
                )
            }

        }
    }

    /**
     * Asks for input only when both fields are empty. Otherwise the amount comes from
     * viewModel.cardNumber and the count comes from the count field's text.
     */
    private fun validateAndSubmit() {

        val unitsStr = binding.editCount.textString
        if (unitsStr.isEmpty()) {
            val amountStr = binding.editAmount.textString
            if (amountStr.isEmpty()) {
                parentActivity?.showMessageDialog(
                    getString(R.string.titleError),
                    getString(R.string.insertCountOrAmount),
                    true
                )
                return
            }
        }

        val amount = viewModel.cardNumber.toLong()
        val units = unitsStr.toInt()

        // A zero amount together with zero units is rejected in the same way as empty input.
        if (amount == 0L && units == 0) {
            parentActivity?.showMessageDialog(
                getString(R.string.titleError),
                getString(R.string.insertCountOrAmount),
                true
            )
            return
        }
        viewModel.issueFund()
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // After the base handling runs, this pops this screen from the navigation stack.
        findNavController().navigateUp()
    }


    override fun onAfterBind() {
        super.onAfterBind()
        deepLinkHandlerViewModel.failureEvent.observe(viewLifecycleOwner){
            onFailureResult(it)
        }
        deepLinkHandlerViewModel.resultEvent.observe(viewLifecycleOwner){result ->
            handleDeepLinkResult(result)
        }
        observe(viewModel.events) {
            // Each event value is appended to AppUtils.phoneNumber and opened as a URL.
            CommonUtils.openUrl(requireActivity(), AppUtils.phoneNumber + it)
        }
    }


    override fun onBound() {
        super.onBound()
        // The model is scoped to the activity, so events posted there reach this fragment.
        deepLinkHandlerViewModel = ViewModelProviders.of(requireActivity()).get(DeepLinkViewModel::class.java)


        binding.tvPricesByDate.text = FundInfoProvider.currentFundInfo()?.navInfoResponse?.lastNavDate
        binding.tvIssuePricePerEach.text ="${FundInfoProvider.currentFundInfo()?.navInfoResponse?.purchaseNavFormat} \u0631\u06cc\u0627\u0644"
        // The watchers are installed only when NAV info is present, and without it the two fields
        // stay unlinked.
        FundInfoProvider.currentFundInfo()?.navInfoResponse?.let { setupTextWatchers(it.purchaseNav.toLong()) }
        setupClickListeners()
        binding.textTitle.text = navArgs.fundItem.title
        val imageLoader = ImageLoader(parentActivity)

        // The fund image is chosen by the fundCode passed in the navigation arguments.
        imageLoader.loadImage("https://app.bank.example/images/fund/${navArgs.fundItem.fundCode}-white.png", binding.ivFundItem)

    }

    override fun getLayoutId(): Int = 9

}
