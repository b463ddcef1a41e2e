/*
 * Shows a waiting screen that passes the current product state from the shared register view model
 * to a confirm model, and closes when its confirm button is tapped. onCreate wires the binding and
 * the button, setupUi observes both models and pushes the product state once started, and
 * onDestroy cancels the confirm model before the base class tears down.
 */
package ir.drasaza.hamrahcard.solveNo.view.orWaiting

import kotlinx.coroutines.launch
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import application.SolveNoActivity2
import confirm.ConfirmModel
import app.databinding.ConfirmBaseBinding
import ir.drasaza.hamrahcard.R
import org.koin.android.ext.android.inject
import register.RegisterViewModel

class OrWaitingActivity : SolveNoActivity2() {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_or_waiting
    }

    private val viewModel by inject<RegisterViewModel>()
    private val repository by inject<ConfirmModel>()

    /**
     * When productState holds null, the safe call yields null and toString returns the text "null"
     * rather than throwing.
     */
    override fun getProductId(): String = viewModel.productState.value?.productId.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as ConfirmBaseBinding).setPresenter(repository)
        bindCloseButton()
    }

    private fun bindCloseButton() {
        (binding as ConfirmBaseBinding).btnConfirm.setOnClickListener(::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    override fun setupUi() {
        observeViewModels(repository, viewModel)
        lifecycleScope.launchWhenStarted {
            repository.state.emit(viewModel.productState.value)
        }
    }

    override fun onDestroy() {
        repository.cancel()
        super.onDestroy()
    }
}
