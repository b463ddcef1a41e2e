/*
 * Shows the items from the shared selectedItems flow as a horizontal list. Once the activity is
 * started, it forwards the current product from sessionViewModel into the other two view models
 * and then moves the page flow to data entry. The list is rebuilt with a new adapter on each
 * non-null emission.
 */
package ir.drasaza.hamrahcard.solveNo.view.userInfo.userName

import ir.drasaza.hamrahcard.solveNo.data.ProductItem
import kotlinx.coroutines.launch
import application.SolveNoActivity2
import adapter.JobAdapter
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import application.collectWhenStarted
import app.databinding.AbstractFormBinding
import ir.drasaza.hamrahcard.R
import kotlinx.coroutines.withContext
import solveno.viewmodel.SolveNoViewModel
import org.koin.android.ext.android.inject
import register.RegisterViewModel
import shared.SharedViewModel

class UserNameActivity : SolveNoActivity2() {
    override val binding get() = super.binding as AbstractFormBinding

    override fun getContentLayoutId(): Int {
        return R.layout.activity_user_name
    }

    private val sessionViewModel: RegisterViewModel by inject()
    private val userInfoViewModel: SharedViewModel by inject()
    private val registerViewModel: SolveNoViewModel by inject()

    /**
     * If productState holds null, the safe call yields null, and toString then returns the text
     * "null" rather than an empty string.
     */
    override fun getProductId(): String {
        val user = sessionViewModel.productState.value

        return user?.productId.toString()
    }

    override fun setupUi() {
        observeViewModels(registerViewModel, sessionViewModel)

        // Pass the current product on to the view models, then switch to data entry
        lifecycleScope.launchWhenStarted {
            registerViewModel.resultState.emit(sessionViewModel.productState.value)
            userInfoViewModel.selectedProduct.emit(sessionViewModel.productState.value)

            // Sent only after both product emissions have returned, so the page change comes last.
            userInfoViewModel.pageFlow.emit("DATA_ENTRY")
        }

        collectWhenStarted(userInfoViewModel.selectedItems) { jobListResult ->
            if (jobListResult != null) {

                withContext(dispatcher) {
                    setupList(jobListResult)
                }

            }
        }
    }

    private fun setupList(jobListResult: List<ProductItem>?) {
        // A null list becomes an empty one; each call replaces the previous adapter and layout
        // manager.
        val jobAdapter = JobAdapter(jobListResult.orEmpty())

        binding.recyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = jobAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds registerViewModel as the layout's presenter; binding is read only after
        // super.onCreate has run.
        binding.setPresenter(registerViewModel)
    }
}
