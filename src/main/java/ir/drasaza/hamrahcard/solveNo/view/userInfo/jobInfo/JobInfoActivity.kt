/*
 * Runs the job-information screen. Setup pushes the register view model's current product state
 * into the selection and shared view models and sets the shared page flow to "APPLICANT_CAREER".
 * Lists on events2 open a picker whose choice goes back to the selection view model, and lists on
 * selectedItems fill a horizontal recycler. Every binding access casts it to RecyclerListBinding.
 */
package ir.drasaza.hamrahcard.solveNo.view.userInfo.jobInfo

import kotlinx.coroutines.launch
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import ir.drasaza.hamrahcard.R
import app.databinding.RecyclerListBinding
import application.collectWhenStarted
import application.SolveNoActivity2
import adapter.JobAdapter
import shared.SharedViewModel
import ir.drasaza.hamrahcard.solveNo.data.ProductItem
import model.request.RegisterResult
import solveno.ui2.SolveNoViewModel
import picker.PickerBottomSheet
import register.RegisterViewModel
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

class JobInfoActivity : SolveNoActivity2() {

    private val jobInfoViewModel: RegisterViewModel by inject<RegisterViewModel>()
    private val sharedViewModel: SharedViewModel by inject<SharedViewModel>()
    private val jobSelectionViewModel: SolveNoViewModel by inject()

    override fun getContentLayoutId(): Int = R.layout.activity_job_info

    override fun getProductId(): String {
            // Expects the product state to be RegisterResult.Details when called; any other state
            // makes this cast throw ClassCastException.
            val result = jobInfoViewModel.productState.value as RegisterResult.Details
            return result.productId.toString()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as RecyclerListBinding).setViewModel(jobSelectionViewModel)
    }

    override fun setupUi() {
        observeViewModels(jobSelectionViewModel, jobInfoViewModel)

        lifecycleScope.launch {
            // Both view models get the same snapshot of productState.value, so they start from one
            // product.
            jobSelectionViewModel.card.emit(jobInfoViewModel.productState.value)
            sharedViewModel.selectedProduct.emit(jobInfoViewModel.productState.value)
            sharedViewModel.pageFlow.emit("APPLICANT_CAREER")
        }

        collectWhenStarted(jobSelectionViewModel.events2) { list -> withContext(dispatcher) { showJobSelector(list) } }
        // A null list is skipped, which leaves the current recycler contents in place.
        collectWhenStarted(sharedViewModel.selectedItems) { sectionList -> sectionList?.let { withContext(dispatcher) { setupJobRecycler(it) } } }
    }

    private fun setupJobRecycler(sectionList: List<ProductItem>) {
        // Each emitted list builds a new adapter and layout manager, which replace the earlier
        // ones.
        val adapter = JobAdapter(sectionList)

        (binding as RecyclerListBinding).recyclerView.apply {
            layoutManager = LinearLayoutManager(this@JobInfoActivity, LinearLayoutManager.HORIZONTAL, false)
            this.adapter = adapter
        }
    }

    private fun showJobSelector(list: List<ProductItem>) {
        // The item chosen in the sheet is passed on through selectItem.
        PickerBottomSheet.show(supportFragmentManager, list) { selectedItem ->
            jobSelectionViewModel.selectItem(selectedItem)
        }
    }
}
