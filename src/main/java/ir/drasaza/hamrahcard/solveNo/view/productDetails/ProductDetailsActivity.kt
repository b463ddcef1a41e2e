/*
 * Shows the details of a selected product by binding two injected view models to the layout. The
 * register view model supplies the product state, and that state is passed on to the
 * internet-package view model once the screen starts. The product id comes from that same state.
 */
package ir.drasaza.hamrahcard.solveNo.view.productDetails

import kotlinx.coroutines.launch
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import application.SolveNoActivity2
import app.databinding.ChequeDetailBinding
import ir.drasaza.hamrahcard.R
import ui.solveno.SolveNoViewModel
import org.koin.android.ext.android.inject
import register.RegisterViewModel

class ProductDetailsActivity : SolveNoActivity2() {
    /**
     * The cast only throws on a non-null state of another type.
     */
    override fun getProductId(): String {
        val details = productViewModel.productState.value
        // Returns "null" as text when no product state is set, because toString is called on the
        // nullable result.
        return details?.productId.toString()
    }
    private val productViewModel by inject<RegisterViewModel>()
    private val internetPackageViewModel by inject<SolveNoViewModel>()

    override fun getContentLayoutId(): Int {
        return R.layout.activity_product_details
    }

    /**
     * Overrides the root layout as well as the content layout used by the base activity.
     */
    override fun getRootLayoutId(): Int {
        return R.layout.select_internet_package_activity
    }

    override fun setupUi() {
        observeViewModels(internetPackageViewModel, productViewModel)

        lifecycleScope.launchWhenStarted {
            // Pass the product details object on to the package view model
            internetPackageViewModel.state.emit(productViewModel.productState.value)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as ChequeDetailBinding).setViewModel(productViewModel)
        (binding as ChequeDetailBinding).setReasonViewModel(internetPackageViewModel)
    }
}
