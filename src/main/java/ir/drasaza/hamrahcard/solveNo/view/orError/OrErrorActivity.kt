/*
 * Screen that lists error items and closes itself. setupUi passes the current product state from
 * the register view model to the error view model, then shows each emitted error list in a
 * recycler view and finishes when events6 emits; the Done button also finishes.
 */
package ir.drasaza.hamrahcard.solveNo.view.orError

import model.request.RegisterResult.ErrorItem
import kotlinx.coroutines.launch
import application.collectWhenStarted
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import application.SolveNoActivity2
import app.databinding.ErrorListBinding
import ir.drasaza.hamrahcard.R
import kotlinx.coroutines.withContext
import solveno.ErrorAdapter
import solveno.viewmodel2.SolveNoViewModel
import org.koin.android.ext.android.inject
import register.RegisterViewModel

class OrErrorActivity : SolveNoActivity2() {

    private val viewModel by inject<RegisterViewModel>()
    private val errorViewModel by inject<SolveNoViewModel>()
    private lateinit var adapter: ErrorAdapter

    override fun getProductId(): String {
        val uiState = viewModel.productState.value
        // If productState holds null, the safe call gives null and toString returns the text
        // "null" instead of throwing.
        return uiState?.productId.toString()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_or_error
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as ErrorListBinding).setViewModel(errorViewModel)
        setupClickListeners2()
    }

    private fun setupClickListeners2() {
        (binding as ErrorListBinding).btnDone.setOnClickListener {
            onBackClicked(it)
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun setupRecyclerView() {
        adapter = ErrorAdapter()
        (binding as ErrorListBinding).errorRecycler.layoutManager = LinearLayoutManager(this)
        (binding as ErrorListBinding).errorRecycler.adapter = adapter
    }

    private fun showItems(items: List<ErrorItem>) {
        // A new adapter and layout manager are made for every emitted list, so each list replaces
        // the previous contents entirely.
        setupRecyclerView()
        adapter.setItems(items)
    }

    override fun setupUi() {
        observeViewModels(errorViewModel, viewModel)
        lifecycleScope.launch {
            // Only the product state at this moment is passed on; later changes are not forwarded.
            errorViewModel.uiState.emit(viewModel.productState.value)
        }
        collectWhenStarted(errorViewModel.items) { list ->
            withContext(dispatcher) {
                showItems(list)
            }
        }
        collectWhenStarted(errorViewModel.events6) {
            withContext(dispatcher) {
                // Any value on events6 closes the screen; the value itself is ignored.
                finish()
            }
        }

    }
}
