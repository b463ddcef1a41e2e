/*
 * Screen that wires three Koin-injected view models to a horizontal step list and a picker bottom
 * sheet. setupUi copies the register view model's product state into the region and shared view
 * models, then collects two flows. Lists from the region view model's errorFlow open the picker,
 * and the picked item goes back to that view model. Non-null lists from selectedItems rebuild the
 * recycler.
 */
package ir.drasaza.hamrahcard.solveNo.view.userInfo.addressInfo

import kotlinx.coroutines.launch
import application.SolveNoActivity2
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import application.collectWhenStarted
import app.databinding.ChequeFormBinding
import adapter.JobAdapter
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.solveNo.data.ProductItem
import model.request.RegisterResult
import shared.SharedViewModel
import solveno.ui.SolveNoViewModel
import org.koin.android.ext.android.inject
import picker.PickerBottomSheet
import register.RegisterViewModel
import kotlinx.coroutines.withContext

class AddressInfoActivity : SolveNoActivity2() {
    /**
     * The cast throws if the base class holds any binding other than ChequeFormBinding.
     */
    override val binding get() = super.binding as ChequeFormBinding


    private val mainViewModel: RegisterViewModel by inject()
    private val addressViewModel: SharedViewModel by inject()
    override fun getContentLayoutId() = R.layout.activity_address_info

    override fun getProductId(): String {
        // productState must hold RegisterResult.Details when this is called, or the cast throws
        // ClassCastException.
        val productState = mainViewModel.productState.value as RegisterResult.Details
        return productState.productId.toString()
    }
    private val regionViewModel: SolveNoViewModel by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setChequeData(regionViewModel)
    }
    override fun setupUi() {

        observeViewModels(regionViewModel,mainViewModel)

        // Pushes the current product state to both view models, then marks the address step
        lifecycleScope.launch {
            regionViewModel.formState.emit(mainViewModel.productState.value)
            addressViewModel.selectedProduct.emit(mainViewModel.productState.value)
            addressViewModel.pageFlow.emit("ADDRESS_DATA_ENTRY")
        }

        collectWhenStarted(regionViewModel.errorFlow) {
            // Each emission must be a List; the unchecked cast does not check its elements.
            withContext(dispatcher) {
                @Suppress("UNCHECKED_CAST")
                showSelectionDialog(it as List<ProductItem>)
            }
        }

        collectWhenStarted(addressViewModel.selectedItems) { adresses ->
            if (adresses != null) {
                withContext(dispatcher) {
                    bindAddressList(adresses)
                }
            }
        }
    }
    private fun bindAddressList(adresses: List<ProductItem>) {
        // A new adapter is built for each emission, which replaces the whole list.
        val adapter = JobAdapter(adresses)
        binding.recyclerSteps.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerSteps.adapter = adapter
    }

    private fun showSelectionDialog(dataList: List<ProductItem>) {
        // The picker callback passes the chosen item straight to onItemSelected on the region view
        // model.
        PickerBottomSheet.show(
            supportFragmentManager,
            dataList
        ) { selectedItem ->
            regionViewModel.onItemSelected(selectedItem)
        }
    }

}
