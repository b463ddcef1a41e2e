/*
 * Runs the applicant-branch step screen. It binds a view model to the layout and sends the current
 * registration product to two shared view models. It also reports the page as "APPLICANT_BRANCH".
 * Events from eventFlow open a picker bottom sheet, and the chosen item goes back through
 * onItemSelected. Each non-null selectedItems list is drawn as a horizontal list.
 */
package ir.drasaza.hamrahcard.solveNo.view.userInfo.branchInfo

import kotlinx.coroutines.launch
import adapter.JobAdapter
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import application.SolveNoActivity2
import application.collectWhenStarted
import app.databinding.StepListBaseBinding
import ir.drasaza.hamrahcard.R
import ir.drasaza.hamrahcard.solveNo.data.ProductItem
import kotlinx.coroutines.withContext
import model.request.RegisterResult
import belbera.SolveNoViewModel
import org.koin.android.ext.android.getKoin
import picker.PickerBottomSheet
import register.RegisterViewModel
import shared.SharedViewModel

class BranchInfoActivity : SolveNoActivity2() {
    /**
     * The lazy delegates defer each Koin lookup until the property is first used.
     */
    private val registrationViewModel by lazy {
        getKoin().get<RegisterViewModel>()
    }
    private val branchViewModel by lazy {
        (getKoin().get<SharedViewModel>())
    }
    private val branchRepository by lazy {
        getKoin().get<SolveNoViewModel>()
    }
    override fun getContentLayoutId(): Int = R.layout.activity_branch_info
    /**
     * The cast throws ClassCastException if the current result is non-null and not
     * RegisterResult.Details.
     */
    override fun getProductId(): String {
        val prod = registrationViewModel.productState.value
        // When prod is null, toString() on the null-safe result yields the text "null", not a null
        // reference.
        return prod?.productId.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as StepListBaseBinding).setViewModel(branchRepository)
    }


    override fun setupUi() {
        observeViewModels(branchRepository, registrationViewModel)
        lifecycleScope.launch {
            // These emits run inside the launched coroutine, so they may finish after the
            // collectors below are registered.
            branchRepository.selectedItem.emit(registrationViewModel.productState.value)
            branchViewModel.selectedProduct.emit(registrationViewModel.productState.value)
            branchViewModel.pageFlow.emit("APPLICANT_BRANCH")
        }
        collectWhenStarted(branchRepository.eventFlow) { branch ->
            withContext(dispatcher) {
                showBranchDialog(branch)
            }
        }
        collectWhenStarted(branchViewModel.selectedItems) {
            // A null list is skipped, which leaves the previous adapter in place.
            it?.let {
                withContext(dispatcher) {
                    setupBranchList(it)
                }
            }
        }

    }

    private fun setupBranchList(it: List<ProductItem>) {
        // Each emission creates a new adapter and layout manager, replacing the old ones.
        val adapter = JobAdapter(it)
        (binding as StepListBaseBinding).rvSteps.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        (binding as StepListBaseBinding).rvSteps.adapter = adapter
    }

    private fun showBranchDialog(
        branch: List<ProductItem>?
    ) {
        // A null branch list opens an empty picker.
        PickerBottomSheet.show(supportFragmentManager, branch.orEmpty()) { selectedItem ->
            branchRepository.onItemSelected(selectedItem)
        }
    }
}
