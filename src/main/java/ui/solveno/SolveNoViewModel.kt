package ui.solveno

import androidx.lifecycle.viewModelScope
import application.ApplicationStep
import application.ApplicationViewModel
import ir.drasaza.hamrahcard.solveNo.data.ApiResult
import ir.drasaza.hamrahcard.solveNo.data.SolveNoRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import model.request.RegisterResult

/**
 * ViewModel responsible for dealing with the verification logic
 * with the backend.
 *
 * @property solveNoRepo the repository that verifies a user.
 */
class SolveNoViewModel(
    private val solveNoRepo: SolveNoRepository,
) : ApplicationViewModel() {
    /**
     * The registration details passed to the repository requests.
     */
    val state = MutableStateFlow<RegisterResult.Details?>(null)

    /**
     * Starts the verification process.
     */
    fun startVerification() = requestVerification()

    /**
     * Requests the journey; submits the registration when the
     * journey is at the product selection step.
     */
    private fun requestVerification() {
        viewModelScope.launch(channel) {
            mutableLoading.emit(true)
            // The details are read once here, so later changes to state do not affect this
            // request.
            solveNoRepo.getJourney(state.value?.productId).collect {
                when (it) {
                    is ApiResult.SuccessResult -> {
                        // Loading stays true on this path; the submission coroutine turns it off
                        // once it gets a result.
                        if ((it.data as? Map<*, *>)?.get("journey") == ApplicationStep.SELECT_PRODUCT.name) submitRegistration()
                        else {
                            mutableLoading.emit(false)
                            mutableMessages.emit(((it.data as? Map<*, *>)?.get("message") as? String)?.let(ApplicationStep::valueOf))
                        }
                    }
                    is ApiResult.ErrorResult -> {
                        // The message may be null and is emitted as is.
                        mutableEvents.emit(it.error?.errorMessage)
                        mutableLoading.emit(false)
                    }
                }
            }
        }
    }

    /**
     * Submits the registration and publishes its result.
     */
    private fun submitRegistration() {
        viewModelScope.launch(channel) {
            solveNoRepo.getPaymentResult(state.value?.productId).collect {
                when (it) {
                    is ApiResult.SuccessResult -> {
                        mutableMessages.emit(((it.data as? Map<*, *>)?.get("description") as? String)?.let(ApplicationStep::valueOf))
                    }
                    is ApiResult.ErrorResult -> {
                        mutableEvents.emit(it.error?.errorMessage)
                    }
                }
                // Loading is cleared after every result, whether success or error.
                mutableLoading.emit(false)
            }
        }
    }
}
