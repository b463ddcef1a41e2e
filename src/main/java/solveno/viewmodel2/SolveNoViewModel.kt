/*
 * Holds the selected registration details, the error items fetched for their product, and a
 * payment submission for that product. The collector started in init calls fetchRegisterData for
 * every uiState value, the initial null included. Both requests send error messages to
 * mutableEvents and clear mutableLoading after each result, but only submission sets it to true
 * first.
 */
package solveno.viewmodel2

import androidx.lifecycle.viewModelScope
import application.ApplicationViewModel
import ir.drasaza.hamrahcard.solveNo.data.ApiResult
import ir.drasaza.hamrahcard.solveNo.data.SolveNoRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import model.request.RegisterResult

class SolveNoViewModel(
    private val solveNoRepo: SolveNoRepository,
) : ApplicationViewModel() {
    /**
     * Writing a new value here starts a fresh error-list fetch using its productId.
     */
    val uiState: MutableStateFlow<RegisterResult.Details?> = MutableStateFlow(null)
    val items: MutableStateFlow<List<RegisterResult.ErrorItem>> = MutableStateFlow(emptyList())
    protected val eventChannel = MutableSharedFlow<Unit?>()

    init {
        observeUiState()
    }

    private fun fetchRegisterData() {
        viewModelScope.launch(channel) {
            // The current details are read and their product is named in the request.
            val details = uiState.value
            solveNoRepo.getFinalizingError(details?.productId)
                .collectLatest { result ->
                    when (result) {
                        is ApiResult.SuccessResult -> {
                            // A null payload is stored as an empty list, so items never holds
                            // null.
                            @Suppress("UNCHECKED_CAST")
                            items.emit(result.data as List<RegisterResult.ErrorItem>? ?: emptyList())
                        }

                        is ApiResult.ErrorResult -> {
                            mutableEvents.emit(result.error?.errorMessage)
                        }
                    }
                    mutableLoading.emit(false)
                }
        }
    }

    private fun observeUiState() {
        viewModelScope.launch(channel) {
            // fetchRegisterData launches its own coroutine and returns at once, so collectLatest
            // does not cancel an earlier fetch when a newer value arrives.
            uiState.collectLatest { fetchRegisterData() }
        }
    }
    fun submitRegistration(){
        viewModelScope.launch(channel) {
            mutableLoading.emit(true)
            val details = uiState.value
            solveNoRepo.getPaymentResult(details?.productId)
                .collectLatest { result ->
                    when (result) {
                        is ApiResult.SuccessResult -> {
                            // With no replay, this Unit reaches only the collectors subscribed at
                            // the moment of emission.
                            eventChannel.emit(Unit)
                        }

                        is ApiResult.ErrorResult -> {
                            mutableEvents.emit(result.error?.errorMessage)
                        }
                    }
                    mutableLoading.emit(false)
                }
        }
    }


    /**
     * Read-only view of eventChannel that announces each successful submission.
     */
    val events6 = eventChannel as SharedFlow<Unit?>
}
