/*
 * Runs an inquiry screen with a root layout of its own. It pushes the current product from
 * RegisterViewModel into the view model's state and binds that view model as the layout's
 * presenter.
 */
package ir.drasaza.hamrahcard.solveNo.view.inquiry.nahab

import kotlinx.coroutines.launch
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.databinding.NahabBaseBinding
import app.solveno.viewmodel4.SolveNoViewModel as NahabViewModel
import application.SolveNoActivity2
import ir.drasaza.hamrahcard.R
import org.koin.android.ext.android.inject
import register.RegisterViewModel

class NahabActivity : SolveNoActivity2() {
    override val binding get() = super.binding as NahabBaseBinding



    /**
     * Supplies a root layout in place of the one the base activity would otherwise use.
     */
    override fun getRootLayoutId() = R.layout.select_internet_package_activity

    override fun getContentLayoutId(): Int {
        return R.layout.activity_nahab
    }

    private val registerViewModel by inject<RegisterViewModel>()
    private val solveNoViewModel by inject<NahabViewModel>()


    override fun setupUi() {
        observeViewModels(solveNoViewModel, registerViewModel)
        // Unlike the other screens' launchWhenStarted, this emits as soon as the lifecycle is at
        // least CREATED.
        lifecycleScope.launchWhenCreated {
            solveNoViewModel.state.emit(registerViewModel.productState.value)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setPresenter(solveNoViewModel)
    }

    override fun getProductId(): String {
            val product = registerViewModel.productState.value
            // A null product or productId yields the string "null".
            return product?.productId.toString()
        }

}
