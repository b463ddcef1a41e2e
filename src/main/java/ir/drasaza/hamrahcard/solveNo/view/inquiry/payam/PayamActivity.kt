/*
 * Shows the message screen for the product chosen in the shared RegisterViewModel. The screen's
 * data binding is backed by LegacySolveNoViewModel. Once the UI is set up, the selected product is
 * copied into that model's state so both view models start from the same product.
 */
package ir.drasaza.hamrahcard.solveNo.view.inquiry.payam

import kotlinx.coroutines.launch
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.databinding.NahabMessageBaseBinding
import application.SolveNoActivity2
import ir.drasaza.hamrahcard.R
import org.koin.android.ext.android.get
import app.solveno.legacyviewmodel.LegacySolveNoViewModel
import register.RegisterViewModel

class PayamActivity : SolveNoActivity2() {

    /**
     * The RegisterViewModel comes from Koin and is created on first use. Its productState is read
     * by getProductId and by setupUi.
     */
    private val paymentViewModel by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED
    ) {
        get<RegisterViewModel>()
    }

    private val payamRepository by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED
    ) {
        get<LegacySolveNoViewModel>()
    }

    override fun getRootLayoutId(): Int = R.layout.select_internet_package_activity

    override fun getContentLayoutId(): Int = R.layout.activity_payam

    override fun getProductId(): String {
            val selectedProduct = paymentViewModel.productState.value
            // When no product is selected, the safe call yields null and toString turns it into
            // the literal string "null", not an empty string.
            return selectedProduct?.productId.toString()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (binding as NahabMessageBaseBinding).setModel(payamRepository)
    }

    override fun setupUi() {
        observeViewModels(payamRepository, paymentViewModel)

        lifecycleScope.launch {
            // The current product is emitted once, when setupUi runs. Later changes to
            // productState are not forwarded by this code.
            payamRepository.state.emit(paymentViewModel.productState.value)
        }
    }
}
