/*
 * Each submit call launches a coroutine on viewModelScope with the inherited channel context. It
 * raises the loading flag, reads the product id from the current state and collects the
 * repository's payment-result flow. A nested collector turns each ApiResult into updates on the
 * base view model's message, event and loading flows.
 */
package app.solveno.legacyviewmodel

import androidx.lifecycle.viewModelScope
import application.ApplicationViewModel
import ir.drasaza.hamrahcard.solveNo.data.ApiResult
import ir.drasaza.hamrahcard.solveNo.data.SolveNoRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import model.request.RegisterResult

class LegacySolveNoViewModel(
    private val solveNoRepo: SolveNoRepository,
) : ApplicationViewModel() {

    /**
     * Starts as null, so a submit before any details are assigned passes a null product id to the
     * repository.
     */
    var state = MutableStateFlow<RegisterResult.Details?>(null)
        private set

    private fun requestRegistration() {
        viewModelScope.launch(context = channel) {
            mutableLoading.emit(true)
            // The current state is read and its product is passed to the repository
            val registerInfo = state.value
            solveNoRepo.getPaymentResult(registerInfo?.productId)
                .collect(LegacyRegisterResultCollector(this@LegacySolveNoViewModel))
        }
    }


    fun submit() {
        requestRegistration()
    }

    private class LegacyRegisterResultCollector(
        private val viewModel: LegacySolveNoViewModel
    ) : FlowCollector<ApiResult> {
        override suspend fun emit(value: ApiResult) {
            handleResult(value)
        }

        suspend fun handleResult(value: ApiResult) {

            // Only two result types are handled, and loading is set back to false in both branches
            // after the message or event is emitted.
            when (value) {
                is ApiResult.SuccessResult -> {
                    viewModel.mutableMessages.emit(null)
                    viewModel.mutableLoading.emit(false)
                }
                is ApiResult.ErrorResult -> {
                    val serverError = value.error
                    // A missing error object yields a null message, and that null is still emitted
                    // as an event.
                    val errorMessage = serverError?.errorMessage
                    viewModel.mutableEvents.emit(errorMessage)
                    viewModel.mutableLoading.emit(false)
                }
            }

        }

    }


}
