/*
 * Runs the contract screen. During setup it asks the contract view model to send an OTP for the
 * current product, and once started it emits that product into the view model's register state.
 * The view model also serves as the layout's listener.
 */
package ir.drasaza.hamrahcard.solveNo.view.contract

import kotlinx.coroutines.launch
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.databinding.ChequeActionBinding
import app.solveno.SolveNoViewModel as ContractViewModel
import application.SolveNoActivity2
import ir.drasaza.hamrahcard.R
import org.koin.android.ext.android.inject
import register.RegisterViewModel

class ContractActivity : SolveNoActivity2() {
    override val binding get() = super.binding as ChequeActionBinding

    override fun getContentLayoutId(): Int {
        return R.layout.activity_contract
    }

    private val registerViewModel by inject<RegisterViewModel>()
    private val solveNoViewModel by inject<ContractViewModel>()


    override fun setupUi() {
        observeViewModels(solveNoViewModel, registerViewModel)
        val product = registerViewModel.productState.value
        // toIntOrNull maps a missing or non-numeric id to null, e.g. "12" gives 12 but "A12" gives
        // null, and that value goes straight to sendOtp.
        solveNoViewModel.sendOtp(product?.productId?.toIntOrNull())
        lifecycleScope.launchWhenStarted {
            // Reads productState again at STARTED rather than reusing product, so the value
            // current at that point is emitted.
            solveNoViewModel.getRegisterState().emit(registerViewModel.productState.value)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setListener(solveNoViewModel)
    }

    override fun getProductId(): String {
            val product = registerViewModel.productState.value
            return product?.productId.toString()
        }

}
