/*
 * Shows a list of products in a RecyclerView and lets the user pick one. Items arrive from a flow
 * on the list view model, and each emission rebuilds the adapter and submits the new list. Tapping
 * an item stores it in the selection view model, then opens the details screen and closes this
 * one. A busy flag swaps the styling of two buttons, and getProductId reads back the selected
 * product's id.
 */
package ir.drasaza.hamrahcard.solveNo.view.productsList

import application.SolveNoActivity2
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import application.collectWhenStarted
import app.databinding.ListBottomSheetBinding
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.solveNo.view.productDetails.ProductDetailsActivity
import kotlinx.coroutines.withContext
import model.request.RegisterResult.Details
import app.solveno.viewmodel2.SolveNoViewModel
import app.solveno.viewmodel2.ProductsAdapter
import org.koin.android.ext.android.inject
import register.RegisterViewModel

class ProductsListActivity : SolveNoActivity2() {
    /**
     * The cast throws ClassCastException if the base activity's binding is not a
     * ListBottomSheetBinding.
     */
    override val binding get() = super.binding as ListBottomSheetBinding


    private val selectionViewModel: RegisterViewModel by inject()
    private val listViewModel: SolveNoViewModel by inject()
    private lateinit var adapter: ProductsAdapter

    override fun getContentLayoutId(): Int {
        return R.layout.activity_products_list
    }

    override fun getRootLayoutId(): Int {
        return R.layout.select_internet_package_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hands the list view model to the layout's data binding expressions.
        binding.setItemViewModel(listViewModel)
    }

    override fun setupUi() {

        observeViewModels(listViewModel, selectionViewModel)

        // Each emission is handled on the dispatcher supplied by the base activity.
        collectWhenStarted(listViewModel.itemsFlow) { items ->
            withContext(dispatcher) { showProducts(items) }
        }
        // When true, btnSecond gets the filled background with white text and btnFirst gets the
        // white background with blue text; when false, the two styles swap.
        collectWhenStarted(listViewModel.isBusy) {
            withContext(dispatcher) {
                if (it) {
                    binding.btnSecond.setBackgroundResource(R.drawable.bill_btn_background)
                    binding.btnSecond.setTextColor(resources.getColor(R.color.colorWhite))
                    binding.btnFirst.setBackgroundResource(R.drawable.bc_white_radious)
                    binding.btnFirst.setTextColor(resources.getColor(R.color.new_blue_button))
                } else {
                    binding.btnFirst.setBackgroundResource(R.drawable.bill_btn_background)
                    binding.btnFirst.setTextColor(resources.getColor(R.color.colorWhite))
                    binding.btnSecond.setBackgroundResource(R.drawable.bc_white_radious)
                    binding.btnSecond.setTextColor(resources.getColor(R.color.new_blue_button))
                }
            }
        }
    }

    override fun getProductId(): String {
        // With no product state, the safe call yields null, and toString turns it into the literal
        // string "null" rather than returning null.
        return selectionViewModel.productState.value?.productId.toString()
    }


    private fun setupRecyclerView() {
        adapter = ProductsAdapter()

        // The product is recorded before the details activity starts.
        adapter.setOnItemClickListener { product ->
            selectionViewModel.selectProduct(product)
            openProductDetails()
        }

        binding.rvItems.layoutManager = LinearLayoutManager(this)
        binding.rvItems.adapter = adapter
    }

    private fun openProductDetails() {
        val intent = Intent(
            this,
            ProductDetailsActivity::class.java
        )
        startActivity(intent)
        // Finishing removes this list from the back stack, so Back from the details screen does
        // not return here.
        finish()
    }


    private fun showProducts(items: List<Details>) {
        // Each emission builds a fresh adapter and listener, so the new list replaces the old one
        // instead of being diffed against it.
        setupRecyclerView()
        adapter.submitList(items)
    }
}
