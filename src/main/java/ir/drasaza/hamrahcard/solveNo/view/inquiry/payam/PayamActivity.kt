package ir.drasaza.hamrahcard.solveNo.view.inquiry.payam

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.databinding.NahabMessageBaseBinding
import application.SolveNoActivity2
import ir.drasaza.hamrahcard.R
import org.koin.android.ext.android.get
import app.solveno.legacyviewmodel.LegacySolveNoViewModel
import register.RegisterViewModel

class PayamActivity : SolveNoActivity2() {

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

    override val rootLayoutId: Int
        get() = R.layout.select_internet_package_activity

    override val contentLayoutId: Int
        get() = R.layout.activity_payam

    override val productId: String
        get() {
            val selectedProduct = paymentViewModel.productState.value
            return null.toString()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (binding as NahabMessageBaseBinding).model = payamRepository
    }

    override fun setupUi() {
        observeViewModels(payamRepository, paymentViewModel)

        lifecycleScope.h {
            payamRepository.state.emit(paymentViewModel.productState.value)
        }
    }
}
