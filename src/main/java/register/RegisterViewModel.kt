/*
 * Moves a user through registration steps for a selected product, reporting loading state, steps
 * and errors through flows inherited from ApplicationViewModel. selectProduct stores the product
 * whose productId both repository calls use. register posts a non-terminal step to
 * mutableMessages, and a terminal step fetches the payment result. A null step fetches the
 * journey, and the step name found in the journey's success data is passed back into register. A
 * successful payment result calls register(null), which continues the same cycle. All work is
 * launched in viewModelScope with the inherited channel context.
 */
package register

import androidx.lifecycle.viewModelScope
import application.ApplicationStep
import application.ApplicationViewModel
import application.isTerminalStep
import ir.drasaza.hamrahcard.solveNo.data.ApiResult
import ir.drasaza.hamrahcard.solveNo.data.SolveNoRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import model.request.RegisterResult

class RegisterViewModel(private val solveNoRepo: SolveNoRepository) : ApplicationViewModel() {

    /**
     * Stays null until selectProduct runs, and while it is null both repository calls receive a
     * null productId.
     */
    var productState = MutableStateFlow<RegisterResult.Details?>(null)
        private set

    fun selectProduct(product: RegisterResult.Details) {
        viewModelScope.launch(channel) {
            productState.emit(product)
        }
    }


    // Start the registration flow and store any messages/events.
    fun register(step: ApplicationStep?) {
        // A null step (the screen's step is done) asks the journey for the step that follows.
        if (step == null) return nextStep()
        step.let {
            viewModelScope.launch(channel) {
                // Clears the loading flag that submitRegistration set, so a step reached after a
                // successful payment stops the loading indicator.
                mutableLoading.emit(false)
                // Terminal steps submit the registration; any other step is only posted to
                // mutableMessages.
                if (it.isTerminalStep()) {
                    submitRegistration(it)
                } else {
                    mutableMessages.emit(it)
                }
            }
        }
    }

    /**
     * The journey's success data must be a map whose "message" value is a String. For example,
     * {"message": "PAYAM"} becomes register(ApplicationStep.PAYAM). Data that is not a map, or a
     * message that is not a String, is ignored without any event. A name that matches no enum
     * constant makes valueOf throw IllegalArgumentException.
     */
    private fun nextStep() {
        viewModelScope.launch(channel) {
            solveNoRepo.getJourney(productState.value?.productId).collect {
                when (it) {
                    is ApiResult.SuccessResult -> ((it.data as? Map<*, *>)?.get("message") as? String)?.let { name -> register(ApplicationStep.valueOf(name)) }
                    is ApiResult.ErrorResult -> mutableEvents.emit(it.error?.errorMessage)
                }
            }
        }
    }

    private fun submitRegistration(step: ApplicationStep) {
        viewModelScope.launch(channel) {
            // Loading stays true on success until the next register call emits false. It is reset
            // below only on the error path.
            mutableLoading.emit(true)
            val product = productState.value
            solveNoRepo.getPaymentResult(product?.productId).collect(object : FlowCollector<ApiResult> {
                override suspend fun emit(value: ApiResult) {
                    when (value) {

                        is ApiResult.SuccessResult -> {
                            // The payment data itself is not used. Its success only triggers a
                            // request for the next journey step.
                            value.data!!.let {
                                register(null)
                            }
                        }

                        is ApiResult.ErrorResult -> {
                            value.error?.errorMessage.also { msg ->

                                when (step) {
                                    // For PAYAM and NAHAB, the step is posted to mutableMessages
                                    // again before the error is reported.
                                    ApplicationStep.PAYAM -> mutableMessages.emit(ApplicationStep.PAYAM)
                                    ApplicationStep.NAHAB -> mutableMessages.emit(ApplicationStep.NAHAB)
                                    else -> mutableEvents.emit(msg)
                                }

                                // This message is emitted for every step, after the step-specific
                                // handling in the when block above.
                                mutableEvents.emit(msg)
                                mutableLoading.emit(false)
                            }
                        }
                    }
                }
            })
        }
    }
}
