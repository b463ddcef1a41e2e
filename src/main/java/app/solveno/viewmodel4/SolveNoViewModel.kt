/*
 * Starts one coroutine per submit call on viewModelScope using the inherited channel context. It
 * marks loading, sends the current state's product id to the repository and feeds each ApiResult
 * of the returned flow to a private collector. That collector clears messages on success, emits
 * the server error message as an event on failure, and clears loading after either result.
 */
package app.solveno.viewmodel4

import androidx.lifecycle.viewModelScope
import application.ApplicationViewModel
import ir.drasaza.hamrahcard.solveNo.data.ApiResult
import ir.drasaza.hamrahcard.solveNo.data.SolveNoRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import model.request.RegisterResult

class SolveNoViewModel(
    private val solveNoRepo: SolveNoRepository,
) : ApplicationViewModel() {

    /**
     * Null until details are assigned, in which case the product id sent to the repository is
     * null.
     */
    var state = MutableStateFlow<RegisterResult.Details?>(null)
        private set

    private fun requestRegistration() {
        viewModelScope.launch(context = channel) {
            mutableLoading.emit(true)
            // The current state is read and its product is passed to the repository
            val registerInfo = state.value
            solveNoRepo.getPaymentResult(registerInfo?.productId)
                .collect(RegisterResultCollector(this@SolveNoViewModel))
        }
    }

    fun submit() {
        requestRegistration()
    }


    private class RegisterResultCollector(
        private val viewModel: SolveNoViewModel
    ) : FlowCollector<ApiResult> {
        override suspend fun emit(value: ApiResult) {
            handleResult(value)
        }

        suspend fun handleResult(value: ApiResult) {

            // Handles only SuccessResult and ErrorResult, and both branches end by emitting false
            // to loading.
            when (value) {
                is ApiResult.SuccessResult -> {
                    viewModel.mutableMessages.emit(null)
                    viewModel.mutableLoading.emit(false)
                }
                is ApiResult.ErrorResult -> {
                    val serverError = value.error
                    // Null when the result carries no error object, and it is emitted to events
                    // even then.
                    val errorMessage = serverError?.errorMessage
                    viewModel.mutableEvents.emit(errorMessage)
                    viewModel.mutableLoading.emit(false)
                }
            }

        }

    }


}
