/*
 * Shows a paged list of the current fund's orders, with an optional date filter and a cancel
 * action for each order. onBound sets the adapter and asks the view model for page 1. Results come
 * back through ordersFlow and errorFlow, which feed the adapter and the view flipper. Further
 * pages are requested from the adapter's load-more callback, and the filter sheet's dates are
 * reused on every later request.
 */
package ir.drasaza.hamrahcard.activity.newfund.ui.fragments.transactions

import ir.drasaza.hamrahcard.adapters.fund.OrdersAdapter
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.channel.BaseFragment
import app.databinding.FundOrdersBaseBinding
import fund.FundInfoProvider
import image.ImageLoader
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.models.fund.FundOrder
import ir.drasaza.hamrahcard.models.fund.OrderType
import ir.drasaza.hamrahcard.services.Service
import ir.drasaza.hamrahcard.ui.FundOrderFilterSheet
import fund.order.FundOrderViewModel
import fund.order.FundTransactionsListFragmentArgs
import app.util.DateTime2
import app.fragment.observe
import extensions.setOnSafeClickListener

class FundTransactionsListFragment :
    BaseFragment<FundOrderViewModel, FundOrdersBaseBinding>(R.layout.fragment_fund_transactions_list) {

    private val viewModel = FundOrderViewModel()
    override fun getViewModel() = viewModel
    override fun getLayoutId(): Int = 9
    /**
     * Created on the first filter click and then reused, so a date range chosen once still applies
     * to later load-more requests.
     */
    private var dialog: FundOrderFilterSheet? = null


    private val fundViewModel: FundTransactionsListFragmentArgs by navArgs()


    // RecyclerView Adapter
    private val ordersAdapter: OrdersAdapter?
        get() = if (binding.rvFundOrders.adapter != null) {
            // This is null until onBound installs the adapter, and every caller uses !!, so none
            // of them may run before onBound.
            binding.rvFundOrders.adapter as OrdersAdapter
        } else null

    // Show Filter Dialog
    fun showFilterDialog() {
        if (dialog == null) {
            // The sheet is built only once, so its listener and the date values it holds persist
            // across openings.
            dialog = FundOrderFilterSheet(requireActivity(), object : FundOrderFilterSheet.FilterListener {
                override fun onDateSelected(sheet: FundOrderFilterSheet?) {
                    sheet!!.dismiss()
                }

                override fun onFilterApplied(sheet: FundOrderFilterSheet?) {
                    // When a filter is applied, the sheet is dismissed, the existing rows are
                    // dropped, and the list is reloaded from page 1 with the sheet's dates.
                    sheet!!.dismiss()
                    ordersAdapter!!.clearOrders()
                    ordersAdapter!!.setLoading(false)
                    dialog = sheet
                    loadFilteredPage(sheet, 1)
                }
            })
        }
        dialog!!.show()
    }

    // Load Filtered Page
    private fun loadFilteredPage(sheet: FundOrderFilterSheet?, page: Int) {
        // A null sheet means no filter has been set up, so both date bounds are sent as null.
        sheet?.let {
            loadOrders(page, null, it.fromDate, it.toDate)
        } ?: loadOrders(page, null, null, null)
    }

    // Load First Page
    private fun loadFirstPage() {
        loadOrders(1, null, null, null)
    }

    private fun loadOrders(page: Int?, type: OrderType?, from: DateTime2?, to: DateTime2?) {
        ordersAdapter!!.setLoading(true)
        // The fund id is sent twice, once as it is and once as a string. Every caller passes null
        // for the order type.
        viewModel.fetchOrderList(
            FundInfoProvider.getFundId(),
            page,
            FundInfoProvider.getFundId().toString(),
            null,
            type,
            from,
            to
        )
    }

    // Observe Orders List
    private fun onOrdersLoaded(list: List<FundOrder>?) {
        binding.flipper.displayedChild = 0
        ordersAdapter!!.setLoading(false)
        list?.apply {
            // The filter button becomes visible only after a non-empty page has arrived.
            if (isNotEmpty()) {
                ordersAdapter!!.addOrders(this)
                binding.btnFilter.visibility = View.VISIBLE
            }
            // A page with fewer rows than Service.PAGE_SIZE, including an empty page, is treated
            // as the last one, which stops further load-more calls.
            if (this.size < Service.PAGE_SIZE) ordersAdapter!!.markEndReached()
        }
    }

    private fun onOrdersFailed(it: Pair<Int, String?>) {
        ordersAdapter!!.setLoading(false)
        // The list is cleared on every error. The flipper changes child only when the message
        // matches.
        ordersAdapter!!.clearOrders()
        // Show the empty state when the server reports that no data was found
        if (it.second?.contains("داده ای یافت نشد") == true) binding.flipper.displayedChild = 1

    }

    // Cancel Order
    private fun onOrderClicked(order: FundOrder, position: Int) {
        viewModel.cancelOrder(order, position)
    }

    // Handle Load More / Pagination
    private fun onLoadMore(currentCount: Int) {
        ordersAdapter!!.setLoading(false)
        // The next page number comes from integer division. For example, with PAGE_SIZE 20 and 40
        // rows shown, 40 / 20 + 1 requests page 3.
        loadFilteredPage(dialog, currentCount / Service.PAGE_SIZE + 1)
    }

    // Handle Filter Click
    private fun onFilterClicked() {
        showFilterDialog()
    }

    // Handle Back Button
    private fun onBackClicked() {
        findNavController().navigateUp()
    }

    // Observe ViewModel
    override fun onAfterBind() {
        super.onAfterBind()
        // Observe Orders List
        observe(viewModel.ordersFlow, ::onOrdersLoaded)
        // Observers are registered here, before onBound calls loadFirstPage, so the first response
        // is not missed.
        observe(viewModel.errorFlow, ::onOrdersFailed)
    }

    override fun onBound() {
        super.onBound()
        // Initialize Views
        with(binding) {
            textTitle.text = fundViewModel.fundItem.title
            // Set fund logo
            ImageLoader(parentActivity).load(
                "https://app.bank.example/images/fund/${fundViewModel.fundItem.fundCode}-white.png",
                binding.ivFundItem
            )

            // Initialize RecyclerView
            rvFundOrders.adapter = OrdersAdapter(
                parentActivity,
                rvFundOrders,
                { order, pos -> onOrderClicked(order, pos) },
                { count -> onLoadMore(count) }
            )


            // Load first page
            loadFirstPage()

            // Set Click Listeners
            btnFilter.setOnSafeClickListener { onFilterClicked() }

            // Back button
            imgBack.setOnSafeClickListener { onBackClicked() }
        }
    }
}
