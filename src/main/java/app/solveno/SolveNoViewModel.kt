/*
 * Drives a registration screen: callers set the confirmation flag and registration details through
 * the returned mutable flows, and submitRegistration checks the flag before requesting a payment
 * result by product id. sendOtp fetches contracts for an id and publishes the data on a read-only
 * result flow. Both launch on viewModelScope with getChannel(), raising loading before the request
 * and lowering it after each collected result.
 */
package app.solveno

import androidx.lifecycle.viewModelScope
import model.request.RegisterResult.Details
import application.ApplicationViewModel
import ir.drasaza.hamrahcard.solveNo.data.ApiResult
import ir.drasaza.hamrahcard.solveNo.data.SolveNoRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SolveNoViewModel(solveNoRepo: SolveNoRepository) :
    ApplicationViewModel() {
    private val repo: SolveNoRepository = solveNoRepo
    private var registerState = MutableStateFlow<Details?>(null)
    private var confirmedFlow = MutableStateFlow(false)
    private val resultFlow = MutableStateFlow<Any?>(null)
    private val resultStateFlow: StateFlow<Any?> = resultFlow.asStateFlow()

    /**
     * Returned mutable so the caller can set the confirmation that submitRegistration reads.
     */
    fun getConfirmedFlow(): MutableStateFlow<Boolean> {
        return this.confirmedFlow
    }

    fun getRegisterState(): MutableStateFlow<Details?> {
        return this.registerState
    }

    fun getResultState(): StateFlow<Any?> {
        return this.resultStateFlow
    }

    fun submitRegistration() {
        viewModelScope.launch(getChannel()) {
            // Without confirmation it emits an event message and returns before loading is raised,
            // so no request is made.
            if (!confirmedFlow.value) {
                val errorFlow = mutableEvents

                errorFlow.emit("Check the confirm first!")
                return@launch
            }

            mutableLoading.emit(true)

            // If registerState or its productId is null, null is passed to the repository.
            repo.getPaymentResult(registerState.value?.productId).collectLatest {
                when (it) {
                    is ApiResult.SuccessResult -> {
                        val successFlow = mutableMessages
                        successFlow.emit(null)
                    }

                    is ApiResult.ErrorResult -> {
                        mutableEvents.emit(it.getError()?.errorMessage)
                    }
                }
                // collectLatest cancels this block when a newer result arrives, so only the last
                // result is sure to lower loading.
                mutableLoading.emit(false)
            }

        }
    }

    fun sendOtp(id: Int?) {
        viewModelScope.launch(getChannel()) {
            mutableLoading.emit(true)
            repo.getContracts(id).collectLatest {
                when (it) {
                    is ApiResult.SuccessResult -> {
                        resultFlow.emit(it.getData())
                    }

                    is ApiResult.ErrorResult -> {
                        mutableEvents.emit(it.getError()?.errorMessage)
                    }
                }
                mutableLoading.emit(false)
            }
        }
    }
}
