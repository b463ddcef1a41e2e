/*
 * Runs a card-request screen: it injects a registration view model that holds the chosen product,
 * an account toggle model and two screen models, and binds the last three into the layout. Setup
 * seeds both screen models with the current product. It forwards each screen's messages to the
 * registration model as application steps. When either screen emits an item list, it opens a
 * picker sheet and sends the chosen item back to that screen.
 */
package ir.drasaza.hamrahcard.solveNo.view.orRequestForCard

import application.ApplicationStep
import kotlinx.coroutines.launch
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.databinding.AbstractAccountBinding
import app.solveno.viewmodel.AccountToggleViewModel
import app.solveno.viewmodel.SolveNoViewModel
import app.solveno.viewmodel.SolveNoViewModel2
import application.SolveNoActivity2
import application.collectWhenStarted
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.solveNo.data.ProductItem
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import picker.PickerBottomSheet
import register.RegisterViewModel

class OrRequestForCardActivity : SolveNoActivity2() {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_request_for_card
    }

    override fun getProductId(): String {
        // When productState holds null, the safe call gives null and toString turns it into the
        // text "null".
        val details = requestCardViewModel.productState.value
        return details?.productId.toString()
    }
    private val requestCardViewModel: RegisterViewModel by inject()
    private val cardFormPresenter: AccountToggleViewModel by inject()
    private val orFirstScreenViewModel: SolveNoViewModel by inject()
    private val orSecondScreenViewModel: SolveNoViewModel2 by inject()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as AbstractAccountBinding).setAccountViewModel(cardFormPresenter)
        (binding as AbstractAccountBinding).setTransferViewModel(orFirstScreenViewModel)
        (binding as AbstractAccountBinding).setCvvViewModel(orSecondScreenViewModel)
    }
    override fun setupUi() {
        observeViewModels(cardFormPresenter, requestCardViewModel)
        observeViewModel(orFirstScreenViewModel)
        observeViewModel(orSecondScreenViewModel)
        // Each screen model gets the product value read at this moment; later changes to
        // productState are not re-emitted from here.
        lifecycleScope.launch {
            orFirstScreenViewModel.inputFlow.emit(requestCardViewModel.productState.value)
            orSecondScreenViewModel.selectedBranch.emit(requestCardViewModel.productState.value)
        }

        // The cast to ApplicationStep? passes null through but throws for a non-null message of
        // any other type.
        collectWhenStarted(orFirstScreenViewModel.messages){
            requestCardViewModel.register(it as ApplicationStep?)
        }
        collectWhenStarted(orSecondScreenViewModel.messages){
            requestCardViewModel.register(it as ApplicationStep?)
        }

        // The list from the first screen opens the picker with true, so the selection goes back to
        // the first screen.
        collectWhenStarted(orFirstScreenViewModel.actionFlow) {
            withContext(dispatcher) {
                @Suppress("UNCHECKED_CAST")
                showPickerDialog(it as List<ProductItem>, true)
            }
        }

        collectWhenStarted(orSecondScreenViewModel.events2) {
            withContext(dispatcher) {
                @Suppress("UNCHECKED_CAST")
                showPickerDialog(it as List<ProductItem>, false)
            }
        }
    }

    /**
     * The forFirstScreen flag is captured by the picker callback and decides which screen model
     * receives the selected item.
     */
    private fun showPickerDialog(items: List<ProductItem>, forFirstScreen: Boolean) {
        PickerBottomSheet.show(
            supportFragmentManager, items
        ) {
            if (forFirstScreen) {
                orFirstScreenViewModel.selectItem(it)
            } else {
                orSecondScreenViewModel.selectItem(it)
            }
        }
    }

}
