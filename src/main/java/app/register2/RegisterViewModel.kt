/*
 * Loads and submits a registration for the product the screen places in registerState. Setting
 * registerState starts an account inquiry, and its response map is published through
 * loadingStateFlow. submitRegistration sends a payment request keyed by the same productId. Both
 * paths raise the shared loading flag, report errors as events and lower the flag after each
 * response.
 */
package app.register2

import androidx.lifecycle.viewModelScope
import application.ApplicationViewModel
import ir.drasaza.hamrahcard.solveNo.data.ApiResult
import ir.drasaza.hamrahcard.solveNo.data.SolveNoRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import model.request.RegisterResult
import model.request.RequestBody

class RegisterViewModel(private val repo: SolveNoRepository) : ApplicationViewModel() {
    /**
     * Set from outside; each non-null value triggers a fresh inquiry through the collector started
     * in init.
     */
    val registerState = MutableStateFlow<RegisterResult.Details?>(null)

    /**
     * Holds the inquiry's raw response map; null until the first success.
     */
    private val loadingState = MutableStateFlow<Map<*, *>?>(null)
    val loadingStateFlow = loadingState.asStateFlow()

    init {

        observeRegisterState()
    }

    private fun loadRegisterStatus() {
        viewModelScope.launch(channel) {
            mutableLoading.emit(true)
            repo.getOpenAccountInquiry(registerState.value?.productId.toString())
                .collectLatest {
                    when (it) {
                        is ApiResult.SuccessResult -> loadingState.emit(it.data as Map<*, *>?)
                        is ApiResult.ErrorResult -> mutableEvents.emit(it.error?.errorMessage)
                    }
                    // Cleared after each emitted result, success or error.
                    mutableLoading.emit(false)
                }
        }
    }

    private fun observeRegisterState() {
        viewModelScope.launch(channel) {
            // Each value launches its own coroutine, so a newer value does not cancel an inquiry
            // still running.
            registerState.collectLatest { state ->
                // The product's account is asked for once the screen hands the product over.
                state?.let { loadRegisterStatus() }
            }
        }
    }

    fun submitRegistration() {
        viewModelScope.launch(channel) {
            mutableLoading.emit(true)
            val trackId = registerState.value?.productId
            val request = RequestBody.PerformNoCardNeededBody(null, 1, null)
            repo.submitPayment(trackId.toString(), request).collectLatest {
                when (it) {
                    is ApiResult.SuccessResult -> {
                        // Success carries no text; a null message is emitted as the signal.
                        mutableMessages.emit(null)
                    }

                    is ApiResult.ErrorResult -> mutableEvents.emit(it.error?.errorMessage)
                }
                mutableLoading.emit(false)
            }
        }
    }
}
