/*
 * Shows the applicant personal-info screen, with its layout bound to solveNoViewModel. On setup it
 * copies the register view model's current product into solveNoViewModel and sharedViewModel and
 * publishes the page tag. Two collectors then react to later data: eventFlow lists open a picker
 * bottom sheet, and non-null sharedViewModel selections fill a horizontal recycler.
 */
package ir.drasaza.hamrahcard.solveNo.view.userInfo.personalInfo

import kotlinx.coroutines.launch
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.ContentBaseBinding
import adapter.JobAdapter
import shared.SharedViewModel
import app.solveno.viewmodel3.SolveNoViewModel
import application.SolveNoActivity2
import application.collectWhenStarted
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.solveNo.data.ProductItem
import kotlinx.coroutines.withContext
import model.request.RegisterResult
import org.koin.android.ext.android.inject
import picker.PickerBottomSheet
import register.RegisterViewModel

class PersonalInfoActivity : SolveNoActivity2() {
    override val binding get() = super.binding as ContentBaseBinding

    private val registerViewModel: RegisterViewModel by inject()
    private val sharedViewModel: SharedViewModel by inject()
    private val solveNoViewModel: SolveNoViewModel by inject()


    override fun getContentLayoutId() = R.layout.activity_personal_info

    /**
     * productState must hold RegisterResult.Details at this point, because any other value makes
     * the cast throw.
     */
    override fun getProductId(): String {
        val value = registerViewModel.productState.value as RegisterResult.Details
        return value.productId.toString()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setModel(solveNoViewModel)
    }

    override fun setupUi() {
        observeViewModels(solveNoViewModel,registerViewModel)

        // Runs once the lifecycle reaches CREATED. It sends the same product snapshot to both view
        // models, then emits the page tag.
        lifecycleScope.launchWhenCreated {
            solveNoViewModel.uiState.emit(registerViewModel.productState.value)
            sharedViewModel.selectedProduct.emit(registerViewModel.productState.value)
            sharedViewModel.pageFlow.emit("APPLICANT_PERSONAL_INFO")
        }

        // Each event is treated as the option list for a picker. The unchecked cast assumes the
        // flow carries only ProductItem lists.
        collectWhenStarted(solveNoViewModel.eventFlow) { list ->
            withContext(dispatcher) {
                @Suppress("UNCHECKED_CAST")
                showPicker(list as List<ProductItem>)
            }
        }

        collectWhenStarted(sharedViewModel.selectedItems) { list ->
            if (list != null) {
                withContext(dispatcher) {
                    showRecycler(list)
                }
            }
        }
    }

    /**
     * Each call builds a new adapter and layout manager, replacing the previous list.
     */
    private fun showRecycler(list: List<ProductItem>) {
        val adapter = JobAdapter(list)
        binding.itemsRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@PersonalInfoActivity, LinearLayoutManager.HORIZONTAL,false)
            this.adapter = adapter
        }
    }

    private fun showPicker(list: List<ProductItem>){
        // The chosen item goes to solveNoViewModel.selectItem, and nothing else is done with it
        // here.
        PickerBottomSheet.show(supportFragmentManager, list) { selectedItem ->
            solveNoViewModel.selectItem(selectedItem)
        }
    }
}
